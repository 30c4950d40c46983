package feature.reward.app.api.data.game.bean

import androidx.annotation.DrawableRes

/** One cell of the wheel: its icon and the coins it pays. */
class RewardItem(@DrawableRes val iconRes: Int, val amount: Int) {
    /** What the cell shows. */
    val count: Any
        get() = amount
}
