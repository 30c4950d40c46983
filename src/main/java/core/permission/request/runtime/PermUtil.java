/*
 * Runtime permission requests. request checks every permission first and calls onGranted at once
 * if all are held. Otherwise it adds a headless RequestFragment, which launches the system dialog
 * and reports the result. The fragment receives its permissions and callback through fields, not
 * arguments, and removes itself once it has answered.
 */
package core.permission.request.runtime;

import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.Map;

/** Runtime permissions: the callback hears onGranted once all are granted, else onDenied. */
public class PermUtil {

    public static void request(FragmentActivity activity, String[] permissions, @Nullable String rationale,
                               @Nullable String deniedTip, PermissionCallback callback) {
        boolean granted = true;
        for (String permission : permissions) {
            // Every permission must pass; an empty array counts as granted.
            granted &= ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            callback.onGranted();
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.permissions = permissions;
        fragment.callback = callback;
        // Allowing state loss means a request made after onSaveInstanceState does not throw.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "perm_request").commitAllowingStateLoss();
    }

    /** Headless fragment that asks and reports the answer. */
    public static class RequestFragment extends Fragment {
        String[] permissions;
        PermissionCallback callback;
        /**
         * Registered at construction, because a result launcher must be registered before the
         * fragment is created.
         */
        private final ActivityResultLauncher<String[]> launcher = registerForActivityResult(
                new ActivityResultContracts.RequestMultiplePermissions(), this::onResult);

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (permissions == null) {
                // recreated by the system without its request: nothing to ask
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            launcher.launch(permissions);
        }

        private void onResult(Map<String, Boolean> result) {
            // An empty result counts as denied, and so does a single refusal among many grants.
            if (!result.isEmpty() && !result.containsValue(false)) {
                callback.onGranted();
            } else {
                callback.onDenied();
            }
            // Removed after reporting, so each request answers only once.
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
