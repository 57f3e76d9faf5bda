/*
 * Builds the app's home screen inside the root layout it is given. The top bar has six entries,
 * and below it sit a second menu (hidden at first), a player area and a frame holding two stacked
 * WebViews: the main page, with the movement map under it. Both pages call back through the
 * "customermanager" JavaScript bridge. Its calls are posted to the UI thread, and most of them
 * reach ViewInfo, which splits a "</>"-separated command and opens an activity or runs a method.
 * Location lookup and coin transfer are chains of dialogs, background threads and Handlers that
 * share this object's fields. AddView must run before any other method here that touches the views
 * it creates.
 */
package com.zensaren.frame;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.format.Formatter;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zensaren.apifunc.ChatBlock;
import com.zensaren.apifunc.DbManager;
import com.zensaren.apifunc.HappyString;
import com.zensaren.apifunc.HttpProcess;
import com.zensaren.client.android.AddverActivity;
import com.zensaren.client.android.BedalActivity;
import com.zensaren.client.android.CaptureActivity;
import com.zensaren.client.android.HappyMainActivity;
import com.zensaren.client.android.MyshopActivity;
import com.zensaren.client.android.QrcodeView;
import com.zensaren.client.android.R;
import com.zensaren.client.android.WebviewActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;

public class HappyMainFrame extends ZensarenFrame
{
	/**
	 * Message codes handed to HttpProcess so that coinhandler can tell which coin request a reply
	 * answers. COINSENDERROR is passed only by the final send request, as the code for a failed
	 * transfer.
	 */
	static final int COINSENDERROR = 3262;
	static final int COININFO = 3258;
	static final int COINUSERINFO = 3259;
	static final int COINASIGNCODE = 3260;
	static final int COINSENDMCOIN = 3261;
	static final int DCOINSENDRET = 3257;
	static final int MODUCOINSEND = 3256;
	/**
	 * Codes GetGpsPro sends to GpsHandler to report that the location wait ended with or without a
	 * fix.
	 */
	static final int FINDGPS = 1;
	static final int NOTFINDGPS  = 2;
	public final static int FILEDOWNFINISH = 100;

	/**
	 * A Handler bound to the looper of the thread that constructs the frame. AndroidBridge posts
	 * to it because JavaScript interface methods are called on a WebView background thread, and
	 * the work they trigger touches views.
	 */
	private final Handler handler = new Handler();
	/**
	 * Both are copied from the parent activity in the constructor. The frame reads the device id,
	 * idx and password through dbManager for every URL and coin request.
	 */
	DbManager dbManager = null;
	HappyMainActivity mParent = null;

	FrameLayout main_pan_frame = null;

	ImageView btUser = null;
	ImageView btQrcode = null;
	ImageView btMyqrcode = null;
	ImageView btMystore = null;
	ImageView btMyinfo = null;

	ImageView btDelivery = null;
	Button btStore = null;
	Button btShopping = null;
	Button btChatting = null;
	Button btAd = null;
	ImageButton btSeek = null;
	Button btAsk = null;
	Button btStoremanager = null;
    WebView wvFirst = null;
    WebView mapview = null;
    EditText edSeek = null;
    TextView tvUsernickname = null;
    TextView tvHappycoin = null;
    TextView tvStorenum = null;
    BadgeImageView Messageview = null;
    BadgeImageView Chatview = null;
    BadgeImageView Story = null;
    BadgeImageView Pos = null;
    BadgeImageView Sender = null;
    BadgeImageView Biz = null;
    BadgeImageView Setup = null;
    TextView	   Setuptext = null;
    
    ProgressDialog progressDialog = null;
    
    /**
     * Records whether the second menu is on screen. The setup button, the recording confirm
     * button, CaptureStart and the "onsetuppan" command each change it together with
     * secondmenu_layout's visibility and the setup icon and label, so the four stay in step.
     */
    Boolean secondmenuvisible = false;
    
    LinearLayout title_layout = null;
    LinearLayout first_pan_layout = null;
    LinearLayout main_pan_layout = null;
    
    LinearLayout sub_pan1_layout = null;
    LinearLayout sub_pan2_layout = null;
    
    LinearLayout qrcode_picker = null;
    LinearLayout myqrcode_show = null;
    LinearLayout manage_mystore = null;
    LinearLayout manage_myinfo = null;
    
    LinearLayout theen_area = null;
    LinearLayout theen_chat = null;
    LinearLayout theen_story = null;
    LinearLayout theen_setup = null;
    LinearLayout theen_pos = null;
    LinearLayout theen_delvery = null;
    LinearLayout bizking_business = null;
    LinearLayout delivery_layout = null;
    
    LinearLayout secondmenu_layout = null;
    
    LinearLayout capture_layout = null;
    
    LinearLayout player_layout = null;
    
    ModuPlayerFrame moduPlayerFrame = null;
    
    /**
     * Given to ModuPlayerFrame as its media and screen handlers. With no handleMessage override,
     * any message sent to them has no effect.
     */
    Handler playmediahandler = new Handler()
    {
    };
    
    Handler playscreenhandler = new Handler()
    {
    };
    
    TextView capture_text = null;
    
    /**
     * True while a screen recording runs. MakeMp4 sets it and the capture row's stop click clears
     * it. VideoRecordDlg refuses to open while it is set, so two recordings cannot overlap.
     */
    boolean bScreenCapture = false;
    /**
     * Receives what == 1 from CaptureProc after its one-second delay and starts the recording on
     * this handler's thread. Any other code is ignored.
     */
    Handler caphandler = new Handler()
    {
    	public void dispatchMessage(Message msg)
    	{
    		if( msg.what == 1)
    		{
        		MakeMp4();
    		}
    	}
    };
    
    /**
     * Last fix reported to this frame, 0.0 until the first one arrives. The "use address" option
     * in AgreeGps passes these values even when no fix has come in yet.
     */
    public double Lat = 0.0;
    public double Lot = 0.0;
    /**
     * Shared flag between the location listener and the GetGpsPro polling thread: 0 while waiting,
     * 1 after a fix, -1 after the provider was disabled.
     */
    int findgps = 0;
    
    /**
     * Finishes a location lookup on the UI thread. In both cases it stops updates and hides the
     * progress dialog. On a fix it appends the coordinates with %s, so a gpsargment of "a=1" with
     * a fix of 37.5, 127.0 becomes "a=1&mylat=37.5&mylng=127.0" before the list page opens.
     */
    Handler GpsHandler = new Handler()
    {
    	public void dispatchMessage(Message msg)
    	{
    		if( msg.what == FINDGPS)
    		{
    			StopLocation();
    			progressDialog.hide();
    			gpsargment = String.format("%s&mylat=%s&mylng=%s",gpsargment,Lat,Lot);
    			LoadThenList(gpsargment);
    		}
    		else if( msg.what == NOTFINDGPS)
    		{
    			StopLocation();
    			progressDialog.hide();
    			// Without a fix the user is told, and Cannotusegps then falls back to the parent's
    			// last stored fix, if there is one.
    			Cannotusegps();
    		}
    	}
    };
	
    int LocationUse = 0;
    LocationManager locationmanager;
    String mProvider;
    
    /**
     * Each fix is stored in this frame and copied to the parent activity together with prevfind =
     * 1 and the time it was taken. AgreeGps and Cannotusegps reuse that stored fix later without
     * asking for a new one.
     */
    LocationListener mListener = new LocationListener() 
    {
		@Override
		public void onLocationChanged(Location location) 
		{
			Log.e("TAG", "onLocationChange");
			 
			Lat = location.getLatitude();
        	Lot = location.getLongitude(); 
        	// Setting the flag to 1 is what ends GetGpsPro's wait at its next poll.
        	findgps = 1;
        	HappyMainActivity hActivity = (HappyMainActivity) Parent;
        	hActivity.Lat = Lat;
        	hActivity.Lot = Lot;
        	hActivity.prevfind = 1;
        	hActivity.gpsgettime = System.currentTimeMillis(); 
        }

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) 
		{
			Log.e("TAG", "onstatuschanged");
		}

		@Override
		public void onProviderEnabled(String provider) 
		{
			Log.e("TAG", "onProviderEnabled");
		}

