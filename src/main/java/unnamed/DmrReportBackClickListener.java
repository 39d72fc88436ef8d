/*
 * Click listener that calls onBackPressed on the activity given at construction, so the click
 * behaves like the device back key.
 */
package unnamed;

import android.view.View;

import com.zenlebex.activity.DMRTransactionReportActivity;

/**
 * Routes a click to the report activity's normal back handling.
 */
public class DmrReportBackClickListener implements View.OnClickListener {
    public final DMRTransactionReportActivity activity;

    public DmrReportBackClickListener(DMRTransactionReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackPressed();
    }
}
