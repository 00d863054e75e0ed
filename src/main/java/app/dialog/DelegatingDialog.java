package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.d_2;
import androidx.core.view.f_2;

import actionmode.ContextualMode;
import res.Attr;

/**
 * A dialog that routes its content, view lookup, titles, menu and lifecycle calls through one
 * lazily created delegate.
 */
public class DelegatingDialog extends Dialog implements DelegateCallback {

    private d_2 delegate;

    /**
     * Lets the key helper fall back to plain Dialog dispatch without re-entering this class's
     * dispatchKeyEvent.
     */
    private final f_2.a_2 keyCallback = new f_2.a_2() {
        @Override
        public boolean e(KeyEvent keyEvent) {
            return DelegatingDialog.this.superDispatchKeyEvent(keyEvent);
        }
    };

    public DelegatingDialog(Context context, int i) {
        // The theme is resolved twice with the same result: once for the Dialog and once for the
        // delegate.
        super(context, resolveDialogTheme(context, i));
        d_2 appDelegate = getDelegate();
        appDelegate.D(resolveDialogTheme(context, i));
        // Called with null here; onCreate calls it again with the saved bundle.
        appDelegate.q(null);
    }

    // A theme id of 0 falls back to the theme's dialog theme attribute.
    private static int resolveDialogTheme(Context context, int i) {
        if (i == 0) {
            TypedValue typedValue = new TypedValue();
            context.getTheme().resolveAttribute(Attr.dialogTheme, typedValue, true);
            i = typedValue.resourceId;
        }
        return i;
    }

    /**
     * Created on first use; every later call returns the same instance.
     */
    public d_2 getDelegate() {
        if (delegate == null) {
            delegate = d_2.h(this, this);
        }
        return delegate;
    }

    @Override
    public void addContentView(View view, ViewGroup.LayoutParams layoutParams) {
        getDelegate().d(view, layoutParams);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        View decorView = getWindow().getDecorView();
        return f_2.e(keyCallback, decorView, this, keyEvent);
    }

    @Override
    public <T extends View> T findViewById(int i) {
        return getDelegate().i(i);
    }

    @Override
    public void invalidateOptionsMenu() {
        getDelegate().o();
    }

    public boolean requestFeature(int i) {
        return getDelegate().z(i);
    }

    /**
     * This bypasses the override above and is reached only through keyCallback.
     */
    boolean superDispatchKeyEvent(KeyEvent keyEvent) {
        return super.dispatchKeyEvent(keyEvent);
    }

    @Override
    public void onSupportActionModeFinished(ContextualMode mode) {
    }

    @Override
    public void onSupportActionModeStarted(ContextualMode mode) {
    }

    /**
     * Always returns null, so no contextual mode is ever started.
     */
    @Override
    public ContextualMode startSupportActionMode(ContextualMode.Callback callback) {
        return null;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        d_2 appDelegate;
        appDelegate = getDelegate();
        // n() runs before super.onCreate and q(bundle) after it; keep this order.
        appDelegate.n();
        super.onCreate(bundle);
        appDelegate.q(bundle);
    }

    @Override
    protected void onStop() {
        super.onStop();
        getDelegate().w();
    }

    @Override
    public void dismiss() {
        // The dialog is dismissed first, and only then is the delegate told.
        super.dismiss();
        getDelegate().r();
    }

    /**
     * All three overloads hand content to the delegate instead of Dialog.
     */
    @Override
    public void setContentView(int i) {
        getDelegate().A(i);
    }

    @Override
    public void setContentView(View view) {
        getDelegate().B(view);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        getDelegate().C(view, layoutParams);
    }

    @Override
    public void setTitle(int i) {
        super.setTitle(i);
        // The delegate gets the title as a string, resolved from the id.
        getDelegate().E(getContext().getString(i));
    }

    @Override
    public void setTitle(CharSequence charSequence) {
        super.setTitle(charSequence);
        getDelegate().E(charSequence);
    }

}
