/*
 * Constants for the app's two tint colour resource ids.
 */
package res;

import app.parts.R;

public final class ColorIds {
    public static final int TINT_ACCENT = R.color.tint_accent;
    public static final int TINT_MUTED = R.color.tint_muted;
}
