package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import model.Page;
import res.StringIds;
import res.ViewIds;
import stubs.IconServer;
import util.ApiClient;

/**
 * The sheet against the icon server stand-in from stubs/, on a free loopback port.
 */
@RunWith(RobolectricTestRunner.class)
public class ActionSheetFragmentTest {
    private static int port;
    private IconServer server;
    private AppCompatActivity activity;
    private final List<Boolean> results = new ArrayList<>();

    @BeforeClass
    public static void pickPort() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        System.setProperty(ApiClient.BASE_URL_PROPERTY, "http://localhost:" + port + "/");
    }

    @Before
    public void setUp() throws Exception {
        server = new IconServer(port, Paths.get("stubs/icons.tsv"));
        server.start();
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("user", "device-1").commit();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static Page page(String packageName, boolean favorite) {
        Page page = new Page();
        page.setTitle("Maps");
        page.setPackageName(packageName);
        page.setClassName(packageName + ".MainActivity");
        page.setFavorite(favorite);
        page.setAddable(true);
        page.setRemovable(true);
        page.setArtworkUrl("http://localhost/icon.png");
        return page;
    }

    private ActionSheetFragment show(Page page) {
        ActionSheetFragment sheet = ActionSheetFragment.newInstance(3, page);
        sheet.setListener((position, bean, changed) -> results.add(position == 3 && changed));
        sheet.show(activity.getSupportFragmentManager(), "sheet");
        shadowOf(Looper.getMainLooper()).idle();
        return sheet;
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10_000; !done.getAsBoolean(); Thread.sleep(10)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private void tap(ActionSheetFragment sheet, int id, int expectedResults) throws InterruptedException {
        sheet.getDialog().findViewById(id).performClick();
        await(() -> results.size() == expectedResults);
    }

    @Test
    public void enablesAndDisablesAFavorite() throws Exception {
        Page page = page("com.example.maps", false);
        ActionSheetFragment sheet = show(page);
        tap(sheet, ViewIds.ENABLE_ITEM, 1);
        assertTrue(page.isFavorite());
        assertFalse(sheet.isAdded());

        tap(show(page("com.example.maps", false)), ViewIds.ENABLE_ITEM, 2);
        tap(show(page), ViewIds.DISABLE_ITEM, 3);
        assertFalse(page.isFavorite());
        assertEquals(Collections.nCopies(3, true), results);
    }

    @Test
    public void favoriteFailsOnAnotherCodeOrWithTheServerDown() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(activity).edit().remove("user").commit();
        Page page = page("com.example.maps", false);
        tap(show(page), ViewIds.ENABLE_ITEM, 1);

        server.stop();
        tap(show(page), ViewIds.ENABLE_ITEM, 2);
        assertFalse(page.isFavorite());
        assertEquals(Collections.nCopies(2, false), results);
    }

    @Test
    public void importsIconsToTheClipboard() throws Exception {
        Page page = page("com.example.maps", false);
        page.setClassName(null);
        show(page).getDialog().findViewById(ViewIds.IMPORT_ICONS).performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals(activity.getString(StringIds.IMPORT_SUCCESS), ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("<!-- Maps / Google Maps -->\n"
                        + "<!-- Navigation / Google Maps -->\n"
                        + "<item component=\"ComponentInfo{com.example.maps/com.example.maps.MainActivity}\" drawable=\"google_maps\" />\n"
                        + "\n"
                        + "<!-- Street View /  -->\n"
                        + "<item component=\"ComponentInfo{com.example.maps/com.example.maps.StreetActivity}\" drawable=\"street_view\" />",
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void aReplyAfterTheSheetIsGoneIsDropped() throws Exception {
        ActionSheetFragment sheet = show(page("com.example.maps", false));
        sheet.getDialog().findViewById(ViewIds.IMPORT_ICONS).performClick();
        sheet.dismiss();
        activity.getSupportFragmentManager().executePendingTransactions();
        for (long end = System.currentTimeMillis() + 10_000; shadowOf(Looper.getMainLooper()).isIdle(); Thread.sleep(10)) {
            assertTrue("no reply", System.currentTimeMillis() < end);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEmptyIconListFailsTheImport() throws Exception {
        show(page("com.example.none", false)).getDialog().findViewById(ViewIds.IMPORT_ICONS).performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(StringIds.IMPORT_FAILED), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void removingTheIconDropsTheFavoriteAndCloses() {
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putStringSet("favorites", Collections.singleton("com.example.maps")).commit();
        ActionSheetFragment sheet = show(page("com.example.maps", true));
        View title = sheet.getDialog().findViewById(ViewIds.TITLE);
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, BottomSheetBehavior.from((View) title.getParent().getParent()).getState());
        sheet.getDialog().findViewById(ViewIds.REMOVE_ICON).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity)
                .getStringSet("favorites", null).isEmpty());
        assertFalse(sheet.isAdded());
    }
}
