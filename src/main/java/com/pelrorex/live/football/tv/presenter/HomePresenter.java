/*
 * Keeps the Context and the HomeListener passed to its constructor in final fields and declares no
 * other members.
 */
package com.pelrorex.live.football.tv.presenter;

import android.content.Context;

public class HomePresenter {
    private final Context context;
    private final HomeListener listener;

    public HomePresenter(Context context, HomeListener listener) {
        this.context = context;
        this.listener = listener;
    }
}
