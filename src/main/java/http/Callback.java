/*
 * Receives a call's outcome: onResponse with the answer, or onFailure with the error when the
 * request could not complete.
 */
package http;

public interface Callback<T> {
    void onResponse(Call<T> call, Response<T> response);

    void onFailure(Call<T> call, Throwable t);
}
