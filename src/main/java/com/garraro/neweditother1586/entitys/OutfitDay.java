/*
 * One day's diary entries with the month and day as display text, bound as one DiaryAdapter row.
 */
package com.garraro.neweditother1586.entitys;

import java.util.List;

public class OutfitDay {
	public String day, month;
	public List<DiaryEntity> outfits;
	public void setDay(String day) { this.day = day; }
	public void setMonth(String month) { this.month = month; }
	public void setOutfits(List<DiaryEntity> outfits) { this.outfits = outfits; }
}
