package app.cache.db

import androidx.room.TypeConverter
import org.json.JSONArray

/**
 * Stores a list of strings as one JSON array text. null stays null both ways.
 */
public class ListConverter {
  @TypeConverter
  public fun encodeList(list: List<String>?): String? = list?.let { JSONArray(it).toString() }

  @TypeConverter
  public fun decodeList(text: String?): List<String>? = text?.let { decodeStrings(JSONArray(it)) }
}

internal fun decodeStrings(array: JSONArray): ArrayList<String> =
    ArrayList<String>(array.length()).apply {
      for (index in 0 until array.length()) add(array.getString(index))
    }
