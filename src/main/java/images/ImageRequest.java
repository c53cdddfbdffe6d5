/*
 * Wraps a Glide RequestBuilder<Drawable>, taking over its state through Glide's constructor, and
 * adds transform, which applies a bitmap transformation as request options.
 */
package images;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.RequestOptions;

/**
 * Glide's request builder for one image, with a transform step that Glide 4.8's builder lacks.
 */
public class ImageRequest extends RequestBuilder<Drawable> {
    ImageRequest(RequestBuilder<Drawable> request) {
        super(Drawable.class, request);
    }

    /**
     * Returns Glide's builder from apply, so calls chained after it no longer see ImageRequest.
     */
    public RequestBuilder<Drawable> transform(Transformation<Bitmap> transformation) {
        return apply(RequestOptions.bitmapTransform(transformation));
    }
}
