/*
 * Holds one tone's data, with duration in milliseconds, and two screen flags, favourite and
 * playing, that the adapters flip in place. equals and hashCode read only name, so lists find a
 * stored copy even when its id, raw or flags differ. A null name makes hashCode and this object's
 * equals throw NullPointerException.
 */
package app.model;

/**
 * One tone of res/raw. Gson stores the public fields in the favourite list; two ringtones are the
 * same tone when their resource names match, since ids and resource ids change between builds.
 */
public class Ringtone {
    public int id;
    public String name;
    public String title;
    public int raw;
    public int duration;
    public boolean favourite;
    public boolean playing;

    public Ringtone(int id, String name, String title, int raw, int duration, boolean favourite, boolean playing) {
        this.id = id;
        this.name = name;
        this.title = title;
        this.raw = raw;
        this.duration = duration;
        this.favourite = favourite;
        this.playing = playing;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Ringtone && name.equals(((Ringtone) other).name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }
}
