/*
 * Shows the result of a scanned store QR code and switches between three panels according to a
 * server reply. onCreate reads the barcode format, type and text from the launching intent and
 * binds the views. It hides all three frames and registers this activity as topActivity on the
 * shared HappyString object, which onDestroy clears. OnPostExecute takes a newline-separated reply
 * whose first line picks a state: the wait panel, the mileage-earning panel, the payment panel
 * with prefilled amounts, or closing the screen. Each mode method shows one frame and hides the
 * other two, so at most one panel is visible at a time.
 */
package com.zensaren.client.android;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zensaren.apifunc.HappyString;

import java.util.StringTokenizer;

public class QrcodeResultActivity extends Activity {
	TextView qcstorename = null;		
	TextView qcpricetext = null;		
	TextView qcmilegetext = null;	
	TextView qctotalmilegetext = null;
	TextView qcstorename2 = null;		
	TextView qcpricetext2 = null;	
	TextView qctotalmilegetext2 = null;

	TextView qchappycoinetext = null;	
	
	EditText qchappycoinpayedit = null;	
	EditText qcmilegepayedit = null;	

	FrameLayout milegeframe = null;
	FrameLayout milegepayframe = null;
	FrameLayout qcprocessframe = null;

	Button   mainokbut = null;
	Button   payokbut = null;
	Button   qccancelbut = null;
	
	Button paycancel = null;
	
