/*
 * Stand-in for BluetoothKit (com.inuker.bluetooth:library, which no registry here serves): the
 * members the app calls. BLE is a device link: this client reaches the stand-in piles of
 * StandInPile (by MAC address) instead of a radio. As BluetoothKit does, it answers on the main
 * thread. Codes: 0 success, -1 failed; connect status 0x10 connected, 0x20 disconnected;
 * getConnectStatus 2 connected, 0 disconnected.
 */
package com.inuker.bluetooth.library;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.inuker.bluetooth.library.connect.listener.BleConnectStatusListener;
import com.inuker.bluetooth.library.connect.listener.BluetoothStateListener;
import com.inuker.bluetooth.library.connect.options.BleConnectOptions;
import com.inuker.bluetooth.library.connect.response.BleConnectResponse;
import com.inuker.bluetooth.library.connect.response.BleMtuResponse;
import com.inuker.bluetooth.library.connect.response.BleNotifyResponse;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.inuker.bluetooth.library.search.SearchRequest;
import com.inuker.bluetooth.library.search.SearchResult;
import com.inuker.bluetooth.library.search.response.SearchResponse;
import com.inuker.bluetooth.library.utils.BluetoothUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class BluetoothClient {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Map<String, List<BleConnectStatusListener>> mStatusListeners = new HashMap<>();
    private final List<BluetoothStateListener> mStateListeners = new ArrayList<>();
    private final Map<String, BleNotifyResponse> mNotify = new HashMap<>();
    private final Set<String> mConnected = new HashSet<>();
    private Runnable mSearchEnd;
    private SearchResponse mSearchResponse;

    public BluetoothClient(Context context) {
    }

    public boolean isBleSupported() {
        return BluetoothAdapter.getDefaultAdapter() != null;
    }

    public boolean isBluetoothOpened() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    public boolean openBluetooth() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        boolean opened = adapter != null && adapter.enable();
        if (opened) {
            mHandler.post(() -> {
                for (BluetoothStateListener listener : new ArrayList<>(mStateListeners)) {
                    listener.onBluetoothStateChanged(true);
                }
            });
        }
        return opened;
    }

    public void registerBluetoothStateListener(BluetoothStateListener listener) {
        mStateListeners.add(listener);
    }

    public void unregisterBluetoothStateListener(BluetoothStateListener listener) {
        mStateListeners.remove(listener);
    }

    /** Finds the piles in reach, then ends when the request's duration is over. */
    public void search(SearchRequest request, final SearchResponse response) {
        stopSearch();
        mSearchResponse = response;
        mHandler.post(() -> {
            response.onSearchStarted();
            for (StandInPile pile : StandInPile.all()) {
                response.onDeviceFounded(new SearchResult(BluetoothUtils.getRemoteDevice(pile.getMac()),
                        -60, null, pile.getName()));
            }
        });
        mSearchEnd = () -> {
            mSearchEnd = null;
            mSearchResponse = null;
            response.onSearchStopped();
        };
        mHandler.postDelayed(mSearchEnd, request.getDuration());
    }

    public void stopSearch() {
        if (mSearchEnd != null) {
            mHandler.removeCallbacks(mSearchEnd);
            final SearchResponse response = mSearchResponse;
            mSearchEnd = null;
            mSearchResponse = null;
            mHandler.post(response::onSearchCanceled);
        }
    }

    public void connect(String mac, BleConnectResponse response) {
        connect(mac, null, response);
    }

    public void connect(final String mac, BleConnectOptions options, final BleConnectResponse response) {
        final StandInPile pile = StandInPile.find(mac);
        mHandler.post(() -> {
            if (pile == null) {
                response.onResponse(-1, null);
                return;
            }
            if (mConnected.add(mac)) {
                status(mac, 0x10);
            }
            response.onResponse(0, pile.getProfile());
        });
    }

    public void disconnect(final String mac) {
        if (mConnected.remove(mac)) {
            mNotify.remove(mac);
            StandInPile pile = StandInPile.find(mac);
            if (pile != null) {
                pile.link(null);
            }
            mHandler.post(() -> status(mac, 0x20));
        }
    }

    public int getConnectStatus(String mac) {
        return mConnected.contains(mac) ? 2 : 0;
    }

    public void registerConnectStatusListener(String mac, BleConnectStatusListener listener) {
        List<BleConnectStatusListener> list = mStatusListeners.get(mac);
        if (list == null) {
            list = new ArrayList<>();
            mStatusListeners.put(mac, list);
        }
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public void unregisterConnectStatusListener(String mac, BleConnectStatusListener listener) {
        List<BleConnectStatusListener> list = mStatusListeners.get(mac);
        if (list != null) {
            list.remove(listener);
        }
    }

    public void requestMtu(final String mac, final int mtu, final BleMtuResponse response) {
        mHandler.post(() -> {
            if (mConnected.contains(mac)) {
                response.onResponse(0, mtu);
            } else {
                response.onResponse(-1, null);
            }
        });
    }

    public void notify(final String mac, UUID service, UUID character, final BleNotifyResponse response) {
        final boolean connected = mConnected.contains(mac);
        final StandInPile pile = StandInPile.find(mac);
        if (connected && pile != null) {
            mNotify.put(mac, response);
            // what the pile tells on its own (a card swiped) comes through the same subscription
            pile.link(frame -> mHandler.post(() -> {
                BleNotifyResponse notify = mNotify.get(mac);
                if (notify != null) {
                    notify.onNotify(StandInPile.SERVICE, StandInPile.NOTIFY, frame);
                }
            }));
        }
        mHandler.post(() -> response.onResponse(connected ? 0 : -1));
    }

    /** Hands the bytes to the pile; its answers come back through the notify subscription. */
    public void write(final String mac, UUID service, UUID character, byte[] value, final BleWriteResponse response) {
        final StandInPile pile = StandInPile.find(mac);
        if (pile == null || !mConnected.contains(mac)) {
            mHandler.post(() -> response.onResponse(-1));
            return;
        }
        final List<byte[]> answers = pile.onWrite(character, value);
        // a pile within reach answers at once: before the work the app already has queued
        mHandler.postAtFrontOfQueue(() -> {
            response.onResponse(0);
            BleNotifyResponse notify = mNotify.get(mac);
            if (notify != null) {
                for (byte[] answer : answers) {
                    notify.onNotify(StandInPile.SERVICE, StandInPile.NOTIFY, answer);
                }
            }
        });
    }

    private void status(String mac, int status) {
        List<BleConnectStatusListener> list = mStatusListeners.get(mac);
        if (list != null) {
            for (BleConnectStatusListener listener : new ArrayList<>(list)) {
                listener.onConnectStatusChanged(mac, status);
            }
        }
    }
}
