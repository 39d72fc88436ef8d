/*
 * Persists login, profile, balance-summary, cart, customer and notice values in the app's default
 * SharedPreferences and reads them back with fixed fallbacks. The constructor also configures the
 * process-wide ImageLoader with a default configuration if nothing has initialised it yet. Every
 * write opens a fresh editor, puts one key and applies it, leaving that editor in the shared
 * field. Getters read the same keys straight from prefs.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class SessionPrefs {
  public static String TAG;
  /**
   * Default shared preferences of the given context; every key used by this class lives here.
   */
  public SharedPreferences prefs;
  /**
   * Holds only the editor of the most recent write; each write replaces it with a new one.
   */
  public SharedPreferences.Editor editor;
  public Context context;

  public SessionPrefs(Context context) {
    this.context = context;
    ImageLoader manager = ImageLoader.getInstance();
    // ImageLoader is a singleton, so it is configured only when no earlier code has done so.
    if (!manager.isInited())
      manager.init(ImageLoaderConfiguration.createDefault(this.context));
    prefs = PreferenceManager.getDefaultSharedPreferences(this.context);
  }

  public void saveLogin(Context context, String auto, String username, String userPass, String loginId, String loginName, String loginRole, String loginBalance, String loginBalance2, String loginMobile) {
    // Nine separate edit/apply pairs; apply updates the in-memory values at once, so getters see
    // them as soon as this returns, while disk writes happen asynchronously.
    editor = prefs.edit();
    editor.putString("AUTO", auto);
    editor.apply();
    editor = prefs.edit();
    editor.putString("USERNAME", username);
    editor.apply();
    editor = prefs.edit();
    editor.putString("USERPASS", userPass);
    editor.apply();
    editor = prefs.edit();
    editor.putString("LOGIN_ID", loginId);
    editor.apply();
    editor = prefs.edit();
    editor.putString("LOGIN_NAME", loginName);
    editor.apply();
    editor = prefs.edit();
    editor.putString("LOGIN_ROLE", loginRole);
    editor.apply();
    editor = prefs.edit();
    editor.putString("LOGIN_BAL", loginBalance);
    editor.apply();
    editor = prefs.edit();
    editor.putString("LOGIN_BAL2", loginBalance2);
    editor.apply();
    editor = prefs.edit();
    editor.putString("LOGIN_MOB", loginMobile);
    editor.apply();
    if (AppConstants.loggingEnabled)
      Log.d(TAG, "modified!");
  }

  public String getIcon() {
    return prefs.getString("ICON", "");
  }

  public void setCloseStatus(String value) {
    this.editor = this.prefs.edit();
    this.editor.putString("CLOSE", value);
    this.editor.apply();
  }

  /**
   * Adds AppConstants.RUPEE_PREFIX when read, so with nothing saved the result is that prefix
   * followed by "0".
   */
  public String getClosingBalanceSummary() {
    return AppConstants.RUPEE_PREFIX + this.prefs.getString("summclosingbalance", "0");
  }

  public void setIcon(String value) {
    this.editor = this.prefs.edit();
    this.editor.putString("ICON", value);
    this.editor.apply();
    if (AppConstants.loggingEnabled)
      Log.d(TAG, "path set session modified!");
  }

  public void setNotice(String value) {
    this.editor = this.prefs.edit();
    this.editor.putString("NOTICE", value);
    this.editor.apply();
    if (AppConstants.loggingEnabled)
      Log.d(TAG, "User Notices session modified!");
  }

  public String getPurchaseSummary() {
    return AppConstants.RUPEE_PREFIX + this.prefs.getString("summpurchase", "0");
  }

  public String getId() {
    return this.prefs.getString("id", "");
  }

  public String getName() {
    return this.prefs.getString("Name", "");
  }

  public String getRemainingLimit() {
    return this.prefs.getString("remaininglimit", "0.0");
  }

  public String getTransferSummary() {
    return AppConstants.RUPEE_PREFIX + this.prefs.getString("summtransfer", "0");
  }

  public String getNotice() {
    return this.prefs.getString("NOTICE", "");
  }

  public String getLoginBalance() {
    return this.prefs.getString("LOGIN_BAL", "0.0");
  }

  public String getLoginBalance2() {
    return this.prefs.getString("LOGIN_BAL2", "0.0");
  }

  public String getLoginName() {
    return this.prefs.getString("LOGIN_NAME", "");
  }

  public String getAuto() {
    // Returns "logout" until saveLogin has stored an AUTO value.
    return this.prefs.getString("AUTO", "logout");
  }

  public String getLoginMobile() {
    return this.prefs.getString("LOGIN_MOB", "");
  }

  public String getUsername() {
    // Fallbacks differ per key: "00" for the username, "0" for the password.
    return this.prefs.getString("USERNAME", "00");
  }

  public String getUserPass() {
    return this.prefs.getString("USERPASS", "0");
  }

  public String getAuthToken() {
    // Built from the stored USERPASS value: a stored "abc" gives "AUTH~abc", and nothing stored
    // gives "AUTH~0".
    return "AUTH~" + this.prefs.getString("USERPASS", "0");
  }

  public String getLoginRole() {
    return this.prefs.getString("LOGIN_ROLE", "");
  }

  public void setCart(String json) {
    editor = prefs.edit();
    editor.putString("CART", json);
    editor.apply();
  }

  public void setCustomer(String value) {
    this.editor = this.prefs.edit();
    this.editor.putString("CUSTOMER", value);
    this.editor.apply();
  }

  public void setUserPass(String value) {
    this.editor = this.prefs.edit();
    this.editor.putString("USERPASS", value);
    this.editor.apply();
  }

  public String getClose() {
    // The flag is kept as text, so the fallback is the string "false", not a boolean.
    return this.prefs.getString("CLOSE", "false");
  }

  public String getCustomer() {
    return this.prefs.getString("CUSTOMER", "");
  }

  public String getOpeningBalanceSummary() {
    return AppConstants.RUPEE_PREFIX + this.prefs.getString("summopeningbal", "0");
  }

  public void setLoginBalance(String value) {
    // Both null and the literal text "null" are skipped, keeping the previously stored balance.
    if ((value == null) || (value.equals("null")))
      return;
    this.editor = this.prefs.edit();
    this.editor.putString("LOGIN_BAL", value);
    this.editor.apply();
    if (AppConstants.loggingEnabled)
      Log.d(TAG, "Balance update modified!");
  }

  /**
   * Writes the four summ* keys that the summary getters read; the rupee prefix is added only on
   * read, not stored.
   */
  public void saveSummary(String openingBalance, String purchase, String transfer, String closingBalance) {
    this.editor = this.prefs.edit();
    this.editor.putString("summopeningbal", openingBalance);
    this.editor.apply();
    this.editor = this.prefs.edit();
    this.editor.putString("summpurchase", purchase);
    this.editor.apply();
    this.editor = this.prefs.edit();
    this.editor.putString("summtransfer", transfer);
    this.editor.apply();
    this.editor = this.prefs.edit();
    this.editor.putString("summclosingbalance", closingBalance);
    this.editor.apply();
    if (AppConstants.loggingEnabled)
      Log.d(TAG, "modified!");
  }

  public String getCart() {
    return this.prefs.getString("CART", "");
  }

  /**
   * Copies ten profile fields under lowercase keys except "Name"; of these, only id, Name and
   * remaininglimit have getters in this class.
   */
  public void saveUser(final UserProfile profile) {
    editor = prefs.edit();
    editor.putString("id", profile.getAccountId());
    editor.apply();
    editor = prefs.edit();
    editor.putString("Name", profile.getName());
    editor.apply();
    editor = prefs.edit();
    editor.putString("mobile", profile.getMobile());
    editor.apply();
    editor = prefs.edit();
    editor.putString("address", profile.getAddress());
    editor.apply();
    editor = prefs.edit();
    editor.putString("pincode", profile.getPincode());
    editor.apply();
    editor = prefs.edit();
    editor.putString("city", profile.getCity());
    editor.apply();
    editor = prefs.edit();
    editor.putString("state", profile.getState());
    editor.apply();
    editor = prefs.edit();
    editor.putString("kycstatus", profile.getKycStatus());
    editor.apply();
    editor = prefs.edit();
    editor.putString("consumedlimit", profile.getConsumedLimit());
    editor.apply();
    editor = prefs.edit();
    editor.putString("remaininglimit", profile.getRemainingLimit());
    editor.apply();
  }

  static {
    // Log tag used for every Log.d call, all of which are gated by AppConstants.loggingEnabled.
    TAG = "SessionPrefs";
  }
  
}
