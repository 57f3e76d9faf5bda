package com.zensaren.frame;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.zensaren.apifunc.DbManager;
import com.zensaren.apifunc.HappyString;
import com.zensaren.apifunc.HttpProcess;
import com.zensaren.client.android.HappyMainActivity;
import com.zensaren.client.android.WebviewActivity;

public class WebViewFrame extends ZensarenFrame {
	WebView				webview = null;
	AlertDialog			mtextdialog;
	EditText			mtext_edit;
	String              Reloadargment = "";
	/**
	 * These are read from shared instances when the frame is created, so
	 * HappyMainActivity.hMainActivity must exist by then.
	 */
	HappyString			hString = HappyString.hString;
	AlertDialog 		phonenumberdlg;
	DbManager			dbManager = HappyMainActivity.hMainActivity.dbManager; 
	int 				canprev = 0;
	ProgressBar 		iprocess = null;
	int					Process = 0;
	ProgressDialog		progressDialog = null;
	String				Deviceid = "";
	String 				firsturl = "";
	
	// execwidthphoto backvalue
	public 	String		execwidthphotoidx = "";
	public	String 		copystyle = "";
	public 	String  	copymemberidx = "";
	public	String		copyfileaddress = "";
	public	String		copycontent = "";
	public	String		copyconfig = "";
	public	String		copydatastyle = "";
	public	String 		copyfiletag = "";
	int					nogoback = 0;
	
	public	String		addkey = "";
	public	String		afterurl = "";
	public	String		photosendfile = "";
	public	String		photoforder = "";
	public	String		textloadurl = "";
	public	String		infoloadurl = "";
	public	String		infobackurl = "";
	public	String		vocidx = "";
	public	String		docidx = "";
	public	String		pasteidx = "";
	public	String		yesnoloadurl = "";
	public	String		yesnourlargment = "";
	String				chataskidx = "";
	int					paybreak = 0;
	
