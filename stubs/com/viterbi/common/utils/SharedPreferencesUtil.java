// Stand-in for the maker's base library com.viterbi.common.
package com.viterbi.common.utils;

import android.content.Context;

public class SharedPreferencesUtil {
	public static void putString(Context context, String key, String value) { context.getSharedPreferences("vtb", 0).edit().putString(key, value).apply(); }
	public static String getString(Context context, String key, String defValue) { return context.getSharedPreferences("vtb", 0).getString(key, defValue); }
}
