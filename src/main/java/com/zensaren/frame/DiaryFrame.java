/*
 * Runs a schedule screen inside a DiaryActivity: a bottom bar of six menu cells sits above a
 * WebView that shows server pages, keyed by the device id and a current time in seconds. Pages
 * call back through a JavaScript bridge. Those calls are posted to the UI thread and routed by
 * ViewInfo to page loads, calendar pickers, editor launches or view intents. Multi-step flows
 * (single entry, repeat entry, document processing) start an activity with a request code and
 * continue in a later public method, so the fields carry state between steps. Background posts go
 * through HttpProcess, which reports back to httphandler by message code; the constructor must run
 * before AddView, and AddView before anything that touches webview or monthtext.
 */
package com.zensaren.frame;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import com.zensaren.apifunc.HostWebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zensaren.apifunc.DbManager;
import com.zensaren.apifunc.HappyString;
import com.zensaren.apifunc.HttpProcess;
import com.zensaren.client.android.CalenderActivity;
import com.zensaren.client.android.ContentEditorActivity;
import com.zensaren.client.android.DiaryActivity;
import com.zensaren.client.android.LmePlayerActivity;
import com.zensaren.client.android.R;
import com.zensaren.client.android.ViceoPlayerActivity;
import com.zensaren.client.android.WebviewActivity;

/**
 *@file DiaryFrame.java
 *@brief 업무일정 입력 화면 클래스
 */
public class DiaryFrame
{
	// 액티비티 요청 코드 정의
	public static final int SELECTDIARYTIME = 1;	///< 업무일정 선택
	/**
	 * Request codes passed to startActivityForResult. With DIARYINFO (2), EXEWITHINFO (3) and the
	 * literal 48 used by the ask-job and meeting buttons, all codes are distinct, so a returned
	 * result can be told apart by its code alone; keep any new code off these numbers.
	 */
	public static final int SELECTDAY = 4;			///< 날자선택
	public static final int RANGETIME = 5;			///< 범위설정
	public static final int SELECTRANGEDAY = 6;		///< 기간반복설정
	public static final int DIARYRANGETIME = 7;		///< 기간반복설정
	public static final int SELECTRANGEWEEK = 8;	///< 주별반복설정
	public static final int SELECTRANGEMONTH = 9;	///< 월별반복설정
	// http 상태 값 정의
	public static final int HTTPADDDIARY = 1;		///< 업무일정 등록
	/**
	 * Message what values that HttpProcess is given for success and failure. HTTPADDDIARYREPEAT is
	 * shared by the three repeat posts and by DeleteRepeat, so all of them end in the same reload
	 * of the repeat list.
	 */
	public static final int HTTPEXEWITHINFO = 2;	///< 명령실행과 문서열기
	public static final int HTTPADDDIARYREPEAT = 3;	///< 반복업무일정 등록
	public static final int HTTPDELETEREPEAT = 4;	///< 반복일정 삭제 확인
	public static final int HTTPERROR = 5;			///< 에러
	// 일부 메세지 값정의
	public static final int DIARYINFO = 2;			///< 업무일정 정보 등록
	public static final int EXEWITHINFO = 3;		///< 명령실행과 문서열기
	/**
	 * Static, so every instance shares it; each constructor overwrites it with the display density
	 * that getDpi multiplies by.
	 */
	static public float m_iDPI;						///< 화면 DPI
	DiaryActivity mParent;							///< 상위 액티비티
	Activity Parent = null;							///< 상위 액티비티
	FrameLayout frFrame = null;						///< 현재 프래임
	LinearLayout root = null;						///< 프론트에 올라갈 루트
	HappyString hString = HappyString.hString;		///< 스트링 테이블
	int nScreenX=0;									///< 가로 화면 크기
	int nScreenY=0;									///< 세로 화면 크기
	DbManager dbManager = null;						///< 디비
	LinearLayout first_pan_layout;					///< 최하단 메뉴 조작창
	LinearLayout gomain_layout;						///< 메뉴 0 배경
	LinearLayout diary_layout;						///< 메뉴 1 배경
	LinearLayout month_layout;						///< 메뉴 2 배경
	LinearLayout repeat_layout;						///< 메뉴 3 배경
	LinearLayout askjob_layout;						///< 메뉴 4 배경
	LinearLayout askmeet_layout;					///< 메뉴 5 배경
	ImageView btGomain;								///< 메뉴 0
	ImageView btDiary;								///< 메뉴 1
	ImageView btMonth;								///< 메뉴 2
	ImageView btRepeat;								///< 메뉴 3
	ImageView btAskjob;								///< 메뉴 4
	ImageView btMeet;								///< 메뉴 5
	Boolean monthview = false;						///< 월간 일정 보기 토글
	WebView webview = null;							///< 웹뷰
	/**
	 * Day being shown, in seconds since the epoch: Loadurl() sets it from
	 * currentTimeMillis()/1000, OnSelectedDay divides a millisecond value by 1000, and GoDay steps
	 * it by 86400.
	 */
	long CurrentTime = 0;							///< 일정 기준시간
	/**
	 * Both in seconds; MakeDiaryRange sets them and the three OnContentRange posts send them.
	 */
	long startday = 0;								///< 시작일
	long endday = 0;								///< 끝일
	public Boolean diary_repeatshow = false;		///< 일정반복일정 보기
	/**
	 * Holds milliseconds from SelectedDiaryTime until OnMakeDiaryData divides it by 1000 in place.
	 * Each post therefore needs a fresh selection first, or the value is divided twice.
	 */
	long diary_starttime = 0;						///< 선택된 일정 시작시간
	long diary_endtime = 0;							///< 선택된 일정 끝시간
	/**
	 * 0 means no alarm; otherwise it is diary_starttime minus the chosen offset in milliseconds,
	 * and it becomes seconds once OnMakeDiaryData runs.
	 */
	long diary_alarm = 0;							///< 선택된 일정 알람시간
	String diaryinfoidx = "0";						///< 임시 내용 테이블 INDEX 에디터 내용이 이곳에 빠져 있다.
	/**
	 * A no-argument Handler binds to the thread that builds this object, which is the UI thread
	 * when an activity constructs it; the bridge posts here to get off the WebView's JavaScript
	 * thread.
	 */
	private final Handler handler = new Handler();	///< 핸들러
	TextView monthtext;								///< 월별일정 스트링
	/**
	 * Assigned only at the end of AlarmDialog. The option listeners read it at click time, after
	 * the dialog is shown, to dismiss it.
	 */
	AlertDialog selectalarmdlg;						///< 알람설정 다이얼로그
	/**
	 * Filled by OnSelectedRangeMonth/Week/Day from the editor setup data and read later by the
	 * matching OnContentRange post. repeat_week is sent as monthnum or weeknum depending on which
	 * post runs.
	 */
	long repeat_starttime = 0;						///< 반복 시작 시간
	long repeat_startmin = 0;						///< 반복 시작 분
	long repeat_endtime = 0;						///< 반복 종료 시간
	long repeat_endmin = 0;							///< 반복 종료 분
	long repeat_alarm = 0;							///< 반복 알람
	int repeat_week = 0;							///< 반복 주단위
	/**
	 * Kept as the raw strings from OnSelectedRangeDay and sent as-is.
	 */
	String repeat_saturday = "0";					///< 반복 토요일 포함
	String repeat_sunday = "0";						///< 반복 일요일 포함

	/**
	 * These info fields are filled in one go by ExeWithInfo from its eleven comma fields. In
	 * infoexeurl, infoexeargment, infobackurl and infobackurlargment the string "0" means absent.
	 */
	public String infotag = "";						///< 정보 태그
	public String infotitle = "";					///< 정보 제목
	/// 웹으로 전달할 데이터를 만들기 위해 호출할 url
	public String infoexeurl = "";
	/// infoexeurl 로 보낼 추가 argment (& 로 구분, 0 이면 없음)
	public String infoexeargment = "";
	/// 값 반환시 현재 웹 화면에 새로운 URL 에 대한 결과값으로 갱신해야 하는 경우( 서브밋이나 일반문서)
	public String infoloadurl = "";
	/// 새로 만들어질 문서 Activity 의 타입
	public String infostyle = "";
	/// 문서 Activity 의 오더링 방식
	public String infoforder = "";
	/// 문서 Activity 의 문서 mode( 1 이면 open, 그 외는 new )
	public String infomode = "";
	/// 처리후 결과값을 전달하기 위한 url // 0 이면 없음
	public String infobackurl = "";
	/// infobackurl 로 보낼 추가 문자열 argment
	public String infobackurlargment = "";
	/// 문서의 요약 내용
	public String infosumary = "";
	/// 데이터 처리 아직 끝나지 않음
	Boolean contenteditrun = false;

