/*
 * Groups one staged task type with its ordered stage goals.
 */
package app.rensarex

data class RensaRex(
    val type: String,
    // index 即阶段索引
    val stages: List<RensaRexStage>
)
