/*
 * Builds a screen for picking a repeat range: a title bar, two prompts, a MyCalendar month grid
 * and a confirm button are stacked into the supplied root layout. The constructor reads screen
 * density and pixel size, which AddView and AddTitleBarView then use for every width and height,
 * so AddView must follow construction. The confirm handler OnOk is called twice: the first tap
 * records the start day and reveals the end prompt, and the second records the end day, returns
 * both to the calling activity and finishes it.
 */
package com.zensaren.frame;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Build;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.CalendarView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.zensaren.apifunc.MyCalendar;
import com.zensaren.client.android.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CalendarRangeFrame {
	Activity Parent;
	LinearLayout root;
	FrameLayout frFrame;
	CalendarView calendar;
	MyCalendar calendarview;
	/**
	 * Screen density, for example 2.0 where one dp is two pixels; it is static, so all instances
	 * share it and the most recent constructor call sets it.
	 */
	public static float m_iDPI;
	/**
	 * Display size in pixels, read once in the constructor and used later for row widths.
	 */
	protected int nScreenX = 0;
	protected int nScreenY = 0;
	//타이틀바
	LinearLayout title_layout = null;
	LinearLayout back_layout = null;
	LinearLayout title_text_layout = null;
	LinearLayout menu_layout = null;
	TextView maintitle = null;
	TextView starttitle = null;
	TextView endtitle = null;
	Spinner timespinner = null;
	Spinner minspinner = null;
	Spinner endtimespinner = null;
	Spinner endminspinner = null;
	int select_year = 0;
	int select_month = 0;
	int select_day = 0;
	/**
	 * Epoch milliseconds of the chosen days; the first confirm tap sets start_day and the second
	 * sets end_day.
	 */
	long start_day = 0;
	long end_day = 0;
	/**
	 * False until the first confirm tap; it switches OnOk from recording the start to recording
	 * the end and returning.
	 */
	Boolean bSecond = false;

	public  CalendarRangeFrame(Activity _activity, LinearLayout _root, FrameLayout _frame) {
		Parent = _activity;
		root = _root;
		frFrame = _frame;

		//화면 사이즈를 구한다.
		m_iDPI = Parent.getResources().getDisplayMetrics().density;

		Display display = ((WindowManager) Parent.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		Point size = new Point();
		// getRealSize counts the whole physical display including system bars; older platforms
		// only offer getSize, which leaves out decor areas, so nScreenX can be smaller there.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			display.getRealSize(size);
		} else display.getSize(size);
		nScreenX = size.x;
		nScreenY = size.y;
	}

	/**
	 * Adds, top to bottom: title bar, start prompt, hidden end prompt, month grid, spacer and
	 * confirm button. OnOk reads calendarview, so it only works after this has run.
	 */
	@SuppressLint("NewApi")
	public void AddView()
	{
		//타이틀 + 백버턴
		AddTitleBarView("반복 구간 설정",0);

		LinearLayout.LayoutParams data01 = new LinearLayout.LayoutParams(
				nScreenX,getDpi(30));
		starttitle = new TextView(Parent);
		starttitle.setLayoutParams(data01);
		starttitle.setTextColor(0xff000000);
		starttitle.setTextSize(18);
		starttitle.setText("    반복일정 시작 날짜를 선택하세요.");
		root.addView(starttitle);

		LinearLayout.LayoutParams data02 = new LinearLayout.LayoutParams(
				nScreenX,getDpi(30));
		endtitle = new TextView(Parent);
		endtitle.setLayoutParams(data02);
		endtitle.setTextColor(0xff000000);
		endtitle.setTextSize(18);
		endtitle.setText("      반복일정 종료 날짜를 선택하세요.");
		root.addView(endtitle);
		// GONE means the end prompt takes no room until OnOk makes it visible after the start is
		// chosen.
		endtitle.setVisibility(View.GONE);

		// 달력 형태 표시
		LinearLayout.LayoutParams data = new LinearLayout.LayoutParams(
				nScreenX,getDpi(300));
		calendar = new CalendarView(Parent);
		calendar.setLayoutParams(data);
		// MyCalendar receives root, the full width, a 340dp height and the density; SetMonth and
		// SetDays run before any day can be selected.
		calendarview = new MyCalendar(Parent,root,nScreenX,getDpi(340), m_iDPI);
		calendarview.SetMonth("0");
		calendarview.SetDays();

		TextView spacer = new TextView(Parent);
		LinearLayout.LayoutParams dataspacer = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,getDpi(30));
		spacer.setLayoutParams(dataspacer);
		root.addView(spacer);

		//확인 버턴을 눌리면, 되돌아가야 된다.
		LinearLayout ok_layout = new  LinearLayout(Parent);
		LinearLayout.LayoutParams dataok_layout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,getDpi(50));
		ok_layout.setLayoutParams(dataok_layout);
		ok_layout.setOrientation(LinearLayout.HORIZONTAL);
		ok_layout.setGravity(Gravity.CENTER);
		root.addView(ok_layout);

		TextView ok_text = new TextView(Parent);
		// Width leaves 60dp, and since ok_layout centers its child that is a 30dp gap per side; at
		// density 2 and width 1080 the button is 960 px wide.
		LinearLayout.LayoutParams dataok_text = new LinearLayout.LayoutParams(nScreenX-getDpi(60),getDpi(50));
		ok_text.setLayoutParams(dataok_text);
		ok_text.setTextColor(0xffffffff);
		ok_text.setBackgroundColor(0xffbf974d);
		ok_text.setGravity(Gravity.CENTER);
		ok_text.setText("확인");
		ok_text.setTextSize(22);
		ok_layout.addView(ok_text);
		// The listener is on the full-width row, so taps beside the colored text also confirm.
		ok_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				OnOk();
			}
		});
	}
	//밀리초를 날짜 문자열로 변환
	@SuppressLint("SimpleDateFormat")
	public String getCurrentTime(long millis) {
		// Uses the default time zone and locale, with 24-hour hours from HH.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Date date = new Date(millis);
		return dateFormat.format(date);
	}
	//확인 버턴: 처음엔 시작 날짜, 두 번째엔 종료 날짜를 받고 결과를 돌려준다.
	@SuppressLint({"NewApi", "SimpleDateFormat"})
	public void OnOk()
	{
		// The selected day is treated as epoch milliseconds: it feeds new Date below and is
		// returned unchanged.
		long longtime = calendarview.getSelectDay();
		// The calendar is left as it is, so the next selection the user makes becomes the end day.
		if(!bSecond)
		{
			start_day = longtime;

			Date time = new Date(longtime);
			SimpleDateFormat yy = new SimpleDateFormat("yyyy 년 MM 월 dd 일");
			String s = "    시작날짜: "+yy.format(time);

			starttitle.setText(s);

			endtitle.setVisibility(View.VISIBLE);
			bSecond = true;

		}else
		{
			end_day = longtime;
			// Both values are joined by a comma in tap order, e.g. "1000,2000" for start 1000 and
			// end 2000; the caller reads it from the "select" extra.
			String result = start_day+","+end_day;
			Intent intent = new Intent();
			intent.putExtra("select", result);

			// 값전달
			Parent.setResult(Activity.RESULT_OK, intent);
			Parent.finish();
		}
	}
	//String to int
	public int parseInt(String _value){
		// Yields 0 for anything Integer.parseInt rejects, including null, empty or non-numeric
		// text, so "0" and "abc" both give 0.
		int nValue = 0;
		try{
			nValue = Integer.parseInt(_value);
		}catch(NumberFormatException e){}
		return nValue;
	}
	//타이틀 바를 추가한다.
	void AddTitleBarView(String _str,int _res)
	{
		// A 40dp white row holding, left to right, a 60dp back area, the title text area and a
		// 40dp menu area.
		LinearLayout.LayoutParams data = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,(int)(40 * m_iDPI));

		title_layout = new LinearLayout(Parent);
		title_layout.setLayoutParams(data);
		title_layout.setBackgroundColor(0xffffffff);
		title_layout.setGravity( Gravity.CENTER_VERTICAL);
		title_layout.setOrientation(LinearLayout.HORIZONTAL);
		root.addView(title_layout);

		LinearLayout.LayoutParams data_backlayout = new LinearLayout.LayoutParams(
				(int)(60 * m_iDPI),(int)(40 * m_iDPI));

		back_layout = new LinearLayout(Parent);
		back_layout.setLayoutParams(data_backlayout);
		back_layout.setGravity( Gravity.CENTER);
		back_layout.setOrientation(LinearLayout.HORIZONTAL);
		title_layout.addView(back_layout);

		LinearLayout.LayoutParams data_backimage = new LinearLayout.LayoutParams(
				(int)(40 * m_iDPI),(int)(40 * m_iDPI));
		ImageView backImage = new ImageView(Parent);
		backImage.setLayoutParams(data_backimage);
		backImage.setImageResource(R.drawable.btn_header_back);
		backImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		back_layout.addView(backImage);

		// Back finishes without setResult, so the caller gets the platform default RESULT_CANCELED
		// and no "select" extra.
		back_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//끝내다...
				Parent.finish();
			}
		});


		// The text area gets what the back and menu slots leave: at density 2 and width 1080 it is
		// 1080-200=880 px, and 120+880+80 fills the row.
		int nMaintitlesize = nScreenX-(int)(100*m_iDPI);
		LinearLayout.LayoutParams data2 = new LinearLayout.LayoutParams(
				nMaintitlesize,(int)(40 * m_iDPI));

		title_text_layout = new LinearLayout(Parent);
		title_text_layout.setLayoutParams(data2);
		title_text_layout.setBackgroundColor(0xffffffff);
		title_text_layout.setGravity( Gravity.CENTER);
		title_text_layout.setOrientation(LinearLayout.HORIZONTAL);
		title_layout.addView(title_text_layout);

		maintitle = new TextView(Parent);
		LinearLayout.LayoutParams shopinfodata = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		maintitle.setLayoutParams(shopinfodata);
		maintitle.setText(_str);
		maintitle.setTextColor(0xff333333);
		maintitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		title_text_layout.addView(maintitle);

		LinearLayout.LayoutParams data_menu = new LinearLayout.LayoutParams(
				(int)(40 * m_iDPI),(int)(40 * m_iDPI));

		menu_layout = new LinearLayout(Parent);
		menu_layout.setLayoutParams(data_menu);
		menu_layout.setGravity( Gravity.CENTER);
		menu_layout.setOrientation(LinearLayout.HORIZONTAL);
		title_layout.addView(menu_layout);

		// With a resource id of 0 or below no icon is shown, but the empty 40dp slot is still
		// added so the widths above still add up.
		if(_res > 0)
		{
			LinearLayout.LayoutParams data_menuimage = new LinearLayout.LayoutParams(
					(int)(40 * m_iDPI),(int)(40 * m_iDPI));
			ImageView MenuImage = new ImageView(Parent);
			MenuImage.setLayoutParams(data_menuimage);
			MenuImage.setImageResource(_res);
			MenuImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			menu_layout.addView(MenuImage);
		}

		// A 5dp grey strip under the title row.
		TextView divider = new TextView(Parent);
		LinearLayout.LayoutParams datadivider = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)(5 * m_iDPI));
		divider.setLayoutParams(datadivider);
		divider.setBackgroundColor(0xffe0e0e0);
		root.addView(divider);

	}

	/**
	 * Converts dp to pixels with the shared density, truncating: at density 2.75, getDpi(30) gives
	 * 82, not 83.
	 */
	public int getDpi(int n){
		return (int)(n * m_iDPI);

	}



}
