package unnamed;

public class DialogRunnable implements Runnable {
    public final AnimationEndListener owner;

    public DialogRunnable(AnimationEndListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // The cancelled state is checked when run() executes, not when the runnable is created.
        if (SweetAlertDialog.isCancelled(this.owner.host)) {
            SweetAlertDialog.playCancelAnimation(this.owner.host);
        } else {
            SweetAlertDialog.playSuccessAnimation(this.owner.host);
        }

    }
}
