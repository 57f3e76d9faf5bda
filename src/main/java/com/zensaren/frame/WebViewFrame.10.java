package com.zensaren.frame;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.zensaren.apifunc.DbManager;
import com.zensaren.apifunc.HappyString;
import com.zensaren.apifunc.HttpProcess;
import com.zensaren.client.android.HappyMainActivity;
import com.zensaren.client.android.R;
import com.zensaren.client.android.WebviewActivity;

/**
 * Web view frame: password and yes/no confirmation dialogs, message dialogs,
 * and the coin registration flow.
 */
public class WebViewFrame extends ZensarenFrame {
	HappyString hString = HappyString.hString;
	DbManager dbManager= HappyMainActivity.hMainActivity.dbManager;
	int Process =0;
	AlertDialog askpasswordlg;
	EditText askpassword_intext;
	String askpassword_title="";
	String askpassword_msg="";
	String askpassword_data="";
	String askpassword_http="";
	String askpassword_argment="";
	String askpassword_loadurl="";
	
	void ExeAskPasswordHttpLoadUrl() {
		 String url="https://"+hString.getHostaddress()+"/moduhamge10/"+askpassword_loadurl;
		 if(url.contains("?")) {  url+="&deviceid="+dbManager.getDeviceId();}   	
		 else{  url+="?deviceid="+dbManager.getDeviceId();}  
		 Loadurl(url);
	}
	
	void ExeAskHttp() {
		   String url="http://"+hString.getHostaddress()+"/moduhamge10/"+askpassword_http;
		   HttpProcess http = new HttpProcess(url,exepaswordhandler,1, -1, 10);
		   http.AddArgment("deviceid", dbManager.getDeviceId());
		   String param[] = askpassword_argment.split("&");
		   for(int k=0; k<param.length;++k) {
			  String one=param[k];
			  String p[] = one.split("=");
			  http.AddArgment(p[0],p[1]);
		   }
		   http.start();		
	}	
	
	Handler exepaswordhandler = new Handler()
	{
		@Override
		public void dispatchMessage (Message msg ) 
		{
		   switch(msg.what)
		   {
		   case 1:
		   {
			  ExeAskPasswordHttpLoadUrl();   
		   }break;
		   }
		}	
	};	
	
   // Arguments: http,argument,title,message,password,loadurl
   public void ExeAskPaswword(String arg) {
	   String param[] = arg.split(",");
	   if(param.length<6) {
	      SetError("인수가 잘못 되었습니다.");
	      return;
	   }
	   askpassword_http=param[0];
	   askpassword_argment=param[1];
	   askpassword_title=param[2];
	   askpassword_msg=param[3];
	   askpassword_data=param[4];
	   askpassword_loadurl=param[5];	   
	   ExeAskPasswordDlg();
   }
	