	// Handles the server response according to the pending request code in Process.
	public void OnHttpFinish(String result) {
		Log.e("TAG", "result received");
		// String.split drops trailing empty fields, so a response that ends in empty values yields
		// a shorter array. Each branch indexes fields it assumes are present and throws
		// ArrayIndexOutOfBoundsException if the server sends fewer.
		String[]	parse = result.split("</>");
		if(Process == 2 ) {
			if(parse[0].contentEquals("0")) {
				SetError(hString.getstrNocercode());
				return;
			}else {
				String	szDeenaCode;
				szDeenaCode = parse[6];
				
				szDeenaCode = parse[15];
				
				// Field 3 goes in the second position and field 2 in the third. Keep this order if
				// fields are added.
				dbManager.chkCreateAllTable(	parse[1], 	parse[3], 	parse[2], parse[4],
												parse[5], 	parse[6], 	parse[7], parse[8],
												parse[9], 	parse[10],	parse[11],parse[12],
												parse[13], 	parse[14],	parse[15],parse[16],
												parse[17],	parse[18],	parse[19],parse[20],
												parse[21],	parse[22],	parse[23],parse[24]
											); 
				HappyMainActivity.hMainActivity.RelodeMyPage();
				// The reply must carry at least 37 fields, since indexes 31 to 36 are read here.
				hString.SetHostAddress(parse[31], parse[32], parse[33], parse[34]);
				String	happyfighter 	= parse[35];		
				String	happygrade 		= parse[36];

				hString.Happyfighter = happyfighter;
				hString.Happygrade = happygrade;
				
				paybreak = 0;
				hString.firstload = 0;
				// The read thread is started only when it is not already running, so repeated
				// logins never start a second one.
				if(HappyMainActivity.hMainActivity.nThreadStart == 0) {
					HappyMainActivity.hMainActivity.ReadThreadStart();
				}
				Parent.finish();
			}
		}
		else if(Process ==  56) {
			Loadurl("https://" +hString.getHostaddress() +"/moduhamge10/theenarealist_191201.php?deviceid="+dbManager.getDeviceId());
		}
		else if(Process ==  52) {
			FindTheenIdResult(parse[1]);
		}
		else if(Process ==  54) {
			ExeAskYesLoadUrl();
		}
		else if(Process ==  53) {
			DeleteAdverResult(result);
		}
		else if(Process == 1 ) {
			SetError("인증코드를 전송 했습니다.");
		}
		else if(Process == 48) {
			SetError(parse[1]);
		}
		else if(Process == 50) {
			SetSendDcoinName(parse[1], parse[2]);
		}
		else if(Process == 51) {
			if(parse[0].contentEquals("0"))
				SetError(parse[2]);
			else if(parse[0].contentEquals("1"))
				SetError("전송햇습니다.");
		}
		else if(Process == 47) {
			if(!parse[0].contentEquals("1")) {
				SetError(parse[1]);
				return;
			}else {
				SetError("내용을 전송했습니다.");				
			}
		}
		else if(Process == 46) {
			String	url = yesnoloadurl+"?deviceid="+Deviceid;
			// A value of "0" means no extra query arguments.
			if(!yesnourlargment.contentEquals("0"))
				url += "&"+yesnourlargment;
			
			Loadurl("https://" +hString.getHostaddress() +"/moduhamge10/"+url);			
		}
		else if(Process ==  45) {
			if(!parse[0].contentEquals("1")) {
				SetError(result);
				return;
			}
			else
				Loadurl("https://" +hString.getHostaddress() +"/moduhamge10/mybuy.php?deviceid=" + Deviceid );				
		}
		else if(Process == 44) {
			if(!parse[0].contentEquals("1")) {
				SetError(result);
				return;
			}
		}
		else if(Process == 43) {
			if(!parse[0].contentEquals("1")) {
				SetError(result);
				return;
			}
			else {
				Loadurl("https://" +hString.getHostaddress() +"/moduhamge10/thenview_android_new2.php"+"?deviceid=" + Deviceid + "&mailidx=" + parse[2] ); 	
				if(parse[1].contentEquals("1")) {
					JoinMyShopUpdate(parse[3], parse[4], parse[5]);
				}					
			}
		}
		else if(Process == 42) {
			Watingend();
			paybreak = 0;
			Intent inte = new Intent();
			inte.putExtra("mode", 1);
			inte.putExtra("result", parse[1]);
			Parent.setResult(Activity.RESULT_OK, inte);				
			Parent.finish();
		}
		else if(Process == 31) {
			Modifyfinish();
		}
		else if(Process == 18) {
			Intent inte = new Intent();
			inte.putExtra("result", "OK");
			Parent.setResult(Activity.RESULT_OK, inte);
			Parent.finish();
		}
		else if(Process ==  55) {
			Intent	inte = new Intent();
			inte.putExtra("result", "OK");
			Parent.setResult(Activity.RESULT_OK, inte);
			Parent.finish();
		}
		else if(Process ==  17) {
			// The warning does not stop the step. The progress bar is still closed and the story
			// page is reloaded.
			if(hString.strScontent.length() < 2) {
				SetError("제목만 있는 콘텐트는 업로드가 안됩니다.");
			}
			iprocess.setProgress(100);
			iprocess.setVisibility(View.GONE);
			canprev = 0;
			// History is cleared so back navigation cannot return to the pages shown before the
			// upload.
			webview.clearHistory();
			nogoback = 1;
			Loadurl(String.format("https://%s/moduhamge10/%s?deviceid=%s", hString.getHostaddress(),hString.getstrStoryweb(),Deviceid));
		}
		else if(Process == 15 ) {
			// This sets the next request code and returns, skipping the reset at the end of this
			// method, so the upload's reply is dispatched as code 16.
			Process = 16;
			((WebviewActivity)Parent).Uploadthstorephoto(addkey, parse[1]);
			return;
		}			
		else if(Process == 3 ) {
			Loadurl(firsturl);
		}
		else if(Process == 14 ) {
			if(Reloadargment.contentEquals("self"))
				Loadurl(firsturl);
			else
				Loadurl("https://" +hString.getHostaddress() +"/moduhamge10/"+Reloadargment);
		}
		else if(Process == 4 ) {
			// "self" reloads the frame's first page. Any other value is a page path relative to
			// the app directory on the host.
			if(Reloadargment.contentEquals("self"))
				Loadurl(firsturl);
			else
				Loadurl("https://" +hString.getHostaddress() +"/moduhamge10/"+Reloadargment);
			// The page is reloaded before this check, so the reload happens in both outcomes.
			if(parse[2].contentEquals("1678")) {
				SetError(hString.getstrDeenaSay()); 
				// This returns with code 14, so the reply to DeenaSay goes through the reload
				// branch above instead of being dropped by the final reset.
				Process = 14;
				((WebviewActivity)Parent).DeenaSay(parse[1]);
				return;
			}
			else {
				HappyMainActivity.hMainActivity.UpdateTheenText(parse[1], parse[2]);
			}
		}			
		else if(Process == 5 ) {
			paybreak = 0;
			HappyMainActivity.hMainActivity.DeleteThenUpdate(parse[1], parse[2], parse[3]);
			Intent	inte = new Intent();
			inte.putExtra("mode", 1);
			Parent.setResult(Activity.RESULT_OK, inte);
			Parent.finish();
		}
		else if(Process == 6 ) {
			Loadurl(firsturl);
		}
		else if(Process == 13) {
			SetError(hString.getstrRegisterstore()); 
		}
		else if(Process == 7) {
			if(!parse[0].contentEquals("1")) {
				SetError("php error!");
			}else {
				SetError(hString.getstrRegister());
			}
		}
		else if(Process == 30) {
			pasteidx = parse[1];
			PasteLoadurl();
		}
		else if(Process == 19 ) {
			iprocess.setVisibility(View.GONE);
			progressDialog.hide();  
			if(parse[0].contentEquals("0")) {
				Log.e("TAG", parse[1]);
				SetError(parse[1]);
			}
			else {
				photosendfile 	= parse[1];
				photoforder 	= parse[2];
				execwidthphotoidx = parse[3];
				
				Process 		= 0;
				
				String 	url_str;
				// A "?" later in the URL means a query already exists, so the extra parameters are
				// joined with "&". A "?" at index 0 is treated as absent.
				if(afterurl.indexOf("?") > 0) {
					url_str = String.format("https://%s/moduhamge10/%s&deviceid=%s&photo=%s&forder=%s&idx=%s", hString.getHostaddress(), afterurl, Deviceid, photosendfile, photoforder, execwidthphotoidx);
				}
				else {
					url_str = String.format("https://%s/moduhamge10/%s?deviceid=%s&photo=%s&forder=%s&idx=%s", hString.getHostaddress(), afterurl, Deviceid, photosendfile, photoforder, execwidthphotoidx);					
				}
							
				Loadurl(url_str);
				((WebviewActivity)Parent).ExecWidthphotoBackHttp();
			}
		}
		else if(Process == 23) {
			if(!parse[0].contentEquals("1")) {
				SetError(parse[0]);
				return;
			}
			else {
				String infoloadurl_str;
				if(infoloadurl.indexOf("?") > 0)
					infoloadurl_str = "https://" +hString.getHostaddress() +"/moduhamge10/"+infoloadurl + "&deviceid=" + Deviceid + "&info=" + parse[1];
				else
					infoloadurl_str = "https://" +hString.getHostaddress() +"/moduhamge10/"+infoloadurl + "?deviceid=" + Deviceid + "&info=" + parse[1] ;
				 
				Loadurl(infoloadurl_str);
				// A value of "0" means no back call to the activity.
				if(!infobackurl.contentEquals("0")) {
					((WebviewActivity)Parent).InfoBackHttp(parse[1]);
				}				
			}
		}
		else if(Process == 26) {
			if(!parse[0].contentEquals("1")) {
				SetError(parse[0]);
				return;
			}
			else {
				vocidx = parse[1];
				LoadVocUrl();
			}
		}
		else if(Process == 24) {
			if(!parse[0].contentEquals("1")) {
				SetError(parse[0]);
				return;
			}
			else {
				String	textloadurl_str;
				if(textloadurl.indexOf("?") > 0)
					textloadurl_str = "https://" +hString.getHostaddress() +"/moduhamge10/"+textloadurl + "&deviceid=" + Deviceid + "&info=" + parse[1];
				else
					textloadurl_str = "https://" +hString.getHostaddress() +"/moduhamge10/"+textloadurl + "?deviceid=" + Deviceid + "&info=" + parse[1] ;				
				Loadurl(textloadurl_str);
				if(!infobackurl.contentEquals("0")) {
					((WebviewActivity)Parent).TextBackHttp(parse[1]);						
				}
				
			}
		}
		else if(Process == 27) {
			docidx = parse[1];
			ExeWithDocLoadurl();
		}
		else if(Process ==  8) {
			int	length = parse.length;
			copystyle = parse[1];
			copymemberidx = parse[2];
			copyfileaddress = parse[3];
			copycontent = parse[4];
			copyconfig = "";
			// Fields 5 to 7 are optional. The config is cleared when it is absent, but the data
			// style and file tag keep their previous values.
			if(length > 5)
				copyconfig = parse[5];
			
			if(length > 6)
				copydatastyle = parse[6];
			
			if(length > 7)
				copyfiletag = parse[7];				
			
			CopyClipboard();
		}
		else if(Process ==  32) {
			paybreak = 0;
			Intent inte = new Intent();
			inte.putExtra("mode", 0);
			inte.putExtra("result", chataskidx);
			Parent.setResult(Activity.RESULT_OK, inte);
			Parent.finish();
		}
		else if(Process ==  35) {
			iprocess.setProgress(100);
			iprocess.setVisibility(View.GONE);
			canprev = 0;
			nogoback = 1;
			Loadurl(firsturl);
			((WebviewActivity)Parent).ChangePhoto();
		}
		else if(Process ==  36) {
			if(!parse[0].contentEquals("1")) {
				SetError("비밀번호 수정에 에러가 발생 하였습니다.");
			}
			else {
				if(parse[1].contentEquals("1")) {
					// The locally stored password is updated only when the server reports success
					// in field 1.
					dbManager.UpdatePassword(parse[2]);
					SetError(hString.getstrModified());
				}
				else{
					SetError(parse[2]);
				}					
			}
		}
		else if(Process ==  37) {
			if(parse[0].contentEquals("1")) {
				SetError(hString.getstrModified());
				Loadurl(firsturl);
				// The phone number dialog closes only on success, so it stays open for another try
				// after a failure.
				phonenumberdlg.hide();
			}
			else
				SetError(hString.getstrNocercode());
		}	
		else if(Process ==  38) {
			Loadurl(firsturl);
		}
		else if(Process ==  39) {
			if(parse[0].contentEquals("1")) {
				Loadurl(firsturl);
			}else {
				SetError(hString.getstrSameid());
			}
		}
		else if(Process ==  40) {				
			Loadurl(firsturl);
		}
		else if(Process ==  41) {
			if(parse[0].contentEquals("0")){
				if(parse[1].contentEquals("1"))
					SetError("영업 채팅을 요청한 상태로 30분이 안되었습니다. 30분이 지난후 다시 요청 가능합니다.");
				else if(parse[1].contentEquals("2"))
					SetError("상대방과 이미 채팅 중입니다.");
			}
			else {
				SetError("영업 채팅을 요청 하였습니다.");
			}
		}
		// Every branch that falls through clears the pending code here. Branches that return early
		// keep their code, so a later reply is dispatched the same way again.
		Process = 0;
	}

