/*
 * Adds nothing to RingtoneAdListener; the constructor only hands the context on.
 */
package app;

import android.content.Context;

/**
 * Banner listener of the favourites screen, the same as the main screen's.
 */
public class FavouriteAdListener extends RingtoneAdListener {
    public FavouriteAdListener(Context context) {
        super(context);
    }
}
