/*
 * Callers chain the builder methods on one instance, each returning it, then call getAsJSONObject,
 * which starts a new thread on every call. That thread builds the URL from the query map, opens
 * the connection, writes the form body only for POST, reads the reply, and passes the outcome back
 * through a main-looper Handler. encode serves both maps, read drains either stream, and postError
 * is the single route to onError for both the bad-status and the exception cases.
 */
package com.taldalio.CricketLiveLine;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One HTTP call to the app's server: GET (get) or POST (create) with form body fields (addParam)
 * and URL query fields (addQuery). It runs off the main thread and tells its listener on the main
 * thread: onResponse for a 2xx JSON body, else onError.
 */
public class ApiRequest {

    private final String method;
    private final String url;
    /**
     * Insertion-ordered, so fields go out in the order they were added; adding a name twice keeps
     * its first position but takes the later value.
     */
    private final Map<String, String> params = new LinkedHashMap<>();
    private final Map<String, String> queries = new LinkedHashMap<>();

    private ApiRequest(String method, String url) {
        this.method = method;
        this.url = url;
    }

    public static ApiRequest get(String url) {
        return new ApiRequest("GET", url);
    }

    public static ApiRequest create(String url) {
        return new ApiRequest("POST", url);
    }

    public ApiRequest addParam(String name, String value) {
        params.put(name, value);
        return this;
    }

    public ApiRequest addQuery(String name, String value) {
        queries.put(name, value);
        return this;
    }

    public ApiRequest setPriority(RequestPriority priority) {
        return this;
    }

    public ApiRequest build() {
        return this;
    }

    public void getAsJSONObject(final ResponseListener listener) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(
                            queries.isEmpty() ? url : url + "?" + encode(queries)).openConnection();
                    // A timeout surfaces as an exception, and so as an ApiError with status 0.
                    connection.setConnectTimeout(15000);
                    connection.setReadTimeout(15000);
                    connection.setRequestMethod(method);
                    if (method.equals("POST")) {
                        // Output must be enabled before getOutputStream, and the body is written
                        // before getResponseCode sends the request.
                        connection.setDoOutput(true);
                        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                        try (OutputStream out = connection.getOutputStream()) {
                            out.write(encode(params).getBytes("UTF-8"));
                        }
                    }
                    int code = connection.getResponseCode();
                    // Statuses below 400 are read from the input stream and the rest from the
                    // error stream; if that stream is null, the body reads as empty.
                    String body = read(code < 400 ? connection.getInputStream() : connection.getErrorStream());
                    // Only 2xx is parsed as JSON. A 204 with an empty body makes new JSONObject
                    // throw, which lands in the catch as status 0.
                    if (code / 100 == 2) {
                        final JSONObject response = new JSONObject(body);
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onResponse(response);
                            }
                        });
                    } else {
                        postError(mainHandler, listener, new ApiError(code, body, null));
                    }
                } catch (Exception e) {
                    // Any failure, including a bad URL, an I/O error or a JSON error, reports
                    // status 0 with no body and the exception as its cause.
                    postError(mainHandler, listener, new ApiError(0, null, e));
                }
            }
        }, "ApiRequest");
        thread.start();
    }

    private static void postError(Handler mainHandler, final ResponseListener listener, final ApiError error) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(error);
            }
        });
    }

    private static String encode(Map<String, String> fields) throws UnsupportedEncodingException {
        StringBuilder encoded = new StringBuilder();
        for (Map.Entry<String, String> field : fields.entrySet()) {
            if (encoded.length() > 0) {
                encoded.append('&');
            }
            encoded.append(URLEncoder.encode(field.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(field.getValue(), "UTF-8"));
        }
        return encoded.toString();
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // read returns -1 at the end of the stream, which ends the loop. The bytes are decoded
            // as UTF-8 only once all are collected, so a character split across two buffers stays
            // intact.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
