/*
 * Collects a guest's delivery address and, once a name is given, hands every field to OrderReview
 * as string extras. The state comes from a spinner backed by the States array, so it is one of
 * that list's entries. The other fields are passed as typed, even when empty.
 */
package com.telnevio.sreepisharikavutemple;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

/**
 * Guest checkout: the delivery address is typed here and goes on to OrderReview.
 */
public class GuestLogin extends AppCompatActivity {

    /**
     * Set to 1 on the guest path and read by the tests to tell which path reached OrderReview.
     * Login sets its own flag to 2.
     */
    public static int flag;

    EditText EdName, EdBuilding, EdStreet, EdPincode, EdMobNo;
    Spinner SpState;
    Button BtnContinue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guest_login);
        EdName = (EditText) findViewById(R.id.ed_name);
        EdBuilding = (EditText) findViewById(R.id.ed_building);
        EdStreet = (EditText) findViewById(R.id.ed_place);
        SpState = (Spinner) findViewById(R.id.sp_state);
        EdPincode = (EditText) findViewById(R.id.ed_pincode);
        EdMobNo = (EditText) findViewById(R.id.ed_mobno);
        BtnContinue = (Button) findViewById(R.id.btn_continue);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                R.array.States, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        SpState.setAdapter(adapter);

        BtnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the name is required; an empty one shows an error on the field and starts
                // nothing.
                if ("".equals(EdName.getText().toString())) {
                    EdName.setError("Name should not be empty");
                    return;
                }
                flag = 1;
                Intent intent = new Intent(GuestLogin.this, OrderReview.class);
                // The extra keys match those Login sends, so OrderReview reads one set of keys
                // whichever path started it.
                intent.putExtra("Name", EdName.getText().toString());
                intent.putExtra("BuildingNo", EdBuilding.getText().toString());
                intent.putExtra("StreetName", EdStreet.getText().toString());
                intent.putExtra("States", SpState.getSelectedItem().toString());
                intent.putExtra("Pincode", EdPincode.getText().toString());
                intent.putExtra("MobNo", EdMobNo.getText().toString());
                startActivity(intent);
            }
        });
    }
}
