/*
 * Adds nothing to RingtoneComparator, so favourites order by case-sensitive String.compareTo of
 * their titles.
 */
package app;

import android.content.Context;

/**
 * Sorts the favourites screen's ringtones by their titles, as the main screen does.
 */
public class FavouriteComparator extends RingtoneComparator {
    public FavouriteComparator(Context context) {
        super(context);
    }
}
