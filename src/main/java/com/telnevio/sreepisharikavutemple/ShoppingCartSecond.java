/*
 * Shows the shared cart's offerings through RecyclerAdapterSecond without computing any amounts;
 * ShoppingCart, opened by the button, does that.
 */
package com.telnevio.sreepisharikavutemple;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * The cart as booked, read-only; the button goes on to ShoppingCart.
 */
public class ShoppingCartSecond extends AppCompatActivity {

    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shopping_cart);
        AppController ct = (AppController) getApplicationContext();

        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        // The adapter gets the cart's own list rather than a copy made here, so it shows whatever
        // the booking form has added up to this point.
        recyclerView.setAdapter(new RecyclerAdapterSecond(ct.getCart().getCartProducts(), this, false));

        findViewById(R.id.btn_proceed).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ShoppingCartSecond.this, ShoppingCart.class));
            }
        });
    }
}
