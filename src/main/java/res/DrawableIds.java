/*
 * Constants for the highlight drawable resource ids used by song, queue, current and queued rows.
 */
package res;

import app.parts.R;

public final class DrawableIds {
    public static final int songPlayingHighlight = R.drawable.song_playing_highlight;
    public static final int queuePlayingHighlight = R.drawable.queue_playing_highlight;
    public static final int currentHighlight = R.drawable.current_highlight;
    public static final int queuedHighlight = R.drawable.queued_highlight;
}
