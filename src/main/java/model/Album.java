/*
 * Serializable model of an album row: display text, a sort key, an artwork URL or icon resource, a
 * dynamic flag and a list of items. Each item names an activity by package and class and carries
 * an availability flag. hasLabel and hasTint derive display choices from the label and the items.
 */
package model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Album implements Serializable {
    private String name;
    private String label;
    private String sortName;
    private String artworkUrl;
    private int iconRes;
    private boolean dynamic;
    /**
     * Starts as an empty list, so a new album has no tint; setItems must not receive null, since
     * hasTint iterates the list.
     */
    private List<Item> items = new ArrayList<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getSortName() {
        return sortName;
    }

    public void setSortName(String sortName) {
        this.sortName = sortName;
    }

    public String getArtworkUrl() {
        return artworkUrl;
    }

    public void setArtworkUrl(String artworkUrl) {
        this.artworkUrl = artworkUrl;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public boolean isDynamic() {
        return dynamic;
    }

    public void setDynamic(boolean dynamic) {
        this.dynamic = dynamic;
    }

    public List<Item> getItems() {
        return items;
    }

    /**
     * Keeps the caller's list itself, so later changes to that list show through getItems.
     */
    public void setItems(List<Item> items) {
        this.items = items;
    }

    public boolean hasLabel() {
        // TextUtils.isEmpty treats null and "" alike, so either counts as no label.
        return !TextUtils.isEmpty(label);
    }

    /**
     * A tint is applied through an available item, so an album with none has no tint.
     */
    public boolean hasTint() {
        // Stops at the first available item; for items [unavailable, available] it returns true on
        // the second.
        for (Item item : items) {
            if (item.isAvailable()) return true;
        }
        return false;
    }

    /**
     * Has no setters, so an item's fields stay as constructed.
     */
    public static class Item implements Serializable {
        private boolean available;
        private String label;
        private String packageName;
        private String className;

        public Item(boolean available, String label, String packageName, String className) {
            this.available = available;
            this.label = label;
            this.packageName = packageName;
            this.className = className;
        }

        public boolean isAvailable() {
            return available;
        }

        public String getLabel() {
            return label;
        }

        public String getPackageName() {
            return packageName;
        }

        public String getClassName() {
            return className;
        }
    }
}
