package com.bralavel.ncertbookssolution;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.function.BooleanSupplier;

import stubs.ContentServer;

/**
 * What the app's tests share: the content stand-in on base_url's port, the connectivity probe's
 * JVM proxy settings pointed at it, the app started from its launcher intent, and a wait for the
 * background tasks that the screens start.
 */
public abstract class AppTest {
    HttpServer server;
    private String proxyHost, proxyPort;

    @Before
    public void startContentServer() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        int port = Uri.parse(context.getString(R.string.base_url)).getPort();
        server = ContentServer.start(port, new File("stubs/content"));
        proxyHost = System.getProperty("http.proxyHost");
        proxyPort = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    @After
    public void stopContentServer() {
        server.stop(0);
        restore("http.proxyHost", proxyHost);
        restore("http.proxyPort", proxyPort);
    }

    private static void restore(String key, String value) {
        if (value == null)
            System.clearProperty(key);
        else
            System.setProperty(key, value);
    }

    /**
     * Points the connectivity probe at a one-request proxy that answers 200 with a body the probe
     * leaves unread; the result tells whether the probe then closed its socket within 5 seconds.
     */
    static Future<Boolean> probeClosesItsSocket() throws IOException {
        ServerSocket proxy = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        System.setProperty("http.proxyPort", String.valueOf(proxy.getLocalPort()));
        FutureTask<Boolean> closed = new FutureTask<>(() -> {
            try (ServerSocket listening = proxy; Socket probe = listening.accept()) {
                BufferedReader request = new BufferedReader(new InputStreamReader(probe.getInputStream()));
                while (!request.readLine().isEmpty()) {
                }
                probe.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 2\r\n\r\nok".getBytes());
                probe.setSoTimeout(5000);
                try {
                    return request.read() == -1;
                } catch (SocketTimeoutException e) {
                    return false;
                } catch (IOException e) {
                    return true; // reset: closed with the body unread
                }
            }
        });
        new Thread(closed).start();
        return closed;
    }

    /** The activity that the manifest's launcher intent names, created, started and resumed. */
    static Activity startApp() throws Exception {
        return launch().setup().get();
    }

    /** The activity that the manifest's launcher intent names, not yet created. */
    static ActivityController<? extends Activity> launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(launcher, launch);
    }

    /** The activity that `from` started last, created, started and resumed. */
    static <T extends Activity> T open(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertTrue("expected " + type.getSimpleName() + ", got " + next,
                next != null && next.getComponent().getClassName().equals(type.getName()));
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** Taps the view with this id, and waits for the connection check's dialog to close. */
    static void tap(Activity activity, int id) throws InterruptedException {
        activity.findViewById(id).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        waitUntil(() -> !dialog.isShowing());
    }

    /** The ImageViews in view, added to images. */
    static List<ImageView> tiles(View view, List<ImageView> images) {
        if (view instanceof ImageView)
            images.add((ImageView) view);
        else if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                tiles(((ViewGroup) view).getChildAt(i), images);
        return images;
    }

    /** Whether every tile shows a picture: the placeholders, loading and noimage, are 48 pixels wide. */
    static boolean picturesShown(List<ImageView> tiles) {
        for (ImageView tile : tiles) {
            Drawable picture = tile.getDrawable();
            if (!(picture instanceof BitmapDrawable) || ((BitmapDrawable) picture).getBitmap().getWidth() == 48)
                return false;
        }
        return true;
    }

    /** Runs the main looper until done holds: background tasks post their results to it. */
    static void waitUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean())
                return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }
}
