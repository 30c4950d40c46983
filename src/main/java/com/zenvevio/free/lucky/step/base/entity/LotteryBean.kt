/*
 * Stores one prize record through LitePal and derives everything shown for it from lotteryId.
 * getLevel sorts the ids into four levels, and the level then picks the probability text, label,
 * background, line drawable and starting stock. initInventory sets the stock without saving, while
 * cutDownInventory lowers it and saves; through these two methods stock never drops under 100.
 * getState combines fragmentsCount with RedeemManager to report collecting, full or redeemed.
 * Every id lookup ends in an else branch, so swarovskiNecklace and any unlisted id share the same
 * assets.
 */
package com.zenvevio.free.lucky.step.base.entity

import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.annotation.Keep
import app.redeem.RedeemManager
import com.ss.baselib.BaseLibApp
import com.zenvevio.free.lucky.step.R
import app.util.StringResHelper
import org.litepal.crud.LitePalSupport
import kotlin.random.Random

/**
 * Keeps the class and its members through code shrinking, since the stored columns follow these
 * field names.
 */
@Keep
class LotteryBean : LitePalSupport() {

    /**
     * Expected to hold a LotteryId constant; any other number is handled by the else branches
     * below, the same way as swarovskiNecklace.
     */
    var lotteryId = 0

    // 碎片的总数量
    var fragmentsCount: Int = 0

    /**
     * Remaining stock shown for the prize; initInventory gives it a level-based start and
     * cutDownInventory lowers it to no less than 100.
     */
    var currentInventory: Int = 0

    /**
     * Callers can read it but only the class can assign it, and nothing in this class assigns it.
     */
    var id: Int = 0
        private set

    /**
     * Lowers stock by a random 3 to 5, since nextInt excludes its upper bound, then clamps at 100
     * and saves. At 100 or below it returns with no change and no save. Example: 102 minus 5 gives
     * 97, which is raised back to 100; 500 minus 4 gives 496.
     */
    fun cutDownInventory() {
        if(currentInventory <= 100) return
        currentInventory -= Random.nextInt(3, 6)
        if(currentInventory < 100) {
            currentInventory = 100
        }
        save()
    }

    @DrawableRes
    fun getFragmentResId(): Int {
        // Fragment image for the prize; the else branch covers swarovskiNecklace and any unlisted
        // id.
        return when (lotteryId) {
            LotteryId.MacBookPro -> R.drawable.fragments_macbook_pro
            LotteryId.iPhone14 -> R.drawable.fragments_iphone14
            LotteryId.sony75inchTv -> R.drawable.fragments_sony_75inch_tv
            LotteryId.ipadPro -> R.drawable.fragments_ipad_pro
            LotteryId.appleWatchSeries8 -> R.drawable.fragments_apple_watch_series8
            LotteryId.nintendoSwitch -> R.drawable.fragments_nintendo_switch
            LotteryId.sonyPs5 -> R.drawable.fragments_sony_ps5
            LotteryId.airPodsPro2 -> R.drawable.fragments_airpods_pro
            LotteryId.airJordan1 -> R.drawable.fragments_air_jordan
            LotteryId.beatsStudio3Wireless -> R.drawable.fragments_beats_studio3_wireless
            LotteryId.soopiiPro6 -> R.drawable.fragments_soopii_pro06
            LotteryId.dysonHd15 -> R.drawable.fragments_dyson_hd15
            LotteryId.GucciPerfume -> R.drawable.fragments_gucci_perfume
            LotteryId.harmanKardonAudio -> R.drawable.fragments_harman_kardon_audio
            LotteryId.gucciSunglasses -> R.drawable.fragments_gucci_sunglasses
            else -> R.drawable.fragments_swaroviski_necklace
        }
    }

