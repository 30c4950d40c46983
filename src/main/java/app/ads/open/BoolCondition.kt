/*
 * Defines a check that takes a boolean and returns a boolean answer.
 */
package app.ads.open

interface BoolCondition {
    fun test(value: Boolean): Boolean
}
