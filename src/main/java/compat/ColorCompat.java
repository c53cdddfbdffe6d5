/*
 * Resolves a colour resource id to its ARGB value through the support library's ContextCompat.
 */
package compat;

import android.content.Context;
import android.support.v4.content.ContextCompat;

public final class ColorCompat {
    private ColorCompat() {
    }

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }
}
