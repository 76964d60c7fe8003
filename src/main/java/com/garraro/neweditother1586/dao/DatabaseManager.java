package com.garraro.neweditother1586.dao;

import android.content.Context;
import androidx.room.*;
import com.garraro.neweditother1586.entitys.*;
import com.google.gson.Gson;
import java.util.*;

@Database(entities = {WeatherCityEntity.class, DiaryEntity.class}, version = 1, exportSchema = false)
@TypeConverters(DatabaseManager.class)
public abstract class DatabaseManager extends RoomDatabase {
  private static DatabaseManager instance;

  public static synchronized DatabaseManager getInstance(Context context) {
    if (instance == null) {
      instance = Room.databaseBuilder(context.getApplicationContext(), DatabaseManager.class, "app.db").allowMainThreadQueries().build();
    }
    return instance;
  }

  public abstract WeatherCityDao getWeatherCityDao();

  public abstract DiaryEntityDao getDiaryEntityDao();

  @TypeConverter
  public static String fromList(List<String> list) { return new Gson().toJson(list); }

  @TypeConverter
  public static List<String> toList(String json) { return new ArrayList<>(Arrays.asList(new Gson().fromJson(json, String[].class))); }
}
