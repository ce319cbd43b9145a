/*
 * Drives the sign-in reward through the ad SDK's callbacks, using fields it shares with the
 * fragment. A load hides the spinner and shows the video, onReward sets the fragment's reward
 * flag, and close pays only when that flag is set. Payment writes the sign flag and the new gold
 * total through SpUtil, then asks Home for the reward dialog.
 */
package com.calvaria.xiaoshuo.listener;

import android.content.Context;
import android.util.Log;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.calvaria.xiaoshuo.AppConfig;
import com.calvaria.xiaoshuo.fragment.HomeFragment;
import com.common.SpUtil;

/** The sign-in video: shown once loaded; watched to its reward and closed, it signs today and pays the gold. */
public class RewardVideoListener implements ATRewardVideoListener {
    private final HomeFragment fragment;
    private final String placementId;

    public RewardVideoListener(HomeFragment fragment, String placementId) {
        this.fragment = fragment;
        this.placementId = placementId;
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        fragment.loadingLayout.hideLoading();
        // requireActivity throws if the fragment has left its activity by the time the load
        // finishes.
        fragment.mRewardVideoAd.show(fragment.requireActivity());
    }

    @Override
    public void onRewardedVideoAdFailed(AdError adError) {
        // A failure only hides the spinner and logs the placement with the error; nothing is
        // saved.
        fragment.loadingLayout.hideLoading();
        Log.e("RewardVideo", placementId + ": " + adError.getDesc());
    }

    @Override
    public void onReward(ATAdInfo atAdInfo) {
        fragment.mIsRewardDone = true;
    }

    @Override
    public void onRewardedVideoAdClosed(ATAdInfo atAdInfo) {
        // A video closed before its reward returns here with nothing saved. The ad info is never
        // read, so a null one is accepted.
        if (!fragment.mIsRewardDone) {
            return;
        }
        Context context = fragment.requireContext();
        SpUtil.put(context, "sign", true);
        // The stored total grows by SIGN_GOLD: 50 saved gold becomes 150, and a missing key counts
        // as 0, which gives 100.
        SpUtil.put(context, "goldNum", (int) SpUtil.get(context, "goldNum", 0) + AppConfig.SIGN_GOLD);
        HomeFragment.showRewardDialog(fragment, AppConfig.SIGN_GOLD);
    }
}
