/*
 * Runs a content editor screen. It builds the whole layout in code and keeps the edited items as a
 * doubly linked list of ContentTextObject subclasses hanging off RootObject, then saves, uploads
 * and downloads that list. Menu buttons switch among four menu rows (mProcess 0 to 3) and set
 * editmode and selectcolormode before opening shared dialogs, whose picks go to CurrentObject or
 * to its drawing layer editview. Items are written to the external cache's zensaren folder as .mdh
 * (local format), .sml (server format) and .txt files, and cttemp.mdh is rewritten after most
 * edits. Saving runs SaveLocal, SaveSmlFile and UpDataCheck, then an Upload thread, an
 * UploadedChecked size check and an HttpProcess post; loading runs an HttpProcess query, then a
 * Download thread whose DOWNSUCESS message opens the fetched file. Worker threads reach the UI
 * only through the Handlers and shared fields such as queryResult and the HttpProcess state, and
 * each step is started from the Handler message of the step before.
 */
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
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import com.zensaren.apifunc.ContentLmsObject;
import com.zensaren.apifunc.ContentMindmapObject;
import com.zensaren.apifunc.ContentVoiceObject;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import android.view.View.OnClickListener;
import android.widget.ImageView.ScaleType;
import com.zensaren.apifunc.ContentDocObject;
import com.zensaren.apifunc.ContentVideoObject;
import android.text.InputType;
import android.graphics.Color;
import android.widget.LinearLayout.LayoutParams;
import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.MediaStore;
import com.zensaren.client.android.DocumentActivity;
import com.zensaren.client.android.LmsManagerActivity;
import com.zensaren.client.android.RecordActivity;
import com.zensaren.client.android.WebviewActivity;
import android.widget.Button;
import android.os.Environment;
import com.zensaren.apifunc.FtpUpload;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileFilter;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.Socket;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.ProtocolException;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

/**
 * Parent, root, nScreenX, nScreenY and getDpi are used here without being declared in this class,
 * so they come from ZensarenFrame. The constructor hands it the activity, the menu frame, the
 * layout and the server style unchanged.
 */
public class ContentEditorMainframe extends ZensarenFrame
{
	/**
	 * ScrollView for the editor body. Its touch override only hands the event on to ScrollView, so
	 * scrolling behaves as in the base class. AddView creates the single instance, and ScrollEnd
	 * scrolls it.
	 */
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
	public final static int DOWNDATA = 1;
	/**
	 * The code docuploadhandler receives when the document registration post has finished. msg.obj
	 * then carries the reply text, which the handler splits on "</>".
	 */
	final static int DOCHTTPFINISH = 4;
	
	//////////////////////////////////////////////////////////////////////////////////////////////
	//수정할 객체 type definition
	public final static int TEXTEDIT = 1;
	public final static int OBJECTMENU = 2;
	public final static int IMAGEEDIT = 3;
	/**
	 * Stored in the int field HttpProcess before a content registration post. ONHTTPFINISH in
	 * m_HttpHandler then treats the reply as the end of a save: it hides the progress row, deletes
	 * cttemp.mdh and finishes the activity with the returned index.
	 */
	public final static int SENDCONTENTINFO = 4;
	/**
	 * LoadPhoto stores this in loadphotostyle, and LoadPhotoDraw stores LOADPHOTODRAW. Both start
	 * the picker with request code 2, so GetLoadPhotoStyle is what tells the two picks apart. The
	 * value equals SENDCONTENTINFO, but the two are kept in different fields.
	 */
	public final static int LOADPHOTOOBJECT = 4;
	public final static int OBJECTEDIT = 6;
	public final static int LOADPHOTODRAW = 5;
	public final static int LOADVIDEO = 6;
	public final static int DRAWEDIT = 7;
	//////////////////////////////////////////////////////////////////////////////////////////////
	//업로드 관련 정의 ...........................
	public static final int UPDATA = 1;
	/**
	 * UPDATA, UPFINISH and UPERROR are the what codes of m_UploadHandler. The Upload thread sends
	 * UPDATA for each chunk written and UPFINISH after its last file.
	 */
	public static final int UPFINISH = 2;
	public static final int UPERROR = 3;
	/**
	 * These are the only two codes m_HttpHandler reacts to. HttpProcess.run sends ONHTTPERROR
	 * whenever sendHttpData returns 0, and sendHttpData itself sends ONHTTPFINISH after storing
	 * the reply.
	 */
	public static final int ONHTTPFINISH = 1;
	public static final int ONHTTPERROR = 2;
	/**
	 * UploadedChecked sends these to upchkhandler. CHECKSUCESS moves the save on to
	 * SetContentInfo, and CHECKERROR stops the save with an error dialog.
	 */
	final static int CHECKSUCESS = 300;
	final static int CHECKERROR = 4;
	//////////////////////////////////////////////////////////////////////////////////////////////
	//다운로드 관련 정의 ..............................
	public static final int DOWNERROR = 2;
	/**
	 * DOWNFILEINFO and DOWNOUTFILEINFO are values of the HttpProcess field that route a
	 * getcontentinfo reply to SetDownFileList or SetDownOutFileList. The other constants in this
	 * group are m_DownHandler codes. SETTOTALSIZE can share 3 with DOWNFILEINFO, and
	 * FILEDOWNSUCESS can share 5 with DOWNOUTFILEINFO, because the two groups are read in
	 * different places.
	 */
	public static final int DOWNFILEINFO = 3;
	public static final int DOWNSUCESS = 4;
	public static final int DOWNOUTFILEINFO = 5;
	public static final int SETTOTALSIZE = 3;
	public static final int FILEDOWNSUCESS = 5;
	public static final int OUTDOWNSUCESS = 6;
	//도큐먼트 업로드 관련 정의.........................................
	static final int DOCUPLOAD = 1;
	/**
	 * Codes for docuploadhandler. DocUpload sends DOCUPLOADSTART with the file length, DOCUPLOAD
	 * with the running byte count, and then either DOCUPLOADFINISH or DOCUPLOADERROR.
	 */
	static final int DOCUPLOADFINISH = 2;
	static final int DOCUPLOADSTART = 3;
	static final int DOCUPLOADERROR = -1;
	/**
	 * These are the textinmode values that TextInDialog's confirm button acts on. Any other value
	 * makes confirm do nothing more than close the dialog.
	 */
	static final int TEXTNEW = 1;
	static final int TEXTMODIFY = 2;
	
	/**
	 * italicmode and boldmode hold 0 or 1. They flip on every tap in OnItalic and OnBold, even
	 * when no object is selected, so they are not tied to any one object's state.
	 */
	int								italicmode=0;
	int								boldmode=0;
	/**
	 * Chooses where size, color and line-width picks land: 6 sends them to CurrentObject's own
	 * methods, and 7 sends them to its drawing layer editview. Each menu button sets it just
	 * before opening the shared dialog. AddView leaves it at 6.
	 */
	int								editmode=0;
	/**
	 * The next object number to hand out. It starts at 1 because RootObject holds 0. Each add
	 * method uses it and then increments it, and OpenLocal and OpenSmlFile set it to one past the
	 * last number they load. It also names media files; for tag abc and number 4, AddVoiceObject
	 * writes abc4.3gp.
	 */
	int								objectnum=1;
	/**
	 * Tag of the content being edited. It prefixes the cache files the editor writes for that
	 * content, such as imgtag.mdh, imgtag.sml and imgtag.txt.
	 */
	String							imgtag="";
	LinearLayout					rootlayout;
	LinearLayout					title_layout;
	LinearLayout					subjectbar_layout;
//file progress dialog------------------
	LinearLayout					progress_layout;
	LinearLayout					title_text_layout;
	LinearLayout					root_layout;
	LinearLayout					back_layout;
	LinearLayout					mainmenu_layout;
	LinearLayout					submenu_layout;
	LinearLayout					textmenu_layout;
	LinearLayout					objectmenu_layout;
	/**
	 * imagemenu_layout and the five submenu rows stay null until AddView builds them. The mode
	 * methods and the Show*Menu methods touch them, so none of those methods may run before
	 * AddView.
	 */
	LinearLayout					imagemenu_layout=null;
	LinearLayout					boxsubmenu=null;
	LinearLayout					linesubmenu=null;
	LinearLayout					arcsubmenu=null;
	LinearLayout					photosubmenu=null;
	LinearLayout					textsubmenu=null;
	LinearLayout menu_layout;
	ProgressBar progressbar;
	// 콘트롤 요소들 

	ImageView textboldimage;
	ImageView textitalicimage;
	FrameLayout menuframe;
	FrameLayout submenuframe;
	public LinearLayout				bottompan=null;

	ContentScrollView scrollview;
	ProgressBar progresswait;

	/**
	 * Which menu row is showing: 0 is main (MainMode), 1 is text (TextEditMode), 2 is object
	 * (ObjectMode) and 3 is image edit (ImageEditMode). OnBackPressed reads it to decide which row
	 * to step back to.
	 */
	int mProcess=0;


	/**
	 * The selected object, or null. Most actions return early on null, while GetCurrentObject
	 * substitutes RootObject. Code that replaces it calls UpdateData on the old value first, so
	 * that value's pending edits are committed.
	 */
	ContentTextObject CurrentObject=null;
	ContentImageObject	imageobject=null;

	EditText	editsubject;
	EditText	editwebaddress;
	EditText	edit_roundwidth;
	EditText	edit_textin;
	EditText	edDocComment;
	EditText	edDocFilename;
	TextView[]	btext;					
	/**
	 * Head of the doubly linked object list, created in AddView with object number 0. Counts,
	 * saves, uploads and searches all start from RootObject.next. Clearing the document means
	 * setting RootObject.next to null and emptying root_layout.
	 */
	ContentTextObject	RootObject;


	InputMethodManager imm;

	DbManager dbManager	= null;
	
	/**
	 * Each of these fields holds the dialog most recently shown by its builder method. Button
	 * handlers close the dialog through the field with hide(). The next call to the builder
	 * creates and shows a fresh dialog rather than reusing the old one.
	 */
	AlertDialog	sizedialog;		//text properties size dialog
	AlertDialog	textindialog;
	AlertDialog	rounddialog;
	AlertDialog	weblinkdlg;
	AlertDialog colordialog;
	AlertDialog linewidthdialog;
	AlertDialog menudlg;
	AlertDialog finishdialog;
	
	TextView				opendown;
	TextView				openlocal;


	/**
	 * Built by ColorDialog. There are seven cells, each showing an "A" under an overlay tinted
	 * with transvalue[i]. Tapping cell i stores i in selectnum and writes a percentage label into
	 * transper.
	 */
	LinearLayout[]			transshell;
	TextView    			transper;
	
	/**
	 * Upload and media server. The socket uploads connect to it, UploadedChecked and
	 * OpenLoadTextmode read files from it, and SetNewContentInfo sends it as the fileaddress
	 * field.
	 */
	String	FileHost = "";
	String	Useridx = "";
	/**
	 * Server folder for this content. Uploaded files land under image/Forder on FileHost, and the
	 * Upload thread writes the folder into each file's header block.
	 */
	String	Forder = "";
    //직접 Http데이터를 수행함
	String	Deviceid = "";
	/**
	 * Content style, sent as the style field of the registration post. SetStyle and GetStyle are
	 * the only methods here that write and read it.
	 */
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
	 * transvalue[i] is the overlay color drawn over transparency cell i. It is also the value that
	 * ColorDialog combines with a swatch. The seven entries line up with the seven cells.
	 */
	int[] 				transvalue = {-16776961,-805306113,-922746625,1677721855,1140850943,855638271,255};
	int[]				transpercent = {0,10,20,40,50,80,100};
	/**
	 * Index into transvalue used for the next color pick. ColorDialog resets it to 0 each time it
	 * opens.
	 */
	int					selectnum=0;
	/**
	 * selectcolormode takes one of these three values. It tells OnSelectColor which property of
	 * the object, or of its drawing layer, receives the picked color.
	 */
	public final int			SETLINECOLOR = 1;
	public final int			SETFILLCOLOR = 2;
	public final int			SETTEXTCOLOR = 3;
	/**
	 * Set by the color buttons just before ColorDialog opens. It is read when a swatch is tapped,
	 * not when the dialog is built.
	 */
	int					selectcolormode=0;

	/////////////////////////////////////////////////////////////////////////////////////////////
	String out_useridx = "";
	/**
	 * out_imagetag and out_fileserver come from LoadOutSrc. out_imagetag names the .sml that
	 * OutDownload fetches and the file that the OUTDOWNSUCESS branch opens.
	 */
	String out_imagetag = "";
	String out_fileserver = "";
	/**
	 * Round width shown in RoundDialog. The box submenu copies it from the drawing layer before
	 * opening the dialog, and confirm writes the parsed entry back here and to the layer.
	 */
	int	roundwidth = 0;

	/**
	 * Initial text of TextInDialog's field. The image menu's text button clears it before adding
	 * new text, and the text submenu fills it with the layer's current text before a modify.
	 */
	String modifytext = "";
	/**
	 * Set to 1 by the text button on the main menu, together with clearing modifytext.
	 */
	int textinmode = 0;

	/**
	 * File name that AddImageObject gives a new image object. LoadPhoto, LoadRecord and LoadVideo
	 * set it before they start a picker. For imgtag abc and objectnum 4, LoadPhoto gives abc4.jpg.
	 */
	String currentimagefile = "";
	/**
	 * File name for a photo layered onto the current object. LoadPhotoDraw sets it, and
	 * AddDrawImage reads it back through GetCurrentDrawfile.
	 */
	String currentdrawfile = "";
	/**
	 * The object number built into the file name by the last Load* call. Each of those calls uses
	 * it in the name it formats right after setting it.
	 */
	int newobjnum = 0;
	/**
	 * Holds LOADPHOTOOBJECT or LOADPHOTODRAW, whichever photo picker was started last. It is read
	 * through GetLoadPhotoStyle.
	 */
	int loadphotostyle = 0;
	
	/**
	 * HTML of all objects. SaveLocal rebuilds it from each object's GetHtmlData, and it is sent as
	 * the content field of the registration post. UploadContent runs SaveLocal before that post,
	 * so the HTML matches the saved file.
	 */
	String HtmlContent = "";
	/**
	 * savetextdata is every object's main text joined together, which SaveSmlFile writes to the
	 * .txt file. savescontent is its first 200 characters, and simage is the image path of the
	 * first image or video object. All three go into the registration.
	 */
	String savetextdata = "";
	String savescontent = "";
	String simage = "";
	/**
	 * Set by SaveLocal when the .mdh write throws. UploadContent checks it right after that call
	 * and stops before anything is uploaded.
	 */
	boolean localsavefailed = false;
	
