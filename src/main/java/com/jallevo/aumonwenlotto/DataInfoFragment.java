/*
 * Runs the data screen: backup, restore, deleting the user archive, an internet update and
 * re-inserting draw data. onCreateView inflates the layout, keeps the root view, makes this
 * fragment the click listener of five buttons and builds the BackupHelper. onClick then dispatches
 * on the clicked view's id. A restore goes through the system document picker under request code
 * 9, and onActivityResult passes the chosen document to BackupHelper.restore. Both callbacks read
 * rootView and backupHelper, so they depend on onCreateView having run first.
 */
package com.jallevo.aumonwenlotto;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.jallevo.educatednumbers.BackupHelper;
import com.jallevo.educatednumbers.ConnectivityChecker;

public class DataInfoFragment extends Fragment implements View.OnClickListener {
    /**
     * Null until onCreateView builds it; backup clicks and internet updates use this instance.
     */
    BackupHelper backupHelper;
    /**
     * Kept so click handlers and onActivityResult can find the buttons after onCreateView returns.
     */
    private View rootView;
    public DataInfoFragment() {
        //Empty constructor is required for fragment subclasses
    }

    @Override
    public void onActivityResult(int requestCode,
                                 int resultCode, Intent requestedResult) {
        // Reacts only to the restore picker's request code with an OK result, so a cancelled pick
        // does nothing.
        if (requestCode == 9 && resultCode == Activity.RESULT_OK) {
            BackupHelper.restore(getActivity(), MainActivityFragment.lotteryScreen, "example.aumonwenlotto.db", rootView, GenerateScreenFactory.enabled, MainActivityFragment.getNumbersPerDraw(), MainActivityFragment.getExtrasPerDraw(), requestedResult);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnBackup) {
            backupHelper.backup(rootView.findViewById(R.id.btnBackup),
                        rootView.findViewById(R.id.btnRestore),
                        rootView.findViewById(R.id.btnDeleteUserArchive));
        }
        else if (v.getId() == R.id.btnRestore) {
            Intent getIntent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            getIntent.addCategory(Intent.CATEGORY_OPENABLE);
            getIntent.setType("*/*");
            startActivityForResult(getIntent, 9);
        }
        else if (v.getId() == R.id.btnDeleteUserArchive) {
            BackupHelper.deleteUserArchive(getActivity(), MainActivityFragment.lotteryScreen, "example.aumonwenlotto.db", rootView, GenerateScreenFactory.enabled, MainActivityFragment.getNumbersPerDraw(), MainActivityFragment.getExtrasPerDraw());
        }
        else if (v.getId() == R.id.doInternetUpdate) {
            // Connectivity is checked before the update starts; without it a long toast shows the
            // no-internet title and message on two lines.
            if (new ConnectivityChecker(getActivity()).isConnected()) { //internet connection available
                ((MainActivityFragment) getActivity()).runInternetUpdate(getActivity(), backupHelper,
                        rootView.findViewById(R.id.btnBackup),
                        rootView.findViewById(R.id.btnRestore),
                        rootView.findViewById(R.id.btnDeleteUserArchive));
            }
            else {
                Toast.makeText(getActivity(), getResources().getString(R.string.noInternetTitle) +
                        "\n" + getResources().getString(R.string.noInternetMsg), Toast.LENGTH_LONG).show();
            }
        }
        else if (v.getId() == R.id.btnReInsertDrawData) {
            ((MainActivityFragment) getActivity()).reinsertDrawData(null, null, null, null);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        ((MainActivityFragment) getActivity()).setCurrentScreen(9, true);
        View rootView = inflater.inflate(R.layout.data_info_main, container, false);
        // The local variable shadows the field, so the field must be assigned explicitly.
        this.rootView = rootView;
        GenerateScreenFactory.applyLayout(MainActivityFragment.lotteryScreen, MainActivityFragment.screenDecorator, rootView, 9);
        final Button btnBackup = rootView.findViewById(R.id.btnBackup);
        btnBackup.setOnClickListener(this);
        final Button btnRestore = rootView.findViewById(R.id.btnRestore);
        btnRestore.setOnClickListener(this);
        final Button btnDoUpdate = rootView.findViewById(R.id.doInternetUpdate);
        btnDoUpdate.setOnClickListener(this);
        final Button btnDeleteUserData = rootView.findViewById(R.id.btnDeleteUserArchive);
        btnDeleteUserData.setOnClickListener(this);
        final Button btnReInsertData = rootView.findViewById(R.id.btnReInsertDrawData);
        btnReInsertData.setOnClickListener(this);
        BackupHelper.setupUpdateButton(getActivity(), btnDoUpdate, rootView);
        // Built after the update button is set up; initButtons on the next line needs this
        // instance.
        backupHelper = new BackupHelper(getActivity(), "example.aumonwenlotto.db", MainActivityFragment.lotteryScreen, rootView, GenerateScreenFactory.enabled);
        backupHelper.initButtons(btnBackup, btnRestore, btnDeleteUserData);
        BackupHelper.showLinks(getActivity(), rootView, "https://lotto.example", MainActivityFragment.getAppLanguage());
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        MainActivityFragment.updateTitle(getActivity(), getResources().getString(R.string.screenDataInfo));
    }
}
