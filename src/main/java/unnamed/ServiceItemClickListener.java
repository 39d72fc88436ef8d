/*
 * On each tap the fragment's item list is rebuilt with buildItems(), the tapped entry's type is
 * read, and one branch of an if-else chain runs. Most branches build an explicit intent against
 * the fragment's host activity, start it there and apply the slide transition; the others show a
 * toast or open a view URI through the fragment. Every branch needs the fragment attached, since
 * getActivity() returns null otherwise.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.zenlebex.R;
import com.zenlebex.activity.LastTransActivity;
import com.zenlebex.activity.OperatorsActivity;
import com.zenlebex.activity.PanActivity;
import com.zenlebex.activity.PaymentReqActivity;
import com.zenlebex.instantpaydmr.activity.MoneyTransferActivity;

/**
 * Maps the type of the tapped grid item to its screen, and any type outside 0 to 17 does nothing.
 */
public class ServiceItemClickListener implements AdapterView.OnItemClickListener {

    /**
     * Supplies both the list that resolves a tap's position and the host activity that launches
     * each screen.
     */
    public final RechargesFragment fragment;

    public ServiceItemClickListener(RechargesFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Only position is used; the adapter view, the clicked view and id are ignored.
     */
    @Override public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The type is looked up in buildItems() by position, so that list must be in the same
        // order as the adapter's items.
        final int viewType = fragment.buildItems().get(position).getType();

        // Types 0 to 5 and 16 all open OperatorsActivity, and only the TYPE_KEY title tells it
        // which service to show.
        if (viewType == 0) {
          // Example: a tap on an entry built as new ServiceItem(0) lands here and opens
          // OperatorsActivity with TYPE_KEY set to MOBILE_RECHARGE_TITLE.
          Intent intent = new Intent(fragment.getActivity(), OperatorsActivity.class);
          intent.putExtra(AppConstants.TYPE_KEY,AppConstants.MOBILE_RECHARGE_TITLE);
          // overridePendingTransition applies to the startActivity just before it, so the two
          // calls must stay adjacent and in this order.
          fragment.getActivity().startActivity(intent);
          // Every activity opened here uses the same slide-in transition pair.
          fragment.getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
      }
        else if(viewType == 1) {
          Intent intent = new Intent(fragment.getActivity(), OperatorsActivity.class);
          intent.putExtra(AppConstants.TYPE_KEY,AppConstants.POSTPAID_BILL_TITLE);
          fragment.getActivity().startActivity(intent);
          fragment.getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
      }
        else if(viewType == 2) {
          Intent intent = new Intent(fragment.getActivity(), OperatorsActivity.class);
          // Types 2 and 3 both concern DTH but send different titles, DTH_RECHARGE_TITLE and
          // DTH_BOOKING_TITLE, so they reach OperatorsActivity as distinct values.
          intent.putExtra(AppConstants.TYPE_KEY,AppConstants.DTH_RECHARGE_TITLE);
          fragment.getActivity().startActivity(intent);
          fragment.getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
      }else if(viewType == 3) {

            Intent intent = new Intent(fragment.getActivity(), OperatorsActivity.class);
            intent.putExtra(AppConstants.TYPE_KEY,AppConstants.DTH_BOOKING_TITLE);
            fragment.getActivity().startActivity(intent);
            fragment.getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
        }else if(viewType == 4) {
            // Type 4 sends UTILITY_BILL_TITLE; adding another operator service here means a new
            // title constant and a new branch like this one.
            Intent intent = new Intent(fragment.getActivity(), OperatorsActivity.class);
            intent.putExtra(AppConstants.TYPE_KEY,AppConstants.UTILITY_BILL_TITLE);
            fragment.getActivity().startActivity(intent);
            fragment.getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
        } else if(viewType == 5)
        {
            Intent intent = new Intent(fragment.getActivity(), OperatorsActivity.class);
            // Type 5 sends ELECTRICITY_BILL_TITLE, distinct from type 4's UTILITY_BILL_TITLE.
            intent.putExtra(AppConstants.TYPE_KEY,AppConstants.ELECTRICITY_BILL_TITLE);
            fragment.getActivity().startActivity(intent);
            fragment.getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
        }else if(viewType == 6) {

          // Types 6, 8, 9, 10, 11 and 13 only show a short toast and open nothing.
          Toast.makeText(fragment.getActivity(), "Coming soon....", Toast.LENGTH_SHORT).show();
      }else if(viewType == 7) {
          // Type 7 opens money transfer directly, with no TYPE_KEY extra.
          Intent intent = new Intent(fragment.getActivity(), MoneyTransferActivity.class);
          // Started from the host activity like the operator types, so the transition call below
          // applies to it.
          fragment.getActivity().startActivity(intent);
          fragment.getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
      }
        else if(viewType == 8) {
            // The toast uses the host activity as its context and a fixed English text.
            Toast.makeText(fragment.getActivity(), "Coming soon....", Toast.LENGTH_SHORT).show();
        }
        else if(viewType == 9) {
            Toast.makeText(fragment.getActivity(), "Coming soon....", Toast.LENGTH_SHORT).show();
        }
        else if(viewType == 10) {
            Toast.makeText(fragment.getActivity(), "Coming soon....", Toast.LENGTH_SHORT).show();
        }
          else if(viewType == 11) {
            Toast.makeText(fragment.getActivity(), "Coming soon....", Toast.LENGTH_SHORT).show();
        }
        else if(viewType == 12) {
            // Type 12 is the only one routed through the fragment's startActivity, as a view intent
            // on AppConstants.WHATSAPP_URL, and it has no transition animation.
            Uri contact = Uri.parse(AppConstants.WHATSAPP_URL);
            // With no component set, the system resolves which installed app opens the parsed URI.
            Intent intent = new Intent(Intent.ACTION_VIEW, contact);
            // Fragment.startActivity needs the fragment attached to an activity, the same
            // precondition as the other branches.
            fragment.startActivity(intent);
        }
          else if(viewType == 13) {
            Toast.makeText(fragment.getActivity(), "Coming soon....", Toast.LENGTH_SHORT).show();
        }
        else if(viewType == 14) {
              // Types 14, 15 and 17 open their own activities without extras.
              Intent intent = new Intent(fragment.getActivity(), PaymentReqActivity.class);
              fragment.getActivity().startActivity(intent);
              fragment.getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
        }
        else if(viewType == 15) {
              Intent intent = new Intent(fragment.getActivity(), LastTransActivity.class);
              // Same launch and transition pattern as type 14; only the target class differs.
              fragment.getActivity().startActivity(intent);
              fragment.getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
        }

        else if(viewType == 16) {
              // WALLET_TOPUP_TITLE is the only OperatorsActivity title outside the contiguous
              // types 0 to 5.
              Intent intent = new Intent(fragment.getActivity(), OperatorsActivity.class);
              intent.putExtra(AppConstants.TYPE_KEY,AppConstants.WALLET_TOPUP_TITLE);
              fragment.getActivity().startActivity(intent);
              fragment.getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
        }else if(viewType == 17) {
              Intent intent = new Intent(fragment.getActivity(), PanActivity.class);
              fragment.getActivity().startActivity(intent);
              fragment.getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
        }

      }
}
