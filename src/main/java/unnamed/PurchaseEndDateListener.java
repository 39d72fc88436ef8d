/*
 * Receives the end date picked for the purchase report, writes it formatted into the end-date view
 * and stores year, month and day on the activity through static setters.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.zenlebex.activity.PurchaseReportActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PurchaseEndDateListener implements DatePickerDialog.OnDateSetListener {
    public final PurchaseReportActivity activity;

    public PurchaseEndDateListener(PurchaseReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        // DatePicker months are zero-based, so +1 is added for the M/d/yyyy text parsed by
        // Date(String); the view shows it in DATE_FORMAT.
        String dateText = (month + 1) + "/" + dayOfMonth + "/" + year;
        // The text is formatted with DATE_FORMAT only for display and is never parsed back.
        PurchaseReportActivity.getEndDateText(this.activity).setText(new SimpleDateFormat(AppConstants.DATE_FORMAT).format(new Date(dateText)));
        // The raw picker values are kept apart from the shown text and do not depend on
        // DATE_FORMAT.
        PurchaseReportActivity.setEndYear(this.activity, year);
        // The stored month stays zero-based, as the picker reports it.
        PurchaseReportActivity.setEndMonth(this.activity, month);
        PurchaseReportActivity.setEndDay(this.activity, dayOfMonth);
    }
}
