package unnamed;

/**
 * Stand-in for the library renderer NotifyRunnable works for (origin not identified): the host it
 * draws into, its grid and the dispatcher told about changed cells.
 */
public class Renderer {
    public final Object host;
    public final Grid grid;
    public final Dispatcher dispatcher;

    public Renderer(Object host, Grid grid, Dispatcher dispatcher) {
        this.host = host;
        this.grid = grid;
        this.dispatcher = dispatcher;
    }

    public interface Grid {
        Object getSnapshot();
    }

    public interface Dispatcher {
        void notifyCellChanged(Object host, Object snapshot, int row, int column);
    }
}
