/*
 * Centered popup offering three actions. After the popup closes, the index of the tapped button
 * goes to the listener: 0 add picture, 1 share, 2 delete.
 */
package com.garraro.neweditother1586.widget.pop;

import android.content.Context;
import com.garraro.neweditother1586.listener.ResultListener;
import com.lxj.xpopup.XPopup.CenterPopupView;
import com.whyt.ymlr.R;

public class EditDiaryPopup extends CenterPopupView {
	private final ResultListener<Integer> listener;
	public EditDiaryPopup(Context context, ResultListener<Integer> listener) {
		super(context);
		this.listener = listener;
	}
	protected int getImplLayoutId() { return R.layout.pop_edit_diary; }
	protected void onCreate() {
		int[] ids = {R.id.tv_add_pic, R.id.tv_share, R.id.tv_delete};
		for (int i = 0; i < 3; i++) {
			// A copy for each pass, since the lambda can't capture the changing i.
			int typeId = i;
			findViewById(ids[i]).setOnClickListener(v -> { dismiss(); listener.result(typeId); });
		}
	}
}
