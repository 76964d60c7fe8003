// Stand-in for com.viterbi.common, the maker's base library (not served).
package com.viterbi.common.baseUi.baseAdapter;

import android.view.View;

public interface BaseAdapterOnClick {
  void baseOnClick(View v, int tag, Object entity);
}
