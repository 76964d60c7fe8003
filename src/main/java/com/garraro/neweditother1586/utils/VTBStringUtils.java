/*
 * A fixed permission prompt, saving a bitmap as a PNG under the cache, and weather icon mapping.
 */
package com.garraro.neweditother1586.utils;

import android.content.Context;
import android.graphics.Bitmap;
import com.blankj.utilcode.util.ImageUtils;
import com.whyt.ymlr.R;
import java.io.File;

public class VTBStringUtils {
	public static String getPersmissionsPrompt(Context context) { return "请在设置中授予所需权限"; }
	public static File saveBitmapToFile(Context context, Bitmap bitmap) {
		// Each file is named with the current milliseconds under cache/share.
		File file = new File(context.getCacheDir(), "share/" + System.currentTimeMillis() + ".png");
		ImageUtils.save(bitmap, file, Bitmap.CompressFormat.PNG);
		return file;
	}
	// Icon codes: 100 clear, 1xx cloudy, 3xx rain, 4xx snow.
	public static int getIcon(String iconCode, int type) {
		int code = Integer.parseInt(iconCode), kind = code / 100;
		// 150 maps to clear before the 1xx test is reached; 2xx and 5xx go to w_other, and "305"
		// gives kind 3, rain.
		return code == 100 || code == 150 ? R.drawable.w_clear : kind == 1 ? R.drawable.w_cloudy : kind == 3 ? R.drawable.w_rain : kind == 4 ? R.drawable.w_snow : R.drawable.w_other;
	}
}
