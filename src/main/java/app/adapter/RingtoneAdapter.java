/*
 * Binds ringtones to list rows and runs one MediaPlayer shared by all rows. A click reads the
 * holder's current position and goes to play, stop or toggleFavourite. Each ringtone's playing
 * flag is what the rows show, and playingPosition indexes shownRingtones. A search rebuilds
 * shownRingtones from a source list, then findPlayingRow finds the playing row again or stops a
 * tone whose row is gone.
 */
package app.adapter;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.Ringtone;
import app.storage.FavouriteStore;

import com.ringtonesonly.dalvevan.R;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Rows of the ringtone list: title, length, a play/stop control and a favourite control. The rows
 * shown are the ringtones that the last search matched.
 */
public class RingtoneAdapter extends RecyclerView.Adapter<RingtoneAdapter.RingtoneHolder> {
    public Context context;
    /**
     * toggleFavourite loads and rewrites the saved favourites on every tap; nothing else caches
     * them.
     */
    public FavouriteStore store;
    // every ringtone of the screen
    public ArrayList<Ringtone> ringtones;
    // the rows shown
    public ArrayList<Ringtone> shownRingtones;
    /**
     * Null while nothing plays; play assigns it and stop releases it.
     */
    public MediaPlayer player;
    // the row that plays, -1 while none plays
    public int playingPosition = -1;

    public RingtoneAdapter(Context context, ArrayList<Ringtone> ringtones) {
        this.context = context;
        this.ringtones = ringtones;
        // A copy, so clearing the shown rows during a search leaves ringtones whole.
        shownRingtones = new ArrayList<>(ringtones);
        store = new FavouriteStore(context);
    }

    // The index in ringtones of the row shown at that position.
    public int getListIndex(int position) {
        // indexOf uses Ringtone.equals, so the match is by resource name; it gives -1 when the
        // shown ringtone is not in ringtones.
        return ringtones.indexOf(shownRingtones.get(position));
    }

    @Override
    public int getItemCount() {
        return shownRingtones.size();
    }

    @Override
    public RingtoneHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself.
        return new RingtoneHolder(LayoutInflater.from(context).inflate(R.layout.iringtones_ringtone_row, parent, false));
    }

    @Override
    public void onBindViewHolder(final RingtoneHolder holder, int position) {
        Ringtone ringtone = shownRingtones.get(position);
        holder.title.setText(ringtone.title);
        // Duration is in milliseconds. Minutes are whole 60000 ms steps and seconds are whole
        // seconds mod 60, zero-padded, so 2000 gives 0:02, 1500 gives 0:01 with the half second
        // dropped, and 61500 gives 1:01. Locale.US keeps the digits ASCII.
        holder.duration.setText(String.format(Locale.US, "%d:%02d", ringtone.duration / 60000, ringtone.duration / 1000 % 60));
        // Both labels are read from the flags on every bind, so notifyDataSetChanged is enough to
        // refresh them.
        holder.play.setText(ringtone.playing ? R.string.stop : R.string.play);
        holder.favourite.setText(ringtone.favourite ? R.string.remove_favourite : R.string.add_favourite);
        holder.play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at click time, not at bind time, because rows move when a
                // search or an unfavourite changes the list.
                int position = holder.getAdapterPosition();
                if (shownRingtones.get(position).playing) {
                    stop();
                } else {
                    play(position);
                }
            }
        });
        holder.favourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleFavourite(holder.getAdapterPosition());
            }
        });
    }

    // Stops the tone that plays, then plays the tone of the row at that position.
    public void play(int position) {
        // stop runs first: it releases any other tone and clears every playing flag, so at most
        // one tone plays.
        stop();
        Ringtone ringtone = shownRingtones.get(position);
        player = MediaPlayer.create(context, ringtone.raw);
        // When the clip ends, stop releases the player and resets the rows, so the button goes
        // back to Play.
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                stop();
            }
        });
        player.start();
        ringtone.playing = true;
        playingPosition = position;
        // Refreshes every row, since stop may have cleared a flag on another row.
        notifyDataSetChanged();
    }

    public void stop() {
        if (player != null) {
            player.release();
            // Nulling the field keeps a later stop from releasing the same player twice.
            player = null;
        }
        // Clears every ringtone in ringtones, including rows the search hides.
        for (Ringtone ringtone : ringtones) {
            ringtone.playing = false;
        }
        playingPosition = -1;
        notifyDataSetChanged();
    }

    // Flips the mark and adds the ringtone to the saved favourites or removes it from them.
    public void toggleFavourite(int position) {
        Ringtone ringtone = shownRingtones.get(position);
        ringtone.favourite = !ringtone.favourite;
        // The saved list is loaded fresh each time, so the store stays the only copy.
        ArrayList<Ringtone> favourites = store.loadFavourites();
        // Removing by name before adding back keeps a tone from being saved twice when an entry
        // for it exists already, even one with another id or raw.
        favourites.remove(ringtone);
        if (ringtone.favourite) {
            favourites.add(ringtone);
        }
        store.saveFavourites(favourites);
        // Only this row's label changes, so only this row is refreshed.
        notifyItemChanged(position);
    }

    // Shows the ringtones of the list whose titles hold the query, ignoring case; the playing row
    // keeps playing while it is shown.
    public void showMatches(ArrayList<Ringtone> list, String query) {
        ArrayList<Ringtone> matches = new ArrayList<>();
        for (Ringtone ringtone : list) {
            // Both sides are lower-cased with Locale.ROOT, so case folds the same way whatever the
            // device locale is.
            if (ringtone.title.toLowerCase(Locale.ROOT).contains(query.toLowerCase(Locale.ROOT))) {
                matches.add(ringtone);
            }
        }
        // matches is built first, so reading list is finished before shownRingtones is cleared,
        // even when both are the same object, as in FavouriteAdapter. Refilling the same object
        // keeps any other holder of it in step.
        shownRingtones.clear();
        shownRingtones.addAll(matches);
        findPlayingRow();
    }

    // Points playingPosition at the playing row again after the rows changed, and stops a tone
    // whose row is gone.
    public void findPlayingRow() {
        playingPosition = -1;
        // Scans every shown row; if two flags were set, the later row would win.
        for (int position = 0; position < shownRingtones.size(); position++) {
            if (shownRingtones.get(position).playing) {
                playingPosition = position;
            }
        }
        // A player with no playing row shown means its tone was filtered out or removed, so it is
        // released.
        if (player != null && playingPosition == -1) {
            stop();
        }
        notifyDataSetChanged();
    }

    public class RingtoneFilter {
        public void filter(String query) {
            // Searches ringtones, which stays whole here because shownRingtones is a separate
            // copy.
            showMatches(ringtones, query);
        }
    }

    public static class RingtoneHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView duration;
        public Button play;
        public Button favourite;

        public RingtoneHolder(View view) {
            // The views are looked up once per holder, so binding does not search the row's view
            // tree again.
            super(view);
            title = view.findViewById(R.id.textViewTitle);
            duration = view.findViewById(R.id.textViewDuration);
            play = view.findViewById(R.id.buttonPlay);
            favourite = view.findViewById(R.id.buttonFavourite);
        }
    }
}
