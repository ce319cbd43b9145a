/*
 * Tests the Mine tab: loading the profile by the saved token, with a fallback to the saved gold,
 * the rows that open other screens, sharing, and saving the QR code image. Shared helpers open
 * Mine with a chosen token and gold, and collect what a screen shows.
 */
package com.calvaria.xiaoshuo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.webkit.WebView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.common.SpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowResolveInfo;

import java.util.Arrays;
import java.util.stream.Collectors;

public class MineFragmentTest extends AppTest {
    private static MainActivity mine(String token, int gold) throws Exception {
        MainActivity activity = start();
        // Token and gold are saved before the tab tap, since Mine reads them while it builds its
        // view.
        SpUtil.put(activity, "token", token);
        SpUtil.put(activity, "goldNum", gold);
        activity.findViewById(R.id.tab_mine).performClick();
        // gold_tv exists once Mine's layout is in place.
        until(() -> activity.findViewById(R.id.gold_tv) != null);
        return activity;
    }

    private static String shown(Activity activity, int... ids) {
        // Joins the texts of the given views with single spaces, so an empty view still leaves its
        // separator, as in " 250 2.5".
        return Arrays.stream(ids).mapToObj(id -> text(activity.findViewById(id))).collect(Collectors.joining(" "));
    }

    @Test
    public void profileShowsTheUserOfTheTokenAndElseTheSavedGold() throws Exception {
        write("users.json", "{\"t1\": {\"nickname\": \"阿青\", \"invitationCode\": \"Q7\", \"goldNum\": 1234,"
                + " \"headUrl\": \"http://cdn.apps.novelapp.example/apk/weixin.jpg\"}}");
        // This token is missing from users.json, so Mine logs under its own tag and falls back to
        // the saved 250 gold.
        MainActivity activity = mine("nobody", 250);
        until(() -> !ShadowLog.getLogsForTag("MineFragment").isEmpty());
        // An empty nickname, 250 gold, and 250 / 100 = 2.5 money.
        assertEquals(" 250 2.5", shown(activity, R.id.nickname_tv, R.id.gold_tv, R.id.money_tv));
        // With no profile loaded, the edit row gets no listener.
        assertFalse(activity.findViewById(R.id.edit_tv).hasOnClickListeners());
        SpUtil.put(activity, "token", "t1");
        // Tapping the tab again builds a new Mine, which loads the user of the newly saved token.
        activity.findViewById(R.id.tab_mine).performClick();
        until(() -> ((ImageView) activity.findViewById(R.id.avatar_iv)).getDrawable() != null);
        // The server's 1234 gold replaces the saved value, and money shows 1234 / 100 = 12.34.
        assertEquals("阿青 邀请码:Q7 1234 12.34", shown(activity, R.id.nickname_tv, R.id.invite_code_tv, R.id.gold_tv, R.id.money_tv));
        activity.findViewById(R.id.edit_tv).performClick();
        // The edit tap shows ProfileClickListener's dialog, with the nickname as title and the
        // invitation code as message.
        assertEquals("阿青", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertEquals("邀请码:Q7", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void sectionsOpenTheirScreens() throws Exception {
        MainActivity activity = mine("", 250);
        // The rows are in the order of the expected text below, and each tap must start exactly
        // one activity.
        int[] rows = {R.id.shop_layout, R.id.history_layout, R.id.withdraw_layout, R.id.about_layout, R.id.privacy_settings,
            R.id.agreement_layout, R.id.invite_layout, R.id.icp_layout, R.id.privacy_policy_layout};
        StringBuilder shown = new StringBuilder();
        for (int row : rows) {
            activity.findViewById(row).performClick();
            Intent opened = shadowOf(activity).getNextStartedActivity();
            // Builds the opened screen from the same intent, so that its extras, such as the
            // withdraw amount and an agreement's title, take effect.
            Activity screen = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(opened.getComponent().getClassName()), opened).setup().get();
            // The screen's own root view, or null for screens that set no content.
            Object content = ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
            shown.append(screen.getTitle())
                    .append(content instanceof WebView ? shadowOf((WebView) content).getLastLoadedUrl() : content == null ? "" : texts((View) content))
                    .append('\n');
        }
        // About shows the app label with version 1, and withdraw shows the 2.5 that comes from 250
        // gold.
        assertEquals("商城\n历史记录\n提现[2.5]\n关于我们[小说录入赚钱通 1]\n隐私设置\n用户注册协议\n邀请好友\n"
                + "小说录入赚钱通https://beian.miit.gov.cn/#/Integrated/index\n"
                + "小说录入赚钱通https://apps.novelapp.example/file/xiaoshuozhuanqian/doc/yinsi.html\n", shown.toString());
    }

    @Test
    public void shareOffersTheShareTextWhenAnAppTakesIt() throws Exception {
        MainActivity activity = mine("", 0);
        activity.findViewById(R.id.share_layout).performClick();
        // With no app that accepts plain-text sends, the tap starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"),
                ShadowResolveInfo.newResolveInfo("Chat", "com.example.chat", "com.example.chat.Share"));
        activity.findViewById(R.id.share_layout).performClick();
        // Once such an app is registered, the tap starts a chooser, and the share intent it wraps
        // carries the text.
        Intent shared = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("小说录入赚钱通 每日无门槛提现 https://www.pgyer.com/xiaoshuoluru", shared.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void wechatQrCodeIsSavedToPictures() throws Exception {
        mine("", 0).findViewById(R.id.wechat_layout).performClick();
        // The QR code dialog is found by its image view.
        Dialog dialog = dialogWith(R.id.ewm);
        // The image must be decoded before saving, because ImageSaver reads the bitmap that the
        // view shows.
        until(() -> ((ImageView) dialog.findViewById(R.id.ewm)).getDrawable() != null);
        dialog.findViewById(R.id.wechat_fuzhi).performClick();
        assertFalse(dialog.isShowing());
        // Exactly one file must now be in the shared Pictures directory, written by ImageSaver.
        assertEquals(1, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles().length);
    }
}
