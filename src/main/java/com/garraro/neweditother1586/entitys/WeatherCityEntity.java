/*
 * Room row mapping a city code, the non-null primary key, to its name, filled from a CSV asset.
 */
package com.garraro.neweditother1586.entitys;

import androidx.annotation.NonNull;
import androidx.room.*;

@Entity
public class WeatherCityEntity {
	@PrimaryKey @NonNull
	public String code;
	public String name;
	public WeatherCityEntity(String code, String name) {
		this.code = code;
		this.name = name;
	}
	public String getCode() { return code; }
}
