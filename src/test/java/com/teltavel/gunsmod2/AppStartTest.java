/*
 * Checks the whole start path: the application activates the metrics SDK, the launcher intent
 * opens SplashScreen, its progress bar fills, and its own thread starts Main. start builds any
 * activity named by an intent, and WalkThroughTest reuses it. Lifecycle events are read back from
 * the AppMetrica log tag.
 */
package com.teltavel.gunsmod2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gun.mod.free.boog.R;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * The app's start: launches it as Android does and prints each screen that shows.
 * Run it alone with {@code mvn test -Dtest=AppStartTest}.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void splashRunsOutIntoMain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof AppMetrica);
        // The text is the YandexMetrica log line, so a change to that wording fails this check.
        assertTrue(logged("activated with key <APPMETRICA_API_KEY>"));

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<? extends Activity> splash = start(launch);
        assertTrue(splash.get() instanceof SplashScreen);
        assertTrue(logged("resumed " + SplashScreen.class.getName()));

        CircularProgressBar bar = splash.get().findViewById(R.id.cp);
        // Delta 0 demands exact floats: widths 20 and 10, and, below, progress 100 after 3500 ms.
        assertEquals(20f, bar.getProgressBarWidth(), 0f);
        assertEquals(10f, bar.getBackgroundProgressBarWidth(), 0f);
        // Advances the main looper's clock by 3500 ms so that delayed main-thread work runs at
        // once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        assertEquals(100f, bar.getProgress(), 0f);

        // The splash's own thread opens Main after its 4000 ms sleep, then finishes the splash.
        Intent next = null;
        // Because that thread sleeps in real time, the loop polls every 100 ms for up to 15 s, and
        // stops once a started intent has been caught and the splash is finishing.
        for (long end = System.currentTimeMillis() + 15000;
                (next == null || !splash.get().isFinishing()) && System.currentTimeMillis() < end; ) {
            Thread.sleep(100);
            if (next == null) {
                // getNextStartedActivity removes what it returns, so it is called only until the
                // first intent is caught.
                next = shadowOf(app).getNextStartedActivity();
            }
        }
        assertNotNull("SplashScreen opened nothing", next);
        assertEquals(Main.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.get().isFinishing());
        // Pausing fires onActivityPaused, whose log line the next check looks for.
        splash.pause().stop().destroy();
        assertTrue(logged("paused " + SplashScreen.class.getName()));

        assertTrue(start(next).get() instanceof Main);
    }

    private static boolean logged(String message) {
        return ShadowLog.getLogsForTag("AppMetrica").stream().anyMatch(log -> log.msg.equals(message));
    }

    /** Builds the activity that the intent names and prints the screen: its class and its texts. */
    static ActivityController<? extends Activity> start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs create, start, post-create, resume and visible, so the returned activity is
        // inflated and resumed.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        List<String> texts = new ArrayList<>();
        collectTexts(controller.get().findViewById(android.R.id.content), texts);
        System.out.println("Screen: " + type.getSimpleName() + " " + texts);
        return controller;
    }

    /**
     * Walks the views depth-first; Button counts as a TextView, and views that are neither text
     * nor group add nothing.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
