// Stand-in for the ad SDK (com.anythink.*): a reward video that plays no video. load() reports it
// loaded on the main thread; show() plays it through: the reward, then closed.
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

import java.util.Map;

public class ATRewardVideoAd {
    private final String placementId;
    private ATRewardVideoListener listener;

    public ATRewardVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATRewardVideoListener listener) {
        this.listener = listener;
    }

    /** The SDK hands these to the reward server; no server reads them here. */
    public void setLocalExtra(Map<String, Object> extra) {
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (placementId == null || placementId.isEmpty()) {
                listener.onRewardedVideoAdFailed(new AdError("no placement id"));
            } else {
                listener.onRewardedVideoAdLoaded();
            }
        });
    }

    /**
     * The SDK opens a full-screen video and reports only as it plays and closes, but here reward
     * and close fire at once, inside show.
     */
    public void show(Activity activity) {
        listener.onReward(new ATAdInfo());
        listener.onRewardedVideoAdClosed(new ATAdInfo());
    }
}
