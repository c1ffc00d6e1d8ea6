/*
 * Inflates home_fragment and, on a fresh start, places the upcoming and past match fragments into
 * its two containers through the child fragment manager, in a single transaction.
 */
package com.taldalio.CricketLiveLine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.GarriTro.IPLLive.R;

/**
 * The home screen's body: the upcoming matches above the past ones.
 */
public class HomeFragment extends BaseFragment {

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.home_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // After re-creation the child fragment manager restores both fragments itself; replacing
        // them again would throw away the restored ones.
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.upcoming_container, UpcomingMatchesFragment.newInstance())
                    .replace(R.id.past_container, PastMatchesFragment.newInstance())
                    .commit();
        }
    }
}