		@Override
		public void onProviderDisabled(String provider) 
		{
			Log.e("TAG", "onProviderDisabled");
			// A disabled provider sets -1, which makes GetGpsPro report NOTFINDGPS at its next
			// poll instead of waiting out the full 30 seconds.
			findgps = -1;
		}
	};
	
	/**
	 * Query string for the list page. AgreeGps resets it to the argument the page supplied, and
	 * each location branch then appends "&mylat=…&mylng=…" before LoadThenList appends it to the
	 * URL.
	 */
	String gpsargment = "";
	
	/**
	 * Reply handler for OnBackHttp requests. The reply is split on "</>". Only when the first
	 * field is not "1" is the whole reply shown as a toast; a success is silent.
	 */
	Handler nullhandler = new Handler()
	{
		public void dispatchMessage( Message msg)
		{
			String ret = (String) msg.obj;
	    	String[] ss = ret.split("</>");
	    	if( ss[0].contentEquals("1") == false)
	    		SetError(ret);
	    }
	};
	
	/**
	 * Map display mode sent as the "mode" parameter of the movement page. It starts at 0 and is
	 * changed by the page's "mapmode" command.
	 */
	int nMapMode = 0;
	
	/**
	 * The superclass stores the activity as Parent. The cast to HappyMainActivity means callers
	 * must pass that activity type, or construction fails. hString is taken from the shared
	 * HappyString instance.
	 */
	public HappyMainFrame( Activity parent, FrameLayout frame_root,LinearLayout root,int nframetype)
	{
		super( parent, frame_root, root,nframetype);
		mParent = (HappyMainActivity) Parent;
		dbManager = mParent.dbManager;
		hString = HappyString.hString;
	}
	
	@Override
	public int OnCreate()
	{
		return super.OnCreate();
	}
	
    /**
     * Last message count put on the badge, kept so that setMessagenum redraws only when the count
     * changes.
     */
    protected int nMessageNum = 0;
	
	@Override
	public void AddView()
	{
		// The progress dialog is created and hidden at once, so that StartLocation and GpsHandler
		// can later show and hide this same instance.
		progressDialog = ProgressDialog.show(Parent, "", "");
		progressDialog.hide();
		LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,getDpi(70));    
		first_pan_layout = new LinearLayout( Parent);
		first_pan_layout.setLayoutParams(params);

		first_pan_layout.setBackgroundColor( Color.WHITE);
		first_pan_layout.setOrientation( LinearLayout.HORIZONTAL);
		root.addView( first_pan_layout);

		player_layout = new LinearLayout( mParent);
		// Height of a 16:9 video for the screen width: a width of 1080 px gives (int) 607.5 = 607
		// px. Another 40 dp is added for the player's own strip.
		int fullscreenheight = (int) (nScreenX*9.0f/16.0f);
		int playscreenheight = fullscreenheight+getDpi(40);
		params=new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,android.view.ViewGroup.LayoutParams.WRAP_CONTENT);    
		player_layout.setLayoutParams(params);    
		player_layout.setOrientation( LinearLayout.VERTICAL);
		root.addView(player_layout);
		moduPlayerFrame = new ModuPlayerFrame( mParent,playscreenhandler, playmediahandler,player_layout,playscreenheight);
		// The player area starts collapsed, so it takes no space until something shows it.
		player_layout.setVisibility(View.GONE);
		
		// Fixed height for two 34 dp rows and a 1 dp separator. The capture row added below it is
		// set GONE by AddScreenLayout.
		LinearLayout.LayoutParams secondmenuparams=new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,getDpi(1+34+34));    
		secondmenu_layout = new LinearLayout( Parent);
		secondmenu_layout.setLayoutParams(secondmenuparams);
		secondmenu_layout.setOrientation( LinearLayout.VERTICAL);
		root.addView( secondmenu_layout);
		
	    LinearLayout.LayoutParams subpan1params=new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,getDpi(34));    
		sub_pan1_layout = new LinearLayout( Parent);
		sub_pan1_layout.setLayoutParams(subpan1params);
		sub_pan1_layout.setBackgroundColor( 0xff303030);
		sub_pan1_layout.setOrientation( LinearLayout.HORIZONTAL);
		secondmenu_layout.addView( sub_pan1_layout);

		TextView separator = new TextView( Parent );
		separator.setLayoutParams(new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,getDpi(1)) );
		separator.setBackgroundColor(Color.WHITE);
		secondmenu_layout.addView( separator);

		LinearLayout.LayoutParams subpan2params=new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,getDpi(34));    
		sub_pan2_layout = new LinearLayout( Parent);
		sub_pan2_layout.setLayoutParams(subpan2params);
		sub_pan2_layout.setBackgroundColor( 0xff303030);
		sub_pan2_layout.setOrientation( LinearLayout.HORIZONTAL);
		secondmenu_layout.addView( sub_pan2_layout);
    
		separator = new TextView( Parent );
		separator.setLayoutParams(new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,getDpi(1)) );
		separator.setBackgroundColor(Color.WHITE);
		secondmenu_layout.addView( separator);

		LinearLayout.LayoutParams captureparams=new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,getDpi(29));    
		capture_layout = new LinearLayout( Parent);
		capture_layout.setLayoutParams(captureparams);
		capture_layout.setBackgroundColor( 0xff303030);
		capture_layout.setOrientation( LinearLayout.HORIZONTAL);
		secondmenu_layout.addView( capture_layout);
		// Has to come after capture_layout exists, because AddScreenLayout fills that row and
		// hides it.
		AddScreenLayout();
		
		// The second menu stays hidden until the setup button or the "onsetuppan" command shows
		// it.
		secondmenu_layout.setVisibility(View.GONE);
		
		int Dpi70 = getDpi(70);
	
		// six equally wide buttons in the top menu
		int bw = nScreenX/6;
    	
		// Each menu cell is bw wide. With a width of 1080 px that is 180 px, and with 1081 px the
		// one pixel left over by the division stays empty at the right. Inside each cell a 42 dp
		// icon sits above a 15 dp label, centered in the 70 dp bar.
		params=new LinearLayout.LayoutParams(bw,getDpi(70));    
		delivery_layout = new LinearLayout( Parent);
		delivery_layout.setLayoutParams(params);
		delivery_layout.setBackgroundColor(Color.WHITE);
		delivery_layout.setOrientation( LinearLayout.VERTICAL);
		delivery_layout.setGravity(Gravity.CENTER);
		first_pan_layout.addView( delivery_layout);
		
		btDelivery = new ImageView( Parent);
		params=new LinearLayout.LayoutParams(bw,getDpi(42));    
		btDelivery.setLayoutParams(params);
		btDelivery.setImageResource(R.drawable.menuicon_delivery);
		btDelivery.setScaleType( ScaleType.CENTER_INSIDE);
		delivery_layout.addView( btDelivery);
	
		LinearLayout Deliverytext_layout = new LinearLayout( Parent);
		params=new LinearLayout.LayoutParams(bw,getDpi(15));    
		Deliverytext_layout = new LinearLayout( Parent);
		Deliverytext_layout.setLayoutParams(params);
		Deliverytext_layout.setBackgroundColor(Color.WHITE);
		Deliverytext_layout.setOrientation( LinearLayout.VERTICAL);
		Deliverytext_layout.setGravity(Gravity.CENTER);
		delivery_layout.addView( Deliverytext_layout);
		
		TextView Deliverytext = new TextView( Parent);
		LinearLayout.LayoutParams textparam = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		Deliverytext.setLayoutParams( textparam);
		Deliverytext.setTextColor(0xff303030);
		Deliverytext.setText("모두배달");
		Deliverytext.setTextSize( TypedValue.COMPLEX_UNIT_DIP,12);
		Deliverytext_layout.addView( Deliverytext);		

		// Reloads the main page and refreshes the message totals before opening the delivery
		// activity, so the page is fresh when the user comes back.
		delivery_layout.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				Loadurl();
				mParent.GetMessageTotal();
            	Intent intent = new Intent( Parent, BedalActivity.class);
	            Parent.startActivity(intent);
			}
		});
	    
    params=new LinearLayout.LayoutParams(bw,getDpi(70));    
	theen_chat = new LinearLayout( Parent);
	theen_chat.setLayoutParams(params);
	theen_chat.setBackgroundColor(Color.WHITE);
	theen_chat.setOrientation( LinearLayout.VERTICAL);
	theen_chat.setGravity(Gravity.CENTER);
	first_pan_layout.addView( theen_chat);
	
	Chatview = new BadgeImageView( Parent);
	params=new LinearLayout.LayoutParams(bw,getDpi(42));    
	Chatview.setLayoutParams(params);
	Chatview.setImageResource(R.drawable.part1_menuicon1);
	Chatview.setText("모두채팅");
	Chatview.setBadgenum(0);
	theen_chat.addView( Chatview);
	
	LinearLayout Chattext_layout = new LinearLayout( Parent);
	params=new LinearLayout.LayoutParams(bw,getDpi(15));    
	Chattext_layout = new LinearLayout( Parent);
	Chattext_layout.setLayoutParams(params);
	Chattext_layout.setBackgroundColor(Color.WHITE);
	Chattext_layout.setOrientation( LinearLayout.VERTICAL);
	Chattext_layout.setGravity(Gravity.CENTER);
	theen_chat.addView( Chattext_layout);
	
	TextView Chattext = new TextView( Parent);
	textparam = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
	Chattext.setLayoutParams( textparam);
	Chattext.setTextColor(0xff303030);
	Chattext.setText("모두채팅");
	Chattext.setTextSize( TypedValue.COMPLEX_UNIT_DIP,12);
	Chattext_layout.addView( Chattext);
	
	// Builds the chat list between the parent's Waiting and WaitingEnd calls. All three run in
	// order on the UI thread inside this click.
	theen_chat.setOnClickListener(new OnClickListener()
	{
		@Override
		public void onClick(View arg0)
		{
			mParent.GetMessageTotal();
			Loadurl();
			
			HappyMainActivity mn = (HappyMainActivity) Parent;
			
			mn.Waiting();
			mn.SetChatList();
			mn.WaitingEnd();
		}
		});
	
	bizking_business = new LinearLayout( Parent);
	params=new LinearLayout.LayoutParams(bw,getDpi(70));    
	bizking_business.setLayoutParams(params);
	bizking_business.setBackgroundColor(Color.WHITE);
	bizking_business.setOrientation( LinearLayout.VERTICAL);
	bizking_business.setGravity(Gravity.CENTER);
	first_pan_layout.addView( bizking_business);
	
	Biz = new BadgeImageView( Parent);
	params=new LinearLayout.LayoutParams(bw,getDpi(42));    
	Biz.setLayoutParams(params);
	Biz.setImageResource(R.drawable.part4_menuicon4);
	Biz.setText( hString.getstrShopping());
	Biz.setBadgenum(0);
	bizking_business.addView( Biz);
	
	LinearLayout bizking_text = new LinearLayout( Parent);
	params=new LinearLayout.LayoutParams(bw,getDpi(15));    
	bizking_text = new LinearLayout( Parent);
	bizking_text.setLayoutParams(params);
	bizking_text.setBackgroundColor(Color.WHITE);
	bizking_text.setOrientation( LinearLayout.VERTICAL);
	bizking_text.setGravity(Gravity.CENTER);
	bizking_business.addView( bizking_text);
		
	TextView biztext = new TextView( Parent);
	textparam = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
	biztext.setLayoutParams( textparam);
	biztext.setTextColor(0xff303030);
	biztext.setText("함께쇼핑");
	biztext.setTextSize( TypedValue.COMPLEX_UNIT_DIP,12);
	bizking_text.addView( biztext);
	
	// Opens the shopping activity after the same reload and refresh as the other menu entries.
	bizking_business.setOnClickListener(new OnClickListener() 
	{
		@Override
		public void onClick(View arg0)
		{
			mParent.GetMessageTotal();
			Loadurl();
			Intent intent = new Intent( Parent, MyshopActivity.class);
	        Parent.startActivity(intent);
		}
	});
	
	params=new LinearLayout.LayoutParams(bw,getDpi(70));    
	theen_area = new LinearLayout( Parent);
	theen_area.setLayoutParams(params);
	theen_area.setBackgroundColor(Color.WHITE);
	theen_area.setOrientation( LinearLayout.VERTICAL);
	theen_area.setGravity(Gravity.CENTER);
	first_pan_layout.addView( theen_area);
	
	Messageview = new BadgeImageView( Parent);
	params=new LinearLayout.LayoutParams(bw,getDpi(42));    
	Messageview.setLayoutParams(params);
	Messageview.setImageResource(R.drawable.part1_menuicon3);
	Messageview.setScaleType( ScaleType.CENTER_INSIDE);
	Messageview.setText("모두함께");
	Messageview.setBadgenum(0);
	theen_area.addView( Messageview);
	
	LinearLayout postion_text_layout = new LinearLayout( Parent);
	params=new LinearLayout.LayoutParams(bw,getDpi(15));    
	postion_text_layout = new LinearLayout( Parent);
	postion_text_layout.setLayoutParams(params);
	postion_text_layout.setBackgroundColor(Color.WHITE);
	postion_text_layout.setOrientation( LinearLayout.VERTICAL);
	postion_text_layout.setGravity(Gravity.CENTER);
	theen_area.addView( postion_text_layout);
	
	TextView positiontxt = new TextView( Parent);
	textparam = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
	positiontxt.setLayoutParams( textparam);
	positiontxt.setTextColor(0xff303030);
	positiontxt.setText("모두함께");
	positiontxt.setTextSize( TypedValue.COMPLEX_UNIT_DIP,12);
	postion_text_layout.addView( positiontxt);		

	// Opens the parent's mail manager after reloading the main page.
	theen_area.setOnClickListener(new OnClickListener() 
	{
		@Override
		public void onClick(View arg0)
		{
			mParent.GetMessageTotal();
			Loadurl();
			
			HappyMainActivity mn = (HappyMainActivity) Parent;
			mn.SetMailManager();
		}
	});
		
	theen_story = new LinearLayout( Parent);
	params=new LinearLayout.LayoutParams(bw,getDpi(70));    
	theen_story.setLayoutParams(params);
	theen_story.setBackgroundColor(Color.WHITE);
	theen_story.setOrientation( LinearLayout.VERTICAL);
	theen_story.setGravity(Gravity.CENTER);
	first_pan_layout.addView( theen_story);
	
	Story = new BadgeImageView( Parent);
	params=new LinearLayout.LayoutParams(bw,getDpi(42));    
	Story.setLayoutParams(params);
	Story.setImageResource(R.drawable.part1_menuicon4);
	Story.setText("함께방송");
	Story.setBadgenum(0);
	theen_story.addView( Story);
	
	LinearLayout story_text = new LinearLayout( Parent);
	params=new LinearLayout.LayoutParams(bw,getDpi(15));    
	story_text = new LinearLayout( Parent);
	story_text.setLayoutParams(params);
	story_text.setBackgroundColor(Color.WHITE);
	story_text.setOrientation( LinearLayout.VERTICAL);
	story_text.setGravity(Gravity.CENTER);
	theen_story.addView( story_text);
	
	TextView storytxt = new TextView( Parent);
	textparam = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
	storytxt.setLayoutParams( textparam);
	storytxt.setTextColor(Color.BLACK);
	storytxt.setText("함께방송");
	storytxt.setTextSize( TypedValue.COMPLEX_UNIT_DIP,12);
	story_text.addView( storytxt);		
		
	// Unlike the other top entries, this one opens its activity without reloading the main page.
	theen_story.setOnClickListener(new OnClickListener() 
	{
		@Override
		public void onClick(View arg0)
		{
			mParent.GetMessageTotal();
			Intent intent = new Intent( Parent, AddverActivity.class);
            Parent.startActivity(intent);
		}
	});
	
	theen_setup = new LinearLayout( Parent);
	params=new LinearLayout.LayoutParams(bw,getDpi(70));    
	theen_setup.setLayoutParams(params);
	theen_setup.setBackgroundColor(Color.WHITE);
	theen_setup.setOrientation( LinearLayout.VERTICAL);
	theen_setup.setGravity(Gravity.CENTER);
	first_pan_layout.addView( theen_setup);
	
	Setup = new BadgeImageView( Parent);
	params=new LinearLayout.LayoutParams(bw,getDpi(42));    
	Setup.setLayoutParams(params);
	Setup.setImageResource(R.drawable.part1_menuicon5);
	Setup.setText("설정");
	Setup.setBadgenum(0);
	theen_setup.addView( Setup);
	
	LinearLayout setup_text = new LinearLayout( Parent);
	params=new LinearLayout.LayoutParams(bw,getDpi(15));    
	setup_text = new LinearLayout( Parent);
	setup_text.setLayoutParams(params);
	setup_text.setBackgroundColor(Color.WHITE);
	setup_text.setOrientation( LinearLayout.VERTICAL);
	setup_text.setGravity(Gravity.CENTER);
	theen_setup.addView( setup_text);
	
	Setuptext = new TextView( Parent);
	textparam = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
	Setuptext.setLayoutParams( textparam);
	Setuptext.setTextColor(Color.BLACK);
	Setuptext.setText("설정");
	Setuptext.setTextSize( TypedValue.COMPLEX_UNIT_DIP,12);
	setup_text.addView( Setuptext);		
	
	// toggles between the main web page and the second menu with the movement map
	theen_setup.setOnClickListener(new OnClickListener() 
	{
		@Override
		public void onClick(View arg0)
		{
			mParent.GetMessageTotal();
			if( secondmenuvisible == true)
			{
				// Going back to the main screen reloads the main page, restores the setup icon and
				// label and collapses the second menu.
				Loadurl();
				wvFirst.setVisibility(View.VISIBLE);
				Setup.setImageResource(R.drawable.part1_menuicon5);
				Setuptext.setText("설정");
				secondmenu_layout.setVisibility(View.GONE);
				secondmenuvisible = false;
			}
			else
			{
				// INVISIBLE rather than GONE keeps wvFirst in its place in the shared frame while
				// revealing the map WebView stacked under it. LoadMovement then reloads the map.
				wvFirst.setVisibility(View.INVISIBLE);
				Setup.setImageResource(R.drawable.part2_menuicon0);
				Setuptext.setText("메인화면");
				secondmenu_layout.setVisibility(View.VISIBLE);
				secondmenuvisible = true;
				LoadMovement();
			}
		}
	});
		
		// Each second-menu row holds two items, each halfwidth minus 1 dp wide.
		int halfwidth = nScreenX/2;
		
		// The parts of an item add up to its width: 15 dp spacer, 20 dp icon, 7 dp spacer, a text
		// box of halfwidth − 69 dp, 20 dp arrow, 5 dp spacer and a 1 dp separator, which is
		// halfwidth − 1 dp in total, give or take getDpi rounding.
		params=new LinearLayout.LayoutParams( halfwidth - getDpi(1)  ,getDpi(34));    
		qrcode_picker = new LinearLayout( Parent);
		qrcode_picker.setLayoutParams(params);
		qrcode_picker.setBackgroundColor( 0xff303030);
		qrcode_picker.setOrientation( LinearLayout.HORIZONTAL);
		qrcode_picker.setGravity( Gravity.CENTER_VERTICAL | Gravity.LEFT);
		sub_pan1_layout.addView( qrcode_picker);
		
		TextView empty_text = new TextView( Parent);
		params=new LinearLayout.LayoutParams(getDpi(15),getDpi(34));
		empty_text.setLayoutParams(params);
		empty_text.setBackgroundColor(0xff303030);
		qrcode_picker.addView(empty_text);
		
	LinearLayout qrcode_icon_area = new LinearLayout( Parent);
	params=new LinearLayout.LayoutParams(getDpi(20),getDpi(34));    
	qrcode_icon_area = new LinearLayout( Parent);
	qrcode_icon_area.setLayoutParams(params);
	qrcode_icon_area.setBackgroundColor(0xff303030);
	qrcode_icon_area.setOrientation( LinearLayout.VERTICAL);
	qrcode_icon_area.setGravity(Gravity.CENTER);
	qrcode_picker.addView( qrcode_icon_area);	
		
	btQrcode = new ImageView( Parent);
	params=new LinearLayout.LayoutParams(getDpi(20),getDpi(20));    
	btQrcode.setLayoutParams(params);
	btQrcode.setImageResource(R.drawable.icon_main_q);
	btQrcode.setScaleType( ScaleType.CENTER_INSIDE);
	qrcode_icon_area.addView( btQrcode);
		
	empty_text = new TextView( Parent);
	params=new LinearLayout.LayoutParams(getDpi(7),getDpi(34));
	empty_text.setLayoutParams(params);
	empty_text.setBackgroundColor(0xff303030);
	qrcode_picker.addView(empty_text);
		
		LinearLayout qrcode_text_layout = new LinearLayout( Parent);
		params=new LinearLayout.LayoutParams( halfwidth - getDpi(69) ,getDpi(29));
		qrcode_text_layout = new LinearLayout( Parent);
		qrcode_text_layout.setLayoutParams(params);
		qrcode_text_layout.setBackgroundColor(0xff303030);
		qrcode_text_layout.setOrientation( LinearLayout.VERTICAL);
		qrcode_text_layout.setGravity( Gravity.CENTER_VERTICAL | Gravity.LEFT);
		qrcode_picker.addView( qrcode_text_layout);
		
		TextView qrcode_txt = new TextView( Parent);
		textparam = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		qrcode_txt.setLayoutParams( textparam);
		qrcode_txt.setTextColor( Color.WHITE);
		qrcode_txt.setText( hString.getstrGetQrcode());
		qrcode_txt.setTextSize( TypedValue.COMPLEX_UNIT_DIP,16);
		qrcode_text_layout.addView( qrcode_txt);
		
		ImageView qrcode_arrow = new ImageView( Parent);
		qrcode_arrow.setLayoutParams(new LinearLayout.LayoutParams(getDpi(20),getDpi(20)));
		qrcode_arrow.setImageResource(R.drawable.menu_arrow);
		qrcode_arrow.setScaleType( ScaleType.CENTER_INSIDE);
		qrcode_picker.addView( qrcode_arrow);

		empty_text = new TextView( Parent);
		params=new LinearLayout.LayoutParams(getDpi(5),getDpi(34));
		empty_text.setLayoutParams(params);
		empty_text.setBackgroundColor(0xff303030);
		qrcode_picker.addView(empty_text);

		separator = new TextView( Parent );
		separator.setLayoutParams(new LinearLayout.LayoutParams(getDpi(1),getDpi(34)) );
		separator.setBackgroundColor(Color.WHITE);
		qrcode_picker.addView( separator);
		 
		// Opens the scanner in "qrcode" mode for a result. The parent activity receives the
		// scanned value under PICK_QRCODE.
		qrcode_picker.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View arg0)
			{
				Intent intent = new Intent( Parent, CaptureActivity.class);
		  		intent.putExtra("mode", "qrcode");
				Parent.startActivityForResult(intent,HappyMainActivity.PICK_QRCODE);
			}
		});

		params=new LinearLayout.LayoutParams(halfwidth - getDpi(1)  ,getDpi(34));    
		myqrcode_show = new LinearLayout( Parent);
		myqrcode_show.setLayoutParams(params);
		myqrcode_show.setBackgroundColor( 0xff303030);
		myqrcode_show.setOrientation( LinearLayout.HORIZONTAL);
		myqrcode_show.setGravity( Gravity.CENTER_VERTICAL | Gravity.LEFT);
		sub_pan1_layout.addView( myqrcode_show);
		
		empty_text = new TextView( Parent);
		params=new LinearLayout.LayoutParams(getDpi(15),getDpi(34));
		empty_text.setLayoutParams(params);
		empty_text.setBackgroundColor( 0xff303030);
		myqrcode_show.addView(empty_text);

		LinearLayout myqrcode_icon_layout = new LinearLayout( Parent);
		params=new LinearLayout.LayoutParams(getDpi(20),getDpi(34));    
		myqrcode_icon_layout = new LinearLayout( Parent);
		myqrcode_icon_layout.setLayoutParams(params);
		myqrcode_icon_layout.setBackgroundColor(0xff303030);
		myqrcode_icon_layout.setOrientation( LinearLayout.VERTICAL);
		myqrcode_icon_layout.setGravity( Gravity.CENTER);
		myqrcode_show.addView( myqrcode_icon_layout);
		
		btMyqrcode = new ImageView( Parent);
		params=new LinearLayout.LayoutParams(getDpi(20),getDpi(20));    
		btMyqrcode.setLayoutParams(params);
		btMyqrcode.setImageResource(R.drawable.icon_main_1);
		btMyqrcode.setScaleType( ScaleType.CENTER_INSIDE);
		myqrcode_icon_layout.addView( btMyqrcode);
		
		empty_text = new TextView( Parent);
		params=new LinearLayout.LayoutParams(getDpi(7),getDpi(34));    
		empty_text.setLayoutParams(params);
		empty_text.setBackgroundColor( 0xff303030);
		myqrcode_show.addView(empty_text);
		
		LinearLayout myqrcode_text_layout = new LinearLayout( Parent);
		params=new LinearLayout.LayoutParams(halfwidth-getDpi(69),getDpi(29));    
		myqrcode_text_layout = new LinearLayout( Parent);
		myqrcode_text_layout.setLayoutParams(params);
		myqrcode_text_layout.setBackgroundColor(0xff303030);
		myqrcode_text_layout.setOrientation( LinearLayout.VERTICAL);
		myqrcode_text_layout.setGravity( Gravity.CENTER_VERTICAL | Gravity.LEFT);
		myqrcode_show.addView( myqrcode_text_layout);
		
		TextView myqrcode_txt = new TextView( Parent);
		textparam = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		myqrcode_txt.setLayoutParams( textparam);
		myqrcode_txt.setTextColor( Color.WHITE);
		myqrcode_txt.setText( "내QR코드");
		myqrcode_txt.setTextSize( TypedValue.COMPLEX_UNIT_DIP,16);
		myqrcode_text_layout.addView( myqrcode_txt);
		
		ImageView myqrcode_qr_arrow = new ImageView( Parent);
		myqrcode_qr_arrow.setLayoutParams(new LinearLayout.LayoutParams(getDpi(20),getDpi(20)));
		myqrcode_qr_arrow.setImageResource(R.drawable.menu_arrow);
		myqrcode_qr_arrow.setScaleType( ScaleType.CENTER_INSIDE);
		myqrcode_show.addView( myqrcode_qr_arrow);

		empty_text = new TextView( Parent);
		params=new LinearLayout.LayoutParams(getDpi(5),getDpi(34));    
		empty_text.setLayoutParams(params);
		empty_text.setBackgroundColor( 0xff303030);
		myqrcode_show.addView(empty_text);
		
		separator = new TextView( Parent );
		separator.setLayoutParams(new LinearLayout.LayoutParams(getDpi(1),getDpi(34)) );
		separator.setBackgroundColor(Color.WHITE);
		myqrcode_show.addView( separator);		 
		
		// Opens a dialog in which the user picks which of their own QR codes to show.
		myqrcode_show.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View arg0)
			{
				SelectQrcodeDlg();
			}
		});
		 
		params=new LinearLayout.LayoutParams(halfwidth - getDpi(1)  ,getDpi(34));    
		manage_mystore = new LinearLayout( Parent);
		manage_mystore.setLayoutParams(params);
		manage_mystore.setBackgroundColor( 0xff303030);
		manage_mystore.setOrientation( LinearLayout.HORIZONTAL);
		manage_mystore.setGravity( Gravity.CENTER_VERTICAL | Gravity.LEFT);
		sub_pan2_layout.addView( manage_mystore);
		
		empty_text = new TextView( Parent);
		params=new LinearLayout.LayoutParams(getDpi(15),getDpi(34));    
		empty_text.setLayoutParams(params);
		empty_text.setBackgroundColor( 0xff303030);
		manage_mystore.addView(empty_text);
		
		LinearLayout manage_mystore_icon_layout = new LinearLayout( Parent);
		params=new LinearLayout.LayoutParams(getDpi(20),getDpi(34));    
		manage_mystore_icon_layout = new LinearLayout( Parent);
		manage_mystore_icon_layout.setLayoutParams(params);
		manage_mystore_icon_layout.setBackgroundColor(0xff303030);
		manage_mystore_icon_layout.setOrientation( LinearLayout.VERTICAL);
		manage_mystore_icon_layout.setGravity( Gravity.CENTER);
		manage_mystore.addView( manage_mystore_icon_layout);
		
		btMystore = new ImageView( Parent);
		params=new LinearLayout.LayoutParams(getDpi(20),getDpi(20));    
		btMystore.setLayoutParams(params);
		btMystore.setImageResource(R.drawable.icon_main_2);
		btMystore.setScaleType( ScaleType.CENTER_INSIDE);
		manage_mystore_icon_layout.addView( btMystore);
		
		empty_text = new TextView( Parent);
		params=new LinearLayout.LayoutParams(getDpi(7),getDpi(34));    
		empty_text.setLayoutParams(params);
		empty_text.setBackgroundColor( 0xff303030);
		manage_mystore.addView(empty_text);
		
		LinearLayout manage_mystore_text_layout = new LinearLayout( Parent);
		params=new LinearLayout.LayoutParams(halfwidth-getDpi(69),getDpi(29));    
		manage_mystore_text_layout = new LinearLayout( Parent);
		manage_mystore_text_layout.setLayoutParams(params);
		manage_mystore_text_layout.setBackgroundColor(0xff303030);
		manage_mystore_text_layout.setOrientation( LinearLayout.VERTICAL);
		manage_mystore_text_layout.setGravity( Gravity.CENTER_VERTICAL | Gravity.LEFT);
		manage_mystore.addView( manage_mystore_text_layout);
		
		TextView mystore_txt = new TextView( Parent);
		textparam = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		mystore_txt.setLayoutParams( textparam);
		mystore_txt.setTextColor( Color.WHITE);
		mystore_txt.setText( "내 비즈니스");
		mystore_txt.setTextSize( TypedValue.COMPLEX_UNIT_DIP,16);
		manage_mystore_text_layout.addView( mystore_txt);
		
		ImageView manage_mystore_arrow = new ImageView( Parent);
		manage_mystore_arrow.setLayoutParams(new LinearLayout.LayoutParams(getDpi(20),getDpi(20)));
		manage_mystore_arrow.setImageResource(R.drawable.menu_arrow);
		manage_mystore_arrow.setScaleType( ScaleType.CENTER_INSIDE);
		manage_mystore.addView( manage_mystore_arrow);

		empty_text = new TextView( Parent);
		params=new LinearLayout.LayoutParams(getDpi(5),getDpi(34));    
		empty_text.setLayoutParams(params);
		empty_text.setBackgroundColor( 0xff303030);
		manage_mystore.addView(empty_text);
		
		separator = new TextView( Parent );
		separator.setLayoutParams(new LinearLayout.LayoutParams(getDpi(1),getDpi(34)) );
		separator.setBackgroundColor(Color.WHITE);
		manage_mystore.addView( separator);		
		
		// Opens the business management page in a WebviewActivity, with this device's id in the
		// query string.
		manage_mystore.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View arg0)
			{
				String param;
				String deviceid = dbManager.getDeviceId();
				param = String.format("https://%s/moduhamge10/storemanager_new.php?deviceid=%s",hString.getHostaddress(),deviceid);
				
				Intent intent = new Intent( Parent, WebviewActivity.class);

				intent.putExtra("title", "내 비즈니스");
				intent.putExtra("url", param);
				Parent.startActivity(intent);
			}
		});

		params=new LinearLayout.LayoutParams(halfwidth - getDpi(1)  ,getDpi(34));    
		manage_myinfo = new LinearLayout( Parent);
		manage_myinfo.setLayoutParams(params);
		manage_myinfo.setBackgroundColor( 0xff303030);
		manage_myinfo.setOrientation( LinearLayout.HORIZONTAL);
		manage_myinfo.setGravity( Gravity.CENTER_VERTICAL | Gravity.LEFT);
		sub_pan2_layout.addView( manage_myinfo);
		
		empty_text = new TextView( Parent);
		params=new LinearLayout.LayoutParams(getDpi(15),getDpi(34));    
		empty_text.setLayoutParams(params);
		empty_text.setBackgroundColor( 0xff303030);
		manage_myinfo.addView(empty_text);
		
		LinearLayout manage_myinfo_icon_layout = new LinearLayout( Parent);
		params=new LinearLayout.LayoutParams(getDpi(20),getDpi(34));    
		manage_myinfo_icon_layout = new LinearLayout( Parent);
		manage_myinfo_icon_layout.setLayoutParams(params);
		manage_myinfo_icon_layout.setBackgroundColor(0xff303030);
		manage_myinfo_icon_layout.setOrientation( LinearLayout.VERTICAL);
		manage_myinfo_icon_layout.setGravity( Gravity.CENTER);
		manage_myinfo.addView( manage_myinfo_icon_layout);
		
		btMyinfo = new ImageView( Parent);
		params=new LinearLayout.LayoutParams(getDpi(20),getDpi(20));    
		btMyinfo.setLayoutParams(params);
		btMyinfo.setImageResource(R.drawable.icon_main_3);
		btMyinfo.setScaleType( ScaleType.CENTER_INSIDE);
		manage_myinfo_icon_layout.addView( btMyinfo);
		
		empty_text = new TextView( Parent);
		params=new LinearLayout.LayoutParams(getDpi(7),getDpi(34));    
		empty_text.setLayoutParams(params);
		empty_text.setBackgroundColor( 0xff303030);
		manage_myinfo.addView(empty_text);
		
		LinearLayout manage_myinfo_text_layout = new LinearLayout( Parent);
		params=new LinearLayout.LayoutParams(halfwidth-getDpi(69),getDpi(29));    
		manage_myinfo_text_layout = new LinearLayout( Parent);
		manage_myinfo_text_layout.setLayoutParams(params);
		manage_myinfo_text_layout.setBackgroundColor(0xff303030);
		manage_myinfo_text_layout.setOrientation( LinearLayout.VERTICAL);
		manage_myinfo_text_layout.setGravity( Gravity.CENTER_VERTICAL | Gravity.LEFT);
		manage_myinfo.addView( manage_myinfo_text_layout);
		
		TextView myinfo_txt = new TextView( Parent);
		textparam = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		myinfo_txt.setLayoutParams( textparam);
		myinfo_txt.setTextColor( Color.WHITE);
		myinfo_txt.setText( "내정보 관리");
		myinfo_txt.setTextSize( TypedValue.COMPLEX_UNIT_DIP,16);
		manage_myinfo_text_layout.addView( myinfo_txt);
		
		ImageView manage_myinfo_arrow = new ImageView( Parent);
		manage_myinfo_arrow.setLayoutParams(new LinearLayout.LayoutParams(getDpi(20),getDpi(20)));
		manage_myinfo_arrow.setImageResource(R.drawable.menu_arrow);
		manage_myinfo_arrow.setScaleType( ScaleType.CENTER_INSIDE);
		manage_myinfo.addView( manage_myinfo_arrow);

		empty_text = new TextView( Parent);
		params=new LinearLayout.LayoutParams(getDpi(5),getDpi(34));    
		empty_text.setLayoutParams(params);
		empty_text.setBackgroundColor( 0xff303030);
		manage_myinfo.addView(empty_text);
		
		separator = new TextView( Parent );
		separator.setLayoutParams(new LinearLayout.LayoutParams(getDpi(1),getDpi(34)) );
		separator.setBackgroundColor(Color.WHITE);
		manage_myinfo.addView( separator);		
		
		// Opens the profile settings page the same way, titled with hString's "see my info" text.
		manage_myinfo.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View arg0)
			{
				String param;
				String deviceid = dbManager.getDeviceId();
				param = String.format("https://%s/moduhamge10/mypage_setup.php?deviceid=%s",hString.getHostaddress(),deviceid);
				
				Intent intent = new Intent( Parent, WebviewActivity.class);

				intent.putExtra("title", hString.getstrSeeMyinfo());
				intent.putExtra("url", param);
				Parent.startActivity(intent);
			}
		});
				
		main_pan_frame = new FrameLayout( Parent);
		// The page frame is the screen height minus the 70 dp top bar.
		params=new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,nScreenY-Dpi70);    
		main_pan_frame.setLayoutParams(params);    
		
		root.addView( main_pan_frame);

		// the map page and the main page are stacked in the same frame
		FrameLayout pageframe = new FrameLayout( Parent);
		params=new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,nScreenY-Dpi70);    
		pageframe.setLayoutParams(params);  
		main_pan_frame.addView( pageframe);
		
		params=new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,nScreenY-Dpi70);    
        // The map view is added to pageframe first, so it is drawn under wvFirst and shows only
        // while wvFirst is INVISIBLE. Its first load uses the initial map mode 0.
        mapview = new WebView( Parent);
		mapview.setLayoutParams( params);
        pageframe.addView(mapview);
        String url = "https://"+hString.getHostaddress()+"/moduhamge10/movement_main.php?deviceid="+dbManager.getDeviceId()+"&mode="+nMapMode;
		mapview.loadUrl(url);
		
        params=new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,nScreenY-Dpi70);
        // Added second, so it is drawn on top. Loadurl below gives it its first page, turns on
        // JavaScript and registers the bridge.
        wvFirst = new WebView( Parent);
		wvFirst.setLayoutParams( params);
        pageframe.addView(wvFirst);
	  
		Loadurl();
	}
	
	/**
	 * Asks for a file name and starts recording when the user confirms. The field is filled in
	 * advance with "Video" plus a timestamp. Confirming restores the main screen and starts
	 * CaptureProc, which calls MakeMp4 through caphandler a second later. The EditText stays in
	 * invideofilename, so MakeMp4 picks up whatever name was typed.
	 */
	public void VideoRecordDlg()
	{
		if( bScreenCapture == true)
			return;
		LinearLayout dlgView = new LinearLayout( mParent);
		dlgView.setLayoutParams(new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,android.view.ViewGroup.LayoutParams.MATCH_PARENT));
		dlgView.setOrientation(LinearLayout.VERTICAL);
		dlgView.setBackgroundColor( Color.BLACK);
		
		LinearLayout dlgPanel;
		dlgPanel = new LinearLayout( mParent);
		dlgPanel.setLayoutParams(new LinearLayout.LayoutParams(getDpi(300),getDpi(285)));
		dlgPanel.setOrientation(LinearLayout.VERTICAL);
		dlgPanel.setGravity(Gravity.CENTER_HORIZONTAL);
		dlgPanel.setBackgroundColor( Color.BLACK);
		
		dlgView.addView(dlgPanel);

		TextView em_text = new TextView( mParent);
		em_text.setLayoutParams(new LinearLayout.LayoutParams(getDpi(300),getDpi(20)));
		dlgPanel.addView(em_text);
		
		TextView lab = new TextView( mParent);
		lab.setLayoutParams(new LinearLayout.LayoutParams(getDpi(260),getDpi(140)));
		lab.setTextColor(0xffF5F5DC);
		lab.setTextSize( TypedValue.COMPLEX_UNIT_DIP,18);
		lab.setBackgroundColor(Color.BLACK);
		lab.setText("저장할 MP4 파일명을 입력해 주세요(.mp4 제외)\n동영상 캡처를 종료 하시려면 본항목을 한번더 클릭합니다.");
		dlgPanel.addView( lab);
		
		em_text = new TextView( mParent);
		em_text.setLayoutParams(new LinearLayout.LayoutParams(getDpi(300),getDpi(10)));
		dlgPanel.addView(em_text);
		
		// The timestamp pattern uses only dashes between its fields, so the result can be used in
		// a file name.
		SimpleDateFormat mSimpleDate = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
		long mNow = System.currentTimeMillis();
		Date mReDate = new Date(mNow);
		String file_path = mSimpleDate.format(mReDate);
		file_path = "Video" + file_path;
		
		invideofilename = new EditText( mParent);
		LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(getDpi(260),getDpi(50));    
		invideofilename.setLayoutParams(params);
		invideofilename.setHint("파일명");
		invideofilename.setTextColor( Color.BLACK);
		invideofilename.setBackgroundColor( 0xffD3D3DE);
		invideofilename.setTextSize( TypedValue.COMPLEX_UNIT_DIP,18);
		invideofilename.setGravity( Gravity.CENTER_VERTICAL);
		invideofilename.setText(file_path);
		dlgPanel.addView(invideofilename);
		
		em_text = new TextView( mParent);
		em_text.setLayoutParams(new LinearLayout.LayoutParams(getDpi(300),getDpi(10)));
		dlgPanel.addView(em_text);
		
		TextView btn = new TextView( mParent);
		btn.setLayoutParams(new LinearLayout.LayoutParams(getDpi(260),getDpi(50)));
		btn.setBackgroundColor(0xffDC143C);
		btn.setTextColor( Color.WHITE);
		btn.setTextSize( TypedValue.COMPLEX_UNIT_DIP,22);
		btn.setGravity( Gravity.CENTER);
		btn.setText("확인");
		btn.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View arg0)
			{
				// The dialog is hidden and the main screen restored first, so the recording starts
				// on the main page once the dialog is gone.
				videorecorddlg.hide();
				Loadurl();
				Setup.setImageResource(R.drawable.part1_menuicon5);
				Setuptext.setText("설정");
				secondmenu_layout.setVisibility(View.GONE);
				secondmenuvisible = false;
				wvFirst.setVisibility(View.VISIBLE);
				
				// recording starts a second later, once the dialog is gone
				new CaptureProc().start();
			}
		});
		dlgPanel.addView(btn);
		
        videorecorddlg = new AlertDialog.Builder( mParent).setView(dlgView ).show();		
	}
	
	/**
	 * Starts recording at once from the capture row. It restores the main screen, shows a toast
	 * saying how to stop, and calls MakeMp4 with no delay, unlike the dialog path.
	 */
	public void CaptureStart()
	{
		Loadurl();
		Setup.setImageResource(R.drawable.part1_menuicon5);
		Setuptext.setText("설정");
		secondmenu_layout.setVisibility(View.GONE);
		secondmenuvisible = false;
		wvFirst.setVisibility(View.VISIBLE);
		mParent.SetError("녹화가 시작되었습니다.종료 하시려면 해당항목을 다시 클릭하세요.");
		MakeMp4();
	}
	
	/**
	 * Waits one second off the UI thread and then tells caphandler to start recording. An
	 * interrupted sleep is only logged, and the message is still sent.
	 */
	class CaptureProc extends Thread
	{
		public void run()
		{
			try
			{
				sleep(1000);
			} 
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}
			caphandler.sendEmptyMessage(1);
		}
	}
	
	/**
	 * Chooses the output name and starts recording through the parent. If the dialog's field holds
	 * text, that text plus ".mp4" is used; otherwise the name is "Video" plus a timestamp plus
	 * ".mp4". The file goes under DCIM/Camera on external storage. The capture row's label turns
	 * red and shows the file name while recording.
	 */
	public void MakeMp4()
	{
		SimpleDateFormat mSimpleDate = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
		long mNow = System.currentTimeMillis();
		Date mReDate = new Date(mNow);
		String file_path = mSimpleDate.format(mReDate);
		file_path = "Video" + file_path + ".mp4";
		if( invideofilename != null && invideofilename.getText().length() > 0)
			file_path = invideofilename.getText().toString() + ".mp4";
		// Clearing the field means a later CaptureStart, without the dialog, gets a fresh
		// timestamped name instead of the old typed one.
		invideofilename = null;
		
		String mp4name = Environment.getExternalStorageDirectory() + "/DCIM/Camera/"  + file_path;
		mParent.InitRecoder( mp4name);
		bScreenCapture = true;
		
		capture_text.setTextColor(Color.RED);
		capture_text.setText( file_path);
	}
	
	/**
	 * Fills the capture row with a 26 dp icon and a label as wide as the screen minus 50 dp. A
	 * click toggles recording: it stops through the parent when a recording runs, and otherwise
	 * calls CaptureStart. The row is left GONE.
	 */
	public void AddScreenLayout()
	{
		capture_layout.setGravity(Gravity.CENTER);
		ImageView cap_img = new ImageView( mParent);
		cap_img.setLayoutParams(new LinearLayout.LayoutParams(getDpi(26),getDpi(26)));
		cap_img.setImageResource(R.drawable.screenrecord);
		capture_layout.addView(cap_img);
		
		capture_text = new TextView( mParent);
		LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(nScreenX - getDpi(50) , getDpi(30));
		capture_text.setLayoutParams( params);
		capture_text.setTextSize( TypedValue.COMPLEX_UNIT_DIP,16);
		capture_text.setTextColor( Color.WHITE);
		capture_text.setGravity(Gravity.CENTER_VERTICAL);
		capture_text.setText( " 화면녹화 : 동영상으로 저장");
		
		capture_layout.addView( capture_text);
		capture_layout.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View arg0)
			{
				// Stopping asks the parent to end the recording and puts the label back to white
				// with its idle text, so the next click starts a new one.
				if( bScreenCapture == true)
				{
					mParent.CaptureStop();
					capture_text.setTextColor( Color.WHITE);
					capture_text.setText( " 화면녹화 : 동영상으로 저장");
					bScreenCapture = false;
				}
				else
				{
					CaptureStart();
				}
			}
		});
		
		capture_layout.setVisibility( View.GONE);
	}
	
	/**
	 * Offers two QR codes to show, the name-card code and the wallet code. They open QrcodeView
	 * with mode 1 or 3, each for a result under MYQRCODESHOW. Each call builds a new dialog and
	 * keeps it in selectqrcodedlg so that the row listeners can hide it.
	 */
	public void SelectQrcodeDlg()
	{
	    LinearLayout dlgView = new LinearLayout( Parent);
	    dlgView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
	    dlgView.setOrientation(LinearLayout.VERTICAL);
	    dlgView.setBackgroundColor( Color.BLACK);

	    // 240 dp covers the 40 dp title, three 40 dp rows and three 20 dp spacers, which is 220
	    // dp, leaving 20 dp of padding.
	    int viewheight = getDpi(160+80);
	    LinearLayout dlgPanel = new LinearLayout( Parent);
	    dlgPanel.setLayoutParams(new LinearLayout.LayoutParams(getDpi(300),viewheight));
	    dlgPanel.setOrientation(LinearLayout.VERTICAL);
	    dlgPanel.setGravity(Gravity.CENTER_HORIZONTAL);
	    dlgPanel.setBackgroundColor( Color.WHITE);
	    dlgView.addView(dlgPanel);

	    int w = 250;
	    LinearLayout extext_layout = new LinearLayout( Parent);
	    extext_layout.setLayoutParams(new LinearLayout.LayoutParams(getDpi(300) ,getDpi(40)));
	    extext_layout.setOrientation(LinearLayout.HORIZONTAL);
	    extext_layout.setBackgroundColor( Color.BLACK);
	    extext_layout.setGravity( Gravity.CENTER_VERTICAL | Gravity.LEFT);
	    dlgPanel.addView(extext_layout);

	    TextView extext = new TextView( Parent);
	    extext.setLayoutParams(new LinearLayout.LayoutParams(getDpi(w) ,getDpi(30)));
	    // setTextSize with no unit uses scaled pixels, while most text elsewhere in this file
	    // passes dip explicitly.
	    extext.setTextSize( 20);
	    extext.setTextColor( Color.WHITE);
	    extext.setText("  큐알코드를 선택해 주세요.");
	    extext_layout.addView( extext);

	    TextView empty_text = new TextView( Parent);
	    empty_text.setLayoutParams(new LinearLayout.LayoutParams(getDpi(w) ,getDpi(20)));
	    dlgPanel.addView( empty_text);
	    
	    TextView cardqrcode_text = new TextView( Parent);
	    cardqrcode_text.setLayoutParams(new LinearLayout.LayoutParams(getDpi(w) ,getDpi(40)));
	    cardqrcode_text.setTextSize( 20);
	    cardqrcode_text.setBackgroundColor( 0xffB7974D);
	    cardqrcode_text.setTextColor( Color.WHITE);
	    cardqrcode_text.setGravity( Gravity.CENTER_VERTICAL);
	    cardqrcode_text.setText("   네임카드 큐알코드");
	    dlgPanel.addView( cardqrcode_text);
	    
	    cardqrcode_text.setOnClickListener(new OnClickListener() 
	    { 
			@Override
			public void onClick(View arg0)
			{
		    	selectqrcodedlg.hide();
		    	Intent intent;
		  		intent = new Intent( Parent, QrcodeView.class);
		  		intent.putExtra("mode", 1);
		  		Parent.startActivityForResult(intent,HappyMainActivity.MYQRCODESHOW);
			}
		});
		    
	    empty_text = new TextView( Parent);
	    empty_text.setLayoutParams(new LinearLayout.LayoutParams(getDpi(w) ,getDpi(20)));
	    dlgPanel.addView( empty_text);
	    
	    TextView coinqrcode_text = new TextView( Parent);
	    coinqrcode_text.setLayoutParams(new LinearLayout.LayoutParams(getDpi(w) ,getDpi(40)));
	    coinqrcode_text.setTextSize( 20);
	    coinqrcode_text.setBackgroundColor( 0xffB7974D);
	    coinqrcode_text.setTextColor( Color.WHITE);
	    coinqrcode_text.setGravity( Gravity.CENTER_VERTICAL);
	    coinqrcode_text.setText("   지갑용 큐알코드");
	    dlgPanel.addView( coinqrcode_text);
	    
	    coinqrcode_text.setOnClickListener(new OnClickListener() 
	    { 
			@Override
			public void onClick(View arg0)
			{
		    	selectqrcodedlg.hide();
		    	Intent intent;
		  		intent = new Intent( Parent, QrcodeView.class);
		  		intent.putExtra("mode", 3);
		  		Parent.startActivityForResult(intent,HappyMainActivity.MYQRCODESHOW);
			}
		});
		    
	    empty_text = new TextView( Parent);
	    empty_text.setLayoutParams(new LinearLayout.LayoutParams(getDpi(w) ,getDpi(20)));
	    dlgPanel.addView( empty_text);
	    
	    LinearLayout BtnLayout = new LinearLayout( Parent);
	    BtnLayout.setLayoutParams(new LinearLayout.LayoutParams(getDpi(250),getDpi(40)));
	    BtnLayout.setOrientation(LinearLayout.VERTICAL);
	    dlgPanel.addView(BtnLayout);

	    TextView okbut = new TextView( Parent);
	    okbut.setLayoutParams(new LinearLayout.LayoutParams(getDpi(250),getDpi(40)));
	    okbut.setTextSize( 20);
	    okbut.setBackgroundColor( 0xffA0A0A0);
	    okbut.setTextColor( Color.WHITE);
	    okbut.setGravity(Gravity.CENTER);
	    okbut.setText("   취소   ");
	    BtnLayout.addView( okbut);

	    // The listener sits on BtnLayout. The TextView inside has no listener of its own and is
	    // not clickable, so taps on it reach the layout.
	    BtnLayout.setOnClickListener(new OnClickListener() 
	    { 
			@Override
			public void onClick(View arg0)
			{
		    	selectqrcodedlg.hide();
			}
		});
	    
	    selectqrcodedlg = new AlertDialog.Builder(Parent).setView( dlgView).show();	
	}
    
	/**
	 * Loads the main page for this device into wvFirst. Cache and history are cleared first, so
	 * every call fetches the page again and Back cannot return to earlier pages. It then turns on
	 * JavaScript, installs link handling and registers the bridge. Every top-menu tap and every
	 * return to the main screen runs it.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	public void Loadurl()
	{
		String deviceid = dbManager.getDeviceId();
		String mainurl = "https://" + hString.getHostaddress() +"/moduhamge10/";
		String url = mainurl + "main_final_200906.php?deviceid=";
		url = url + deviceid;
		wvFirst.clearCache(true);
		wvFirst.clearHistory();
		wvFirst.loadUrl(url);

		WebSettings ws;
		ws = wvFirst.getSettings();
		
		ws.setJavaScriptEnabled(true);
		
		wvFirst.setWebViewClient(new WebViewClient() 
		{
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url)
			{
				// A link to any host other than the app's own is handed to the system viewer. If
				// no app can open it, this is only logged. Returning true keeps the WebView from
				// loading it. Same-host links load in this view.
				if( !hString.getHostaddress().equals(Uri.parse(url).getHost()))
				{
					try { Parent.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url))); }
					catch (android.content.ActivityNotFoundException e) { Log.e("TAG", "no activity for url"); }
					return true;
				}
				view.loadUrl(url);
				return false;
			}
		});

		// Registers the bridge under the name the page's script calls, for example
		// customermanager.viewinfo(...). A later registration under the same name replaces the
		// earlier object.
		wvFirst.addJavascriptInterface(new AndroidBridge(), "customermanager"); 
	}
	
	/**
	 * Hides the main page and reloads the map with the current nMapMode. Its link rule matches
	 * Loadurl's: same-host URLs load in the map view, and other hosts go to the system viewer. The
	 * bridge is registered here too, so the map page can send the same commands.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	public void LoadMovement()
	{
		wvFirst.setVisibility(View.INVISIBLE);
		String deviceid = dbManager.getDeviceId();
		String url = "https://" + hString.getHostaddress() +"/moduhamge10/movement_main.php?deviceid=";
		url = url + deviceid+"&mode="+nMapMode;		
		mapview.clearCache(true);
		mapview.clearHistory();
		mapview.loadUrl(url);
		mapview.getSettings().setJavaScriptEnabled(true);
		
		mapview.setWebViewClient(new WebViewClient()
		{
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url)
			{
				if( hString.getHostaddress().equals(Uri.parse(url).getHost()))
					return false;
				try { Parent.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url))); }
				catch (android.content.ActivityNotFoundException e) { Log.e("TAG", "no activity for url"); }
				return true;
			}
		});
				
		mapview.addJavascriptInterface(new AndroidBridge(), "customermanager"); 
	}
	
	/**
	 * The argument is a store index. For an argument of "15" the URL ends with "&storeidx=15". The
	 * page opens in a WebviewActivity titled with hString's store-info text.
	 */
	public void LoadStoreinfo( String url )
	{
		String deviceid = dbManager.getDeviceId();
		url = hString.getstrQrcodewebname()+"/moduhamge10/"+hString.getstrStoreweb()+"&deviceid="+deviceid+"&storeidx="+url;
		String title = hString.getstrStoreinfo();
	      Intent intent;
			intent = new Intent( Parent, WebviewActivity.class);
			intent.putExtra("url", url);
			intent.putExtra("title", title);
			Parent.startActivity( intent);
	}

	// methods called from the page's JavaScript as "customermanager"; they run on the UI thread
    private class AndroidBridge
    {
    	/**
    	 * Shows the page's text as a toast.
    	 */
    	@JavascriptInterface
    	public void seterror( final String arg)
    	{
    		handler.post(new Runnable()
    		{
    			public void run()
    			{
    				SetError(arg);
    			}
    		});
    	}

    	/**
    	 * Opens the page for the store index the page passes.
    	 */
    	@JavascriptInterface
    	public void storeivew( final String arg)
    	{
    		handler.post(new Runnable()
    		{
    			public void run()
    			{
    				LoadStoreinfo(arg);
    			}
    		});
    	}
    	
    	/**
    	 * Hands the page's "</>"-separated command to ViewInfo on the UI thread.
    	 */
    	@JavascriptInterface
    	public void viewinfo(final String arg)
    	{
    		handler.post(new Runnable()
    		{
    			public void run()
    			{
    				ViewInfo(arg);
    			}
    		});
    	}
    }
	
	/**
	 * Short toast centered vertically, offset 20 px in x and y.
	 */
	public void SetError( String error)
    {
    	Toast msg = Toast.makeText( Parent,error,Toast.LENGTH_SHORT);
    	msg.setGravity(Gravity.CENTER_VERTICAL, 20, 20);
    	msg.show();
    }

	/**
	 * One-button notice built from hString texts. The button only closes it.
	 */
	public void Delnotyet()
	{
		new AlertDialog.Builder(Parent).setTitle( hString.getstrMessagetitle())
				.setMessage( hString.getstrDeliverynotyet())
				.setIcon(R.drawable.header_logo)
    			.setNegativeButton(hString.getstrOkbut(), null).show();	
	}

	/**
	 * Fixed notice shown for the page's "askraw" command. Its button only closes it.
	 */
	public void ReadDialog()
	{
		String message = "";
		message += "범부 상담 서비스는 현재 준비중입니다.\n";
		new AlertDialog.Builder(Parent).setTitle( "법무 상담 알림")
				.setMessage( message)
				.setIcon(R.drawable.header_logo)
    			.setNegativeButton("확인", null).show();	
	}

	/*------------------- GPS location ---------------------*/
	
    // 위치관리 서비스 정지 시키는 함수    
    public void StopLocation()
    { 
    	// Looks up the location service again instead of using the field, so it works even if
    	// StartLocation has not run.
    	LocationManager lm;
    	lm = (LocationManager) Parent.getSystemService(Context.LOCATION_SERVICE);    	
    	lm.removeUpdates(mListener);
	}

	/**
	 * Starts location updates and a 30-second wait. The best enabled provider is picked. If that
	 * is "passive", which only receives fixes that other apps request, "network" is asked instead.
	 * Updates come every 3000 ms or every 2 m of movement. The progress dialog shows until
	 * GpsHandler hides it.
	 */
	public void StartLocation()
	{
		locationmanager = (LocationManager)Parent.getSystemService(Context.LOCATION_SERVICE);
		Criteria mCriteria = new Criteria();
		mProvider = locationmanager.getBestProvider(mCriteria, true);
		if( mProvider.contentEquals("passive"))
		{
			locationmanager.requestLocationUpdates("network",3000, 2, mListener);
		}
		else
			locationmanager.requestLocationUpdates(mProvider,3000, 2, mListener);
		
		Log.e("TAG", "StartLocation");
		
		progressDialog.show();
		LocationUse = 1;
		
		// GetGpsPro resets findgps to 0 before it polls, so a result left over from an earlier
		// lookup does not end this wait at once.
		new GetGpsPro().start();
	}
    
    /**
     * The input is "longitude,latitude": for "127.02,37.49" it appends
     * "&mylat=37.49&mylng=127.02". It needs at least two comma-separated parts, or the index 1
     * read throws.
     */
    public void LoadThenUseAddress( String loc)
    {
    	String[] LoadLatlng = loc.split(",");
    	gpsargment = String.format("%s&mylat=%s&mylng=%s",gpsargment,LoadLatlng[1],LoadLatlng[0]);
		LoadThenList(gpsargment);
    }
    
    /**
     * After the user confirms, the list still opens. It uses the parent's last stored fix if one
     * exists, and otherwise gpsargment as it stands.
     */
    public void Cannotusegps()
    {
    	new AlertDialog.Builder(Parent).setTitle( "GPS 정보")
    	.setMessage( "GPS 정보를 사용할수 없습니다.")
    	.setIcon(R.drawable.header_logo)
    	.setPositiveButton("확인", new DialogInterface.OnClickListener()
		{
    		@Override
			public void onClick(DialogInterface arg0, int arg1)
  			{
    			HappyMainActivity mn = (HappyMainActivity) Parent;
    			if( mn.prevfind == 1)
    			{
    				gpsargment = String.format("%s&mylat=%s&mylng=%s",gpsargment,mn.Lat,mn.Lot);
    			}
    			LoadThenList(gpsargment);
			}
		}).show();
    }
	
	// waits up to 30 seconds for a location fix and reports the result to GpsHandler
	public class GetGpsPro extends Thread
	{
		public void run()
		{
			int i = 0;
			findgps = 0;
			// 60 polls 500 ms apart give 30 seconds. The flag is checked before each sleep, so a
			// result that is already there is reported at once. If the loop runs out, NOTFINDGPS
			// is sent.
			for( i = 0 ; i < 60; i++)
			{
				if( findgps == 1)
				{
					GpsHandler.sendEmptyMessage(FINDGPS);
					return;
				}
				if( findgps == -1)
				{
					GpsHandler.sendEmptyMessage(NOTFINDGPS);
					return;	
				}
				try
				{
					sleep(500);
				} 
				catch (InterruptedException e)
				{
					e.printStackTrace();
				}
			}
			GpsHandler.sendEmptyMessage(NOTFINDGPS);
		}
	}

    /**
     * Shows a four-row location menu for the list page the script asked for: current location,
     * address, recent location and cancel. Every row hides menudlg first. The arg from the page
     * becomes the base of gpsargment.
     */
    public void AgreeGps(final String arg)
    {
    	gpsargment = arg;
    	
    	LinearLayout dlgView = new LinearLayout( Parent);
    	dlgView.setLayoutParams(new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,android.view.ViewGroup.LayoutParams.MATCH_PARENT));
    	dlgView.setOrientation(LinearLayout.VERTICAL);
    	dlgView.setBackgroundColor( Color.BLACK);
    	
    	LinearLayout dlgPanel = new LinearLayout( Parent);
    	dlgPanel.setLayoutParams(new LinearLayout.LayoutParams(getDpi(250),getDpi(160)));
    	dlgPanel.setOrientation(LinearLayout.VERTICAL);
    	dlgPanel.setBackgroundColor( 0xff505050);
    	dlgView.addView(dlgPanel);

		LinearLayout layout = new LinearLayout( Parent);
    	layout.setLayoutParams(new LinearLayout.LayoutParams(getDpi(250),getDpi(40)));
    	layout.setOrientation(LinearLayout.HORIZONTAL);
    	layout.setBackgroundColor( Color.BLACK);
    	layout.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
    	dlgPanel.addView(layout);

    	ImageView iv = new ImageView( Parent);
    	LinearLayout.LayoutParams param=new LinearLayout.LayoutParams(getDpi(40),getDpi(40));
    	iv.setImageResource(R.drawable.setup);
    	iv.setScaleType(ScaleType.CENTER_INSIDE);
    	iv.setLayoutParams(param);
    	layout.addView( iv);
    	
    	TextView topmsg = new TextView( Parent);
    	LinearLayout.LayoutParams textparam = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
    	topmsg.setLayoutParams( textparam);
    	topmsg.setText( hString.getstrUselocation());
    	topmsg.setTextColor( 0xffeeeeee);
    	topmsg.setGravity( Gravity.CENTER);
    	topmsg.setTextSize( TypedValue.COMPLEX_UNIT_DIP,16);
    	layout.addView( topmsg);
    	
    	 layout.setOnClickListener(new OnClickListener() 
 		{
 			@Override
 			public void onClick(View arg0)
 			{
 				menudlg.hide();
 				// ds − gpsgettime is milliseconds, so a fix taken 150 seconds ago (150000 ms) is
 				// reused and one 250 seconds old starts a new lookup.
 				long ds = System.currentTimeMillis();
 				
 				HappyMainActivity mn = (HappyMainActivity) Parent;
 				// reuse the last fix if it is less than 200 seconds old
 				if( mn.prevfind == 1 && ( ds - mn.gpsgettime) < 200000L)
 				{
 					gpsargment = String.format("%s&mylat=%s&mylng=%s",gpsargment,mn.Lat,mn.Lot);
 			    	LoadThenList(gpsargment);
 			    	return;
 				}
 				StartLocation();
 			}
 		});
    	
	        	TextView join_declare = new TextView( Parent);    
	        	join_declare.setLayoutParams(new LinearLayout.LayoutParams(getDpi(300),getDpi(1))); 
	        	dlgPanel.addView( join_declare);
	        
	        layout = new LinearLayout( Parent);
        	layout.setLayoutParams(new LinearLayout.LayoutParams(getDpi(300),getDpi(40)));
        	layout.setOrientation(LinearLayout.HORIZONTAL);
        	layout.setBackgroundColor( Color.BLACK);
        	layout.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        	dlgPanel.addView(layout);

    	iv = new ImageView( Parent);
	    param=new LinearLayout.LayoutParams(getDpi(40),getDpi(40));
	    	iv.setImageResource(R.drawable.setup);
	    	iv.setScaleType(ScaleType.CENTER_INSIDE);
	    	iv.setLayoutParams(param);
    	layout.addView( iv);
    	
    	topmsg = new TextView( Parent);
    	textparam = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
    	topmsg.setLayoutParams( textparam);
    	topmsg.setText( hString.getstrUseaddress());
    	topmsg.setTextColor( 0xffeeeeee);
    	topmsg.setGravity( Gravity.CENTER);
    	layout.addView( topmsg);
    	 layout.setOnClickListener(new OnClickListener() 
  		{
  			@Override
  			public void onClick(View arg0)
  			{
  				menudlg.hide();
  				String deviceid = dbManager.getDeviceId();
		    	String srcurl;
		    	// Coordinates are formatted with %f, six decimals in the default locale, for
		    	// example 37.500000. The values are this frame's Lat and Lot, which stay 0.0 until
		    	// a fix arrives. The result comes back to the activity under PIC_GPSINFOFORSTORE.
		    	srcurl = String.format("%s/moduhamge10/%s?deviceid=%s&mylat=%f&mylng=%f", hString.getstrMaindomain(),hString.getstrViewspostionweb(),deviceid,Lat,Lot);

				Intent intent = new Intent( Parent, WebviewActivity.class);
			        intent.putExtra("url", srcurl);
			        intent.putExtra("title", hString.getstrUseLocation());
			        Parent.startActivityForResult(intent,HappyMainActivity.PIC_GPSINFOFORSTORE);
  			}
  		});
    	 
    	 TextView separator = new TextView( Parent );
 	 	separator.setLayoutParams(new LinearLayout.LayoutParams(getDpi(300),getDpi(1)) );
    	 dlgPanel.addView(separator);

    layout = new LinearLayout( Parent);
	layout.setLayoutParams(new LinearLayout.LayoutParams(getDpi(300),getDpi(40)));
	layout.setOrientation(LinearLayout.HORIZONTAL);
	layout.setBackgroundColor( Color.BLACK);
	layout.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
	dlgPanel.addView(layout);

	iv = new ImageView( Parent);
    param=new LinearLayout.LayoutParams(getDpi(40),getDpi(40));
	iv.setImageResource(R.drawable.setup);
	iv.setScaleType(ScaleType.CENTER_INSIDE);
	iv.setLayoutParams(param);
	layout.addView( iv);
	
	topmsg = new TextView( Parent);
	textparam = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
	topmsg.setLayoutParams( textparam);
	topmsg.setText( hString.getstrUserecently());
	topmsg.setTextColor( 0xffeeeeee);
	topmsg.setGravity( Gravity.CENTER);
	layout.addView( topmsg);
	 layout.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View arg0)
			{
				menudlg.hide();
				HappyMainActivity mn = (HappyMainActivity) Parent;
 				// With a stored fix, the recent coordinates are appended with %f. Without one, the
 				// list opens with the page's original argument.
 				if( mn.prevfind == 1)
 				{
 					gpsargment = String.format("%s&mylat=%f&mylng=%f",gpsargment,mn.Lat,mn.Lot);
 			    	LoadThenList(gpsargment);
 				}
 				else
 					LoadThenList(arg);
			}
		});
	 
	 separator = new TextView( Parent );
	 separator.setLayoutParams(new LinearLayout.LayoutParams( getDpi(300),getDpi(1)) );
	 dlgPanel.addView(separator);

	layout = new LinearLayout( Parent);
	layout.setLayoutParams(new LinearLayout.LayoutParams(getDpi(300),getDpi(40)));
	layout.setOrientation(LinearLayout.HORIZONTAL);
	layout.setBackgroundColor( Color.BLACK);
	layout.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
	dlgPanel.addView(layout);

	iv = new ImageView( Parent);
    param=new LinearLayout.LayoutParams(getDpi(40),getDpi(40));
	iv.setImageResource(R.drawable.setup);
	iv.setScaleType(ScaleType.CENTER_INSIDE);
	iv.setLayoutParams(param);
	layout.addView( iv);
	
	topmsg = new TextView( Parent);
	textparam = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
	topmsg.setLayoutParams( textparam);
	topmsg.setText( hString.getstrCancel());
	topmsg.setTextColor( 0xffeeeeee);
	topmsg.setGravity( Gravity.CENTER);
	layout.addView( topmsg);
	
	layout.setOnClickListener(new OnClickListener() 
	{
		@Override
		public void onClick(View arg0)
		{
			menudlg.hide();
		}
	});
	
	separator = new TextView( Parent );
	 separator.setLayoutParams(new LinearLayout.LayoutParams(getDpi(300),getDpi(1)) );
	 dlgPanel.addView(separator);

	menudlg = new AlertDialog.Builder(Parent).setView( dlgView).show();	
    }

	/**
	 * Opens the list page with the caller's query appended after "&". For "cat=3" the URL ends
	 * "sub_kr_new.php?n=0&deviceid=<id>&cat=3". The result comes back under LOADTHEEN.
	 */
	public void LoadThenList( String argment)
    {
    	String deviceid = dbManager.getDeviceId();
    	String url = String.format("%s/moduhamge10/sub_kr_new.php?n=0&deviceid=%s",hString.getstrMaindomain(),deviceid);
    	String title = "단체리스트";
    	
    	Intent intent;
		intent = new Intent( Parent, WebviewActivity.class);
		String called_url = url + "&" + argment;
		intent.putExtra("url" , called_url);
        intent.putExtra("title", title);
       Parent.startActivityForResult(intent,HappyMainActivity.LOADTHEEN);
    }

	/**
	 * Sends a background request to a page the script names, answered in nullhandler. The device
	 * id goes first, then each pair of args. Each pair is split at its first "=" only, so
	 * "a=1&b=x=y" sends a = "1" and b = "x=y", and a bare "c" sends c with an empty value.
	 */
	public void OnBackHttp( String page, String args)
	{
		String url = "http://" + hString.getHostaddress() + "/moduhamge10/" + page;
		HttpProcess http = new HttpProcess( url,nullhandler,1,-1,10);
		http.AddArgment("deviceid", dbManager.getDeviceId());
		// args come as "key=value&key=value"
		String[] ss = args.split("&");
		for( int i = 0; i < ss.length; i++)
		{
			String[] kv = ss[i].split("=", 2);
			http.AddArgment(kv[0], kv.length > 1 ? kv[1] : "");
		}
		http.start();
	}

    /**
     * Copies a URL's body into a local file on its own thread. Every failure returns silently. A
     * failure during the copy closes both streams and leaves the part already written on disk.
     */
    public class DownThread extends Thread
    {
    	 public static final int BUFFERSIZE = 4096; 
    	  String   strUrl = null;
    	 String      strfile = null;
    	 public DownThread( String url , String strfilename)
    	 {
    	  strUrl = url;
    	  strfile =strfilename;
    	 }
    	 /**
    	  * Each close has its own try, so a failure closing the input does not skip closing the
    	  * output.
    	  */
    	 private void closeStreams( InputStream is, OutputStream os)
    	 {
    	  try { if( is != null) is.close(); } catch (IOException e) {}
    	  try { if( os != null) os.close(); } catch (IOException e) {}
    	 }
    	 public void run()
    	 {
	    	 URL url=null;
	    	 URLConnection urlConn = null;
	    	 try 
	    	 {
	    	   // A fixed address in the URL is swapped for a host name, and http is changed to
	    	   // https before the connection opens.
	    	   String srcurl = strUrl.replace("203.0.113.49", "www.service-host.example");
	    	   srcurl = srcurl.replace("http://", "https://");
	    	   url = new URL(srcurl);
	    	   urlConn = url.openConnection();
	    	 } 
	    	 catch (MalformedURLException e) {
	    	   return;
	    	 } 
	    	 catch (IOException e) {
	    	   return;
	    	 }
	    	 InputStream is = null;
	    	 int size = 0;
	    	 try {
	    	   is = urlConn.getInputStream();
	    	   // getContentLength returns −1 when the server sends no length. Then the size check
	    	   // never matches, and only end of stream stops the loop.
	    	   size = urlConn.getContentLength();
	    	   Log.e("TAB", "connect="+urlConn.getContentLength());
	    	 } catch (IOException e) {
	    	   return;
	    	 }
	    	 OutputStream os = null;
	    	 File file = new File( strfile);
	    	 try {
	    	   os = new FileOutputStream(file);
	    	 } catch (FileNotFoundException e) {
	    	   closeStreams(is, null);
	    	   return;
	    	 }
	    	 byte[] buffer = new byte[BUFFERSIZE];
	    	 int len = 0;
	    	 int readTotal = 0;
	    	 try {
	    	   while (true) {
	    	    // Reads up to 4096 bytes at a time with a 1 ms sleep after each read. A read of 0
	    	    // neither writes nor stops. The loop ends at −1, or once the bytes written equal
	    	    // the announced length.
	    	    len = is.read(buffer, 0, BUFFERSIZE);
	    	    try 
	    	    {
					sleep(1);
				} 
	    	    catch (InterruptedException e) 
	    	    {
					e.printStackTrace();
				}
	    	    if (len > 0) 
	    	    {
	    	     os.write(buffer, 0, len);
	    	     readTotal = readTotal+len;
	    	    } else if (len < 0) {  /* -1 */
	    	     break;
	    	    }
	    	    if( size == readTotal)
	    	    {
	    	    	break;
	    	    }
	    	   }
	    	   os.close();
	    	   is.close();
	    	 } catch (IOException e) {
	    	   closeStreams(is, os);
	    	   return;
	    	 }
    	 }
    	}
    
    // handles commands sent by the web pages as "command</>arg1</>arg2..."
    public void ViewInfo( String arg)
    {
    	Intent intent;
    	
    	String srcurl;
    	String url;
    	String[] ss = arg.split("</>");
    	
    	Log.e("TAG", "viewinfo=" + arg);
    	
    	if( ss[0].contentEquals("navigate"))
    	{
    		intent = new Intent(Intent.ACTION_VIEW);
    		// ss[1] is passed to the system as a URI to view.
    		intent.setData(Uri.parse(ss[1]));
    		Parent.startActivity(intent);
    	}
    	else if( ss[0].contentEquals("modushop"))
    	{
    		intent = new Intent( Parent, MyshopActivity.class);
            Parent.startActivity(intent);
    	}
    	else if ( ss[0].contentEquals("bedal"))
        {
    		intent = new Intent( Parent, BedalActivity.class);
            Parent.startActivity(intent);
    	}
		else if( ss[0].contentEquals("mapmode"))
		{
			// The new mode is kept and the map reloads at once. LoadMovement also hides the main
			// page, so the map comes into view.
			nMapMode = hString.parseInt(ss[1]);
			LoadMovement();
		}
    	else if( ss[0].contentEquals("backhttp"))
    	{
    		// ss[1] is the page name and ss[2] the "key=value&…" argument list that OnBackHttp
    		// splits.
    		OnBackHttp( ss[1], ss[2]);
    	}
    	else if( ss[0].contentEquals("onpotal"))
    	{
    		String deviceid = dbManager.getDeviceId();
    	   	srcurl = String.format("https://%s/moduhamge10/potalmain.php?deviceid=%s",hString.getHostaddress(),deviceid);
    	
			intent = new Intent( Parent, WebviewActivity.class);
			intent.putExtra("url", srcurl);
			intent.putExtra("title","포털검색");
			Parent.startActivity(intent);
    	}
    	else if ( ss[0].contentEquals("loadweb"))
        {
			// ss[1] is passed unchanged as the query to append to the list page.
			LoadThenList( ss[1]);
    	}
    	else if ( ss[0].contentEquals("askfin"))
        {
    		HappyMainActivity mn = (HappyMainActivity) Parent;
    		mn.SetMailManager();
    	}
    	else if ( ss[0].contentEquals("askraw"))
        {
    		ReadDialog();
    	}
    	else if ( ss[0].contentEquals("onsecservice"))
        {
    		String deviceid = dbManager.getDeviceId();
    		long ts = System.currentTimeMillis();
    		ts /= 1000;
    	   	// curtime is in whole seconds: 12345678 ms becomes 12345 after the integer division.
    	   	srcurl = String.format("https://%s/moduhamge10/daybusiness.php?deviceid=%s&curtime=%d",hString.getHostaddress(),deviceid,ts);
    	
			intent = new Intent( Parent, WebviewActivity.class);
			intent.putExtra("url", srcurl);
			intent.putExtra("title","모두함께 다이어리");
			Parent.startActivity(intent);
    	}
    	else if ( ss[0].contentEquals("onsecchat"))
        {
    		// ss[1] is a comma-separated list of at least seven values, passed to SetChatRoom in
    		// their order.
    		String[] roominfo = ss[1].split(",");
    		HappyMainActivity mn = (HappyMainActivity) Parent;
    		mn.SetChatRoom(roominfo[0], roominfo[1], roominfo[2], roominfo[3], roominfo[4], roominfo[5], roominfo[6]);
    	}
    	else if ( ss[0].contentEquals("askjob"))
        {
    		String deviceid = dbManager.getDeviceId();
    		srcurl = String.format("https://%s/moduhamge10/selectpeople.php?deviceid=%s",hString.getHostaddress(),deviceid);			
    		intent = new Intent( Parent, WebviewActivity.class);
		        intent.putExtra("url" , srcurl);
		        intent.putExtra("title", "업무지시하기");
		        // This branch, the meeting branch and the mind-map branch all return under
		        // INVITSQUARE, so the activity handles their results alike.
		        Parent.startActivityForResult(intent,HappyMainActivity.INVITSQUARE);
    	}
    	else if ( ss[0].contentEquals("askmeet"))
        {
    		String deviceid = dbManager.getDeviceId();
    		srcurl = String.format("https://%s/moduhamge10/selectfriend.php?deviceid=%s",hString.getHostaddress(),deviceid);
    		intent = new Intent( Parent, WebviewActivity.class);
		        intent.putExtra("url" , srcurl);
		        intent.putExtra("title", "미팅 설정하기");
		        Parent.startActivityForResult(intent,HappyMainActivity.INVITSQUARE);
    	}
    	else if ( ss[0].contentEquals("onmindmap"))
        {
    		String deviceid = dbManager.getDeviceId();
    		srcurl = String.format("https://%s/moduhamge10/mindmapfirst.php?deviceid=%s",hString.getHostaddress(),deviceid);
    		intent = new Intent( Parent, WebviewActivity.class);
			intent.putExtra("url", srcurl);
			intent.putExtra("title","마인드맵");
			Parent.startActivityForResult( intent, HappyMainActivity.INVITSQUARE);
    	}
    	else if ( ss[0].contentEquals("onkimchisquare"))
        {
    		String deviceid = dbManager.getDeviceId();
    		srcurl = String.format("https://%s/moduhamge10/kimichshop.php?deviceid=%s",hString.getHostaddress(),deviceid);
    		intent = new Intent( Parent, WebviewActivity.class);
			intent.putExtra("url", srcurl);
			intent.putExtra("title","김치광장");
			Parent.startActivity(intent);
    	}
    	else if ( ss[0].contentEquals("onssalsquare"))
        {
    		String deviceid = dbManager.getDeviceId();
    		srcurl = String.format("https://%s/moduhamge10/ssalshop.php?deviceid=%s",hString.getHostaddress(),deviceid);
    		intent = new Intent( Parent, WebviewActivity.class);
			intent.putExtra("url", srcurl);
			intent.putExtra("title","쌀 광장");
			Parent.startActivity(intent);
    	}
    	else if ( ss[0].contentEquals("onfarmsquare"))
        {
    		String deviceid = dbManager.getDeviceId();
    		srcurl = String.format("https://%s/moduhamge10/farmshop.php?deviceid=%s",hString.getHostaddress(),deviceid);
    		intent = new Intent( Parent, WebviewActivity.class);
			intent.putExtra("url", srcurl);
			intent.putExtra("title","농수산물 광장");
			Parent.startActivity(intent);
    	}
    	else if ( ss[0].contentEquals("oncompsquare"))
        {
    		String deviceid = dbManager.getDeviceId();
    		srcurl = String.format("https://%s/moduhamge10/compshop.php?deviceid=%s",hString.getHostaddress(),deviceid);
    		intent = new Intent( Parent, WebviewActivity.class);
			intent.putExtra("url", srcurl);
			intent.putExtra("title","공산품 광장");
			Parent.startActivity(intent);
    	}
    	else if ( ss[0].contentEquals("onsetup"))
    	{
    		mParent.SetSetup();
    	}
    	else if ( ss[0].contentEquals("onsetuppan"))
        {
    		// Unlike the setup button, this shows the second menu without hiding the main page or
    		// reloading the map.
    		Setup.setImageResource(R.drawable.part2_menuicon0);
    		Setuptext.setText("메인화면");
    		secondmenu_layout.setVisibility(View.VISIBLE);
    		secondmenuvisible = true;
    	}
    	else if ( ss[0].contentEquals("newwebview"))
		{
			String deviceid = dbManager.getDeviceId();
			// ss[1] is the page, ss[2] extra query text appended after the device id, and ss[3]
			// the window title.
			url = "https://"+hString.getHostaddress()+"/moduhamge10/"+ss[1];
			url += "?deviceid=" + deviceid;
			url += "&" + ss[2];
			intent = new Intent( Parent, WebviewActivity.class);
			intent.putExtra("url", url);
			intent.putExtra("title",ss[3]);
			Parent.startActivity(intent);
		}
    }

    public void setNickName()
    {
    	dbManager.getNickName();
    }

    public void setChatnum(int n)
    {
    	// Puts n on the chat badge.
    	Chatview.setBadgenum(n);
    }
    
    public void setMessagenum()
    {
		// Reads the count from the activity's static instance and redraws the badge only when it
		// differs from the last count shown.
		if( HappyMainActivity.hMainActivity.ReadMsgNum != nMessageNum)
		{
			nMessageNum = HappyMainActivity.hMainActivity.ReadMsgNum;
			Messageview.setBadgenum(nMessageNum);
		}
    }

    public String getSeekString()
    {
		String args = "";
    	return args;
    }
    
    public void setMessagezero()
    {
		// Clears the badge but leaves nMessageNum as it was. A later setMessagenum redraws the
		// badge only if the count differs from that stored value.
		Messageview.setBadgenum(0);
    }
    
    public void SetStoryBadgnum( int n)
    {
    	Story.setBadgenum(n);
    }
    
   String m_MemberIdx = "";
    /**
     * Stores the recipient's index. GetSendUserInfo and the final send both read it.
     */
    public void SetSendIdx( String idx)
    {
    	m_MemberIdx = idx;
    }
    
    /*-------------------------------moducoin----------------------------------------*/
    int sendcoinmode = 0;
    /**
     * First request of a send, made after SelectCoinDlg has set sendcoinmode. It joins a fixed
     * prefix, the device id, own idx, the recipient index, the stored password and the time in
     * seconds with "$". ChatBlock.CreateCoinData turns that record into the argument the server
     * receives. The reply comes back as COINUSERINFO, and coinhandler opens SendMCoin with the
     * recipient's name and nickname.
     */
    public void GetSendUserInfo()
    {
		long ts = System.currentTimeMillis()/1000;

    	String toidx = m_MemberIdx;
    	String data = "GKSKSLADMFCKSDIDGKQSLEK$" + dbManager.getDeviceId() + "$" + dbManager.getIdx() + "$" + toidx + "$" + dbManager.GetPassword() + "$" + ts;
    	
    	ChatBlock mcp = new ChatBlock( data);
    	String argment = mcp.CreateCoinData(); 
    	
    	String url = "http://"+hString.getHostaddress() +"/moduhamge10/"+"getuserinfo.php";
		HttpProcess http = new HttpProcess( url,coinhandler,COINUSERINFO,-1,10);
		http.AddArgment("argment", argment);
		http.start();
    }
    
    public void GetCoinInfo()
    {
    	// A stored password of "0" means none has been set. The user is told to set one, and no
    	// request is sent.
    	if( dbManager.GetPassword().contentEquals("0") == true)
    	{
			String msg = "비밀번호를 설정하지 않았습니다. 메인메뉴의 설정에서 내정보관리를 선택하셔서 비밀번호를 설정 하셔야 합니다.";
    		CoinResultMsg(msg);
    		return;
    	}
		long ts = System.currentTimeMillis()/1000;

    	// The record has the same "$"-joined layout, with the word "getinfo" where the recipient
    	// goes. The reply comes back as COININFO carrying both balances.
    	String data = "201610DPFFKDLSMSGKSKSLADMLTKFKADLEK$" + dbManager.getDeviceId() + "$" + dbManager.getIdx() + "$getinfo$" + dbManager.GetPassword() + "$" + ts;
    	ChatBlock mcp = new ChatBlock( data);
    	String argment = mcp.CreateCoinData();
    	
    	String url = "http://"+hString.getHostaddress() +"/moduhamge10/"+"getcoininfo.php";
		HttpProcess http = new HttpProcess( url,coinhandler,COININFO,-1,10);
		http.AddArgment("argment", argment);
		http.start();
    }
    
    // 1 모두코인 2 D코인
    
    String Asign_date = "";
    /**
     * Asks the server for an approval code for nmcoin coins of the chosen kind. Modes 1 and 2
     * build the same record and differ only in the endpoint. The reply, COINASIGNCODE, fills the
     * Asign_Code field and Asign_date, which SendMcoinProtected then sends back.
     */
    public void AskAsigncode( int ncoinmode, int nmcoin)
    {
    	String data = "";
    	String url = "";
		long ts = System.currentTimeMillis()/1000;

    	if( ncoinmode == 1)
    	{
    		data = "AHENGKARPSMSGKSKSLARPDUDRHKDEHFFLSEK$" + dbManager.getDeviceId() + "$" + dbManager.getIdx() + "$" + nmcoin + "$" + dbManager.GetPassword() + "$" + ts;
        	url = "http://"+hString.chataddress+ "/moduhamge10/"+"getasigncode.php";    		
    	}
    	else if( ncoinmode == 2)
    	{
    		data = "AHENGKARPSMSGKSKSLARPDUDRHKDEHFFLSEK$" + dbManager.getDeviceId() + "$" + dbManager.getIdx() + "$" + nmcoin + "$" + dbManager.GetPassword() + "$" + ts;
        	url = "http://"+hString.chataddress+ "/moduhamge10/"+"getasigndcode.php"; 		
    	}
    	
		ChatBlock mcp = new ChatBlock( data);
		String argment = mcp.CreateCoinData(); 
		HttpProcess http = new HttpProcess( url,coinhandler,COINASIGNCODE,-1,10);
		http.AddArgment("argment", argment);
		http.start();
    }
    
    public void SendMcoinProtected()
    {
		long ts = System.currentTimeMillis()/1000;
    	
    	String data;
    	String password = Send_Password.getText().toString();
    	// The typed password is checked against the stored one before anything is sent. A mismatch
    	// shows a message and returns before the wait indicator appears.
    	if( password.contentEquals(dbManager.GetPassword()) == false)
    	{
			CoinResultMsg("비밀번호가 맞지 않습니다.");
    		return;
    	}
   	 	// The wait indicator stays up until coinhandler gets COINSENDMCOIN or COINSENDERROR, both
   	 	// of which call WaitingEnd.
   	 	mParent.Waiting();

		// Nine "$"-joined fields: prefix, device id, idx, amount as typed, password, time in
		// seconds, approval code, approval date and recipient index.
		data = "AHENGKARPRKTKDRNRRKDMLDHKDDMSGKSKSLADLEK$" + dbManager.getDeviceId() + "$" + dbManager.getIdx() + "$" + Send_Mcoin.getText().toString() + "$" + password + "$" + ts + "$" + Asign_Code.getText().toString() + "$" + Asign_date + "$" + m_MemberIdx;
    	ChatBlock mcp = new ChatBlock( data);
    	String argment = mcp.CreateCoinData(); 
    	String url = "";
    	if( sendcoinmode == 1)
    	{
    		url = "http://"+hString.chataddress+ "/moduhamge10/"+"sendmcoin_qr_new.php";   		
    	}
    	else if( sendcoinmode == 2)
    	{
    		url = "http://"+hString.chataddress+ "/moduhamge10/"+"senddcoinprotect_qr.php";
    	}
		// Unlike the other coin requests, this one passes COINSENDERROR, so a failed transfer
		// reaches coinhandler as its own message.
		HttpProcess http = new HttpProcess( url,coinhandler,COINSENDMCOIN,COINSENDERROR,10);
		http.AddArgment("argment", argment);
		http.start();
    }
    
    /**
     * Shows the receipt after a successful send. Mode 2 labels the amount with a "D" suffix and
     * any other mode with "M". Apart from the titles and the suffix the two branches build the
     * same rows. The "확인" button hides sendmcoindlg, which now refers to this receipt.
     */
    public void SendResult( String name,String nickname, String asigncode, String mcoin)
    {
    	LinearLayout dlgView = new LinearLayout( Parent);
    	dlgView.setLayoutParams(new LinearLayout.LayoutParams( android.view.ViewGroup.LayoutParams.MATCH_PARENT,android.view.ViewGroup.LayoutParams.MATCH_PARENT));
    	dlgView.setOrientation(LinearLayout.VERTICAL);
    	dlgView.setBackgroundColor( Color.BLACK);
    	
    	int viewheight = getDpi(440);
    	LinearLayout LayoutSelect = new LinearLayout( Parent);
    	LayoutSelect.setLayoutParams(new LinearLayout.LayoutParams( getDpi(300),viewheight));
    	LayoutSelect.setOrientation(LinearLayout.VERTICAL);
    	LayoutSelect.setGravity(Gravity.CENTER_HORIZONTAL);
    	LayoutSelect.setBackgroundColor( Color.WHITE);
    	dlgView.addView(LayoutSelect);
    	
    	LinearLayout title_layout = new LinearLayout( Parent);
    	title_layout.setLayoutParams(new LinearLayout.LayoutParams( getDpi(300),getDpi(40)));
    	title_layout.setOrientation(LinearLayout.HORIZONTAL);
    	title_layout.setBackgroundColor( Color.BLACK);
    	title_layout.setGravity( Gravity.CENTER_VERTICAL | Gravity.LEFT);
    	LayoutSelect.addView(title_layout);
    	
    	if( sendcoinmode == 2)
    	{
    		TextView msg_title = new TextView( Parent);
        	msg_title.setLayoutParams(new LinearLayout.LayoutParams( getDpi(250),getDpi(30)));
        	msg_title.setTextSize( 20);
        	msg_title.setTextColor( Color.WHITE);
        	msg_title.setText( "   모두코인 D 전송 완료");
        	title_layout.addView(msg_title);
        	
    		TextView bankmlabel = new TextView( Parent);
        	bankmlabel.setLayoutParams(new LinearLayout.LayoutParams( getDpi(250),getDpi(20)));
        	LayoutSelect.addView(bankmlabel);
        	
        	TextView sentdcoinlabel = new TextView( Parent);
    		sentdcoinlabel.setLayoutParams(new LinearLayout.LayoutParams( getDpi(250),getDpi(40)));
    		sentdcoinlabel.setTextColor( Color.BLACK);
    		sentdcoinlabel.setTextSize( 22);
    		sentdcoinlabel.setGravity(Gravity.CENTER);
    		mcoin += " D";
    		sentdcoinlabel.setText( mcoin);
    		LayoutSelect.addView(sentdcoinlabel);

    		TextView bankcodelabel2 = new TextView( Parent);
    		bankcodelabel2.setLayoutParams(new LinearLayout.LayoutParams( getDpi(250),getDpi(30)));
    		bankcodelabel2.setTextColor( 0xffA0A0A0);
    		bankcodelabel2.setTextSize( 16);
    		bankcodelabel2.setGravity(Gravity.CENTER);
    		// Prefixing changes only the local copy used for the label.
    		asigncode = "승인코드:" + asigncode;
    		bankcodelabel2.setText( asigncode);
    		LayoutSelect.addView(bankcodelabel2);

    		bankmlabel = new TextView( Parent);
        	bankmlabel.setLayoutParams(new LinearLayout.LayoutParams( getDpi(250),getDpi(20)));
        	LayoutSelect.addView(bankmlabel);
        	
        	// 이름
        	TextView bnklabel = new TextView( Parent);
        	bnklabel.setLayoutParams(new LinearLayout.LayoutParams( getDpi(250),getDpi(40)));
        	bnklabel.setTextColor( 0xffBF974D);
        	bnklabel.setTextSize( 18);
        	bnklabel.setGravity( Gravity.CENTER_VERTICAL);
        	bnklabel.setText("   이름:   " + name);
        	LayoutSelect.addView(bnklabel);
        	
        	TextView bnknmlabel = new TextView( Parent);
        	bnknmlabel.setLayoutParams(new LinearLayout.LayoutParams( getDpi(250),getDpi(30)));
        	bnknmlabel.setTextColor( 0xffBF974D);
        	bnknmlabel.setTextSize( 18);
        	bnknmlabel.setGravity( Gravity.CENTER_VERTICAL);
        	bnknmlabel.setText("   닉네임:   " + nickname);
        	LayoutSelect.addView(bnknmlabel);
        	
        	TextView coinresult = new TextView( Parent);
    		coinresult.setLayoutParams(new LinearLayout.LayoutParams( getDpi(250),getDpi(20)));
    		LayoutSelect.addView(coinresult);
    		
    		TextView bankresult = new TextView( Parent);
    		bankresult.setLayoutParams(new LinearLayout.LayoutParams( getDpi(250),getDpi(50)));
    		bankresult.setTextColor( 0xffA0A0A0);
    		bankresult.setTextSize( 16);
    		bankresult.setGravity(Gravity.CENTER);
    		bankresult.setText( "   약 5분 안에 채팅에 결과가 전송 됩니다.");
    		LayoutSelect.addView(bankresult);

    		TextView msgcancel = new TextView( Parent);
        	msgcancel.setLayoutParams(new LinearLayout.LayoutParams( getDpi(250),getDpi(20)));
        	LayoutSelect.addView(msgcancel);
        	
        	TextView btn = new TextView( Parent);
        	btn.setLayoutParams(new LinearLayout.LayoutParams( getDpi(250),getDpi(30)));
        	btn.setTextColor( Color.WHITE);
        	btn.setBackgroundColor( 0xff3D9AE0);
        	btn.setTextSize( 18);
        	btn.setGravity( Gravity.CENTER);
        	btn.setText("확인");
        	LayoutSelect.addView(btn);

        	btn.setOnClickListener(new OnClickListener() 
			{
				@Override
				public void onClick(View arg0)
				{
					sendmcoindlg.hide();
				}
			});
    	}
    	else
    	{
    		TextView msg_title = new TextView( Parent);
        	msg_title.setLayoutParams(new LinearLayout.LayoutParams( getDpi(250),getDpi(30)));
        	msg_title.setTextSize( 20);
        	msg_title.setTextColor( Color.WHITE);
        	msg_title.setText( "   모두코인 M 전송 완료");
        	title_layout.addView(msg_title);
        	
    		TextView bankmlabel = new TextView( Parent);
        	bankmlabel.setLayoutParams(new LinearLayout.LayoutParams( getDpi(250),getDpi(20)));
        	LayoutSelect.addView(bankmlabel);
        	
        	TextView sentcoinlabel = new TextView( Parent);
    		sentcoinlabel.setLayoutParams(new LinearLayout.LayoutParams( getDpi(250),getDpi(40)));
    		sentcoinlabel.setTextColor( Color.BLACK);
    		sentcoinlabel.setTextSize( 22);
    		sentcoinlabel.setGravity(Gravity.CENTER);
    		mcoin += " M";
    		sentcoinlabel.setText( mcoin);
    		LayoutSelect.addView(sentcoinlabel);

    		TextView bankcodelabel2 = new TextView( Parent);
    		bankcodelabel2.setLayoutParams(new LinearLayout.LayoutParams( getDpi(250),getDpi(30)));
    		bankcodelabel2.setTextColor( 0xffA0A0A0);
    		bankcodelabel2.setTextSize( 16);
    		bankcodelabel2.setGravity(Gravity.CENTER);
    		asigncode = "승인코드:" + asigncode;
    		bankcodelabel2.setText( asigncode);
    		LayoutSelect.addView(bankcodelabel2);
    		
    		bankmlabel = new TextView( Parent);
        	bankmlabel.setLayoutParams(new LinearLayout.LayoutParams( getDpi(250),getDpi(20)));
        	LayoutSelect.addView(bankmlabel);
        	
        	// 이름
        	TextView bnklabel = new TextView( Parent);
        	bnklabel.setLayoutParams(new LinearLayout.LayoutParams( getDpi(250),getDpi(40)));
        	bnklabel.setTextColor( 0xffBF974D);
        	bnklabel.setTextSize( 18);
        	bnklabel.setGravity( Gravity.CENTER_VERTICAL);
        	bnklabel.setText("   이름:   " + name);
        	LayoutSelect.addView(bnklabel);
        	
        	TextView bnknmlabel = new TextView( Parent);
        	bnknmlabel.setLayoutParams(new LinearLayout.LayoutParams( getDpi(250),getDpi(30)));
        	bnknmlabel.setTextColor( 0xffBF974D);
        	bnknmlabel.setTextSize( 18);
        	bnknmlabel.setGravity( Gravity.CENTER_VERTICAL);
        	bnknmlabel.setText("   닉네임:   " + nickname);
        	LayoutSelect.addView(bnknmlabel);
        	
        	TextView coinresult = new TextView( Parent);
    		coinresult.setLayoutParams(new LinearLayout.LayoutParams( getDpi(250),getDpi(20)));
    		LayoutSelect.addView(coinresult);
    		
    		TextView bankresult = new TextView( Parent);
    		bankresult.setLayoutParams(new LinearLayout.LayoutParams( getDpi(250),getDpi(50)));
    		bankresult.setTextColor( 0xffA0A0A0);
    		bankresult.setTextSize( 16);
    		bankresult.setGravity(Gravity.CENTER);
    		bankresult.setText( "   약 5분 안에 채팅에 결과가 전송 됩니다.");
    		LayoutSelect.addView(bankresult);

    		TextView msgcancel = new TextView( Parent);
        	msgcancel.setLayoutParams(new LinearLayout.LayoutParams( getDpi(250),getDpi(20)));
        	LayoutSelect.addView(msgcancel);
        	
        	TextView btn = new TextView( Parent);
        	btn.setLayoutParams(new LinearLayout.LayoutParams( getDpi(250),getDpi(30)));
        	btn.setTextColor( Color.WHITE);
        	btn.setBackgroundColor( 0xff3D9AE0);
        	btn.setTextSize( 18);
        	btn.setGravity( Gravity.CENTER);
        	btn.setText("확인");
        	LayoutSelect.addView(btn);

        	btn.setOnClickListener(new OnClickListener() 
			{
				@Override
				public void onClick(View arg0)
				{
					sendmcoindlg.hide();
				}
			});
    	}
    	
    	sendmcoindlg =  new AlertDialog.Builder(Parent) .setView( dlgView).show();
	}
    
    /**
     * Builds the transfer form for the recipient whose name and nickname the server returned. The
     * approval-code field is disabled and only filled from the server's reply. The first button
     * asks for the code and the second sends. The dialog is kept in sendmcoindlg, which
     * coinhandler hides after a successful send.
     */
    public void SendMCoin( String name,String nickname)
    {
    	LinearLayout dlgView = new LinearLayout( Parent);
    	dlgView.setLayoutParams(new LinearLayout.LayoutParams( android.view.ViewGroup.LayoutParams.MATCH_PARENT,android.view.ViewGroup.LayoutParams.MATCH_PARENT));
    	dlgView.setOrientation(LinearLayout.VERTICAL);
    	dlgView.setBackgroundColor( Color.BLACK);
    	
    	// The rows and spacers below add up to 400 dp of the 440 dp panel.
    	int viewheight = getDpi(440);
    	LinearLayout LayoutSelect = new LinearLayout( Parent);
    	LayoutSelect.setLayoutParams(new LinearLayout.LayoutParams( getDpi(300),viewheight));
    	LayoutSelect.setOrientation(LinearLayout.VERTICAL);
    	LayoutSelect.setGravity(Gravity.CENTER_HORIZONTAL);
    	LayoutSelect.setBackgroundColor( Color.WHITE);
    	dlgView.addView(LayoutSelect);
    	
    	LinearLayout title_layout = new LinearLayout( Parent);
    	title_layout.setLayoutParams(new LinearLayout.LayoutParams( getDpi(300),getDpi(40)));
    	title_layout.setOrientation(LinearLayout.HORIZONTAL);
    	title_layout.setBackgroundColor( Color.BLACK);
    	title_layout.setGravity( Gravity.CENTER_VERTICAL | Gravity.LEFT);
    	LayoutSelect.addView(title_layout);
    	
    	TextView msg_title = new TextView( Parent);
    	msg_title.setLayoutParams(new LinearLayout.LayoutParams( getDpi(250),getDpi(30)));
    	msg_title.setTextSize( 20);
    	msg_title.setTextColor( Color.WHITE);
    	if( sendcoinmode == 2)
    		msg_title.setText( "   모두코인 D 전송");
    	else
    		msg_title.setText( "   모두코인 M 전송");
    	title_layout.addView(msg_title);
    	
    	TextView em_text = new TextView( Parent);
    	em_text.setLayoutParams(new LinearLayout.LayoutParams( getDpi(250),getDpi(20)));
    	LayoutSelect.addView(em_text);
    	
    	// 이름
    	TextView bnklabel = new TextView( Parent);
    	bnklabel.setLayoutParams(new LinearLayout.LayoutParams( getDpi(250),getDpi(30)));
    	bnklabel.setTextColor( 0xffBF974D);
    	bnklabel.setTextSize( 18);
    	bnklabel.setGravity( Gravity.CENTER_VERTICAL);
    	bnklabel.setText("   이름:   " + name);
    	LayoutSelect.addView(bnklabel);
    	
    	TextView bnknmlabel = new TextView( Parent);
    	bnknmlabel.setLayoutParams(new LinearLayout.LayoutParams( getDpi(250),getDpi(30)));
    	bnknmlabel.setTextColor( 0xffBF974D);
    	bnknmlabel.setTextSize( 18);
    	bnknmlabel.setGravity( Gravity.CENTER_VERTICAL);
    	bnknmlabel.setText("   닉네임:   " + nickname);
    	LayoutSelect.addView(bnknmlabel);
    	
    	em_text = new TextView( Parent);
    	em_text.setLayoutParams(new LinearLayout.LayoutParams( getDpi(250),getDpi(20)));
    	LayoutSelect.addView(em_text);
    	
    	Send_Mcoin = new EditText( Parent);
    	LinearLayout.LayoutParams param=new LinearLayout.LayoutParams(getDpi(250),getDpi(40));
    	Send_Mcoin.setLayoutParams(param);
    	Send_Mcoin.setTextSize( 18);
    	Send_Mcoin.setGravity( Gravity.CENTER_VERTICAL);
    	// The amount field takes digits with a decimal point, but the code request converts the
    	// amount with hString.parseInt.
    	Send_Mcoin.setInputType( InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);    	
    	Send_Mcoin.setHint("전송금액");
    	LayoutSelect.addView(Send_Mcoin);
    	
    	em_text = new TextView( Parent);
    	em_text.setLayoutParams(new LinearLayout.LayoutParams( getDpi(250),getDpi(20)));
    	LayoutSelect.addView(em_text);
    
    	Send_Password = new EditText( Parent);
    	param=new LinearLayout.LayoutParams(getDpi(250),getDpi(40));
    	Send_Password.setLayoutParams(param);
    	Send_Password.setTextSize( 18);
    	Send_Password.setGravity( Gravity.CENTER_VERTICAL);
    	Send_Password.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
    	Send_Password.setHint("비밀번호");
    	LayoutSelect.addView(Send_Password);
    	
    	em_text = new TextView( Parent);
    	em_text.setLayoutParams(new LinearLayout.LayoutParams( getDpi(250),getDpi(20)));
    	LayoutSelect.addView(em_text);
    	
    	Asign_Code = new EditText( Parent);
    	param=new LinearLayout.LayoutParams(getDpi(250),getDpi(40));
    	Asign_Code.setLayoutParams(param);
    	Asign_Code.setTextSize( 18);
    	Asign_Code.setGravity( Gravity.CENTER_VERTICAL);
    	Asign_Code.setHint("승인번호");
    	// filled in by the server reply to AskAsigncode
    	Asign_Code.setEnabled(false);
    	LayoutSelect.addView(Asign_Code);
    	
    	em_text = new TextView( Parent);
    	em_text.setLayoutParams(new LinearLayout.LayoutParams( getDpi(250),getDpi(20)));
    	LayoutSelect.addView(em_text);
    	
    	TextView btn = new TextView( Parent);
    	btn.setLayoutParams(new LinearLayout.LayoutParams( getDpi(250),getDpi(30)));
    	btn.setTextColor( Color.WHITE);
    	btn.setBackgroundColor( 0xffBF974D);
    	btn.setTextSize( 18);
    	btn.setGravity( Gravity.CENTER);
    	btn.setText("승인번호 받기");
    	LayoutSelect.addView(btn);
    	
    	btn.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View arg0)
			{
				String argment;
				int coinnumber;
				argment = Send_Mcoin.getText().toString();
				coinnumber = hString.parseInt(argment);

				// An amount that parses to 0, including an empty field, is refused before any
				// request is sent.
				if( coinnumber == 0)
				{
					CoinResultMsg("전송금액을 입력한후 승인번호 받기를 누르십시오.");
					return;
				}
				
				AskAsigncode( sendcoinmode, coinnumber);
			}
		});
    	
    	em_text = new TextView( Parent);
    	em_text.setLayoutParams(new LinearLayout.LayoutParams( getDpi(250),getDpi(20)));
    	LayoutSelect.addView(em_text);
    
    	TextView btnsend = new TextView( Parent);
    	btnsend.setLayoutParams(new LinearLayout.LayoutParams( getDpi(250),getDpi(30)));
    	btnsend.setTextColor( Color.WHITE);
    	btnsend.setBackgroundColor( 0xff3D9AE0);
    	btnsend.setTextSize( 18);
    	btnsend.setGravity( Gravity.CENTER);
    	btnsend.setText("보내기");
    	LayoutSelect.addView(btnsend);
    	
    	btnsend.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View arg0)
			{
				SendMcoinProtected();
			}
		});
    	
    	sendmcoindlg =  new AlertDialog.Builder(Parent) .setView( dlgView).show();
    }
	
	/**
	 * Lets the user pick which coin kind to send. A kind whose balance is exactly "0" gets no row.
	 * Choosing a row sets sendcoinmode to 1 (M) or 2 (D) and starts GetSendUserInfo. coinhandler
	 * never calls this with both balances "0".
	 */
	public void SelectCoinDlg( String mcoin,String dcoin)
	{
		LinearLayout dlgView = new LinearLayout( Parent);
		dlgView.setLayoutParams(new LinearLayout.LayoutParams( android.view.ViewGroup.LayoutParams.MATCH_PARENT,android.view.ViewGroup.LayoutParams.MATCH_PARENT));
		dlgView.setOrientation(LinearLayout.VERTICAL);
		dlgView.setBackgroundColor( Color.BLACK);
		
		// each coin kind that is empty drops its row from the dialog
		int viewheight = getDpi(240);
		
		// Each row takes 40 dp plus a 20 dp spacer, so each missing kind removes 60 dp: a zero D
		// balance leaves 240 − 60 = 180 dp.
		if( mcoin.contentEquals("0") == true)
			viewheight -= getDpi(60);
		if( dcoin.contentEquals("0") == true)
			viewheight -= getDpi(60);
		LinearLayout LayoutSelect = new LinearLayout( Parent);
		LayoutSelect.setLayoutParams(new LinearLayout.LayoutParams( getDpi(300),viewheight));
		LayoutSelect.setOrientation(LinearLayout.VERTICAL);
		LayoutSelect.setGravity( Gravity.CENTER_HORIZONTAL);
		LayoutSelect.setBackgroundColor( Color.WHITE);
		dlgView.addView(LayoutSelect);
		
		LinearLayout title_layout = new LinearLayout( Parent);
		title_layout.setLayoutParams(new LinearLayout.LayoutParams( getDpi(300),getDpi(40)));
		title_layout.setOrientation(LinearLayout.HORIZONTAL);
		title_layout.setBackgroundColor( Color.BLACK);
		title_layout.setGravity( Gravity.CENTER_VERTICAL | Gravity.LEFT);
		LayoutSelect.addView(title_layout);
		
		TextView msg_title = new TextView( Parent);
		msg_title.setLayoutParams(new LinearLayout.LayoutParams( getDpi(250),getDpi(30)));
		msg_title.setTextSize( 20);
		msg_title.setTextColor( Color.WHITE);
		msg_title.setText( "   코인을 선택해 주세요.");
		title_layout.addView(msg_title);
		
		TextView em_text = new TextView( Parent);
		em_text.setLayoutParams(new LinearLayout.LayoutParams( getDpi(250),getDpi(20)));
		LayoutSelect.addView(em_text);
		
		LinearLayout.LayoutParams mp;
		if( mcoin.contentEquals("0") == false)
		{
			mp=new LinearLayout.LayoutParams(getDpi(250) ,getDpi(40));    
			coinmlayout = new LinearLayout( Parent);
			coinmlayout.setLayoutParams(mp);
			coinmlayout.setOrientation(LinearLayout.VERTICAL);
			LayoutSelect.addView(coinmlayout); 
			
			TextView coinmlabel = new TextView( Parent);
			coinmlabel.setLayoutParams(new LinearLayout.LayoutParams( getDpi(250),getDpi(40)));
			coinmlabel.setTextSize( 20);
			coinmlabel.setBackgroundColor( 0xffB7974D);
			coinmlabel.setTextColor( Color.WHITE);
			coinmlabel.setGravity( Gravity.CENTER_VERTICAL);
			coinmlabel.setText("   모두코인 M( " + mcoin + " M )");
			coinmlayout.addView( coinmlabel);
			
			em_text = new TextView( Parent);
			em_text.setLayoutParams(new LinearLayout.LayoutParams( getDpi(250),getDpi(20)));
			LayoutSelect.addView(em_text);
			
			coinmlayout.setOnClickListener(new OnClickListener() 
			{
				@Override
				public void onClick(View arg0)
				{
					coininfodlg.hide();
			    	sendcoinmode = 1;
			    	GetSendUserInfo();
				}
			});
		}
		
		if( dcoin.contentEquals("0") == false)
		{
			// The D balance is shown cut to a whole number: "12.7" is displayed as 12.
			int m = (int) hString.parseDouble(dcoin);
			mp=new LinearLayout.LayoutParams(getDpi(250) ,getDpi(40));    
			coindlayout = new LinearLayout( Parent);
			coindlayout.setLayoutParams(mp);
			coindlayout.setOrientation(LinearLayout.VERTICAL);
			LayoutSelect.addView(coindlayout); 
			
			TextView coindlabel = new TextView( Parent);
			coindlabel.setLayoutParams(new LinearLayout.LayoutParams( getDpi(250),getDpi(40)));
			coindlabel.setTextSize( 20);
			coindlabel.setBackgroundColor( 0xffB7974D);
			coindlabel.setTextColor( Color.WHITE);
			coindlabel.setGravity( Gravity.CENTER_VERTICAL);
			coindlabel.setText("   모두코인 D( " + m + " D )");
			
			coindlayout.addView( coindlabel);
			
			coindlayout.setOnClickListener(new OnClickListener() 
			{
				@Override
				public void onClick(View arg0)
				{
					coininfodlg.hide();
			    	sendcoinmode = 2;
			    	GetSendUserInfo();
				}
			});
			
			em_text = new TextView( Parent);
			em_text.setLayoutParams(new LinearLayout.LayoutParams( getDpi(250),getDpi(20)));
			LayoutSelect.addView(em_text);
		}
		
		mp=new LinearLayout.LayoutParams(getDpi(250) ,getDpi(40));    
		LinearLayout btnlpout = new LinearLayout( Parent);
		btnlpout.setLayoutParams(mp);
		btnlpout.setOrientation(LinearLayout.VERTICAL);
		LayoutSelect.addView(btnlpout);
		
		TextView cancelbtn = new TextView( Parent);
		cancelbtn.setLayoutParams(new LinearLayout.LayoutParams( getDpi(250),getDpi(40)));
		cancelbtn.setTextSize( 20);
		cancelbtn.setBackgroundColor( 0xffA0A0A0);
		cancelbtn.setTextColor( Color.WHITE);
		cancelbtn.setGravity( Gravity.CENTER);
		cancelbtn.setText("   취소   ");
		btnlpout.addView(cancelbtn);
		
		// Like the QR dialog's cancel, the listener sits on the row layout, and taps on the plain
		// label reach it.
		btnlpout.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View arg0)
			{
				coininfodlg.hide();
			}
		});
		
		coininfodlg =  new AlertDialog.Builder(Parent) .setView( dlgView).show();
	}
	
	public void CoinResultMsg( String mg)
	{
		// One-button dialog under the fixed coin title. The button's listener is empty, so
		// pressing it only closes the dialog.
		new AlertDialog.Builder(Parent).setTitle( "모두코인 ")
		.setMessage( mg)
		.setIcon(R.drawable.header_logo)
		.setPositiveButton( "확인", new DialogInterface.OnClickListener()
		{
				@Override
			   public void onClick(DialogInterface arg0, int arg1)
				{
				}
		}).show();
	}

	// replies to the coin requests; fields of a reply are separated by "</>" and the first one is "1" on success
	Handler coinhandler = new Handler()
	{
		public void dispatchMessage(Message msg)
		{
			String ret;
			// A failed transfer ends the wait and tells the user that the coins were kept. Other
			// codes carry a "</>"-separated reply in msg.obj.
			if( msg.what == COINSENDERROR)
			{
				mParent.WaitingEnd();
				String error = "네트워크 장애로 코인 전송이 되지 못하였습니다. 코인은 원래 값으로 보존되어 있습니다.";
				CoinResultMsg(error);
				return;
			}
			else if( msg.what == COINUSERINFO)
			{
				// A good reply carries the recipient's name in ss[1] and nickname in ss[2], which
				// open the transfer form.
				ret = (String) msg.obj;
				Log.e("TAG", ret);
				String[] ss = ret.split("</>");
				if( ss[0].contentEquals("1") == false)
				{
					String error = "네트워크 전송 에러 입니다. 잠시후 다시 시도 하십시오";
					CoinResultMsg(error);
					return;
				}
				SendMCoin( ss[1], ss[2]);
			}
			else if( msg.what == COININFO)
			{
				ret = (String) msg.obj;
				Log.e("TAG", ret);
				String[] ss = ret.split("</>");
				if( ss[0].contentEquals("1") == false)
				{
					String error = "네트워크 전송 에러 입니다. 잠시후 다시 시도 하십시오";
					CoinResultMsg(error);
					return;
				}
				else
				{
					// ss[1] is the M balance and ss[2] the D balance, both as text. When both are
					// "0" only an empty-wallet message is shown.
					String mcoin = ss[1];
					String dcoin = ss[2];
					if( mcoin.contentEquals("0") == true && dcoin.contentEquals("0") == true)
					{
						String msg1 = "지갑이 비워져 있습니다. 사용가능한 코인이 없습니다.";
						CoinResultMsg(msg1);
					}
					else
					{
						SelectCoinDlg(mcoin,dcoin);
					}
				}
			}
			else if( msg.what == COINASIGNCODE)
			{
				// On failure the whole raw reply is shown. On success ss[1] is the approval code,
				// written into the disabled field, and ss[2] its date.
				ret = (String) msg.obj;
				Log.e("TAG", ret);
				String[] ss = ret.split("</>");
				if( ss[0].contentEquals("1") == false)
				{
					CoinResultMsg(ret);
					return;
				}
				Asign_Code.setText( ss[1]);
				Asign_date = ss[2];
			}
			else if( msg.what == COINSENDMCOIN)
			{
				// On failure ss[1] is the server's message. On success the form is hidden, and the
				// receipt is built from ss[2] name, ss[3] nickname, ss[4] approval code and ss[1]
				// amount.
				mParent.WaitingEnd();
				ret = (String) msg.obj;
				Log.e("TAG", ret);
				String[] ss = ret.split("</>");
				if( ss[0].contentEquals("1") == false)
				{
				    CoinResultMsg(ss[1]);
				    return;
				}

				sendmcoindlg.hide();
				SendResult(ss[2],ss[3],ss[4],ss[1]);
			}
    	}
	};
	/**
	 * Each field holds the last dialog of its kind, so the listeners inside it and coinhandler can
	 * hide it. Opening the same kind again replaces the reference.
	 */
	AlertDialog sendmcoindlg;
	AlertDialog coininfodlg;
	AlertDialog selectqrcodedlg;
	AlertDialog menudlg;
	AlertDialog videorecorddlg;

    /**
     * The first three are created by SendMCoin and read by SendMcoinProtected and coinhandler.
     * invideofilename is created by VideoRecordDlg and cleared by MakeMp4.
     */
    EditText Send_Mcoin;
    EditText Send_Password;
    EditText Asign_Code;
    EditText invideofilename;

    LinearLayout coinmlayout;
    LinearLayout coindlayout;

	Handler chkiphandler = new Handler()
	{
		public void dispatchMessage(Message msg)
		{
			// 3000 is the code GetChkIp gives its request.
			if( msg.what == 3000)
			{
				String ret = (String) msg.obj;
				LoadChkIpWeb(ret);
			}
		}
	};

	/**
	 * Opens a shop page when the reply's first field is "1". A type of "12" opens the introduction
	 * page, and "11" opens the shop whose index is in ss[2]. Any other type does nothing.
	 */
	public void LoadChkIpWeb( String ret)
	{
		String[] ss = ret.split("</>");
		if( ss[0].contentEquals("1") == false)
			return;
		if( ss[1].contentEquals("12"))
		{
			String url = "https://" + hString.getHostaddress() + "/moduhamge10/invitemyshoproot.php?deviceid=" + dbManager.getDeviceId();
			Intent intent = new Intent( Parent, WebviewActivity.class);
			intent.putExtra("url", url);
			intent.putExtra("title", "모두함께 마이샵 소개");
			Parent.startActivity(intent);
		}
		else if( ss[1].contentEquals("11"))
		{
			String url = "https://" + hString.getHostaddress() + "/moduhamge10/myshopview.php?deviceid=" + dbManager.getDeviceId() + "&myshopidx=" + ss[2];
			Intent intent = new Intent( Parent, WebviewActivity.class);
			intent.putExtra("url", url);
			intent.putExtra("title", "모두함께 마이샵");
			Parent.startActivity(intent);
		}
	}

	public void GetChkIp()
	{
		String wifiip = Formatter.formatIpAddress(((WifiManager) Parent.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getIpAddress());
		// without wifi the address of the first non-loopback IPv4 interface is used
		String localip = wifiip.contentEquals("0.0.0.0") ? getLocalIpAddress() : wifiip;
		String url = "https://" + hString.getHostaddress() + "/moduhamge10/chkipdata.php";
		HttpProcess http = new HttpProcess( url,chkiphandler,3000,-1,10);
		http.AddArgment("deviceid", dbManager.getDeviceId());
		http.AddArgment("localip", localip);
		http.start();
	}

	/**
	 * Returns the first address that is IPv4 and not loopback, in the order the interfaces and
	 * addresses are listed. It returns null if there is none, or if the interface list cannot be
	 * read.
	 */
	public String getLocalIpAddress()
	{
		try
		{
			Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
			while( interfaces.hasMoreElements())
			{
				Enumeration<InetAddress> addresses = interfaces.nextElement().getInetAddresses();
				while( addresses.hasMoreElements())
				{
					InetAddress address = addresses.nextElement();
					if( !address.isLoopbackAddress() && address instanceof Inet4Address)
					{
						return address.getHostAddress();
					}
				}
			}
		}
		catch (SocketException e)
		{
		}
		return null;
	}

	private String getWifiIp()
	{
		WifiManager wifiManager = (WifiManager) Parent.getSystemService(Context.WIFI_SERVICE);
		if( wifiManager != null && wifiManager.isWifiEnabled())
		{
			int ipAddress = wifiManager.getConnectionInfo().getIpAddress();
			// The address int holds its lowest byte first, so bytes b0 to b3, counted from the low
			// end, become "b0.b1.b2.b3".
			return (ipAddress & 0xff) + "." + (ipAddress >> 8 & 0xff) + "." + (ipAddress >> 16 & 0xff) + "." + (ipAddress >> 24 & 0xff);
		}
		return null;
	}
	
	public void SetCapture()
	{
	}
	
	@SuppressLint("DefaultLocale")
	public void setUpdateInfo()
	{
	}
}
