package unnamed;

import android.animation.Animator;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the support-library transition internal that CancelableTransitionListener
 * reports to: pending entries hold an animator, and started ones are kept in a list.
 */
public class TransitionController {
    public final List<Animator> startedTargets = new ArrayList<Animator>();

    public static List<Animator> getStartedTargets(TransitionController controller) {
        return controller.startedTargets;
    }

    public static class Entry {
        public Animator target;
    }
}
