/*
 * Test helpers and one runnable test. registerTones must run before any screen starts a tone, so
 * that Robolectric's shadow player has media info for each res/raw data source. click and rowText
 * idle the main looper so that pending layout and posted work finish before a row is looked up.
 * The start test measures and lays out the window itself at 480 by 800, then prints the visible
 * texts and draws the screen.
 */
package com.dalvevan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ringtonesonly.dalvevan.R;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Starts the app as its launcher does, prints what the screen shows and saves a picture of it to
 * target/start.png. Robolectric decodes no audio, so each res/raw tone gets its media info first.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    // Gives each res/raw WAV tone its length, worked out from the file's size and byte rate.
    public static void registerTones() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Reflection over R.raw picks up every raw resource, so a new tone needs no change here;
        // each field is a static int, hence getInt(null).
        for (Field field : R.raw.class.getFields()) {
            int id = field.getInt(null);
            byte[] wav;
            try (InputStream in = context.getResources().openRawResource(id)) {
                wav = in.readAllBytes();
            }
            // Bytes 28 to 31 of a canonical WAV header hold the byte rate, little-endian; masking
            // with 0xff stops negative bytes from sign-extending. For example, bytes 0x80 0x3E 0 0
            // give 16000.
            int byteRate = (wav[28] & 0xff) | (wav[29] & 0xff) << 8 | (wav[30] & 0xff) << 16 | (wav[31] & 0xff) << 24;
            // The first 44 bytes count as the header: 32044 bytes at 16000 bytes a second give
            // 32000 * 1000 / 16000 = 2000 ms. The long multiply keeps large files from overflowing
            // int before the division.
            int duration = (int) ((wav.length - 44) * 1000L / byteRate);
            // The key must equal the data source the player gets for a resource id, the form
            // MainActivityTest checks; the 0 is the preparation delay.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + context.getPackageName() + "/" + id),
                    new ShadowMediaPlayer.MediaInfo(duration, 0));
        }
    }

    // Taps a control of a list row, as a user does, once the list is laid out.
    public static void click(RecyclerView list, int row, int controlId) {
        // Idling first lets the list lay out, since findViewHolderForAdapterPosition gives null
        // for a row that is not laid out; idling afterwards runs what the click posted.
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(controlId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String rowText(RecyclerView list, int row, int viewId) {
        shadowOf(Looper.getMainLooper()).idle();
        // The row must be laid out and on screen, or the holder lookup gives null.
        return ((TextView) list.findViewHolderForAdapterPosition(row).itemView.findViewById(viewId)).getText().toString();
    }

    @Test
    public void start() throws Exception {
        registerTones();
        Context context = RuntimeEnvironment.getApplication();
        // The launch intent comes from the manifest's launcher entry, so the test follows
        // whichever activity is declared there.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = Robolectric.buildActivity(Activity.class.getClassLoader()
                .loadClass(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().visible().get();
        shadowOf(activity.getMainLooper()).idle();
        View screen = activity.getWindow().getDecorView();
        // The window has no real display size here, so it gets exact specs and a layout before it
        // can draw.
        screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 480, 800);
        printTexts(screen);
        Bitmap picture = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // FileOutputStream throws FileNotFoundException if the target directory does not exist.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            // PNG is lossless, so the quality value 100 is ignored.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: target/start.png");
    }

    private static void printTexts(View view) {
        // Prints only shown, non-empty text views, walking depth first in child order.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
