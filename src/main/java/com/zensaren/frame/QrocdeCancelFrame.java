/*
 * Shows ten labelled fields from dataArray about a store and its mileage, or a single message when
 * there is nothing to show, inside the flow run by QrcodeActivity. setDataArray is the entry
 * point: it copies the supplied fields into dataArray and picks the view by the value in slot 1.
 * Both views clear root and rebuild the title bar. The title bar's cancel icon leads back through
 * the activity's onBackPressed.
 */
package com.zensaren.frame;

import android.app.Activity;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zensaren.apifunc.DbManager;
import com.zensaren.apifunc.HappyString;
import com.zensaren.client.android.QrcodeActivity;
import com.zensaren.client.android.R;

public class QrocdeCancelFrame extends ZensarenFrame{

	DbManager dbManager = null;
	HappyString hString = null;
	Activity Parent = null;
	int nProcess = 0;
	String Storeidx = null;
	public QrocdeCancelFrame(Activity activity, FrameLayout theSubFrame,
			LinearLayout theMainLayout, int theFrameNum) {
		super(activity, theSubFrame, theMainLayout, theFrameNum);
		Parent = activity;
		dbManager = ((QrcodeActivity)Parent).dbManager;
		hString = HappyString.hString;
		// Sizes the inherited holders. dataArray has room for all 15 slots that setDataArray can
		// fill.
		dataArray = new String[20];
		textlist = new TextView[12];
		contentlist = new TextView[12];
		editlist = new EditText[12];
	}
	@Override
	public void AddView() {
		root.removeAllViews();
		setTitlelayout(hString.getstrQrcodeframetitle(), CANCELVISIBLE);
		icancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				((QrcodeActivity)Parent).onBackPressed();
			}
		});
		// The rows read dataArray[1] to dataArray[10] in order. The address row passes 80 where
		// every other row passes 120.
		addShell(0, 30, 120, 200, 50, 20, 10, 0xFF505050, 0xFF909090, 0xFF000000,hString.getstrStorename(), dataArray[1], R.drawable.btn_gray);
		addShell(0, 30, 120, 200, 50, 20, 10, 0xFF505050, 0xFF909090, 0xFF000000,hString.getstrStoretel(), dataArray[2], R.drawable.btn_gray);
		addShell(0, 30, 80, 200, 50, 20, 10, 0xFF505050, 0xFF909090, 0xFF000000,hString.getstrAddress(), dataArray[3], R.drawable.btn_gray);
		addShell(0, 30, 120, 200, 50, 20, 10, 0xFF505050, 0xFF909090, 0xFF000000,hString.getstrPosPrice(), dataArray[4], R.drawable.btn_gray);
		addShell(0, 30, 120, 200, 50, 20, 10, 0xFF505050, 0xFF909090, 0xFF000000,hString.getstrMilege(), dataArray[5], R.drawable.btn_gray);
		addShell(0, 30, 120, 200, 50, 20, 10, 0xFF505050, 0xFF909090, 0xFF000000,"마일리지 사용", dataArray[6], R.drawable.btn_gray);
		addShell(0, 30, 120, 200, 50, 20, 10, 0xFF505050, 0xFF909090, 0xFF000000,hString.getstrTotalmilege(), dataArray[7], R.drawable.btn_gray);
		addShell(0, 30, 120, 200, 50, 20, 10, 0xFF505050, 0xFF909090, 0xFF000000,hString.getstrUsemilege(), dataArray[8], R.drawable.btn_gray);
		addShell(0, 30, 120, 200, 50, 20, 10, 0xFF505050, 0xFF909090, 0xFF000000,hString.getstrBalancemilege(),dataArray[9], R.drawable.btn_gray);
		addShell(0, 30, 120, 200, 50, 20, 10, 0xFF505050, 0xFF909090, 0xFF000000,hString.getstrVisitnum(), dataArray[10], R.drawable.btn_gray);
		
	}
	/**
	 * Replaces any detail rows with one 100dp row: a setHorzblank spacer, then a 350dp text that
	 * holds the no-data message.
	 */
	public void NodataView(){
		root.removeAllViews();
		setTitlelayout(hString.getstrQrcodeframetitle(), CANCELVISIBLE);
		LinearLayout ls = new LinearLayout(Parent);
		LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, getDpi(100));
		ls.setLayoutParams(ll);
		ls.setOrientation(LinearLayout.HORIZONTAL);
		root.addView(ls);
		setHorzblank(ls, 10, 100);
		TextView t = new TextView(Parent);
		ll = new LinearLayout.LayoutParams(getDpi(350), getDpi(100));
		t.setLayoutParams(ll);
		t.setTextColor(0xFF404040);
		t.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		t.setText(hString.getstrNocanceldaa());
		ls.addView(t);
		
	}
	public void setDataArray(String[] a){
    	int l = 0;
		// Copies at most 15 slots and stops at the first null, so slots past that point keep their
		// earlier values. The input needs either 15 entries or a null before its end; otherwise
		// indexing past its length throws.
		for(l = 0; l < 15; l++){
    		if(a[l] != null){
    			dataArray[l] = a[l];
    		}else{
    			break;
    		}
    	}
		// Slot 1 doubles as a flag: "0" selects NodataView and any other value shows the detail
		// rows. For example, {"x","0",null} copies two slots and shows NodataView. If a[1] is
		// null, the check reads whatever slot 1 already held; on a fresh frame that is null, and
		// contentEquals throws.
		if(dataArray[1].contentEquals("0")){
			NodataView();
		}else {
			AddView();
		}
    }
}
