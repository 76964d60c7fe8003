/*
 * Weather calls a view makes: load the key, store the cities, and fetch current and seven-day
 * weather.
 */
package com.garraro.neweditother1586.weather.presenter;

import android.content.Context;

public interface IWeatherPresenter {
	void loadWeatherKey();
	void insertCityList();
	void getCityWeather(Context context, String code);
	void getCityWeather7Day(Context context, String code);
}
