/*
 * Holds three fixed view id constants and no logic.
 */
package app.resources;

/**
 * View resource ids.
 */
public final class ViewIds {

    public static final int firstViewId = 2131230806;

    public static final int secondViewId = 2131230867;

    public static final int thirdViewId = 2131230911;
}
