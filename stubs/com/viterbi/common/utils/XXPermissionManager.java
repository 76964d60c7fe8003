// Stand-in for the maker's base library com.viterbi.common.
package com.viterbi.common.utils;

import android.app.AlertDialog;
import android.content.Context;
import androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.*;
import java.util.Arrays;

public class XXPermissionManager {
	public interface PermissionListener {
		void requestResult(boolean allPersmissionsSuccessed);
	}
	public static boolean isGranted(Context context, String... permissions) {
		return Arrays.stream(permissions).allMatch(permission -> ContextCompat.checkSelfPermission(context, permission) == 0);
	}
	public static void requestPersmissionsOnConfirmPopupPrompt(Fragment fragment, boolean confirm, boolean prompt, String title, String content,
			boolean cancelable, String promptText, PermissionListener listener, String... permissions) {
		FragmentActivity activity = fragment.requireActivity();
		if (isGranted(activity, permissions)) {
			listener.requestResult(true);
			return;
		}
		new AlertDialog.Builder(activity).setTitle(title).setMessage(content).setPositiveButton(android.R.string.ok, (dialog, which) -> activity.getActivityResultRegistry()
				.register("permissions", new RequestMultiplePermissions(), result -> listener.requestResult(isGranted(activity, permissions))).launch(permissions)).show();
	}
}
