package unnamed;

import android.graphics.Rect;
import android.transition.Transition;

public class EpicenterCallback extends Transition.EpicenterCallback {
    public final TransitionImpl owner;
    public final Rect epicenter;

    public EpicenterCallback(TransitionImpl transitionImpl, Rect rect) {
        this.owner = transitionImpl;
        this.epicenter = rect;
    }

    @Override
    public Rect onGetEpicenter(Transition transition) {
        return this.epicenter;
    }
}
