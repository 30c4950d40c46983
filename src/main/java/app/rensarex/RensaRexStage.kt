/*
 * One stage goal: the count to reach and its reward amount.
 */
package app.rensarex

data class RensaRexStage(
    val needCount: Int,
    val reward: Int
)
