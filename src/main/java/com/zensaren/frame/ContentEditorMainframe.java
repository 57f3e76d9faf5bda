package com.zensaren.frame;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import com.zensaren.apifunc.ContentImageObject;
import com.zensaren.apifunc.ContentTextObject;
import com.zensaren.apifunc.DbManager;
import com.zensaren.client.android.ContentEditorActivity;
import com.zensaren.client.android.HappyMainActivity;
import com.zensaren.client.android.R;
import java.io.File;

public class ContentEditorMainframe extends ZensarenFrame
{
	class ContentScrollView extends ScrollView
	{
		public ContentScrollView(Context context)
		{
			super(context);
		}

		@Override
		public boolean onTouchEvent(MotionEvent event)
		{
			return super.onTouchEvent(event);
		}
	}

	//////////////////////////////////////////////////////////////////////////////////////////////
	public final static int DOWONDATA = 1;
	final static int DOCHTTPFINISH = 4;
	
	//////////////////////////////////////////////////////////////////////////////////////////////
	//수정할 객체 type definition
	public final static int TEXTEDIT = 1;
	public final static int OBJECTMENU = 2;
	public final static int IMAGEEDIT = 3;
	public final static int SENDCONTENTINFO = 4;
	public final static int LOADPHOTOOBJECT = 4;
	public final static int OBJECTEDIT = 6;
	public final static int LOADPHOTODRAW = 5;
	public final static int LOADVIDEO = 6;
	public final static int DRAWEDIT = 7;
	//////////////////////////////////////////////////////////////////////////////////////////////
	//업로드 관련 정의 ...........................
	public static final int UPDATA = 1;
	public static final int UPFINISH = 2;
	public static final int UPERROR = 3;
	public static final int ONHTTPFINISH = 1;
	public static final int ONHTTPERROR = 2;
	final static int CHECKSUCESS = 300;
	final static int CHECKERROR = 4;
	//////////////////////////////////////////////////////////////////////////////////////////////
	//다운로드 관련 정의 ..............................
	public static final int DOWNERROR = 2;
	public static final int DOWNFILEINFO = 3;
	public static final int DOWNSUCESS = 4;
	public static final int DOWNOUTFILEINFO = 5;
	public static final int SETTOTALSIZE = 3;
	public static final int FILEDOWNSUCESS = 5;
	public static final int OUTDOWNSUCESS = 6;
	//도큐먼트 업로드 관련 정의.........................................
	static final int DOCUPLOAD = 1;
	static final int DOCUPLOADFINISH = 2;
	static final int DOCUPLOADSTART = 3;
	static final int DOCUPLOADERROR = -1;
	static final int TEXTNEW = 1;
	static final int TEXTMODIFY = 2;
	
	int								italicmode=0;
	int								boldmode=0;
	int								editmode=0;
	int								objectnum=1;
	String							imgtag="";
	LinearLayout					rootlayout;
	LinearLayout					title_layout;
	LinearLayout					subjectbar_layout;
	LinearLayout					progress_layout;
	LinearLayout					title_text_layout;
	LinearLayout					root_layout;
	LinearLayout					back_layout;
	LinearLayout					mainmenu_layout;
	LinearLayout					submenu_layout;
	LinearLayout					textmenu_layout;
	LinearLayout					objectmenu_layout;
	LinearLayout					imagemenu_layout=null;
	LinearLayout					boxsubmenu=null;
	LinearLayout					linesubmenu=null;
	LinearLayout					arcsubmenu=null;
	LinearLayout					photosubmenu=null;
	LinearLayout					textsubmenu=null;
	LinearLayout menu_layout;
	ProgressBar progressbar;
	ImageView textboldimage;
	ImageView textitalicimage;
	FrameLayout menuframe;
	FrameLayout submenuframe;
	public LinearLayout				bottompan=null;

	ContentScrollView scrollview;
	ProgressBar progresswait;

	int mProcess=0;


	ContentTextObject CurrentObject=null;
	ContentImageObject	imageobject=null;

	EditText	editsubject;
	EditText	editwebaddress;
	EditText	edit_movedp;
	EditText	edit_roundwidth;
	EditText	edit_textin;
	EditText	edit_widthper;
	EditText	edDocComment;
	EditText	edDocFilename;
	TextView[]	btext;					
	ContentTextObject	RootObject;


	InputMethodManager imm;

	DbManager dbManager	= null;
	
	AlertDialog	sizedialog;		//text properties size dialog
	AlertDialog	textindialog;
	AlertDialog	rounddialog;
	AlertDialog	weblinkdlg;
	AlertDialog colordialog;
	AlertDialog movedpdialog;
	AlertDialog widthperdlg;
	AlertDialog linewidthdialog;
	AlertDialog selectlinkdlg;
	AlertDialog menudlg;
	AlertDialog finishdialog;
	
