/*
 * Handles the date picked in the refund report's start-date dialog. It builds a Date from the
 * picker values, shows it in the activity's start-date field in the format of
 * AppConstants.DATE_FORMAT, and then stores year, month and day back into the activity.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.zenlebex.activity.RefundReportActivity;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class RefundDateListener implements DatePickerDialog.OnDateSetListener
{
	public final RefundReportActivity activity;
	
	public RefundDateListener(RefundReportActivity activity)
	{
		this.activity = activity;
	}
	
	@Override public void onDateSet(DatePicker view, int year, int month, int dayOfMonth)
	{
		// DatePicker months are zero-based, hence the +1; the string is laid out as month/day/year
		// for the legacy Date(String) parser, so picking March 5, 2020 gives "3/5/2020".
		Date date = new Date((month + 1) + "/" + dayOfMonth + "/" + year);
		{
			DateFormat dateFormat = new SimpleDateFormat(AppConstants.DATE_FORMAT);
			RefundReportActivity.getStartDateText(activity).setText(dateFormat.format(date));
		}
		
		RefundReportActivity.setStartYear(activity, year);
		// Stores the zero-based month as the picker gave it, not the +1 value used for display.
		RefundReportActivity.setStartMonth(activity, month);
		RefundReportActivity.setStartDay(activity, dayOfMonth);
	}
}
