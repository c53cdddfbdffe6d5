/*
 * Serializable model of one song or queue row: text, duration, artwork as a URL or an in-memory
 * drawable, and flags for playback state and for which list actions apply. The drawable is
 * transient, so a deserialized page keeps only artworkUrl. hasIcon still reports an icon from the
 * URL alone.
 */
package model;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import java.io.Serializable;

public class Page implements Serializable {
    private String title;
    private String artist;
    private String album;
    /** In milliseconds; negative when unknown. */
    private long duration = -1;
    private String artworkUrl;
    /**
     * Drawables are not serializable, so this field is skipped on serialization and comes back
     * null.
     */
    private transient Drawable artwork;
    /**
     * Playback flags; each setter changes one flag and never touches the others, so keeping them
     * consistent is up to the caller.
     */
    private boolean playing;
    private boolean current;
    private boolean upNext;
    private boolean played;
    private String sortName;
    /**
     * Package and class together name an activity, as in Album.Item.
     */
    private String packageName;
    private String className;
    /**
     * Action flags, all false until set.
     */
    private boolean favorite;
    private boolean removable;
    private boolean addable;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getAlbum() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getArtworkUrl() {
        return artworkUrl;
    }

    public void setArtworkUrl(String artworkUrl) {
        this.artworkUrl = artworkUrl;
    }

    public Drawable getArtwork() {
        return artwork;
    }

    public void setArtwork(Drawable artwork) {
        this.artwork = artwork;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public boolean isCurrent() {
        return current;
    }

    public void setCurrent(boolean current) {
        this.current = current;
    }

    public boolean isUpNext() {
        return upNext;
    }

    public void setUpNext(boolean upNext) {
        this.upNext = upNext;
    }

    public boolean isPlayed() {
        return played;
    }

    public void setPlayed(boolean played) {
        this.played = played;
    }

    public String getSortName() {
        return sortName;
    }

    public void setSortName(String sortName) {
        this.sortName = sortName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public boolean isRemovable() {
        return removable;
    }

    public void setRemovable(boolean removable) {
        this.removable = removable;
    }

    public boolean isAddable() {
        return addable;
    }

    public void setAddable(boolean addable) {
        this.addable = addable;
    }

    /**
     * True for a drawable in memory or a non-empty URL; for a page read back from serialization
     * only the URL can count.
     */
    public boolean hasIcon() {
        return artwork != null || !TextUtils.isEmpty(artworkUrl);
    }
}
