/*
 * Carries only a sku and a token.
 */
package purchase;

/**
 * STAND-IN for the purchase type of the Myket in-app billing helper (not served by any registry):
 * the product id (sku) bought and the purchase token the store issued for it.
 */
public final class PurchaseInfo {
    public final String sku;
    public final String token;

    public PurchaseInfo(String sku, String token) {
        this.sku = sku;
        this.token = token;
    }
}
