/*
 * Callbacks for product, back, cart, category and mileage exchange actions, all keyed by int ids.
 */
package com.evtatix.qslb.ui.activity.maintab;

public interface JavaScriptInteractionImpl {
    void goProduct(int id);
    void goBack();
    void addToCart(int id, int count);
    void goCategory(int id);
    void exchange(int mileage, int productId, int codeId);
}
