/*
 * Base for the Robolectric tests. Before each test it starts the local SchoolServer, registers
 * Picasso's provider and grants the storage permissions. The helpers drive the main looper while
 * polling, so Retrofit callbacks posted there get delivered. They also read what screens show or
 * start, the logg_pref preferences, and what the server itself holds.
 */
package hari.app.msmstudy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

/** Runs each test against the server stand-in, with the helpers the job tests share. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTest {

    @Before
    public void startServer() throws Exception {
        SchoolServer.start();
        // Registers Picasso's provider so Picasso has an application context in tests.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Lets the main looper and the network run until the condition holds (10 s at most). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The deadline only bounds the wait; nothing fails on a timeout, so the caller's next
        // check reveals the problem.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            // Runs posted main-thread work, such as Retrofit callbacks, then sleeps briefly so the
            // network threads can progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /** The plain list a picker shows, once its rows have come. */
    public static ListView rows(Activity a) throws InterruptedException {
        // The picker sets its ListView at once but sets the adapter only when the reply arrives,
        // so a non-null adapter signals that the rows are there.
        waitFor(() -> shown(a).getAdapter() != null);
        return shown(a);
    }

    private static ListView shown(Activity a) {
        // The first child of the content frame, which is the ListView that show passed to
        // setContentView.
        return (ListView) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** A list screen's recycler, once every row of its adapter is laid out. */
    public static RecyclerView filled(RecyclerView rv) throws InterruptedException {
        // Waits until the number of laid-out children equals the item count; the tall screen set
        // in @Config leaves room for more rows to be laid out at once.
        waitFor(() -> rv.getAdapter() != null && rv.getChildCount() == rv.getAdapter().getItemCount());
        return rv;
    }

    public static Intent nextStarted() throws InterruptedException {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        Intent[] next = new Intent[1];
        // A one-slot array lets the lambda keep the intent it found.
        waitFor(() -> (next[0] = app.getNextStartedActivity()) != null);
        return next[0];
    }

    static String toastAfter() throws InterruptedException {
        // Returns the latest toast of the test, which may come from an earlier step if one was
        // already shown.
        waitFor(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    public static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("logg_pref", Context.MODE_PRIVATE);
    }

    public static void signedIn(String type, String id, String name, String pw) {
        // Stores the same keys LoginActivity1 writes, so the next screen opened acts as that user.
        prefs().edit().putString("u_type", type).putString("u_id", id).putString("u_name", name).putString("u_pw", pw).commit();
    }

    /** Points a screen's server address at a port where nothing listens, or back. */
    public static void serverDown(Class<?> screen, boolean down) throws Exception {
        // Works for any class with a static phppath field named path. It changes that instance's
        // url in place, and new phppath() supplies the default to restore.
        java.lang.reflect.Field path = screen.getDeclaredField("path");
        path.setAccessible(true);
        ((phppath) path.get(null)).url = down ? "http://localhost:9/" : new phppath().url;
    }

    /** A call straight to the server stand-in, to see what the app stored there. */
    public static String server(String path, String form) throws Exception {
        // Builds on the default address, so it reaches the server even while serverDown has
        // redirected the app.
        HttpURLConnection conn = (HttpURLConnection) new URL(new phppath().url + path).openConnection();
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        try (OutputStream out = conn.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = conn.getInputStream()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            in.transferTo(bytes);
            return bytes.toString(StandardCharsets.UTF_8);
        }
    }
}
