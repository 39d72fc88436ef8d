package unnamed;

import android.content.Context;

/**
 * Stand-in for the Picasso instance an image action belongs to (Picasso keeps these fields
 * package-private): its context and whether debug indicators are shown.
 */
public class PicassoInstance {
    public Context context;
    public boolean indicatorsEnabled;
}
