package com.taldalio.CricketLiveLine;

import android.support.v4.app.Fragment;

/**
 * The base of the fragments that HomeActivity shows.
 */
public class BaseFragment extends Fragment {
}
