package com.taldalio.CricketLiveLine;

/**
 * How urgently a request's thread runs.
 */
public enum RequestPriority {
    MEDIUM
}
