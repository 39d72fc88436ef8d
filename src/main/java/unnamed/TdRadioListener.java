/*
 * Stores TD or TDS in operatorCode by the checked button's position in the group, not by its id.
 */
package unnamed;

import android.widget.RadioGroup;

import com.zenlebex.activity.PrepaidActivity;

/**
 * Tata Docomo recharge kind for retailers: the first button is a top-up ("TD"), the second a
 * special recharge ("TDS").
 */
public class TdRadioListener implements RadioGroup.OnCheckedChangeListener {
    public final PrepaidActivity activity;

    public TdRadioListener(PrepaidActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // When the group is cleared checkedId is -1, findViewById gives null and
        // indexOfChild(null) is -1, so the code becomes TDS.
        activity.operatorCode = group.indexOfChild(group.findViewById(checkedId)) == 0 ? "TD" : "TDS";
    }
}
