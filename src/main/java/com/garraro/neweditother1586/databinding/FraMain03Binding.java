/*
 * Looks up a fragment's views once from an inflated root and keeps them in final fields. One click
 * listener can then be attached to the place label, the more label and the add icon together.
 */
package com.garraro.neweditother1586.databinding;

import android.view.View;
import android.widget.*;
import androidx.recyclerview.widget.RecyclerView;
import com.whyt.ymlr.R;

public final class FraMain03Binding {
	public final RecyclerView recycler, rvDiary;
	public final TextView tvPlace, tvMore, tvTemperature, tvMax, tvDataEmpty;
	public final ImageView ivAdd, ivWeather;
	public final FrameLayout container;
	/**
	 * Each field is null if the given root has no view with that id.
	 */
	public FraMain03Binding(View root) {
		recycler = root.findViewById(R.id.recycler);
		rvDiary = root.findViewById(R.id.rv_diary);
		tvPlace = root.findViewById(R.id.tv_place);
		tvMore = root.findViewById(R.id.tv_more);
		tvTemperature = root.findViewById(R.id.tv_temperature);
		tvMax = root.findViewById(R.id.tv_max);
		tvDataEmpty = root.findViewById(R.id.tv_data_empty);
		ivAdd = root.findViewById(R.id.iv_add);
		ivWeather = root.findViewById(R.id.iv_weather);
		container = root.findViewById(R.id.container);
	}
	/**
	 * The same listener serves all three views, so it must tell them apart by view id.
	 */
	public void setOnClickListener(View.OnClickListener listener) {
		tvPlace.setOnClickListener(listener);
		tvMore.setOnClickListener(listener);
		ivAdd.setOnClickListener(listener);
	}
}
