/*
 * Runs this class's one test through JUnitCore from main, prints each failure's trace, and exits
 * with 0 on success or 1 otherwise. The test starts NovelServer before MainActivity, so the JVM's
 * http proxy already points at it. It then prints the texts of the Home screen and of any open
 * dialogs, taps the Mine tab and prints again.
 */
package com.calvaria.xiaoshuo;

import android.app.Dialog;

import com.common.SpUtil;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import standin.NovelServer;

/** The app's start under Robolectric: the stand-in server on stubs/server-data, then MainActivity; prints what it shows. */
@RunWith(RobolectricTestRunner.class)
public class Start {
    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = JUnitCore.runClasses(Start.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        NovelServer.start(new File("stubs/server-data"));
        // The token is stored only when the JVM was given a token property, and before
        // AppTest.start, so it is in place when the activity is created.
        if (System.getProperty("token") != null) {
            SpUtil.put(RuntimeEnvironment.getApplication(), "token", System.getProperty("token"));
        }
        MainActivity activity = AppTest.start();
        show("Home", activity);
        activity.findViewById(R.id.tab_mine).performClick();
        show("Mine", activity);
    }

    private static void show(String screen, MainActivity activity) throws InterruptedException {
        int[] ticks = {0};
        // The condition is false on its first 75 checks, so the wait lasts a fixed number of
        // AppTest.until checks rather than waiting for any state of the screen.
        AppTest.until(() -> ++ticks[0] > 75);
        System.out.println("== " + screen + " ==");
        System.out.println(String.join(" | ", AppTest.texts(activity.getWindow().getDecorView())));
        for (Dialog dialog : AppTest.dialogs()) {
            System.out.println("[dialog] " + String.join(" | ", AppTest.texts(dialog.getWindow().getDecorView())));
        }
    }
}
