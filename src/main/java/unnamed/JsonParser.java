package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Converts one JSON settings object into a SettingsData. JSON errors reach the caller as JSONException.
 */
public interface JsonParser {
    SettingsData parse(CurrentTimeProvider currentTimeProvider, JSONObject json) throws JSONException;
}
