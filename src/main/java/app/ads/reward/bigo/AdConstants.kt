/*
 * Holds the entrance key and the Bigo network name behind getter functions.
 */
package app.ads.reward.bigo

object AdConstants {

    private val ENTRANCE_KEY = "entrance"

    private val NETWORK_NAME = "Bigo"

    fun getEntranceKey(): String {
        return ENTRANCE_KEY
    }

    fun getNetworkName(): String {
        return NETWORK_NAME
    }
}
