/*
 * When save is tapped, stores the note field as a diary entry for today, raises
 * DiaryEvents.changed and closes.
 */
package com.garraro.neweditother1586.ui.diary;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;
import com.garraro.neweditother1586.common.DiaryEvents;
import com.garraro.neweditother1586.dao.DatabaseManager;
import com.garraro.neweditother1586.entitys.DiaryEntity;
import com.garraro.neweditother1586.utils.VTBTimeUtils;
import com.whyt.ymlr.R;

public class AddDiaryActivity extends Activity {
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_diary);
		findViewById(R.id.btn_save).setOnClickListener(v -> {
			DiaryEntity diaryEntity = new DiaryEntity();
			// This yyyy-MM-dd text is the key DressCalendarActivity queries with, so both formats
			// must stay the same.
			diaryEntity.day = VTBTimeUtils.formatDateTime(System.currentTimeMillis(), "yyyy-MM-dd");
			diaryEntity.text = ((EditText) findViewById(R.id.et_note)).getText().toString();
			// Runs on the UI thread, which the database allows; the entry is saved with no photos.
			DatabaseManager.getInstance(this).getDiaryEntityDao().insert(diaryEntity);
			DiaryEvents.changed.setValue(true);
			finish();
		});
	}
}
