/*
 * Hides the host dialog's content view when an animation ends, then queues a DialogRunnable made
 * from this listener on that view.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

public class AnimationEndListener implements Animation.AnimationListener {

    public final SweetAlertDialog host;

    /**
     * @param host the {@link SweetAlertDialog} to modify during animation changes
     */
    public AnimationEndListener(SweetAlertDialog host) {
        super();
        this.host = host;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {


        SweetAlertDialog.getContentView(host).setVisibility(View.GONE);
        // Posted rather than run directly, so it runs after this callback returns.
        SweetAlertDialog.getContentView(host).post(new DialogRunnable(this));
    }
}
