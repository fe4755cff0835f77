/*
 * Carries one navigation through the library. It holds the parsed Entry, the Route matched for it,
 * the caller's Context, an optional RouteListener and a green-channel flag; Meepo.Builder sets the
 * last three before the server commits the request. Route has no setter, so it is fixed at
 * construction, and it stays null when the one-argument constructor is used.
 */
package com.evrilin.library.meepo.client;

import android.content.Context;

import com.evrilin.library.meepo.core.Route;

public class Request {
    private Entry mEntry;
    private Route mRoute;
    private Context mContext;
    private RouteListener mRouteListener;
    private boolean mGreenChannel;

    public Request(Entry entry) {
        mEntry = entry;
    }

    public Request(Entry entry, Route route) {
        mEntry = entry;
        mRoute = route;
    }

    public Entry getEntry() {
        return mEntry;
    }

    public void setEntry(Entry entry) {
        mEntry = entry;
    }

    public Route getRoute() {
        return mRoute;
    }

    public Context getContext() {
        return mContext;
    }

    public void setContext(Context context) {
        mContext = context;
    }

    public RouteListener getRouteListener() {
        return mRouteListener;
    }

    public void setRouteListener(RouteListener listener) {
        mRouteListener = listener;
    }

    public void setGreenChannel(boolean greenChannel) {
        mGreenChannel = greenChannel;
    }

    public boolean isGreenChannel() {
        return mGreenChannel;
    }

}
