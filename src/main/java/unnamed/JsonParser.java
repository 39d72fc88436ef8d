package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Converts one JSON response into a ParsedResult. JSON errors reach the caller as JSONException.
 */
public interface JsonParser {
    ParsedResult parse(ResponseContext responseContext, JSONObject json) throws JSONException;
}
