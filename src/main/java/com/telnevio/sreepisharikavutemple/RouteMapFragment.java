/*
 * On view creation it checks the connection and reads a position from GPSTracker. If the position
 * is not 0,0, it waits five seconds on a background thread and then opens a Google Maps directions
 * Intent from that position to a fixed address string. Offline, an OK dialog is shown instead, and
 * a 0,0 reading shows only a toast; neither case retries, so the fragment must be opened again. A
 * failure to launch Maps is reported by a toast posted back to the UI thread.
 */
package com.telnevio.sreepisharikavutemple;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

public class RouteMapFragment extends Fragment {
    GPSTracker gps;
    View rootView;
    ConnectionDetector cd;
    Boolean connected = false;
    /**
     * Destination text placed as-is into the maps query; ViewMap sets it before any use.
     */
    String des = "";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.route_map_layout,container,false);

        // Runs inside onCreateView, so each recreation of the view checks again and may launch
        // navigation again.
        ViewMap();
        return rootView;
    }

    public  void  ViewMap(){

        cd = new ConnectionDetector(getActivity());
        connected = cd.isConnectingToInternet();

        if (connected) {

            gps = new GPSTracker(getActivity());

            double latitude, longitude;

            latitude = gps.getLatitude();
            longitude = gps.getLongitude();

            des = "1, Example Lane, Sample Nagar, Example City 000000";
            Toast.makeText(getActivity(), des, Toast.LENGTH_LONG).show();

            // Exactly 0,0 is treated as no fix yet. Any other pair, even one with a single zero
            // coordinate, goes ahead.
            if(latitude==0&&longitude==0)
                Toast.makeText(getActivity(), "Your Location is Invalid, Please Wait  "+ latitude + " " +longitude, Toast.LENGTH_LONG).show();
            else {
                Toast.makeText(getActivity(), "Your Location is - \nLat: " + latitude + "\nLong: " + longitude, Toast.LENGTH_LONG).show();
                // Opens Google Maps directions after a short delay
                Thread background = new Thread() {
                    public void run() {

                        try {
                            sleep(5000);
                            // The coordinates are inserted as plain decimals; for example,
                            // latitude 10.5 and longitude 76.2 give saddr=10.5,76.2.
                            Intent navigation = new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?saddr=" + latitude + "," + longitude + "&daddr=" + des + "&hl=zh&t=m&dirflg=d"));
                            // Pins the Maps app. If it is missing, or the fragment has detached by the
                            // time the delay ends, startActivity throws.
                            navigation.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
                            startActivity(navigation);

                        } catch (Exception e) {
                            // Toasts have to be shown on the UI thread, so the message is posted
                            // through rootView. isAdded skips it if the fragment has detached by
                            // then.
                            rootView.post(new Runnable() {
                                public void run() {
                                    if (isAdded())
                                        Toast.makeText(getActivity(), "Google Maps could not be opened", Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                    }
                };
                background.start();
            }
        }
        else{
            showAlertDialog(getActivity(), "Connection","Please, Connect Wifi or Mobile Data !", false);
        }
    }

    public void showAlertDialog(Context context, String title, String message,
                                Boolean status) {
        // Same dialog as in PrethistaFragmentFirst: the OK handler takes no action, and the dialog
        // closes by AlertDialog's default button behaviour.
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();

        alertDialog.setTitle(title);

        alertDialog.setMessage(message);

        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                if (!connected)
                {
                }
            }
        });
        alertDialog.show();
    }
}
