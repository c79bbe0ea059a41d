/*
 * A plain mutable row model: the two strings are fixed at construction, and the three flags change
 * as a purchase moves along.
 */
package model;

/**
 * A credit pack of the wallet: its label, its product id (sku) in the store, and the row state
 * the purchase flow sets.
 */
public final class BuyItem {
    public final String item;
    public final String name;
    public boolean active = true;
    public boolean guide;
    public boolean progress;

    public BuyItem(String item, String name) {
        this.item = item;
        this.name = name;
    }
}
