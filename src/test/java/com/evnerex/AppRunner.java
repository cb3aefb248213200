package com.evnerex;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.evnerex.config.SystemContext;
import com.evnerex.handler.LocationHandler;
import com.evnerex.network.HttpUtils;
import com.evnerex.stubserver.StubServer;
import com.raltevio.sdk.network.NetworkManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

/**
 * Runs the app's screens in Robolectric against the stand-in server: starts the server on
 * 127.0.0.1, points HttpUtils at it, lets the network answers through and follows the screens
 * that the app starts.
 */
public class AppRunner {

    public final StubServer server = new StubServer();

    public AppRunner() throws IOException {
        // Runs first, so the singleton is bound to this test's application before anything reads
        // it.
        forgetEarlierRuns();
        // the queue outlives the test; an earlier test's answers that its looper never delivered
        // would stay in flight for ever
        Set<?> requests = inFlight();
        // Volley guards mCurrentRequests with the set's own monitor, so the same lock is taken
        // here.
        synchronized (requests) {
            requests.clear();
        }
        // Drops an exception kept from an earlier test, so it cannot fail this one.
        uncaught = null;
        watchUncaught();
        // Port 0 lets the system pick a free port. The base URL uses the port that start returns.
        int port = server.start(0);
        HttpUtils.setBaseUrl("http://127.0.0.1:" + port + "/app/");
    }

