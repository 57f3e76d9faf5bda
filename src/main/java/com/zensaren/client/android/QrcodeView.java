/*
 * Builds and shows a 500-pixel QR code whose content depends on the integer mode extra, and for
 * some modes asks a server first. onCreate picks the intro and title text for each mode and
 * encodes a code at once for every mode except 0 and 2. It then starts an HTTP request for modes
 * 0, 2 and 1. Replies come back through friendchkhandler. Store info for modes 0 and 2 goes to
 * onPostExecute, which encodes the store number it returns. Mode 1 polls a friend-check address
 * until a friend index arrives, then hands it to the caller as the activity result.
 */
package com.zensaren.client.android;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.zensaren.apifunc.DbManager;
import com.zensaren.apifunc.HappyString;
import com.zensaren.apifunc.HttpProcess;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class QrcodeView extends Activity {

	Bitmap	m_qrcodeBitmap;
	ImageView imageView = null;
	String  m_strQrcode;
	String	deviceid = null;
	HappyString hString = null;
	TextView titletext = null;
	ImageView cancel = null;
	TextView introtext = null;
	String	webaddress = "";
	String	smessage = "";
	String stitle = "";
	DbManager dbManager;
	String	argment = "";


	/**
	 * mode selects the text, the QR content and the server flow. The static constants are passed
	 * to HttpProcess as message codes and matched in friendchkhandler.
	 */
	int	mode = 0;
	static final int HTTPERROR = -1;
	static final int READFRIEND = 1;
	static final int CHKFRIEND = 2;
	static final int STOREINFO = 3;
	/**
	 * Process is 0 until the first mode-1 reply in onPostExecute sets it to 1.
	 */
	int	   Process = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_qrcode_view);
		String title  = null;
		Intent intent = getIntent();

		mode = intent.getIntExtra("mode",0);
		argment = intent.getStringExtra("argment");
		title = intent.getStringExtra("title");

		// Only mode 6 uses this default, showing it as the intro text; mode 4 reads the title
		// extra again without a default.
		if (title == null)
			title = "모두함께 큐알코드입니다.";

		Process = 0;

		titletext = (TextView)findViewById(R.id.titletext);
		cancel = (ImageView)findViewById(R.id.cancel);
		introtext = (TextView)findViewById(R.id.introtext);
		imageView = (ImageView)findViewById(R.id.qrimage);

		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		hString = HappyString.hString;
		dbManager = new DbManager(this);

		deviceid = dbManager.getDeviceId();

		// Mode 1 and any unlisted value fall into the final else, so they show the nickname text
		// and a personal-info code.
		if (mode == 0)
			introtext.setText(hString.getstrQrcodeforstore());

		else if (mode == 2)
			introtext.setText(hString.getstrQrcodefortheen());

		else if (mode == 3)
		{
			String nickname = dbManager.getNickName();
			
			introtext.setText(nickname + "의 지갑 큐알코드 입니다. 해당 코드를 촬영하시면 "+nickname+"님에게 모두코인을 송금할수 있습니다.");
			titletext.setText(nickname);
			// MakeQrcode reads dbManager in mode 3, so this call must come before dbManager.Close
			// below.
			MakeQrcode(dbManager.getIdx());
		}
		else if (mode == 4)
		{
			webaddress = intent.getStringExtra("webaddress");
			smessage = intent.getStringExtra("message");
			stitle = intent.getStringExtra("title");
			
			introtext.setText(smessage);
			titletext.setText(stitle);
			
			MakeQrcode(dbManager.getIdx());
		}
		else if (mode == 5)
		{
			introtext.setText("모두함께 오프라인 미팅 참석 큐알코드 입니다.");	
			MakeQrcode(dbManager.getIdx());
		}
		else if (mode == 6)
		{
			introtext.setText(title);	
			MakeQrcode(dbManager.getIdx());
		}
		else
		{
			String nickname = dbManager.getNickName();
			introtext.setText(nickname + hString.getstrQrcodeforyou());
			titletext.setText(nickname);
			MakeQrcode(dbManager.getIdx());
		}
				
		// Modes 0 and 2 show no code until the store-info reply arrives; that reply's second field
		// becomes the store number that MakeQrcode encodes. The device id goes both into the query
		// string and into an added argument.
		if((mode == 0) || (mode == 2)) {
			String url = "http://www.storeservice.example/moduhamge10/" +
						hString.getstrStoreinfoweb()+
						"?deviceid="+deviceid;
			HttpProcess http = new HttpProcess(url, friendchkhandler, STOREINFO, HTTPERROR, 10);
			http.AddArgment("deviceid", deviceid);
			http.start();
		} else {
			// Mode 1 starts the friend-polling chain. A READFRIEND reply triggers a CHKFRIEND
			// request, and its answer either schedules another READFRIEND or ends the activity.
			if(mode == 1) {
				String url = "http://"+hString.getHostaddress()+"/moduhamge10/" +hString.getstrFriendtempweb();
				HttpProcess http = new HttpProcess(url, friendchkhandler, READFRIEND, HTTPERROR, 10);
				http.AddArgment("deviceid", deviceid);
				http.start();
			}
		}
		
		dbManager.Close();
		
		// Stays set on the shared HappyString object until onDestroy clears it.
		HappyString.hString.topActivity = this;
	}


	@Override
	protected void onDestroy() {
		
		HappyString.hString.topActivity = null;
		
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	 /**
	  * Has no body, so the mode-1 paths in onPostExecute that call it only update Process or
	  * pause.
	  */
	 void CheckQrcodeRev()
	{
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.qrcode_view, menu);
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
	 * Modes 0 and 2 use Idx. Mode 3 reads its own idx, modes 4 to 6 use extras, and other
	 * modes use Idx in the member's card link.
	 */
	void MakeQrcode(String Idx)
	{
		// The encoder output and the bitmap are both 500 by 500, so the loops below cover every
		// pixel, with i as the x and j as the y coordinate.
		int	 BarcodeSize = 500;

		if (mode == 0)
		{
			m_strQrcode = "http://www.store-server.example/storeinfo.php?storenum="+Idx;
		}
		else if (mode == 2)
		{

			m_strQrcode = "http://www.store-server.example/theeninfo.php?storenum="+Idx;
		}
		else if (mode == 3)
		{
			m_strQrcode = "http://www.chatapp1.example/mypocket.php?idx="+dbManager.getIdx();
		}
		else if (mode == 4)
		{
			m_strQrcode = webaddress;
		}
		
		else if (mode == 5)
		{
			m_strQrcode = "http://www.store-server.example/moduhamge10/moduinattend.php?"+argment;
		}
		else if (mode == 6)
		{
			m_strQrcode = argment;
		}
		else
		{
			m_strQrcode = "http://www.store-server.example/myinfo.php?idx="+Idx;
		}

		QRCodeWriter writer = new QRCodeWriter();
		try {
			// encode throws WriterException when the content cannot be encoded, for example when
			// it is too long. The catch below then leaves the image view unchanged.
			BitMatrix bitMatrix = writer.encode(m_strQrcode, BarcodeFormat.QR_CODE, BarcodeSize, BarcodeSize);
			Bitmap bmp = Bitmap.createBitmap(BarcodeSize,BarcodeSize,Bitmap.Config.ARGB_8888);
			for (int i = 0;i < BarcodeSize; i++)
			{
				for (int j = 0;j < BarcodeSize; j++)
				{					
					bmp.setPixel(i,j,bitMatrix.get(i,j) ?Color.BLACK : Color.WHITE);					
				}
			}	


			imageView.setImageBitmap(bmp);

			// Only mode 0 saves a copy. FileOutputStream does not create the zensaren folder, so
			// the write fails with an IOException, caught below, unless the folder exists.
			// getExternalCacheDir returns null when shared storage is unavailable.
			if (mode == 0)
			{
				String path = getExternalCacheDir().toString()+
						File.separator+"zensaren"+
						File.separator+"myqrcode.jpg";

				OutputStream out = new FileOutputStream(new File(path));

				bmp.compress(Bitmap.CompressFormat.JPEG, 100, out); 	

				out.close();					
			}


		} catch (WriterException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}


	/**
	 * Reads at most 25 fields.
	 */
	public void onPostExecute(String strProtocol)
	{
		// MemBox has 30 slots, but only the first 25 fields are copied, and slots past the field
		// count stay null. split drops trailing empty fields, so a reply "1</>" leaves MemBox[1]
		// null, and mode 0 would then encode a link ending in "storenum=null".
		String MemBox[] = new String[30];

		String[] fields = strProtocol.split("</>");

		for (int i = 0; i < 25 && i < fields.length; i++)
		{
			// Fields are separated by the whole sequence "</>": a slash inside a field stays in
			// it, and an empty field keeps its place.
			MemBox[i] = fields[i];
		}

		// A reply code other than "1" or "0" is ignored.
		if (MemBox[0].contentEquals("1") == true )
		{
			if (mode == 0)
			{
				MakeQrcode(MemBox[1]);
				titletext.setText(MemBox[2]);			
			}
			else if (mode == 2)
			{
				MakeQrcode(MemBox[1]);
				titletext.setText(MemBox[2]);			

			}
			else if (mode == 1)
			{
				// The first mode-1 reply only sets Process. Later ones either wait 500 ms when
				// field 1 is "0", or return field 1 as friendidx in the result and finish.
				if (Process == 0)
				{				
					CheckQrcodeRev();
					Process = 1;
				}
				else
				{
					if(MemBox[1].contentEquals("0") == true)
					{
						try {
							// Sleeps on the calling thread, which is the main thread when the call
							// comes from friendchkhandler.
							Thread.sleep(500);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}

						CheckQrcodeRev();					
					}
					else
					{
						Intent intent = new Intent();
						intent.putExtra("friendidx", MemBox[1]);
						setResult(RESULT_OK, intent);
						finish();											
					}
				}
			}
		}
		else if (MemBox[0].contentEquals("0") == true )
		{
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			if (mode == 1)	
				CheckQrcodeRev();		
		}
	}	

	/**
	 * Created by the no-argument constructor while the activity is constructed on the main thread,
	 * so messages run on the main looper and may touch views directly. HTTPERROR messages match no
	 * branch and are dropped.
	 */
	Handler friendchkhandler = new Handler()
	{
		@Override
		public void dispatchMessage(Message msg)
		{
			if (msg.what == STOREINFO)
				onPostExecute((String)msg.obj);
			else if (msg.what == READFRIEND && !isDestroyed())
			{
				// The isDestroyed check stops the polling chain once the activity is gone, while
				// CHKFRIEND replies are still handled after that.
				String url = "http://"+hString.getHostaddress()+"/moduhamge10/" +hString.getstrFriendtemprevweb();
				HttpProcess http = new HttpProcess(url, friendchkhandler, CHKFRIEND, HTTPERROR, 10);
				http.AddArgment("deviceid", deviceid);
				http.start();				
			}
			else if (msg.what == CHKFRIEND)
			{
				String result = (String)msg.obj;
				// Here split takes "</>" as one separator, as onPostExecute does. The reply needs
				// at least two fields or resultarray[1] throws.
				String[] resultarray = result.split("</>");

				// "0" means no friend has scanned the code yet: poll again
				if(resultarray[1].contentEquals("0") == true)
				{
					// Posting READFRIEND locally reruns only the CHKFRIEND request after 500 ms;
					// the first READFRIEND address is not fetched again.
					friendchkhandler.sendEmptyMessageDelayed(READFRIEND, 500);

				}
				else
				{
					// Any other field-1 value is taken as the friend index and returned to the
					// caller with RESULT_OK.
					Intent intent = new Intent();
					intent.putExtra("friendidx", resultarray[1]);
					setResult(RESULT_OK, intent);
					finish();											
				}
			}
		}
	};
}