	public void OnAddBroadMessage(String castidx, String lectureidx)
	{
		String	url;
		
		url = "https://" + hString.getHostaddress() + "/moduhamge10/addbrocastchk.php";
		HttpProcess	httpAddBrocastChk;
		httpAddBrocastChk = new HttpProcess(url, this.texteditorhandler, 1, -1, 10);
		httpAddBrocastChk.AddArgment("deviceid", dbManager.getDeviceId());
		httpAddBrocastChk.AddArgment("castidx", castidx);
		httpAddBrocastChk.AddArgment("lectureidx", lectureidx);
		httpAddBrocastChk.start();		
	}
	
	String	mtext_url = "";
	String	mtext_argment = "";
	String	mtext_text = "";
	String  mtext_title = "";
	String  mtext_buttitle = "";
	String	mtext_loadurl = "";
	String	mtext_loadargment = "";
		
	public void OnTextLoadUrl() {
		// This always starts a new query with "?deviceid=", so mtext_loadurl must not already
		// contain one.
		Loadurl("https://" +hString.getHostaddress() +"/moduhamge10/"+mtext_loadurl + "?deviceid=" +dbManager.getDeviceId() + "&" + mtext_loadargment);
								
	}
	
	public void OnTextHttp() {
		String	url = "https://" + hString.getHostaddress() +"/moduhamge10/"+mtext_url;
		HttpProcess	http = new HttpProcess(url, texteditorhandler, 12, -1, 10);
		http.AddArgment("deviceid", dbManager.getDeviceId());
		// Quotes, angle brackets and semicolons are removed before sending. For example, "a<b>;c"
		// becomes "abc".
		http.AddArgment("mtextdata", mtext_edit.getText().toString().replace("<", "").replace(">", "").replace("'", "").replace("\"", "").replace(";", ""));
		// Extra arguments use "k=v&k2=v2" form. For example, "a=1&b=2" adds a=1 and b=2. Pairs
		// without a value or with an empty key are skipped, and "k=x=y" sends only k=x.
		String[] args = mtext_argment.split("&");
		for(int i=0;i<args.length;i++) {
			String	keyvalue[] = args[i].split("=");
			if(keyvalue.length > 1 && !keyvalue[0].contentEquals("")) {
				http.AddArgment(keyvalue[0], keyvalue[1]);
			}
		}
		http.start();
	}
	
