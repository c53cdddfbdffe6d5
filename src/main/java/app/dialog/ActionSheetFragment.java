/*
 * Shows a bottom sheet of actions for one Page, which arrives through the arguments together with
 * its list position. setupDialog reads both and decides which rows are shown and which get this
 * class as click handler, based on the item's favorite, addable, removable and icon flags. The
 * favorite actions and the icon import each show a progress view and enqueue an ApiService call.
 * Each reply reports to the OnActionListener or through a toast, then dismisses the sheet. The
 * sheet also closes on pause, and onDestroy cancels a pending icon request.
 */
package app.dialog;

import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialogFragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import java.util.List;
import java.util.Locale;

import api.ApiService;

import http.Call;
import http.Callback;
import http.Response;

import prefs.PrefsStore;

import res.DimenIds;
import res.LayoutIds;
import res.StringIds;
import res.ViewIds;

import model.ApiResult;
import model.IconInfo;
import model.Page;

import ui.Toaster;

import util.ApiClient;
import util.TimeFormatter;

public class ActionSheetFragment extends BottomSheetDialogFragment implements View.OnClickListener {

    /**
     * The list index from the arguments, passed back unchanged in every listener call so the
     * caller knows which row to refresh.
     */
    private int position;
    private Page itemBean;
    private View rootView;
    private OnActionListener listener;
    /**
     * Held in a field so onDestroy can cancel it.
     */
    private Call<ApiResult<List<IconInfo>>> requestIcons;


    /**
     * Fetches every icon entry for the item's package and class, and on success copies the XML
     * built by buildIconXml to the clipboard. Any other outcome shows a failure toast; both paths
     * close the sheet.
     */
    private void importAllIcons() {
        rootView.findViewById(ViewIds.IMPORT_PROGRESS).setVisibility(View.VISIBLE);
        ApiService api = ApiClient.getInstance().create(ApiService.class);
        requestIcons =
                api.fetchIcons(itemBean.getPackageName(), itemBean.getClassName());
        requestIcons.enqueue(new Callback<ApiResult<List<IconInfo>>>() {
            @Override
            public void onResponse(Call<ApiResult<List<IconInfo>>> call,
                                   Response<ApiResult<List<IconInfo>>> response) {
                // Starts as failure and is switched only when the body reports success and the XML
                // is non-empty, so an empty icon list also ends in the failure toast.
                int msgId = StringIds.IMPORT_FAILED;
                ApiResult<List<IconInfo>> result = response.body();
                if(result != null && result.isSuccess()){
                    String xmlData = buildIconXml(result.getData());
                    if(!TextUtils.isEmpty(xmlData)){
                        TimeFormatter.copyToClipboard(getContext(), xmlData);
                        msgId = StringIds.IMPORT_SUCCESS;
                    }
                }
                Toaster.showLong(getContext(), msgId);
                dismiss();
            }

            @Override
            public void onFailure(Call<ApiResult<List<IconInfo>>> call, Throwable t) {
                Toaster.showLong(getContext(), StringIds.IMPORT_FAILED);
                dismiss();
            }
        });
    }

