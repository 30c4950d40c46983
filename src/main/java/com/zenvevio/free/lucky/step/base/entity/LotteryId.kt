/*
 * Names the sixteen prize ids 1 to 16 as Int constants, and through @IntDef lets lint check that
 * values of this annotated type are one of them. LotteryBean switches on these constants, and its
 * else branches treat 16 and any unlisted number alike.
 */
package com.zenvevio.free.lucky.step.base.entity

import androidx.annotation.IntDef

@IntDef(
    LotteryId.MacBookPro,
    LotteryId.iPhone14,
    LotteryId.sony75inchTv,
    LotteryId.ipadPro,
    LotteryId.appleWatchSeries8,
    LotteryId.nintendoSwitch,
    LotteryId.sonyPs5,
    LotteryId.airPodsPro2,
    LotteryId.airJordan1,
    LotteryId.beatsStudio3Wireless,
    LotteryId.soopiiPro6,
    LotteryId.dysonHd15,
    LotteryId.GucciPerfume,
    LotteryId.harmanKardonAudio,
    LotteryId.gucciSunglasses,
    LotteryId.swarovskiNecklace
)
/**
 * Source retention drops the annotation when compiling, so it only guides lint and adds no runtime
 * check.
 */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.TYPE)
annotation class LotteryId {
    companion object {
        const val MacBookPro = 1

        const val iPhone14 = 2

        const val sony75inchTv = 3

        const val ipadPro = 4

        const val appleWatchSeries8 = 5

        const val nintendoSwitch = 6

        const val sonyPs5 = 7

        const val airPodsPro2 = 8

        const val airJordan1 = 9

        const val beatsStudio3Wireless = 10

        const val soopiiPro6 = 11

        const val dysonHd15 = 12

        const val GucciPerfume = 13

        const val harmanKardonAudio = 14

        const val gucciSunglasses = 15

        const val swarovskiNecklace = 16

    }
}
