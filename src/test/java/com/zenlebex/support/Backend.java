package com.zenlebex.support;

import android.content.Context;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import stubs.backend.BackendServer;
import unnamed.AppConstants;
import unnamed.SessionPrefs;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shared test support: the stand-in backend (stubs/src/stubs/backend/BackendServer, contract in
 * stubs/BACKEND.md) on 127.0.0.1, and the app pointed at it.
 *
 * Users of the seed data: 9876500001 / ret@123 / MPIN 1234 (Retailer), 9876500002 / dist@123 /
 * MPIN 2468 (Distributor), 9876500003 / child@123 / MPIN 1357 (Retailer under 9876500002).
 */
public final class Backend {
    private static BackendServer server;

    private Backend() {
    }

    /**
     * Starts the server once per JVM (free port), resets its state to the data file, and points
     * AppConstants' URL fields and the ICON preference at it. Call it before the screen is built.
     */
    public static BackendServer start() {
        if (server == null) {
            server = BackendServer.start(0);
        }
        server.reset();
        String base = server.baseUrl();
        AppConstants.MY_APP_URL = base + "/myapp/Default.aspx";
        AppConstants.DMR_URL = base + "/myapp/DMR/DMR.aspx";
        AppConstants.ROFFER_URL = base + "/ROfferNorthwindPay/ROffer.aspx?type=";
        AppConstants.DTH_INFO_URL = base + "/dthinfo?operator_id=";
        PreferenceManager.getDefaultSharedPreferences(context()).edit()
                .putString("ICON", base + "/plans?operator=").commit();
        return server;
    }

    /** The running server (started if needed), for lastOtp(), balance1(), refund() and the like. */
    public static BackendServer server() {
        return server == null ? start() : server;
    }

    /** The last OTP the server issued (sender, beneficiary, Jio). */
    public static String lastOtp() {
        return server().lastOtp();
    }

    /** Puts the server back to the data file's state. */
    public static void reset() {
        server().reset();
    }

    /**
     * Stores the session as a successful login does: asks the server for AUTH~password of this
     * seed user and saves the reply's values with SessionPrefs.saveLogin (action "login").
     */
    public static void login(String user) {
        String password = server().passwordOf(user);
        if (password == null) {
            throw new AssertionError("no such user in backend-data.json: " + user);
        }
        String reply = post(AppConstants.MY_APP_URL, "from=" + enc(user) + "&message=" + enc("AUTH~" + password));
        try {
            JSONObject data = new JSONObject(reply).getJSONObject("data");
            new SessionPrefs(context()).saveLogin(context(), "login", user, password, data.getString("id"),
                    data.getString("name"), data.getString("role"), data.getString("balance1"),
                    data.getString("balance2"), data.getString("mobile"));
        } catch (JSONException e) {
            throw new AssertionError("login refused: " + reply, e);
        }
    }

    /**
     * Idles the main looper (where Volley delivers replies) until done is true; fails after ~10 s.
     */
    public static void idleUntil(BooleanSupplier done) {
        long end = System.nanoTime() + 10_000_000_000L;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.nanoTime() > end) {
                throw new AssertionError("idleUntil: condition not met within 10 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new AssertionError(e);
            }
        }
    }

    private static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    private static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    private static String post(String url, String body) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            try (OutputStream os = c.getOutputStream()) {
                os.write(body.getBytes(StandardCharsets.UTF_8));
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = c.getInputStream()) {
                in.transferTo(out);
            }
            return out.toString(StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new AssertionError("stand-in backend not reachable: " + e, e);
        }
    }
}
