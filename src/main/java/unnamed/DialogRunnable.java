/*
 * Finishes closing the owner's host dialog: it calls SweetAlertDialog.callSuperCancel when
 * isCloseFromCancel reports true for the host, and callSuperDismiss otherwise.
 */
package unnamed;

public class DialogRunnable implements Runnable {
    public final AnimationEndListener owner;

    public DialogRunnable(AnimationEndListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (SweetAlertDialog.isCloseFromCancel(this.owner.host)) {
            SweetAlertDialog.callSuperCancel(this.owner.host);
        } else {
            SweetAlertDialog.callSuperDismiss(this.owner.host);
        }

    }
}
