/*
 * Wraps a Glide RequestManager; load starts a drawable request for a URL and returns it as an
 * ImageRequest.
 */
package images;

import com.bumptech.glide.RequestManager;

/**
 * Starts Glide's image requests for one context.
 */
public class ImageRequestManager {
    private final RequestManager requests;

    ImageRequestManager(RequestManager requests) {
        this.requests = requests;
    }

    public ImageRequest load(String url) {
        return new ImageRequest(requests.load(url));
    }
}
