/*
 * Stand-in for the Baidu location SDK's client (com.baidu.location), which Maven Central does
 * not serve. The Baidu location service can't be had here: the client takes the newest of
 * Android's last known locations (LocationManager; GPS only when the option opens it), with
 * its address from Android's Geocoder when the option asks for one, and hands it to its
 * listeners on the main thread: once on start(), then every scan span, and on requestLocation()
 * while started. With no known location (or no location permission) it hands nothing.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private static final int MIN_SCAN_SPAN = 1000;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable scan = new Runnable() {
        @Override
        public void run() {
            deliver();
            scheduleNextScan();
        }
    };

    private final Runnable once = new Runnable() {
        @Override
        public void run() {
            deliver();
        }
    };

    public LocationClient(Context context) {
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * A changed scan span applies from now when the client is started.
     */
    public void setLocOption(LocationClientOption option) {
        this.option = option;
        if (started) {
            handler.removeCallbacks(scan);
            scheduleNextScan();
        }
    }

    public LocationClientOption getLocOption() {
        return option;
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        handler.post(scan);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(scan);
        handler.removeCallbacks(once);
    }

    /**
     * Hands the listeners a location once more; does nothing unless started.
     */
    public void requestLocation() {
        if (started) {
            handler.post(once);
        }
    }

    private void scheduleNextScan() {
        if (started && option.getScanSpan() >= MIN_SCAN_SPAN) {
            handler.postDelayed(scan, option.getScanSpan());
        }
    }

    private void deliver() {
        BDLocation location = currentLocation();
        // The SDK would still call back, with an error location type. Here the listeners hear
        // nothing at all.
        if (location == null) {
            return;
        }
        for (BDLocationListener listener : new ArrayList<>(listeners)) {
            listener.onReceiveLocation(location);
        }
    }

    private BDLocation currentLocation() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        Location best = null;
        // The location mode and coorType of the option are never read here. Only openGps and the
        // address flag change the result, unlike in the SDK.
        for (String provider : manager.getProviders(false)) {
            if (LocationManager.GPS_PROVIDER.equals(provider) && !option.isOpenGps()) {
                continue;
            }
            Location last;
            try {
                last = manager.getLastKnownLocation(provider);
            } catch (SecurityException | IllegalArgumentException e) {
                continue;
            }
            if (last != null && (best == null || last.getTime() > best.getTime())) {
                best = last;
            }
        }
        if (best == null) {
            return null;
        }
        Address address = option.isNeedAddress() ? addressOf(best.getLatitude(), best.getLongitude()) : null;
        return new BDLocation(best.getLatitude(), best.getLongitude(), address);
    }

    @SuppressWarnings("deprecation")
    private Address addressOf(double latitude, double longitude) {
        if (!Geocoder.isPresent()) {
            return null;
        }
        List<android.location.Address> found;
        try {
            found = new Geocoder(context).getFromLocation(latitude, longitude, 1);
        } catch (IOException | IllegalArgumentException e) {
            return null;
        }
        if (found == null || found.isEmpty()) {
            return null;
        }
        android.location.Address a = found.get(0);
        String city = a.getLocality() != null ? a.getLocality() : a.getSubAdminArea();
        String line = a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : null;
        if (line == null) {
            StringBuilder sb = new StringBuilder();
            for (String part : new String[] {a.getCountryName(), a.getAdminArea(), city,
                    a.getSubLocality(), a.getThoroughfare()}) {
                if (!TextUtils.isEmpty(part)) {
                    sb.append(part);
                }
            }
            line = sb.toString();
        }
        return new Address(a.getCountryName(), a.getAdminArea(), city, a.getSubLocality(),
                a.getThoroughfare(), line);
    }
}
