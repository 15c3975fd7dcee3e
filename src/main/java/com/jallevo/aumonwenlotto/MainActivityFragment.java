/*
 * Hosts the app's fragments in one container and keeps the draw screen configuration in static
 * fields that fragments and other classes read. On creation it builds the screen, fills the draw
 * table from a bundled JSON resource when the table is empty, and shows the draw list. Menu items
 * swap the fragment in the container. storeNewDraws asks the server for draws newer than the
 * highest stored id on a background thread, stores them, then runs a callback on the main thread;
 * the draw list and the update screen use it to refresh their stats or buttons.
 */
package com.jallevo.aumonwenlotto;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.jallevo.educatednumbers.BackupHelper;
import com.jallevo.educatednumbers.CommonUtils;
import com.jallevo.educatednumbers.ConnectivityChecker;
import com.jallevo.educatednumbers.DrawListHost;
import com.jallevo.educatednumbers.LotteryScreen;
import com.jallevo.educatednumbers.ScreenDecorator;
import com.jallevo.educatednumbers.ScreenListener;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.function.IntConsumer;

/** The app's activity: its screens, and the database filled from the bundled draws. */
public class MainActivityFragment extends Activity implements ScreenListener {
    /**
     * Name of the draw database that every method here opens.
     */
    static final String DB_NAME = "example.aumonwenlotto.db";
    /**
     * Set by setupScreen and null until it runs, so static readers such as getNumbersPerDraw need
     * onCreate to have run first.
     */
    static LotteryScreen lotteryScreen;
    static ScreenDecorator screenDecorator;
    static int[] colorScheme;
    /** How many most drawn numbers the stats line shows. */
    static int statsOptions = 6;
    /** Whether a draw row shows its extra numbers. */
    static boolean drawOptions = true;
    /** The list's choice mode, so that it keeps a selection. */
    static int listOptions = ListView.CHOICE_MODE_SINGLE;
    /**
     * Holds the application context rather than the activity, so background tasks and isOnline can
     * still use it after the activity is gone.
     */
    private static Context appContext;
    int currentScreen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shared export files leave as file URIs.
        StrictMode.setVmPolicy(StrictMode.VmPolicy.LAX);
        // Must run before setContentView, because the container layout resource comes from the
        // screen that setupScreen builds.
        setupScreen(this, this);
        requestPermissions(new String[]{"android.permission.POST_NOTIFICATIONS"}, 0);
        setContentView(lotteryScreen.config.containerLayout.resource);
        SQLiteDatabase db = CommonUtils.openDatabase(this, lotteryScreen, DB_NAME);
        // Fills only an empty table, so restored or downloaded draws are not overwritten on each
        // start.
        if (DatabaseUtils.queryNumEntries(db, "drawsnumbers") == 0) {
            insertBundledDraws(db);
        }
        db.close();
        // On recreation the fragment manager restores the previous fragment itself, and showing a
        // new one here would replace it.
        if (savedInstanceState == null) {
            show(new DrawListFragment());
        }
    }

    /** Builds the screen and sets the statics that the fragments and the push service read. */
    static void setupScreen(Context context, ScreenListener listener) {
        appContext = context.getApplicationContext();
        lotteryScreen = new GenerateScreenFactory().createScreen(0, context, listener);
        // Copies the numbers-per-draw count into the draw settings so code that only holds the
        // Setting sees the same value.
        lotteryScreen.config.setting.draws.numbersPerDraw = lotteryScreen.config.numbersPerDraw;
        screenDecorator = lotteryScreen.decorator;
        GenerateScreenFactory.enabled = lotteryScreen.layout.enabled;
        colorScheme = GenerateScreenFactory.getColors(context);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menuDrawList:
                show(new DrawListFragment());
                return true;
            case R.id.menuDataInfo:
                show(new DataInfoFragment());
                return true;
            case R.id.menuAffiliates:
                show(new AffiliatesFragment());
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * replace drops whatever fragment sits in the container, so only one screen shows at a time.
     */
    private void show(Fragment fragment) {
        getFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    void setCurrentScreen(int screenId, boolean keepScreenOn) {
        currentScreen = screenId;
        // The keep-screen-on flag is only ever added here, never cleared, so once set it stays for
        // the window's life.
        if (keepScreenOn) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    static void updateTitle(Activity activity, String title) {
        activity.setTitle(title);
    }

    static String getAppLanguage() {
        return Locale.getDefault().getLanguage();
    }

    static int getNumbersPerDraw() {
        return lotteryScreen.config.numbersPerDraw;
    }

    static int getExtrasPerDraw() {
        return lotteryScreen.config.supplementaryCount;
    }

    static boolean isOnline() {
        return new ConnectivityChecker(appContext).isConnected();
    }

    /**
     * Returns how many JSON objects were stored. A read or parse failure becomes an
     * IllegalStateException, so a broken bundled resource stops the caller.
     */
    private int insertBundledDraws(SQLiteDatabase db) {
        try (InputStream in = getResources().openRawResource(R.raw.draws)) {
            return new DrawStore(db).insertDraws(new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Stores the draws newer than the newest stored, then tells done how many, -1 if unreachable. */
    private void storeNewDraws(IntConsumer done) {
        new AsyncTask<Void, Void, Integer>() {
            protected Integer doInBackground(Void... unused) {
                SQLiteDatabase db = CommonUtils.openDatabase(appContext, lotteryScreen, DB_NAME);
                try {
                    // ifnull makes an empty table send after=0.
                    long newest = DatabaseUtils.longForQuery(db, "SELECT ifnull(max(draw_id), 0) FROM drawsnumbers", null);
                    // Runs on a pool thread. A failed request, or a body that is not a JSON array,
                    // is logged and reported as -1.
                    return new DrawStore(db).insertDraws(new JSONArray(CommonUtils.request(appContext, "https://lotto.example", "/draws?after=" + newest, null)));
                } catch (IOException | JSONException e) {
                    CommonUtils.log("storeNewDraws", e.toString());
                    return -1;
                } finally {
                    db.close();
                }
            }

            // Runs on the main thread, so the toast and the callback may touch views. done also
            // receives -1, so callers refresh after a failure too.
            protected void onPostExecute(Integer count) {
                Toast.makeText(appContext, count < 0 ? getString(R.string.serverUnreachable) : getString(R.string.newDrawsStored, count), Toast.LENGTH_LONG).show();
                done.accept(count);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    void checkRemoteForNewDraw(Activity activity, int selection, View rootView, boolean isLocal) {
        storeNewDraws(count -> {
            // Reloads stats only if the fragment in the container at completion implements
            // DrawListHost; if the user has moved to another screen, nothing is refreshed.
            if (getFragmentManager().findFragmentById(R.id.container) instanceof DrawListHost host) {
                host.loadStats();
            }
        });
    }

    void runInternetUpdate(Activity activity, BackupHelper backupHelper, Button btnBackup, Button btnRestore, Button btnDeleteUserArchive) {
        // The buttons stay disabled until the update finishes. initButtons then re-enables backup
        // and restore, and enables delete only if user draws exist.
        btnBackup.setEnabled(false);
        btnRestore.setEnabled(false);
        btnDeleteUserArchive.setEnabled(false);
        storeNewDraws(count -> backupHelper.initButtons(btnBackup, btnRestore, btnDeleteUserArchive));
    }

    void reinsertDrawData(BackupHelper backupHelper, Button btnBackup, Button btnRestore, Button btnDeleteUserArchive) {
        SQLiteDatabase db = CommonUtils.openDatabase(this, lotteryScreen, DB_NAME);
        // INSERT OR REPLACE makes bundled ids overwrite stored rows with the same id, including
        // their description and status, while rows with other ids stay. The toast shows how many
        // were inserted.
        Toast.makeText(this, getString(R.string.drawsReinserted, insertBundledDraws(db)), Toast.LENGTH_LONG).show();
        db.close();
    }
}
