/*
 * Handles a tap on a statistics row by playing a short fade and then showing a row popup menu once
 * the animation ends. The tapped item supplies the row's numbers, with line breaks removed, and
 * its status from state.keys[5]. The copy, share and show items pass the numbers to
 * Rows.useNumbers with a mode number. The remaining items first read the next free draw id from
 * the drawsnumbers table. That id then goes to Rows.addUserDraw, to Rows.addWithExtras or, for any
 * other item, to Assign.toDraw together with the numbers keyed by position.
 */
package com.jallevo.educatednumbers;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupMenu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

class StatsItemClickListener implements AdapterView.OnItemClickListener {
    final Rows.Listed state;
    final Context context;
    final Setting settings;
    final View anchor;
    final String dbName;
    final boolean filtered;
    final ArrayList rows;
    final ListView listView;
    final String label;
    final boolean enabled;

    StatsItemClickListener(Rows.Listed state, Context context, Setting settings, View anchor, String dbName, boolean filtered, ArrayList rows, ListView listView, String label, boolean enabled) {
        this.state = state;
        this.context = context;
        this.settings = settings;
        this.anchor = anchor;
        this.dbName = dbName;
        this.filtered = filtered;
        this.rows = rows;
        this.listView = listView;
        this.label = label;
        this.enabled = enabled;
    }

    /**
     * The view and position arguments are captured by the nested listeners and used only after the
     * animation finishes.
     */
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Animation animation = new AlphaAnimation(1.0F, 0.7F);
        animation.setDuration(34L);
        // Reversed with two repeats, the alpha goes 1.0 to 0.7 and back
        // to 1.0 in about 102 ms (3 x 34 ms).
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(2);
        animation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationStart(Animation animation) {
            }

            // The menu is built here, in onAnimationEnd, so it appears after the fade rather than
            // during it.
            public void onAnimationEnd(Animation animation) {
                HashMap value = (HashMap)parent.getItemAtPosition(position);
                // Carriage returns and line feeds are removed so that a row shown over several
                // lines yields one comma-separated string; for example, "3,7,\n12" becomes
                // "3,7,12".
                final String numbers = ((String)value.get(state.keys[0])).replaceAll("(\\r|\\n)", "");
                String assigned = (String)value.get(state.keys[5]);

                PopupMenu popup = Rows.menu(context, settings, assigned, view);
                MenuColors.rowMenu(context, popup.getMenu());
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(MenuItem item) {
                        int id = item.getItemId();
                        if (id == R.id.rowCopy) {
                            // The fifth argument selects the action in Rows.useNumbers: 0 for
                            // copy, 2 for share and 3 for show.
                            Rows.useNumbers(context, numbers, state.list, position, 0, anchor);
                        } else if (id == R.id.rowShare) {
                            Rows.useNumbers(context, numbers, state.list, position, 2, anchor);
                        } else if (id == R.id.rowShow) {
                            Rows.useNumbers(context, numbers, state.list, position, 3, anchor);
                        } else {
                            // next free draw id
                            SQLiteDatabase statisticsDb = context.openOrCreateDatabase(dbName, settings.draws.openMode, null);
                            // If drawsnumbers has no rows, max(draw_id) is NULL and so is NULL+1,
                            // which makes drawId null; otherwise the result is one above the
                            // highest id, so a highest id of 41 gives "42".
                            Cursor mCursor = statisticsDb.rawQuery("select max(draw_id)+1 from drawsnumbers;",null);
                            mCursor.moveToFirst();
                            String drawId = mCursor.getString(0);
                            mCursor.close();
                            statisticsDb.close();
                            // Only the add and assign actions use drawId; the three useNumbers actions
                            // above never open the database.
                            if (id == R.id.rowAdd) {
                                Rows.addUserDraw(context, settings, dbName, filtered, rows, listView, label, enabled, numbers, drawId, state.list, position, anchor);
                            } else if (id == R.id.rowAddExtras) {
                                Rows.addWithExtras(context, settings, dbName, filtered, rows, listView, label, enabled, numbers, "", drawId, state.list, position, anchor);
                            } else {
                                Map<Integer, String> numbersToAssign = new HashMap();
                                String[] numbersStr = numbers.split(",");

                                // Assumes the row holds at least settings.draws.numbersPerDraw comma-separated
                                // numbers; a shorter row throws ArrayIndexOutOfBoundsException.
                                for(int i = 0; i < settings.draws.numbersPerDraw; ++i) {
                                    // Keys are 0-based positions, e.g. "3,7,12" with numbersPerDraw = 3 gives
                                    // {0:"3", 1:"7", 2:"12"}.
                                    numbersToAssign.put(i, numbersStr[i]);
                                }

                               // The clicked menu item id is passed on so Assign.toDraw receives
                               // which item was chosen; the two remaining optional arguments are
                               // null.
                               Assign.toDraw(context, settings, dbName, label, drawId, numbersToAssign, numbers, null, filtered, rows, listView, enabled, assigned, state.list, position, anchor, id, null);
                            }
                        }

                        // Returning false leaves the click unconsumed for every item.
                        return false;
                    }
                });
                popup.show();
            }
        });
        // Starting the animation is the only immediate effect of a tap; the data reads and the
        // menu all wait for onAnimationEnd.
        view.startAnimation(animation);
    }
}
