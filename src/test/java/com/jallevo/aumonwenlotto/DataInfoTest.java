/*
 * Robolectric tests of the data info screen, opened through its menu item: backup and restore,
 * refusal of a plain file and of another game's database, deleting user draws, reinserting bundled
 * draws, updating from the local draw server with its offline message, and the links on the data
 * and affiliate screens.
 */
package com.jallevo.aumonwenlotto;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.*;
import android.app.*;
import android.content.*;
import android.net.*;
import android.text.*;
import android.text.method.*;
import android.text.style.*;
import android.widget.*;
import org.junit.*;
import java.io.*;
import java.nio.file.*;

public class DataInfoTest extends AppTestBase {
    void open() {
        start();
        menu(R.id.menuDataInfo);
    }

    void pick(File file) {
        // Delivers the file to the fragment in the container as if the document picker had
        // returned it.
        activity.getFragmentManager().findFragmentById(R.id.container).onActivityResult(9, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    File backup() {
        click(R.id.btnBackup);
        // The toast carries the backup path after its first 13 characters.
        return new File(toast().substring(13));
    }

    static void addUserDraw() {
        // Columns follow table order: id, date, numbers, extras, description, status; OR REPLACE
        // lets the call repeat for draw 1201.
        sql("INSERT OR REPLACE INTO drawsnumbers VALUES (1201, '2026-12-14', '1,2,3,4,5,6', '7,8', NULL, 'user')");
    }

    @Test
    public void backupIsRestoredButNoOtherFile() throws Exception {
        open();
        click(R.id.btnRestore);
        // Restore first launches the document picker.
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
        File backup = backup();
        addUserDraw();
        pick(backup);
        assertEquals("Draws restored", toast());
        // Six rows, not seven: the user draw added after the backup is gone once that backup is
        // restored.
        assertEquals(6, stored("1"));
        File text = File.createTempFile("draws", ".txt");
        Files.writeString(text.toPath(), "not a database");
        pick(text);
        assertEquals("Not a draw database of this game", toast());
        // A draw of five numbers with no status makes this backup count as another game's; the
        // live copy is deleted again before it is picked.
        sql("INSERT INTO drawsnumbers VALUES (1, '2026-12-14', '1,2,3,4,5', '7', NULL, NULL)");
        File otherGame = backup();
        sql("DELETE FROM drawsnumbers WHERE draw_id = 1");
        pick(otherGame);
        assertEquals("Not a draw database of this game", toast());
        // The refused restores left the six rows untouched.
        assertEquals(6, stored("1"));
    }

    @Test
    public void userArchiveIsDeletedAndBundledDrawsReinserted() {
        open();
        addUserDraw();
        backup();
        assertTrue(activity.findViewById(R.id.btnDeleteUserArchive).isEnabled());
        click(R.id.btnDeleteUserArchive);
        // Deleting the one user draw disables the button, since none is left.
        assertEquals("1 user draws deleted", toast());
        assertEquals(6, stored("1"));
        assertFalse(activity.findViewById(R.id.btnDeleteUserArchive).isEnabled());
        // Drops the newest bundled draws so reinsertion has rows to restore; the count returns to
        // six.
        sql("DELETE FROM drawsnumbers WHERE draw_id > 1197");
        click(R.id.btnReInsertDrawData);
        assertEquals("6 draws reinserted", toast());
        assertEquals(6, stored("1"));
    }

    @Test
    public void updateStoresNewerServerDrawsOrSaysOffline() {
        open();
        // The label names the last stored draw, 1200; the server holds 1201 to 1235, so 35 are new
        // and 6 + 35 = 41 are stored.
        assertEquals("Update from server (last: 1200, 2026-12-10)", text(R.id.doInternetUpdate));
        click(R.id.doInternetUpdate);
        assertEquals("35 new draws stored", toast());
        assertEquals(41, stored("1"));
        // With no active network the update only toasts the offline message.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        click(R.id.doInternetUpdate);
        assertEquals("No internet connection\nConnect and try again.", toast());
    }

    @Test
    public void dataAndAffiliateScreensShowLinks() {
        open();
        for (int screen : new int[]{R.id.menuDataInfo, R.id.menuAffiliates}) {
            menu(screen);
            assertEquals(screen == R.id.menuDataInfo ? "Data" : "Affiliates", activity.getTitle());
            TextView links = activity.findViewById(R.id.links);
            // Both screens link to the same affiliate results page for the app language, and the
            // link movement method makes the link clickable.
            assertEquals("https://lotto.example/" + MainActivityFragment.getAppLanguage() + "/affiliates/results", ((Spanned) links.getText()).getSpans(0, 1, URLSpan.class)[0].getURL());
            assertTrue(links.getMovementMethod() instanceof LinkMovementMethod);
        }
    }
}
