/*
 * Makes a POI-level location request and treats the first callback as the answer: the listener is
 * removed at once, so each start gives at most one fix. A good fix is stored and broadcast inside
 * the app for LocationBroadcastReceiver, and then the start callback runs. A failed fix keeps the
 * old one and skips both.
 */
package com.telvavio.yuyueba.utils;

import android.content.Context;
import android.content.Intent;

import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;

import java.util.List;

/**
 * Asks the location service for one fix with its nearby places. The fix is kept, the given
 * callback runs, and each fix is broadcast to LocationBroadcastReceiver.
 */
public class LocationHelper implements TencentLocationListener {
    private final Context mContext;
    private TencentLocation mLastLocation;
    private Runnable mOnLocated;
    /**
     * True from start until the first callback, whether it succeeds or fails.
     */
    private boolean mStarted;

    public LocationHelper(Context context) {
        mContext = context;
    }

    public void start(Runnable onLocated) {
        // A second start before a fix replaces the earlier callback.
        mOnLocated = onLocated;
        mStarted = true;
        TencentLocationRequest request = TencentLocationRequest.create()
                .setRequestLevel(TencentLocationRequest.REQUEST_LEVEL_POI);
        TencentLocationManager.getInstance(mContext).requestLocationUpdates(request, this);
    }

    public boolean isStarted() {
        return mStarted;
    }

    public TencentLocation getLastLocation() {
        return mLastLocation;
    }

    public List getPoi() {
        return mLastLocation == null ? null : mLastLocation.getPoiList();
    }

    @Override
    public void onLocationChanged(TencentLocation location, int error, String reason) {
        // Removed before the error check, so a failed fix also ends the request; call start again
        // to retry.
        TencentLocationManager.getInstance(mContext).removeUpdates(this);
        mStarted = false;
        if (error != TencentLocation.ERROR_OK || location == null) {
            return;
        }
        mLastLocation = location;
        Intent intent = new Intent(LocationBroadcastReceiver.ACTION);
        // The package restriction keeps the broadcast inside this app.
        intent.setPackage(mContext.getPackageName());
        intent.putExtra("name", location.getName());
        intent.putExtra("longitude", location.getLongitude());
        intent.putExtra("latitude", location.getLatitude());
        mContext.sendBroadcast(intent);
        if (mOnLocated != null) {
            mOnLocated.run();
        }
    }

    @Override
    public void onStatusUpdate(String name, int status, String desc) {
    }
}
