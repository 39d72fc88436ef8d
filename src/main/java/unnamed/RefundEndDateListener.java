/*
 * Date-set callback for the refund report's end date. It writes the picked date into the
 * activity's end-date view, formatted with AppConstants.DATE_FORMAT, and stores year, month and
 * day back on the activity through its static setters.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.zenlebex.activity.RefundReportActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

public class RefundEndDateListener implements DatePickerDialog.OnDateSetListener {
    public final RefundReportActivity activity;

    public RefundEndDateListener(RefundReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        // DatePicker months are zero-based, so +1 is added for the M/d/yyyy text parsed by
        // Date(String); the view shows it in DATE_FORMAT.
        String dateText = (month + 1) + "/" + dayOfMonth + "/" + year;
        // The text is built only to make a Date for the formatter. Example: month 0, day 5 gives
        // "1/5/" followed by the year, which Date(String) reads as the fifth of the first month.
        RefundReportActivity.getEndDateText(this.activity).setText(new SimpleDateFormat(AppConstants.DATE_FORMAT).format(new Date(dateText)));
        // The three setters run after the view is updated, so the stored fields and the shown text
        // always come from the same pick.
        RefundReportActivity.setEndYear(this.activity, year);
        // The stored month stays zero-based, as the picker reports it.
        RefundReportActivity.setEndMonth(this.activity, month);
        RefundReportActivity.setEndDay(this.activity, dayOfMonth);
    }
}