    /**
     * Builds one comment line and one item line per icon. An item line that is already present
     * (same package, class and drawable name) gets the new comment inserted above it, so several
     * labels share one item. Example: icons "A" and "B" with the same component and name give
     * "<!-- A / … -->", then "<!-- B / … -->", then one item. A new item is appended with a
     * trailing blank line.
     */
    private String buildIconXml(List<IconInfo> items) {
        String iconXml = "";
        for(IconInfo icon : items){
            String commentTmpl = String.format(Locale.US, "<!-- %1$s / %2$s -->", icon.getLabel(), icon.getAltLabel());
            String iconNameTmp = TimeFormatter.toDrawableName(icon.getAltLabel());
            // When the alternate label yields no drawable name, the main label is used instead.
            if(iconNameTmp.isEmpty()) iconNameTmp = TimeFormatter.toDrawableName(icon.getLabel());
            String itemTmpl = String.format(Locale.US,
                    "<item component=\"ComponentInfo{%1$s/%2$s}\" drawable=\"%3$s\" />",
                    icon.getPackageName(), icon.getClassName(), iconNameTmp);
            int itemPos = iconXml.indexOf(itemTmpl);
            if(itemPos >= 0){
                iconXml =
                        iconXml.substring(0, itemPos) +
                                commentTmpl + "\n" +
                                iconXml.substring(itemPos);
            }else {
                iconXml +=
                        commentTmpl + "\n" +
                                itemTmpl + "\n\n";
            }
        }
        // Drops the final "\n\n" appended after the last new item; an empty list returns "".
        return !iconXml.isEmpty() ? iconXml.substring(0, iconXml.length() - 2) : iconXml;
    }

    /**
     * Sends this app's package name, the id stored under "user" and the item's package and class.
     * The listener hears true only when the server accepts.
     */
    private void enableFavorite(){
        rootView.findViewById(ViewIds.ENABLE_PROGRESS).setVisibility(View.VISIBLE);
        String deviceId = new PrefsStore(getContext()).getString("user");
        ApiService api = ApiClient.getInstance().create(ApiService.class);
        Call<ApiResult> addFavorite = api.addFavorite(getContext().getPackageName(), deviceId, itemBean.getPackageName(), itemBean.getClassName());
        addFavorite.enqueue(new Callback<ApiResult>() {
            @Override
            public void onResponse(Call<ApiResult> call, Response<ApiResult> response) {
                ApiResult result = response.body();
                // Codes 0 and 4 both count as accepted. Any other code, a missing body or a
                // network failure reports false and leaves the bean's flag as it was.
                if(result != null && (result.getCode() == 0 || result.getCode() == 4)){
                    itemBean.setFavorite(true);
                    if(listener != null) listener.onResult(position, itemBean, true);
                }else if(listener != null) {
                    listener.onResult(position, itemBean, false);
                }
                dismiss();
            }

            @Override
            public void onFailure(Call<ApiResult> call, Throwable t) {
                if(listener != null) listener.onResult(position, itemBean, false);
                dismiss();
            }
        });
    }

    /**
     * Mirror of enableFavorite for removal, where codes 0 and 5 count as accepted.
     */
    private void disableFavorite(){
        rootView.findViewById(ViewIds.DISABLE_PROGRESS).setVisibility(View.VISIBLE);
        String deviceId = new PrefsStore(getContext()).getString("user");
        ApiService api = ApiClient.getInstance().create(ApiService.class);
        Call<ApiResult> removeFavorite = api.removeFavorite(getContext().getPackageName(), deviceId, itemBean.getPackageName(), itemBean.getClassName());
        removeFavorite.enqueue(new Callback<ApiResult>() {
            @Override
            public void onResponse(Call<ApiResult> call, Response<ApiResult> response) {
                ApiResult result = response.body();
                if(result != null && (result.getCode() == 0 || result.getCode() == 5)){
                    itemBean.setFavorite(false);
                    if(listener != null) listener.onResult(position, itemBean, true);
                }else
                    if(listener != null) listener.onResult(position, itemBean, false);
                dismiss();
            }
            @Override
            public void onFailure(Call<ApiResult> call, Throwable t) {
                if(listener != null) listener.onResult(position, itemBean, false);
                dismiss();
            }
        });
    }

    /**
     * Page must be Serializable to go into the Bundle. The keys "pos" and "bean" must match the
     * ones read in setupDialog.
     */
    public static ActionSheetFragment newInstance(int pos, Page item){
        ActionSheetFragment sheetFragment = new ActionSheetFragment();
        Bundle args = new Bundle();
        args.putInt("pos", pos);
        args.putSerializable("bean", item);
        sheetFragment.setArguments(args);
        return sheetFragment;
    }

