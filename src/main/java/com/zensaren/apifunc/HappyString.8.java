package com.zensaren.apifunc;

/**
 * Holds per-language display text and page or image file names. Each array is indexed by
 * countrymode, and each getter returns the entry for the current mode. It falls back to index 0
 * only when that entry is null. In the arrays shown, index 0 holds English, index 1 Korean and
 * index 2 Chinese. A new array must keep that order and have at least three entries, or some modes
 * will index past its end.
 */
public class HappyString {

	/**
	 * Static, so one value is shared by every HappyString instance, and assigning it switches all
	 * getters at once. It is 0, the English column, until something assigns it. No getter checks
	 * its range. A value below 0, or at or beyond an array's length, throws
	 * ArrayIndexOutOfBoundsException instead of falling back. With the three-entry arrays shown,
	 * the usable values are 0, 1 and 2.
	 */
	public static int countrymode;

	/**
	 * Every getter below follows this pattern: return the entry for countrymode, or the index 0
	 * entry when that one is null. With countrymode 2 and a null at index 2, the index 0 text is
	 * returned. An empty string is not null, so it is returned as it is. If index 0 is null too,
	 * the getter returns null.
	 */
	public String getstrDeletesquaremsg() {
		// countrymode is read here and again in the return. If another thread changes it between
		// the two reads, the value returned can come from a different mode than the one checked,
		// including a null entry.
		if (strDeletesquaremsg[countrymode] == null) {
			return strDeletesquaremsg[0];
		} else {
			return strDeletesquaremsg[countrymode];
		}
	}

	/**
	 * Unlike the static arrays further down, this is an instance field, so each HappyString builds
	 * its own array. It is public and its entries can be overwritten. Setting an entry to null
	 * makes the getter fall back to index 0 for that mode.
	 */
	public String strDeletesquare[] = { "Delete Theen square", "광장 삭제", "删除点点广场" };

	public String getstrDeletesquare() {
		if (strDeletesquare[countrymode] == null) {
			return strDeletesquare[0];
		} else {
			return strDeletesquare[countrymode];
		}
	}

	public String strMakesquare[] = { "Make", "광장만들기", "制作广场" };

	public String getstrMakesquare() {
		if (strMakesquare[countrymode] == null) {
			return strMakesquare[0];
		} else {
			return strMakesquare[countrymode];
		}
	}

	public String strVibration[] = { "Vibration", "진동", "振动" };

	public String getstrVibration() {
		if (strVibration[countrymode] == null) {
			return strVibration[0];
		} else {
			return strVibration[countrymode];
		}
	}

	public String strSetupalarm[] = { "Alarm sound", "메시지 알람 설정", "警報聲" };

	public String getstrSetupalarm() {
		if (strSetupalarm[countrymode] == null) {
			return strSetupalarm[0];
		} else {
			return strSetupalarm[countrymode];
		}
	}

	public String strJoinyes[] = { "join", "회원", "成员" };

	public String getstrJoinyes() {
		if (strJoinyes[countrymode] == null) {
			return strJoinyes[0];
		} else {
			return strJoinyes[countrymode];
		}
	}

	public String strJoinno[] = { "not join", "미등록", "不参加" };

	public String getstrJoinno() {
		if (strJoinno[countrymode] == null) {
			return strJoinno[0];
		} else {
			return strJoinno[countrymode];
		}
	}

	public String getstrRegintext() {
		if (strRegintext[countrymode] == null) {
			return strRegintext[0];
		} else {
			return strRegintext[countrymode];
		}
	}

	/**
	 * Static and public, so one array is shared by all instances. An entry overwritten anywhere is
	 * what every getter call sees from then on.
	 */
	public static String strRegint[] = { "Add My consulting member", "소개자로 등록함",
			"添加我的顾问成员" };

	public String getstrRegint() {
		if (strRegint[countrymode] == null) {
			return strRegint[0];
		} else {
			return strRegint[countrymode];
		}
	}

	public String getstrNotConsultant() {
		if (strNotConsultant[countrymode] == null) {
			return strNotConsultant[0];
		} else {
			return strNotConsultant[countrymode];
		}
	}

	public static String strSplitCode[] = { "Split", "분할문자", "分割字符" };

