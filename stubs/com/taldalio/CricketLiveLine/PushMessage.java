// Stand-in for the push service's message (the push service can't be had here): its data pairs.
package com.taldalio.CricketLiveLine;

import java.util.Map;

public class PushMessage {

    private final Map<String, String> data;

    public PushMessage(Map<String, String> data) {
        this.data = data;
    }

    public Map<String, String> getData() {
        return data;
    }
}