    /**
     * Runs when the dialog is created, so the arguments from newInstance must be present.
     */
    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        Bundle args = getArguments();
        position = args.getInt("pos");
        itemBean = (Page) args.getSerializable("bean");

        View contentView = View.inflate(getContext(), LayoutIds.ACTION_SHEET, null);
        // Kept so the action methods and onClick can reach the progress views later.
        dialog.setContentView(rootView = contentView);

        ((TextView)contentView.findViewById(ViewIds.TITLE)).setText(itemBean.getTitle());

        // A favorite shows only the remove action, and only when removable. A non-favorite shows
        // only the add action, and only when addable.
        if(itemBean.isFavorite()){
            contentView.findViewById(ViewIds.ENABLE_ITEM).setVisibility(View.GONE);
            contentView.findViewById(ViewIds.DISABLE_ITEM).setOnClickListener(this);
            contentView.findViewById(ViewIds.DISABLE_ROW).setVisibility(
                    itemBean.isRemovable() ? View.VISIBLE : View.GONE);
        }
        else{
            contentView.findViewById(ViewIds.DISABLE_ITEM).setVisibility(View.GONE);
            contentView.findViewById(ViewIds.ENABLE_ITEM).setOnClickListener(this);
            contentView.findViewById(ViewIds.ENABLE_ROW).setVisibility(
                    itemBean.isAddable() ? View.VISIBLE : View.GONE);
        }

        contentView.findViewById(ViewIds.ICON_ROW).setVisibility(
                itemBean.hasIcon() ? View.VISIBLE : View.GONE);
        contentView.findViewById(ViewIds.REMOVE_ICON).setOnClickListener(this);
        contentView.findViewById(ViewIds.IMPORT_ICONS).setOnClickListener(this);

        // The content view's parent exists only after setContentView, which is why this lookup
        // comes after it.
        BottomSheetBehavior sheetBehavior = BottomSheetBehavior.from((View) contentView.getParent());
        if(itemBean.hasIcon()){
            // In landscape the content is measured with unspecified specs (0, 0), so the peek
            // height covers the whole content before the sheet is expanded.
            if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
                contentView.measure(0,0);
                sheetBehavior.setPeekHeight(contentView.getMeasuredHeight());
            }
            sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }else {
                // Without the icon row, the sheet peeks at a fixed dimension instead of expanding.
                sheetBehavior.setPeekHeight(getResources().getDimensionPixelSize(DimenIds.SHEET_PEEK));
        }
    }

    public void setListener(OnActionListener listener) {
        this.listener = listener;
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if(id == ViewIds.ENABLE_ITEM){
            // The visible progress view doubles as an in-flight flag, blocking a second request
            // from repeated taps. It is never hidden again, so each sheet sends at most one.
            if(rootView.findViewById(ViewIds.ENABLE_PROGRESS).getVisibility() != View.VISIBLE)
                enableFavorite();
        }else if(id == ViewIds.DISABLE_ITEM){
            if(rootView.findViewById(ViewIds.DISABLE_PROGRESS).getVisibility() != View.VISIBLE)
                disableFavorite();
        }else if(id == ViewIds.REMOVE_ICON){
            // Local action with no network call; the sheet closes right away and no listener is
            // told.
            TimeFormatter.updateFavorite(getContext(), itemBean.getPackageName(), false);
            dismiss();
        }else if(id == ViewIds.IMPORT_ICONS){
            importAllIcons();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The sheet is closed whenever it leaves the foreground, so it never stays open across a
        // pause.
        dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The import's reply copies and toasts through the context, so it must not outlive the sheet.
        if (requestIcons != null) requestIcons.cancel();
    }

    /**
     * changed is true only when the server accepted the change, and the bean's favorite flag has
     * already been updated by then.
     */
    public interface OnActionListener {
        void onResult(int position, Page bean, boolean changed);
    }
}
