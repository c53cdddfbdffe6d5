/*
 * Shows albums as a grid of artwork cells, either artwork alone or artwork with a title, chosen by
 * one view type that applies to every position. setAlbums fills the list, and onCreateViewHolder
 * picks the layout from that view type and can force a square cell size. onBindViewHolder loads
 * each artwork URL through the image request manager. Clicks go to an optional listener, and
 * section letters feed the fast scroller.
 */
package app.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import java.util.ArrayList;
import java.util.List;

import images.ImageRequestManager;
import images.ImageRequests;

import options.ImageOptions;

import res.LayoutIds;
import res.ViewIds;

import model.Album;

public class AlbumGridAdapter extends RecyclerView.Adapter implements
        FastScrollRecyclerView.SectionedAdapter {

    /**
     * Adapter-owned list; setAlbums replaces its contents rather than the reference.
     */
    private List<Album> albums;
    /**
     * Cell edge in pixels; -1 from the one-argument constructor keeps the layout's own size.
     */
    private int gridSize;
    private LayoutInflater inflater;
    /**
     * Returned for every position by getItemViewType; 1 selects the labeled layout and any other
     * value selects the plain one.
     */
    private int viewType;

    private OnItemClickListener listener;

    private ImageRequestManager requests;

    public AlbumGridAdapter(Context context) {
        this.albums = new ArrayList<>();
        this.gridSize = -1;
        this.viewType = 0;

        this.inflater = LayoutInflater.from(context);
        this.requests = ImageRequests.with(context);
    }

    public AlbumGridAdapter(Context context, int albumSize) {
        this(context);
        this.gridSize = albumSize;
    }

    /**
     * A null list is ignored and the current albums stay; otherwise the entries are copied, so
     * later changes to the caller's list do not reach the grid.
     */
    public void setAlbums(List<Album> albums) {
        if (albums == null) return;

        this.albums.clear();
        this.albums.addAll(albums);
        this.notifyDataSetChanged();
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The holder class follows the layout chosen in onCreateViewHolder, so view type 1 lands
        // here and anything else lands in the cast below.
        if (holder instanceof LabeledArtworkViewHolder) {
            LabeledArtworkViewHolder h = ((LabeledArtworkViewHolder) holder);

            requests
                    .load(albums.get(position).getArtworkUrl())
                    .apply(new ImageOptions().build())
                    .into(h.artwork);

            h.title.setText(albums.get(position).getName());
        } else {
            ArtworkViewHolder h = (ArtworkViewHolder) holder;

            requests
                    .load(albums.get(position).getArtworkUrl())
                    .apply(new ImageOptions().build())
                    .into(h.artwork);
        }

        // The click handler is attached only when a listener is set at bind time. The position is
        // read at click time because the row may have moved, and NO_POSITION means the row is
        // being removed or laid out.
        if (listener != null) {
            holder.itemView.setOnClickListener(v -> {
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) return;
                listener.onItemClick(pos, albums.get(pos));
            });
        }
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder viewHolder;

        if (viewType == 1) {
            view = inflater.inflate(LayoutIds.albumLabeledItem, parent, false);
            viewHolder = new LabeledArtworkViewHolder(view);
        } else {
            view = inflater.inflate(LayoutIds.albumItem, parent, false);
            viewHolder = new ArtworkViewHolder(view);
        }

        // Forces a square cell: a gridSize of 240 makes the inflated item 240 by 240 pixels, while
        // 0 or -1 leaves the layout dimensions alone.
        if (gridSize > 0) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.width = params.height = gridSize;
        }

        return viewHolder;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, Album album);
    }

    static class ArtworkViewHolder extends RecyclerView.ViewHolder {
        private ImageView artwork;

        ArtworkViewHolder(View itemView) {
            super(itemView);

            this.artwork = itemView.findViewById(ViewIds.artwork);
        }
    }

    private static class LabeledArtworkViewHolder extends RecyclerView.ViewHolder {
        private ImageView artwork;
        private TextView title;

        LabeledArtworkViewHolder(View itemView) {
            super(itemView);

            this.artwork = itemView.findViewById(ViewIds.artwork);
            this.title = itemView.findViewById(ViewIds.label);
        }
    }

    /**
     * Fast-scroll label is the first character of the sort name in upper case, so "abbey road"
     * gives "A".
     */
    @Override public String getSectionName(int position) {
        return albums.get(position).getSortName().substring(0, 1).toUpperCase();
    }

    @Override public int getItemCount() {
        return albums.size();
    }

    @Override public int getItemViewType(int position) {
        return viewType;
    }
}
