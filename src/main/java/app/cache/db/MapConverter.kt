package app.cache.db

import androidx.room.TypeConverter
import org.json.JSONObject

/**
 * Stores a locale-to-text map as one JSON object text. null stays null both ways.
 */
public class MapConverter {
  @TypeConverter
  public fun encodeMap(map: Map<String, String>?): String? = map?.let { JSONObject(it).toString() }

  @TypeConverter
  public fun decodeMap(text: String?): Map<String, String>? = text?.let {
    val json = JSONObject(it)
    HashMap<String, String>().apply {
      for (key in json.keys()) put(key, json.getString(key))
    }
  }
}
