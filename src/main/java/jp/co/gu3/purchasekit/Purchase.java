/*
 * Plain holder that the game hands to GooglePlayService.consume; both fields are public and
 * mutable.
 */
package jp.co.gu3.purchasekit;

/**
 * A purchase as the game knows it: its order id and its product id.
 */
public class Purchase {
    public String id;
    public String productId;

    public Purchase(String id, String productId) {
        this.id = id;
        this.productId = productId;
    }
}
