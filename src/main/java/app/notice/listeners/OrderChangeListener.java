package app.notice.listeners;

/**
 * Hears the order type picked on an order form: market (true) or limit (false).
 */
public interface OrderChangeListener {

    void onOrderTypeChanged(boolean isMarket);
}
