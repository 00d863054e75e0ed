/*
 * Routes a plain Dialog's content, view lookup, title, menu and lifecycle calls through an
 * AppCompatDelegate so the dialog gets AppCompat views and theming. The delegate is created lazily
 * by getDelegate() and reused from then on. The constructor resolves the theme, hands it to the
 * delegate and calls the delegate's onCreate(null) before the dialog's own onCreate runs. Key
 * events pass through KeyEventDispatcher, which calls back into superDispatchKeyEvent to reach the
 * stock Dialog handling. Stop and dismiss forward to the delegate only after the superclass has
 * acted.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.R;
import androidx.appcompat.app.AppCompatCallback;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.view.ActionMode;
import androidx.core.view.KeyEventDispatcher;

public class DelegatingDialog extends Dialog implements AppCompatCallback {

    /**
     * Created on the first getDelegate() call, which can happen inside the constructor; every read
     * of this field goes through getDelegate().
     */
    private AppCompatDelegate delegate;

    /**
     * Lets KeyEventDispatcher fall back to Dialog's own dispatchKeyEvent without re-entering the
     * override below, which would recurse.
     */
    private final KeyEventDispatcher.Component keyCallback = new KeyEventDispatcher.Component() {
        @Override
        public boolean superDispatchKeyEvent(KeyEvent keyEvent) {
            return DelegatingDialog.this.superDispatchKeyEvent(keyEvent);
        }
    };

    public DelegatingDialog(Context context, int themeResId) {
        // The same resolved theme goes to both the superclass and the delegate, so the window and
        // the AppCompat views share it.
        super(context, resolveDialogTheme(context, themeResId));
        AppCompatDelegate appDelegate = getDelegate();
        appDelegate.setTheme(resolveDialogTheme(context, themeResId));
        appDelegate.onCreate(null);
    }

    // A theme id of 0 falls back to the theme's dialog theme attribute.
    private static int resolveDialogTheme(Context context, int themeResId) {
        if (themeResId == 0) {
            TypedValue typedValue = new TypedValue();
            // With resolveRefs set to true, attribute references are followed, so resourceId holds
            // the final style resource.
            context.getTheme().resolveAttribute(R.attr.dialogTheme, typedValue, true);
            themeResId = typedValue.resourceId;
        }
        return themeResId;
    }

    public AppCompatDelegate getDelegate() {
        if (delegate == null) {
            // This dialog is passed both as the Dialog and as the AppCompatCallback, so the action
            // mode hooks below receive the delegate's callbacks.
            delegate = AppCompatDelegate.create(this, this);
        }
        return delegate;
    }

    @Override
    public void addContentView(View view, ViewGroup.LayoutParams layoutParams) {
        getDelegate().addContentView(view, layoutParams);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        View decorView = getWindow().getDecorView();
        // The dispatcher gets the decor view and this dialog; when it needs default Dialog
        // handling, it calls keyCallback, which reaches super.dispatchKeyEvent.
        return KeyEventDispatcher.dispatchKeyEvent(keyCallback, decorView, this, keyEvent);
    }

    @Override
    public <T extends View> T findViewById(int id) {
        // Views installed through the delegate's setContentView are looked up through the delegate
        // as well.
        return getDelegate().findViewById(id);
    }

    @Override
    public void invalidateOptionsMenu() {
        getDelegate().invalidateOptionsMenu();
    }

    /**
     * Named separately because Dialog.requestWindowFeature is final, so callers must use this
     * method to reach the delegate.
     */
    public boolean requestFeature(int featureId) {
        return getDelegate().requestWindowFeature(featureId);
    }

    /**
     * Package-private bridge used by keyCallback to reach Dialog's dispatchKeyEvent while skipping
     * this class's override.
     */
    boolean superDispatchKeyEvent(KeyEvent keyEvent) {
        return super.dispatchKeyEvent(keyEvent);
    }

    @Override
    public void onSupportActionModeFinished(ActionMode mode) {
    }

    @Override
    public void onSupportActionModeStarted(ActionMode mode) {
    }

    @Override
    public ActionMode onWindowStartingSupportActionMode(ActionMode.Callback callback) {
        // Returning null lets the delegate start the action mode itself.
        return null;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        AppCompatDelegate appDelegate = getDelegate();
        // installViewFactory() runs before super.onCreate and onCreate(bundle) after it; keep this order.
        appDelegate.installViewFactory();
        super.onCreate(bundle);
        appDelegate.onCreate(bundle);
    }

    @Override
    protected void onStop() {
        super.onStop();
        getDelegate().onStop();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The delegate is destroyed on dismiss rather than in onStop.
        getDelegate().onDestroy();
    }

    @Override
    public void setContentView(int layoutResId) {
        getDelegate().setContentView(layoutResId);
    }

    @Override
    public void setContentView(View view) {
        getDelegate().setContentView(view);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        getDelegate().setContentView(view, layoutParams);
    }

    @Override
    public void setTitle(int titleId) {
        super.setTitle(titleId);
        // The superclass resolves the id itself, while the delegate receives the already-resolved
        // string.
        getDelegate().setTitle(getContext().getString(titleId));
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        getDelegate().setTitle(title);
    }

}
