/*
 * Shows the booking form for one offering chosen on an earlier screen, fills in its deity name,
 * offering name and rate, and adds a booking to the shopping cart held by the application object.
 * The three ShopCategoryItem extras give the offering's name, amount and id, and the id is kept in
 * vid so the time-limit feed can be matched to it later. Choosing a date triggers checkTimeLimit,
 * which loads per-offering limits and clears the date when it falls inside the limit. The add
 * button builds a ShopAddToCartItem from the form and hands it to AppController. It then copies
 * into the cart any stored product not already there. Both feeds first try the Volley cache and go
 * to the network only when there is no unexpired entry.
 */
package com.telnevio.sreepisharikavutemple;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.format.DateUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.android.volley.Cache;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OnlineBookingFragment extends AppCompatActivity {
    SimpleDateFormat simpledateformat;
    SimpleDateFormat simpletimeformat;
    String date, pret, vazhi, nam, star, rate, qty;
    EditText EdPret, EdVazh, EdDate, EdRate, EdQty, EdName;
    Button BtnAddCart, BtnViewCart, BtnCntShop;
    Spinner Spstar;
    String Pdate, Pnam, Ppret, Pstar, Pvazhi, Prate, Pqty;
    /**
     * Passed as the amount of every cart item built here; nothing in this class assigns it.
     */
    String amnt = null;
    String today,timeNow,noon;

    /**
     * j and index hold the loop position in the add-to-cart pass; vid holds the offering id from
     * the VazhId extra.
     */
    int index, j, vid;
    Calendar calendar;
    WebView wv;
    String data, pickedDate;
    Boolean connected = false;
    ConnectionDetector cd;


    ShopCategoryItem nameItem;
    ShopCategoryItem amountItem;
    ShopCategoryItem idItem;

    ShopAddToCartItem products = null;

    private int mYear, mMonth, mDay,mHour,mMinute,mSecond;
    /**
     * Each URL is also the key under which Volley caches its response, which is what the cache
     * lookups below rely on.
     */
    private String URL_FEED = "http://backend.example/PrathistaView.ashx";
    private String URL_TIME_LIMIT = "http://backend.example/VazhTimeLimit.ashx";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.online_booking);
        final AppController ct = (AppController) getApplicationContext();
        EdPret = (EditText) findViewById(R.id.ed_pret);
        EdVazh = (EditText) findViewById(R.id.ed_vazh);
        Spstar = (Spinner) findViewById(R.id.sp_star);
        EdName = (EditText) findViewById(R.id.ed_name);
        EdDate = (EditText) findViewById(R.id.ed_date);
        EdRate = (EditText) findViewById(R.id.ed_rate);
        EdQty = (EditText) findViewById(R.id.ed_qty);
        // Quantity starts at 1 for a new booking; the box is emptied once an item reaches the
        // cart.
        EdQty.setText("1");
        BtnAddCart = (Button) findViewById(R.id.btn_add_cart);
        BtnViewCart = (Button) findViewById(R.id.btn_view_cart);
        BtnCntShop = (Button) findViewById(R.id.btn_cont_shop);

        // The starting intent must carry these three extras; a missing one leaves a null that
        // fails at the getter calls below.
        nameItem = (ShopCategoryItem) getIntent().getExtras().getSerializable("VazhName");
        amountItem = (ShopCategoryItem) getIntent().getExtras().getSerializable("VazhAmt");
        idItem = (ShopCategoryItem) getIntent().getExtras().getSerializable("VazhId");
        // Runs before vid is set, which works because the deity lookup matches on
        // VazhipadFragment.selectedPrethistaId, not on vid.
        loadPrethistaName();
        vid=idItem.getVazhId();
        EdVazh.setText(nameItem.getVazhName());
        EdRate.setText(""+amountItem.getVazhAmt());

        EdDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Calendar c = Calendar.getInstance();
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);
                mHour = c.get(Calendar.HOUR);
                mMinute = c.get(Calendar.MINUTE);
                mSecond = c.get(Calendar.SECOND);
                // The listener writes the date as day-month-year without zero padding and then
                // checks it against the offering's booking limit.
                DatePickerDialog datePickerDialog = new DatePickerDialog(OnlineBookingFragment.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        view.setMinDate(System.currentTimeMillis() -1000);
                        EdDate.setText(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);
                        pickedDate=EdDate.getText().toString();
                        // In the network case the check finishes after this returns, so the date
                        // stays in the box until the answer arrives and may then be cleared.
                        checkTimeLimit();

                    }
                }, mYear, mMonth, mDay);
                // Makes today the earliest selectable day, so past days are greyed out in the
                // picker.
                datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis()- 1000);
                datePickerDialog.show();
            }
        });
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                R.array.star_array, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        Spstar.setAdapter(adapter);
        Spstar.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        BtnAddCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pret = EdPret.getText().toString();
                vazhi = EdVazh.getText().toString();
                nam = EdName.getText().toString();
                star = Spstar.getSelectedItem().toString();
                date = EdDate.getText().toString();
                rate = EdRate.getText().toString();
                qty = EdQty.getText().toString();

                // Checks run in the order deity, name, date, and only the first failing one is
                // reported.
                if (pret.equals(""))
                    Toast.makeText(getApplicationContext(), "Continue the shopping", Toast.LENGTH_LONG).show();
                else if (nam.equals("")) {
                    EdName.setError("Plz Type a Name");
                } else if (date.equals(""))
                    Toast.makeText(getApplicationContext(), "Plz pick a date", Toast.LENGTH_LONG).show();
                else {
                    // The item is handed to the application object; the loop below then walks
                    // AppController's product list by index up to getProductArraylistsize.
                    products = new ShopAddToCartItem(nam, pret, vazhi, star, date, rate, qty, amnt, false);
                    ct.setProducts(products);
                    int productsize = ct.getProductArraylistsize();
                    // Each stored product is passed to CheckProductInCart and added only if it is
                    // reported absent, so products added on earlier presses are skipped rather
                    // than duplicated; the toast and form reset run once per item added in this
                    // pass.
                    for (j = 0; j < productsize; j++) {
                        Pnam = ct.getProducts(j).getName();
                        Ppret = ct.getProducts(j).getPrethista();
                        Pvazhi = ct.getProducts(j).getVazhipad();
                        Pstar = ct.getProducts(j).getStar();
                        Pdate = ct.getProducts(j).getDate();
                        Prate = ct.getProducts(j).getRate();
                        Pqty = ct.getProducts(j).getQuantity();

                        index = j;
                        ShopAddToCartItem productsObject = ct.getProducts(index);
                        if (!ct.getCart().CheckProductInCart(productsObject)) {
                            ct.getCart().setProducts(productsObject);

                            Toast.makeText(getApplicationContext(), " Added", Toast.LENGTH_LONG).show();


                            // Clearing the date means the next booking needs a new pick and a new
                            // limit check.
                            EdPret.setText("");
                            EdVazh.setText("");
                            EdDate.setText("");
                            EdRate.setText("");
                            EdName.setText("");
                            EdQty.setText("");
                        }
                    }
                }

            }
        });
        BtnCntShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(OnlineBookingFragment.this, PrethistaFragment.class);
                startActivity(i);
            }
        });
        BtnViewCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), ShoppingCartSecond.class);
                startActivity(intent);
            }
        });

    }

    /**
     * Always returns null; its result arrives through parseTimeLimitFeed, either at once from an
     * unexpired cache entry or later from the network callback on the main thread.
     */
    public String checkTimeLimit() {
        Cache cache = AppController.getInstance().getRequestQueue().getCache();
        Cache.Entry entry = cache.get(URL_TIME_LIMIT);
        if (entry != null && !entry.isExpired()) {
            try {
                // Cached bytes are decoded as UTF-8 and parsed as a JSON array; a decode or parse
                // failure is only printed, and the date is then kept without a check.
                data = new String(entry.data, "UTF-8");
                try {
                    JSONArray jsonArray = new JSONArray(data);
                    parseTimeLimitFeed(jsonArray);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else {

            // making fresh volley request and getting json
            JsonArrayRequest jsonReq = new JsonArrayRequest(Request.Method.GET, URL_TIME_LIMIT,
                    null, new Response.Listener<JSONArray>() {

                @Override
                public void onResponse(JSONArray response) {
                    if (response != null) {
                        parseTimeLimitFeed(response);
                    }
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    // Without an answer the date box is emptied, so the add button's empty-date
                    // check blocks the booking until a new pick succeeds.
                    EdDate.setText("");
                    Toast.makeText(getApplicationContext(), "The date could not be checked, please pick it again", Toast.LENGTH_LONG).show();
                }
            });

            AppController.getInstance().addToRequestQueue(jsonReq);

        }
        return null;
    }

    /**
     * Each element is read for VazhId and VazhTimeLimit; only elements whose id equals vid are
     * used, and a missing key ends the whole scan through JSONException.
     */
    private void parseTimeLimitFeed(JSONArray response) {
        try {
            for (int i = 0; i < response.length(); i++) {
                JSONObject limit = (JSONObject) response.get(i);
                int id = limit.getInt("VazhId");
                if(id==vid) {
                    // The limit is read as a whole number of hours and compared below with the
                    // hours from now until noon of the chosen day.
                    long timeLimit = limit.getInt("VazhTimeLimit");
                    calendar = Calendar.getInstance();
                    simpledateformat = new SimpleDateFormat("dd-MM-yyyy");
                    // The leading space in this pattern and in noon lets both be appended straight
                    // to a dd-MM-yyyy date to match the combined dd-MM-yyyy HH-mm-ss format below.
                    simpletimeformat = new SimpleDateFormat(" HH-mm-ss");
                     today = simpledateformat.format(calendar.getTime());
                     timeNow = simpletimeformat.format(calendar.getTime());
                    noon=" 12-00-00";




                    String da = EdDate.getText().toString();

                    SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH-mm-ss");

                    Date d1 = null;
                    Date d2 = null;

                    try {
                        // d1 is noon on the chosen day and d2 is the current moment; the picker's
                        // unpadded day and month still parse under dd and MM.
                        d1 = sdf.parse(da + noon);
                        d2 = sdf.parse(today + timeNow);
                    } catch (ParseException e) {
                        // the date was cleared before this answer came: there is nothing to check
                        e.printStackTrace();
                        return;
                    }

                    long diff = d1.getTime() - d2.getTime();

                    // Both divisions truncate toward zero, and diffDays * 24 + diffHour equals the
                    // whole hours in diff. Example: now 20:30 and the chosen day is tomorrow, so
                    // diff is 15.5 h, giving diffDays 0 and diffHour 15; with a limit of 24 that
                    // day is refused.
                    long diffHour = ((diff / DateUtils.HOUR_IN_MILLIS) % 24);
                    long diffDays = diff / DateUtils.DAY_IN_MILLIS;
                    if (diffDays >= 0) {
                        // Both branches compare the whole hours until noon with the limit.
                        // Example: 50 h ahead gives diffDays 2 and diffHour 2, so 50 hours,
                        // accepted under a limit of 48. Choosing today after noon gives, say, diff
                        // -3 h, so diffDays 0 and diffHour -3, refused under any non-negative
                        // limit.
                        if (diffDays == 0) {
                            if (diffHour < timeLimit) {
                                Toast.makeText(getApplicationContext(), "Please select another day", Toast.LENGTH_LONG)
                                        .show();
                                EdDate.setText("");

                            }
                        } else {
                            if (diffDays * 24 + diffHour < timeLimit) {
                                Toast.makeText(getApplicationContext(), "Please select another day", Toast.LENGTH_LONG)
                                        .show();
                                EdDate.setText("");
                            }
                        }
                    } else {

                        // Reached only when noon of the chosen day is 24 hours or more before now;
                        // the date is kept in that case.
                        Toast.makeText(getApplicationContext(), "con false", Toast.LENGTH_LONG).show();

                    }

                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same cache-then-network pattern as checkTimeLimit, applied to the deity feed; always returns
     * null and fills EdPret through parseJsonFeed.
     */
    public String loadPrethistaName() {
        Cache cache = AppController.getInstance().getRequestQueue().getCache();
        Cache.Entry entry = cache.get(URL_FEED);
        if (entry != null && !entry.isExpired()) {
            try {
                data = new String(entry.data, "UTF-8");
                try {
                    JSONArray jsonArray = new JSONArray(data);
                    parseJsonFeed(jsonArray);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else {

            // making fresh volley request and getting json
            JsonArrayRequest jsonReq = new JsonArrayRequest(Request.Method.GET, URL_FEED,
                    null, new Response.Listener<JSONArray>() {

                @Override
                public void onResponse(JSONArray response) {
                    if (response != null) {
                        parseJsonFeed(response);
                    }
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    // On failure the deity box stays empty, so pressing add shows the
                    // continue-shopping toast instead of adding.
                    Toast.makeText(getApplicationContext(), "The deity could not be loaded", Toast.LENGTH_LONG).show();
                }
            });

            AppController.getInstance().addToRequestQueue(jsonReq);

        }
        return null;
    }

    /**
     * Matches PM_Id against the static VazhipadFragment.selectedPrethistaId as it is when parsing
     * runs, and writes that entry's PM_Name into the deity box. If several entries match, the last
     * one wins; if none match, the box is left unchanged.
     */
    private void parseJsonFeed(JSONArray response) {
        try {
            for (int i = 0; i < response.length(); i++) {
                JSONObject prethista = (JSONObject) response.get(i);
                int id = prethista.getInt("PM_Id");
                if (id == VazhipadFragment.selectedPrethistaId) {

                    String name = prethista.getString("PM_Name");
                    EdPret.setText(name);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
