package com.telnevio.sreepisharikavutemple;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;

/**
 * The cart with each row's amount (rate x quantity). Keeps the item count, the sum of the amounts
 * and the shipping charge for OrderReview; the button goes on to ProceedLogin.
 */
public class ShoppingCart extends AppCompatActivity {

    public static String csize, TotAmount, ShipAmnt = "40";

    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shopping_cart);
        AppController ct = (AppController) getApplicationContext();
        ArrayList<ShopAddToCartItem> cartProducts = ct.getCart().getCartProducts();

        int total = 0;
        for (ShopAddToCartItem product : cartProducts) {
            int amount = Integer.parseInt(product.getRate()) * Integer.parseInt(product.getQuantity());
            product.setAmount("" + amount);
            total += amount;
        }
        csize = "" + cartProducts.size();
        TotAmount = "" + total;

        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        recyclerView.setAdapter(new RecyclerAdapter(cartProducts, this, false));

        findViewById(R.id.btn_proceed).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ShoppingCart.this, ProceedLogin.class));
            }
        });
    }
}
