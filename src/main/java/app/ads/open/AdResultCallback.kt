/*
 * Defines a callback that receives a single success or failure flag.
 */
package app.ads.open

interface AdResultCallback {
    fun onResult(isSuccess: Boolean)
}
