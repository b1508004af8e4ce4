package app.cache.db

import androidx.room.TypeConverter
import org.json.JSONArray
import org.json.JSONObject

/**
 * Stores a locale-to-lines map as one JSON object of arrays. null stays null both ways.
 */
public class MapListConverter {
  @TypeConverter
  public fun encodeMap(map: Map<String, List<String>>?): String? =
      map?.let { JSONObject(it.mapValues { entry -> JSONArray(entry.value) }).toString() }

  @TypeConverter
  public fun decodeMap(text: String?): Map<String, List<String>>? = text?.let {
    val json = JSONObject(it)
    HashMap<String, List<String>>().apply {
      for (key in json.keys()) put(key, decodeStrings(json.getJSONArray(key)))
    }
  }
}
