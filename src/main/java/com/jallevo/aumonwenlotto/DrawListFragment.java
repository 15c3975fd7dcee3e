/*
 * Shows the list of draws and their statistics. It implements DrawListHost so the DrawList helpers
 * can call back into it to save a draw, keep a StatsLoader and reload the statistics. onCreateView
 * reads the data-source preference into isLocal and sets up the view. When the usrChooseStats
 * preference (default true) is on, it enables the options menu and starts loading statistics;
 * otherwise it shows a dialog. The menu items route to a remote check, search, export and adding a
 * new draw, each passing the shared screen settings from MainActivityFragment.
 */
package com.jallevo.aumonwenlotto;

import android.app.Fragment;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.jallevo.educatednumbers.CommonUtils;
import com.jallevo.educatednumbers.DataExporter;
import com.jallevo.educatednumbers.DataSourcePrefs;
import com.jallevo.educatednumbers.DrawList;
import com.jallevo.educatednumbers.DrawListHost;
import com.jallevo.educatednumbers.MessageDialog;

import java.util.Map;

public class DrawListFragment extends Fragment implements DrawListHost {
    private View rootView;
    /**
     * Starts true and is overwritten from DataSourcePrefs in every onCreateView; the stats task,
     * remote check and add-draw calls all receive it.
     */
    boolean isLocal = true;
    /**
     * Held here only so DrawList can store and fetch its loader through the host get and set
     * methods.
     */
    private DrawList.StatsLoader statsLoader;
    public DrawListFragment() {
        //Empty constructor is required for fragment subclasses
    }

    @Override
    public void saveDraw(Map<Integer, String> contentValuesNumbers, String drawDate, String drawID, String drawDesc, String drawExLn, boolean previouslySaved) {
        new DrawSaver(getActivity(), "example.aumonwenlotto.db", MainActivityFragment.lotteryScreen, MainActivityFragment.colorScheme, null, rootView)
                .save(contentValuesNumbers, drawDate, drawID, drawDesc.replace(getActivity().getResources().getString(R.string.userDrawExists) ,""), drawExLn, previouslySaved);
    }

    @Override
    public DrawList.StatsLoader getStatsLoader() {
        return statsLoader;
    }

    @Override
    public void setStatsLoader(DrawList.StatsLoader statsLoader) {
        this.statsLoader = statsLoader;
    }
    @Override
    public void loadStats() {
        // Runs on the thread-pool executor, so this stats task is not queued behind other
        // AsyncTasks on the default serial executor.
        new DrawList.StatsTask(getActivity(), MainActivityFragment.lotteryScreen, "example.aumonwenlotto.db", "https://lotto.example", rootView, this, MainActivityFragment.getNumbersPerDraw(), MainActivityFragment.getExtrasPerDraw(), MainActivityFragment.isOnline(), MainActivityFragment.colorScheme, MainActivityFragment.statsOptions, MainActivityFragment.drawOptions, isLocal, GenerateScreenFactory.enabled)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new int[][]{{0, 30}, null, null});
    }
    /**
     * The framework calls this only after setHasOptionsMenu(true), which onCreateView sets only
     * when stats are chosen.
     */
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        DrawList.createOptionsMenu(getActivity(),menu, MainActivityFragment.lotteryScreen, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        ((MainActivityFragment) getActivity()).setCurrentScreen(3, false);
        rootView = inflater.inflate(R.layout.draw_list_main_stats, container, false);
        // Read before setupView and loadStats, which both take it.
        isLocal = DataSourcePrefs.isLocal(getActivity());
        GenerateScreenFactory.applyLayout(MainActivityFragment.lotteryScreen, MainActivityFragment.screenDecorator, rootView, 3);
        DrawList.setupView(getActivity(), MainActivityFragment.lotteryScreen, rootView, MainActivityFragment.drawOptions, MainActivityFragment.listOptions, isLocal);
        // A missing preference counts as true, so stats load by default.
        if (CommonUtils.getPreferences(getActivity()).getBoolean("usrChooseStats", true)) {
            setHasOptionsMenu(true);//the menu is only added when stats are used
            this.loadStats();
        } else {
            MessageDialog.show(getActivity(), getString(R.string.noDataChosenMsg));
        }
        return rootView;
    }
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.actionBar_checkRemoteForNewDraw:
                // "update internet stats"
                if (MainActivityFragment.isOnline()) {
                    ((MainActivityFragment) getActivity()).checkRemoteForNewDraw(getActivity(), DrawList.getSelection(rootView), rootView, isLocal);
                }
                return true;
            case R.id.actionBar_search:
                DrawList.search(getActivity(), MainActivityFragment.lotteryScreen, "example.aumonwenlotto.db", rootView, this);
                return true;
            case R.id.actionBar_exportData:
                DataExporter.export(getActivity(), MainActivityFragment.lotteryScreen, "example.aumonwenlotto.db");
                return true;
            case R.id.actionBar_addNewDraw:
                DrawList.addNewDraw(getActivity(), MainActivityFragment.lotteryScreen, "example.aumonwenlotto.db", MainActivityFragment.getNumbersPerDraw(), MainActivityFragment.getExtrasPerDraw(), "", "", rootView, this, isLocal);
                return true;
            default:
                // Ids not handled above go to the default Fragment handling.
                return super.onOptionsItemSelected(menuItem);
        }
    }
    @Override
    public void onStart() {
        super.onStart();
        MainActivityFragment.updateTitle(getActivity(), getResources().getString(R.string.screenDrawslist));
    }
}
