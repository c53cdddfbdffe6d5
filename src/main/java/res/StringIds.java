/*
 * Constants for the app's string resource ids, mostly paired outcome messages such as success and
 * failure for import, icon and tint.
 */
package res;

import app.parts.R;

public final class StringIds {
    public static final int play = R.string.play;
    public static final int playNext = R.string.play_next;
    public static final int remove = R.string.remove;
    public static final int CONFIRM = R.string.confirm;
    public static final int MENTION_TITLE = R.string.mention_title;
    public static final int IMPORT_SUCCESS = R.string.import_success;
    public static final int IMPORT_FAILED = R.string.import_failed;
    public static final int ICON_TIP = R.string.icon_tip;
    public static final int TINT_TIP = R.string.tint_tip;
    public static final int ICON_APPLY_SUCCESS = R.string.icon_apply_success;
    public static final int ICON_APPLY_FAILED = R.string.icon_apply_failed;
    public static final int TINT_APPLY_SUCCESS = R.string.tint_apply_success;
    public static final int TINT_APPLY_FAILED = R.string.tint_apply_failed;
    public static final int LABEL_MISSING_HINT = R.string.label_missing_hint;
    public static final int TINT_MISSING_HINT = R.string.tint_missing_hint;
}
