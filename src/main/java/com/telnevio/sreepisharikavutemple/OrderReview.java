/*
 * Shows an order summary before payment. The delivery address comes from the launching Intent's
 * extras, and the shipping charge, csize and amount come from static fields of ShoppingCart. The
 * two amounts are added and written, with the address, into the EditTexts, and a button then
 * starts PaymentGateWay. The guest branch and the login branch do identical work and differ only
 * in which static flag selected them. If neither flag matches, a toast is shown and the fields
 * stay blank.
 */
package com.telnevio.sreepisharikavutemple;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

public class OrderReview extends AppCompatActivity {

	EditText EdTotOffer, EdOffAmnt, EdShipCharge, EdTotAmntPaid, EdBillAdd, EdAdd2, EdAdd3, EdAdd4, EdAdd5, EdAdd6;
	Button BtnMakePaye;
	
	String ShipAmount, TotOffer, TotAmount;
	/**
	 * Static, so the last address read here stays readable from other classes after this activity
	 * is gone. Each onCreate that takes either branch overwrites all six.
	 */
	public static String OName, OBuildingNo, OStreetName, OStates, OPincode, OMobNo;
	/**
	 * Parsed forms of ShoppingCart.ShipAmnt and ShoppingCart.TotAmount; total is their int sum.
	 */
	int shipAmountValue, totAmountValue, total;
	
	/**
	 * Snapshots of GuestLogin.flag and Login.flag, taken once in onCreate, so later changes to
	 * those statics do not affect a screen already open.
	 */
	int guestFlag = 0, loginFlag = 0;
	
	/**
	 * The branch depends on GuestLogin.flag (1) and Login.flag (2). The guest check comes first,
	 * so it wins if both are set.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_review_layout);

		EdTotOffer = (EditText) findViewById(R.id.ed_tot_offer);
		EdOffAmnt = (EditText) findViewById(R.id.ed_off_amnt);
		EdShipCharge = (EditText) findViewById(R.id.ed_ship_charge);
		EdTotAmntPaid = (EditText) findViewById(R.id.ed_tot_amnt_paid);
		EdBillAdd = (EditText) findViewById(R.id.ed_bill_add);
		EdAdd2 = (EditText) findViewById(R.id.ed_add2);
		EdAdd3 = (EditText) findViewById(R.id.ed_add3);
		EdAdd4 = (EditText) findViewById(R.id.ed_add4);
		EdAdd5 = (EditText) findViewById(R.id.ed_add5);
		EdAdd6 = (EditText) findViewById(R.id.ed_add6);
		BtnMakePaye = (Button) findViewById(R.id.btn_make_paye);
		
		guestFlag = GuestLogin.flag;
		loginFlag = Login.flag;
	
		if(guestFlag == 1){
			// getExtras() returns null when the Intent carries no extras, so this branch needs the
			// caller to have put the address keys.
			Bundle bundle = getIntent().getExtras();
			OName = bundle.getString("Name");
			OBuildingNo = bundle.getString("BuildingNo");
			OStreetName = bundle.getString("StreetName");
			OMobNo = bundle.getString("MobNo");
			OPincode = bundle.getString("Pincode");
			OStates = bundle.getString("States");

			// These are read from static fields, so ShoppingCart must have set them before this
			// screen opens.
			ShipAmount = ShoppingCart.ShipAmnt;
			TotOffer = ShoppingCart.csize;
			TotAmount = ShoppingCart.TotAmount;

			// parseInt throws on null, blank or decimal text such as "12.50", so both cart values
			// must be whole-number strings. For example, ShipAmnt "40" and TotAmount "250" give
			// total 290.
			shipAmountValue = Integer.parseInt(ShipAmount);
			totAmountValue = Integer.parseInt(TotAmount);
			total = shipAmountValue + totAmountValue;

			// The fields are filled unless all five of name, street, mobile, pincode and state are
			// empty strings, so one non-empty value is enough. BuildingNo is not part of this
			// test.
			if(OName.equals("") && OStreetName.equals("") && OMobNo.equals("") && OPincode.equals("") && OStates.equals("")){
			}
			else{
				EdTotOffer.setText(TotOffer);
				EdOffAmnt.setText(TotAmount);
				EdShipCharge.setText(ShipAmount);
				EdTotAmntPaid.setText("" + total);
				EdBillAdd.setText(OName);
				EdAdd2.setText(OBuildingNo);
				EdAdd3.setText(OStreetName);
				// EdAdd3 to EdAdd6 receive street, state, pincode and mobile in that order, which
				// is not the order the keys were read in.
				EdAdd4.setText(OStates);
				EdAdd5.setText(OPincode);
				EdAdd6.setText(OMobNo);
			}
		}
		else if(loginFlag == 2){
			Bundle bundle = getIntent().getExtras();
			OName = bundle.getString("Name");
			OBuildingNo = bundle.getString("BuildingNo");
			OStreetName = bundle.getString("StreetName");
			OMobNo = bundle.getString("MobNo");
			OPincode = bundle.getString("Pincode");
			OStates = bundle.getString("States");

			ShipAmount = ShoppingCart.ShipAmnt;
			TotOffer = ShoppingCart.csize;
			TotAmount = ShoppingCart.TotAmount;

			shipAmountValue = Integer.parseInt(ShipAmount);
			totAmountValue = Integer.parseInt(TotAmount);
			total = shipAmountValue + totAmountValue;

			if(OName.equals("") && OStreetName.equals("") && OMobNo.equals("") && OPincode.equals("") && OStates.equals("")){
			}
			else{
				EdTotOffer.setText(TotOffer);
				EdOffAmnt.setText(TotAmount);
				EdShipCharge.setText(ShipAmount);
				EdTotAmntPaid.setText("" + total);
				EdBillAdd.setText(OName);
				EdAdd2.setText(OBuildingNo);
				EdAdd3.setText(OStreetName);
				EdAdd4.setText(OStates);
				EdAdd5.setText(OPincode);
				EdAdd6.setText(OMobNo);
			}
		}
		else{
			// Neither flag matched, so nothing is filled in, but the pay button below is still
			// wired.
			Toast.makeText(getApplicationContext(), "Failed", Toast.LENGTH_LONG).show();
		}
		
		// The button is wired in every branch and starts PaymentGateWay with no extras, so no
		// order data is passed on from here.
		BtnMakePaye.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Toast.makeText(getApplicationContext(), "Make Payement", Toast.LENGTH_LONG).show();
				Intent intent = new Intent(getApplicationContext(), PaymentGateWay.class);
				startActivity(intent);	
			}
		});
	}	
}