    @DrawableRes
    fun getBannerId(): Int {
        // Main prize image, with the same else fallback as the fragment lookup.
        return when (lotteryId) {
            LotteryId.MacBookPro -> R.drawable.img_macbook_pro
            LotteryId.iPhone14 -> R.drawable.img_iphone_14
            LotteryId.sony75inchTv -> R.drawable.img_sony_75inch_tv
            LotteryId.ipadPro -> R.drawable.img_ipad_pro
            LotteryId.appleWatchSeries8 -> R.drawable.img_applewatchseries8
            LotteryId.nintendoSwitch -> R.drawable.img_nintendo_switch
            LotteryId.sonyPs5 -> R.drawable.img_sony_ps5
            LotteryId.airPodsPro2 -> R.drawable.img_airpods_pro2
            LotteryId.airJordan1 -> R.drawable.img_airjordan
            LotteryId.beatsStudio3Wireless -> R.drawable.img_beats_studio3_wireless
            LotteryId.soopiiPro6 -> R.drawable.img_soopii_pr06
            LotteryId.dysonHd15 -> R.drawable.img_dyson_hd15
            LotteryId.GucciPerfume -> R.drawable.img_gucci_perfume
            LotteryId.harmanKardonAudio -> R.drawable.img_harman_kardon_audio
            LotteryId.gucciSunglasses -> R.drawable.img_gucci_sunglasses
            else -> R.drawable.img_swarovski_necklace
        }
    }

    @DrawableRes
    fun getBannerIconId(): Int {
        // Returns exactly the same drawable as getBannerId for every id, so either call gives the
        // same image.
        return when (lotteryId) {
            LotteryId.MacBookPro -> R.drawable.img_macbook_pro
            LotteryId.iPhone14 -> R.drawable.img_iphone_14
            LotteryId.sony75inchTv -> R.drawable.img_sony_75inch_tv
            LotteryId.ipadPro -> R.drawable.img_ipad_pro
            LotteryId.appleWatchSeries8 -> R.drawable.img_applewatchseries8
            LotteryId.nintendoSwitch -> R.drawable.img_nintendo_switch
            LotteryId.sonyPs5 -> R.drawable.img_sony_ps5
            LotteryId.airPodsPro2 -> R.drawable.img_airpods_pro2
            LotteryId.airJordan1 -> R.drawable.img_airjordan
            LotteryId.beatsStudio3Wireless -> R.drawable.img_beats_studio3_wireless
            LotteryId.soopiiPro6 -> R.drawable.img_soopii_pr06
            LotteryId.dysonHd15 -> R.drawable.img_dyson_hd15
            LotteryId.GucciPerfume -> R.drawable.img_gucci_perfume
            LotteryId.harmanKardonAudio -> R.drawable.img_harman_kardon_audio
            LotteryId.gucciSunglasses -> R.drawable.img_gucci_sunglasses
            else -> R.drawable.img_swarovski_necklace
        }
    }

    /**
     * Builds a new three-image list on each call, so a caller may change the returned list without
     * affecting lists returned to other callers. Unlisted ids get the necklace images.
     */
    fun getBannerDetailId(): MutableList<Int> {
        return when (lotteryId) {
            LotteryId.MacBookPro -> arrayListOf(
                R.drawable.img_macbook_pro_1,
                R.drawable.img_macbook_pro_2,
                R.drawable.img_macbook_pro_3,
            )
            LotteryId.iPhone14 -> arrayListOf(
                R.drawable.img_iphone_14_1,
                R.drawable.img_iphone_14_2,
                R.drawable.img_iphone_14_3,
            )
            LotteryId.sony75inchTv -> arrayListOf(
                R.drawable.img_sony_75inch_tv_1,
                R.drawable.img_sony_75inch_tv_2,
                R.drawable.img_sony_75inch_tv_3,
            )
            LotteryId.ipadPro -> arrayListOf(
                R.drawable.img_ipad_pro_1,
                R.drawable.img_ipad_pro_2,
                R.drawable.img_ipad_pro_3,
            )
            LotteryId.appleWatchSeries8 -> arrayListOf(
                R.drawable.img_applewatchseries8_1,
                R.drawable.img_applewatchseries8_2,
                R.drawable.img_applewatchseries8_3,
            )
            LotteryId.nintendoSwitch -> arrayListOf(
                R.drawable.img_nintendo_switch_1,
                R.drawable.img_nintendo_switch_2,
                R.drawable.img_nintendo_switch_3,
            )
            LotteryId.sonyPs5 -> arrayListOf(
                R.drawable.img_sony_ps5_1,
                R.drawable.img_sony_ps5_2,
                R.drawable.img_sony_ps5_3,
            )
            LotteryId.airPodsPro2 -> arrayListOf(
                R.drawable.img_airpods_pro2_1,
                R.drawable.img_airpods_pro2_2,
                R.drawable.img_airpods_pro2_3,
            )
            LotteryId.airJordan1 -> arrayListOf(
                R.drawable.img_airjordan_1,
                R.drawable.img_airjordan_2,
                R.drawable.img_airjordan_3,
            )
            LotteryId.beatsStudio3Wireless -> arrayListOf(
                R.drawable.img_beats_studio3_wireless_1,
                R.drawable.img_beats_studio3_wireless_2,
                R.drawable.img_beats_studio3_wireless_3,
            )
            LotteryId.soopiiPro6 -> arrayListOf(
                R.drawable.img_soopii_pr06_1,
                R.drawable.img_soopii_pr06_2,
                R.drawable.img_soopii_pr06_3,
            )
            LotteryId.dysonHd15 -> arrayListOf(
                R.drawable.img_dyson_hd15_1,
                R.drawable.img_dyson_hd15_2,
                R.drawable.img_dyson_hd15_3,
            )
            LotteryId.GucciPerfume -> arrayListOf(
                R.drawable.img_gucci_perfume_1,
                R.drawable.img_gucci_perfume_2,
                R.drawable.img_gucci_perfume_3,
            )
            LotteryId.harmanKardonAudio -> arrayListOf(
                R.drawable.img_harman_kardon_audio_1,
                R.drawable.img_harman_kardon_audio_2,
                R.drawable.img_harman_kardon_audio_3,
            )
            LotteryId.gucciSunglasses -> arrayListOf(
                R.drawable.img_gucci_sunglasses_1,
                R.drawable.img_gucci_sunglasses_2,
                R.drawable.img_gucci_sunglasses_3,
            )
            else -> arrayListOf(
                R.drawable.img_swarovski_necklace_1,
                R.drawable.img_swarovski_necklace_2,
                R.drawable.img_swarovski_necklace_3,
            )
        }
    }

