/*
 * Creates its Retrofit service from NetworkClient on every call and sends two POSTs. The first
 * uploads user data and reports a status string. The second asks for the reward and carries the
 * step total. Upload statuses go through tell, which posts to the UI thread and drops a null
 * callback. Reward results go to the adapter straight from Retrofit's callback.
 */
package app.cashout.cache;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonObject;
import com.ss.baselib.base.util.TaskManager;
import com.zenvevio.free.lucky.step.base.cashout.netconfig.bean.UserDataParam;
import com.zenvevio.free.lucky.step.base.cashout.netconfig.bean.WithdrawRewardDTO;

import app.cashout.callback.MessageCallback;
import app.minigame2.StepData;
import app.step.core.mobile.main.feature.cashout.api.callback.WithdrawRewardAdapter;
import app.network.client.NetworkClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;

/** Cash-out backend calls. The callback hears "success", "server_refuse" or "network_error" on the main thread. */
public class CashOutApi {
    /**
     * Paths are resolved against the base URL of the Retrofit from NetworkClient.
     */
    interface Service {
        @POST("cashout/user_data")
        Call<JsonObject> uploadUserData(@Body UserDataParam data);

        @POST("cashout/reward")
        Call<WithdrawRewardDTO> fetchWithdrawReward(@Body JsonObject body);
    }

    private static final CashOutApi INSTANCE = new CashOutApi();

    public static CashOutApi getInstance() {
        return INSTANCE;
    }

    /**
     * create runs on each request, so every call gets a new service proxy over the same Retrofit.
     */
    private Service service() {
        return NetworkClient.getRetrofit().create(Service.class);
    }

    public void uploadUserData(UserDataParam data, @Nullable MessageCallback callback) {
        service().uploadUserData(data).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                // Only the HTTP status decides: any 2xx counts as "success" even if the body
                // carries an error, and the body is never read.
                tell(callback, response.isSuccessful() ? "success" : "server_refuse");
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                // Retrofit sends I/O errors, conversion errors and cancels here; all of them
                // become "network_error".
                tell(callback, "network_error");
            }
        });
    }

    /** The server pays for today's steps; the adapter hears it on an OkHttp or the main thread. */
    public void fetchWithdrawReward(WithdrawRewardAdapter adapter) {
        JsonObject body = new JsonObject();
        // The body is built when the request is sent, with the current total: at 5000 steps it is
        // {"steps":5000}.
        body.addProperty("steps", StepData.getTotalSteps());
        service().fetchWithdrawReward(body).enqueue(new Callback<WithdrawRewardDTO>() {
            @Override
            public void onResponse(@NonNull Call<WithdrawRewardDTO> call, @NonNull Response<WithdrawRewardDTO> response) {
                // On an HTTP error Retrofit's body() is null, so the adapter gets false with null.
                // On success it gets the parsed DTO.
                adapter.onResult(response.isSuccessful() && response.body() != null, response.body());
            }

            @Override
            public void onFailure(@NonNull Call<WithdrawRewardDTO> call, @NonNull Throwable t) {
                adapter.onResult(false, null);
            }
        });
    }

    /**
     * With a null callback the request still runs and only its result is dropped.
     */
    private static void tell(@Nullable MessageCallback callback, String status) {
        if (callback != null) {
            TaskManager.execTaskOnUIThreadDelay(() -> callback.onMessage(status), 0);
        }
    }
}
