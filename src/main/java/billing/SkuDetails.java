/*
 * Parses the product JSON once at construction, throwing JSONException if it is malformed; the
 * getters return an empty string for an absent field.
 */
package billing;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One product's details as the store lists them.
 */
public class SkuDetails {
    private final JSONObject parsedJson;

    public SkuDetails(String jsonSkuDetails) throws JSONException {
        this.parsedJson = new JSONObject(jsonSkuDetails);
    }

    public String getSku() {
        return parsedJson.optString("productId");
    }

    public String getType() {
        return parsedJson.optString("type");
    }
}
