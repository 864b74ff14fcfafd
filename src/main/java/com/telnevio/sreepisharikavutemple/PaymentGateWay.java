/*
 * Shows a fixed payment-gateway page in a full-screen WebView with JavaScript enabled. No order
 * data is added to the request.
 */
package com.telnevio.sreepisharikavutemple;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class PaymentGateWay extends AppCompatActivity {

	 protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.payment_gateway);
		
		WebView wv = (WebView)findViewById(R.id.webView1);

		wv.loadUrl("https://ipg.in.worldline.com/doMEPayRequest");

        wv.getSettings().setJavaScriptEnabled(true);    // enable javascript

        // A default WebViewClient keeps link navigation inside this WebView instead of handing it
        // to a browser app.
        wv.setWebViewClient(new WebViewClient());
	}
}
