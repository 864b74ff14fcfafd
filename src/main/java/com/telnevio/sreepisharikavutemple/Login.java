/*
 * Sends the typed email and password as a form POST through the shared Volley queue. When the
 * answer parses as a JSON object, it opens OrderReview with the member's stored address. Field
 * names for both the request parameters and the answer come from NewRegister1's key constants, so
 * registration, login and the answer use one naming. The empty-field checks run before any request
 * is made.
 */
package com.telnevio.sreepisharikavutemple;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Member login. The backend answers the member's record, whose address goes on to OrderReview.
 */
public class Login extends AppCompatActivity {

    private static final String LOGIN_URL = "https://backend.example/MblUserLogin.ashx";
    /**
     * Set to 2 once an answer parses; GuestLogin uses 1 for the guest path.
     */
    public static int flag;

    EditText EdEmail, EdPass;
    Button BtnLogin;
    /**
     * Kept in fields because getParams reads them later, when Volley builds the request body, not
     * inside the click handler.
     */
    String Email, Pass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_layout);
        EdEmail = (EditText) findViewById(R.id.ed_email);
        EdPass = (EditText) findViewById(R.id.ed_pass);
        BtnLogin = (Button) findViewById(R.id.btn_login);

        BtnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Email = EdEmail.getText().toString();
                Pass = EdPass.getText().toString();
                // Email is checked before password, so a click with both empty marks only the
                // email field.
                if ("".equals(Email)) {
                    EdEmail.setError("Email should not be empty");
                } else if ("".equals(Pass)) {
                    EdPass.setError("Password should not be empty");
                } else {
                    loginUser();
                }
            }
        });
    }

    private void loginUser() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, LOGIN_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // A body that is not a JSON object, or lacks any of the six keys,
                            // throws JSONException. That is only printed: no screen opens and no
                            // message shows.
                            JSONObject user = new JSONObject(response);
                            flag = 2;
                            Intent intent = new Intent(Login.this, OrderReview.class);
                            intent.putExtra("Name", user.getString(NewRegister1.KEY_NAME));
                            intent.putExtra("BuildingNo", user.getString(NewRegister1.KEY_BUILDING));
                            intent.putExtra("StreetName", user.getString(NewRegister1.KEY_PLACE));
                            intent.putExtra("States", user.getString(NewRegister1.KEY_STATE));
                            intent.putExtra("Pincode", user.getString(NewRegister1.KEY_PIN));
                            intent.putExtra("MobNo", user.getString(NewRegister1.KEY_MOBNO));
                            startActivity(intent);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Any Volley error, including a refusal status or a network failure, gets
                        // this same text.
                        Toast.makeText(Login.this, "Invalid email or password", Toast.LENGTH_LONG).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put(NewRegister1.KEY_EMAIL, Email);
                params.put(NewRegister1.KEY_PASSWORD, Pass);
                return params;
            }
        };
        AppController.getInstance().addToRequestQueue(stringRequest);
    }
}
