// Stand-in for the ad SDK (com.anythink.*): a banner that fetches no ad; it shows a plain placeholder
// with its placement and a close button (×) that reports the banner closed.
package com.anythink.banner.api;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

public class ATBannerView extends FrameLayout {
    private String placementId;
    private ATBannerListener listener;

    public ATBannerView(Context context) {
        super(context);
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setBannerAdListener(ATBannerListener listener) {
        this.listener = listener;
    }

    /** The scenario only labels the SDK's reports. */
    public void setScenario(String scenario) {
    }

    /**
     * The SDK fetches an ad over the network and reports later, but here loaded and shown fire
     * before loadAd returns, over a placeholder.
     */
    public void loadAd() {
        if (placementId == null || placementId.isEmpty()) {
            listener.onBannerFailed(new AdError("no placement id"));
            return;
        }
        TextView ad = new TextView(getContext());
        ad.setText("AD " + placementId);
        ad.setBackgroundColor(Color.rgb(255, 224, 130));
        ad.setTextColor(Color.BLACK);
        addView(ad);
        TextView close = new TextView(getContext());
        close.setText("×");
        close.setOnClickListener(v -> listener.onBannerClose(new ATAdInfo()));
        addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END));
        listener.onBannerLoaded();
        listener.onBannerShow(new ATAdInfo());
    }
}
