/*
 * Gives each thread its own list of ValueAnimator objects, created empty on that thread's first
 * get().
 */
package unnamed;

import com.nineoldandroids.animation.ValueAnimator;

import java.util.ArrayList;

public final class PendingListThreadLocal extends ThreadLocal<ArrayList<ValueAnimator>>
{
    @Override
    public ArrayList<ValueAnimator> initialValue()
    {
        return new ArrayList<ValueAnimator>();
    }
}
