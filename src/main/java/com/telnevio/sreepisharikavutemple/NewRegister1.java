/*
 * Collects a new user's registration details, checks them in a fixed order, and posts them to the
 * registration endpoint as form fields. The register button's listener copies every input into the
 * String fields. It then runs the checks as an else-if chain, so only the first failing field is
 * flagged per press. When all pass, registerUser queues a Volley POST whose getParams reads those
 * same fields, so they must be filled before the request is queued. A successful response opens
 * the Login screen; an error only shows a toast and leaves the form as it is.
 */
package com.telnevio.sreepisharikavutemple;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NewRegister1 extends AppCompatActivity {

    Spinner SpState;
    String State;
    EditText EdName,EdPass,EdEmail,EdConPass,EdMobNo,EdBuilding,EdPlace, EdPincode;
    Button BtnRegister;
    String Name, Pass,Email,CPass,MobNo,Building,Place,Pin;
    private static final String REGISTER_URL = "https://backend.example/MblUserReg.ashx";

    /**
     * Form field names the endpoint expects; building, place, state and pincode go out as the four
     * address lines Address1 to Address4.
     */
    public static final String KEY_NAME="UName";
    public static final String KEY_PASSWORD="UPwd";
    public static final String KEY_EMAIL="UEmailId";
    public static final String KEY_TYPE="UType";
    public static final String KEY_MOBNO="Umobile";
    public static final String KEY_BUILDING="Address1";
    public static final String KEY_PLACE="Address2";
    public static final String KEY_STATE="Address3";
    public static final String KEY_PIN="Address4";


    /**
     * Sent as UType with every registration; nothing in this screen changes it.
     */
    String type="1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_register_layout);
        EdName=(EditText)findViewById(R.id.ed_name);
        EdEmail=(EditText) findViewById(R.id.ed_email);
        EdPass=(EditText)findViewById(R.id.ed_pass);
        EdConPass=(EditText)findViewById(R.id.ed_re_pass);
        EdMobNo = (EditText)findViewById(R.id.ed_mobno);
        EdBuilding=(EditText)findViewById(R.id.ed_building);
        EdPlace=(EditText)findViewById(R.id.ed_place);
        EdPincode = (EditText)findViewById(R.id.ed_pincode);
        SpState=(Spinner)findViewById(R.id.sp_state);
        BtnRegister=(Button)findViewById(R.id.btn_register);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                R.array.States, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        SpState.setAdapter(adapter);
        // Selecting a state only shows a toast with its zero-based position; the chosen value is
        // read from the spinner later, when the button is pressed.
        SpState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // On selecting a spinner item
                Toast.makeText(getApplicationContext(), "Item number: " + position, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        BtnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Values are copied into fields rather than locals because getParams in
                // registerUser reads them later, when Volley builds the request.
                Name=EdName.getText().toString();
                Email=EdEmail.getText().toString();
                Pass=EdPass.getText().toString();
                CPass=EdConPass.getText().toString();
                MobNo=EdMobNo.getText().toString();
                Building=EdBuilding.getText().toString();
                Place=EdPlace.getText().toString();
                Pin=EdPincode.getText().toString();
                // Takes the spinner's current item; with a non-empty States array the first entry
                // is selected by default.
                State=SpState.getSelectedItem().toString();


                if("".equals(Name))
                {
                    EdName.setError("Name should not be empty");
                }
                else if(!isValidEmail(Email))
                {
                    EdEmail.setError("Invalid Email");
                }
                else if("".equals(Pass) && "".equals(CPass) )
                {
                    EdPass.setError("Password should not be empty");
                    EdConPass.setError("Password should not be empty");
                }
                else if(!Pass.equals(CPass))
                {
                    Toast.makeText(getApplicationContext(),"Password does not match ",Toast.LENGTH_LONG).show();
                }
                else if("".equals(Building)) {
                    EdBuilding.setError("Building number should not be empty");
                }
                else if("".equals(Place))
                {
                    EdPlace.setError("Place should not be empty");
                }
                else if(!isValidPinCode(Pin))
                {
                    EdPincode.setError("Enter Valid Pincode");
                }
                else if(!isValidMobile(MobNo))
                {
                    EdMobNo.setError("Invalid Phoneno");
                }
                else
                {
                    registerUser();
                }

            }
        });
    }

    private void registerUser() {

        // The dialog cannot be cancelled by the user (last argument false); both listeners dismiss
        // it, so it stays up until Volley reports back.
        final ProgressDialog loading = ProgressDialog.show(this,"Register...","Please wait...",false,false);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, REGISTER_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        //Dismissing the progress dialog
                        loading.dismiss();

                        //Showing toast message of the response
                        Toast.makeText(NewRegister1.this,"Resp success"+response,Toast.LENGTH_LONG).show();
                        Log.e("Success",response);

                        // Any response Volley delivers as a string counts as success; its text is
                        // shown and logged but not inspected before moving on to Login.
                        Intent intent = new Intent(getApplicationContext(), Login.class);
                        startActivity(intent);

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        //Dismissing the progress dialog
                        loading.dismiss();

                        Toast.makeText(NewRegister1.this,"Resp error"+error.toString(),Toast.LENGTH_LONG).show();
                        Log.e("Error",""+error);
                    }
                }){
            @Override
            protected Map<String,String> getParams() throws AuthFailureError {

                //Creating parameters
                Map<String,String> params = new HashMap<>();
                params.put(KEY_NAME, Name);
                params.put(KEY_PASSWORD, Pass);
                params.put(KEY_EMAIL, Email);
                params.put(KEY_MOBNO, MobNo);
                params.put(KEY_BUILDING, Building);
                params.put(KEY_PLACE, Place);
                params.put(KEY_STATE, State);
                params.put(KEY_PIN, Pin);
                params.put(KEY_TYPE,type);
                // only the keys are logged, never the password
                Log.e("params",params.keySet().toString());

                return params;
            }
        };
        AppController.getInstance().addToRequestQueue(stringRequest);
    }
    private boolean isValidEmail(String em) {
        String EMAIL_PATTERN = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@"
                + "[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";

        Pattern pattern = Pattern.compile(EMAIL_PATTERN);
        Matcher matcher = pattern.matcher(em);
        return matcher.matches();

    }
    /**
     * Only the length is counted: 10 to 13 characters inclusive pass, so a 10-digit number passes
     * and a 9-character string fails; a failure also sets an error on the mobile box.
     */
    private boolean isValidMobile(String ph) {
        boolean check=false;
        if(ph.length()< 10 || ph.length() > 13)
        {
            check = false;
            EdMobNo.setError("Not Valid Number");
        } else {
            check = true;
        }
        return check;
    }
    /**
     * True only for exactly six characters; the characters themselves are not examined.
     */
    private boolean isValidPinCode(String pin) {
        boolean check=false;
        if(pin.length()== 6 )
        {
            check = true;
        }
        else {
            check = false;
        }
        return check;
    }

}
