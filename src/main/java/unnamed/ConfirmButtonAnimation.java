/*
 * Fades the given dialog's window out by driving its alpha from the animation's progress: fully
 * opaque at the start, fully transparent at the end.
 */
package unnamed;

import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Fades the dialog's window out while it closes.
 */
public class ConfirmButtonAnimation extends Animation {
    public final SweetAlertDialog dialog;

    public ConfirmButtonAnimation(SweetAlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        WindowManager.LayoutParams wlp = dialog.getWindow().getAttributes();
        // interpolatedTime runs from 0 to 1, so at 0.25 the alpha is 0.75.
        wlp.alpha = 1 - interpolatedTime;
        dialog.getWindow().setAttributes(wlp);
    }
}
