/*
 * Parses the user-list reply into UserItem rows, stores them in AppDataStore and reports success.
 * When the reply carries no list, the server's own status and message are passed on instead.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads the user's downline ("UserList") into AppDataStore.userList and reports "000" when the
 * list is in.
 */
public class UserListRequester extends TaggedRequester {
    public static UserListRequester instance;

    public UserListRequester(Context context) {
        super(context, "000", "ELSE", SLOW_CONNECTION);
    }

    public static UserListRequester getInstance(Context context) {
        if (instance == null) {
            instance = new UserListRequester(context);
        }
        return instance;
    }

    @Override
    public void deliver(String response) throws Exception {
        JSONObject jsonObject = new JSONObject(response);
        String status = jsonObject.getString("status");
        String message = jsonObject.getString("message");
        // Only status "0" together with a data key counts as success. Any other status, or "0"
        // without data, reaches the listener as the server's status and message.
        if (status.equals("0") && jsonObject.has("data")) {
            // data is read as text and then parsed again as a JSON array.
            JSONArray users = new JSONArray(jsonObject.getString("data"));
            // The whole list is built before it is stored. A row missing any of its five keys
            // throws out of deliver and leaves the earlier list in place. An empty array stores an
            // empty list and still reports success.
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
            // tag is the code given to the superclass constructor.
            listener.onResult(tag, message);
        } else {
            listener.onResult(status, message);
        }
    }
}