	String barcodeformat = null;
	String barcodetype = null;
	String metadatatext = null;
	String UserId = null;
	String StoreIdx = null;
	HappyString hString = null;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_qrcode_result);
		
		hString = HappyString.hString;
		
		Intent intent = getIntent();
		// All three extras must be present: getExtras returns null when the intent carries no
		// extras, and get returns null for a missing key, so toString then throws.
		barcodeformat =  intent.getExtras().get("BarcodeFormat").toString();
		barcodetype = intent.getExtras().get("BarcodeType").toString();
		metadatatext = intent.getExtras().get("BarcodeMetadata").toString();
		
		
		String addstring = hString.getstrQrcodewebname() + "/storeinfo.php?storenum=";

		String resultidx = "";

		// resultidx stays empty unless the text contains the store-info address prefix. The cut is
		// made at the prefix length counted from the start, so it yields the store number when the
		// text begins with the prefix.
		if (metadatatext.contains(addstring) == true)
		{
			resultidx = metadatatext.substring(addstring.length());
		}
		
		qcstorename = (TextView)findViewById(R.id.qcstorename);
		qcpricetext = (TextView)findViewById(R.id.qcpricetext);
		qcmilegetext = (TextView)findViewById(R.id.qcmilegetext);
		qctotalmilegetext = (TextView)findViewById(R.id.qctotalmilegetext);

		qcpricetext2 = (TextView)findViewById(R.id.qcpricetext2);
		qctotalmilegetext2 = (TextView)findViewById(R.id.qctotalmilegetext2);

		qchappycoinetext = (TextView)findViewById(R.id.qchappycoinetext);
		qchappycoinpayedit = (EditText)findViewById(R.id.qchappycoinpayedit);
		qcmilegepayedit = (EditText)findViewById(R.id.qcmilegepayedit);

		qcstorename2 = (TextView)findViewById(R.id.qcstorename2);

		paycancel = (Button)findViewById(R.id.paycancel);

		milegeframe = (FrameLayout)findViewById(R.id.milegeframe);
		milegepayframe = (FrameLayout)findViewById(R.id.milegepayframe);
		qcprocessframe = (FrameLayout)findViewById(R.id.qcprocessframe);

		mainokbut = (Button)findViewById(R.id.mainokbut);
		payokbut = (Button)findViewById(R.id.paybut);
		qccancelbut = (Button)findViewById(R.id.qccancelbut);
		
		// All frames start hidden, and a panel appears only once OnPostExecute picks a mode.
		milegeframe.setVisibility(View.GONE);
		milegepayframe.setVisibility(View.GONE);
		qcprocessframe.setVisibility(View.GONE);
		
		UserId = "testuser";
		StoreIdx = "0";

		HappyString.hString.topActivity = this;
		
		paycancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		mainokbut.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		payokbut.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});
		
		qccancelbut.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
	}
	
	@Override
	protected void onDestroy()
	{
		HappyString.hString.topActivity = null;
		
		super.onDestroy();
	}
	void miligegivemode()
	{
		milegeframe.setVisibility(View.VISIBLE);
		milegepayframe.setVisibility(View.GONE);
		qcprocessframe.setVisibility(View.GONE);
	}
	
	void miligepaymode()
	{
		milegeframe.setVisibility(View.GONE);
		milegepayframe.setVisibility(View.VISIBLE);
		qcprocessframe.setVisibility(View.GONE);
	}
	
	void waitmode()
	{
		milegeframe.setVisibility(View.GONE);
		milegepayframe.setVisibility(View.GONE);
		qcprocessframe.setVisibility(View.VISIBLE);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.qrcode_result, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.action_settings) {
			return true;
		}
		
		return super.onOptionsItemSelected(item);
	}
	
	
	/**
	 * Returns 1 for every reply, including codes it does not handle, which leave the screen
	 * unchanged.
	 */
	public int OnPostExecute(String strProtocol)
	{
		String MemBox[] = new String[20];
		int	iMessage;

		// The first hasMoreElements uses the default whitespace delimiters. nextToken("\n") then
		// switches the delimiter to newline for the rest of the scan, so each element is one line
		// and blank lines are skipped. MemBox holds up to 20 lines.
		StringTokenizer tokenizer = new StringTokenizer(strProtocol);

		int i =0;


		while (tokenizer.hasMoreElements () == true)
		{
			MemBox[i] = tokenizer.nextToken("\n");
			i++;
		}

		iMessage = Integer.parseInt(MemBox[0]);

		if (iMessage == 1)
			waitmode();
		else if (iMessage == 2)
		{
			qcstorename.setText(MemBox[2]);	
			qcpricetext.setText(MemBox[3]);	
			qcmilegetext.setText(MemBox[4]);
			miligegivemode(); 
			
		}	
		else if (iMessage == 3)
		{
			int	draw ;
			int paymilege;
			int coin;

			miligepaymode();
			qcstorename2.setText(MemBox[2]);	
			qcpricetext2.setText(MemBox[3]);	
			qctotalmilegetext2.setText(MemBox[4]);	
			qchappycoinetext.setText(MemBox[5]);	

			draw = 0;
			// The price, total mileage and coin lines must be plain integers, because they are
			// parsed back from the views just filled.
			paymilege = Integer.parseInt(qcpricetext2.getText().toString());
			int totalmilege = Integer.parseInt(qctotalmilegetext2.getText().toString());
			coin =  Integer.parseInt(qchappycoinetext.getText().toString());


			// With price 1000, mileage 300 and coins 200, draw is 700, so the mileage field gets
			// 300 and paymilege becomes 700; 700 minus 200 is not negative, so the coin field gets
			// 200.
			draw = paymilege - totalmilege;

			if (draw >= 0)
			{
				qcmilegepayedit.setText(qctotalmilegetext2.getText());
				paymilege = draw;

			}
			else
			{
				// Mileage covers the whole price here. With price 500 and mileage 800, the field
				// gets 500 and nothing remains for coins.
				qcmilegepayedit.setText(qcpricetext2.getText());
				paymilege = 0;
			}

			// paymilege is never negative at this point, so this block always runs. Coins fill
			// what mileage left, capped by the coin balance. With price 1000, mileage 300 and
			// coins 900, 700 remains; 700 minus 900 is negative, so the coin field gets 700.
			if (paymilege >= 0)
				{
				draw = paymilege - coin;
				if (draw >=0)
					qchappycoinpayedit.setText(qchappycoinetext.getText());
				else
					qchappycoinpayedit.setText(String.valueOf(paymilege));
				
				}

		}
		else if (iMessage == 4)
		{
			// Code 4 closes the screen without a result.
			finish();
		}
		return 1;
	}
	
}
