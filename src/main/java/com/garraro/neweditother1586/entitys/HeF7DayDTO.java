/*
 * One forecast day filled by Gson: maximum, minimum and icon code, all as strings.
 */
package com.garraro.neweditother1586.entitys;

public class HeF7DayDTO {
	private String tempMax, tempMin, iconDay;
	public String getTempMax() { return tempMax; }
	public String getTempMin() { return tempMin; }
	public String getIconDay() { return iconDay; }
}
