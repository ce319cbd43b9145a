/*
 * Checks switching between the tabs, that leaving Home cancels its pending request, and that each
 * banner disappears when its close control is tapped.
 */
package com.calvaria.xiaoshuo;

import static org.junit.Assert.*;

import android.view.ViewGroup;

import com.calvaria.xiaoshuo.fragment.HomeFragment;
import com.calvaria.xiaoshuo.fragment.MineFragment;
import com.calvaria.xiaoshuo.http.RequestHandle;

import org.junit.Test;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class MainActivityTest extends AppTest {
    @Test
    public void switchesBetweenHomeAndMineWhoseBannersGoWhenClosed() throws Exception {
        MainActivity activity = start();
        // Home has one banner container; Mine has a top and a bottom one, which are closed after
        // the switch.
        closeBanner(activity, R.id.banner_ad_container);
        // An OkHttp call that is never executed is wrapped in a RequestHandle and set as Home's
        // request, so its canceled flag shows whether Home released it on leaving.
        Call call = new OkHttpClient().newCall(new Request.Builder().url("http://cdn.apps.novelapp.example/").build());
        ((HomeFragment) shown(activity)).request = new RequestHandle(call);
        activity.findViewById(R.id.tab_mine).performClick();
        until(() -> shown(activity) instanceof MineFragment);
        assertTrue("leaving Home ends its request", call.isCanceled());
        closeBanner(activity, R.id.top_banner_ad_container);
        closeBanner(activity, R.id.banner_ad_container);
        activity.findViewById(R.id.tab_home).performClick();
        until(() -> shown(activity) instanceof HomeFragment);
    }

    private static void closeBanner(MainActivity activity, int containerId) {
        ViewGroup container = activity.findViewById(containerId);
        ((ViewGroup) container.getChildAt(0)).getChildAt(1).performClick();
        assertEquals(0, container.getChildCount());
    }

    static Object shown(MainActivity activity) {
        // The fragment currently in the container, or null if there is none.
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }
}
