package com.zensaren.frame;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.zensaren.apifunc.HappyString;
import com.zensaren.client.android.HappyMainActivity;
import com.zensaren.client.android.R;
import com.zensaren.client.android.WebviewActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

public class WebViewFrame extends ZensarenFrame{
	
    public class LocationProcess extends Thread {
		public void run() {
			// The loop body runs once: ask for the location, wait one second, then post message 1.
			for (int i = 0; i < 1; i++) {
				HappyMainActivity.hMainActivity.GetCurrentLocation();
				try {
					sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				Message msg = new Message();
				msg.what = 1;
				m_LocationHandler.sendMessage(msg);
			}
			// Thread.run with no target Runnable returns at once.
			super.run();
		}
	}
    
    private final Handler handler = new Handler();
    HappyString hString = HappyString.hString;
    
    LinearLayout choiceroot;
    
	String Deviceid = "";
    
    WebviewActivity mParent = null;
    
    public class DownProcess extends Thread {
		// constants
		static final int BUFFERSIZE = 2048;
		String DFile = "";
		String Host = "";
		String Forder = "";

		public DownProcess(String theFile, String Ahost, String Aforder) {
			DFile = theFile;
			Host = Ahost;
			Forder = Aforder;
		}

		public void run() {
			int state = 0;
			// Message 10 reports a finished download and 11 any failure.
			state = FileDownLoad(DFile, Host, Forder);
			if (state == 1) {
				Message msg = new Message();
				msg.what = 10;
				m_Handler.sendMessage(msg);
			} else {
				Message msg = new Message();
				msg.what = 11;
				m_Handler.sendMessage(msg);
			}
		};

		/**
		 * Returns 1 only after the whole body is copied and both streams are closed. Any failure
		 * along the way returns 0.
		 */
		public int FileDownLoad(String theFile, String Ahost, String Aforder) {
			int state = 0;

			String mfile = "http://" + Ahost + "/image/" + Aforder + "/" + theFile;
			
			InputStream input = null;
			int m_httpFileSize = 0;
			OutputStream output = null;
			try {
				// The host is swapped and the scheme forced to https before the connection opens,
				// so the Ahost given to the constructor may not be the one contacted.
				mfile = mfile.replace("203.0.113.49","www.store-images.example");
				mfile = mfile.replace("http://","https://");
				URL url = new URL(mfile);
				URLConnection connection = url.openConnection();
				input = connection.getInputStream();
				m_httpFileSize = connection.getContentLength();
			} catch (MalformedURLException e) {
				return state;
			} catch (IOException e) {
				return state;
			}
			// FileOutputStream does not create missing folders, so the zensaren folder in the
			// external cache must already exist. Otherwise this returns 0.
			String DFile = Parent.getExternalCacheDir().toString()
					+ java.io.File.separator + "zensaren"
					+ java.io.File.separator + theFile;

			File outputFile = new File(DFile);

			try {
				output = new FileOutputStream(outputFile);
			} catch (FileNotFoundException e) {
				return state;
			}

			byte data[] = new byte[BUFFERSIZE];
			int totalSize = 0;
			int mcount = 0;
			try {
				while (true) {
					// A read of 0 bytes writes nothing and loops again.
					mcount = input.read(data, 0, BUFFERSIZE);
					try {
						// 2 ms pause per chunk of up to 2048 bytes. A 1,048,576-byte file takes
						// 512 reads, which adds about one second.
						Thread.sleep(2);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					if (mcount > 0) {
						output.write(data, 0, mcount);
						totalSize += mcount;
					} else if (mcount < 0)
						break;
					// Stops once Content-Length bytes are written. When the length is unknown it
					// is -1, which never matches, so only a read of -1 ends the loop.
					if (m_httpFileSize == totalSize)
						break;
				}

				output.close();
				input.close();

			} catch (IOException e) {
				return state;
			}
			state = 1;
			return state;
		}
	}
	boolean bBedalThread = false;
	
	String paykey = "";
	int paybreak = 0;
	
    public class PaysysProcess extends Thread {
    	
