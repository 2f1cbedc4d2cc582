// Stand-in for Baidu location's com.baidu.location.LocationClient. No positioning service is
// reached: the device's position is the setting "device.location" (a system property:
// latitude,longitude,province,city,district; default 30.26,120.16,浙江省,杭州市,上城区), as a device
// with a location fix has one. start() reports that position to the registered listeners on the
// main thread, then again every scan interval (when it is 1000 ms or more) until stop().
// Province, city and district are given only when the option asks for the address.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    public static final String DEVICE_LOCATION_PROPERTY = "device.location";
    public static final String DEFAULT_DEVICE_LOCATION = "30.26,120.16,浙江省,杭州市,上城区";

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
            String[] at = System.getProperty(DEVICE_LOCATION_PROPERTY, DEFAULT_DEVICE_LOCATION).split(",");
            BDLocation fix = option.isNeedAddress
                    ? new BDLocation(Double.parseDouble(at[0]), Double.parseDouble(at[1]), at[2], at[3], at[4])
                    : new BDLocation(Double.parseDouble(at[0]), Double.parseDouble(at[1]), null, null, null);
            for (BDLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(fix);
            }
            if (started && option.scanSpan >= 1000) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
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
