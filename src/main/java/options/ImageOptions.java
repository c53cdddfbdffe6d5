/*
 * build returns a fresh RequestOptions with Glide's defaults on every call.
 */
package options;

import com.bumptech.glide.request.RequestOptions;

/**
 * Glide's request options, in their plainest form.
 */
public class ImageOptions {
    public RequestOptions build() {
        return new RequestOptions();
    }
}
