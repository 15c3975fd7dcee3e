/*
 * Tests the popup menu of a list row and the menu of the export button. tap clicks a row, waits
 * out its fade and picks a popup item. The tests then check the clipboard, the chooser intent,
 * dialog text, the new user draws and the export file with its share intent. Rows added from the
 * popup go to the top with today's date and status user.
 */
package com.jallevo.aumonwenlotto;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.*;
import android.content.*;
import android.net.*;
import android.os.*;
import android.view.*;
import android.widget.*;
import org.junit.*;
import org.robolectric.shadows.*;
import java.nio.file.*;
import java.time.*;
import java.util.*;

public class ListenerTest extends AppTestBase {
    /** Picks the item (0: none) of the row popup, once the row has faded. */
    Menu tap(int position, int item) {
        // Lays out the list's rows before the row at position is clicked.
        shadowOf(list()).populateItems();
        shadowOf(list()).performItemClick(position);
        // Advances the main looper's clock by 200 ms so the fade finishes and the popup exists
        // before pick reads it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return pick(item);
    }

    static Menu pick(int item) {
        Menu menu = ShadowPopupMenu.getLatestPopupMenu().getMenu();
        // An id that is not in the menu, such as 0, runs nothing, so a caller can just inspect the
        // returned menu.
        menu.performIdentifierAction(item, 0);
        idle();
        return menu;
    }

    Intent chosen() {
        // A share goes through a chooser, so the shared intent is carried as the chooser's
        // EXTRA_INTENT.
        return shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void rowPopupCopiesSharesShowsAddsAndAssigns() {
        start();
        tap(0, R.id.rowCopy);
        assertEquals("7,13,18,26,39,43", activity.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText());
        tap(0, R.id.rowShare);
        assertEquals("7,13,18,26,39,43", chosen().getStringExtra(Intent.EXTRA_TEXT));
        tap(0, R.id.rowShow);
        assertEquals("7,13,18,26,39,43", message());
        // Row 1 is draw 1199; adding it makes user draw 1201 dated today with no extras, hence the
        // double space in the row.
        tap(1, R.id.rowAdd);
        assertEquals("1201 " + LocalDate.now() + " 2,3,17,24,35,40  user", row(0));
        // Row 0 is now that user draw, and its popup hides the add item.
        assertFalse(tap(0, 0).findItem(R.id.rowAdd).isVisible());
        // Row 1 is now 1200; adding it with extras asks for them and stores 1202.
        tap(1, R.id.rowAddExtras);
        answer("4,5");
        assertEquals("1202 " + LocalDate.now() + " 7,13,18,26,39,43 4,5 user", row(0));
        // Assigning asks for an id; row 4's numbers are stored under 1300, which as the largest id
        // comes first.
        tap(4, R.id.rowAssign);
        answer("1300");
        assertEquals("1300 " + LocalDate.now() + " 5,14,20,29,38,42  user", row(0));
    }

    @Test
    public void exportMenuWritesListedRowsAsSettingsSayAndSharesThem() throws Exception {
        start();
        click(R.id.btnExport);
        // While only bundled draws exist, share is disabled and the form's first checkbox cannot
        // be used.
        assertFalse(pick(R.id.exportCsv).findItem(R.id.exportShare).isEnabled());
        LinearLayout form = (LinearLayout) shadowOf(dialog()).getView();
        assertFalse(form.getChildAt(0).isEnabled());
        answer();
        Path file = Path.of(toast().substring(12));
        assertEquals(6, Files.readAllLines(file).size());
        assertEquals("\"1200\",\"2026-12-10\",\"7,13,18,26,39,43\",\"1,34\"", Files.readAllLines(file).get(0));

        tap(1, R.id.rowAdd);
        click(R.id.btnExport);
        assertTrue(pick(R.id.exportCsv).findItem(R.id.exportShare).isEnabled());
        form = (LinearLayout) shadowOf(dialog()).getView();
        ((CheckBox) form.getChildAt(0)).setChecked(true);
        ((CheckBox) form.getChildAt(1)).setChecked(false);
        // With a user draw present, ticking the first box and clearing the second writes only
        // 1201, as three fields, over the same file's six lines.
        answer();
        assertEquals(List.of("\"1201\",\"" + LocalDate.now() + "\",\"2,3,17,24,35,40\""), Files.readAllLines(file));
        click(R.id.btnExport);
        pick(R.id.exportShare);
        // The shared stream's URI path must be the exported file.
        assertEquals(file.toString(), ((Uri) chosen().getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
    }
}
