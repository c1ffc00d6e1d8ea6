/*
 * Runs the main screen: a navigation drawer that swaps fragments into one container, a banner and
 * an interstitial ad, and a blinking live icon that opens LiveMatchTv. During setup the live
 * stream data comes from one of two places: the first cached MatchDetail (when offline, or when
 * its saved date is today), or the /getliveurl request, which saves its encrypted response and
 * then feeds parseLiveUrls. parseLiveUrls sets streamUrl, the static backupUrl and liveStatus,
 * stores the server's share count in PrefHelper, and shows or hides the live icon. currentFragment
 * records which fragment is shown, so back handling can choose between leaving and returning to
 * home.
 */
package com.GarriTro.IPLLive.activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.GarriTro.IPLLive.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.taldalio.CricketLiveLine.Constants;
import com.taldalio.CricketLiveLine.CryptoUtil;
import com.taldalio.CricketLiveLine.DataStore;
import com.taldalio.CricketLiveLine.BaseActivity;
import com.taldalio.CricketLiveLine.BaseFragment;
import com.taldalio.CricketLiveLine.Guide;
import com.taldalio.CricketLiveLine.HomeFragment;
import com.taldalio.CricketLiveLine.MatchDetail;
import com.taldalio.CricketLiveLine.ApiRequest;
import com.taldalio.CricketLiveLine.RequestPriority;
import com.taldalio.CricketLiveLine.ApiError;
import com.taldalio.CricketLiveLine.ResponseListener;
import com.taldalio.CricketLiveLine.SeasonFragment;
import com.taldalio.CricketLiveLine.PrefHelper;
import com.taldalio.CricketLiveLine.UrlBuilder;

