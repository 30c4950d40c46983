/*
 * Sends four backend POSTs and delivers every result, success or failure, through one main-looper
 * Handler. The two detail requests return their Call so callers can cancel; Answer then stays
 * silent for them. Records are parsed from the body's records array into WithdrawRecordDTO
 * objects. withdraw reads the body's code field and treats only 0 as paid.
 */
package app.cashout.cache;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.zenvevio.free.lucky.step.base.cashout.netconfig.bean.MoneyDetailDTO;
import com.zenvevio.free.lucky.step.base.cashout.netconfig.bean.WithdrawDetailDTO;
import com.zenvevio.free.lucky.step.base.cashout.netconfig.bean.WithdrawParam;
import com.zenvevio.free.lucky.step.base.cashout.netconfig.bean.WithdrawRecordDTO;

import java.util.List;

import android.os.Handler;
import android.os.Looper;

import app.cashout.callback.MessageCallback;
import app.cashout.callback.MoneyDetailCallback;
import app.cashout.callback.WithdrawDetailCallback;
import app.cashout.callback.WithdrawRecordCallback;
import app.network.client.NetworkClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Cash-out calls to the backend. Every callback is posted to the main looper, never run inline:
 * callers finish setting up after starting a request.
 */
public class WithdrawRepository {
    interface Service {
        @POST("cashout/withdraw/detail")
        Call<WithdrawDetailDTO> withdrawDetail();

        @POST("cashout/money/detail")
        Call<MoneyDetailDTO> moneyDetail();

        @POST("cashout/withdraw/records")
        Call<JsonObject> records();

        @POST("cashout/withdraw")
        Call<JsonObject> withdraw(@Body WithdrawParam param);
    }

    /**
     * Public, and also returned by getInstance; both give the same object.
     */
    public static final WithdrawRepository instance = new WithdrawRepository();

    /**
     * Bound to the main looper once, so posted callbacks run there in the order they were posted.
     */
    private final Handler main = new Handler(Looper.getMainLooper());

    public static WithdrawRepository getInstance() {
        return instance;
    }

    private Service service() {
        return NetworkClient.getRetrofit().create(Service.class);
    }

    /**
     * Cancelling the returned Call while it is in flight means the callback is never heard. An
     * answer that was already posted still arrives.
     */
    public Call<WithdrawDetailDTO> getWithdrawDetail(WithdrawDetailCallback callback) {
        Call<WithdrawDetailDTO> call = service().withdrawDetail();
        call.enqueue(new Answer<WithdrawDetailDTO>() {
            @Override
            void onAnswer(boolean success, @Nullable WithdrawDetailDTO data) {
                callback.onResult(success, data);
            }
        });
        return call;
    }

    public Call<MoneyDetailDTO> requestMoneyDetail(MoneyDetailCallback callback) {
        Call<MoneyDetailDTO> call = service().moneyDetail();
        call.enqueue(new Answer<MoneyDetailDTO>() {
            @Override
            void onAnswer(boolean success, @Nullable MoneyDetailDTO data) {
                callback.onResult(success, data);
            }
        });
        return call;
    }

    /**
     * No Call is returned, so the caller cannot cancel this request.
     */
    public void requestRecords(WithdrawRecordCallback callback) {
        service().records().enqueue(new Answer<JsonObject>() {
            @Override
            void onAnswer(boolean success, @Nullable JsonObject data) {
                // Parsing runs on the main thread inside the posted answer, and only on success,
                // when data is non-null. A failure passes null, not an empty list.
                List<WithdrawRecordDTO> records = success ? new Gson().fromJson(data.get("records"),
                        new TypeToken<List<WithdrawRecordDTO>>() {}.getType()) : null;
                callback.onResult(success, records);
            }
        });
    }

    /** The callback hears "success", "server_refuse" (HTTP error or a code other than 0) or "network_error". */
    public void withdraw(WithdrawParam param, MessageCallback callback) {
        // Uses its own callback instead of Answer because the body's code field, not just the HTTP
        // status, decides the outcome.
        service().withdraw(param).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                // HTTP 200 with {"code":0} gives "success". {"code":3} or HTTP 500 gives
                // "server_refuse".
                boolean paid = response.isSuccessful() && response.body() != null
                        && response.body().get("code").getAsInt() == 0;
                main.post(() -> callback.onMessage(paid ? "success" : "server_refuse"));
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                main.post(() -> callback.onMessage("network_error"));
            }
        });
    }

    /**
     * Another name for withdraw; both send the same single request.
     */
    public void requestWithdraw(WithdrawParam param, MessageCallback callback) {
        withdraw(param, callback);
    }

    /** Maps a call's end to success or failure, heard on the main looper; a cancelled call is not heard. */
    private abstract class Answer<T> implements Callback<T> {
        /**
         * Always runs on the main thread, and data is non-null exactly when success is true.
         */
        abstract void onAnswer(boolean success, @Nullable T data);

        @Override
        public void onResponse(@NonNull Call<T> call, @NonNull Response<T> response) {
            // A 2xx with an empty body counts as a failure, the same as an HTTP error.
            boolean success = response.isSuccessful() && response.body() != null;
            main.post(() -> onAnswer(success, success ? response.body() : null));
        }

        @Override
        public void onFailure(@NonNull Call<T> call, @NonNull Throwable t) {
            if (!call.isCanceled()) {
                main.post(() -> onAnswer(false, null));
            }
        }
    }
}
