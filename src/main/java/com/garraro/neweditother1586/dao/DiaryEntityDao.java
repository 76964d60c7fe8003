package com.garraro.neweditother1586.dao;

import androidx.room.*;
import com.garraro.neweditother1586.entitys.DiaryEntity;
import java.util.List;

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
