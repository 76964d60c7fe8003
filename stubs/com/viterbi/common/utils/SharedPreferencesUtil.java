// Stand-in for the maker's base library com.viterbi.common (not served).
package com.viterbi.common.utils;

import android.content.*;

public class SharedPreferencesUtil {
    private static SharedPreferences preferences(Context context) { return context.getSharedPreferences("vtb_config", 0); }

    public static void putString(Context context, String key, String value) { preferences(context).edit().putString(key, value).apply(); }

    public static String getString(Context context, String key, String defValue) { return preferences(context).getString(key, defValue); }
}
