/*
 * FirstFrame is the intro screen: it shows a full-screen intro image and then processes the
 * server's login response, storing hosts, timing and table data through DbManager and the shared
 * HappyString before asking HappyMainActivity to load every frame. In onPostExecute, the reply is
 * split into fields and field 0 selects how it is applied. A null reply or an unknown status falls
 * back to the hosts already stored in DbManager. LoadThread and m_Handler form a separate path:
 * the worker thread posts 250 tick messages and one final message, and the handler runs both on
 * the handler's thread.
 */
package com.zensaren.frame;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zensaren.apifunc.DbManager;
import com.zensaren.apifunc.HappyString;
import com.zensaren.client.android.HappyMainActivity;
import com.zensaren.client.android.R;

import java.util.Random;

public class FirstFrame extends ZensarenFrame {
     
	/**
	 * Result and membership codes. MEMBEREXIST and NEWMEMBER share the value 1; newmember is
	 * compared with NEWMEMBER, and loginresult receives either LOGINOK or MEMBEREXIST.
	 */
	public static final int LOGINOK = 0;
	public static final int  MEMBEREXIST = 1;
	public static final int  MEMBER = 2;
	public static final int  NEWMEMBER = 1;
	
	HappyString hString = null;
	
	DbManager dbManager = null;
	LogoView logoview = null;
	
	
	/**
	 * Compared with NEWMEMBER in onPostExecute; it decides between first-visit handling and member
	 * handling when the reply is null, and whether field 6 is reset when the status is "1".
	 */
	int newmember = 0; 
	
	/**
	 * Set only in the "2" and "1" branches of onPostExecute; a null reply or an unknown status
	 * leaves the previous value, which starts at LOGINOK.
	 */
	public int loginresult = 0;;
	
	/**
	 * Replaced by each AddView variant; Loadcompany appends to whichever layout was created last,
	 * so one of those must run first.
	 */
	LinearLayout  layout = null;
	
	/**
	 * Parent must be a HappyMainActivity, otherwise the cast throws ClassCastException; hString
	 * comes from the static instance on HappyString.
	 */
	public FirstFrame(Activity activity, FrameLayout rootpage, LinearLayout framelayout, int nframe) 
	{
		super(activity,rootpage,framelayout,nframe);
		
		dbManager = ((HappyMainActivity)Parent).dbManager;		
		hString = HappyString.hString;
		
	}

	public void PlayFirst()
	{
	}
	
	/**
	 * Same layout as FirstAddView but without loading the frames. Every call adds another
	 * LinearLayout to root.
	 */
	public void AddView2()
	{
		
		layout = new LinearLayout(Parent);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setLayoutParams(layoutParams);
		this.root.addView(layout);

		ImageView introimage = new ImageView(Parent);
		introimage.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		introimage.setImageResource(R.drawable.intro_bg);
		introimage.setScaleType(ImageView.ScaleType.FIT_CENTER);
		layout.addView(introimage);
		
	}
	
	/**
	 * After adding the intro image it calls LoadAllFrame, so the "2" branch of onPostExecute loads
	 * frames at this point, before it sets the hosts.
	 */
	public void FirstAddView()
	{
		
		layout = new LinearLayout(Parent);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setLayoutParams(layoutParams);
		this.root.addView(layout);

		ImageView introimage = new ImageView(Parent);
		introimage.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		introimage.setImageResource(R.drawable.intro_bg);
		introimage.setScaleType(ImageView.ScaleType.FIT_CENTER);
		layout.addView(introimage);
		
		((HappyMainActivity)Parent).LoadAllFrame();
	}
	   
