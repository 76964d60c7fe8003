/*
 * One calendar date plus dataCount, the number of diary entries on it, which starts at zero.
 */
package com.garraro.neweditother1586.entitys;

public class DayInfo {
	public int year, month, day, dataCount;
	public DayInfo(int year, int month, int day) {
		this.year = year;
		this.month = month;
		this.day = day;
	}
	public void setDataCount(int dataCount) { this.dataCount = dataCount; }
}
