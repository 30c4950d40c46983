/*
 * Holds compile-time constants: an enable flag, an app id, three ad unit ids, and the cold-start
 * and hot-start labels.
 */
package app.ads.mediation

object AdConstants {
    const val IS_ENABLED = false

    const val AD_APP_ID = "YOUR_BIGO_APP_ID"
    // Ad unit IDs
    const val AD_UNIT_ID_1 = "YOUR_BIGO_APP_ID-YOUR_SLOT_ID_1"
    const val AD_UNIT_ID_2 = "YOUR_BIGO_APP_ID-YOUR_SLOT_ID_2"
    const val AD_UNIT_ID_3 = "YOUR_BIGO_APP_ID-YOUR_SLOT_ID_3"

    const val COLD_START = "cold_start"
    const val HOT_START = "hot_start"
}
