package unnamed;

/**
 * Stand-in for the support transition's ChangeBounds as RevealAnimatorListener names it; its
 * ViewBounds holder is private there.
 */
public class ChangeBounds {
    public static class ViewBounds {
    }
}
