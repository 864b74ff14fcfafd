package com.telnevio.sreepisharikavutemple;

import java.util.ArrayList;

/**
 * The visitor's cart: each booked offering once, in the order it was added.
 */
public class Cart {

    private ArrayList<ShopAddToCartItem> cartProducts = new ArrayList<>();

    public void setProducts(ShopAddToCartItem products) {
        cartProducts.add(products);
    }

    public boolean CheckProductInCart(ShopAddToCartItem products) {
        return cartProducts.contains(products);
    }

    public ArrayList<ShopAddToCartItem> getCartProducts() {
        return cartProducts;
    }
}
