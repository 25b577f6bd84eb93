/*
 * Forwards each location broadcast to the static LocationChange callbacks on NewHomeFragment and
 * AddDestinationActivity, calling whichever are set.
 */
package com.telvavio.yuyueba.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telvavio.yuyueba.fragment.New.NewHomeFragment;
import com.telvavio.yuyueba.ui.activity.AddDestinationActivity;

/**
 * Hands each location fix that LocationHelper broadcasts to the home map and to the
 * destination picker, whichever was last created.
 */
public class LocationBroadcastReceiver extends BroadcastReceiver {
    /**
     * LocationHelper builds its intent from this constant, so sender and receiver always agree.
     */
    public static final String ACTION = "com.telvavio.yuyueba.LOCATION_CHANGE";

    public interface LocationChange {
        void onLocationChange(String name, double longitude, double latitude);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String name = intent.getStringExtra("name");
        // Missing coordinates read as 0, and a missing name reads as null.
        double longitude = intent.getDoubleExtra("longitude", 0);
        double latitude = intent.getDoubleExtra("latitude", 0);
        // The callbacks run in this order, on the thread that delivers the broadcast.
        if (NewHomeFragment.locationChange != null) {
            NewHomeFragment.locationChange.onLocationChange(name, longitude, latitude);
        }
        if (AddDestinationActivity.locationChange != null) {
            AddDestinationActivity.locationChange.onLocationChange(name, longitude, latitude);
        }
    }
}