	public String getstrSplitCode() {
		if (strSplitCode[countrymode] == null) {
			return strSplitCode[0];
		} else {
			return strSplitCode[countrymode];
		}
	}

	public static String strSendSms[] = { "Send", "보내기", "发送" };

	public String getstrSendSms() {
		if (strSendSms[countrymode] == null) {
			return strSendSms[0];
		} else {
			return strSendSms[countrymode];
		}
	}

	public static String strPhonebook[] = { "Phone Book", "전화번호부", "通讯录" };

	public String getstrPhonebook() {
		if (strPhonebook[countrymode] == null) {
			return strPhonebook[0];
		} else {
			return strPhonebook[countrymode];
		}
	}

	public static String strInvitation[] = { "Friend invitation", "친구초대", "邀请朋友" };

	public String getstrInvitation() {
		if (strInvitation[countrymode] == null) {
			return strInvitation[0];
		} else {
			return strInvitation[countrymode];
		}
	}

	public static String strSmscontent[] = { "Content", "문자내용", "内容" };

	public String getstrSmscontent() {
		if (strSmscontent[countrymode] == null) {
			return strSmscontent[0];
		} else {
			return strSmscontent[countrymode];
		}
	}

	/**
	 * The entries are .php file names, not display text, so countrymode picks which file name is
	 * handed out. The index 1 name carries a _new suffix, while the other two carry a language
	 * suffix. Editing one entry does not affect the others.
	 */
	public static String strCoopermainweb[] = { "coopermain_android_en.php",
			"coopermain_android_new.php", "coopermain_android_cn.php" };

	public String getstrCoopermainweb() {
		if (strCoopermainweb[countrymode] == null) {
			return strCoopermainweb[0];
		} else {
			return strCoopermainweb[countrymode];
		}

	}

	public static String strManagecoopertitle[] = { "Consultant management", "컨설던트 영업관리",
			"营业管理" };

	public String getstrManagecoopertitle() {
		if (strManagecoopertitle[countrymode] == null) {
			return strManagecoopertitle[0];
		} else {
			return strManagecoopertitle[countrymode];
		}
	}

	/**
	 * Image paths chosen by countrymode. Only indexes 0 and 2 carry a language suffix; index 1 is
	 * the unsuffixed name.
	 */
	public static String strJoinshopfile[] = { "/image/joinshop001_en.jpg",
			"/image/joinshop001.jpg", "/image/joinshop001_cn.jpg" };

	public String getstrJoinshopfile() {
		if (strJoinshopfile[countrymode] == null) {
			return strJoinshopfile[0];
		} else {
			return strJoinshopfile[countrymode];
		}
	}

	public String getstrMergedlgstr() {
		if (strMergedlgstr[countrymode] == null) {
			return strMergedlgstr[0];
		} else {
			return strMergedlgstr[countrymode];
		}
	}

	public static String strMergedlgtitle[] = { "Make contract metadata", "계약서 합성",
			"立约合同" };

	public String getstrMergedlgtitle() {
		if (strMergedlgtitle[countrymode] == null) {
			return strMergedlgtitle[0];
		} else {
			return strMergedlgtitle[countrymode];
		}
	}

	public static String strMilegeview[] = { "Milege", "마일리지 보기", "查看我的积分" };

	public String getstrMilegeview() {
		if (strMilegeview[countrymode] == null) {
			return strMilegeview[0];
		} else {
			return strMilegeview[countrymode];
		}
	}

	public static String strPrevview[] = { "View", "미리보기", "预览" };

	public String getstrPrevview() {
		if (strPrevview[countrymode] == null) {
			return strPrevview[0];
		} else {
			return strPrevview[countrymode];
		}
	}

	/**
	 * All three entries are the same, so the result does not depend on countrymode. The lookup
	 * still indexes by countrymode, though, and still throws for a value out of range.
	 */
	public static String stridcardweb[] = { "idcard_android_new.php",
			"idcard_android_new.php", "idcard_android_new.php" };

	public String getstridcardweb() {
		if (stridcardweb[countrymode] == null) {
			return stridcardweb[0];
		} else {
			return stridcardweb[countrymode];
		}
	}

	/**
	 * Index 0 names a file with a different stem from indexes 1 and 2. A change to the index 1 or
	 * 2 name is not picked up in mode 0.
	 */
	public static String strChecktelnumberweb[] = { "chkemailmodify_en.php",
			"chktelmodify_new.php", "chktelmodify_cn.php" };

