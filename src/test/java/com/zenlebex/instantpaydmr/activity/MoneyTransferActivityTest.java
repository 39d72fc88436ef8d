/*
 * Robolectric tests of the sender lookup screen against the fake Backend, logged in as agent
 * 9876500001. lookUp types a mobile, taps validate, waits until a screen start is queued and
 * returns that intent; the reply decides whether it is the tabs, OTP verification or registration.
 * A found sender is saved in SessionPrefs, and AppDataStore.currentUser holds the sender for the
 * verification screen.
 */
package com.zenlebex.instantpaydmr.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zenlebex.R;
import com.zenlebex.support.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppDataStore;
import unnamed.SessionPrefs;
import unnamed.SweetAlertDialog;

import static com.zenlebex.support.Screens.awaitAlert;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Sender lookup by mobile. */
@RunWith(RobolectricTestRunner.class)
public class MoneyTransferActivityTest {
    /**
     * Rebuilt for each test in setUp after the login, so no lookup state carries over between
     * tests.
     */
    private MoneyTransferActivity screen;

    @Before
    public void setUp() {
        Backend.start();
        Backend.login("9876500001");
        screen = Robolectric.buildActivity(MoneyTransferActivity.class).setup().get();
    }

    private Intent lookUp(String mobile) {
        screen.customerNoInput.setText(mobile);
        screen.findViewById(R.id.validate).performClick();
        Backend.idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        // Consuming the intent means a second lookUp in the same test waits for a start of its
        // own.
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void foundSenderOpensTabsOrVerificationAndIsSaved() {
        Intent next = lookUp("9123400001");
        assertEquals(TabsActivity.class.getName(), next.getComponent().getClassName());
        SessionPrefs session = new SessionPrefs(screen);
        assertEquals("RM1001", session.getId());
        assertEquals("Sunita Verma", session.getName());
        // The remaining limit is stored as a two-decimal string, "25000.00".
        assertEquals("25000.00", session.getRemainingLimit());
        assertEquals("9123400001", session.getCustomer());

        // A registered but unverified sender goes to OTP verification instead.
        next = lookUp("9123400002");
        assertEquals(CreateSenderIsVerifiedActivity.class.getName(), next.getComponent().getClassName());
        // An unverified sender is still placed in AppDataStore.currentUser, as RM1002, so the
        // verification screen knows which sender to verify.
        assertEquals("RM1002", AppDataStore.currentUser.getAccountId());
    }

    @Test
    public void unverifiedSenderIsVerifiedByTheOtpItsLookupIssued() {
        Intent next = lookUp("9123400002");
        CreateSenderIsVerifiedActivity verify = Robolectric.buildActivity(CreateSenderIsVerifiedActivity.class, next).setup().get();
        assertEquals("9123400002", verify.mobileInput.getText().toString());
        // The lookup of an unverified sender issues the OTP itself, keyed by the bare sender id;
        // no separate send step is needed.
        verify.otpInput.setText(Backend.server().otpFor("RM1002"));
        verify.findViewById(R.id.btn_add).performClick();
        assertEquals("Sender verified successfully Id : RM1002",
                awaitAlert(SweetAlertDialog.SUCCESS_TYPE).mContentTextView.getText().toString());
    }

    @Test
    public void unknownSenderOpensRegistration() {
        Intent next = lookUp("9000000099");
        assertEquals(CreateSenderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Remitter not found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyOrShortNumberIsRefused() {
        TextView error = screen.findViewById(R.id.errorinputcustomerno);
        screen.findViewById(R.id.validate).performClick();
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(screen.getString(R.string.err_msg_cust_number), error.getText().toString());

        screen.customerNoInput.setText("912340");
        screen.findViewById(R.id.validate).performClick();
        assertEquals(screen.getString(R.string.err_msg_cust_numberp), error.getText().toString());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
