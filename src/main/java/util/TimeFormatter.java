/*
 * Static helpers for rows and actions: formatting a duration, turning text into a resource-style
 * name, copying to the clipboard, keeping a favourites set, saving a drawable as a PNG and
 * requesting a pinned launcher shortcut. The only state they share is the favourites set in the
 * default shared preferences.
 */
package util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.v4.content.pm.ShortcutInfoCompat;
import android.support.v4.content.pm.ShortcutManagerCompat;
import android.support.v4.graphics.drawable.IconCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public final class TimeFormatter {
    private static final String FAVORITES_KEY = "favorites";

    private TimeFormatter() {
    }

    /**
     * m:ss, or h:mm:ss from an hour.
     */
    public static String format(long ms) {
        // Integer division drops the millisecond remainder: 3725000 ms gives 3725 s, one hour, so
        // "1:02:05"; 125000 ms gives "2:05".
        long seconds = ms / 1000;
        long hours = seconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * A name that a drawable resource may have: lower-case letters, digits and single underscores,
     * starting with a letter. "" when nothing usable is left.
     */
    public static String toDrawableName(String text) {
        if (text == null) return "";
        // Runs of other characters become one underscore, then leading digits or underscores and
        // trailing underscores go: "2 Fast Cars!" gives "2_fast_cars_", then "fast_cars".
        return text.toLowerCase(Locale.US)
                .replaceAll("[^a-z0-9]+", "_")
                .replaceAll("^[0-9_]+|_+$", "");
    }

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip's label is null; only the text is set, replacing whatever the clipboard held.
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
    }

    /**
     * Adds the package to, or removes it from, the favourites kept in the app's preferences.
     */
    public static void updateFavorite(Context context, String packageName, boolean favorite) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // The set from getStringSet must not be modified in place, so it is copied first; adding a
        // package already present or removing an absent one leaves it unchanged.
        Set<String> favorites = new HashSet<>(prefs.getStringSet(FAVORITES_KEY, new HashSet<String>()));
        if (favorite) {
            favorites.add(packageName);
        } else {
            favorites.remove(packageName);
        }
        prefs.edit().putStringSet(FAVORITES_KEY, favorites).apply();
    }

    /**
     * Saves the drawable as a PNG named after the album in the shared pictures folder. The caller
     * holds the storage permission. True when the file was written.
     */
    public static boolean setIcon(Context context, Drawable drawable, String name) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // Returns false before drawing when there is no drawable, or when the folder is missing
        // and cannot be created.
        if (drawable == null || !(dir.isDirectory() || dir.mkdirs())) return false;
        // Drawables without an intrinsic size report -1; clamping to 1 keeps createBitmap from
        // rejecting the size, giving a 1x1 image.
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(new Canvas(bitmap));
        // An existing file with the same name is overwritten; try-with-resources closes the stream
        // on both success and failure.
        try (OutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Asks the launcher to pin a shortcut that opens the component, with the icon, identified and
     * labelled by intentUri. True when the request went through.
     */
    public static boolean applyTintedIcon(Context context, int iconRes, String intentUri,
                                          String packageName, String className) {
        Intent intent = new Intent(Intent.ACTION_MAIN)
                .setComponent(new ComponentName(packageName, className));
        ShortcutInfoCompat shortcut = new ShortcutInfoCompat.Builder(context, intentUri)
                .setShortLabel(intentUri)
                .setIcon(IconCompat.createWithResource(context, iconRes))
                .setIntent(intent)
                .build();
        // No IntentSender is passed, so the app is not told whether the user confirmed the pin;
        // the result only says whether the request went through.
        return ShortcutManagerCompat.requestPinShortcut(context, shortcut, null);
    }
}
