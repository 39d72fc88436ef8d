package unnamed;

/**
 * Stand-in for the measurement service object FlagRunnable sets a flag on (not served).
 */
public class TaskOwner {
    public final State state;

    public TaskOwner(State state) {
        this.state = state;
    }

    public static State getState(TaskOwner owner) {
        return owner.state;
    }

    public interface State {
        void setFlag(boolean flag);
    }
}
