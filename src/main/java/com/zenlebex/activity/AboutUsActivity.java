/*
 * Shows the installed version under the toolbar and sends the rate button to the store. Back and
 * the toolbar's up arrow both just finish the activity, so the user returns to the screen that
 * opened it.
 */
package com.zenlebex.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.zenlebex.R;

import unnamed.AppConstants;
import unnamed.BaseActivity;
import unnamed.ErrorLogger;

/**
 * About page: the app's version, and a link to its store page (the market app, else the web
 * store).
 */
public class AboutUsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Tag written to ErrorLogger when reading the version fails.
     */
    public static final String TAG = AboutUsActivity.class.getSimpleName();
    public Toolbar toolbar;
    public TextView versionView;

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(AppConstants.ABOUT_US_TITLE);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        versionView = findViewById(R.id.version);
        // The version comes from getPackageInfo on the app's own package name. Any failure, such
        // as a NameNotFoundException, is logged, and the version text keeps its layout default.
        try {
            versionView.setText(AppConstants.VERSION_PREFIX + AppConstants.VERSION_LETTER_PREFIX
                    + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (Exception e) {
            ErrorLogger.log(TAG);
            ErrorLogger.logException(e);
        }
        findViewById(R.id.btn_rate).setOnClickListener(this);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    /**
     * This listener is set only on btn_rate, so every click opens the store page.
     */
    @Override
    public void onClick(View view) {
        // The market URI needs an installed app to handle it. Without one, startActivity throws
        // ActivityNotFoundException, and the same package name is appended to PLAY_STORE_URL
        // instead.
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppConstants.MARKET_URL + getPackageName())));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppConstants.PLAY_STORE_URL + getPackageName())));
        }
    }
}
