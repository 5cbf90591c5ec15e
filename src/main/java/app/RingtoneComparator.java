/*
 * Orders ringtones by String.compareTo of their titles. That order is case-sensitive, and a null
 * title throws NullPointerException.
 */
package app;

import android.content.Context;

import app.model.Ringtone;

import java.util.Comparator;

/**
 * Sorts ringtones by their titles.
 */
public class RingtoneComparator implements Comparator<Ringtone> {
    public Context context;

    public RingtoneComparator(Context context) {
        this.context = context;
    }

    @Override
    public int compare(Ringtone first, Ringtone second) {
        return first.title.compareTo(second.title);
    }
}
