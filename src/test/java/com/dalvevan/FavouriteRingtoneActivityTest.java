/*
 * Robolectric tests of the favourites screen, each against a store seeded before launch: sorting,
 * play and stop, unfavouriting during a search, and search with back. Each test starts a fresh
 * activity after setUp writes the favourites, so the screen sees them as it starts. Rows are read
 * and tapped through Start's helpers, which idle the main looper first.
 */
package com.dalvevan;

import static com.dalvevan.Start.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.model.Ringtone;
import app.storage.FavouriteStore;

import com.ringtonesonly.dalvevan.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class FavouriteRingtoneActivityTest {
    private ActivityController<iRingtones_FavouriteRingtoneActivity> controller;
    private iRingtones_FavouriteRingtoneActivity activity;

    // tone_3, saved while it played, and tone_1 are the saved favourites
    @Before
    public void setUp() throws Exception {
        // Tone info must be registered before any player opens a tone, because Robolectric's
        // shadow player needs media info for each data source.
        Start.registerTones();
        // Saved in the reverse of title order, with tone_3 still marked as playing, so the screen
        // has to sort and must not show a stale playing flag.
        new FavouriteStore(RuntimeEnvironment.getApplication()).saveFavourites(new ArrayList<>(List.of(
                new Ringtone(2, "tone_3", "iRingtones 3", R.raw.tone_3, 2000, true, true),
                new Ringtone(0, "tone_1", "iRingtones 1", R.raw.tone_1, 1000, true, false))));
        // setup runs create, start and resume; visible attaches the window so the list lays out
        // rows.
        controller = Robolectric.buildActivity(iRingtones_FavouriteRingtoneActivity.class).setup().visible();
        activity = controller.get();
    }

    private String row(int row, int viewId) {
        return Start.rowText(activity.ringtoneList, row, viewId);
    }

    private void search(String query) {
        // The search view is expanded first, as a user's tap would; false submits nothing, but the
        // text change still reaches the screen's query listener.
        activity.searchView.setIconified(false);
        activity.searchView.setQuery(query, false);
    }

    @Test
    public void listsSavedFavouritesSortedAndNonePlaying() {
        assertEquals("Favourite Ringtones", activity.toolbar.getTitle().toString());
        assertEquals(2, activity.adapter.getItemCount());
        assertEquals("iRingtones 1", row(0, R.id.textViewTitle));
        assertEquals("iRingtones 3", row(1, R.id.textViewTitle));
        // Play on tone_3's row shows that the saved playing flag was not restored.
        assertEquals("Play", row(1, R.id.buttonPlay));
    }

    @Test
    public void playAndStopAndLeavingStops() {
        click(activity.ringtoneList, 1, R.id.buttonPlay);
        assertEquals("Stop", row(1, R.id.buttonPlay));
        click(activity.ringtoneList, 1, R.id.buttonPlay);
        assertEquals("Play", row(1, R.id.buttonPlay));
        // The tone is started again so that pausing, not a stop tap, has to release it.
        click(activity.ringtoneList, 1, R.id.buttonPlay);
        controller.pause();
        assertNull(activity.adapter.player);
        assertEquals("Play", row(1, R.id.buttonPlay));
    }

    @Test
    public void unfavouriteWhileSearchingKeepsTheOtherFavourites() {
        // tone_3 plays before the search, so removing it also has to stop the player.
        click(activity.ringtoneList, 1, R.id.buttonPlay);
        search("3");
        // After the search for 3, row 0 is tone_3.
        click(activity.ringtoneList, 0, R.id.buttonFavourite);
        assertEquals(0, activity.adapter.getItemCount());
        assertNull(activity.adapter.player);
        List<Ringtone> saved = new FavouriteStore(activity).loadFavourites();
        // tone_1 was hidden by the search but stays saved, because the store is rewritten from all
        // favourites.
        assertEquals(1, saved.size());
        assertEquals("tone_1", saved.get(0).name);
        search("");
        // Clearing the search rebuilds the rows from the remaining favourites.
        assertEquals("iRingtones 1", row(0, R.id.textViewTitle));
    }

    @Test
    public void searchFiltersIgnoringCaseAndBackClosesItFirst() {
        // An upper-case query matches because both sides are lower-cased.
        search("IRINGTONES 1");
        assertEquals("iRingtones 1", row(0, R.id.textViewTitle));
        assertEquals(1, activity.adapter.getItemCount());
        search("");
        assertEquals(2, activity.adapter.getItemCount());
        // The first back only closes the open search view; the second finishes the screen.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
