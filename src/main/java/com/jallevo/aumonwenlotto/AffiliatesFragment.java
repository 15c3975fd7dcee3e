/*
 * Shows the affiliates screen. onCreateView tells the host activity the current screen is 16,
 * inflates the layout and clears the keep-screen-on window flag. It then decorates the view
 * through GenerateScreenFactory and fills it through AffiliatesView. onStart sets the activity
 * title.
 */
package com.jallevo.aumonwenlotto;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.jallevo.educatednumbers.AffiliatesView;

public class AffiliatesFragment  extends Fragment {
    public AffiliatesFragment() {
        //Empty constructor is required for fragment subclasses
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        ((MainActivityFragment) getActivity()).setCurrentScreen(16, false);
        View rootView = inflater.inflate(R.layout.affiliates, container, false);
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Uses the screen and decorator statics on MainActivityFragment, so they must be set
        // before this view is created.
        GenerateScreenFactory.applyLayout(MainActivityFragment.lotteryScreen, MainActivityFragment.screenDecorator, rootView, 16);
        AffiliatesView.show(getActivity(), rootView, "https://lotto.example", MainActivityFragment.getAppLanguage());
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        MainActivityFragment.updateTitle(getActivity(), getResources().getString(R.string.affiliatesTitle));
    }
}
