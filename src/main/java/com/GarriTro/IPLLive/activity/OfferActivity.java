package com.GarriTro.IPLLive.activity;

import com.taldalio.CricketLiveLine.BaseActivity;

/**
 * The drawer's "Offers" screen: its title, from the manifest, in the action bar.
 */
public class OfferActivity extends BaseActivity {
}
