/*
 * Builds the full ringtone list from every raw resource, marks the ones found in the saved
 * favourites, sorts the list with RingtoneComparator and shows it through RingtoneAdapter with
 * search and a banner ad. For each resource, a MediaPlayer is created only to read the duration
 * and is then released. Playback itself belongs to the adapter; onPause and onDestroy stop its
 * player and reset its playing position. The layout is inflated by hand and added to an existing
 * container at the end of onCreate.
 */
package com.dalvevan;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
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
import app.RingtoneComparator;
import app.RingtoneAdListener;
import app.adapter.RingtoneAdapter;
import app.model.Ringtone;
import app.storage.FavouriteStore;

import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.ringtonesonly.dalvevan.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;

public class iRingtones_MainActivity extends RingtoneBaseActivity {

    public FrameLayout container;
    public View rootView;
    public LayoutInflater inflater;

    public SearchView searchView;

    public RecyclerView ringtoneList;
    public LinearLayoutManager layoutManager;
    public RingtoneAdapter adapter;

    public AdView adView;
    public LinearLayout bannerContainer;

    public FavouriteStore store;
    public ArrayList<Ringtone> ringtones;
    public ArrayList<Ringtone> favourites;

    public MediaPlayer player;
    public Field[] rawFields;
    public int favouriteIndex;
    public Ringtone currentRingtone;

    @Override
    public void onBackPressed() {
        // if your search view is open
        if(searchView != null){
            if(!searchView.isIconified())
            {
                searchView.setIconified(true);
                return;
            }
        }

        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        container = (FrameLayout) findViewById(R.id.flContainer);
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.iringtones_activity_main, null, false);

        ringtoneList = (RecyclerView) rootView.findViewById(R.id.recyclerviewRingtoneList);

        store = new FavouriteStore(this);
        // Favourites are loaded first so that each ringtone built below can be marked.
        favourites = store.loadFavourites();

        // Reflection over R.raw yields one public static int field per raw resource, so every raw
        // file becomes a list entry.
        rawFields = R.raw.class.getFields(); // loads all ringtone

        ringtones = new ArrayList<>();
        for (int count = 0; count < rawFields.length; count++) {
            try {
                // The display name is "iRingtones " plus the part after the last underscore. A
                // resource named tone_set_7 becomes "iRingtones 7". A name with no underscore
                // gives index -1 + 1 = 0, so the whole name is used.
                Log.v("TAG","iRingtones "+ rawFields[count].getName().substring(rawFields[count].getName().lastIndexOf("_") + 1) + " "  + rawFields[count].getName());
                // getInt on a static field ignores its argument and returns the resource id. The
                // player exists only to read getDuration and is released once the entry is added.
                player = MediaPlayer.create(this, rawFields[count].getInt(rawFields[count]));

                // The loop counter becomes the id, and both trailing flags start false.
                currentRingtone = new Ringtone(count,
                        rawFields[count].getName(),
                        "iRingtones "+ rawFields[count].getName().substring(rawFields[count].getName().lastIndexOf("_") + 1),
                        rawFields[count].getInt(rawFields[count]),
                        player.getDuration(),false,false);

                // find that a ringtone is favourite or not
                if (favourites.size() > 0) {
                    favouriteIndex = favourites.indexOf(currentRingtone);
                    if (favouriteIndex > -1){
                        currentRingtone.favourite = true;
                    }
                }
                ringtones.add(currentRingtone);
                player.release();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        ringtoneList.setLayoutManager(layoutManager);
        //Sorting ringtones array
        Collections.sort(ringtones,new RingtoneComparator(this));

        adapter = new RingtoneAdapter(this, ringtones);
        ringtoneList.setAdapter(adapter);

        //Facebook Banner Ads
        adView = new AdView(this, getString(R.string.mainandfavourite_activity_banner_ads), AdSize.BANNER_HEIGHT_50);
        bannerContainer = (LinearLayout) rootView.findViewById(R.id.banner_container);
        bannerContainer.addView(adView);
        // Initiate a request to load an ad.
        AdListener adListener = new RingtoneAdListener(this);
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
        // Any player still held by the adapter is reset after the ad is destroyed.
        if (adapter.player != null) {
            adapter.player.reset();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releases the adapter's player and marks its row as stopped. playingPosition is first
        // mapped through getListIndex to an index in adapter.ringtones, and only then reset to -1.
        if (adapter.player != null) {
            adapter.player.reset();
            adapter.player.release();
            adapter.player = null;
            adapter.ringtones.get(adapter.getListIndex(adapter.playingPosition)).playing = false;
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
        // Unlimited max width lets the open search field span the toolbar.
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Each submit or keystroke starts a new RingtoneFilter pass over the query;
                // returning false keeps the SearchView's default behaviour.
                adapter.new RingtoneFilter().filter(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                adapter.new RingtoneFilter().filter(query);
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

        // Consumed without action, since the SearchView expands on its own.
        if (id == R.id.action_search) {
            // Not implemented here
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
