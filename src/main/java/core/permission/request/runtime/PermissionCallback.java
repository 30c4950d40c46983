/*
 * Callback for permission results; onDenied does nothing unless a subclass overrides it.
 */
package core.permission.request.runtime;

public abstract class PermissionCallback {
    public abstract void onGranted();

    public void onDenied() {
    }
}
