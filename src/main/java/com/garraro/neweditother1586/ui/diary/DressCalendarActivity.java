/*
 * Shows a calendar above the chosen day's diary entries. On each date change the entries are
 * queried by day key and handed to the adapter as one OutfitDay.
 */
package com.garraro.neweditother1586.ui.diary;

import android.app.Activity;
import android.os.Bundle;
import android.widget.CalendarView;
import androidx.recyclerview.widget.*;
import com.garraro.neweditother1586.dao.DatabaseManager;
import com.garraro.neweditother1586.entitys.*;
import com.garraro.neweditother1586.ui.adapter.DiaryAdapter;
import com.whyt.ymlr.R;
import java.util.*;

public class DressCalendarActivity extends Activity implements CalendarView.OnDateChangeListener {
	private final DiaryAdapter diaryAdapter = new DiaryAdapter(this, new ArrayList<>(), R.layout.item_diary_all);
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dress_calendar);
		RecyclerView rvDiary = findViewById(R.id.rv_diary);
		rvDiary.setLayoutManager(new LinearLayoutManager(this));
		rvDiary.setAdapter(diaryAdapter);
		CalendarView calendar = findViewById(R.id.calendar);
		calendar.setOnDateChangeListener(this);
		Calendar today = Calendar.getInstance();
		// Loads today's entries at start by calling the listener directly with the current date.
		onSelectedDayChange(calendar, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
	}
	public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {
		OutfitDay outfitDay = new OutfitDay();
		// CalendarView months count from 0, hence the +1 here and in the key.
		outfitDay.setMonth("" + (month + 1));
		outfitDay.setDay("" + dayOfMonth);
		// The key must match AddDiaryActivity's yyyy-MM-dd text: month 0 and day 5 give -01-05
		// after the year.
		outfitDay.setOutfits(DatabaseManager.getInstance(this).getDiaryEntityDao().queryByDay(String.format("%04d-%02d-%02d", year, month + 1, dayOfMonth)));
		// Passed even when there are no entries, so the date header still shows.
		diaryAdapter.addAllAndClear(Collections.singletonList(outfitDay));
	}
}
