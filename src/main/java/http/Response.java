/*
 * Holds only an answer's body, fixed at construction; status and headers are not kept.
 */
package http;

/**
 * A server's answer; its body is null when the server answered with an error status.
 */
public class Response<T> {
    private final T body;

    public Response(T body) {
        this.body = body;
    }

    public T body() {
        return body;
    }
}