	public String getstrChecktelnumberweb() {
		if (strChecktelnumberweb[countrymode] == null) {
			return strChecktelnumberweb[0];
		} else {
			return strChecktelnumberweb[countrymode];
		}
	}

	/**
	 * Indexes 0 and 1 share one file name; only index 2 differs. Renaming the shared file means
	 * editing both entries.
	 */
	public static String strSendcercode[] = { "sendcercode.php", "sendcercode.php",
			"sendcercode_cn.php" };

	public String getstrSendcercode() {
		if (strSendcercode[countrymode] == null) {
			return strSendcercode[0];
		} else {
			return strSendcercode[countrymode];
		}
	}

	/**
	 * As with stridcardweb, all three entries are identical, so every mode yields the same file
	 * name.
	 */
	public static String strFirstagreeweb[] = { "firstagree_android_new.php",
			"firstagree_android_new.php", "firstagree_android_new.php" };

	public String getstrFirstagreeweb() {
		if (strFirstagreeweb[countrymode] == null) {
			return strFirstagreeweb[0];
		} else {
			return strFirstagreeweb[countrymode];
		}
	}

	public static String strContracttitle[] = { "Theen Contract", "모두함께사용권 계약",
			"点点使用许可合同" };

	public String getstrContracttitle() {
		if (strContracttitle[countrymode] == null) {
			return strContracttitle[0];
		} else {
			return strContracttitle[countrymode];
		}
	}

	public String getstrQrcodefortheen() {
		if (strQrcodefortheen[countrymode] == null) {
			return strQrcodefortheen[0];
		} else {
			return strQrcodefortheen[countrymode];
		}
	}

	/**
	 * Unlike most labels here, the Korean and Chinese entries end in sentence punctuation while
	 * the English one does not. Callers get the text exactly as stored.
	 */
	public static String strAlreadyconnect[] = { "Already connect",
			"이미 연결되어 있습니다.", "已连接。" };

	public String getstrAlreadyconnect() {
		if (strAlreadyconnect[countrymode] == null) {
			return strAlreadyconnect[0];
		} else {
			return strAlreadyconnect[countrymode];
		}
	}

	public static String strNotmemory[] = { "Not enough memory",
			"메모리가 부족합니다.", "内存不足。" };

	public String getstrNotmemory() {
		if (strNotmemory[countrymode] == null) {
			return strNotmemory[0];
		} else {
			return strNotmemory[countrymode];
		}
	}

	/**
	 * Index 0 is the single word "View", the same text as in strPrevview. The other two entries
	 * are longer and differ between the arrays.
	 */
	public static String strSeeMyinfo[] = { "View", "내정보 보기",
			"浏览我的信息" };

	public String getstrSeeMyinfo() {
		if (strSeeMyinfo[countrymode] == null) {
			return strSeeMyinfo[0];
		} else {
			return strSeeMyinfo[countrymode];
		}
	}

	public static String strSeekfriendweb[] = { "seekfriend_en.php", "seekfriend.php",
			"seekfriend_cn.php" };

	public String getstrSeekfriendweb() {
		if (strSeekfriendweb[countrymode] == null) {
			return strSeekfriendweb[0];
		} else {
			return strSeekfriendweb[countrymode];
		}
	}

	/**
	 * The Chinese entry is identical to the one in strMilegeview, while the English and Korean
	 * entries differ. Changing one array does not update the other.
	 */
	public static String strSeeMilege[] = { "Milege Chk", "마일리지보기", "查看我的积分" };

	public String getstrSeeMilege() {
		if (strSeeMilege[countrymode] == null) {
			return strSeeMilege[0];
		} else {
			return strSeeMilege[countrymode];
		}
	}

	public String getstrSeekfriend() {
		if (strSeekfriend[countrymode] == null) {
			return strSeekfriend[0];
		} else {
			return strSeekfriend[countrymode];
		}
	}

	public String getstrLoadImageError() {
		if (strLoadImageError[countrymode] == null) {
			return strLoadImageError[0];
		} else {
			return strLoadImageError[countrymode];
		}
	}

