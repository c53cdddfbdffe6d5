/*
 * Shows the playback queue as rows of artwork, title, artist and album, and duration. It marks the
 * playing row and highlights the current, upcoming and played entries. updateSongs replaces the
 * list while carrying artwork over from the previous entries, and removeSong drops one row with an
 * item-removed notification. getSong gives bounds-checked access, and row clicks go to an optional
 * listener with the position read at click time.
 */
package app.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import images.ImageRequests;

import transforms.ImageTransforms;

import res.DrawableIds;
import res.LayoutIds;
import res.ViewIds;

import model.Page;

import util.MetaFormatter;
import util.TimeFormatter;

public class QueueAdapter extends RecyclerView.Adapter<QueueAdapter.QueueViewHolder> {
    private List<Page> songs;
    private LayoutInflater inflater;
    private OnQueueItemClickListener listener;
    private Context context;

    public QueueAdapter(Context context) {
        songs = new ArrayList<>();
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Returns null rather than throwing for any position outside the list, including negative
     * ones.
     */
    public Page getSong(int pos) {
        return pos < 0 || pos >= songs.size() ? null : songs.get(pos);
    }

    @Override public void onBindViewHolder(QueueViewHolder holder, int position) {
        Page item = songs.get(position);

        // Resource 0 clears the background, so a recycled row does not keep the playing highlight.
        holder.container.setBackgroundResource(item.isPlaying() ? DrawableIds.queuePlayingHighlight : 0);

        if (item.getArtwork() != null) {
            holder.artwork.setImageDrawable(item.getArtwork());
        } else {
            // Clears the image left by a recycled row before any asynchronous load; the image
            // stays empty when there is no URL.
            holder.artwork.setImageResource(0);

            if (!TextUtils.isEmpty(item.getArtworkUrl())) {
                ImageRequests
                        .with(context)
                        .load(item.getArtworkUrl())
                        .transform(ImageTransforms.circleCrop())
                        .into(holder.artwork);
            }
        }

        holder.title.setText(item.getTitle());
        holder.artist.setText(MetaFormatter.format(item.getArtist(), item.getAlbum()));
        // A negative duration is shown as empty text.
        holder.duration.setText(item.getDuration() >= 0
                ? TimeFormatter.format(item.getDuration()) : "");

        // Current takes precedence over up-next and played; a row in none of these states hides
        // the highlight view.
        if (item.isCurrent()) {
            holder.highlight.setVisibility(View.VISIBLE);
            holder.highlight.setBackground(context.getDrawable(DrawableIds.currentHighlight));
        } else if (item.isUpNext() || item.isPlayed()) {
            holder.highlight.setVisibility(View.VISIBLE);
            holder.highlight.setBackground(context.getDrawable(DrawableIds.queuedHighlight));
        } else {
            holder.highlight.setVisibility(View.GONE);
        }

        if (listener != null) {
            holder.itemView.setOnClickListener(v -> {
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) return;
                listener.onItemClick(pos, songs.get(pos));
            });
        }
    }

    @Override public QueueViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(LayoutIds.queueItem, parent, false);
        return new QueueViewHolder(view);
    }

    public void updateSongs(List<Page> songs) {
        if (songs == null) return;

        // preserve the artwork cached
        for (int i = 0, size = songs.size(); i < size; i++) {
            Page page = songs.get(i);
            for (Page cached : this.songs) {
                if (page.getArtist().equals(cached.getArtist())) {
                    page.setArtwork(cached.getArtwork());
                    page.setArtworkUrl(cached.getArtworkUrl());
                    break;
                }
            }
        }

        // The old entries are cleared only after the carry-over loop, because that loop reads
        // them.
        this.songs.clear();
        this.songs.addAll(songs);
        notifyDataSetChanged();
    }

    public void removeSong(int pos) {
        // Out-of-range positions are ignored; notifyItemRemoved updates just that row instead of
        // rebinding every row.
        if (pos < 0 || pos >= songs.size()) return;
        songs.remove(pos);
        notifyItemRemoved(pos);
    }

    static class QueueViewHolder extends RecyclerView.ViewHolder {
        View container;
        ImageView artwork;
        TextView title;
        TextView artist;
        TextView duration;
        View highlight;

        QueueViewHolder(View itemView) {
            super(itemView);

            container = itemView.findViewById(ViewIds.container);
            artwork = itemView.findViewById(ViewIds.artwork);
            title = itemView.findViewById(ViewIds.title);
            artist = itemView.findViewById(ViewIds.artist);
            duration = itemView.findViewById(ViewIds.duration);
            highlight = itemView.findViewById(ViewIds.highlight);
        }
    }

    public void setOnItemClickListener(OnQueueItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnQueueItemClickListener {
        void onItemClick(int pos, Page song);
    }

    @Override public int getItemCount() {
        return songs.size();
    }
}
