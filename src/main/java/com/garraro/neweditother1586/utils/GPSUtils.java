/*
 * Turns the last passive location fix into longitude, latitude, admin area and locality strings
 * for a callback. The callback is called synchronously, and only when both the fix and the
 * geocoder lookup succeed.
 */
package com.garraro.neweditother1586.utils;

import android.content.Context;
import android.location.*;
import java.util.Locale;

public class GPSUtils {
	public interface LocationResultCallback {
		void onLocationResult(String[] addressInfo);
	}
	private final Context context;
	private GPSUtils(Context context) { this.context = context; }
	public static GPSUtils getInstance(Context context) { return new GPSUtils(context.getApplicationContext()); }
	public void getProvince(LocationResultCallback callback) {
		// Without location permission this throws SecurityException to the caller, because it sits
		// outside the try.
		Location location = context.getSystemService(LocationManager.class).getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
		try {
			// A null fix or an empty geocoder result throws here, so only a log line follows.
			Address address = new Geocoder(context, Locale.CHINA).getFromLocation(location.getLatitude(), location.getLongitude(), 1).get(0);
			callback.onLocationResult(new String[]{"" + location.getLongitude(), "" + location.getLatitude(), address.getAdminArea(), address.getLocality()});
		} catch (Exception e) {
			android.util.Log.e("GPSUtils", "no place known", e);
		}
	}
}
