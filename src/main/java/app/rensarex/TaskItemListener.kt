package app.rensarex

interface TaskItemListener {
    /** isChild: the item belongs to the daily list (the one with the reset countdown). */
    fun onTaskItemClick(isChild: Boolean, position: Int, data: TaskBean)
}
