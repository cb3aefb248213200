/*
 * Stand-in for the Baidu location SDK's listener (com.baidu.location), which Maven Central does
 * not serve: LocationClient hands it each location it finds.
 */
package com.baidu.location;

public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);
}
