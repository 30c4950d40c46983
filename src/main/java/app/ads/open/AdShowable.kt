/*
 * Declares something that can be shown with a call that takes no arguments.
 */
package app.ads.open

interface AdShowable {
    fun show()
}
