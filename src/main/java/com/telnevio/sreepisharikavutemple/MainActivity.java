/*
 * Wires four buttons to one click handler. The handler builds a fresh fragment for the tapped
 * button and swaps it into the container, so at most one of the four screens is shown at a time.
 */
package com.telnevio.sreepisharikavutemple;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * The start: four buttons over an empty container, each showing its screen there.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        findViewById(R.id.btn_booking).setOnClickListener(this);
        findViewById(R.id.btn_pushpabhishekam).setOnClickListener(this);
        findViewById(R.id.btn_route_map).setOnClickListener(this);
        findViewById(R.id.btn_shop).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Fragment fragment;
        switch (v.getId()) {
            case R.id.btn_booking:
                fragment = new PrethistaFragmentFirst();
                break;
            case R.id.btn_pushpabhishekam:
                fragment = new PushpabhishkamFragment();
                break;
            case R.id.btn_route_map:
                fragment = new RouteMapFragment();
                break;
            // Any id other than the first three, including the shop button, lands here.
            default:
                fragment = new ShopCategoryFragment();
                break;
        }
        // replace drops whatever fragment the container held; commit only schedules the change,
        // which runs later on the main thread.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }
}
