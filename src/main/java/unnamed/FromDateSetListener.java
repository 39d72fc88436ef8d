/*
 * The date-picker callback for the "from" date of two screens. Each constructor sets exactly one
 * of activity and fragment. onDateSet rebuilds the picked day as text, formats it into that
 * screen's from-date view, and stores year, zero-based month and day on the same screen.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.zenlebex.activity.RetailerWiseActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

public class FromDateSetListener implements DatePickerDialog.OnDateSetListener {
    public final RetailerWiseActivity activity;
    public final TransactionsFragment fragment;

    public FromDateSetListener(RetailerWiseActivity activity) {
        this.activity = activity;
        this.fragment = null;
    }

    public FromDateSetListener(TransactionsFragment fragment) {
        this.activity = null;
        this.fragment = fragment;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        // DatePicker months are zero-based, so +1 is added for the M/d/yyyy text parsed by
        // Date(String); the view shows it in DATE_FORMAT.
        String dateText = (month + 1) + "/" + dayOfMonth + "/" + year;
        // The fragment branch returns early, so the activity branch runs only for an instance
        // built with a RetailerWiseActivity.
        if (this.fragment != null) {
            // TransactionsFragment (DMR sender history): the same text and stored date.
            TransactionsFragment.getFromDateView(this.fragment).setText(new SimpleDateFormat(AppConstants.DATE_FORMAT).format(new Date(dateText)));
            TransactionsFragment.setFromYear(this.fragment, year);
            // Stored zero-based, like setStartMonth in the activity branch.
            TransactionsFragment.setFromMonth(this.fragment, month);
            TransactionsFragment.setFromDay(this.fragment, dayOfMonth);
            return;
        }
        // new Date(String) reads the text as local time, so formatting it in the default zone
        // shows the same day that was picked.
        RetailerWiseActivity.getFromDateView(this.activity).setText(new SimpleDateFormat(AppConstants.DATE_FORMAT).format(new Date(dateText)));
        RetailerWiseActivity.setStartYear(this.activity, year);
        // The stored month stays zero-based, as the picker reports it.
        RetailerWiseActivity.setStartMonth(this.activity, month);
        RetailerWiseActivity.setStartDay(this.activity, dayOfMonth);
    }
}
