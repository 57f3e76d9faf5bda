package com.zensaren.apifunc;

import android.app.Activity;
import android.os.Handler;

/**
 * Holds the UI strings as three-entry arrays indexed by countrymode (0 English, 1 Korean, 2
 * Chinese, going by their contents), plus shared app state. Every language array must keep at
 * least three entries in that order, or the getters index past the end.
 */
public class HappyString {
/**
 * Set only by the int constructor, so it refers to the most recently constructed instance. The
 * no-arg constructor never assigns it.
 */
public static HappyString hString=null;
/**
 * The host arrays are static, so SetHostAddress on any instance rewrites them for every instance
 * and for hString.
 */
public static String[] strHostadress={"www.mainserver.example","www.mainserver.example","www.mainserver.example"};
public static String[] strMainHost={"www.mainserver.example","www.mainserver.example","www.mainserver.example"};
public static String[] strFilehostadress={"203.0.113.10","203.0.113.10","203.0.113.20"};
public static String[] strQrcodewebname={"http://www.qrsite.example","http://www.qrsite.example","http://www.qrsite.example"};
public static String secondhost="www.mainserver.example";
public static String secondfile="203.0.113.10";
/**
 * Static but read through this everywhere. Constructing any HappyString(nation) switches the
 * language for all existing instances.
 */
public static int countrymode=0;
public String[] strExtext={"A","가","甲"};
public String[] strReceiveCopyYes={"Receive authorized copying from the other party.","상대방이  복사를 허가  했습니다.","允许复印。"};
public String[] strGetQrcode={"Get Qrcode","QR코드찍기","二维码拍摄"};
public String[] strMyQrcode={"My Qrcode","내QR코드","我二维码"};
public String[] strMyStore={"My Store","내상점관리","商店管理"};
public String[] strMyInfo={"My Info","내관리","信息管理"};
public String[] strSquarem={"Square","광장","广场"};
public String[] strStoryen={"Storyen","홍보광장","故事点"};
public String[] strThenpos={"Then Pos","POS","POS机"};
public String[] strDelivery={"Delivery","다이어리","送货"};
public String[] strMessagetitle={"Then message","모두함께 메세지","点点通知"};
public String[] strNocopymessage={"You do not have autority","복사 권한이 없습니다.","无复制权限。"};
public String[] strSetmymainsquare={"Seted main square","설정되었습니다.","设定了。"};
public String[] strAsksmsweb={"sendasksms.php","sendasksms.php","sendasksms_cn.php"};
public String[] strModified={"modified","수정 하였습니다.","修改完毕"};
public String[] strNotmatch={"not match password","비밀번호가 일치하지 않습니다.","密码不一致。"};
public String[] strReinput={"Again","재입력","确认输入"};
public String[] strCernumber={"Receive number","인증번호","验证码"};
public String[] strReceiveNumber={"Receive number","인증번호받기","获取验证码"};
public String[] strReceiveNumberAsk={"Receive number Ask","인증번호를 요청 했습니다.","邀请您确认号码。"};
public String[] strTheenmsg={"Theen message","모두함께 알림","点点通知"};
public String[] strDeenanoclose={"Deena room can not close","디나 방은 닫을수가 없습니다.","迪娜的房间不能关。"};
public String[] strDeena={"Deena","디나","迪娜"};
public String[] strDeenaStroyboard={"Deena Story board","디나 스토리보드","迪娜营业模式"};
public String[] strLargsmsdata={"Android Playstore:\n https://play.google.com/store/apps/details?id=YOUR_APP_PACKAGE\niPhone App store\nitms://itunes.apple.com/app/idYOUR_APP_ID",
"님이 모두함께에 고객님의 홍보 광장과 모두함께을 만들었습니다. 모두함께 앱을 설치하시면 고객님의 홍보 모두함께  광장을 보실수가 있습니다.\n안드로이드 플레이이스토아:\n https://play.google.com/store/apps/details?id=YOUR_APP_PACKAGE\n아이폰앱스토아\nitms://itunes.apple.com/app/idYOUR_APP_ID \n에서 앱을 다운 받으시면 됩니다.",
"连接 \n你可以通过苹果的App Store(itms://itunes.apple.com/app/idYOUR_APP_ID)下载点点积分应用程序，安卓系统通过手机应用商店下载点点积分"};
public String[] strUselocation={"Use Location formatin","현재 위치 주변(GPS 사용)","现在位置周边"};
public String[] strUseaddress={"Use Address","특정 주소  주변","特定地址周边"};
public String[] strUserecently={"Recently sort","최근 등록 순으로","按最近的登记顺序排序"};
public String[] strMaindomain={"http://www.mainserver.example","http://www.mainserver.example","http://www.mainserver.example"};
public String[] strBusinessarea={"Biz Area","영업터","영업터"};
int AcountY=0;
int AcountX=0;
public String version="1.0";
public String invester="0";
public String telsep=";";
public String Happyfighter="0";
public String Happygrade="0";
public String ImageSelectList="";
public String morning="9";
public String lunch="12";
public String evening="18";
public String freetime="20";
public int modupoint=0;
public String prevmaintext="";
public int contentBadrepete=0;
/**
 * Compared as a long; 0L is the value before anything has been recorded.
 */
public long contentprevtime=0L;
public String prevtextdata="";
public int textdataBadrepete=0;
public long textprevtime=0L;
public int firstload=0;
public String ftpid="";
public String ftppw="";
public String deenaserver="www.mainserver.example";
public String multichatserver="www.mainserver.example";
public String chataddress="www.mainserver.example";
public PointBlockList videoblock=null;
public long Camera_delaytime=400L;
public int Useremocon=0;
public int NoDownMedia=0;
public int WantReadNum=0;
/**
 * These are Boolean wrappers. Assigning null and later using one in a condition throws
 * NullPointerException on unboxing.
 */
public Boolean mhPortrait=true;
public MhPlayer mhPlayer=null;
public MhVideo mhVideo=null;
public int mhVideoMode=0;
public int mhVideoPos=0;
public Boolean mhVideobPlay=false;
/**
 * A reference kept here keeps that Activity reachable for as long as this object is, so it
 * outlives the activity unless it is set back to null.
 */
public Activity topActivity=null;
public Boolean bLoadBedalShop=false;
/**
 * Handlers stored here are shared through hString. A posted message reaches whichever handler is
 * stored at that moment, or fails if it is null.
 */
public Handler bedalShopHandler=null;
public Boolean bLoadMain=false;
public Handler rideHandler=null;
public Boolean bLoadRider=false;
/**
 * Stays 0.0 until something assigns it, so 0.0 cannot be told apart from a real coordinate at
 * latitude or longitude zero.
 */
public double RiderLat=0.0;
public double RiderLng=0.0;
public Handler Talkhandler=null;


/**
 * Leaves hString and countrymode as they were; countrymode stays 0 unless another constructor has
 * changed it.
 */
public HappyString(){}
/**
 * nation must be 0, 1 or 2. A larger or negative value makes every localized getter throw
 * ArrayIndexOutOfBoundsException, because the null fallback only covers a missing entry, not a bad
 * index.
 */
public HappyString(int nation){
hString=this; 
this.countrymode=nation; 
}
/**
 * Returns the shared static mode, i.e. the nation given to the last int constructor.
 */
public int getCountrymode(){return this.countrymode; }
// Localized getters: fall back to the first (English) entry when the current language has none
public String getstrMainHost(){
// Falls back only when the entry is null; an empty string is returned as is.
if(this.strMainHost[this.countrymode]==null)return this.strMainHost[0]; 
else return this.strMainHost[this.countrymode]; 
}
/**
 * The literal "0" for bestserver or fileserver means keep the current index-0 value. A null
 * argument throws, since contentEquals is called on it. saddress and sfile get no "0" check and
 * are stored unchanged. strMainHost is not touched here, so getstrMainHost keeps returning its
 * initial value.
 */
public void SetHostAddress(String bestserver,String fileserver,String saddress,String sfile){
// These lines read index 0 before the assignments below overwrite it; moving them after those
// assignments would store "0" as the host.
if(bestserver.contentEquals("0"))bestserver=this.strHostadress[0];
if(fileserver.contentEquals("0"))fileserver=this.strFilehostadress[0];
// All three language slots get the same server, so after this call the host no longer varies with
// countrymode.
this.strHostadress[0]=bestserver;
this.strHostadress[1]=bestserver;
this.strHostadress[2]=bestserver;
this.strFilehostadress[0]=fileserver;
this.strFilehostadress[1]=fileserver;
this.strFilehostadress[2]=fileserver;
this.strQrcodewebname[0]="http://"+bestserver;
this.strQrcodewebname[1]="http://"+bestserver;
this.strQrcodewebname[2]="http://"+bestserver;
this.secondhost=saddress;
this.secondfile=sfile;
}
public String getstrBusinessarea(){if(this.strBusinessarea[this.countrymode]==null)return this.strBusinessarea[0]; else return this.strBusinessarea[this.countrymode]; }
public String getstrMaindomain(){return "http://"+this.strHostadress[this.countrymode]; }
public String getstrUserecently(){if(this.strUserecently[this.countrymode]==null)return this.strUserecently[0]; else return this.strUserecently[this.countrymode]; }
public String getstrUseaddress(){if(this.strUseaddress[this.countrymode]==null)return this.strUseaddress[0]; else return this.strUseaddress[this.countrymode]; }
public String getstrUselocation(){if(this.strUselocation[this.countrymode]==null)return this.strUselocation[0]; else return this.strUselocation[this.countrymode]; }
/**
 * Entry 1 begins with a particle rather than a name. Entry 2 carries only the App Store link,
 * unlike the other two entries.
 */
public String getstrLargsmsdata(){if(this.strLargsmsdata[this.countrymode]==null)return this.strLargsmsdata[0]; else return this.strLargsmsdata[this.countrymode]; }
public String getstrDeenaStroyboard(){if(this.strDeenaStroyboard[this.countrymode]==null)return this.strDeenaStroyboard[0]; else return this.strDeenaStroyboard[this.countrymode]; }
public String getstrDeena(){if(this.strDeena[this.countrymode]==null)return this.strDeena[0]; else return this.strDeena[this.countrymode]; }
public String getstrDeenanoclose(){if(this.strDeenanoclose[this.countrymode]==null)return this.strDeenanoclose[0]; else return this.strDeenanoclose[this.countrymode]; }
public String getstrTheenmsg(){if(this.strTheenmsg[this.countrymode]==null)return this.strTheenmsg[0]; else return this.strTheenmsg[this.countrymode]; }
public String getstrReceiveNumberAsk(){if(this.strReceiveNumberAsk[this.countrymode]==null)return this.strReceiveNumberAsk[0]; else return this.strReceiveNumberAsk[this.countrymode]; }
public String getstrReceiveNumber(){if(this.strReceiveNumber[this.countrymode]==null)return this.strReceiveNumber[0]; else return this.strReceiveNumber[this.countrymode]; }
public String getstrCernumber(){if(this.strCernumber[this.countrymode]==null)return this.strCernumber[0]; else return this.strCernumber[this.countrymode]; }
public String getstrReinput(){if(this.strReinput[this.countrymode]==null)return this.strReinput[0]; else return this.strReinput[this.countrymode]; }
public String getstrNotmatch(){if(this.strNotmatch[this.countrymode]==null)return this.strNotmatch[0]; else return this.strNotmatch[this.countrymode]; }
public String getstrModified(){if(this.strModified[this.countrymode]==null)return this.strModified[0]; else return this.strModified[this.countrymode]; }
/**
 * Returns a script file name, not a full URL. The Chinese entry names a different script, so this
 * value changes with countrymode.
 */
public String getstrAsksmsweb(){if(this.strAsksmsweb[this.countrymode]==null)return this.strAsksmsweb[0]; else return this.strAsksmsweb[this.countrymode]; }
public String getstrSetmymainsquare(){if(this.strSetmymainsquare[this.countrymode]==null)return this.strSetmymainsquare[0]; else return this.strSetmymainsquare[this.countrymode]; }
public String getstrNocopymessage(){if(this.strNocopymessage[this.countrymode]==null)return this.strNocopymessage[0]; else return this.strNocopymessage[this.countrymode]; }
public String getstrDeliverynotyet(){if(this.strDeliverynotyet[this.countrymode]==null)return this.strDeliverynotyet[0]; else return this.strDeliverynotyet[this.countrymode]; }
public String getstrMessagetitle(){
if(this.strMessagetitle[this.countrymode]==null)return this.strMessagetitle[0]; 
else return this.strMessagetitle[this.countrymode]; 
}
public String getstrDelivery(){if(this.strDelivery[this.countrymode]==null)return this.strDelivery[0]; else return this.strDelivery[this.countrymode]; }
public String getstrThenpos(){if(this.strThenpos[this.countrymode]==null)return this.strThenpos[0]; else return this.strThenpos[this.countrymode]; }
public String getstrStoryen(){if(this.strStoryen[this.countrymode]==null)return this.strStoryen[0]; else return this.strStoryen[this.countrymode]; }
public String getstrSquarem(){if(this.strSquarem[this.countrymode]==null)return this.strSquarem[0]; else return this.strSquarem[this.countrymode]; }
public String getstrMyInfo(){if(this.strMyInfo[this.countrymode]==null)return this.strMyInfo[0]; else return this.strMyInfo[this.countrymode]; }
public String getstrMyStore(){if(this.strMyStore[this.countrymode]==null)return this.strMyStore[0]; else return this.strMyStore[this.countrymode]; }
public String getstrMyQrcode(){if(this.strMyQrcode[this.countrymode]==null)return this.strMyQrcode[0]; else return this.strMyQrcode[this.countrymode]; }
public String getstrGetQrcode(){if(this.strGetQrcode[this.countrymode]==null)return this.strGetQrcode[0]; else return this.strGetQrcode[this.countrymode]; }
public String getstrReceiveCopyYes(){if(this.strReceiveCopyYes[this.countrymode]==null)return this.strReceiveCopyYes[0]; else return this.strReceiveCopyYes[this.countrymode]; }
public String getstrReceiveCopyNo(){if(this.strReceiveCopyNo[this.countrymode]==null)return this.strReceiveCopyNo[0];
else return this.strReceiveCopyNo[this.countrymode]; 
}
public String getstrSendCopyNo(){if(this.strSendCopyNo[this.countrymode]==null)return this.strSendCopyNo[0];
else return this.strSendCopyNo[this.countrymode]; 
}
public String getstrSendCopyOk(){if(this.strSendCopyOk[this.countrymode]==null)return this.strSendCopyOk[0];
else return this.strSendCopyOk[this.countrymode]; 
}
public String getstrInvitsquare(){if(this.strInvitsquare[this.countrymode]==null)return this.strInvitsquare[0];
else return this.strInvitsquare[this.countrymode]; 
}
public String getstrViewspostionweb(){if(this.strViewspostionweb[this.countrymode]==null)return this.strViewspostionweb[0];
else return this.strViewspostionweb[this.countrymode]; 
}
public String getstrviewposmapweb(){if(this.strviewposmapweb[this.countrymode]==null)return this.strviewposmapweb[0];
else return this.strviewposmapweb[this.countrymode]; 
}
public String getstrViewpositionweb(){if(this.strViewpositionweb[this.countrymode]==null)return this.strViewpositionweb[0];
else return this.strViewpositionweb[this.countrymode]; 
}
public String getstrCannousegps(){if(this.strCannousegps[this.countrymode]==null)return this.strCannousegps[0];
else return this.strCannousegps[this.countrymode]; 
}
public String getstrNoUse(){if(this.strNoUse[this.countrymode]==null)return this.strNoUse[0]; else return this.strNoUse[this.countrymode]; }
public String getstrUse(){if(this.strUse[this.countrymode]==null)return this.strUse[0]; else return this.strUse[this.countrymode]; }
public String getstrUseLocationmsg(){if(this.strUseLocationmsg[this.countrymode]==null)return this.strUseLocationmsg[0]; else return this.strUseLocationmsg[this.countrymode]; }
public String getstrUseLocation(){if(this.strUseLocation[this.countrymode]==null)return this.strUseLocation[0]; else return this.strUseLocation[this.countrymode]; }
public String getstrTheenchat(){if(this.strTheenchat[this.countrymode]==null)return this.strTheenchat[0]; else return this.strTheenchat[this.countrymode]; }
public String getstrWebAddressTitle(){if(this.strWebAddressTitle[this.countrymode]==null)return this.strWebAddressTitle[0]; else return this.strWebAddressTitle[this.countrymode]; }
public String getstrCloseRoom(){if(this.strCloseRoom[this.countrymode]==null)return this.strCloseRoom[0]; else return this.strCloseRoom[this.countrymode]; }
public String getstrCapyModeNo(){if(this.strCapyModeNo[this.countrymode]==null)return this.strCapyModeNo[0]; else return this.strCapyModeNo[this.countrymode]; }
public String getstrCapyModeOk(){if(this.strCapyModeOk[this.countrymode]==null)return this.strCapyModeOk[0]; else return this.strCapyModeOk[this.countrymode]; }
public String getstrBackimage(){if(this.strBackimage[this.countrymode]==null)return this.strBackimage[0]; else return this.strBackimage[this.countrymode]; }
public String getstrTextspacing(){if(this.strTextspacing[this.countrymode]==null)return this.strTextspacing[0]; else return this.strTextspacing[this.countrymode]; }
public String getstrExtext(){if(this.strExtext[this.countrymode]==null)return this.strExtext[0]; else return this.strExtext[this.countrymode]; }
public String getstrTextsizestr(){if(this.strTextsizestr[this.countrymode]==null)return this.strTextsizestr[0]; else return this.strTextsizestr[this.countrymode]; }
public String getstrExamtext(){if(this.strExamtext[this.countrymode]==null)return this.strExamtext[0]; else return this.strExamtext[this.countrymode]; }
public String getstrSetChattextsize(){if(this.strSetChattextsize[this.countrymode]==null)return this.strSetChattextsize[0];
else return this.strSetChattextsize[this.countrymode]; }
public String getstrSetChatColor(){if(this.strSetChatColor[this.countrymode]==null)return this.strSetChatColor[0];
else return this.strSetChatColor[this.countrymode]; }
public String getstrChoose(){if(this.strChoose[this.countrymode]==null)return this.strChoose[0]; else return this.strChoose[this.countrymode]; }
public String getstrChoosePhoto(){if(this.strChoosePhoto[this.countrymode]==null)return this.strChoosePhoto[0];
else return this.strChoosePhoto[this.countrymode]; }
public String getstYoubackcolor(){if(this.stYoubackcolor[this.countrymode]==null)return this.stYoubackcolor[0];
else return this.stYoubackcolor[this.countrymode]; }
public String getstrMybackcolor(){if(this.strMybackcolor[this.countrymode]==null)return this.strMybackcolor[0];
else return this.strMybackcolor[this.countrymode]; }
public String getstrBackcolorselect(){if(this.strBackcolorselect[this.countrymode]==null)return this.strBackcolorselect[0];
else return this.strBackcolorselect[this.countrymode]; }
public String getstrColorselecttitle(){if(this.strColorselecttitle[this.countrymode]==null)return this.strColorselecttitle[0];
else return this.strColorselecttitle[this.countrymode]; }
public String getstrvCallstr(){if(this.strvCallstr[this.countrymode]==null)return this.strvCallstr[0]; else return this.strvCallstr[this.countrymode]; }
public String getstrCallstr(){if(this.strCallstr[this.countrymode]==null)return this.strCallstr[0]; else return this.strCallstr[this.countrymode]; }
public String getstrSavetextstr(){if(this.strSavetextstr[this.countrymode]==null)return this.strSavetextstr[0]; else return this.strSavetextstr[this.countrymode]; }
public String getstrWeblinks(){if(this.strWeblinks[this.countrymode]==null)return this.strWeblinks[0];
else return this.strWeblinks[this.countrymode]; }
public String getstrPosition(){if(this.strPosition[this.countrymode]==null)return this.strPosition[0];
else return this.strPosition[this.countrymode]; }
public String getstrMypos(){if(this.strMypos[this.countrymode]==null)return this.strMypos[0];
else return this.strMypos[this.countrymode]; }
public String getstrMyphonnumber(){if(this.strMyphonnumber[this.countrymode]==null)return this.strMyphonnumber[0]; else return this.strMyphonnumber[this.countrymode]; }
public String getstrRecordwaymsg(){if(this.strRecordwaymsg[this.countrymode]==null)return this.strRecordwaymsg[0]; else return this.strRecordwaymsg[this.countrymode]; }
public String getstrSendnotice(){if(this.strSendnotice[this.countrymode]==null)return this.strSendnotice[0]; else return this.strSendnotice[this.countrymode]; }
}
