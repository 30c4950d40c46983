/*
 * A single object whose accessors all return itself; reset and prepare both end in clear, which
 * does nothing.
 */
package app.lottery

/** Pool of light animations; nothing is pooled in it yet, so emptying it is all callers need. */
object LightAnimPool {
    fun getPool(): LightAnimPool = this

    fun instance(): LightAnimPool = this

    fun getInstance(): LightAnimPool = this

    fun clear() {}

    fun reset() = clear()

    fun prepare() = clear()
}