	public String getstrWaiting() {
		if (strWaiting[countrymode] == null) {
			return strWaiting[0];
		} else {
			return strWaiting[countrymode];
		}
	}

	public String getstrFirstvisitweb() {
		if (strFirstvisitweb[countrymode] == null) {
			return strFirstvisitweb[0];
		} else {
			return strFirstvisitweb[countrymode];
		}
	}

	/**
	 * A short unit label returned as it is; any spacing around a number is up to the caller.
	 */
	public static String strSec[] = { "sec", "초",
			"秒" };

	public String getstrSec() {
		if (strSec[countrymode] == null) {
			return strSec[0];
		} else {
			return strSec[countrymode];
		}
	}

	public String getstrModifyidweb() {
		if (strModifyidweb[countrymode] == null) {
			return strModifyidweb[0];
		} else {
			return strModifyidweb[countrymode];
		}
	}

	public String getstrCoopermenuweb() {
		if (strCoopermenuweb[countrymode] == null) {

			return strCoopermenuweb[0];
		} else {
			return strCoopermenuweb[countrymode];
		}
	}

	public String getstrCoopermainframeweb() {
		if (strCoopermainframeweb[countrymode] == null) {
			return strCoopermainframeweb[0];
		} else {
			return strCoopermainframeweb[countrymode];
		}
	}

	public String getstrDianconsertant() {
		if (strDianconsertant[countrymode] == null) {
			return strDianconsertant[0];
		} else {
			return strDianconsertant[countrymode];
		}
	}

	public String getstrLargevideo() {
		if (strLargevideo[countrymode] == null) {
			return strLargevideo[0];
		} else {
			return strLargevideo[countrymode];
		}
	}

	public String getstrVideo() {
		if (strVideo[countrymode] == null) {
			return strVideo[0];
		} else {
			return strVideo[countrymode];
		}
	}

	public String getstrChattexttitle() {
		if (strChattexttitle[countrymode] == null) {
			return strChattexttitle[0];
		} else {
			return strChattexttitle[countrymode];
		}
	}

	public String getstrMyinfoqrweb() {
		if (strMyinfoqrweb[countrymode] == null) {

			return strMyinfoqrweb[0];
		} else {
			return strMyinfoqrweb[countrymode];
		}
	}

	public String getstrVisiterinroom() {
		if (strVisiterinromm[countrymode] == null) {
			return strVisiterinromm[0];
		} else {
			return strVisiterinromm[countrymode];
		}
	}

	public String getstrChatconnectretweb() {
		if (strChatconnectretweb[countrymode] == null) {
			return strChatconnectretweb[0];
		} else {
			return strChatconnectretweb[countrymode];
		}
	}

	public String getstrGetchataskweb() {
		if (strGetchataskweb[countrymode] == null) {
			return strGetchataskweb[0];
		} else {
			return strGetchataskweb[countrymode];
		}
	}

	public String getstrChataskweb() {
		if (strChataskweb[countrymode] == null) {
			return strChataskweb[0];
		} else {
			return strChataskweb[countrymode];
		}
	}

	public String getstrChatask() {
		if (strChatask[countrymode] == null) {
			return strChatask[0];
		} else {
			return strChatask[countrymode];
		}
	}

	public String getstrChatfirstnotic() {
		if (strChatfirstnotic[countrymode] == null) {
			return strChatfirstnotic[0];
		} else {
			return strChatfirstnotic[countrymode];
		}
	}

	public String getstrChatconnectweb() {
		if (strChatconnectweb[countrymode] == null) {
			return strChatconnectweb[0];
		} else {
			return strChatconnectweb[countrymode];
		}
	}

	public String getstrDelstoreweb() {
		if (strDelstoreweb[countrymode] == null) {
			return strDelstoreweb[0];
		} else {
			return strDelstoreweb[countrymode];
		}
	}

	public String getstrFrienddeleteweb() {
		if (strFrienddeleteweb[countrymode] == null) {
			return strFrienddeleteweb[0];
		} else {
			return strFrienddeleteweb[countrymode];
		}
	}

	public String getstrMeetcommentweb() {
		if (strMeetcommentweb[countrymode] == null) {
			return strMeetcommentweb[0];
		} else {
			return strMeetcommentweb[countrymode];
		}
	}

