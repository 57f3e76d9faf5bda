/*
 * Builds a month calendar in code: a header with previous and next arrows and a month label, a
 * weekday row starting on Sunday, and a 6×7 grid of DayShell cells, and tracks one selected date.
 * SetMonth turns a date string, or "0" for now, into select_year, select_month and select_day, and
 * computes start_week, the column of the month's first day. SetDays then blanks every cell and
 * numbers them from that column until the month ends. SetMonth followed by SetDays must run before
 * the grid shows dates; NextMonth and PrevMonth do both. Tapping a numbered cell highlights it,
 * and getSelectDay returns its time.
 */
package com.zensaren.apifunc;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zensaren.client.android.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class MyCalendar
{

	int select_year = 0;
	int select_month = 0;
	int select_day = 0;
	int start_week = 0;

	int Width = 0;
	int Height = 0;

	TextView monthyear;
	LinearLayout outlayout;

	LinearLayout mainlayout;
	String Curmonth;
	LinearLayout Root;
	ImageView prebut;
	ImageView nextbut;
	Activity Parent;
	/**
	 * The scale that getDpi multiplies dp values by to get pixels.
	 */
	public float m_iDPI = 0;
	
	

	/**
	 * Index 0 is Sunday, which is drawn in red both here and in the day cells.
	 */
	String[] weekname = { "일", "월", "화", "수", "목", "금", "토" };
	/**
	 * One grid cell. A Day of 0 means a blank cell, curtime is that date's time in milliseconds,
	 * and week is the cell's column, which sets its color.
	 */
	class DayShell
	{
		public DayShell(LinearLayout parent, int day,long time, int _week)
		{
			Day = day;
			curtime = time;
			week = _week;

			if (day == 0)
			{
				strDay = "";
			}
			else
			{
				strDay = "" + Day;
			}

			LinearLayout.LayoutParams pa = new LinearLayout.LayoutParams(
					getDpi(40), getDpi(40));
			daytext = new TextView(Parent);
			daytext.setLayoutParams(pa);
			daytext.setGravity(Gravity.CENTER);
			if (week == 0)
			{
				daytext.setTextColor(0xffff0000);
			}
			else
			{
				daytext.setTextColor(0xff000000);
			}
			daytext.setTextSize(18);

			daytext.setText(strDay);

			parent.addView(daytext);


			daytext.setOnClickListener(new Button.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// Blank cells ignore taps. Otherwise every cell is cleared first, so at most
					// one cell stays highlighted.
					if(Day == 0) return;
					UnSelectAll();
					bSelect = true;
					daytext.setBackgroundColor(0xff00ffff);
					daytext.setTextColor(0xffffffff);
					select_day = Day;
				}
			});



		}

		public void UnSelect()
		{
			bSelect = false;
			daytext.setBackgroundColor(0xffffffff);	

			if (week == 0)
			{
				daytext.setTextColor(0xffff0000);
			}
			else
			{
				daytext.setTextColor(0xff000000);
			}
		}
		
		public void SetDate(int day,long time)
		{
			Day = day;
			curtime = time;
			if (Day == 0)
			{
				strDay = "";
			}
			else
			{
				strDay = "" + Day;
			}
			// A cell is highlighted again whenever its number equals select_day, so the same day
			// number stays selected after a month change.
			if(select_day == Day)
			{
				daytext.setBackgroundColor(0xff00ffff);
				daytext.setTextColor(0xffffffff);					
				bSelect = true;
			}
			else
			{
				bSelect = false;
				daytext.setBackgroundColor(0xffffffff);	

				if (week == 0)
				{
					daytext.setTextColor(0xffff0000);
				}
				else
				{
					daytext.setTextColor(0xff000000);
				}
			}			

			daytext.setText(strDay);
		}
		
		Boolean bSelect = false;
		int Day;
		long curtime;
		int week;
		String strDay;
		TextView daytext;
	}

	/**
	 * 6 rows of 7 cells cover any month layout, including a 31-day month that starts in the last
	 * column.
	 */
	DayShell[] daylist = new DayShell[42];

	public MyCalendar(Activity parent, LinearLayout root, int w, int h, float iDPI)
	{
		Width = w;
		Height = h;
		Parent = parent;
		Root = root;
		m_iDPI = iDPI;

		LinearLayout.LayoutParams pa = new LinearLayout.LayoutParams(w, h);
		outlayout = new LinearLayout(parent);
		outlayout.setLayoutParams(pa);
		outlayout.setGravity(Gravity.CENTER_HORIZONTAL);
		outlayout.setOrientation(LinearLayout.VERTICAL);
		root.addView(outlayout);
		
		

		// The content column is 280dp, which is seven 40dp cells, or the 50+180+50dp header.
		LinearLayout.LayoutParams mainparams = new LinearLayout.LayoutParams(getDpi(280), h);
		mainlayout = new LinearLayout(parent);
		mainlayout.setLayoutParams(mainparams);
		mainlayout.setOrientation(LinearLayout.VERTICAL);
		outlayout.addView(mainlayout);


		LinearLayout.LayoutParams topmenuparams = new LinearLayout.LayoutParams(getDpi(280),getDpi(50));
		LinearLayout topmenu = new LinearLayout(parent);
		topmenu.setLayoutParams(topmenuparams);
		topmenu.setOrientation(LinearLayout.HORIZONTAL);
		topmenu.setGravity(Gravity.CENTER_VERTICAL);
		mainlayout.addView(topmenu);

		prebut = new ImageView(parent);
		LinearLayout.LayoutParams prebutparams = new LinearLayout.LayoutParams(getDpi(50), getDpi(50));
		prebut.setLayoutParams(prebutparams);
		prebut.setImageResource(R.drawable.header_arrow_prev2);
		topmenu.addView(prebut);

		prebut.setOnClickListener(new Button.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				PrevMonth();
			}
		});

		
		monthyear = new TextView(parent);
		LinearLayout.LayoutParams monthyearparams = new LinearLayout.LayoutParams(getDpi(180), getDpi(50));
		monthyear.setLayoutParams(monthyearparams);
		monthyear.setGravity(Gravity.CENTER);
		monthyear.setTextColor(0xff000000);
		monthyear.setTextSize(20);
		topmenu.addView(monthyear);

		nextbut = new ImageView(parent);
		LinearLayout.LayoutParams nextbutparams = new LinearLayout.LayoutParams(getDpi(50), getDpi(50));
		nextbut.setLayoutParams(nextbutparams);
		nextbut.setImageResource(R.drawable.header_arrow2);
		topmenu.addView(nextbut);
		nextbut.setOnClickListener(new Button.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				NextMonth();
			}
		});




		LinearLayout.LayoutParams weekparams = new LinearLayout.LayoutParams(w-getDpi(10),getDpi(40));
		LinearLayout week = new LinearLayout(parent);
		week.setLayoutParams(weekparams);
		week.setOrientation(LinearLayout.HORIZONTAL);
		mainlayout.addView(week);

		for(int ii=0;ii<7;ii++)
		{
			LinearLayout.LayoutParams weeknameparams = new LinearLayout.LayoutParams(getDpi(40), getDpi(40));
			TextView weeklabel = new TextView(parent);
			weeklabel.setLayoutParams(weeknameparams);
			weeklabel.setGravity(Gravity.CENTER);
			
			if (ii == 0)
			{
				weeklabel.setTextColor(0xffff0000);
			}
			else
			{
				weeklabel.setTextColor(0xff000000);
			}
			weeklabel.setTextSize(18);
			weeklabel.setText(weekname[ii]);
			week.addView(weeklabel);
		}


		int cur = 0;
		for (int jj = 0; jj < 6; jj++)
		{
			LinearLayout.LayoutParams dayrowparams = new LinearLayout.LayoutParams(w-getDpi(10), getDpi(40));
			LinearLayout day = new LinearLayout(parent);
			day.setLayoutParams(dayrowparams);
			day.setOrientation(LinearLayout.HORIZONTAL);
			mainlayout.addView(day);
			for (int kk = 0; kk < 7; kk++)
			{
				// Cells are stored row by row, so index = row × 7 + column, and the column is the
				// weekday.
				daylist[cur] = new DayShell(day, 0,0,kk);
				cur++;
			}
		}


	}


	public void CleanDays()
	{
		for (int ii = 0; ii < 42; ii++)
		{
			daylist[ii].SetDate(0,0);
		}
	}

	public void SetDays()
	{
		CleanDays();

		int setday = 1;

		int year, month, day;
		year = select_year - 1900;
		month = select_month - 1;
		day = 1;
		// The deprecated Date(year−1900, month−1, day) constructor gives local midnight on the
		// 1st.
		long curtime = new Date(year, month, day).getTime();

		// Fills from start_week onward, adding 24 hours per cell and stopping once the next day
		// falls in another month. For example, a 30-day month starting on Wednesday fills indices
		// 3 through 32.
		for (int ii = start_week; ii < 42; ii++)
		{
			daylist[ii].SetDate(setday,curtime);

			setday++;

			curtime += 86400000L;
			Date date = new Date(curtime); 
			SimpleDateFormat msdf = new SimpleDateFormat("MM");
			int retmonth = parseInt(msdf.format(date));
			if(retmonth != select_month)
			{
				break;
			}

			
		}
	}

	public void NextMonth()
	{
		select_month++;

		if (select_month == 13)
		{
			select_year++;
			select_month = 1;
		}
		// Clamps the day before building the string, because lenient parsing would roll
		// "2024-2-31" into March. January 31 becomes February 29 in 2024.
		select_day = Math.min(select_day, daysInMonth());

		
		// SetMonth re-parses this string and resets start_week and the label; the pattern also
		// accepts one-digit months and days.
		SetMonth(select_year +"-"+ select_month + "-"+select_day);
		
		SetDays();
	}


	public void PrevMonth()
	{
		select_month--;

		if (select_month == 0)
		{
			select_year--;
			select_month = 12;
		}
		select_day = Math.min(select_day, daysInMonth());

		
		SetMonth(select_year +"-"+ select_month + "-"+select_day);
		
		
		SetDays();
	}

	public void SetMonth(String date)
	{
		long ms = 0;
		
		// "0" means today. If parsing fails, ms stays 0 and the epoch date is shown.
		if(date.contentEquals("0"))
		{
			ms = System.currentTimeMillis();
		}
		else
		{
			SimpleDateFormat fo = new SimpleDateFormat("yyyy-MM-dd");

			try
			{
				ms = fo.parse(date).getTime();
			}
			catch(Exception e)
			{
			}
		}
		
		
		SimpleDateFormat msdf = new SimpleDateFormat("yyyy");
		
		Date date1 = new Date(ms); 
		
		select_year = parseInt(msdf.format(date1));

		msdf = new SimpleDateFormat("MM");
		select_month = parseInt(msdf.format(date1));

		msdf = new SimpleDateFormat("dd");
		select_day = parseInt(msdf.format(date1));

		
		int year, month, day;
		year = select_year - 1900;
		month = select_month - 1;
		day = 1;

		
		Date curdate = new Date(year, month, day);

		Calendar cal = Calendar.getInstance();
		cal.setTime(curdate);


		
		// DAY_OF_WEEK counts from 1 for Sunday, so subtracting 1 gives a column from 0 to 6 that
		// matches weekname; a month starting on Wednesday gives 3.
		start_week = cal.get(Calendar.DAY_OF_WEEK)-1;

		monthyear.setText(select_year + "년 " + select_month + "월");
	}
	
	public void UnSelectAll()
	{
		for (int ii = 0; ii < 42; ii++)
		{
			daylist[ii].UnSelect();
		}
	}
	
	/**
	 * Returns curtime of the first selected cell, or 0 when no cell is selected.
	 */
	public long getSelectDay()
	{
		for (int ii = 0; ii < 42; ii++)
		{
			if(daylist[ii].bSelect == true)
			{
				return daylist[ii].curtime;
			}
		}
		
		return 0;
	}

	private int daysInMonth()
	{
		Calendar c = Calendar.getInstance();
		// clear() drops the current time fields, so getActualMaximum gives 28 to 31 for
		// select_year and select_month only.
		c.clear();
		c.set(select_year, select_month - 1, 1);
		return c.getActualMaximum(Calendar.DAY_OF_MONTH);
	}

	public int getDpi(int dp)
	{
		return (int)(dp * m_iDPI);
	}
	
	
	/**
	 * Returns 0 for text that is not a number; two-digit fields such as "08" parse as decimal 8.
	 */
	public int parseInt(String _data)
	{
		int ret = 0;

		try
		{
			ret = Integer.parseInt(_data);
		}
		catch (NumberFormatException e)
		{
			ret = 0;
		}

		return ret;
	}
}
