package com.zenlebex.misc;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zenlebex.R;
import com.zenlebex.activity.CreateUsersActivity;
import com.zenlebex.activity.DailyActivity;
import com.zenlebex.activity.PaymentTransferActivity;
import com.zenlebex.activity.UserListActivity;
import com.zenlebex.support.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import unnamed.AppConstants;
import unnamed.AppDataStore;
import unnamed.StatusRequester;
import unnamed.SweetAlertDialog;

import java.util.HashMap;
import java.util.Map;

import static com.zenlebex.support.Screens.awaitAlert;
import static com.zenlebex.support.Screens.submitMpin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** J51 create a downline user, J52 user list, J53 transfer balance to a downline user, J54 statement. */
@RunWith(RobolectricTestRunner.class)
public class DistributorJobsTest {

    @Before
    public void setUp() {
        Backend.start();
        Backend.login("9876500002");
    }

    @Test
    public void createdUserCanLogIn() {
        CreateUsersActivity screen = Robolectric.buildActivity(CreateUsersActivity.class).setup().get();
        screen.findViewById(R.id.btn_add).performClick();
        TextView nameError = screen.findViewById(R.id.errorinputUserName);
        assertEquals(View.VISIBLE, nameError.getVisibility());
        assertNull(ShadowDialog.getLatestDialog());

        ((EditText) screen.findViewById(R.id.input_username)).setText("Asha Stores");
        ((EditText) screen.findViewById(R.id.input_number)).setText("9811122233");
        ((EditText) screen.findViewById(R.id.input_address)).setText("4 Park Street");
        ((EditText) screen.findViewById(R.id.input_whatsapp)).setText("9811122233");
        ((EditText) screen.findViewById(R.id.input_email)).setText("asha@example.com");
        screen.findViewById(R.id.btn_add).performClick();
        submitMpin("2468");
        SweetAlertDialog reply = awaitAlert();
        assertEquals(2, reply.mAlertType);
        Backend.login("9811122233");
    }

    @Test
    public void userListShowsTheDownline() {
        UserListActivity screen = Robolectric.buildActivity(UserListActivity.class).setup().get();
        StickyListHeadersListView list = screen.findViewById(R.id.activity_stickylistheaders_listview);
        Backend.idleUntil(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("9876500003", AppDataStore.userList.get(0).getMobile());
        assertEquals("200.00", AppDataStore.userList.get(0).getBalance());
    }

    @Test
    public void transferDebitsTheChosenWalletAndCreditsTheChild() {
        Intent intent = new Intent().putExtra(AppConstants.USERNAME_KEY, "9876500003");
        PaymentTransferActivity screen = Robolectric.buildActivity(PaymentTransferActivity.class, intent).setup().get();
        assertEquals("9876500003", screen.numberInput.getText().toString());
        screen.findViewById(R.id.w2).performClick();
        screen.amountInput.setText("500");
        screen.findViewById(R.id.btn_add).performClick();
        submitMpin("2468");
        awaitAlert(2);
        assertEquals("9500.00", Backend.server().balance2("9876500002"));
        assertEquals("500.00", Backend.server().balance2("9876500003"));
    }

    @Test
    public void statementShowsTodaysTransferToTheChild() {
        Map<String, String> params = new HashMap<>();
        params.put(AppConstants.FROM_KEY, "9876500002");
        params.put(AppConstants.MESSAGE_KEY, AppConstants.TFR_ACTION + "~9876500003~500~Wallet1");
        params.put(AppConstants.MPIN_KEY, "2468");
        String[] code = new String[1];
        StatusRequester.getInstance(RuntimeEnvironment.getApplication()).sendRequest((c, m) -> code[0] = c,
                AppConstants.MY_APP_URL, params);
        Backend.idleUntil(() -> "0".equals(code[0]));

        DailyActivity screen = Robolectric.buildActivity(DailyActivity.class).setup().get();
        Backend.idleUntil(() -> screen.accountLayout.getVisibility() == View.VISIBLE);
        assertEquals("\u20b9 50000.00", screen.openingBalanceView.getText().toString());
        assertEquals("\u20b9 500.00", screen.balanceTransferView.getText().toString());
        assertEquals("\u20b9 49500.00", screen.closingBalanceView.getText().toString());
    }
}
