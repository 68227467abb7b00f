/*
 * Turns a connectivity-change broadcast into one of three ContactUitls network codes and passes it
 * to whatever NetEvent BaseActivity.event holds at that moment. onReceive checks the action and
 * that a listener exists, then getNetWorkState reads the active network from ConnectivityManager.
 */
package com.norsalia.dispatch.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.norsalia.dispatch.base.BaseActivity;
import com.norsalia.dispatch.base.ContactUitls;

/**
 * Tells the latest screen (BaseActivity.event) the network type whenever connectivity changes:
 * ContactUitls.NETWORK_NONE, NETWORK_MOBILE or NETWORK_WIFI.
 */
public class NetBroadcastReceiver extends BroadcastReceiver {

    /**
     * The receiver reaches this listener only through the static BaseActivity.event, so a single
     * screen hears each change.
     */
    public interface NetEvent {
        void onNetChange(int netType);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // event stays null until the first screen is created.
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction()) && BaseActivity.event != null) {
            BaseActivity.event.onNetChange(getNetWorkState(context));
        }
    }

    private int getNetWorkState(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // A network that exists but is not connected, or one connected through another type such
        // as Ethernet or Bluetooth, falls through to NETWORK_NONE.
        if (info != null && info.isConnected()) {
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return ContactUitls.NETWORK_WIFI;
            } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                return ContactUitls.NETWORK_MOBILE;
            }
        }
        return ContactUitls.NETWORK_NONE;
    }
}
