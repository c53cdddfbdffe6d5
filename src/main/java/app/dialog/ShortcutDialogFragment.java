/*
 * Shows an Album's icon and title, with buttons to apply the icon, apply a tint, or, in pick mode,
 * hand the icon back to the hosting activity as a result. onCreateDialog binds the views and picks
 * which buttons are visible. onResume starts LoadIconTask once, which loads the first available
 * item's icon through the package manager into the preview panel. The tip flags are static, so
 * across the whole process the first tap on each apply button only shows a tip and later taps
 * perform the action.
 */
package app.dialog;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.text.SpannableString;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import compat.ColorCompat;
import res.ColorIds;
import res.LayoutIds;
import res.StringIds;
import res.ViewIds;
import model.Album;
import text.Title;
import ui.Toaster;
import util.DeviceInfo;
import util.MetaFormatter;
import util.TimeFormatter;

public class ShortcutDialogFragment extends DialogFragment {

    private Album appInfo;
    /**
     * Set false when LoadIconTask finds no icon; icon taps then stop toggling the preview panel.
     */
    private boolean previewAvailable = true;
    /**
     * Keeps onResume from starting the load and setting the window animation more than once per
     * instance.
     */
    private boolean loadStarted = false;

    private View previewPanel;
    private View detailPanel;
    private View applyIconView;
    private View pickTintView;
    private View createShortcutButton;
    private ImageView iconView;

    /**
     * Static, so the flags are shared by every instance and reset only when the process restarts.
     */
    private static boolean showTintTip = true;
    private static boolean showIconTip = true;


    public static ShortcutDialogFragment newInstance(@NonNull Album info, boolean isPick){
        ShortcutDialogFragment dialogFragment = new ShortcutDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable("bean", info);
        args.putBoolean("pick", isPick);
        dialogFragment.setArguments(args);
        return dialogFragment;
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        View dialogView = getActivity().getLayoutInflater().inflate(LayoutIds.SHORTCUT_DIALOG, null);
        bindViews(dialogView);

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext()).setView(dialogView);

        Bundle args = getArguments();
        if(args != null){
            appInfo = (Album) args.getSerializable("bean");
            if(appInfo != null){
                builder.setTitle(buildTitle(appInfo));
                // Looks for a mipmap named after the album in this package. A result of 0 means
                // none exists, and the album's own icon resource is used instead.
                int resIcon = getResources().getIdentifier(appInfo.getName(), "mipmap", getContext().getPackageName());
                iconView.setImageResource(resIcon != 0 ? resIcon : appInfo.getIconRes());

                // The apply-icon button is useful only when one of the two icon sources exists.
                applyIconView.setVisibility(appInfo.getIconRes() != 0 || resIcon != 0 ? View.VISIBLE : View.GONE);
                pickTintView.setVisibility(appInfo.isDynamic() ? View.VISIBLE : View.GONE);
            }

            // Pick mode overrides the choices above, leaving only the create-shortcut button.
            if(args.getBoolean("pick")){
                applyIconView.setVisibility(View.GONE);
                pickTintView.setVisibility(View.GONE);
                createShortcutButton.setVisibility(View.VISIBLE);
            }
        }

