/*
 * Plays a live stream page in a video-capable WebView, taking the URL from the "value" extra. Each
 * open raises a stored view count and shows a share prompt when that count equals the share count
 * the home screen saved. A Timer task shows an interstitial every five minutes while pageState is
 * "1" (resumed), skips it at "0" (paused), and cancels itself at "2". After every page load an
 * injected script passes the page markup to HtmlOutBridge; a "404 Not Found" text triggers a new
 * /getliveurl request, whose response is cached, reloads the view and clears history on the next
 * finished page.
 */
package com.GarriTro.IPLLive.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.GarriTro.IPLLive.R;
import com.GarriTro.IPLLive.VideoEnabledWebView;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.taldalio.CricketLiveLine.BaseActivity;
import com.taldalio.CricketLiveLine.DataStore;
import com.taldalio.CricketLiveLine.CryptoUtil;
import com.taldalio.CricketLiveLine.PrefHelper;
import com.taldalio.CricketLiveLine.VideoChromeClient;
import com.taldalio.CricketLiveLine.MatchDetail;
import com.taldalio.CricketLiveLine.ApiRequest;
import com.taldalio.CricketLiveLine.RequestPriority;
import com.taldalio.CricketLiveLine.ApiError;
import com.taldalio.CricketLiveLine.ResponseListener;
import com.taldalio.CricketLiveLine.Constants;
import com.taldalio.CricketLiveLine.UrlBuilder;

