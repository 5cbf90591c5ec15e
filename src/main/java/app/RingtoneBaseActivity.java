/*
 * Gives every list screen one layout with a toolbar as its action bar, and routes three toolbar
 * menu items to the favourites, policy and about screens. Subclasses call onCreate first and then
 * fill the layout's container. Any other menu id falls through to the superclass handler.
 */
package app;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.dalvevan.iRingtones_AboutUsActivity;
import com.dalvevan.iRingtones_FavouriteRingtoneActivity;
import com.dalvevan.iRingtones_PolicyActivity;
import com.ringtonesonly.dalvevan.R;

/**
 * Base of the list screens: a Toolbar as the action bar above the flContainer that each screen
 * fills, and the menu items that open the other screens.
 */
public class RingtoneBaseActivity extends AppCompatActivity {
    public Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.iringtones_activity_base);
        // findViewById finds the toolbar only after setContentView has inflated the layout; run
        // earlier it gives null, and setSupportActionBar would get no toolbar.
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.menu_favourite) {
            startActivity(new Intent(this, iRingtones_FavouriteRingtoneActivity.class));
            // Returning true marks the item as handled, so the superclass never sees it.
            return true;
        }
        if (id == R.id.menu_privacy_policy) {
            startActivity(new Intent(this, iRingtones_PolicyActivity.class));
            return true;
        }
        if (id == R.id.menu_about_us) {
            startActivity(new Intent(this, iRingtones_AboutUsActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
