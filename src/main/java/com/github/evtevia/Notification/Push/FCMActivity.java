/*
 * An activity that registers this device's Firebase push token with TokenRegistry and keeps a copy
 * in the private "GCM" preferences under Constants.PREF_TOKEN. On create, it checks connectivity
 * with isNetworkAvailable. When a network is connected, it fetches the token and saves it on a
 * background AsyncTask. When none is, it shows a dialog and registers nothing. A permission result
 * with request code 8889 registers the current token again. The static strings are shared names,
 * and FIRMessagingService uses newNotificationAction as its broadcast action.
 */
package com.github.evtevia.Notification.Push;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;

import com.google.firebase.iid.FirebaseInstanceId;
import com.taldalio.CricketLiveLine.Constants;
import com.taldalio.CricketLiveLine.TokenRegistry;

/**
 * This activity registers the push token and stores it in the preferences.
 * <p>
 * This activity give method to check Network Available..
 */
public class FCMActivity extends AppCompatActivity implements ActivityCompat.OnRequestPermissionsResultCallback

{
    /**
     * The default request code.
     */
    int defaultRequestCode = 8888;
    /**
     * The permission request code.
     */
    int permissionRequestCode = 8889;

    public static String userEmailKey = "user_email";

    /**
     * Action string for the broadcast that FIRMessagingService sends after it stores a type 6 news
     * message. Receivers must filter on this same value.
     */
    public static String newNotificationAction = "NEW_NOTIFICATION";

    /* (non-Javadoc)
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Connectivity is checked only once, at creation. If the device connects later, nothing
        // registers the token until the activity is created again.
        if (isNetworkAvailable(getApplicationContext())) {
            new AsyncTask<Void, Void, Void>() {
                // Decides from the fetched token and the stored preference whether to store and
                // register. A null token stores and registers "1234". A stored "1234" or a stored
                // value that is missing (read as "") is replaced by the real token, which is then
                // registered. Any other stored value is left as it is. For example, with "abc"
                // stored and getToken returning "xyz", nothing is written and nothing is
                // registered.
                protected Void saveToken(Void... voids) {
                    String token = FirebaseInstanceId.getInstance().getToken();
                    SharedPreferences pref = getSharedPreferences("GCM", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = pref.edit();
                    // With no value from getToken(), the fixed "1234" is registered and stored so a later
                    // run can recognise it and replace it.
                    if (token == null) {
                        TokenRegistry.register(FCMActivity.this, "1234");
                        editor.putString(Constants.PREF_TOKEN, "1234");
                        editor.commit();
                    } else if (pref.getString(Constants.PREF_TOKEN, "").equals("1234") && token != null) {
                        // The preference is committed synchronously before the register call, so
                        // the new value is already saved when registration starts.
                        editor.putString(Constants.PREF_TOKEN, token);
                        editor.commit();
                        TokenRegistry.register(FCMActivity.this, token);
                    } else if (pref.getString(Constants.PREF_TOKEN, "").equals("") && token != null) {
                        editor.putString(Constants.PREF_TOKEN, token);
                        editor.commit();
                        TokenRegistry.register(FCMActivity.this, token);
                    }
                    return null;
                }

                @Override
                protected Void doInBackground(Void... voids) {
                    // Runs on the AsyncTask worker thread, so the token fetch, the commit and the
                    // registration stay off the main thread.
                    return saveToken(voids);
                }
            }.execute();
        } else {
            // The dialog only informs the user. The neutral button and the back key both just
            // dismiss it, and nothing retries the registration.
            final AlertDialog.Builder internet = new AlertDialog.Builder(this);
            internet.setCancelable(true);
            internet.setTitle("Oops!!!");
            internet.setNeutralButton("Okay!", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            internet.setMessage("You  are not connected to Internet right now! Please check your internet connection");
            internet.show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // 8889 matches permissionRequestCode, and other codes are ignored. This registers
            // whatever getToken() returns, without the preference checks done in onCreate.
            case 8889: {
                new AsyncTask<Void, Void, Void>() {
                    protected Void sendTokenToServer(Void... voids) {
                        final String token = FirebaseInstanceId.getInstance().getToken();
                        TokenRegistry.register(FCMActivity.this, token);
                        return null;
                    }

                    @Override
                    protected Void doInBackground(Void... voids) {
                        return sendTokenToServer(voids);
                    }
                }.execute();
            }
        }
    }

    /**
     * Returns true only when there is an active network and it reports itself connected. With no
     * active network, getActiveNetworkInfo gives null and the result is false.
     */
    public static boolean isNetworkAvailable(Context c) {
        ConnectivityManager connectivityManager = (ConnectivityManager) c
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();

    }
}