   public void ExeAskPasswordDlg() {
     LinearLayout msgLayout = new LinearLayout(Parent); 
     msgLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
     msgLayout.setOrientation(LinearLayout.VERTICAL);
     msgLayout.setBackgroundColor(0xff000000);     
     
     LinearLayout layout = new LinearLayout(Parent);
     layout.setLayoutParams(new LinearLayout.LayoutParams(getDpi(300),getDpi(320)));
     layout.setOrientation(LinearLayout.VERTICAL);
     layout.setBackgroundColor(0xffffffff);
     layout.setGravity(Gravity.CENTER_HORIZONTAL);
     msgLayout.addView(layout);

   //////////////////////////////////////////////////////   
     TextView txt = new TextView(Parent);
     txt.setLayoutParams(new LinearLayout.LayoutParams(getDpi(300),getDpi(40)));
     txt.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
     txt.setTextColor(0xff000000);
     txt.setText(askpassword_title);
     txt.setGravity(Gravity.CENTER);
     layout.addView(txt);
   //////////////////////////////////////////////////////   
     TextView linev = new TextView(Parent);
     linev.setLayoutParams(new LinearLayout.LayoutParams(getDpi(300),getDpi(1)));
     linev.setBackgroundColor(0xff303030);
     layout.addView(linev);     
   //////////////////////////////////////////////////////     
     txt = new TextView(Parent);
     txt.setLayoutParams(new LinearLayout.LayoutParams(getDpi(300),getDpi(20)));
     layout.addView(txt);
   //////////////////////////////////////////////////////     
     LinearLayout layout_opt = new LinearLayout(Parent); 
     LinearLayout.LayoutParams layoutparam=new LinearLayout.LayoutParams(getDpi(300),getDpi(80));
     layout_opt.setLayoutParams(layoutparam);
     layout_opt.setGravity(Gravity.CENTER);
     layout_opt.setOrientation(LinearLayout.VERTICAL);
     layout.addView(layout_opt);

     txt = new TextView(Parent);
     txt.setLayoutParams(new LinearLayout.LayoutParams(getDpi(260),getDpi(80)));
     txt.setText(askpassword_msg);
     txt.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
     txt.setTextColor(0xff000000);
     layout_opt.addView(txt);
   //////////////////////////////////////////////////////   
     layout_opt = new LinearLayout(Parent);
     layoutparam=new LinearLayout.LayoutParams(getDpi(300),getDpi(50));
     layout_opt.setLayoutParams(layoutparam);
     layout_opt.setGravity(Gravity.CENTER);
     layout_opt.setOrientation(LinearLayout.VERTICAL);
     layout.addView(layout_opt);
   //////////////////////////////////////////////////////   
     askpassword_intext= new EditText(Parent);
     layoutparam=new LinearLayout.LayoutParams(getDpi(260),getDpi(50));
     askpassword_intext.setLayoutParams(layoutparam);
     askpassword_intext.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
     askpassword_intext.setGravity(Gravity.CENTER_VERTICAL);
     askpassword_intext.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
     askpassword_intext.setTextColor(0xff000000);
     askpassword_intext.setBackgroundColor(0xffa0a0a0);
     layout_opt.addView(askpassword_intext);
   //////////////////////////////////////////////////////
     txt = new TextView(Parent);
     txt.setLayoutParams(new LinearLayout.LayoutParams(getDpi(300),getDpi(20)));
     layout.addView(txt);     
   //////////////////////////////////////////////////////    
     layout_opt = new LinearLayout(Parent); 
     layoutparam=new LinearLayout.LayoutParams(getDpi(300),getDpi(50));
     layout_opt.setLayoutParams(layoutparam);
     layout_opt.setGravity(Gravity.CENTER);
     layout_opt.setOrientation(LinearLayout.VERTICAL);
     layout.addView(layout_opt);

     txt = new TextView(Parent);
     txt.setLayoutParams(new LinearLayout.LayoutParams(getDpi(260),getDpi(50)));
     txt.setTextColor(0xffffffff);
     txt.setBackgroundColor(0xff3d9ae0);
     txt.setGravity(Gravity.CENTER);
     txt.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18f);
     txt.setText("확인");
     layout_opt.addView(txt);
     txt.setOnClickListener(new View.OnClickListener(){
   		@Override
   		public void onClick(View view){
   			String intext = askpassword_intext.getText().toString();
   			if(intext.contentEquals(askpassword_data)) {
   				askpasswordlg.hide();
   				ExeAskHttp();
   			}
   			else {
   				askpasswordlg.hide();
   				SetError("비밀번호가 맞지 않습니다.");
   			}
   		}
   	});     
   //////////////////////////////////////////////////////     
     AlertDialog.Builder db= new AlertDialog.Builder(Parent);
     db.setView(msgLayout);  
     askpasswordlg = db.show();
   }
   String askyes_http="";
   String askyes_arg="";
   String askyes_loadurl="";
   String askyes_loadarg="";
   String askyes_msg="";   

   void ExeAskYes(String arg) {
		   
	  String param[] = arg.split(",");
	  askyes_http=param[0];
	  askyes_arg=param[1];
	  askyes_loadurl=param[2];
	  askyes_loadarg=param[3];
	  askyes_msg=param[4];

      ExeAskYesDlg();
   }
   
   void ExeAskYesLoadUrl() {
	   
      String url="https://"+hString.getHostaddress()+"/moduhamge10/"+askyes_loadurl;
    
     if(askyes_loadarg.contentEquals("0")) {  url+="?deviceid="+dbManager.getDeviceId();}
   	 else { url+="?deviceid="+dbManager.getDeviceId()+"&"+askyes_loadarg;}   	
     Loadurl(url);
   }
   
   void ExeAskYesHttp() {
	  if(askyes_http.contentEquals("0")) { ExeAskYesLoadUrl(); return;}
	  
	  Process=54;
	  String address = "http://"+hString.getHostaddress()+"/moduhamge10/"+askyes_http;
	  WebviewActivity.HttpProcess http =((WebviewActivity)Parent).NewProcess(address);
	  if(!askyes_arg.contentEquals("0")) {
	     String param[] = askyes_arg.split("&");
	     for(int k=0; k<param.length;++k) { 
	        String p[] = param[k].split("=");
	        http.AddArgment(p[0], p[1]);
	     }
	  }
	  http.start();
   }
   
   AlertDialog takecoindlg=null;   
   public void ExeAskYesDlg() {
	    
	    new AlertDialog.Builder(Parent)
        .setTitle("모두함께") 
        .setMessage(askyes_msg)
        .setIcon(R.drawable.header_logo) 
        .setPositiveButton("확인", new DialogInterface.OnClickListener() {
           @Override
           public void onClick(DialogInterface dialog, int which) {
        	  ExeAskYesHttp();
           }
       })
	   .setNegativeButton("취소",null).show();   
   }	
 
    public void FinishMessageDlg(String msg) {
	    
	    new AlertDialog.Builder(Parent)
       .setTitle("모두함께 메세지") 
       .setMessage(msg)
       .setIcon(R.drawable.header_logo) 
       .setPositiveButton("확인", new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
        	  Parent.finish();
          }
      })
	  .setNegativeButton(hString.getstrCancel(), new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
        	  Parent.finish();
          }
      }).show();   
   }	
   
   public void ResultTakeCoin(String resultmsg) {
	  String token[] = resultmsg.split("</>");
	  if(token[0].contains("1")==false) {
		 FinishMessageDlg(resultmsg);
		 return;
	  }
	  if(token[1].contains("0")) {
	     FinishMessageDlg(token[2]);
		 return;
      }
      FinishMessageDlg("등록 되었습니다. 총 모두코인은 "+token[2]+"입니다.");
   }
     
   public void TakeModucoin(String name,String pnumber,String password) {
	  String tel=dbManager.getTel();
	  String url = "https://"+hString.getHostaddress()+"/moduhamge10/takecoinmoduin.php";
      HttpProcess http = new HttpProcess(url,takecoinhandler,30, -1, 10);
	  http.AddArgment("deviceid", dbManager.getDeviceId());    	   
	  http.AddArgment("name", name);
	  http.AddArgment("pnumber", pnumber);
	  http.AddArgment("phonenum", tel);
	  http.AddArgment("password",password);
	  http.start();    	   
   }
   public void TakeCoin() {
     LinearLayout msgLayout = new LinearLayout(Parent); 
     msgLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
     msgLayout.setOrientation(LinearLayout.VERTICAL);
     msgLayout.setBackgroundColor(0xff000000);     
     
     LinearLayout layout = new LinearLayout(Parent);
     layout.setLayoutParams(new LinearLayout.LayoutParams(getDpi(280),getDpi(320)));
     layout.setOrientation(LinearLayout.VERTICAL);
     layout.setBackgroundColor(0xff505050);
     layout.setGravity(Gravity.CENTER_HORIZONTAL);
     msgLayout.addView(layout);

   //////////////////////////////////////////////////////     
     TextView txt = new TextView(Parent);
     txt.setLayoutParams(new LinearLayout.LayoutParams(getDpi(250),getDpi(10)));
     txt.setBackgroundColor(0);
     layout.addView(txt);         	   
   //////////////////////////////////////////////////////   	  
     txt = new TextView(Parent);
     txt.setLayoutParams(new LinearLayout.LayoutParams(getDpi(250),getDpi(80)));
     txt.setTextColor(0xffffffff);
     txt.setText("계약시에 등록한 주민번호와 이름을 입력하십시오."+
                 "주민번호는 - 없이 숫자만 입력해 주십시오.\n"+
                 "수령이 안될경우 본사로 문의 바랍니다.");
     txt.setBackgroundColor(0);
     layout.addView(txt);
   //////////////////////////////////////////////////////     
     txt = new TextView(Parent);
     txt.setLayoutParams(new LinearLayout.LayoutParams(getDpi(250),getDpi(10)));
     txt.setBackgroundColor(0);
     layout.addView(txt);          
   //////////////////////////////////////////////////////     
     LinearLayout secondlayout = new LinearLayout(Parent); 
     LinearLayout.LayoutParams layoutparam=new LinearLayout.LayoutParams(getDpi(250),getDpi(40));
     secondlayout.setLayoutParams(layoutparam);
     secondlayout.setOrientation(LinearLayout.HORIZONTAL);
     secondlayout.setBackgroundColor(0xff505050);
     layout.addView(secondlayout);

     TextView txt2 = new TextView(Parent);
     layoutparam = new LinearLayout.LayoutParams(getDpi(100),getDpi(40));
     txt2.setLayoutParams(layoutparam);
     txt2.setText("비밀번호");
     txt2.setTextColor(0xffeeeeee);
     txt2.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
     secondlayout.addView(txt2);
     
     final EditText password_in= new EditText(Parent);
     layoutparam = new LinearLayout.LayoutParams(getDpi(150),getDpi(40));
     password_in.setLayoutParams(layoutparam);
     password_in.setTextColor(0xff000000);
     password_in.setBackgroundColor(0xffffffff);
     password_in.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
     password_in.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
     secondlayout.addView(password_in);
     
     //////////////////////////////////////////////////////     
          txt = new TextView(Parent);
          txt.setLayoutParams(new LinearLayout.LayoutParams(getDpi(250),getDpi(10)));
          txt.setBackgroundColor(0);
          layout.addView(txt);          
 //////////////////////////////////////////////////////     
          secondlayout = new LinearLayout(Parent); 
          layoutparam=new LinearLayout.LayoutParams(getDpi(250),getDpi(40));
          secondlayout.setLayoutParams(layoutparam);
          secondlayout.setOrientation(LinearLayout.HORIZONTAL);
          secondlayout.setBackgroundColor(0xff505050);
          layout.addView(secondlayout);

          txt2 = new TextView(Parent);
          layoutparam = new LinearLayout.LayoutParams(getDpi(100),getDpi(40));
          txt2.setLayoutParams(layoutparam);
          txt2.setText("주민번호");
          txt2.setTextColor(0xffeeeeee);
          txt2.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
          secondlayout.addView(txt2);
          
          final EditText pnumber_in= new EditText(Parent);
          layoutparam = new LinearLayout.LayoutParams(getDpi(150),getDpi(40));
          pnumber_in.setLayoutParams(layoutparam);
          pnumber_in.setTextColor(0xff000000);
          pnumber_in.setBackgroundColor(0xffffffff);
          pnumber_in.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
          secondlayout.addView(pnumber_in);
          
     //////////////////////////////////////////////////////     
          txt = new TextView(Parent);
          txt.setLayoutParams(new LinearLayout.LayoutParams(getDpi(250),getDpi(10)));
          txt.setBackgroundColor(0);
          layout.addView(txt);          
 //////////////////////////////////////////////////////     
          secondlayout = new LinearLayout(Parent); 
          layoutparam=new LinearLayout.LayoutParams(getDpi(250),getDpi(40));
          secondlayout.setLayoutParams(layoutparam);
          secondlayout.setOrientation(LinearLayout.HORIZONTAL);
          secondlayout.setBackgroundColor(0xff505050);
          layout.addView(secondlayout);

          txt2 = new TextView(Parent);
          layoutparam = new LinearLayout.LayoutParams(getDpi(100),getDpi(40));
          txt2.setLayoutParams(layoutparam);
          txt2.setText("이름");
          txt2.setTextColor(0xffeeeeee);
          txt2.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
          secondlayout.addView(txt2);
          
          final EditText name_in= new EditText(Parent);
          layoutparam = new LinearLayout.LayoutParams(getDpi(150),getDpi(40));
          name_in.setLayoutParams(layoutparam);
          name_in.setTextColor(0xff000000);
          name_in.setBackgroundColor(0xffffffff);
          name_in.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
          secondlayout.addView(name_in);          
          
    //////////////////////////////////////////////////////     
          txt = new TextView(Parent);
          txt.setLayoutParams(new LinearLayout.LayoutParams(getDpi(250),getDpi(30)));
          txt.setBackgroundColor(0);
          layout.addView(txt);                    
   //////////////////////////////////////////////////////   
     LinearLayout layout_opt = new LinearLayout(Parent); 
     layoutparam=new LinearLayout.LayoutParams(getDpi(250),getDpi(50));
     layout_opt.setLayoutParams(layoutparam);
     layout_opt.setOrientation(LinearLayout.HORIZONTAL);
     layout_opt.setGravity(Gravity.CENTER);
     layout_opt.setBackgroundColor(0xffeeeeee);
     layout.addView(layout_opt);
     
     FrameLayout frame= new FrameLayout(Parent);
     layoutparam=new LinearLayout.LayoutParams(getDpi(59),getDpi(40));    
     frame.setLayoutParams(layoutparam);
     layout_opt.addView(frame);
     
     ImageView im = new ImageView(Parent);
     layoutparam=new LinearLayout.LayoutParams(getDpi(59),getDpi(40));
     im.setLayoutParams(layoutparam);
     im.setImageResource(R.drawable.btn_gray);
     frame.addView(im);

     txt = new TextView(Parent);
     layoutparam=new LinearLayout.LayoutParams(getDpi(59),getDpi(40));
     txt.setLayoutParams(layoutparam);
     txt.setText(hString.getstrCancel());
     txt.setTextColor(0xffffffff);
     txt.setGravity(Gravity.CENTER);
     txt.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16f);
     frame.addView(txt);
         
     im.setOnClickListener(new View.OnClickListener() {		
		@Override
		public void onClick(View view) {
			takecoindlg.hide();
		}		
	 });
     /////////////////////////////////////////////////////       
     frame= new FrameLayout(Parent);
     layoutparam=new LinearLayout.LayoutParams(getDpi(59),getDpi(40));    
     frame.setLayoutParams(layoutparam);
     layout_opt.addView(frame);
     
     im = new ImageView(Parent);
     layoutparam=new LinearLayout.LayoutParams(getDpi(59),getDpi(40));
     im.setLayoutParams(layoutparam);
     im.setImageResource(R.drawable.btn_mint);
     frame.addView(im);

     txt = new TextView(Parent);
     layoutparam=new LinearLayout.LayoutParams(getDpi(59),getDpi(40));
     txt.setLayoutParams(layoutparam);
     txt.setText(hString.getstrOkbut());
     txt.setTextColor(0xffffffff);
     txt.setGravity(Gravity.CENTER);
     txt.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16f);
     frame.addView(txt);
     
     im.setOnClickListener(new View.OnClickListener() {		
		@Override
		public void onClick(View view) {
			String password=password_in.getText().toString();
			String name=name_in.getText().toString();
			String pnumber=pnumber_in.getText().toString();			
			String savedPassword=dbManager.GetPassword();
			if(password.contentEquals(savedPassword) ==false) {
				SetError("비밀번호가 맞지 않습니다.");				
			    return;
			}
            if(name.length()>0) {
            	if(pnumber.length()>0) {
            	   TakeModucoin(name,pnumber,password);
            	   takecoindlg.hide();	
                   return;
            	}
            	else {
            		SetError("주민번호를 입력하지 않았습니다.");
            		return;
            	}
            }
            else {
            	SetError("이름을 입력하지 않았습니다.");
            	return;
            }			
		}		
	 });
 //////////////////////////////////////////////////////     
     AlertDialog.Builder db= new AlertDialog.Builder(Parent);
     db.setView(msgLayout);  
     takecoindlg = db.show();
   
   }
     
}