	/**
	 * Overrides dispatchMessage, so every message is handled here directly. msg.obj is read as the
	 * server's reply String.
	 */
	Handler httphandler = new Handler()
	{
		public void dispatchMessage(Message msg)
		{
			// After a single entry is stored, moves the day view to the entry's start.
			// diary_starttime is already in seconds here because OnMakeDiaryData divided it before
			// posting.
			if( msg.what == HTTPADDDIARY )
			{
				String sResult = (String)msg.obj;
				Log.e("TAG",sResult);
				CurrentTime = diary_starttime;
				String sSessionid = dbManager.getDeviceId();
				monthtext.setText("월별일정");
				// Resets the month toggle so that the next tap on the month cell opens the monthly
				// view again.
				btMonth.setImageResource(R.drawable.icon_main_0);
				monthview = false;
				String sUrl = String.format( "https://%s/moduhamge10/daybusiness_new.php?deviceid=%s&curtime=%d",
						hString.getHostaddress(), sSessionid,CurrentTime );
				Loadurl(sUrl);
			}
			else if( msg.what == HTTPEXEWITHINFO )
			{
				//result = 1 ||메세지</>info...
				String sResult = (String)msg.obj;
				// Reply layout is "code</>info". Anything other than code "1" shows the whole
				// reply in a dialog. On success, sdata[1] is read unconditionally, so the server
				// must send both parts.
				String sdata[] = sResult.split("</>");
				if( !sdata[0].contentEquals("1") )
				{
					MessageDlg(sResult);
					return ;
				}
				String sUrl;
				// A "?" after position 0 means infoloadurl already has a query, so the extra pairs
				// are joined with "&". For example "list.php?x=1" becomes
				// ".../list.php?x=1&deviceid=...&info=...", while "list.php" gets "?deviceid=".
				if( infoloadurl.indexOf("?")>0 )
				{
					sUrl = "https://" + hString.getHostaddress() + "/moduhamge10/"
							+ infoloadurl + "&deviceid=" + dbManager.getDeviceId()+"&info="+sdata[1];
				}
				else
				{
					sUrl = "https://" + hString.getHostaddress() + "/moduhamge10/"
							+ infoloadurl + "?deviceid=" + dbManager.getDeviceId()+"&info="+sdata[1];
				}
				Loadurl(sUrl);
				// A second, result-ignoring post to infobackurl; skipped when it is "0".
				if( !infobackurl.contentEquals("0") )
				{
					InfoBackHttp(sdata[1]);
				}
			}
			else if( msg.what == HTTPADDDIARYREPEAT )
			{
				String sResult = (String)msg.obj;
				String sdata[] = sResult.split("</>");
				if( !sdata[0].contentEquals("1") )
				{
					MessageDlg(sResult);
					return ;
				}

				String sUrl = String.format("https://%s/moduhamge10/diaryrepeat.php?deviceid=%s&curtime=%d",
						hString.getHostaddress(), dbManager.getDeviceId(), CurrentTime );
				Loadurl(sUrl);
				diary_repeatshow = true;
			}
			else if( msg.what == HTTPADDDIARYREPEAT )
			{
				String sResult = (String)msg.obj;
				String sdata[] = sResult.split("</>");
				if( !sdata[0].contentEquals("1") )
				{
					MessageDlg(sResult);
					return ;
				}

				String sUrl = String.format("https://%s/moduhamge10/diaryrepeat.php?deviceid=%s&curtime=%d",
						hString.getHostaddress(), dbManager.getDeviceId(), CurrentTime );
				Loadurl(sUrl);
				diary_repeatshow = true;
			}
			else if( msg.what == HTTPERROR )
			{
				MessageDlg("서버와 통신에 실패했습니다. 다시 시도해 주세요.");
			}

		}
	};

	/**
	 * Class 생성자
	 * @param activity 상위 액티비티
	 * @param view 전달된 프래임
	 * @param mainframe 상위 루트 레이아웃
	 */
	public DiaryFrame(Activity activity,FrameLayout view, LinearLayout mainframe )
	{
		// The activity must be a DiaryActivity or the cast throws ClassCastException. Its
		// dbManager must already be set, because it is copied here once.
		Parent = activity;
		mParent = (DiaryActivity)Parent;
		dbManager = mParent.dbManager;
		frFrame = view;
		root = mainframe;
		// 화면 DPI
		m_iDPI = Parent.getResources().getDisplayMetrics().density;
		// 스트링
		hString = HappyString.hString;
		// 화면 크기 구하기
		Display newDisplay = ((WindowManager) Parent.getSystemService(Activity.WINDOW_SERVICE)).getDefaultDisplay();
		Point outSize = new Point();
		// On API 17 and later getRealSize includes the area of the status and navigation bars;
		// older versions report only the app area.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) 
			newDisplay.getRealSize(outSize);
		else 
			newDisplay.getSize(outSize);
		// Pixel sizes that AddView uses for the cell width and the WebView height.
		nScreenX = outSize.x;
		nScreenY = outSize.y;
	}

	/**
	 * 레이아웃 생성 루틴
	 */
	public void AddView()
	{

		//---------------------------------------------------------------
		//  프론트 최하단
		//---------------------------------------------------------------
		LinearLayout.LayoutParams lpparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,getDpi(70));
		// Bottom bar, 70dp high. It is added to root before the divider and the WebView, so it
		// comes first in root's child order.
		first_pan_layout = new LinearLayout(Parent);
		first_pan_layout.setLayoutParams(lpparams);
		first_pan_layout.setBackgroundColor(Color.WHITE);
		first_pan_layout.setOrientation(LinearLayout.HORIZONTAL);
		root.addView(first_pan_layout);
		// Width of each of the six cells in pixels, for example 1080/6 = 180. Integer division
		// drops any remainder, so 1081 also gives 180 and leaves 1px unused.
		int w = nScreenX/6;

		// Each cell is a vertical, centred column: a 42dp icon over a 15dp label, inside the 70dp
		// bar height.
		lpparams = new LinearLayout.LayoutParams(w,getDpi(70));
		gomain_layout = new LinearLayout(Parent);
		gomain_layout.setLayoutParams(lpparams);
		gomain_layout.setBackgroundColor(Color.WHITE);
		gomain_layout.setOrientation(LinearLayout.VERTICAL);
		gomain_layout.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
		first_pan_layout.addView(gomain_layout);

		btGomain = new ImageView(Parent);
		LinearLayout.LayoutParams lpparam = new LinearLayout.LayoutParams(w,getDpi(42));
		btGomain.setLayoutParams(lpparam);
		btGomain.setImageResource(R.drawable.part2_menuicon0);
		btGomain.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		gomain_layout.addView(btGomain);

		LinearLayout text_layout = new LinearLayout(Parent);
		LinearLayout.LayoutParams tlparam = new LinearLayout.LayoutParams(w,getDpi(15));
		text_layout = new LinearLayout(Parent);
		text_layout.setLayoutParams(tlparam);
		text_layout.setBackgroundColor(Color.WHITE);
		text_layout.setOrientation(LinearLayout.VERTICAL);
		text_layout.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
		gomain_layout.addView(text_layout);

