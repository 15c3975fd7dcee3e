package com.jallevo.educatednumbers;

/** The layout of a screen: a layout resource, and whether the screen's layout is enabled. */
public class ScreenLayouts {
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
