/*
 * A callback for screens that show cart figures, which arrive as ready-made strings.
 */
package unnamed;

/**
 * Told when the stored cart changes, so that a screen can redraw its count and totals.
 */
public interface CartUpdateListener {
    void onCartUpdated(String total, String quantity, String count);
}
