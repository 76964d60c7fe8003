/*
 * Results that WeatherPresenter delivers on the main thread after success; hideLoading is the only
 * callback made on failure.
 */
package com.garraro.neweditother1586.weather.presenter;

import android.content.Context;
import com.garraro.neweditother1586.entitys.*;
import java.util.List;

public interface IWeatherView {
	Context getContext();
	void hideLoading();
	void queryWeatherKeySuccess(WeatherKeyRespone weatherKeyRespone);
	void insertPlaceSuccess();
	void getCityWeatherSuccess(HeFNowDTO now);
	void getCityWeatherFor7DaySuccess(List<HeF7DayDTO> days);
}
