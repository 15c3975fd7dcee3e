/*
 * Robolectric base for app tests: before each test it makes sure one shared local draw server is
 * running, points the app's serverUrl preference at it and makes AsyncTasks run inline. Helpers
 * drive the activity and drain the main looper after each step, read the list and views, run SQL
 * on the app database, and fill and confirm the latest dialog.
 */
package com.jallevo.aumonwenlotto;

import static org.robolectric.Shadows.*;
import android.app.*;
import android.content.*;
import android.database.*;
import android.database.sqlite.*;
import android.os.*;
import android.view.*;
import android.widget.*;
import com.jallevo.educatednumbers.*;
import org.junit.*;
import org.junit.runner.*;
import org.robolectric.*;
import org.robolectric.shadows.*;
import java.nio.file.*;
import java.util.*;
import server.DrawServer;

/** AsyncTasks run in place; serverUrl points at the server stand-in, holding draws 1201 to 1235. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    static DrawServer server;
    MainActivityFragment activity;

    @Before
    public void pointAtServer() throws Exception {
        // The server is static, so one is built and reused by every test in the run.
        if (server == null) {
            StringBuilder draws = new StringBuilder();
            for (int id = 1201; id <= 1235; id++) {
                // Each draw shares numbers 1 to 5 and a sixth from id % 39 + 6: id 1201 gives 31 +
                // 6 = 37.
                draws.append(",{\"drawID\":\"").append(id).append("\",\"drawDate\":\"2026-12-14\",\"numbers\":[1,2,3,4,5,").append(id % 39 + 6).append("],\"extraNumbers\":[5,9]}");
            }
            Path file = Files.createTempFile("draws", ".json");
            // substring(1) drops the leading comma before the list is wrapped in brackets.
            Files.writeString(file, "[" + draws.substring(1) + "]");
            server = new DrawServer(file, 0);
        }
        // commit writes synchronously, so the URL is in place before start() builds the activity.
        prefs().putString("serverUrl", server.url()).commit();
        // Background work runs inline on the calling thread instead of on an executor.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    static SharedPreferences.Editor prefs() {
        return CommonUtils.getPreferences(RuntimeEnvironment.getApplication()).edit();
    }

    void start() {
        // setup() takes the activity through create, start and resume; idle then runs what those
        // steps posted to the main looper.
        activity = Robolectric.buildActivity(MainActivityFragment.class).setup().get();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    void menu(int id) {
        shadowOf(activity).clickMenuItem(id);
        idle();
    }

    void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    ListView list() {
        return activity.findViewById(R.id.drawList);
    }

    String row(int position) {
        Map<?, ?> row = (Map<?, ?>) list().getItemAtPosition(position);
        // Joins id, date, numbers, extras and status with spaces for compact assertions.
        return row.get("drawId") + " " + row.get("drawDate") + " " + row.get("numbers") + " " + row.get("extraNumbers") + " " + row.get("status");
    }

    String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static long sql(String statement) {
        // Opens the app's own draw database with the settings of
        // MainActivityFragment.lotteryScreen.
        SQLiteDatabase db = CommonUtils.openDatabase(RuntimeEnvironment.getApplication(), MainActivityFragment.lotteryScreen, MainActivityFragment.DB_NAME);
        SQLiteStatement compiled = db.compileStatement(statement);
        // A SELECT yields its single long value; any other statement yields the number of rows it
        // changed.
        long result = statement.startsWith("SELECT") ? compiled.simpleQueryForLong() : compiled.executeUpdateDelete();
        db.close();
        return result;
    }

    static long stored(String where) {
        // stored("1") counts every row, since WHERE 1 is always true.
        return sql("SELECT count(*) FROM drawsnumbers WHERE " + where);
    }

    static AlertDialog dialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    static String message() {
        return shadowOf(dialog()).getMessage().toString();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static void answer(String... texts) {
        View view = shadowOf(dialog()).getView();
        for (int i = 0; i < texts.length; i++) {
            // A null entry leaves that field as it is; a dialog whose view is one EditText takes
            // the text directly, otherwise texts[i] goes to the i-th child.
            if (texts[i] != null) {
                ((EditText) (view instanceof EditText ? view : ((ViewGroup) view).getChildAt(i))).setText(texts[i]);
            }
        }
        // Confirms with the positive button, then drains the looper so its handler's work
        // finishes.
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }
}
