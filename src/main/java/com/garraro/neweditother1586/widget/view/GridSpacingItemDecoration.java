/*
 * Gives every item the same inset on each side, so neighbours end up a full spacing apart.
 */
package com.garraro.neweditother1586.widget.view;

import android.graphics.Rect;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
	private final int horizontalSpacing, verticalSpacing;
	public GridSpacingItemDecoration(int spanCount, int horizontalSpacing, int verticalSpacing) {
		// Halved because both neighbours add their share: 20 gives 10 per side and a 20 gap, while
		// an odd 15 gives 7 each and a 14 gap.
		this.horizontalSpacing = horizontalSpacing / 2;
		this.verticalSpacing = verticalSpacing / 2;
	}
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		outRect.set(horizontalSpacing, verticalSpacing, horizontalSpacing, verticalSpacing);
	}
}
