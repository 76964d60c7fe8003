// Stand-in for com.viterbi.basecore, the maker's ad SDK: it shows no ad.
package com.viterbi.basecore;

import android.app.Activity;
import android.view.ViewGroup;

public class CoreHelper {
	public static CoreHelper getInstance() { return new CoreHelper(); }
	public void loadIntoContainer(Activity activity, ViewGroup container) {}
	public void onPageResume(Activity activity, CorePage page) {}
}
