package com.zensaren.frame;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zensaren.apifunc.DbManager;
import com.zensaren.apifunc.HappyString;
import com.zensaren.apifunc.HttpProcess;
import com.zensaren.client.android.QrcodeActivity;
import com.zensaren.client.android.R;

import java.util.Arrays;

/**
 * Shows the QR lookup result. onPostExecute picks between a waiting web page, the data rows, or a
 * hand-off to another frame.
 */
public class QrcodeMainFrame extends ZensarenFrame{
	DbManager dbManager = null;
	HappyString hString = null;
	Activity Parent = null;
	int nProcess = 0;
	String Storeidx = null;
	int Exit = 0;
	WebView webview = null;
	public QrcodeMainFrame(Activity activity, FrameLayout theSubFrame,
			LinearLayout theMainLayout, int theFrameNum) {
		super(activity, theSubFrame, theMainLayout, theFrameNum);
		Parent = activity;
		dbManager = ((QrcodeActivity)Parent).dbManager;
		hString = HappyString.hString;
		// There are 20 slots, one per token. A response with more than 20 tokens throws in
		// onPostExecute.
		dataArray = new String[20];
		textlist = new TextView[12];
		contentlist = new TextView[12];
		editlist = new EditText[12];
	}
	public void setExit(){
		Exit = 1;
	}
	public void setStoreidx(String x){
		Storeidx = x;
	}
	@Override
	public void AddView() {
		Exit = 0;
		root.removeAllViews();
		setTitlelayout(hString.getstrQrcodeframetitle(), CANCELVISIBLE);
		icancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				((QrcodeActivity)Parent).onBackPressed();
			}
		});
		// Index map for status "1": 1 name, 8 phone, 9 address, then 2 to 7 in row order. Slots
		// the response did not fill are null.
		addShell(0, 30, 120, 200, 50, 20, 10, 0xFF505050, 0xFF909090, 0xFF000000,hString.getstrStorename(), dataArray[1], R.drawable.btn_gray);
		addShell(0, 30, 120, 200, 50, 20, 10, 0xFF505050, 0xFF909090, 0xFF000000,hString.getstrStoretel(), dataArray[8], R.drawable.btn_gray);
		addShell(0, 30, 80, 200, 50, 20, 10, 0xFF505050, 0xFF909090, 0xFF000000,hString.getstrAddress(), dataArray[9], R.drawable.btn_gray);
		addShell(0, 30, 120, 200, 50, 20, 10, 0xFF505050, 0xFF909090, 0xFF000000,hString.getstrPosPrice(), dataArray[2], R.drawable.btn_gray);
		addShell(0, 30, 120, 200, 50, 20, 10, 0xFF505050, 0xFF909090, 0xFF000000,hString.getstrMilege(), dataArray[3], R.drawable.btn_gray);
		addShell(0, 30, 120, 200, 50, 20, 10, 0xFF505050, 0xFF909090, 0xFF000000,hString.getstrTotalmilege(), dataArray[4], R.drawable.btn_gray);
		addShell(0, 30, 120, 200, 50, 20, 10, 0xFF505050, 0xFF909090, 0xFF000000,hString.getstrUsemilege(), dataArray[5], R.drawable.btn_gray);
		addShell(0, 30, 120, 200, 50, 20, 10, 0xFF505050, 0xFF909090, 0xFF000000,hString.getstrBalancemilege(),dataArray[6], R.drawable.btn_gray);
		addShell(0, 30, 120, 200, 50, 20, 10, 0xFF505050, 0xFF909090, 0xFF000000,hString.getstrVisitnum(), dataArray[7], R.drawable.btn_gray);
		
	}
	/**
	 * Storeidx must be set through setStoreidx first, otherwise the literal text "null" goes into
	 * the URL.
	 */
	public void WaitView(){
		root.removeAllViews();
		setTitlelayout(hString.getstrQrcodeframetitle(), CANCELVISIBLE);
		webview = addWebview(root, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		String deviceID = dbManager.getDeviceId();
    	String Url = "https://www.shop.example/moduhamge10/"+hString.getstrStoreweb()+"&deviceid="+deviceID+"&storeidx="
    	+Storeidx;
    	webview.clearCache(true);
    	webview.clearHistory();
    	webview.loadUrl(Url);
	}
	/** Asks the server for the state of the store Storeidx; the reply goes to onPostExecute. */
	public void GetResult(){
		String url = "http://"+hString.getHostaddress()+"/moduhamge10/"+hString.getstrPosgetmilegeweb();
		HttpProcess http = new HttpProcess(url, resulthandler, RESULT, -1, 10);
		http.AddArgment("deviceid", dbManager.getDeviceId());
		http.AddArgment("storeidx", Storeidx);
		http.start();
	}
	static final int RESULT = 1;
	Handler resulthandler = new Handler(){
		@Override
		public void dispatchMessage(Message msg){
			if(msg.what == RESULT)
				onPostExecute((String)msg.obj);
		}
	};
	public void onPostExecute(String result){
		// Fields are separated by the whole sequence "</>". An empty field keeps its index and a
		// '/' inside a value stays part of it. Slots from the previous response are cleared.
		Arrays.fill(dataArray, null);
		String[] tokens = result.split("</>");
		for(int l = 0; l < tokens.length; l++){
			dataArray[l] = tokens[l];
		}
		// dataArray[0] is the status: 0 waits, 1 shows data, 2 and 3 exit to other frames. Any
		// other value does nothing. A null result throws.
		if(dataArray[0].contentEquals("0")){
			WaitView();
		}else if(dataArray[0].contentEquals("1")){
			AddView();
		}else if(dataArray[0].contentEquals("2")){
			setExit();
			((QrcodeActivity)Parent).ShowPosusemilegeframe();
		}else if(dataArray[0].contentEquals("3")){
			setExit();
			((QrcodeActivity)Parent).ShowQrcodecancelframe();
		}
	}
	
}
