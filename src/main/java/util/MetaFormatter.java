/*
 * Display helpers: joining artist and album for a row's second line, and loading an activity's
 * icon by package and class.
 */
package util;

import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

public final class MetaFormatter {
    private static final String SEPARATOR = " - ";

    private MetaFormatter() {
    }

    /**
     * The second line of a row: artist and album, leaving out an empty part and its separator.
     */
    public static String format(String artist, String album) {
        // With artist empty the album shows alone, or "" when both are empty; ("", "B") gives "B".
        if (TextUtils.isEmpty(artist)) return TextUtils.isEmpty(album) ? "" : album;
        // ("A", "B") gives "A - B"; ("A", "") gives "A".
        return TextUtils.isEmpty(album) ? artist : artist + SEPARATOR + album;
    }

    /**
     * The activity's icon, or null when there is none.
     */
    public static Drawable loadIcon(PackageManager pm, String packageName, String className) {
        try {
            return pm.getActivityIcon(new ComponentName(packageName, className));
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
