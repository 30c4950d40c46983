/*
 * A one-method interface, so a Kotlin lambda can serve as the listener.
 */
package ads.applovin.wrapper

/**
 * Told when an open-ad show is over: closed, failed, or nothing was there to show.
 */
fun interface OpenAdCompleteListener {
    fun onShowAdComplete()
}
