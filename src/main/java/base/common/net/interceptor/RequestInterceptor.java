/*
 * OkHttp interceptor that copies each outgoing request with a user-id header and passes the copy
 * down the chain.
 */
package base.common.net.interceptor;

import java.io.IOException;

import app.storage.PreferenceStore;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/** Adds the headers every backend call carries, so the server can tell users apart. */
public class RequestInterceptor implements Interceptor {
    private final RequestInterceptorConfig config;

    public RequestInterceptor(RequestInterceptorConfig config) {
        this.config = config;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // header() replaces an existing value of that name, and the id is read anew for every
        // request.
        Request request = chain.request().newBuilder()
                .header(config.userIdHeader, PreferenceStore.getInstance().getUserId())
                .build();
        return chain.proceed(request);
    }

    public static class RequestInterceptorConfig {
        /**
         * Public and read on every request, so renaming it changes the header on later calls.
         */
        public String userIdHeader = "X-User-Id";
    }
}