import java.security.GeneralSecurityException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener {

    TextView titleView;
    BaseFragment currentFragment = null;
    private PrefHelper prefHelper;
    private NavigationView navigationView;
    private ImageView liveIcon;
    private Animation blinkAnimation;
    private SharedPreferences gcmPreferences;
    private InterstitialAd interstitialAd;
    /**
     * Static, so other classes can read it; parseLiveUrls rewrites it from each "value2" entry
     * with backslashes turned into forward slashes.
     */
    static public String backupUrl;
    private DataStore dataStore;
    private String streamUrl;
    /**
     * "0" hides the live icon; any other string from the server shows it blinking and schedules
     * the tip.
     */
    public static String liveStatus = "0";
    ImageView menuButton;
    DrawerLayout drawerLayout;
    /**
     * Day-precision pattern used both to write the date saved with a cached response and to
     * compare it, so time of day never affects expiry; month names follow the default locale.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home1);
        setupViews();
        loadBannerAd();
        loadInterstitialAd();
        showFragment(new HomeFragment());
    }

    private void setupViews() {

        dataStore = new DataStore(this);
        prefHelper = new PrefHelper(this);
        // Seeding KEY_VIEW_COUNT with "0" matters because LiveMatchTv parses that value as an
        // integer each time it opens.
        if (!prefHelper.get(prefHelper.KEY_FIRST_RUN, false)) {
            //This means first time app run happened
            prefHelper.put(prefHelper.KEY_FIRST_RUN, true);
            prefHelper.put(prefHelper.KEY_VIEW_COUNT, "0");
        }

        titleView = findViewById(R.id.tv_title);
        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Checks the first menu item to match the HomeFragment that onCreate shows.
        navigationView.getMenu().getItem(0).setChecked(true);
        titleView.setText("Home");
        liveIcon = findViewById(R.id.img_Live);
        drawerLayout = findViewById(R.id.drawer_layout);
        menuButton = findViewById(R.id.img_navigation);

        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.openDrawer(navigationView);

            }
        });

        liveIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The token is read again on each tap, so a token stored after startup is used
                // here.
                String token = getSharedPreferences("GCM",
                        MODE_PRIVATE).getString(Constants.PREF_TOKEN,
                        "");
                // If this starts a network fetch, its response arrives later, so the extra below
                // carries streamUrl as set by the last completed parse, which is null if none has
                // finished yet.
                loadLiveUrl(token);

                Intent i = new Intent(HomeActivity.this, LiveMatchTv.class);
                i.putExtra("value", streamUrl);
                startActivity(i);
            }
        });


        //calling shared pref to get GCM token
        String token = getSharedPreferences("GCM",
                MODE_PRIVATE).getString(Constants.PREF_TOKEN,
                "");

        // loadLiveUrl may fill the fields from the cache at once; fetchLiveUrl then runs no matter
        // how that went, so a fresh response overwrites cached values when it arrives.
        loadLiveUrl(token);
        fetchLiveUrl(token);
    }


    /**
     * Highlights liveIcon with a one-off guide bubble after delay milliseconds; parseLiveUrls
     * calls this for every live entry.
     */
    private void showLiveTip(int delay) {
        new Guide.Builder(this)
                .setTarget(liveIcon)
                .setDismissLabel("GOT IT")
                .setTitle("Watch Live TV")
                .setDescription("You can watch live match faster than live tv. Click to watch now.")
                .setDescriptionColor(getResources().getColor(R.color.black))
                .setOuterCircleColor(getResources().getColor(R.color.primary_color_100))
                .setDelay(delay)
                .setSequenceId("sequence example")
                .show();
    }

    /**
     * Offline, the first cached entry is parsed without any date check, and a toast appears only
     * when nothing is cached. Online, the first entry's title holds the date it was saved: a
     * missing entry or an earlier day triggers a fetch, while a same-day entry is parsed straight
     * from its description.
     */
    private void loadLiveUrl(String token) {
        if (!isNetworkAvailable(this)) {
            List<MatchDetail> matchDetailList = dataStore.getMatches(this);
            if (matchDetailList != null && matchDetailList.size() > 0) {
                parseCachedResponse(matchDetailList.get(0).getDescription());
            } else {
                Toast.makeText(this, "Please Connect Internet", Toast.LENGTH_SHORT).show();
            }
        } else {
            currentDateString();
            gcmPreferences = getSharedPreferences("GCM",
                    MODE_PRIVATE);
            List<MatchDetail> matchDetailList = dataStore.getMatches(this);
            MatchDetail matchDetail = null;
            if (matchDetailList != null && matchDetailList.size() > 0) {
                matchDetail = matchDetailList.get(0);
            }
            if (matchDetail == null) {
                fetchLiveUrl(token);
            } else {
                if (isCachedDateExpired(matchDetail.getTitle())) {
                    fetchLiveUrl(token);
                } else {
                    parseCachedResponse(matchDetail.getDescription());
                }
            }
        }
    }

    /**
     * Malformed JSON is printed and otherwise ignored, so streamUrl, backupUrl and the icon keep
     * their previous state.
     */
    private void parseCachedResponse(String json) {
        try {
            parseLiveUrls(new JSONObject(json));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Both dates go through the same dd-MMM-yyyy format, so only whole days compare: a title from
     * yesterday returns true, one from today compares equal and returns false, and a later day
     * also returns false.
     */
    private boolean isCachedDateExpired(String strDate) {
        Date cachedDate = null, currentDate = null;

        try {
            // An unparseable title leaves cachedDate null; the compareTo below then throws, the
            // catch absorbs it, and the method returns false, so such an entry counts as fresh.
            cachedDate = dateFormat.parse(strDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        try {
            currentDate = dateFormat.parse(
                    currentDateString());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        try {
            if (cachedDate.compareTo(currentDate) < 0) {
                System.out.println("strCurrentDate is Greater than strDate");
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private String currentDateString() {
        Calendar calendar = Calendar.getInstance();
        System.out.println("Current time => " + calendar.getTime());
        return dateFormat.format(calendar.getTime());
    }

    /**
     * Requests the live URL with the GCM token, then caches the response before parsing it. Errors
     * are only logged, so the screen keeps whatever state it had.
     */
    private void fetchLiveUrl(String token) {
        ApiRequest.create(UrlBuilder.buildUrl("/getliveurl"))
                .addParam(Constants.PARAM_NAME, "" + Constants.PARAM_VALUE)
                .addQuery(Constants.PARAM_TOKEN, token)
                .setPriority(RequestPriority.MEDIUM)
                .build()
                .getAsJSONObject(new ResponseListener() {
                    @Override
                    public void onResponse(JSONObject object) {
                        List<MatchDetail> matchDetailList = dataStore.getMatches(HomeActivity.this);
                        MatchDetail matchDetail = null;
                        if (matchDetailList != null && matchDetailList.size() > 0) {
                            matchDetail = matchDetailList.get(0);
                        }

                        // A cached entry is overwritten at its own index, so the store keeps a
                        // single entry whose title is today's date string; without one, a new
                        // entry is added.
                        if (matchDetail != null) {
                            try {
                                dataStore.saveMatch(matchDetail.getIndex(), currentDateString(),
                                        CryptoUtil.encrypt(object.toString(),
                                                UrlBuilder.getAppKey(HomeActivity.this)));

                            } catch (GeneralSecurityException e) {
                                e.printStackTrace();
                            }
                        } else {
                            try {
                                dataStore.saveMatch(currentDateString(),
                                        CryptoUtil.encrypt(object.toString(),
                                                UrlBuilder.getAppKey(HomeActivity.this)));

                            } catch (GeneralSecurityException e) {
                                e.printStackTrace();
                            }
                        }
                        parseLiveUrls(object);
                    }

                    @Override
                    public void onError(ApiError error) {
                        Log.e("Error", "" + error);
                    }
                });

    }

    /**
     * Acts only when ResponseState.error is the string "false". Every element of Url overwrites
     * the same fields, so the last one wins. A missing key throws, which stops the loop, and
     * fields set by earlier elements keep their values.
     */
    private void parseLiveUrls(JSONObject object) {
        try {
            JSONObject objectResponse = object.getJSONObject("ResponseState");
            if (objectResponse.getString("error").equals("false")) {
                JSONArray objectUrl = object.getJSONArray("Url");
                for (int i = 0; i < objectUrl.length(); i++) {
                    JSONObject jsonObject1 = objectUrl.getJSONObject(i);
                    // The value is discarded, but getString throws when "key" is absent, so each
                    // element must have it.
                    jsonObject1.getString("key");
                    streamUrl = jsonObject1.getString("value");
                    backupUrl = jsonObject1.getString("value2");
                    liveStatus = jsonObject1.getString("livestatus");
                    // The count is stored as the server's string; LiveMatchTv compares it with its
                    // view count as strings.
                    prefHelper.put(prefHelper.KEY_SHARE_COUNT, jsonObject1.getString("share_count"));
                    if (liveStatus.equals("0")) {
                        liveIcon.setVisibility(View.GONE);
                    } else {
                        liveIcon.setVisibility(View.VISIBLE);
                        blinkAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blink);
                        liveIcon.startAnimation(blinkAnimation);
                        showLiveTip(1000);
                    }
                    streamUrl = streamUrl.replace("\\", "/");
                    backupUrl = backupUrl.replace("\\", "/");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a cancelable, untitled dialog whose OK text only dismisses it.
     */
    private void showDisclaimer() {

        final Dialog dialog = new Dialog(HomeActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.disclaimer_dailog_activity);

        TextView txtYes = dialog.findViewById(R.id.txtOK);
        txtYes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.dismiss();

            }
        });
        dialog.show();
        // The window is sized to full width after show(); getWindow() can return null, hence the
        // check.
        Window window = dialog.getWindow();
        if (window != null) {

            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }


    /**
     * Home and Upcoming replace the fragment and set the title; disclaimer, share, more apps, rate
     * and offers open a dialog or another activity. The drawer closes in every case, and returning
     * true marks the item as selected.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == R.id.nav_VoterCard) {

            titleView.setText("Home");
            showFragment(HomeFragment.newInstance());

        } else if (id == R.id.nav_AllCityPriceList) {
            titleView.setText("Upcoming");

            showFragment(SeasonFragment.newInstance());

        } else if (id == R.id.nav_Disclaimer) {

            showDisclaimer();

        } else if (id == R.id.nav_ShareApp) {

            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            // The share text is the string resource followed by a store link built from this app's
            // package name.
            String shareBody = getString(R.string.Share_text) + "\n https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName();
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
            sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            startActivity(Intent.createChooser(sendIntent, "Share via"));

        } else if (id == R.id.nav_SeeMoreApps) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Publisher")));
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Publisher")));
            }
        } else if (id == R.id.nav_RateUs) {

            Intent i = new Intent(Intent.ACTION_VIEW);
            // Uses the market: scheme, so this only resolves if a store app handles that scheme.
            i.setData(Uri.parse("market://details?id=" + getApplicationContext().getPackageName()));
            startActivity(i);

        } else if (id == R.id.nav_offers) {
            startActivity(new Intent(HomeActivity.this, OfferActivity.class));

        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);

        drawer.closeDrawer(GravityCompat.START);

        return true;
    }


    /**
     * replace() without a back stack entry means the system back button never pops fragments;
     * onBackPressed decides instead, using currentFragment.
     */
    public void showFragment(BaseFragment baseFragment) {
        this.currentFragment = baseFragment;
        getSupportFragmentManager().beginTransaction().replace(R.id.fm_layout, baseFragment).commit();
    }

    /**
     * On home, back uses the default behaviour. On the season list it shows a loaded interstitial
     * and returns to home with the first menu item checked and the title reset. For any other
     * fragment it shows the ad and then falls back to the default.
     */
    @Override
    public void onBackPressed() {
        if (currentFragment instanceof HomeFragment) {

            super.onBackPressed();
        } else if (currentFragment instanceof SeasonFragment) {
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
            navigationView.getMenu().getItem(0).setChecked(true);
            titleView.setText("Home");
            showFragment(HomeFragment.newInstance());
        } else {
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
            super.onBackPressed();
        }
    }

    private void loadBannerAd() {
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    /**
     * Loads one interstitial; its listener does nothing, so once shown it is not reloaded in this
     * activity.
     */
    public void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.madiation_full_ad));
        final AdRequest request = new AdRequest.Builder().build();
        interstitialAd.loadAd(request);

        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {
            }
        });
    }
}
