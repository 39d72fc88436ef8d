/*
 * Waits for and answers the dialogs that screens open, built on Backend.idleUntil and
 * Robolectric's record of the latest dialog. A test clicks a screen's button, then calls
 * submitMpin or confirmWithMpin to answer the MPIN step. It then calls awaitAlert to wait for the
 * alert that reports the result.
 */
package com.zenlebex.support;

import android.app.Dialog;
import android.widget.EditText;

import com.zenlebex.R;

import org.robolectric.shadows.ShadowDialog;

import unnamed.SweetAlertDialog;

/**
 * Shared test support for the dialogs the screens answer with: the result alert and the MPIN
 * dialog.
 */
public final class Screens {

    private Screens() {
    }

    /** The next result dialog (not the progress dialog). */
    public static SweetAlertDialog awaitAlert() {
        // Requiring isShowing as well means a SweetAlertDialog that has already been dismissed
        // does not end the wait.
        Backend.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        return (SweetAlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Idles until a SweetAlert dialog of this type is the latest dialog, and returns it. */
    public static SweetAlertDialog awaitAlert(int type) {
        // Unlike the overload above, this does not check that the dialog is still showing.
        Backend.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog
                && ((SweetAlertDialog) ShadowDialog.getLatestDialog()).mAlertType == type);
        return (SweetAlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Types the MPIN into the MPIN dialog and submits it. */
    public static void submitMpin(String mpin) {
        // Takes the latest dialog without waiting, so the MPIN dialog must already be open when
        // this is called.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.input_mpin)).setText(mpin);
        // Does not idle after the click; callers wait for the reply with awaitAlert.
        dialog.findViewById(R.id.btn_submit).performClick();
    }

    /** Continue on the confirmation, then the MPIN. */
    public static void confirmWithMpin(String mpin) {
        // button1 is the positive button of an AlertDialog. The MPIN dialog must open at once on
        // that click, because submitMpin does not wait.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        submitMpin(mpin);
    }
}
