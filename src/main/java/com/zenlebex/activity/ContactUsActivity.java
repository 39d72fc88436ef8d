/*
 * Shows fixed contact details, rendered from an HTML string, below a toolbar with an up button.
 * Pressing back ends the screen at once.
 */
package com.zenlebex.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.zenlebex.R;

import unnamed.AppConstants;
import unnamed.BaseActivity;
import unnamed.ErrorLogger;
import unnamed.SessionPrefs;

public class ContactUsActivity extends BaseActivity implements View.OnClickListener {
    public static final String LOG_TAG = ContactUsActivity.class.getSimpleName();
    public Context context;
    public Toolbar toolbar;
    public SessionPrefs session;
    public TextView paragraphView;

    @Override
    public void onBackPressed() {
        // Ends the activity directly without further back handling.
        finish();
    }
    @Override
    public void onClick(View v) {
        try {
            v.getId();


        } catch (Exception e) {
            ErrorLogger.log(LOG_TAG);
            ErrorLogger.logException(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps the keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_contactus);
        context = this;
        session = new SessionPrefs(getApplicationContext());
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(AppConstants.CONTACT_US_TITLE);
        setSupportActionBar(toolbar);

        // getSupportActionBar returns the toolbar here only because setSupportActionBar ran just
        // above; called before that, it could be null.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        paragraphView = findViewById(R.id.para);

        // Html.fromHtml turns the markup into styled text. Line breaks come only from <br/> tags,
        // because the "\n" inside the string is treated as ordinary whitespace.
        Spanned contactText = Html.fromHtml("<b>Website  : http://samplepay.example</b> <br/>" +
                "  <br/> <b>Customer care Number </b><br/>" +
                " +00 0000000000 ( 10am to 8pm )</b> <br/>" +
                "  <br/> <b>Address </b><br/>" +
                "1 Sample Street\n" +
                "Sample City-000000 </b> <br/>" +
                "  <br/> <b>Support Email  </b><br/>" +
                " <a href=\"http://www.google.com\"><u>support@samplepay.example</u></a></b> <br/>" +
                "  <br/> <b>Welcome To Sample Pay</b> <br/>" + " " +
                " <br/>" + " Moreover, if you still have any questions and/or comments, " +
                "or if you wish to contact us for any suggestions or ask for some help, simply email us on" +
                " <b><a href=\"http://www.google.com\"><u>support@samplepay.example</u></a></b>.");

        // The text view shows the spans as bold, underlined and link-styled text.
        paragraphView.setText(contactText);
    }
}
