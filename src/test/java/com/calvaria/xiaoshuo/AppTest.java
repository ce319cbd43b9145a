/*
 * Base for the Robolectric tests. Before each test it writes default server data into a temporary
 * folder and starts NovelServer on that folder; after each test it stops the server and tears
 * Glide down. Tests overwrite data files with write before calling start, which builds
 * MainActivity through its full setup. They then poll with until while idling the main looper, and
 * inspect the showing dialogs and visible texts.
 */
package com.calvaria.xiaoshuo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import standin.NovelServer;

/** Runs the app against the stand-in server, on data that each test writes, and reads what it shows. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        // The defaults are no notice, no update URL, no users and an empty novel list, so no
        // notice, update or novel content appears unless a test writes its own data.
        write("app.json", "{\"notice\": \"\", \"updateUrl\": \"\"}");
        write("users.json", "{}");
        write("files/xiaoshuo/xiaoshuo.json", "{\"data\": {\"list\": []}}");
        // Copies the image from the stubs folder so that tests loading covers, avatars and the QR
        // code have real image bytes to decode.
        write("files/apk/weixin.jpg", Files.readAllBytes(new File("stubs/server-data/files/apk/weixin.jpg").toPath()));
        server = NovelServer.start(data.getRoot());
    }

    @After
    public void stopServer() {
        // stop(0) closes the server without waiting for open exchanges, and Glide.tearDown clears
        // Glide's singleton so no loads or caches carry into the next test.
        server.stop(0);
        Glide.tearDown();
    }

    protected void write(String name, Object content) throws Exception {
        Path file = new File(data.getRoot(), name).toPath();
        Files.createDirectories(file.getParent());
        // Content is either a String, written as UTF-8, or a byte array; anything else fails the
        // cast.
        Files.write(file, content instanceof String ? ((String) content).getBytes("UTF-8") : (byte[]) content);
    }

    protected static MainActivity start() {
        // setup() drives the activity through create, start, resume and visible, so Home's first
        // transaction has been committed when this returns.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Idles the main looper until the condition holds (10 s at most). */
    public static void until(BooleanSupplier condition) throws InterruptedException {
        // The condition is checked before each wait. After 500 failed checks, that is 500 pauses
        // of 20 ms or about 10 s, the wait fails. Each pause runs everything posted to the main
        // looper, so work handed back to the main thread can reach the screen.
        for (int i = 0; !condition.getAsBoolean(); i++) {
            if (i == 500) {
                throw new AssertionError("the screen never got there");
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    public static List<Dialog> dialogs() {
        // Robolectric keeps every dialog ever shown; filtering on isShowing drops the ones already
        // dismissed.
        return ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing).collect(Collectors.toList());
    }

    protected static Dialog dialogWith(int id) {
        // Returns the most recently shown dialog that contains the id, or null; the reduce keeps
        // only the last match.
        return dialogs().stream().filter(d -> d.findViewById(id) != null).reduce((a, b) -> b).orElse(null);
    }

    protected static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Visits children before the view itself. A view that is not VISIBLE contributes nothing,
        // and neither do its descendants, so text inside a hidden group is skipped.
        for (int i = 0; view.getVisibility() == View.VISIBLE && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        // Empty TextViews are left out, so a blank field adds no entry.
        if (view.getVisibility() == View.VISIBLE && view instanceof TextView && ((TextView) view).length() > 0) {
            texts.add(text(view));
        }
        return texts;
    }
}
