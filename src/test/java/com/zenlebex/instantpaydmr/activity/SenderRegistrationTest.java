/*
 * Robolectric tests of sender registration and OTP verification against the fake Backend, logged
 * in as agent 9876500001. The mobile stored in SessionPrefs prefills the registration form; the
 * success alert's text carries the new sender id, which is used both to fetch the issued OTP and
 * to check the verification reply. Confirming the verification alert opens TabsActivity for that
 * sender. A second test covers verifying when no sender is held in AppDataStore.
 */
package com.zenlebex.instantpaydmr.activity;

import android.content.Intent;

import com.zenlebex.R;
import com.zenlebex.support.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppDataStore;
import unnamed.SessionPrefs;
import unnamed.SweetAlertDialog;

import static com.zenlebex.support.Screens.awaitAlert;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Register a sender, then verify the sender by OTP. */
@RunWith(RobolectricTestRunner.class)
public class SenderRegistrationTest {

    @Before
    public void setUp() {
        Backend.start();
        Backend.login("9876500001");
    }

    @Test
    public void registerSenderThenVerifyByOtp() {
        // The number typed on the lookup screen is prefilled.
        new SessionPrefs(RuntimeEnvironment.getApplication()).setCustomer("9000000077");
        // The mobile field is filled from SessionPrefs when the screen is created, so the customer
        // has to be stored before the activity is built.
        CreateSenderActivity register = Robolectric.buildActivity(CreateSenderActivity.class).setup().get();
        assertEquals("9000000077", register.mobileInput.getText().toString());
        register.firstNameInput.setText("Asha");
        register.lastNameInput.setText("Rao");
        register.postalInput.setText("560010");
        register.findViewById(R.id.btn_sendotp).performClick();

        SweetAlertDialog done = awaitAlert(SweetAlertDialog.SUCCESS_TYPE);
        String text = done.mContentTextView.getText().toString();
        assertTrue(text, text.startsWith("Sender registered, OTP sent to 9000000077 Id : RM"));
        // The id follows "Id : ", which is five characters long; for a text ending "Id : RM1003"
        // this gives "RM1003".
        String remitterId = text.substring(text.indexOf("Id : ") + 5);
        done.mConfirmButton.performClick();
        // Confirming the registration alert starts the verification screen at once, so no idling
        // is needed here.
        Intent next = shadowOf(register).getNextStartedActivity();
        assertEquals(CreateSenderIsVerifiedActivity.class.getName(), next.getComponent().getClassName());

        // A wrong OTP fails, the issued one verifies the sender.
        CreateSenderIsVerifiedActivity verify = Robolectric.buildActivity(CreateSenderIsVerifiedActivity.class, next).setup().get();
        assertEquals("9000000077", verify.mobileInput.getText().toString());
        // A sender verification OTP is keyed by the bare sender id; beneficiary OTPs instead use
        // "sender/beneficiary".
        String otp = Backend.server().otpFor(remitterId);
        // The wrong code can never match the issued one; a failed attempt must leave the screen
        // able to verify.
        verify.otpInput.setText(otp.equals("111111") ? "222222" : "111111");
        verify.findViewById(R.id.btn_add).performClick();
        assertEquals("Invalid OTP", awaitAlert(SweetAlertDialog.ERROR_TYPE).mContentTextView.getText().toString());

        verify.otpInput.setText(otp);
        verify.findViewById(R.id.btn_add).performClick();
        SweetAlertDialog verified = awaitAlert(SweetAlertDialog.SUCCESS_TYPE);
        assertEquals("Sender verified successfully Id : " + remitterId, verified.mContentTextView.getText().toString());
        verified.mConfirmButton.performClick();
        // After confirmation the tabs are started only after more background work, so the test
        // idles before reading the intent.
        Backend.idleUntil(() -> shadowOf(verify).peekNextStartedActivity() != null);
        next = shadowOf(verify).getNextStartedActivity();
        assertEquals(TabsActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(verify.isFinishing());

        // The dashboard's header shows the sender just verified, with its own limit.
        TabsActivity tabs = Robolectric.buildActivity(TabsActivity.class, next).setup().get();
        assertEquals("Asha Rao", tabs.senderNameView.getText().toString());
        // Here the limit shows one decimal ("25000.0"), while SessionPrefs keeps it as "25000.00".
        assertEquals("Available Limit \u20B9 25000.0", tabs.limitView.getText().toString());
    }

    @Test
    public void verifyWithNoSenderInMemoryFreesTheScreen() {
        // As after the app restarts on this screen: the sender looked up earlier is gone.
        AppDataStore.currentUser = null;
        new SessionPrefs(RuntimeEnvironment.getApplication()).setCustomer("9123400002");
        CreateSenderIsVerifiedActivity verify = Robolectric.buildActivity(CreateSenderIsVerifiedActivity.class).setup().get();
        verify.otpInput.setText("123456");
        verify.findViewById(R.id.btn_add).performClick();
        assertFalse(verify.progressDialog.isShowing());
        assertEquals(verify.getString(R.string.something_try), ShadowToast.getTextOfLatestToast());
    }
}
