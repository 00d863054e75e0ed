/*
 * Follows the go buttons from Main through Activity1, Activity2 and Activity3 to DownloadActivity,
 * checking each label and the next screen started, then checks the store intent of the rating
 * screen.
 */
package com.teltavel.gunsmod2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.Button;

import com.gun.mod.free.boog.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WalkThroughTest {

    @Test
    public void goWalksFromMainToDownload() throws Exception {
        // Each screen is built by AppStartTest.start from the intent that the previous click
        // started.
        Intent intent = new Intent().setClassName("com.gun.mod.free.boog", Main.class.getName());
        Class<?>[] next = {Activity1.class, Activity2.class, Activity3.class, DownloadActivity.class};
        // words[i] is the label on screen i, so index 0 is Main's Start and index 3 is Activity3's
        // Get the mod; Download is checked after the loop.
        String[] words = {"Start", "Next", "Continue", "Get the mod"};
        for (int i = 0; i < next.length; i++) {
            Activity screen = AppStartTest.start(intent).get();
            Button go = screen.findViewById(R.id.go);
            assertEquals(words[i], go.getText().toString());
            go.performClick();
            intent = shadowOf(screen).getNextStartedActivity();
            assertEquals(next[i].getName(), intent.getComponent().getClassName());
        }
        Button download = AppStartTest.start(intent).get().findViewById(R.id.go);
        assertEquals("Download", download.getText().toString());
    }

    @Test
    public void rateOpensTheStorePage() {
        RateAppActivity rate = Robolectric.setupActivity(RateAppActivity.class);
        Button go = rate.findViewById(R.id.go);
        assertEquals("Rate", go.getText().toString());
        go.performClick();
        Intent page = shadowOf(rate).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        // The id is the test's package, because RateAppActivity builds the URI from
        // getPackageName.
        assertEquals(Uri.parse("market://details?id=com.gun.mod.free.boog"), page.getData());
    }
}
