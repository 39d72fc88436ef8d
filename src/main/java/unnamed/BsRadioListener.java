/*
 * Keeps the activity's operatorCode in step with the chosen recharge-kind button.
 */
package unnamed;

import android.widget.RadioGroup;

import com.zenlebex.activity.PrepaidActivity;

/**
 * BSNL recharge kind for retailers: the first button is a top-up ("BS"), the second a special
 * recharge ("BR").
 */
public class BsRadioListener implements RadioGroup.OnCheckedChangeListener {
    public final PrepaidActivity activity;

    public BsRadioListener(PrepaidActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Uses the button's position in the group, not its id: index 0 gives "BS", and index 1 or
        // later gives "BR".
        activity.operatorCode = group.indexOfChild(group.findViewById(checkedId)) == 0 ? "BS" : "BR";
    }
}
