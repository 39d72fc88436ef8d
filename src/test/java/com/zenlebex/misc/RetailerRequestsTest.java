/*
 * Exercises two retailer forms against the test server. The payment request checks its date on the
 * device, then asks for the MPIN in a dialog before sending. The PAN request is checked and sent
 * with no MPIN step. Each test first submits a bad value and checks that an inline error shows and
 * no dialog opens. It then corrects the value and waits, through Screens, for the result alert and
 * the cleared form.
 */
package com.zenlebex.misc;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zenlebex.R;
import com.zenlebex.activity.PanActivity;
import com.zenlebex.activity.PaymentReqActivity;
import com.zenlebex.support.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.SweetAlertDialog;

import static com.zenlebex.support.Screens.awaitAlert;
import static com.zenlebex.support.Screens.submitMpin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Payment request and PAN request, as a retailer. */
@RunWith(RobolectricTestRunner.class)
public class RetailerRequestsTest {

    @Before
    public void setUp() {
        // Resets the server and logs the retailer in, so the forms post with a stored session.
        Backend.start();
        Backend.login("9876500001");
    }

    @Test
    public void paymentRequestChecksTheDateThenSendsWithMpin() {
        PaymentReqActivity screen = Robolectric.buildActivity(PaymentReqActivity.class).setup().get();
        screen.bankInput.setText("State Bank");
        // This date cannot exist in either day-month order, and the other fields are valid, so
        // only the date check can refuse the form.
        screen.dateInput.setText("02-30-2026");
        screen.amountInput.setText("500");
        screen.depositorInput.setText("Ravi");
        screen.findViewById(R.id.btn_add).performClick();
        TextView dateError = screen.findViewById(R.id.errorinputdate);
        assertEquals(View.VISIBLE, dateError.getVisibility());
        assertEquals(screen.getString(R.string.er_date), dateError.getText().toString());
        // No MPIN dialog, or any other dialog, has opened: the check stops the request before that
        // step.
        assertNull(ShadowDialog.getLatestDialog());

        // This date is valid in either order, so the same click now opens the MPIN dialog, which
        // submitMpin answers with the seed user's MPIN.
        screen.dateInput.setText("12-01-2026");
        screen.findViewById(R.id.btn_add).performClick();
        submitMpin("1234");
        SweetAlertDialog dialog = awaitAlert();
        assertEquals(2, dialog.mAlertType);
        // The amount comes back formatted to two decimals, so 500 becomes 500.00.
        assertTrue(dialog.mContentTextView.getText().toString().startsWith("Payment request of \u20b9 500.00 submitted"));
        // A sent request clears the form.
        assertEquals("", screen.bankInput.getText().toString());
    }

    @Test
    public void panRequestRefusesAnInvalidPanAndSendsAValidOne() {
        PanActivity screen = Robolectric.buildActivity(PanActivity.class).setup().get();
        EditText pan = screen.findViewById(R.id.input_pan);
        ((EditText) screen.findViewById(R.id.input_address)).setText("12 MG Road, Pune");
        // Nine characters, one short of a PAN's ten (five letters, four digits, then a letter),
        // with every other field filled in.
        pan.setText("ABCD1234F");
        ((EditText) screen.findViewById(R.id.input_number)).setText("9812345678");
        ((EditText) screen.findViewById(R.id.input_gst)).setText("27ABCDE1234F1Z5");
        screen.findViewById(R.id.btn_add).performClick();
        TextView panError = screen.findViewById(R.id.errorinputPan);
        // The PAN error shows the err_msg_v_aadhaar string, and no dialog opens.
        assertEquals(screen.getString(R.string.err_msg_v_aadhaar), panError.getText().toString());
        assertNull(ShadowDialog.getLatestDialog());

        // With a fifth letter the value fits the PAN pattern. This form has no MPIN step, so the
        // result alert follows directly.
        pan.setText("ABCDE1234F");
        screen.findViewById(R.id.btn_add).performClick();
        SweetAlertDialog dialog = awaitAlert();
        assertEquals(2, dialog.mAlertType);
        // Success clears the PAN field.
        assertEquals("", pan.getText().toString());
    }
}
