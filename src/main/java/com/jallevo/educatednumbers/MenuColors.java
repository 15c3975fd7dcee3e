/*
 * Recolors every item title of a menu by wrapping it in a SpannableString with a full-length
 * foreground color span; export menus and row menus each get their own color resource.
 */
package com.jallevo.educatednumbers;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;

class MenuColors {
    static void exportMenu(Context context, Menu menu) {
        color(menu, context.getColor(R.color.numbersTitleColor));
    }

    static void rowMenu(Context context, Menu menu) {
        color(menu, context.getColor(R.color.jockerColor2));
    }

    private static void color(Menu menu, int color) {
        for (int i = 0; i < menu.size(); i++) {
            SpannableString title = new SpannableString(menu.getItem(i).getTitle());
            title.setSpan(new ForegroundColorSpan(color), 0, title.length(), 0);
            menu.getItem(i).setTitle(title);
        }
    }
}
