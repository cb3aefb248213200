/*
 * Stand-in for the Baidu location SDK's location (com.baidu.location), which Maven Central does
 * not serve: a position, with its address when the client's option asks for one. Made by
 * LocationClient from Android's last known location, in Android's coordinates (WGS84; the
 * Baidu service would shift them to its own).
 */
package com.baidu.location;

public class BDLocation {

    private final double latitude;
    private final double longitude;
    private final Address address;

    /**
     * @param address the address, or null when it is not known or not asked for
     */
    public BDLocation(double latitude, double longitude, Address address) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public Address getAddress() {
        return address;
    }

    /**
     * @return the address in one line, or null when it is not known
     */
    public String getAddrStr() {
        return address == null ? null : address.address;
    }
}
