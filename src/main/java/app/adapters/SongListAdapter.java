/*
 * Lists songs with artwork, title, artist and album, and duration, and turns taps and long presses
 * into play, play-next and remove actions on an optional listener. A tap either plays the song or
 * queues it next, depending on a boolean resource read at construction. A long press records the
 * row position and opens a context menu whose item ids 0, 1 and 2 map to the three actions. The
 * recorded position is shared state: the long-press handler writes it, then onCreateContextMenu
 * and onMenuItemClick read it.
 */
package app.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import java.util.ArrayList;
import java.util.List;

import res.BoolIds;
import res.DrawableIds;
import res.LayoutIds;
import res.StringIds;
import res.ViewIds;

import model.Page;

import util.MetaFormatter;
import util.TimeFormatter;

public class SongListAdapter extends RecyclerView.Adapter<SongListAdapter.SongViewHolder>
        implements FastScrollRecyclerView.SectionedAdapter, View.OnCreateContextMenuListener, MenuItem.OnMenuItemClickListener {
    private List<Page> songs;

    private OnSongActionListener listener;

    private LayoutInflater inflater;

    /**
     * Read once from resources; it picks the tap action and decides whether the context menu shows
     * its play item.
     */
    private boolean showRemoveOption;

    /**
     * Written by the long-press handler and read by the context menu and its click handler; starts
     * as NO_POSITION.
     */
    private int longPressedPosition;

    public SongListAdapter(Context context) {
        songs = new ArrayList<>();
        longPressedPosition = RecyclerView.NO_POSITION;
        inflater = LayoutInflater.from(context);
        showRemoveOption = context.getResources().getBoolean(BoolIds.showRemoveOption);
    }

    public Page getSong(int pos) {
        return pos < 0 || pos >= songs.size() ? null : songs.get(pos);
    }

    @Override public void onBindViewHolder(final SongViewHolder holder, final int position) {
        Page item = songs.get(position);

        holder.container.setBackgroundResource(item.isPlaying() ? DrawableIds.songPlayingHighlight : 0);
        // The drawable is set even when null, which clears any artwork left from a recycled row.
        holder.artwork.setImageDrawable(item.getArtwork());
        holder.title.setText(item.getTitle());
        holder.artist.setText(MetaFormatter.format(item.getArtist(), item.getAlbum()));
        // A negative duration leaves the duration text empty.
        if (item.getDuration() >= 0) {
            holder.duration.setText(TimeFormatter.format(item.getDuration()));
        } else {
            holder.duration.setText("");
        }

        // Handlers are attached only if a listener is set at bind time, and each one reads the
        // adapter position when fired because rows may have moved.
        if (listener != null) {
            holder.itemView.setOnClickListener(v -> {
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) return;
                // When the flag is true a tap plays the song; otherwise it queues the song to play
                // next.
                if (showRemoveOption) {
                    listener.onPlay(pos, songs.get(pos));
                } else {
                    listener.onPlayNext(pos, songs.get(pos));
                }
            });

            holder.itemView.setOnLongClickListener(v -> {
                longPressedPosition = holder.getAdapterPosition();
                // Returning false lets the long press go on to open the context menu, and the
                // position is recorded before onCreateContextMenu reads it. A row without a
                // position opens no menu.
                return longPressedPosition == RecyclerView.NO_POSITION;
            });

            holder.itemView.setOnCreateContextMenuListener(this);
        }
    }

    @Override public SongViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = inflater.inflate(LayoutIds.songItem, parent, false);
        return new SongViewHolder(view);
    }

    /**
     * A null list is ignored; otherwise the songs are copied into the adapter's own list and every
     * row is rebound.
     */
    public void setSongs(List<Page> songs) {
        if (songs == null) return;
        this.songs.clear();
        this.songs.addAll(songs);
        notifyDataSetChanged();
    }

    public void setOnSongActionListener(OnSongActionListener listener) {
        this.listener = listener;
    }

    public interface OnSongActionListener {
        void onRemove(int pos, Page song);
        void onPlay(int pos, Page song);
        void onPlayNext(int pos, Page song);
    }

    // for fast scroller
    @Override public String getSectionName(int position) {
        // First character of the sort name in upper case, so "yesterday" gives "Y".
        return songs.get(position).getSortName().substring(0, 1).toUpperCase();
    }

    @Override public int getItemCount() {
        return songs.size();
    }

    static class SongViewHolder extends RecyclerView.ViewHolder {
        View container;
        ImageView artwork;
        TextView title;
        TextView artist;
        TextView duration;

        SongViewHolder(View itemView) {
            super(itemView);

            container = itemView.findViewById(ViewIds.container);
            artwork = itemView.findViewById(ViewIds.artwork);
            title = itemView.findViewById(ViewIds.title);
            artist = itemView.findViewById(ViewIds.artist);
            duration = itemView.findViewById(ViewIds.duration);
        }
    }

    @Override public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // Ids 0, 1 and 2 here are the values matched in onMenuItemClick, and the play item stays
        // hidden unless showRemoveOption is true.
        menu.setHeaderTitle(songs.get(longPressedPosition).getTitle());
        menu.add(Menu.NONE, 0, 0, StringIds.play);
        menu.add(Menu.NONE, 1, 0, StringIds.playNext);
        menu.add(Menu.NONE, 2, 0, StringIds.remove);
        menu.getItem(0).setOnMenuItemClickListener(this);
        menu.getItem(1).setOnMenuItemClickListener(this);
        menu.getItem(2).setOnMenuItemClickListener(this);
        menu.getItem(0).setVisible(showRemoveOption);
    }

    @Override public boolean onMenuItemClick(MenuItem item) {
        // Returning true marks the menu click as handled whether or not an action was delivered.
        if (listener == null) {
            return true;
        }

        switch (item.getItemId()) {
            case 0:
                listener.onPlay(longPressedPosition, songs.get(longPressedPosition));
                break;
            case 1:
                listener.onPlayNext(longPressedPosition, songs.get(longPressedPosition));
                break;
            case 2:
                listener.onRemove(longPressedPosition, songs.get(longPressedPosition));
                break;
        }

        return true;
    }
}
