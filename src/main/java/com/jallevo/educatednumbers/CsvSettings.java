/*
 * Builds the CSV export dialog with two checkboxes whose starting states come from stored
 * preferences, and returns the ticked states in a fixed order.
 */
package com.jallevo.educatednumbers;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.widget.CheckBox;

/** CSV export settings: user draws only (when a row is one), with extras. */
class CsvSettings {
    final CheckBox userOnly;
    final CheckBox withExtras;

    CsvSettings(Context context, Setting settings, String name, boolean atLeastOne) {
        SharedPreferences preferences = CommonUtils.getPreferences(context);
        // User-only starts ticked only when at least one row is a user draw and the stored
        // preference is true. Otherwise it starts unticked and disabled, so chosen() reports false
        // for it.
        userOnly = checkBox(context, R.string.csvUserOnly, atLeastOne && preferences.getBoolean("csvUserOnly", false));
        userOnly.setEnabled(atLeastOne);
        // With-extras starts ticked when no preference is stored.
        withExtras = checkBox(context, R.string.csvWithExtras, preferences.getBoolean("csvWithExtras", true));
    }

    private static CheckBox checkBox(Context context, int text, boolean checked) {
        CheckBox checkBox = new CheckBox(context);
        checkBox.setText(text);
        checkBox.setChecked(checked);
        return checkBox;
    }

    AlertDialog.Builder builder(Drawable icon, DialogInterface.OnCancelListener onCancel, DialogInterface.OnDismissListener onDismiss, DialogInterface.OnKeyListener onKey) {
        // The dialog is built on the context the checkboxes were created with.
        return new AlertDialog.Builder(userOnly.getContext()).setTitle(R.string.csvSettings).setIcon(icon).setView(Rows.form(userOnly.getContext(), userOnly, withExtras))
                .setOnCancelListener(onCancel).setOnDismissListener(onDismiss).setOnKeyListener(onKey);
    }

    boolean[] chosen() {
        // Index 0 is user-only and index 1 is with-extras.
        return new boolean[]{userOnly.isChecked(), withExtras.isChecked()};
    }

    void show(Context context, Setting settings, AlertDialog.Builder builder) {
        Operations.free(context, false);
        builder.show();
    }
}
