/*
 * Returning true tells the caller the key was consumed.
 */
package app.base

import android.view.KeyEvent

/** A page that may consume a key before its activity does. */
interface KeyHandler {
    fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean
}
