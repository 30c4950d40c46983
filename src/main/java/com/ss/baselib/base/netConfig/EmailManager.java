/*
 * Sends one GET to a full address through the shared Retrofit client and reports to the listener
 * on the main thread whether it succeeded.
 */
package com.ss.baselib.base.netConfig;

import androidx.annotation.NonNull;

import com.ss.baselib.base.util.TaskManager;

import app.network.client.NetworkClient;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Url;

/** Calls the mail address the game builds and tells the listener, on the main thread, whether it went through. */
public class EmailManager {
    public interface EmailResponseListener {
        void onResponse(boolean success);
    }

    interface EmailApi {
        @GET
        Call<ResponseBody> email(@Url String url);
    }

    private static final EmailManager INSTANCE = new EmailManager();

    public static EmailManager getInstance() {
        return INSTANCE;
    }

    public void email(String url, EmailResponseListener listener) {
        NetworkClient.getRetrofit().create(EmailApi.class).email(url).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                // Only the status decides: any 2xx is success and the body is never read.
                TaskManager.execTaskOnUIThread(() -> listener.onResponse(response.isSuccessful()));
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                // Network errors and timeouts report false.
                TaskManager.execTaskOnUIThread(() -> listener.onResponse(false));
            }
        });
    }
}
