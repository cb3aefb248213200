package com.evnerex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evnerex.config.SystemContext;
import com.evnerex.network.HttpUtils;
import com.evnerex.stubserver.StubServer;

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
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Runs the app's screens in Robolectric against the stand-in server: starts the server on
 * 127.0.0.1, points HttpUtils at it, lets the network answers through and follows the screens
 * that the app starts.
 */
public class AppRunner {

    public final StubServer server = new StubServer();

    public AppRunner() throws IOException {
        forgetEarlierRuns();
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
            Constructor<SystemContext> constructor = SystemContext.class.getDeclaredConstructor();
            constructor.setAccessible(true);
            SystemContext fresh = constructor.newInstance();
            for (Field field : SystemContext.class.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    field.set(context, field.get(fresh));
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        context.init(RuntimeEnvironment.getApplication());
    }

    /** The seeded driver's session, as the login screen stores it. */
    public static void logIn() {
        SystemContext.getInstance().setToken("driver-session-1");
        SystemContext.getInstance().setMobile("13800000001");
    }

    /** A small picture in the cache, as the camera and the picker hand it back ("imagePath"). */
    public static Intent photo(String name) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return new Intent().putExtra("imagePath", file.getPath());
    }

    /**
     * Stops the server; also drops the crash handler that the app installs once it may write to
     * storage, which would end the whole test process on a later test's background error.
     */
    public void stop() {
        Thread.setDefaultUncaughtExceptionHandler(null);
        server.stop();
    }

    /**
     * Lets background work and the main looper run, about two seconds of real time and four of
     * the app's clock (so that timers such as the ad page's run out).
     */
    public static void settle() {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets Volley's answers through until the condition holds (at most ten seconds). */
    public static void await(BooleanSupplier done) {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The latest toast's text; ToastUtil's toasts carry it in their own view. */
    public static String toast() {
        String text = ShadowToast.getTextOfLatestToast();
        return text != null || ShadowToast.getLatestToast() == null ? text
                : String.join("", texts(ShadowToast.getLatestToast().getView()));
    }

    public static <T extends Activity> T launch(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        settle();
        return controller.get();
    }

    /** Starts the next screen that the app asked for, or null when it asked for none. */
    @SuppressWarnings("unchecked")
    public static Activity next() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = shadowOf(app).getNextStartedActivity();
        if (intent == null || intent.getComponent() == null) {
            return null;
        }
        try {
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

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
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
