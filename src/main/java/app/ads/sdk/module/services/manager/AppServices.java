/*
 * Sends one asynchronous userIp request through the NetworkClient Retrofit client. It reports
 * through the callback whether the address was received and stored.
 */
package app.ads.sdk.module.services.manager;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.ss.baselib.base.netConfig.ConfigApi;
import com.ss.baselib.base.util.TaskManager;

import app.network.client.NetworkClient;
import app.storage.PreferenceStore;
import retrofit2.Call;
import retrofit2.Response;

/** Looks up the user's address at the backend, stores it (key_user_ip) and tells the callback. */
public class AppServices {
    public interface Callback {
        void onResult(boolean success);
    }

    /**
     * One shared instance. Each init call sends its own request and calls its own callback once.
     */
    private static final AppServices INSTANCE = new AppServices();

    public static AppServices getInstance() {
        return INSTANCE;
    }

    public void init(Callback callback) {
        NetworkClient.getRetrofit().create(ConfigApi.class).userIp().enqueue(new retrofit2.Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                // Success needs a 2xx status and a non-null body. A 2xx with no body counts as a
                // failure and stores nothing.
                boolean ok = response.isSuccessful() && response.body() != null;
                if (ok) {
                    PreferenceStore.getInstance().putString("key_user_ip", response.body().get("ip").getAsString());
                }
                // Both outcomes reach the callback through TaskManager's UI-thread post with zero
                // delay, never straight from Retrofit's callback.
                TaskManager.execTaskOnUIThreadDelay(() -> callback.onResult(ok), 0);
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                // Retrofit sends both I/O and response-conversion errors here. Either way the
                // callback hears false and any stored address is left as it was.
                TaskManager.execTaskOnUIThreadDelay(() -> callback.onResult(false), 0);
            }
        });
    }
}
