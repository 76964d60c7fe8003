/*
 * Key and host strings that WeatherPresenter parses from the key service with Gson.
 */
package com.garraro.neweditother1586.entitys;

public class WeatherKeyRespone {
	private String key, host;
	public String getKey() { return key; }
	public String getHost() { return host; }
}
