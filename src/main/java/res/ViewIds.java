/*
 * Constants for the app's view resource ids, grouped for album and song rows, the enable, disable
 * and icon sheet, the QR dialog and the preview panel.
 */
package res;

import app.parts.R;

public final class ViewIds {
    public static final int artwork = R.id.artwork;
    public static final int label = R.id.label;
    public static final int container = R.id.container;
    public static final int title = R.id.title;
    public static final int artist = R.id.artist;
    public static final int duration = R.id.duration;
    public static final int highlight = R.id.highlight;

    /**
     * TITLE and title both name R.id.title, so they refer to one view id.
     */
    public static final int TITLE = R.id.title;
    public static final int ENABLE_ITEM = R.id.enable_item;
    public static final int ENABLE_ROW = R.id.enable_row;
    public static final int ENABLE_PROGRESS = R.id.enable_progress;
    public static final int DISABLE_ITEM = R.id.disable_item;
    public static final int DISABLE_ROW = R.id.disable_row;
    public static final int DISABLE_PROGRESS = R.id.disable_progress;
    public static final int ICON_ROW = R.id.icon_row;
    public static final int REMOVE_ICON = R.id.remove_icon;
    public static final int IMPORT_ICONS = R.id.import_icons;
    public static final int IMPORT_PROGRESS = R.id.import_progress;

    public static final int QR_IMAGE = R.id.qr_image;

    public static final int PREVIEW_CLOSE = R.id.preview_close;
    public static final int PREVIEW_IMAGE = R.id.preview_image;
    public static final int DETAIL_PANEL = R.id.detail_panel;
    public static final int ICON_VIEW = R.id.icon_view;
    public static final int APPLY_ICON_BUTTON = R.id.apply_icon_button;
    public static final int APPLY_TINT_BUTTON = R.id.apply_tint_button;
    public static final int CREATE_SHORTCUT_BUTTON = R.id.create_shortcut_button;
}
