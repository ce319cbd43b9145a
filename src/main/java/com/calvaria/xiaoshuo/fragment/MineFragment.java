/*
 * Builds the profile tab. onViewCreated binds every view, sets up the share and invite actions and
 * loads two banner ads. initView then wires the navigation rows and fetches the user profile. The
 * profile reply fills the nickname, invite code, avatar, gold count and a money value derived from
 * gold. onResume refreshes gold and money from the locally stored goldNum. Withdraw passes
 * whatever money text is on screen at click time, so it reflects whichever of these two sources
 * wrote last.
 */
package com.calvaria.xiaoshuo.fragment;

import a.m.a.d.c_2;
import a.m.a.j.a_2;
import a.m.a.k.b_2;
import a.m.a.k.e_2;
import com.common.SpUtil;
import com.calvaria.xiaoshuo.AppConfig;
import com.calvaria.xiaoshuo.R;
import com.calvaria.xiaoshuo.listener.ProfileClickListener;
import com.calvaria.xiaoshuo.util.DeviceInfo;
import com.calvaria.xiaoshuo.util.ImageSaver;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.gcz.shop.ShopActivity;
import com.google.gson.Gson;
import com.calvaria.xiaoshuo.activity.MainWebActivity;
import com.calvaria.xiaoshuo.activity.mine.AboutActivity;
import com.calvaria.xiaoshuo.activity.mine.AgreementActivity;
import com.calvaria.xiaoshuo.activity.mine.HistoryActivity;
import com.calvaria.xiaoshuo.activity.mine.TiXianActivity;
import com.calvaria.xiaoshuo.activity.mine.TuiJianActivity;
import com.calvaria.xiaoshuo.activity.mine.YinSiActivity;
import com.calvaria.xiaoshuo.base.BaseFragment;
import com.calvaria.xiaoshuo.bean.UserMineBean;

import okhttp3.Call;
import okhttp3.Response;

public class MineFragment extends BaseFragment {

    /**
     * Shows gold divided by 100 as a float. It is written both by the profile reply and by
     * onResume.
     */
    public TextView moneyText;


    /**
     * Written both by the profile reply and by onResume, which reads the stored goldNum.
     */
    public TextView goldText;

    public RelativeLayout historyLayout;


    public TextView nicknameText;

    /**
     * Holds the top banner, loaded with the banner id from ad config index 3.
     */
    public FrameLayout topBannerContainer;
    /**
     * Holds the bottom banner, loaded with the banner id from ad config index 4.
     */
    public FrameLayout bottomBannerContainer;
    public TextView inviteCodeText;
    public ImageView avatarView;

    public LinearLayout shopLayout;