		public void run() {
			// Setting paybreak here means a stop request made before the thread starts is
			// overwritten.
			paybreak = 1;
			// Polls once a second until another thread sets paybreak to 0. Every successful check
			// posts message 1 again, so one payment can post it many times.
			while(paybreak != 0){
				int mres = sendHttpData();
				if( mres == 1 ){
					PayHandleer.sendEmptyMessage(1);
				}
				try {
					sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			
		}
		
		public int sendHttpData() {
	        int m_res = 0;
	        String ssts = "";
	        URL url;
	        try {
	        	ssts = "deviceid=" + URLEncoder.encode(Deviceid, "UTF-8") + "&addkey=" + URLEncoder.encode(paykey, "UTF-8");
	        } catch (UnsupportedEncodingException e) {
	        	m_res = 0;
	        	return m_res;
	        }
	        try {
				url = new URL("https://www.store-pay.example/moduhamge10/checkpay.php");

			} catch (MalformedURLException e1) {
				m_res = 0;
				return m_res;
			}
	        
	        HttpsURLConnection connection = null;
	        try {
				connection = (HttpsURLConnection) url.openConnection();
			} catch (IOException e) {
				e.printStackTrace();
				m_res = 0;
				return m_res;
			}
	        
			SSLContext sslcon = null;
			try {
				sslcon = SSLContext.getInstance("TLS");
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
				m_res = 0;
				return m_res;
			}
			try {
				// Null key and trust managers make TLS use the platform defaults.
				sslcon.init(null, null, new SecureRandom());
			} catch (KeyManagementException e) {
				e.printStackTrace();
				m_res = 0;
				return m_res;
			}
			connection.setSSLSocketFactory(sslcon.getSocketFactory());
			// 10 * 60 * 1000 = 600000 ms for both connect and read.
			connection.setConnectTimeout(10 * 60 * 1000); // 타임아웃 10분
			connection.setReadTimeout(10 * 60 * 1000); // 타임아웃 10분
			connection.setDoOutput(true);
			try {
				connection.setRequestMethod("POST");
			} catch (ProtocolException e) {
				e.printStackTrace();
				m_res = 0;
				return m_res;
			}
			// URLEncoder output is plain ASCII, so this byte count matches the characters the
			// PrintWriter sends. A mismatch would make the fixed-length stream fail.
			connection.setFixedLengthStreamingMode(ssts.getBytes().length);
			connection.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded");
			PrintWriter out = null;
			try {
				out = new PrintWriter(connection.getOutputStream());
			} catch (IOException e) {
				e.printStackTrace();
				m_res = 0;
				return m_res;
			}
			out.print(ssts);
			out.close();
			InputStream inputStream = null;
			String returnStr1 = "";
			try {
				inputStream = connection.getInputStream();

				BufferedReader bufferedReader = new BufferedReader(
						new InputStreamReader(inputStream));

				while (true) {
					String temp = bufferedReader.readLine();
					if (temp == null) {
						break;
					}
					returnStr1 += temp;
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Response lines are joined without separators, then split on "</>". Only the first
			// field counts, and it must be exactly "1". An empty or failed read leaves [""], which
			// gives 0.
			String[] recvdata = returnStr1.split("</>");
			String ResultCode = recvdata[0];
			if(ResultCode.contentEquals("1"))
				return 1;
			else
				return 0;
		}
		
    }
    
    // Bridge exposed to the page's JavaScript; every call is forwarded to the UI thread.
    private class AndroidBridge {
    	@JavascriptInterface
    	public void viewinfo(final String data) {
    		handler.post(new Runnable() {
    			public void run() {
    				ViewInfo(data);
    			}
    		});
    	}
    	
    	@JavascriptInterface
    	public void seterror(final String data) {
    		handler.post(new Runnable() {
    			public void run() {
    				SetError(data);
    			}
    		});
    	}
    	
    	@JavascriptInterface
    	public void checkcernumber(final String tel, final String data) {
    		handler.post(new Runnable() {
    			public void run() {
    				CheckCerNumber(tel, data);
    			}
    		});
    	}
    	
    	@JavascriptInterface
    	public void writetext(final String data) {
    		handler.post(new Runnable() {
    			public void run() {
    				WriteText(data);
    			}
    		});
    	}
    	
    	@JavascriptInterface
    	public void settitle(final String data) {
    		handler.post(new Runnable() {
    			public void run() {
    				SetWebTitle(data);
    			}
    		});
    	}
    	
    	@JavascriptInterface
    	public void viewclose() {
    		handler.post(new Runnable() {
    			public void run() {
    				// Ends the activity with RESULT_OK and an empty "result" extra.
    				Intent intent = new Intent();
    				intent.putExtra("result", "");
    				Parent.setResult(Activity.RESULT_OK, intent);
    				Parent.finish();
    			}
    		});
    	}
    	
    	@JavascriptInterface
    	public void sendcercode(final String data) {
    		handler.post(new Runnable() {
    			public void run() {
    				SendCerCode(data);
    			}
    		});
    	}
    	
    	@JavascriptInterface
    	public void uploadphotothumnail(final String data) {
    		handler.post(new Runnable() {
    			public void run() {
    				Uploadphotothumnail(data);
    			}
    		});
    	}
    	
    	@JavascriptInterface
    	public void uploadphoto(final String data) {
    		handler.post(new Runnable() {
    			public void run() {
    				Uploadphoto(data);
    			}
    		});
    	}
    	
    	@JavascriptInterface
    	public void modifyinfo() {
    		handler.post(new Runnable() {
    			public void run() {
    				ModifyInfo();
    			}
    		});
    	}
    	
    	@JavascriptInterface
    	public void setprev() {
    		handler.post(new Runnable() {
    			public void run() {
    				SetPrev();
    			}
    		});
    	}
    	
    	@JavascriptInterface
    	public void makemyinfo() {
    		handler.post(new Runnable() {
    			public void run() {
    				MakeMyInfo();
    			}
    		});
    	}
    	
    	@JavascriptInterface
    	public void calldial(final String data) {
    		handler.post(new Runnable() {
    			public void run() {
    				CallDial(data);
    			}
    		});
    	}
    }
    
	class waitbedalshop extends Thread{
		long starttime = 0;
		public void run() {
			starttime = System.currentTimeMillis();
			// Setting bBedalThread false from outside ends the wait at the next check.
			bBedalThread = true;
			
			while (true) {
				if (bBedalThread == false)
					break;
				Sleep(1000);
				long tenddifff = System.currentTimeMillis() - starttime;
				long sgetter = tenddifff / 1000;
				Message msg1 = new Message();
				msg1.what = 100;
				msg1.arg1 = (int) sgetter;
				// Each second posts message 100 with the elapsed whole seconds in arg1.
				waitbedalshophandler.sendMessage(msg1);
				// Stops after more than 180 seconds, so the last message posted carries 181.
				if ( sgetter > 180 )
					break;
			}
		}
		void Sleep(long mi) {
			try {
				this.sleep(mi);
			} catch (InterruptedException e) {
			}
		}
	}
	
	
	LinearLayout choice_result_root;
	
    /**
     * Adds one row (label plus an add button) and a 1 dp divider to choiceroot. choiceroot must
     * already be set up when this is built.
     */
    class ChoiceShell {
    	public int price = 0;
    	public int takeprice = 0;
    	public int panprice = 0;
    	public String comment;
    	public ChoiceShell( String Acomment , String Aprice , String Ataprice , String Aprnprice ) {
    		LinearLayout.LayoutParams l;
    		comment = Acomment;
    		price = hString.parseInt(Aprice);
    		takeprice = hString.parseInt(Ataprice);
    		panprice = hString.parseInt(Aprnprice);
    		LinearLayout horiz1 = new LinearLayout(mParent);
    		l = new LinearLayout.LayoutParams( getDpi(250), getDpi(50));
    		horiz1.setLayoutParams(l);
    		horiz1.setOrientation(LinearLayout.HORIZONTAL);
    		horiz1.setGravity(Gravity.CENTER);
    		choiceroot.addView(horiz1);
			
			TextView text = new TextView(mParent);
			l = new LinearLayout.LayoutParams( getDpi(180), getDpi(50));
			text.setLayoutParams(l);
			text.setBackgroundColor(0xffe0ffff);
			text.setTextColor(0xff000000);
			text.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
			text.setGravity(Gravity.CENTER_VERTICAL);
			text.setText(" " + comment);
			horiz1.addView(text);
			
			TextView sumit = new TextView(mParent);
			l = new LinearLayout.LayoutParams( getDpi(50), getDpi(40));
			sumit.setLayoutParams(l);
			sumit.setBackgroundColor(0xff1e90ff);
			sumit.setTextColor(0xffffffff);
			sumit.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
			sumit.setGravity(Gravity.CENTER);
			sumit.setText("추가");
			horiz1.addView(sumit);
			sumit.setOnClickListener( new View.OnClickListener ()
			{
				@Override
				public void onClick(View v) {
					// Passes the values parsed at build time, not the raw strings.
					OnSetChoice( comment , price , takeprice , panprice );
				}
			});
			
			
			TextView garo = new TextView(mParent);
			l = new LinearLayout.LayoutParams( getDpi(250), getDpi(1));
			garo.setLayoutParams(l);
			garo.setBackgroundColor(0xff5f9ea0);			
			choiceroot.addView(garo);
			
    	}
    }
	
	
    
    /**
     * Adds a label, a count field starting at 1, a select button and a divider to choiceroot.
     */
    class OptionShell {
    	public int price = 0;
    	public int takeprice = 0;
    	public int panprice = 0;
    	public int buynum = 0;
    	public String comment;
    	EditText edoptionum;
    	public OptionShell( String Acomment , String Aprice , String Ataprice , String Aprnprice ) {
    		LinearLayout.LayoutParams l;
    		buynum = 1;
    		comment = Acomment;
    		price  = hString.parseInt(Aprice);
    		takeprice  = hString.parseInt(Ataprice);
    		panprice  = hString.parseInt(Aprnprice);
			TextView text = new TextView(mParent);
			l = new LinearLayout.LayoutParams( getDpi(250), getDpi(50));
			text.setLayoutParams(l);
			text.setBackgroundColor(0xffe0ffff);
			text.setTextColor(0xff000000);
			text.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
			text.setGravity(Gravity.CENTER_VERTICAL);
			text.setText(" " + comment);
			choiceroot.addView(text);
			
			LinearLayout horiz1 = new LinearLayout(mParent);
    		l = new LinearLayout.LayoutParams( getDpi(250), getDpi(50));
    		horiz1.setLayoutParams(l);
    		horiz1.setOrientation(LinearLayout.HORIZONTAL);
    		horiz1.setGravity(Gravity.CENTER);
    		choiceroot.addView(horiz1);
    		
    		edoptionum = new EditText(mParent);
			l = new LinearLayout.LayoutParams( getDpi(80), getDpi(40));
			edoptionum.setLayoutParams(l);
			edoptionum.setGravity(Gravity.CENTER_VERTICAL);
			edoptionum.setInputType(InputType.TYPE_CLASS_NUMBER );
			edoptionum.setBackgroundColor(0xffb0e0e6);
			edoptionum.setTextColor(0xff000000);
			edoptionum.setTextSize(TypedValue.COMPLEX_UNIT_DIP,20);
			edoptionum.setText(buynum+"");
			horiz1.addView(edoptionum);
			
			TextView label1 = new TextView(mParent);
			l = new LinearLayout.LayoutParams( getDpi(50), getDpi(50));
			label1.setLayoutParams(l);
			label1.setText("개");
			label1.setTextColor(0xff000000);
			label1.setGravity(Gravity.CENTER_VERTICAL);
			label1.setTextSize(TypedValue.COMPLEX_UNIT_DIP,20);
			horiz1.addView(label1);
			
			TextView choice = new TextView(mParent);
			l = new LinearLayout.LayoutParams( getDpi(80), getDpi(40));
			choice.setLayoutParams(l);
			choice.setBackgroundColor(0xff1e90ff);
			choice.setTextColor(0xffffffff);
			choice.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
			choice.setGravity(Gravity.CENTER);
			choice.setText("선택");
			horiz1.addView(choice);
			choice.setOnClickListener( new View.OnClickListener ()
			{
				@Override
				public void onClick(View v) {
					// Hides the count dialog before sending, so it closes even if sending fails.
					setgoodsnumdlg.hide();
					String thecomment = comment;
					String theprice = price+"";
					String thetakeprice = takeprice+"";
					String thepanprice = panprice+"";
					String optnum = edoptionum.getText().toString();
					// Format is comment@price@takeprice@panprice@count. count is the raw field
					// text and may be empty. An "@" inside comment shifts every later field.
					String strupdate = thecomment + "@" + theprice + "@" + thetakeprice + "@" + thepanprice + "@" + optnum;
					SendBagOption( strupdate );
				}
			});
			
			TextView garo = new TextView(mParent);
			l = new LinearLayout.LayoutParams( getDpi(250), getDpi(1));
			garo.setLayoutParams(l);
			garo.setBackgroundColor(0xff5f9ea0);			
			choiceroot.addView(garo);
			
    	}
    }
    
    /**
     * One picked item in choice_result_root. prev and next are left for the caller to link.
     */
    class ResultShell{
    	public int price = 0;
    	public int takeprice = 0;
    	public int panprice = 0;
    	public int snum = 0;
    	public String comment;
    	public int Number = 0;
    	TextView selectbut = null;
    	public ResultShell prev = null;
    	public ResultShell next = null;
    	/**
    	 * Builds no views, so selectbut stays null and AddSnum would throw until AddView runs.
    	 */
    	public ResultShell( ) {
    		
    	}
    	public ResultShell( String Acomment , int Aprice , int Ataprice , int Aprnprice ) {
    		price = Aprice;
    		takeprice = Ataprice;
    		panprice = Aprnprice;
    		comment = Acomment;
    		// A new pick starts with a count of 1.
    		snum  = 1;
    		AddView();
    	}
    	
    	public void AddView()
    	{
    		LinearLayout.LayoutParams l;
    		LinearLayout horiz1 = new LinearLayout(mParent);
    		l = new LinearLayout.LayoutParams( getDpi(250), getDpi(50));
    		horiz1.setLayoutParams(l);
    		horiz1.setOrientation(LinearLayout.HORIZONTAL);
    		horiz1.setGravity(Gravity.CENTER);
    		choice_result_root.addView(horiz1);
			
    		TextView comment_tv = new TextView(mParent);
			l = new LinearLayout.LayoutParams( getDpi(160), getDpi(50));
			comment_tv.setLayoutParams(l);
			comment_tv.setBackgroundColor(0xff90ee90);
			comment_tv.setTextColor(0xff000000);
			comment_tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
			comment_tv.setGravity(Gravity.CENTER_VERTICAL);
			comment_tv.setText("   " + comment);
			horiz1.addView(comment_tv);
			
			selectbut = new TextView(mParent);
			l = new LinearLayout.LayoutParams( getDpi(50), getDpi(50));
			selectbut.setLayoutParams(l);
			selectbut.setBackgroundColor(0xff90ee90);
			selectbut.setTextColor(0xff000000);
			selectbut.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
			selectbut.setGravity(Gravity.CENTER);
			selectbut.setText(""+snum+" 개");
			horiz1.addView(selectbut);
			
			ImageView deleetbut = new ImageView(mParent);
			l = new LinearLayout.LayoutParams( getDpi(40), getDpi(40));
			deleetbut.setLayoutParams(l);
			deleetbut.setImageResource(R.drawable.chat_icon_del_red);
			horiz1.addView(deleetbut);
			deleetbut.setOnClickListener( new View.OnClickListener ()
			{
				@Override
				public void onClick(View v) {
					// Number is read when the click happens, so a later SetNumber changes which
					// entry is deleted. It is 0 until set.
					OnDeleetChoice( Number );
				}
			});
			
			TextView garo2 = new TextView(mParent);
			l = new LinearLayout.LayoutParams( getDpi(250), getDpi(1));
			garo2.setLayoutParams(l);
			garo2.setBackgroundColor(0xff5f9ea0);
			choice_result_root.addView(garo2);
    	}
    	
    	/**
    	 * Needs AddView to have run first, since selectbut is created there.
    	 */
    	public void AddSnum()
    	{
    		snum++;
    		selectbut.setText(""+snum+" 개");
    	}
    	
    	public void SetNumber( int thenum )
    	{
    		Number = thenum;
    	}
    	
    }
    AlertDialog setgoodsnumdlg;
}