import java.security.GeneralSecurityException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveMatchTv extends BaseActivity {

    private VideoEnabledWebView webView;
    private VideoChromeClient fullscreenClient;
    Timer refreshTimer;
    RefreshTask refreshTask;
    private NativeAd nativeAd;
    private String streamUrl;
    private Handler handler = new Handler();
    /**
     * Read on the UI thread by RefreshTask; written by onResume ("1"), onPause ("0") and
     * isDestroyed ("2").
     */
    private String pageState = "1";
    private InterstitialAd interstitialAd;
    private PrefHelper prefHelper;
    private int viewCount = 0;
    private ProgressBar loadingBar;
    /**
     * Set once in onCreate; decides whether the share intent is pinned to that package or sent to
     * a general chooser.
     */
    private boolean whatsAppInstalled;
    private DataStore dataStore;
    SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy");


    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.live_tv_fragement);

         dataStore = new DataStore(this);
        prefHelper = new PrefHelper(this);
        // Parses the stored count, so it relies on HomeActivity having seeded "0" on first run; an
        // empty or non-numeric value would throw here. For example, a stored "2" becomes 3 and is
        // saved back as "3".
        viewCount = Integer.parseInt(prefHelper.get(prefHelper.KEY_VIEW_COUNT, "")) + 1;
        prefHelper.put(prefHelper.KEY_VIEW_COUNT, String.valueOf(viewCount));

        // A plain string match: with share count "3" the prompt appears on the third open and
        // resets the count to "0", so it repeats every third open. An unset share count ("") never
        // matches a number.
        if (prefHelper.get(prefHelper.KEY_SHARE_COUNT, "").equals(prefHelper.get(prefHelper.KEY_VIEW_COUNT, ""))) {
            showShareDialog();
        }
        loadInterstitialAd();

        refreshTimer = new Timer();
        refreshTask = new RefreshTask();
        // The first tick comes after 10,000 ms and then every 300,000 ms (five minutes); ticks run
        // on the timer's own thread.
        refreshTimer.schedule(refreshTask, 10 * 1000, 5 * 60 * 1000);

        streamUrl = getIntent().getExtras().getString("value");
        loadBannerAd();
        if (!isNetworkAvailable(this)) {

            Toast.makeText(this, "Please Connect Internet", Toast.LENGTH_SHORT).show();
            finish();

        }
        loadingBar = findViewById(R.id.progress_HistoryLoader);
        whatsAppInstalled = isPackageInstalled("com.whatsapp");
        webView = findViewById(R.id.webView);

        View nonVideoLayout = findViewById(R.id.nonVideoLayout);
        ViewGroup videoLayout = findViewById(R.id.videoLayout);
        View loadingView = getLayoutInflater().inflate(R.layout.view_loading_video, null);

        // Progress updates are ignored here; loadingBar is driven by PageWebViewClient's start and
        // finish callbacks instead.
        fullscreenClient = new VideoChromeClient(nonVideoLayout, videoLayout, loadingView, webView) {
            @Override
            public void onProgressChanged(WebView view, int progress) {
            }
        };


        // Entering fullscreen adds FULLSCREEN and KEEP_SCREEN_ON so the display stays on during
        // playback and dims the system bars; leaving clears both bits with a masked AND and
        // restores visible bars.
        fullscreenClient.setFullscreenListener(new VideoChromeClient.FullscreenListener() {
            @Override
            public void onToggledFullscreen(boolean fullscreen) {
                if (fullscreen) {
                    WindowManager.LayoutParams attrs = getWindow().getAttributes();
                    attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                    getWindow().setAttributes(attrs);
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
                    }
                } else {
                    WindowManager.LayoutParams attrs = getWindow().getAttributes();
                    attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    attrs.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                    getWindow().setAttributes(attrs);
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                    }
                }
            }
        });


        webView.setWebChromeClient(fullscreenClient);
        webView.getSettings().setJavaScriptEnabled(true);
        // Registered as "HTMLOUT", the name the script injected in onPageFinished calls, so the
        // two strings must stay in step.
        webView.addJavascriptInterface(new HtmlOutBridge(), "HTMLOUT");
        webView.setWebViewClient(new PageWebViewClient());
        webView.loadUrl(streamUrl);
    }


    private String currentDateString() {
        Calendar calendar = Calendar.getInstance();
        System.out.println("Current time => " + calendar.getTime());

        return dateFormat.format(calendar.getTime());
    }

    /**
     * Caches the response the same way the home screen does: it overwrites the first stored entry,
     * or adds one if none exists, with today's date and the encrypted JSON. Then it reloads the
     * WebView from the result.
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
                        List<MatchDetail> matchDetailList = dataStore.getMatches(LiveMatchTv.this);
                        MatchDetail matchDetail = null;
                        if (matchDetailList != null && matchDetailList.size() > 0) {
                            matchDetail = matchDetailList.get(0);
                        }

                        if (matchDetail != null) {
                            try {

                                dataStore.saveMatch(matchDetail.getIndex(), currentDateString(),
                                        CryptoUtil.encrypt(object.toString(),
                                                UrlBuilder.getAppKey(LiveMatchTv.this)));

                            } catch ( GeneralSecurityException e) {
                                e.printStackTrace();
                            }
                        } else {
                            try {

                                dataStore.saveMatch(currentDateString(),
                                        CryptoUtil.encrypt(object.toString(),
                                                UrlBuilder.getAppKey(LiveMatchTv.this)));

                            } catch ( GeneralSecurityException e) {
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
     * Only "value" is used here; each element clears the WebView cache and loads its URL, so with
     * several elements the last load wins. Nothing happens unless ResponseState.error is "false".
     */
    private void parseLiveUrls(JSONObject object) {
        try {
            JSONObject objectResponse = object.getJSONObject("ResponseState");
            if (objectResponse.getString("error").equals("false")) {
                JSONArray objectUrl = object.getJSONArray("Url");
                for (int i = 0; i < objectUrl.length(); i++) {
                    JSONObject jsonObject1 = objectUrl.getJSONObject(i);
                    jsonObject1.getString("key");
                    streamUrl = jsonObject1.getString("value");
                    streamUrl = streamUrl.replace("\\", "/");
                    webView.clearCache(true);
                    webView.loadUrl(streamUrl);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        pageState = "1";
    }

    @Override
    protected void onPause() {
        super.onPause();
        pageState = "0";
    }

    /**
     * Cancelling here stops any further tick from touching the destroyed activity.
     */
    @Override
    protected void onDestroy() {
        refreshTimer.cancel();
        super.onDestroy();
    }

    @Override
    public boolean isDestroyed() {
        pageState = "2";
        return super.isDestroyed();
    }

    @Override
    public void onBackPressed() {

        // Back is handled here only while no video is in fullscreen
        if (!fullscreenClient.isVideoFullscreen()) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                // Nothing to go back to: ask whether to exit.
                showExitDialog();
            }
        }
    }

    /**
     * Yes dismisses the dialog, loads an empty URL and finishes; No only cancels. A native ad is
     * requested after the dialog is shown and, once loaded, is added to the dialog's native_ad_fb
     * container; load errors are ignored, so the dialog simply shows without it.
     */
    public void showExitDialog() {

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.exit_dialog);
        TextView txtNo = dialog.findViewById(R.id.txtNoExit);

        TextView txtYes = dialog.findViewById(R.id.txtYesExit);
        txtYes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dialog.dismiss();
                webView.loadUrl("");
                finish();

            }
        });

        txtNo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                dialog.cancel();

            }
        });

        dialog.show();
        nativeAd = new NativeAd(this, getString(R.string.facebook_native));
        nativeAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                View adView = NativeAdView.render(LiveMatchTv.this, nativeAd, NativeAdView.Type.HEIGHT_120);
                LinearLayout nativeAdContainer = dialog.findViewById(R.id.native_ad_fb);
                nativeAdContainer.addView(adView);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        nativeAd.loadAd();
    }

    private void loadBannerAd() {
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    /**
     * Each close calls this method again, which replaces the field with a new instance, so
     * RefreshTask has a fresh ad for its next tick.
     */
    public void loadInterstitialAd() {
        // Create the interstitial.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.madiation_full_ad));
        final AdRequest request = new AdRequest.Builder().build();
        interstitialAd.loadAd(request);

        interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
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
                // Load the next interstitial once this one is closed.
                loadInterstitialAd();
            }
        });
    }

    /**
     * Returns false only when the package manager throws NameNotFoundException for the name.
     */
    private boolean isPackageInstalled(String packagename) {
        boolean isInstalled = true;
        PackageManager pm = getPackageManager();
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            isInstalled = false;
        }
        return isInstalled;
    }

    /**
     * Hops to the UI thread because TimerTask.run executes on the timer thread, while ads and
     * pageState belong to the main thread. At "0" a tick does nothing, so the ad is shown only
     * while resumed.
     */
    class RefreshTask extends TimerTask {

        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (pageState.equals("1")) {
                        if (interstitialAd.isLoaded()) {
                            interstitialAd.show();
                        }
                    } else if (pageState.equals("2")) {
                        refreshTimer.cancel();
                    }
                }
            });
        }
    }

    /**
     * Shows loadingBar while a page loads and keeps every link inside this WebView, because
     * shouldOverrideUrlLoading loads the URL itself and returns true.
     */
    class PageWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            loadingBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            loadingBar.setVisibility(View.GONE);
            // Sends the whole document markup, wrapped in head tags, to HtmlOutBridge.processHTML
            // for the 404 check.
            webView.loadUrl("javascript:window.HTMLOUT.processHTML('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');");
            // After a 404 reload, clearing history stops back navigation from returning to the
            // failed page; the flag is reset so later pages keep their history.
            if (reloadFlag == 1) {
                webView.clearHistory();
                reloadFlag = 0;
            }

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);

        }
    }

    /**
     * Set to 1 by HtmlOutBridge when a 404 is seen; PageWebViewClient clears history on the next
     * finished page and sets it back to 0.
     */
    int reloadFlag = 0;

    /**
     * JavascriptInterface methods run on a WebView background thread, not the UI thread, so
     * fetchLiveUrl starts from there. Only the literal text "404 Not Found" in the markup triggers
     * a refetch.
     */
    class HtmlOutBridge {
        @JavascriptInterface
        public void processHTML(String html) {
            if (html.contains("404 Not Found")) {
                String token = getSharedPreferences("GCM",
                        MODE_PRIVATE).getString(Constants.PREF_TOKEN,
                        "");
                reloadFlag = 1;
                fetchLiveUrl(token);
            }
        }
    }

    /**
     * The count is reset before the dialog appears, so the prompt does not repeat on the next open
     * even if the dialog is dismissed unanswered.
     */
    private void showShareDialog() {
        prefHelper.put(prefHelper.KEY_VIEW_COUNT, "0");

        final Dialog dialog = new Dialog(LiveMatchTv.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.share_dialog);

        TextView txtRateReview = dialog.findViewById(R.id.txtRateNow);


        txtRateReview.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.dismiss();

                // Both branches send the same text with a store link; only the first pins the
                // intent to the package checked in onCreate.
                if (whatsAppInstalled) {


                    Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
                    whatsappIntent.setType("text/plain");
                    whatsappIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                    whatsappIntent.putExtra(Intent.EXTRA_SUBJECT, "Title Of The Post");
                    whatsappIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.sharing) + " https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName());
                    whatsappIntent.setPackage("com.whatsapp");
                    startActivity(Intent.createChooser(whatsappIntent, "Share link!"));
                } else {

                    Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
                    whatsappIntent.setType("text/plain");
                    whatsappIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                    whatsappIntent.putExtra(Intent.EXTRA_SUBJECT, "Title Of The Post");
                    whatsappIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.sharing) + " https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName());
                    startActivity(Intent.createChooser(whatsappIntent, "Share link!"));
                }

            }
        });

        dialog.show();
    }

}
