/*
 * Handles taps in the operators grid: it records the tapped operator's code, name and icon on the
 * activity, then branches on the activity's screen title. Seven titles choose a screen that is
 * started with title, code, icon and name as extras and a slide transition. The offers and
 * balance-check titles call the activity instead and start no screen, and an unknown title leaves
 * only the recorded selection.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zenlebex.R;
import com.zenlebex.activity.DthActivity;
import com.zenlebex.activity.DthBookingActivity;
import com.zenlebex.activity.ElectActivity;
import com.zenlebex.activity.OperatorsActivity;
import com.zenlebex.activity.PostpaidActivity;
import com.zenlebex.activity.PrepaidActivity;
import com.zenlebex.activity.UtilityActivity;
import com.zenlebex.activity.WalletTopupActivity;

/**
 * A tapped operator: keeps its code, name and icon, then opens the service screen of the grid's
 * title for it. The offers grid shows the operator's offer and the balance-check grid its USSD
 * codes instead.
 */
public class OperatorItemClickListener implements AdapterView.OnItemClickListener {
    public final OperatorsActivity activity;

    public OperatorItemClickListener(OperatorsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The value returned by setSelectedCode is the code used below for the offers request, the
        // dialog and the intent extra.
        String code = OperatorsActivity.setSelectedCode(activity, OperatorsActivity.operatorCodeAt(activity, position));
        OperatorsActivity.setSelectedName(activity, OperatorsActivity.operatorNameAt(activity, position));
        // The icon value comes from operatorIdAt and must be stored before getImageUrl reads it
        // back for the intent.
        OperatorsActivity.setImageUrl(activity, OperatorsActivity.operatorIdAt(activity, position));
        // Titles are compared with equals, so they must match the AppConstants strings exactly,
        // case included.
        String title = OperatorsActivity.getScreenTitle(activity);
        // Stays null for the offers, balance-check and unknown titles, which skips the intent
        // block below.
        Class<?> screen = null;
        if (title.equals(AppConstants.MOBILE_RECHARGE_TITLE)) {
            screen = PrepaidActivity.class;
        } else if (title.equals(AppConstants.POSTPAID_BILL_TITLE)) {
            screen = PostpaidActivity.class;
        } else if (title.equals(AppConstants.DTH_RECHARGE_TITLE)) {
            screen = DthActivity.class;
        } else if (title.equals(AppConstants.DTH_BOOKING_TITLE)) {
            screen = DthBookingActivity.class;
        } else if (title.equals(AppConstants.UTILITY_BILL_TITLE)) {
            screen = UtilityActivity.class;
        } else if (title.equals(AppConstants.ELECTRICITY_BILL_TITLE)) {
            screen = ElectActivity.class;
        } else if (title.equals(AppConstants.WALLET_TOPUP_TITLE)) {
            screen = WalletTopupActivity.class;
        } else if (title.equals(AppConstants.OFFERS_TITLE)) {
            OperatorsActivity.requestOffers(activity, code);
        } else if (title.equals(AppConstants.BALANCE_CHECK_CODE)) {
            OperatorsActivity.openCodeDialog(activity, code);
        }
        if (screen != null) {
            Intent intent = new Intent(activity, screen);
            intent.putExtra(AppConstants.TYPE_KEY, title);
            intent.putExtra(AppConstants.OP_CODE_KEY, code);
            // Icon and name are read back from the activity, so they are the values stored at the
            // top of this call.
            intent.putExtra(AppConstants.OP_ICON_KEY, OperatorsActivity.getImageUrl(activity));
            intent.putExtra(AppConstants.OP_NAME_KEY, OperatorsActivity.getSelectedName(activity));
            activity.startActivity(intent);
            // Called right after startActivity so the new screen enters with slide_right.
            activity.overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
        }
    }
}
