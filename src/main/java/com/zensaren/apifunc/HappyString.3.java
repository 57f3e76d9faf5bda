package com.zensaren.apifunc;

import com.zensaren.client.android.ViceoPlayerActivity;
import com.zensaren.frame.BedalMainFrame;

// Static and instance string tables, each with English, Korean and Chinese entries,
// plus UI texts and web page names.
public class HappyString {
	/**
	 * Every array in this class keeps the same index order, 0 English, 1 Korean, 2 Chinese, and
	 * must stay exactly three long. Any index outside 0 to 2 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static String[] strAnimationSelectorweb={"animationselect.php","animationselect.php","animationselect.php"};
	public static String[] strAnimationweb={"aniimageview.php","aniimageview.php","aniimageview.php"};
	public static String strSec[]={"sec","초","秒"};
	public static String strMyposition[]={"My location","내위치","我的位置"};
	public static String strOtherposition[]={"location","특정위치","定位"};
	public static String strMytel[]={"My tel","내전화번호","我的号码"};
	public static String strRecordtext[]={"Rec Text","챙긴글","文本记录"};
	public static String strMakemyinfo[]={"Myinfo Editor","내 소개 편집기","我的信息编辑器"};
	public static String strTesttext[]={"AaBa","가나다","甲乙丙"};
	public static String strViewmyinfo[]={"View myinfo","내소개 보기","浏览我的简介"};
	public static String strMidifyinfo[]={"Modify info","수정하기","修改信息"};
	public static String strQrcodeforstore[]={"This is Store QR code for using giving milege","모두함께 전용 큐알 코드 입니다. 마일리지 시스템을 사용할때 고객에게 보여줄 코드 입니다.","商店积分系统的专用二维码,使用积分时向顾客展示二维码。"};
    public static String strQrcodefortheen[]={"This is Store QR code for Theen information","모두함께 소개 전용 큐알 코드 입니다. 모두함께 소개를 보여줄때 사용합니다.","点点信息"};

    public static String strQrcodeforyou[] = {"Sir! Your QR code used to for meeting new friends",
            "님의 큐알코드 입니다. 새로운 친구분을 만났을때 본 큐알코드를 찍게 해주세요. 자동으로 친구 등록이 됩니다.",
            " 这是您的二维码，结交新朋友时扫描此二维码即可加入对方"};
    public static String strFriendtempweb[]={"friendtemp.php","friendtemp.php","friendtemp.php"};
    public static String strFriendtemprevweb[]={"friendtemprev.php","friendtemprev.php","friendtemprev.php"};
    public static String strQrcodefriend[]={"friend info","친구 정보","朋友信息"};
    public static String strTheenweb[]={"Theen web","웹 정보 보기","网页信息"};
    public static String strDianchatlist[]={"Chat","모두함께쳇","聊天菜单"};
    public static String strDianfriend[]={"Friend","모두함께친구","通讯录"};
    public static String strDianstore[]={"Theen","모두함께","商店"};
    public static String strDiansask[]={"Chatask","쳇요청","聊天邀请"};
    /**
     * This page name differs per language, unlike most web entries, so a new language needs its
     * own file name here.
     */
    public static String strFriendframe[]={"friendframe_en.php","friendframe.php","friendframe_cn.php"};
    public static String strChatstoreframe[]={"chatstore_new.php","chatstore_new.php","chatstore_new.php"};
    /**
     * These entries already contain a '?' query with the language code. Any further parameter must
     * be joined with '&', or the server sees a malformed query.
     */
    public static String strChataskframe[]={"chatask.php?language=en","chatask.php?language=kr","chatask.php?language=cn"};
    public static String strFriendinfo[]={"Friend info","친구정보","朋友信息"};
    public static String strFriendmeetframe[]={"friendmeet.php","friendmeet.php","friendmeet.php"};
    public static String strSeekgpsweb[]={"seekgps.php","seekgps.php","seekgps.php"};
    public static String strGpsmapweb[]={"gpsformap.php","gpsformap.php","gpsformap.php"};
    /**
     * Like the chat request page, the language travels as a query parameter here. A new language
     * needs its own code in a new fourth slot of each such array.
     */
    public static String strFriendcommentweb[]={"friendcomment.php?language=en","friendcomment.php?language=kr","friendcomment.php?language=cn"};
    public static String strMeetcommentweb[]={"friendmeetcomment.php?language=en","friendmeetcomment.php?language=kr","friendmeetcomment.php?language=cn"};
    public static String strFrienddeleteweb[]={"friendelete.php?language=en","friendelete.php?language=kr","friendelete.php?language=cn"};
    public static String strDelstoreweb[]={"delstore.php","delstore.php","delstore.php"};
    public static String strChatconnectweb[]={"chatconnect.php","chatconnect.php","chatconnect.php"};
    public static String strChatfirstnotic[]={"This Chatting information does'nt save server","본 채팅 정보는 서버에 저장되지 않습니다. 상대방에게 전달된후 서버에서 바로 삭제 됩니다.","服务器不保存聊天记录，发送至对方后，将在服务器中自动删除。"};
    public static String strChatask[]={"Asking","채팅요청","聊天邀请"};
    public static String strChataskweb[]={"storechatconnect.php","storechatconnect.php","storechatconnect.php"};
    public static String strGetchataskweb[]={"getchatask.php","getchatask.php","getchatask.php"};
    public static String strChatconnectretweb[]={"chatconnectret.php","chatconnectret.php","chatconnectret.php"};
    public static String strVisiterinromm[]={"come in room","님이 방에  들어오셧습니다.","进入聊天室。"};
    public static String strMyinfoqrweb[]={"myinfoqr.php","myinfoqr.php","myinfoqr-cn.php"};
    public static String strChattexttitle[]={"Save Text","챙긴글","保存文本"};
    public static String strVideo[]={"Video","동영상","视频"};
    public static String strLargevideo[]={"Limit Video size 5M","동영상 파일 크기가 큽니다. 최대 5메가를 넘지 못합니다.","视频文件大小，最大不超过5兆。"};
    public static String strDianconsertant[]={"Video","모두함께 컨설던트","顾问"};
    public static String strCoopermainframeweb[]={"coopermainframe.php","coopermainframe.php","coopermainframe.php"};
    public static String strCoopermenuweb[]={"coopermenu.php","coopermenu.php","coopermenu.php"};
    public static String strModifyidweb[]={"modifyid.php","modifyid.php","modifyid.php"};
    public static String strFirstvisitweb[]={"mobilelogin_en.php","mobilelogin_new5.php","mobilelogin_cn.php"};
    public static String strWaiting[]={"Please wait","잠시만 기다려 주세요 영상 편집중 입니다 ","视频编辑中，请稍等。"};
    public static String strLoadImageError[]={"Load Image Error. Photo size is big.","사진 크기가 큽니다. 메모리 부족 에러로  사진을 로드 할수가 없습니다. 카메라 촬영시 크기를 줄여 주세요. ","因内存不足，无法下载图片。拍摄时请控制文件大小。"};
    public static String strSeekfriend[]={"Seek friend","친구찾기","添加朋友"};
    public static String strSeekfriendweb[]={"seekfriend_en.php","seekfriend.php","seekfriend_cn.php"};
    public static String strNotmemory[]={"Not enough memory","메모리가 부족합니다.","内存不足。"};
    public static String strAlreadyconnect[]={"Already connect","이미 연결되어 있습니다.","已连接。"};
    public static String strContracttitle[]={"Theen Contract","모두함께사용권 계약","点点使用许可合同"};
    public static String strFirstagreeweb[]={"firstagree_android_new.php","firstagree_android_new.php","firstagree_android_new.php"};
    public static String strSendcercode[]={"sendcercode.php","sendcercode.php","sendcercode_cn.php"};
    /**
     * The English slot names a chkemail page, while the Korean and Chinese slots name chktel
     * pages.
     */
    public static String strChecktelnumberweb[]={"chkemailmodify_en.php","chktelmodify_new.php","chktelmodify_cn.php"};
    public static String stridcardweb[]={"idcard_android_new.php","idcard_android_new.php","idcard_android_new.php"};
    public static String strPrevview[]={"View","미리보기","预览"};
    public static String strMilegeview[]={"Milege","마일리지 보기","查看我的积分"};
    public static String strMergedlgtitle[]={"Make contract metadata","계약서 합성","立约合同"};
    public static String strMergedlgstr[]={"It is long time (Some system demand 5 minute) taking contract metadata making,Please waiting!","계약서 합성은 시간이 오래 걸립니다. 특정 스마트폰에서는 5분이상 소요 됩니다. 화면이 흑색으로 변해도 기다려 주시기 바랍니다. ","制定合同的时间很长。可能需要5分钟以上。"};
    /**
     * These paths begin with '/', so they are rooted, not relative to a folder name.
     */
    public static String strJoinshopfile[]={"/image/joinshop001_en.jpg","/image/joinshop001.jpg","/image/joinshop001_cn.jpg"};
    public static String strManagecoopertitle[]={"Consultant management","컨설던트 영업관리","营业管理"};
    public static String strCoopermainweb[]={"coopermain_android_en.php","coopermain_android_new.php","coopermain_android_cn.php"};
    public static String strSmscontent[]={"Content","문자내용","内容"};
    public static String strInvitation[]={"Friend invitation","친구초대","邀请朋友"};
    public static String strPhonebook[]={"Phone Book","전화번호부","通讯录"};
    public static String strSendSms[]={"Send","보내기","发送"};
    public static String strSplitCode[]={"Split","분할문자","分割字符"};
    /**
     * These texts contain '\n', so where they are shown must allow more than one line.
     */
    public static String strNotConsultant[]={"Introduction fee not saved\n(You are not consultant)","컨설던트로 가입 되어 있지않습니다.\n소개 수당을 받지 못합니다.","I介绍费未保存，（您不是顾问"};
    public static String strRegint[]={"Add My consulting member","소개자로 등록함","添加我的顾问成员"};
    public static String strRegintext[]={"Consulting member is added as your bleow member","소개자 등록이란 컨설던트 하부의 회원으로 등록하는 것입니다. 소개자 등록을 하면 해당 회원의 수익의 일부를 수당으로 지급 받습니다.소개자 등록으로 초대하면  앞에  + 아이콘이 보여 집니다.","下級會員,登記的。"};
    public static String strNotlogin[]={"not correct id and password.","아이디와 비밀번호가 일치 하지 않습니다.","用户名和密码是一致的。"};

