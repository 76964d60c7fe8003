package com.garraro.neweditother1586.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.*;
import java.io.IOException;
import java.util.*;

public class GPSUtils {
    public interface LocationResultCallback {
        void onLocationResult(String[] addressInfo);
    }

    private final Context context;

    private GPSUtils(Context context) { this.context = context; }

    public static GPSUtils getInstance(Context context) { return new GPSUtils(context.getApplicationContext()); }

    // Reports {longitude, latitude, province, city} of the last known place, else of the next fix.
    @SuppressLint("MissingPermission")
    public void getProvince(LocationResultCallback callback) {
        LocationManager manager = context.getSystemService(LocationManager.class);
        Location location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        location = location != null ? location : manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (location != null) report(location, callback);
        else manager.requestSingleUpdate(LocationManager.GPS_PROVIDER, fix -> report(fix, callback), null);
    }

    private void report(Location location, LocationResultCallback callback) {
        try {
            List<Address> list = new Geocoder(context, Locale.CHINA).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            Address address = list == null || list.isEmpty() ? new Address(Locale.CHINA) : list.get(0);
            callback.onLocationResult(new String[]{"" + location.getLongitude(), "" + location.getLatitude(), address.getAdminArea(), address.getLocality()});
        } catch (IOException e) {
            android.util.Log.e("GPSUtils", "geocoder", e);
        }
    }
}
