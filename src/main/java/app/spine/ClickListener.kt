/*
 * A functional interface with one onClick callback, so a Kotlin lambda can implement it.
 */
package app.spine

fun interface ClickListener {
  fun onClick()
}
