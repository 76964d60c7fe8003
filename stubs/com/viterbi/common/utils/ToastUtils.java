// Stand-in for the maker's base library com.viterbi.common (not served).
package com.viterbi.common.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    public static void showShort(String text) {
        try {
            Toast.makeText((Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null), text, Toast.LENGTH_SHORT).show();
        } catch (ReflectiveOperationException e) {
            VtbLogUtil.e("ToastUtils", text);
        }
    }
}