    /**
     * Instance fields start here. Each HappyString object owns its own arrays, so changing one
     * object's text leaves other objects unchanged.
     */
    public ViceoPlayerActivity vidplayActivity;
    
    /**
     * This reference starts as null, so code reading it must check it before use.
     */
    public BedalMainFrame hBedalMainframe=null;
    public String fileforder="image";
    public String strJoinno[]={"not join","미등록","不参加"};
    public String strJoinyes[]={"join","회원","成员"};
    public String strSetupalarm[]={"Alarm sound","메시지 알람 설정","警報聲"};
    public String strVibration[]={"Vibration","진동","振动"};
    public String strMakesquare[]={"Make","광장만들기","制作广场"};
    public String strDeletesquare[]={"Delete Theen square","광장 삭제","删除点点广场"};
    public String strDeletesquaremsg[]={"If you delete Theen square. All data that in square is delete.","모두함께광장을 삭제하시면  광장 안에 있는 모든 데이터가 삭제 됩니다. 정말로 삭제 하시겠습니까?","确定要删除广场吗?"};
    public String strDeletebut[]={"Delete","삭제","删除"};
    public String strArealistweb[]={"theenarealist_191201.php","theenarealist_191201.php","theenarealist_191201.php"};
    public String strTheenviewweb[]={"thenview_android_new2.php","thenview_android_new2.php","thenview_android_new2.php"};
    public String strTeensquare[]={"Theen square","모두함께토론광장","点点广场"};
    public String strTheen[]={"Theen","모두함께","点点广场"};
    public String strSquare[]={"Square","광장","广场"};
    /**
     * The English entry is the empty string, so concatenating it adds nothing in English. Korean
     * and Chinese get their counter word.
     */
    public String strGae[]={"","개","个"};
    public String strRmessage[]={"message arrived","메시지 가 도착해 있습니다.","信息到了。"};
    public String strChattingm[]={"Chat","상담실","聊天"};
    public String strChataskm[]={"Chat ask","채팅요청","聊天请求"};
    public String strCopyclipboard[]={"Copy Clipboard","복사되었습니다.","复制完成"};
    public String strFail[]={"Fail","실패","失败"};
    public String strDelchat[]={"Delete","채팅 삭제","删除"};
    public String strDelchatop[]={"Are you want delete? The other part person's data is delete.","삭제 하시겠습니까? 상대방 데이터도 삭제 됩니다","你确定要删除吗？ 对方数据也会被删除"};
}