	TextView				opendown;
	TextView				openlocal;


	LinearLayout[]			transshell;
	TextView    			transper;
	
	String	FileHost = "";
	String	Useridx = "";
	String	Forder = "";
	String	Deviceid = "";
	String  CtStyle = "";
	
	TextView	maintitle = null;
	int onlytextmode = 0;

	//테두리선, 채움 투명도 등...................................................
	int[][]				colortable = {
			{-1,-65536,-16711936,-16776961,-256,-65281,-16711681},
			{-16777216,-32768,-65408,-16711808,-8323328,-16744193,-8388353},
			{-5197648,-32640,-8323200,-8355585,-8388608,-16744448,-16777088},
			{-6250336,-8388608,-16744448,-16777088,-8355840,-16744320,-8388480},
			{-7303024,-12582912,-16760832,-16777152,-12566528,-16760768,-12582848},
			{-8355712,-9408400,-10461088,-11513776,-12566464,-13619152,-14671840} 
	};
	/**
	 * transvalue and transpercent are read with the same index, so both must keep the same length
	 * and order.
	 */
	int[] 				transvalue = {-16776961,-805306113,-922746625,1677721855,1140850943,855638271,255};
	int[]				transpercent = {0,10,20,40,50,80,100};
	int					selectnum=0;
	public final int			SETLINECOLOR = 1;
	public final int			SETFILLCOLOR = 2;
	public final int			SETTEXTCOLOR = 3;
	int					selectcolormode=0;

	/////////////////////////////////////////////////////////////////////////////////////////////
	String out_useridx = "";
	String out_imagetag = "";
	String out_fileserver = "";
	int	roundwidth = 0;

	String modyfitext = "";
	int textinmode = 0;

	String currentimagefile = "";
	String currentdrawfile = "";
	int newobjnum = 0;
	int loadphotostyle = 0;
	
	String HtmlContent = "";
	String savetextdata = "";
	String savescontent = "";
	String simage = "";
	
