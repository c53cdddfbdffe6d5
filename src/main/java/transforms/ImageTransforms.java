/*
 * Returns Glide's CircleCrop, which crops a bitmap to a centred circle, as a new instance on each
 * call.
 */
package transforms;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;

public final class ImageTransforms {
    private ImageTransforms() {
    }

    public static Transformation<Bitmap> circleCrop() {
        return new CircleCrop();
    }
}