    /**
     * Reads fields bound in onViewCreated, so it must run after that. A view left null there would
     * throw at its setOnClickListener call.
     */
    @Override
    public void initView() {
        shopLayout.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, ShopActivity.class);
            startActivity(intent);
        });

        historyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, HistoryActivity.class);
                startActivity(intent);
            }
        });


        icpLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The web screen receives its target address under the location extra.
                Intent intent = new Intent(mContext, MainWebActivity.class);
                intent.putExtra("location", "https://beian.miit.gov.cn/#/Integrated/index");
                startActivity(intent);
            }
        });
        // Opens a non-cancelable dialog with a QR image loaded by Glide. The copy button saves
        // that image and then closes the dialog.
        wechatLayout.setOnClickListener(v -> {
            View viewAlert = LayoutInflater.from(mContext).inflate(R.layout.dialog_gz, null, false);
            AlertDialog wechatDialog = new AlertDialog.Builder(mContext, R.style.ActionSheetDialogStyleTran).setView(viewAlert).create();
            final TextView wechatFuzhi = viewAlert.findViewById(R.id.wechat_fuzhi);

            final ImageView qrImage = viewAlert.findViewById(R.id.ewm);
            final ImageView img_close = viewAlert.findViewById(R.id.iv_close);
            img_close.setOnClickListener(view1 -> {
                wechatDialog.dismiss();
            });
            Glide.with(mContext).load("http://cdn.apps.novelapp.example/apk/weixin.jpg").into(qrImage);
            wechatDialog.setCancelable(false);
            wechatFuzhi.setOnClickListener(view -> {
                try {
                    // A failed save is caught and reported with a toast, and the dialog still
                    // closes afterwards.
                    new ImageSaver(mContext).save(qrImage);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(mContext, "保存失败", Toast.LENGTH_SHORT).show();
                }
                wechatDialog.dismiss();
            });
            wechatDialog.show();
        });
        aboutLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, AboutActivity.class);
                startActivity(intent);
            }
        });
        withdrawLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, TiXianActivity.class);
                // The money text is read at click time. Before any reply or onResume it holds
                // whatever text the layout starts with.
                intent.putExtra("money", moneyText.getText().toString());
                startActivity(intent);
            }
        });

        // Profile request headers: token, app code, device uuid, phone name and app version. The
        // version is turned into text by concatenating it onto an empty string.
        a_2 params = new a_2();
        params.a("Authorization", SpUtil.get(mContext, "token", "").toString());
        params.a("ac", "XIAOSHUOLURU");
        params.a("uuid", DeviceInfo.getUuid());
        params.a("phoneName", DeviceInfo.getPhoneName());
        params.a("avi", "" + SpUtil.getAppVersion(requireContext()));
        b_2 userInfoRequest = new e_2("https://api.novelapp.example/user/info");
        // tag the request with this fragment and attach the headers
        userInfoRequest.c = this;
        userInfoRequest.l.a(params);
        c_2 userInfoCallback = new c_2() {
            @Override
            public void a(Object o, Call call, okhttp3.Response response) {
                String responseJson = (String) o;
                Log.e("MineFragment", responseJson);
                UserMineBean bean = new Gson().fromJson(responseJson, UserMineBean.class);
                UserMineBean.DataBean data = bean.getData();
                // Views are updated only on code 100; any other code leaves them unchanged.
                if (bean.getCode() == 100) {
                    nicknameText.setText(data.getNickname());
                    inviteCodeText.setText("邀请码:" + data.getInvitationCode());
                    Glide.with(mContext).load(bean.getData().getHeadUrl())
                            .apply(RequestOptions.bitmapTransform(new CircleCrop())).into(avatarView);
                    // The edit button gets its listener only after a successful reply. The
                    // listener receives this callback object and the parsed profile data, and
                    // before that reply the edit button has no listener.
                    editButton.setOnClickListener(new ProfileClickListener(this, data));
                    goldText.setText("" + bean.getData().getGoldNum());
                    // Money is gold divided by 100 as a float: 250 gold shows 2.5 and 1000 gold
                    // shows 10.0.
                    moneyText.setText("" + (bean.getData().getGoldNum() / 100f));
                }
            }
        };
        userInfoRequest.n = userInfoCallback;
        userInfoRequest.o = userInfoCallback;
        new a.m.a.b.a_2<>(userInfoRequest).a(userInfoCallback);

        privacySettingsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the privacy settings screen with no extras.
                startActivity(new Intent(mContext, YinSiActivity.class));
            }
        });
        privacyPolicyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the privacy policy in the web screen, using the same location extra as the
                // record-filing row.
                Intent intent = new Intent(mContext, MainWebActivity.class);
                intent.putExtra("location", "https://apps.novelapp.example/file/xiaoshuozhuanqian/doc/yinsi.html");
                startActivity(intent);

            }
        });
        agreementLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The agreement screen receives its heading through the title extra.
                Intent intent = new Intent(mContext, AgreementActivity.class);
                intent.putExtra("title", "用户注册协议");
                startActivity(intent);
            }
        });
    }

    /**
     * Sets up a banner the same way as the home tab but with an inline listener. On close it
     * removes the banner from its parent, and load or auto-refresh failures are only logged.
     */
    public final void showBanner(String bannerId, FrameLayout bannerAdContainer) {
        ATBannerView bannerView = new ATBannerView(requireActivity());
        bannerView.setPlacementId(bannerId);

        int width = getResources().getDisplayMetrics().widthPixels;
        int height = WindowManager.LayoutParams.WRAP_CONTENT;
        bannerView.setLayoutParams(new FrameLayout.LayoutParams(width, height));

        // The banner is added before loadAd, so it already has a parent when it loads and when the
        // close handler removes it.
        bannerAdContainer.addView(bannerView);

        bannerView.setBannerAdListener(new ATBannerListener() {
            @Override
            public void onBannerLoaded() {

            }

            @Override
            public void onBannerFailed(AdError adError) {
                Log.e("MineFragment", "onBannerFailed:" + adError.getDesc());
            }

            @Override
            public void onBannerClicked(ATAdInfo atAdInfo) {

            }

            @Override
            public void onBannerShow(ATAdInfo atAdInfo) {

            }

            @Override
            public void onBannerClose(ATAdInfo atAdInfo) {
                // The parent check means a close that arrives after the banner was already removed
                // does nothing.
                if (bannerView != null && bannerView.getParent() != null) {
                    ((ViewGroup) bannerView.getParent()).removeView(bannerView);
                }
            }

            @Override
            public void onBannerAutoRefreshed(ATAdInfo atAdInfo) {

            }

            @Override
            public void onBannerAutoRefreshFail(AdError adError) {
                Log.e("MineFragment", "onBannerAutoRefreshFail:" + adError.getDesc());
            }
        });

        bannerView.setScenario("banner_ad_show_1");
        bannerView.loadAd();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    /**
     * Captured from requireContext in onViewCreated. The click handlers and callbacks all use it.
     */
    public Context mContext;
    public RelativeLayout shareLayout;
    public LinearLayout withdrawLayout;
    public RelativeLayout icpLayout;
    public RelativeLayout wechatLayout;
    public RelativeLayout agreementLayout;
    public RelativeLayout aboutLayout;
    public RelativeLayout privacySettingsLayout;
    public RelativeLayout privacyPolicyLayout;
    public TextView editButton;
    public RelativeLayout inviteLayout;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState, ViewGroup container) {
        this.shareLayout = view.findViewById(R.id.share_layout);
        this.historyLayout = view.findViewById(R.id.history_layout);
        this.goldText = view.findViewById(R.id.gold_tv);
        this.shopLayout = view.findViewById(R.id.shop_layout);
        this.moneyText = view.findViewById(R.id.money_tv);
        this.withdrawLayout = view.findViewById(R.id.withdraw_layout);
        this.icpLayout = view.findViewById(R.id.icp_layout);
        this.wechatLayout = view.findViewById(R.id.wechat_layout);
        this.agreementLayout = view.findViewById(R.id.agreement_layout);
        this.privacySettingsLayout = view.findViewById(R.id.privacy_settings);
        this.privacyPolicyLayout = view.findViewById(R.id.privacy_policy_layout);
        this.nicknameText = view.findViewById(R.id.nickname_tv);
        this.editButton = view.findViewById(R.id.edit_tv);
        this.aboutLayout = view.findViewById(R.id.about_layout);
        this.inviteLayout = view.findViewById(R.id.invite_layout);
        this.inviteCodeText = view.findViewById(R.id.invite_code_tv);
        this.avatarView = view.findViewById(R.id.avatar_iv);
        topBannerContainer = view.findViewById(R.id.top_banner_ad_container);
        bottomBannerContainer = view.findViewById(R.id.banner_ad_container);
        this.mContext = requireContext();
        // Share sends plain text through a system chooser.
        shareLayout.setOnClickListener(v -> {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            String shareText = "小说录入赚钱通 每日无门槛提现 https://www.pgyer.com/xiaoshuoluru";
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
            shareIntent.setType("text/plain");
            Intent chooserIntent = Intent.createChooser(shareIntent, "title");
            // resolveActivity is checked on the bare send intent. If no app can handle it, the tap
            // does nothing.
            if (shareIntent.resolveActivity(requireActivity().getPackageManager()) != null) {
                startActivity(chooserIntent);
            }
        });
        inviteLayout.setOnClickListener(v -> {
            startActivity(new Intent(requireContext(), TuiJianActivity.class));
        });

        // Ad config indexes 3 and 4 must both exist, or this call throws.
        showBanner(AppConfig.adConfigs.get(3).getBanner(), topBannerContainer);
        showBanner(AppConfig.adConfigs.get(4).getBanner(), bottomBannerContainer);

    }

    @Override
    public void onResume() {
        super.onResume();
        goldText.setText(SpUtil.get(mContext, "goldNum", 0).toString());
        // The cast needs the stored value to be an Integer. The default 0 covers a key that was
        // never written.
        int goldNum = (int) SpUtil.get(mContext, "goldNum", 0);
        moneyText.setText("" + goldNum / 100f);
    }

}