    /**
     * Brand text is looked up from resources through the application context on every call rather
     * than stored in the record; unlisted ids get the sixteenth entry.
     */
    fun getBrand(): String {
        val brandResId = when (lotteryId) {
            LotteryId.MacBookPro -> R.string.lottery_product_info_1
            LotteryId.iPhone14 -> R.string.lottery_product_info_2
            LotteryId.sony75inchTv -> R.string.lottery_product_info_3
            LotteryId.ipadPro -> R.string.lottery_product_info_4
            LotteryId.appleWatchSeries8 -> R.string.lottery_product_info_5
            LotteryId.nintendoSwitch -> R.string.lottery_product_info_6
            LotteryId.sonyPs5 -> R.string.lottery_product_info_7
            LotteryId.airPodsPro2 -> R.string.lottery_product_info_8
            LotteryId.airJordan1 -> R.string.lottery_product_info_9
            LotteryId.beatsStudio3Wireless -> R.string.lottery_product_info_10
            LotteryId.soopiiPro6 -> R.string.lottery_product_info_11
            LotteryId.dysonHd15 -> R.string.lottery_product_info_12
            LotteryId.GucciPerfume -> R.string.lottery_product_info_13
            LotteryId.harmanKardonAudio -> R.string.lottery_product_info_14
            LotteryId.gucciSunglasses -> R.string.lottery_product_info_15
            else -> R.string.lottery_product_info_16
        }
        return BaseLibApp.getAppContext().getString(brandResId)
    }

    // 返回eg:50%
    fun getWinningProbability(): String {
        // Fixed percentage text per level, not computed from any data; GENERAL and any unexpected
        // level fall to 50%, and MYTH at 8% is the lowest.
        return when (getLevel()) {
            LotteryLevel.RARE -> "28%"
            LotteryLevel.EPIC -> "14%"
            LotteryLevel.MYTH -> "8%"
            else -> "50%"
        }
    }

    /**
     * Localised level name; MYTH is reached through the else branch, so any value outside 0 to 2
     * is labelled as MYTH.
     */
    fun getLevelStr(): String {
        return when (getLevel()) {
            LotteryLevel.GENERAL -> StringResHelper.getString(R.string.lottery_level_general)
            LotteryLevel.RARE -> StringResHelper.getString(R.string.lottery_level_rare)
            LotteryLevel.EPIC -> StringResHelper.getString(R.string.lottery_level_epic)
            else -> StringResHelper.getString(R.string.lottery_level_myth)
        }
    }

    /**
     * Level badge background, returned as the nullable drawable that StringResHelper gives; MYTH
     * is again the else case.
     */
    fun getLevelBackground(): Drawable? {
        return when (getLevel()) {
            LotteryLevel.GENERAL -> StringResHelper.getDrawable(R.drawable.shape_lottery_level_1_bg)
            LotteryLevel.RARE -> StringResHelper.getDrawable(R.drawable.shape_lottery_level_2_bg)
            LotteryLevel.EPIC -> StringResHelper.getDrawable(R.drawable.shape_lottery_level_3_bg)
            else -> StringResHelper.getDrawable(R.drawable.shape_lottery_level_4_bg)
        }
    }

