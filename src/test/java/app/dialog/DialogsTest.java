package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import model.Album;
import model.Mention;
import res.DimenIds;
import res.StringIds;
import res.ViewIds;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    private AppCompatActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    private AlertDialog show(DialogFragment fragment) {
        fragment.show(activity.getSupportFragmentManager(), "dialog");
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) fragment.getDialog();
    }

    private static String text(AlertDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static Album album() {
        Album album = new Album();
        album.setName("maps");
        album.setIconRes(android.R.drawable.ic_menu_add);
        album.setDynamic(true);
        album.setItems(Arrays.asList(new Album.Item(false, "skipped", "com.example.old", "com.example.old.Main"),
                new Album.Item(true, null, "com.example.maps", "com.example.maps.MainActivity")));
        return album;
    }

    @Test
    public void mentionDialogListsAccountsAndConfirms() {
        MentionDialogFragment fragment = MentionDialogFragment.newInstance(new ArrayList<>(Arrays.asList(
                new Mention("alice"), new Mention("@bob"), new Mention(""), new Mention(null))));
        boolean[] confirmed = {false};
        fragment.setListener(() -> confirmed[0] = true);
        AlertDialog dialog = show(fragment);

        assertEquals(2, dialog.getListView().getCount());
        assertEquals("@alice", dialog.getListView().getItemAtPosition(0));
        assertEquals("@bob", dialog.getListView().getItemAtPosition(1));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(confirmed[0]);
    }

    @Test
    public void messageDialogShowsWhatIsGiven() {
        AlertDialog dialog = show(MessageDialogFragment.newInstance("Title", "Message", "OK"));
        assertEquals("Title", text(dialog, android.support.v7.appcompat.R.id.alertTitle));
        assertEquals("Message", text(dialog, android.R.id.message));
        assertEquals("OK", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());

        dialog.dismiss();
        assertEquals(View.GONE, show(MessageDialogFragment.newInstance(null, "Message", ""))
                .getButton(AlertDialog.BUTTON_POSITIVE).getVisibility());
    }

    @Test
    public void qrDialogShowsTheCodeAtItsSize() {
        AlertDialog dialog = show(QrCodeDialogFragment.newInstance("Scan", "https://example.com/app"));
        Bitmap code = ((BitmapDrawable) ((ImageView) dialog.findViewById(ViewIds.QR_IMAGE)).getDrawable()).getBitmap();
        int size = activity.getResources().getDimensionPixelSize(DimenIds.QR_SIZE);
        assertEquals(size, code.getWidth());
        assertEquals(size, code.getHeight());
    }

    @Test
    public void shortcutDialogTipsThenAppliesIconAndTint() {
        AlertDialog dialog = show(ShortcutDialogFragment.newInstance(album(), false));
        assertEquals("maps\n" + activity.getString(StringIds.LABEL_MISSING_HINT),
                text(dialog, android.support.v7.appcompat.R.id.alertTitle));

        View applyIcon = dialog.findViewById(ViewIds.APPLY_ICON_BUTTON);
        applyIcon.performClick();
        assertEquals(activity.getString(StringIds.ICON_TIP), ShadowToast.getTextOfLatestToast());
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        applyIcon.performClick();
        assertEquals(activity.getString(StringIds.ICON_APPLY_SUCCESS), ShadowToast.getTextOfLatestToast());
        assertTrue(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "maps.png").isFile());

        View applyTint = dialog.findViewById(ViewIds.APPLY_TINT_BUTTON);
        applyTint.performClick();
        assertEquals(activity.getString(StringIds.TINT_TIP), ShadowToast.getTextOfLatestToast());
        applyTint.performClick();
        assertEquals(activity.getString(StringIds.TINT_APPLY_SUCCESS), ShadowToast.getTextOfLatestToast());
        assertEquals("maps", activity.getSystemService(ShortcutManager.class).getPinnedShortcuts().get(0).getId());
    }

    @Test
    public void shortcutDialogInPickModeReturnsTheIcon() {
        AlertDialog dialog = show(ShortcutDialogFragment.newInstance(album(), true));
        assertEquals(View.GONE, dialog.findViewById(ViewIds.APPLY_ICON_BUTTON).getVisibility());
        dialog.findViewById(ViewIds.CREATE_SHORTCUT_BUTTON).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertNotNull(shadowOf(activity).getResultIntent().getParcelableExtra("icon"));
        assertTrue(activity.isFinishing());
    }
}
