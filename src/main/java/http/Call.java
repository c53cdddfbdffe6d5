/*
 * ApiClient's adapter supplies the implementation, which wraps a Retrofit call.
 */
package http;

/**
 * One request to a server, sent with enqueue; the callback runs on the main thread.
 */
public interface Call<T> {
    void enqueue(Callback<T> callback);

    /** Stops the request; its callback does not run after this. */
    void cancel();
}
