/*
 * Builds the settings screen and saves the alarm and vibration choices. AddView rebuilds root in
 * this order: an optional investor row, an alarm row and a vibration row, then an optional grade
 * row. Each of the two middle rows has a CheckBox preset from dbManager. Both optional rows open
 * WebviewActivity pages keyed by the device id. SetData reads the two CheckBoxes back and stores
 * them as "1" or "0" strings. Because of that, AddView must have run before SetData, or achk and
 * vchk are still null.
 */
package com.zensaren.frame;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.zensaren.apifunc.DbManager;
import com.zensaren.apifunc.HappyString;
import com.zensaren.client.android.HappyMainActivity;
import com.zensaren.client.android.R;
import com.zensaren.client.android.WebviewActivity;

public class SetupFrame extends ZensarenFrame {
	DbManager		dbManager	= null;
	HappyString		hString		= null;
	/**
	 * Kept as fields, not locals, so SetData can read the states the user set after AddView
	 * created them.
	 */
	CheckBox		achk		= null;
	CheckBox 		vchk		= null;
	TextView 		happyfamilly= null;
	public SetupFrame(Activity context,FrameLayout parent,LinearLayout scroll,int init) {
		super(context, parent,scroll,init);
		// Parent is the field inherited from ZensarenFrame, read after super returns; the cast
		// throws unless it is a HappyMainActivity.
		dbManager = ((HappyMainActivity)Parent).dbManager;
		hString   = HappyString.hString;
	}	
	@SuppressLint("NewApi")
	public void AddView() {
		// Clearing first lets AddView be called again without stacking a second copy of every row.
		root.removeAllViews();
		setTitlelayout(hString.getstrSetup(),ZensarenFrame.CANCELVISIBLE,ZensarenFrame.MENUGONE,"");
		icancel.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View arg0) {
				((HappyMainActivity)Parent).ShowMain();				
			}
		});	
		// An invester value of exactly "0" hides the investor row and puts a 50-unit vertical
		// blank in its place. Any other value builds the tappable row.
		if(hString.invester.contentEquals("0"))
			setVerticalblank(root,50);
		else
		{
			// Child widths are 10 + 100 + 240 + 48 = 398 dp inside a MATCH_PARENT row that is 48
			// dp tall.
			LayoutParams mlp = new LayoutParams(LayoutParams.MATCH_PARENT,getDpi(48));
			LinearLayout layout = new LinearLayout(Parent);
			layout.setLayoutParams(mlp);
			layout.setOrientation(LinearLayout.HORIZONTAL);
			root.addView(layout);
			TextView blank1 = new TextView(Parent);
			mlp = new LayoutParams(getDpi(10),getDpi(48));
			blank1.setLayoutParams(mlp);
			layout.addView(blank1);
			
			TextView itext = new TextView(Parent);			
			mlp = new LayoutParams(getDpi(100),getDpi(48));
			itext.setLayoutParams(mlp);
			itext.setTextColor(0xff505050);			
			itext.setTextSize(TypedValue.COMPLEX_UNIT_DIP,20);
			itext.setText("투자자 항목");
			itext.setGravity(Gravity.CENTER_VERTICAL);
			layout.addView(itext);
			
			TextView otext = new TextView(Parent);
			mlp = new LayoutParams(getDpi(240),getDpi(48));
			otext.setLayoutParams(mlp);
			otext.setTextColor(0xff505050);
			otext.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
			otext.setText("모두함께의 투자는 분명 큰 수익을 받습니다.");
			otext.setGravity(Gravity.CENTER_VERTICAL);
			layout.addView(otext);
			otext.setOnClickListener(new OnClickListener() {				
				@Override
				public void onClick(View arg0) {
					// The format places "//" between the host and the path, so the URL has a
					// double slash after the host name.
					String url = String.format("https://%s//moduhamge10/investerpage.php?deviceid=%s", hString.getHostaddress(),dbManager.getDeviceId());
					Intent intent = new Intent(Parent,WebviewActivity.class);
					intent.putExtra("url", url);
					intent.putExtra("title", "투자자 페이지");
					Parent.startActivity(intent);					
				}
			});
			
			ImageView move		= new ImageView(Parent);
			mlp = new LayoutParams(getDpi(48),getDpi(48));
			move.setLayoutParams(mlp);
			move.setImageResource(R.drawable.shopinfo_icon_arrow);
			move.setScaleType(ScaleType.CENTER_INSIDE);
			layout.addView(move);
			setVerticalline(root,1,0xff505050);
		}
		// The alarm row is 70 dp tall and holds a spacer, a 200x50 dp label and a 50x50 dp
		// CheckBox.
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,getDpi(70));
		LinearLayout id = new LinearLayout(Parent);
		id.setLayoutParams(lp);		
		id.setOrientation(LinearLayout.HORIZONTAL);
		root.addView(id);
		
		setHorzblank(id,50,10);
		
		TextView mname = new TextView(Parent);
		LayoutParams mlp = new LayoutParams(getDpi(200),getDpi(50));
		mname.setLayoutParams(mlp);
		mname.setTextColor(0xff505050);
		mname.setTextSize(TypedValue.COMPLEX_UNIT_DIP,20);
		mname.setText(hString.getstrSetupalarm());
		mname.setGravity(Gravity.CENTER_VERTICAL);
		id.addView(mname);
		
		achk= new CheckBox(Parent);
		LayoutParams ilp = new LayoutParams(getDpi(50),getDpi(50));
		achk.setLayoutParams(ilp);
		achk.setGravity(Gravity.CENTER_VERTICAL);
		id.addView(achk);
		
		// A 1-unit grey line separates each row from the next.
		setVerticalline(root,1,0xff505050);
		
		// The vibration row uses the same layout as the alarm row, but with different spacer
		// arguments.
		LayoutParams pwlp = new LayoutParams(LayoutParams.MATCH_PARENT,getDpi(70));
		LinearLayout pw= new LinearLayout(Parent);
		pw.setLayoutParams(pwlp);
		pw.setOrientation(LinearLayout.HORIZONTAL);
		root.addView(pw);
		
		setHorzblank(pw,50,50);
		
		TextView pwname = new TextView(Parent);
		
		LayoutParams pwtlp = new LayoutParams(getDpi(200),getDpi(50));
		pwname.setLayoutParams(pwtlp);
		pwname.setTextColor(0xff505050);
		pwname.setTextSize(TypedValue.COMPLEX_UNIT_DIP,20);
		pwname.setText(hString.getstrVibration());
		pwname.setGravity(Gravity.CENTER_VERTICAL);
		pw.addView(pwname);
		
		vchk = new CheckBox(Parent);		
		pwlp = new LayoutParams(getDpi(50),getDpi(50));		
		vchk.setLayoutParams(pwlp);
		vchk.setGravity(Gravity.CENTER_VERTICAL);
		pw.addView(vchk);
		
		setVerticalline(root,1,0xff505050);
		
		// Settings are stored as strings. Only an exact "1" checks a box, and any other value
		// leaves it unchecked.
		if(dbManager.getAsound().contentEquals("1"))
			achk.setChecked(true);
		else
			achk.setChecked(false);
		if(dbManager.getVb().contentEquals("1"))
			vchk.setChecked(true);
		else
			vchk.setChecked(false);
		// The grade row appears for any Happyfighter value other than "0".
		if(!hString.Happyfighter.contentEquals("0"))
		{
			LayoutParams hlp = new LayoutParams(LayoutParams.MATCH_PARENT,getDpi(50));
			LinearLayout hid = new LinearLayout(Parent);
			hid.setLayoutParams(hlp);		
			hid.setOrientation(LinearLayout.HORIZONTAL);
			root.addView(hid);
			TextView blank = new TextView(Parent);
			LayoutParams hlp2 = new LayoutParams(getDpi(20),getDpi(50));
			blank.setLayoutParams(hlp2);
			hid.addView(blank);
			// Happygrade "1" to "9" picks the label, and any other value keeps the default. "1"
			// and "9" give the same text, and so do "2" and "8".
			String grade = "해피코인 가족 항목";
			if(hString.Happygrade.contentEquals("1"))
				grade = "해피코인 총괄 본부장 항목";
			else if(hString.Happygrade.contentEquals("2"))
				grade = "해피코인 본부장 항목";
			else if(hString.Happygrade.contentEquals("3"))
				grade = "해피코인 상무 항목";
			else if(hString.Happygrade.contentEquals("4"))
				grade = "해피코인 부장 항목";
			else if(hString.Happygrade.contentEquals("5"))
				grade = "해피코인 대리점 항목";
			else if(hString.Happygrade.contentEquals("6"))
				grade = "해피코인 지사장 항목";
			else if(hString.Happygrade.contentEquals("7"))
				grade = "해피코인 총판 항목";
			else if(hString.Happygrade.contentEquals("8"))
				grade = "해피코인 본부장 항목";
			else if(hString.Happygrade.contentEquals("9"))
				grade = "해피코인 총괄 본부장 항목";
			// A centred 280x40 dp label in black. Tapping it opens the grade page for this device
			// id, with a fixed title whatever grade is shown.
			happyfamilly = new TextView(Parent);
			hlp  = new LayoutParams(getDpi(280),getDpi(40));
			happyfamilly.setLayoutParams(hlp);
			happyfamilly.setTextColor(0xff000000);			
			happyfamilly.setText(grade);
			happyfamilly.setTextSize(TypedValue.COMPLEX_UNIT_DIP,20);
			happyfamilly.setGravity(Gravity.CENTER);
			hid.addView(happyfamilly);
			happyfamilly.setOnClickListener(new OnClickListener() {				
				@Override
				public void onClick(View arg0) {
					String m_In = dbManager.getDeviceId();			    	
					String url  = "https://"+hString.getHostaddress()+"/moduhamge10/happyfighter.php?deviceid="+m_In;
					Intent intent = new Intent(Parent,WebviewActivity.class);
					intent.putExtra("title", "해피코인 가족 항목");
					intent.putExtra("url",url);
					Parent.startActivity(intent);
				}
			});
			setVerticalline(root,1,0xff505050);			
		}
	}
	/**
	 * Maps each CheckBox to "1" or "0", matching the exact "1" test AddView uses to preset the
	 * boxes. A save followed by AddView therefore shows the same states. SetupData takes alarm
	 * first, then vibration.
	 */
	public void SetData()
	{
		String vibration = "0";
		String alarm= "0";
		if(vchk.isChecked())
			vibration = "1";
		if(achk.isChecked())
			alarm= "1";
		dbManager.SetupData(alarm, vibration);
	}
}
