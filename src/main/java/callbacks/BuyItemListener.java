/*
 * Receives the tapped row's position together with its product id.
 */
package callbacks;

/** Told when a pack row of the wallet is tapped. */
public interface BuyItemListener {
    void onBuyItem(int position, String productId);
}
