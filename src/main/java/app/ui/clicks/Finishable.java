/*
 * Single-method contract for something that can be finished, taking no arguments.
 */
package app.ui.clicks;

public interface Finishable {
    void finish();       // 无参数
}
