/*
 * Builds the current week's seven dates, Monday to Sunday, and formats times through utilcode's
 * TimeUtils.
 */
package com.garraro.neweditother1586.utils;

import com.garraro.neweditother1586.entitys.DayInfo;
import com.blankj.utilcode.util.TimeUtils;
import java.util.*;

public class VTBTimeUtils {
	public static List<DayInfo> getCurrentWeekDayInfoList() {
		Calendar calendar = Calendar.getInstance();
		// DAY_OF_WEEK runs from Sunday 1 to Saturday 7, so (d+5)%7 is the number of days since
		// Monday: Wednesday 4 steps back 2, Sunday 1 steps back 6.
		calendar.add(Calendar.DATE, -((calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7));
		List<DayInfo> list = new ArrayList<>();
		for (int i = 0; i < 7; i++, calendar.add(Calendar.DATE, 1)) list.add(new DayInfo(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH)));
		return list;
	}
	public static String formatDateTime(long time, String pattern) { return TimeUtils.millis2String(time, pattern); }
}
