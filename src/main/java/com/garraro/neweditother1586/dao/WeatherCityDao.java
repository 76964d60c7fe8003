package com.garraro.neweditother1586.dao;

import androidx.room.*;
import com.garraro.neweditother1586.entitys.WeatherCityEntity;
import java.util.List;

@Dao
public interface WeatherCityDao {
  @Query("SELECT COUNT(*) FROM WeatherCityEntity")
  long count();

  @Query("SELECT * FROM WeatherCityEntity WHERE name = :name")
  List<WeatherCityEntity> query(String name);

  @Query("SELECT * FROM WeatherCityEntity WHERE name IN (:shortName, :name)")
  List<WeatherCityEntity> query(String shortName, String name);

  @Insert
  void insert(List<WeatherCityEntity> list);
}
