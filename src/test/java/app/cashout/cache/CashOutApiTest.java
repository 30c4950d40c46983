/*
 * Sends user data to a local BackendServer. It checks that the callback hears success and that the
 * server stores the fields under the user's id.
 */
package app.cashout.cache;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.zenvevio.free.lucky.step.base.cashout.netconfig.bean.UserDataParam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import app.storage.PreferenceStore;
import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CashOutApiTest {

    @Test
    public void userDataReachesTheServerUnderTheUserIdAndTheCallbackHearsSuccess() throws Exception {
        BackendServer server = BackendServer.start();
        // Initialised before reading the user id that the upload is filed under.
        PreferenceStore.init();
        String userId = PreferenceStore.getInstance().getUserId();
        List<String> heard = new ArrayList<>();

        CashOutApi.getInstance().uploadUserData(new UserDataParam("PK", "Asia/Karachi", 2), heard::add);
        // Polls for up to 500 × 20 ms, which is 10 s, idling the main looper each round so that
        // callbacks posted to it run. It stops at the first answer.
        for (int i = 0; i < 500 && heard.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // Exactly one callback, carrying success.
        assertEquals(List.of("success"), heard);
        JsonObject body = server.users.get(userId);
        assertEquals("PK", body.get("country").getAsString());
        assertEquals("Asia/Karachi", body.get("time_zone").getAsString());
        assertEquals(2, body.get("user_level").getAsInt());
    }
}
