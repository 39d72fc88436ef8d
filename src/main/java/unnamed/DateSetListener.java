/*
 * Handles the date chosen in the from-date picker of the transaction report. It shows the date in
 * the from-date view formatted with AppConstants.DATE_FORMAT and stores the year, month and day on
 * the activity through its static setters.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.zenlebex.activity.TransactionReportActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateSetListener implements DatePickerDialog.OnDateSetListener {
    public final TransactionReportActivity activity;

    public DateSetListener(TransactionReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        // DatePicker months run from 0 to 11, so 1 is added for the month/day/year text that
        // Date(String) parses; a month value of 11 becomes 12. The month stored below stays
        // 0-based.
        String dateText = (month + 1) + "/" + dayOfMonth + "/" + year;
        TransactionReportActivity.getFromDateView(this.activity).setText(new SimpleDateFormat(AppConstants.DATE_FORMAT).format(new Date(dateText)));
        TransactionReportActivity.setFromYear(this.activity, year);
        TransactionReportActivity.setFromMonth(this.activity, month);
        TransactionReportActivity.setFromDay(this.activity, dayOfMonth);
    }
}
