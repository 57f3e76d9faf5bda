/*
 * Runs the shop video manager as five panels (main, shop part, web, upload and edit) placed in one
 * layout. It switches between them by changing their visibility, not by starting activities. Each
 * panel frame gets this activity and its own container. nPanNum records the current depth, and
 * onBackPressed uses it to step back one level. It also requests a video index from the server
 * through HttpProcess, with the reply handled on mhandler. From the recording activity it takes
 * the recording length in onActivityResult.
 */
package com.zensaren.client.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.zensaren.apifunc.DbManager;
import com.zensaren.apifunc.HappyString;
import com.zensaren.apifunc.HttpProcess;
import com.zensaren.apifunc.MhVideo;
import com.zensaren.frame.ShopUploadFrame;
import com.zensaren.frame.ShopVidWebView;
import com.zensaren.frame.ShopVideoEditFrame;
import com.zensaren.frame.ShopVideoMainFrame;
import com.zensaren.frame.ShopViewPartFrame;

public class ShopVideoManagerActivity extends Activity {
	/**
	 * Request code checked in onActivityResult; a matching OK result is expected to carry a
	 * "distance" extra.
	 */
	public final static int NEWRECORDFINISH = 1;
	public static float m_iDPI;
	public int nScreenX=0,nScreenY=0;
	public DbManager dbManager;
	/**
	 * Panel depth read by onBackPressed: 0 for the main panel, 1 for first-level panels, 2 for the
	 * edit panel.
	 */
	int nPanNum=0;
	LinearLayout mainlayout,partlayout;
	LinearLayout weblayout;
	ShopVidWebView webFrame;//지정된 홈지를 보여준다.
	LinearLayout uploadlayout;
	ShopUploadFrame uploadFrame;
	LinearLayout editlayout;
	ShopVideoEditFrame editFrame;
	ShopVideoMainFrame mainFrame;
	ShopViewPartFrame partFrame;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_shop_video_manager);
		m_iDPI=getResources().getDisplayMetrics().density;
		dbManager=new DbManager(this);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		Point size = new Point();
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
			display.getRealSize(size);
		} else {
			display.getSize(size);
		}
		nScreenX = size.x;
		nScreenY = size.y;
		mainlayout = (LinearLayout) findViewById(R.id.mainlayout);
		partlayout = (LinearLayout) findViewById(R.id.shopvideolayout);
		weblayout=(LinearLayout) findViewById(R.id.shopwebview);
		uploadlayout=(LinearLayout) findViewById(R.id.uploadlayout);
		editlayout=(LinearLayout) findViewById(R.id.editlayout);
		// Each frame except partFrame builds its views now; partFrame is filled later by ShopView
		// with per-shop data.
		mainFrame=new ShopVideoMainFrame(this,mainlayout);
		mainFrame.AddView();
		partFrame=new ShopViewPartFrame(this,partlayout);
		// Every container except mainlayout is hidden, so the screen starts on the main panel.
		partlayout.setVisibility(LinearLayout.GONE);
		webFrame=new ShopVidWebView(this,weblayout);
		webFrame.AddView();
		weblayout.setVisibility(LinearLayout.GONE);
		uploadFrame=new ShopUploadFrame(this,uploadlayout);
		uploadFrame.AddView();
		uploadlayout.setVisibility(LinearLayout.GONE);
		editFrame=new ShopVideoEditFrame(this,editlayout);
		editFrame.AddView();
		editlayout.setVisibility(LinearLayout.GONE);

		HappyString.hString.topActivity=this;
	}
	@Override
	protected void onDestroy(){
		HappyString.hString.topActivity=null;
		super.onDestroy();
	}
	public void UploadShop(){
		nPanNum=1;
		partlayout.setVisibility(LinearLayout.GONE);
		mainlayout.setVisibility(LinearLayout.GONE);
		weblayout.setVisibility(LinearLayout.GONE);
		uploadlayout.setVisibility(LinearLayout.VISIBLE);
		editlayout.setVisibility(LinearLayout.GONE);
	}
	/**
	 * Only passes the data to the edit frame; it does not make the edit panel visible.
	 */
	public void  SetScriptData(String strIdtxt,String strVidtxt){
		editFrame.SetVideoData(strIdtxt,strVidtxt);
	}
	public void  ShopView(int idx,String name,String strBGAudio,String subtitle,String starttime,String endtime,
						 int nloop,int nauto){
		// Depth 1, so Back returns to the main panel.
		nPanNum=1;
		// Fills the part frame before it is made visible.
		partFrame.AddView(idx,name,strBGAudio,subtitle,starttime,endtime,nloop,nauto);
		partlayout.setVisibility(LinearLayout.VISIBLE);
		mainlayout.setVisibility(LinearLayout.GONE);
		weblayout.setVisibility(LinearLayout.GONE);
		uploadlayout.setVisibility(LinearLayout.GONE);
		editlayout.setVisibility(LinearLayout.GONE);
	}
	/**
	 * Shows the part panel without rebuilding it, so it keeps whatever ShopView last loaded.
	 */
	public void ShowVideoList(){
		nPanNum=1;
		partlayout.setVisibility(LinearLayout.VISIBLE);
		mainlayout.setVisibility(LinearLayout.GONE);
		weblayout.setVisibility(LinearLayout.GONE);
		uploadlayout.setVisibility(LinearLayout.GONE);
		editlayout.setVisibility(LinearLayout.GONE);
	}
	public void LoadUrl(String url){
		nPanNum=1;
		partlayout.setVisibility(LinearLayout.GONE);
		mainlayout.setVisibility(LinearLayout.GONE);
		weblayout.setVisibility(LinearLayout.VISIBLE);
		uploadlayout.setVisibility(LinearLayout.GONE);
		editlayout.setVisibility(LinearLayout.GONE);
		webFrame.Loadurl(url);
	}
	public void ShowEdit(){
		// Depth 2, so Back returns to the video list instead of the main panel.
		nPanNum=2;
		partlayout.setVisibility(LinearLayout.GONE);
		mainlayout.setVisibility(LinearLayout.GONE);
		weblayout.setVisibility(LinearLayout.GONE);
		uploadlayout.setVisibility(LinearLayout.GONE);
		editlayout.setVisibility(LinearLayout.VISIBLE);
	}
	public void ShowMain(){
		nPanNum=0;
		partlayout.setVisibility(LinearLayout.GONE);
		mainlayout.setVisibility(LinearLayout.VISIBLE);
		weblayout.setVisibility(LinearLayout.GONE);
		uploadlayout.setVisibility(LinearLayout.GONE);
		editlayout.setVisibility(LinearLayout.GONE);
	}
	public void Upload(String strReceiptid){
		nPanNum=1;
		partlayout.setVisibility(LinearLayout.GONE);
		mainlayout.setVisibility(LinearLayout.GONE);
		weblayout.setVisibility(LinearLayout.GONE);
		uploadlayout.setVisibility(LinearLayout.VISIBLE);
		editlayout.setVisibility(LinearLayout.GONE);
		// The upload panel is made visible before the upload starts.
		uploadFrame.Upload(strReceiptid);
	}
	public void UploadFinish(String strReceiptid){
		// The main frame is told about the upload before the main panel is shown again and the
		// message pops up.
		mainFrame.Uploaded(strReceiptid);
		this.ShowMain();
		this.SetError("업로드 되었습니다.");
	}
	public void SetError(String str){
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		alertDialog.setTitle("모두함께");
		alertDialog.setMessage(str);
		alertDialog.setIcon(R.drawable.header_logo);
		alertDialog.setPositiveButton("확인",new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {}});
		alertDialog.show();
	}
	/**
	 * The reply is split on "</>", and a first field of "1" means success. For example, "1</>42"
	 * posts "mode=1&videoidx=42" to videoreview.php for video 42. Any other first field shows the
	 * whole raw reply in a dialog.
	 */
	void OnGetVideoIdx(String str){
		String arg[]=str.split("</>");
		if(!arg[0].contentEquals("1")){
			this.SetError(str);
			return;
		}
		String strVideoidx=arg[1];
		String strPost="mode=1&videoidx="+strVideoidx;
		new MhVideo(this,strVideoidx, false,false,"videoreview.php",strPost);
	}
	public void OnPlayServer(String strShopIdx){
		// Sends deviceid and shopidx to the shop video-index script on the configured host.
		// mhandler acts only on messages whose what is 1 and treats their obj as the reply string.
		String strUrl="http://"+HappyString.hString.getHostaddress()+"/moduhamge10/shop_getvideoidx.php";
		HttpProcess gProcess=new HttpProcess(strUrl,mhandler,1,-1,10);
		gProcess.AddArgment("deviceid",dbManager.getDeviceId());
		gProcess.AddArgment("shopidx",strShopIdx);
		gProcess.start();
	}

	/**
	 * Shows the part panel and hides main, web and edit, but leaves uploadlayout's visibility
	 * unchanged.
	 */
	public void OnSelectMusic(String strPath){
		nPanNum=1;
		partlayout.setVisibility(LinearLayout.VISIBLE);
		mainlayout.setVisibility(LinearLayout.GONE);
		weblayout.setVisibility(LinearLayout.GONE);
		partFrame.OnSelectMusic(strPath);
		editlayout.setVisibility(LinearLayout.GONE);
	}

	public void LoadShopList(){
		mainFrame.LoadShopList();
	}
	@Override
	public void onBackPressed(){
		// Depth 0 leaves the activity, 2 returns to the video list, and any other depth returns to
		// the main panel.
		if(nPanNum==0){
			super.onBackPressed();
		}else{
			if(nPanNum==2){
				this.ShowVideoList();
			}else{
				this.ShowMain();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A result other than OK is ignored; it is logged only when data came back.
		if (resultCode != Activity.RESULT_OK) {
			if (data!=null) {
				Log.e("TAG","resultCode : "+resultCode+" Error!!! ");
			}
			return;
		}
		if(requestCode==NEWRECORDFINISH){
			// Defaults to 0 when the extra is missing.
			long nDistance=data.getLongExtra("distance",0);
			partFrame.OnRecordViewFinish(nDistance);
		}
	}

	public int getDpi(int dpi){
		return (int)((float)dpi*m_iDPI);
	}
	/**
	 * Created during construction on the main thread, so OnGetVideoIdx runs on that thread and can
	 * show dialogs.
	 */
	Handler mhandler=new Handler(){
		@Override
		public void dispatchMessage(@NonNull Message msg){
			if(msg.what==1){
				OnGetVideoIdx((String)msg.obj);
			}
		}
	};
}
