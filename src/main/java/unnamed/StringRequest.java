/*
 * Fixes the method to POST and returns the constructor's map from getParams, which Volley
 * form-encodes as the request body; the session is only stored.
 */
package unnamed;

import com.android.volley.Response;

import java.util.Map;

/**
 * The app's one request: a form POST whose body is the params map.
 */
public class StringRequest extends com.android.volley.toolbox.StringRequest {
    public SessionPrefs session;
    public Map<String, String> params;

    public StringRequest(SessionPrefs session, String url, Map<String, String> params, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Method.POST, url, listener, errorListener);
        this.session = session;
        this.params = params;
    }

    @Override
    protected Map<String, String> getParams() {
        // The same map object is returned, not a copy.
        return params;
    }
}
