/*
 * Declares one operation, run(), taking no arguments and returning nothing.
 */
package app.spine

interface Action {
  fun run()
}
