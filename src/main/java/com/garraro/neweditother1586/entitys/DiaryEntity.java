/*
 * Room row for one diary note: a generated id, the day string, the text, and image paths stored as
 * JSON.
 */
package com.garraro.neweditother1586.entitys;

import androidx.room.*;
import java.util.*;

@Entity
public class DiaryEntity {
	@PrimaryKey(autoGenerate = true)
	public long id;
	public String day, text;
	public List<String> path = new ArrayList<>();
	public String getDay() { return day; }
	public List<String> getPath() { return path; }
}
