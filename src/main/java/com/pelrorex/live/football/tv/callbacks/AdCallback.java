package com.pelrorex.live.football.tv.callbacks;

/**
 * Told when a full-screen ad closes, so the screen can go on.
 */
public interface AdCallback {
    void onRetry();
}
