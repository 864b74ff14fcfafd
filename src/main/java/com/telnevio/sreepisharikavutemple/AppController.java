/*
 * Keeps app-wide state on the Application object, which Android creates before any screen, so
 * getInstance is set by the time activities and their requests run. Screens reach the queue and
 * the cart either through getInstance or by casting getApplicationContext.
 */
package com.telnevio.sreepisharikavutemple;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;

/**
 * The application: one Volley queue for the app, the products added on the booking form and the
 * cart built from them.
 */
public class AppController extends Application {

    private static AppController mInstance;
    private RequestQueue mRequestQueue;
    private ArrayList<ShopAddToCartItem> myProducts = new ArrayList<>();
    private Cart myCart = new Cart();

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }

    /**
     * Returns null if called before onCreate has run.
     */
    public static synchronized AppController getInstance() {
        return mInstance;
    }

    public RequestQueue getRequestQueue() {
        // Built on first use and then reused, so every request in the app goes through one queue.
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return mRequestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req) {
        getRequestQueue().add(req);
    }

    public ShopAddToCartItem getProducts(int position) {
        return myProducts.get(position);
    }

    public void setProducts(ShopAddToCartItem products) {
        myProducts.add(products);
    }

    public int getProductArraylistsize() {
        return myProducts.size();
    }

    public Cart getCart() {
        return myCart;
    }
}
