/*
 * Uploads a shop's recorded video files to a server one at a time and shows total and per-file
 * progress bars. Upload posts a request, and its reply comes back through uploadhandler to
 * OnGetData, which reads the server, folder and file list; ParseData then starts the first
 * HttpUpload. Each upload's start, chunk and finish messages drive UploadStart, Uploading and
 * UploadFinish, and UploadFinish starts the next file until the list is done, then posts a finish
 * request whose reply OnUploadInfo records. AddView must run before Upload because the message
 * handlers update the progress bars it creates.
 */
package com.zensaren.frame;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;

import com.zensaren.apifunc.DbManager;
import com.zensaren.apifunc.HappyString;
import com.zensaren.apifunc.HttpProcess;
import com.zensaren.apifunc.HttpUpload;
import com.zensaren.client.android.R;
import com.zensaren.client.android.ShopVideoManagerActivity;

public class ShopUploadFrame {
	ShopVideoManagerActivity mParent;
	DbManager dbManager;
	
	LinearLayout mainLayout;
	LinearLayout processLayout;
	
    /**
     * Scale factor copied from the parent in the constructor and used by getDpi; being static, it
     * is shared by every instance and the last one constructed sets it.
     */
    public static float m_iDPI;

	TextView totalProcessView;
	ProgressBar totalProcess;
	TextView partProcessView;
	ProgressBar partProcess;
	
	/**
	 * Set by Upload and read again by OnUploadInfo when the whole batch has finished.
	 */
	String strShopidx = "";
	
	/**
	 * Filled by OnGetData from reply fields 1 to 3 and passed to every HttpUpload and to the
	 * finish request.
	 */
	String strVideoidx = "";
	String strServer = "";
	String strForder = "";
	String strUpload = "";
	String[] videoList;
	
	/**
	 * Message codes matched on msg.what in uploadhandler; HttpProcess is given GETVIDEOINFO or
	 * UPLOADINFO with HTTPERROR, and HttpUpload gets the four UPLOAD codes.
	 */
	static final int HTTPERROR = 6;
	static final int GETVIDEOINFO = 1;
	static final int UPLOADSTART = 2;
	static final int UPLOADING = 3;
	static final int UPLOADERROR = 4;
	static final int UPLOADINFO = 5;
	static final int UPLOADFINISH = 7;
	
	public ShopUploadFrame(ShopVideoManagerActivity parent, LinearLayout layout) {
		mParent = parent;
		dbManager = mParent.dbManager;
		mainLayout = layout;
		
		m_iDPI = mParent.m_iDPI;
		
	}
	
	public void AddView(){
		// Height is the screen height less 200 scaled dp, so the block fills most of the screen
		// below the parent's other views.
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, mParent.nScreenY-getDpi(200));
		processLayout = new LinearLayout(mParent);
		processLayout.setLayoutParams(params);
		processLayout.setBackgroundColor(Color.BLACK);
		processLayout.setGravity(Gravity.CENTER);
		processLayout.setOrientation(LinearLayout.VERTICAL);
		mainLayout.addView(processLayout);
		
		// Each row is the screen width less 100 scaled dp wide and 40 scaled dp high.
		LayoutParams textParams = new LayoutParams(mParent.nScreenX-getDpi(100), getDpi(40));
		totalProcessView = new TextView(mParent);
		totalProcessView.setLayoutParams(textParams);
		totalProcessView.setBackgroundColor(Color.BLACK);
		totalProcessView.setTextColor(Color.WHITE);
		totalProcessView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		totalProcessView.setText("TOTAL process");
		processLayout.addView(totalProcessView);

		LayoutParams totalParams = new LayoutParams(mParent.nScreenX-getDpi(100), getDpi(40));
		totalProcess = new ProgressBar(mParent,null,android.R.attr.progressBarStyleHorizontal);
		totalProcess.setLayoutParams(totalParams);
		totalProcess.setProgress(0);
		processLayout.addView(totalProcess);

		// Empty view used only as a spacer between the total and per-file groups.
		TextView blank = new TextView(mParent);
		LayoutParams bParams = new LayoutParams(mParent.nScreenX-getDpi(100), getDpi(40));
		blank.setLayoutParams(bParams);
		processLayout.addView(blank);
		
