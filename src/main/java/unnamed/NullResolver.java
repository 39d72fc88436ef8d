/*
 * Continuation that ignores the finished task and always yields null; the constructor argument is
 * not stored.
 */
package unnamed;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

public final class NullResolver implements Continuation {
    public NullResolver(ResolverOwner owner) {
    }

    @Override
    public final Object then(Task task) {
        return null;
    }
}
