/*
 * Robolectric tests of the main list. They cover every res/raw tone listed in title order with its
 * length and saved mark, playback that lets one tone play at a time and ends with the clip,
 * favourites that survive a relaunch, and search with back. setUp only registers tone info; each
 * test calls launch itself, so a test can seed the store before the screen starts.
 */
package com.dalvevan;

import static com.dalvevan.Start.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.model.Ringtone;
import app.storage.FavouriteStore;

import com.ringtonesonly.dalvevan.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private ActivityController<iRingtones_MainActivity> controller;
    private iRingtones_MainActivity activity;

    @Before
    public void setUp() throws Exception {
        Start.registerTones();
    }

    private void launch() {
        // setup runs create, start and resume; visible attaches the window so rows are laid out
        // and can be read.
        controller = Robolectric.buildActivity(iRingtones_MainActivity.class).setup().visible();
        activity = controller.get();
    }

    private String row(int row, int viewId) {
        return Start.rowText(activity.ringtoneList, row, viewId);
    }

    @Test
    public void launchListsEveryToneSortedWithLengthAndSavedFavourites() {
        // Seeded with another id and raw 0, so the mark on row 1 can come only from matching the
        // name.
        new FavouriteStore(RuntimeEnvironment.getApplication()).saveFavourites(
                new ArrayList<>(List.of(new Ringtone(7, "tone_2", "iRingtones 2", 0, 1500, true, false))));
        launch();
        assertEquals(3, activity.adapter.getItemCount());
        // Lengths show as m:ss with the part below a whole second dropped.
        String[] lengths = {"0:01", "0:01", "0:02"};
        for (int i = 0; i < 3; i++) {
            assertEquals("iRingtones " + (i + 1), row(i, R.id.textViewTitle));
            assertEquals(lengths[i], row(i, R.id.textViewDuration));
            // Only row 1, tone_2, shows Unfavourite.
            assertEquals(i == 1 ? "Unfavourite" : "Favourite", row(i, R.id.buttonFavourite));
        }
    }

    @Test
    public void playStopsTheOtherToneResetsAtTheEndAndStopsOnPause() {
        launch();
        click(activity.ringtoneList, 0, R.id.buttonPlay);
        assertTrue(activity.adapter.player.isPlaying());
        // The player must open the tapped row's raw resource as an android.resource URI, the same
        // form Start.registerTones registers info for.
        assertEquals(DataSource.toDataSource("android.resource://" + activity.getPackageName() + "/" + R.raw.tone_1),
                shadowOf(activity.adapter.player).getDataSource());
        assertEquals("Stop", row(0, R.id.buttonPlay));
        click(activity.ringtoneList, 0, R.id.buttonPlay);
        assertNull(activity.adapter.player);
        assertEquals("Play", row(0, R.id.buttonPlay));

        click(activity.ringtoneList, 0, R.id.buttonPlay);
        // Starting row 2 while row 0 plays must stop row 0 first.
        click(activity.ringtoneList, 2, R.id.buttonPlay);
        assertEquals("Play", row(0, R.id.buttonPlay));
        assertEquals("Stop", row(2, R.id.buttonPlay));
        // 2100 ms is a little longer than row 2's clip, shown as 0:02, so the completion listener
        // runs stop.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertNull(activity.adapter.player);
        assertEquals("Play", row(2, R.id.buttonPlay));

        click(activity.ringtoneList, 1, R.id.buttonPlay);
        // Pausing the screen must release a player that is still playing.
        controller.pause();
        assertNull(activity.adapter.player);
        assertEquals("Play", row(1, R.id.buttonPlay));
    }

    @Test
    public void favouriteIsSavedAndKeptAfterRelaunch() {
        launch();
        // Favouriting row 2 writes tone_3 as the only entry of the empty store.
        click(activity.ringtoneList, 2, R.id.buttonFavourite);
        assertEquals("tone_3", new FavouriteStore(activity).loadFavourites().get(0).name);
        // A full teardown, so after the relaunch the mark can come only from the store.
        controller.pause().stop().destroy();
        launch();
        assertEquals("Unfavourite", row(2, R.id.buttonFavourite));
        click(activity.ringtoneList, 2, R.id.buttonFavourite);
        assertEquals("Favourite", row(2, R.id.buttonFavourite));
        assertTrue(new FavouriteStore(activity).loadFavourites().isEmpty());
    }

    @Test
    public void searchFiltersByTitlePlaysTheTappedToneAndBackClosesItFirst() {
        launch();
        activity.searchView.setIconified(false);
        // A query without the leading i still matches, because matching is by substring.
        activity.searchView.setQuery("ringtones 3", false);
        assertEquals(1, activity.adapter.getItemCount());
        click(activity.ringtoneList, 0, R.id.buttonPlay);
        // Row 0 of the filtered list is tone_3, index 2 of the full list.
        assertTrue(activity.ringtones.get(2).playing);
        // the playing tone keeps its row when the rows change, so leaving stops that tone
        activity.searchView.setQuery("IRINGTONES", false);
        // The widened search still shows Stop, because the flag stayed set and findPlayingRow
        // found its new row.
        assertEquals("Stop", row(2, R.id.buttonPlay));
        controller.pause();
        // Pausing clears the flag through the adapter's stop.
        assertFalse(activity.ringtones.get(2).playing);
        activity.searchView.setQuery("", false);
        assertEquals(3, activity.adapter.getItemCount());

        // The first back only closes the search view; the second finishes the screen.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
