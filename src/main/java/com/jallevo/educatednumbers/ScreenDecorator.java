package com.jallevo.educatednumbers;

import android.view.View;

/** Shows a screen's banner, a placeholder strip standing in for an ad. */
public class ScreenDecorator {
    public static ScreenDecorator create() {
        return new ScreenDecorator();
    }

    public static void decorate(boolean enabled, ScreenDecorator decorator, View rootView) {
        rootView.findViewById(R.id.banner).setVisibility(decorator != null && !enabled ? View.VISIBLE : View.GONE);
    }
}
