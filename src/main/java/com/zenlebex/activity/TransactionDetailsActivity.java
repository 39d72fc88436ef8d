/*
 * Builds one multi-line text block from a DmrTransaction's getters, one "Label : value" per line,
 * and puts it into a single TextView. Amount, net amount, charges and balance get the
 * RUPEE_PREFIX. The toolbar's back arrow is handled by BackClickListener.
 */
package com.zenlebex.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.zenlebex.R;

import unnamed.AppConstants;
import unnamed.AppDataStore;
import unnamed.BaseActivity;
import unnamed.DmrTransaction;
import unnamed.ErrorLogger;
import unnamed.BackClickListener;

/**
 * Shows every field of the DMR report row that was tapped. The row comes from
 * AppDataStore.dmrTransactionList at AppDataStore.selectedPosition; the starting Intent carries
 * no extras.
 */
public class TransactionDetailsActivity extends BaseActivity {
    /**
     * Tag for ErrorLogger if building the details fails.
     */
    public static final String logTag = TransactionDetailsActivity.class.getSimpleName();

    public Toolbar toolbar;
    public TextView detailsView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction_details);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(AppConstants.DMR_REPORTS_TITLE);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new BackClickListener(this));

        detailsView = (TextView) findViewById(R.id.details);
        try {
            // A null list or a selectedPosition outside the list throws here. The catch logs it,
            // and the details view keeps what the layout gave it.
            DmrTransaction transaction = AppDataStore.dmrTransactionList.get(AppDataStore.selectedPosition);
            String senderNo = "";
            // The sender line is added only when the number has at least two characters. A null,
            // empty or one-character value such as "0" drops the whole line rather than printing
            // an empty label.
            if (transaction.getSenderNumber() != null && transaction.getSenderNumber().length() > 1) {
                senderNo = "Sender Number : " + transaction.getSenderNumber() + "\n";
            }
            // String concatenation turns any null getter into the text "null" on its line.
            detailsView.setText("Date Time : " + transaction.getDateTime()
                    + "\n" + senderNo + "Receiver : " + transaction.getReceiver()
                    + "\nA/C No. : " + transaction.getAccountNumber()
                    + "\nAmount : " + AppConstants.RUPEE_PREFIX + transaction.getAmount()
                    + "\nNet Amount : " + AppConstants.RUPEE_PREFIX + transaction.getNetAmount()
                    + "\nCharges : " + AppConstants.RUPEE_PREFIX + transaction.getCharges()
                    + "\nBalance : " + AppConstants.RUPEE_PREFIX + transaction.getBalance()
                    + "\nTransaction Status : " + transaction.getStatus()
                    + "\nRef No. : " + transaction.getRefNo()
                    + "\nTransaction ID : " + transaction.getTransactionId());
        } catch (Exception e) {
            ErrorLogger.log(logTag);
            ErrorLogger.logException(e);
            e.printStackTrace();
        }
    }
}
