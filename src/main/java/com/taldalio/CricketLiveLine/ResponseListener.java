package com.taldalio.CricketLiveLine;

import org.json.JSONObject;

/**
 * Told, on the main thread, how an ApiRequest ended.
 */
public interface ResponseListener {

    void onResponse(JSONObject response);

    void onError(ApiError error);
}
