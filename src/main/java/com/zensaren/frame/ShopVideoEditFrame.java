/*
 * Edits the text script of one video and links to related web pages. AddView builds a row of four
 * quarter-width buttons above a tall EditText: three open WebviewActivity with a server URL
 * carrying the device id, and one calls SaveData. SetVideoData loads a video index and its script,
 * and it needs AddView first because it writes into the EditText. SaveData posts the edited text,
 * and the reply comes back through savehandler to onSaveData, which reports the result in a
 * dialog.
 */
package com.zensaren.frame;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.zensaren.apifunc.HappyString;
import com.zensaren.apifunc.HttpProcess;
import com.zensaren.client.android.R;
import com.zensaren.client.android.ShopVideoManagerActivity;
import com.zensaren.client.android.WebviewActivity;

public class ShopVideoEditFrame {
	/**
	 * Success code for the save request; failure uses the literal 2 in both SaveData and
	 * savehandler, so those two must stay equal.
	 */
	static final int UPDATESCRIPT = 1;
	ShopVideoManagerActivity mParent;
	LinearLayout mainLayout;
	EditText editScript;
	/**
	 * Set by SetVideoData and sent in SaveData under the argument name "shopidx".
	 */
	String videoIdx = "";
	/**
	 * Cached reference to the shared HappyString instance, used by the Help button and SaveData.
	 */
	HappyString hString = HappyString.hString;
	public ShopVideoEditFrame(ShopVideoManagerActivity parent,LinearLayout layout) {
		mParent = parent;
		mainLayout  = layout;
        
	}

