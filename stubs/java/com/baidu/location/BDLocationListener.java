// Stand-in for Baidu location's com.baidu.location.BDLocationListener: receives each location fix,
// and whether the device's network is a mobile hotspot (the stand-in client has no network
// connection to report on, so only fixes come).
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);

    void onConnectHotSpotMessage(String connectWifiMac, int hotSpotState);
}
