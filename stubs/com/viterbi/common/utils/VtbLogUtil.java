// Stand-in for the maker's base library com.viterbi.common.
package com.viterbi.common.utils;

public class VtbLogUtil {
	public static void e(String tag, String msg) { android.util.Log.e(tag, String.valueOf(msg)); }
}
