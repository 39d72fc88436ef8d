/*
 * Receives the start date picked for the purchase report, shows it formatted in the start-date
 * view and saves year, month and day on the activity through static setters.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.zenlebex.activity.PurchaseReportActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PurchaseStartDateListener implements DatePickerDialog.OnDateSetListener {
    public final PurchaseReportActivity activity;

    public PurchaseStartDateListener(PurchaseReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        // DatePicker months are zero-based, so +1 is added for the M/d/yyyy text parsed by
        // Date(String); the view shows it in DATE_FORMAT.
        String dateText = (month + 1) + "/" + dayOfMonth + "/" + year;
        // DATE_FORMAT applies only to the shown text; the text is never read back as a date.
        PurchaseReportActivity.getStartDateText(this.activity).setText(new SimpleDateFormat(AppConstants.DATE_FORMAT).format(new Date(dateText)));
        // The saved parts are the picker's own values, independent of the display format.
        PurchaseReportActivity.setStartYear(this.activity, year);
        // The stored month stays zero-based, as the picker reports it.
        PurchaseReportActivity.setStartMonth(this.activity, month);
        PurchaseReportActivity.setStartDay(this.activity, dayOfMonth);
    }
}
