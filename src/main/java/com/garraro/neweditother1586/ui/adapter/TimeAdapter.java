/*
 * Lists a week's days and highlights the one at selectPosition.
 */
package com.garraro.neweditother1586.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import com.garraro.neweditother1586.entitys.DayInfo;
import com.viterbi.common.base.BaseRecylerAdapter;
import java.util.List;

public class TimeAdapter extends BaseRecylerAdapter<DayInfo> {
	/**
	 * -1 matches no row, so nothing starts highlighted.
	 */
	private int selectPosition = -1;
	public TimeAdapter(Context context, List<DayInfo> list, int layoutId) { super(context, list, layoutId); }
	public void setSelectPosition(int selectPosition) {
		this.selectPosition = selectPosition;
		notifyDataSetChanged();
	}
	/**
	 * The position indexes seven weekday characters, Monday first, so an eighth item throws. Day
	 * 17 with count 3 shows the weekday, 17 and 3 on three lines.
	 */
	protected void onBindItem(View view, int position, DayInfo dayInfo) {
		((TextView) view).setText("一二三四五六日".charAt(position) + "\n" + dayInfo.day + (dayInfo.dataCount > 0 ? "\n" + dayInfo.dataCount : ""));
		// Transparent 0 clears a highlight left on a recycled view.
		view.setBackgroundColor(position == selectPosition ? 0xFFFFE0B2 : 0);
	}
}
