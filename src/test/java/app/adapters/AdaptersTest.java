package app.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import model.Album;
import model.Page;
import res.DrawableIds;
import res.ViewIds;

@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {
    private AppCompatActivity activity;
    private RecyclerView list;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(list);
    }

    private View row(RecyclerView.Adapter<?> adapter, int position) {
        list.setAdapter(adapter);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static Album album(String name, String sortName) {
        Album album = new Album();
        album.setName(name);
        album.setSortName(sortName);
        return album;
    }

    private static Page page(String title, String artist, String album, long duration) {
        Page page = new Page();
        page.setTitle(title);
        page.setArtist(artist);
        page.setAlbum(album);
        page.setDuration(duration);
        return page;
    }

    @Test
    public void albumGridShowsSquareTilesReportsTapsAndSections() {
        AlbumGridAdapter adapter = new AlbumGridAdapter(activity, 200);
        List<Album> albums = Arrays.asList(album("Alpha", "alpha"), album("Beta", "beta"));
        adapter.setAlbums(albums);
        adapter.setViewType(1);
        List<Object> taps = new ArrayList<>();
        adapter.setOnItemClickListener((position, album) -> taps.addAll(Arrays.asList(position, album)));

        View tile = row(adapter, 1);
        assertEquals("Beta", ((TextView) tile.findViewById(ViewIds.label)).getText().toString());
        assertEquals(200, tile.getLayoutParams().width);
        assertEquals(200, tile.getLayoutParams().height);
        tile.performClick();
        adapter.setAlbums(albums);
        tile.performClick();
        assertEquals(Arrays.asList(1, albums.get(1)), taps);
        assertEquals("B", adapter.getSectionName(1));

        AlbumGridAdapter plainAdapter = new AlbumGridAdapter(activity);
        plainAdapter.setAlbums(albums);
        View plain = row(plainAdapter, 0);
        assertEquals(ViewIds.artwork, plain.getId());
        assertNull(plain.findViewById(ViewIds.label));
    }

    @Test
    public void songListShowsRowsAndReachesTheListener() {
        SongListAdapter adapter = new SongListAdapter(activity);
        adapter.setSongs(Arrays.asList(page("Song", "Artist", "Album", 65_000), page("Other", "", "Album", -1)));
        List<String> calls = new ArrayList<>();
        adapter.setOnSongActionListener(new SongListAdapter.OnSongActionListener() {
            public void onRemove(int pos, Page song) { calls.add("remove " + song.getTitle()); }
            public void onPlay(int pos, Page song) { calls.add("play " + song.getTitle()); }
            public void onPlayNext(int pos, Page song) { calls.add("next " + song.getTitle()); }
        });

        View row = row(adapter, 0);
        assertEquals("Artist - Album", ((TextView) row.findViewById(ViewIds.artist)).getText().toString());
        assertEquals("1:05", ((TextView) row.findViewById(ViewIds.duration)).getText().toString());
        row.performClick();

        View second = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Album", ((TextView) second.findViewById(ViewIds.artist)).getText().toString());
        assertEquals("", ((TextView) second.findViewById(ViewIds.duration)).getText().toString());
        for (int item = 0; item < 3; item++) {
            second.performLongClick();
            shadowOf(Looper.getMainLooper()).idle();
            AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
            menu.getListView().performItemClick(null, item, item);
        }
        adapter.setSongs(Arrays.asList(page("New", "", "", 0)));
        row.performClick();
        assertEquals(true, second.performLongClick());
        assertEquals(Arrays.asList("play Song", "play Other", "next Other", "remove Other"), calls);
    }

    @Test
    public void queueHighlightsRowsKeepsArtworkAndIgnoresBadRemovals() {
        QueueAdapter adapter = new QueueAdapter(activity);
        Page current = page("Now", "A", "", 1000);
        current.setCurrent(true);
        Drawable cover = new ColorDrawable(0xFF00FF00);
        current.setArtwork(cover);
        Page next = page("Next", "B", "", 1000);
        next.setUpNext(true);
        adapter.updateSongs(Arrays.asList(current, next, page("Later", "C", "", 1000)));

        View first = row(adapter, 0);
        View highlight = first.findViewById(ViewIds.highlight);
        assertEquals(View.VISIBLE, highlight.getVisibility());
        assertSame(activity.getDrawable(DrawableIds.currentHighlight).getConstantState(),
                highlight.getBackground().getConstantState());
        assertSame(activity.getDrawable(DrawableIds.queuedHighlight).getConstantState(),
                list.findViewHolderForAdapterPosition(1).itemView.findViewById(ViewIds.highlight)
                        .getBackground().getConstantState());
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(2).itemView
                .findViewById(ViewIds.highlight).getVisibility());

        List<Page> taps = new ArrayList<>();
        adapter.setOnItemClickListener((position, song) -> taps.add(song));
        View tapped = row(adapter, 0);
        tapped.performClick();
        adapter.updateSongs(Arrays.asList(page("Now again", "A", "", 1000)));
        tapped.performClick();
        assertEquals(Arrays.asList(current), taps);
        assertSame(cover, adapter.getSong(0).getArtwork());
        assertSame(cover, ((ImageView) row(adapter, 0).findViewById(ViewIds.artwork)).getDrawable());

        adapter.removeSong(1);
        adapter.removeSong(-1);
        assertEquals(1, adapter.getItemCount());
        adapter.removeSong(0);
        assertEquals(0, adapter.getItemCount());
    }
}