	public String getstrFriendcommentweb() {
		if (strFriendcommentweb[countrymode] == null) {
			return strFriendcommentweb[0];
		} else {
			return strFriendcommentweb[countrymode];
		}
	}

	public String getstrGpsmapweb() {
		if (strGpsmapweb[countrymode] == null) {
			return strGpsmapweb[0];
		} else {
			return strGpsmapweb[countrymode];
		}
	}

	public String getstrSeekgpsweb() {
		if (strSeekgpsweb[countrymode] == null) {
			return strSeekgpsweb[0];
		} else {
			return strSeekgpsweb[countrymode];
		}
	}

	public String getstrFriendmeetframe() {
		if (strFriendmeetframe[countrymode] == null) {
			return strFriendmeetframe[0];
		} else {
			return strFriendmeetframe[countrymode];
		}

	}

	public String getstrFriendinfo() {
		if (strFriendinfo[countrymode] == null) {
			return strFriendinfo[0];
		} else {
			return strFriendinfo[countrymode];
		}

	}

	public String getstrChataskframe() {
		if (strChataskframe[countrymode] == null) {
			return strChataskframe[0];
		} else {
			return strChataskframe[countrymode];
		}
	}

	public String getstrChatstoreframe() {
		if (strChatstoreframe[countrymode] == null) {
			return strChatstoreframe[0];
		} else {
			return strChatstoreframe[countrymode];
		}

	}

	public String getstrFriendframe() {
		if (strFriendframe[countrymode] == null) {

			return strFriendframe[0];
		} else {
			return strFriendframe[countrymode];
		}
	}

	public String getstrDiansask() {
		if (strDiansask[countrymode] == null) {

			return strDiansask[0];
		} else {
			return strDiansask[countrymode];
		}
	}

	public String getstrDianstore() {
		if (strDianstore[countrymode] == null) {
			return strDianstore[0];
		} else {
			return strDianstore[countrymode];
		}
	}

	public String getstrDianfriend() {
		if (strDianfriend[countrymode] == null) {

			return strDianfriend[0];
		} else {
			return strDianfriend[countrymode];
		}
	}

	public String getstrDianchatlist() {
		if (strDianchatlist[countrymode] == null) {
			return strDianchatlist[0];
		} else {
			return strDianchatlist[countrymode];
		}
	}

	public String getstrTheenweb() {
		if (strTheenweb[countrymode] == null) {
			return strTheenweb[0];
		} else {
			return strTheenweb[countrymode];
		}
	}

	public String getstrQrcodefriend() {
		if (strQrcodefriend[countrymode] == null) {
			return strQrcodefriend[0];
		} else {
			return strQrcodefriend[countrymode];
		}
	}

	public String getstrFriendtemprevweb() {
		if (strFriendtemprevweb[countrymode] == null) {
			return strFriendtemprevweb[0];
		} else {
			return strFriendtemprevweb[countrymode];
		}
	}

	public String getstrFriendtempweb() {
		if (strFriendtempweb[countrymode] == null) {
			return strFriendtempweb[0];
		} else {
			return strFriendtempweb[countrymode];
		}
	}

	public String getstrQrcodeforyou() {
		if (strQrcodeforyou[countrymode] == null) {
			return strQrcodeforyou[0];
		} else {
			return strQrcodeforyou[countrymode];
		}
	}

	public String getstrQrcodeforstore() {
		if (strQrcodeforstore[countrymode] == null) {
			return strQrcodeforstore[0];
		} else {
			return strQrcodeforstore[countrymode];
		}
	}

	public String getstrMidifyinfo() {
		if (strMidifyinfo[countrymode] == null) {
			return strMidifyinfo[0];
		} else {
			return strMidifyinfo[countrymode];
		}
	}

	public String getstrViewmyinfo() {
		if (strViewmyinfo[countrymode] == null) {
			return strViewmyinfo[0];
		} else {
			return strViewmyinfo[countrymode];
		}
	}

	public String getstrTesttext() {
		if (strTesttext[countrymode] == null) {
			return strTesttext[0];
		} else {
			return strTesttext[countrymode];
		}
	}

	public String getstrMakemyinfo() {
		if (strMakemyinfo[countrymode] == null) {
			return strMakemyinfo[0];
		} else {
			return strMakemyinfo[countrymode];
		}
	}

