/*
 * Exercises the login screen against the test backend. A right password saves the session and
 * opens the home screen, while a wrong one shows the server's message and stays on the screen. The
 * show-password toggle swaps input types, and bad input is refused before any request goes out.
 */
package com.zenlebex.activity;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.text.InputType;
import android.view.View;
import android.widget.TextView;

import com.zenlebex.R;
import com.zenlebex.support.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.LoginManager;
import unnamed.SessionPrefs;
import unnamed.SweetAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log in. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private LoginActivity screen;

    @Before
    public void setUp() {
        Backend.start();
        // LoginManager keeps the first context it was given (one per process on a device); each
        // test has its own application, so the session must be saved into this one's prefs.
        LoginManager.instance = null;
        screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /**
     * Fills both fields and clicks login; the validation and the request both start from that
     * click.
     */
    private void logIn(String username, String password) {
        screen.usernameInput.setText(username);
        screen.passwordInput.setText(password);
        screen.findViewById(R.id.btn_login).performClick();
    }

    @Test
    public void rightPasswordSavesTheSessionAndOpensHome() {
        logIn("9876500001", "ret@123");
        // Waiting for the screen to finish covers handling the reply and writing the session.
        Backend.idleUntil(() -> screen.isFinishing());

        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(CustomMain.class.getName(), next.getComponent().getClassName());
        // A new SessionPrefs on the same context reads back what was stored, not what the login
        // screen holds.
        SessionPrefs session = new SessionPrefs(screen);
        assertEquals("9876500001", session.getUsername());
        assertEquals("ret@123", session.getUserPass());
        // The session holds the password, so the app's data is kept out of backups.
        assertEquals(0, screen.getApplicationInfo().flags & ApplicationInfo.FLAG_ALLOW_BACKUP);
        // Role and name come from the login reply's own fields.
        assertEquals("Retailer", session.getLoginRole());
        assertEquals("Ravi Stores", session.getLoginName());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        logIn("9876500001", "wrong-pass");
        // The error arrives asynchronously, so the test waits for the alert to appear.
        Backend.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);

        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        // Type 1 comes with the server's own text, shown as sent.
        assertEquals(1, dialog.mAlertType);
        assertEquals("Invalid password", dialog.mContentTextView.getText().toString());
        // No next activity means the failed login never left the screen.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void showPasswordKeepsATextField() {
        // The first click shows the password as visible text and the second hides it again. Both
        // keep the text class; only the variation changes.
        screen.findViewById(R.id.show_hide_pw).performClick();
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD,
                screen.passwordInput.getInputType());
        screen.findViewById(R.id.show_hide_pw).performClick();
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD,
                screen.passwordInput.getInputType());
    }

    @Test
    public void emptyOrShortUsernameAndEmptyPasswordAreRefused() {
        TextView userError = screen.findViewById(R.id.errorinputUserName);
        TextView passError = screen.findViewById(R.id.errorinputPassword);

        // Each bad form is submitted in turn, and the username is checked before the password.
        logIn("", "ret@123");
        assertEquals(View.VISIBLE, userError.getVisibility());
        assertEquals(screen.getString(R.string.err_msg_usernamep), userError.getText().toString());

        // Five digits are not empty but are too short, so the same view switches to the length
        // message.
        logIn("98765", "ret@123");
        assertEquals(screen.getString(R.string.err_v_msg_usernamep), userError.getText().toString());

        logIn("9876500001", "");
        // Once the username is valid its error is hidden and the password error shows instead.
        assertEquals(View.GONE, userError.getVisibility());
        assertEquals(View.VISIBLE, passError.getVisibility());
        assertEquals(screen.getString(R.string.err_msg_password), passError.getText().toString());

        // Nothing was sent: no progress dialog, no reply dialog.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
