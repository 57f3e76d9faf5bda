package com.zensaren.frame;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.LocationManager;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.zensaren.apifunc.DbManager;
import com.zensaren.apifunc.HappyString;
import com.zensaren.apifunc.HttpProcess;
import com.zensaren.client.android.HappyMainActivity;
import com.zensaren.client.android.R;
import com.zensaren.client.android.WebviewActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class WebViewFrame extends ZensarenFrame {
	HappyString hString=HappyString.hString;
	DbManager dbManager=HappyMainActivity.hMainActivity.dbManager;
	WebviewActivity mParent=null;
	public String execwidthphotoidx="";
	public String addkey="";
	public String subnail="";
	public String afterurl="";
	public String execurl="";
	public String execurlargment="";
	public String finishurl="";
	public String finishurlargment="";
	public String photosendfile="";
	public String photoforder="";
	public String mainphotosize="";
	public String subnailsize="";
	public String squareflag="";

	String Choice_str="";
	String Choice_idx="";
	String Choice_http="";
	String Choice_url="";
	String Choice_urlargment="";

	AlertDialog setgoodsnumdlg;
	LinearLayout choiceroot;
	ScrollView choicelist;
	TextView choicemsg;
	LinearLayout choice_result_root;
	ScrollView choice_result;
	int Choice_num=0;
	ResultShell resultroot=null;
	String bagresultdata="";
	int setgoodsnum=0;
	String exenumhttp="";
	String exenumargment="";
	String exenumloadurl="";
	String exenumloadurlargment="";
	EditText editgoodsnum;
	double Lat=0;
	double Lot=0;
	int LocationUse=0;
	String Location_url="";
	String Location_argment="";

	void SetOptionDlg(String optionList,String idx,
						String http,String url,String urlArgment){
		Choice_str=optionList;
		Choice_idx=idx;
		Choice_http=http;
		Choice_url=url;
		Choice_urlargment=urlArgment;

		LinearLayout dlgLayout=new LinearLayout(Parent);
		dlgLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		dlgLayout.setOrientation(LinearLayout.VERTICAL);
		dlgLayout.setBackgroundColor(0xffA9A9A9);
		LinearLayout popuproot=new LinearLayout(Parent);
		popuproot.setLayoutParams(new LinearLayout.LayoutParams(
				getDpi(300),getDpi(450)));
		popuproot.setOrientation(LinearLayout.VERTICAL);
		popuproot.setBackgroundColor(0xffE0FFFF);
		popuproot.setGravity(Gravity.CENTER_HORIZONTAL);
		dlgLayout.addView(popuproot);
		LinearLayout selectroot=new LinearLayout(mParent);
		selectroot.setLayoutParams(new LinearLayout.LayoutParams(
				getDpi(300),getDpi(400)));
		selectroot.setOrientation(LinearLayout.VERTICAL);
		selectroot.setGravity(Gravity.CENTER_HORIZONTAL);
		popuproot.addView(selectroot);
		choicelist=new ScrollView(mParent);
		LinearLayout.LayoutParams choiceParams=
				new LinearLayout.LayoutParams(
						getDpi(250),getDpi(400));
		choicelist.setLayoutParams(choiceParams);
		choicelist.setBackgroundColor(0xffE0FFFF);
		selectroot.addView(choicelist);
		choiceroot=new LinearLayout(mParent);
		LinearLayout.LayoutParams choiscerootParams=
				new LinearLayout.LayoutParams(
						getDpi(250),getDpi(400));
		choiceroot.setLayoutParams(choiscerootParams);
		choiceroot.setOrientation(LinearLayout.VERTICAL);
		choicelist.addView(choiceroot);
		String[] selectStr=Choice_str.split("<br>");
		OptionShell aShell;
		for(int i=0;i<selectStr.length;i++){
			String[] dataStr=selectStr[i].split("@");
			if(dataStr.length>=4){
				aShell=new OptionShell(dataStr[0],dataStr[1],
						dataStr[2],dataStr[3]);
			}
		}
		TextView txtbtn1=new TextView(mParent);
		LinearLayout.LayoutParams txtbtn1Params=
				new LinearLayout.LayoutParams(
						getDpi(250),getDpi(10));
		txtbtn1.setLayoutParams(txtbtn1Params);
		popuproot.addView(txtbtn1);
		setgoodsnumdlg=new AlertDialog.Builder(Parent).setView(dlgLayout).show();
	}

	void SetChoiceDlg(String choiceList,String idx,String num,
						String http,String url,String urlArgment){
		Choice_str=choiceList;
		Choice_num=hString.parseInt(num);
		Choice_idx=idx;
		Choice_http=http;
		Choice_url=url;
		Choice_urlargment=urlArgment;
		resultroot=new ResultShell();

		LinearLayout dlgLayout=new LinearLayout(Parent);
		dlgLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		dlgLayout.setOrientation(LinearLayout.VERTICAL);
		dlgLayout.setBackgroundColor(0xffA9A9A9);
		LinearLayout popuproot=new LinearLayout(Parent);
		popuproot.setLayoutParams(new LinearLayout.LayoutParams(
				getDpi(300),getDpi(450)));
		popuproot.setOrientation(LinearLayout.VERTICAL);
		popuproot.setBackgroundColor(0xffFFFFFF);
		popuproot.setGravity(Gravity.CENTER_HORIZONTAL);
		dlgLayout.addView(popuproot);
		choicemsg=new TextView(mParent);
		LinearLayout.LayoutParams choicemsgParams=
				new LinearLayout.LayoutParams(getDpi(250),getDpi(50));
		choicemsg.setLayoutParams(choicemsgParams);
		choicemsg.setTextColor(0xff0000CD);
		choicemsg.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		choicemsg.setText(Choice_num+"개의 상품의 선택사양을 정하셔야 합니다.");
		popuproot.addView(choicemsg);
		LinearLayout selectroot=new LinearLayout(mParent);
		selectroot.setLayoutParams(new LinearLayout.LayoutParams(
				getDpi(300),getDpi(130)));
		selectroot.setOrientation(LinearLayout.VERTICAL);
		selectroot.setGravity(Gravity.CENTER_HORIZONTAL);
		popuproot.addView(selectroot);
		choicelist=new ScrollView(mParent);
		LinearLayout.LayoutParams choiceParams=
				new LinearLayout.LayoutParams(
						getDpi(250),getDpi(130));
		choicelist.setLayoutParams(choiceParams);
		choicelist.setBackgroundColor(0xffE0FFFF);
		selectroot.addView(choicelist);
		choiceroot=new LinearLayout(mParent);
		LinearLayout.LayoutParams choiscerootParams=
				new LinearLayout.LayoutParams(
						getDpi(250),getDpi(130));
		choiceroot.setLayoutParams(choiscerootParams);
		choiceroot.setOrientation(LinearLayout.VERTICAL);
		choicelist.addView(choiceroot);
		String[] selectStr=Choice_str.split("<br>");
		ChoiceShell aShell;
		for(int i=0;i<selectStr.length;i++){
			String[] dataStr=selectStr[i].split("@");
			if(dataStr.length>=4){
				aShell=new ChoiceShell(dataStr[0],dataStr[1],
						dataStr[2],dataStr[3]);
			}
		}
		TextView txtbtn1=new TextView(mParent);
		LinearLayout.LayoutParams txtbtn1Params=
				new LinearLayout.LayoutParams(
						getDpi(250),getDpi(10));
		txtbtn1.setLayoutParams(txtbtn1Params);
		popuproot.addView(txtbtn1);
		TextView txtbtn2=new TextView(mParent);
		LinearLayout.LayoutParams txtbtn2Params=
				new LinearLayout.LayoutParams(
						getDpi(250),getDpi(30));
		txtbtn2.setLayoutParams(txtbtn2Params);
		txtbtn2.setLayoutParams(txtbtn2Params);
		txtbtn2.setTextColor(0xff0000CD);
		txtbtn2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		txtbtn2.setGravity(Gravity.CENTER_VERTICAL);
		txtbtn2.setText("선택된 항목");
		popuproot.addView(txtbtn2);
		choice_result=new ScrollView(mParent);
		LinearLayout.LayoutParams ResultParams=
				new LinearLayout.LayoutParams(
						getDpi(250),getDpi(130));
		choice_result.setLayoutParams(ResultParams);
		choice_result.setBackgroundColor(0xff90EE90);
		popuproot.addView(choice_result);
		choice_result_root=new LinearLayout(mParent);
		LinearLayout.LayoutParams choiscerootParams2=
				new LinearLayout.LayoutParams(
						getDpi(250),getDpi(130));
		choice_result_root.setLayoutParams(choiscerootParams2);
		choice_result_root.setOrientation(LinearLayout.VERTICAL);
		choice_result.addView(choice_result_root);
		TextView txtbtn3=new TextView(mParent);
		LinearLayout.LayoutParams txtbtn3Params=
				new LinearLayout.LayoutParams(
						getDpi(250),getDpi(10));
		txtbtn3.setLayoutParams(txtbtn3Params);
		popuproot.addView(txtbtn3);
		TextView txtbtn4=new TextView(mParent);
		LinearLayout.LayoutParams txtbtn4Params=
				new LinearLayout.LayoutParams(
						getDpi(250),getDpi(40));
		txtbtn4.setLayoutParams(txtbtn4Params);
		txtbtn4.setBackgroundColor(0xff4169E1);
		txtbtn4.setTextColor(0xffFFFFFF);
		txtbtn4.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		txtbtn4.setGravity(Gravity.CENTER);
		txtbtn4.setText("확인");
		popuproot.addView(txtbtn4);
		txtbtn4.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				setgoodsnumdlg.hide();
				SendBagChoice();
			}
		});
		setgoodsnumdlg=new AlertDialog.Builder(Parent).setView(dlgLayout).show();
	}

	void OnSetChoice(String _comment,int _price,int _takeprice,int _panprice) {
		if(Choice_num==0) {
			SetError("더이상 선택할 상품이 없습니다.");
			return;
		}
		ResultShell aShell=findResult(_comment);
		if(aShell!=null) {
			aShell.AddSnum();
			Choice_num--;
			choicemsg.setText(Choice_num + "개의 상품의 선택사양을 정하셔야 합니다.");
			return;
		}
		aShell=resultroot;
		int Number=0;
		while(aShell!=null){
			aShell.SetNumber(Number);
			Number++;
			aShell=aShell.next;
		}
		aShell=resultroot;
		while(aShell.next!=null){
			aShell=aShell.next;
		}
		ResultShell thisShell=new ResultShell(_comment,_price,_takeprice,_panprice);
		aShell.next=thisShell;
		thisShell.prev=aShell;
		Choice_num--;
		choicemsg.setText(Choice_num + "개의 상품의 선택사양을 정하셔야 합니다.");
	}

	ResultShell findResult(String _comment){
		ResultShell aShell=resultroot.next;
		while(aShell!=null){
			if(aShell.comment.contentEquals(_comment)){
				return aShell;
			}
			aShell=aShell.next;
		}
		return null;
	}

	void SendBagOption(String selectData){
		String urlString="http://"+hString.getHostaddress()+"/moduhamge10/"+Choice_http;
		HttpProcess aProcess=new HttpProcess(urlString,askyeshandler,3,-1,10);
		aProcess.AddArgment("deviceid",dbManager.getDeviceId());
		aProcess.AddArgment("bagidx",Choice_idx);
		aProcess.AddArgment("data",selectData);
		aProcess.start();
	}

	void SendBagChoice(){
		ResultShell bagthis=resultroot.next;
		int i=0;
		String resultstr;
		while(bagthis!=null){
			resultstr=bagthis.comment+"@"+bagthis.price+"@"+bagthis.takeprice+"@"+bagthis.panprice+"@"+bagthis.snum;
			if(i==0) bagresultdata=resultstr;
			else bagresultdata+="</>"+resultstr;
			bagthis=bagthis.next;
			i++;
		}
		String urlString="http://"+hString.getHostaddress()+"/moduhamge10/"+Choice_http;
		HttpProcess aProcess=new HttpProcess(urlString,askyeshandler,2,-1,10);
		aProcess.AddArgment("deviceid",dbManager.getDeviceId());
		aProcess.AddArgment("bagidx",Choice_idx);
		aProcess.AddArgment("data",bagresultdata);
		aProcess.start();
	}

	ResultShell findResult(int num){
		ResultShell aShell=resultroot.next;
		while(aShell!=null){
			if(aShell.Number==num){
				return aShell;
			}
			aShell=aShell.next;
		}
		return null;
	}

	void OnDeleetChoice(int num) {
		ResultShell thiShell = findResult(num);
		if (thiShell == null) return;
		ResultShell prevShell = thiShell.prev;
		ResultShell nextShell = thiShell.next;
		Choice_num += thiShell.snum;
		prevShell.next = nextShell;
		if (nextShell != null)
			nextShell.prev = prevShell;
		//다시뿌린다
		choice_result_root.removeAllViews();
		ResultShell aShell = resultroot.next;
		int Idx = 1;
		while (aShell != null) {
			aShell.SetNumber(Idx);
			Idx++;
			aShell.AddView();
			aShell = aShell.next;
		}
		choicemsg.setText(Choice_num + "개의 상품의 선택사양을 정하셔야 합니다.");
	}

	void ExeGoodsNum(String selectData){
		String[] ResultStr=selectData.split("</>");
		setgoodsnum=hString.parseInt(ResultStr[1]);	
		exenumhttp=ResultStr[2];
		exenumargment=ResultStr[3];
		exenumloadurl=ResultStr[4];
		exenumloadurlargment=ResultStr[5];
		SetGoodsNumDlg();
	}

	void SetGoodsNumDlg() {
		LinearLayout dlgLayout=new LinearLayout(Parent);
		dlgLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		dlgLayout.setOrientation(LinearLayout.VERTICAL);
		dlgLayout.setBackgroundColor(0xffA9A9A9);
		LinearLayout popuproot=new LinearLayout(Parent);
		popuproot.setLayoutParams(new LinearLayout.LayoutParams(
				getDpi(300),getDpi(120)));
		popuproot.setOrientation(LinearLayout.VERTICAL);
		popuproot.setBackgroundColor(0xffffffff);
		popuproot.setGravity(Gravity.CENTER_HORIZONTAL);
		dlgLayout.addView(popuproot);
		LinearLayout goodsnumroot=new LinearLayout(Parent);
		goodsnumroot.setLayoutParams(new LinearLayout.LayoutParams(
				getDpi(300),getDpi(60)));
		goodsnumroot.setOrientation(LinearLayout.HORIZONTAL);
		goodsnumroot.setGravity(Gravity.CENTER);
		popuproot.addView(goodsnumroot);
		ImageView setgoodsnum_minus=new ImageView(mParent);
		LinearLayout.LayoutParams minuspara=
				new LinearLayout.LayoutParams(getDpi(50),getDpi(50));
		setgoodsnum_minus.setLayoutParams(minuspara);
		setgoodsnum_minus.setImageResource(R.drawable.chat_icon_del_gray);
		goodsnumroot.addView(setgoodsnum_minus);
		setgoodsnum_minus.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				String alltext=editgoodsnum.getText().toString();
				setgoodsnum=hString.parseInt(alltext);
				if(setgoodsnum==1) return;
				setgoodsnum--;
				editgoodsnum.setText(""+setgoodsnum);
			}
		});
		editgoodsnum=new EditText(mParent);
		LinearLayout.LayoutParams editgoodsnumpara=
				new LinearLayout.LayoutParams(getDpi(100),getDpi(50));
		editgoodsnum.setLayoutParams(editgoodsnumpara);
		editgoodsnum.setGravity(Gravity.CENTER);
		editgoodsnum.setInputType(InputType.TYPE_CLASS_NUMBER);
		editgoodsnum.setTextColor(0xff000000);
		editgoodsnum.setBackgroundColor(0xfffff8dc);
		editgoodsnum.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		editgoodsnum.setText(""+setgoodsnum);
		goodsnumroot.addView(editgoodsnum);
		ImageView setgoodsnum_plus=new ImageView(mParent);
		LinearLayout.LayoutParams plusparams=
				new LinearLayout.LayoutParams(getDpi(50),getDpi(50));
		setgoodsnum_plus.setLayoutParams(plusparams);
		setgoodsnum_plus.setImageResource(R.drawable.chat_icon_add);
		goodsnumroot.addView(setgoodsnum_plus);
		setgoodsnum_plus.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				String alltext=editgoodsnum.getText().toString();
				setgoodsnum=hString.parseInt(alltext);
				setgoodsnum++;
				editgoodsnum.setText(""+setgoodsnum);
			}
		});
		TextView txtbtn2=new TextView(mParent);
		LinearLayout.LayoutParams txtbtn2Params=
				new LinearLayout.LayoutParams(getDpi(50),getDpi(50));
		txtbtn2.setLayoutParams(txtbtn2Params);
		goodsnumroot.addView(txtbtn2);
		TextView txtbtn3=new TextView(mParent);
		LinearLayout.LayoutParams txtbtn3Params=
				new LinearLayout.LayoutParams(getDpi(250),getDpi(50));
		txtbtn3.setLayoutParams(txtbtn3Params);
		txtbtn3.setBackgroundColor(0xff4169E1);
		txtbtn3.setTextColor(0xffffffff);
		txtbtn3.setGravity(Gravity.CENTER);
		txtbtn3.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		txtbtn3.setText("확인");
		popuproot.addView(txtbtn3);
		txtbtn3.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				String alltext=editgoodsnum.getText().toString();
				setgoodsnum=hString.parseInt(alltext);
				setgoodsnumdlg.hide();
				SetBagGoodsNum();
			}
		});
		setgoodsnumdlg=new AlertDialog.Builder(Parent).setView(dlgLayout).show();
	}

	void SetBagGoodsNum() {
		if(exenumhttp.contentEquals("0")){
			String urlString="https://"+hString.getHostaddress()+
					"/moduhamge10/"+exenumloadurl
					+"?deviceid="+dbManager.getDeviceId()+"&snum="+setgoodsnum
					+"&"+exenumloadurlargment;
			Loadurl(urlString);
			return;
		}
		String urlString="http://"+hString.getHostaddress()+
				"/moduhamge10/"+exenumhttp;
		HttpProcess aProcess=new HttpProcess(urlString,askyeshandler,6,-1,10);
		aProcess.AddArgment("deviceid",dbManager.getDeviceId());
		aProcess.AddArgment("snum",""+setgoodsnum);
		String[] DataStr=exenumargment.split("&");
		for(int i=0;i<DataStr.length;i++){
			String[] ResultStr=DataStr[i].split("=");
			if(ResultStr.length>1){
				aProcess.AddArgment(ResultStr[0],ResultStr[1]);
			}
		}
		aProcess.start();
	}

	void GoodsnumLoadUrl(){
		String urlString="https://"+hString.getHostaddress()+
				"/moduhamge10/"+exenumloadurl
				+"?deviceid="+dbManager.getDeviceId()+"&snum="+setgoodsnum
				+"&"+exenumloadurlargment;
		Loadurl(urlString);
	}

	void MakeQrcode(String alltext,String fileName){
		QRCodeWriter writer = new QRCodeWriter();
		try {
			BitMatrix bitMatrix = writer.encode(alltext, BarcodeFormat.QR_CODE, 500, 500);
			Bitmap bmp = Bitmap.createBitmap(500, 500, Bitmap.Config.ARGB_8888);
			for (int x = 0; x < 500; x++) {
				for (int y = 0; y < 500; y++) {
					bmp.setPixel(x, y, bitMatrix.get(x, y) ? Color.BLACK : Color.WHITE);
				}
			}
			String extstr=Parent.getExternalCacheDir().toString();
			File baseDir=new File(extstr+File.separator+"zensaren");
			File file=new File(baseDir,fileName);
			if(!file.getCanonicalPath().startsWith(baseDir.getCanonicalPath()+File.separator)){
				throw new IOException("Invalid file name: "+fileName);
			}
			OutputStream fos = new FileOutputStream(file);
			bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			fos.close();
		} catch (WriterException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	void MyBatBuyResult(String selectData){
		String[] DataStr=selectData.split("</>");
		if(DataStr[0].contentEquals("1")==false){
			SetError(selectData);
			return;
		}
		String buyidx=DataStr[1];
		String qrpwmd5=DataStr[2];
		String alltext="http://www.qrshop.example/buyqrcode.php?data="+buyidx;
		int thisidx=hString.parseInt(dbManager.getIdx());

		addkey=qrpwmd5;
		execurl="0";
		execurlargment="0";
		subnail="0";
		photosendfile=addkey+".jpg";
		afterurl="shop_takegoodsresult.php?buyidx="+buyidx+"&qrphoto="+photosendfile;
		photoforder=String.format("%s/%010d",hString.fileforder,thisidx);
		execwidthphotoidx="0";
		mainphotosize="0";
		subnailsize="0";
		finishurl="0";
		finishurlargment="0";
		squareflag="0";
		MakeQrcode(alltext,photosendfile);
		mParent.ExecWidthphotoSendFile();
	}

	void MyBagBuy(){
		String urlString="http://"+hString.getHostaddress()+
				"/moduhamge10/shop_bagtobuy.php";
		HttpProcess aProcess=new HttpProcess(urlString,askyeshandler,7,-1,10);
		aProcess.AddArgment("deviceid",dbManager.getDeviceId());
		aProcess.start();
	}

	void DirectBagLoad(String selectData){
		String[] DataStr=selectData.split("</>");
		if(DataStr[0].contentEquals("1")==false){
			SetError(selectData);
			return;
		}
		String buyidx=DataStr[1];
		String qrpwmd5=DataStr[2];
		String alltext="http://www.qrshop.example/buyqrcode.php?data="+buyidx;
		int thisidx=hString.parseInt(dbManager.getIdx());

		addkey=qrpwmd5;
		execurl="0";
		execurlargment="0";
		subnail="0";
		photosendfile=addkey+".jpg";
		afterurl="shop_takegoodsresult.php?buyidx="+buyidx+"&qrphoto="+photosendfile;
		photoforder=String.format("%s/%010d",hString.fileforder,thisidx);
		execwidthphotoidx="0";
		mainphotosize="0";
		subnailsize="0";
		finishurl="0";
		finishurlargment="0";
		squareflag="0";
		MakeQrcode(alltext,photosendfile);
		mParent.ExecWidthphotoSendFile();
	}

	void DirectBag(String idx){
		String urlString="http://"+hString.getHostaddress()+
				"/moduhamge10/shop_directtobuy.php";
		HttpProcess aProcess=new HttpProcess(urlString,askyeshandler,5,-1,10);
		aProcess.AddArgment("deviceid",dbManager.getDeviceId());
		aProcess.AddArgment("bagidx",idx);
		aProcess.start();
	}

	public void StopLocation(){
		if(LocationUse==0) return; //사용하지 않는다.
		LocationManager lm=(LocationManager)Parent.getSystemService(Context.LOCATION_SERVICE);
		lm.removeUpdates(mListener);
		String urlString="https://"+hString.getHostaddress()+
				"/moduhamge10/"+Location_url+"?deviceid="+dbManager.getDeviceId()+
				"&lat="+Lat+"&lng="+Lot+"&"+Location_argment;
		Loadurl(urlString);
	}
}