        return builder.create();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Without an album there is nothing to show, so the dialog closes at once.
        if(appInfo == null) { dismiss(); return; }
        if(!loadStarted) {
            loadStarted = true;
            new LoadIconTask().execute();
            // getDialog returns the dialog built in onCreateDialog, which runs before onResume.
            Window dialogWin = getDialog().getWindow();
            if(dialogWin != null) {
                dialogWin.setWindowAnimations(android.R.style.Animation_InputMethod);
            }
        }
    }

    /**
     * Wires all the click handlers. The panels toggle each other's visibility, and the action
     * buttons call the methods below.
     */
    private void bindViews(View dialogView) {
        previewPanel = dialogView.findViewById(ViewIds.PREVIEW_CLOSE);
        previewPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                previewPanel.setVisibility(View.GONE);
                detailPanel.setVisibility(View.INVISIBLE);
            }
        });
        detailPanel = dialogView.findViewById(ViewIds.DETAIL_PANEL);

        iconView = dialogView.findViewById(ViewIds.ICON_VIEW);
        iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the icon flips the detail panel, then the preview panel, unless loading
                // already found no preview.
                if(detailPanel.getVisibility() == View.VISIBLE) {
                    detailPanel.setVisibility(View.INVISIBLE);
                }else{
                    detailPanel.setVisibility(View.VISIBLE);
                }
                if(!previewAvailable) return;
                if(previewPanel == null) {
                    new LoadIconTask().execute();
                }else{
                    previewPanel.setVisibility(previewPanel.getVisibility() == View.VISIBLE? View.GONE : View.VISIBLE);
                }
            }
        });

        applyIconView = dialogView.findViewById(ViewIds.APPLY_ICON_BUTTON);
        applyIconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first tap in the process only shows the tip.
                if(showIconTip){
                    showIconTip = false;
                    Toaster.show(getContext(), StringIds.ICON_TIP);
                }else{
                    applyIcon();
                }
            }
        });

        pickTintView = dialogView.findViewById(ViewIds.APPLY_TINT_BUTTON);
        pickTintView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(showTintTip){
                    showTintTip = false;
                    Toaster.show(getContext(), StringIds.TINT_TIP);
                }else{
                    applyTint();
                }
            }
        });

        createShortcutButton = dialogView.findViewById(ViewIds.CREATE_SHORTCUT_BUTTON);
        createShortcutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createShortcut();
            }
        });
    }

    private void createShortcut() {
        Bitmap iconBitmap = null;
        try {
            iconBitmap = BitmapFactory.decodeResource(getResources(), appInfo.getIconRes());
        }catch (Exception ex){
            ex.printStackTrace();
        }

        Intent resultData = new Intent();
        if(iconBitmap != null){
            resultData.putExtra("icon", iconBitmap);
            resultData.putExtra("android.intent.extra.shortcut.ICON_RESOURCE", appInfo.getIconRes());
            resultData.setData(Uri.parse("android.resource://" + getContext().getPackageName() + "/" + appInfo.getIconRes()));
            getActivity().setResult(Activity.RESULT_OK, resultData);
        }else{
            getActivity().setResult(Activity.RESULT_CANCELED, resultData);
        }
        getActivity().finish();
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void applyIcon(){
        // On M and later without storage permission, this method only requests it and returns, so
        // the icon is applied on a later tap.
        if(DeviceInfo.sdkInt >= Build.VERSION_CODES.M){
            int checkPermResult = getContext().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if(checkPermResult != PackageManager.PERMISSION_GRANTED){
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
                return;
            }
        }
        // Same name lookup with resource fallback as in onCreateDialog.
        int resId = getResources().getIdentifier(appInfo.getName(), "mipmap", getContext().getPackageName());
        if(resId == 0) resId = appInfo.getIconRes();
        Drawable drawable = getResources().getDrawable(resId);
        boolean isSuccess = TimeFormatter.setIcon(getContext(), drawable, appInfo.getName());
        // The button is tinted with the accent color only on success; on failure it keeps its
        // current look.
        if(isSuccess){
            ((ImageView)applyIconView).getDrawable().mutate().setTint(ColorCompat.getColor(getContext(), ColorIds.TINT_ACCENT));
        }
        Toaster.showLong(getContext(), isSuccess ? StringIds.ICON_APPLY_SUCCESS : StringIds.ICON_APPLY_FAILED);
    }

    /**
     * Uses the first available item. The intent string comes from the item label, then the album
     * label, then the album name, whichever is non-null first. With no available item the attempt
     * counts as failed and the button is tinted muted.
     */
    private void applyTint(){
        @Nullable Album.Item dynamicItem = null;
        for(Album.Item item : appInfo.getItems()){
            if(!item.isAvailable()) continue;
            dynamicItem = item;
            break;
        }

        boolean isSuccess = false;
        if(dynamicItem != null){
            String intentUri = dynamicItem.getLabel();
            if(intentUri == null) intentUri = appInfo.getLabel();
            if(intentUri == null) intentUri = appInfo.getName();
            isSuccess = TimeFormatter.applyTintedIcon(getContext(),
                                        appInfo.getIconRes(),
                                            intentUri,
                                            dynamicItem.getPackageName(),
                                            dynamicItem.getClassName());
        }

        ((ImageView)pickTintView).getDrawable().mutate()
                .setTint(
                        ColorCompat.getColor(getContext(),
                                isSuccess ? ColorIds.TINT_ACCENT : ColorIds.TINT_MUTED
                        )
                );
        Toaster.show(getContext(), isSuccess ? StringIds.TINT_APPLY_SUCCESS : StringIds.TINT_APPLY_FAILED);
    }

    /**
     * The title falls back to the name when there is no label. The sub-text hints at a missing
     * label first and, only when a label exists, at a missing tint.
     */
    private SpannableString buildTitle(Album bean){
        Title.Builder titleBuilder = new Title.Builder()
                .setText(appInfo.getLabel() != null ? appInfo.getLabel() : appInfo.getName())
                .setColor(Color.GRAY);
        if(!bean.hasLabel()){
            titleBuilder.setSubText(getString(StringIds.LABEL_MISSING_HINT));
        }else if(!bean.hasTint()){
            titleBuilder.setSubText(getString(StringIds.TINT_MISSING_HINT));
        }
        return titleBuilder.build().toSpannable();
    }



    /**
     * Loads a preview icon off the main thread, then reveals the preview and detail panels.
     */
    class LoadIconTask extends AsyncTask<String, String, Drawable> {

        @Override
        protected Drawable doInBackground(String... params) {
            // The fragment may already be detached when the task starts, and getContext would then
            // return null.
            if(!isAdded()) return null;

            PackageManager pm = getContext().getPackageManager();
            Drawable drawable = null;
            // Unavailable items are skipped, and the loop stops at the first icon that loads; it
            // returns null if none does.
            for(Album.Item item : appInfo.getItems()){
                if(!item.isAvailable()) continue;
                drawable = MetaFormatter.loadIcon(pm, item.getPackageName(), item.getClassName());
                if(drawable != null) break;
            }
            return drawable;
        }

        @Override
        protected void onPostExecute(Drawable drawable) {
            super.onPostExecute(drawable);
            // The fragment may have been removed while the icon loaded.
            if(!isAdded()) return;
            if(drawable == null) {
                previewAvailable = false; return;
            }

            ((ImageView) previewPanel.findViewById(ViewIds.PREVIEW_IMAGE)).setImageDrawable(drawable);
            // The panels are revealed 100 ms later rather than at once.
            previewPanel.postDelayed(new Runnable() {
                @Override
                public void run() {
                    detailPanel.setVisibility(View.VISIBLE);
                    previewPanel.setVisibility(View.VISIBLE);
                }
            }, 100);
        }
    }
}
