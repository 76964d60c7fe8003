/*
 * Runs every weather task on RxJava's single worker and reports to an IWeatherView on the main
 * thread. The tasks fetch the service key, store the city list, and fetch current or seven-day
 * weather for a city code, using a host and key read from SharedPreferences.
 */
package com.garraro.neweditother1586.weather.presenter;

import android.content.Context;
import com.garraro.neweditother1586.dao.DatabaseManager;
import com.garraro.neweditother1586.entitys.*;
import com.google.gson.*;
import com.viterbi.common.utils.SharedPreferencesUtil;
import com.whyt.ymlr.R;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;
import java.io.*;
import java.net.URL;
import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.stream.Collectors;

public class WeatherPresenter implements IWeatherPresenter {
	private final IWeatherView view;
	private final Gson gson = new Gson();
	public WeatherPresenter(IWeatherView view) { this.view = view; }
	// One thread: the key is stored before the city list is in.
	private <T> void call(Callable<T> task, Consumer<T> success) {
		// Tasks run one at a time in call order. Any exception skips the success handler and ends
		// in hideLoading.
		Observable.fromCallable(task).subscribeOn(Schedulers.single()).observeOn(AndroidSchedulers.mainThread()).subscribe(success, e -> view.hideLoading());
	}
	private static JsonObject get(String url) throws IOException {
		try (Reader reader = new InputStreamReader(new URL(url).openStream(), "UTF-8")) {
			return JsonParser.parseReader(reader).getAsJsonObject();
		}
	}
	private static JsonObject weather(Context context, String path, String code) throws IOException {
		// An unset host leaves the empty default, which gives a relative URL that java.net.URL
		// rejects as malformed.
		JsonObject answer = get(SharedPreferencesUtil.getString(context, "vtb_weather_type_hefeng_host", "") + "/v7/weather/" + path + "?location=" + code
				+ "&key=" + SharedPreferencesUtil.getString(context, "vtb_weather_type_hefeng", ""));
		// Success means the body's own code field equals "200"; any other value becomes an
		// IOException.
		if (!answer.get("code").getAsString().equals("200")) throw new IOException("weather service answered " + answer.get("code"));
		return answer;
	}
	public void loadWeatherKey() {
		String url = view.getContext().getString(R.string.weather_key_url);
		call(() -> gson.fromJson(get(url), WeatherKeyRespone.class), view::queryWeatherKeySuccess);
	}
	public void insertCityList() {
		Context context = view.getContext();
		call(() -> {
			try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open("China-City-List-latest.csv")))) {
				// Skips the header line; a row "c,x,n" becomes code c and name n. All rows go in
				// one insert, so a code that is already stored fails the whole call.
				DatabaseManager.getInstance(context).getWeatherCityDao().insert(reader.lines().skip(1).map(line -> line.split(","))
						.map(fields -> new WeatherCityEntity(fields[0], fields[2])).collect(Collectors.toList()));
			}
			// RxJava's fromCallable rejects a null result, so a value is returned only to mark
			// completion.
			return true;
		}, done -> view.insertPlaceSuccess());
	}
	public void getCityWeather(Context context, String code) {
		call(() -> gson.fromJson(weather(context, "now", code).get("now"), HeFNowDTO.class), view::getCityWeatherSuccess);
	}
	public void getCityWeather7Day(Context context, String code) {
		// Arrays.asList gives a fixed-size list, so the view can't add or remove days.
		call(() -> Arrays.asList(gson.fromJson(weather(context, "7d", code).get("daily"), HeF7DayDTO[].class)), view::getCityWeatherFor7DaySuccess);
	}
}
