/*
 * Turns connectivity and Wi-Fi signal broadcasts into calls on a NetworkStateListener given at
 * construction. On a connectivity change, it reports connected when the active network is
 * available and in the CONNECTED state, and reports disconnected with level 0 when no network is
 * available. Ethernet also reports level 4 at once, while Wi-Fi levels come only from RSSI_CHANGED
 * broadcasts. The listener is a public field that may be null or replaced, so every call is
 * guarded.
 */
package com.telvavio.yuyueba.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * 监听网络状态改变的广播接收器
 */

public class NetBroadcastReceiver extends BroadcastReceiver {
    //网络状态发生改变的监听器
    public interface NetworkStateListener {
        //有网络
        void onNetworkConnected();

        //无网络
        void onNetworkDisconnected();

        /**
         * Receives 0 on disconnect, 4 for Ethernet, and 0 to 3 for Wi-Fi, since the Wi-Fi level is
         * computed over four levels.
         */
        void onSignalLevelChanged(int level);
    }

    public NetworkStateListener listener;

    public NetBroadcastReceiver(NetworkStateListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // Both branches ask ConnectivityManager for the active network again rather than reading
        // the Intent extras.
        if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) { //网络状态的改变;
            NetworkInfo network = conn.getActiveNetworkInfo();
            if (network != null && network.isAvailable()) { //网络可用
                // Connected Wi-Fi reports a connection but no level; the level comes later from
                // RSSI_CHANGED. Other network types, such as mobile, report a connection but no level.
                if (network.getType() == ConnectivityManager.TYPE_WIFI) { //WiFi网络
                    if (network.getState() == NetworkInfo.State.CONNECTED) { //网络连接上了
                        if (listener != null)
                            listener.onNetworkConnected();
                    }
                } else if (network.getType() == ConnectivityManager.TYPE_ETHERNET) { //以太网网络
                    if (network.getState() == NetworkInfo.State.CONNECTED) { //网络连接上了
                        if (listener != null) {
                            listener.onNetworkConnected();
                            listener.onSignalLevelChanged(4);
                        }
                    }
                } else if (network.getState() == NetworkInfo.State.CONNECTED) { //其他网络连接上了
                    if (listener != null)
                        listener.onNetworkConnected();
                }
            } else { //网络不可用
                if (listener != null) {
                    listener.onNetworkDisconnected();
                    listener.onSignalLevelChanged(0);
                }
            }
        } else if (intent.getAction().equals("android.net.wifi.RSSI_CHANGED")) {
            NetworkInfo network = conn.getActiveNetworkInfo();
            if (network != null && network.isAvailable()) { //网络可用
                if (network.getType() == ConnectivityManager.TYPE_WIFI) { //WiFi网络
                    if (network.getState() == NetworkInfo.State.CONNECTED) { //网络连接上了
                        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                        // Proceeds only when getBSSID returns non-null, holding that value in
                        // ssid.
                        String ssid = wifiInfo.getBSSID();
                        if (ssid != null) {
                            int rssi = wifiInfo.getRssi();
                            // A reading of -200 is replaced by -55 before the level is computed.
                            if (rssi == -200) rssi = -55;
                            // calculateSignalLevel maps the RSSI onto four levels, 0 to 3; for
                            // example -55, including the substituted value, gives the top level 3,
                            // and -100 or lower gives 0.
                            int level = WifiManager.calculateSignalLevel(rssi, 4);
                            if (listener != null)
                                listener.onSignalLevelChanged(level);
                        }
                    }
                }
            }
        }
    }
}
