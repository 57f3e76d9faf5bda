/*
 * Builds a coin owner status screen: a title bar, a row of three tabs and a scrollable list, then
 * fills that list from a server reply. AddView must run first, because ReceiveData writes into the
 * Listlayout container that AddView creates. ReceiveData clears the list and adds one row per
 * owner entry, showing a masked name and an amount. Taps on the tab row hand control back to
 * CoinActivity, which fetches coin data and switches its view; the menu button opens a web page in
 * WebviewActivity.
 */
package com.zensaren.frame;

import android.app.Activity;
import android.content.Intent;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zensaren.client.android.CoinActivity;
import com.zensaren.client.android.WebviewActivity;

public class CoinUserFrame  extends ZensarenFrame {
	/**
	 * Scrolling container for the owner list; null until AddView runs.
	 */
	ScrollView CoinList=null;
	/**
	 * Vertical container inside CoinList that ReceiveData empties and refills on each accepted
	 * reply.
	 */
	LinearLayout Listlayout=null;
	public CoinUserFrame(Activity activity,FrameLayout layout,LinearLayout stateView,int version) {
		super(activity, layout, stateView, version);
	}
	public void AddView()
	{
		// Cancel closes the host activity; the menu button starts WebviewActivity with a page URL
		// and a title as extras.
		setTitlelayoutCoin("모두코인",CANCELVISIBLE,MENUVISIBLE,"");
		cancellayout.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				Parent.finish();
			}});
		tmenulayout.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(Parent,WebviewActivity.class);
				intent.putExtra("url","https://www.coinstore.example/moduhamge10/intromoducoin.php");
				intent.putExtra("title","모두코인");
				Parent.startActivity(intent);
			}});

		LinearLayout titlelayout=new LinearLayout(Parent);
		LinearLayout.LayoutParams linearparams=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,getDpi(50));
		titlelayout.setOrientation(LinearLayout.HORIZONTAL);
		root.addView(titlelayout);

		TextView ibuttonmycoin=new TextView(Parent);
		// Each tab gets a third of the screen width, e.g. 1080 px gives 360 px per tab.
		int nhalf=(nScreenX/3);
		linearparams=new LinearLayout.LayoutParams(nhalf,getDpi(50));
		ibuttonmycoin.setLayoutParams(linearparams);
		ibuttonmycoin.setTextColor(0xff999999);
		ibuttonmycoin.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
		ibuttonmycoin.setBackgroundColor(0xff3a3a3a);
		ibuttonmycoin.setGravity(Gravity.CENTER);
		ibuttonmycoin.setText("코인광장");
		titlelayout.addView(ibuttonmycoin);
		// The listener sits on the whole row, so taps on child views without a listener of their
		// own reach it and ask CoinActivity for the user's coin data and its main view; the D-coin
		// tab handles its own taps below.
		titlelayout.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) {
				CoinActivity cactivity=(CoinActivity)Parent;
				cactivity.GetMyModucoin();
				cactivity.SetMainView();
			}});

		TextView ibuttondcoin=new TextView(Parent);
		linearparams=new LinearLayout.LayoutParams(nhalf,getDpi(50));
		ibuttondcoin.setLayoutParams(linearparams);
		ibuttondcoin.setTextColor(0xff999999);
		ibuttondcoin.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
		ibuttondcoin.setBackgroundColor(0xff3a3a3a);
		ibuttondcoin.setGravity(Gravity.CENTER);
		ibuttondcoin.setText("D코인");
		titlelayout.addView(ibuttondcoin);
		// Asks CoinActivity for the total coin data and switches it to its global view.
		ibuttondcoin.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) {
				CoinActivity cactivity=(CoinActivity)Parent;
				cactivity.GetTotalModucoin();
				cactivity.SetGlobalView();
			}});

		// A 1dp white divider; the next tab is narrowed by the same 1dp so the row still adds up
		// to three times nhalf.
		TextView itext=new TextView(Parent);
		linearparams=new LinearLayout.LayoutParams(getDpi(1),getDpi(50));
		itext.setLayoutParams(linearparams);
		itext.setBackgroundColor(0xffffffff);
		itext.setTextColor(0xffffffff);
		titlelayout.addView(itext);

		// Gold background and white text set this tab apart from the two grey ones.
		TextView ibuttonmyinfo=new TextView(Parent);
		linearparams=new LinearLayout.LayoutParams(nhalf-getDpi(1),getDpi(50));
		ibuttonmyinfo.setLayoutParams(linearparams);
		ibuttonmyinfo.setTextColor(0xffffffff);
		ibuttonmyinfo.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
		ibuttonmyinfo.setBackgroundColor(0xffae8a2e);
		ibuttonmyinfo.setGravity(Gravity.CENTER);
		ibuttonmyinfo.setText("소유자현황");
		titlelayout.addView(ibuttonmyinfo);
		
		// The list height is the screen height less 100dp kept for what sits above it, e.g.
		// nScreenY 1920 with getDpi(100) at 300 leaves 1620 px.
		int ntitle_x=getDpi(100);
		int ncoinlistx=nScreenY-ntitle_x;
		CoinList=new ScrollView(Parent);
		linearparams=new LinearLayout.LayoutParams(nScreenX,ncoinlistx);
		CoinList.setLayoutParams(linearparams);
		root.addView(CoinList);
		
		Listlayout=new LinearLayout(Parent);
		linearparams=new LinearLayout.LayoutParams(nScreenX,ncoinlistx);
		Listlayout.setLayoutParams(linearparams);
		Listlayout.setOrientation(LinearLayout.VERTICAL);
		Listlayout.setBackgroundColor(0xff505050);
		CoinList.addView(Listlayout);
	
	}
	/**
	 * Expects fields separated by "</>": a status, an entry count, then one "name=amount" entry
	 * per row. Example: "1</>2</>Kim=30</>Lee=5" gives a row K** with 30M and a row L** with 5M.
	 */
	public void ReceiveData(String data)
	{		
		String[] parseorg=data.split("</>");
		// Any status other than "1" returns before the list is touched, so the rows already shown
		// stay visible.
		if(parseorg[0].contentEquals("1")==false) return;
		int nsize=hString.parseInt(parseorg[1]);
		// Old rows are removed only after the reply is accepted, so each accepted reply replaces
		// the list instead of adding to it.
		Listlayout.removeAllViews();
		for(int i=0;i<nsize;i++)
		{
			// Entry i sits at field i+2 and is read only when that field is present. A
			// count larger than the fields sent skips rows instead of throwing.
			if(parseorg.length<i+3) continue;
			// Text before the first '=' is the name and text after it, up to any further '=', is
			// the amount; each entry must contain an '='.
			String[] split=parseorg[i+2].split("=");
			String strname=split[0];
			String strmodu=split[1]+"M";
			// show only the first letter of the owner's name
			if(strname.length()>1) strname=strname.substring(0,1)+"**";
			else strname="**";
			
			// Each row is a 60dp white block holding one horizontal line of four cells.
			LinearLayout itemlayout=new LinearLayout(Parent);
			LinearLayout.LayoutParams linearparams=new LinearLayout.LayoutParams(nScreenX,getDpi(60));
			itemlayout.setLayoutParams(linearparams);
			itemlayout.setOrientation(LinearLayout.VERTICAL);
			itemlayout.setBackgroundColor(0xffffffff);
			Listlayout.addView(itemlayout);
	
			
			LinearLayout topinfo=new LinearLayout(Parent);
			linearparams=new LinearLayout.LayoutParams(nScreenX,getDpi(60));
			topinfo.setLayoutParams(linearparams);
			topinfo.setOrientation(LinearLayout.HORIZONTAL);
			itemlayout.addView(topinfo);

			// Labels are dark grey and values gold; the three fixed cells take 80dp each.
			TextView tMyinfo=new TextView(Parent);
			int nwidth=getDpi(80);
			linearparams=new LinearLayout.LayoutParams(nwidth,getDpi(60));
			tMyinfo.setLayoutParams(linearparams);
			tMyinfo.setTextColor(0xff3a3a3a);
			tMyinfo.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
			tMyinfo.setBackgroundColor(0xffffffff);
			tMyinfo.setGravity(Gravity.CENTER);
			tMyinfo.setText("소유자");
			topinfo.addView(tMyinfo);

			tMyinfo=new TextView(Parent);
			nwidth=getDpi(80);
			linearparams=new LinearLayout.LayoutParams(nwidth,getDpi(60));
			tMyinfo.setLayoutParams(linearparams);
			tMyinfo.setTextColor(0xffae8a2e);
			tMyinfo.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
			tMyinfo.setBackgroundColor(0xffffffff);
			tMyinfo.setGravity(Gravity.CENTER);
			tMyinfo.setText(strname);
			topinfo.addView(tMyinfo);

			tMyinfo=new TextView(Parent);
			nwidth=getDpi(80);
			linearparams=new LinearLayout.LayoutParams(nwidth,getDpi(60));
			tMyinfo.setLayoutParams(linearparams);
			tMyinfo.setTextColor(0xff3a3a3a);
			tMyinfo.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
			tMyinfo.setBackgroundColor(0xffffffff);
			tMyinfo.setGravity(Gravity.CENTER);
			tMyinfo.setText("수량");
			topinfo.addView(tMyinfo);

			// The amount cell takes the width that is left: nScreenX minus 240dp, e.g. 1080 px
			// minus 720 px gives 360 px.
			tMyinfo=new TextView(Parent);
			nwidth=nScreenX-getDpi(240);
			linearparams=new LinearLayout.LayoutParams(nwidth,getDpi(60));
			tMyinfo.setLayoutParams(linearparams);
			tMyinfo.setTextColor(0xffae8a2e);
			tMyinfo.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
			tMyinfo.setBackgroundColor(0xffffffff);
			tMyinfo.setGravity(Gravity.CENTER);
			tMyinfo.setText(strmodu);
			topinfo.addView(tMyinfo);

			// A 1dp grey separator is added to Listlayout itself, after each row rather than
			// inside it.
			tMyinfo=new TextView(Parent);
			nwidth=nScreenX;
			linearparams=new LinearLayout.LayoutParams(nwidth,getDpi(1));
			tMyinfo.setLayoutParams(linearparams);
			tMyinfo.setBackgroundColor(0xff999999);
			Listlayout.addView(tMyinfo);
		}
	
	}
}
