/*
 * Checks the network, then fetches the deity feed once as a JSON array when the screen is created.
 * Each element becomes a ShopCategoryItem holding its id and name, and the whole list goes to
 * PrethistaAdapter. Offline, it shows an alert and makes no request, so the list keeps no adapter.
 */
package com.telnevio.sreepisharikavutemple;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the deities; a tap opens their offerings in VazhipadFragment.
 */
public class PrethistaFragment extends AppCompatActivity {

    private String URL_FEED = "http://backend.example/PrathistaView.ashx";

    RecyclerView recyclerView;
    /**
     * Filled only by parseJsonFeed, which appends; each screen instance loads the feed once, from
     * onCreate.
     */
    List<ShopCategoryItem> allItems = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.prethista_main);

        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        if (!new ConnectionDetector(this).isConnectingToInternet()) {
            new AlertDialog.Builder(this).setTitle("Connection")
                    .setMessage("Please, Connect Wifi or Mobile Data !")
                    .setPositiveButton("OK", null).show();
            return;
        }
        // A GET with no request body. Volley runs the callbacks on the main thread, so the
        // response can set the adapter directly.
        JsonArrayRequest jsonReq = new JsonArrayRequest(Request.Method.GET, URL_FEED, null,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        parseJsonFeed(response);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(getApplicationContext(), "The deities could not be loaded", Toast.LENGTH_LONG).show();
                    }
                });
        AppController.getInstance().addToRequestQueue(jsonReq);
    }

    /**
     * Every element must carry an integer PM_Id and a string PM_Name. The first element that does
     * not throws, which is only printed. The adapter is then never set, so even elements already
     * parsed stay hidden.
     */
    private void parseJsonFeed(JSONArray response) {
        try {
            for (int i = 0; i < response.length(); i++) {
                JSONObject prethista = response.getJSONObject(i);
                ShopCategoryItem item = new ShopCategoryItem();
                item.setPM_Id(prethista.getInt("PM_Id"));
                item.setPM_Name(prethista.getString("PM_Name"));
                allItems.add(item);
            }
            // Set once, after the whole array is read; an empty array gives an adapter with no
            // rows.
            recyclerView.setAdapter(new PrethistaAdapter(this, allItems));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
