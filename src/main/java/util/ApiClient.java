/*
 * Builds one Retrofit instance lazily and hands out service proxies from it. Its
 * CallAdapterFactory turns service methods returning http.Call into wrappers around Retrofit's
 * call. Each answer or failure is re-posted to the main thread through the callback executor,
 * where an answer for a cancelled call is dropped.
 */
package util;

import android.os.Handler;
import android.os.Looper;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import http.Call;
import http.Callback;
import http.Response;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one client of the icon server, built on Retrofit with Gson. The server's base URL is the
 * system property {@value #BASE_URL_PROPERTY}, by default a server on this machine.
 */
public final class ApiClient {
    public static final String BASE_URL_PROPERTY = "icons.baseUrl";

    /**
     * Created on the first getInstance call; the synchronized method keeps two threads from
     * building two clients.
     */
    private static ApiClient instance;

    private final Retrofit retrofit;

    private ApiClient() {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        // Retrofit requires the base URL to end with a slash, so the property's value must too;
        // the callback executor posts each runnable to a handler on the main looper.
        retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty(BASE_URL_PROPERTY, "http://localhost:8080/"))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(new CallAdapterFactory())
                .callbackExecutor(mainHandler::post)
                .build();
    }

    public static synchronized ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }

    /**
     * Hands the project's http.Call on to Retrofit's call, with callbacks on the callback executor.
     */
    private static class CallAdapterFactory extends CallAdapter.Factory {
        @Override
        public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
            // Returning null tells Retrofit this factory does not handle the type, so other return
            // types fall through to other adapters.
            if (getRawType(returnType) != Call.class) return null;
            // For Call<ApiResult<List<IconInfo>>> this yields ApiResult<List<IconInfo>>, the type
            // Gson converts the body into; the return type must carry a type argument for the cast
            // to succeed.
            Type responseType = getParameterUpperBound(0, (ParameterizedType) returnType);
            return new CallAdapter<Object, Call<Object>>() {
                @Override
                public Type responseType() {
                    return responseType;
                }

                @Override
                public Call<Object> adapt(retrofit2.Call<Object> call) {
                    return new Call<Object>() {
                        @Override
                        public void enqueue(Callback<Object> callback) {
                            // Inside the Retrofit callback below, this would name that callback,
                            // so the wrapper is saved here.
                            Call<Object> self = this;
                            call.enqueue(new retrofit2.Callback<Object>() {
                                @Override
                                public void onResponse(retrofit2.Call<Object> c, retrofit2.Response<Object> r) {
                                    // Retrofit's raw call answers on a background thread; posting
                                    // moves delivery onto the main thread, and checking isCanceled
                                    // at delivery drops answers that arrive after cancel.
                                    retrofit.callbackExecutor().execute(() -> {
                                        if (!call.isCanceled()) callback.onResponse(self, new Response<>(r.body()));
                                    });
                                }

                                @Override
                                public void onFailure(retrofit2.Call<Object> c, Throwable t) {
                                    retrofit.callbackExecutor().execute(() -> {
                                        if (!call.isCanceled()) callback.onFailure(self, t);
                                    });
                                }
                            });
                        }

                        @Override
                        public void cancel() {
                            call.cancel();
                        }
                    };
                }
            };
        }
    }
}
