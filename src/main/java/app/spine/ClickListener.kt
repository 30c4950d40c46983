package app.spine

/**
 * Registered through SpineApp.setSpineClickListener, which also sets isClickEnabled.
 */
interface ClickListener {
  fun onClick()
}
