/*
 * Builds a date and time range picker inside a host Activity's LinearLayout and hands the chosen
 * range back to the caller. The constructor records the full screen size in pixels and the display
 * density, and every later size goes through getDpi. AddView must be called once after
 * construction. It appends, in this order, a title bar, a MyCalendar day grid, a start row and an
 * end row of hour and minute spinners, and a confirm row. Confirming runs OnOk, which turns the
 * chosen day and the spinner positions into two epoch-millisecond values, sets them as the
 * Activity result and finishes the Activity.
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
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.CalendarView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.zensaren.apifunc.MyCalendar;
import com.zensaren.client.android.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CalenderMainframe 
{
	/**
	 * Full screen size in pixels, set once by the constructor; the widths in AddView and
	 * AddTitleBarView subtract dp margins from nScreenX.
	 */
	protected int nScreenX			= 0;
    protected int nScreenY			= 0;
    /**
     * Density factor written by each constructor; being static, the last constructed instance's
     * value is shared, and getDpi yields 0 for every size until a constructor has run.
     */
    public static float m_iDPI		= 0f;
    
    LinearLayout title_layout		= null;
    LinearLayout back_layout		= null;
    LinearLayout title_text_layout	= null;
    LinearLayout menu_layout		= null;
    TextView	 maintitle			= null;
    
    /**
     * The four pickers that OnOk reads by selected position; they stay null until AddView has run.
     */
    Spinner timespinner				= null;
    Spinner minspinner				= null;
    Spinner endtimespinner			= null;
    Spinner endminspinner			= null;
    
    CalendarView calendar;	
    int select_year					= 0;
    int select_month				= 0;
    int select_day					= 0;
    
    Activity Parent;
    LinearLayout root;
    FrameLayout frFrame;
    
    /**
     * Supplies the millisecond value of the chosen day that OnOk builds both times on.
     */
    MyCalendar calendarview;
 
    @SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	public CalenderMainframe(Activity Parent,LinearLayout root,FrameLayout frFrame)
    {
    	this.Parent = Parent;
    	this.root   = root;
    	this.frFrame= frFrame;
    
    	m_iDPI = Parent.getResources().getDisplayMetrics().density;
    	
    	Display display = ((WindowManager)Parent.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    	Point size = new Point();
    	
    	// From API 17 getRealSize includes the system bar areas; older releases fall back to
    	// getSize, which leaves them out, so nScreenX can differ between API levels on the same
    	// device.
    	if(Build.VERSION.SDK_INT >= 17)
    		display.getRealSize(size);
    	else
    		display.getSize(size);
    	
    	nScreenX 				= size.x;
    	nScreenY 				= size.y;
    }

    
    @SuppressLint("NewApi")
    public void AddView()
    {
    	// The title bar is added first so it sits above everything else in root; 0 means no menu
    	// icon is shown.
    	AddTitleBarView("날짜 시간 설정",0);
    	
    	LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(nScreenX, getDpi(300));
    	calendar = new CalendarView(Parent);
    	calendar.setLayoutParams(p);
    
    	
    	// Receives root, the full screen width and a 340dp height; SetMonth and SetDays are called
    	// straight after construction to fill the grid.
    	calendarview = new MyCalendar(Parent,root,nScreenX,getDpi(340),m_iDPI);
    	calendarview.SetMonth("0");
    	calendarview.SetDays();
    	
    
    	LinearLayout spinneraddline = new LinearLayout(this.Parent);
    	spinneraddline.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getDpi(30)));
    	spinneraddline.setOrientation(LinearLayout.HORIZONTAL);
    	root.addView(spinneraddline);
    	
    	TextView addblank = new TextView(this.Parent);
    	addblank.setLayoutParams(new LinearLayout.LayoutParams(getDpi(30),getDpi(30)));
    	spinneraddline.addView(addblank);
    	
    	TextView addmessage = new TextView(this.Parent);
    	addmessage.setLayoutParams(new LinearLayout.LayoutParams(getDpi(160),getDpi(30)));
    	addmessage.setTextColor(0xFFB0B0B0);
    	addmessage.setText("시작시간");
    	addmessage.setTextSize(16);
    	
    	spinneraddline.addView(addmessage);  
    	
    /******************************** 시간 Spinner ******************************/
    	LinearLayout spinnerline = new LinearLayout(this.Parent);
    	spinnerline.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getDpi(40)));
    	spinnerline.setOrientation(LinearLayout.HORIZONTAL);
    	spinnerline.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
    	root.addView(spinnerline);
    	
    	
    	// Each spinner gets half the screen width minus 60dp, so a pair fits side by side; at
    	// 1080px and density 3.0 that is (1080-180)/2 = 450px each.
    	LinearLayout.LayoutParams tp = new LinearLayout.LayoutParams((nScreenX-getDpi(60))/2,getDpi(40));
    	timespinner = new Spinner(this.Parent);
    	timespinner.setLayoutParams(tp);
    	timespinner.setDropDownVerticalOffset(getDpi(340));
    	
    	timespinner.setPrompt("시간선택");
    	
    	spinnerline.addView(timespinner);
    	
        // Both hour spinners use R.array.timeselect, and OnOk maps their positions through
        // timelist, so the order of that array must match timelist.
        ArrayAdapter<CharSequence>  timeadapter = ArrayAdapter.createFromResource(this.Parent, R.array.timeselect, android.R.layout.simple_spinner_item);
        timeadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        timespinner.setAdapter(timeadapter);
        timespinner.setSelection(0);
        
        timespinner.setOnItemSelectedListener( new OnItemSelectedListener()
        {
			// Picking a start hour copies the same position into the end hour spinner, so the end
			// hour follows the start until the user changes it. This relies on endtimespinner
			// being set when the callback runs, which holds because Spinner reports selections
			// after layout, once AddView has returned.
			public void onItemSelected(AdapterView<?> arg0, View view, int position,long arg3) {
				// The cast works because simple_spinner_item inflates a TextView; it only enlarges
				// the shown selection.
				TextView spv = (TextView)view;
				spv.setTextSize(18);
				
			
				endtimespinner.setSelection(position);
			}

			public void onNothingSelected(AdapterView<?> arg0) { }
        });
        
        
        
        LinearLayout.LayoutParams mp = new LinearLayout.LayoutParams((nScreenX-getDpi(60))/2,getDpi(40));
    	minspinner = new Spinner(this.Parent);
    	minspinner.setLayoutParams(mp);
    	minspinner.setDropDownVerticalOffset(getDpi(340));
    	
    	minspinner.setPrompt("분선택");
    	
    	spinnerline.addView(minspinner);
    	
        ArrayAdapter<CharSequence>  min_adapter = ArrayAdapter.createFromResource(this.Parent, R.array.minselect, android.R.layout.simple_spinner_item);
        min_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        minspinner.setAdapter(min_adapter);
        minspinner.setSelection(0);
        
        minspinner.setOnItemSelectedListener( new OnItemSelectedListener()
        {
			// A minute choice only restyles the text and, unlike the hour, is not copied to the
			// end minute spinner.
			public void onItemSelected(AdapterView<?> arg0, View view, int arg2,long arg3) {
				TextView spv = (TextView)view;
				spv.setTextSize(18);
			
			}

			public void onNothingSelected(AdapterView<?> arg0) { }
        });
        
    	
        
        LinearLayout spinneraddline2 = new LinearLayout(this.Parent);
    	spinneraddline2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getDpi(30)));
    	spinneraddline2.setOrientation(LinearLayout.HORIZONTAL);
    	root.addView(spinneraddline2);
    	
    	TextView addblank2 = new TextView(this.Parent);
    	addblank2.setLayoutParams(new LinearLayout.LayoutParams(getDpi(30),getDpi(30)));
    	spinneraddline2.addView(addblank2);
    	
    	TextView addmessage2 = new TextView(this.Parent);
    	addmessage2.setLayoutParams(new LinearLayout.LayoutParams(getDpi(160),getDpi(30)));
    	addmessage2.setTextColor(0xFFB0B0B0);
    	addmessage2.setText("종료시간");
    	addmessage2.setTextSize(16);
    	
    	spinneraddline2.addView(addmessage2);    	
    
    	
    	LinearLayout spinnerline2 = new LinearLayout(this.Parent);
    	spinnerline2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getDpi(40)));
    	spinnerline2.setOrientation(LinearLayout.HORIZONTAL);
    	spinnerline2.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
    	root.addView(spinnerline2);
    	
    	
    	LinearLayout.LayoutParams endtimep = new LinearLayout.LayoutParams((nScreenX-getDpi(60))/2,getDpi(40));
    	endtimespinner = new Spinner(this.Parent);
    	endtimespinner.setLayoutParams(endtimep);
    	endtimespinner.setDropDownVerticalOffset(getDpi(340));
    	
    	endtimespinner.setPrompt("시간선택");
    	
    	spinnerline2.addView(endtimespinner);
    	
        // Same resource as the start hour, so the same position means the same hour in OnOk.
        ArrayAdapter<CharSequence>  endtime_adapter = ArrayAdapter.createFromResource(this.Parent, R.array.timeselect, android.R.layout.simple_spinner_item);
        endtime_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        endtimespinner.setAdapter(endtime_adapter);
        endtimespinner.setSelection(0);
        
        endtimespinner.setOnItemSelectedListener( new OnItemSelectedListener()
        {
			public void onItemSelected(AdapterView<?> arg0, View view, int arg2,long arg3) {
				TextView spv = (TextView)view;
				spv.setTextSize(18);
			
			}

			public void onNothingSelected(AdapterView<?> arg0) { }
        });
        
        
        LinearLayout.LayoutParams enmmp = new LinearLayout.LayoutParams((nScreenX-getDpi(60))/2,getDpi(40));
    	endminspinner = new Spinner(this.Parent);
    	endminspinner.setLayoutParams(enmmp);
    	endminspinner.setDropDownVerticalOffset(getDpi(340));
    	
    	endminspinner.setPrompt("분선택");
    	
    	spinnerline2.addView(endminspinner);
    	
        ArrayAdapter<CharSequence>  endmin_adapter = ArrayAdapter.createFromResource(this.Parent, R.array.minselect, android.R.layout.simple_spinner_item);
        endmin_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        endminspinner.setAdapter(endmin_adapter);
        endminspinner.setSelection(0);
        
        endminspinner.setOnItemSelectedListener( new OnItemSelectedListener()
        {
			public void onItemSelected(AdapterView<?> arg0, View view, int arg2,long arg3) {
				TextView spv = (TextView)view;
				spv.setTextSize(18);
			
			}

			public void onNothingSelected(AdapterView<?> arg0) { }
        });
        /*****************************************************************/
        
        
        LinearLayout okline = new LinearLayout(this.Parent);
    	okline.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getDpi(50)));
    	okline.setOrientation(LinearLayout.HORIZONTAL);
    	okline.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
    	root.addView(okline);
    	
    	
    
    	TextView txtok = new TextView(this.Parent);
    	txtok.setLayoutParams(new LinearLayout.LayoutParams(nScreenX-getDpi(60),getDpi(50)));
    	txtok.setTextColor(0xFFFFFFFF);
    	txtok.setBackgroundColor(0xFFBF974D);
    	txtok.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
    	txtok.setText("확인");
    	txtok.setTextSize(22);
    	
    	okline.addView(txtok);  
    	
    	// The listener sits on the whole 50dp row, so a tap anywhere in it, the label included,
    	// confirms.
    	okline.setOnClickListener(new OnClickListener()
    	{
			public void onClick(View v) 
			{
				OnOk();
			}
    	});   
    }
    
    @SuppressLint("SimpleDateFormat")
    public String getCurrentTime(long millisecond){
        // Formats in the device's default time zone at minute precision.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return dateFormat.format(new Date(millisecond));
    }
    
    @SuppressLint({ "NewApi", "SimpleDateFormat" })
	public void OnOk()
    {
    	//시간설정
    	
    	int timelist[] = new int[]{ 9,10,11,12,13,14,15,16,17,18,19,20,21,22,23,0,1, 2, 3, 4, 5,  6,  7,  8};
    	
    	// Whatever millisecond value MyCalendar reports for the chosen day; the hour and minute
    	// are added to it as offsets.
    	long sdate = calendarview.getSelectDay();
    	long stime = (sdate + (timelist[timespinner.getSelectedItemPosition()] * 60*60*1000));
    	// Each minute position counts as five minutes: hour position 3 and minute position 2 give
    	// sdate + 12*3,600,000 + 2*300,000 ms, which is 12:10 past sdate.
    	long smin  = stime + (minspinner.getSelectedItemPosition() * (60*5*1000));
    	
    	// The end time uses the same day and the same hour mapping as the start. An end before the
    	// start moves to the next day, so start 23:00 and end 01:00 ends at 01:00 the day after.
    	long edatetime = sdate + (timelist[endtimespinner.getSelectedItemPosition()] * 60*60*1000);
    	long emintime  = edatetime + (endminspinner.getSelectedItemPosition() * (60*5*1000));
    	if(emintime < smin) emintime += 24*60*60*1000;
    	
    	// The "select" extra holds both times as decimal epoch milliseconds joined by a comma,
    	// start first, so the caller must split it.
    	Intent i = new Intent();
    	i.putExtra("select",smin+","+emintime);
    	this.Parent.setResult(Activity.RESULT_OK, i);
    	// setResult comes before finish so the result reaches the calling Activity.
    	this.Parent.finish();
    }
    
    /**
     * Returns 0 for any text that is not a decimal int, null included, since Integer.parseInt
     * throws NumberFormatException in both cases; a real "0" cannot be told apart from a failure.
     */
    public int parseInt(String s)  
    {  
        int i = 0;  
        try  
        {  
            i=Integer.parseInt(s);  
        }  
        catch(NumberFormatException e)  
        {  
            i=0;  
        }  
        return i;  
    }        
    
    /**
     * Builds a 40dp title row from a 60dp back area, a title area of the screen width minus 100dp
     * and a 40dp menu area, which together fill nScreenX, then adds a 5dp grey divider below it.
     * iconmenu is a drawable resource id, and 0 or less leaves the menu area empty.
     */
    void AddTitleBarView(String title,int iconmenu)
    {
    	int w = 0;
    	int h = 0;
    	
    	LinearLayout.LayoutParams ttp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,getDpi(40));
		title_layout = new LinearLayout(this.Parent);
		title_layout.setLayoutParams(ttp);					
		title_layout.setBackgroundColor(0xffffffff);
		title_layout.setGravity(Gravity.CENTER_VERTICAL);
		title_layout.setOrientation(LinearLayout.HORIZONTAL);
		root.addView(title_layout);   
		//------backgound btn------//
		 w = getDpi(60);
		 h = getDpi(40);
		
		LinearLayout.LayoutParams sltp = new LinearLayout.LayoutParams(w,h);
		back_layout = new LinearLayout(this.Parent);
		back_layout.setLayoutParams(sltp);					
		back_layout.setGravity(Gravity.CENTER|Gravity.CENTER_VERTICAL);
		back_layout.setOrientation(LinearLayout.HORIZONTAL);
		title_layout.addView(back_layout); 
		
		 w = getDpi(40);
		 h = getDpi(40);
		
		LinearLayout.LayoutParams tblp = new LinearLayout.LayoutParams(w,h);
		ImageView img = new ImageView(this.Parent);
		img.setLayoutParams(tblp);
		img.setImageResource(R.drawable.btn_header_back);
		img.setScaleType(ScaleType.CENTER_INSIDE);
		back_layout.addView(img);   
		
		// Back finishes without calling setResult, so the caller receives the default cancelled
		// result and no "select" extra.
		back_layout.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v) 
			{
				Parent.finish();
			}
		});
	
		//----maintitle----//
		 w = nScreenX - getDpi(100);
		 h = getDpi(40);
		
		LinearLayout.LayoutParams mtllp = new LinearLayout.LayoutParams(w,h);
		title_text_layout = new LinearLayout(this.Parent);
		title_text_layout.setLayoutParams(mtllp);					
		title_text_layout.setBackgroundColor(0xffffffff);
		title_text_layout.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
		title_text_layout.setOrientation(LinearLayout.HORIZONTAL);
		title_layout.addView(title_text_layout);   
		
		maintitle = new TextView(this.Parent);
		LinearLayout.LayoutParams ptp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		maintitle.setLayoutParams(ptp);
		maintitle.setText(title);
		maintitle.setTextColor(0xFF333333);				
		// The title size is given in dip units, while the other setTextSize calls in this class
		// use the default sp unit.
		maintitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		title_text_layout.addView(maintitle);
		
		//----menu----//
		 w = getDpi(40);
		 h = getDpi(40);
		
		LinearLayout.LayoutParams rblp = new LinearLayout.LayoutParams(w,h);
		menu_layout = new LinearLayout(this.Parent);
		menu_layout.setLayoutParams(rblp);
		menu_layout.setGravity(Gravity.CENTER|Gravity.CENTER_VERTICAL);
		menu_layout.setOrientation(LinearLayout.HORIZONTAL);
		
		title_layout.addView(menu_layout);   
		
		
		if(iconmenu > 0)
		{
			w = getDpi(40);
			h = getDpi(40);
			
			LinearLayout.LayoutParams rblpimg = new LinearLayout.LayoutParams(w,h);
			ImageView regiimg = new ImageView(this.Parent);
			regiimg.setLayoutParams(rblpimg);
			regiimg.setImageResource(iconmenu);
			regiimg.setScaleType(ScaleType.CENTER_INSIDE);
			menu_layout.addView(regiimg);  
		}
		
		//title line
		LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getDpi(5));
		
		TextView line = new TextView(this.Parent);
		line.setLayoutParams(lp2);
		line.setBackgroundColor(0xffe0e0e0);
		root.addView(line);
    }
    
    /**
     * 해상도 DPI에 맞게 변경
     */
    public int getDpi(int dp)
    {
    	// Truncates toward zero: 40dp at density 2.75 gives 110px, and 5dp at density 1.5 gives
    	// 7px.
    	return (int)(dp*m_iDPI);
    }
}
