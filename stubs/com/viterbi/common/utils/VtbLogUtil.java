// Stand-in for com.viterbi.common, the maker's base library (not served).
package com.viterbi.common.utils;

public class VtbLogUtil {
  public static void e(String tag, String msg) { android.util.Log.e(tag, String.valueOf(msg)); }
}
