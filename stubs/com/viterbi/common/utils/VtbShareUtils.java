// Stand-in for the maker's base library com.viterbi.common.
package com.viterbi.common.utils;

import android.content.*;
import androidx.core.content.FileProvider;
import java.io.File;
import java.net.URLConnection;

public class VtbShareUtils {
	public static void shareFile(Context context, String authority, String path) {
		Intent send = new Intent(Intent.ACTION_SEND).setType(URLConnection.guessContentTypeFromName(path)).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		context.startActivity(Intent.createChooser(send.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, authority, new File(path))), null));
	}
}
