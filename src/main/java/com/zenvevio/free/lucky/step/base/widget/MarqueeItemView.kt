/*
 * One cell of the ring: shows a reward icon and count, and swaps between a normal and a selected
 * background whenever its selected state changes. initViews inflates the layout, outlines the
 * count text, and takes an optional starting icon from the item_icon attribute until setData
 * replaces it with the RewardItem's icon and count.
 */
package com.zenvevio.free.lucky.step.base.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.zenvevio.free.lucky.step.R
import feature.reward.app.api.data.game.bean.RewardItem

/**
 * description ：转盘中的单个item
 */
class MarqueeItemView : ConstraintLayout {
    private lateinit var viewNormalBg: View
    private lateinit var viewSelectBg: View
    private lateinit var ivIcon: ImageView
    private lateinit var tvRewardCount: StrokeTextView

    constructor(context: Context) : super(context) {
        initViews(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initViews(context, attrs)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        initViews(context, attrs)
    }

    private fun initViews(context: Context, attrs: AttributeSet?) {
        inflate(context, R.layout.view_marquee_item, this)
        viewNormalBg = requireViewById(R.id.view_normal_bg)
        viewSelectBg = requireViewById(R.id.view_selected_bg)
        ivIcon = requireViewById(R.id.iv_icon)
        tvRewardCount = requireViewById(R.id.tv_reward_count)
        //数量描边
        tvRewardCount.setStrokeWidthDp(2)
        tvRewardCount.setColor(Color.BLACK)

        // If item_icon is unset, the drawable is null and the icon stays empty until setData.
        val ta = context.obtainStyledAttributes(attrs, R.styleable.MarqueeItemView)
        val iconDrawable = ta.getDrawable(R.styleable.MarqueeItemView_item_icon)
        ta.recycle()

        ivIcon.setImageDrawable(iconDrawable)
        // Applies the unselected backgrounds at once; the parent game view then highlights its
        // first cell itself.
        isSelected = false
    }

    fun setData(data: RewardItem) {
        ivIcon.setImageResource(data.iconRes)
        tvRewardCount.text = data.count.toString()
    }

    /**
     * Overriding keeps the two background views in step with View.isSelected, which
     * MarqueeGameView toggles; INVISIBLE keeps the hidden layer's space in the layout.
     */
    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        if (selected) {
            viewNormalBg.visibility = INVISIBLE
            viewSelectBg.visibility = VISIBLE
        } else {
            viewNormalBg.visibility = VISIBLE
            viewSelectBg.visibility = INVISIBLE
        }
    }
}
