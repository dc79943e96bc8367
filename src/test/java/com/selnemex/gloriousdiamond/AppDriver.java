package com.selnemex.gloriousdiamond;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.selnemex.gloriousdiamond.Activity.SplashScreenActivity;
import com.selnemex.gloriousdiamond.Global.GlobalApp;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stockserver.StockServer;

/**
 * Runs the app as its user would, under Robolectric: starts the local stock server (stubs/server) once,
 * points GlobalApp.URL at it (system property stock.url points elsewhere), starts the launcher and
 * follows each activity the app starts. Used by AppHost (the README's start) and the tests.
 */
public final class AppDriver {
    public static StockServer server;

    private AppDriver() {
    }

    /** The server's URL; starts it on a free port of this machine the first time. */
    public static synchronized String serverUrl() {
        String url = System.getProperty("stock.url");
        if (url != null) return url;
        if (server == null) server = StockServer.start(0);
        return server.url();
    }

    /** Points the app at the server and does what the manifest's provider would (Robolectric starts none). */
    public static void prepare() {
        GlobalApp.URL = serverUrl();
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /** Starts the app from its launcher and returns the screen that is up once the start is over (Login). */
    public static Activity start() {
        prepare();
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        return follow(splash);
    }

    /** From the start, logs in on the Login screen as a user would and returns the screen that opens. */
    public static Activity login(String email, String password) {
        return login(start(), email, password);
    }

    /** Logs in on this Login screen as a user would and returns the screen that opens. */
    public static Activity login(Activity login, String email, String password) {
        ((EditText) login.findViewById(R.id.edtUsername)).setText(email);
        ((EditText) login.findViewById(R.id.edtPassword)).setText(password);
        tap(login.findViewById(R.id.btnLogin));
        return follow(login);
    }

    /** Logs in with the server's demo account. */
    public static Activity login() {
        return login("demo@example.com", "demo123");
    }

    /** Waits until the activity starts another one, then creates, starts and resumes that one. */
    public static Activity follow(Activity from) {
        waitFor(() -> {
            Intent next = shadowOf(from).peekNextStartedActivity();
            // a permission request goes to the system's installer, not to one of the app's screens
            if (next != null && next.getComponent() == null) shadowOf(from).getNextStartedActivity();
            return next != null && next.getComponent() != null;
        });
        return open(shadowOf(from).getNextStartedActivity());
    }

    @SuppressWarnings("unchecked")
    public static Activity open(Intent intent) {
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until the condition holds (network replies arrive on other threads). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper's clock run on, for Handler delays, animations and image hand-overs. */
    public static void settle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Taps a view and lets the main looper run. */
    public static void tap(View view) {
        view.performClick();
        idle();
    }

    /** Waits for the next toast and returns its text. */
    public static String toast() {
        waitFor(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }
}