		TextView menutext = new TextView(Parent);
		LinearLayout.LayoutParams tparam =new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		menutext.setLayoutParams(tparam);
		menutext.setTextColor(0xFF303030);
		menutext.setText("홈으로");
		menutext.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
		text_layout.addView(menutext);
		// The home cell simply finishes the hosting activity.
		gomain_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mParent.finish();
			}
		});

		lpparams = new LinearLayout.LayoutParams(w,getDpi(70));
		diary_layout = new LinearLayout(Parent);
		diary_layout.setLayoutParams(lpparams);
		diary_layout.setBackgroundColor(Color.WHITE);
		diary_layout.setOrientation(LinearLayout.VERTICAL);
		diary_layout.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
		first_pan_layout.addView(diary_layout);

		btDiary = new ImageView(Parent);
		lpparam = new LinearLayout.LayoutParams(w,getDpi(42));
		btDiary.setLayoutParams(lpparam);
		btDiary.setImageResource(R.drawable.part2_menuicon1);
		btDiary.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		diary_layout.addView(btDiary);

		text_layout = new LinearLayout(Parent);
		tlparam = new LinearLayout.LayoutParams(w,getDpi(15));
		text_layout = new LinearLayout(Parent);
		text_layout.setLayoutParams(tlparam);
		text_layout.setBackgroundColor(Color.WHITE);
		text_layout.setOrientation(LinearLayout.VERTICAL);
		text_layout.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
		diary_layout.addView(text_layout);

		menutext = new TextView(Parent);
		tparam =new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		menutext.setLayoutParams(tparam);
		menutext.setTextColor(0xFF303030);
		menutext.setText("일정등록");
		menutext.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
		text_layout.addView(menutext);
		diary_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Opens the calendar for a single entry. Its result returns under SELECTDIARYTIME.
				Intent intent = new Intent(Parent, CalenderActivity.class);
				Parent.startActivityForResult(intent, SELECTDIARYTIME);
			}
		});

		lpparams = new LinearLayout.LayoutParams(w,getDpi(70));
		month_layout = new LinearLayout(Parent);
		month_layout.setLayoutParams(lpparams);
		month_layout.setBackgroundColor(Color.WHITE);
		month_layout.setOrientation(LinearLayout.VERTICAL);
		month_layout.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
		first_pan_layout.addView(month_layout);

		btMonth = new ImageView(Parent);
		lpparam = new LinearLayout.LayoutParams(w,getDpi(42));
		btMonth.setLayoutParams(lpparam);
		btMonth.setImageResource(R.drawable.part2_menuicon2);
		btMonth.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		month_layout.addView(btMonth);

		text_layout = new LinearLayout(Parent);
		tlparam = new LinearLayout.LayoutParams(w,getDpi(15));
		text_layout = new LinearLayout(Parent);
		text_layout.setLayoutParams(tlparam);
		text_layout.setBackgroundColor(Color.WHITE);
		text_layout.setOrientation(LinearLayout.VERTICAL);
		text_layout.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
		month_layout.addView(text_layout);

		monthtext = new TextView(Parent);
		tparam =new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		monthtext.setLayoutParams(tparam);
		monthtext.setTextColor(0xFF303030);
		monthtext.setText("월별일정");
		monthtext.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
		text_layout.addView(monthtext);
		// monthview true means the month page is showing. The label and icon name the view that
		// the next tap switches to, and each tap flips the flag and loads that view.
		month_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (monthview) {
					monthtext.setText("월별일정");
					btMonth.setImageResource(R.drawable.part2_menuicon2);
					monthview = false;
					DayDiary();
				} else {
					monthtext.setText("일별일정");
					btMonth.setImageResource(R.drawable.part2_menuicon2_o);
					monthview = true;
					MonthDiary();
				}
			}
		});

		lpparams = new LinearLayout.LayoutParams(w,getDpi(70));
		repeat_layout = new LinearLayout(Parent);
		repeat_layout.setLayoutParams(lpparams);
		repeat_layout.setBackgroundColor(Color.WHITE);
		repeat_layout.setOrientation(LinearLayout.VERTICAL);
		repeat_layout.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
		first_pan_layout.addView(repeat_layout);

		btRepeat = new ImageView(Parent);
		lpparam = new LinearLayout.LayoutParams(w,getDpi(42));
		btRepeat.setLayoutParams(lpparam);
		btRepeat.setImageResource(R.drawable.part2_menuicon3);
		btRepeat.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		repeat_layout.addView(btRepeat);

		text_layout = new LinearLayout(Parent);
		tlparam = new LinearLayout.LayoutParams(w,getDpi(15));
		text_layout = new LinearLayout(Parent);
		text_layout.setLayoutParams(tlparam);
		text_layout.setBackgroundColor(Color.WHITE);
		text_layout.setOrientation(LinearLayout.VERTICAL);
		text_layout.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
		repeat_layout.addView(text_layout);

		menutext = new TextView(Parent);
		tparam =new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		menutext.setLayoutParams(tparam);
		menutext.setTextColor(0xFF303030);
		menutext.setText("반복일정");
		menutext.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
		text_layout.addView(menutext);
		repeat_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The repeat cell toggles between the repeat list and today's day view; see
				// DiaryRepeat.
				DiaryRepeat();
			}
		});

		lpparams = new LinearLayout.LayoutParams(w,getDpi(70));
		askjob_layout = new LinearLayout(Parent);
		askjob_layout.setLayoutParams(lpparams);
		askjob_layout.setBackgroundColor(Color.WHITE);
		askjob_layout.setOrientation(LinearLayout.VERTICAL);
		askjob_layout.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
		first_pan_layout.addView(askjob_layout);

		btAskjob = new ImageView(Parent);
		lpparam = new LinearLayout.LayoutParams(w,getDpi(42));
		btAskjob.setLayoutParams(lpparam);
		btAskjob.setImageResource(R.drawable.part2_menuicon4);
		btAskjob.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		askjob_layout.addView(btAskjob);

		text_layout = new LinearLayout(Parent);
		tlparam = new LinearLayout.LayoutParams(w,getDpi(15));
		text_layout = new LinearLayout(Parent);
		text_layout.setLayoutParams(tlparam);
		text_layout.setBackgroundColor(Color.WHITE);
		text_layout.setOrientation(LinearLayout.VERTICAL);
		text_layout.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
		askjob_layout.addView(text_layout);

		menutext = new TextView(Parent);
		tparam =new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		menutext.setLayoutParams(tparam);
		menutext.setTextColor(0xFF303030);
		menutext.setText("업무지시");
		menutext.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
		text_layout.addView(menutext);
		askjob_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Ask-job and meeting both open a server page in WebviewActivity under request
				// code 48, so their results share that code.
				String deviceid = dbManager.getDeviceId();
				String sUrl = String.format("https://%s/moduhamge10/selectpeople.php?deviceid=%s",
						hString.getHostaddress(), deviceid);

				Intent intent = new Intent(Parent, WebviewActivity.class);
				intent.putExtra("url",sUrl);
				intent.putExtra("title","업무지시하기");
				Parent.startActivityForResult(intent,48);
			}
		});

		lpparams = new LinearLayout.LayoutParams(w,getDpi(70));
		askmeet_layout = new LinearLayout(Parent);
		askmeet_layout.setLayoutParams(lpparams);
		askmeet_layout.setBackgroundColor(Color.WHITE);
		askmeet_layout.setOrientation(LinearLayout.VERTICAL);
		askmeet_layout.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
		first_pan_layout.addView(askmeet_layout);

		btMeet = new ImageView(Parent);
		lpparam = new LinearLayout.LayoutParams(w,getDpi(42));
		btMeet.setLayoutParams(lpparam);
		btMeet.setImageResource(R.drawable.part2_menuicon5);
		btMeet.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		btMeet.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		askmeet_layout.addView(btMeet);

		text_layout = new LinearLayout(Parent);
		tlparam = new LinearLayout.LayoutParams(w,getDpi(15));
		text_layout = new LinearLayout(Parent);
		text_layout.setLayoutParams(tlparam);
		text_layout.setBackgroundColor(Color.WHITE);
		text_layout.setOrientation(LinearLayout.VERTICAL);
		text_layout.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
		askmeet_layout.addView(text_layout);

		menutext = new TextView(Parent);
		tparam =new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		menutext.setLayoutParams(tparam);
		menutext.setTextColor(0xFF303030);
		menutext.setText("미팅요청");
		menutext.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
		text_layout.addView(menutext);
		askmeet_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				String deviceid = dbManager.getDeviceId();
				String sUrl = String.format("https://%s/moduhamge10/selectfriend.php?deviceid=%s",
						hString.getHostaddress(), deviceid);

				Intent intent = new Intent(Parent, WebviewActivity.class);
				intent.putExtra("url",sUrl);
				intent.putExtra("title","미팅 설정하기");
				Parent.startActivityForResult(intent,48);
			}
		});

		//---------------------------------------------------------------
		// 고정부분 요약
		//---------------------------------------------------------------
		menutext = new TextView(Parent);
		// A 4dp grey strip placed between the bar and the WebView.
		LinearLayout.LayoutParams ltparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,getDpi(4));
		menutext.setLayoutParams(ltparams);
		menutext.setBackgroundColor(0xFFA0A0A0);
		root.addView(menutext);

		//---------------------------------------------------------------
		// 웹뷰 요약
		//---------------------------------------------------------------
		webview = new WebView(Parent);
		// WebView height in pixels is the screen height minus 70dp and minus a further 40dp. At
		// density 3 on a 2400px screen: 2400 - 210 - 120 = 2070.
		int h=nScreenY-getDpi(70)-getDpi(40);
		LinearLayout.LayoutParams wlparam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,h);
		webview.setLayoutParams(wlparam);
		root.addView(webview);

		// First page load; it also sets the day to now and installs the client and the bridge.
		Loadurl();

	}

	@SuppressLint("SetJavaScriptEnabled")
	/**
	 * 웹뷰 오픈함수
	 */
	public void Loadurl()
	{
		// Resets the day to the present in seconds, so every call returns to today's page.
		CurrentTime = System.currentTimeMillis()/1000;
		String sSessionid = dbManager.getDeviceId();
		String sUrl = String.format( "https://%s/moduhamge10/daybusiness_new.php?deviceid=%s&curtime=%d",
				hString.getHostaddress(), sSessionid, CurrentTime );
		// Cache and history are cleared on every load, so each page is fetched fresh and back
		// navigation starts empty.
		webview.clearCache(true);  // 캐시 삭제
		webview.clearHistory(); // 방문기록을 삭제
		webview.loadUrl(sUrl);
		// Settings, client and bridge are applied right after loadUrl. The page loads
		// asynchronously, so they take effect for that load.
		webview.getSettings().setJavaScriptEnabled(true);			//자바스크립트를 사용한다.
		// Installing a new client replaces any client set earlier, including the one-shot client
		// from MonthDiary if its page has not finished yet.
		webview.setWebViewClient(new HostWebViewClient());				//새로운 창을 띄우지않고 내부에서 웹뷰를 이용해서 보여준다.
		webview.addJavascriptInterface(new AndroidBridge(), "customermanager");
	}

	/**
	 * Same as Loadurl() but keeps CurrentTime, so the caller decides which day the URL carries.
	 */
	public void Loadurl(String sUrl)
	{
		webview.clearCache(true);  // 캐시 삭제
		webview.clearHistory(); // 방문기록을 삭제
		webview.loadUrl(sUrl);
		webview.getSettings().setJavaScriptEnabled(true);			//자바스크립트를 사용한다.
		webview.setWebViewClient(new HostWebViewClient());				//새로운 창을 띄우지않고 내부에서 웹뷰를 이용해서 보여준다.
		webview.addJavascriptInterface(new AndroidBridge(), "customermanager");
	}

	/**
	 * 기간 반복 생성에 따른 루틴
	 */
	public void MakeDiaryRepeat()
	{
		// A "range" calendar picks a start and end date; the result returns under RANGETIME.
		Intent intent = new Intent(Parent, CalenderActivity.class);
		intent.putExtra("mode","range");		// 기간 입력은 다르다.
		Parent.startActivityForResult(intent, RANGETIME);
	}

	/**
	 * 기간이 설정된 뒤 기간데이터 분석
	 * @param data
	 */
	public void MakeDiaryRange( String data )
	{
		// Expects "startMillis,endMillis". For example "1700000000000,1700600000000" gives
		// startday 1700000000 and endday 1700600000. Fewer than two fields throws; an unparsable
		// field becomes 0.
		String sRepeat[] = data.split(",");
		// 첫번째 컬럼 시작 기준 시간
		long time = parseLong(sRepeat[0]);
		startday = time/1000;
		// 두번째 컬럼 끝 기준 시간
		time = parseLong(sRepeat[1]);
		endday = time/1000;
		String deviceid = dbManager.getDeviceId();
		String sUrl = String.format("https://%s/moduhamge10/makerangediary.php?deviceid=%s&startday=%d&endday=%d",
				hString.getHostaddress(), deviceid,startday,endday);

		// The range page in WebviewActivity returns under DIARYRANGETIME. startday and endday stay
		// set for the later OnContentRange post.
		Intent intent = new Intent(Parent, WebviewActivity.class);
		intent.putExtra("url",sUrl);
		intent.putExtra("title","반복일정설정");
		Parent.startActivityForResult(intent,DIARYRANGETIME);
	}

	/**
	 * 반복일정 보여주기
	 */
	public void DiaryRepeat()
	{
		// When the list is hidden it loads it for CurrentTime; otherwise it goes back through
		// Loadurl(), which also resets the day to today.
		if( !diary_repeatshow )
		{
			String sUrl = String.format("https://%s/moduhamge10/diaryrepeat.php?deviceid=%s&curtime=%d",
					hString.getHostaddress(), dbManager.getDeviceId(), CurrentTime );
			Loadurl(sUrl);
			diary_repeatshow = true;
		}
		else
		{
			Loadurl();
			diary_repeatshow = false;
		}
	}

	/**
	 * 일별 일정 정보로 웹뷰 표시
	 */
	public void DayDiary()
	{
		// Reloads the day page for the current CurrentTime without changing it.
		String sUrl = String.format("https://%s/moduhamge10/daybusiness_new.php?deviceid=%s&curtime=%d",
				hString.getHostaddress(), dbManager.getDeviceId(),CurrentTime );
		Loadurl(sUrl);
	}

	/**
	 * 월간 일정 정보로 웹뷰 표시
	 */
	public void MonthDiary()
	{
		// Shows the waiting indicator. The matching STOPWAITING is sent from the client installed
		// below.
		mParent.waitinghandler.sendEmptyMessage(DiaryActivity.STARTWAITING);
		String sUrl = String.format("https://%s/moduhamge10/addbusiness_new.php?deviceid=%s&curtime=%d",
				hString.getHostaddress(), dbManager.getDeviceId(),CurrentTime );
		Loadurl(sUrl);
		// Must come after Loadurl, which sets its own client and would overwrite this one. On the
		// first finished page the client swaps itself for a plain HostWebViewClient, so
		// STOPWAITING is sent once even if several pages finish.
		webview.setWebViewClient(new HostWebViewClient()
		{
			@Override
			public void onPageFinished(WebView view, String url)
			{
				view.setWebViewClient(new HostWebViewClient());
				mParent.waitinghandler.sendEmptyMessage(DiaryActivity.STOPWAITING);
			}
		});

	}

	/**
	 * 달력에서 기준일 정보를 선택한 뒤 올라온 데이터 처리
	 * @param curtime 유닉스 데이터
	 */
	public void OnSelectedDay( String curtime )
	{
		// 밀리컨드를 초단위로 나눔
		long time = parseLong(curtime);
		// Calendar values arrive in milliseconds. For example 1700000000000 becomes 1700000000
		// seconds for the day page.
		CurrentTime = time/1000;
		monthtext.setText("월별일정");
		btMonth.setImageResource(R.drawable.icon_main_0);
		// Picking a day always returns to the day view, so the month toggle is cleared.
		monthview = false;
		String sUrl = String.format( "https://%s/moduhamge10/daybusiness_new.php?deviceid=%s&curtime=%d",
				hString.getHostaddress(), dbManager.getDeviceId(),CurrentTime );
		Loadurl(sUrl);
	}

	/**
	 * 월별일정의 시간 선택 루틴
	 * @param data 수신된 데이터
	 */
	public void SelectedDiaryTime( String data )
	{
		// Expects "startMillis,endMillis". The values stay in milliseconds, because the alarm
		// offsets in AlarmDialog are subtracted in milliseconds.
		String sDatetime[] = data.split(",");
		// 첫번째 컬럼 시작 기준 시간
		long time = parseLong(sDatetime[0]);
		diary_starttime = time;
		// 두번째 컬럼 끝 기준 시간
		time = parseLong(sDatetime[1]);
		diary_endtime = time;

		//동적으로 알람설정을 세팅한다.
		AlarmDialog();
	}

	/**
	 * 반복일정 삭제 루틴
	 * @param delete
	 */
	public void DeleteRepeat(String delete)
	{
		// Posts under HTTPADDDIARYREPEAT, so a successful delete reloads the repeat list just like
		// a repeat add.
		String sUrl = "http://" + hString.getHostaddress() +"/moduhamge10/deleterepeat.php";
		HttpProcess process = new HttpProcess( sUrl,httphandler, HTTPADDDIARYREPEAT,HTTPERROR,15 );
		process.AddArgment("deviceid",dbManager.getDeviceId());
		process.AddArgment("delinfo",delete);
		process.start();
	}

	/**
	 * 반복일정삭제 확인 루틴
	 * @param delinfo
	 */
	public void DeleteMessage(final String delinfo)
	{
		// Asks for confirmation. Only the positive button calls DeleteRepeat, with the delete info
		// passed from the page.
		new AlertDialog.Builder(Parent)
				.setTitle("모두함께")
				.setMessage("반복 일정을 삭제하시겠습니까?")
				.setIcon(R.drawable.header_logo)
				.setPositiveButton("삭제",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton)
							{
								DeleteRepeat(delinfo);
							}
						})
				.setNegativeButton("취소",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton)
							{
							}
						}).setNegativeButton(hString.getstrCancel(), null).show();	
	}
	
	/**메세지 다이얼로그
	 */
	public void MessageDlg( String message )
	{
		// Shows the server's reply text or the failure text from httphandler.
		new AlertDialog.Builder(Parent)
		.setTitle("모두함께")
		.setMessage(message)
		.setIcon(R.drawable.header_logo)
		.setPositiveButton(hString.getstrOkbut(),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton)
					{
					}
				}).setNegativeButton(hString.getstrCancel(), null).show();
	}

	/**
	 * 월단위 반복 설정 루틴
	 * @param info
	 */
	public void OnContentRangeMonth( String info )
	{
		// Relies on MakeDiaryRange for startday/endday and on OnSelectedRangeMonth for the
		// repeat_* fields. Fields that were never set go out as 0. repeat_week is sent as
		// monthnum.
		String sUrl = "http://" + hString.getHostaddress() +"/moduhamge10/adddiary_repeatmonth.php";
		HttpProcess process = new HttpProcess( sUrl,httphandler, HTTPADDDIARYREPEAT,HTTPERROR,15 );
		process.AddArgment("deviceid",dbManager.getDeviceId());
		process.AddArgment("info",info);
		process.AddArgment("startday",""+startday);
		process.AddArgment("starttime",""+repeat_starttime);
		process.AddArgment("startmin",""+repeat_startmin);
		process.AddArgment("endday",""+endday );
		process.AddArgment("endtime",""+repeat_endtime);
		process.AddArgment("endmin",""+repeat_endmin);
		process.AddArgment("alarm",""+repeat_alarm);
		process.AddArgment("monthnum",""+repeat_week);
		process.start();
	}

	/**
	 * 주단위 반복설정 루틴
	 * @param info
	 */
	public void OnContentRangeWeek( String info )
	{
		// Same inputs as the monthly post, but repeat_week is sent as weeknum.
		String sUrl = "http://" + hString.getHostaddress() +"/moduhamge10/adddiary_repeatweek.php";
		HttpProcess process = new HttpProcess( sUrl,httphandler, HTTPADDDIARYREPEAT,HTTPERROR,15 );
		process.AddArgment("deviceid",dbManager.getDeviceId());
		process.AddArgment("info",info);
		process.AddArgment("startday",""+startday);
		process.AddArgment("starttime",""+repeat_starttime);
		process.AddArgment("startmin",""+repeat_startmin);
		process.AddArgment("endday",""+endday);
		process.AddArgment("endtime",""+repeat_endtime);
		process.AddArgment("endmin",""+repeat_endmin);
		process.AddArgment("alarm",""+repeat_alarm);
		process.AddArgment("weeknum",""+repeat_week);
		process.start();
	}

	/**
	 * 기간반복 설정시 
	 * @param info
	 */
	public void OnContentRangeDay( String info )
	{
		// Same inputs, plus the saturday and sunday strings from OnSelectedRangeDay instead of a
		// count.
		String sUrl = "http://" + hString.getHostaddress() +"/moduhamge10/adddiary_repeatday.php";
		HttpProcess process = new HttpProcess( sUrl,httphandler, HTTPADDDIARYREPEAT,HTTPERROR,15 );
		process.AddArgment("deviceid",dbManager.getDeviceId());
		process.AddArgment("info",info);
		process.AddArgment("startday",""+startday);
		process.AddArgment("starttime",""+repeat_starttime);
		process.AddArgment("startmin",""+repeat_startmin);
		process.AddArgment("endday",""+endday);
		process.AddArgment("endtime",""+repeat_endtime);
		process.AddArgment("endmin",""+repeat_endmin);
		process.AddArgment("alarm",""+repeat_alarm);
		process.AddArgment("saturday",repeat_saturday);
		process.AddArgment("sunday",repeat_sunday);
		process.start();
	}

	/**
	 * 메세지 업데이트 루틴
	 */
	public void OnMakeDiaryData( String info )
	{
		// Last step of a single entry: SelectedDiaryTime, then AlarmDialog, then
		// OnSelectedDiaryTime, then the editor, then here. The times are converted in place from
		// ms to s; for example 1700000000000 becomes 1700000000, and an alarm of 0 stays 0.
		diaryinfoidx = info;
		diary_starttime = diary_starttime/1000;
		diary_endtime = diary_endtime/1000;
		diary_alarm = diary_alarm/1000;
		String sUrl = "http://" + hString.getHostaddress() +"/moduhamge10/adddiary.php";
		// On success, httphandler moves the day view to diary_starttime, which is now in seconds.
		HttpProcess process = new HttpProcess( sUrl,httphandler, HTTPADDDIARY,HTTPERROR,10 );
		process.AddArgment("deviceid",dbManager.getDeviceId());
		process.AddArgment("info",diaryinfoidx);
		process.AddArgment("starttime",""+diary_starttime);
		process.AddArgment("endtime",""+diary_endtime);
		process.AddArgment("alarmtime",""+diary_alarm);
		process.start();
	}

	/** 
	 * 월단위 선택시
	 * @param data
	 */
	public void OnSelectedRangeMonth( String data )
	{
		// Expects six comma fields: start, start minute, end, end minute, alarm, and a count read
		// with parseInt. Fewer fields throw; unparsable ones become 0.
		String sDatetime[] = data.split(",");
		// 첫번째 컬럼 시작 기준 시간
		long time = parseLong(sDatetime[0]);
		repeat_starttime = time;
		repeat_startmin = parseLong(sDatetime[1]);
		// 세번째 컬럼 끝 기준 시간
		time = parseLong(sDatetime[2]);
		repeat_endtime = time; 
		repeat_endmin = parseLong(sDatetime[3]);
		repeat_alarm = parseLong(sDatetime[4]);
		repeat_week = parseInt(sDatetime[5]);
		String useridx = dbManager.getIdx();
		// Unique per millisecond and user, and passed as imgtag. The "forder" extra sent below is
		// the fixed "mailbox", not this value.
		String forder = "diary"+useridx+System.currentTimeMillis();
		
		Intent intent = new Intent(Parent,ContentEditorActivity.class );
		intent.putExtra("title","일정내용 기록하기");
		intent.putExtra("imgtag",forder);
		intent.putExtra("mode","new");
		intent.putExtra("forder","mailbox");
		intent.putExtra("infostyle","repeaddiary");
		intent.putExtra("deviceid",dbManager.getDeviceId());
		intent.putExtra("useridx",useridx);
		intent.putExtra("fileaddress",hString.getstrFilehostadress());
		// The editor result returns under SELECTRANGEMONTH.
		Parent.startActivityForResult(intent,SELECTRANGEMONTH);		
	}
	
	/** 
	 * 수신된 데이터 분석
	 * @param data
	 */
	public void OnSelectedRangeWeek( String data )
	{
		// Same six-field layout as OnSelectedRangeMonth. The editor result returns under
		// SELECTRANGEWEEK.
		String sDatetime[] = data.split(",");
		// 첫번째 컬럼 시작 기준 시간
		long time = parseLong(sDatetime[0]);
		repeat_starttime = time;
		repeat_startmin = parseLong(sDatetime[1]);
		// 세번째 컬럼 끝 기준 시간
		time = parseLong(sDatetime[2]);
		repeat_endtime = time; 
		repeat_endmin = parseLong(sDatetime[3]);
		repeat_alarm = parseLong(sDatetime[4]);
		repeat_week = parseInt(sDatetime[5]);
		String useridx = dbManager.getIdx();
		String forder = "diary"+useridx+System.currentTimeMillis();
		
		Intent intent = new Intent(Parent,ContentEditorActivity.class );
		intent.putExtra("title","일정내용 기록하기");
		intent.putExtra("imgtag",forder);
		intent.putExtra("mode","new");
		intent.putExtra("forder","mailbox");
		intent.putExtra("infostyle","repeaddiary");
		intent.putExtra("deviceid",dbManager.getDeviceId());
		intent.putExtra("useridx",useridx);
		intent.putExtra("fileaddress",hString.getstrFilehostadress());
		Parent.startActivityForResult(intent,SELECTRANGEWEEK);
	}
	
	/**
	 * 기간반복시간 설정
	 */
	public void OnSelectedRangeDay( String data )
	{
		// Seven fields. The first five are parsed like the other repeat setups, and fields 5 and 6
		// are kept as raw strings for saturday and sunday.
		String sDatetime[] = data.split(",");
		// 첫번째 컬럼 시작 기준 시간
		long time = parseLong(sDatetime[0]);
		repeat_starttime = time;
		repeat_startmin = parseLong(sDatetime[1]);
		// 세번째 컬럼 끝 기준 시간
		time = parseLong(sDatetime[2]);
		repeat_endtime = time; 
		repeat_endmin = parseLong(sDatetime[3]);
		repeat_alarm = parseLong(sDatetime[4]);
		repeat_saturday = sDatetime[5];
		repeat_sunday = sDatetime[6];
	
		String useridx = dbManager.getIdx();
		String forder = "diary"+useridx+System.currentTimeMillis();
		
		Intent intent = new Intent(Parent,ContentEditorActivity.class );
		intent.putExtra("title","일정내용 기록하기");
		intent.putExtra("imgtag",forder);
		intent.putExtra("mode","new");
		intent.putExtra("forder","mailbox");
		intent.putExtra("infostyle","repeaddiary");
		intent.putExtra("deviceid",dbManager.getDeviceId());
		intent.putExtra("useridx",useridx);
		intent.putExtra("fileaddress",hString.getstrFilehostadress());
		Parent.startActivityForResult(intent,SELECTRANGEDAY);
	}
	/**
	 * 월별일정의 시간 선택후 후처리 루틴
	 */
	public void OnSelectedDiaryTime()
	{
		// Opens a new editor with infostyle "diary" (repeat setups use "repeaddiary"). Its result
		// returns under DIARYINFO.
		String useridx = dbManager.getIdx();
		String forder = "diary"+useridx+System.currentTimeMillis();
		
		Intent intent = new Intent(Parent,ContentEditorActivity.class );
		intent.putExtra("title","일정내용 기록하기");
		intent.putExtra("imgtag",forder);
		intent.putExtra("mode","new");
		intent.putExtra("forder","mailbox");
		intent.putExtra("infostyle","diary");
		intent.putExtra("deviceid",dbManager.getDeviceId());
		intent.putExtra("useridx",useridx);
		intent.putExtra("fileaddress",hString.getstrFilehostadress());
		Parent.startActivityForResult(intent,DIARYINFO);
	}


	/**
	 * 알람 가능 다이얼로그 정의 및 실행
	 */
	public void AlarmDialog()
	{
		//레이아웃을 설정.
		LinearLayout.LayoutParams aparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		// Builds a dialog from views alone: a grey header, then seven tappable rows, each followed
		// by a 1px black divider. setTextSize without a unit is in sp.
		LinearLayout mainlayout = new LinearLayout(Parent);
		mainlayout.setLayoutParams(aparams);
		mainlayout.setOrientation(LinearLayout.VERTICAL);
		mainlayout.setBackgroundColor(Color.WHITE);
		
		aparams = new LinearLayout.LayoutParams(getDpi(300), getDpi(330));
		LinearLayout alarmlayout = new LinearLayout(Parent);
		alarmlayout.setLayoutParams(aparams);
		alarmlayout.setOrientation(LinearLayout.VERTICAL);
		alarmlayout.setBackgroundColor(Color.WHITE);
		mainlayout.addView(alarmlayout);
		
		TextView alarmtext = new TextView(Parent);
		LinearLayout.LayoutParams lparams =new LinearLayout.LayoutParams(getDpi(300), getDpi(40));
		alarmtext.setLayoutParams(lparams);
		alarmtext.setBackgroundColor(0xFF808080);
		alarmtext.setTextColor(Color.WHITE);
		alarmtext.setTextSize(22);
		alarmtext.setGravity(Gravity.CENTER);
		alarmtext.setText("알람시간 설정");
		alarmlayout.addView(alarmtext);

		alarmtext = new TextView(Parent);
		lparams =new LinearLayout.LayoutParams(getDpi(300), getDpi(40));
		alarmtext.setLayoutParams(lparams);
		alarmtext.setBackgroundColor(Color.WHITE);
		alarmtext.setTextColor(Color.BLACK);
		alarmtext.setTextSize(18);
		alarmtext.setGravity(Gravity.CENTER);
		alarmtext.setText("알람없음");
		alarmlayout.addView(alarmtext);

		TextView divider = new TextView(Parent);
		lparams =new LinearLayout.LayoutParams(getDpi(300),1);
		divider.setLayoutParams(lparams);
		divider.setBackgroundColor(Color.BLACK);
		alarmlayout.addView(divider);

		// alarmtext still points at the "알람없음" row here. Each listener has to be attached before
		// the variable is reused for the next row.
		alarmtext.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 0 tells the server that there is no alarm. Every option dismisses the dialog and
				// moves on to the editor.
				diary_alarm = 0;
				selectalarmdlg.dismiss();
				OnSelectedDiaryTime();
			}
		});
		
		alarmtext = new TextView(Parent);
		lparams =new LinearLayout.LayoutParams(getDpi(300), getDpi(40));
		alarmtext.setLayoutParams(lparams);
		alarmtext.setBackgroundColor(Color.WHITE);
		alarmtext.setTextColor(Color.BLACK);
		alarmtext.setTextSize(18);
		alarmtext.setGravity(Gravity.CENTER);
		alarmtext.setText("30분 전");
		alarmlayout.addView(alarmtext);

		divider = new TextView(Parent);
		lparams =new LinearLayout.LayoutParams(getDpi(300),1);
		divider.setLayoutParams(lparams);
		divider.setBackgroundColor(Color.BLACK);
		alarmlayout.addView(divider);	
		
		alarmtext.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 30 minutes is 1,800,000 ms. For a start of 1700000000000 the alarm becomes
				// 1699998200000.
				diary_alarm = diary_starttime - 1000*60*30;
				selectalarmdlg.dismiss();
				OnSelectedDiaryTime();
			}
		});
		
		alarmtext = new TextView(Parent);
		lparams =new LinearLayout.LayoutParams(getDpi(300), getDpi(40));
		alarmtext.setLayoutParams(lparams);
		alarmtext.setBackgroundColor(Color.WHITE);
		alarmtext.setTextColor(Color.BLACK);
		alarmtext.setTextSize(18);
		alarmtext.setGravity(Gravity.CENTER);
		alarmtext.setText("1시간 전");
		alarmlayout.addView(alarmtext);

		divider = new TextView(Parent);
		lparams =new LinearLayout.LayoutParams(getDpi(300),1);
		divider.setLayoutParams(lparams);
		divider.setBackgroundColor(Color.BLACK);
		alarmlayout.addView(divider);	
		
		alarmtext.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				// One hour is 3,600,000 ms before the start.
				diary_alarm = diary_starttime - 1000*60*60;
				selectalarmdlg.dismiss();
				OnSelectedDiaryTime();
			}
		});
		
		
		alarmtext = new TextView(Parent);
		lparams =new LinearLayout.LayoutParams(getDpi(300), getDpi(40));
		alarmtext.setLayoutParams(lparams);
		alarmtext.setBackgroundColor(Color.WHITE);
		alarmtext.setTextColor(Color.BLACK);
		alarmtext.setTextSize(18);
		alarmtext.setGravity(Gravity.CENTER);
		alarmtext.setText("2시간 전");
		alarmlayout.addView(alarmtext);

		divider = new TextView(Parent);
		lparams =new LinearLayout.LayoutParams(getDpi(300),1);
		divider.setLayoutParams(lparams);
		divider.setBackgroundColor(Color.BLACK);
		alarmlayout.addView(divider);	
		
		alarmtext.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Two hours is 7,200,000 ms before the start.
				diary_alarm = diary_starttime - 1000*60*60*2;
				selectalarmdlg.dismiss();
				OnSelectedDiaryTime();
			}
		});
		
		alarmtext = new TextView(Parent);
		lparams =new LinearLayout.LayoutParams(getDpi(300), getDpi(40));
		alarmtext.setLayoutParams(lparams);
		alarmtext.setBackgroundColor(Color.WHITE);
		alarmtext.setTextColor(Color.BLACK);
		alarmtext.setTextSize(18);
		alarmtext.setGravity(Gravity.CENTER);
		alarmtext.setText("3시간 전");
		alarmlayout.addView(alarmtext);

		divider = new TextView(Parent);
		lparams =new LinearLayout.LayoutParams(getDpi(300),1);
		divider.setLayoutParams(lparams);
		divider.setBackgroundColor(Color.BLACK);
		alarmlayout.addView(divider);	
		
		alarmtext.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Three hours is 10,800,000 ms before the start.
				diary_alarm = diary_starttime - 1000*60*60*3;
				selectalarmdlg.dismiss();
				OnSelectedDiaryTime();
			}
		});
		
		alarmtext = new TextView(Parent);
		lparams =new LinearLayout.LayoutParams(getDpi(300), getDpi(40));
		alarmtext.setLayoutParams(lparams);
		alarmtext.setBackgroundColor(Color.WHITE);
		alarmtext.setTextColor(Color.BLACK);
		alarmtext.setTextSize(18);
		alarmtext.setGravity(Gravity.CENTER);
		alarmtext.setText("6시간 전");
		alarmlayout.addView(alarmtext);

		divider = new TextView(Parent);
		lparams =new LinearLayout.LayoutParams(getDpi(300),1);
		divider.setLayoutParams(lparams);
		divider.setBackgroundColor(Color.BLACK);
		alarmlayout.addView(divider);	
		
		alarmtext.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Six hours is 21,600,000 ms before the start.
				diary_alarm = diary_starttime - 1000*60*60*6;
				selectalarmdlg.dismiss();
				OnSelectedDiaryTime();
			}
		});
		
		alarmtext = new TextView(Parent);
		lparams =new LinearLayout.LayoutParams(getDpi(300), getDpi(40));
		alarmtext.setLayoutParams(lparams);
		alarmtext.setBackgroundColor(Color.WHITE);
		alarmtext.setTextColor(Color.BLACK);
		alarmtext.setTextSize(18);
		alarmtext.setGravity(Gravity.CENTER);
		alarmtext.setText("하루 전");
		alarmlayout.addView(alarmtext);

		divider = new TextView(Parent);
		lparams =new LinearLayout.LayoutParams(getDpi(300),1);
		divider.setLayoutParams(lparams);
		divider.setBackgroundColor(Color.BLACK);
		alarmlayout.addView(divider);	
		
		alarmtext.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 1000*60*60*24 = 86,400,000 is computed as an int, which fits below
				// Integer.MAX_VALUE, and is widened to long in the subtraction.
				diary_alarm = diary_starttime - 1000*60*60*24;
				selectalarmdlg.dismiss();
				OnSelectedDiaryTime();
			}
		});
	
		
		// show() returns the dialog. The listeners read selectalarmdlg only when tapped, after
		// this assignment.
		selectalarmdlg = new AlertDialog.Builder(Parent).setView(mainlayout).show();
		
	}
	
	
	/**
	 * 문자열을 int 로 변환, 실패시 0
	 */
	public int parseInt( String a )
	{
		// Any NumberFormatException, from null, "12a" or a value out of int range, gives 0; "-5"
		// gives -5.
		try {
    		return Integer.parseInt(a);
    	} catch(NumberFormatException nfe) {
    		 return 0;
    	}
	}

	/**
	 * 문자열을 long 으로 변환, 실패시 0
	 */
	public long parseLong( String a )
	{
		// Same rule for long: null, text or overflow gives 0.
		try {
    		return Long.parseLong(a);
    	} catch(NumberFormatException nfe) {
    		 return 0;
    	}
	}

	/**
	 * 일정 입력 루틴
	 */
	public void MakeDiary()
	{
		// Loads the entry page for the day held in CurrentTime.
		String sSessionid = dbManager.getDeviceId();
		String sUrl = String.format( "https://%s/moduhamge10/setbusinessday_new.php?deviceid=%s&curtime=%d",
				hString.getHostaddress(), sSessionid, CurrentTime );
		Loadurl(sUrl);
	}

	/**
	 * 전일, 다음일 정보
	 * @param info 수신 데이터
	 */
	public void GoDay( String info )
	{
		if( info.contentEquals("prev") )
		{
			// Moves by 86400 seconds, for example 1700000000 to 1699913600. Any other word reloads
			// the same day.
			CurrentTime -= 24*60*60;
		}
		else if( info.contentEquals("next") )
		{
			CurrentTime += 24*60*60;
		}

		String sSessionid = dbManager.getDeviceId();
		monthtext.setText("월별일정");
		btMonth.setImageResource(R.drawable.icon_main_0);
		// Going to another day always leaves the month view.
		monthview = false;
		String sUrl = String.format( "https://%s/moduhamge10/daybusiness_new.php?deviceid=%s&curtime=%d",
				hString.getHostaddress(), sSessionid,CurrentTime );
		Loadurl(sUrl);
	}

	/**
	 * 수신된 URL 로 새로운 페이지 요구
	 * @param info
	 */
	public void Gosubmit( String info )
	{
		// info is a path relative to /moduhamge10/ and is appended as-is.
		String sUrl = "https://" + hString.getHostaddress() + "/moduhamge10/"+info;
		Loadurl(sUrl);
	}

	/**
	 * 명령이 실행된 뒤 결과값 처리 루틴
	 * @param info
	 */
	public void InfoBackHttp( String info )
	{
		if( !infobackurl.contentEquals("0") )
		{
			String sUrl = "http://" + hString.getHostaddress() + "/moduhamge10/"+infobackurl;
			// Success code 0 has no branch in httphandler, so the reply is dropped; only a failure
			// shows a dialog.
			HttpProcess process = new HttpProcess( sUrl,httphandler,0,HTTPERROR,10 );
			process.AddArgment("deviceid",dbManager.getDeviceId());
			process.AddArgment("info",info);
			// 추가 문자열 값이 있다면 추가한다
			if( !infobackurlargment.contentEquals("0") )
			{
				// "a=1&b=2" adds a:1 and b:2. A pair with no value is skipped, because split drops
				// trailing empty strings and "a=" yields one part. "a=1=2" sends only "1".
				String sVar[] = infobackurlargment.split("&");
				for( String Var:sVar )
				{
					String sValue[] = Var.split("=");
					if( sValue.length>1 )
					{
						process.AddArgment(sValue[0],sValue[1]);
					}
				}		
			}
			process.start();
		}
	}

	/**
	 * 수신된 결과 값을 url 요전시 paramet 로 전달하여 결과 urll 을 얻고자 함
	 * @param info
	 */
	public void LoadInfoUrl( String info )
	{
		String sUrl;
		// Same URL rule as in httphandler's HTTPEXEWITHINFO branch: a "?" after position 0 means
		// "&" is used to join.
		if( infoloadurl.indexOf("?")>0 )
		{
			sUrl = "https://" + hString.getHostaddress() + "/moduhamge10/"
					+ infoloadurl +"&deviceid="+dbManager.getDeviceId()+"&info="+info;
		}
		else
		{
			sUrl = "https://" + hString.getHostaddress() + "/moduhamge10/"
					+ infoloadurl +"?deviceid="+dbManager.getDeviceId()+"&info="+info;
		}

		Loadurl(sUrl);
		// When a back URL is set, the same info is also posted there.
		if( !infobackurl.contentEquals("0") )
		{
			InfoBackHttp(info);
		}
	}

	/**
	 * 데이터 처리를 위해 http request 요구, 필요에 따라 추가 데이터 argment 전달을 포함
	 * @param info
	 */
	public void InfoExeHttp( String info )
	{
		// Clearing this flag is the only way ExeWithInfo accepts another request after one has
		// started.
		contenteditrun = false;

		// With an exec URL, the reply is handled by httphandler's HTTPEXEWITHINFO branch, which
		// loads infoloadurl with the returned info. Without one ("0"), the editor's info goes
		// straight to LoadInfoUrl.
		if( !infoexeurl.contentEquals("0") )
		{
			String sUrl = "http://" + hString.getHostaddress() + "/moduhamge10/"+infoexeurl;
			HttpProcess process = new HttpProcess( sUrl,httphandler,HTTPEXEWITHINFO,HTTPERROR,10 );
			process.AddArgment("deviceid",dbManager.getDeviceId());
			process.AddArgment("info",info);
			// 추가 문자열 값이 있다면 추가한다
			if( !infoexeargment.contentEquals("0") )
			{
				// Pairs are parsed exactly as in InfoBackHttp; a pair without a value is skipped.
				String sVar[] = infoexeargment.split("&");
				for( String Var:sVar )
				{
					String sValue[] = Var.split("=");
					if( sValue.length>1 )
					{
						process.AddArgment(sValue[0],sValue[1]);
					}
				}		
			}
			process.start();
		}
		else
		{
			LoadInfoUrl(info);
		}
	}

	/**
	 * 문서 데이터 처리
	 * @param info
	 */
	public void ExeWithInfo( String info )
	{
		// While a document flow is running, further requests are ignored until InfoExeHttp runs.
		if( contenteditrun ) return ;
		
		// Needs at least eleven comma fields; any extra fields are ignored. Because of the split,
		// no field may contain a comma.
		String sInfo[] = info.split(",");
		if( sInfo.length < 11 ) 
		{
			SetError("argment error");
			return ;
		}
		contenteditrun = true;
		
		//등록번호, 제목, 데이터실행 url, 데이터 argment, 결과값 load url, 문서Activity style, 문서오더링 방식
		//문서 mode, 처리후 정보를 보낼 url, 정보를 위한 AArgment, 문서요약

		infotag = sInfo[0];
		// Drops everything from the first dot, so "1234.5" becomes "1234". A dot at index 0 leaves
		// the tag unchanged.
		int findindex = infotag.indexOf(".");
		if( findindex>0 )
		{
			infotag = infotag.substring(0,findindex);
		}

		infotitle = sInfo[1];
		infoexeurl = sInfo[2];
		infoexeargment = sInfo[3];
		infoloadurl = sInfo[4];
		infostyle = sInfo[5];
		infoforder = sInfo[6];
		infomode = sInfo[7];
		infobackurl = sInfo[8];
		infobackurlargment = sInfo[9];
		infosumary = sInfo[10];

		String deviceid = dbManager.getDeviceId();
		String useridx = dbManager.getIdx();
		String sAddress = hString.getstrFilehostadress();

		Intent intent = new Intent(Parent,ContentEditorActivity.class );
		intent.putExtra("imgtag",infotag);
		// "1" opens an existing document; any other value starts a new one.
		if( infomode.contentEquals("1") )
		{
			intent.putExtra("mode","open");
		}
		else
		{
			intent.putExtra("mode","new");
		}
		intent.putExtra("forder","mailbox");
		intent.putExtra("infostyle",infostyle);
		intent.putExtra("deviceid",deviceid);
		intent.putExtra("useridx",useridx);
		intent.putExtra("fileaddress",sAddress);
		// The editor result returns under EXEWITHINFO.
		Parent.startActivityForResult(intent,EXEWITHINFO);

	}

	/**
	 * 수신된 요전 data 분석 루틴 함수
	 * @param data
	 */
	public void ViewInfo( String data )
	{
		// Page messages look like "command</>argument". Commands that read sMessage[1] throw if
		// the separator is missing. setsomeday, onday, gomain and repeatdiary need no argument,
		// and unknown commands are ignored.
		String sMessage[] = data.split("</>");

		if( sMessage[0].contentEquals("submit") )
		{
			Gosubmit(sMessage[1]);
		}
		else if( sMessage[0].contentEquals("goday") )
		{
			GoDay(sMessage[1]);
		}
		else if( sMessage[0].contentEquals("exewithinfo") )
		{
			ExeWithInfo(sMessage[1]);
		}
		//길찾기 서비스
		else if( sMessage[0].contentEquals("navigate"))
		{
			// The argument is parsed as a URI and handed to whatever app handles ACTION_VIEW.
			// startActivity throws ActivityNotFoundException when no app handles it.
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(sMessage[1]));
			Parent.startActivity(intent);
		}
		//음성녹음 서비스
		else if( sMessage[0].contentEquals("voiceplay"))
		{
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(sMessage[1]));
			Parent.startActivity(intent);
		}
		//강의 재생 서비스
		else if( sMessage[0].contentEquals("lmsplay"))
		{
			// The lecture player is given an int mode of 1 and the file string.
			Intent intent = new Intent(Parent,LmePlayerActivity.class);
			intent.putExtra("title","모두함께 강의 재생기");
			intent.putExtra("mode",1);
			intent.putExtra("file",sMessage[1]);
			Parent.startActivity(intent);
		}
		//비디오 서비스
		else if( sMessage[0].contentEquals("videoplay"))
		{
			Intent intent = new Intent(Parent, ViceoPlayerActivity.class);
	        intent.putExtra("path", sMessage[1]);
	        Parent.startActivity(intent);
		}
		//문서 서비스
		else if( sMessage[0].contentEquals("document"))
		{
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(sMessage[1]));
			Parent.startActivity(intent);
		}
		//사진
		else if( sMessage[0].contentEquals("photoview") )
		{
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(sMessage[1]));
			Parent.startActivity(intent);
		}
		else if( sMessage[0].contentEquals("seterror") )
		{
			SetError(sMessage[1]);
		}
		else if( sMessage[0].contentEquals("setsomeday") )
		{
			// A "select" calendar picks a day; the result returns under SELECTDAY.
			Intent intent = new Intent(Parent, CalenderActivity.class);
			intent.putExtra("mode","select");
			Parent.startActivityForResult(intent, SELECTDAY);
		}
		else if( sMessage[0].contentEquals("onday") )
		{
			// Sets monthview true, so the next tap on the month cell goes to DayDiary.
			monthtext.setText("월별일정");
			btMonth.setImageResource(R.drawable.icon_main_0);
			monthview = true;
		}
		else if( sMessage[0].contentEquals("gomain") )
		{
			// Returns to today's day page.
			Loadurl();
		}
		else if( sMessage[0].contentEquals("repeatdiary") )
		{
			MakeDiaryRepeat();
		}
		else if( sMessage[0].contentEquals("deleterepeat") )
		{
			DeleteMessage(sMessage[1]);
		}
	}

	/**
	 * 에러 메세지 표시
	 * @param data 에러 메세지
	 */
	public void SetError(final String data)
	{
		// Short toast, centred vertically, with 20px offsets on both axes.
		Toast toast = Toast.makeText(Parent, data, Toast.LENGTH_SHORT);	
		toast.setGravity(Gravity.CENTER_VERTICAL, 20, 20);
		toast.show();	
	}
	/**
	 * DPI를 계산
	 * @param value dp 값
	 * @return 픽셀 값
	 */
    public  int getDpi(int value)
    {
    	// Truncates toward zero; for example 70dp at density 2.625 gives 183.75, which becomes
    	// 183px.
    	return (int)(value * m_iDPI);
    }

	/**
	 * 현재 웹뷰에 표시된 페이지가 서비스 서버의 페이지인지 확인
	 */
	private boolean isHostPage()
	{
		// Called from the posted runnables, on the UI thread where WebView methods must run. A
		// null URL counts as not a host page.
		String url = webview.getUrl();
		if( url == null ) return false;
		Uri uri = Uri.parse(url);
		String host = hString.getHostaddress();
		// getAuthority includes any port and user info, so it must equal the host address exactly,
		// ignoring case. A host address with a port only matches pages on that same port.
		return "https".equalsIgnoreCase(uri.getScheme()) && host != null && host.equalsIgnoreCase(uri.getAuthority());
	}

	///< 스마트웹 데이터 수신 
	private class AndroidBridge
	{
		/**
		 * JavaScript interface methods run on a WebView thread, not the UI thread. Both methods
		 * post to handler and check the page there before touching views.
		 */
		@android.webkit.JavascriptInterface
		public void seterror(final String data)
		{
            handler.post(new Runnable()
            {
                public void run()
                {
                	if( !isHostPage() ) return ;
                	SetError(data);
                }
            });	
		}
		
		@android.webkit.JavascriptInterface
		public void viewinfo(final String data)
		{
            // The page URL is checked when the runnable runs, not when JavaScript calls. A message
            // that arrives after the WebView has left the host page is dropped.
            handler.post(new Runnable()
            {
                public void run()
                {
                	if( !isHostPage() ) return ;
                	ViewInfo(data);
                }
            });	
		}
	}
}
