/*
 * Builds the home tab. onViewCreated binds the views, downloads the book list into a grid and
 * loads a banner ad. initView then wires the daily sign-in button, shows a one-time tips dialog
 * and asks the server for a notice and an update link. Signing in goes through a rewarded video ad
 * whose listener receives this fragment. showRewardDialog and getSignView are static helpers that
 * let outside code show the gold popup and reach the sign button. The sign-in and first-launch
 * flags are kept in SpUtil preferences.
 */
package com.calvaria.xiaoshuo.fragment;

import a.m.a.d.c_2;
import a.m.a.k.e_2;
import com.common.SpUtil;
import com.calvaria.xiaoshuo.AppConfig;
import com.calvaria.xiaoshuo.R;
import com.calvaria.xiaoshuo.http.RequestHandle;
import com.calvaria.xiaoshuo.listener.BannerListener;
import com.calvaria.xiaoshuo.listener.CloseClickListener;
import com.calvaria.xiaoshuo.listener.CloseDialogListener;
import com.calvaria.xiaoshuo.listener.ConfirmClickListener;
import com.calvaria.xiaoshuo.listener.RewardVideoListener;
import com.calvaria.xiaoshuo.util.ApkDownloader;
import com.calvaria.xiaoshuo.util.ClickGuard;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.anythink.banner.api.ATBannerView;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.google.gson.Gson;
import com.calvaria.xiaoshuo.adapter.XSAdapter;
import com.calvaria.xiaoshuo.base.BaseFragment;
import com.calvaria.xiaoshuo.bean.GROMOREBean;
import com.calvaria.xiaoshuo.bean.GongGaoBean;
import com.calvaria.xiaoshuo.bean.XSBean;
import com.calvaria.xiaoshuo.view.LoadingLayout;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class HomeFragment extends BaseFragment {

    /**
     * Created on the first sign-in tap and reused after that. Each tap still installs a fresh
     * listener and new local extras before loading.
     */
    public ATRewardVideoAd mRewardVideoAd;
    /**
     * Public, and reset to false at the start of every sign-in attempt. Nothing in this class sets
     * it to true.
     */
    public boolean mIsRewardDone;
    public RecyclerView recyclerView;
    public TextView sign_tv;
    /**
     * Captured from requireContext in onViewCreated, so every method here that reads it must run
     * after that point.
     */
    public Context mContext;
    public FrameLayout bannerAdContainer;
    public LoadingLayout loadingLayout;

    @Override
    public void initView() {
        // A stored true means the user has already signed in today. In that case the button is
        // disabled and gets no click handler. The default false applies when the key was never
        // written.
        boolean sign = (boolean) SpUtil.get(mContext, "sign", false);
        if (sign) {
            sign_tv.setText("今日已签到");
            sign_tv.setClickable(false);
        } else {
            sign_tv.setOnClickListener(v -> {

                // Rapid repeated taps return early, so only one loading overlay and one ad load
                // start.
                if (ClickGuard.isFastClick()){
                    return;
                }
                loadingLayout.showLoading();
                mIsRewardDone = false;
                // The rewarded placement comes from the first ad config entry, so an empty config
                // list would throw here.
                String jiliId = AppConfig.adConfigs.get(0).getJili();
                // Initiate the AD object
                if (mRewardVideoAd == null) {
                    mRewardVideoAd = new ATRewardVideoAd(requireActivity(), jiliId);
                }

                // A new listener is set on every tap and replaces the one from an earlier tap. It
                // receives this fragment along with the placement id.
                mRewardVideoAd.setAdListener(new RewardVideoListener(this, jiliId));
                // The custom data holds the action SIGN, the app code and the stored user id. Gson
                // serializes it to JSON, which is sent as user_custom_data next to a plain user_id
                // entry.
                GROMOREBean gromoreBean = new GROMOREBean();
                gromoreBean.setType("SIGN");
                gromoreBean.setAppCode("XIAOSHUOLURU");
                gromoreBean.setUserId(SpUtil.get(requireContext(), "userId", "").toString());
                String json = new Gson().toJson(gromoreBean);
                final Map<String, Object> extraMap = new HashMap<>();
                extraMap.put("user_id", SpUtil.get(requireContext(), "userId", "").toString());
                extraMap.put("user_custom_data", json);
                // The extras are attached before load is called, so this load request carries
                // them.
                mRewardVideoAd.setLocalExtra(extraMap);
                mRewardVideoAd.load();
            });
        }

        // The first-launch flag is stored as a string. It stays empty until the tips dialog has
        // been shown once, and is then written as 1 below.
        boolean first = SpUtil.get(mContext, "first", "").equals("");
        if (first) {
            View dialogView = LayoutInflater.from(mContext).inflate(R.layout.item_tips, null, false);
            AlertDialog showGoldDialog = new AlertDialog.Builder(mContext, R.style.ActionSheetDialogStyleTran).setView(dialogView).create();
            ImageView img_close = dialogView.findViewById(R.id.img_close);
            TextView text_yes = dialogView.findViewById(R.id.text_yes);
            // Not cancelable, so only the close icon or the confirm text can dismiss it.
            showGoldDialog.setCancelable(false);
            img_close.setOnClickListener(v -> {
                showGoldDialog.dismiss();
            });
            text_yes.setOnClickListener(v -> {
                showGoldDialog.dismiss();
            });
            showGoldDialog.show();
            // The flag is saved right after show, so the tips appear only once even if the app
            // closes while the dialog is still open.
            SpUtil.put(mContext, "first", "1");
        }

        // Any exception thrown while building or sending the notice request is swallowed, so
        // initView still finishes.
        try {
            checkNotice();
        } catch (Exception e) {
        }
    }

    /**
     * Reuses the tips layout as a reward popup. The gold amount is shown as text (gold 50 shows
     * "50") and the close icon is hidden. Because the dialog cannot be cancelled either, the
     * confirm text is the only way to close it.
     */
    public static void showRewardDialog(HomeFragment homeFragment, int gold) {
        View dialogView = LayoutInflater.from(homeFragment.getContext()).inflate(R.layout.item_tips, null, false);
        AlertDialog showGoldDialog = new AlertDialog.Builder(homeFragment.getContext(), R.style.ActionSheetDialogStyleTran).setView(dialogView).create();
        ImageView img_close = dialogView.findViewById(R.id.img_close);
        TextView text_yes = dialogView.findViewById(R.id.text_yes);
        TextView goldText = dialogView.findViewById(R.id.gold);
        TextView title = dialogView.findViewById(R.id.title);
        goldText.setText(gold + "");
        title.setText("恭喜您!");
        text_yes.setText("开心收下");
        img_close.setVisibility(View.GONE);
        showGoldDialog.setCancelable(false);
        img_close.setOnClickListener(new CloseClickListener(homeFragment, showGoldDialog));
        text_yes.setOnClickListener(new ConfirmClickListener(homeFragment, showGoldDialog));
        showGoldDialog.show();
    }

    /**
     * Sends the token, the fixed app code and the app version as headers to the notice endpoint. A
     * reply with code 100 can open a notice dialog and then an update dialog, so both may appear
     * together.
     */
    public final void checkNotice() {
        a.m.a.j.a_2 params = new a.m.a.j.a_2();
        params.a("Authorization", SpUtil.get(mContext, "token", "").toString());
        params.a("ac", "XIAOSHUOLURU");
        params.a("avi", "" + SpUtil.getAppVersion(requireContext()));
        a.m.a.k.b_2 noticeRequest = new e_2("https://api.novelapp.example/app");
        // tag the request with this fragment and attach the headers
        noticeRequest.c = this;
        noticeRequest.l.a(params);
        c_2 noticeCallback = new c_2() {
            @Override
            public void a(Object o, Call call, okhttp3.Response response) {
                // The reply arrives as a raw string and is parsed into GongGaoBean. Any code other
                // than 100 shows nothing.
                String responseJson = (String) o;
                Log.e("notice", responseJson);
                GongGaoBean bean = new Gson().fromJson(responseJson, GongGaoBean.class);
                if (bean.getCode() == 100) {
                    // Both null and empty notices are skipped.
                    if (bean.getData().getNotice() != null && !bean.getData().getNotice().equals("")) {
                        View dialogView = LayoutInflater.from(mContext).inflate(R.layout.item_gonggao, null, false);
                        AlertDialog noticeDialog = new AlertDialog.Builder(mContext, R.style.ActionSheetDialogStyleTran).setView(dialogView).create();
                        TextView title = dialogView.findViewById(R.id.gonggao_title);
                        TextView text_queding = dialogView.findViewById(R.id.text_queding);
                        TextView content = dialogView.findViewById(R.id.content);
                        ImageView img_close = dialogView.findViewById(R.id.iv_close);
                        noticeDialog.setCancelable(false);
                        img_close.setOnClickListener(new CloseDialogListener(noticeDialog));
                        title.setText("公告");
                        content.setText(bean.getData().getNotice());
                        text_queding.setText("确认");
                        text_queding.setOnClickListener(v -> {

                            // Repeated fast taps are ignored, so one tap dismisses the dialog
                            // once.
                            if (ClickGuard.isFastClick()){
                                return;
                            }
                            noticeDialog.dismiss();

                        });
                        noticeDialog.show();
                    }

                    // This check is independent of the notice check, so the update prompt can open
                    // on top of the notice dialog.
                    if (bean.getData().getUpdateUrl() != null && !bean.getData().getUpdateUrl().equals("")) {
                        showUpdateDialog(bean.getData().getUpdateUrl());
                    }
                }
            }

            @Override
            public void a(Call call, okhttp3.Response response, Exception e) {
                // Failures are only logged, and the home screen simply shows no notice.
                Log.e("notice", "" + e.getMessage());
            }
        };
        noticeRequest.n = noticeCallback;
        noticeRequest.o = noticeCallback;
        new a.m.a.b.a_2<>(noticeRequest).a(noticeCallback);
    }
    /**
     * Released and cleared in onDestroy when it is set; nothing in this class assigns it.
     */
    public RequestHandle request;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState, ViewGroup container) {
        this.loadingLayout = view.findViewById(R.id.loadingLayout);
        this.recyclerView = view.findViewById(R.id.recyclerView);
        // The sign button uses the text_yes id in the fragment layout, the same id name the
        // dialogs use for their confirm text.
        this.sign_tv = view.findViewById(R.id.text_yes);
        this.mContext = requireContext();
        this.bannerAdContainer = view.findViewById(R.id.banner_ad_container);
        Log.e("dsdsd", "" + SpUtil.get(mContext, "step", 0));
        // The book list is a static JSON file. A successful reply fills a two-column grid through
        // XSAdapter.
        String url = "http://cdn.apps.novelapp.example" + "/xiaoshuo/xiaoshuo.json";
        a.m.a.k.b_2 listRequest = new a.m.a.k.c_2(url);
        // tag the request with this fragment
        listRequest.c = this;
        c_2 listCallback = new c_2() {
            @Override
            public void a(Object o, Call call, okhttp3.Response response) {
                XSBean bean = new Gson().fromJson((String) o, XSBean.class);
                // A new layout manager and adapter are created on every successful reply, so a
                // repeat load replaces the whole list.
                GridLayoutManager manager = new GridLayoutManager(requireContext(), 2);
                recyclerView.setLayoutManager(manager);
                XSAdapter adapter = new XSAdapter(requireContext(), bean.getData().getList());
                recyclerView.setAdapter(adapter);
            }

            @Override
            public void a(Call call, okhttp3.Response response, Exception e) {
                // Download errors are only logged, and the grid stays empty.
                Log.e("ddd", "" + e.getMessage());
            }
        };
        listRequest.n = listCallback;
        listRequest.o = listCallback;
        new a.m.a.b.a_2<>(listRequest).a(listCallback);

        // The home banner uses the banner id from the first ad config entry.
        showBanner(AppConfig.adConfigs.get(0).getBanner());
    }

    /**
     * Creates a full-width banner with wrapped height and adds it to the container before loading.
     * The view is handed to BannerListener together with this fragment.
     */
    private void showBanner(String bannerId) {
        ATBannerView bannerView = new ATBannerView(requireActivity());
        bannerView.setPlacementId(bannerId);
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = WindowManager.LayoutParams.WRAP_CONTENT;
        bannerView.setLayoutParams(new FrameLayout.LayoutParams(width, height));
        bannerAdContainer.addView(bannerView);
        bannerView.setBannerAdListener(new BannerListener(this, bannerView));
        bannerView.setScenario("banner_ad_show_1");
        bannerView.loadAd();
    }

    private void showUpdateDialog(String updateUrl) {
        View dialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_update, null, false);
        AlertDialog updateDialog = new AlertDialog.Builder(mContext, R.style.ActionSheetDialogStyleTran).setView(dialogView).create();
        TextView negativeButton = dialogView.findViewById(R.id.negativeButton);
        TextView queding = dialogView.findViewById(R.id.sure);
        TextView content = dialogView.findViewById(R.id.update_content);
        updateDialog.setCancelable(false);
        // The prompt passes through Html.fromHtml, so any markup in it is rendered rather than
        // shown as text.
        content.setText(Html.fromHtml("检测到新版本，是否更新？"));
        negativeButton.setText("取消");
        queding.setText("更新");
        negativeButton.setOnClickListener(v -> {
            updateDialog.dismiss();
        });
        // The update button starts a download but does not dismiss the dialog, so the dialog stays
        // open.
        queding.setOnClickListener(v -> {
            downloadApk(updateUrl, v);
        });
        updateDialog.show();
    }

    public void downloadApk(String updateUrl, View view) {
        // Constructing ApkDownloader with the context, the URL and the target file name is the
        // whole action. The view argument is not used.
        new ApkDownloader(mContext, updateUrl, "zlzq.apk");
    }

    /**
     * Static accessor that lets outside code change the sign button, for example after a reward.
     */
    public static TextView getSignView(HomeFragment fragment) {
        return fragment.sign_tv;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main1;
    }

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        d.a.a.c_2.a().d(this);
        // Releases the held request handle once, then nulls it so a repeat call skips the release.
        if (request != null) {
            request.release();
            request = null;
        }
    }
}
