package com.calvalin.skyfood.utils;

import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvalin.skyfood.models.ProductModel;

/**
 * Callbacks from product list items to the screen that hosts them; favourite calls receive the
 * adapter the item belongs to.
 */
public interface AddToCartInterface {
    // دالة لإظهار مكوّن المنتج
    void showProduct(int productId);

    // دالة لإضافة المنتج إلى السلة
    void addToCart(ImageView iv_product, ProductModel productModel);

    // دالة لإضافة المنتج إلى المفضلة
    void addToFavourite(int position, ProductModel productModel, RecyclerView.Adapter adapter);

    // دالة لإزالة المنتج من المفضلة
    void removeFromFavourites(int position, ProductModel productModel, RecyclerView.Adapter adapter);
}
