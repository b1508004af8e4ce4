package app.cache.db

import androidx.room.TypeConverter
import org.json.JSONArray

/**
 * Stores a list of version codes as one JSON array text. null stays null both ways.
 */
public class LongListConverter {
  @TypeConverter
  public fun encodeList(list: List<Long>?): String? = list?.let { JSONArray(it).toString() }

  @TypeConverter
  public fun decodeList(text: String?): List<Long>? = text?.let {
    val array = JSONArray(it)
    ArrayList<Long>(array.length()).apply {
      for (index in 0 until array.length()) add(array.getLong(index))
    }
  }
}
