/*
 * Lists the accounts of the mentions passed in the arguments, each as an "@" handle, and calls
 * OnConfirmListener when the positive button is pressed. newInstance stores the list, which may be
 * null. onCreateDialog reads it back and formats it through toMentionArray. The list items have no
 * click handler, so they are only displayed.
 */
package app.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import res.StringIds;
import model.Mention;

public class MentionDialogFragment extends DialogFragment {

    /**
     * Held only in memory, not in the arguments. A fragment recreated by the system has no
     * listener, and the confirm button then only closes the dialog.
     */
    private OnConfirmListener listener;

    public static MentionDialogFragment newInstance(@Nullable ArrayList<Mention> data){
        MentionDialogFragment dialogFragment = new MentionDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable("data", data);
        dialogFragment.setArguments(args);
        return dialogFragment;
    }

    private String[] toMentionArray(ArrayList<Mention> data) {
        if(data == null) return new String[0];
        List<String> mentionList = new ArrayList<>();
        for(Mention mention : data){
            String account = mention.getAccount();
            if( !TextUtils.isEmpty(account) ){
                if( !account.contains("@") ) account = "@" + account;
                mentionList.add(account);
            }
        }
        return mentionList.toArray(new String[mentionList.size()]);
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {

        Bundle args = getArguments();
        // The cast is unchecked because a Bundle keeps only the Serializable, not the element
        // type.
        @SuppressWarnings("unchecked")
        ArrayList<Mention> data = (ArrayList<Mention>) args.getSerializable("data");

        return new AlertDialog.Builder(getActivity())
                .setTitle(StringIds.MENTION_TITLE)
                .setItems(toMentionArray(data), null)
                .setPositiveButton(StringIds.CONFIRM, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if(listener != null) listener.onConfirm();
                    }
                })
                .create();
    }

    public void setListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    public interface OnConfirmListener{
        void onConfirm();
    }

}
