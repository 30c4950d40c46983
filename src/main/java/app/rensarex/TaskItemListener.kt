/*
 * Click callback for a task row, giving its list, index and data.
 */
package app.rensarex

interface TaskItemListener {
    /** isDaily: the item belongs to the daily list (the one with the reset countdown). */
    fun onTaskItemClick(isDaily: Boolean, position: Int, data: TaskBean)
}
