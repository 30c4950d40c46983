package app.cashout;

/** Its class object is the lock NetworkClient builds the shared Retrofit under. */
public class CashoutManager {
}
