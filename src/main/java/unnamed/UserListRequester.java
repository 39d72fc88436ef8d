package unnamed;

import android.content.Context;
import android.util.Log;

import com.android.volley.*;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads the user's downline ("UserList") into AppDataStore.userList and reports "000" when the
 * list is in.
 */
public class UserListRequester implements Response.Listener<String>, Response.ErrorListener {

    public static final String TAG = "UserListRequester";
    public static UserListRequester instance;
    public RequestQueue volleyQueue;
    public static SessionPrefs session;
    public Context context;
    public ResponseListener listener;

    public UserListRequester(Context context) {
        this.context = context;
        volleyQueue = VolleyHelper.getInstance(this.context).getRequestQueue();
    }

    public static UserListRequester getInstance(Context context) {
        if (instance == null) {
            instance = new UserListRequester(context);
            session = new SessionPrefs(context);
        }
        return instance;
    }

    public void sendRequest(ResponseListener listener, final String API, final Map<String, String> PARAMS) {
        this.listener = listener;
        Request<String> request = new StringRequest(session, API, PARAMS, this, this);
        if (AppConstants.loggingEnabled)
            Log.e(TAG, API + PARAMS.toString());
        request.setRetryPolicy(new DefaultRetryPolicy(300000, 0, 1.0f));
        volleyQueue.add(request);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        listener.onResult("ERROR", "Please Check The Internet Connection.. Internet Connection is slow.");
    }

    @Override
    public void onResponse(String response) {
        try {
            if (!response.equals("null") && !response.equals("") && !response.equals("[]")) {
                JSONObject jsonObject = new JSONObject(response);
                String status = jsonObject.getString("status");
                String message = jsonObject.getString("message");
                if (status.equals("0") && jsonObject.has("data")) {
                    JSONArray users = new JSONArray(jsonObject.getString("data"));
                    List<UserItem> items = new ArrayList<>();
                    for (int i = 0; i < users.length(); i++) {
                        JSONObject user = users.getJSONObject(i);
                        UserItem item = new UserItem();
                        item.setUserId(user.getString("userid"));
                        item.setUserName(user.getString("name"));
                        item.setMobile(user.getString("mobile"));
                        item.setBalance(user.getString("balance"));
                        item.setBalance2(user.getString("balance2"));
                        items.add(item);
                    }
                    AppDataStore.userList = items;
                    listener.onResult("000", message);
                } else {
                    listener.onResult(status, message);
                }
            } else {
                listener.onResult("ELSE", "Server not Responding!");
            }
        } catch (Exception e) {
            listener.onResult("ERROR", "Something wrong happening!!");
        }
    }
}
