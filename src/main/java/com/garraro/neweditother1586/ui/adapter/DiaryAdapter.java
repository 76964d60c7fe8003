/*
 * Binds an OutfitDay to a LinearLayout row whose first child is the date header. It builds one
 * vertical block per diary entry, holding the entry's text and photos. A click on a block reports
 * the row position and the entry to the listener set through setAdapteronclick.
 */
package com.garraro.neweditother1586.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.*;
import com.garraro.neweditother1586.entitys.*;
import com.viterbi.common.base.BaseRecylerAdapter;
import com.viterbi.common.baseUi.baseAdapter.BaseAdapterOnClick;
import java.util.List;

public class DiaryAdapter extends BaseRecylerAdapter<OutfitDay> {
	private BaseAdapterOnClick adapteronclick;
	public DiaryAdapter(Context context, List<OutfitDay> list, int layoutId) { super(context, list, layoutId); }
	public void setAdapteronclick(BaseAdapterOnClick adapteronclick) { this.adapteronclick = adapteronclick; }
	protected void onBindItem(View view, int position, OutfitDay outfitDay) {
		LinearLayout entries = (LinearLayout) view;
		((TextView) entries.getChildAt(0)).setText(outfitDay.month + "月" + outfitDay.day + "日");
		// Removes all but the header, so a recycled row drops the previous day's entries.
		entries.removeViews(1, entries.getChildCount() - 1);
		for (DiaryEntity entity : outfitDay.outfits) {
			LinearLayout entry = new LinearLayout(context);
			entry.setOrientation(LinearLayout.VERTICAL);
			TextView note = new TextView(context);
			note.setText(entity.text);
			entry.addView(note);
			for (String path : entity.path) {
				ImageView photo = new ImageView(context);
				photo.setImageURI(Uri.parse(path));
				// Photos are loaded from their path URIs at a fixed 300 by 300 pixels.
				entry.addView(photo, 300, 300);
			}
			// Checked at bind time: rows bound while no listener is set stay unclickable until
			// they are bound again.
			if (adapteronclick != null) entry.setOnClickListener(v -> adapteronclick.baseOnClick(v, position, entity));
			entries.addView(entry);
		}
	}
}
