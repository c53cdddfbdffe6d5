/*
 * Holds lists of pages and albums in a view-less fragment that survives configuration changes, so
 * loaded data can be checked, stored and read again without reloading. Callers get the instance
 * through findOrCreate with a fixed tag, test with a has method, then call the matching setter or
 * getter.
 */
package app.items;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.SparseArray;

import java.util.List;

import model.Album;
import model.Page;

public class ItemListFragment extends Fragment {
    /**
     * Album lists keyed by int; putting a key again replaces its earlier list.
     */
    private SparseArray<List<Album>> itemsByKey = new SparseArray<>();
    private List<Page> primaryItems = null;
    private List<Page> secondaryItems = null;

    /**
     * Find existing or create new ItemListFragment with specified tag.
     * It is important to use the same tag when re-getting.
     */
    public static ItemListFragment findOrCreate(FragmentManager fragmentManager,
                                                String tag) {
        ItemListFragment fragment = (ItemListFragment) fragmentManager.findFragmentByTag(tag);
        if (fragment == null) {
            fragment = new ItemListFragment();
            // Added without a container or view, so later lookups reach it only through this tag.
            fragmentManager.beginTransaction().add(fragment, tag).commit();
        }
        return fragment;
    }

    public boolean hasPrimaryItems() {
        List<Page> items = primaryItems;
        // A list that was never set, was set to null, or is empty all count as no items.
        return items != null && !items.isEmpty();
    }

    public boolean hasItemsFor(int key) {
        List<Album> cached = itemsByKey.get(key);
        return cached != null && !cached.isEmpty();
    }

    public boolean hasSecondaryItems() {
        List<Page> items = secondaryItems;
        return items != null && !items.isEmpty();
    }

    public void setPrimaryItems(List<Page> items) {
        primaryItems = items;
    }

    public void setItemsFor(int key, List<Album> items) {
        itemsByKey.put(key, items);
    }

    public void setSecondaryItems(List<Page> items) {
        secondaryItems = items;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance and its lists when the host activity is recreated.
        setRetainInstance(true);
    }

    /**
     * the result could be null.
     */
    public List<Page> getPrimaryItems() {
        return primaryItems;
    }

    public List<Album> getItemsFor(int key) {
        // Returns null for a key that was never set.
        return itemsByKey.get(key);
    }

    public List<Page> getSecondaryItems() {
        return secondaryItems;
    }
}