	/**
	 * Unlike AddView2 and FirstAddView, this does not set a scale type, so the image keeps the
	 * ImageView default.
	 */
	@Override
	public void AddView()
	{
		
		layout = new LinearLayout(Parent);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setLayoutParams(layoutParams);
		this.root.addView(layout);

		ImageView introimage = new ImageView(Parent);
		introimage.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		introimage.setImageResource(R.drawable.intro_bg);
		layout.addView(introimage);
	}
	
	
	public void Loadcompany()
	{
		ImageView copyrightimage = new ImageView(Parent);
		copyrightimage.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getDpi(15)));
		copyrightimage.setScaleType(ImageView.ScaleType.FIT_CENTER);
		copyrightimage.setImageResource(R.drawable.copyright_korean);
		layout.addView(copyrightimage);	
		
	}
	
	/**
	 * OK ends the hosting Activity; Cancel passes a null listener, so it only closes the dialog
	 * and the app continues with the fallback hosts.
	 */
	public void NetworkError()
	{
        AlertDialog.Builder dialog = new AlertDialog.Builder(Parent);
        dialog.setTitle("Network Error");
        dialog.setMessage(hString.getstrNetwordnotconnect());
        dialog.setIcon(R.drawable.header_logo);
        dialog.setPositiveButton(hString.getstrOkbut(), new DialogInterface.OnClickListener(){
            public void onClick(DialogInterface dialog, int which ) { 
            	Parent.finish();
            }
         });
        dialog.setNegativeButton(hString.getstrCancel(),null); 
        dialog.show();
        
	}
	
	public void InfoError()
	{
        AlertDialog.Builder dialog = new AlertDialog.Builder(Parent);
        dialog.setTitle("Network error");
        dialog.setMessage(hString.getstrNetwordnotconnect());
        dialog.setIcon(R.drawable.header_logo);
        dialog.setPositiveButton(hString.getstrOkbut(), new DialogInterface.OnClickListener(){
            public void onClick(DialogInterface dialog, int which ) { 
            	Parent.finish();
            }
         });
        dialog.setNegativeButton(hString.getstrCancel(),null); 
        dialog.show();
        
	}
	
	/**
	 * Builds a string from the device's ANDROID_ID, the current time in milliseconds and a random
	 * number from 0 to 199.
	 */
	@SuppressLint("HardwareIds")
	void FirstVisit()
	{	
    	String deviceId =  Settings.Secure.getString(Parent.getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    	Random ran = new Random();
    	int randomNumber = ran.nextInt(200);
    	
        String strKey;
		strKey = deviceId+System.currentTimeMillis()+randomNumber;
	}
	
	/**
	 * If no device id is stored, every table is dropped and FirstVisit runs. A non-empty id leaves
	 * everything unchanged. getDeviceId must not return null, or length() throws.
	 */
	void SecondVisit()
	{
		String strDevice;
    	    	
    	strDevice = dbManager.getDeviceId();
    	
    	if (strDevice.length()==0)
    	{
    		dbManager.DropAllTable();
    		FirstVisit();
    		return;
    	}
	}   
	
	/**
	 * The handler is read when the thread is created, so m_Handler is already initialised by the
	 * time a LoadThread can be built.
	 */
	public class LoadThread extends Thread{
		Handler mHandler = m_Handler;
		
		
		public void run(){
			
			// 250 ticks about 10 ms apart give roughly 2.5 s of logo animation; an interrupt is
			// only printed and the loop continues.
			for(int i=0;i<250;i++){
				mHandler.sendEmptyMessage(1);
				try {
					Thread.sleep(10);
				} catch (InterruptedException e) {
				e.printStackTrace();
				}
			}
			
			// Sent once, after every tick, so frames load only after the animation finishes.
			mHandler.sendEmptyMessage(2);
			
			}
		}
	
	/**
	 * Message 1 advances logoview and message 2 loads every frame. Other codes are ignored.
	 */
	public final Handler m_Handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if(msg.what == 1)
			{
				logoview.Inc();
			}
			if(msg.what == 2)
			{
				((HappyMainActivity)Parent).LoadAllFrame();
			}
		}
	};
	
	
	/**
	 * Only read in shown code. A non-zero value makes a null reply for a new member use the stored
	 * hosts instead of starting a first visit.
	 */
	int ConnectCount =0;
	//loading data from server
	public void onPostExecute(String result) {
    	
    	String TXHost = "";
    	String TXFileHost = "";
    	String filehost1 = "";
    	String filehost2 = "";
    	String modupoint = "";
    	String ftpid = "";
    	String ftppassword = "";
    	
    	String Daytime="";

		// A null reply pauses 500 ms on the calling thread before falling back.
		if(result == null)
		{
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			} 
			if(newmember==NEWMEMBER)
			{
				
				// Falls back to the stored hosts with "0" for both extra file hosts, loads the
				// frames, and then offers to quit through NetworkError.
				if(ConnectCount!=0)
				{					
					TXHost = dbManager.getHost();
					TXFileHost = dbManager.getFileHost();
						hString.SetHostAddress(TXHost, TXFileHost, "0", "0");
						((HappyMainActivity)Parent).LoadAllFrame();
						
						NetworkError();
					return;
				}
				
				FirstVisit();
				return;
				
			}
			else // member
			{
				TXHost = dbManager.getHost();
	 			 
	 			TXFileHost = dbManager.getFileHost();
	 				
	 				hString.SetHostAddress(TXHost, TXFileHost, "0", "0");
	 				((HappyMainActivity)Parent).LoadAllFrame();
	 				
	 				NetworkError();
				return;	
			}
		}
		
	
			
 		 // response fields are separated by "</>"
         dataArray   = result.split("</>");
         
         // Field 0 holds the status code: "2" rebuilds all tables, "1" checks the existing ones,
         // and any other value falls back to the stored hosts. Responses with fewer than 42 fields
         // show InfoError and stop.
         int ArraySize = dataArray.length;
        if(dataArray[0].contentEquals("2"))
        {
        	// The highest index read is 41, so 42 fields are required. For example, a 30-field
        	// reply with status "2" shows InfoError and changes nothing.
        	if(ArraySize<42)
        	{
        		InfoError();
   		 		return;
        	}
    		loginresult = LOGINOK;
    		// Fields 3 and 2 are passed in that order, swapped compared with the fields around
    		// them.
    		dbManager.reCreateAllTable(dataArray[1], dataArray[3], dataArray[2], dataArray[4],
     			   dataArray[5],dataArray[6],dataArray[7],dataArray[8],dataArray[9],
     			   dataArray[10],dataArray[11],dataArray[12],dataArray[13],dataArray[14],
     			   dataArray[15],dataArray[16],dataArray[17],dataArray[18],dataArray[19],
     			   dataArray[20],dataArray[21],dataArray[22],dataArray[23],dataArray[24]);

    		FirstAddView();
    		
	    	// Fields 31 to 34 give the main and file hosts, and fields 39 to 41 give the FTP
	    	// credentials and the daytime value.
	    	TXHost = dataArray[31];	    	
	    	TXFileHost = dataArray[32];
	    	filehost1 = dataArray[33];
	    	filehost2 = dataArray[34];
	    	ftpid = dataArray[39];
	    	ftppassword = dataArray[40];
	    	Daytime = dataArray[41];    
	    	
	    	hString.SetHostAddress(TXHost, TXFileHost, filehost1, filehost2);
	    	
	    	dbManager.SetupHost(TXHost, TXFileHost);
	    	hString.ftpid = ftpid;
	    	hString.ftppw = ftppassword;
	    	
	    	hString.SetAlarmTime(Daytime);
	    	dbManager.SetupDaytime(Daytime);
	    	
	    	// The point value is recomputed in the database first and then read back, so hString
	    	// receives the stored result.
	    	dbManager.SetModupoint();
	    	modupoint = dbManager.getModupoint();
	    	
	    	hString.SetModuPoint(modupoint);
	    	
	    	String str;
	    	str =  dbManager.getHost();
	    	Log.e("TAG",str);
	    	str =  dbManager.getFileHost();
	    	Log.e("TAG",str);
	    	
	    	
    	}
    	else if(dataArray[0].contentEquals("1"))
    	{
        	// The same 42-field minimum applies as in the "2" branch.
        	if(ArraySize<42)
        	{
        		InfoError();
   		 		return;
        	}
    		
    		if(newmember==NEWMEMBER)
    		{
    			
    			// For a new member whose account already exists, field 6 is forced to "0" before
    			// the tables are checked.
    			dataArray[6] = "0";
    			loginresult = MEMBEREXIST;
    		}
    		else
    		{
    			loginresult = LOGINOK;
    		}
    		
    		dbManager.chkCreateAllTable(dataArray[1], dataArray[3], dataArray[2], dataArray[4],
    			   dataArray[5],dataArray[6],dataArray[7],dataArray[8],dataArray[9],
    			   dataArray[10],dataArray[11],dataArray[12],dataArray[13],dataArray[14],
    			   dataArray[15],dataArray[16],dataArray[17],dataArray[18],dataArray[19],
    			   dataArray[20],dataArray[21],dataArray[22],dataArray[23],dataArray[24]);
    		
	    	TXHost = dataArray[31];	    	
	    	TXFileHost = dataArray[32];
	    	filehost1 = dataArray[33];
	    	filehost2 = dataArray[34];
	    	ftpid = dataArray[39];
	    	ftppassword = dataArray[40];
	    	Daytime = dataArray[41];
	    	
	    	hString.SetHostAddress(TXHost, TXFileHost, filehost1, filehost2);
	    	
	    	dbManager.SetupHost(TXHost, TXFileHost);
	    	hString.ftpid = ftpid;
	    	hString.ftppw = ftppassword;
	    	
	    	hString.SetAlarmTime(Daytime);
	    	dbManager.SetupDaytime(Daytime);
	    	dbManager.SetModupoint();
	    	modupoint = dbManager.getModupoint();
	    	
	    	hString.SetModuPoint(modupoint);
	    	String str;
	    	str =  dbManager.getHost();
	    	Log.e("TAG", str);
	    	str =  dbManager.getFileHost();
	    	Log.e("TAG", str);
	    	
	    	// Fields 35 and 36 are read only in this branch; the "2" branch leaves these hString
	    	// values unchanged.
	    	hString.Happyfighter = dataArray[35];
	    	hString.Happygrade = dataArray[36];
	    	
	
	    	String DownSpeed = dataArray[37];
	    	String UpSpeed = dataArray[38];
	    	((HappyMainActivity)Parent).LoadAllFrame();
	    	
	    	
    	}
    	else 
    	{
    		// Any status other than "1" or "2" reuses the stored hosts, loads the frames, and then
    		// shows InfoError.
    		TXHost = dbManager.getHost();
   			TXFileHost = dbManager.getFileHost(); 
   			hString.SetHostAddress(TXHost, TXFileHost, "0", "0");
   			((HappyMainActivity)Parent).LoadAllFrame();
   			
			InfoError();
    	}
    }

	
}
