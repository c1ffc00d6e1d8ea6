/*
 * POSTs the token as the "token" form field to the server's /savetoken path. The outcome is only
 * logged; nothing is retried or stored.
 */
package com.taldalio.CricketLiveLine;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

/**
 * Sends this install's push token to the app's server.
 */
public class TokenRegistry {

    public static void register(Context context, String token) {
        ApiRequest.create(UrlBuilder.buildUrl("/savetoken"))
                .addParam(Constants.PARAM_TOKEN, token)
                .setPriority(RequestPriority.MEDIUM)
                .build()
                .getAsJSONObject(new ResponseListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("TokenRegistry", "" + response);
                    }

                    @Override
                    public void onError(ApiError error) {
                        // Logs the status, body and cause through ApiError's toString.
                        Log.e("TokenRegistry", "" + error);
                    }
                });
    }
}
