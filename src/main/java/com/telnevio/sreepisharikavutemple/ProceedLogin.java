/*
 * Offers three ways to continue. Each button starts one activity, Login, NewRegister1 or
 * GuestLogin, with no extras. This screen is not finished, so it stays on the back stack and Back
 * returns here.
 */
package com.telnevio.sreepisharikavutemple;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

public class ProceedLogin extends AppCompatActivity {
	
	Button BtnLogin, BtnRegister, BtnGuest;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.proceed_layout);

		BtnLogin = (Button) findViewById(R.id.btn_login);
		BtnRegister = (Button) findViewById(R.id.btn_register);
		BtnGuest = (Button) findViewById(R.id.btn_guest);
		
		BtnLogin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                Intent i = new Intent(ProceedLogin.this, Login.class);
				startActivity(i);
			}
		});
		
		BtnRegister.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(ProceedLogin.this, NewRegister1.class);
				startActivity(i);
			}
		});

		BtnGuest.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// GuestLogin is the screen whose static flag OrderReview reads to choose its guest
				// branch.
				Intent i = new Intent(ProceedLogin.this, GuestLogin.class);
				startActivity(i);
			}
		});
		
	}	
}
