package unnamed;

import java.util.ArrayList;

public final class PendingListThreadLocal extends ThreadLocal<ArrayList<TrackedItem>>
{
    /**
     * Each thread gets its own empty list on first get(); lists are never shared across threads.
     */
    @Override
    public ArrayList<TrackedItem> initialValue()
    {
        return new ArrayList<TrackedItem>();
    }
}
