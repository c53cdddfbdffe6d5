/*
 * Reads the default shared preferences, the same store TimeFormatter.updateFavorite writes
 * favourites to.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's preferences.
 */
public class PrefsStore {
    private final SharedPreferences prefs;

    public PrefsStore(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Null when unset.
     */
    public String getString(String key) {
        // A key holding a non-string value makes SharedPreferences throw ClassCastException.
        return prefs.getString(key, null);
    }
}
