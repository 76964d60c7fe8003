// Stand-in for com.viterbi.common, the maker's base library (not served).
package com.viterbi.common.utils;

import android.content.*;

public class SharedPreferencesUtil {
  private static SharedPreferences preferences(Context context) { return context.getSharedPreferences("vtb_config", 0); }

  public static void putString(Context context, String key, String value) { preferences(context).edit().putString(key, value).apply(); }

  public static String getString(Context context, String key, String defValue) { return preferences(context).getString(key, defValue); }
}