	///////////////////////////////////////////////////////////////////////////////////////////
	//DOWNLOAD 파일 관련 프로세스 (각종 다운로드 이동시 사용......)
	///////////////////////////////////////////////////////////////////////////////////////////
	//다운로드 처리 관련
	int HttpProcess = 0;
	String queryResult = "";
	String downfilelist = "";
	String docversion = "";		//문서 버전 
	String downimgtag = "";		//다운로드 커렌트 
	String down_forder = "";	//다운로드 커렌트 
	String down_address = "";	//다운로드 커렌트 
	
///////////////////////////////////////////////////////////////////////
	//http handler
	@SuppressLint("HandlerLeak")	
	public final Handler m_HttpHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) 
        {
        	switch(msg.what)
        	{
        	  case ONHTTPFINISH:
        		  // HttpProcess must be set before a request starts, since it decides what a
        		  // finished reply means.
        		  if(HttpProcess == DOWNFILEINFO)	SetDownFileList();
        		  else if(HttpProcess == DOWNOUTFILEINFO) SetDownOutFileList();
        		  else if (HttpProcess == SENDCONTENTINFO)
        		  {
        			  progress_layout.setVisibility(View.GONE);
        			  // The temp file is removed before finishing, so LoadTempFile will not offer
        			  // it again once the content has been sent.
        			  DeleteTempFile();
        			  // The reply is fields joined by "</>", and the new info index is the second
        			  // field. A reply with fewer than two fields throws
        			  // ArrayIndexOutOfBoundsException here.
        			  String[] split_string = queryResult.split("</>");
        			  String infoidx = split_string[1];
        			  
        			  Intent intent = new Intent();
        			  intent.putExtra("infoidx",infoidx);
        			  intent.putExtra("title","contenteditor");
        			  // The caller receives infoidx plus the "contenteditor" title through the
        			  // activity result.
        			  Parent.setResult(Activity.RESULT_OK, intent);
        			  Parent.finish();
        		  }	
        	  break;
        	  
        	  // An HTTP error only hides the progress bar and shows no message.
        	  case ONHTTPERROR:
        		   progress_layout.setVisibility(View.GONE);
        		   break;
        	}
        }
    };	
    
	int downtotalsize = 0;
	int	downsize = 0;
    
	//다운로드 관련 핸들러
	public final Handler m_DownHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg) 
		{
			switch(msg.what)
			{
				 case DOWONDATA:
					 // downsize only ever grows here. Each DOWONDATA message carries the bytes of
					 // one chunk, not a running total.
					 downsize = downsize + msg.arg1;
					 // Float division means a zero total never throws. Infinity casts to
					 // Integer.MAX_VALUE and is clamped to 100, while 0/0 gives NaN, which casts
					 // to 0. For example, 2048 of 8192 bytes shows 25.
					 int Process = ((int)(((float) downsize / (float) downtotalsize) * 100)); 
					 if(Process>100) Process = 100;
					 progressbar.setProgress(Process);
			 	 break;
			 	 
				 case DOWNERROR:
				  progress_layout.setVisibility(View.GONE); 
				 break;
				 
				 case SETTOTALSIZE:
					 downtotalsize = msg.arg1;
					 // A zero total is replaced by 1 so that later ratios stay finite.
					 if(downtotalsize == 0)	downtotalsize = 1;
				 break;
				 
				 case DOWNSUCESS:
					progress_layout.setVisibility(View.GONE); 
					// docversion selects the reader. "0" opens the tag through OpenSmlFile, "1"
					// loads tag.mdh and rebuilds the bottom pane, and any other value only hides
					// the progress bar.
					if (docversion.contentEquals("0"))		//smk Object Read
					{
			    		OpenSmlFile(downimgtag);
					}
					else if (docversion.contentEquals("1")) //new Object Read
					{
						OpenLocal(downimgtag+".mdh");
						MakeBottomPan();
					}
				break;	
				
				 case FILEDOWNSUCESS: //파일이 다운로드 된 경우 .....
					 OpenTextFile();
				 break;
				 
				 case OUTDOWNSUCESS:
					 progress_layout.setVisibility(View.GONE);
					 if (docversion.contentEquals("0"))		//smk Object Read
					 {
						 OpenSmlFile(out_imagetag);
					 }
					 else if (docversion.contentEquals("1")) //new Object Read
					 {
						 OpenLocal(out_imagetag+".mdh");
					 }
					 MessageDlg("외부 콘텐트를 다운 받았습니다.\n저장을 하셔야 여러분 콘텐트리스트에 등록 됩니다.");
				 break;
			}
		}
    };

	//파일 업로드 확인용 체크 프로세스 //핸들러...........
	Handler upchkhandler = new Handler()
	{
		@Override
		public void dispatchMessage(Message msg)
		{
			if (msg.what == CHECKSUCESS)
			{
				SetContentInfo(upimagetag);
			}
			else if (msg.what == CHECKERROR)
			{
				progress_layout.setVisibility(View.GONE);
				SetError("네트워크 장애로 파일 업로드가 중단되었습니다. 잠시후 다시 시도하십시오.");
			}
		}
	};
		
	public final Handler m_UploadHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
        	switch(msg.what) {
            case UPDATA:
            	sendupsize = sendupsize+msg.arg1;
            	// sendupsize accumulates across UPDATA messages and is not reset in this handler.
            	// For example, 512 of 2048 bytes shows 25.
            	int Process = (int)(((float) sendupsize / (float) totalupsize) * 100);
        		progressbar.setProgress(Process);
                break;
            case UPFINISH:
            	// Completion of the transfer alone does not register the content. A check thread
            	// runs first, and upchkhandler calls SetContentInfo only on CHECKSUCESS.
            	new UploadedChecked().start();
            	break;
            case UPERROR:
            	progress_layout.setVisibility(View.GONE);
            	SetError("네트워크 장애로 파일 업로드가 중단되었습니다. 잠시후 다시 시도하십시오.");
            	break;
            }
        }
	};
	
	long totalupsize = 0;
	long sendupsize = 0;
	
	String imagefilelist = "";
	String upfile = "";
	String updesfile = "";
	String upimagetag = "";
	public int bScroll = 0;
	
	AlertDialog filelistdlg = null;
	AlertDialog seldocumentdlg = null;
	AlertDialog docfilelistdlg = null;
	AlertDialog docuploaddlg = null;
	
	String docTragetFile = "";
	String docFilename = "";
	String docExt = "";
	String docPath = "";
	String serverFile = "";
	int			updocsize = 0;
	
	//도큐먼트 업로드 진행 처리, 업로드가 끝나면 path, filename, ext 정보를 서버에 등록
	Handler docuploadhandler = new Handler()
	{
		@Override
		public void dispatchMessage(Message msg)
		{
			if (msg.what == DOCUPLOADSTART)
			{
				// DOCUPLOADSTART must arrive before any DOCUPLOAD, because updocsize is the
				// divisor for every later progress step.
				updocsize = msg.arg1;
				progressbar.setVisibility(View.VISIBLE);
				progressbar.setProgress(0);
			}
			else if (msg.what == DOCUPLOAD)
			{
				// arg1 here is treated as the running byte count sent so far, not an increment as
				// in DOWONDATA. For example, 300 of an updocsize of 1200 shows 25.
				int Process = (int)(((float) msg.arg1 / (float) updocsize) * 100);
				progressbar.setProgress(Process);
			}
			else if (msg.what == DOCUPLOADERROR)
			{
				progressbar.setVisibility(View.GONE);
				SetError("네트워크 장애 입니다. 잠시후 다시 시도 하세요");
			}
			else if (msg.what == DOCUPLOADFINISH)
			{
				progressbar.setVisibility(View.GONE);
				String posturl = "http://"+hString.getHostaddress()+"/moduhamge10/uploaddocument.php";
				// The request reports back on this same handler, with DOCHTTPFINISH on a reply and
				// DOCUPLOADERROR on failure.
				com.zensaren.apifunc.HttpProcess hp = new com.zensaren.apifunc.HttpProcess(posturl,docuploadhandler,DOCHTTPFINISH,DOCUPLOADERROR,10);
				hp.AddArgment("deviceid",dbManager.getDeviceId());
				hp.AddArgment("filename",docFilename);
				hp.AddArgment("path",docPath);
				hp.AddArgment("ext",docExt);
				hp.AddArgment("comment",edDocComment.getText().toString());
				hp.start();
			}
			else if (msg.what == DOCHTTPFINISH)
			{
				String[] split_string = ((String)msg.obj).split("</>");
				// A first reply field of "1" marks success on the server side.
				if (!split_string[0].contentEquals("1"))
				{
					SetError("네트워크 장애 입니다. 잠시후 다시 시도 하세요");
				}
				// Document info is path, filename and comment joined by "|", for example
				// "docs|a.pdf|note".
				String docinfo = docPath+"|"+docFilename+"|"+edDocComment.getText().toString();
				AddDocObject(docinfo);
			}
		}
	};
	
	String openmainblock = null;
	ContentEditorActivity mParent;
	
	public ContentEditorMainframe(Activity parent,FrameLayout menuback,LinearLayout Framelayout,int server_style)
	{
		super(parent, menuback, Framelayout, server_style);
		// HappyMainActivity.hMainActivity must already hold its dbManager when this frame is
		// built.
		dbManager	= HappyMainActivity.hMainActivity.dbManager;
		// The parent must be a ContentEditorActivity, otherwise this cast throws
		// ClassCastException.
		mParent = (ContentEditorActivity)parent;
	}
	
	public void SetMainTitle(String strTitle)
	{
		this.maintitle.setText(strTitle);
	}
	
	public void SetStyle(String style)
	{
		this.CtStyle = style;
	}
	
	public String GetStyle()
	{
		return this.CtStyle;
	}
	
	public void SetForder(String forder)
	{
		this.Forder = forder;
	}
	
	public String GetForder()
	{
		return this.Forder;
	}
	
	public void SetFileHost(String FileHost)
	{
		this.FileHost = FileHost;
	}
	
	public String GetFileHost()
	{
		return this.FileHost;
	}
	
	public void SetUserIdx(String useridx)
	{
		this.Useridx = useridx;
	}
	
	public String GetUserIdx()
	{
		return this.Useridx;
	}
	
	//임시 객체 파일 : cttemp.mdh
	
	public void DeleteTempFile()
	{
		// This path must match the one in ChkeTempFile. getExternalCacheDir returns null when
		// external storage is unavailable, and toString then throws.
		String sfullpath = Parent.getExternalCacheDir().toString() + File.separator +"zensaren" +File.separator+"cttemp.mdh";
		File tmpfile = new File(sfullpath);
		// The boolean result is ignored, so a missing file is not an error.
		tmpfile.delete();
	}

	public void LoadTempFile()		//일시 파일 불러오기 프로세스
	{
		// The dialog is only shown when the temp file exists.
		if (this.ChkeTempFile()==0) return ;
		
		// 미완료된 편집물이 있습니다. 불러오시겠습니까? yes, no
		
		new AlertDialog.Builder(Parent)
		.setTitle("임시파일 ").setMessage("이전에 작업했던 임시 파일이 존재 합니다. 불러오시겠습니까?").setIcon(R.drawable.header_logo)
		.setPositiveButton("불러오기",new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface  dialog,int whichButton)
			{
				// The bare name refers to the same cttemp.mdh that DeleteTempFile removes.
				OpenLocal("cttemp.mdh");
			}
		}).setNegativeButton("취소", null).show();

	}
	
	/**
	 * Returns 1 when the temp file exists and 0 otherwise.
	 */
	public int ChkeTempFile()
	{
		String sfullpath = Parent.getExternalCacheDir().toString() + File.separator +"zensaren" +File.separator+"cttemp.mdh";
		File tmpfile = new File(sfullpath);
		if(tmpfile.exists()==true) return 1;
		return 0;
	}
}
