/*
 * Converts dp to pixels through utilcode's SizeUtils.
 */
package com.garraro.neweditother1586.utils;

import android.content.Context;
import com.blankj.utilcode.util.SizeUtils;

public class DimenUtil {
	public static int dp2px(Context context, float dp) { return SizeUtils.dp2px(dp); }
}