    /**
     * SystemContext is a process-wide singleton that keeps the state and the preferences of the
     * application it was first given; each test has a new application, so the singleton is given
     * the fields of a new instance, as at the app's start, and this application.
     */
    private static void forgetEarlierRuns() {
        SystemContext context = SystemContext.getInstance();
        try {
            // getDeclaredConstructor reaches a private constructor, which getConstructor would
            // not.
            Constructor<SystemContext> constructor = SystemContext.class.getDeclaredConstructor();
            constructor.setAccessible(true);
            SystemContext fresh = constructor.newInstance();
            for (Field field : SystemContext.class.getDeclaredFields()) {
                // Static fields are skipped, so the singleton reference itself stays in place.
                if (!Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    // Copies every default, null included, so no value from an earlier test
                    // survives.
                    field.set(context, field.get(fresh));
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // Runs after the reset, so init sees the fields of a new instance.
        context.init(RuntimeEnvironment.getApplication());
    }

    /** The seeded driver's session, as the login screen stores it. */
    public static void logIn() {
        SystemContext.getInstance().setToken("driver-session-1");
        SystemContext.getInstance().setMobile("13800000001");
    }

    /**
     * The device stands at 31.2 N 121.5 E (Shanghai), as Android's location service tells it, with
     * the location permissions granted; LocationHandler, which keeps the location client of the
     * first application it was given, starts anew.
     */
    public static void locate() throws ReflectiveOperationException {
        Application app = RuntimeEnvironment.getApplication();
        // Permissions are granted before the location is simulated, so the first read of the
        // location is already allowed.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(31.2);
        here.setLongitude(121.5);
        // Stamped with the current time, so the fix is as new as the test.
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        Field handler = LocationHandler.class.getDeclaredField("instance");
        handler.setAccessible(true);
        // Clears the static field, so the next use builds a handler on this application.
        handler.set(null, null);
    }

    /** A small picture in the cache, as the camera and the picker hand it back ("imagePath"). */
    public static Intent photo(String name) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // 40 by 30 pixels is enough for the image code and keeps the file small.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return new Intent().putExtra("imagePath", file.getPath());
    }

    /**
     * Stops the server; fails with a background thread's exception, if one came; also drops the
     * handler, so that a later test starts with none.
     */
    public void stop() {
        // The server stops first, then any exception kept from a background thread fails the test.
        server.stop();
        watchUncaught();
        Thread.setDefaultUncaughtExceptionHandler(null);
    }

    /**
     * Lets the app's clock run four seconds, a tenth at a time (so that timers such as the ad
     * page's run out), each time waiting until the app's requests in flight have been answered.
     */
    public static void settle() {
        // 40 steps of 100 ms make four seconds of app time.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            await(AppRunner::answered);
            // await gives up after twenty seconds. Requests still pending then fail the test and
            // are named in the message.
            if (!answered()) {
                throw new AssertionError("no answer to " + inFlight());
            }
        }
    }

    /** True when no request of the app's Volley queue waits for its answer or its delivery. */
    public static boolean answered() {
        Set<?> requests = inFlight();
        synchronized (requests) {
            return requests.isEmpty();
        }
    }

    /** The requests of the app's Volley queue that are not finished yet. */
    private static Set<?> inFlight() {
        try {
            // The queue is a static field that stays null until first use. In that case there is
            // nothing in flight.
            Field queue = NetworkManager.class.getDeclaredField("requestQueue");
            queue.setAccessible(true);
            if (queue.get(null) == null) {
                return Collections.emptySet();
            }
            // This is a private Volley field. If it is not found, the test fails with an
            // AssertionError rather than passing.
            Field current = RequestQueue.class.getDeclaredField("mCurrentRequests");
            current.setAccessible(true);
            return (Set<?>) current.get(queue.get(null));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Lets Volley's answers through until the condition holds (at most twenty seconds); fails
     * with the exception that ended a background thread, if one did.
     */
    public static void await(BooleanSupplier done) {
        // 400 rounds of 50 ms give the twenty-second limit. Volley delivers answers on the main
        // looper, so each round idles it.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            watchUncaught();
            try {
                // Sleeping gives Volley's network threads time to answer.
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // Keeps the interrupt flag set and stops waiting.
                Thread.currentThread().interrupt();
                return;
            }
        }
        // One more idle, so callbacks posted just as the condition came true also run.
        shadowOf(Looper.getMainLooper()).idle();
        watchUncaught();
    }

    /**
     * The app's crash handler ends the process on an exception in a background thread, which
     * would end the test run without a word; in tests such an exception is kept instead, and the
     * test fails with it.
     */
    private static void watchUncaught() {
        // Reinstalls the watch if the app has put its own crash handler in place since the last
        // check.
        if (Thread.getDefaultUncaughtExceptionHandler() != WATCH) {
            Thread.setDefaultUncaughtExceptionHandler(WATCH);
        }
        // Read once into a local, since the handler can write the field from another thread at any
        // time.
        Throwable thrown = uncaught;
        if (thrown != null) {
            // Cleared before throwing, so the same exception fails only one check.
            uncaught = null;
            throw new AssertionError("uncaught in a background thread: " + thrown, thrown);
        }
    }

    /**
     * volatile, so a value written on a background thread is seen by the test thread.
     */
    private static volatile Throwable uncaught;

    private static final Thread.UncaughtExceptionHandler WATCH = (thread, e) -> {
        // The trace is printed at once, as it happens on the failing thread.
        e.printStackTrace();
        uncaught = e;
    };

    /** The latest toast's text; ToastUtil's toasts carry it in their own view. */
    public static String toast() {
        String text = ShadowToast.getTextOfLatestToast();
        // A toast with its own view has no text of its own, so its view's texts are joined. No
        // toast at all gives null.
        return text != null || ShadowToast.getLatestToast() == null ? text
                : String.join("", texts(ShadowToast.getLatestToast().getView()));
    }

    public static <T extends Activity> T launch(Class<T> screen, Intent intent) {
        // setup() takes the screen through create, start and resume and makes it visible before
        // settling.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        settle();
        return controller.get();
    }

    /**
     * The next screen that the app asks for, passing over permission requests (they name no
     * screen), or null when it asks for none in the wait.
     */
    public static Intent asked() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent;
        do {
            // Permission requests start an intent with no component, so they are skipped. A null
            // intent ends the loop.
            await(() -> shadowOf(app).peekNextStartedActivity() != null);
            intent = shadowOf(app).getNextStartedActivity();
        } while (intent != null && intent.getComponent() == null);
        return intent;
    }

    /** Starts the next screen that the app asks for, or null when it asks for none in the wait. */
    @SuppressWarnings("unchecked")
    public static Activity next() {
        Intent intent = asked();
        if (intent == null) {
            return null;
        }
        try {
            // The cast is unchecked. A component that is not an Activity fails later, when the
            // screen is launched.
            Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return launch(screen, intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The texts that the screen shows. */
    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    /** The texts of all the rows that the list's adapter gives. */
    public static List<String> rowTexts(ListView list) {
        List<String> texts = new ArrayList<>();
        // Passes no view to reuse, so each row is built anew from the adapter.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            texts.addAll(texts(list.getAdapter().getView(i, null, list)));
        }
        return texts;
    }

    /** Clicks the first shown view under root whose text is the given one. */
    public static boolean click(View root, String text) {
        // The text must match exactly. performClick is false when the view has no click listener,
        // and the search then goes on to the next match.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root.performClick();
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            if (click(((ViewGroup) root).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    private static void collect(View view, List<String> texts) {
        // A hidden or gone view is skipped together with everything under it.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Blank texts are left out, and the others are trimmed.
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
