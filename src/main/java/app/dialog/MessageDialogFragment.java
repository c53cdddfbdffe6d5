/*
 * Builds a plain alert dialog from an optional title, message and button text stored in its
 * arguments. Each part is added only when it has content.
 */
package app.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

public class MessageDialogFragment extends DialogFragment {

    /**
     * All three values may be null; onCreateDialog treats null and empty the same, except for the
     * message.
     */
    public static MessageDialogFragment newInstance(@Nullable String title, @Nullable String msg, @Nullable String btText){
        MessageDialogFragment dialogFragment = new MessageDialogFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("msg", msg);
        args.putString("btText", btText);
        dialogFragment.setArguments(args);
        return dialogFragment;
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

        Bundle args = getArguments();
        // Without arguments the dialog is created empty.
        if(args != null){
            String title = args.getString("title");
            String content = args.getString("msg");
            String buttonText = args.getString("btText");

            if(!TextUtils.isEmpty(title)) {
                builder.setTitle(title);
            }
            // A null message becomes an empty string so the message area is always set.
            builder.setMessage(content == null ? "" : content);
            // The button has no listener, so pressing it just closes the dialog, which is
            // AlertDialog's default.
            if(!TextUtils.isEmpty(buttonText)) {
                builder.setPositiveButton(buttonText, null);
            }
        }

        return builder.create();
    }

}
