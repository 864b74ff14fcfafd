/*
 * Checks the network connection each time its view is created. When connected, it starts
 * PrethistaFragment at once and wires button2 to start it again. Offline, it shows an OK dialog
 * asking the user to connect. The inflated view is returned in both cases.
 */
package com.telnevio.sreepisharikavutemple;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

public class PrethistaFragmentFirst extends Fragment{

    View view;
    ConnectionDetector cd;
    Boolean connected = false;
    Button but;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.prethista_first, container, false);

        but = view.findViewById(R.id.button2);

        cd = new ConnectionDetector(getActivity());
        // The check runs once per onCreateView, so regaining a connection later neither starts
        // anything nor wires the button.
        connected = cd.isConnectingToInternet();

        if (connected) {

            Intent intent = new Intent(getActivity(), PrethistaFragment.class);

            startActivity(intent);

            // The button is wired only on the connected path; offline, this code gives it no
            // handler.
            but.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), PrethistaFragment.class);
                    startActivity(intent);
                }
            });
        }
        else{
            showAlertDialog(getActivity(), "Connection","Please, Connect Wifi or Mobile Data !", false);
        }

        return view;
    }

        public void showAlertDialog(Context context, String title, String message,
                                Boolean status) {
            // The OK handler below takes no action of its own. The dialog still closes, because
            // AlertDialog buttons dismiss the dialog by default.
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
