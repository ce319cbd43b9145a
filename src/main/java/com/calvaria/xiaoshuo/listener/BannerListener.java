/*
 * Receives the ad SDK's banner callbacks for one banner view; only the failure, refresh-failure
 * and close callbacks act. Failures are logged under the tag "HomeFragment" with the error's
 * description. On close, the banner view is removed from whatever parent holds it, which leaves
 * its container empty.
 */
package com.calvaria.xiaoshuo.listener;

import android.util.Log;
import android.view.ViewGroup;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.calvaria.xiaoshuo.fragment.HomeFragment;

/** Home's banner: logs failures and takes the banner away when it closes. */
public class BannerListener implements ATBannerListener {
    private final ATBannerView bannerView;

    public BannerListener(HomeFragment fragment, ATBannerView bannerView) {
        this.bannerView = bannerView;
    }

    @Override
    public void onBannerLoaded() {
    }

    @Override
    public void onBannerFailed(AdError adError) {
        Log.e("HomeFragment", "onBannerFailed:" + adError.getDesc());
    }

    @Override
    public void onBannerClicked(ATAdInfo atAdInfo) {
    }

    @Override
    public void onBannerShow(ATAdInfo atAdInfo) {
    }

    @Override
    public void onBannerClose(ATAdInfo atAdInfo) {
        // Without this check, a banner with no parent would throw here, because the null parent
        // would be cast and removeView called on it.
        if (bannerView.getParent() != null) {
            ((ViewGroup) bannerView.getParent()).removeView(bannerView);
        }
    }

    @Override
    public void onBannerAutoRefreshed(ATAdInfo atAdInfo) {
    }

    @Override
    public void onBannerAutoRefreshFail(AdError adError) {
        // A failed refresh only logs; the banner that is already shown stays in place.
        Log.e("HomeFragment", "onBannerAutoRefreshFail:" + adError.getDesc());
    }
}
