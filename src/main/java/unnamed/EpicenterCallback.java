/*
 * Gives a transition a fixed rectangle as its epicenter.
 */
package unnamed;

import android.graphics.Rect;
import android.support.v4.app.FragmentTransitionImpl;
import android.transition.Transition;

public class EpicenterCallback extends Transition.EpicenterCallback {
    public final FragmentTransitionImpl owner;
    public final Rect epicenter;

    public EpicenterCallback(FragmentTransitionImpl transitionImpl, Rect rect) {
        this.owner = transitionImpl;
        this.epicenter = rect;
    }

    @Override
    public Rect onGetEpicenter(Transition transition) {
        // Returns the stored Rect itself for any transition, so changes made to it later are seen
        // here.
        return this.epicenter;
    }
}
