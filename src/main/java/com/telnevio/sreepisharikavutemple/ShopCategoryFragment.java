/*
 * Screen that fills a two-column grid with category entries by running a background task. The task
 * adds placeholder entries to the shared allItems list and then tries a SQL Server connection
 * built from the device preferences and fixed settings. It closes that connection without running
 * any query. If the connection opens, the task hands allItems to an adapter back on the main
 * thread.
 */
package com.telnevio.sreepisharikavutemple;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.Toast;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ShopCategoryFragment extends Fragment {

    private static final String TAG = ShopCategoryFragment.class.getSimpleName();
    private int pageCount = 0;

    RecyclerView recyclerView;
    /**
     * Written by the background task and only read after it finishes, when onPostExecute sets the
     * adapter.
     */
    GridView gridView;  List<ShopCategoryItem> allItems;
    String data;
    String un,pass,db,ip;
    Connection con;
    View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view= inflater.inflate(R.layout.shopcategory_main, container, false);
        allItems = new ArrayList<>();
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler);

        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));

        // The server host comes from the "ip" entry in default shared preferences, with a fixed
        // address used when that entry is missing.
        ip= PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("ip", "203.0.113.10");
        db= "booking";
        un="YOUR_DB_USER";
        pass = "YOUR_DB_PASSWORD";
        // The task starts on every onCreateView, so rebuilding the view runs another load into a
        // new allItems list.
        DoLogin doLogin=new DoLogin();
        doLogin.execute("");

        return view;
    }



    @SuppressLint("NewApi")
    public Connection connectionclass(String user, String password, String database, String server)
            throws ClassNotFoundException, SQLException
    {
        // Permitting everything lets network access run on whichever thread calls this method
        // without a StrictMode violation.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        Connection connection = null;

        try
        {
            Class.forName("net.sourceforge.jtds.jdbc.Driver");
            // the connection string is built from the parameters
            connection = DriverManager.getConnection("jdbc:jtds:sqlserver://" + server + ";databaseName=" + database + ";user=" + user + ";password=" + password + ";");
        }
        catch (SQLException se)
        {
            Log.e("error here 1 : ", se.getMessage());
        }
        catch (ClassNotFoundException e)
        {
            Log.e("error here 2 : ", e.getMessage());
        }
        catch (Exception e)
        {
            Log.e("error here 3 : ", e.getMessage());
        }
        return connection;
    }

    /**
     * The background step fills allItems and sets isSuccess and message, which the main-thread
     * callbacks then read.
     */
    public class DoLogin extends AsyncTask<String,String,String>
    {
        /**
         * Starts as an empty string, so onPostExecute never receives null.
         */
        String message = "";
        Boolean isSuccess = false;
        ProgressDialog pDialog;


        @Override
        protected void onPreExecute() {
            // Runs on the main thread before the background work, so the dialog is already showing
            // when loading begins.
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Loading..........");
            pDialog.show();
            Toast.makeText(getActivity(), "pre exce", Toast.LENGTH_SHORT).show();

        }

        @Override
        protected void onPostExecute(String r)
        {
            // Dismissed before anything else, so the dialog closes whether or not the load
            // succeeded.
            pDialog.dismiss();
            Log.e("Except",r);
            Toast.makeText(getActivity(), "Post exce" + r, Toast.LENGTH_SHORT).show();

            // The adapter is set only on success; after a failure the grid stays empty even though
            // placeholders were added.
            if(isSuccess)
            {
                recyclerView.setAdapter(new PrethistaAdapter(getActivity(), allItems));
            }

        }

        @Override
        protected String doInBackground(String... params)
        {
            // These five placeholders are added before any connection attempt, so they are in the
            // list whatever the outcome.
            for (int i = 0; i < 5; i++) {
                ShopCategoryItem item = new ShopCategoryItem();
                item.setPM_Id(1);
                item.setPM_Name("name");
                item.setTimeStamp("timeStamp");

                allItems.add(item);
            }

            try
            {
                System.out.print(un);
                con = connectionclass(un, pass, db, ip);
                // A null connection means connectionclass caught an error, so isSuccess stays
                // false.
                if (con == null)
                {
                    message = "Error in connection with SQL server";
                }
                else
                {
                    // Five more placeholders, so a successful run ends with ten entries: the first
                    // five plus these.
                    for (int i = 0; i < 5; i++) {
                        ShopCategoryItem item = new ShopCategoryItem();
                        item.setPM_Id(1);
                        item.setPM_Name("name");
                        item.setTimeStamp("timeStamp");

                        allItems.add(item);
                    }
                    con.close();

                    message = "Login successfully";
                    isSuccess=true;
                }
            }
            catch (Exception ex)
            {
                isSuccess = false;
                message = "Exception"+ex;
            }
            return message;
        }
    }
}
