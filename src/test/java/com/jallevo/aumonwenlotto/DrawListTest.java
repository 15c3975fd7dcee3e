/*
 * Exercises the draw list screen under Robolectric. Each test starts the activity, drives its
 * action-bar menu and dialogs through helpers of AppTestBase, and checks list rows, dialog
 * messages, toasts, stored rows and exported files. Rows read as id, date, numbers, extras and a
 * status word, highest id first, and six draws are listed at start.
 */
package com.jallevo.aumonwenlotto;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.*;
import android.app.*;
import android.widget.*;
import org.junit.*;
import java.nio.file.*;
import java.time.*;
import java.util.*;

public class DrawListTest extends AppTestBase {
    /**
     * Opens the search action and passes the typed numbers to its dialog; the tests give them both
     * with and without a space after the comma.
     */
    void search(String numbers) {
        menu(R.id.actionBar_search);
        answer(numbers);
    }

    @Test
    public void startShowsBundledDraws() {
        start();
        // Prints the title and every row before the asserts, so a failing run still shows what was
        // listed.
        System.out.println(activity.getTitle());
        for (int i = 0; i < list().getCount(); i++) {
            System.out.println(row(i));
        }
        assertEquals("Draws", activity.getTitle());
        assertEquals(6, list().getCount());
        assertEquals("1200 2026-12-10 7,13,18,26,39,43 1,34 drawn", row(0));
    }

    @Test
    public void listShowsStatsOrServerDrawsOrNothingWhenStatsAreOff() {
        start();
        assertEquals("Most drawn: 17 (3) 3 (2) 1 (1) 2 (1) 4 (1) 5 (1)", text(R.id.txtStats));
        // With dataSourceLocal off, the restarted screen lists 30 draws headed by 1235 and labels
        // its source as server draws.
        prefs().putBoolean("dataSourceLocal", false).commit();
        start();
        assertEquals(30, list().getCount());
        assertEquals("1235 2026-12-14 1,2,3,4,5,32 5,9 drawn", row(0));
        assertEquals("Server draws", text(R.id.txtSource));
        prefs().putBoolean("usrChooseStats", false).commit();
        start();
        // With usrChooseStats off nothing is loaded: the list gets no adapter, and clickMenuItem
        // gives false for the search item.
        assertEquals("Statistics are off: no draws loaded.", message());
        assertNull(list().getAdapter());
        assertFalse(shadowOf(activity).clickMenuItem(R.id.actionBar_search));
    }

    @Test
    public void checkRemoteStoresNewerDrawsAndKeepsSelection() {
        start();
        // Row 2 is checked before the refresh so the test can see the selection keep its position
        // after the newer draws arrive on top.
        list().setItemChecked(2, true);
        menu(R.id.actionBar_checkRemoteForNewDraw);
        assertEquals("35 new draws stored", toast());
        assertTrue(row(0).startsWith("1235"));
        assertEquals(2, list().getCheckedItemPosition());
    }

    @Test
    public void searchListsMatchesAndPickedOneIsDeletedAfterConfirmation() {
        start();
        search("1,2");
        assertEquals("No draw holds these numbers.", message());
        search("3, 17");
        // Only 1199 and 1196 hold both 3 and 17, so the dialog lists those two, each as id, date
        // and numbers.
        assertEquals(List.of("1199, 2026-12-07: 2,3,17,24,35,40", "1196, 2026-11-26: 3,8,17,22,36,44"), List.of(shadowOf(dialog()).getItems()));
        shadowOf(dialog()).clickOnItem(0);
        assertEquals("Delete draw 1199: 2,3,17,24,35,40?", message());
        // Declining must leave the database untouched, so the stored count is checked rather than
        // the list.
        dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertEquals(1, stored("draw_id = 1199"));
        search("3,17");
        shadowOf(dialog()).clickOnItem(0);
        answer();
        assertEquals("Draw 1199 deleted", toast());
        assertEquals(5, list().getCount());
        // 7,13 matches draw 1200 in row 0, so this second deletion leaves 4 of the 6 rows.
        search("7,13");
        shadowOf(dialog()).clickOnItem(0);
        answer();
        assertEquals(4, list().getCount());
    }

    @Test
    public void exportWritesEveryStoredDraw() throws Exception {
        start();
        menu(R.id.actionBar_exportData);
        // The toast ends with the export file's path after a 12-character prefix, which
        // substring(12) cuts off.
        List<String> lines = Files.readAllLines(Path.of(toast().substring(12)));
        assertEquals(6, lines.size());
        // Every field is quoted, and a bundled draw exports an empty fifth field even though its
        // row shows drawn.
        assertEquals("\"1200\",\"2026-12-10\",\"7,13,18,26,39,43\",\"1,34\",\"\"", lines.get(0));
    }

    @Test
    public void addedDrawIsSavedAsUserDrawOrRefused() {
        start();
        // Three refused inputs: only five numbers, a 46 outside 1..45, and empty extras.
        for (String[] wrong : new String[][]{{"1,2,3,4,5", "7,8"}, {"1,2,3,4,5,46", "7,8"}, {"1,2,3,4,5,6", ""}}) {
            menu(R.id.actionBar_addNewDraw);
            answer(null, null, wrong[0], wrong[1]);
            assertEquals("A draw needs an id, a date, 6 numbers and 2 extras, each in 1..45.", message());
        }
        // stored("1") counts rows under an always-true condition, so 6 proves none of the refused
        // draws was written.
        assertEquals(6, stored("1"));
        menu(R.id.actionBar_addNewDraw);
        // With no id given, the draw gets 1201, one above the top id 1200, and the space inside
        // the numbers is accepted.
        answer(null, "2026-12-13", "1, 2,3,4,5,6", "7,8", "mine");
        assertEquals("Draw 1201 saved", toast());
        assertEquals("1201 2026-12-13 1,2,3,4,5,6 7,8 user", row(0));
        menu(R.id.actionBar_addNewDraw);
        // An existing id replaces that draw instead of adding one, so the count is 7 (six plus
        // 1201); with no date given it takes today's and sorts below 1201, in row 1.
        answer("1200", null, "9,10,11,12,13,14", "1,2");
        assertEquals("Draw 1200 replaced", toast());
        assertEquals(7, list().getCount());
        assertTrue(row(1).startsWith("1200 " + LocalDate.now() + " 9,10,11,12,13,14 1,2"));
    }
}
