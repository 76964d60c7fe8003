/*
 * Process-wide LiveData that AddDiaryActivity sets to true after saving an entry.
 */
package com.garraro.neweditother1586.common;

import androidx.lifecycle.MutableLiveData;

public class DiaryEvents {
	public static final MutableLiveData<Boolean> changed = new MutableLiveData<>();
}
