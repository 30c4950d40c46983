/*
 * Focuses the field at once and posts the keyboard request to the view's queue, so it runs after
 * pending layout; SHOW_IMPLICIT marks the request as not user-initiated.
 */
package app.step.lib.core.main.feature.util

import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

/** Focuses the field and opens the soft keyboard on it once it is attached. */
fun EditText.requestFocusAndShowKeyboard() {
    requestFocus()
    post {
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
    }
}
