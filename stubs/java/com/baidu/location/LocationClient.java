// Stand-in for Baidu location's com.baidu.location.LocationClient. No positioning service is
// reached: the device's position is the one set with setDevicePosition (none at first, and then
// start() reports nothing, as with no fix). start() reports that position to the registered
// listeners on the main thread, then again every scan interval (when it is 1000 ms or more) until
// stop(). Province, city and district are given only when the option asks for the address.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private static BDLocation devicePosition;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private volatile boolean started;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            BDLocation fix = devicePosition;
            if (fix != null) {
                if (!option.isNeedAddress) {
                    fix = new BDLocation(fix.getLatitude(), fix.getLongitude(), null, null, null);
                }
                for (BDLocationListener listener : new ArrayList<>(listeners)) {
                    listener.onReceiveLocation(fix);
                }
            }
            if (started && option.scanSpan >= 1000) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
    }

    /** Sets where the device is: the position every client reports from now on. */
    public static void setDevicePosition(double latitude, double longitude, String province, String city, String district) {
        devicePosition = new BDLocation(latitude, longitude, province, city, district);
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        handler.post(report);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(report);
    }

    public boolean isStarted() {
        return started;
    }
}
