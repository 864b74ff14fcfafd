/*
 * Screen that lists the offerings for one category chosen on the previous screen. onCreate reads
 * the category id from the incoming ShopCategoryItem and then calls loadVazhipads. That method
 * reads the JSON feed from the Volley cache when a fresh copy is there, and otherwise requests it
 * over the network. parseJsonFeed keeps only the entries whose PM_Id matches, adds them to
 * allItems and puts a VazhipadAdapter on the grid. With no network, an alert is shown and nothing
 * loads.
 */
package com.telnevio.sreepisharikavutemple;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.Toast;

import com.android.volley.Cache;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonArrayRequest;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * An Activity despite its name, so it is started with an Intent, as VazhipadAdapter does.
 */
public class VazhipadFragment extends AppCompatActivity {

    /**
     * Log lines from this class appear under ShopCategoryFragment's simple name.
     */
    private static final String TAG = ShopCategoryFragment.class.getSimpleName();
    private int pageCount = 0;
    /**
     * Static, so its value is shared by all instances; it is set to the category id whenever a
     * matching entry is parsed.
     */
    public static int selectedPrethistaId;

    RecyclerView recyclerView;
    GridView gridView;  List<ShopCategoryItem> allItems;
    String data;
    VazhipadAdapter categoryAdapter;
    /**
     * Used both as the request URL and as the key for the Volley cache lookup.
     */
    private String URL_FEED = "http://www.templebooking.example/vazhipadview.ashx";
    ConnectionDetector cd;
    Boolean connected = false;
    /**
     * nameItem is read from the extras but not used after that.
     */
    ShopCategoryItem idItem,nameItem;
    int prethistaId;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vazhipad_main);

        allItems = new ArrayList<>();
        recyclerView = (RecyclerView) findViewById(R.id.recycler);

        recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));

        idItem = (ShopCategoryItem)getIntent().getExtras().getSerializable("PM_Id");
        nameItem = (ShopCategoryItem)getIntent().getExtras().getSerializable("PM_Name");

        // This id is the filter parseJsonFeed uses to pick entries from the feed.
        prethistaId = idItem.getPM_Id();

        loadVazhipads();

    }

    /**
     * Returns null on every path; its results arrive through parseJsonFeed, either right away from
     * the cache or later from the network callback.
     */
    public String loadVazhipads()
    {
        cd = new ConnectionDetector(VazhipadFragment.this);
        // ConnectionDetector decides whether a network is present before the cache or network is
        // used.
        connected = cd.isConnectingToInternet();
        if(connected) {
            Cache cache = AppController.getInstance().getRequestQueue().getCache();
            Cache.Entry entry = cache.get(URL_FEED);
            // An expired or missing entry falls through to a network request, so a fresh cached
            // copy skips the network.
            if (entry != null && !entry.isExpired()) {
                // fetch the data from cache
                try {
                    // The cached bytes are decoded as UTF-8 before being parsed as a JSON array.
                    data = new String(entry.data, "UTF-8");
                    try {
                        parseJsonFeed(new JSONArray(data));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

            } else {

                // making fresh volley request and getting json
                JsonArrayRequest jsonReq = new JsonArrayRequest(Request.Method.GET,
                        URL_FEED, null, new Response.Listener<JSONArray>() {

                    // Volley delivers this callback on the main thread, so it can update views
                    // directly.
                    @Override
                    public void onResponse(JSONArray response) {
                        VolleyLog.d(TAG, "Response: " + response.toString());
                        // Guards parseJsonFeed against a null array.
                        if (response != null) {
                            parseJsonFeed(response);
                        }
                    }
                }, new Response.ErrorListener() {

                    // On a network or server error, the user sees a long toast and the list stays
                    // empty.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        VolleyLog.d(TAG, "Error: " + error.getMessage());
                        Toast.makeText(getApplicationContext(), "The offerings could not be loaded", Toast.LENGTH_LONG).show();
                    }
                });
                // Adding request to volley request queue
                AppController.getInstance().addToRequestQueue(jsonReq);

            }
        }else{
            // Offline: the cache is not consulted at all, and the dialog is the only result.
            showAlertDialog(VazhipadFragment.this,"Connection","Please, Connect Wifi or Mobile Data !",false);
        }
        return null;
    }

    /**
     * The status parameter is not read; the OK handler does nothing itself, and the dialog closes
     * when the button is pressed.
     */
    public void showAlertDialog(Context context, String title, String message, Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();

        // Setting Dialog Title
        alertDialog.setTitle(title);

        // Setting Dialog Message
        alertDialog.setMessage(message);

        // Setting OK Button
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if(!connected) {

                }
            }
        });

        // Showing Alert Message
        alertDialog.show();
    }

    /**
     * Keeps only the feed objects whose PM_Id equals prethistaId. For example, with prethistaId 3
     * and entries with PM_Id 1, 3 and 3, two items are added. A missing key makes getInt or
     * getString throw, which jumps to the catch and leaves the grid without an adapter.
     */
    private void parseJsonFeed(JSONArray response) {
        ProgressDialog pDialog = null;

        try {
            pDialog = new ProgressDialog(VazhipadFragment.this);
            pDialog.setMessage("Loading..........");
            pDialog.show();
            for (int i = 0; i < response.length(); i++) {
                JSONObject vazhipad = (JSONObject) response.get(i);

                int id = vazhipad.getInt("PM_Id");

                if (id == prethistaId) {
                    selectedPrethistaId = prethistaId;
                    ShopCategoryItem item = new ShopCategoryItem();
                    item.setPM_Id(id);
                    item.setVazhName(vazhipad.getString("VazhName"));
                    item.setVazhAmt(vazhipad.getInt("VazhAmt"));
                    item.setVazhId(vazhipad.getInt("VazhId"));
                    // adding feed item to list
                    allItems.add(item);
                    // The dialog is dismissed at the first match; further dismiss calls on a
                    // dialog that is no longer showing have no effect.
                    pDialog.dismiss();
                }
            }
            // Closes the dialog when nothing matched as well.
            pDialog.dismiss();

            // allItems is added to and never cleared, so parsing twice would show each match
            // twice; the application context passed here is why the adapter adds NEW_TASK.
            categoryAdapter = new VazhipadAdapter(getApplicationContext(), allItems);
            recyclerView.setAdapter(categoryAdapter);
        } catch (JSONException e) {
            e.printStackTrace();
            pDialog.dismiss();
        }
    }
}