		LayoutParams textParams2 = new LayoutParams(mParent.nScreenX-getDpi(100), getDpi(40));
		partProcessView = new TextView(mParent);
		partProcessView.setLayoutParams(textParams2);
		partProcessView.setBackgroundColor(Color.BLACK);
		partProcessView.setTextColor(Color.WHITE);
		partProcessView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		partProcessView.setText("PART process");
		processLayout.addView(partProcessView);
		
		LayoutParams partParams = new LayoutParams(mParent.nScreenX-getDpi(100), getDpi(40));
		partProcess = new ProgressBar(mParent,null,android.R.attr.progressBarStyleHorizontal);
		partProcess.setLayoutParams(partParams);
		partProcess.setProgress(0);
		processLayout.addView(partProcess);
		
	}
	
	/**
	 * Shows a modal dialog whose single button only dismisses it.
	 */
	public void SetError(String errMessage){
  		AlertDialog.Builder alert_box = new AlertDialog.Builder(mParent);
  		
  		alert_box.setTitle("모두함께")
  		.setMessage(errMessage)
  		.setIcon(R.drawable.header_logo)
  		.setPositiveButton("확인", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

				
			}
		})
		.show();
	}	
	
	
	void OnUploadInfo(String cmd){
		// Reply fields are separated by "</>"; the first field only has to contain "1", so "1" and
		// "10" both count as success.
		String[] outarray = cmd.split("</>");
		if(!outarray[0].contains("1")){
			SetError(cmd);
			return;
		}
		// The local record is updated before the parent is told the upload finished.
		dbManager.UpdateShopUpload(strShopidx);
		mParent.UploadFinish(strShopidx);
	}
	
	int nTotalSize = 0;//파일의 총사이즈
	/**
	 * Called as each file starts, with its byte size in msg.arg1; total progress is files already
	 * sent over the file count, e.g. 1 of 4 gives 25, and the per-file byte count is reset.
	 */
	void UploadStart(int size){
		float uFile = nUploadNum;
		float total = videoList.length;
		int nVal = (int)(uFile/total*100);
		nUpsize = 0;
		totalProcess.setProgress(nVal);
		partProcess.setProgress(0);
		nTotalSize = size;
	}
	
	int nUpsize = 0;//update한 바이트 수
	/**
	 * Adds each sent chunk and shows it as a percentage of the current file, e.g. 2500 of 10000
	 * bytes gives 25.
	 */
	void Uploading(int size){
		
		nUpsize += size;
		int nper = (int)((float)nUpsize/nTotalSize*100);
		
		partProcess.setProgress(nper);
	}
	
	int nUploadNum = 0;
	/**
	 * Counts the finished file; once the count reaches the list length the finish request is
	 * posted, otherwise the next file in the list is uploaded.
	 */
	void UploadFinish(){
		nUploadNum++;
		
		if(nUploadNum==videoList.length){
			
	        String strurl = "https://";
	        strurl += HappyString.hString.getHostaddress();
	        strurl += "/moduhamge10/videouploadfinish.php";
			
			HttpProcess process = new HttpProcess(strurl, uploadhandler, UPLOADINFO,HTTPERROR,10);
			process.AddArgment("deviceid", dbManager.getDeviceId());
			process.AddArgment("videoidx", strVideoidx);
			process.AddArgment("server", strServer);
			process.AddArgment("forder", strForder);
			process.start();
			return;
		}
		
		String strfile = getVideoFilePath(videoList[nUploadNum]);
		if(strfile == null){
			SetError(videoList[nUploadNum]);
			return;
		}
		new HttpUpload(strfile,videoList[nUploadNum],strServer,strForder,uploadhandler,UPLOADSTART,UPLOADING,UPLOADFINISH,UPLOADERROR).start();
		
	}
	
	/**
	 * Resolves a name inside the app's external files directory and returns null for a null name,
	 * an IOException, or a canonical path outside that directory, e.g. "a.mp4" gives base/a.mp4
	 * while "../a.mp4" gives null.
	 */
	private String getVideoFilePath(String name){
		if(name == null){
			return null;
		}
		File base = mParent.getExternalFilesDir(null);
		try {
			String basePath = base.getCanonicalPath();
			String filePath = new File(base, name).getCanonicalPath();
			if(filePath.startsWith(basePath + File.separator)){
				return base.getPath()+"/"+name;
			}
		} catch (IOException e) {
		}
		return null;
	}
	
	/**
	 * Routes worker results by msg.what; made with the no-argument constructor, it runs on the
	 * looper of the thread that built this object.
	 */
	Handler uploadhandler = new Handler(){
		@Override
		public void dispatchMessage(@NonNull Message msg){
			if(msg.what==GETVIDEOINFO){
				String outmsg = (String)msg.obj;
				OnGetData(outmsg);
			}else if(msg.what==UPLOADSTART){
				UploadStart(msg.arg1);
			}else if(msg.what==UPLOADING){
				Uploading(msg.arg1);
			}else if(msg.what==UPLOADFINISH){
				UploadFinish();
			}else if(msg.what==UPLOADINFO){
				String outmsg = (String)msg.obj;
				OnUploadInfo(outmsg);
			}else if(msg.what==HTTPERROR || msg.what==UPLOADERROR){
				mParent.ShowMain();
				SetError("업로드하지 못했습니다.");
			}
		}
	};	
	
	/**
	 * Expected reply is status</>video index</>server</>folder</>upload value</>video data, and
	 * the status check matches OnUploadInfo's.
	 */
	public void OnGetData(String indata){
		
		String[] inarray = indata.split("</>");
		if(!inarray[0].contains("1")){
			SetError(indata);
			return;
		}
		strVideoidx = inarray[1];
		strServer = inarray[2];
		strForder = inarray[3];
		strUpload = inarray[4];
		String bufferData = inarray[5];
		// A video data field of exactly "0" means nothing was recorded, so the parent's main view
		// and dialog are used.
		if(bufferData.contentEquals("0")){
			mParent.ShowMain();
			mParent.SetError("녹화된 데이터가 없습니다.");
			return;
		}
		// videocount <BL> videoname <@> ... <BL> videoname <@> ... .....
		
		ParseData(bufferData);
	}
	
	/**
	 * The data splits on "<BL>": the first part is the file count and each later part's first
	 * "<@>" field is a file name, e.g. "2<BL>a.mp4<@>x<BL>b.mp4<@>y" gives {a.mp4, b.mp4};
	 * counters and bars are reset before the first upload.
	 */
	void ParseData(String inData){
		
		String[] looparray = inData.split("<BL>");
		
		int rowcount = HappyString.hString.parseInt(looparray[0]);
		videoList = new String[rowcount];
		
		for(int i=1;i<looparray.length;i++){
			String[] array = looparray[i].split("<@>");
			videoList[i-1] = array[0];
		}
		nUploadNum = 0;
		totalProcess.setProgress(0);
		partProcess.setProgress(0);
		String strfile = getVideoFilePath(videoList[nUploadNum]);
		if(strfile == null){
			SetError(videoList[nUploadNum]);
			return;
		}
		new HttpUpload(strfile,videoList[nUploadNum],strServer,strForder,uploadhandler,UPLOADSTART,UPLOADING,UPLOADFINISH,UPLOADERROR).start();
		
	}
	
	
	/**
	 * Entry point; keeps the shop index for the final step and requests that shop's video data
	 * with the device id.
	 */
	public void Upload(String shopidx){
		strShopidx  = shopidx;
		
        String strurl = "https://";
        strurl += HappyString.hString.getHostaddress();
        strurl += "/moduhamge10/getvideodata.php";
		
		HttpProcess process = new HttpProcess(strurl, uploadhandler, GETVIDEOINFO,HTTPERROR,10);
		process.AddArgment("deviceid", dbManager.getDeviceId());
		process.AddArgment("shopidx", strShopidx);
		process.start();
	}
	
    /**
     * Multiplies by the scale factor and truncates, e.g. a factor of 2.0 turns 200 into 400.
     */
    public int getDpi(int dpi){
        return (int)(m_iDPI*dpi);
    }
	

}
