/*
 * Posts the user's feedback as a small JSON object through the shared Retrofit client, and reports
 * on the main thread whether the server accepted it.
 */
package com.ss.baselib.base.netConfig;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.ss.baselib.base.util.TaskManager;

import app.network.client.NetworkClient;
import app.storage.PreferenceStore;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;

/** Sends the user's feedback text to the backend and tells the listener, on the main thread, whether it arrived. */
public class FeedbackManager {
    public interface FeedbackListener {
        void onResult(boolean success);
    }

    interface FeedbackApi {
        @POST("feedback")
        Call<JsonObject> feedback(@Body JsonObject body);
    }

    private static final FeedbackManager INSTANCE = new FeedbackManager();

    public static FeedbackManager getInstance() {
        return INSTANCE;
    }

    public void feedback(String content, FeedbackListener listener) {
        // The body is {"user_id": current id, "content": text}, with the id read at send time.
        JsonObject body = new JsonObject();
        body.addProperty("user_id", PreferenceStore.getInstance().getUserId());
        body.addProperty("content", content);
        // The call is enqueued, so feedback returns before any result.
        NetworkClient.getRetrofit().create(FeedbackApi.class).feedback(body).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                // Any 2xx status counts as success, whatever the reply body says.
                TaskManager.execTaskOnUIThread(() -> listener.onResult(response.isSuccessful()));
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                // No reply at all, from a network error or timeout, reports false.
                TaskManager.execTaskOnUIThread(() -> listener.onResult(false));
            }
        });
    }
}
