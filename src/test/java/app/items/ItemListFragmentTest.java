package app.items;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;
import java.util.List;

import model.Album;
import model.Page;

@RunWith(RobolectricTestRunner.class)
public class ItemListFragmentTest {
    @Test
    public void keepsOneInstancePerTagOverARecreation() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        ItemListFragment cache = ItemListFragment.findOrCreate(controller.get().getSupportFragmentManager(), "items");
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(cache, ItemListFragment.findOrCreate(controller.get().getSupportFragmentManager(), "items"));

        List<Page> pages = Collections.singletonList(new Page());
        List<Album> albums = Collections.singletonList(new Album());
        cache.setPrimaryItems(pages);
        cache.setSecondaryItems(Collections.emptyList());
        cache.setItemsFor(7, albums);

        controller.recreate();
        ItemListFragment kept = ItemListFragment.findOrCreate(controller.get().getSupportFragmentManager(), "items");
        assertSame(cache, kept);
        assertTrue(kept.hasPrimaryItems());
        assertSame(pages, kept.getPrimaryItems());
        assertFalse(kept.hasSecondaryItems());
        assertTrue(kept.hasItemsFor(7));
        assertFalse(kept.hasItemsFor(8));
        assertEquals(albums, kept.getItemsFor(7));
    }
}
