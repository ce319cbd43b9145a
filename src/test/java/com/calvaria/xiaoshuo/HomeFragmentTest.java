/*
 * Exercises Home end to end against the local server: the novel grid, the sign-in reward flow
 * through the ad listeners, the first-start tips and the notice, and the update download handed to
 * the installer. Each test writes its server data before start() and waits with until for
 * asynchronous results.
 */
package com.calvaria.xiaoshuo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.anythink.core.api.AdError;
import com.calvaria.xiaoshuo.fragment.HomeFragment;
import com.calvaria.xiaoshuo.listener.RewardVideoListener;
import com.calvaria.xiaoshuo.util.ClickGuard;
import com.common.SpUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

public class HomeFragmentTest extends AppTest {
    @Test
    public void listsTheNovelsInTwoColumns() throws Exception {
        // Writes three novels, of which only the first has a cover, so rows without an image are
        // covered too.
        write("files/xiaoshuo/xiaoshuo.json", "{\"data\": {\"list\": [{\"title\": \"甲\","
                + " \"cover\": \"http://cdn.apps.novelapp.example/apk/weixin.jpg\"}, {\"title\": \"乙\"}, {\"title\": \"丙\"}]}}");
        RecyclerView list = start().findViewById(R.id.recyclerView);
        // Waits until at least two rows are laid out and the first cover has been decoded by Glide
        // before checking anything.
        until(() -> list.getChildCount() > 1 && ((ImageView) list.getChildAt(0).findViewById(R.id.cover)).getDrawable() != null);
        assertEquals(3, list.getAdapter().getItemCount());
        // Two columns means a GridLayoutManager with a span count of 2.
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        assertEquals("乙", text(list.getChildAt(1).findViewById(R.id.title)));
    }

    @Test
    public void signInPaysTheGoldOnceEvenWhenTappedTwice() throws Exception {
        MainActivity activity = start();
        // Seeds 50 gold so the payment shows up as a sum: 50 + SIGN_GOLD (100) = 150.
        SpUtil.put(activity, "goldNum", 50);
        View sign = activity.findViewById(R.id.text_yes);
        // Records a check on ClickGuard's shared timestamp and moves the clock on by one second.
        // The first tap below is then a full second after the last check and counts as slow; the
        // second tap comes at the same instant and is fast.
        ClickGuard.isFastClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        sign.performClick();
        sign.performClick();
        // The spinner must be up while the video loads.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.loadingLayout).getVisibility());
        // Both the first-start tips and the reward dialog contain R.id.gold, so the wait also
        // requires the text 100 in order to pick out the reward dialog.
        until(() -> dialogWith(R.id.gold) != null && "100".equals(text(dialogWith(R.id.gold).findViewById(R.id.gold))));
        assertEquals(View.GONE, activity.findViewById(R.id.loadingLayout).getVisibility());
        assertEquals(true, SpUtil.get(activity, "sign", false));
        // Two taps, but only one payment: 150 rather than 250.
        assertEquals(150, SpUtil.get(activity, "goldNum", 0));
        Dialog reward = dialogWith(R.id.gold);
        // The reward dialog's text_yes is its confirm button; tapping it must close the dialog and
        // leave the sign view with no listener and not clickable.
        reward.findViewById(R.id.text_yes).performClick();
        assertFalse(reward.isShowing() || sign.isClickable() || sign.hasOnClickListeners());
        assertEquals("今日已签到", text(sign));
        // A fresh activity reads the saved sign flag and shows the done state from the start.
        sign = start().findViewById(R.id.text_yes);
        assertEquals("今日已签到", text(sign));
        assertFalse(sign.hasOnClickListeners());
    }

    @Test
    public void videoThatFailsOrClosesUnrewardedPaysNothing() {
        // Calls the listener directly on the Home that is shown, without loading any ad.
        HomeFragment home = (HomeFragment) MainActivityTest.shown(start());
        RewardVideoListener listener = new RewardVideoListener(home, "jili_0");
        home.loadingLayout.showLoading();
        // A failed load must hide the spinner shown just before it.
        listener.onRewardedVideoAdFailed(new AdError("no fill"));
        assertEquals(View.GONE, home.loadingLayout.getVisibility());
        // Closing without onReward leaves the reward flag unset, so the sign flag stays false.
        listener.onRewardedVideoAdClosed(null);
        assertEquals(false, SpUtil.get(home.mContext, "sign", false));
    }

    @Test
    public void tipsShowOnTheFirstStartOnlyAndTheNoticeUntilClosed() throws Exception {
        // A non-empty notice, so that the notice dialog appears.
        write("app.json", "{\"notice\": \"周末双倍金币\", \"updateUrl\": \"\"}");
        start();
        // On a first start the tips dialog, which also carries R.id.gold, is already showing.
        Dialog tips = dialogWith(R.id.gold);
        tips.findViewById(R.id.img_close).performClick();
        // Waits for the notice dialog after the tips dialog is closed.
        until(() -> dialogWith(R.id.gonggao_title) != null);
        Dialog notice = dialogWith(R.id.gonggao_title);
        assertEquals("周末双倍金币", text(notice.findViewById(R.id.content)));
        notice.findViewById(R.id.iv_close).performClick();
        assertFalse(tips.isShowing() || notice.isShowing());
        // A second start within the same test must show no tips, since they belong to the first
        // start only.
        start();
        assertNull(dialogWith(R.id.gold));
    }

    @Test
    public void updateDownloadsTheApkForTheInstaller() throws Exception {
        // Writes only an update URL, so the update dialog shows and the notice dialog does not.
        write("app.json", "{\"notice\": \"\", \"updateUrl\": \"http://cdn.apps.novelapp.example/v2.apk\"}");
        // Writes the APK bytes that the test expects to find again in the downloaded file.
        write("files/v2.apk", "APK v2");
        start();
        until(() -> dialogWith(R.id.sure) != null);
        assertNull("an empty notice shows no dialog", dialogWith(R.id.gonggao_title));
        Dialog update = dialogWith(R.id.sure);
        update.findViewById(R.id.sure).performClick();
        Intent[] install = new Intent[1];
        // Polls the application's queue of started activities, because the install intent is
        // started from the application context.
        until(() -> (install[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The download must sit in the app's external files directory under zlzq.apk, holding
        // exactly the served content.
        File apk = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "zlzq.apk");
        assertEquals("APK v2", Files.readString(apk.toPath()));
        // The update dialog's negative button must close it.
        update.findViewById(R.id.negativeButton).performClick();
        assertFalse(update.isShowing());
    }
}
