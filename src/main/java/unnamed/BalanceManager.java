/*
 * A process-wide singleton that holds the balance in a volatile BigDecimal, so readers on any
 * thread see the latest reference; the balance starts at zero.
 */
package unnamed;

import java.math.BigDecimal;

/** The user's cash balance as the last account answer gave it. */
public final class BalanceManager {
    private static final BalanceManager INSTANCE = new BalanceManager();

    private volatile BigDecimal balance = BigDecimal.ZERO;

    public static BalanceManager getInstance() {
        return INSTANCE;
    }

    public BigDecimal getBalance() {
        return balance;
    }
}