	public String getstrRecordtext() {
		if (strRecordtext[countrymode] == null) {
			return strRecordtext[0];
		} else {
			return strRecordtext[countrymode];
		}
	}

	public String getstrMytel() {
		if (strMytel[countrymode] == null) {
			return strMytel[0];
		} else {
			return strMytel[countrymode];
		}
	}

	public String getstrOtherposition() {
		if (strOtherposition[countrymode] == null) {
			return strOtherposition[0];
		} else {
			return strOtherposition[countrymode];
		}
	}

	public String getstrMyposition() {
		if (strMyposition[countrymode] == null) {
			return strMyposition[0];
		} else {
			return strMyposition[countrymode];
		}
	}

	public String getstrAnimationweb() {
		if (strAnimationweb[countrymode] == null) {
			return strAnimationweb[0];
		} else {
			return strAnimationweb[countrymode];
		}
	}

	public String getstrAnimationSelectorweb() {
		if (strAnimationSelectorweb[countrymode] == null) {
			return strAnimationSelectorweb[0];
		} else {
			return strAnimationSelectorweb[countrymode];
		}
	}

	public String getstrAnimationSelectortitle() {
		if (strAnimationSelectortitle[countrymode] == null) {
			return strAnimationSelectortitle[0];
		} else {
			return strAnimationSelectortitle[countrymode];
		}
	}

	public String getstrSelectanimation() {
		if (strSelectanimation[countrymode] == null) {
			return strSelectanimation[0];
		} else {
			return strSelectanimation[countrymode];
		}
	}

	public String getstrUseteditmode() {
		if (strUseteditmode[countrymode] == null) {
			return strUseteditmode[0];
		} else {
			return strUseteditmode[countrymode];
		}
	}

	public String getstrStoreweb2() {
		if (strStoreweb2[countrymode] == null) {
			return strStoreweb2[0];
		} else {
			return strStoreweb2[countrymode];
		}
	}

	public String getstrSelectVoice() {
		if (strSelectVoice[countrymode] == null) {
			return strSelectVoice[0];
		} else {
			return strSelectVoice[countrymode];
		}
	}

	public String getstrSelectphoto() {
		if (strSelectphoto[countrymode] == null) {
			return strSelectphoto[0];
		} else {
			return strSelectphoto[countrymode];
		}
	}

	public String getstrChattitle() {
		if (strChattitle[countrymode] == null) {
			return strChattitle[0];
		} else {
			return strChattitle[countrymode];
		}
	}

	public String getstrShopmenuinfoweb() {
		if (strShopmenuinfoweb[countrymode] == null) {
			return strShopmenuinfoweb[0];
		} else {
			return strShopmenuinfoweb[countrymode];
		}
	}

	public String getstrShopmenuweb() {
		if (strShopmenuweb[countrymode] == null) {
			return strShopmenuweb[0];
		} else {
			return strShopmenuweb[countrymode];
		}
	}

	public String getstrGoodsviewweb() {
		if (strGoodsviewweb[countrymode] == null) {
			return strGoodsviewweb[0];
		} else {
			return strGoodsviewweb[countrymode];
		}
	}

	public String getstrShopmainweb() {
		if (strShopmainweb[countrymode] == null) {
			return strShopmainweb[0];
		} else {
			return strShopmainweb[countrymode];
		}
	}

	public String getstrHappyshopping() {
		if (strHappyshopping[countrymode] == null) {
			return strHappyshopping[0];
		} else {
			return strHappyshopping[countrymode];
		}
	}

	public String getstrStoreweb() {
		if (strStoreweb[countrymode] == null) {
			return strStoreweb[0];
		} else {
			return strStoreweb[countrymode];
		}
	}

	public String getstrStoremaintitle() {
		if (strStoremaintitle[countrymode] == null) {
			return strStoremaintitle[0];
		} else {
			return strStoremaintitle[countrymode];
		}
	}

	public String getstrStoremainweb() {
		if (strStoremainweb[countrymode] == null) {
			return strStoremainweb[0];
		} else {
			return strStoremainweb[countrymode];
		}
	}

	public String getstrFirststorweb() {
		if (strFirststorweb[countrymode] == null) {
			return strFirststorweb[0];
		} else {
			return strFirststorweb[countrymode];
		}
	}

}
