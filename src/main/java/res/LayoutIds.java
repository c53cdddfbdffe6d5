/*
 * Constants for the app's layout resource ids: row layouts for albums, songs and queue items, and
 * the action sheet, QR and shortcut dialogs.
 */
package res;

import app.parts.R;

public final class LayoutIds {
    public static final int albumItem = R.layout.album_item;
    public static final int albumLabeledItem = R.layout.album_labeled_item;
    public static final int songItem = R.layout.song_item;
    public static final int queueItem = R.layout.queue_item;
    public static final int ACTION_SHEET = R.layout.action_sheet;
    public static final int QR_DIALOG = R.layout.qr_dialog;
    public static final int SHORTCUT_DIALOG = R.layout.shortcut_dialog;
}
