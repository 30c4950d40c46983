/*
 * Holds one task row's tag, progress and status. refresh pulls target and reward from the stage
 * config when there is one, reads the count, then derives the status.
 */
package app.rensarex

import androidx.annotation.StringRes

/**
 * One row of the earn page's task lists. [refresh] re-reads its progress from DailyTaskHelper;
 * a stage task ([stageType] set) takes its target and reward from its current RensaRex stage.
 */
class TaskBean(
    val tag: String,
    @StringRes val titleId: Int,
    var reward: Int = 0,
    var target: Int = 1,
    private val stageType: String? = null
) {
    /** The stage's target for a stage task (it names the stage), else 0. */
    var tagSuffix = 0
    var count = 0
    /** 0 go, 1 claim, 3 completed. */
    var status = 0

    fun refresh(): TaskBean {
        // With no stageType or no config found, the constructor's target and reward stay.
        stageType?.let { RensaRexManager.getCurrentStageConfig(it) }?.let {
            target = it.needCount
            reward = it.reward
            tagSuffix = it.needCount
        }
        count = DailyTaskHelper.getTagCount(tag)
        // isTagDone is checked first. E.g. with target 3, count 2 gives 0, and count 3 with reward
        // 5000 gives 1.
        status = when {
            DailyTaskHelper.isTagDone(tag, tagSuffix) -> 3
            count < target -> 0
            // A task without a reward (sign-in) is done once its action is.
            reward > 0 -> 1
            else -> 3
        }
        return this
    }
}