	public void OnTextEditor(String datas) {
		// Field 0 is ignored, and at least 8 fields are required.
		String[] parse = datas.split("</>");
		mtext_url 		= parse[1];
		mtext_argment 	= parse[2];
		mtext_text 		= parse[3];
		mtext_title 	= parse[4];
		mtext_buttitle 	= parse[5];
		mtext_loadurl 	= parse[6];
		mtext_loadargment= parse[7];
		// The server sends "0" for no initial text.
		if(mtext_text.contentEquals("0"))
			mtext_text = "";
		
		LinearLayout dlgmain = new LinearLayout(Parent);
		dlgmain.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		dlgmain.setOrientation(LinearLayout.VERTICAL);
		dlgmain.setBackgroundColor(0xFF000000);
		
		LinearLayout dlgparent = new LinearLayout(Parent);
		dlgparent.setLayoutParams(new LinearLayout.LayoutParams(getDpi(280), getDpi(300)));
		dlgparent.setOrientation(LinearLayout.VERTICAL);
		dlgparent.setBackgroundColor(0xFFE0FFFF);
		dlgparent.setGravity(Gravity.CENTER_HORIZONTAL);
		dlgmain.addView(dlgparent);
		
		TextView tvTitle = new TextView(Parent);
		tvTitle.setLayoutParams(new LinearLayout.LayoutParams(getDpi(280), getDpi(50)));
		tvTitle.setBackgroundColor(0xFF000000);
		tvTitle.setTextColor(0xFFFFFFFF);
		tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		tvTitle.setGravity(Gravity.CENTER);
		tvTitle.setText(mtext_title);
		dlgparent.addView(tvTitle);
		TextView tv_line1 = new TextView(Parent);
		tv_line1.setLayoutParams(new LinearLayout.LayoutParams(getDpi(280), getDpi(10)));
		dlgparent.addView(tv_line1);
		
		LinearLayout linearlayout = new LinearLayout(Parent);
		linearlayout.setLayoutParams(new LinearLayout.LayoutParams(getDpi(280), getDpi(220)));
		linearlayout.setOrientation(LinearLayout.VERTICAL);
		linearlayout.setGravity(Gravity.CENTER);
		dlgparent.addView(linearlayout);
		
		mtext_edit = new EditText(Parent);
		LinearLayout.LayoutParams	params = new LinearLayout.LayoutParams(getDpi(260), getDpi(130));
		mtext_edit.setLayoutParams(params);
		mtext_edit.setBackgroundColor(0xFFFFFFFF);
		mtext_edit.setTextColor(0xFF000000);
		mtext_edit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (int)18);
		mtext_edit.setText(mtext_text);
		linearlayout.addView(mtext_edit);
		
		TextView tv_line2 = new TextView(Parent);
		tv_line2.setLayoutParams(new LinearLayout.LayoutParams(getDpi(280), getDpi(10)));
		linearlayout.addView(tv_line2);
		
		TextView tvInput = new TextView(Parent);
		tvInput.setLayoutParams(new LinearLayout.LayoutParams(getDpi(260), getDpi(50)));
		tvInput.setBackgroundColor(0xFF4169E1);
		tvInput.setTextColor(0xFFFFFFFF);
		tvInput.setGravity(Gravity.CENTER);
		tvInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		tvInput.setText(mtext_buttitle);		
		linearlayout.addView(tvInput);
		tvInput.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				// Empty input is ignored and the dialog stays open.
				if(mtext_edit.getText().toString().length() == 0)
					return;
				mtextdialog.hide();
				OnTextHttp();
			}
		});
		// The dialog is kept in a field so the button listener can close it.
		mtextdialog = new AlertDialog.Builder(Parent).setView(dlgmain).show();
	}
}
