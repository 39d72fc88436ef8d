/*
 * Checks the forgot-PIN screen. A known id gets the server's success reply in a dialog, while an
 * empty or short id is stopped on the screen with nothing sent.
 */
package com.zenlebex.activity;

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

import unnamed.SweetAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Forgot PIN. */
@RunWith(RobolectricTestRunner.class)
public class ForgotActivityTest {
    private ForgotActivity screen;

    @Before
    public void setUp() {
        Backend.start();
        // A fresh, fully set-up activity is built for each test once the backend is running.
        screen = Robolectric.buildActivity(ForgotActivity.class).setup().get();
    }

    @Test
    public void knownIdGetsTheServersAnswer() {
        screen.usernameInput.setText("9876500001");
        screen.findViewById(R.id.btn_forgot).performClick();
        // The reply arrives over the network, so the test waits until the newest dialog is an
        // alert before reading it.
        Backend.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);

        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Type 2 is checked together with the success title string.
        assertEquals(2, dialog.mAlertType);
        assertEquals(screen.getString(R.string.success), dialog.mTitleTextView.getText().toString());
        // The mobile number comes back masked, with only its last four digits shown.
        assertEquals("Your password has been sent to your registered mobile number ******0001",
                dialog.mContentTextView.getText().toString());
    }

    @Test
    public void emptyOrShortIdIsRefused() {
        TextView error = screen.findViewById(R.id.error_userid);
        screen.findViewById(R.id.btn_forgot).performClick();
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(screen.getString(R.string.err_msg_name), error.getText().toString());

        // Five digits pass the empty check but not the length check, which swaps the error text in
        // the same view.
        screen.usernameInput.setText("98765");
        screen.findViewById(R.id.btn_forgot).performClick();
        assertEquals(screen.getString(R.string.err_v_msg_name), error.getText().toString());

        // Nothing was sent: no progress dialog, no reply dialog.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
