/*
 * Room database for weather cities and diary entries, built once and shared through getInstance.
 * Room generates the DAO implementations. The class is also its own type converter, so a
 * DiaryEntity's path list is stored as one JSON text column and rebuilt on read. Main-thread
 * queries are allowed, so activities can call DAOs straight from click handlers.
 */
package com.garraro.neweditother1586.dao;

import android.content.Context;
import androidx.room.*;
import com.garraro.neweditother1586.entitys.*;
import com.google.gson.Gson;
import java.util.*;

@Database(entities = {WeatherCityEntity.class, DiaryEntity.class}, version = 1)
@TypeConverters(DatabaseManager.class)
public abstract class DatabaseManager extends RoomDatabase {
	@Dao
	public interface WeatherCityDao {
		@Query("SELECT COUNT(*) FROM WeatherCityEntity")
		long count();
		@Query("SELECT * FROM WeatherCityEntity WHERE name = :name")
		List<WeatherCityEntity> query(String name);
		/**
		 * Returns rows whose name equals either argument, so one call can match a city under
		 * either of two names.
		 */
		@Query("SELECT * FROM WeatherCityEntity WHERE name IN (:shortName, :name)")
		List<WeatherCityEntity> query(String shortName, String name);
		@Insert
		void insert(List<WeatherCityEntity> list);
	}

	@Dao
	public interface DiaryEntityDao {
		@Query("SELECT * FROM DiaryEntity WHERE day = :day")
		List<DiaryEntity> queryByDay(String day);
		@Insert
		void insert(DiaryEntity diaryEntity);
		@Update
		void update(DiaryEntity diaryEntity);
		@Delete
		void delete(DiaryEntity diaryEntity);
	}

	private static DatabaseManager instance;

	public static synchronized DatabaseManager getInstance(Context context) {
		// Synchronized so that concurrent first calls build only one database. Using the
		// application context keeps the instance from holding on to an activity.
		if (instance == null) instance = Room.databaseBuilder(context.getApplicationContext(), DatabaseManager.class, "app.db").allowMainThreadQueries().build();
		return instance;
	}

	public abstract WeatherCityDao getWeatherCityDao();
	public abstract DiaryEntityDao getDiaryEntityDao();
	@TypeConverter
	public static String fromList(List<String> list) { return new Gson().toJson(list); }
	@TypeConverter
	public static List<String> toList(String json) { return new ArrayList<>(Arrays.asList(new Gson().fromJson(json, String[].class))); }
}
