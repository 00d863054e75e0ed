/*
 * Drives one DelegatingDialog on a Main activity through its theme, content, title, showing and
 * Back key, checking each result against the dialog's own views and state. The steps share the
 * dialog, so later checks depend on the earlier content swaps.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;

import com.gun.mod.free.boog.R;
import com.teltavel.gunsmod2.Main;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DelegatingDialogTest {

    @Test
    public void routesContentTitleAndKeysThroughTheDelegate() {
        Activity activity = Robolectric.setupActivity(Main.class);
        // With theme id 0, the test requires the dialog's context to carry the activity theme's
        // dialogTheme resource, which is read below with resolveAttribute.
        DelegatingDialog dialog = new DelegatingDialog(activity, 0);
        TypedValue dialogTheme = new TypedValue();
        activity.getTheme().resolveAttribute(androidx.appcompat.R.attr.dialogTheme, dialogTheme, true);
        assertEquals(dialogTheme.resourceId, ((ContextThemeWrapper) dialog.getContext()).getThemeResId());

        dialog.setContentView(R.layout.activity_main);
        assertNotNull(dialog.findViewById(R.id.go));
        View[] views = {new View(activity), new View(activity), new View(activity)};
        // Ids 1, 2 and 3 let findViewById tell the three views apart after each swap.
        for (int id = 0; id < 3; id++) {
            views[id].setId(id + 1);
        }
        dialog.setContentView(views[0]);
        assertSame(views[0], dialog.findViewById(1));
        // setContentView replaces the whole content and addContentView appends to it, so views[1]
        // and views[2] must both be found afterwards.
        dialog.setContentView(views[1], new LayoutParams(1, 1));
        dialog.addContentView(views[2], new LayoutParams(1, 1));
        assertSame(views[1], dialog.findViewById(2));
        assertSame(views[2], dialog.findViewById(3));

        // The title view is fetched once, before either setTitle, so both checks prove that
        // setTitle updates this same view.
        TextView title = dialog.findViewById(androidx.appcompat.R.id.title);
        dialog.setTitle(R.string.app_name);
        assertEquals("Guns Mod", title.getText().toString());
        dialog.setTitle("Mod");
        assertEquals("Mod", title.getText().toString());

        dialog.show();
        ShadowLooper.idleMainLooper();
        assertTrue(dialog.isShowing());
        // Back needs both the down and the up event; the assertion expects the pair to close the
        // dialog.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse("Back closes it", dialog.isShowing());
        dialog.show();
        dialog.dismiss();
        assertFalse(dialog.isShowing());
        assertSame(dialog.getDelegate(), dialog.getDelegate());
    }
}
