/*
 * Callbacks through which cart item views report quantity changes, removal, unit selection and
 * note edits for a given product.
 */
package com.calvalin.skyfood.ui.fragments.cart_fragment;

import com.calvalin.skyfood.models.ProductModel;

public interface InCartEvents {
    void increaseQuantity(ProductModel productModel);

    void decreaseQuantity(ProductModel productModel);

    void removeItem(ProductModel productModel);

    void changeUnit(ProductModel productModel, int position);

    void updateNotes(ProductModel productModel);
}