    /**
     * Divider drawable chosen by level, with MYTH as the fallback.
     */
    @DrawableRes
    fun getLevelLine(): Int {
        return when (getLevel()) {
            LotteryLevel.GENERAL -> R.drawable.lottery_line_general
            LotteryLevel.RARE -> R.drawable.lottery_line_rare
            LotteryLevel.EPIC -> R.drawable.lottery_line_epic
            else -> R.drawable.lottery_line_myth
        }
    }

    /**
     * Maps ids to levels: 1 and 2 are MYTH, 3 and 4 EPIC, 5 to 8 RARE, and 9 to 16 or any other
     * number GENERAL. Every level-driven method here calls this, so moving an id between groups
     * changes its probability text, label, colours and starting stock together.
     */
    fun getLevel(): Int {
        return when(lotteryId) {
            LotteryId.MacBookPro, LotteryId.iPhone14 -> LotteryLevel.MYTH
            LotteryId.sony75inchTv, LotteryId.ipadPro -> LotteryLevel.EPIC
            LotteryId.appleWatchSeries8, LotteryId.nintendoSwitch,
            LotteryId.sonyPs5, LotteryId.airPodsPro2 -> LotteryLevel.RARE
            else -> LotteryLevel.GENERAL
        }
    }

    /**
     * Display name looked up the same way as getBrand, with the sixteenth name as the fallback.
     */
    fun getName(): String {
        val nameResId = when (lotteryId) {
            LotteryId.MacBookPro -> R.string.lottery_product_name_1
            LotteryId.iPhone14 -> R.string.lottery_product_name_2
            LotteryId.sony75inchTv -> R.string.lottery_product_name_3
            LotteryId.ipadPro -> R.string.lottery_product_name_4
            LotteryId.appleWatchSeries8 -> R.string.lottery_product_name_5
            LotteryId.nintendoSwitch -> R.string.lottery_product_name_6
            LotteryId.sonyPs5 -> R.string.lottery_product_name_7
            LotteryId.airPodsPro2 -> R.string.lottery_product_name_8
            LotteryId.airJordan1 -> R.string.lottery_product_name_9
            LotteryId.beatsStudio3Wireless -> R.string.lottery_product_name_10
            LotteryId.soopiiPro6 -> R.string.lottery_product_name_11
            LotteryId.dysonHd15 -> R.string.lottery_product_name_12
            LotteryId.GucciPerfume -> R.string.lottery_product_name_13
            LotteryId.harmanKardonAudio -> R.string.lottery_product_name_14
            LotteryId.gucciSunglasses -> R.string.lottery_product_name_15
            else -> R.string.lottery_product_name_16
        }
        return BaseLibApp.getAppContext().getString(nameResId)
    }

    /**
     * Picks a starting stock by level, upper bounds exclusive: GENERAL 8000 to 9998, RARE 1600 to
     * 1998, EPIC 800 to 998, MYTH 400 to 498. It does not call save(), so the value is stored only
     * once the caller saves. Every range starts above 100, so cutDownInventory can lower it
     * afterwards.
     */
    fun initInventory() {
        currentInventory = when(getLevel()) {
            LotteryLevel.GENERAL -> Random.nextInt(8000, 9999)
            LotteryLevel.RARE -> Random.nextInt(1600, 1999)
            LotteryLevel.EPIC -> Random.nextInt(800, 999)
            else -> Random.nextInt(400, 499)
        }
    }

    /**
     * 获取奖品状态
     */
    fun getState(): @LotteryState Int {
        // The fragment check runs first, so RedeemManager is asked only once fragmentsCount
        // reaches FRAGMENT_FULL, and counts above 100 also count as full. Example: a count of 99
        // gives COLLECTING whatever the redeem record says.
        if (fragmentsCount < FRAGMENT_FULL) {
            // 正在收集碎片
            return LotteryState.COLLECTING
        } else if (RedeemManager.hasRedeemed(this)) {
            // 已领取
            return LotteryState.REDEEMED
        }
        return LotteryState.FULL
    }

    companion object {
        /**
         * Fragment count at which a prize stops collecting; getState treats any count below it as
         * COLLECTING.
         */
        const val FRAGMENT_FULL = 100
    }

}
