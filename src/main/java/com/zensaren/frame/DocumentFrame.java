/*
 * Shows the user's document manager page in a full-screen web view and acts on commands the page
 * sends back. The page reports each step deeper with setprev, which raises nPrev. While nPrev is
 * above 0, the cancel button and text step back through the web view's history; at 0 they return
 * to DocumentActivity.ShowMain. viewinfo carries a command string that ViewInfo turns into a file
 * pick, an external viewer, closing the activity or a confirmed delete. Script calls are posted to
 * the Handler and dropped unless the web view is on the app's host.
 */
package com.zensaren.frame;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import com.zensaren.apifunc.HostWebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zensaren.apifunc.DbManager;
import com.zensaren.apifunc.HappyString;
import com.zensaren.client.android.DocumentActivity;
import com.zensaren.client.android.HappyMainActivity;
import com.zensaren.client.android.R;

public class DocumentFrame extends ZensarenFrame {
	HappyString hString=HappyString.hString;
	WebView webview=null;
	/**
	 * Count of in-page steps reported by the page; reset to 0 on each Loadurl.
	 */
	int nPrev=0;	
	DbManager dbManager=null;
	private final Handler handler = new Handler();
	public DocumentFrame(Activity activity,FrameLayout layout,LinearLayout stateView,int version) {
		super(activity, layout, stateView, version);
		HappyMainActivity hActivity=HappyMainActivity.hMainActivity;
		dbManager=hActivity.dbManager;

	}
	public void AddView()
	{
		setTitlelayout("문서 관리",CANCELVISIBLE,MENUGONE,"");
		icancel.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) {
				// At 0 there is nothing to go back to, so the frame returns to the activity's main
				// view; otherwise one page step is undone and the count drops by one.
				if(nPrev==0) {
					DocumentActivity mActivity=(DocumentActivity)Parent;
					mActivity.ShowMain();	
				}
				else
				{
					nPrev--;
					if(nPrev<0) nPrev=0;
					webview.goBack();
				}
			}});
		canceltext.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) {
				if(nPrev==0) {
					DocumentActivity mActivity=(DocumentActivity)Parent;
					mActivity.ShowMain();	
				}
				else
				{
					nPrev--;
					if(nPrev<0) nPrev=0;
					webview.goBack();
				}
			}});
	
		// Added after the title bar, so it fills the rest of root.
		webview=new WebView(Parent);
		LinearLayout.LayoutParams layparams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
		webview.setLayoutParams(layparams);
		root.addView(webview);

	}
	@SuppressLint("SetJavaScriptEnabled")
	public void Loadurl()
	{
		// History is cleared below, so the step count starts again from 0.
		nPrev=0;
		String strDeviceid=dbManager.getDeviceId();
		String strurl="https://"+hString.getHostaddress()+"/moduhamge10/"+hString.getstrFriendframe();
		strurl="https://"+hString.getHostaddress()+"/moduhamge10/mydocmanager.php?deviceid="+strDeviceid;

		webview.clearCache(true);
		webview.clearHistory();

		webview.loadUrl(strurl);
		WebSettings set=webview.getSettings();
		set.setJavaScriptEnabled(true);
		webview.setWebViewClient(new HostWebViewClient());
		webview.addJavascriptInterface(new AndroidBridge(),"customermanager");
	}
	/**
	 * The command is the text before the first "</>" and its argument the text after it; every
	 * command except okclose needs the argument. Example: "docdelete</>17" asks for confirmation
	 * and then calls DeleteDocument("17"). Unknown commands do nothing.
	 */
	public void ViewInfo(String strInfo)
	{
		Log.e("TAG","viewinfo="+strInfo);
		String[] parseinfo=strInfo.split("</>");
		if(parseinfo[0].contentEquals("fileselect")) ((DocumentActivity)Parent).SelectData(parseinfo[1]);
		else if(parseinfo[0].contentEquals("viewfile")){
			// Hands the given URI to any app that can view it, through ACTION_VIEW.
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(parseinfo[1]));
			Parent.startActivity(intent);
		}
		else if(parseinfo[0].contentEquals("okclose")){
			Parent.finish();
		}
		else if(parseinfo[0].contentEquals("docdelete")){
			// Copied into a final local so the dialog's listener can use it; the cancel button
			// just dismisses the dialog.
			final String delidx=parseinfo[1];
			new AlertDialog.Builder(Parent).setTitle(hString.getstrDeletedoc())
			.setMessage(hString.getstrDeletedocmsg())
            .setIcon(R.drawable.header_logo)
			.setPositiveButton(hString.getstrDeletebut(),new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						DocumentActivity activity=(DocumentActivity)Parent;
						activity.DeleteDocument(delidx);
						
					}}).setNegativeButton(hString.getstrCancel(), null).show();

		}
	}
	public void SetError(String strerror)
	{
		Toast error=Toast.makeText(Parent,strerror,Toast.LENGTH_SHORT);
		error.setGravity(Gravity.CENTER_VERTICAL,20,20);		
		error.show();
	}
	/**
	 * Called once per step the page reports; the cancel handlers undo the count one step at a
	 * time.
	 */
	public void SetPrev()
	{
		nPrev++;
	}
	/**
	 * Matches only URLs starting with the host and '/'; a null URL fails.
	 */
	private boolean isHostPage()
	{
		String strurl=webview.getUrl();
		return strurl!=null && strurl.startsWith("https://"+hString.getHostaddress()+"/");
	}
	/**
	 * Each method posts to handler, so the page check and the action run on the frame's thread and
	 * not on the web view's script thread.
	 */
	private class AndroidBridge {
		@JavascriptInterface
		public void seterror(final String strerror) {
			 handler.post(new Runnable() {
				 @Override
				 public void run() {
					 if(!isHostPage()) return;
					 SetError(strerror);
				 }
			 });
		}
		@JavascriptInterface
		public void setprev() {
			 handler.post(new Runnable() {
				 @Override
				 public void run() {
					 if(!isHostPage()) return;
					 SetPrev();
				 }
			 });
		}
		@JavascriptInterface
		public void viewinfo(final String strInfo){
			 handler.post(new Runnable() {
				 @Override
				 public void run() {
					 if(!isHostPage()) return;
					 ViewInfo(strInfo);
				 }
			 });
		}
	}
}
