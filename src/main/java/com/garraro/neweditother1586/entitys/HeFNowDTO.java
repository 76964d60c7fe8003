/*
 * Current weather filled by Gson; only the temperature string is kept.
 */
package com.garraro.neweditother1586.entitys;

public class HeFNowDTO {
	private String temp;
	public String getTemp() { return temp; }
}
