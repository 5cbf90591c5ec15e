/*
 * Runs the favourites list on RingtoneAdapter and keeps a second list, favourites, as the full
 * saved set. The constructor makes shownRingtones the very list object that super stored as
 * ringtones, so searching clears and refills that object and must read from favourites.
 * Unfavouriting rewrites the store from favourites, so hidden favourites are kept.
 */
package app.adapter;

import android.content.Context;

import app.model.Ringtone;

import java.util.ArrayList;

/**
 * Rows of the favourites screen: the main screen's rows, where ringtones is the list of rows shown
 * and unfavouriting a row removes it from the screen and from the saved favourites.
 */
public class FavouriteAdapter extends RingtoneAdapter {
    // every saved favourite, also those the search hides
    public ArrayList<Ringtone> favourites;

    public FavouriteAdapter(Context context, ArrayList<Ringtone> ringtones) {
        super(context, ringtones);
        // A copy, made before the search can empty the passed list.
        favourites = new ArrayList<>(ringtones);
        shownRingtones = ringtones;
    }

    @Override
    public void stop() {
        // super.stop clears only ringtones, which after a search holds just the matches, so the
        // hidden tones are cleared here.
        for (Ringtone ringtone : favourites) {
            ringtone.playing = false;
        }
        super.stop();
    }

    @Override
    public void toggleFavourite(int position) {
        Ringtone ringtone = shownRingtones.remove(position);
        // Ringtone equality is by name, so this finds the same tone.
        favourites.remove(ringtone);
        store.saveFavourites(favourites);
        // If the removed row played, no shown row plays now, so findPlayingRow stops the player.
        findPlayingRow();
    }

    public class FavouriteFilter {
        public void filter(String query) {
            showMatches(favourites, query);
        }
    }
}