	///////////////////////////////////////////////////////////////////////////////////////////
	//DOWNLOAD 파일 관련 프로세스 (각종 다운로드 이동시 사용......)
	///////////////////////////////////////////////////////////////////////////////////////////
	//다운로드 처리 관련
	int HttpProcess = 0;
	/**
	 * Reply body of the last HttpProcess request, with its lines joined without separators.
	 * m_HttpHandler and the SetDown*FileList methods split it on "</>". Each new request
	 * overwrites it, so it holds one reply at a time.
	 */
	String queryResult = "";
	/**
	 * Comma list of name=size pairs from the server reply, or empty when the server sent 0. It is
	 * handed to Download or OutDownload.
	 */
	String downfilelist = "";
	/**
	 * "0" means the content exists only as .sml and opens through OpenSmlFile. "1" means an .mdh
	 * also exists; the download threads fetch it and OpenLocal reads it.
	 */
	String docversion = "";		//문서 버전 
	String downimgtag = "";		//다운로드 커렌트 
	/**
	 * down_forder and down_address come from the same reply and give the folder and host from
	 * which the download threads build each file address.
	 */
	String down_forder = "";	//다운로드 커렌트 
	String down_address = "";	//다운로드 커렌트 
	
///////////////////////////////////////////////////////////////////////
	//http handler
	@SuppressLint("HandlerLeak")	
	public final Handler m_HttpHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) 
        {
        	// Runs on the thread that created the frame. ONHTTPFINISH arrives with the reply
        	// already in queryResult, and the int field HttpProcess, set by whichever method
        	// started the request, decides what the reply means. For a save, a reply of 1</>57
        	// gives infoidx 57, which goes back to the caller as the activity result.
        	switch(msg.what)
        	{
        	  case ONHTTPFINISH:
        		  if(HttpProcess == DOWNFILEINFO)	SetDownFileList();
        		  else if(HttpProcess == DOWNOUTFILEINFO) SetDownOutFileList();
        		  else if (HttpProcess == SENDCONTENTINFO)
        		  {
        			  progress_layout.setVisibility(View.GONE);
        			  DeleteTempFile();
        			  String[] split_string = queryResult.split("</>");
        			  String infoidx = split_string[1];
        			  
        			  Intent intent = new Intent();
        			  intent.putExtra("infoidx",infoidx);
        			  intent.putExtra("title","contenteditor");
        			  Parent.setResult(Activity.RESULT_OK, intent);
        			  Parent.finish();
        		  }	
        	  break;
        	  
        	  // A failed request only hides the progress row. No message is shown, and the
        	  // HttpProcess state is left as it was.
        	  case ONHTTPERROR:
        		   progress_layout.setVisibility(View.GONE);
        		   break;
        	}
        }
    };	
    
	/**
	 * downtotalsize is the byte total announced by SETTOTALSIZE, and downsize is the bytes counted
	 * so far. Together they drive the progress bar in m_DownHandler.
	 */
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
				 case DOWNDATA:
					 // downsize only ever grows here. Each DOWNDATA message carries the bytes of
					 // one chunk, not a running total.
					 downsize = downsize + msg.arg1;
					 // Percentage as a truncated int. With downtotalsize 8000, chunks of 4096 and
					 // then 3904 bytes give 51 and then 100.
					 int Process = ((int)(((float) downsize / (float) downtotalsize) * 100)); 
					 // The .sml and .mdh files are counted in downsize but are not part of the
					 // announced total, so the ratio can pass 100; the cap keeps the bar in range.
					 if(Process>100) Process = 100;
					 progressbar.setProgress(Process);
			 	 break;
			 	 
				 case DOWNERROR:
				  progress_layout.setVisibility(View.GONE); 
				 break;
				 
				 case SETTOTALSIZE:
					 // Starts a new download count. A total of 0, as for content with no listed
					 // files, is raised to 1 so the DOWNDATA division never divides by zero.
					 downtotalsize = msg.arg1;
					 downsize = 0;
					 if(downtotalsize == 0)	downtotalsize = 1;
				 break;
				 
				 case DOWNSUCESS:
					progress_layout.setVisibility(View.GONE); 
					// A finished Download opens what it fetched. docversion 0 reads the .sml
					// through OpenSmlFile. docversion 1 reads the .mdh through OpenLocal and then
					// adds the bottom panel back after the loaded objects with MakeBottomPan.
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
					 // TextDownload sends this after FileDownload returns, whether the download
					 // succeeded or not. OpenTextFile then shows an error dialog if the .txt file
					 // is missing.
					 OpenTextFile();
				 break;
				 
				 case OUTDOWNSUCESS:
					 progress_layout.setVisibility(View.GONE);
					 // Outside content opens as in DOWNSUCESS but from out_imagetag and without
					 // MakeBottomPan. A notice dialog follows once the file is opened.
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
		// This Handler overrides dispatchMessage instead of handleMessage, so every message it
		// receives is handled here. CHECKSUCESS continues the save with
		// SetContentInfo(upimagetag), the tag that UploadContent stored.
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
		
	/**
	 * Upload progress and completion. UPDATA's arg1 is the size of one chunk; it is added to
	 * sendupsize and divided by totalupsize. UploadContent raises totalupsize to at least 1, so
	 * the division is always defined. UPFINISH starts UploadedChecked, which verifies the server
	 * copies before registration.
	 */
	public final Handler m_UploadHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
        	switch(msg.what) {
            case UPDATA:
            	sendupsize = sendupsize+msg.arg1;
            	int Process = (int)(((float) sendupsize / (float) totalupsize) * 100);
        		progressbar.setProgress(Process);
                break;
            case UPFINISH:
            	// UPFINISH comes after every file was attempted, whether each transfer succeeded
            	// or not. The size check in UploadedChecked is what catches a failed transfer.
            	new UploadedChecked().start();
            	break;
            case UPERROR:
            	progress_layout.setVisibility(View.GONE);
            	SetError("네트워크 장애로 파일 업로드가 중단되었습니다. 잠시후 다시 시도하십시오.");
            	break;
            }
        }
	};
	
	/**
	 * totalupsize is the byte sum that UpDataCheck computes for the listed files, and sendupsize
	 * is the bytes reported by UPDATA so far. UpDataCheck resets both before each upload.
	 */
	long totalupsize = 0;
	long sendupsize = 0;
	
	/**
	 * Comma list of name=size pairs built by UpDataCheck. It is sent as imagefile in the
	 * registration, and UploadedChecked splits it again to compare each size with the server's
	 * copy.
	 */
	String imagefilelist = "";
	/**
	 * upfile holds absolute local paths, and updesfile holds the matching server names, both comma
	 * separated and in the same order. The Upload thread pairs them by index.
	 */
	String upfile = "";
	String updesfile = "";
	/**
	 * Tag of the content being uploaded. It is kept here so that upchkhandler can pass it to
	 * SetContentInfo after the asynchronous size check.
	 */
	String upimagetag = "";
	public int bScroll = 0;
	
	AlertDialog filelistdlg = null;
	AlertDialog seldocumentdlg = null;
	AlertDialog docfilelistdlg = null;
	AlertDialog docuploaddlg = null;
	
	/**
	 * docTargetFile is the full path chosen for a document upload. docExt is its upper-case
	 * extension, docFilename its last path segment, docPath the address the file will have on
	 * FileHost, and serverFile its name on the server.
	 */
	String docTargetFile = "";
	String docFilename = "";
	String docExt = "";
	String docPath = "";
	String serverFile = "";
	/**
	 * Length of the document being sent, taken from DOCUPLOADSTART. The DOCUPLOAD percentage is
	 * computed against it.
	 */
	int			updocsize = 0;
	
	//도큐먼트 업로드 진행 처리, 업로드가 끝나면 path, filename, ext 정보를 서버에 등록
	Handler docuploadhandler = new Handler()
	{
		// Overrides dispatchMessage, as upchkhandler does. It is also handed to the apifunc
		// HttpProcess together with DOCHTTPFINISH and DOCUPLOADERROR, and the DOCHTTPFINISH branch
		// reads that request's reply from msg.obj. One document upload therefore runs start,
		// progress, finish, registration and reply through this single Handler.
		@Override
		public void dispatchMessage(Message msg)
		{
			if (msg.what == DOCUPLOADSTART)
			{
				updocsize = msg.arg1;
				progressbar.setVisibility(View.VISIBLE);
				progressbar.setProgress(0);
			}
			else if (msg.what == DOCUPLOAD)
			{
				// arg1 here is treated as the running byte count sent so far, not an increment as
				// in DOWNDATA. For example, 300 of an updocsize of 1200 shows 25.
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
				// Once the bytes are on FileHost, the file's address, name and extension, together
				// with the comment typed in the upload dialog, are registered with the server.
				String posturl = "http://"+hString.getHostaddress()+"/moduhamge10/uploaddocument.php";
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
				// A reply whose first "</>" field is 1 counts as success. The document item then
				// gets the text docPath|docFilename|comment; for a file a.pdf with the comment
				// notes, that is docPath|a.pdf|notes.
				String[] split_string = ((String)msg.obj).split("</>");
				if (!split_string[0].contentEquals("1"))
				{
					SetError("네트워크 장애 입니다. 잠시후 다시 시도 하세요");
					return;
				}
				String docinfo = docPath+"|"+docFilename+"|"+edDocComment.getText().toString();
				AddDocObject(docinfo);
			}
		}
	};
	
	/**
	 * Whole text of the .mdh file that GetMdhFileTitle read last. OpenLocalList compares
	 * consecutive values of it to leave out files whose content is identical.
	 */
	String openmainblock = null;
	/**
	 * The parent activity as a ContentEditorActivity. LoadPhoto asks it for the storage
	 * permission, and SetContentInfo reads its EditVersion.
	 */
	ContentEditorActivity mParent;
	
	/**
	 * Parent must be a ContentEditorActivity, or the cast throws. The database manager is borrowed
	 * from HappyMainActivity.hMainActivity, which must already be set. Nothing is built on screen
	 * until AddView runs.
	 */
	public ContentEditorMainframe(Activity parent,FrameLayout menuback,LinearLayout Framelayout,int server_style)
	{
		super(parent, menuback, Framelayout, server_style);
		dbManager	= HappyMainActivity.hMainActivity.dbManager;
		mParent = (ContentEditorActivity)parent;
	}
	
	public void SetMainTitle(String strTitle)
	{
		// maintitle is created by AddTitleBarView, so this can only be called after AddView.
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
		// This path must match the one in CheckTempFile. getExternalCacheDir returns null when
		// external storage is unavailable, and toString then throws.
		String sfullpath = Parent.getExternalCacheDir().toString() + File.separator +"zensaren" +File.separator+"cttemp.mdh";
		File tmpfile = new File(sfullpath);
		// delete() returns false when the file is absent and that result is ignored, so a second
		// call does nothing.
		tmpfile.delete();
	}

	/**
	 * Offers to reload cttemp.mdh when CheckTempFile finds it. Accepting calls OpenLocal, which
	 * appends the saved objects after any objects already in the list.
	 */
	public void LoadTempFile()		//일시 파일 불러오기 프로세스
	{
		if (this.CheckTempFile()==0) return ;
		
		// 미완료된 편집물이 있습니다. 불러오시겠습니까? yes, no
		
		new AlertDialog.Builder(Parent)
		.setTitle("임시파일 ").setMessage("이전에 작업했던 임시 파일이 존재 합니다. 불러오시겠습니까?").setIcon(R.drawable.header_logo)
		.setPositiveButton("불러오기",new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface  dialog,int whichButton)
			{
				OpenLocal("cttemp.mdh");
			}
		}).setNegativeButton("취소", null).show();

	}
	
	/**
	 * Returns 1 when cttemp.mdh exists in the zensaren cache folder and 0 otherwise. The path is
	 * built the same way as in DeleteTempFile and SaveTempFile.
	 */
	public int CheckTempFile()
	{
		String sfullpath = Parent.getExternalCacheDir().toString() + File.separator +"zensaren" +File.separator+"cttemp.mdh";
		File tmpfile = new File(sfullpath);
		if(tmpfile.exists()==true) return 1;
		return 0;
	}

	/**
	 * Builds the screen inside root from top to bottom: title bar, progress row, menu frame with
	 * its four rows, submenu frame with its five rows, subject bar, then the scrolling editor
	 * body. The call order matters because each menu row goes into menuframe and each submenu into
	 * submenuframe, which must already exist, and MainMode needs all of them.
	 */
	@Override
	public void AddView() {
		// imm is used later by HideKeyboard.
		imm = (InputMethodManager) Parent.getSystemService(Context.INPUT_METHOD_SERVICE);
		
		//타이틀바
		AddTitleBarView();
		
		LinearLayout.LayoutParams params;
		
		//프로그래스바 생성 
		params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, getDpi(20) );
		// Progress row with a spinner and a horizontal bar. It stays hidden until a load or upload
		// shows it.
		progress_layout = new LinearLayout(Parent);
		progress_layout.setLayoutParams(params);
		progress_layout.setGravity(Gravity.CENTER_HORIZONTAL);
		progress_layout.setOrientation(LinearLayout.HORIZONTAL);
		root.addView(progress_layout);
		
		params = new LinearLayout.LayoutParams(getDpi(20), getDpi(20) );
		progresswait = new ProgressBar(Parent);
		progresswait.setLayoutParams(params);
		progress_layout.addView(progresswait);
		
		// The bar takes the screen width less 40dp, which leaves the 20dp spinner beside it and
		// 20dp spare.
		params = new LinearLayout.LayoutParams(nScreenX-getDpi(40), getDpi(20) );
		progressbar = new ProgressBar(Parent, null, android.R.attr.progressBarStyleHorizontal);
		progressbar.setLayoutParams(params);
		progressbar.setProgress(0); //진행된 정도를 표시함.
		progress_layout.addView(progressbar);
		
		progress_layout.setVisibility(View.GONE);
		
		//메뉴프레임
		params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, getDpi(60));
		menuframe = new FrameLayout(Parent);
		menuframe.setLayoutParams(params);
		root.addView(menuframe);
		
		// The four 60dp menu rows are siblings inside the menuframe FrameLayout. Each mode method
		// makes exactly one of them visible.
		AddMainMenu();
		// Creates submenuframe. The five Add*SubMenu calls below add their rows into it, so this
		// call has to come first.
		AddSubMenuFrame();
		
		AddTextMenu();
		AddObjectMenu();
		AddImageMenu();
		
		AddBoxSubMenu();
		AddLineSubMenu();
		AddArcSubMenu();
		AddPhotoSubMenu();
		AddTextSubMenu();

		// Starts on the main menu with mProcess 0.
		MainMode();
	
		//메뉴하단 종선
		TextView textview = new TextView(Parent);
		textview.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, getDpi(5)));
		textview.setBackgroundColor(0xffe0e0e0);
		root.addView(textview);
		
		//서브젝트
		AddSubject();
		//서브젝트구분선
		textview = new TextView(Parent);
		textview.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, getDpi(2)));
		textview.setBackgroundColor(0xffe0e0e0);
		root.addView(textview);
		//서브젝트및 메인바없이 전체높이 지정
		int height = nScreenY - getDpi(152);
		//Editor View
		scrollview = new ContentScrollView(Parent);
		// The body height is the screen height less 152dp: the 40dp title bar, its 5dp border, the
		// 60dp menu frame, the 5dp rule, the 40dp subject bar and the 2dp rule. The progress row
		// and submenu frame are left out of the sum because both start hidden.
		params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, height );
		scrollview.setLayoutParams(params);
		root.addView(scrollview);
	
		params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		root_layout = new LinearLayout(Parent);
		root_layout.setLayoutParams(params);
		root_layout.setOrientation(LinearLayout.VERTICAL);
		scrollview.addView(root_layout);
		
		// Grey panel at the end of root_layout. Each add method passes AddView the count of
		// existing objects as the position for the new frame. Tapping the panel adds a text
		// paragraph.
		bottompan = new LinearLayout(Parent);
		params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, nScreenY / 2);
		bottompan.setLayoutParams(params);
		bottompan.setBackgroundColor(0xff909090);
		bottompan.setGravity(Gravity.CENTER_HORIZONTAL);
		root_layout.addView(bottompan);
		
		TextView bottomtext = new TextView(Parent);
		bottomtext.setLayoutParams(new LinearLayout.LayoutParams(getDpi(250), nScreenY / 5));
		bottomtext.setGravity(Gravity.CENTER_VERTICAL);
		bottomtext.setTextColor(0xffffffff);
		bottomtext.setText("\uae00\uc744 \uc4f0\ub824\uba74 \uc774\uae30\ub97c \ud074\ub9ad\ud558\uc138\uc694.\uc138\ub85c\uc6b4 \ubb38\ub2e8\uc774 \ub9cc\ub4e4\uc5b4 \uc9d1\ub2c8\ub2e4.");
		bottompan.addView(bottomtext);
		bottompan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AddTextObject();
			}
		});
		
		//텍스트 오브젝트
		RootObject = new ContentTextObject(Parent,this, 0);
		
		//메뉴를 가린다.
		submenuframe.setVisibility(View.GONE);
		// RootObject, created just above with object number 0, is the list head, and every list
		// walk begins at RootObject.next. editmode starts at 6 so the first dialog picks act on an
		// object rather than on its drawing layer.
		editmode = 6;
	}

	/**
	 * Rebuilds the bottom panel exactly as AddView does and appends it to root_layout. The callers
	 * run it after root_layout.removeAllViews and a reload, so the panel ends up after the loaded
	 * objects.
	 */
	void MakeBottomPan() {
		bottompan = new LinearLayout(Parent);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, nScreenY / 2);
		bottompan.setLayoutParams(params);
		bottompan.setBackgroundColor(0xff909090);
		bottompan.setGravity(Gravity.CENTER_HORIZONTAL);
		root_layout.addView(bottompan);

		TextView bottomtext = new TextView(Parent);
		bottomtext.setLayoutParams(new LinearLayout.LayoutParams(getDpi(250), nScreenY / 5));
		bottomtext.setGravity(Gravity.CENTER_VERTICAL);
		bottomtext.setTextColor(0xffffffff);
		bottomtext.setText("\uae00\uc744 \uc4f0\ub824\uba74 \uc774\uae30\ub97c \ud074\ub9ad\ud558\uc138\uc694.\uc138\ub85c\uc6b4 \ubb38\ub2e8\uc774 \ub9cc\ub4e4\uc5b4 \uc9d1\ub2c8\ub2e4.");
		bottompan.addView(bottomtext);
		bottompan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AddTextObject();
			}
		});
	}
	
	/**
	 * Hides the subject bar and shows the text menu. onlytextmode 1 then makes OpenContent load
	 * plain text instead of server content. OpenOnlyhTextmode below performs the same three steps.
	 */
	public void SetOnlyTextmode() {
		subjectbar_layout.setVisibility(View.GONE);
		onlytextmode = 1;
		TextEditMode();
	}
	public void OpenOnlyhTextmode() {
		subjectbar_layout.setVisibility(View.GONE);
		onlytextmode = 1;
		TextEditMode();
	}
	
	/**
	 * An empty paragraph is added first so that OpenTextFile, which TextDownload's FILEDOWNSUCESS
	 * triggers, has a CurrentObject to put the downloaded text into.
	 */
	public void OpenLoadTextmode() {
		AddTextObject();
		// For Forder f and imgtag abc this names image/f/abc.txt on FileHost. TextDownload
		// switches the scheme to https before it connects.
		String textfile = String.format("http://%s/image/%s/%s.txt",FileHost,Forder,imgtag);
		
		TextDownload worker = new TextDownload(textfile,imgtag+".txt");
		worker.start();
	}
	
	/**
	 * A cached imgtag.mdh in the external cache's zensaren folder always wins over the server.
	 * Since every add calls SaveTempFile, that cache reflects the last edit.
	 */
	public void OpenContent() {
		// The file checked is imgtag.mdh, which SaveLocal writes during UploadContent and which
		// Download fetches for version 1 content. SaveTempFile writes cttemp.mdh instead.
		String tempfilename = Parent.getExternalCacheDir().toString()+File.separator+"zensaren"+File.separator+imgtag+".mdh";
		File tempfile = new File(tempfilename);
		if( tempfile.exists() ) {
			OpenLocal(imgtag+".mdh");
		}
		else {
			// Without a cached copy, text-only mode fetches imgtag.txt, while normal mode asks the
			// server for the content info, which then starts a Download.
			if( onlytextmode == 1 ) OpenLoadTextmode();
			else GetInfoData(imgtag);
		}
	}
	
	public void SetDeviceid(String deviceid) {
		Deviceid = deviceid;
	}

	public String GetDeviceid() {
		return Deviceid;
	}
	
	public String GetImgTag() {
		return imgtag;
	}
	
	/**
	 * Never returns null. With nothing selected it returns the list head RootObject instead.
	 */
	public ContentTextObject GetCurrentObject() {
		if( CurrentObject == null ) return RootObject;
		
		return CurrentObject;
	}
	
	/**
	 * Switching to the object already selected, judged by object number, returns at once, so its
	 * focus and pending edits are left alone. Otherwise the old object's edits are committed with
	 * UpdateData before the new object gets OnFocus. The argument must not be null.
	 */
	public void SetCurrentObject(ContentTextObject object) {
		if( CurrentObject != null ) {
			if( CurrentObject.GetObjectNumber() == object.GetObjectNumber() ) return;
			
			CurrentObject.UpdateData();
		}
		
		CurrentObject = object;
		
		CurrentObject.OnFocus();
	}
	
	/**
	 * Appends a text paragraph, unless the last item is already an empty text paragraph, in which
	 * case that one is reused and only put back into text mode. Repeated taps on the bottom panel
	 * therefore never stack empty paragraphs.
	 */
	public void AddTextObject() {
		// Commits the current object's edits before focus moves away from it.
		if( CurrentObject != null ) CurrentObject.UpdateData();
		
		ContentTextObject lastobject = RootObject;
		int idx = 0;
		
		// Walks to the tail. idx ends as the number of items after RootObject, for example 3 with
		// three items, and becomes the position of the new frame.
		while( lastobject.next != null ) {
			lastobject = lastobject.next;
			idx++;
		}

		//이미 추가된 글텍스트가 있고 그게 마지막이고 값이 없을때 이기
		if( RootObject.next != null && lastobject.GetObjectStyle() == 3 && lastobject.GetText().length() == 0 ) {
			// The RootObject.next test above stops the list head from being reused when the list
			// is empty, because lastobject is RootObject itself in that case.
			lastobject.editview.SetTextMode();
			
			CurrentObject = lastobject;
			
			return;
		}
	
		// The new paragraph takes the current objectnum, which is then advanced so the next item
		// gets a fresh number.
		ContentTextObject onlyinput = new ContentTextObject(Parent, this, objectnum);
		
		onlyinput.AddView(idx);
		
		objectnum ++;
		
		//이전오브젝트의 다음으로 설정하고 현재 오브젝트로 설정한다.
		lastobject.next = onlyinput;
		// Both links are set so that ObjectUp, ObjectDown and ObjectDelete can splice the item
		// from either side.
		onlyinput.prev = lastobject;
		CurrentObject = onlyinput;
		
		CurrentObject.editview.SetTextMode();
		// The scroll is posted, so it runs after layout has measured the new frame.
		ScrollEnd();
		
		// cttemp.mdh is rewritten after the add, so FinishAskDialog and LoadTempFile see the new
		// list.
		SaveTempFile();
	}
	
	public void HideKeyboard() {
		// Needs AddView to have run, because both imm and editsubject are created there.
		imm.hideSoftInputFromWindow(editsubject.getWindowToken(), 0);
	}
	
	public void SetImgTag(String val) {
		imgtag = val;
	}
	
	/**
	 * Asks before leaving. One button saves cttemp.mdh and finishes, so LoadTempFile offers the
	 * file next time; the other button deletes cttemp.mdh and finishes. The close icon only hides
	 * the dialog.
	 */
	public void FinishAskDialog() {
		LinearLayout mainlayout = new LinearLayout(Parent);
		mainlayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		mainlayout.setOrientation(LinearLayout.VERTICAL);
		mainlayout.setBackgroundColor(0xffffffff);
		
		LinearLayout layout = new LinearLayout(Parent);
		layout.setLayoutParams(new LinearLayout.LayoutParams(getDpi(280), getDpi(280)));
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundColor(0xffffffff);
		layout.setGravity(Gravity.CENTER_HORIZONTAL);
		mainlayout.addView(layout);
		
		LinearLayout titlerow = new LinearLayout(Parent);
		titlerow.setLayoutParams(new LinearLayout.LayoutParams(getDpi(280), getDpi(30)));
		titlerow.setOrientation(LinearLayout.HORIZONTAL);
		layout.addView(titlerow);

		TextView Title = new TextView(Parent);
		Title.setLayoutParams(new LinearLayout.LayoutParams(getDpi(250), getDpi(30)));
		Title.setTextColor(0xff909090);
		Title.setText("\ud3b8\uc9d1\uae30 \uc885\ub8cc");
		Title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		titlerow.addView(Title);
		
		ImageView closeimg = new ImageView(Parent);
		closeimg.setLayoutParams(new LinearLayout.LayoutParams(getDpi(30), getDpi(30)));
		closeimg.setImageResource(R.drawable.textclean);
		closeimg.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		titlerow.addView(closeimg);
		closeimg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finishdialog.hide();
			}
		});
		
		TextView separator = new TextView(Parent);
		separator.setLayoutParams(new LinearLayout.LayoutParams(getDpi(280), getDpi(1)));
		separator.setBackgroundColor(0xff303030);
		layout.addView(separator);
		
		separator = new TextView(Parent);
		separator.setLayoutParams(new LinearLayout.LayoutParams(getDpi(280), getDpi(5)));
		separator.setBackgroundColor(0xffffffff);	
		layout.addView(separator);
		
		LinearLayout titlelayout = new LinearLayout(Parent);
		titlelayout.setLayoutParams(new LinearLayout.LayoutParams(getDpi(280), getDpi(80)));
		titlelayout.setOrientation(LinearLayout.HORIZONTAL);
		titlelayout.setGravity(Gravity.CENTER);
		layout.addView(titlelayout);
		
		TextView textview = new TextView(Parent);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(getDpi(260), getDpi(80));
		textview.setText("\ud3b8\uc9d1\uae30\ub97c \uc885\ub8cc \ud558\uc2dc\uaca0\uc2b5\ub2c8\uae4c?");
		textview.setTextColor(0xff303030);
		textview.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		titlelayout.addView(textview);
		
		separator = new TextView(Parent);
		separator.setLayoutParams(new LinearLayout.LayoutParams(getDpi(280), getDpi(5)));
		separator.setBackgroundColor(0xffffffff);
		layout.addView(separator);
		
		LinearLayout buttonlayout = new LinearLayout(Parent);
		buttonlayout.setLayoutParams(new LinearLayout.LayoutParams(getDpi(260), getDpi(135) ) );
		buttonlayout.setGravity(Gravity.CENTER);
		buttonlayout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(buttonlayout);
		
		TextView exitbutton = new TextView(Parent);
		params = new LinearLayout.LayoutParams(getDpi(240), getDpi(40));
		
		exitbutton.setText("\uc784\uc2dc\ud30c\uc77c \uc800\uc7a5\ud6c4 \uc885\ub8cc");
		exitbutton.setTextColor(0xffffffff);
		exitbutton.setBackgroundColor(0xffbf974d);
		exitbutton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30);
		buttonlayout.addView(exitbutton);
		exitbutton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SaveTempFile();
				finishdialog.hide();
				Parent.finish();
			}
		});
		
		separator = new TextView(Parent);
		separator.setLayoutParams(new LinearLayout.LayoutParams(getDpi(280), getDpi(5)));
		separator.setBackgroundColor(0xffffffff);
		buttonlayout.addView(separator);	
		
		exitbutton = new TextView(Parent);
		params = new LinearLayout.LayoutParams(getDpi(240), getDpi(40));
		
		exitbutton.setText("\uadf8\ub0e5 \uc885\ub8cc");
		exitbutton.setTextColor(0xffffffff);
		exitbutton.setBackgroundColor(0xff3d9ae0);
		exitbutton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30);
		buttonlayout.addView(exitbutton);	
		exitbutton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DeleteTempFile();
				finishdialog.hide();
				Parent.finish();
			}
		});
		
		separator = new TextView(Parent);
		separator.setLayoutParams(new LinearLayout.LayoutParams(getDpi(280), getDpi(5)));
		separator.setBackgroundColor(0xffffffff);
		buttonlayout.addView(separator);
		
		separator = new TextView(Parent);
		separator.setLayoutParams(new LinearLayout.LayoutParams(getDpi(280), getDpi(5)));
		separator.setBackgroundColor(0xffffffff);
		buttonlayout.addView(separator);
		
		// Kept in finishdialog so that the buttons can hide the dialog before Parent.finish().
		finishdialog = new AlertDialog.Builder(Parent).setView(mainlayout).show();
	}
	
	/**
	 * Back steps out one menu level. The main menu asks whether to finish, the text menu returns
	 * to the object menu, the object menu returns to the main menu, and image edit returns to the
	 * object menu. cttemp.mdh is saved first on every path.
	 */
	public void OnBackPressed() {
		SaveTempFile();
		
		// The drawing layer of the current object gets SetSelect(0) before any menu change.
		if( CurrentObject != null && CurrentObject.editview != null ) CurrentObject.editview.SetSelect(0);
		if( mProcess == 0 ) {
			FinishAskDialog();
		}
		else if( mProcess == 1 ) {
			// Leaving text edit switches menus before it commits, while leaving image edit commits
			// first. Both paths end in ObjectMode with UpdateData called.
			ObjectMode();
			if( CurrentObject != null ) CurrentObject.UpdateData();
		}
		else if( mProcess == 2 )
			MainMode();
		else if( mProcess == 3 ) {
			if( CurrentObject != null ) CurrentObject.UpdateData();
			ObjectMode();
		}
	}
	
	public void HideSubMenu() {
		submenuframe.setVisibility(View.GONE);
	}
	
	/**
	 * Each Show*Menu method shows the submenu frame with exactly one of its five rows visible and
	 * calls HideEdit on the current object.
	 */
	public void ShowBoxMenu() {
		submenuframe.setVisibility(View.VISIBLE);

		linesubmenu.setVisibility(View.GONE);
		boxsubmenu.setVisibility(View.VISIBLE);
		arcsubmenu.setVisibility(View.GONE);
		textsubmenu.setVisibility(View.GONE);
		photosubmenu.setVisibility(View.GONE);
	
		if( CurrentObject != null ) CurrentObject.HideEdit();
	}
	
	public void ShowPhotoMenu() {
		submenuframe.setVisibility(View.VISIBLE);

		linesubmenu.setVisibility(View.GONE);
		boxsubmenu.setVisibility(View.GONE);
		arcsubmenu.setVisibility(View.GONE);
		textsubmenu.setVisibility(View.GONE);
		photosubmenu.setVisibility(View.VISIBLE);
	
		if( CurrentObject != null ) CurrentObject.HideEdit();
	}
		
	public void ShowArcMenu() {
		submenuframe.setVisibility(View.VISIBLE);
	
		linesubmenu.setVisibility(View.GONE);
		boxsubmenu.setVisibility(View.GONE);
		arcsubmenu.setVisibility(View.VISIBLE);
		textsubmenu.setVisibility(View.GONE);
		photosubmenu.setVisibility(View.GONE);
		
		if( CurrentObject != null ) CurrentObject.HideEdit();
	}

	public void ShowTextMenu() {
		submenuframe.setVisibility(View.VISIBLE);
	
		linesubmenu.setVisibility(View.GONE);
		boxsubmenu.setVisibility(View.GONE);
		arcsubmenu.setVisibility(View.GONE);
		textsubmenu.setVisibility(View.VISIBLE);
		photosubmenu.setVisibility(View.GONE);
		
		if( CurrentObject != null ) CurrentObject.HideEdit();
	}
	
	public void ShowLineMenu() {
		submenuframe.setVisibility(View.VISIBLE);
	
		linesubmenu.setVisibility(View.VISIBLE);
		boxsubmenu.setVisibility(View.GONE);
		arcsubmenu.setVisibility(View.GONE);
		textsubmenu.setVisibility(View.GONE);
		photosubmenu.setVisibility(View.GONE);
		
		if( CurrentObject != null ) CurrentObject.HideEdit();
	}
	
	/**
	 * 컨텐츠 제일또에서 아래로.
	 */
	public void ScrollEnd() {
		// Posted so it runs after the pending layout pass. By then the body's height includes the
		// frame just added, and scrolling to that height reaches the bottom.
		scrollview.post(new Runnable() {
		@Override
		public void run() {
		     int off = scrollview.getChildAt(0).getHeight();
		     scrollview.setScrollY(off);
		    }    
		});
	}
	
	/**
	 * Adds the clip just recorded into the cache as temp.3gp. It is first copied to imgtag plus
	 * objectnum plus .3gp, such as abc4.3gp for tag abc and number 4, so each voice item keeps its
	 * own file while temp.3gp is reused for the next recording. A failed copy returns without
	 * adding anything.
	 */
	public void AddVoiceObject() {
		//캐쉬의 녹음파일 temp.3gp를 imgtag+objectnum.3gp로 복사한다.
		String srcfilename  = Parent.getExternalCacheDir().toString();
		String cachedir = srcfilename;
		srcfilename += File.separator+"zensaren"+File.separator+"temp.3gp";
		File srcFile = new File(srcfilename);
		
		String destname = imgtag+objectnum+".3gp";
		String destfilename = cachedir;
		destfilename += File.separator+"zensaren"+File.separator+destname;
		File destFile = new File(destfilename);
		
		// The buffer is sized to the whole file and filled with one read. A missing source gives
		// length 0, and the FileInputStream constructor then throws, which ends the method.
		byte[] filebuffer = new byte[(int)srcFile.length()];
		try {
			FileInputStream instream = new FileInputStream(srcFile);
			FileOutputStream outfilestream = new FileOutputStream(destFile);  
	    	instream.read(filebuffer);
	    	outfilestream.write(filebuffer);
	    	instream.close();
	    	outfilestream.close();
	    } catch( FileNotFoundException e ) { return; }
		catch( IOException e ) { return; }
		
		// From here on the steps match AddTextObject: commit the old selection, walk to the tail,
		// create the item, link it, scroll and save.
		if( CurrentObject != null ) CurrentObject.UpdateData();
		
		ContentTextObject lastobject = RootObject;
		int idx = 0;
		
		while( lastobject.next != null ) {
			lastobject = lastobject.next;
			idx++;
		}
			
		Bitmap editorbutton = BitmapFactory.decodeResource( Parent.getResources(), R.drawable.button_record);
		// The voice item is built with the record button image and the copied file's name, and it
		// takes objectnum as its number.
		ContentVoiceObject voiceobject = new ContentVoiceObject(Parent, this,editorbutton,objectnum,destname);
		
		voiceobject.AddView(idx);
		
		objectnum ++;

		//이전오브젝트의 다음으로 설정하고 현재 오브젝트로 설정한다.
		lastobject.next = voiceobject;
		voiceobject.prev = lastobject;
		CurrentObject = voiceobject;
		
		ScrollEnd();

		// ObjectMode shows the object menu for the new voice item. The mind-map, lecture and
		// document adds return to MainMode instead.
		ObjectMode();
		
		SaveTempFile();
	}
	
	/**
	 * Appends a mind-map item that refers to filename, using the same tail walk and linking as
	 * AddTextObject. It then returns to the main menu and saves cttemp.mdh.
	 */
	public void AddMindmapObject(String filename) {
		if( CurrentObject != null ) CurrentObject.UpdateData();
		
		ContentTextObject lastobject = RootObject;
		int idx = 0;
		
		while( lastobject.next != null ) {
			lastobject = lastobject.next;
			idx++;
		}
			
		Bitmap editorbutton = BitmapFactory.decodeResource( Parent.getResources(), R.drawable.editor_mindmap);
		ContentMindmapObject mindmapobject = new ContentMindmapObject(Parent, this,editorbutton,objectnum,filename);
		
		mindmapobject.AddView(idx);
		
		objectnum ++;
		
		//이전오브젝트의 다음으로 설정하고 현재 오브젝트로 설정한다.
		lastobject.next = mindmapobject;
		mindmapobject.prev = lastobject;
		CurrentObject = mindmapobject;
		
		ScrollEnd();
		
		MainMode();
		
		SaveTempFile();
	}
	
	/**
	 * AddLectureObject and AddLmsObject do the same thing: both append a ContentLmsObject with the
	 * edit icon, switch to the main menu and save cttemp.mdh.
	 */
	public void AddLectureObject(String filename) {
		if( CurrentObject != null ) CurrentObject.UpdateData();
		
		ContentTextObject lastobject = RootObject;
		int idx = 0;
		
		while( lastobject.next != null ) {
			lastobject = lastobject.next;
			idx++;
		}
			
		Bitmap editorbutton = BitmapFactory.decodeResource( Parent.getResources(),R.drawable.mypage_icon_edit);
		ContentLmsObject lmsobject = new ContentLmsObject(Parent, this,editorbutton,objectnum,filename);
		
		lmsobject.AddView(idx);
		
		objectnum ++;

		//이전오브젝트의 다음으로 설정하고 현재 오브젝트로 설정한다.
		lastobject.next = lmsobject;
		lmsobject.prev = lastobject;
		CurrentObject = lmsobject;
		
		ScrollEnd();
	
		MainMode();
		
		SaveTempFile();
	}

	public void AddLmsObject(String filename) {
		if( CurrentObject != null ) CurrentObject.UpdateData();
		
		ContentTextObject lastobject = RootObject;
		int idx = 0;
		
		while( lastobject.next != null ) {
			lastobject = lastobject.next;
			idx++;
		}
			
		Bitmap editorbutton = BitmapFactory.decodeResource( Parent.getResources(),R.drawable.mypage_icon_edit);
		ContentLmsObject lmsobject = new ContentLmsObject(Parent, this,editorbutton,objectnum,filename);
		
		lmsobject.AddView(idx);
		
		objectnum ++;

		//이전오브젝트의 다음으로 설정하고 현재 오브젝트로 설정한다.
		lastobject.next = lmsobject;
		lmsobject.prev = lastobject;
		CurrentObject = lmsobject;
		
		ScrollEnd();

		MainMode();
		
		SaveTempFile();
	}

	
	/**
	 * Appends a document item whose text is address|name|comment, as docuploadhandler builds it.
	 * This method does not call SaveTempFile, so cttemp.mdh picks up the item on the next save,
	 * for example from OnBackPressed.
	 */
	public void AddDocObject(String text)
	{
		if(CurrentObject!=null)
		{
			CurrentObject.UpdateData();
		}
		
		// walk to the last object in the chain
		ContentTextObject perv = RootObject;
		int obindex = 0;
		while(perv.next!=null)
		{
			perv = perv.next;
			obindex++;
		}
		
		Bitmap bmp = BitmapFactory.decodeResource(Parent.getResources(), R.drawable.icon_txtview);		
    	ContentDocObject object = new ContentDocObject(Parent, this, bmp,  objectnum, text);	
    	object.AddView(obindex);
		objectnum++;
		
		perv.next = object;
		object.prev = perv;
		CurrentObject = object;
    	
    	ScrollEnd();
    	MainMode();
	}
	
	/**
	 * bmp is the thumbnail shown for the video, and text is the video's reference string. The item
	 * takes objectnum as its number, and the object menu is shown afterwards.
	 */
	public void AddVideoObject(Bitmap bmp, String text)
	{
		if(CurrentObject!=null)
		{
			CurrentObject.UpdateData();
		}
		
		// walk to the last object in the chain
		ContentTextObject perv = RootObject;
		int obindex = 0;
		while(perv.next!=null)
		{
			perv = perv.next;
			obindex++;
		}
		
    	ContentVideoObject object = new ContentVideoObject(Parent, this, bmp,  objectnum, text);		
    	object.AddView(obindex);
		objectnum++;
		
		perv.next = object;
		object.prev = perv;
		CurrentObject = object;
    	
    	ScrollEnd();
    	ObjectMode();
    	
    	SaveTempFile();
	}	
		
	
	
	public void AddImageObject(Bitmap bmp)
	{		
		if(CurrentObject!=null)
		{
			CurrentObject.UpdateData();
		}
		
		// walk to the last object in the chain
		ContentTextObject perv = RootObject;
		int obindex = 0;
		while(perv.next!=null)
		{
			perv = perv.next;
			obindex++;
		}
		
    	// The object stores bmp under currentimagefile, the name LoadPhoto prepared from
    	// objectnum, so the image file and the object carry the same number.
    	ContentImageObject object = new ContentImageObject(Parent, this, bmp, objectnum, GetCurrentImagefile());
    	object.AddView(obindex);
		objectnum++;

		perv.next = object;
		object.prev = perv;
		CurrentObject = object;
    	
    	ScrollEnd();
    	ObjectMode();		
    	
    	SaveTempFile();
	}
	
	/**
	 * Layers bmp onto the selected object under currentdrawfile, the name set by LoadPhotoDraw.
	 * With nothing selected, the picked photo is dropped and nothing is saved.
	 */
	public void AddDrawImage(Bitmap bmp)
	{
		if(CurrentObject!=null)
		{
			CurrentObject.AddPhoto(bmp, GetCurrentDrawfile());
			SaveTempFile();
		}
	}	
	/**
	 * A size-list row that keeps the font size it offers, so its click handler can pass that size
	 * on.
	 */
    //폰트 조절, 크기 조절 수행을 위하여 만들었다.
	public class FontSizeShell extends LinearLayout
	{
		/**
		 * The font size this row offers, set once by SizeDialog.
		 */
		int size;
		public FontSizeShell(Context context) 
		{
			super(context);
		}
		public void SetSize(int fontsize)
		{
			size = fontsize;
		}
		public int  GetSize()
		{
			return size;
		}
		
	}
	
	
	/**
	 * Called from a size row. editmode 6 sets the object's font size, and 7 sets the text size of
	 * its drawing layer; any other mode only closes the dialog.
	 */
	public void SetFontSize(int fontsize)
	{
		sizedialog.hide();
		if(editmode==6)
		{
			if(CurrentObject==null) return;
			CurrentObject.SetFontSize(fontsize);
		}
		else if(editmode==7)
		{
			if(CurrentObject==null) return;
			CurrentObject.editview.SetTextSize(fontsize);	
		}
	}
	
	
	/**
	 * Lists 40 sizes, from 8 to 86 in steps of 2, inside a scroll view. Tapping a row passes its
	 * stored size to SetFontSize.
	 */
	@SuppressLint("DefaultLocale")
	public void SizeDialog()
	{		
		LinearLayout mainlayout = new LinearLayout(Parent);
		mainlayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		mainlayout.setOrientation(LinearLayout.VERTICAL);
		mainlayout.setBackgroundColor(0xffffffff);
		
		LinearLayout layout2 = new LinearLayout(Parent);
		layout2.setLayoutParams(new LinearLayout.LayoutParams(getDpi(280), getDpi(280)));
		layout2.setOrientation(LinearLayout.VERTICAL);
		layout2.setBackgroundColor(0xffffffff);
		layout2.setGravity(Gravity.CENTER_HORIZONTAL);
		mainlayout.addView(layout2);
		
		
		LinearLayout btnlayout = new LinearLayout(Parent);
		btnlayout.setLayoutParams(new LinearLayout.LayoutParams(getDpi(280), getDpi(30)));
		btnlayout.setOrientation(LinearLayout.HORIZONTAL);
		layout2.addView(btnlayout);
		
		TextView txt = new TextView(Parent);
		txt.setLayoutParams(new LinearLayout.LayoutParams(getDpi(250), getDpi(30)));
		txt.setTextColor(0xff909090);
		txt.setText("글자크기");
		txt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		btnlayout.addView(txt);
		
		ImageView okbtn = new ImageView(Parent);
		okbtn.setLayoutParams(new LinearLayout.LayoutParams(getDpi(30), getDpi(30)));
		okbtn.setImageResource(R.drawable.textclean);
		okbtn.setScaleType(ScaleType.CENTER_INSIDE);
		btnlayout.addView(okbtn);
		
		okbtn.setOnClickListener(new OnClickListener() 
		{			
			public void onClick(View v) 
			{
				sizedialog.hide();
			}
		});
		
		
		TextView horline = new TextView(Parent);
		horline.setLayoutParams(new LinearLayout.LayoutParams(getDpi(280), getDpi(1)));
		horline.setBackgroundColor(0xff303030);
		layout2.addView(horline);
		
		horline = new TextView(Parent);
		horline.setLayoutParams(new LinearLayout.LayoutParams(getDpi(280), getDpi(5)));
		horline.setBackgroundColor(0xffffffff);
		layout2.addView(horline);
		
		
		ScrollView sscroll = new ScrollView(Parent);				
		sscroll.setLayoutParams(new LinearLayout.LayoutParams(getDpi(280), LinearLayout.LayoutParams.WRAP_CONTENT));
		layout2.addView(sscroll);
		
		LinearLayout shell = new LinearLayout(Parent);
		shell.setLayoutParams(new LinearLayout.LayoutParams(getDpi(280), LinearLayout.LayoutParams.WRAP_CONTENT));
		shell.setOrientation(LinearLayout.VERTICAL);
		sscroll.addView(shell);
			
		// 40 entries, starting at size 8 in steps of 2
		int int_fontsize = 8;
		for(int iz=0;iz<40;iz++)
		{
			FontSizeShell sizeshell = new FontSizeShell(Parent);
			sizeshell.setLayoutParams(new LinearLayout.LayoutParams(getDpi(280), LinearLayout.LayoutParams.WRAP_CONTENT));
			sizeshell.setBackgroundColor(0xffc0c0c0);
			sizeshell.setGravity(Gravity.CENTER_VERTICAL);
			sizeshell.SetSize(int_fontsize);
			shell.addView(sizeshell);	
			sizeshell.setOnClickListener(new OnClickListener() 
			{				
				public void onClick(View v) {
					// sizeshell is effectively final, so each listener reads the row it was
					// created with.
					int sz = sizeshell.GetSize();					
					SetFontSize(sz);
				}
			});
			
			TextView caption = new TextView(Parent);
			// The label is formatted before int_fontsize is advanced, and the text size is set
			// after. The row for size 8 therefore reads 8 and is drawn at size 10.
			String szz = String.format(" %d size", int_fontsize);
			int_fontsize += 2;
			caption.setLayoutParams(new LinearLayout.LayoutParams(getDpi(270), LinearLayout.LayoutParams.WRAP_CONTENT));
			caption.setText(szz);
			caption.setBackgroundColor(0xffffffff);
			caption.setTextColor(0xff000000);
			caption.setTextSize(TypedValue.COMPLEX_UNIT_DIP, int_fontsize);
			sizeshell.addView(caption);
						
			
			horline = new TextView(Parent);
			horline.setLayoutParams(new LinearLayout.LayoutParams(getDpi(280), getDpi(5)));
			horline.setBackgroundColor(0xffc0c0c0);
			shell.addView(horline);	
			
			
		}	
		
		AlertDialog.Builder dlg = new AlertDialog.Builder(Parent);
		dlg.setView(mainlayout);
		sizedialog = dlg.show();
	}
	/**
	 * Applies a picked color. In object mode (editmode 6), only text and fill colors apply, and a
	 * line-color pick changes nothing. In layer mode, line, fill and text colors go to editview.
	 */
	public void OnSelectColor(int color)
	{
		colordialog.hide();
		if(editmode==6)
		{
			if(CurrentObject==null) return;
			if(selectcolormode==SETTEXTCOLOR)
			{
				CurrentObject.SetTextColor(color);
			}
			else if(selectcolormode==SETFILLCOLOR)
			{
				CurrentObject.SetBackColor(color);
			}
		}
		else
		{
			
			if(CurrentObject==null) return;
			if(selectcolormode==SETLINECOLOR)
			{
				CurrentObject.editview.SetLineColor(color);
			}
			else if(selectcolormode==SETFILLCOLOR)
			{
				CurrentObject.editview.SetFillColor(color);
			}
			else if(selectcolormode==SETTEXTCOLOR)
			{
				CurrentObject.editview.SetTextColor(color);
			}
		}
	}	
	
	// fields are separated by "<@>"
	public void LoadOutSrc(String outidx)
	{
		String[] pmlist = outidx.split("<@>");
		// For 7<@>abc<@>x<@>srv the fields are user 7, image tag abc and file server srv, and the
		// third field is not read. The lookup then runs through GetInfoOutSrc and ends in
		// OutDownload.
		out_useridx =	pmlist[0];
		out_imagetag = pmlist[1];
		out_fileserver = pmlist[3];
		
		GetInfoOutSrc(out_imagetag);
	}

		
	/**
	 * Clears the screen and the list, then loads another content by tag through GetInfoData.
	 * imgtag stays as it was, so a later save still uses the editor's own tag.
	 */
	public void LoadOtherContent(String loaditag)
	{
		// removeAllViews also removes the bottom panel. For docversion 1 the DOWNSUCESS branch
		// adds it back with MakeBottomPan.
		this.root_layout.removeAllViews();
		RootObject.next = null;
		CurrentObject = null;
		
		GetInfoData(loaditag);		
	}	
	public void WebLinkDlg()
	{
		// Edits the selected object's web link, and does nothing without a selection.
		if(CurrentObject==null) return;
		
		LinearLayout mainlayout = new LinearLayout(Parent);
		mainlayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		mainlayout.setOrientation(LinearLayout.VERTICAL);
		mainlayout.setBackgroundColor(0xffffffff);
		
		LinearLayout layout2 = new LinearLayout(Parent);
		layout2.setLayoutParams(new LinearLayout.LayoutParams(getDpi(280), getDpi(240)));
		layout2.setOrientation(LinearLayout.VERTICAL);
		layout2.setBackgroundColor(0xffffffff);
		layout2.setGravity(Gravity.CENTER_HORIZONTAL);
		mainlayout.addView(layout2);
		
		
		LinearLayout btnlayout = new LinearLayout(Parent);
		btnlayout.setLayoutParams(new LinearLayout.LayoutParams(getDpi(280), getDpi(30)));
		btnlayout.setOrientation(LinearLayout.HORIZONTAL);
		layout2.addView(btnlayout);
		
		TextView txt = new TextView(Parent);
		txt.setLayoutParams(new LinearLayout.LayoutParams(getDpi(250), getDpi(30)));
		txt.setTextColor(0xff909090);
		txt.setText("웹주소 링크");
		txt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		btnlayout.addView(txt);
		
		ImageView okbtn = new ImageView(Parent);
		okbtn.setLayoutParams(new LinearLayout.LayoutParams(getDpi(30), getDpi(30)));
		okbtn.setImageResource(R.drawable.textclean);
		okbtn.setScaleType(ScaleType.CENTER_INSIDE);
		btnlayout.addView(okbtn);
		
		okbtn.setOnClickListener(new OnClickListener() {					
			public void onClick(View v) {
				weblinkdlg.hide();
			}
		});
		
		
		TextView horline = new TextView(Parent);
		horline.setLayoutParams(new LinearLayout.LayoutParams(getDpi(280), getDpi(1)));
		horline.setBackgroundColor(0xff303030);
		layout2.addView(horline);
		
		horline = new TextView(Parent);
		horline.setLayoutParams(new LinearLayout.LayoutParams(getDpi(280), getDpi(5)));
		horline.setBackgroundColor(0xffE0E0E0);
		layout2.addView(horline);
		
		
		
		LinearLayout textlayout = new LinearLayout(Parent);
		textlayout.setLayoutParams(new LinearLayout.LayoutParams(getDpi(280), getDpi(80)));
		textlayout.setOrientation(LinearLayout.VERTICAL);
		textlayout.setGravity(Gravity.CENTER_HORIZONTAL);
		layout2.addView(textlayout);
		
		
		TextView misgtxt = new TextView(Parent);
		misgtxt.setLayoutParams(new LinearLayout.LayoutParams(getDpi(260), getDpi(80)));
		misgtxt.setTextColor(0xff909090);
		misgtxt.setText("주소 입력시 앞의 태그(예:http://) 까지 정확하게 주소를 입력해 주셔야 합니다.");
		misgtxt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		textlayout.addView(misgtxt);
		

		
		LinearLayout editlayout = new LinearLayout(Parent);
		editlayout.setLayoutParams(new LinearLayout.LayoutParams(getDpi(280), getDpi(80)));
		editlayout.setOrientation(LinearLayout.VERTICAL);
		editlayout.setGravity(Gravity.CENTER_HORIZONTAL);
		layout2.addView(editlayout);
		
		editwebaddress = new EditText(Parent);
		LinearLayout.LayoutParams odplp = new LinearLayout.LayoutParams(getDpi(260), getDpi(80));
		editwebaddress.setLayoutParams(odplp);
		editwebaddress.setTextColor(0xff909090);
		// The field starts with the object's current link string.
		editwebaddress.setText(CurrentObject.GetLinkStr());
		editwebaddress.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		editlayout.addView(editwebaddress);				
		
		
		LinearLayout oklayout = new LinearLayout(Parent);
		oklayout.setLayoutParams(new LinearLayout.LayoutParams(getDpi(280), getDpi(50)));
		oklayout.setOrientation(LinearLayout.VERTICAL);
		oklayout.setGravity(Gravity.CENTER_HORIZONTAL);
		layout2.addView(oklayout);
		
		ImageView photobtn = new ImageView(Parent);
		photobtn.setLayoutParams(new LinearLayout.LayoutParams(getDpi(80), getDpi(40)));
		photobtn.setImageResource(R.drawable.photook);
		oklayout.addView(photobtn);
		
		photobtn.setOnClickListener(new OnClickListener() {					
			public void onClick(View v) {				
				weblinkdlg.hide();
				String link = editwebaddress.getText().toString();
				// Confirming sets link mode 13 and stores the typed text exactly as entered.
				CurrentObject.SetLinkMode(13);			
				CurrentObject.SetLinkStr(link);	
			}
		});	
		
		
		
		AlertDialog.Builder dlg = new AlertDialog.Builder(Parent);
		dlg.setView(mainlayout);
		weblinkdlg = dlg.show();
	}	
	/**
	 * Overflow menu from the title bar. Its rows call LoadContent (request code 8), OpenLocalList,
	 * SelectContent (request code 11) and HelpWeb, and the last row reloads imgtag from the
	 * server.
	 */
	public void MenuDlg()
	{
		LinearLayout mainlayout = new LinearLayout(Parent);
		mainlayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		mainlayout.setOrientation(LinearLayout.VERTICAL);
		mainlayout.setBackgroundColor(0xffffffff);
		
		LinearLayout layout2 = new LinearLayout(Parent);
		layout2.setLayoutParams(new LinearLayout.LayoutParams(getDpi(280), getDpi(300)));
		layout2.setOrientation(LinearLayout.VERTICAL);
		layout2.setBackgroundColor(0xffffffff);
		layout2.setGravity(Gravity.CENTER_HORIZONTAL);
		mainlayout.addView(layout2);
		
		
		LinearLayout btnlayout = new LinearLayout(Parent);
		btnlayout.setLayoutParams(new LinearLayout.LayoutParams(getDpi(280), getDpi(30)));
		btnlayout.setOrientation(LinearLayout.HORIZONTAL);
		layout2.addView(btnlayout);
		
		TextView txt = new TextView(Parent);
		txt.setLayoutParams(new LinearLayout.LayoutParams(getDpi(250), getDpi(30)));
		txt.setTextColor(0xff909090);
		txt.setText("메뉴");
		txt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		btnlayout.addView(txt);
		
		ImageView okbtn = new ImageView(Parent);
		okbtn.setLayoutParams(new LinearLayout.LayoutParams(getDpi(30), getDpi(30)));
		okbtn.setImageResource(R.drawable.textclean);
		okbtn.setScaleType(ScaleType.CENTER_INSIDE);
		btnlayout.addView(okbtn);
		
		okbtn.setOnClickListener(new OnClickListener() 
		{			
			public void onClick(View v) 
			{
				menudlg.hide();
			}
		});
		
		
		TextView horline = new TextView(Parent);
		horline.setLayoutParams(new LinearLayout.LayoutParams(getDpi(280), getDpi(1)));
		horline.setBackgroundColor(0xff303030);
		layout2.addView(horline);
		
		horline = new TextView(Parent);
		horline.setLayoutParams(new LinearLayout.LayoutParams(getDpi(280), getDpi(5)));
		horline.setBackgroundColor(0xffE0E0E0);
		layout2.addView(horline);
		
		
		LinearLayout loadrow = new LinearLayout(Parent);
		loadrow.setLayoutParams(new LinearLayout.LayoutParams(getDpi(280), getDpi(50)));
		loadrow.setOrientation(LinearLayout.VERTICAL);
		loadrow.setGravity(Gravity.CENTER);
		loadrow.setBackgroundColor(0xffffffff);
		layout2.addView(loadrow);
		
		TextView loadtext = new TextView(Parent);
		loadtext.setLayoutParams(new LinearLayout.LayoutParams(getDpi(260), getDpi(40)));
		loadtext.setTextColor(0xff000000);
		loadtext.setText("불러오기");
		loadtext.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		loadtext.setGravity(Gravity.CENTER_VERTICAL);
		loadrow.addView(loadtext);
		
		loadtext.setOnClickListener(new OnClickListener() 
		{			
			public void onClick(View v) 
			{
				menudlg.hide();	
				LoadContent();
			}
		});		
		
		horline = new TextView(Parent);
		horline.setLayoutParams(new LinearLayout.LayoutParams(getDpi(280), getDpi(5)));
		horline.setBackgroundColor(0xffE0E0E0);
		layout2.addView(horline);
		
		LinearLayout phoneloadrow = new LinearLayout(Parent);
		phoneloadrow.setLayoutParams(new LinearLayout.LayoutParams(getDpi(280), getDpi(50)));
		phoneloadrow.setOrientation(LinearLayout.VERTICAL);
		phoneloadrow.setGravity(Gravity.CENTER);
		phoneloadrow.setBackgroundColor(0xffffffff);
		layout2.addView(phoneloadrow);
		
		TextView phoneloadtext = new TextView(Parent);
		phoneloadtext.setLayoutParams(new LinearLayout.LayoutParams(getDpi(260), getDpi(40)));
		phoneloadtext.setTextColor(0xff000000);
		phoneloadtext.setText("폰에서 불러오기");
		phoneloadtext.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		phoneloadtext.setGravity(Gravity.CENTER_VERTICAL);
		phoneloadrow.addView(phoneloadtext);
		
		phoneloadrow.setOnClickListener(new OnClickListener() 
		{			
			public void onClick(View v) 
			{
				menudlg.hide();	
				OpenLocalList();
			}
		});
		
		
		horline = new TextView(Parent);
		horline.setLayoutParams(new LinearLayout.LayoutParams(getDpi(280), getDpi(5)));
		horline.setBackgroundColor(0xffE0E0E0);
		layout2.addView(horline);		
		
		
		LinearLayout selectrow = new LinearLayout(Parent);
		selectrow.setLayoutParams(new LinearLayout.LayoutParams(getDpi(280), getDpi(50)));
		selectrow.setOrientation(LinearLayout.VERTICAL);
		selectrow.setGravity(Gravity.CENTER);
		selectrow.setBackgroundColor(0xffffffff);
		layout2.addView(selectrow);
		
		TextView selecttext = new TextView(Parent);
		selecttext.setLayoutParams(new LinearLayout.LayoutParams(getDpi(260), getDpi(40)));
		selecttext.setTextColor(0xff000000);
		selecttext.setText("선택하여 바로 등록하기");
		selecttext.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		selecttext.setGravity(Gravity.CENTER_VERTICAL);
		selectrow.addView(selecttext);
		
		selectrow.setOnClickListener(new OnClickListener() 
		{			
			public void onClick(View v) 
			{
				menudlg.hide();
				SelectContent();
			}
		});
		
		
		horline = new TextView(Parent);
		horline.setLayoutParams(new LinearLayout.LayoutParams(getDpi(280), getDpi(5)));
		horline.setBackgroundColor(0xffE0E0E0);
		layout2.addView(horline);		
		
		
		LinearLayout helprow = new LinearLayout(Parent);
		helprow.setLayoutParams(new LinearLayout.LayoutParams(getDpi(280), getDpi(50)));
		helprow.setOrientation(LinearLayout.VERTICAL);
		helprow.setGravity(Gravity.CENTER);
		helprow.setBackgroundColor(0xffffffff);
		layout2.addView(helprow);
		
		TextView helptext = new TextView(Parent);
		helptext.setLayoutParams(new LinearLayout.LayoutParams(getDpi(260), getDpi(40)));
		helptext.setTextColor(0xff000000);
		helptext.setText("편집기도움말");
		helptext.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		helptext.setGravity(Gravity.CENTER_VERTICAL);
		helprow.addView(helptext);
		
		helprow.setOnClickListener(new OnClickListener() 
		{			
			public void onClick(View v) 
			{
				// Unlike the other rows, the help row leaves this menu open.
				HelpWeb();	
			}
		});		
				
		
		horline = new TextView(Parent);
		horline.setLayoutParams(new LinearLayout.LayoutParams(getDpi(280), getDpi(5)));
		horline.setBackgroundColor(0xffE0E0E0);
		layout2.addView(horline);		
		
		
		LinearLayout serverrow = new LinearLayout(Parent);
		serverrow.setLayoutParams(new LinearLayout.LayoutParams(getDpi(280), getDpi(50)));
		serverrow.setOrientation(LinearLayout.VERTICAL);
		serverrow.setGravity(Gravity.CENTER);
		serverrow.setBackgroundColor(0xffffffff);
		layout2.addView(serverrow);
		
		TextView servertext = new TextView(Parent);
		servertext.setLayoutParams(new LinearLayout.LayoutParams(getDpi(260), getDpi(40)));
		servertext.setTextColor(0xff000000);
		servertext.setText("서버데이터로 전환");
		servertext.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		servertext.setGravity(Gravity.CENTER_VERTICAL);
		serverrow.addView(servertext);
		
		servertext.setOnClickListener(new OnClickListener() 
		{			
			public void onClick(View v) 
			{
				menudlg.hide();
				// The screen and the list are cleared before GetInfoData, so the downloaded items
				// do not land after the current ones.
				root_layout.removeAllViews();
				RootObject.next = null;
				CurrentObject = null;		
				
				GetInfoData(imgtag);	
			}
		});		
		
		
		
		horline = new TextView(Parent);
		horline.setLayoutParams(new LinearLayout.LayoutParams(getDpi(280), getDpi(5)));
		horline.setBackgroundColor(0xffE0E0E0);
		layout2.addView(horline);	
		
		
		
		
		AlertDialog.Builder dlg = new AlertDialog.Builder(Parent);
		dlg.setView(mainlayout);
		menudlg = dlg.show();
	}	
	/**
	 * Dialogs for the link type, the width percentage and the move step. Each builder method
	 * assigns its field when it shows the dialog.
	 */
	AlertDialog selectlinkdlg = null;
	AlertDialog widthperdlg = null;
	AlertDialog movedpdialog = null;
	EditText    edit_widthper = null;

	/**
	 * Marks the selected object as a content link (mode 16) to link. CurrentObject must not be
	 * null here.
	 */
	public void SetLinkContent(String link)
	{
		CurrentObject.SetLinkMode(16);
		CurrentObject.SetLinkStr(link);
	}
	/**
	 * Lists the link types with a check beside the current one. The mode numbers are the ones the
	 * setters store: 12 square (SetSquareLink), 13 web (WebLinkDlg), 15 lecture room
	 * (SetLinkLectureRoom), 14 photo view, 16 content (SetLinkContent) and 0 none. The square,
	 * lecture-room and content rows open pickers; the photo-view and none rows set the mode at
	 * once.
	 */
	public void SelectLinkDlg()
	{
		if(CurrentObject == null) return;
		//---- Parent Layout
		LinearLayout baseLayout = new LinearLayout(Parent);
		baseLayout.setLayoutParams(new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		baseLayout.setOrientation(LinearLayout.VERTICAL); 	
		baseLayout.setBackgroundColor(0xffffffff);
		//---- Dialog Layout      	
		LinearLayout dialogLayout = new LinearLayout(Parent);
		dialogLayout.setLayoutParams(new LinearLayout.LayoutParams(getDpi(280), getDpi(355)));
		dialogLayout.setOrientation(LinearLayout.VERTICAL); 	
		dialogLayout.setBackgroundColor(0xffffffff);
		dialogLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		baseLayout.addView(dialogLayout);

		LinearLayout linearlayout = new LinearLayout(Parent);
		linearlayout.setLayoutParams(new LinearLayout.LayoutParams(getDpi(280), getDpi(30)));
		linearlayout.setOrientation(LinearLayout.HORIZONTAL); 	
		dialogLayout.addView(linearlayout);
		TextView textview = new TextView(Parent);
		textview.setLayoutParams(new LinearLayout.LayoutParams(getDpi(250), getDpi(30)));
		textview.setTextColor(0xff909090);
		textview.setText("연결 방법 선택");
		textview.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		linearlayout.addView(textview);
		ImageView imageview = new ImageView(Parent);
		imageview.setLayoutParams(new LinearLayout.LayoutParams(getDpi(30), getDpi(30)));
		imageview.setImageResource(R.drawable.textclean);
		imageview.setScaleType(ScaleType.CENTER_INSIDE);
		linearlayout.addView(imageview);
		imageview.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				selectlinkdlg.hide();
			}
		});
		// Separator 
		TextView separator1 = new TextView(Parent);
		separator1.setLayoutParams(new LinearLayout.LayoutParams(getDpi(280), getDpi(1)));
		separator1.setBackgroundColor(0xff303030);			
		dialogLayout.addView(separator1);
		// Separator 
		TextView separator2 = new TextView(Parent);
		separator2.setLayoutParams(new LinearLayout.LayoutParams(getDpi(280), getDpi(5)));
		separator2.setBackgroundColor(0xffe0e0e0);			
		dialogLayout.addView(separator2);
		
		linearlayout = new LinearLayout(Parent);
		linearlayout.setLayoutParams(new LinearLayout.LayoutParams(getDpi(280), getDpi(50)));
		linearlayout.setOrientation(LinearLayout.HORIZONTAL); 	
		linearlayout.setGravity(Gravity.CENTER);
		linearlayout.setBackgroundColor(0xffffffff);
		dialogLayout.addView(linearlayout);

		if(CurrentObject.GetLinkMode() == 12)
		{
			ImageView check = new ImageView(Parent);
			check.setLayoutParams(new LinearLayout.LayoutParams(getDpi(40), getDpi(40)));
			check.setScaleType(ScaleType.CENTER_INSIDE);
			check.setImageResource(R.drawable.icon_check);
			linearlayout.addView(check);
		}

		textview = new TextView(Parent);
		textview.setLayoutParams(new LinearLayout.LayoutParams(getDpi(220), getDpi(40)));
		textview.setTextColor(0xff000000);
		textview.setText("광장 연결");
		textview.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		textview.setGravity(Gravity.CENTER_VERTICAL);
		linearlayout.addView(textview);
		linearlayout.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				selectlinkdlg.hide();
				// LoadSquare opens a picker with request code 9. The link mode does not change in
				// this handler.
				LoadSquare();
			}
		});
		
		// Separator 
		separator2 = new TextView(Parent);
		separator2.setLayoutParams(new LinearLayout.LayoutParams(getDpi(280), getDpi(5)));
		separator2.setBackgroundColor(0xffe0e0e0);			
		dialogLayout.addView(separator2);		
		
		linearlayout = new LinearLayout(Parent);
		linearlayout.setLayoutParams(new LinearLayout.LayoutParams(getDpi(280), getDpi(50)));
		linearlayout.setOrientation(LinearLayout.HORIZONTAL); 	
		linearlayout.setGravity(Gravity.CENTER);
		linearlayout.setBackgroundColor(0xffffffff);
		dialogLayout.addView(linearlayout);		
		if(CurrentObject.GetLinkMode() == 13)
		{
			ImageView check = new ImageView(Parent);
			check.setLayoutParams(new LinearLayout.LayoutParams(getDpi(40), getDpi(40)));
			check.setScaleType(ScaleType.CENTER_INSIDE);
			check.setImageResource(R.drawable.icon_check);
			linearlayout.addView(check);
		}
		textview = new TextView(Parent);
		textview.setLayoutParams(new LinearLayout.LayoutParams(getDpi(220), getDpi(40)));
		textview.setTextColor(0xff000000);
		textview.setText("웹연결");
		textview.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		textview.setGravity(Gravity.CENTER_VERTICAL);
		linearlayout.addView(textview);
		linearlayout.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				selectlinkdlg.hide();
				WebLinkDlg();
			}
		});
		// Separator 
		separator2 = new TextView(Parent);
		separator2.setLayoutParams(new LinearLayout.LayoutParams(getDpi(280), getDpi(5)));
		separator2.setBackgroundColor(0xffe0e0e0);			
		dialogLayout.addView(separator2);		
		
		linearlayout = new LinearLayout(Parent);
		linearlayout.setLayoutParams(new LinearLayout.LayoutParams(getDpi(280), getDpi(50)));
		linearlayout.setOrientation(LinearLayout.HORIZONTAL); 	
		linearlayout.setGravity(Gravity.CENTER);
		linearlayout.setBackgroundColor(0xffffffff);
		dialogLayout.addView(linearlayout);		
		if(CurrentObject.GetLinkMode() == 15)
		{
			ImageView check = new ImageView(Parent);
			check.setLayoutParams(new LinearLayout.LayoutParams(getDpi(40), getDpi(40)));
			check.setScaleType(ScaleType.CENTER_INSIDE);
			check.setImageResource(R.drawable.icon_check);
			linearlayout.addView(check);
		}
		textview = new TextView(Parent);
		textview.setLayoutParams(new LinearLayout.LayoutParams(getDpi(220), getDpi(40)));
		textview.setTextColor(0xff000000);
		textview.setText("강의실 들어가기");
		textview.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		textview.setGravity(Gravity.CENTER_VERTICAL);
		linearlayout.addView(textview);
		linearlayout.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				selectlinkdlg.hide();
				ShowLectureRoomList();
			}
		});
		// Separator 
		separator2 = new TextView(Parent);
		separator2.setLayoutParams(new LinearLayout.LayoutParams(getDpi(280), getDpi(5)));
		separator2.setBackgroundColor(0xffe0e0e0);			
		dialogLayout.addView(separator2);	
		
		
		linearlayout = new LinearLayout(Parent);
		linearlayout.setLayoutParams(new LinearLayout.LayoutParams(getDpi(280), getDpi(50)));
		linearlayout.setOrientation(LinearLayout.HORIZONTAL); 	
		linearlayout.setGravity(Gravity.CENTER);
		linearlayout.setBackgroundColor(0xffffffff);
		dialogLayout.addView(linearlayout);		
		if(CurrentObject.GetLinkMode() == 14)
		{
			ImageView check = new ImageView(Parent);
			check.setLayoutParams(new LinearLayout.LayoutParams(getDpi(40), getDpi(40)));
			check.setScaleType(ScaleType.CENTER_INSIDE);
			check.setImageResource(R.drawable.icon_check);
			linearlayout.addView(check);
		}
		textview = new TextView(Parent);
		textview.setLayoutParams(new LinearLayout.LayoutParams(getDpi(220), getDpi(40)));
		textview.setTextColor(0xff000000);
		textview.setText("사진만 따로 보기");
		textview.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		textview.setGravity(Gravity.CENTER_VERTICAL);
		linearlayout.addView(textview);
		linearlayout.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				selectlinkdlg.hide();
				// The photo-view choice needs no link string and is set directly.
				CurrentObject.SetLinkMode(14);
			}
		});
		// Separator 
		separator2 = new TextView(Parent);
		separator2.setLayoutParams(new LinearLayout.LayoutParams(getDpi(280), getDpi(5)));
		separator2.setBackgroundColor(0xffe0e0e0);			
		dialogLayout.addView(separator2);			
		
		
		linearlayout = new LinearLayout(Parent);
		linearlayout.setLayoutParams(new LinearLayout.LayoutParams(getDpi(280), getDpi(50)));
		linearlayout.setOrientation(LinearLayout.HORIZONTAL); 	
		linearlayout.setGravity(Gravity.CENTER);
		linearlayout.setBackgroundColor(0xffffffff);
		dialogLayout.addView(linearlayout);		
		if(CurrentObject.GetLinkMode() == 16)
		{
			ImageView check = new ImageView(Parent);
			check.setLayoutParams(new LinearLayout.LayoutParams(getDpi(40), getDpi(40)));
			check.setScaleType(ScaleType.CENTER_INSIDE);
			check.setImageResource(R.drawable.icon_check);
			linearlayout.addView(check);
		}
		textview = new TextView(Parent);
		textview.setLayoutParams(new LinearLayout.LayoutParams(getDpi(220), getDpi(40)));
		textview.setTextColor(0xff000000);
		textview.setText("콘텐트 연결");
		textview.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		textview.setGravity(Gravity.CENTER_VERTICAL);
		linearlayout.addView(textview);
		linearlayout.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				selectlinkdlg.hide();
				SelectLinkContent();
			}
		});
		// Separator 
		separator2 = new TextView(Parent);
		separator2.setLayoutParams(new LinearLayout.LayoutParams(getDpi(280), getDpi(5)));
		separator2.setBackgroundColor(0xffe0e0e0);			
		dialogLayout.addView(separator2);		
		
	
		linearlayout = new LinearLayout(Parent);
		linearlayout.setLayoutParams(new LinearLayout.LayoutParams(getDpi(280), getDpi(50)));
		linearlayout.setOrientation(LinearLayout.HORIZONTAL); 	
		linearlayout.setGravity(Gravity.CENTER);
		linearlayout.setBackgroundColor(0xffffffff);
		dialogLayout.addView(linearlayout);		
		if(CurrentObject.GetLinkMode() == 0)
		{
			ImageView check = new ImageView(Parent);
			check.setLayoutParams(new LinearLayout.LayoutParams(getDpi(40), getDpi(40)));
			check.setScaleType(ScaleType.CENTER_INSIDE);
			check.setImageResource(R.drawable.icon_check);
			linearlayout.addView(check);
		}
		textview = new TextView(Parent);
		textview.setLayoutParams(new LinearLayout.LayoutParams(getDpi(220), getDpi(40)));
		textview.setTextColor(0xff000000);
		textview.setText("연결없음");
		textview.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		textview.setGravity(Gravity.CENTER_VERTICAL);
		linearlayout.addView(textview);
		linearlayout.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				selectlinkdlg.hide();
				// Mode 0 removes the link; the link string is left unchanged.
				CurrentObject.SetLinkMode(0);
			}
		});
		// Separator 
		separator2 = new TextView(Parent);
		separator2.setLayoutParams(new LinearLayout.LayoutParams(getDpi(280), getDpi(5)));
		separator2.setBackgroundColor(0xffe0e0e0);			
		dialogLayout.addView(separator2);			
		
		selectlinkdlg=new AlertDialog.Builder(Parent).setView(baseLayout).show();		
	}
	/**
	 * Edits the selected object's width percentage. The field starts at GetWidthPer and accepts
	 * digits only. Confirming parses it with hString.parseInt and passes the result to
	 * SetWidthPer.
	 */
	public void WidthPerDlg()
	{
		if(CurrentObject == null) return;
		//---- Parent Layout
		LinearLayout baseLayout = new LinearLayout(Parent);
		baseLayout.setLayoutParams(new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		baseLayout.setOrientation(LinearLayout.VERTICAL); 	
		baseLayout.setBackgroundColor(0xffffffff);
		//---- Dialog Layout      	
		LinearLayout dialogLayout = new LinearLayout(Parent);
		dialogLayout.setLayoutParams(new LinearLayout.LayoutParams(getDpi(280), getDpi(150)));
		dialogLayout.setOrientation(LinearLayout.VERTICAL); 	
		dialogLayout.setBackgroundColor(0xffffffff);
		dialogLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		baseLayout.addView(dialogLayout);

		LinearLayout linearlayout = new LinearLayout(Parent);
		linearlayout.setLayoutParams(new LinearLayout.LayoutParams(getDpi(280), getDpi(30)));
		linearlayout.setOrientation(LinearLayout.HORIZONTAL); 	
		dialogLayout.addView(linearlayout);
		TextView textview = new TextView(Parent);
		textview.setLayoutParams(new LinearLayout.LayoutParams(getDpi(250), getDpi(30)));
		textview.setTextColor(0xff909090);
		textview.setText("가로 비율 설정");
		textview.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		linearlayout.addView(textview);
		ImageView imageview = new ImageView(Parent);
		imageview.setLayoutParams(new LinearLayout.LayoutParams(getDpi(30), getDpi(30)));
		imageview.setImageResource(R.drawable.textclean);
		imageview.setScaleType(ScaleType.CENTER_INSIDE);
		linearlayout.addView(imageview);
		imageview.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				widthperdlg.hide();
			}
		});
		// Separator 
		TextView separator1 = new TextView(Parent);
		separator1.setLayoutParams(new LinearLayout.LayoutParams(getDpi(280), getDpi(1)));
		separator1.setBackgroundColor(0xff303030);			
		dialogLayout.addView(separator1);
		// Separator 
		TextView separator2 = new TextView(Parent);
		separator2.setLayoutParams(new LinearLayout.LayoutParams(getDpi(280), getDpi(5)));
		separator2.setBackgroundColor(0xffffffff);			
		dialogLayout.addView(separator2);
		
		LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(getDpi(280), getDpi(60));
		LinearLayout emailcontrol = new LinearLayout(Parent);
		emailcontrol.setLayoutParams(parms);
		emailcontrol.setBackgroundColor(0xffb0b0b0);
		emailcontrol.setOrientation(LinearLayout.HORIZONTAL);
		emailcontrol.setGravity(Gravity.CENTER);
		dialogLayout.addView(emailcontrol);
		
		String oldfilename =""+CurrentObject.GetWidthPer();
		parms = new LinearLayout.LayoutParams(getDpi(160), getDpi(40));
		edit_widthper = new EditText(Parent);
		edit_widthper.setLayoutParams(parms);
		edit_widthper.setBackgroundColor(0xffffffff);
		edit_widthper.setTextColor(0xff000000);
		edit_widthper.setText(oldfilename);
		edit_widthper.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		edit_widthper.setInputType(InputType.TYPE_CLASS_NUMBER);
		emailcontrol.addView(edit_widthper);
		
		TextView idpassBox = new TextView(Parent);
		idpassBox.setLayoutParams(new LinearLayout.LayoutParams(getDpi(40), getDpi(40)));
		idpassBox.setTextColor(0xff000000);
		idpassBox.setText("  %");
		idpassBox.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		emailcontrol.addView(idpassBox);		
		
		LinearLayout buttonLayout = new LinearLayout(Parent);
		buttonLayout.setLayoutParams(new LinearLayout.LayoutParams(getDpi(260), getDpi(50)));
		buttonLayout.setOrientation(LinearLayout.VERTICAL); 	
		buttonLayout.setGravity(Gravity.CENTER);
		dialogLayout.addView(buttonLayout);
		
		ImageView ok = new ImageView(Parent);
		ok.setLayoutParams(new LinearLayout.LayoutParams(getDpi(80), getDpi(40)));
		ok.setImageResource(R.drawable.photook);
		buttonLayout.addView(ok);
		// The listener sits on the whole button row, so a tap beside the OK image also confirms.
		buttonLayout.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				widthperdlg.hide();
				if(CurrentObject == null) return;
				int value = hString.parseInt(edit_widthper.getText().toString());
				CurrentObject.SetWidthPer(value);
			}
		});		
		widthperdlg=new AlertDialog.Builder(Parent).setView(baseLayout).show();		
	}
	
	EditText    edit_movedp = null;
	/**
	 * Same pattern for the drawing layer's move step. GetMoveDp fills the field, and confirm
	 * passes the parsed number to SetMoveDp.
	 */
	public void MoveDpDialog()
	{
		if(CurrentObject == null) return;
		//---- Parent Layout
		LinearLayout baseLayout = new LinearLayout(Parent);
		baseLayout.setLayoutParams(new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		baseLayout.setOrientation(LinearLayout.VERTICAL); 	
		baseLayout.setBackgroundColor(0xffffffff);
		//---- Dialog Layout      	
		LinearLayout dialogLayout = new LinearLayout(Parent);
		dialogLayout.setLayoutParams(new LinearLayout.LayoutParams(getDpi(280), getDpi(190)));
		dialogLayout.setOrientation(LinearLayout.VERTICAL); 	
		dialogLayout.setBackgroundColor(0xffffffff);
		dialogLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		baseLayout.addView(dialogLayout);

		LinearLayout linearlayout = new LinearLayout(Parent);
		linearlayout.setLayoutParams(new LinearLayout.LayoutParams(getDpi(280), getDpi(30)));
		linearlayout.setOrientation(LinearLayout.HORIZONTAL); 	
		dialogLayout.addView(linearlayout);
		TextView textview = new TextView(Parent);
		textview.setLayoutParams(new LinearLayout.LayoutParams(getDpi(250), getDpi(30)));
		textview.setTextColor(0xff909090);
		textview.setText("이동 크기 설정");
		textview.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		linearlayout.addView(textview);
		ImageView imageview = new ImageView(Parent);
		imageview.setLayoutParams(new LinearLayout.LayoutParams(getDpi(30), getDpi(30)));
		imageview.setImageResource(R.drawable.textclean);
		imageview.setScaleType(ScaleType.CENTER_INSIDE);
		linearlayout.addView(imageview);
		imageview.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				movedpdialog.hide();
			}
		});
		// Separator 
		TextView separator1 = new TextView(Parent);
		separator1.setLayoutParams(new LinearLayout.LayoutParams(getDpi(280), getDpi(1)));
		separator1.setBackgroundColor(0xff303030);			
		dialogLayout.addView(separator1);
		// Separator 
		TextView separator2 = new TextView(Parent);
		separator2.setLayoutParams(new LinearLayout.LayoutParams(getDpi(280), getDpi(5)));
		separator2.setBackgroundColor(0xffffffff);			
		dialogLayout.addView(separator2);
		
		LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(getDpi(280), getDpi(100));
		LinearLayout emailcontrol = new LinearLayout(Parent);
		emailcontrol.setLayoutParams(parms);
		emailcontrol.setBackgroundColor(0xffb0b0b0);
		emailcontrol.setOrientation(LinearLayout.VERTICAL);
		emailcontrol.setGravity(Gravity.CENTER);
		dialogLayout.addView(emailcontrol);
		
		String oldfilename =""+CurrentObject.editview.GetMoveDp();
		parms = new LinearLayout.LayoutParams(getDpi(260), getDpi(80));
		edit_movedp = new EditText(Parent);
		edit_movedp.setLayoutParams(parms);
		edit_movedp.setBackgroundColor(0xffffffff);
		edit_movedp.setTextColor(0xff000000);
		edit_movedp.setText(oldfilename);
		edit_movedp.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		edit_movedp.setInputType(InputType.TYPE_CLASS_NUMBER);
		emailcontrol.addView(edit_movedp);
	
		LinearLayout buttonLayout = new LinearLayout(Parent);
		buttonLayout.setLayoutParams(new LinearLayout.LayoutParams(getDpi(260), getDpi(50)));
		buttonLayout.setOrientation(LinearLayout.VERTICAL); 	
		buttonLayout.setGravity(Gravity.CENTER);
		dialogLayout.addView(buttonLayout);
		
		ImageView ok = new ImageView(Parent);
		ok.setLayoutParams(new LinearLayout.LayoutParams(getDpi(80), getDpi(40)));
		ok.setImageResource(R.drawable.photook);
		buttonLayout.addView(ok);
		buttonLayout.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				movedpdialog.hide();
				if(CurrentObject == null) return;
				int value = hString.parseInt(edit_movedp.getText().toString());
				CurrentObject.editview.SetMoveDp(value);
			}
		});	
		movedpdialog=new AlertDialog.Builder(Parent).setView(baseLayout).show();		
	}

	/**
	 * Shows roundwidth, which the box submenu loads from the drawing layer just beforehand.
	 * Confirm parses the entry into roundwidth and passes it to SetRoundWidth. With nothing
	 * selected, confirm only closes the dialog.
	 */
	public void RoundDialog()
	{
		LinearLayout lay = new LinearLayout(Parent);
		lay.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
		lay.setOrientation(LinearLayout.VERTICAL);
		lay.setBackgroundColor(Color.WHITE);

		LinearLayout lay1 = new LinearLayout(Parent);
		lay1.setLayoutParams(new LayoutParams(getDpi(280),getDpi(190)));
		lay1.setOrientation(LinearLayout.VERTICAL);
		lay1.setBackgroundColor(Color.WHITE);
		lay1.setGravity(Gravity.CENTER_HORIZONTAL);
		lay.addView(lay1);

		LinearLayout titlerow = new LinearLayout(Parent);
		titlerow.setLayoutParams(new LayoutParams(getDpi(280),getDpi(30)));
		titlerow.setOrientation(LinearLayout.HORIZONTAL);
		lay1.addView(titlerow);

		TextView title = new TextView(Parent);
		LayoutParams titleparam = new LayoutParams(getDpi(250),getDpi(30));
		title.setLayoutParams(titleparam);
		title.setTextColor(0xff909090);
		title.setText("라운드 폭 입력");
		title.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
		titlerow.addView(title);

		ImageView cleansign = new ImageView(Parent);
		LayoutParams cleansignparam = new LayoutParams(getDpi(30),getDpi(30));
		cleansign.setLayoutParams(cleansignparam);
		cleansign.setImageResource(R.drawable.textclean);
		cleansign.setScaleType(ScaleType.CENTER_INSIDE);
		titlerow.addView(cleansign);
		cleansign.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				rounddialog.hide();
			}
		});

		TextView line = new TextView(Parent);
		line.setLayoutParams(new LayoutParams(getDpi(280),getDpi(1)));
		line.setBackgroundColor(0xff303030);
		lay1.addView(line);

		TextView space0 = new TextView(Parent);
		space0.setLayoutParams(new LayoutParams(getDpi(280),getDpi(5)));
		space0.setBackgroundColor(Color.WHITE);
		lay1.addView(space0);

		LayoutParams paramframe1 = new LayoutParams(getDpi(280),getDpi(100));
		LinearLayout laylogc = new LinearLayout(Parent);
		laylogc.setLayoutParams(paramframe1);
		laylogc.setBackgroundColor(0xffb0b0b0);
		laylogc.setOrientation(LinearLayout.VERTICAL);
		laylogc.setGravity(Gravity.CENTER);
		lay1.addView(laylogc);

		String tx = "" + roundwidth;

		LayoutParams eparam1 = new LayoutParams(getDpi(260),getDpi(80));
		edit_roundwidth = new EditText(Parent);
		edit_roundwidth.setLayoutParams(eparam1);
		edit_roundwidth.setBackgroundColor(0xffffffff);
		edit_roundwidth.setTextColor(0xff000000);
		edit_roundwidth.setText(tx);
		edit_roundwidth.setTextSize(TypedValue.COMPLEX_UNIT_DIP,20);
		edit_roundwidth.setInputType(InputType.TYPE_CLASS_NUMBER);
		laylogc.addView(edit_roundwidth);

		LinearLayout laylogup = new LinearLayout(Parent);
		laylogup.setLayoutParams(new LayoutParams(getDpi(260),getDpi(50)));
		laylogup.setOrientation(LinearLayout.VERTICAL);
		laylogup.setGravity(Gravity.CENTER);
		lay1.addView(laylogup);

		ImageView okb = new ImageView(Parent);
		LayoutParams pokb = new LayoutParams(getDpi(80),getDpi(40));
		okb.setLayoutParams(pokb);
		okb.setImageResource(R.drawable.photook);
		laylogup.addView(okb);

		laylogup.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				rounddialog.hide();

				if(CurrentObject != null)
				{
					roundwidth = hString.parseInt(edit_roundwidth.getText().toString());
					CurrentObject.editview.SetRoundWidth(roundwidth);
				}
			}
		});

		rounddialog = new AlertDialog.Builder(Parent).setView(lay).show();

	}

	/**
	 * Shows a text input pre-filled with modifytext. What confirm does depends on textinmode.
	 */
	public void TextInDialog()
	{
		LinearLayout lay = new LinearLayout(Parent);
		lay.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
		lay.setOrientation(LinearLayout.VERTICAL);
		lay.setBackgroundColor(Color.WHITE);

		LinearLayout lay1 = new LinearLayout(Parent);
		lay1.setLayoutParams(new LayoutParams(getDpi(280),getDpi(190)));
		lay1.setOrientation(LinearLayout.VERTICAL);
		lay1.setBackgroundColor(Color.WHITE);
		lay1.setGravity(Gravity.CENTER_HORIZONTAL);
		lay.addView(lay1);

		LinearLayout titlerow = new LinearLayout(Parent);
		titlerow.setLayoutParams(new LayoutParams(getDpi(280),getDpi(30)));
		titlerow.setOrientation(LinearLayout.HORIZONTAL);
		lay1.addView(titlerow);

		TextView title = new TextView(Parent);
		LayoutParams titleparam = new LayoutParams(getDpi(250),getDpi(30));
		title.setLayoutParams(titleparam);
		title.setTextColor(0xff909090);
		title.setText("택스트 입력");
		title.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
		titlerow.addView(title);

		ImageView cleansign = new ImageView(Parent);
		LayoutParams cleansignparam = new LayoutParams(getDpi(30),getDpi(30));
		cleansign.setLayoutParams(cleansignparam);
		cleansign.setImageResource(R.drawable.textclean);
		cleansign.setScaleType(ScaleType.CENTER_INSIDE);
		titlerow.addView(cleansign);
		cleansign.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				textindialog.hide();
			}
		});

		TextView line = new TextView(Parent);
		line.setLayoutParams(new LayoutParams(getDpi(280),getDpi(1)));
		line.setBackgroundColor(0xff303030);
		lay1.addView(line);

		TextView space0 = new TextView(Parent);
		space0.setLayoutParams(new LayoutParams(getDpi(280),getDpi(5)));
		space0.setBackgroundColor(Color.WHITE);
		lay1.addView(space0);

		LayoutParams paramframe1 = new LayoutParams(getDpi(280),getDpi(100));
		LinearLayout laylogc = new LinearLayout(Parent);
		laylogc.setLayoutParams(paramframe1);
		laylogc.setBackgroundColor(0xffb0b0b0);
		laylogc.setOrientation(LinearLayout.VERTICAL);
		laylogc.setGravity(Gravity.CENTER);
		lay1.addView(laylogc);

		LayoutParams eparam1 = new LayoutParams(getDpi(260),getDpi(80));
		edit_textin = new EditText(Parent);
		edit_textin.setLayoutParams(eparam1);
		edit_textin.setBackgroundColor(0xffffffff);
		edit_textin.setTextColor(0xff000000);
		edit_textin.setHint("여기에 문자을 입력하세요.");					
		// Pre-filled with modifytext: empty for new text, or the layer's text for a modify.
		edit_textin.setText(modifytext);
		edit_textin.setTextSize(TypedValue.COMPLEX_UNIT_DIP,20);
		laylogc.addView(edit_textin);

		LinearLayout laylogup = new LinearLayout(Parent);
		laylogup.setLayoutParams(new LayoutParams(getDpi(260),getDpi(50)));
		laylogup.setOrientation(LinearLayout.VERTICAL);
		laylogup.setGravity(Gravity.CENTER);
		lay1.addView(laylogup);

		ImageView okb = new ImageView(Parent);
		LayoutParams pokb = new LayoutParams(getDpi(80),getDpi(40));
		okb.setLayoutParams(pokb);
		okb.setImageResource(R.drawable.photook);
		laylogup.addView(okb);

		laylogup.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				textindialog.hide();

				if(CurrentObject != null)
				{
					// The image menu's text button sets TEXTNEW, so confirm passes the typed text
					// to CurrentObject.AddText. The text submenu sets TEXTMODIFY, so confirm
					// replaces the drawing layer's text with SetText.
					if(textinmode == TEXTNEW)
					{
						String text = edit_textin.getText().toString();
						CurrentObject.AddText(text);
					}
					else if(textinmode == TEXTMODIFY)
					{
						String text = edit_textin.getText().toString();
						CurrentObject.editview.SetText(text);
					}
				}
			}
		});

		textindialog = new AlertDialog.Builder(Parent).setView(lay).show();
	}


	/**
	 * LinearLayout that carries a colour value, so a click handler can read which swatch was
	 * tapped. It defaults to opaque black.
	 */
    // 글자, 캔버스, 라인 색상
	public class ColorShell extends LinearLayout
	{
		int color = 0xff000000;

		public ColorShell(Context context)
		{
			super(context);
		}

		public void SetColor(int c)
		{
			color = c;
		}

		public int GetColor()
		{
			return color;
		}
	}
	/**
	 * Builds a 6 by 7 swatch grid from colortable and a row of seven transparency cells. The
	 * target of a pick is fixed by selectcolormode and editmode, which the button that opened the
	 * dialog has set.
	 */
	public void ColorDialog()
	{
		// Each opening starts from transparency index 0, whatever was chosen the last time.
		selectnum = 0;

		LinearLayout lay = new LinearLayout(Parent);
		lay.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
		lay.setOrientation(LinearLayout.VERTICAL);
		lay.setBackgroundColor(Color.WHITE);

		LinearLayout lay1 = new LinearLayout(Parent);
		lay1.setLayoutParams(new LayoutParams(getDpi(280),getDpi(360)));
		lay1.setOrientation(LinearLayout.VERTICAL);
		lay1.setBackgroundColor(Color.WHITE);
		lay1.setGravity(Gravity.CENTER_HORIZONTAL);
		lay.addView(lay1);

		LinearLayout titlerow = new LinearLayout(Parent);
		titlerow.setLayoutParams(new LayoutParams(getDpi(280),getDpi(30)));
		titlerow.setOrientation(LinearLayout.HORIZONTAL);
		lay1.addView(titlerow);

		TextView title = new TextView(Parent);
		LayoutParams titleparam = new LayoutParams(getDpi(250),getDpi(30));
		title.setLayoutParams(titleparam);
		title.setTextColor(0xff909090);
		title.setText("색선택");
		title.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
		titlerow.addView(title);

		ImageView cleansign = new ImageView(Parent);
		LayoutParams cleansignparam = new LayoutParams(getDpi(30),getDpi(30));
		cleansign.setLayoutParams(cleansignparam);
		cleansign.setImageResource(R.drawable.textclean);
		cleansign.setScaleType(ScaleType.CENTER_INSIDE);
		titlerow.addView(cleansign);
		cleansign.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				colordialog.hide();
			}
		});

		TextView line = new TextView(Parent);
		line.setLayoutParams(new LayoutParams(getDpi(280),getDpi(1)));
		line.setBackgroundColor(0xff303030);
		lay1.addView(line);

		TextView space0 = new TextView(Parent);
		space0.setLayoutParams(new LayoutParams(getDpi(280),getDpi(5)));
		space0.setBackgroundColor(Color.WHITE);
		lay1.addView(space0);

		for(int i = 0;i < 6;i ++)
		{
			LayoutParams en1 = new LayoutParams(getDpi(280),getDpi(40));
			LinearLayout colorrow = new LinearLayout(Parent);
			colorrow.setLayoutParams(en1);
			colorrow.setBackgroundColor(0xffc0c0c0);
			lay1.addView(colorrow);

			for(int j = 0;j < 7;j ++)
			{
				final ColorShell col = new ColorShell(Parent);
				col.setLayoutParams(new LayoutParams(getDpi(40),getDpi(40)));
				col.setGravity(Gravity.CENTER);
				colorrow.addView(col);
				// The ColorShell keeps the swatch value so that the listener can read it back with
				// GetColor.
				col.SetColor(colortable[i][j]);

				TextView text = new TextView(Parent);
				text.setLayoutParams(new LayoutParams(getDpi(35),getDpi(35)));
				text.setBackgroundColor(colortable[i][j]);
				col.addView(text);

				col.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v) 
					{
						// combine the selected transparency with the picked colour
						int tp = transvalue[selectnum]-0xff + (col.GetColor()-0xff000000);
						// The pick combines the chosen transparency entry less 0xff with the
						// swatch less 0xff000000. For transparency index 6, whose entry is 255,
						// and swatch -16777216, the result is 255 - 255 + (-16777216 - -16777216)
						// = 0. OnSelectColor also closes the dialog.
						OnSelectColor(tp);
					}
				});
			}
		}

		TextView space1 = new TextView(Parent);
		space1.setLayoutParams(new LayoutParams(getDpi(280),getDpi(5)));
		space1.setBackgroundColor(Color.WHITE);

		LayoutParams enp = new LayoutParams(getDpi(280),getDpi(40));
		LinearLayout transtext = new LinearLayout(Parent);
		transtext.setGravity(Gravity.CENTER_VERTICAL);
		transtext.setOrientation(LinearLayout.HORIZONTAL);
		transtext.setLayoutParams(enp);
		lay1.addView(transtext);

		LayoutParams en = new LayoutParams(getDpi(100),getDpi(30));

		TextView text = new TextView(Parent);
		text.setLayoutParams(en);
		text.setTextColor(0xff909090);
		text.setText("투명도 ");
		text.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
		transtext.addView(text);

		transper = new TextView(Parent);
		LayoutParams en1 = new LayoutParams(getDpi(100),getDpi(30));
		transper.setLayoutParams(en1);
		transper.setTextColor(0xff505050);
		transper.setText("0%");
		transper.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
		transtext.addView(transper);

		TextView space2 = new TextView(Parent);
		space2.setLayoutParams(new LayoutParams(getDpi(280),getDpi(5)));
		space2.setBackgroundColor(0xffb0b0b0);
		lay1.addView(space2);

		LayoutParams enp1 = new LayoutParams(getDpi(280),getDpi(40));
		LinearLayout transtextfram = new LinearLayout(Parent);
		transtextfram.setOrientation(LinearLayout.HORIZONTAL);
		transtextfram.setLayoutParams(enp1);
		lay1.addView(transtextfram);

		// The arrays are recreated on every opening, so the listeners below refer to this dialog's
		// cells.
		transshell = new LinearLayout[7];
		btext = new TextView[7];

		for(int i = 0;i < 7;i ++)
		{
			transshell[i] = new LinearLayout(Parent);
			LayoutParams param = new LayoutParams(getDpi(40),getDpi(40));
			transshell[i].setLayoutParams(param);
			transshell[i].setGravity(Gravity.CENTER);
			transshell[i].setBackgroundColor(0xffb0b0b0);
			transtextfram.addView(transshell[i]);

			FrameLayout transndfram = new FrameLayout(Parent);
			transndfram.setLayoutParams(new LayoutParams(getDpi(40),getDpi(40)));
			transshell[i].addView(transndfram);

			btext[i] = new TextView(Parent);
			LayoutParams param1 = new LayoutParams(getDpi(35),getDpi(35));
			btext[i].setLayoutParams(param1);
			btext[i].setBackgroundColor(0xffffffff);
			btext[i].setTextColor(0xff000000);
			btext[i].setTextSize(TypedValue.COMPLEX_UNIT_DIP,22);
			btext[i].setGravity(Gravity.CENTER);
			btext[i].setText("A");
			transndfram.addView(btext[i]);

			TextView transcover = new TextView(Parent);
			transcover.setLayoutParams(new LayoutParams(getDpi(35),getDpi(35)));
			// Each cell is an "A" in a FrameLayout with an overlay of transvalue[i] on top, which
			// previews that transparency.
			transcover.setBackgroundColor(transvalue[i]);
			transndfram.addView(transcover);
		}

		// Each of the seven listeners marks its own "A" red, resets the others to black, stores
		// its index in selectnum and writes a percentage label into transper.
		transshell[0].setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				for(int i = 0;i < 7;i ++)
				{
					btext[i].setTextColor(0xff000000);
				}

				btext[0].setTextColor(0xffff0000);
				selectnum = 0;
				transper.setText("0%");
			}
		});

		transshell[1].setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				for(int i = 0;i < 7;i ++)
				{
					btext[i].setTextColor(0xff000000);
				}

				btext[1].setTextColor(0xffff0000);
				selectnum = 1;
				transper.setText("20%");
			}
		});


		transshell[2].setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				for(int i = 0;i < 7;i ++)
				{
					btext[i].setTextColor(0xff000000);
				}

				btext[2].setTextColor(0xffff0000);
				selectnum = 2;
				transper.setText("40%");
			}
		});

		transshell[3].setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				for(int i = 0;i < 7;i ++)
				{
					btext[i].setTextColor(0xff000000);
				}

				btext[3].setTextColor(0xffff0000);
				selectnum = 3;
				transper.setText("50%");
			}
		});

		transshell[4].setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				for(int i = 0;i < 7;i ++)
				{
					btext[i].setTextColor(0xff000000);
				}

				btext[4].setTextColor(0xffff0000);
				selectnum = 4;
				transper.setText("60%");
			}
		});

		transshell[5].setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				for(int i = 0;i < 7;i ++)
				{
					btext[i].setTextColor(0xff000000);
				}

				btext[5].setTextColor(0xffff0000);
				selectnum = 5;
				transper.setText("70%");
			}
		});

		transshell[6].setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				for(int i = 0;i < 7;i ++)
				{
					btext[i].setTextColor(0xff000000);
				}

				btext[6].setTextColor(0xffff0000);
				selectnum = 6;
				transper.setText("100%");
			}
		});

		colordialog = new AlertDialog.Builder(Parent).setView(lay).show();

	}


	/**
	 * Each of the four mode methods makes exactly one menu row visible, hides the submenu frame
	 * and records the mode in mProcess; TextEditMode records 1.
	 */
	public void TextEditMode()
	{
		objectmenu_layout.setVisibility(View.GONE);
		mainmenu_layout.setVisibility(View.GONE);
		textmenu_layout.setVisibility(View.VISIBLE);
		imagemenu_layout.setVisibility(View.GONE);
		submenuframe.setVisibility(View.GONE);
		mProcess = 1;

	}

	/**
	 * The main row with mProcess 0. OnBackPressed then asks about finishing on the next back
	 * press.
	 */
	public void MainMode()
	{
		objectmenu_layout.setVisibility(View.GONE);
		mainmenu_layout.setVisibility(View.VISIBLE);
		textmenu_layout.setVisibility(View.GONE);
		imagemenu_layout.setVisibility(View.GONE);
		submenuframe.setVisibility(View.GONE);
		mProcess = 0;
	}

	/**
	 * The object row with mProcess 2. Most add methods for media end here, so the new item can be
	 * moved or linked.
	 */
	public void ObjectMode()
	{
		objectmenu_layout.setVisibility(View.VISIBLE);
		mainmenu_layout.setVisibility(View.GONE);
		textmenu_layout.setVisibility(View.GONE);
		imagemenu_layout.setVisibility(View.GONE);
		submenuframe.setVisibility(View.GONE);
		mProcess = 2;
	}

	/**
	 * The image edit row with mProcess 3. The object menu's edit button reaches it after checking
	 * the object's style.
	 */
	public void ImageEditMode()
	{
		objectmenu_layout.setVisibility(View.GONE);
		mainmenu_layout.setVisibility(View.GONE);
		textmenu_layout.setVisibility(View.GONE);
		imagemenu_layout.setVisibility(View.VISIBLE);
		submenuframe.setVisibility(View.GONE);
		mProcess = 3;
	}

	/**
	 * Toggles italicmode between 0 and 1. In object mode with a selection, it applies the value
	 * through SetItalci; the toggle happens even when nothing is applied. OnBold below works the
	 * same way for bold.
	 */
	public void OnItalic()
	{
		italicmode = 1 - italicmode;

		if(editmode == 6)
		{
			if(CurrentObject == null)
				return;

			CurrentObject.SetItalci(italicmode);
		}
	}

	public void OnBold()
	{
		boldmode = 1 - boldmode;

		if(editmode == 6)
		{
			if(CurrentObject == null)
				return;

			CurrentObject.SetBold(boldmode);
		}
	}

	/**
	 * Opens the server's mind-map chooser page in WebviewActivity, with the device id in the
	 * query. The result comes back to the parent activity's onActivityResult with request code 7.
	 */
	public void LoadMindmap()
	{
		ContentEditorActivity  mParent; 
		mParent=(ContentEditorActivity)Parent;
		// 마인드맵 선택 창을 연다.
		String    taddress;
		
		taddress=  "https://" + hString.getHostaddress() + "/moduhamge10/mindmapselect.php?deviceid=" + dbManager.getDeviceId();
		Intent  nextintent;
		nextintent=new Intent(Parent,WebviewActivity.class);
		nextintent.putExtra("url", taddress);
		nextintent.putExtra("title","마인드맵");
		Parent.startActivityForResult(nextintent,7);
	}
	/**
	 * Lecture-room chooser, returned with request code 12. Its result is the kind of value
	 * SetLinkLectureRoom stores.
	 */
	public void ShowLectureRoomList()
	{
		ContentEditorActivity  mParent; 
		mParent=(ContentEditorActivity)Parent;
		// 강의실 선택 창을 연다.
		String    taddress;
		
		taddress=  "https://" + hString.getHostaddress() + "/moduhamge10/selectlectureroom.php?deviceid=" + dbManager.getDeviceId();
		Intent  nextintent;
		nextintent=new Intent(Parent,WebviewActivity.class);
		nextintent.putExtra("url", taddress);
		nextintent.putExtra("title","모두함께강의실");
		Parent.startActivityForResult(nextintent,12);
	}

	
	/**
	 * Help opens with startActivity, so no result comes back.
	 */
	public void HelpWeb()
	{
		ContentEditorActivity  mParent; 
		mParent=(ContentEditorActivity)Parent;
		// 도움말 페이지를 연다.
		String    taddress;
		
		taddress=  "https://" + hString.getHostaddress() + "/moduhamge10/contenteditorhelp.php?deviceid=" + dbManager.getDeviceId();
		Intent  nextintent;
		nextintent=new Intent(Parent,WebviewActivity.class);
		nextintent.putExtra("url", taddress);
		nextintent.putExtra("title","콘텐트 편집기 도움말");
		Parent.startActivity(nextintent);
		
	}
	
	
	/**
	 * Marks the selected object as a square link (mode 12) with kstr. With nothing selected it
	 * returns without change.
	 */
	public void  SetSquareLink(String  kstr)
	{
		if(CurrentObject == null)
		{
			return;
		}
		CurrentObject.SetLinkMode(12);
		CurrentObject.SetLinkStr(kstr);
	}
	/**
	 * Marks the selected object as a lecture-room link (mode 15) with lstr, or returns without
	 * change when nothing is selected.
	 */
	public void  SetLinkLectureRoom(String  lstr)
	{
		if(CurrentObject == null)
		{
			return;
		}
		CurrentObject.SetLinkMode(15);
		CurrentObject.SetLinkStr(lstr);
	}
	
	/**
	 * Square chooser, returned with request code 9.
	 */
	public void LoadSquare()
	{
		ContentEditorActivity  mParent; 
		mParent=(ContentEditorActivity)Parent;
		// 스퀘어 선택 창을 연다.
		String    taddress;
		
		taddress=  "https://" + hString.getHostaddress() + "/moduhamge10/selectsquare.php?deviceid=" + dbManager.getDeviceId();
		Intent  nextintent;
		nextintent=new Intent(Parent,WebviewActivity.class);
		nextintent.putExtra("url", taddress);
		nextintent.putExtra("title","콘텐트 리스트");
		Parent.startActivityForResult(nextintent,9);		
	}
	
	/**
	 * Content list for loading, returned with request code 8.
	 */
	public void LoadContent()
	{
		ContentEditorActivity  mParent; 
		mParent=(ContentEditorActivity)Parent;
		// 콘텐츠 선택 창으로 선택한다.
		String    taddress;
		
		taddress=  "https://" + hString.getHostaddress() + "/moduhamge10/contentselect.php?deviceid=" + dbManager.getDeviceId();
		Intent  nextintent;
		nextintent=new Intent(Parent,WebviewActivity.class);
		nextintent.putExtra("url", taddress);
		nextintent.putExtra("title","콘텐트 리스트");
		Parent.startActivityForResult(nextintent,8);
	}
	/**
	 * Opens the same page as SelectContent below but with request code 13 instead of 11, so the
	 * request code is what tells a link pick from a SelectContent pick.
	 */
	public void SelectLinkContent()
	{
		ContentEditorActivity  mParent; 
		mParent=(ContentEditorActivity)Parent;
		// 콘텐츠 선택 창으로 선택한다.
		String    taddress;
		
		taddress=  "https://" + hString.getHostaddress() + "/moduhamge10/contentselect_idx.php?deviceid=" + dbManager.getDeviceId();
		Intent  nextintent;
		nextintent=new Intent(Parent,WebviewActivity.class);
		nextintent.putExtra("url", taddress);
		nextintent.putExtra("title","콘텐트 리스트");
		Parent.startActivityForResult(nextintent,13);
	}
	
	
	public void SelectContent()
	{
		ContentEditorActivity  mParent; 
		mParent=(ContentEditorActivity)Parent;
		// 콘텐츠 선택 창으로 선택한다.
		String    taddress;
		
		taddress=  "https://" + hString.getHostaddress() + "/moduhamge10/contentselect_idx.php?deviceid=" + dbManager.getDeviceId();
		Intent  nextintent;
		nextintent=new Intent(Parent,WebviewActivity.class);
		nextintent.putExtra("url", taddress);
		nextintent.putExtra("title","콘텐트 리스트");
		Parent.startActivityForResult(nextintent,11);		
	}
	
	
	/**
	 * LMS picker activity, returned with request code 6.
	 */
	public void LoadLms()
	{   // LMS에서  갤러리에서 로딩 
		ContentEditorActivity  mParent; 
		mParent=(ContentEditorActivity)Parent;
		Intent  nextintent;
		nextintent=new Intent(Parent,LmsManagerActivity.class);
		Parent.startActivityForResult(nextintent,6);
	}
	/**
	 * Server document box activity, returned with request code 5.
	 */
	public void LoadDocument()
	{   // 문서 보관함에서  갤러리에서 로딩 
		ContentEditorActivity  mParent; 
		mParent=(ContentEditorActivity)Parent;
		Intent  nextintent;
		nextintent=new Intent(Parent,DocumentActivity.class);
		Parent.startActivityForResult(nextintent,5);
	}
	
	public int GetLoadPhotoStyle()
	{
		return loadphotostyle;
	}
	/**
	 * Prepares currentimagefile one number ahead, as imgtag plus objectnum+1 plus .jpg; tag abc
	 * with objectnum 4 gives abc5.jpg. It then opens RecordActivity in mode 0 with request code 4.
	 */
	public void LoadRecord()
	{
		// 녹음 파일을로딩 
            newobjnum = objectnum + 1;
		currentimagefile = String.format("%s%d.jpg", imgtag, newobjnum);		
		
		ContentEditorActivity  mParent; 
		mParent=(ContentEditorActivity)Parent;

		Intent  nextintent;
		nextintent=new Intent(Parent,RecordActivity.class);
		nextintent.putExtra("mode", 0);
		Parent.startActivityForResult(nextintent,4);		
	}
	/**
	 * Uses the same one-ahead naming as LoadRecord, then opens the system video picker with
	 * request code 3.
	 */
	public void LoadVideo()
	{
		// 비디어오파일 실행 
		ContentEditorActivity  mParent; 
		mParent=(ContentEditorActivity)Parent;

            newobjnum = objectnum + 1;
		currentimagefile = String.format("%s%d.jpg", imgtag, newobjnum);		
		
		final Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("vnd.android.cursor.dir/video");
		// The picker is pointed at the external video collection of MediaStore.
		intent.setData(MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
		Parent.startActivityForResult(intent,3);		
	}
	
	public void LoadPhoto()
	{
		// On API 23 and later the storage permission must already be granted. If it isn't, the
		// activity asks for it and this method returns, so the user has to tap again after
		// granting.
		if(Build.VERSION.SDK_INT >= 23)
		{
			if(mParent.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
			{
				mParent.CheckPermissionDisk();
				return;
			}
		}
		// 파일열기 다이얼로그
		loadphotostyle=LOADPHOTOOBJECT;
		
		ContentEditorActivity  mParent; 
		mParent=(ContentEditorActivity)Parent;

            newobjnum = objectnum;
		// The name uses objectnum itself, the number AddImageObject will give the new image
		// object, so abc4.jpg belongs to object 4.
		currentimagefile = String.format("%s%d.jpg", imgtag, newobjnum);	
		
		final Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("vnd.android.cursor.dir/image");
		Parent.startActivityForResult(intent,2);	
      
	}

	/**
	 * Needs a selected object. The layer file name is imgtag, the object's number, sub, and the
	 * layer count plus one; object 3 with one layer under tag abc gives abc3sub2.jpg. It shares
	 * request code 2 with LoadPhoto, and loadphotostyle tells the two apart.
	 */
	public void LoadPhotoDraw()
	{
		// 드로워 레이어에 그림을 포함시키기 위해 포토 선택 
		// 파일열기 다이얼로그
		loadphotostyle=LOADPHOTODRAW;
		
		ContentEditorActivity  mParent; 
		mParent=(ContentEditorActivity)Parent;

            newobjnum = CurrentObject.GetObjectNumber();   // 씌우는 객체의 레이어 번호 
		int     sublayernum;
		sublayernum = CurrentObject.editview.GetCount() + 1;
		currentdrawfile = String.format("%s%dsub%d.jpg", imgtag, newobjnum, sublayernum);	
		
		final Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("vnd.android.cursor.dir/image");
		Parent.startActivityForResult(intent,2);	
       
	}
	
	public String GetCurrentImagefile()
	{
		return currentimagefile;
	}
	
	public String GetCurrentDrawfile()
	{
	    return  currentdrawfile;
	}
	
	
	
	public LinearLayout  GetRootLayout()
	{
		return   root_layout;
	}
	
	public int GetScreenX()
	{
		return   nScreenX;
	}
	
	public int GetScreenY()
	{
		return   nScreenY;
	}
	
	/**
	 * Subject bar holding one full-width EditText. Its text becomes the saved title. When it is
	 * empty, SaveLocal, SaveTempFile and SaveSmlFile take a title from the first paragraph.
	 */
	public void  AddSubject()
	{
		LinearLayout.LayoutParams  pm1;
		
		pm1=new LinearLayout.LayoutParams(nScreenX, getDpi(40));
		
		subjectbar_layout=new  LinearLayout(Parent);
		subjectbar_layout.setLayoutParams(pm1);
		subjectbar_layout.setBackgroundColor(Color.WHITE);
		subjectbar_layout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		subjectbar_layout.setOrientation(LinearLayout.HORIZONTAL);
		root.addView(subjectbar_layout);
		
		//editsubject
		LinearLayout.LayoutParams  pm3;
		
		
		editsubject=new EditText(Parent);
		pm3=new LinearLayout.LayoutParams(nScreenX, getDpi(40));
		editsubject.setTextColor(0xff333333);
		editsubject.setHint("제목을 입력하세요.");
		editsubject.setBackgroundColor(Color.WHITE);
		editsubject.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
		
		subjectbar_layout.addView(editsubject);
	}
	
	/**
	 * Text menu row of seven cells for size, text color, background color, italic, bold, new
	 * paragraph and back. Each cell sets editmode 6, so the shared dialogs act on the object's own
	 * text properties.
	 */
	public void AddTextMenu()
	{
		LinearLayout.LayoutParams  pm1,pm2,pm3,pm4,pm5;
		
		pm4=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getDpi(60));
		
		textmenu_layout=new  LinearLayout(Parent);
		textmenu_layout.setLayoutParams(pm4);
		textmenu_layout.setBackgroundColor(Color.WHITE);
		textmenu_layout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		textmenu_layout.setOrientation(LinearLayout.HORIZONTAL);
		menuframe.addView(textmenu_layout);
		
		// Each cell is a seventh of the screen width; on a 1080-pixel screen that is 154 pixels,
		// with the remainder unused.
		pm5=new LinearLayout.LayoutParams(nScreenX/7, getDpi(60));
		
		LinearLayout  container1,container2,container3,container4,container5;
		
		// 문자크기 변경메뉴 
		container1 = new LinearLayout(Parent);
		container1.setLayoutParams(pm5);
		container1.setGravity(Gravity.CENTER_HORIZONTAL);
		container1.setOrientation(LinearLayout.VERTICAL);
		
		textmenu_layout.addView(container1);
		container1.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				editmode=6;
				
				 SizeDialog();		
			}
		});
		
		
		
		LinearLayout.LayoutParams    pt001,pt002,pt003,pt004,pt005,pt006,pt007;
		
		pt001=new   LinearLayout.LayoutParams(nScreenX/7 , getDpi(40));
		
		ImageView   textsizeicon;
		
		textsizeicon=new ImageView(Parent);
		textsizeicon.setLayoutParams(pt001);
		textsizeicon.setScaleType(ScaleType.CENTER_INSIDE);
		textsizeicon.setImageResource(R.drawable.editor_font);
		
		container1.addView(textsizeicon);
		
		pt002=new   LinearLayout.LayoutParams(nScreenX/7 ,  getDpi(20));
		
		
		TextView   textselectsize;
		
		textselectsize=new TextView(Parent);
		textselectsize.setText("문자크기");
		textselectsize.setTextColor(0xff333333);
		textselectsize.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		textselectsize.setGravity(Gravity.CENTER_HORIZONTAL);
		
		container1.addView(textselectsize);
		
		
		
		// 문자색 변경메뉴 
		
		pm1=new LinearLayout.LayoutParams(nScreenX/7, getDpi(60));
		
		container2  = new LinearLayout(Parent);
		container2.setLayoutParams(pm1);
		container2.setGravity(Gravity.CENTER_HORIZONTAL);
		container2.setOrientation(LinearLayout.VERTICAL);
		
		textmenu_layout.addView(container2);
		container2.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{	 
				selectcolormode=SETTEXTCOLOR;
				editmode=6;
				
				ColorDialog();
			}
		});
		
		
		pm2=new LinearLayout.LayoutParams(nScreenX/7, getDpi(40));
		
		ImageView   textcolor;
		
		textcolor=new ImageView(Parent);
		textcolor.setLayoutParams(pm2);
		textcolor.setScaleType(ScaleType.CENTER_INSIDE);
		textcolor.setImageResource(R.drawable.editor_fontcolor);
		
		container2.addView(textcolor);
		
		
		pt003=new   LinearLayout.LayoutParams(nScreenX/7 ,  getDpi(20));
		
		
		TextView   textselectcolor;
		
		textselectcolor=new TextView(Parent);
		textselectcolor.setText("문자색");
		textselectcolor.setTextColor(0xff333333);
		textselectcolor.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		textselectcolor.setGravity(Gravity.CENTER_HORIZONTAL);
		
		container2.addView(textselectcolor);
		
		
		// 배경색 변경메뉴 
		pm1=new LinearLayout.LayoutParams(nScreenX/7, getDpi(60));
		
		container3 = new LinearLayout(Parent);
		container3.setLayoutParams(pm1);
		container3.setGravity(Gravity.CENTER_HORIZONTAL);
		container3.setOrientation(LinearLayout.VERTICAL);
		
		textmenu_layout.addView(container3);
		container3.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				selectcolormode=SETFILLCOLOR;
				editmode=6;

				ColorDialog();
			}
		});
		
		pt004=new   LinearLayout.LayoutParams(nScreenX/7 , getDpi(40));
		
		ImageView   textbackcolor;
		
		textbackcolor=new ImageView(Parent);
		textbackcolor.setLayoutParams(pt004);
		textbackcolor.setScaleType(ScaleType.CENTER_INSIDE);
		textbackcolor.setImageResource(R.drawable.editor_fontbackcolor);
		
		container3.addView(textbackcolor);
		
		pt005=new   LinearLayout.LayoutParams(nScreenX/7 , getDpi(20));
		
		
		TextView   textselectbackcolor;
		
		textselectbackcolor=new TextView(Parent);
		textselectbackcolor.setText("배경색");
		textselectbackcolor.setTextColor(0xff333333);
		textselectbackcolor.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		textselectbackcolor.setGravity(Gravity.CENTER_HORIZONTAL);
		container3.addView(textselectbackcolor);
		
		
		
		
		// 이태릭변경 
		pm3=new LinearLayout.LayoutParams(nScreenX/7, getDpi(60));
		
		container4= new LinearLayout(Parent);
		container4.setLayoutParams(pm3);
		container4.setGravity(Gravity.CENTER_HORIZONTAL);
		container4.setOrientation(LinearLayout.VERTICAL);
		
		textmenu_layout.addView(container4);
		container4.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				editmode=6;
				
			     OnItalic();
			}
		});
		
		
		pt006=new   LinearLayout.LayoutParams(nScreenX/7, getDpi(40));
		
		
		textitalicimage=new ImageView(Parent);
		textitalicimage.setLayoutParams(pt006);
		textitalicimage.setScaleType(ScaleType.CENTER_INSIDE);
		textitalicimage.setImageResource(R.drawable.editor_italic);
		
		container4.addView(textitalicimage);
		
		
		pt007=new   LinearLayout.LayoutParams(nScreenX/7,  getDpi(20));
		
		
		TextView   texttitalic;
		
		texttitalic=new TextView(Parent);
		texttitalic.setText("이탤릭");
		texttitalic.setTextColor(0xff333333);
		texttitalic.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		texttitalic.setGravity(Gravity.CENTER_HORIZONTAL);
		
		container4.addView(texttitalic);
		
		
		
		// 굵게변경메뉴 
		LinearLayout.LayoutParams    pt009,pt010,pt011;
		
		pt009=new LinearLayout.LayoutParams(nScreenX/7, getDpi(60));
		
		container5= new LinearLayout(Parent);
		container5.setLayoutParams(pt009);
		container5.setGravity(Gravity.CENTER_HORIZONTAL);
		container5.setOrientation(LinearLayout.VERTICAL);
		
		textmenu_layout.addView(container5);
		container5.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				editmode=6;
				
			     OnBold();
			}
		});
		
		
		pt010=new   LinearLayout.LayoutParams(nScreenX/7, getDpi(40));
		
		
		textboldimage=new ImageView(Parent);
		textboldimage.setLayoutParams(pt010);
		textboldimage.setScaleType(ScaleType.CENTER_INSIDE);
		textboldimage.setImageResource(R.drawable.editor_bold);
		
		container5.addView(textboldimage);
		
		
		pt011=new   LinearLayout.LayoutParams(nScreenX/7,  getDpi(20));
		
		
		TextView   textbold;
		
		textbold=new TextView(Parent);
		textbold.setText("굵게");
		textbold.setTextColor(0xff333333);
		textbold.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		textbold.setGravity(Gravity.CENTER_HORIZONTAL);
		
		container5.addView(textbold);
		
		
		
		///// 문단추가
		pm4=new LinearLayout.LayoutParams(nScreenX/7, getDpi(60));
		
		container4= new LinearLayout(Parent);
		container4.setLayoutParams(pm4);
		container4.setGravity(Gravity.CENTER_HORIZONTAL);
		container4.setOrientation(LinearLayout.VERTICAL);
		
		textmenu_layout.addView(container4);
		container4.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				editmode=6;
				
				 AddTextObject();
			     
			}
		});
		
		// 문단추가 아이콘 
		LinearLayout.LayoutParams    pt008f;
		
		pt008f=new   LinearLayout.LayoutParams(nScreenX/7,getDpi(40));
		
		ImageView   textnewparagraph;
		
		textnewparagraph=new ImageView(Parent);
		textnewparagraph.setLayoutParams(pt008f);
		textnewparagraph.setScaleType(ScaleType.CENTER_INSIDE);
		textnewparagraph.setImageResource(R.drawable.editor_paragraph);
		
		container4.addView(textnewparagraph);
		
		
		pt007=new   LinearLayout.LayoutParams(nScreenX/7 ,  getDpi(20));
		
		
		TextView   newparagraph;
		
		newparagraph=new TextView(Parent);
		newparagraph.setText("새문단");
		newparagraph.setTextColor(0xff333333);
		newparagraph.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		newparagraph.setGravity(Gravity.CENTER_HORIZONTAL);
		
		container4.addView(newparagraph);
		
		
		
		// 다른메뉴 
		pm1=new LinearLayout.LayoutParams(nScreenX/7, getDpi(60));
		
		container1  = new LinearLayout(Parent);
		container1.setLayoutParams(pm1);
		container1.setGravity(Gravity.CENTER_HORIZONTAL);
		container1.setOrientation(LinearLayout.VERTICAL);
		
		textmenu_layout.addView(container1);
		container1.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{ 
				// The last cell calls OnBackPressed, which from the text menu goes back to the
				// object menu.
				OnBackPressed();
			}
		});
		
		
		pm2=new LinearLayout.LayoutParams(nScreenX/7, getDpi(40));
		
		ImageView   headervalimage;
		
		headervalimage=new ImageView(Parent);
		headervalimage.setLayoutParams(pm2);
		headervalimage.setScaleType(ScaleType.CENTER_INSIDE);
		headervalimage.setImageResource(R.drawable.editor_more);
		
		container1.addView(headervalimage);
		
		
		pt003=new   LinearLayout.LayoutParams(nScreenX/7, getDpi(20));
		
		
		TextView   headervalvaltext;
		
		headervalvaltext=new TextView(Parent);
		headervalvaltext.setText("다른메뉴");
		headervalvaltext.setTextColor(0xff333333);
		headervalvaltext.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		headervalvaltext.setGravity(Gravity.CENTER_HORIZONTAL);
		
		container1.addView(headervalvaltext);
		
		
		
		textmenu_layout.setVisibility(View.GONE);
	} 
	
	/**
	 * The three align methods pass straight through to the selected object and do nothing without
	 * one.
	 */
	public void  OnLeftAlign() 
	{
	    if(CurrentObject != null)
	    {
	    	CurrentObject.OnLeftAlign();
	    }
	}
	
	public void  OnCenterAlign()
	{
		if(CurrentObject != null)
	    {
			CurrentObject.OnCenterAlign();
	    }
	}
	public void OnRightAlign()
	{
		if(CurrentObject != null)
		{
			CurrentObject.OnRightAlign();
		}
	}
	
	/**
	 * Swaps the selected item with the one before it, then moves its frame to match. It stops when
	 * the previous node is RootObject, where prev.prev is null, so the list head is never swapped.
	 */
	public void  ObjectUp()  // 오브젝트를 위로 올린다.
	{
		ContentTextObject  xPrev;
		ContentTextObject  xNext;
		ContentTextObject  xBufferPrev;
		
		if(CurrentObject==null)
			return;        // 아무것도 선택이 안된 경우에는 아무것도 하지 않는다.
		
		if(CurrentObject.prev==null)
		{
			return;
		}
		if(CurrentObject.prev.prev==null)
		{
			return;
		}
		
		xPrev=CurrentObject.prev;
		xNext=CurrentObject.next;
		xBufferPrev=CurrentObject.prev.prev;
		
		// With B before P (previous), C (current) and N (next), the links turn B-P-C-N into
		// B-C-P-N.
		xPrev.next=xNext;
		xPrev.prev=CurrentObject;
		if(xNext!=null)
		{
			xNext.prev=xPrev;
		}
		CurrentObject.next=xPrev;
		xBufferPrev.next=CurrentObject;
		CurrentObject.prev=xBufferPrev;
		
		int   nIndex;
		
		// Finds C's new position among the items after RootObject by object number. For items A,
		// B, C with C moving up, the order becomes A, C, B and the position is 1.
		xNext=RootObject.next;
		if(xNext==null)
			return;
		nIndex=0;
		while(xNext!=null)
		{
			if(xNext.GetObjectNumber()==CurrentObject.GetObjectNumber())
			{
				break;
			}
			else
			{
				xNext=xNext.next;
				nIndex++;
			}
		}
		
		////////// root_layout  에  Frame을 재로딩 한다.
		root_layout.removeView(CurrentObject.GetFrame());
		// The frame is removed and re-added at that position, because reordering the list alone
		// does not move the views.
		CurrentObject.AddMove(nIndex);
		  
		
	}
	
	/**
	 * Mirror of ObjectUp: swaps the selected item with the next one, and the last item stays put.
	 * prev is set for every listed item, since the first item's prev is RootObject.
	 */
	void  ObjectDown()  // 오브젝트를 아래로 내린다.
	{
		ContentTextObject  xNext;
		ContentTextObject  xBufferNext;
		ContentTextObject  xPrev;
		
		if(CurrentObject==null)
			return;  
		
		if( CurrentObject.next==null)
			return;
		
		// 이동할수 있는 상태가 된다.
		xNext=CurrentObject.next;
		xPrev=CurrentObject.prev;
		xBufferNext=xNext.next;
		
		// With P before C and M after N, P-C-N-M becomes P-N-C-M. For items A, B, C with A moving
		// down, A ends at position 1.
		xNext.prev=xPrev;
		xPrev.next=xNext;
		CurrentObject.prev=xNext;
		xNext.next=CurrentObject;
		CurrentObject.next=xBufferNext;
		if(xBufferNext!=null)
		{
			xBufferNext.prev=CurrentObject;   
		}
		
		int   nIndex;
		
		xNext=RootObject.next;
		if(xNext==null)
			return;
		nIndex=0;
		while(xNext!=null)
		{
			if(xNext.GetObjectNumber()==CurrentObject.GetObjectNumber())
			{
				break;
			}
			else
			{
				xNext=xNext.next;
				nIndex++;
			}
		}
		
		////////// root_layout  에  Frame을 재로딩 한다.
		root_layout.removeView(CurrentObject.GetFrame());
		CurrentObject.AddMove(nIndex);
		
	}
	
	

	/**
	 * Alert with the app's header icon and a single button that only closes it. The error paths in
	 * this class report through here.
	 */
	public void SetError(String error)
	{
		AlertDialog.Builder haConfirm = new AlertDialog.Builder(Parent);
		haConfirm.setTitle("모두함께");
		haConfirm.setMessage(error);
		haConfirm.setIcon(R.drawable.header_logo);
		haConfirm.setPositiveButton("확인",
					     new DialogInterface.OnClickListener() {
					     public void onClick(DialogInterface dialog, int which) {
						return ;
					     }
					 });
	
		haConfirm.show();
	}
	
	/**
	 * Unlinks the selected item, removes its frame and clears the frame's children. Its cache
	 * files stay, and objectnum is not reduced, so numbers are not reused.
	 */
	void  ObjectDelete()  // 오브젝트를 삭제한다.
	{
		if(CurrentObject==null)
			return;
		
		ContentTextObject  xPrev;
		ContentTextObject  xNext;
		
		xPrev=CurrentObject.prev;
		xNext=CurrentObject.next;
		
		xPrev.next=xNext;
		if(xNext!=null)
		{
			xNext.prev=xPrev;
		}
		root_layout.removeView(CurrentObject.GetFrame());
		CurrentObject.GetFrame().removeAllViews();
		CurrentObject=null;
		
		// With nothing selected any more, the editor falls back to the main menu.
		this.MainMode();
		
		return;  
		
	}

	/**
	 * Object menu row of ten cells, each a tenth of the screen wide: width ratio, link, left,
	 * center and right align, up, down, edit, delete, and back.
	 */
	public void AddObjectMenu() {
		// 메뉴구성물들의 좌표와 크기.
		LinearLayout.LayoutParams lP;
		lP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getDpi(60));

		objectmenu_layout = new LinearLayout(Parent);
		objectmenu_layout.setLayoutParams(lP);
		objectmenu_layout.setBackgroundColor(0xffffffff);
		objectmenu_layout.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		objectmenu_layout.setOrientation(LinearLayout.HORIZONTAL);
		menuframe.addView(objectmenu_layout);

		int nW = nScreenX/10;
		lP = new LinearLayout.LayoutParams(nW, getDpi(60));
		LinearLayout btnL = new LinearLayout(Parent); // 메뉴레이아웃.
		btnL.setLayoutParams(lP);
		btnL.setGravity(Gravity.CENTER_HORIZONTAL);
		btnL.setOrientation(LinearLayout.VERTICAL);
		objectmenu_layout.addView(btnL);
		{
			LinearLayout.LayoutParams bP;
			btnL.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Width ratio is refused for document (9), lecture (10) and mind-map (11)
					// items; these style numbers match the classes OpenLocal creates for them.
					if(CurrentObject==null) return;
					if(CurrentObject.GetObjectStyle()==9) {
						SetError("문서항목에서는 사용되지 않습니다.");
						return;
					}
					if(CurrentObject.GetObjectStyle()==10) {
						SetError("강의항목에서는 사용되지 않습니다.");
						return;
					}
					if(CurrentObject.GetObjectStyle()==11) {
						SetError("마인드맵 항목에서는 사용되지 않습니다.");
						return;
					}
					WidthPerDlg();
				}
			});
			// 그림.
			bP = new LinearLayout.LayoutParams(nW, getDpi(40));
			ImageView L = new ImageView(Parent);
			L.setLayoutParams(bP);
			L.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			L.setImageResource(R.drawable.editor_scale_b);
			btnL.addView(L);
			bP = new LinearLayout.LayoutParams(nW, getDpi(20));
			TextView T = new TextView(Parent);
			T.setText("크기비율");
			T.setTextColor(0xff333333);
			T.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
			T.setGravity(Gravity.CENTER_HORIZONTAL);
			btnL.addView(T);
		}
		lP = new LinearLayout.LayoutParams(nW, getDpi(60));
		btnL = new LinearLayout(Parent); // 메뉴레이아웃.
		btnL.setLayoutParams(lP);
		btnL.setGravity(Gravity.CENTER_HORIZONTAL);
		btnL.setOrientation(LinearLayout.VERTICAL);
		objectmenu_layout.addView(btnL);
		{
			LinearLayout.LayoutParams bP;
			btnL.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					SelectLinkDlg();
				}
			});
			// 그림.
			bP = new LinearLayout.LayoutParams(nW, getDpi(40));
			ImageView L = new ImageView(Parent);
			L.setLayoutParams(bP);
			L.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			L.setImageResource(R.drawable.editor_link_b);
			btnL.addView(L);
			bP = new LinearLayout.LayoutParams(nW, getDpi(20));
			TextView T = new TextView(Parent);
			T.setText("클릭연결");
			T.setTextColor(0xff333333);
			T.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
			T.setGravity(Gravity.CENTER_HORIZONTAL);
			btnL.addView(T);
		}
		lP = new LinearLayout.LayoutParams(nW, getDpi(60));
		btnL = new LinearLayout(Parent); // 메뉴레이아웃.
		btnL.setLayoutParams(lP);
		btnL.setGravity(Gravity.CENTER_HORIZONTAL);
		btnL.setOrientation(LinearLayout.VERTICAL);
		objectmenu_layout.addView(btnL);
		{
			LinearLayout.LayoutParams bP;
			btnL.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Alignment sets editmode 6 first, as the text menu does.
					editmode = 6;
					OnLeftAlign();
				}
			});
			// 그림.
			bP = new LinearLayout.LayoutParams(nW, getDpi(40));
			ImageView L = new ImageView(Parent);
			L.setLayoutParams(bP);
			L.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			L.setImageResource(R.drawable.editor_left_b);
			btnL.addView(L);
			bP = new LinearLayout.LayoutParams(nW, getDpi(20));
			TextView T = new TextView(Parent);
			T.setText("좌측정렬");
			T.setTextColor(0xff333333);
			T.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
			T.setGravity(Gravity.CENTER_HORIZONTAL);
			btnL.addView(T);
		}
		lP = new LinearLayout.LayoutParams(nW, getDpi(60));
		btnL = new LinearLayout(Parent); // 메뉴레이아웃.
		btnL.setLayoutParams(lP);
		btnL.setGravity(Gravity.CENTER_HORIZONTAL);
		btnL.setOrientation(LinearLayout.VERTICAL);
		objectmenu_layout.addView(btnL);
		{
			LinearLayout.LayoutParams bP;
			btnL.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					editmode=6;
					OnCenterAlign();
				}
			});
			// 그림.
			bP = new LinearLayout.LayoutParams(nW, getDpi(40));
			ImageView L = new ImageView(Parent);
			L.setLayoutParams(bP);
			L.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			L.setImageResource(R.drawable.editor_center_b);
			btnL.addView(L);
			bP = new LinearLayout.LayoutParams(nW, getDpi(20));
			TextView T = new TextView(Parent);
			T.setText("중앙정렬");
			T.setTextColor(0xff333333);
			T.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
			T.setGravity(Gravity.CENTER_HORIZONTAL);
			btnL.addView(T);
		}
		lP = new LinearLayout.LayoutParams(nW, getDpi(60));
		btnL = new LinearLayout(Parent); // 메뉴레이아웃.
		btnL.setLayoutParams(lP);
		btnL.setGravity(Gravity.CENTER_HORIZONTAL);
		btnL.setOrientation(LinearLayout.VERTICAL);
		objectmenu_layout.addView(btnL);
		{
			LinearLayout.LayoutParams bP;
			btnL.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					editmode=6;
					OnRightAlign();
				}
			});
			// 그림.
			bP = new LinearLayout.LayoutParams(nW, getDpi(40));
			ImageView L = new ImageView(Parent);
			L.setLayoutParams(bP);
			L.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			L.setImageResource(R.drawable.editor_right_b);
			btnL.addView(L);
			bP = new LinearLayout.LayoutParams(nW, getDpi(20));
			TextView T = new TextView(Parent);
			T.setText("우측정렬");
			T.setTextColor(0xff333333);
			T.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
			T.setGravity(Gravity.CENTER_HORIZONTAL);
			btnL.addView(T);
		}
		lP = new LinearLayout.LayoutParams(nW, getDpi(60));
		btnL = new LinearLayout(Parent); // 메뉴레이아웃.
		btnL.setLayoutParams(lP);
		btnL.setGravity(Gravity.CENTER_HORIZONTAL);
		btnL.setOrientation(LinearLayout.VERTICAL);
		objectmenu_layout.addView(btnL);
		{
			LinearLayout.LayoutParams bP;
			objectmenu_layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ObjectUp();
				}
			});
			// 그림.
			bP = new LinearLayout.LayoutParams(nW, getDpi(40));
			ImageView L = new ImageView(Parent);
			L.setLayoutParams(bP);
			L.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			L.setImageResource(R.drawable.editor_up_b);
			btnL.addView(L);
			bP = new LinearLayout.LayoutParams(nW, getDpi(20));
			TextView T = new TextView(Parent);
			T.setText("위로");
			T.setTextColor(0xff333333);
			T.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
			T.setGravity(Gravity.CENTER_HORIZONTAL);
			btnL.addView(T);
		}
		lP = new LinearLayout.LayoutParams(nW, getDpi(60));
		btnL = new LinearLayout(Parent); // 메뉴레이아웃.
		btnL.setLayoutParams(lP);
		btnL.setGravity(Gravity.CENTER_HORIZONTAL);
		btnL.setOrientation(LinearLayout.VERTICAL);
		objectmenu_layout.addView(btnL);
		{
			LinearLayout.LayoutParams bP;
			btnL.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ObjectDown();
				}
			});
			// 그림.
			bP = new LinearLayout.LayoutParams(nW, getDpi(40));
			ImageView L = new ImageView(Parent);
			L.setLayoutParams(bP);
			L.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			L.setImageResource(R.drawable.editor_down_b);
			btnL.addView(L);
			bP = new LinearLayout.LayoutParams(nW, getDpi(20));
			TextView T = new TextView(Parent);
			T.setText("아래로");
			T.setTextColor(0xff333333);
			T.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
			T.setGravity(Gravity.CENTER_HORIZONTAL);
			btnL.addView(T);
		}
		lP = new LinearLayout.LayoutParams(nW, getDpi(60));
		btnL = new LinearLayout(Parent); // 메뉴레이아웃.
		btnL.setLayoutParams(lP);
		btnL.setGravity(Gravity.CENTER_HORIZONTAL);
		btnL.setOrientation(LinearLayout.VERTICAL);
		objectmenu_layout.addView(btnL);
		{
			LinearLayout.LayoutParams bP;
			btnL.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Drawing-layer editing is refused for voice (8), document (9), lecture (10),
					// mind-map (11) and video (7) items. Other items go to the image edit menu
					// with the object in draw mode.
					if(CurrentObject!=null) {
						if(CurrentObject.GetObjectStyle()==8) {
							SetError("음성황목에서는 사용되지 않습니다.");
							return;
						}
						if(CurrentObject.GetObjectStyle()==9) {
							SetError("문서황목에서는 사용되지 않습니다.");
							return;
						}
						if(CurrentObject.GetObjectStyle()==10) {
							SetError("강의황목에서는 사용되지 않습니다.");
							return;
						}
						if(CurrentObject.GetObjectStyle()==11) {
							SetError("마인드맵 황목에서는 사용되지 않습니다.");
							return;
						}
						if(CurrentObject.GetObjectStyle()==7) {
							SetError("동영상 모드에서는 사용되지 않습니다.");
							return;
						}

						ImageEditMode();
						CurrentObject.SetDrawMode();
					}
				}
			});
			// 그림.
			bP = new LinearLayout.LayoutParams(nW, getDpi(40));
			ImageView L = new ImageView(Parent);
			L.setLayoutParams(bP);
			L.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			L.setImageResource(R.drawable.editor_edit_b);
			btnL.addView(L);
			bP = new LinearLayout.LayoutParams(nW, getDpi(20));
			TextView T = new TextView(Parent);
			T.setText("편집");
			T.setTextColor(0xff333333);
			T.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
			T.setGravity(Gravity.CENTER_HORIZONTAL);
			btnL.addView(T);
		}
		lP = new LinearLayout.LayoutParams(nW, getDpi(60));
		btnL = new LinearLayout(Parent); // 메뉴레이아웃.
		btnL.setLayoutParams(lP);
		btnL.setGravity(Gravity.CENTER_HORIZONTAL);
		btnL.setOrientation(LinearLayout.VERTICAL);
		objectmenu_layout.addView(btnL);
		{
			LinearLayout.LayoutParams bP;
			btnL.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ObjectDelete();
				}
			});
			// 그림.
			bP = new LinearLayout.LayoutParams(nW, getDpi(40));
			ImageView L = new ImageView(Parent);
			L.setLayoutParams(bP);
			L.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			L.setImageResource(R.drawable.editor_delete_b);
			btnL.addView(L);
			bP = new LinearLayout.LayoutParams(nW, getDpi(20));
			TextView T = new TextView(Parent);
			T.setText("삭제");
			T.setTextColor(0xff333333);
			T.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
			T.setGravity(Gravity.CENTER_HORIZONTAL);
			btnL.addView(T);
		}
		lP = new LinearLayout.LayoutParams(nW, getDpi(60));
		btnL = new LinearLayout(Parent); // 메뉴레이아웃.
		btnL.setLayoutParams(lP);
		btnL.setGravity(Gravity.CENTER_HORIZONTAL);
		btnL.setOrientation(LinearLayout.VERTICAL);
		objectmenu_layout.addView(btnL);
		{
			LinearLayout.LayoutParams bP;
			btnL.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					OnBackPressed();

				}
			});
			// 그림.
			bP = new LinearLayout.LayoutParams(nW, getDpi(40));
			ImageView L = new ImageView(Parent);
			L.setLayoutParams(bP);
			L.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			L.setImageResource(R.drawable.editor_more_b);
			btnL.addView(L);
			bP = new LinearLayout.LayoutParams(nW, getDpi(20));
			TextView T = new TextView(Parent);
			T.setText("다른메뉴");
			T.setTextColor(0xff333333);
			T.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
			T.setGravity(Gravity.CENTER_HORIZONTAL);
			btnL.addView(T);
		}
	}

	/**
	 * Main menu row of seven cells: photo, voice recording, video, document, lecture, mind map and
	 * save. Most cells only start a picker, and the item is added when its result comes back.
	 */
	public void AddMainMenu(){
		android.widget.LinearLayout.LayoutParams mainparam =  new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT, getDpi(60));
		mainmenu_layout = new LinearLayout(Parent);
		mainmenu_layout.setLayoutParams(mainparam);
		mainmenu_layout.setBackgroundColor(Color.WHITE);
		mainmenu_layout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		mainmenu_layout.setOrientation(LinearLayout.HORIZONTAL);	
		menuframe.addView(mainmenu_layout);
		
		int st = nScreenX / 7;
		
		android.widget.LinearLayout.LayoutParams lm =  new android.widget.LinearLayout.LayoutParams(st, getDpi(60));
		LinearLayout addphoto = new LinearLayout(Parent);
		addphoto.setLayoutParams(lm);
		addphoto.setGravity(Gravity.CENTER_HORIZONTAL);
		addphoto.setOrientation(LinearLayout.VERTICAL);
		mainmenu_layout.addView(addphoto);
		
		addphoto.setOnClickListener(new Button.OnClickListener() {				
			public void onClick(View v) {					
				LoadPhoto();					
			}				
		});
		
		android.widget.LinearLayout.LayoutParams addphotoview =  new android.widget.LinearLayout.LayoutParams(st, getDpi(40));
		ImageView img_addphoto = new ImageView(Parent);
		img_addphoto.setLayoutParams(addphotoview);
		img_addphoto.setScaleType(ScaleType.CENTER_INSIDE);
		img_addphoto.setImageResource(R.drawable.editor_photo);
		addphoto.addView(img_addphoto);	
		
		android.widget.LinearLayout.LayoutParams addphototext =  new android.widget.LinearLayout.LayoutParams(st, getDpi(20));
		TextView addphotolabel = new TextView(Parent);
		addphotolabel.setText("사진추가");
		addphotolabel.setTextColor(0xff333333);
		addphotolabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		addphotolabel.setGravity(Gravity.CENTER_HORIZONTAL);
		addphoto.addView(addphotolabel);
		
		
		android.widget.LinearLayout.LayoutParams recordtilelp =  new android.widget.LinearLayout.LayoutParams(st, getDpi(60));
		LinearLayout recordlace = new LinearLayout(Parent);
		recordlace.setLayoutParams(recordtilelp);
		recordlace.setGravity(Gravity.CENTER_HORIZONTAL);
		recordlace.setOrientation(LinearLayout.VERTICAL);
		mainmenu_layout.addView(recordlace);
		
		recordlace.setOnClickListener(new Button.OnClickListener() {				
			public void onClick(View v) {					
				LoadRecord();					
			}				
		});
		
		android.widget.LinearLayout.LayoutParams recordvoice =  new android.widget.LinearLayout.LayoutParams(st, getDpi(40));
		ImageView imgrecord = new ImageView(Parent);
		imgrecord.setLayoutParams(recordvoice);
		imgrecord.setScaleType(ScaleType.CENTER_INSIDE);
		imgrecord.setImageResource(R.drawable.editor_record);
		recordlace.addView(imgrecord);	
		
		android.widget.LinearLayout.LayoutParams recordvoicetext =  new android.widget.LinearLayout.LayoutParams(st, getDpi(20));
		TextView recordlabel = new TextView(Parent);
		recordlabel.setText("음성녹음");
		recordlabel.setTextColor(0xff333333);
		recordlabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		recordlabel.setGravity(Gravity.CENTER_HORIZONTAL);
		recordlace.addView(recordlabel);
		
		
		android.widget.LinearLayout.LayoutParams movietilelp =  new android.widget.LinearLayout.LayoutParams(st, getDpi(60));
		LinearLayout movielace = new LinearLayout(Parent);
		movielace.setLayoutParams(movietilelp);
		movielace.setGravity(Gravity.CENTER_HORIZONTAL);
		movielace.setOrientation(LinearLayout.VERTICAL);
		mainmenu_layout.addView(movielace);
		
		movielace.setOnClickListener(new Button.OnClickListener() {				
			public void onClick(View v) {					
				LoadVideo();					
			}				
		});
		
		android.widget.LinearLayout.LayoutParams moviephoto =  new android.widget.LinearLayout.LayoutParams(st, getDpi(40));
		ImageView imgmoview = new ImageView(Parent);
		imgmoview.setLayoutParams(moviephoto);
		imgmoview.setScaleType(ScaleType.CENTER_INSIDE);
		imgmoview.setImageResource(R.drawable.editor_movie);
		movielace.addView(imgmoview);	
		
		android.widget.LinearLayout.LayoutParams movietext =  new android.widget.LinearLayout.LayoutParams(st, getDpi(20));
		TextView movielabel = new TextView(Parent);
		movielabel.setText("동영상");
		movielabel.setTextColor(0xff333333);
		movielabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		movielabel.setGravity(Gravity.CENTER_HORIZONTAL);
		movielace.addView(movielabel);
		
		android.widget.LinearLayout.LayoutParams documenttilelp =  new android.widget.LinearLayout.LayoutParams(st, getDpi(60));
		LinearLayout documentlace = new LinearLayout(Parent);
		documentlace.setLayoutParams(documenttilelp);
		documentlace.setGravity(Gravity.CENTER_HORIZONTAL);
		documentlace.setOrientation(LinearLayout.VERTICAL);
		mainmenu_layout.addView(documentlace);
		
		documentlace.setOnClickListener(new Button.OnClickListener() {				
			public void onClick(View v) {					
				// Documents first ask whether to pick from the phone or from the server.
				SelectDocumentLoad();					
			}				
		});
		
		android.widget.LinearLayout.LayoutParams documentphoto =  new android.widget.LinearLayout.LayoutParams(st, getDpi(40));
		ImageView imgdocument = new ImageView(Parent);
		imgdocument.setLayoutParams(documentphoto);
		imgdocument.setScaleType(ScaleType.CENTER_INSIDE);
		imgdocument.setImageResource(R.drawable.editor_docu);
		documentlace.addView(imgdocument);	
		
		android.widget.LinearLayout.LayoutParams documenttext =  new android.widget.LinearLayout.LayoutParams(st, getDpi(20));
		TextView documentlabel = new TextView(Parent);
		documentlabel.setText("문서");
		documentlabel.setTextColor(0xff333333);
		documentlabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		documentlabel.setGravity(Gravity.CENTER_HORIZONTAL);
		documentlace.addView(documentlabel);
		
		android.widget.LinearLayout.LayoutParams lmstilelp =  new android.widget.LinearLayout.LayoutParams(st, getDpi(60));
		LinearLayout lmslace = new LinearLayout(Parent);
		lmslace.setLayoutParams(lmstilelp);
		lmslace.setGravity(Gravity.CENTER_HORIZONTAL);
		lmslace.setOrientation(LinearLayout.VERTICAL);
		mainmenu_layout.addView(lmslace);
		
		lmslace.setOnClickListener(new Button.OnClickListener() {				
			public void onClick(View v) {					
				LoadLms();					
			}				
		});
		
		android.widget.LinearLayout.LayoutParams lmsphoto =  new android.widget.LinearLayout.LayoutParams(st, getDpi(40));
		ImageView imglms = new ImageView(Parent);
		imglms.setLayoutParams(lmsphoto);
		imglms.setScaleType(ScaleType.CENTER_INSIDE);
		imglms.setImageResource(R.drawable.editor_lecture);
		lmslace.addView(imglms);	
		
		android.widget.LinearLayout.LayoutParams lmstext =  new android.widget.LinearLayout.LayoutParams(st, getDpi(20));
		TextView lmslabel = new TextView(Parent);
		lmslabel.setText("강의");
		lmslabel.setTextColor(0xff333333);
		lmslabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		lmslabel.setGravity(Gravity.CENTER_HORIZONTAL);
		lmslace.addView(lmslabel);
		
		android.widget.LinearLayout.LayoutParams mindmaptilelp =  new android.widget.LinearLayout.LayoutParams(st, getDpi(60));
		LinearLayout mindmaplace = new LinearLayout(Parent);
		mindmaplace.setLayoutParams(mindmaptilelp);
		mindmaplace.setGravity(Gravity.CENTER_HORIZONTAL);
		mindmaplace.setOrientation(LinearLayout.VERTICAL);
		mainmenu_layout.addView(mindmaplace);
		
		mindmaplace.setOnClickListener(new Button.OnClickListener() {				
			public void onClick(View v) {					
				LoadMindmap();					
			}				
		});
		
		android.widget.LinearLayout.LayoutParams mindphoto =  new android.widget.LinearLayout.LayoutParams(st, getDpi(40));
		ImageView imgmind = new ImageView(Parent);
		imgmind.setLayoutParams(mindphoto);
		imgmind.setScaleType(ScaleType.CENTER_INSIDE);
		imgmind.setImageResource(R.drawable.editor_mindmap);
		mindmaplace.addView(imgmind);	
		
		android.widget.LinearLayout.LayoutParams mindmaptext =  new android.widget.LinearLayout.LayoutParams(st, getDpi(20));
		TextView mindmaplabel = new TextView(Parent);
		mindmaplabel.setText("마인드맵");
		mindmaplabel.setTextColor(0xff333333);
		mindmaplabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		mindmaplabel.setGravity(Gravity.CENTER_HORIZONTAL);
		mindmaplace.addView(mindmaplabel);
		
		
		android.widget.LinearLayout.LayoutParams savetilelp =  new android.widget.LinearLayout.LayoutParams(st, getDpi(60));
		LinearLayout savelace = new LinearLayout(Parent);
		savelace.setLayoutParams(savetilelp);
		savelace.setGravity(Gravity.CENTER_HORIZONTAL);
		savelace.setOrientation(LinearLayout.VERTICAL);
		mainmenu_layout.addView(savelace);
		
		savelace.setOnClickListener(new Button.OnClickListener() {				
			public void onClick(View v) {					
				// Save uploads the whole content under imgtag; the title bar's save icon does the
				// same.
				UploadContent(imgtag);					
			}				
		});
		
		android.widget.LinearLayout.LayoutParams savephoto =  new android.widget.LinearLayout.LayoutParams(st, getDpi(40));
		ImageView imgsave = new ImageView(Parent);
		imgsave.setLayoutParams(savephoto);
		imgsave.setScaleType(ScaleType.CENTER_INSIDE);
		imgsave.setImageResource(R.drawable.editor_save);
		savelace.addView(imgsave);	
		
		android.widget.LinearLayout.LayoutParams savetext =  new android.widget.LinearLayout.LayoutParams(st, getDpi(20));
		TextView savelabel = new TextView(Parent);
		savelabel.setText("저장");
		savelabel.setTextColor(0xff333333);
		savelabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		savelabel.setGravity(Gravity.CENTER_HORIZONTAL);
		savelace.addView(savelabel);
		
	}
	
	/**
	 * Adds the 40dp submenuframe under the menu rows. The five submenu rows are stacked in it by
	 * their own methods.
	 */
	void AddSubMenuFrame()
	{
		android.widget.LinearLayout.LayoutParams lm =  new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT, getDpi(40));	
		submenu_layout = new LinearLayout(Parent);
		submenu_layout.setLayoutParams(lm);
		submenu_layout.setOrientation(LinearLayout.VERTICAL);
		
		android.widget.LinearLayout.LayoutParams fmm =  new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT, getDpi(40));
		submenuframe = new FrameLayout(Parent);
		submenuframe.setLayoutParams(fmm);
		root.addView(submenuframe);
	}
	
	
	/**
	 * Title bar with the back button, the centred title, a save icon and a menu icon, followed by
	 * a 5dp border.
	 */
	void AddTitleBarView()
	{
		android.widget.LinearLayout.LayoutParams lm =  new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT, getDpi(40));	
		title_layout = new LinearLayout(Parent);
		title_layout.setLayoutParams(lm);
		title_layout.setBackgroundColor(Color.WHITE);
		title_layout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		title_layout.setOrientation(LinearLayout.HORIZONTAL);		
		root.addView(title_layout);
		
		//back button
		android.widget.LinearLayout.LayoutParams backlp =  new android.widget.LinearLayout.LayoutParams(getDpi(60), getDpi(40));
		back_layout = new LinearLayout(Parent);
		back_layout.setLayoutParams(backlp);
		back_layout.setGravity(Gravity.CENTER);
		back_layout.setOrientation(LinearLayout.HORIZONTAL);		
		title_layout.addView(back_layout);
		
		android.widget.LinearLayout.LayoutParams imgbacklp =  new android.widget.LinearLayout.LayoutParams(getDpi(40), getDpi(40));
		ImageView imgback = new ImageView(Parent);
		imgback.setLayoutParams(imgbacklp);
		imgback.setImageResource(R.drawable.btn_header_back);
		imgback.setScaleType(ScaleType.CENTER_INSIDE);
		back_layout.addView(imgback);
		
		back_layout.setOnClickListener(new Button.OnClickListener() {				
			public void onClick(View v) {					
				OnBackPressed();					
			}				
		});
		
		
		//가운데 타이틀 텍스트
		int pp = nScreenX - getDpi(140);
		// The title width is the screen less 140dp, which is the back cell's 60dp plus 40dp each
		// for the save and menu icons.
		android.widget.LinearLayout.LayoutParams textlp =  new android.widget.LinearLayout.LayoutParams(pp , getDpi(40));
		title_text_layout = new LinearLayout(Parent);
		title_text_layout.setLayoutParams(textlp);
		title_text_layout.setBackgroundColor(Color.WHITE);
		title_text_layout.setGravity(Gravity.CENTER);
		title_text_layout.setOrientation(LinearLayout.HORIZONTAL);		
		title_layout.addView(title_text_layout);
		
		maintitle = new TextView(Parent);				
		android.widget.LinearLayout.LayoutParams text_p =  new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
		maintitle.setLayoutParams(text_p);			
					
		maintitle.setText("콘텐트 에디터");
		maintitle.setTextColor(0xff333333);
		maintitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);				
		title_text_layout.addView(maintitle);
		
		
		//컨텐트 저장하기 버튼
		LinearLayout saveLayout = new LinearLayout(Parent);		
		android.widget.LinearLayout.LayoutParams savebtnp =  new android.widget.LinearLayout.LayoutParams(getDpi(40), getDpi(40));
		saveLayout.setLayoutParams(savebtnp);
		saveLayout.setOrientation(LinearLayout.HORIZONTAL);
		saveLayout.setGravity(Gravity.CENTER);
		title_layout.addView(saveLayout);
		
		android.widget.LinearLayout.LayoutParams savelp =  new android.widget.LinearLayout.LayoutParams(getDpi(30), getDpi(30));
		ImageView imgsave = new ImageView(Parent);
		imgsave.setLayoutParams(savelp);
		imgsave.setImageResource(R.drawable.icon_bar_save);		
		imgsave.setScaleType(ScaleType.FIT_XY);
		saveLayout.addView(imgsave);
		
		saveLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				UploadContent(imgtag);									
			}
		});
		
		
		//더 보기 버튼
		android.widget.LinearLayout.LayoutParams morelp =  new android.widget.LinearLayout.LayoutParams(getDpi(40), getDpi(40));
		menu_layout = new LinearLayout(Parent);
		menu_layout.setLayoutParams(morelp);
		menu_layout.setGravity(Gravity.CENTER);
		menu_layout.setOrientation(LinearLayout.HORIZONTAL);		
		title_layout.addView(menu_layout);
		
		android.widget.LinearLayout.LayoutParams imgmorelp =  new android.widget.LinearLayout.LayoutParams(getDpi(40), getDpi(40));
		ImageView img = new ImageView(Parent);
		img.setLayoutParams(imgmorelp);
		img.setImageResource(R.drawable.btn_header_more);
		img.setScaleType(ScaleType.CENTER_INSIDE);
		menu_layout.addView(img);
		
		menu_layout.setOnClickListener(new Button.OnClickListener() {				
			public void onClick(View v) {					
				MenuDlg();					
			}				
		});
		
		//textview child
		TextView border = new TextView(Parent);
		android.widget.LinearLayout.LayoutParams tp =  new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT, getDpi(5));
		border.setLayoutParams(tp);
		border.setBackgroundColor(0xffe0e0e0);
		root.addView(border);
		
	}

	/**
	 * Line tools on the drawing layer, each a fourteenth of the screen wide: move left, right, up
	 * and down, narrow, widen, line color, line width, to front, to back and rotate. The color and
	 * width buttons set editmode 7 so the picks reach the layer.
	 */
	public void AddLineSubMenu()
	{
		android.widget.LinearLayout.LayoutParams lp =  new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT, getDpi(40));	
		linesubmenu = new LinearLayout(Parent);
		linesubmenu.setLayoutParams(lp);		
		linesubmenu.setOrientation(LinearLayout.HORIZONTAL);
		submenuframe.addView(linesubmenu);		
		
		int ss = nScreenX / 14;
		
		android.widget.LinearLayout.LayoutParams leftparam =  new android.widget.LinearLayout.LayoutParams( ss, getDpi(40));	
		ImageView imgleft = new ImageView(Parent);
		imgleft.setLayoutParams(leftparam);
		imgleft.setScaleType(ScaleType.CENTER_INSIDE);
		imgleft.setImageResource(R.drawable.editor_s_left);
		linesubmenu.addView(imgleft);	
		
		imgleft.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
								
				if (CurrentObject != null){
					CurrentObject.editview.LeftDown();
				}				
			}
		});
		
		android.widget.LinearLayout.LayoutParams rightparam =  new android.widget.LinearLayout.LayoutParams( ss, getDpi(40));	
		ImageView imgright = new ImageView(Parent);
		imgright.setLayoutParams(rightparam);
		imgright.setScaleType(ScaleType.CENTER_INSIDE);
		imgright.setImageResource(R.drawable.editor_s_right);
		linesubmenu.addView(imgright);	
		
		imgright.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
								
				if (CurrentObject != null){
					CurrentObject.editview.RightDown();
				}				
			}
		});
		
		android.widget.LinearLayout.LayoutParams upparam =  new android.widget.LinearLayout.LayoutParams( ss, getDpi(40));	
		ImageView imgup = new ImageView(Parent);
		imgup.setLayoutParams(upparam);
		imgup.setScaleType(ScaleType.CENTER_INSIDE);
		imgup.setImageResource(R.drawable.editor_s_up);
		linesubmenu.addView(imgup);	
		
		imgup.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
								
				if (CurrentObject != null){
					CurrentObject.editview.UpDown();
				}				
			}
		});
		
		android.widget.LinearLayout.LayoutParams downparam =  new android.widget.LinearLayout.LayoutParams( ss, getDpi(40));	
		ImageView imgdown = new ImageView(Parent);
		imgdown.setLayoutParams(downparam);
		imgdown.setScaleType(ScaleType.CENTER_INSIDE);
		imgdown.setImageResource(R.drawable.editor_s_down);
		linesubmenu.addView(imgdown);	
		
		imgdown.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
								
				if (CurrentObject != null){
					CurrentObject.editview.DownDown();
				}				
			}
		});
		
		android.widget.LinearLayout.LayoutParams widthdownparam =  new android.widget.LinearLayout.LayoutParams( ss, getDpi(40));	
		ImageView imgwidthdown = new ImageView(Parent);
		imgwidthdown.setLayoutParams(widthdownparam);
		imgwidthdown.setScaleType(ScaleType.CENTER_INSIDE);
		imgwidthdown.setImageResource(R.drawable.editor_s_compress_w);
		linesubmenu.addView(imgwidthdown);	
		
		imgwidthdown.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
								
				if (CurrentObject != null){
					CurrentObject.editview.WidthSmall();
				}				
			}
		});
		
		android.widget.LinearLayout.LayoutParams widthupparam =  new android.widget.LinearLayout.LayoutParams( ss, getDpi(40));	
		ImageView imgwidthup = new ImageView(Parent);
		imgwidthup.setLayoutParams(widthupparam);
		imgwidthup.setScaleType(ScaleType.CENTER_INSIDE);
		imgwidthup.setImageResource(R.drawable.editor_s_expand_w);
		linesubmenu.addView(imgwidthup);	
		
		imgwidthup.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
								
				if (CurrentObject != null){
					CurrentObject.editview.WidthLarge();
				}				
			}
		});
		
		android.widget.LinearLayout.LayoutParams linecolorparam =  new android.widget.LinearLayout.LayoutParams( ss, getDpi(40));	
		ImageView imglinecolor = new ImageView(Parent);
		imglinecolor.setLayoutParams(linecolorparam);
		imglinecolor.setScaleType(ScaleType.CENTER_INSIDE);
		imglinecolor.setImageResource(R.drawable.editor_s_linecolor);
		linesubmenu.addView(imglinecolor);	
		
		imglinecolor.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
								
				editmode = 7;
				selectcolormode = SETLINECOLOR;
				ColorDialog();								
			}
		});
		
		android.widget.LinearLayout.LayoutParams linewidthparam =  new android.widget.LinearLayout.LayoutParams( ss, getDpi(40));	
		ImageView imglinewidth = new ImageView(Parent);
		imglinewidth.setLayoutParams(linewidthparam);
		imglinewidth.setScaleType(ScaleType.CENTER_INSIDE);
		imglinewidth.setImageResource(R.drawable.editor_s_linescale);
		linesubmenu.addView(imglinewidth);	
		
		imglinewidth.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
								
				editmode = 7;
				WidthDialog();								
			}
		});
		
		
		android.widget.LinearLayout.LayoutParams frontparam =  new android.widget.LinearLayout.LayoutParams( ss, getDpi(40));	
		ImageView imgfront = new ImageView(Parent);
		imgfront.setLayoutParams(frontparam);
		imgfront.setScaleType(ScaleType.CENTER_INSIDE);
		imgfront.setImageResource(R.drawable.editor_s_movefront);
		linesubmenu.addView(imgfront);	
		
		imgfront.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
								
				if (CurrentObject != null){
					CurrentObject.editview.ObjectFront();
				}				
			}
		});
		
		android.widget.LinearLayout.LayoutParams backparam =  new android.widget.LinearLayout.LayoutParams( ss, getDpi(40));	
		ImageView imgback = new ImageView(Parent);
		imgback.setLayoutParams(backparam);
		imgback.setScaleType(ScaleType.CENTER_INSIDE);
		imgback.setImageResource(R.drawable.editor_s_moveback);
		linesubmenu.addView(imgback);	
		
		imgback.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
								
				if (CurrentObject != null){
					CurrentObject.editview.ObjectBack();
				}				
			}
		});
		
		android.widget.LinearLayout.LayoutParams rotateparam =  new android.widget.LinearLayout.LayoutParams( ss, getDpi(40));	
		ImageView imgrotate = new ImageView(Parent);
		imgrotate.setLayoutParams(rotateparam);
		imgrotate.setScaleType(ScaleType.CENTER_INSIDE);
		imgrotate.setImageResource(R.drawable.editor_s_rocate);
		linesubmenu.addView(imgrotate);	
		
		imgrotate.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
								
				if (CurrentObject != null){
					CurrentObject.editview.LineRotate();
				}				
			}
		});
		
	}

    /**
     * Arc tools: the four moves, narrow, widen, line color, fill color, line width, front and
     * back. The color and width buttons set editmode 7.
     */
    public void AddArcSubMenu()
    { 	
		LinearLayout.LayoutParams param=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,getDpi(40));
		arcsubmenu= new LinearLayout(Parent);
		arcsubmenu.setLayoutParams(param);
		arcsubmenu.setOrientation(LinearLayout.HORIZONTAL);
		submenuframe.addView(arcsubmenu);

		int menuwidth=nScreenX/14;

		ImageView edit_left=new ImageView(Parent);
		edit_left.setLayoutParams(new LinearLayout.LayoutParams(menuwidth,getDpi(40)));
		edit_left.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		edit_left.setImageResource(R.drawable.editor_s_left);
		arcsubmenu.addView(edit_left);
		edit_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (CurrentObject==null)return;
				CurrentObject.editview.LeftDown();
			}
		});
		
		ImageView edit_right=new ImageView(Parent);
		edit_right.setLayoutParams(new LinearLayout.LayoutParams(menuwidth,getDpi(40)));
		edit_right.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		edit_right.setImageResource(R.drawable.editor_s_right);
		arcsubmenu.addView(edit_right);
		edit_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (CurrentObject==null)return;
				CurrentObject.editview.RightDown();
			}
		});
		
		ImageView edit_up=new ImageView(Parent);
		edit_up.setLayoutParams(new LinearLayout.LayoutParams(menuwidth,getDpi(40)));
		edit_up.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		edit_up.setImageResource(R.drawable.editor_s_up);
		arcsubmenu.addView(edit_up);
		edit_up.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (CurrentObject==null)return;
				CurrentObject.editview.UpDown();
			}
		});
		
		ImageView edit_down=new ImageView(Parent);
		edit_down.setLayoutParams(new LinearLayout.LayoutParams(menuwidth,getDpi(40)));
		edit_down.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		edit_down.setImageResource(R.drawable.editor_s_down);
		arcsubmenu.addView(edit_down);
		edit_down.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (CurrentObject==null)return;
				CurrentObject.editview.DownDown();
			}
		});

		ImageView edit_compress=new ImageView(Parent);
		edit_compress.setLayoutParams(new LinearLayout.LayoutParams(menuwidth,getDpi(40)));
		edit_compress.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		edit_compress.setImageResource(R.drawable.editor_s_compress_w);
		arcsubmenu.addView(edit_compress);
		edit_compress.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (CurrentObject==null)return;
				CurrentObject.editview.WidthSmall();
			}
		});
		
		ImageView edit_expand=new ImageView(Parent);
		edit_expand.setLayoutParams(new LinearLayout.LayoutParams(menuwidth,getDpi(40)));
		edit_expand.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		edit_expand.setImageResource(R.drawable.editor_s_expand_w);
		arcsubmenu.addView(edit_expand);
		edit_expand.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (CurrentObject==null)return;
				CurrentObject.editview.WidthLarge();
			}
		});

		ImageView edit_selectline=new ImageView(Parent);
		edit_selectline.setLayoutParams(new LinearLayout.LayoutParams(menuwidth,getDpi(40)));
		edit_selectline.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		edit_selectline.setImageResource(R.drawable.editor_s_linecolor);
		arcsubmenu.addView(edit_selectline);
		edit_selectline.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				editmode=7;
			    selectcolormode = SETLINECOLOR;
			    ColorDialog();	
			}
		});
		
		ImageView edit_selectbc=new ImageView(Parent);
		edit_selectbc.setLayoutParams(new LinearLayout.LayoutParams(menuwidth,getDpi(40)));
		edit_selectbc.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		edit_selectbc.setImageResource(R.drawable.editor_s_backcolor);
		arcsubmenu.addView(edit_selectbc);
		edit_selectbc.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				editmode=7;
			    selectcolormode = SETFILLCOLOR;
			    ColorDialog();	
			}
		});

		ImageView edit_linewidth=new ImageView(Parent);
		edit_linewidth.setLayoutParams(new LinearLayout.LayoutParams(menuwidth,getDpi(40)));
		edit_linewidth.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		edit_linewidth.setImageResource(R.drawable.editor_s_linescale);
		arcsubmenu.addView(edit_linewidth);
		edit_linewidth.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				editmode=7;
			    WidthDialog();	
			}
		});
		
		ImageView edit_up_layer=new ImageView(Parent);
		edit_up_layer.setLayoutParams(new LinearLayout.LayoutParams(menuwidth,getDpi(40)));
		edit_up_layer.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		edit_up_layer.setImageResource(R.drawable.editor_s_movefront);
		arcsubmenu.addView(edit_up_layer);
		edit_up_layer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (CurrentObject==null)return;
				 CurrentObject.editview.ObjectFront();	
			}
		});

		ImageView edit_down_layer=new ImageView(Parent);
		edit_down_layer.setLayoutParams(new LinearLayout.LayoutParams(menuwidth,getDpi(40)));
		edit_down_layer.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		edit_down_layer.setImageResource(R.drawable.editor_s_moveback);
		arcsubmenu.addView(edit_down_layer);
		edit_down_layer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (CurrentObject==null)return;
				CurrentObject.editview.ObjectBack();	
			}
		});
    }

    /**
     * Photo layer tools: the four moves, narrow, widen, front and back. There are no color or
     * width choices.
     */
    public void AddPhotoSubMenu()
    {
		LinearLayout.LayoutParams param=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,getDpi(40));
		photosubmenu= new LinearLayout(Parent);
		photosubmenu.setLayoutParams(param);
		photosubmenu.setOrientation(LinearLayout.HORIZONTAL);
		submenuframe.addView(photosubmenu);

		int menuwidth=nScreenX/14;

		ImageView edit_left=new ImageView(Parent);
		edit_left.setLayoutParams(new LinearLayout.LayoutParams(menuwidth,getDpi(40)));
		edit_left.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		edit_left.setImageResource(R.drawable.editor_s_left);
		photosubmenu.addView(edit_left);
		edit_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (CurrentObject==null)return;
				CurrentObject.editview.LeftDown();
			}
		});
		
		ImageView edit_right=new ImageView(Parent);
		edit_right.setLayoutParams(new LinearLayout.LayoutParams(menuwidth,getDpi(40)));
		edit_right.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		edit_right.setImageResource(R.drawable.editor_s_right);
		photosubmenu.addView(edit_right);
		edit_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (CurrentObject==null)return;
				CurrentObject.editview.RightDown();
			}
		});
		
		ImageView edit_up=new ImageView(Parent);
		edit_up.setLayoutParams(new LinearLayout.LayoutParams(menuwidth,getDpi(40)));
		edit_up.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		edit_up.setImageResource(R.drawable.editor_s_up);
		photosubmenu.addView(edit_up);
		edit_up.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (CurrentObject==null)return;
				CurrentObject.editview.UpDown();
			}
		});
		
		ImageView edit_down=new ImageView(Parent);
		edit_down.setLayoutParams(new LinearLayout.LayoutParams(menuwidth,getDpi(40)));
		edit_down.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		edit_down.setImageResource(R.drawable.editor_s_down);
		photosubmenu.addView(edit_down);
		edit_down.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (CurrentObject==null)return;
				CurrentObject.editview.DownDown();
			}
		});

		ImageView edit_compress=new ImageView(Parent);
		edit_compress.setLayoutParams(new LinearLayout.LayoutParams(menuwidth,getDpi(40)));
		edit_compress.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		edit_compress.setImageResource(R.drawable.editor_s_compress_w);
		photosubmenu.addView(edit_compress);
		edit_compress.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (CurrentObject==null)return;
				CurrentObject.editview.WidthSmall();
			}
		});
		
		ImageView edit_expand=new ImageView(Parent);
		edit_expand.setLayoutParams(new LinearLayout.LayoutParams(menuwidth,getDpi(40)));
		edit_expand.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		edit_expand.setImageResource(R.drawable.editor_s_expand_w);
		photosubmenu.addView(edit_expand);
		edit_expand.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (CurrentObject==null)return;
				CurrentObject.editview.WidthLarge();
			}
		});

		
		ImageView edit_up_layer=new ImageView(Parent);
		edit_up_layer.setLayoutParams(new LinearLayout.LayoutParams(menuwidth,getDpi(40)));
		edit_up_layer.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		edit_up_layer.setImageResource(R.drawable.editor_s_movefront);
		photosubmenu.addView(edit_up_layer);
		edit_up_layer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (CurrentObject==null)return;
				 CurrentObject.editview.ObjectFront();	
			}
		});

		ImageView edit_down_layer=new ImageView(Parent);
		edit_down_layer.setLayoutParams(new LinearLayout.LayoutParams(menuwidth,getDpi(40)));
		edit_down_layer.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		edit_down_layer.setImageResource(R.drawable.editor_s_moveback);
		photosubmenu.addView(edit_down_layer);
		edit_down_layer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (CurrentObject==null)return;
				CurrentObject.editview.ObjectBack();	
			}
		});
	}

    
    /**
     * Text layer tools: the four moves, font size, font color, edit text, front and back. Font
     * size and color set editmode 7, so SetFontSize and OnSelectColor send them to editview.
     */
    public void AddTextSubMenu()
    {
		LinearLayout.LayoutParams param=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,getDpi(40));
		textsubmenu= new LinearLayout(Parent);
		textsubmenu.setLayoutParams(param);
		textsubmenu.setOrientation(LinearLayout.HORIZONTAL);
		submenuframe.addView(textsubmenu);

		int menuwidth=nScreenX/14;

		ImageView edit_left=new ImageView(Parent);
		edit_left.setLayoutParams(new LinearLayout.LayoutParams(menuwidth,getDpi(40)));
		edit_left.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		edit_left.setImageResource(R.drawable.editor_s_left);
		textsubmenu.addView(edit_left);
		edit_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (CurrentObject==null)return;
				CurrentObject.editview.LeftDown();
			}
		});
		
		ImageView edit_right=new ImageView(Parent);
		edit_right.setLayoutParams(new LinearLayout.LayoutParams(menuwidth,getDpi(40)));
		edit_right.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		edit_right.setImageResource(R.drawable.editor_s_right);
		textsubmenu.addView(edit_right);
		edit_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (CurrentObject==null)return;
				CurrentObject.editview.RightDown();
			}
		});
		
		ImageView edit_up=new ImageView(Parent);
		edit_up.setLayoutParams(new LinearLayout.LayoutParams(menuwidth,getDpi(40)));
		edit_up.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		edit_up.setImageResource(R.drawable.editor_s_up);
		textsubmenu.addView(edit_up);
		edit_up.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (CurrentObject==null)return;
				CurrentObject.editview.UpDown();
			}
		});
		
		ImageView edit_down=new ImageView(Parent);
		edit_down.setLayoutParams(new LinearLayout.LayoutParams(menuwidth,getDpi(40)));
		edit_down.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		edit_down.setImageResource(R.drawable.editor_s_down);
		textsubmenu.addView(edit_down);
		edit_down.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (CurrentObject==null)return;
				CurrentObject.editview.DownDown();
			}
		});



		ImageView edit_fontsize=new ImageView(Parent);
		edit_fontsize.setLayoutParams(new LinearLayout.LayoutParams(menuwidth,getDpi(40)));
		edit_fontsize.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		edit_fontsize.setImageResource(R.drawable.editor_s_fontsize);
		textsubmenu.addView(edit_fontsize);
		edit_fontsize.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				editmode=7;
				SizeDialog();
			}
		});

		ImageView edit_fontcolor=new ImageView(Parent);
		edit_fontcolor.setLayoutParams(new LinearLayout.LayoutParams(menuwidth,getDpi(40)));
		edit_fontcolor.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		edit_fontcolor.setImageResource(R.drawable.editor_s_fontcolor);
		textsubmenu.addView(edit_fontcolor);
		edit_fontcolor.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectcolormode=SETTEXTCOLOR;
				editmode=7;
			    ColorDialog();
			}
		});

		ImageView edit_text=new ImageView(Parent);
		edit_text.setLayoutParams(new LinearLayout.LayoutParams(menuwidth,getDpi(40)));
		edit_text.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		edit_text.setImageResource(R.drawable.content_text);
		textsubmenu.addView(edit_text);
		edit_text.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(CurrentObject==null)return;
				// The current text is copied into modifytext before TextInDialog() opens.
				// textinmode is set to 2 here and nowhere else in this class.
				modifytext=CurrentObject.editview.GetText();
			    textinmode=TEXTMODIFY;
				editmode=7;
				TextInDialog();
			}
		});
		
		ImageView edit_up_layer=new ImageView(Parent);
		edit_up_layer.setLayoutParams(new LinearLayout.LayoutParams(menuwidth,getDpi(40)));
		edit_up_layer.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		edit_up_layer.setImageResource(R.drawable.editor_s_movefront);
		textsubmenu.addView(edit_up_layer);
		edit_up_layer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (CurrentObject==null)return;
				 CurrentObject.editview.ObjectFront();	
			}
		});

		ImageView edit_down_layer=new ImageView(Parent);
		edit_down_layer.setLayoutParams(new LinearLayout.LayoutParams(menuwidth,getDpi(40)));
		edit_down_layer.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		edit_down_layer.setImageResource(R.drawable.editor_s_moveback);
		textsubmenu.addView(edit_down_layer);
		edit_down_layer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (CurrentObject==null)return;
				CurrentObject.editview.ObjectBack();	
			}
		});
	}

	/**
	 * Box tools in 14 cells: the four moves, narrow, widen, shorter, taller, line color, fill
	 * color, line width, front, back and round width.
	 */
	public void AddBoxSubMenu()
	{
		LinearLayout.LayoutParams  subboxlp = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, getDpi(40));
		boxsubmenu = new LinearLayout(Parent);
		boxsubmenu.setLayoutParams(subboxlp);
		boxsubmenu.setOrientation(LinearLayout.HORIZONTAL);
		submenuframe.addView(boxsubmenu);
		
		// 왼쪽 박스 이동
		int width = nScreenX/14;
		{
			ImageView box = new ImageView(Parent);
			box.setLayoutParams(new LinearLayout.LayoutParams(width, getDpi(40)));
			box.setScaleType(ScaleType.CENTER_INSIDE);
			box.setImageResource(R.drawable.editor_s_left);
			boxsubmenu.addView(box);
			box.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if(CurrentObject == null) return;
					CurrentObject.editview.LeftDown();
				}
			});
		}
		
		// 오른쪽 이동
		{
			ImageView box = new ImageView(Parent);
			box.setLayoutParams(new LinearLayout.LayoutParams(width, getDpi(40)));
			box.setScaleType(ScaleType.CENTER_INSIDE);
			box.setImageResource(R.drawable.editor_s_right);
			boxsubmenu.addView(box);
			box.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if(CurrentObject == null) return;
					CurrentObject.editview.RightDown();
				}
			});
		}
		// 위쪽 박스 이동
		{
			ImageView box = new ImageView(Parent);
			box.setLayoutParams(new LinearLayout.LayoutParams(width, getDpi(40)));
			box.setScaleType(ScaleType.CENTER_INSIDE);
			box.setImageResource(R.drawable.editor_s_up);
			boxsubmenu.addView(box);
			box.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if(CurrentObject == null) return;
					CurrentObject.editview.UpDown();
				}
			});
		}
		// 아래쪽 이동
		{
			ImageView box = new ImageView(Parent);
			box.setLayoutParams(new LinearLayout.LayoutParams(width, getDpi(40)));
			box.setScaleType(ScaleType.CENTER_INSIDE);
			box.setImageResource(R.drawable.editor_s_down);
			boxsubmenu.addView(box);
			box.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if(CurrentObject == null) return;
					CurrentObject.editview.DownDown();
				}
			});
		}
		// 가로 작게
		{
			ImageView box = new ImageView(Parent);
			box.setLayoutParams(new LinearLayout.LayoutParams(width, getDpi(40)));
			box.setScaleType(ScaleType.CENTER_INSIDE);
			box.setImageResource(R.drawable.editor_s_compress_w);
			boxsubmenu.addView(box);
			box.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if(CurrentObject == null) return;
					CurrentObject.editview.WidthSmall();
				}
			});
		}
		// 가로크게
		{
			ImageView box = new ImageView(Parent);
			box.setLayoutParams(new LinearLayout.LayoutParams(width, getDpi(40)));
			box.setScaleType(ScaleType.CENTER_INSIDE);
			box.setImageResource(R.drawable.editor_s_expand_w);
			boxsubmenu.addView(box);
			box.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if(CurrentObject == null) return;
					CurrentObject.editview.WidthLarge();
				}
			});
		}
		// 세로작게
		{
			ImageView box = new ImageView(Parent);
			box.setLayoutParams(new LinearLayout.LayoutParams(width, getDpi(40)));
			box.setScaleType(ScaleType.CENTER_INSIDE);
			box.setImageResource(R.drawable.editor_s_compress_h);
			boxsubmenu.addView(box);
			box.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if(CurrentObject == null) return;
					CurrentObject.editview.HeightSmall();
				}
			});
		}
		// 세로크게
		{
			ImageView box = new ImageView(Parent);
			box.setLayoutParams(new LinearLayout.LayoutParams(width, getDpi(40)));
			box.setScaleType(ScaleType.CENTER_INSIDE);
			box.setImageResource(R.drawable.editor_s_expand_h);
			boxsubmenu.addView(box);
			box.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if(CurrentObject == null) return;
					CurrentObject.editview.HeightLarge();
				}
			});
		}
		// 선색깔
		{
			ImageView box = new ImageView(Parent);
			box.setLayoutParams(new LinearLayout.LayoutParams(width, getDpi(40)));
			box.setScaleType(ScaleType.CENTER_INSIDE);
			box.setImageResource(R.drawable.editor_s_linecolor);
			boxsubmenu.addView(box);
			box.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					editmode = 7;
					// 선 색깔
					selectcolormode = SETLINECOLOR;
					ColorDialog();
				}
			});
		}
		// 배경 색깔
		{
			ImageView box = new ImageView(Parent);
			box.setLayoutParams(new LinearLayout.LayoutParams(width, getDpi(40)));
			box.setScaleType(ScaleType.CENTER_INSIDE);
			box.setImageResource(R.drawable.editor_s_backcolor);
			boxsubmenu.addView(box);
			box.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					editmode = 7;
					// 배경 색깔
					selectcolormode = SETFILLCOLOR;
					ColorDialog();
				}
			});
		}
		// 선 굵기
		{
			ImageView box = new ImageView(Parent);
			box.setLayoutParams(new LinearLayout.LayoutParams(width, getDpi(40)));
			box.setScaleType(ScaleType.CENTER_INSIDE);
			box.setImageResource(R.drawable.editor_s_linescale);
			boxsubmenu.addView(box);
			box.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					editmode = 7;
					WidthDialog();
				}
			});
		}
		// 맨앞으로
		{
			ImageView box = new ImageView(Parent);
			box.setLayoutParams(new LinearLayout.LayoutParams(width, getDpi(40)));
			box.setScaleType(ScaleType.CENTER_INSIDE);
			box.setImageResource(R.drawable.editor_s_movefront);
			boxsubmenu.addView(box);
			box.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if(CurrentObject == null) return;
					CurrentObject.editview.ObjectFront();
				}
			});
		}
		// 맨뒤로
		{
			ImageView box = new ImageView(Parent);
			box.setLayoutParams(new LinearLayout.LayoutParams(width, getDpi(40)));
			box.setScaleType(ScaleType.CENTER_INSIDE);
			box.setImageResource(R.drawable.editor_s_moveback);
			boxsubmenu.addView(box);
			box.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if(CurrentObject == null) return;
					CurrentObject.editview.ObjectBack();
				}
			});
		}
		// 둥근정도
		{
			ImageView box = new ImageView(Parent);
			box.setLayoutParams(new LinearLayout.LayoutParams(width, getDpi(40)));
			box.setScaleType(ScaleType.CENTER_INSIDE);
			box.setImageResource(R.drawable.editor_s_compress_w);
			boxsubmenu.addView(box);
			box.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if(CurrentObject == null) return;
					// The layer's current round width is read into roundwidth before RoundDialog
					// shows it.
					roundwidth = CurrentObject.editview.GetRoundWidth();
					RoundDialog();
				}
			});
		}
	}
	/**
	 * Image edit menu of eight cells, each an eighth of the screen wide, reached from the object
	 * menu's edit button. It adds a line, box, circle, photo layer or text, sets the move step,
	 * calls DeleteObject on the layer, or goes back.
	 */
	public void AddImageMenu()
	{
		LinearLayout.LayoutParams  mainboxlp = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, getDpi(60));
		imagemenu_layout = new LinearLayout(Parent);
		imagemenu_layout.setLayoutParams(mainboxlp);
		imagemenu_layout.setBackgroundColor(Color.WHITE);
		imagemenu_layout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		imagemenu_layout.setOrientation(LinearLayout.HORIZONTAL);
		menuframe.addView(imagemenu_layout);
		// 8개 버튼 추가
		int buttonwidth = nScreenX/8;
		// 1. 선 추가
		{
			
			LinearLayout.LayoutParams linelp = new LinearLayout.LayoutParams(buttonwidth,getDpi(60));
			LinearLayout layout = new LinearLayout(Parent);
			layout.setLayoutParams(linelp);
			layout.setGravity(Gravity.CENTER_HORIZONTAL);
			layout.setOrientation(LinearLayout.VERTICAL);
			imagemenu_layout.addView(layout);
			layout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if(CurrentObject == null) return;
					CurrentObject.AddLine();
				}
			});
			LinearLayout.LayoutParams imglp = new LinearLayout.LayoutParams(buttonwidth,getDpi(40));
			ImageView img = new ImageView(Parent);
			img.setLayoutParams(imglp);
			img.setScaleType(ScaleType.CENTER_INSIDE);
			img.setImageResource(R.drawable.editor_line);
			layout.addView(img);
			
			LinearLayout.LayoutParams txtlp = new LinearLayout.LayoutParams(buttonwidth,getDpi(20));
			TextView txt = new TextView(Parent);
			txt.setText("라인");
			txt.setTextColor(0xff333333);
			txt.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
			txt.setGravity(Gravity.CENTER_HORIZONTAL);
			layout.addView(txt);
		}
		// 2. 박스추가
		{
			LinearLayout.LayoutParams linelp = new LinearLayout.LayoutParams(buttonwidth,getDpi(60));
			LinearLayout layout = new LinearLayout(Parent);
			layout.setLayoutParams(linelp);
			layout.setGravity(Gravity.CENTER_HORIZONTAL);
			layout.setOrientation(LinearLayout.VERTICAL);
			imagemenu_layout.addView(layout);
			layout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if(CurrentObject == null) return;
					CurrentObject.AddBox();
				}
			});
			LinearLayout.LayoutParams imglp = new LinearLayout.LayoutParams(buttonwidth,getDpi(40));
			ImageView img = new ImageView(Parent);
			img.setLayoutParams(imglp);
			img.setScaleType(ScaleType.CENTER_INSIDE);
			img.setImageResource(R.drawable.editor_box);
			layout.addView(img);
			
			LinearLayout.LayoutParams txtlp = new LinearLayout.LayoutParams(buttonwidth,getDpi(20));
			TextView txt = new TextView(Parent);
			txt.setText("박스");
			txt.setTextColor(0xff333333);
			txt.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
			txt.setGravity(Gravity.CENTER_HORIZONTAL);
			layout.addView(txt);
		}
		// 3. 원삽입
		{
			LinearLayout.LayoutParams linelp = new LinearLayout.LayoutParams(buttonwidth,getDpi(60));
			LinearLayout layout = new LinearLayout(Parent);
			layout.setLayoutParams(linelp);
			layout.setGravity(Gravity.CENTER_HORIZONTAL);
			layout.setOrientation(LinearLayout.VERTICAL);
			imagemenu_layout.addView(layout);
			layout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if(CurrentObject == null) return;
					CurrentObject.AddArc();
				}
			});
			LinearLayout.LayoutParams imglp = new LinearLayout.LayoutParams(buttonwidth,getDpi(40));
			ImageView img = new ImageView(Parent);
			img.setLayoutParams(imglp);
			img.setScaleType(ScaleType.CENTER_INSIDE);
			img.setImageResource(R.drawable.editor_circle);
			layout.addView(img);
			
			LinearLayout.LayoutParams txtlp = new LinearLayout.LayoutParams(buttonwidth,getDpi(20));
			TextView txt = new TextView(Parent);
			txt.setText("원");
			txt.setTextColor(0xff333333);
			txt.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
			txt.setGravity(Gravity.CENTER_HORIZONTAL);
			layout.addView(txt);
		}
		// 4. 사진
		{
			LinearLayout.LayoutParams linelp = new LinearLayout.LayoutParams(buttonwidth,getDpi(60));
			LinearLayout layout = new LinearLayout(Parent);
			layout.setLayoutParams(linelp);
			layout.setGravity(Gravity.CENTER_HORIZONTAL);
			layout.setOrientation(LinearLayout.VERTICAL);
			imagemenu_layout.addView(layout);
			layout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// A photo layer goes through LoadPhotoDraw, which needs a selected object.
					LoadPhotoDraw();
				}
			});
			LinearLayout.LayoutParams imglp = new LinearLayout.LayoutParams(buttonwidth,getDpi(40));
			ImageView img = new ImageView(Parent);
			img.setLayoutParams(imglp);
			img.setScaleType(ScaleType.CENTER_INSIDE);
			img.setImageResource(R.drawable.editor_photo);
			layout.addView(img);
			
			LinearLayout.LayoutParams txtlp = new LinearLayout.LayoutParams(buttonwidth,getDpi(20));
			TextView txt = new TextView(Parent);
			txt.setText("사진");
			txt.setTextColor(0xff333333);
			txt.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
			txt.setGravity(Gravity.CENTER_HORIZONTAL);
			layout.addView(txt);
		}
		// 5. 문자열
		{
			LinearLayout.LayoutParams linelp = new LinearLayout.LayoutParams(buttonwidth,getDpi(60));
			LinearLayout layout = new LinearLayout(Parent);
			layout.setLayoutParams(linelp);
			layout.setGravity(Gravity.CENTER_HORIZONTAL);
			layout.setOrientation(LinearLayout.VERTICAL);
			imagemenu_layout.addView(layout);
			layout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// 새문자 추가
					textinmode=TEXTNEW;
					// TEXTNEW with an empty modifytext makes TextInDialog add the typed text as
					// new text.
					modifytext="";
					TextInDialog();
				}
			});
			LinearLayout.LayoutParams imglp = new LinearLayout.LayoutParams(buttonwidth,getDpi(40));
			ImageView img = new ImageView(Parent);
			img.setLayoutParams(imglp);
			img.setScaleType(ScaleType.CENTER_INSIDE);
			img.setImageResource(R.drawable.editor_font);
			layout.addView(img);
			
			LinearLayout.LayoutParams txtlp = new LinearLayout.LayoutParams(buttonwidth,getDpi(20));
			TextView txt = new TextView(Parent);
			txt.setText("문자");
			txt.setTextColor(0xff333333);
			txt.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
			txt.setGravity(Gravity.CENTER_HORIZONTAL);
			layout.addView(txt);
		}
		// 6. 이동크기
		{
			LinearLayout.LayoutParams linelp = new LinearLayout.LayoutParams(buttonwidth,getDpi(60));
			LinearLayout layout = new LinearLayout(Parent);
			layout.setLayoutParams(linelp);
			layout.setGravity(Gravity.CENTER_HORIZONTAL);
			layout.setOrientation(LinearLayout.VERTICAL);
			imagemenu_layout.addView(layout);
			layout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if(CurrentObject == null) return;
					// 이동크기 설정
					MoveDpDialog();
				}
			});
			LinearLayout.LayoutParams imglp = new LinearLayout.LayoutParams(buttonwidth,getDpi(40));
			ImageView img = new ImageView(Parent);
			img.setLayoutParams(imglp);
			img.setScaleType(ScaleType.CENTER_INSIDE);
			img.setImageResource(R.drawable.editor_movescale);
			layout.addView(img);
			
			LinearLayout.LayoutParams txtlp = new LinearLayout.LayoutParams(buttonwidth,getDpi(20));
			TextView txt = new TextView(Parent);
			txt.setText("이동크기");
			txt.setTextColor(0xff333333);
			txt.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
			txt.setGravity(Gravity.CENTER_HORIZONTAL);
			layout.addView(txt);
		}
		// 7. 삭제
		{
			LinearLayout.LayoutParams linelp = new LinearLayout.LayoutParams(buttonwidth,getDpi(60));
			LinearLayout layout = new LinearLayout(Parent);
			layout.setLayoutParams(linelp);
			layout.setGravity(Gravity.CENTER_HORIZONTAL);
			layout.setOrientation(LinearLayout.VERTICAL);
			imagemenu_layout.addView(layout);
			layout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if(CurrentObject == null) return;
					// 삭제
					CurrentObject.editview.DeleteObject();
				}
			});
			LinearLayout.LayoutParams imglp = new LinearLayout.LayoutParams(buttonwidth,getDpi(40));
			ImageView img = new ImageView(Parent);
			img.setLayoutParams(imglp);
			img.setScaleType(ScaleType.CENTER_INSIDE);
			img.setImageResource(R.drawable.editor_delete);
			layout.addView(img);
			
			LinearLayout.LayoutParams txtlp = new LinearLayout.LayoutParams(buttonwidth,getDpi(20));
			TextView txt = new TextView(Parent);
			txt.setText("삭제");
			txt.setTextColor(0xff333333);
			txt.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
			txt.setGravity(Gravity.CENTER_HORIZONTAL);
			layout.addView(txt);
		}
		// 8.  다른메뉴
		{
			LinearLayout.LayoutParams linelp = new LinearLayout.LayoutParams(buttonwidth,getDpi(60));
			LinearLayout layout = new LinearLayout(Parent);
			layout.setLayoutParams(linelp);
			layout.setGravity(Gravity.CENTER_HORIZONTAL);
			layout.setOrientation(LinearLayout.VERTICAL);
			imagemenu_layout.addView(layout);
			layout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// 메인메뉴
					OnBackPressed();
				}
			});
			LinearLayout.LayoutParams imglp = new LinearLayout.LayoutParams(buttonwidth,getDpi(40));
			ImageView img = new ImageView(Parent);
			img.setLayoutParams(imglp);
			img.setScaleType(ScaleType.CENTER_INSIDE);
			img.setImageResource(R.drawable.editor_more);
			layout.addView(img);
			
			LinearLayout.LayoutParams txtlp = new LinearLayout.LayoutParams(buttonwidth,getDpi(20));
			TextView txt = new TextView(Parent);
			txt.setText("다른메뉴");
			txt.setTextColor(0xff333333);
			txt.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
			txt.setGravity(Gravity.CENTER_HORIZONTAL);
			layout.addView(txt);
		}
		
	}
	/**
	 * Line width from WidthDialog. editmode 6 applies it to the object; any other mode applies it
	 * to editview.
	 */
	public void OnSelectLineWidth(int size)
	{
		linewidthdialog.hide();
		if(editmode==6)
		{
			if(CurrentObject == null) return;
			CurrentObject.SetLineWidth(size);
		}
		else
		{
			if(CurrentObject == null) return;
			CurrentObject.editview.SetLineWidth(size);
		}
	}
	
    // 너비 값을 담아 두는 레이아웃
	class SizeShell extends LinearLayout
	{
		/**
		 * Line width carried by one WidthDialog row.
		 */
		int	size;
		public SizeShell(Context context)
		{
			super(context);
			size=0;
			
		}
		public void	SetWidth(int set)
		{
			size=set;
		}
		public int		GetWidth()
		{
			return size;
		}
	}
	/**
	 * Lists widths 1 to 30. Each row shows a black bar getDpi(i) high and stores the same
	 * getDpi(i) value, so the width picked matches the bar shown.
	 */
	public void	WidthDialog()
	{
		LinearLayout	linearlayout = new LinearLayout(Parent);
		linearlayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		linearlayout.setOrientation(LinearLayout.VERTICAL);
		linearlayout.setBackgroundColor(Color.WHITE);
		
		LinearLayout	popbox = new LinearLayout(Parent);
		popbox.setLayoutParams(new LinearLayout.LayoutParams(getDpi(280), getDpi(280)));
		popbox.setOrientation(LinearLayout.VERTICAL);
		popbox.setBackgroundColor(Color.WHITE);
		popbox.setGravity(Gravity.CENTER_HORIZONTAL);
		
		linearlayout.addView(popbox);
		
		LinearLayout	titlelayout = new LinearLayout(Parent);
		titlelayout.setLayoutParams(new LinearLayout.LayoutParams(getDpi(280),getDpi(30)));
		titlelayout.setOrientation(LinearLayout.HORIZONTAL);
		popbox.addView(titlelayout);
		
		TextView	textview = new TextView(Parent);
		textview.setLayoutParams(new LinearLayout.LayoutParams(getDpi(250),getDpi(30)));
		textview.setTextColor(0xff909090);
		textview.setText("라인굵기");
		textview.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		titlelayout.addView(textview);
		
		ImageView	image = new ImageView(Parent);
		image.setLayoutParams(new LinearLayout.LayoutParams(getDpi(30),getDpi(30)));
		image.setImageResource(R.drawable.textclean);
		image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		titlelayout.addView(image);
		image.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				linewidthdialog.hide();
			}			
		});
					
		textview = new TextView(Parent);
		textview.setLayoutParams(new LinearLayout.LayoutParams(getDpi(280),getDpi(1)));
		textview.setBackgroundColor(0xff303030);
		popbox.addView(textview);
		
		textview = new TextView(Parent);
		textview.setLayoutParams(new LinearLayout.LayoutParams(getDpi(280),getDpi(5)));
		textview.setBackgroundColor(0xffffffff);
		popbox.addView(textview);
		
		ScrollView	scroll = new ScrollView(Parent);
		scroll.setLayoutParams(new LinearLayout.LayoutParams(getDpi(280),LinearLayout.LayoutParams.WRAP_CONTENT));
		popbox.addView(scroll);
		
		LinearLayout	scrolllayout = new LinearLayout(Parent);
		scrolllayout.setLayoutParams(new LinearLayout.LayoutParams(getDpi(280),LinearLayout.LayoutParams.WRAP_CONTENT));
		scrolllayout.setOrientation(LinearLayout.VERTICAL);
		scroll.addView(scrolllayout);
		
		for(int i=1;i<31;i++)
		{
			final	SizeShell	sizeShell = new SizeShell(Parent);
			sizeShell.setLayoutParams(new android.widget.LinearLayout.LayoutParams(getDpi(280), getDpi(30)));
			sizeShell.setBackgroundColor(0xffc0c0c0);
			sizeShell.setGravity(Gravity.CENTER_VERTICAL);
			sizeShell.setOrientation(LinearLayout.VERTICAL);
			scrolllayout.addView(sizeShell);
			sizeShell.SetWidth(getDpi(i));
			
			sizeShell.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					OnSelectLineWidth(sizeShell.GetWidth());
				}
			});
			
			
			TextView	dummy = new TextView(Parent);
			dummy.setLayoutParams(new LinearLayout.LayoutParams(getDpi(270),getDpi(i)));
			dummy.setBackgroundColor(0xff000000);
			sizeShell.addView(dummy);
			
			dummy = new TextView(Parent);
			dummy.setLayoutParams(new LinearLayout.LayoutParams(getDpi(280),getDpi(5)));
			dummy.setBackgroundColor(0xffc0c0c0);
			scrolllayout.addView(dummy);
		}
		linewidthdialog = new AlertDialog.Builder(Parent).setView(linearlayout).show();
		
	
	}

	
	/**
	 * Counts the items after RootObject; an empty editor gives 0.
	 */
	int	GetObjectCount()
	{
		int		count=0;
		ContentTextObject	current = RootObject.next;
		
		while(current!=null)
		{
			current = current.next;
			count++;
		}
		return count;		
	}

	/**
	 * Reads imgtag.txt from the cache as UTF-8 into the selected paragraph's main text. Returns 1,
	 * or 0 after an error dialog. CurrentObject must be set, which OpenLoadTextmode arranges by
	 * adding a paragraph first.
	 */
	int		OpenTextFile()
	{
		String	readstr = "";
		String path = Parent.getExternalCacheDir().toString()+File.separator+"zensaren"+ File.separator+imgtag+".txt";
		try
		{
			FileInputStream		stream = new FileInputStream(path);
			// available() serves as the file size, and a single read fills the buffer.
			byte[]		reading = new byte[stream.available()];
			stream.read(reading);
			readstr= new String(reading, "UTF-8");
			stream.close();
		} catch (FileNotFoundException e2)
		{
			SetError(e2.getMessage());
			return 0;
		} catch (IOException e2)
		{
			SetError(e2.getMessage());
			return 0;
		}
		CurrentObject.SetMainText(readstr);
		return 1;
	}
	/**
	 * Informational alert whose button only closes it.
	 */
	public void	MessageDlg(String msg)
	{
		AlertDialog.Builder     alertDlg = new AlertDialog.Builder(Parent);
		alertDlg.setTitle("모두함께 메세지");
		alertDlg.setMessage(msg);
		alertDlg.setIcon(R.drawable.header_logo);
		alertDlg.setPositiveButton("확인",new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog,int  which) 
			{
				
				
			}
		});
		alertDlg.show();
	}
	// Local file layout: MODUHAMGE<H>subject<H>count<H>number,style<N>...<H>infodata<PB>...
	int		OpenLocal(String	filename)
	{
		// Rebuilds items from an .mdh in the cache folder and appends them after the current tail.
		// Callers that want a fresh document clear root_layout and RootObject.next first. Returns
		// 1 for a MODUHAMGE file, and 0 for any other file or after a read error.
		String	readstr = "";
		String path = Parent.getExternalCacheDir().toString()+File.separator+"zensaren"+ File.separator+filename;
		try
		{
			FileInputStream		stream = new FileInputStream(path);
			byte[]		reading = new byte[stream.available()];
			stream.read(reading);
			readstr= new String(reading, "UTF-8");
			stream.close();
		} catch (FileNotFoundException e2)
		{
			SetError(e2.getMessage());
			return 0;
		} catch (IOException e2)
		{
			SetError(e2.getMessage());
			return 0;
		}
		String[]		values;
		ContentTextObject	lastobj = RootObject;
		while(lastobj.next!=null) lastobj = lastobj .next;
		
		 // The sections are [0] the MODUHAMGE marker, [1] the subject, [2] the count, [3]
		 // number,style entries separated by <N>, and [4] the info blocks separated by <PB>.
		 values = readstr.split("<H>");
		if(values[0].contentEquals("MODUHAMGE"))
		{
			// The placeholder title that the save methods write for an empty subject is shown as
			// an empty field.
			if(values[1].contentEquals("제목없음"))values[1]="";
			editsubject.setText(values[1]);
			
			int	count = hString.parseInt(values[2]);
			
			// A count of zero returns right away and leaves objectnum unchanged.
			if(count == 0) return 1;
			
			String[]	object = values[3].split("<N>");
			String[]	loadobject = values[4].split("<PB>");
			
			
			
			for(int j=0;j<count;j++)
			{
				String[]	val = object[j].split(",");
				int	style = hString.parseInt(val[1]);
				// An empty field between two markers becomes a single space. Only non-overlapping
				// pairs are padded: <@><@><@> becomes <@> <@><@>, because replace continues after
				// each match.
				loadobject[j] = loadobject[j].replace("<@><@>","<@> <@>");
				
				// Local style numbers: 3 text, 8 voice, 7 video, 6 image, 9 document, 10 lecture
				// and 11 mind map. Any other style is skipped and adds no item.
				switch(style)
				{
				case	3:
					ContentTextObject	pobject = new ContentTextObject(Parent,this);
					pobject.LoadInfoData(loadobject[j],j);
					// Items are renumbered 1 to count in file order, whatever numbers were saved,
					// and objectnum follows the last one.
					pobject.SetObjectNumber(j+1);
					objectnum  = pobject.GetObjectNumber();
					lastobj.next = pobject;
					pobject.prev = lastobj;
					lastobj = lastobj.next;
					break;
				case	8:
					ContentVoiceObject	voice = new ContentVoiceObject(Parent, this);
					voice.LoadInfoData(loadobject[j],j);
					voice.SetObjectNumber(j+1);
					objectnum = voice.GetObjectNumber();
					lastobj.next = voice;
					voice.prev = lastobj;
					lastobj = lastobj.next;
					break;
				case	7:
					ContentVideoObject	video = new ContentVideoObject(Parent, this);
					video.LoadInfoData(loadobject[j],j);
					video.SetObjectNumber(j+1);
					objectnum = video.GetObjectNumber();
					lastobj.next = video;
					video.prev = lastobj;
					lastobj = lastobj.next;
					break;					
				case	6:
					ContentImageObject	image = new ContentImageObject(Parent, this);
					image.LoadInfoData(loadobject[j],j);
					image.SetObjectNumber(j+1);
					objectnum = image.GetObjectNumber();
					lastobj.next = image;
					image.prev = lastobj;
					lastobj = lastobj.next;
					break;					
				case	9:
					ContentDocObject	doc = new ContentDocObject(Parent, this);
					doc.LoadInfoData(loadobject[j],j);
					doc.SetObjectNumber(j+1);
					objectnum = doc.GetObjectNumber();
					lastobj.next = doc;
					doc.prev = lastobj;
					lastobj = lastobj.next;
					break;					
				case	10:
					ContentLmsObject	lms = new ContentLmsObject(Parent, this);
					lms.LoadInfoData(loadobject[j],j);
					lms.SetObjectNumber(j+1);
					objectnum = lms.GetObjectNumber();
					lastobj.next = lms;
					lms.prev = lastobj;
					lastobj = lastobj.next;
					break;					
				case	11:
					ContentMindmapObject	mindmap = new ContentMindmapObject(Parent, this);
					mindmap.LoadInfoData(loadobject[j],j);
					mindmap.SetObjectNumber(j+1);
					objectnum = mindmap.GetObjectNumber();
					lastobj.next = mindmap;
					mindmap.prev = lastobj;
					lastobj = lastobj.next;
					break;					
				}
				
			}
			// objectnum ends one past the last loaded number, which is count+1 when the last style
			// was known.
			objectnum++;
			return 1;
		}
		
			
		return 0;
	}	
	/**
	 * Returns the first text item (style 3) after RootObject, or null. The save methods take a
	 * fallback title from it.
	 */
	ContentTextObject	FindTextObject()
	{
		ContentTextObject	obj = RootObject.next;
		while(obj!=null)
		{
			if(obj.GetObjectStyle()==3)
				return obj;
			obj = obj.next;
		}
		return null;
	}
	/**
	 * Writes the list to an .mdh in the cache and rebuilds HtmlContent from the items. A failed
	 * write sets localsavefailed, which UploadContent checks; nothing is shown to the user here.
	 */
	void	SaveLocal(String	filename)
	{
		int		obcount;
		// The selected item's pending edits are committed so that they reach the file.
		if(CurrentObject!=null)CurrentObject.UpdateData();
		localsavefailed = false;
		ContentTextObject	current;
		String	savestr = "";
		HtmlContent = "";
		String path = Parent.getExternalCacheDir().toString()+File.separator+"zensaren"+File.separator+filename;
		
		obcount = GetObjectCount();
		
		String	subject;
		subject =  editsubject.getText().toString();
		current = RootObject.next;
		String	infodata = "";
		
		// Empty subject: the first text paragraph is used. "Hello\nworld, friends" is longer than
		// 10, so it is cut to "Hello\nworl" and the newline removed, giving "Helloworl". A text of
		// 10 characters or fewer keeps its newlines. With no paragraph, the placeholder title is
		// used.
		if(subject.length()==0)
		{
			ContentTextObject	textobject = FindTextObject();
			if(textobject==null)
				subject = "제목없음";
			else
			{

				
				if(textobject.GetMainText().length()>10)
					subject = textobject.GetMainText().substring(0,10).replace("\n","");
				else
					subject = textobject.GetMainText();
			}
		}
		subject+="<H>";

		
		while(current!=null)
		{
			String	str = current.GetObjectNumber()+","+current.GetObjectStyle()+"<N>";
			
			infodata+=str;
			current = current.next;
		}
		// Two items, 1 text and 2 image, give
		// MODUHAMGE<H>title<H>2<H>1,3<N>2,6<N><H>info1<PB>info2<PB>, which OpenLocal splits back
		// on the same markers.
		savestr = "MODUHAMGE"+"<H>";
		savestr+=subject;		
		savestr+=obcount+"<H>";
		savestr+=infodata;
		savestr+="<H>";
		current = RootObject.next;
		while(current!=null)
		{
			savestr+=current.GetInfoData();
			savestr+="<PB>";
			HtmlContent+=current.GetHtmlData();
			current = current.next;
		}

		
		// getBytes uses the platform charset, which is UTF-8 on Android and matches the UTF-8
		// decoding in OpenLocal.
		try
		{
			FileOutputStream		stream = new FileOutputStream(path);
			stream.write(savestr.getBytes());
			stream.close();
		} catch (FileNotFoundException e)
		{
			e.printStackTrace();
			localsavefailed = true;
		}
		catch (IOException e)
		{
			e.printStackTrace();
			localsavefailed = true;
		}
		
	}
	
	/**
	 * Same format as SaveLocal, but written to cttemp.mdh. It does not call UpdateData or rebuild
	 * HtmlContent, and write errors are only printed.
	 */
	void	SaveTempFile()
	{
		int		obcount;
		ContentTextObject	current;
		String	savestr = "";
		String path = Parent.getExternalCacheDir().toString()+File.separator+"zensaren"+File.separator+"cttemp.mdh";
		
		obcount = GetObjectCount();
		
		String	subject;
		subject =  editsubject.getText().toString();
		current = RootObject.next;
		String	infodata = "";
		
		if(subject.length()==0)
		{
			ContentTextObject	textobject = FindTextObject();
			if(textobject==null)
				subject = "제목없음";
			else
			{

				
				if(textobject.GetMainText().length()>10)
					subject = textobject.GetMainText().substring(0,10).replace("\n","");
				else
					subject = textobject.GetMainText();
			}
		}
		subject+="<H>";

		
		while(current!=null)
		{
			String	str = current.GetObjectNumber()+","+current.GetObjectStyle()+"<N>";
			
			infodata+=str;
			current = current.next;
		}
		savestr = "MODUHAMGE"+"<H>";
		savestr+=subject;		
		savestr+=obcount+"<H>";
		savestr+=infodata;
		savestr+="<H>";
		current = RootObject.next;
		while(current!=null)
		{
			savestr+=current.GetInfoData();
			savestr+="<PB>";
			current = current.next;
		}

		
		try
		{
			FileOutputStream		stream = new FileOutputStream(path);
			stream.write(savestr.getBytes());
			stream.close();
		} catch (FileNotFoundException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		
	}

	
	/**
	 * Writes the server format to filename.sml and all main texts to filename.txt, and sets simage
	 * and savescontent for the registration. Either write failure reports through SetError and
	 * returns early, leaving savescontent from the previous save.
	 */
	void	SaveSmlFile(String	filename)
	{
		int			count;
		String		str;
		ContentTextObject	obj;
		String	path = Parent.getExternalCacheDir().toString()+File.separator+"zensaren"+File.separator+filename+".sml";
		String txtpath = Parent.getExternalCacheDir().toString()+File.separator+"zensaren"+File.separator+filename+".txt";
		
		String		subject = editsubject.getText().toString();
		
		if(subject.length()==0)
		{
			ContentTextObject	textobject = FindTextObject();
			if(textobject==null)
				subject = "제목없음";
			else
			{

				
				if(textobject.GetMainText().length()>10)
					subject = textobject.GetMainText().substring(0,10).replace("\n","");
				else
					subject = textobject.GetMainText();
			}
		}
		
		count = GetObjectCount();
		
		simage = "";
		savetextdata = "";
		// The header fields are theen, the file name, the item count and the subject, followed by
		// one GetServerData block per item, all separated by </>. OpenSmlFile reads them back in
		// that order.
		str = "theen</>"+filename+"</>"+count+"</>"+subject;
		
		obj = RootObject.next;
		while(obj!=null)
		{
			str+="</>";
			str+=obj.GetServerData();
			
			savetextdata += obj.GetMainText();
			// simage becomes the image path of the first image (6) or video (7) item.
			if(obj.GetObjectStyle()==6)
			{
				if(simage.length()==0)
				{
					simage = obj.GetImagePath();
				}
			}
			if(obj.GetObjectStyle()==7)
			{
				if(simage.length()==0)
				{
					simage = obj.GetImagePath();
				}
			}
			
			obj = obj.next;
		}
		try
		{
			FileOutputStream		stream = new FileOutputStream(path);
			stream.write(str.getBytes());
			stream.close();
		} catch (FileNotFoundException e2)
		{
			SetError(e2.getMessage());
			return;
		} catch (IOException e2)
		{
			SetError(e2.getMessage());
			return;
		}
		try
		{
			FileOutputStream		stream = new FileOutputStream(txtpath);
			stream.write(savetextdata.getBytes());
			stream.close();
		} catch (FileNotFoundException e2)
		{
			SetError(e2.getMessage());
			return;
		} catch (IOException e2)
		{
			SetError(e2.getMessage());
			return;
		}
		
		// Summary for the server: the first 200 characters, or the whole text when it is shorter.
		if(savetextdata.length()>200)
		{
			savescontent = savetextdata.substring(0, 200);
		}
		else
			savescontent = savetextdata;
	}
	
	/**
	 * Reads filename.sml and appends its items after the current tail. Server style numbers differ
	 * from the local ones: 1 text, 2 image, 6 voice, 7 video, 8 document and 9 lecture. Returns 0
	 * on a read error or a wrong header.
	 */
	int		OpenSmlFile(String filename)
	{
		
		ContentTextObject	lastobj = RootObject;
		int		obcount = 0;
		String	path = Parent.getExternalCacheDir().toString()+File.separator+"zensaren"+File.separator+filename+".sml";
		String	readstr = "";
		// obcount starts at the current item count, so the loaded items get positions after the
		// existing ones.
		while(lastobj.next!=null){lastobj = lastobj .next;obcount++;}
		try
		{
			FileInputStream		stream = new FileInputStream(path);
			byte[]		reading = new byte[stream.available()];
			stream.read(reading);
			readstr= new String(reading, "UTF-8");
			stream.close();
		} catch (FileNotFoundException e)
		{
			e.printStackTrace();
			return  0;
		} catch (IOException e)
		{
			return  0;
		}
		
		
		String[]	lod = readstr.split("</>");
		
		if(lod[0].contentEquals("theen")==false)
		{
			SetError(hString.getstrNotcontentformat());
			return  0;
		}
		
		int	count = hString.parseInt(lod[2]);
		editsubject.setText(lod[3]);
		// The count is capped by the lines present. A header count of 3 with only two item lines
		// gives lod a length of 6, so two items load.
		int linecount = lod.length-4;
		if(linecount<count)
			count = linecount;
			
		// Server data uses its own style numbering
		for(int i=0;i<count;i++)
		{
			String[]	temp = lod[4+i].split("<@>");
			int	stype = hString.parseInt(temp[0]);
			String	line = lod[4+i];
			
			if(stype==1)
			{
				ContentTextObject	text = new ContentTextObject(Parent, this);
				
				text.LoadServerData(line, obcount);
				objectnum = text.GetObjectNumber();
				obcount++;
				lastobj.next = text;
				text.prev = lastobj;
				lastobj = lastobj.next;
			}
			else if(stype==2)
			{
				ContentImageObject	image = new ContentImageObject(Parent, this);
				image.LoadServerData(line, obcount);
				objectnum = image.GetObjectNumber();
				obcount++;
				lastobj.next = image;
				image.prev = lastobj;
				lastobj = lastobj.next;
			}
			else if(stype==6)
			{
				ContentVoiceObject	voice = new ContentVoiceObject(Parent, this);
				voice.LoadServerData(line, obcount);
				
				obcount++;
				lastobj.next = voice;
				voice.prev = lastobj;
				lastobj = lastobj.next;
			}
			else if(stype==7)
			{
				ContentVideoObject	video = new ContentVideoObject(Parent, this);
				video.LoadServerData(line, obcount);
				objectnum = video.GetObjectNumber();
				obcount++;
				lastobj.next = video;
				video.prev = lastobj;
				lastobj = lastobj.next;
			}			
			else if(stype==8)
			{
				ContentDocObject	doc = new ContentDocObject(Parent, this);
				doc.LoadServerData(line, obcount);
				objectnum = doc.GetObjectNumber();
				obcount++;
				lastobj.next = doc;
				doc.prev = lastobj;
				lastobj = lastobj.next;
			}
			else if(stype==9)
			{
				ContentLmsObject	lms = new ContentLmsObject(Parent, this);
				lms.LoadServerData(line, obcount);
				objectnum = lms.GetObjectNumber();
				obcount++;
				lastobj.next = lms;
				lms.prev = lastobj;
				lastobj = lastobj.next;
			}
		}
		
		// objectnum becomes one past the last number read.
		objectnum++;
		return 1;
		
	}	
	
	
	/**
	 * Registration post for edit version 2. It sends the fields of SetContentInfo plus the file
	 * host, folder, member index and total upload size. Its reply, with the state SENDCONTENTINFO,
	 * finishes the activity through ONHTTPFINISH.
	 */
	public void	SetNewContentInfo(String ActKey)
	{
		String	url = String.format("http://%s/moduhamge10/contentadd_mdh_new.php", hString.getHostaddress());
		
		HttpProcess = SENDCONTENTINFO;
		HttpProcess process = new HttpProcess(url);
		process.AddArgment("style", CtStyle);
		process.AddArgment("content", HtmlContent);
		process.AddArgment("file", ActKey);
		process.AddArgment("title", editsubject.getText().toString());
		process.AddArgment("imagefile", imagefilelist);
		process.AddArgment("simage", simage);
		process.AddArgment("scontent", savescontent);
		process.AddArgment("fileaddress", FileHost);
		process.AddArgment("forder", Forder);
		process.AddArgment("memberidx", Useridx);
		// totalupsize includes the minimum of 1 that UploadContent forces when nothing was listed.
		process.AddArgment("filesize",""+totalupsize );
		
		process.start();
		
	}
	
	public void	SetContentInfo(String ActKey)
	{
		// EditVersion 2 uses the newer endpoint; any other version posts the original field set
		// below.
		if(mParent.EditVersion==2)
		{
			SetNewContentInfo(ActKey);
			return ;
		}
		
		String	url = String.format("http://%s/moduhamge10/contentadd_mdh.php", hString.getHostaddress());
		
		HttpProcess = SENDCONTENTINFO;
		HttpProcess process = new HttpProcess(url);
		process.AddArgment("style", CtStyle);
		process.AddArgment("content", HtmlContent);
		process.AddArgment("file", ActKey);
		process.AddArgment("title", editsubject.getText().toString());
		process.AddArgment("imagefile", imagefilelist);
		process.AddArgment("simage", simage);
		process.AddArgment("scontent", savescontent);
		process.start();
	}

	/**
	 * Asks the server about content owned by someone else. The reply goes to SetDownOutFileList
	 * because HttpProcess holds DOWNOUTFILEINFO when it arrives.
	 */
	public void	GetInfoOutSrc(String act)
	{
		downimgtag = act;
		progress_layout.setVisibility(View.VISIBLE);
		String	url = String.format("http://%s/moduhamge10/getcontentinfo.php", hString.getHostaddress());
		
		// The state is set before start(), because the reply handler reads it.
		HttpProcess = DOWNOUTFILEINFO;
		HttpProcess process = new HttpProcess(url);
		process.AddArgment("info", act);
		process.start();
	}
	/**
	 * Same query for the editor's own kind of load; DOWNFILEINFO routes the reply to
	 * SetDownFileList, and downimgtag later names the files opened.
	 */
	public void	GetInfoData(String act)
	{
		downimgtag = act;
		progress_layout.setVisibility(View.VISIBLE);
		String	url = String.format("http://%s/moduhamge10/getcontentinfo.php", hString.getHostaddress());
		
		HttpProcess = DOWNFILEINFO;
		HttpProcess process = new HttpProcess(url);
		process.AddArgment("info", act);
		process.start();
	}

    /**
     * Parses the info reply and starts OutDownload. A reply made only of separators splits to
     * nothing, and a first field without 1 means failure; either way the progress row is hidden
     * and nothing more happens.
     */
    public void SetDownOutFileList() {

        String[] updata = queryResult.split("</>");
        if (updata.length == 0) {
            progress_layout.setVisibility(View.GONE);
            return;
        }

        if(!updata[0].contains("1")) {
            progress_layout.setVisibility(View.GONE);
            return;
        }

        // The fields are [1] the name=size list, [2] docversion, [3] the server folder and [4] the
        // host.
        downfilelist = updata[1];
        docversion = updata[2];
        down_forder=updata[3];
        down_address=(updata[4]);

        // One fixed numeric host in the reply is rewritten to a host name before any address is
        // built from it.
        down_address=down_address.replace("203.0.113.49", "www.media-host.example");

        // 0 in place of a list means there are no media files to fetch.
        if(downfilelist.contentEquals("0"))downfilelist="";

        new ContentEditorMainframe.OutDownload(downfilelist,downimgtag).start();

    }

    /**
     * Same parsing as SetDownOutFileList; only the thread started at the end differs, Download
     * instead of OutDownload.
     */
    public void SetDownFileList() {

        String[] updata = queryResult.split("</>");
        if (updata.length == 0) {
            progress_layout.setVisibility(View.GONE);
            return;
        }

        if(!updata[0].contains("1")) {
            progress_layout.setVisibility(View.GONE);
            return;
        }

        downfilelist = updata[1];
        docversion = updata[2];
        down_forder=updata[3];
        down_address=(updata[4]);

        down_address=down_address.replace("203.0.113.49", "www.media-host.example");

        if(downfilelist.contentEquals("0"))downfilelist="";

        new ContentEditorMainframe.Download(downfilelist,downimgtag).start();

    }

    /**
     * Saves and uploads the content under upimgtag. SaveLocal writes the .mdh and HtmlContent,
     * SaveSmlFile writes the .sml, the .txt and the summary fields, UpDataCheck lists the media,
     * and the Upload thread sends everything. m_UploadHandler, UploadedChecked and upchkhandler
     * then lead to the registration post.
     */
    public void UploadContent(String upimgtag) {

        if(GetObjectCount()==0) {
            SetError("입력된 데이터가 없습니다.");
            return;
        }
        // A single empty paragraph counts as no data, the same as an empty list.
        if(GetObjectCount()==1) {
            if(RootObject.next.GetObjectStyle()== 3 && RootObject.next.GetText().length()==0) {
                SetError("입력된 데이터가 없습니다.");
                return;
            }
        }

        // Stored for upchkhandler, which needs the tag after the asynchronous size check.
        upimagetag=upimgtag;

        progressbar.setProgress(0);
        progress_layout.setVisibility(View.VISIBLE);

        // SaveLocal must succeed first, because the .mdh it writes is one of the uploaded files.
        SaveLocal(upimgtag+".mdh");
        if(localsavefailed) {
            progress_layout.setVisibility(View.GONE);
            SetError("콘텐트 파일을 저장하지 못했습니다.");
            return;
        }
        // SaveSmlFile follows and writes the .sml that the Upload thread sends after the media
        // files.
        SaveSmlFile(upimgtag);

        // The thumbnail path and the summary are also handed to hString.
        hString.SetSImage(simage);
        hString.SetScontent(savescontent);

        UpDataCheck();
        // Raised to 1 for content without media, so the UPDATA percentage never divides by zero.
        if(totalupsize==0)totalupsize=1;

        // The upload runs on its own thread; the rest of the save continues from m_UploadHandler's
        // messages.
        new ContentEditorMainframe.Upload(upimgtag,Forder).start();

    }

    /**
     * Walks the object list and builds three comma lists: names with sizes, absolute paths, and
     * names. For a.jpg of 1200 bytes and b.png of 300 bytes this gives "a.jpg=1200,b.png=300",
     * "<cache>/zensaren/a.jpg,<cache>/zensaren/b.png" and "a.jpg,b.png".
     */
    public void UpDataCheck() {

        // All paths are built under the zensaren cache folder, where the objects keep their files.
        String filepath= Parent.getExternalCacheDir().toString()+File.separator+"zensaren"+File.separator;
        ContentTextObject current=RootObject.next;

        // The lists and counters are reset so that a repeated save starts from nothing.
        imagefilelist="";
        upfile="";
        totalupsize=0;
        sendupsize=0;

        // upcount decides whether an entry starts a list or is appended after a comma.
        int upcount=0;

        while (current!=null) {
            // Text items contribute files only when their send-image mode is 1: the rendered text
            // image and every style 6 layer in their draw list.
            if(current.GetObjectStyle()==3) {

                if(current.GetSendImageMode()==1) {
                    String file = current.GetTextimagePath();
                    String longfile = filepath + file;
                    File savefile = new File(longfile);
                    long filelength = savefile.length();

                    totalupsize += filelength;

                    if(upcount==0){
                        imagefilelist=file+"="+filelength;
                        upfile=longfile;
                        updesfile=file;
                    }
                    else {
                        imagefilelist+=","+file+"="+filelength;
                        upfile+=","+longfile;
                        updesfile+=","+file;
                    }

                    upcount++;

                    // The draw list has its own head node, so the scan starts at its next.
                    ContentTextObject.DrawObject curdrawobj=current.GetDrawObject().next;

                    while (curdrawobj!=null) {
                        if(curdrawobj.GetStyle()==6) {
                            String drawimgfilepath=curdrawobj.GetImagePath();
                            String longdrawimgfilepath= filepath + drawimgfilepath;
                            File drawsavefile = new File(longdrawimgfilepath);
                            long drawfilelength = drawsavefile.length();

                            totalupsize += drawfilelength;

                            imagefilelist+=","+drawimgfilepath+"="+drawfilelength;
                            upfile+=","+longdrawimgfilepath;
                            updesfile+=","+drawimgfilepath;
                        }
                        curdrawobj=curdrawobj.next;
                    }

                }
            }
            else {
                // Image items always contribute their image file. With send-image mode 1 they also
                // add the rendered image, the size GetUploadImageInfo returns, and their style 6
                // layers.
                if (current.GetObjectStyle() == 6) {

                    if(current.GetSendImageMode()==1) {
                        String file = current.GetTextimagePath();
                        String longfile = filepath + file;
                        File savefile = new File(longfile);
                        long filelength = savefile.length();

                        totalupsize += filelength;

                        if (upcount == 0) {
                            imagefilelist = file + "=" + filelength;
                            upfile = longfile;
                            updesfile=file;
                        } else {
                            imagefilelist += "," + file + "=" + filelength;
                            upfile += "," + longfile;
                            updesfile+=","+file;
                        }

                        upcount++;

                        long uploadimagesize = current.GetUploadImageInfo(imagefilelist, upfile, updesfile);

                        totalupsize += uploadimagesize;

                        ContentTextObject.DrawObject curdrawobj = current.GetDrawObject().next;

                        while (curdrawobj != null) {
                            if (curdrawobj.GetStyle() == 6) {
                                String drawimgfilepath = curdrawobj.GetImagePath();
                                String longdrawimgfilepath = filepath + drawimgfilepath;
                                File drawsavefile = new File(longdrawimgfilepath);
                                long drawfilelength = drawsavefile.length();

                                totalupsize += drawfilelength;

                                imagefilelist += "," + drawimgfilepath + "=" + drawfilelength;
                                upfile += "," + longdrawimgfilepath;
                                updesfile+=","+drawimgfilepath;
                            }
                            curdrawobj = curdrawobj.next;
                        }
                    }

                    String file=current.GetImagePath();
                    String longfile=filepath+file;
                    File savefile=new File(longfile);
                    long filelength=savefile.length();

                    totalupsize+=filelength;

                    if(upcount==0){
                        imagefilelist=file+"="+filelength;
                        upfile=longfile;
                        updesfile=file;
                    }
                    else {
                        imagefilelist+=","+file+"="+filelength;
                        upfile+=","+longfile;
                        updesfile+=","+file;
                    }

                    upcount++;
                }
                else
                if(current.GetObjectStyle()==7) {
                        // Video items list their thumbnail in all three lists but the media file
                        // only in upfile and updesfile. UploadedChecked reads imagefilelist, so it
                        // checks only the thumbnail's size.
                        String file=current.GetImagePath();
                        String longfile=filepath+file;
                        File savefile=new File(longfile);
                        long filelength=savefile.length();

                        totalupsize+=filelength;

                        if(upcount==0){
                            imagefilelist=file+"="+filelength;
                            upfile=longfile;
                            updesfile=file;
                        }
                        else {
                            imagefilelist+=","+file+"="+filelength;
                            upfile+=","+longfile;
                            updesfile+=","+file;
                        }

                        upcount++;

                        file=current.GetMediaPath();
                        longfile=current.GetVideoPath();
                        filelength=new File(longfile).length();

                        totalupsize+=filelength;
                        upfile+=","+longfile;
                        updesfile+=","+file;

                } else
                if(current.GetObjectStyle()==8) {
                        // Voice items contribute the file named by GetImagePath.
                        String file=current.GetImagePath();
                        String longfile=filepath+file;
                        File savefile=new File(longfile);
                        long filelength=savefile.length();

                        totalupsize+=filelength;

                        if(upcount==0){
                            imagefilelist=file+"="+filelength;
                            upfile=longfile;
                            updesfile=file;
                        }
                        else {
                            imagefilelist+=","+file+"="+filelength;
                            upfile+=","+longfile;
                            updesfile+=","+file;
                        }
                        upcount++;
                }

            }

            current=current.next;
        }



    }

    /**
     * Fills rootview with the documents found in a folder under external storage. Files appear in
     * the reverse of the order listFiles returns, and only names with one of the extensions below
     * are kept.
     */
    void FileList(String forder,LinearLayout rootview){

        String path=Environment.getExternalStorageDirectory().toString()+"/"+forder;

        File directory = new File(path);
        File[] files = directory.listFiles();
        // listFiles() gives null when the folder is missing or unreadable
        if(files==null)files=new File[0];

        // filelength is the last index, so files[filelength - i] walks from the end of the array.
        int filelength=files.length-1;

        rootview.removeAllViews();

        for(int i=0;i<files.length;i++) {
            File f=files[filelength-i];

                String name = f.getName();

                long lastModified = f.lastModified();
                long filesize = f.length();

                String filepath = f.getPath();
                // Names containing .com are skipped, and the extension runs from the first dot, so
                // report.v2.pdf gives .V2.PDF and is left out.
                if(!name.contains(".com") && name.contains(".")){

                    String ext=name.substring(name.indexOf(".")).toUpperCase();

                    if(ext.contentEquals(".PPTX") || ext.contentEquals(".XLSX") || ext.contentEquals(".ZIP")
                    || ext.contentEquals(".PDF")  || ext.contentEquals(".HWP") ||
                            ext.contentEquals(".MP3") || ext.contentEquals(".DOCX")
                    ){



                        FileInfo finfo=new FileInfo(Parent);
                        LinearLayout.LayoutParams llparams = new LinearLayout.LayoutParams(getDpi(350), getDpi(80));
                        finfo.setLayoutParams(llparams);
                        finfo.setGravity(Gravity.CENTER);
                        finfo.setOrientation(LinearLayout.VERTICAL);


                        finfo.SetInfo(name,filepath,lastModified,filesize);
                        finfo.AddView(getDpi(300), getDpi(80));

                        rootview.addView(finfo);
                        TextView tv=new TextView(Parent);
                        LinearLayout.LayoutParams tvparams = new LinearLayout.LayoutParams(getDpi(330), getDpi(1));

                        tv.setLayoutParams(tvparams);
                        tv.setBackgroundColor(0xffA0A0A0);
                        rootview.addView(tv);
                    }
                }

        }
    }

    /**
     * Checks the extension of filepath, then asks for a description. Confirming picks a server
     * name and starts DocUpload, and docuploadhandler takes over from there.
     */
    public void UploadDocument(String filepath) {

        docTargetFile = filepath;
        // The extension runs from the first dot in the whole path, so /sdcard/Download/a.pdf gives
        // PDF.
        int ilast = docTargetFile.indexOf(".") + 1;
        docExt = docTargetFile.substring(ilast).toUpperCase();

        if(!docExt.contentEquals("PPTX") && !docExt.contentEquals("XLSX") && !docExt.contentEquals("DOCX")
                && !docExt.contentEquals("PDF") && !docExt.contentEquals("HWP") && !docExt.contentEquals("MP3")
        && !docExt.contentEquals("ZIP")
        ) {
            SetError("업로드 할수 있는 문서 종류가 아닙니다.\n 가능문서: PDF,HWP,DOCX,XLSX,PPTX,MP3,ZIP");
            return;
        }

        // docFilename is the part after the last slash, a.pdf in that example.
        int i = docTargetFile.lastIndexOf('/')+1;
        docFilename = docTargetFile.substring(i);

        LinearLayout mainlayout = new LinearLayout(Parent);
        LinearLayout.LayoutParams dlgparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mainlayout.setLayoutParams(dlgparams);
        mainlayout.setOrientation(LinearLayout.VERTICAL);
        mainlayout.setBackgroundColor(0xffFFFFFF);

        LinearLayout panel =new LinearLayout(Parent);
        dlgparams = new LinearLayout.LayoutParams(getDpi(300), getDpi(260));
        panel .setLayoutParams(dlgparams);
        panel .setOrientation(LinearLayout.VERTICAL);
        panel .setBackgroundColor(0xffFFFFFF);
        panel .setGravity(Gravity.CENTER_HORIZONTAL);
        mainlayout.addView(panel);

        TextView title = new TextView(Parent);
        LinearLayout.LayoutParams tvparams = new LinearLayout.LayoutParams(getDpi(300), getDpi(50));
        title.setLayoutParams(tvparams);
        title.setBackgroundColor(0xff3D9AE0);
        title.setTextColor( Color.WHITE);
        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        title.setGravity(Gravity.CENTER);
        title.setText("문서 등록");
        panel.addView(title);

        TextView spacer = new TextView(Parent);
        tvparams = new LinearLayout.LayoutParams(getDpi(300), getDpi(10));
        spacer.setLayoutParams(tvparams);
        panel.addView(spacer);

        edDocFilename= new EditText(Parent);
        tvparams = new LinearLayout.LayoutParams(getDpi(250), getDpi(50));
        edDocFilename.setLayoutParams(tvparams);
        edDocFilename.setBackgroundColor(0xffB0B0B0);
        edDocFilename.setTextColor( Color.BLACK);
        edDocFilename.setHint("파일명");
        edDocFilename.setText(docFilename);
        edDocFilename.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        edDocFilename.setGravity(Gravity.CENTER_VERTICAL);
        panel.addView(edDocFilename);

        spacer = new TextView(Parent);
        tvparams = new LinearLayout.LayoutParams(getDpi(300), getDpi(10));
        spacer.setLayoutParams(tvparams);
        panel.addView(spacer);

        edDocComment= new EditText(Parent);
        tvparams = new LinearLayout.LayoutParams(getDpi(250), getDpi(50));
        edDocComment.setLayoutParams(tvparams);
        edDocComment.setBackgroundColor(0xffB0B0B0);
        edDocComment.setTextColor( Color.BLACK);
        edDocComment.setHint("파일 설명");
        edDocComment.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        edDocComment.setGravity(Gravity.CENTER_VERTICAL);
        panel.addView(edDocComment);

        spacer = new TextView(Parent);
        tvparams = new LinearLayout.LayoutParams(getDpi(250), getDpi(20));
        spacer.setLayoutParams(tvparams);
        panel.addView(spacer);

        TextView btn=new TextView(Parent);
        LinearLayout.LayoutParams llparams = new LinearLayout.LayoutParams(getDpi(250), getDpi(50));
        btn.setLayoutParams(llparams);
        btn.setBackgroundColor(0xff3D9AE0);

        btn.setText("등록하기");
        btn.setTextColor( Color.WHITE);
        btn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        btn.setGravity(Gravity.CENTER);
        panel.addView(btn);

        btn.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                docuploaddlg.hide();

                // The server folder is document/ followed by the user index padded to ten digits;
                // Useridx 42 gives document/0000000042.
                String tpath=String.format("document/%010d",hString.parseInt(Useridx));
                // The server name is the user index, the current time in milliseconds and the
                // extension, such as 421234.PDF at time 1234, so repeated uploads get different
                // names.
                serverFile=Useridx+System.currentTimeMillis()+"."+docExt;
                // docPath is the address the file will have under image/ on FileHost. It is
                // registered with the server and stored in the document item.
                docPath="http://"+FileHost+"/image/"+tpath+"/"+serverFile;

                new ContentEditorMainframe. DocUpload(docTargetFile,serverFile,tpath).start();

                }
        });


        docuploaddlg = new AlertDialog.Builder(Parent)
                .setView(mainlayout)
                .show();


    }

    /**
     * Document picker with two folder tabs, Download and moduhamge, listed by FileList. A third
     * button hides the dialog and opens the system document picker with request code 10.
     */
    void SelectDocumentFile() {

        LinearLayout mainlayout = new LinearLayout(Parent);
        LinearLayout.LayoutParams dlgparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mainlayout.setLayoutParams(dlgparams);
        mainlayout.setOrientation(LinearLayout.VERTICAL);
        mainlayout.setBackgroundColor(0xffFFFFFF);


        LinearLayout panel =new LinearLayout(Parent);
        dlgparams = new LinearLayout.LayoutParams(getDpi(300), getDpi(350));
        panel .setLayoutParams(dlgparams);

        panel .setOrientation(LinearLayout.VERTICAL);
        panel .setBackgroundColor(0xffFFFFFF);
        panel .setGravity(Gravity.CENTER_HORIZONTAL);
        mainlayout.addView(panel);

        TextView spacer = new TextView(Parent);
        LinearLayout.LayoutParams tvparams = new LinearLayout.LayoutParams(getDpi(300), getDpi(10));
        spacer.setLayoutParams(tvparams);

        panel.addView(spacer);

        LinearLayout tabrow =new LinearLayout(Parent);
        dlgparams = new LinearLayout.LayoutParams(getDpi(300), getDpi(50));
        tabrow .setLayoutParams(dlgparams);
        tabrow .setOrientation(LinearLayout.HORIZONTAL);
        tabrow .setGravity(Gravity.CENTER);
        panel.addView(tabrow);

        opendown= new TextView(Parent);
        tvparams = new LinearLayout.LayoutParams(getDpi(80), getDpi(40));
        opendown.setLayoutParams(tvparams);
        opendown.setBackgroundColor(0xff3A9AE0);
        opendown.setTextColor( Color.WHITE);
        opendown.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        opendown.setGravity(Gravity.CENTER);
        opendown.setText("Download");
        tabrow.addView(opendown);

        opendown.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                opendown.setBackgroundColor(0xff3A9AE0);
                openlocal.setBackgroundColor(0xffBF974D);

                FileList("Download",rootlayout);
            }
        });
        TextView tabgap=new TextView(Parent);
        LinearLayout.LayoutParams tabgapparams = new LinearLayout.LayoutParams(getDpi(10), getDpi(20));
        tabgap.setLayoutParams(tabgapparams);
        tabrow.addView(tabgap);

        openlocal= new TextView(Parent);
        tvparams = new LinearLayout.LayoutParams(getDpi(80), getDpi(40));
        openlocal.setLayoutParams(tvparams);
        openlocal.setBackgroundColor(0xffBF974D);
        openlocal.setTextColor( Color.WHITE);
        openlocal.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        openlocal.setGravity(Gravity.CENTER);
        openlocal.setText("moduhamge");
        tabrow.addView(openlocal);

        openlocal.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                opendown.setBackgroundColor(0xffBF974D);
                openlocal.setBackgroundColor(0xff3A9AE0);
                FileList("moduhamge",rootlayout);
            }
        });

        tabgap=new TextView(Parent);
        tabgapparams = new LinearLayout.LayoutParams(getDpi(10), getDpi(20));
        tabgap.setLayoutParams(tabgapparams);
        tabrow.addView(tabgap);

        TextView tvall=new TextView(Parent);
        LinearLayout.LayoutParams lall = new LinearLayout.LayoutParams(getDpi(80), getDpi(40));
        tvall.setLayoutParams(lall);
        tvall.setBackgroundColor(0xffBF974D);
        tvall.setTextColor( Color.WHITE);
        tvall.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        tvall.setGravity(Gravity.CENTER);
        tvall.setText("전체");
        tabrow.addView(tvall);

        tvall.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                docfilelistdlg.hide();

                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("application/*");
                Parent.startActivityForResult(intent, 10);
            }
        });

        ScrollView scrollView = new ScrollView(Parent);
        LinearLayout.LayoutParams scrollparams = new LinearLayout.LayoutParams(getDpi(300), getDpi(300));
        scrollView.setLayoutParams(scrollparams);
        panel.addView(scrollView);


        // rootlayout is created before the first FileList call, and it is what the tab listeners
        // refill.
        rootlayout = new LinearLayout(Parent);
        LinearLayout.LayoutParams rootparams = new LinearLayout.LayoutParams(getDpi(300), getDpi(300));
        rootlayout.setLayoutParams(rootparams);
        rootlayout.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(rootlayout);


        FileList("Download",rootlayout);


        docfilelistdlg = new AlertDialog.Builder(Parent)
                .setView(mainlayout)

                .show();
    }

    /**
     * Chooser between a phone file (SelectDocumentFile) and the server's document box
     * (LoadDocument, request code 5).
     */
    void SelectDocumentLoad() {

        LinearLayout mainlayout = new LinearLayout(Parent);
        LinearLayout.LayoutParams dlgparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mainlayout.setLayoutParams(dlgparams);
        mainlayout.setOrientation(LinearLayout.VERTICAL);
        mainlayout.setBackgroundColor(0xffFFFFFF);


        LinearLayout panel =new LinearLayout(Parent);
        dlgparams = new LinearLayout.LayoutParams(getDpi(250), getDpi(200));
        panel .setLayoutParams(dlgparams);
        panel .setOrientation(LinearLayout.VERTICAL);
        panel .setBackgroundColor(0xffFFFFFF);
        panel .setGravity(Gravity.CENTER_HORIZONTAL);
        mainlayout.addView(panel);

        TextView title = new TextView(Parent);
        LinearLayout.LayoutParams tvparams = new LinearLayout.LayoutParams(getDpi(250), getDpi(50));
        title.setLayoutParams(tvparams);
        title.setBackgroundColor(0xff3D9AE0);
        title.setTextColor( Color.WHITE);
        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        title.setGravity(Gravity.CENTER);
        title.setText("문서 저장 장소 선택");
        panel.addView(title);


        TextView spacer = new TextView(Parent);
        LinearLayout.LayoutParams spacerparams = new LinearLayout.LayoutParams(getDpi(250), getDpi(20));
        spacer.setLayoutParams(spacerparams);
        panel.addView(spacer);

        TextView uploadphone = new TextView(Parent);
        LinearLayout.LayoutParams phoneparams = new LinearLayout.LayoutParams(getDpi(230), getDpi(50));
        uploadphone.setLayoutParams(phoneparams);
        uploadphone.setBackgroundColor(0xffBF974D);

        uploadphone.setTextColor( Color.WHITE);
        uploadphone.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        uploadphone.setGravity(Gravity.CENTER);
        uploadphone.setText("폰에서 선택");
        panel.addView(uploadphone);

        uploadphone.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                seldocumentdlg.hide();
                SelectDocumentFile();
            }
        });

        spacer = new TextView(Parent);
        spacerparams = new LinearLayout.LayoutParams(getDpi(250), getDpi(20));
        spacer.setLayoutParams(spacerparams);
        panel.addView(spacer);


        TextView uploadserver = new TextView(Parent);
        LinearLayout.LayoutParams serverparams = new LinearLayout.LayoutParams(getDpi(230), getDpi(50));
        uploadserver.setLayoutParams(serverparams);
        uploadserver.setBackgroundColor(0xffBF974D);

        uploadserver.setTextColor( Color.WHITE);
        uploadserver.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        uploadserver.setGravity(Gravity.CENTER);
        uploadserver.setText("서버에서 선택");
        panel.addView(uploadserver);

        uploadserver.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                seldocumentdlg.hide();
                LoadDocument();

            }
        });


        seldocumentdlg = new AlertDialog.Builder(Parent)
                .setView(mainlayout)
                .show();
    }

    /**
     * Lists the titled .mdh files in the cache folder and opens the one tapped in place of the
     * current document.
     */
    void OpenLocalList() {

        LinearLayout base_layout = new LinearLayout(Parent);
        base_layout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        base_layout.setOrientation(LinearLayout.VERTICAL);
        base_layout.setBackgroundColor(Color.WHITE);

        LinearLayout layout = new LinearLayout(Parent);
        layout.setLayoutParams(new LinearLayout.LayoutParams(getDpi(350), getDpi(350)));
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        base_layout.addView(layout);

        LinearLayout linearLayout_title = new LinearLayout(Parent);
        linearLayout_title.setLayoutParams(new LinearLayout.LayoutParams(getDpi(350), getDpi(60)));
        linearLayout_title.setGravity(Gravity.CENTER);
        linearLayout_title.setOrientation(LinearLayout.HORIZONTAL);
        layout.addView(linearLayout_title);

        TextView title_view = new TextView(Parent);
        title_view.setLayoutParams(new LinearLayout.LayoutParams(getDpi(350), getDpi(50)));
        title_view.setGravity(Gravity.CENTER);
        title_view.setBackgroundColor(0xff3d9ae0);
        title_view.setTextColor(Color.WHITE);
        title_view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        title_view.setText("불러오기");
        linearLayout_title.addView(title_view);

        ScrollView content_layout = new ScrollView(Parent);
        content_layout.setLayoutParams(new LinearLayout.LayoutParams(getDpi(350), getDpi(300)));
        layout.addView(content_layout);

        LinearLayout body_layout = new LinearLayout(Parent);
        body_layout.setLayoutParams(new LinearLayout.LayoutParams(getDpi(350), getDpi(300)));
        body_layout.setOrientation(LinearLayout.VERTICAL);
        body_layout.setGravity(Gravity.CENTER);
        body_layout.setBackgroundColor(Color.WHITE);
        content_layout.addView(body_layout);

        String vdir = Parent.getExternalCacheDir().toString() + File.separator + "zensaren";
        FileFilter filefilter = new FileFilter() {
            @Override
            public boolean accept(File pathname) {

                return pathname.getPath().endsWith(".mdh");
            }
        };
        // The zensaren cache directory must exist; listFiles returns null otherwise and the
        // length read fails.
        File[] file = new File(vdir).listFiles(filefilter);
        int file_count = file.length;
        String tempstring = "";
        // Files are visited from the end of the listFiles array. GetMdhFileTitle leaves each
        // file's content in openmainblock, and tempstring keeps the previous file's content, so a
        // file identical to the one just before it is skipped. For a, b and c with b and c
        // identical, c and a are listed.
        for (int i = 0; i < file_count; i++) {
            String filename = file[file_count - 1 - i].getName();
            String filetitle = GetMdhFileTitle(filename);
            // Untitled files, including those with the placeholder title and unreadable ones, are
            // not listed, but their text still becomes the comparison text.
            if (filetitle.length() == 0) {
                tempstring = openmainblock;
                continue;
            }
            // 직전 파일과 내용이 같으면 목록에 추가하지 않음
            if (!tempstring.contentEquals(openmainblock)) {
                FileTextView filetext = new FileTextView(Parent);
                filetext.SetInfo(filename, filetitle);
                filetext.AddView(body_layout, getDpi(320), getDpi(50));
                filetext.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        filelistdlg.hide();
                        // The old document is cleared first because OpenLocal appends.
                        // MakeBottomPan restores the panel removed along with the views.
                        root_layout.removeAllViews();
                        RootObject.next = null;
                        CurrentObject = null;
                        OpenLocal(filetext.filename);
                        MakeBottomPan();
                    }
                });
                TextView separ = new TextView(Parent);
                separ.setLayoutParams(new LinearLayout.LayoutParams(getDpi(350), getDpi(1)));
                separ.setBackgroundColor(Color.BLACK);
                body_layout.addView(separ);
            }
            tempstring = openmainblock;
        }

        AlertDialog.Builder dlgBuilder = new AlertDialog.Builder(Parent)
                .setView(base_layout);
        filelistdlg = dlgBuilder.show();
    }

    /**
     * Returns the subject section of an .mdh, or an empty string for the placeholder title or a
     * read error. The whole text is left in openmainblock for OpenLocalList.
     */
    String GetMdhFileTitle(String filename) {
        String tempstring = "";
        FileInputStream fis = null;
        String filepath = Parent.getExternalCacheDir().toString() + File.separator + "zensaren" + File.separator + filename;
        try {
            fis = new FileInputStream(filepath);
            byte[] readBytes = new byte[fis.available()];
            fis.read(readBytes);
            openmainblock = new String(readBytes, "UTF-8");
            fis.close();
        } catch (FileNotFoundException e) {
            return "";
        } catch (IOException e) {
            return "";
        }

        tempstring = openmainblock.split("<H>")[1];
        if (tempstring.contentEquals("제목없음")) tempstring = "";
        return tempstring;
    }

    /**
     * A list row that remembers its .mdh file name, so the click handler can open that file.
     */
    class FileTextView extends TextView {
        public String filename = "";
        String title = "";

        public FileTextView(Context context) {
            super(context);
        }

        public void SetInfo(String filename, String title) {
            this.filename = filename;
            this.title = title;
        }

        public void AddView(LinearLayout base, int width, int height) {
            setLayoutParams(new LinearLayout.LayoutParams(width, height));
            setBackgroundColor(Color.WHITE);
            setTextColor(Color.BLACK);
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
            setText(title);
            base.addView(this);
        }
    }

    /**
     * Runs after the Upload thread. For each name=size entry in imagefilelist it asks FileHost for
     * the file's length and compares the two. The first mismatch sends CHECKERROR; a full match
     * sends CHECKSUCESS.
     */
    public class UploadedChecked extends Thread {
        /**
         * The list is split when the thread object is constructed, so later changes to
         * imagefilelist do not affect a check already created.
         */
        String[] datalist = imagefilelist.split(",");

        @Override
        public void run() {
            int filelistmax = datalist.length;
            for (int i = 0; i < filelistmax; i++) {
                String[] filedata = datalist[i].split("=");
                // Entries without = are skipped. An empty list splits to one such entry, so
                // content without media goes straight to CHECKSUCESS.
                if(filedata.length<2) continue;
                int uplength = hString.parseInt(filedata[1]);
                int downlength = GetFileSize(String.format("http://%s/image/%s/%s", FileHost, Forder, filedata[0]));
                // CHECKERROR is sent at the first mismatching file and ends the check. CHECKSUCESS
                // follows only when every entry has matched.
                if (uplength != downlength) {
                    upchkhandler.sendEmptyMessage(CHECKERROR);
                    return;
                }
            }
            upchkhandler.sendEmptyMessage(CHECKSUCESS);
        }

        /**
         * Returns the content length of the file at url, after switching to https and replacing
         * the numeric host with a name. It returns -1 if the server sends no length and 0 on a
         * connection error; for a file with a real size, either value fails the comparison.
         */
        int GetFileSize(String url) {
            url = url.replace("203.0.113.49", "www.storehost.example");
            url = url.replace("http://","https://");
            URL u = null;
            try {
                u = new URL(url);
                URLConnection uc = u.openConnection();
                InputStream is = uc.getInputStream();
                int size = uc.getContentLength();
                try {
                    is.close();
                } catch (IOException e) {
                }
                return size;
            } catch (MalformedURLException e) {
                return 0;
            } catch (IOException e) {
                return 0;
            }
        }
    }

    /**
     * One row of FileList, with the name on top and the date and size below. Tapping the name
     * uploads that file.
     */
    class FileInfo extends LinearLayout {
        String filename;
        String filepath;
        long filesize;
        String filedate;
        TextView Filename_view;
        TextView Filedate_view;
        TextView Filesize_view;

        public FileInfo(Context context) {
            super(context);
        }

        public void SetInfo(String filename, String filepath, long filedate, long filesize) {
            this.filename = filename;
            this.filepath = filepath;
            // The size is shown in thousands of bytes, rounded down, so 1536000 bytes shows as
            // 1536 KB.
            this.filesize = filesize / 1000;
            // The date is the file's last-modified time, formatted with a year, month, day, hour
            // and minute pattern.
            this.filedate = new SimpleDateFormat("yyyy년 MM월 dd일 HH:mm").format(new Date(filedate));
        }


        public void AddView(int width, int height) {
            LinearLayout.LayoutParams layoutParams;
            layoutParams = new LinearLayout.LayoutParams(getDpi(300), height / 2);
            Filename_view = new TextView(Parent);
            Filename_view.setLayoutParams(layoutParams);
            Filename_view.setBackgroundColor(Color.WHITE);
            Filename_view.setTextColor(Color.BLACK);
            Filename_view.setGravity(Gravity.CENTER_VERTICAL);
            Filename_view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            Filename_view.setText(filename);
            addView(Filename_view);
            // Tapping the name closes the picker and hands the full path to UploadDocument.
            Filename_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    docfilelistdlg.hide();
                    UploadDocument(filepath);
                }
            });

            LinearLayout info_layout = new LinearLayout(Parent);
            info_layout.setLayoutParams(new LinearLayout.LayoutParams(getDpi(300), height / 2));
            info_layout.setOrientation(LinearLayout.HORIZONTAL);
            addView(info_layout);
            layoutParams = new LinearLayout.LayoutParams(getDpi(150), height / 2);
            Filedate_view = new TextView(Parent);
            Filedate_view.setLayoutParams(layoutParams);
            Filedate_view.setGravity(Gravity.CENTER_VERTICAL);
            Filedate_view.setBackgroundColor(Color.WHITE);
            Filedate_view.setTextColor(0xffa0a0a0);
            Filedate_view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            Filedate_view.setText(filedate);
            info_layout.addView(Filedate_view);
            layoutParams = new LinearLayout.LayoutParams(getDpi(120), height / 2);
            Filesize_view = new TextView(Parent);
            Filesize_view.setLayoutParams(layoutParams);
            Filesize_view.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
            Filesize_view.setBackgroundColor(Color.WHITE);
            Filesize_view.setTextColor(0xffa0a0a0);
            Filesize_view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            Filesize_view.setText(filesize + " KB");
            info_layout.addView(Filesize_view);
        }
    }

    /**
     * Sends one document to FileHost over a plain socket and reports to docuploadhandler:
     * DOCUPLOADSTART with the length, DOCUPLOAD with the running total, and then DOCUPLOADFINISH
     * or DOCUPLOADERROR.
     */
    class DocUpload extends Thread {
        String Srcfile;
        String Desfile;
        String desForder;
        /**
         * Size of the header block and of each data chunk.
         */
        int DEFAULTBUFFERSIZE = 2048;
        /**
         * TCP port of the upload service on FileHost; Upload uses the same port.
         */
        static final int SOCKETPORT = 2000;

        public DocUpload(String srcfile, String desfile, String desforder) {
            this.Srcfile = srcfile;
            this.Desfile = desfile;
            this.desForder = desforder;
        }

        @Override
        public void run() {
            // DOCUPLOADFINISH goes out only when the whole upload returned 1; a failed upload sends
            // DOCUPLOADERROR instead.
            if (FileUpload() == 0) {
                docuploadhandler.sendEmptyMessage(DOCUPLOADERROR);
                return;
            }
            docuploadhandler.sendEmptyMessage(DOCUPLOADFINISH);
        }


        /**
         * Returns 1 once all bytes are written, or 0 when the connection, the file or a write
         * fails.
         */
        public int FileUpload() {
            String filename;
            String host = "";
            FileInputStream fileInputStream = null;
            BufferedInputStream bufferedInputStream = null;
            BufferedOutputStream bufferedOutputStream = null;
            OutputStream outputStream = null;
            Socket socket;
            host = FileHost;
            try {
                socket = new Socket(host, SOCKETPORT);

            } catch (UnknownHostException u) {
                return 0;
            } catch (IOException i) {
                return 0;
            }
            try {
                outputStream = socket.getOutputStream();
                bufferedOutputStream = new BufferedOutputStream(outputStream);
            } catch (IOException i) {
                try {
                    socket.close();
                } catch (IOException j) {
                    return 0;
                }
                return 0;
            }

            Parent.getExternalCacheDir().toString();

            filename = Srcfile;

            File f = new File(filename);
            if (!f.exists()) {
                try {
                    socket.close();
                } catch (IOException i) {
                    return 0;
                }
                return 0;
            }
            try {
                fileInputStream = new FileInputStream(f);
            } catch (FileNotFoundException e) {
                try {
                    socket.close();
                } catch (IOException i) {
                    return 0;
                }
                return 0;
            }
            bufferedInputStream = new BufferedInputStream(fileInputStream);
            long flen = f.length();
            int buffersize = DEFAULTBUFFERSIZE;

            // DOCUPLOADSTART is sent before any byte, so the handler has the total when the first
            // DOCUPLOAD arrives.
            Message message = new Message();
            message.what = DOCUPLOADSTART;
            message.arg1 = (int) flen;
            docuploadhandler.sendMessage(message);
            byte[] mybytearray = new byte[buffersize];

            // 헤더 블록: "크기 폴더 파일명"
            String hdstr = flen + " " + desForder + " " + Desfile;
            byte[] hdbya = hdstr.getBytes();
            // The header text is length, folder and name separated by spaces, copied into a
            // zero-filled 2048-byte block that is always sent at full size. For 5000 bytes to
            // document/0000000042 as 421234.PDF, the block starts with that text and is followed
            // by zeros. Text longer than the block is cut.
            int headerlen = Math.min(hdbya.length, mybytearray.length);
            for (int i = 0; i < headerlen; i++)
                mybytearray[i] = hdbya[i];

            try {
                bufferedOutputStream.write(mybytearray, 0, mybytearray.length);
                bufferedOutputStream.flush();

            } catch (IOException i) {
                try {
                    socket.close();
                    bufferedInputStream.close();
                } catch (IOException j) {
                    return 0;
                }
                return 0;
            }
            byte[] filedatabuf = new byte[DEFAULTBUFFERSIZE];

            int current = 0;
            int lastcur = 0;
            // For flen 5000 the reads ask for 2048, 2048 and then 904, because buffersize shrinks
            // to the remaining bytes once a full chunk would pass the end. The loop stops when
            // lastcur reaches 5000.
            while (lastcur < flen) {
                try {
                    current = bufferedInputStream.read(filedatabuf, 0, buffersize);
                } catch (IOException i) {
                    return 0;
                }
                if (current > 0) {
                    lastcur += current;
                    if ((lastcur + DEFAULTBUFFERSIZE) > flen)
                        buffersize = ((int) flen - lastcur);
                    try {
                        bufferedOutputStream.write(filedatabuf, 0, current);
                        bufferedOutputStream.flush();
                    } catch (IOException e) {
                        e.printStackTrace();
                        try {
                            bufferedInputStream.close();
                            socket.close();
                        } catch (IOException j) {
                            return 0;
                        }
                        return 0;
                    }
                    Message progress = new Message();
                    progress.what = DOCUPLOAD;
                    progress.arg1 = lastcur;
                    docuploadhandler.sendMessage(progress);
                }
                // A 10 ms pause follows each chunk.
                try {
                    sleep(10);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // A failure while closing still returns 1, since all the data had been written.
            try {
                bufferedInputStream.close();
                bufferedOutputStream.close();
                socket.close();
            } catch (IOException i) {
                return 1;
            }
            return 1;
        }
    }


    /**
     * Sends every file named in upfile, then the .sml and the .mdh, each over its own socket with
     * the same header protocol as DocUpload, and finally posts UPFINISH.
     */
    protected class Upload extends Thread {
        String Forder = "";
        int DEFAULTBUFFERSIZE = 2048;
        static final int SOCKETPORT = 2000;
        String upimgtag = "";

        public Upload(String upimgtag, String forder) {
            this.upimgtag = upimgtag;
            this.Forder = forder;
        }

        @Override
        public void run() {
            String[] filelist = upfile.split(",");
            String[] deslist = updesfile.split(",");
            int max = filelist.length;
            // "".split gives one empty entry, so an empty upfile is treated as zero files.
            if (upfile.length() == 0) max = 0;
            for (int i = 0; i < max; i++) {
                FileUpload(filelist[i], deslist[i]);
                // Half a second passes between files.
                try {
                    sleep(500);
                } catch (InterruptedException children) {
                    children.printStackTrace();
                }
            }

            // The .sml and .mdh are sent last, under their plain tag names, and their bytes are
            // reported through UPDATA like the media files.
            String vdir = Parent.getExternalCacheDir().toString();
            FileUpload(vdir + File.separator + "zensaren" + File.separator + upimgtag + ".sml", upimgtag + ".sml");
            try {
                sleep(500);
            } catch (InterruptedException children) {
                children.printStackTrace();
            }

            FileUpload(vdir + File.separator + "zensaren" + File.separator + upimgtag + ".mdh", upimgtag + ".mdh");
            // UPFINISH is sent whatever the individual FileUpload calls returned.
            Message message = new Message();
            message.what = UPFINISH;
            m_UploadHandler.sendMessage(message);
        }

        /**
         * FTP route to image/Forder/filename using the credentials in hString, with progress sent
         * to m_UploadHandler as UPDATA. Returns 0 for a missing file or a failed upload.
         */
        public int FileUploadFtp(String streamaddr, String filename) {
            File fp = new File(streamaddr);
            if (!fp.exists()) return 0;

            FtpUpload upload = new FtpUpload();
            String destination = String.format("image/%s/%s", Forder, filename);

            try {
                if (upload.upload(FileHost, hString.ftpid, hString.ftppw, destination, fp, m_UploadHandler, UPDATA) == 0)
                    return 0;
            } catch (MalformedURLException e1) {
                e1.printStackTrace();
                return 0;
            } catch (IOException e1) {
                e1.printStackTrace();
                return 0;
            }
            return 1;
        }

        public int MediaFileUpload() {
            return 1;
        }

        /**
         * Same protocol as DocUpload.FileUpload, but the header uses this thread's Forder, and the
         * UPDATA messages to m_UploadHandler carry each chunk's size rather than a running total.
         */
        public int FileUpload(String srcfile, String desfile) {
            String filename = "";
            String host = "";
            FileInputStream fileInputStream = null;
            BufferedInputStream bufferedInputStream = null;
            BufferedOutputStream bufferedOutputStream = null;
            OutputStream outputStream = null;
            Socket socket;
            host = FileHost;
            try {
                socket = new Socket(host, SOCKETPORT);

            } catch (UnknownHostException u) {
                return 0;
            } catch (IOException i) {
                return 0;
            }
            try {
                outputStream = socket.getOutputStream();
                bufferedOutputStream = new BufferedOutputStream(outputStream);
            } catch (IOException i) {
                try {
                    socket.close();
                } catch (IOException j) {
                    return 0;
                }
                return 0;
            }

            Parent.getExternalCacheDir().toString();

            filename = srcfile;
            File f = new File(filename);

            if (!f.exists()) {
                try {
                    socket.close();
                } catch (IOException i) {
                    return 0;
                }
                return 0;
            }

            try {
                fileInputStream = new FileInputStream(f);
            } catch (FileNotFoundException e) {
                try {
                    socket.close();
                } catch (IOException i) {
                    return 0;
                }
                return 0;
            }
            bufferedInputStream = new BufferedInputStream(fileInputStream);


            long flen = f.length();
            int buffersize = DEFAULTBUFFERSIZE;
            byte[] mybytearray = new byte[buffersize];

            // 헤더 블록: "크기 폴더 파일명"
            String hdstr = flen + " " + Forder + " " + desfile;
            byte[] hdbya = hdstr.getBytes();
            int headerlen = Math.min(hdbya.length, mybytearray.length);
            for (int i = 0; i < headerlen; i++)
                mybytearray[i] = hdbya[i];


            try {
                bufferedOutputStream.write(mybytearray, 0, mybytearray.length);
                bufferedOutputStream.flush();

            } catch (IOException i) {
                try {
                    socket.close();
                    bufferedInputStream.close();
                } catch (IOException j) {
                    return 0;
                }
                return 0;
            }
            byte[] filedatabuf = new byte[DEFAULTBUFFERSIZE];

            int current = 0;
            int lastcur = 0;
            while (lastcur < flen) {
                try {
                    current = bufferedInputStream.read(filedatabuf, 0, buffersize);
                } catch (IOException i) {
                    return 0;
                }
                if (current > 0) {
                    lastcur += current;

                    // As in DocUpload, the last read asks only for the remaining bytes; 5000 bytes
                    // are read as 2048, 2048 and 904.
                    if ((lastcur + DEFAULTBUFFERSIZE) > flen)
                        buffersize = ((int) flen - lastcur);
                    try {
                        bufferedOutputStream.write(filedatabuf, 0, current);
                        bufferedOutputStream.flush();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    // arg1 is this chunk's byte count, which m_UploadHandler adds to sendupsize.
                    Message message = new Message();
                    message.what = UPDATA;
                    message.arg1 = current;
                    m_UploadHandler.sendMessage(message);
                }


                try {
                    sleep(10);
                } catch (InterruptedException children) {
                    children.printStackTrace();
                }


            }
            try {
                bufferedInputStream.close();
                bufferedOutputStream.close();
                socket.close();
            } catch (IOException i) {
                return 1;
            }

            return 1;
        }
    }


// 파일을 다운로드하는 스레드
protected class Download extends Thread {
    /**
     * Download fetches the .sml, the .mdh when docversion is 1, and every listed file into the
     * cache, then sends DOWNSUCESS. Chunks are read up to 4096 bytes at a time.
     */
    public static final int BUFFERSIZE = 4096;
    String downfilelist;
    String Forder;
    String dimgtag;
    int totalsize = 0;
    public Download(String down_filelist,String imgtag)
    {
        downfilelist = down_filelist;
        Forder = "";
        dimgtag = imgtag;
    }
    @SuppressLint("DefaultLocale")
    public void run()
    {
        int i;
        String address;
        Boolean res;

        String [] split_messagelist = null;
        int count;

        GetForder();


        if (downfilelist.length() > 0 ) {
            split_messagelist = downfilelist.split(",");
            count = split_messagelist.length;
            for (i = 0; i < count; i++) {
                String[] sin_filelist = split_messagelist[i].split("=");
                // Sums the listed sizes for the progress total; a.jpg=1200,b.png=300 gives 1500.
                int flen = hString.parseInt(sin_filelist[1]);
                totalsize = totalsize + flen;
            }
        }else
            count = 0;

        Message msg2 = new Message();
        msg2.what=SETTOTALSIZE;
        msg2.arg1 = totalsize;
        m_DownHandler.sendMessage(msg2);

        // The .sml is fetched first, and the steps after it continue even when it failed.
        String tagfile = dimgtag + ".sml";
        address = String.format("https://%s/image/%s/%s", down_address,down_forder,tagfile);
        res = false;
        if ( FileDownload(address,tagfile)==1)
            res = true;

        // Version 1 content also has an .mdh, which DOWNSUCESS will open.
        if (docversion.contentEquals("1")) {
            tagfile = dimgtag + ".mdh";
            address = String.format("https://%s/image/%s/%s", down_address,down_forder,tagfile);
            FileDownload(address,tagfile);
        }

        for ( i = 0; i < count;i++)
        {
            String fileentry[] = split_messagelist[i].split("=");
            address = String.format("https://%s/image/%s/%s", down_address,down_forder,fileentry[0]);
            // A failed media file ends the thread without DOWNSUCESS. FileDownload has already
            // sent DOWNERROR, which hides the progress row.
            if (FileDownload(address,fileentry[0]) == 0)
                return;
        }

        // 파일의 다운로드가 완료됨을 알린다.
        Message msg3 = new Message();
        // Sent only after every listed file has downloaded.
        msg3.what = DOWNSUCESS;
        msg3.arg1 = 0;
        m_DownHandler.sendMessage(msg3);

    }
    /**
     * Saves address into the cache folder as filename, returning 1 on success or 0 after sending
     * DOWNERROR. isInStorage runs before any connection, so a name that resolves outside the
     * folder is refused.
     */
    int FileDownload(String address,String filename)
    {
        // IP 주소를 호스트 이름으로 바꾸고 https를 사용한다.
        address = address.replace("203.0.113.49", "www.storefront7.example");
        // Any http address is switched to https.
        address = address.replace("http://","https://");
        if (!isInStorage(filename)) {
            Message msg2 = new Message();
            msg2.what = DOWNERROR;
            msg2.arg1 = 0;
            m_DownHandler.sendMessage(msg2);
            return 0;
        }
        InputStream is = null;
        FileOutputStream fos = null;
        int filesize;
        try {
            URL url = new URL(address);
            URLConnection urlc = url.openConnection();
            is = urlc.getInputStream();
            // getContentLength is -1 when the server sends no length; the loop below then runs
            // until the stream ends.
            filesize = urlc.getContentLength();
        }catch(MalformedURLException br)
        {
            Message msg2 = new Message();
            msg2.what=DOWNERROR;
            msg2.arg1 = 0;
            m_DownHandler.sendMessage(msg2);
            return 0;
        }catch (IOException i)
        {
            Message msg2 = new Message();
            msg2.what=DOWNERROR;
            msg2.arg1 = 0;
            m_DownHandler.sendMessage(msg2);
            return 0;
        }
        int idx = 0;
        //성공 리턴 : 1 실패 : 0
        String storagepath = Parent.getExternalCacheDir().toString() + "/zensaren/";
        String savepath = storagepath + filename;
        File savefile = new File(savepath);
        try {
            fos = new FileOutputStream(savefile);
        } catch (FileNotFoundException e) {
            Message msg2 = new Message();
            msg2.what = DOWNERROR;
            msg2.arg1 = 0;
            m_DownHandler.sendMessage(msg2);
            return 0;

        }
        byte[] buffer = new byte[BUFFERSIZE];
        try {
            // Reads until the byte count equals the announced length or read returns -1. Each read
            // is reported as DOWNDATA with its length, and a 2 ms pause follows.
            do {
                int len = is.read(buffer, 0, BUFFERSIZE);
                Message msg = new Message();
                msg.what = DOWNDATA;
                msg.arg1 = len;
                m_DownHandler.sendMessage(msg);
                try {
                    Thread.sleep(2);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (len > 0) {
                    fos.write(buffer, 0, len);
                    idx = idx + len;
                } else if (len < 0) break;

            } while (filesize != idx);
            fos.close();
            is.close();
        }catch (IOException ee) {
            Message msg2 = new Message();
            msg2.what = DOWNERROR;
            msg2.arg1 = 0;
            m_DownHandler.sendMessage(msg2);
            return 0;
        }
        return 1;
    }
}

// 텍스트 파일을 다운로드하는 스레드
    protected class TextDownload extends Thread
{
    /**
     * Fetches one file, the paragraph text, into the cache and then sends FILEDOWNSUCESS whatever
     * FileDownload returned.
     */
    public static final int BUFFERSIZE = 4096;
    String Srcurl;
    String Desfile;
    public TextDownload(String Dsrcurl, String Ddesfile)
    {
        Srcurl = Dsrcurl;
        Desfile = Ddesfile;
    }
    public void run()
    {
        FileDownload(Srcurl,Desfile);
        // 파일의 다운로드가 완료됨을 알린다.

        Message msg1 = new Message();
        msg1.what = FILEDOWNSUCESS;
        msg1.arg1 = 0;
        m_DownHandler.sendMessage(msg1);
    }
    /**
     * Same download routine as Download.FileDownload, except that it sends no DOWNDATA progress
     * messages.
     */
    int FileDownload(String address,String filename)
    {
        // IP 주소를 호스트 이름으로 바꾸고 https를 사용한다.
        address = address.replace("203.0.113.49", "www.storefront.example");
        address = address.replace("http://","https://");
        if (!isInStorage(filename)) {
            Message msg2 = new Message();
            msg2.what = DOWNERROR;
            msg2.arg1 = 0;
            m_DownHandler.sendMessage(msg2);
            return 0;
        }
        InputStream is = null;
        FileOutputStream fos = null;
        int filesize;
        try {
            URL url = new URL(address);
            URLConnection urlc = url.openConnection();
            is = urlc.getInputStream();
            filesize = urlc.getContentLength();
        }catch(MalformedURLException br)
        {
            Message msg2 = new Message();
            msg2.what=DOWNERROR;
            msg2.arg1 = 0;
            m_DownHandler.sendMessage(msg2);
            return 0;
        }catch (IOException i)
        {
            Message msg2 = new Message();
            msg2.what=DOWNERROR;
            msg2.arg1 = 0;
            m_DownHandler.sendMessage(msg2);
            return 0;
        }
        int idx = 0;
        //성공 리턴 : 1 실패 : 0
        String storagepath = Parent.getExternalCacheDir().toString() + "/zensaren/";
        String savepath = storagepath + filename;
        File savefile = new File(savepath);
        try {
            fos = new FileOutputStream(savefile);
        } catch (FileNotFoundException e) {
            Message msg2 = new Message();
            msg2.what = DOWNERROR;
            msg2.arg1 = 0;
            m_DownHandler.sendMessage(msg2);
            return 0;

        }
        byte[] buffer = new byte[BUFFERSIZE];
        try {
            do {
                int len = is.read(buffer, 0, BUFFERSIZE);

                try {
                    Thread.sleep(2);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (len > 0) {
                    fos.write(buffer, 0, len);
                    idx = idx + len;
                } else if (len < 0) break;

            } while (filesize != idx);
            fos.close();
            is.close();
        }catch (IOException ee) {
            Message msg2 = new Message();
            msg2.what = DOWNERROR;
            msg2.arg1 = 0;
            m_DownHandler.sendMessage(msg2);
            return 0;
        }
        return 1;
    }
}// TextDownload


    /**
     * Works like Download, but the .sml name comes from out_imagetag and the final message is
     * OUTDOWNSUCESS. Its addresses start with http, and FileDownload turns them into https.
     */
    protected class OutDownload extends Thread {
        public static final int BUFFERSIZE = 4096;
        String downfilelist;
        String Forder;
        String dimgtag;
        int totalsize = 0;
        public OutDownload(String down_filelist,String imgtag)
        {
            downfilelist = down_filelist;
            Forder = "";
            dimgtag = imgtag;
        }
        @SuppressLint("DefaultLocale")
        public void run() {
            int i;
            String address;
            Boolean res;

            String[] split_messagelist = null;
            int count;

            if (downfilelist.length() > 0) {
                split_messagelist = downfilelist.split(",");
                count = split_messagelist.length;
                for (i = 0; i < count; i++) {
                    String[] sin_filelist = split_messagelist[i].split("=");
                    int flen = hString.parseInt(sin_filelist[1]);
                    totalsize = totalsize + flen;
                }
            } else
                count = 0;

            Message msg2 = new Message();
            msg2.what = SETTOTALSIZE;
            msg2.arg1 = totalsize;
            m_DownHandler.sendMessage(msg2);

            // In the LoadOutSrc flow, out_imagetag and dimgtag hold the same tag, because
            // GetInfoOutSrc stores out_imagetag in downimgtag.
            String tagfile = out_imagetag + ".sml";
            address = String.format("http://%s/image/%s/%s", down_address,down_forder, tagfile);
            res = false;
            if (FileDownload(address, tagfile) == 1)
                res = true;

            if (docversion.contentEquals("1")) {
                tagfile = dimgtag + ".mdh";
                address = String.format("http://%s/image/%s/%s", down_address,down_forder, tagfile);
                FileDownload(address, tagfile);
            }

            for (i = 0; i < count; i++) {
                String fileentry[] = split_messagelist[i].split("=");
                address = String.format("http://%s/image/%s/%s", down_address,down_forder, fileentry[0]);
                if (FileDownload(address, fileentry[0]) == 0)
                    return;
            }

            // 파일의 다운로드가 완료됨을 알린다.
            Message msg3 = new Message();
            msg3.what = OUTDOWNSUCESS;
            msg3.arg1 = 0;
            m_DownHandler.sendMessage(msg3);

        }

        int FileDownload(String address, String filename) {
            // IP 주소를 호스트 이름으로 바꾸고 https를 사용한다.
            address = address.replace("203.0.113.49", "www.storefront.example");
            address = address.replace("http://", "https://");
            if (!isInStorage(filename)) {
                Message msg2 = new Message();
                msg2.what = DOWNERROR;
                msg2.arg1 = 0;
                m_DownHandler.sendMessage(msg2);
                return 0;
            }
            InputStream is = null;
            FileOutputStream fos = null;
            int filesize;
            try {
                URL url = new URL(address);
                URLConnection urlc = url.openConnection();
                is = urlc.getInputStream();
                filesize = urlc.getContentLength();
            } catch (MalformedURLException br) {
                Message msg2 = new Message();
                msg2.what = DOWNERROR;
                msg2.arg1 = 0;
                m_DownHandler.sendMessage(msg2);
                return 0;
            } catch (IOException i) {
                Message msg2 = new Message();
                msg2.what = DOWNERROR;
                msg2.arg1 = 0;
                m_DownHandler.sendMessage(msg2);
                return 0;
            }
            int idx = 0;
            //성공 리턴 : 1 실패 : 0
            String storagepath = Parent.getExternalCacheDir().toString() + "/zensaren/";
            String savepath = storagepath + filename;
            File savefile = new File(savepath);
            try {
                fos = new FileOutputStream(savefile);
            } catch (FileNotFoundException e) {
                Message msg2 = new Message();
                msg2.what = DOWNERROR;
                msg2.arg1 = 0;
                m_DownHandler.sendMessage(msg2);
                return 0;

            }
            byte[] buffer = new byte[BUFFERSIZE];
            try {
                do {
                    int len = is.read(buffer, 0, BUFFERSIZE);
                    Message msg = new Message();
                    msg.what = DOWNDATA;
                    msg.arg1 = len;
                    m_DownHandler.sendMessage(msg);
                    try {
                        Thread.sleep(2);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    if (len > 0) {
                        fos.write(buffer, 0, len);
                        idx = idx + len;
                    } else if (len < 0) break;

                } while (filesize != idx);
                fos.close();
                is.close();
            } catch (IOException ee) {
                Message msg2 = new Message();
                msg2.what = DOWNERROR;
                msg2.arg1 = 0;
                m_DownHandler.sendMessage(msg2);
                return 0;
            }
            return 1;
        }
    }
    // 다운로드 파일이 저장 폴더 안에 있는지 확인한다.
    private boolean isInStorage(String filename) {
        // Accepts a name only if its canonical path lies under the canonical storage folder. The
        // separator added to base keeps a sibling folder such as "zensaren2/x" from passing a
        // plain prefix test. A name like "../x" fails the test. So does an empty name, because it
        // resolves to the folder itself without the trailing separator. Any IOException counts as
        // outside.
        String storagepath = Parent.getExternalCacheDir().toString() + "/zensaren/";
        try {
            String base = new File(storagepath).getCanonicalPath() + File.separator;
            return new File(storagepath + filename).getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * POSTs a form to Url over https, stores the reply in queryResult and then sends ONHTTPFINISH
     * to m_HttpHandler; a failure sends ONHTTPERROR. The caller sets the HttpProcess state field
     * before start() so that the reply is routed.
     */
    protected class HttpProcess extends Thread
    {
        String [] Argment;
        String [] ArgmentData;
        String Url;
        int argpos=0;

        public HttpProcess(String purl)
        {
            // Room for 20 arguments. AddArgment does not check the bound, so a 21st argument
            // throws; SetNewContentInfo uses 11.
            Argment = new String[20];
            ArgmentData = new String[20];
            Url = purl;
        }
        public void run()
        {
            if (sendHttpData() == 0)
                m_HttpHandler.sendEmptyMessage(ONHTTPERROR);
        }

        /**
         * Arguments are sent in the order they were added, after deviceid.
         */
        public void AddArgment(String Field,String Value)
        {
            Argment[argpos] = Field;
            ArgmentData[argpos] = Value;
            argpos++;
        }

        // 데이터를 http 데이터로 작성한다.
        public int sendHttpData()
        {
            // http를 https로 변경한다.
            Url = Url.replace("http://","https://");

            // deviceid always goes first, from the frame's Deviceid field. Only values are
            // URL-encoded, so field names must already be form-safe. Deviceid d1 with title "a b"
            // gives deviceid=d1&title=a+b.
            String data = null;
            try {
                data =  "deviceid" + "=" + URLEncoder.encode(Deviceid, "UTF-8");
                for(int i = 0; i < argpos; i++)
                    data += "&" + Argment[i] + "=" + URLEncoder.encode(ArgmentData[i], "UTF-8");
            } catch (UnsupportedEncodingException e1) {
                return 0;
            }
            URL url = null;
            try {
                url = new URL(Url);
            } catch (MalformedURLException e) {
                return 0;
            }
            HttpsURLConnection conn = null;
            try {
                // The cast holds because the address was rewritten to https above.
                conn = (HttpsURLConnection) url.openConnection();

            } catch (IOException e) {
                e.printStackTrace();
                return 0;
            }
            SSLContext och;
            try {
                och = SSLContext.getInstance("TLS");
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
                return 0;
            }
            try {
                // Null managers make the TLS context use the default key and trust managers.
                och.init(null, null, new SecureRandom());
            } catch (KeyManagementException e1) {
                e1.printStackTrace();
                return 0;
            }
            conn.setSSLSocketFactory(och.getSocketFactory());
            // Connect and read each time out after 600000 ms, ten minutes.
            conn.setConnectTimeout(600000); // 10분
            conn.setReadTimeout(600000);
            conn.setDoOutput(true);
            try {
                conn.setRequestMethod("POST");
            } catch (ProtocolException e1) {
                e1.printStackTrace();
                return 0;
            }
            // After URL encoding the body is plain ASCII, so its byte length equals what
            // PrintWriter writes.
            conn.setFixedLengthStreamingMode(data.getBytes().length);

            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            PrintWriter out = null;
            try {
                out = new PrintWriter(conn.getOutputStream());
            } catch (IOException e1) {
                e1.printStackTrace();
                return 0;
            }
            out.print(data);
            out.close();
            String res = "";
            try {
                InputStream in = conn.getInputStream();
                BufferedReader rd = new BufferedReader(new InputStreamReader(in));
                String line;
                while ((line = rd.readLine()) != null) {
                    // Lines are joined without line breaks, so a reply over two lines reaches the
                    // callers as one string.
                    res += line;
                }
                rd.close();
            }catch (IOException e) {
                // A read failure delivers no reply, and the method returns 0.
                e.printStackTrace();
                conn.disconnect();
                return 0;
            }
            conn.disconnect();

            // queryResult is written before the message is sent, so the handler sees this reply.
            queryResult = res;
            Message msg = new Message();
            msg.what = ONHTTPFINISH;
            msg.arg1 = 0;
            m_HttpHandler.sendMessage(msg);
            return 1;
        }
    }
}