	public void AddView() {
		LayoutParams params = new LayoutParams(
				mParent.nScreenX, mParent.getDpi(40));
		LinearLayout btnLayout = new LinearLayout(mParent);
		btnLayout.setLayoutParams(params);
		btnLayout.setOrientation(LinearLayout.HORIZONTAL);
		mainLayout.addView(btnLayout);

		// Photo View
		int nX = mParent.nScreenX / 4;
		// Each of the four buttons is a quarter of the screen width, e.g. 1080 px gives 270, so
		// together they fill the row.
		LayoutParams textParam = new LayoutParams(
				nX, mParent.getDpi(40));
		
		TextView photoView = new TextView(mParent);
		photoView.setLayoutParams(textParam);
		photoView.setGravity(Gravity.CENTER);
		photoView.setBackgroundColor(0xff5dade2);
		photoView.setTextColor(Color.WHITE);
		photoView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		photoView.setText("Photo");
		btnLayout.addView(photoView);
		photoView.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
		        // The device id goes in the URL query, and the page address and title reach
		        // WebviewActivity as intent extras.
		        String strurl = "https://";
		        strurl += HappyString.hString.getHostaddress();
		        strurl += "/moduhamge10/myphotolist.php?deviceid=";
		        strurl += mParent.dbManager.getDeviceId();
		        
		        Intent intent = new Intent(mParent,WebviewActivity.class);
		        intent.putExtra("url", strurl);
		        intent.putExtra("title", "내사진 관리");
		        mParent.startActivity(intent);
		        
				
			}});
		// Music View
		LayoutParams textParam2 = new LayoutParams(
				nX, mParent.getDpi(40));
		TextView musicView = new TextView(mParent);
		musicView.setLayoutParams(textParam2);
		musicView.setGravity(Gravity.CENTER);
		musicView.setBackgroundColor(0xff8e44ad);
		musicView.setTextColor(Color.WHITE);
		musicView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		musicView.setText("Music");
		btnLayout.addView(musicView);		
		musicView.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
		        String strurl = "https://";
		        strurl += HappyString.hString.getHostaddress();
		        strurl += "/moduhamge10/select_musicpath.php?deviceid=";
		        strurl += mParent.dbManager.getDeviceId();
		        
		        Intent intent = new Intent(mParent,WebviewActivity.class);
		        intent.putExtra("url", strurl);
		        intent.putExtra("title", "음악선택하기");
		        mParent.startActivity(intent);
		        
				
			}});

		
		
		// Save View
		LayoutParams textParam3 = new LayoutParams(
				nX, mParent.getDpi(40));
		TextView updateView = new TextView(mParent);
		updateView.setLayoutParams(textParam3);
		updateView.setGravity(Gravity.CENTER);
		updateView.setBackgroundColor(0xffd35400);
		updateView.setTextColor(Color.WHITE);
		updateView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		updateView.setText("Save");
		btnLayout.addView(updateView);
		// Saving reads the current editor text at click time, not the text given to SetVideoData.
		updateView.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				SaveData();
				
				
				
			}});
		// Help View
		LayoutParams textParamButton = new LayoutParams(
				nX, mParent.getDpi(40));
		TextView helpView = new TextView(mParent);
		helpView.setLayoutParams(textParamButton);
		helpView.setGravity(Gravity.CENTER);
		helpView.setBackgroundColor(0xff117a65);
		helpView.setTextColor(Color.WHITE);
		helpView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		helpView.setText("Help");
		btnLayout.addView(helpView);		
		helpView.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				
		        Intent intent = new Intent(mParent,WebviewActivity.class);
		        // Same host and device id as the other buttons, but read through the cached
		        // hString.
		        String strurl = "https://"+hString.getHostaddress();
		        strurl += "/moduhamge10/mhvideohelp.php?deviceid=";
		        strurl += mParent.dbManager.getDeviceId();
		        intent.putExtra("url",strurl);
		        intent.putExtra("title", "동영상 편집기 도움말");
		        mParent.startActivity(intent);
		        
				
			}});

		// Edit Area
		
		LayoutParams eparams = new LayoutParams(
				mParent.nScreenX, mParent.nScreenY-mParent.getDpi(80));
		// The editor is the screen height less 80 scaled dp tall, and top gravity starts the text
		// at the top edge.
		editScript = new EditText(mParent);
		editScript.setLayoutParams(eparams);
		editScript.setBackgroundColor(0xff302701);
		editScript.setTextColor(Color.WHITE);
		editScript.setGravity(Gravity.TOP);
		editScript.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		editScript.setLines(200);
		mainLayout.addView(editScript);
		
	}
	
	/**
	 * Also used for the success message, so every save outcome appears in this dialog.
	 */
	void SetError(String errMessage){
		AlertDialog.Builder alert_box = new AlertDialog.Builder(mParent);
  		
  		alert_box.setTitle("모두함께 메세지")
  		.setMessage(errMessage)
  		.setIcon(R.drawable.header_logo)
  		.setPositiveButton("확인", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

				
			}
		})
		.show();
		
	}
	/**
	 * Stores the index for the next save and replaces the editor text.
	 */
	public void SetVideoData(String videoidx,String script){
		videoIdx = videoidx;
		editScript.setText(script);
	}
	
	/**
	 * A first field equal to "1" shows the saved message; any other reply is shown whole.
	 */
	void onSaveData(String indata){
		String[] inarray = indata.split("</>");
		if(inarray[0].contentEquals("1")){
			SetError("저장되었습니다.");
		}else{
			SetError(indata);
		}
	}
	
	/**
	 * Newlines become "<br>" before sending, e.g. "a\nb" is sent as "a<br>b", along with the
	 * device id and video index.
	 */
	void SaveData(){
		String strScript = editScript.getText().toString();
		
		strScript = strScript.replace("\n", "<br>");
        String strurl = "https://";
        strurl += hString.getHostaddress();
        strurl += "/moduhamge10/update_videoscript.php";
        HttpProcess process = new HttpProcess(strurl,savehandler,UPDATESCRIPT,2,10);
        process.AddArgment("deviceid",mParent.dbManager.getDeviceId());
        process.AddArgment("shopidx", videoIdx);
        process.AddArgment("script", strScript);
        process.start();
		
		
	}
	
	/**
	 * Routes the save reply: UPDATESCRIPT carries the reply text in msg.obj, and 2 means the
	 * request failed.
	 */
	Handler savehandler = new Handler(){
		@Override
		public void dispatchMessage(@NonNull Message msg){
			if(msg.what ==UPDATESCRIPT){
				String outmsg = (String)msg.obj;
				onSaveData(outmsg);
			}else if(msg.what == 2){
				SetError("저장하지 못했습니다. 네트워크를 확인해 주세요.");
			}
		}
	};
}
