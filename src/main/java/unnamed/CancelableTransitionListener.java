/*
 * Transition listener that, when a transition ends, starts the target of each entry in
 * transitionList and adds it to the controller's started targets, unless a cancel came first.
 */
package unnamed;

import android.support.transition.Transition;
import android.support.transition.TransitionListenerAdapter;

import java.util.ArrayList;

public class CancelableTransitionListener extends TransitionListenerAdapter {
    /**
     * Only ever set to true here and never reset, so after one cancel no later end starts
     * anything.
     */
    public boolean mCanceled = false;
    public final TransitionController controller;
    public final ArrayList transitionList;

    public CancelableTransitionListener(TransitionController controller, ArrayList transitionList) {
        this.controller = controller;
        this.transitionList = transitionList;
    }

    @Override
    public void onTransitionCancel(Transition transition) {
        this.mCanceled = true;
    }

    // Starts the pending entries once the transition has ended, unless it was canceled.
    @Override
    public void onTransitionEnd(Transition transition) {
        if (!this.mCanceled) {
            int count = this.transitionList.size();
            for (int i = 0; i < count; i++) {
                // Items must be TransitionController.Entry; anything else fails with
                // ClassCastException.
                TransitionController.Entry entry = (TransitionController.Entry) this.transitionList.get(i);
                entry.target.start();
                TransitionController.getStartedTargets(this.controller).add(entry.target);
            }
        }
    }
}
