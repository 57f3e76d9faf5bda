/*
 * Builds a screen in the given root layout for choosing an event period as two dates on a
 * MyCalendar grid, then hands the result to the owning MyshopActivity. AddView must run first,
 * because it creates the prompts and the calendar that ModifyStart, StartEvent and OnOk use. The
 * OK button drives a two-step state kept in bSecond. The first press stores start_day and shows
 * the end prompt. The second press stores end_day and calls ModifyEvent or AddEvent on the
 * activity, chosen by modify. Cancel and the back arrow both return through SetMainFrame.
 */
package com.zensaren.frame;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.CalendarView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.zensaren.apifunc.MyCalendar;
import com.zensaren.client.android.MyshopActivity;
import com.zensaren.client.android.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MyshopEventFrame {
	Activity Parent = null;
	LinearLayout root = null;
	FrameLayout frFrame = null;
	 
	/**
	 * Display density, set by every constructor. Because the field is static, all instances share
	 * it, and getDpi uses whichever value was written last.
	 */
	public static  float  m_iDPI;
	/**
	 * Screen size in physical pixels, measured once in the constructor. Every width in AddView and
	 * AddTitleBarView is derived from nScreenX.
	 */
	protected int nScreenX = 0, nScreenY = 0;
	LinearLayout title_layout = null, back_layout = null, title_text_layout = null, menu_layout = null;
	TextView maintitle = null, starttitle = null, endtitle = null;
	Spinner timespinner = null, minspinner = null, endtimespinner = null, endminspinner = null;
	int select_year = 0, select_month = 0, select_day = 0;
	/**
	 * True when the period belongs to an existing event. On the second OK press it makes OnOk call
	 * ModifyEvent instead of AddEvent.
	 */
	Boolean modify = false;
	/**
	 * Milliseconds returned by MyCalendar.getSelectDay for the chosen start and end. Both stay 0
	 * until OnOk stores them.
	 */
	public long start_day = 0,end_day = 0;
	/**
	 * False while the start date is being picked, and true once the start is stored and the end
	 * date is awaited.
	 */
	Boolean bSecond = false;
	
	CalendarView	calendar;
	MyCalendar		calendarview;
	
	MyshopActivity	mParent;
	public MyshopEventFrame(Activity activity, LinearLayout theMainLayout, FrameLayout theSubFrame) {

		Parent = activity;
		root = theMainLayout;
		frFrame = theSubFrame;
		// The cast throws ClassCastException unless the activity is a MyshopActivity. The OK,
		// cancel and back paths all call into it.
		mParent = (MyshopActivity)Parent;
		m_iDPI = Parent.getResources().getDisplayMetrics().density;
		Display display = ((WindowManager) Parent.getSystemService(Activity.WINDOW_SERVICE)).getDefaultDisplay();
		Point sizePoint = new Point();
		// From API 17, getRealSize reports the full display including system bars. Older versions
		// use getSize, which reports only the area available to the app, so nScreenX can differ by
		// platform level.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			display.getRealSize(sizePoint);
		} else {
			display.getSize(sizePoint);
		}
		nScreenX = sizePoint.x;
		nScreenY = sizePoint.y;

	}

	@SuppressLint("NewApi")
	public void AddView() {
		// The menu icon argument is 0, so the right slot of the title bar stays empty.
		AddTitleBarView("이벤트 기간 설정",0);
	
	
		// 제목 문자열
		starttitle = new TextView(Parent);
		params = new LinearLayout.LayoutParams(nScreenX, getDpi(30));
		starttitle.setLayoutParams(params);
		starttitle.setTextColor(Color.BLACK);
		starttitle.setTextSize(18);
		starttitle.setText("         이벤트 시작 날짜를 선택하세요.");
		root.addView(starttitle);
		
		//제목 문자열 2
		endtitle = new TextView(Parent);
		params = new LinearLayout.LayoutParams(nScreenX, getDpi(30));
		endtitle.setLayoutParams(params);
		endtitle.setTextColor(Color.BLACK);
		endtitle.setTextSize(18);
		endtitle.setText("           이벤트 종료 날짜를 선택하세요.");
		root.addView(endtitle);
		// The end prompt is added now but hidden. OnOk makes it visible once a start date has been
		// chosen.
		endtitle.setVisibility(View.GONE);

		// 달력표시
		params = new LinearLayout.LayoutParams(nScreenX, getDpi(300));
		
		calendar = new CalendarView(Parent);
		calendar.setLayoutParams(params);
		
		// OnOk reads the selection made on this MyCalendar through getSelectDay at each press.
		calendarview = new MyCalendar(Parent, root,nScreenX,getDpi(340),m_iDPI);
		
		calendarview.SetMonth("0");
		calendarview.SetDays();
		
		// 확인 버튼
		// 여백 빈칸
		TextView txtblank = new TextView(Parent);
		params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, getDpi(30));
		txtblank.setLayoutParams(params);
		root.addView(txtblank);
		

		LinearLayout okButtonLayout = new LinearLayout(Parent);
		params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, getDpi(50));
		okButtonLayout.setLayoutParams(params);

		okButtonLayout.setOrientation(LinearLayout.HORIZONTAL);
		okButtonLayout.setGravity(Gravity.CENTER);
		root.addView(okButtonLayout);

		TextView txtok = new TextView(Parent);
		// The button is the screen width less 60dp and is centered by the row's gravity, which
		// leaves 30dp on each side. For example, 1080px at density 3 gives 1080 - 180 = 900px.
		params = new LinearLayout.LayoutParams(nScreenX - getDpi(60), getDpi(50));
		txtok.setLayoutParams(params);
		txtok.setTextColor(Color.WHITE);
		txtok.setBackgroundColor(0xFFBF974D);
		txtok.setGravity(Gravity.CENTER);
		txtok.setText("확인");
		txtok.setTextSize(22);
		okButtonLayout.addView(txtok);
		// The listener is on the whole 50dp row. The TextView has no listener of its own, so taps
		// on the text fall through to the row.
		okButtonLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				OnOk();
			}
		});
		// 여백 빈칸
		txtblank = new TextView(Parent);
		params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, getDpi(30));
		txtblank.setLayoutParams(params);
		root.addView(txtblank);

		LinearLayout CancelButtonLayout = new LinearLayout(Parent);
		params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, getDpi(50));
		CancelButtonLayout.setLayoutParams(params);

		CancelButtonLayout.setOrientation(LinearLayout.HORIZONTAL);
		CancelButtonLayout.setGravity(Gravity.CENTER);
		root.addView(CancelButtonLayout);

		TextView txtcancel = new TextView(Parent);
		params = new LinearLayout.LayoutParams(nScreenX - getDpi(60), getDpi(50));
		txtcancel.setLayoutParams(params);
		txtcancel.setTextColor(Color.WHITE);
		txtcancel.setBackgroundColor(0xFF909090);
		txtcancel.setGravity(Gravity.CENTER);
		txtcancel.setText("취소");
		txtcancel.setTextSize(22);
		CancelButtonLayout.addView(txtcancel);
		// Cancel resets nothing here. start_day, end_day and bSecond keep their values until
		// StartEvent or ModifyStart runs.
		CancelButtonLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				mParent.SetMainFrame();

			}
		});

	}

	// 일정수정시 기간설정부분을 활성화할 때 이 메소드를 호출한다.
	public void ModifyStart() {
		// Needs AddView to have run first, because starttitle and endtitle are null before it.
		// This returns to the start-date step, but the start prompt keeps any date text that an
		// earlier OnOk wrote.
		modify = true;
		bSecond = false;
		endtitle.setVisibility(View.GONE);
		starttitle.setVisibility(View.VISIBLE);

	}

	// 새로운 일정등록시 이 메소드를 통해서 등록을 호출한다.
	public void StartEvent() {
		// Performs the same reset as ModifyStart, but with modify false, so the second OK press
		// calls AddEvent.
		bSecond = false;
		modify = false;
		endtitle.setVisibility(View.GONE);
		starttitle.setVisibility(View.VISIBLE);
	}

	// 시간을 문자열로 처리한다.
	@SuppressLint("SimpleDateFormat")
	public String getCurrentTime(long mills) {

		// Formats in the device's default time zone. For example, 0 millis with a UTC default
		// gives 1970-01-01 00:00.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Date date = new Date(mills);
		return simpleDateFormat.format(date);
	}

	/// 확인키 클릭시 실행된다.
	@SuppressLint({ "NewApi", "SimpleDateFormat" })
	public void OnOk() {
		
	
		long selectday = 0;
		// The date is read at every press, so each step takes whatever day the calendar has
		// selected at that moment.
		selectday = calendarview.getSelectDay();
		if (!bSecond) {
		start_day = selectday;
			Date day = new Date(selectday);
			// The start date is shown as year, month and day only; the time of day is dropped.
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy 년 MM 월 dd 일");
			String str_date = simpleDateFormat.format(day);

			starttitle.setText("    시작날짜: " + str_date);

			endtitle.setVisibility(View.VISIBLE);
			// From this point on, every press takes the end-date branch.
			bSecond = true;
		} else {
			// bSecond is not cleared here. Each further press stores a new end_day and calls the
			// activity again, until StartEvent or ModifyStart resets the state.
			end_day = selectday;
			if (modify) {
				mParent.ModifyEvent();
			} else {
				mParent.AddEvent();
			}
		}

	}

	// 문자열을 정수로 변환
	public int parseInt(String in) {
		int j = 0;
		try {
			// Any NumberFormatException leaves j at 0. That covers null, empty, non-numeric and
			// out-of-int-range input. For example, "42" gives 42, while "4x" and "3000000000" both
			// give 0.
			j = Integer.parseInt(in);
		} catch (NumberFormatException ex) {

		}

		return j;
	}

	/**
	 * Scratch layout params shared by AddView and AddTitleBarView. Each step assigns a fresh
	 * instance before using it, so no two views share one params object.
	 */
	LinearLayout.LayoutParams params;


	/**
	 * Builds a 40dp white bar with three slots: back 60dp, title nScreenX minus 100dp, and menu
	 * 40dp. These add up to the screen width; at 1080px and density 3 that is 180 + 780 + 120 =
	 * 1080. A 5dp grey line is added under the bar.
	 */
	void AddTitleBarView(String theTitle, int theMenuIcon) {
		
		params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, this.getDpi(40));
		this.title_layout = new LinearLayout(Parent);
		this.title_layout.setLayoutParams(this.params);
		this.title_layout.setBackgroundColor(0xFFFFFFFF);
		this.title_layout.setGravity(Gravity.CENTER_VERTICAL);
		this.title_layout.setOrientation(LinearLayout.HORIZONTAL);
		this.root.addView(this.title_layout);
		
		this.params = new LinearLayout.LayoutParams(this.getDpi(60), this.getDpi(40));
		this.back_layout = new LinearLayout(Parent);
		this.back_layout.setLayoutParams(this.params);
		this.back_layout.setGravity(Gravity.CENTER);
		this.back_layout.setOrientation(LinearLayout.HORIZONTAL);
		this.title_layout.addView(this.back_layout);
		
		this.params = new LinearLayout.LayoutParams(this.getDpi(40), this.getDpi(40));
		ImageView image_back = new ImageView(Parent);
		image_back.setLayoutParams(this.params);
		image_back.setImageResource(R.drawable.btn_header_back);
		image_back.setScaleType(ScaleType.CENTER_INSIDE);
		this.back_layout.addView(image_back);
		
		//back icon 클릭리스너 - 메인으로 이동
		this.back_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            { 
            	mParent.SetMainFrame();
            }
        });
		
		// 가운데 제목 영역
		int nBar = this.nScreenX - this.getDpi(100);

		this.params = new LinearLayout.LayoutParams(nBar, getDpi(40));
		this.title_text_layout = new LinearLayout(Parent);
		this.title_text_layout.setLayoutParams(this.params);
		this.title_text_layout.setBackgroundColor(0xFFFFFFFF);
		this.title_text_layout.setGravity(Gravity.CENTER);
		this.title_text_layout.setOrientation(LinearLayout.HORIZONTAL);
		this.title_layout.addView(this.title_text_layout);

		this.maintitle = new TextView(Parent);
		this.params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		this.maintitle.setLayoutParams(this.params);
		this.maintitle.setText(theTitle);
		this.maintitle.setTextColor(0xFF333333);
		this.maintitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		this.title_text_layout.addView(this.maintitle);

		this.params = new LinearLayout.LayoutParams(this.getDpi(40), this.getDpi(40));
		this.menu_layout = new LinearLayout(Parent);
		this.menu_layout.setLayoutParams(this.params);
		this.menu_layout.setGravity(Gravity.CENTER);
		this.menu_layout.setOrientation(LinearLayout.HORIZONTAL);
		this.title_layout.addView(this.menu_layout);

		// Only a positive resource id adds an icon. With 0 the 40dp slot stays as an empty spacer.
		if (theMenuIcon > 0) {
			this.params = new LinearLayout.LayoutParams(this.getDpi(40), this.getDpi(40));
			ImageView image_menu = new ImageView(Parent);
			image_menu.setLayoutParams(this.params);
			image_menu.setImageResource(theMenuIcon);
			image_menu.setScaleType(ScaleType.CENTER_INSIDE);
			this.menu_layout.addView(image_menu);
		}
		
		
		// 라인		
		TextView line = new TextView(Parent);
		params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, getDpi(5));
		line.setLayoutParams(params);
		line.setBackgroundColor(0xFFE0E0E0);
		
		root.addView(line);

	}

	// dp 값을 픽셀로 변환
	public int getDpi(int in) {
		// Truncates toward zero. 30dp at density 1.33 gives 39.9, returned as 39.
		return (int) (in * m_iDPI);
	}
	

}
