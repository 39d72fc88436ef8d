/*
 * Runs the test server in-process and points the app at it. start() launches the server once per
 * JVM and returns it to its seed data on every call. It also clears the app's static instance
 * fields and rewrites the app's URL constants and the ICON preference to the server's base URL.
 * Tests call start() in setUp, then login() to create a session through the app's own
 * LoginManager, and idleUntil() to pump the main looper while replies come in. The server and the
 * list of singleton fields are static, so every test class in the JVM shares them.
 */
package com.zenlebex.support;

import android.content.Context;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubs.backend.BackendServer;
import unnamed.AppConstants;
import unnamed.LoginManager;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shared test support: the stand-in backend (stubs/src/stubs/backend/BackendServer, contract in
 * stubs/BACKEND.md) on 127.0.0.1, and the app pointed at it.
 *
 * Users of the seed data: 9876500001 / ret@123 / MPIN 1234 (Retailer), 9876500002 / dist@123 /
 * MPIN 2468 (Distributor), 9876500003 / child@123 / MPIN 1357 (Retailer under 9876500002).
 */
public final class Backend {
    /**
     * Created by the first start() and never stopped here, so all tests in the JVM share one
     * server.
     */
    private static BackendServer server;
    /**
     * Filled once by forgetSingletons and then reused; it is empty when the scan found nothing or
     * failed.
     */
    private static List<Field> singletons;

    private Backend() {
    }

    /**
     * Starts the server once per JVM (free port), resets its state to the data file, and points
     * AppConstants' URL fields and the ICON preference at it. It also clears the app's requester
     * singletons (static instance fields in package unnamed), which keep the context of the test
     * that made them. Call it before the screen is built.
     */
    public static BackendServer start() {
        if (server == null) {
            server = BackendServer.start(0);
        }
        // Reset on every call, so balances and orders from an earlier test do not carry over to
        // the next.
        server.reset();
        // Cleared after the reset and before any screen is built, so the requesters are recreated
        // with the current test's context.
        forgetSingletons();
        // Read after the server has started, so the URLs carry whichever port it got.
        String base = server.baseUrl();
        // These are static fields of the app, set again on each call; they must be in place before
        // login() below reads MY_APP_URL.
        AppConstants.MY_APP_URL = base + "/myapp/Default.aspx";
        AppConstants.DMR_URL = base + "/myapp/DMR/DMR.aspx";
        AppConstants.ROFFER_URL = base + "/ROfferNorthwindPay/ROffer.aspx?type=";
        AppConstants.DTH_INFO_URL = base + "/dthinfo?operator_id=";
        // commit() writes synchronously, so the value is stored before the next screen reads it.
        PreferenceManager.getDefaultSharedPreferences(context()).edit()
                .putString("ICON", base + "/plans?operator=").commit();
        return server;
    }

    /** The running server (started if needed), for lastOtp(), balance1(), refund() and the like. */
    public static BackendServer server() {
        // Starting lazily here also resets the server and clears the singletons.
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
     * Logs a seed user in through the app's own LoginManager (AUTH~password, action "login"), which
     * stores the session as a successful login does; fails if the server refuses.
     */
    public static void login(String user) {
        // The password is looked up from the server's own data, so tests pass only the user; null
        // means there is no such user.
        String password = server().passwordOf(user);
        if (password == null) {
            throw new AssertionError("no such user in backend-data.json: " + user);
        }
        Map<String, String> params = new HashMap<>();
        params.put(AppConstants.FROM_KEY, user);
        params.put(AppConstants.MESSAGE_KEY, AppConstants.AUTH_TOKEN_PREFIX + password);
        // Slot 0 holds the reply code and slot 1 the message. The callback fills them only while
        // idleUntil pumps the main looper, so the result is known only after idling.
        final String[] result = new String[2];
        LoginManager.getInstance(context()).login((code, message) -> {
            result[0] = code;
            result[1] = message;
        }, user, password, true, AppConstants.MY_APP_URL, params);
        idleUntil(() -> result[0] != null);
        // "0" is the only code taken as success; any other code fails the test, showing both the
        // code and the message.
        if (!"0".equals(result[0])) {
            throw new AssertionError("login of " + user + " refused: " + result[0] + " " + result[1]);
        }
    }

    /**
     * Idles the main looper (where Volley delivers replies) until done is true; fails after ~10 s.
     */
    public static void idleUntil(BooleanSupplier done) {
        // nanoTime is read from a monotonic clock, so changes to the wall clock do not move the
        // deadline.
        long end = System.nanoTime() + 10_000_000_000L;
        while (true) {
            // Idling before the first check lets a reply that is already queued count. The
            // condition is tested before the deadline, so a condition met on the last pass still
            // succeeds.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.nanoTime() > end) {
                throw new AssertionError("idleUntil: condition not met within 10 s");
            }
            try {
                // The short sleep lets the server and network threads make progress between passes
                // instead of spinning.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // The interrupt flag is restored before failing, so the test runner still sees it.
                Thread.currentThread().interrupt();
                throw new AssertionError(e);
            }
        }
    }

    /** Nulls each unnamed.X.instance of type X (except VolleyHelper, whose queue can be kept). */
    private static void forgetSingletons() {
        // The scan runs only once; the list, even when empty, is kept for all later calls.
        if (singletons == null) {
            singletons = new ArrayList<>();
            try {
                // Lists the folder on disk that holds AppConstants' class file. When the classes
                // live in a jar, the URI is not a file URI, so File throws and the catch leaves
                // the list empty.
                File dir = new File(AppConstants.class.getResource("AppConstants.class").toURI()).getParentFile();
                for (String name : dir.list()) {
                    // Nested classes are skipped by the $ in their names, and VolleyHelper is
                    // skipped so its request queue survives.
                    if (!name.endsWith(".class") || name.contains("$") || name.equals("VolleyHelper.class")) {
                        continue;
                    }
                    try {
                        // Passing false loads the class without running its static initializer.
                        // Dropping the 6 characters of ".class" gives the simple name, so
                        // LoginManager.class becomes LoginManager.
                        Class<?> c = Class.forName("unnamed." + name.substring(0, name.length() - 6), false,
                                AppConstants.class.getClassLoader());
                        Field f = c.getDeclaredField("instance");
                        // Only a static field named instance whose type is the class itself counts
                        // as a singleton.
                        if (Modifier.isStatic(f.getModifiers()) && f.getType() == c) {
                            f.setAccessible(true);
                            singletons.add(f);
                        }
                    } catch (ReflectiveOperationException | LinkageError e) {
                        // no singleton here
                    }
                }
            } catch (Exception e) {
                // classes not in a directory: nothing to clear
            }
        }
        for (Field f : singletons) {
            try {
                // The receiver is null because the field is static; if one field cannot be set, it
                // stays as it was and the loop goes on.
                f.set(null, null);
            } catch (ReflectiveOperationException | LinkageError e) {
                // leave it
            }
        }
    }

    private static Context context() {
        // Robolectric's application for the current test, used for the preferences and for
        // LoginManager.
        return RuntimeEnvironment.getApplication();
    }
}
