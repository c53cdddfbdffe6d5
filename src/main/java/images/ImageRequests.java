/*
 * Each call wraps the RequestManager that Glide returns for the given context in a new
 * ImageRequestManager.
 */
package images;

import android.content.Context;

import com.bumptech.glide.Glide;

/**
 * The entry to image loading: hands on to Glide.
 */
public final class ImageRequests {
    private ImageRequests() {
    }

    public static ImageRequestManager with(Context context) {
        return new ImageRequestManager(Glide.with(context));
    }
}
