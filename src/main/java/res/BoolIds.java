/*
 * Exposes the app's bool resource id for the remove option as a constant.
 */
package res;

import app.parts.R;

public final class BoolIds {
    public static final int showRemoveOption = R.bool.show_remove_option;
}
