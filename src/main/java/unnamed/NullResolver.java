package unnamed;

public final class NullResolver implements TaskContinuation {
    public NullResolver(ResolverOwner owner) {
    }

    /**
     * Ignores the task and its outcome and always returns null.
     */
    @Override
    public final Object process(PendingTask task) {
        return null;
    }
}
