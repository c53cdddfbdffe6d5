/*
 * Shows a dialog with an optional title and a QR code image rendered from the string in its
 * arguments. The image is drawn into the inflated layout at a square size taken from a dimension
 * resource. When the string is empty the image view is left unset.
 */
package app.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import qrcode.QrCode;
import res.DimenIds;
import res.LayoutIds;
import res.ViewIds;

public class QrCodeDialogFragment extends DialogFragment {

    public static QrCodeDialogFragment newInstance(@Nullable String title,
                                                        @Nullable String qrcodeUrl){
        QrCodeDialogFragment dialogFragment = new QrCodeDialogFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("qrcodeUrl", qrcodeUrl);
        dialogFragment.setArguments(args);
        return dialogFragment;
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Inflated with no parent because AlertDialog attaches the view itself through setView.
        View dialogView = getActivity().getLayoutInflater().inflate(LayoutIds.QR_DIALOG, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext()).setView(dialogView);

        Bundle args = getArguments();
        if(args != null){
            String title = args.getString("title");
            String qrcodeUrl = args.getString("qrcodeUrl");

            if(!TextUtils.isEmpty(title)) {
                builder.setTitle(title);
            }

            // The bitmap is rendered on the calling thread at dialog creation.
            if(!TextUtils.isEmpty(qrcodeUrl)){
                // Width and height both use the same dimension, giving a square code.
                int size = getResources().getDimensionPixelSize(DimenIds.QR_SIZE);
                QrCode qrCode = QrCode.create(qrcodeUrl).size(size, size);
                ((ImageView)dialogView.findViewById(ViewIds.QR_IMAGE)).setImageBitmap(qrCode.toBitmap());
            }
        }

        return builder.create();
    }
}
