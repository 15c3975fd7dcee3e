/*
 * Holds a layout resource id and an enabled flag; create copies both from a screen config's
 * containerLayout and settingEnabled.
 */
package com.jallevo.educatednumbers;

/** A screen's layout resource, and whether it is enabled. */
public class ScreenLayouts {
    /**
     * One listener shared by all instances; setListener replaces it.
     */
    static ScreenListener listener;
    public int resource;
    public boolean enabled;

    public static ScreenLayouts fromResource(int resource) {
        ScreenLayouts layout = new ScreenLayouts();
        layout.resource = resource;
        return layout;
    }

    public static ScreenLayouts create(int controllerId, LotteryScreen.Config config) {
        ScreenLayouts layout = fromResource(config.containerLayout.resource);
        layout.enabled = config.settingEnabled;
        return layout;
    }

    public static void setListener(ScreenListener screenListener) {
        listener = screenListener;
    }
}
