/*
 * Shows a one-day account statement. onCreate wires the views and calls loadDailyReport at once,
 * and the btn_view button calls it again. When online, each call shows a non-cancelable progress
 * dialog and posts the daily statement action with the session username through DailyReportLoader
 * to MY_APP_URL, with this activity as the listener. onResult closes the dialog; on status "0",
 * showDailyData fills the figures from AppDataStore.dailyReport rather than from the response
 * text, and any other status shows a popup.
 */
package com.zenlebex.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenlebex.R;

import java.util.HashMap;
import java.util.Map;

import unnamed.DailyReportLoader;
import unnamed.SessionPrefs;
import unnamed.AppConstants;
import unnamed.NetworkUtils;
import unnamed.BackClickListener;
import unnamed.BaseActivity;
import unnamed.SweetAlertDialog;
import unnamed.ErrorLogger;
import android.support.v7.app.AppCompatDelegate;
import unnamed.ResponseListener;
import unnamed.AppDataStore;

public class DailyActivity extends BaseActivity implements View.OnClickListener, ResponseListener {
    public static final String logTag = DailyActivity.class.getSimpleName();

    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    public SessionPrefs session;
    public Context context;
    public ResponseListener responseListener;
    public ProgressDialog progressDialog;

    public LinearLayout accountLayout;
    /**
     * One view per figure of AppDataStore.dailyReport; only showDailyData sets their text.
     */
    public TextView userView,mainBalanceView,rechargeView,openingBalanceView,closingBalanceView,addBalanceView,balanceTransferView,totalRechargeView,addOldRefundView,commissionView,surchargeView;
    public Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_daily);

        context = this;
        // Replies from DailyReportLoader come back to onResult through this reference.
        responseListener = this;
        session = new SessionPrefs(getApplicationContext());

        // Not cancelable, so the dialog stays up until onResult calls hideProgress.
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(AppConstants.DAILY_STATEMENT_TITLE);
        setSupportActionBar(toolbar);

        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));

        toolbar.setNavigationOnClickListener(new BackClickListener(this));

        userView = (TextView) findViewById(R.id.user);
        accountLayout = (LinearLayout) findViewById(R.id.account_main);

        mainBalanceView = (TextView) findViewById(R.id.main);
        rechargeView = (TextView) findViewById(R.id.recharge);
        openingBalanceView = (TextView) findViewById(R.id.main_openingbal);
        closingBalanceView = (TextView) findViewById(R.id.main_closingbalance);
        addBalanceView = (TextView) findViewById(R.id.main_addbalance);
        balanceTransferView = (TextView) findViewById(R.id.main_baltransfer);
        totalRechargeView = (TextView) findViewById(R.id.main_totalrecharge);
        addOldRefundView = (TextView) findViewById(R.id.main_addoldrefund);
        commissionView = (TextView) findViewById(R.id.main_commission);
        surchargeView = (TextView) findViewById(R.id.main_surcharge);


        findViewById(R.id.btn_view).setOnClickListener(this);
        // The first load starts only after every view above is found, so showDailyData can use
        // them all.
        loadDailyReport();



    }

    public final void loadDailyReport()
    {
        try
        {
            // When offline, a popup shows and nothing is sent or opened; the user can retry with
            // btn_view.
            if (NetworkUtils.Connectivity.isConnected(getApplicationContext())) {

                progressDialog.setMessage(AppConstants.PLEASE_WAIT_MESSAGE);
                // This screen has no flag, so the dialog always shows for a request that is sent.
                showProgress();

                Map<String, String> params = new HashMap<String, String>();
                params.put(AppConstants.FROM_KEY, session.getUsername());
                params.put(AppConstants.MESSAGE_KEY, AppConstants.DAILY_STATEMENT_ACTION);

                // The loader instance is taken from the application context, not from the
                // activity.
                DailyReportLoader.getInstance(getApplicationContext()).sendRequest(
                        responseListener, AppConstants.MY_APP_URL, params);
            } else {

                SweetAlertDialog alertPopup = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                alertPopup.setTitleText(getString(R.string.oops));
                alertPopup.setContentText(getString(R.string.network_conn));
                alertPopup.show();
            }
        }catch (Exception e)
        {
            ErrorLogger.log(logTag);
            ErrorLogger.logException(e);
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v)
    {
        try
        {
            switch (v.getId())
            {
                // btn_view is the only view registered with this listener, so this is the only
                // case.
                case R.id.btn_view:
                    loadDailyReport();
                    break;
            }
        }catch (Exception e)
        {
            ErrorLogger.log(logTag);
            ErrorLogger.logException(e);
            e.printStackTrace();
        }
    }

    //will handle the response of server hit
    @Override
    public void onResult(String status, String response)
    {

        try
        {
            // The dialog closes first, for every status.
            hideProgress();
            // A null status throws here and is only logged, after the dialog has closed.
            if (status.equals("0")) {

                showDailyData();

            } else if (status.equals("1")) {

                // Status "1" uses an ERROR_TYPE popup. "ERROR" and unknown statuses use
                // WARNING_TYPE, and unknown ones show R.string.server instead of the response.
                SweetAlertDialog alertPopup = new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE);
                alertPopup.setTitleText(getString(R.string.oops));
                alertPopup.setContentText(response);
                alertPopup.show();


            } else if (status.equals("ERROR")) {
                SweetAlertDialog alertPopup = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                alertPopup.setTitleText(getString(R.string.oops));
                alertPopup.setContentText(response);
                alertPopup.show();

            } else {
                SweetAlertDialog alertPopup = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                alertPopup.setTitleText(getString(R.string.oops));
                alertPopup.setContentText(getString(R.string.server));
                alertPopup.show();

            }
        }catch (Exception e)
        {
            ErrorLogger.log(logTag);
            ErrorLogger.logException(e);
            e.printStackTrace();
        }

    }

    public final void showDailyData()
    {
        try
        {
            // The figures section is made visible here, only after a successful reply.
            accountLayout.setVisibility(View.VISIBLE);
            // Produces a header such as "Name ( user )" from the session's login name and
            // username.
            userView.setText(session.getLoginName() + " ( " + session.getUsername() + " )");
            // The main value is shown without AppConstants.RUPEE_PREFIX; every other amount gets
            // the prefix.
            mainBalanceView.setText(AppDataStore.dailyReport.getMain());
            rechargeView.setText(AppConstants.RUPEE_PREFIX + AppDataStore.dailyReport.getRecharge());
            openingBalanceView.setText(AppConstants.RUPEE_PREFIX + AppDataStore.dailyReport.getOpeningBalance());
            closingBalanceView.setText(AppConstants.RUPEE_PREFIX + AppDataStore.dailyReport.getClosingBalance());
            addBalanceView.setText(AppConstants.RUPEE_PREFIX + AppDataStore.dailyReport.getAddBalance());
            balanceTransferView.setText(AppConstants.RUPEE_PREFIX + AppDataStore.dailyReport.getBalanceTransfer());
            totalRechargeView.setText(AppConstants.RUPEE_PREFIX + AppDataStore.dailyReport.getTotalRecharge());
            addOldRefundView.setText(AppConstants.RUPEE_PREFIX + AppDataStore.dailyReport.getAddOldRefund());
            commissionView.setText(AppConstants.RUPEE_PREFIX + AppDataStore.dailyReport.getCommission());
            // If any getter throws, for example because dailyReport is null, filling stops there
            // and the error is logged; views already set keep their new text.
            surchargeView.setText(AppConstants.RUPEE_PREFIX + AppDataStore.dailyReport.getSurcharge());

        }catch (Exception e)
        {
            ErrorLogger.log(logTag);
            ErrorLogger.logException(e);
            e.printStackTrace();
        }

    }

    public final void showProgress() {
        // The isShowing guard keeps a repeated btn_view tap from showing a second dialog.
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    public final void hideProgress() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

}
