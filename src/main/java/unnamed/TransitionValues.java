/*
 * Holds the property values captured for one view during a transition, plus the transitions that
 * target that view.
 */
package unnamed;

import android.support.transition.Transition;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TransitionValues {
    public View view;
    public final Map<String, Object> values = new HashMap<>();
    public final ArrayList<Transition> targetedTransitions = new ArrayList<>();

    @Override
    public boolean equals(Object other) {
        if(!(other instanceof TransitionValues)) {
            return false;
        } else {
            TransitionValues otherValues = (TransitionValues)other;
            // The view is compared by identity and the values by map equality; targetedTransitions
            // affect neither equals nor hashCode.
            return this.view == otherValues.view && this.values.equals(otherValues.values);
        }
    }

    @Override
    public int hashCode() {
        // view must be set before hashing, and so before toString, which calls hashCode.
        int hash = this.view.hashCode();
        hash = hash * 31 + this.values.hashCode();
        return hash;
    }

    @Override
    public String toString() {
        String result = "TransitionValues@" + Integer.toHexString(this.hashCode()) + ":\n";
        result = result + "    view = " + this.view + "\n";
        result = result + "    values:";

        for(String key : this.values.keySet()) {
            result = result + "    " + key + ": " + this.values.get(key) + "\n";
        }

        return result;
    }
}
