package com.taldalio.CricketLiveLine;

/**
 * How urgently a request's thread runs.
 */
public enum RequestPriority {
    MEDIUM(Thread.NORM_PRIORITY);

    final int threadPriority;

    RequestPriority(int threadPriority) {
        this.threadPriority = threadPriority;
    }
}
