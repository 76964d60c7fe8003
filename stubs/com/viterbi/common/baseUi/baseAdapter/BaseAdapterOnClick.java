// Stand-in for the maker's base library com.viterbi.common.
package com.viterbi.common.baseUi.baseAdapter;

import android.view.View;

public interface BaseAdapterOnClick {
	void baseOnClick(View v, int tag, Object entity);
}
