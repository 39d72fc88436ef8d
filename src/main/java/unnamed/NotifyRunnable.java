/*
 * Reports a change to one grid cell when run. It passes the renderer's host, a grid snapshot taken
 * at run time, and the row and column captured at construction.
 */
package unnamed;

public class NotifyRunnable implements Runnable {
    public final int colIndex, rowIndex;
    public final Renderer owner;

    public NotifyRunnable(Renderer renderer, int rowIndex, int columnIndex) {
        this.owner = renderer;
        this.rowIndex = rowIndex;
        this.colIndex = columnIndex;
    }

    @Override
    public void run() {
        owner.dispatcher.notifyCellChanged(owner.host, owner.grid.getSnapshot(), rowIndex, colIndex);
    }
}
