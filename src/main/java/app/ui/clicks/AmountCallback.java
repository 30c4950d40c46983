/*
 * Callback that delivers a computed BigDecimal amount.
 */
package app.ui.clicks;

import java.math.BigDecimal;

public interface AmountCallback {
    void onAmountReady(BigDecimal amount);
}
