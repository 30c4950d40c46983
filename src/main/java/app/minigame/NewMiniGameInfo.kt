/*
 * Holds two pairs of home page and game format strings that Gson fills from snake_case JSON keys;
 * every field defaults to null.
 */
package app.minigame

import com.google.gson.annotations.SerializedName

data class NewMiniGameInfo(
    @SerializedName("home_page")
    var homePage: String? = null,

    @SerializedName("game_format")
    var gameFormat: String? = null,

    @SerializedName("home_page_two")
    var homePage2: String? = null,
    @SerializedName("game_format_two")
    var gameFormat2: String? = null
) {
    /**
     * Gives the same text a data class would generate.
     */
    override fun toString(): String {
        return "NewMiniGameInfo(homePage=$homePage, gameFormat=$gameFormat, homePage2=$homePage2, gameFormat2=$gameFormat2)"
    }
}
