/*
 * Animator listener holding a ChangeBounds target and its starting bounds. mViewBounds begins as
 * those bounds and can be reassigned, and no callbacks are overridden.
 */
package unnamed;

import android.animation.AnimatorListenerAdapter;

public class RevealAnimatorListener extends AnimatorListenerAdapter {
    public final ChangeBounds.ViewBounds mInitialInfo;
    public final ChangeBounds mTarget;
    public ChangeBounds.ViewBounds mViewBounds;

    public RevealAnimatorListener(ChangeBounds target, ChangeBounds.ViewBounds info){
        mTarget = target;
        mInitialInfo = info;
        mViewBounds = mInitialInfo;
    }
}
