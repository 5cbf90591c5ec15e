/*
 * Lists the saved favourite ringtones in a RecyclerView with a search box and a banner ad.
 * onCreate loads the list from FavouriteStore, clears each item's playing flag, sorts it with
 * FavouriteComparator and hands it to FavouriteAdapter, which holds the MediaPlayer and the
 * playing position. The search view filters through the adapter's FavouriteFilter. onPause and
 * onDestroy stop any playback the adapter left running. No setContentView is called here; the
 * layout is inflated by hand and added to a container that already exists after super.onCreate.
 */
package com.dalvevan;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.RingtoneBaseActivity;
import app.FavouriteAdListener;
import app.FavouriteComparator;
import app.adapter.FavouriteAdapter;
import app.model.Ringtone;
import app.storage.FavouriteStore;

import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.ringtonesonly.dalvevan.R;

import java.util.ArrayList;
import java.util.Collections;

public class iRingtones_FavouriteRingtoneActivity extends RingtoneBaseActivity {
    public FrameLayout container;
    public View rootView;
    public LayoutInflater inflater;

    public SearchView searchView;

    public RecyclerView ringtoneList;
    public LinearLayoutManager layoutManager;
    public FavouriteAdapter adapter;

    public AdView adView;
    public LinearLayout bannerContainer;

    public FavouriteStore store;
    public ArrayList<Ringtone> ringtones;

    @Override
    public void onBackPressed() {
        // if your search view is open
        if(!searchView.isIconified())
        {
            searchView.setIconified(true);
            return;
        }

        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        container = (FrameLayout) findViewById(R.id.flContainer);
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated without a parent and added to the container only at the end of
        // onCreate, after the list and banner are set up.
        rootView = inflater.inflate(R.layout.iringtones_activity_favourite_ringtone, null, false);

        toolbar.setTitle(getString(R.string.favourite_ringtone));

        ringtoneList = (RecyclerView) rootView.findViewById(R.id.recyclerviewRingtoneList);

        store = new FavouriteStore(this);
        ringtones = store.loadFavourites();

        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        ringtoneList.setLayoutManager(layoutManager);

        // Clears any playing flag loaded with the list, so no row opens marked as playing.
        for (Ringtone ringtone : ringtones){
            ringtone.playing = false;
        }

        //Sorting ringtones array
        Collections.sort(ringtones,new FavouriteComparator(this));

        adapter = new FavouriteAdapter(this, ringtones);
        ringtoneList.setAdapter(adapter);

        //Facebook Banner Ads
        adView = new AdView(this, getString(R.string.mainandfavourite_activity_banner_ads), AdSize.BANNER_HEIGHT_50);
        // The banner container is in the inflated root view, not yet attached to the activity, so
        // it is looked up there.
        bannerContainer = (LinearLayout) rootView.findViewById(R.id.banner_container);
        bannerContainer.addView(adView);
        // Initiate a request to load an ad.
        AdListener adListener = new FavouriteAdListener(this);
        // Request an ad
        AdView.AdViewLoadConfig loadAdConfig = adView.buildLoadAdConfig()
                .withAdListener(adListener)
                .build();
        adView.loadAd(loadAdConfig);

        // add the root view to the container
        container.addView(rootView);
    }


    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
        // After the ad is destroyed and super has run, any player the adapter still holds is
        // reset.
        if (adapter.player != null) {
            adapter.player.reset();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops and frees the player, clears the playing flag of the row at playingPosition, and
        // refreshes the list before setting the position to -1 for none. The flag must be cleared
        // while the old position is still set. Here playingPosition indexes adapter.ringtones
        // directly, whereas the main screen maps it through getListIndex.
        if (adapter.player != null) {
            adapter.player.reset();
            adapter.player.release();
            adapter.player = null;
            adapter.ringtones.get(adapter.playingPosition).playing = false;
            adapter.notifyDataSetChanged();
            adapter.playingPosition = -1;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.iringtones_menu_search, menu);

        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        // Max width lets the expanded search field use the whole toolbar.
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Every submit and every text change runs a fresh filter pass with the whole
                // query; returning false leaves the SearchView's default handling in place.
                adapter.new FavouriteFilter().filter(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                adapter.new FavouriteFilter().filter(query);
                return false;
            }
        });

        return true;
    }


    // Handle presses on the action bar items
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.menu_information) {
            startActivity(new Intent(this, iRingtones_DisclaimerActivity.class));
            return true;
        }
        // The search item expands its own SearchView, so it is consumed here with no further
        // action.
        if (id == R.id.action_search) {
            // Not implemented here
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
