/*
 * Callbacks through which a presenter reports that data was refreshed or that loading failed.
 */
package com.pelrorex.live.football.tv.presenter;

public interface HomeListener {
    void onDataRefreshed();

    void onDataLoadFailed();
}
