/*
 * Saves and restores the favourites list as one JSON string under a single key in a private
 * SharedPreferences file, using Gson both ways. Each save replaces the whole stored list.
 */
package app.storage;

import android.content.Context;
import android.content.SharedPreferences;

import app.model.Ringtone;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class FavouriteStore {
    public Context context;
    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;

    public FavouriteStore(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences("iRingtones",Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    // Here we reconstruct our array
    public ArrayList<Ringtone> loadFavourites(){
        String json = prefs.getString("favourite_ringtone", "");
        ArrayList<Ringtone> ringtones;

        // An unset key returns the empty default, which becomes a new empty list instead of being
        // parsed.
        if ( json.equals("") ) {
            ringtones = new ArrayList<>();
        } else {
            Gson gson = new Gson();
            // The anonymous TypeToken keeps the generic element type, so Gson builds Ringtone
            // objects.
            Type type = new TypeToken<ArrayList<Ringtone>>(){}.getType();
            ringtones = gson.fromJson(json, type);
        }
        return ringtones;
    }

    //Here we store it in Sharedpreference in String format

    public void saveFavourites(ArrayList<Ringtone> records){
        Gson gson = new Gson();
        String json = gson.toJson(records);
        editor.putString("favourite_ringtone", json);
        // commit blocks until the write finishes.
        editor.commit();
    }
}
