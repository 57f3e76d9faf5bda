package com.zensaren.apifunc;

/**
 * Holds the per-language label and page-name tables and a few parsed settings. The tables and
 * countrymode are static, so every instance reads the same language choice.
 */
public class HappyString{	
	// Index into the string tables (0:english 1:korean 2:china); getters fall back to index 0 when the entry is null
	public static int countrymode;
	
	// Localized labels and server page names
	public static String [] strLogindweb={"login.php","login.php","login.php"};
	/**
	 * The page names are not the same in every column: index 2 points at the "-cn.php" variant.
	 * Changing countrymode therefore changes which server page is requested, not just the
	 * displayed text.
	 */
	public static String [] strCooperjoinweb={"cooperjoin.php","cooperjoin.php","cooperjoin-cn.php"};
	public static String [] strCooperfinishweb={"cooperfinish.php","cooperfinish.php","cooperfinish-cn.php"};
	public static String [] strStorestyle={"Storey style","업종","行业"};
	public static String [] strGetrecordweb={"getrecord.php","getrecord.php","getrecord.php"};
	public static String [] strStorerecordweb={"getstorerecord.php","getstorerecord.php","getstorerecord-cn.php"};
	public static String [] strStoremanagetitle={"Manage","모두함께관리","点点管理"};
	public static String [] strNojoin={"Not join","가입안됨","无法加入"};
	public static String [] strSetup={"Setup","환경설정","设置"};
	public static String [] strSetupdo={"Correction","설정하기","开始设置"};
	public static String [] strStorename={"Store name","모두함께명","店号"};
	public static String [] strStorephoto={"Store photo","모두함께사진","商店的照片"};
	public static String [] strStoretitle={"Store title","모두함께타이틀","商店名称"};
	public static String [] strStoreinfo={"Store info","모두함께정보","点点信息"};
	public static String [] strStoreinfoview={"Store info","정보보기","点点信息"};
	public static String [] strStoremore={"store more","추가정보","额外信息"};
	public static String [] strShopingmoll={"Shopping mall","온라인상품판매","在线销售商品"};
	public static String [] strPaymoney={"Pay money","판매금액의","销售金额"};
	public static String [] strContenteditor={"Content editor","콘텐트 편집기","内容编辑器"};
	public static String [] strAddtext={"add text","문자추가","添加文字"};
	public static String [] strAddphoto={"add text","사진추가","添加照片"};
	public static String [] strAddcamera={"camera","카메라","相机"};
	public static String [] strTitle={"Title","제목","标题"};
	public static String [] strTexteditor={"Text editor","텍스트 입력기","文本编辑器"};
	public static String [] strBackcolor={"Back color","배경색","背景颜色"};
	public static String [] strColor={"Color","색상","颜色"};
	public static String [] strTextsize={"Text size","글자크기","字体大小"};
	public static String [] strBold={"Blod","Bold","粗体"};
	public static String [] strItalic={"Italic","Italic","斜体"};
	public static String [] strAlignleft={"Left","좌측정렬","左对齐"};
	public static String [] strAlignRight={"Right","우측정렬","右对齐"};
	public static String [] strAlignCenter={"Center","중앙정렬","居中"};
	public static String [] strApply={"Apply","적용","应用"};
	public static String [] strCleantext={"Clean","전체삭제","全部删除"};
	
	/**
	 * Each getter's fallback covers only a null entry at countrymode. A countrymode outside 0..2
	 * is not caught and throws ArrayIndexOutOfBoundsException, because every table shown has
	 * exactly three entries. A new language needs a new entry in every table, or a null entry that
	 * falls back to index 0.
	 */
	public String getstrCleantext(){
		return strCleantext[countrymode]==null ? strCleantext[0]: strCleantext[countrymode];
	}
public String getstrApply(){
	return strApply[countrymode]==null ? strApply[0]: strApply[countrymode];
}

public String getstrAlignCenter(){
	return strAlignCenter[countrymode]==null ? strAlignCenter[0]: strAlignCenter[countrymode];
}

public String getstrAlignRight(){
	return strAlignRight[countrymode]==null ? strAlignRight[0]: strAlignRight[countrymode];
}

public String getstrAlignleft(){
	return strAlignleft[countrymode]==null ? strAlignleft[0]: strAlignleft[countrymode];
}

public String getstrItalic(){
	return strItalic[countrymode]==null ? strItalic[0]: strItalic[countrymode];
}

public String getstrBold(){
	return strBold[countrymode]==null ? strBold[0]: strBold[countrymode];
}

public String getstrTextsize(){
	return strTextsize[countrymode]==null ? strTextsize[0]: strTextsize[countrymode];
}

public String getstrColor(){
	return strColor[countrymode]==null ? strColor[0]: strColor[countrymode];
}

public String getstrBackcolor(){
	return strBackcolor[countrymode]==null ? strBackcolor[0]: strBackcolor[countrymode];
}

public String getstrTexteditor(){
	return strTexteditor[countrymode]==null ? strTexteditor[0]: strTexteditor[countrymode];
}

public String getstrTitle(){
	return strTitle[countrymode]==null ? strTitle[0]: strTitle[countrymode];
}

public String getstrAddcamera(){
	return strAddcamera[countrymode]==null ? strAddcamera[0]: strAddcamera[countrymode];
}

public String getstrAddphoto(){
	return strAddphoto[countrymode]==null ? strAddphoto[0]: strAddphoto[countrymode];
}

public String getstrAddtext(){
	return strAddtext[countrymode]==null ? strAddtext[0]: strAddtext[countrymode];
}

public String getstrContenteditor(){
    return strContenteditor[countrymode]==null ? strContenteditor[0]: strContenteditor[countrymode];
}

public String getstrPaymoney(){
	return strPaymoney[countrymode]==null ? strPaymoney[0]: strPaymoney[countrymode];
}

public String getstrShopingmoll(){
	return strShopingmoll[countrymode]==null ? strShopingmoll[0]: strShopingmoll[countrymode];
}

public String getstrStoremore(){
	return strStoremore[countrymode]==null ? strStoremore[0]: strStoremore[countrymode];
}

public String getstrStoreinfo(){
	return strStoreinfo[countrymode]==null ? strStoreinfo[0]: strStoreinfo[countrymode];
}

public String getstrStoreinfoview(){
	return strStoreinfoview[countrymode]==null ? strStoreinfoview[0]: strStoreinfoview[countrymode];
}

public String getstrStoretitle(){
	return strStoretitle[countrymode]==null ? strStoretitle[0]: strStoretitle[countrymode];
}

public String getstrStorestyle(){
	return strStorestyle[countrymode]==null ? strStorestyle[0]: strStorestyle[countrymode];
}

public String getstrStorephoto(){
	return strStorephoto[countrymode]==null ? strStorephoto[0]: strStorephoto[countrymode];
}

public String getstrStorerecordweb(){
	return strStorerecordweb[countrymode]==null ? strStorerecordweb[0]: strStorerecordweb[countrymode];
}

public String getstrGetrecordweb(){
	return strGetrecordweb[countrymode]==null ? strGetrecordweb[0]: strGetrecordweb[countrymode];
}

public String getstrStorename(){
	return strStorename[countrymode]==null ? strStorename[0]: strStorename[countrymode];
}

public String getstrStoremanagetitle(){
	return strStoremanagetitle[countrymode]==null ? strStoremanagetitle[0]: strStoremanagetitle[countrymode];
}

public String getstrSetupdo(){
	return strSetupdo[countrymode]==null ? strSetupdo[0]: strSetupdo[countrymode];
}

public String getstrSetup(){
	return strSetup[countrymode]==null ? strSetup[0]: strSetup[countrymode];
}

public String getstrCooperfinishweb(){
	return strCooperfinishweb[countrymode]==null ? strCooperfinishweb[0]: strCooperfinishweb[countrymode];
}

public String getstrSigncontract(){
	return strSigncontract[countrymode]==null ? strSigncontract[0]: strSigncontract[countrymode];
}

public String getstrScreencut(){
	return strScreencut[countrymode]==null ? strScreencut[0]: strScreencut[countrymode];
}
	public String getstrCooperjoinweb(){
		return strCooperjoinweb[countrymode]==null ? strCooperjoinweb[0]: strCooperjoinweb[countrymode];
	}
	public String getstrNojoin(){
		return strNojoin[countrymode]==null ? strNojoin[0]: strNojoin[countrymode];
	}
	public String getstrCoopermanager(){
		return strCoopermanager[countrymode]==null ? strCoopermanager[0]: strCoopermanager[countrymode];
	}
public String getstrCooper(){
	return strCooper[countrymode]==null ? strCooper[0]: strCooper[countrymode];
}
public String getstrJoincoopertitle(){
	return strJoincoopertitle[countrymode]==null ? strJoincoopertitle[0]: strJoincoopertitle[countrymode];
}

public String getstrStoreinfoweb(){
	return strStoreinfoweb[countrymode]==null ? strStoreinfoweb[0]: strStoreinfoweb[countrymode];
}

public String getstrJoind(){
	return strJoind[countrymode]==null ? strJoind[0]: strJoind[countrymode];
}
public String getstrNotjoin(){
	return strNotjoin[countrymode]==null ? strNotjoin[0]: strNotjoin[countrymode];
}
public String getstrStorejoin(){
	return strStorejoin[countrymode]==null ? strStorejoin[0]: strStorejoin[countrymode];
}
public String getstrMilege(){
	return strMilege[countrymode]==null ? strMilege[0]: strMilege[countrymode];
}
public String getstrStorejoinweb(){
	return strStorejoinweb[countrymode]==null ? strStorejoinweb[0]: strStorejoinweb[countrymode];
}
public String getstrWoman(){
	return strWoman[countrymode]==null ? strWoman[0]: strWoman[countrymode];
}
public String getstrMan(){
	return strMan[countrymode]==null ? strMan[0]: strMan[countrymode];
}
public String getstrDetail(){
	return strDetail[countrymode]==null ? strDetail[0]: strDetail[countrymode];
}
public String getstrModifydetailweb(){
	return strModifydetailweb[countrymode]==null ? strModifydetailweb[0]: strModifydetailweb[countrymode];
}
public String getstrAddress(){
	return strAddress[countrymode]==null ? strAddress[0]: strAddress[countrymode];
}


public String getstrModifyaddressweb(){
	return strModifyaddressweb[countrymode]==null ? strModifyaddressweb[0]: strModifyaddressweb[countrymode];
}
public String getstrModifypasswordweb(){
	return strModifypasswordweb[countrymode]==null ? strModifypasswordweb[0]: strModifypasswordweb[countrymode];
}
public String getstrModifytelweb(){
	return strModifytelweb[countrymode]==null ? strModifytelweb[0]: strModifytelweb[countrymode];
}
public String getstrModifynicknameweb(){
	return strModifynicknameweb[countrymode]==null ? strModifynicknameweb[0]: strModifynicknameweb[countrymode];
}
public String getstrModifynameweb(){
	return strModifynameweb[countrymode]==null ? strModifynameweb[0]: strModifynameweb[countrymode];
}


public String getstrCancel(){
	return strCancel[countrymode]==null ? strCancel[0]: strCancel[countrymode];
}
public String getstrModify(){
	return strModify[countrymode]==null ? strModify[0]: strModify[countrymode];
}
public String getstrDelphotoweb(){
	return strDelphotoweb[countrymode]==null ? strDelphotoweb[0]: strDelphotoweb[countrymode];
}
public String getstrMemberphotoweb(){
	return strMemberphotoweb[countrymode]==null ? strMemberphotoweb[0]: strMemberphotoweb[countrymode];
}
public String getstrNetwordnotconnect(){
	return strNetwordnotconnect[countrymode]==null ? strNetwordnotconnect[0]: strNetwordnotconnect[countrymode];
}
public String getstrFilehostadress(){
	return strFilehostadress[countrymode]==null ? strFilehostadress[0]: strFilehostadress[countrymode];
}

public String getstrViewPhoto(){
	return strViewPhoto[countrymode]==null ? strViewPhoto[0]: strViewPhoto[countrymode];
}


public String getstrNoexsite(){
	return strNoexsite[countrymode]==null ? strNoexsite[0]: strNoexsite[countrymode];
}


public String getstrPhoto(){
	return strPhoto[countrymode]==null ? strPhoto[0]: strPhoto[countrymode];
}


public String getstrNocutarea(){
	return strNocutarea[countrymode]==null ? strNocutarea[0]: strNocutarea[countrymode];
}


public String getstrMyphotoview(){
	return strMyphotoview[countrymode]==null ? strMyphotoview[0]: strMyphotoview[countrymode];
}


public String getstrCutsize(){
	return strCutsize[countrymode]==null ? strCutsize[0]: strCutsize[countrymode];
}


public String getstrCutarea(){
	return strCutarea[countrymode]==null ? strCutarea[0]: strCutarea[countrymode];
}


public String getstrPhotoeditor(){
	return strPhotoeditor[countrymode]==null ? strPhotoeditor[0]: strPhotoeditor[countrymode];
}


public String getstrMypagetitle(){
	return strMypagetitle[countrymode]==null ? strMypagetitle[0]: strMypagetitle[countrymode];
}
public String getstrVisitstore(){
	return strVisitstore[countrymode]==null ? strVisitstore[0]: strVisitstore[countrymode];
}
public String getstrHappycoin(){
	return strHappycoin[countrymode]==null ? strHappycoin[0]: strHappycoin[countrymode];
}

public String getstrNickname(){
	return strNickname[countrymode]==null ? strNickname[0]: strNickname[countrymode];
}

public String getstrLogindweb(){
	return strLogindweb[countrymode]==null ? strLogindweb[0]: strLogindweb[countrymode];
}
public String getstrNotregistertel(){
	return strNotregistertel[countrymode]==null ? strNotregistertel[0]: strNotregistertel[countrymode];
}

public String getstrstrNotlogin(){
	return strNotlogin[countrymode]==null ? strNotlogin[0]: strNotlogin[countrymode];
}
public String getstrSeekidweb(){
	return strSeekidweb[countrymode]==null ? strSeekidweb[0]: strSeekidweb[countrymode];
}
public String getstrHelpseekid(){
	return strHelpseekid[countrymode]==null ? strHelpseekid[0]: strHelpseekid[countrymode];
}

public String getstrOkbut(){
	return strOkbut[countrymode]==null ? strOkbut[0]: strOkbut[countrymode];
}

public String getstrSeekidtitle(){
	return strSeekidtitle[countrymode]==null ? strSeekidtitle[0]: strSeekidtitle[countrymode];
}

public String getstrSameid(){
	return strSameid[countrymode]==null ? strSameid[0]: strSameid[countrymode];
}
public String getstrNotel(){
	return strNotel[countrymode]==null ? strNotel[0]: strNotel[countrymode];
}
public String getstrNopassword(){
	return strNopassword[countrymode]==null ? strNopassword[0]: strNopassword[countrymode];
}
public String getstrNoid(){
	return strNoid[countrymode]==null ? strNoid[0]: strNoid[countrymode];
}
public String getstrNoname(){
	return strNotname[countrymode]==null ? strNotname[0]: strNotname[countrymode];
}

public  String getstrNotsamepassword(){
	return strNotsamepassword[countrymode]==null ? strNotsamepassword[0] : strNotsamepassword[countrymode];
}
public  String getstrJoinHappystoreweb(){
	return strJoinhappystoreweb[countrymode]==null ? strJoinhappystoreweb[0] : strJoinhappystoreweb[countrymode];
}
public String getHostaddress(){
	return strHostadress[countrymode]==null ? strHostadress[0] : strHostadress[countrymode];
}
public String getstrJoinhelp(){
	return strJoinHelp[countrymode]==null ? strJoinHelp[0] : strJoinHelp[countrymode];
}
public String getstrName(){
	return strName[countrymode]==null ? strName[0] : strName[countrymode];
}
public String getstrPassword2(){
	return strPassword2[countrymode]==null ? strPassword2[0] : strPassword2[countrymode];
}
public String getstrTel(){
	return strTel[countrymode]==null ? strTel[0] : strTel[countrymode];
}
 public String getstrLogintitle(){
	return strLoingtitle[countrymode]==null ? strLoingtitle[0] : strLoingtitle[countrymode];
}
 
 public String getstrZensaren(){
	return strZensaren[countrymode]==null ? strZensaren[0] : strZensaren[countrymode];
}
 public String getstrSeekPassword(){
	return strSeekPassword[countrymode]==null ? strSeekPassword[0] : strSeekPassword[countrymode];
}

 public String getstrJoin(){
	return strJoin[countrymode]==null ? strJoin[0] : strJoin[countrymode];
}

public String getstrSeekid(){
	return strSeekid[countrymode]==null ? strSeekid[0] : strSeekid[countrymode];
}	
public String getstrId(){
	return strId[countrymode]==null ? strId[0] : strId[countrymode];
}	

public String getstrPassword(){
	return strPassword[countrymode]==null ? strId[0] : strPassword[countrymode];
}	
public String getstrLogin(){
	return strLogin[countrymode]==null ? strId[0] : strLogin[countrymode];
}	

public int getAcountX(){
	return AcountX;
}
public int getAcountY(){
	return AcountY;
}

public void setAcountSize(String xsize, String ysize){
	// Each size is parsed independently, so one malformed value sets only that axis to 0. For
	// example, ("320","abc") gives AcountX 320 and AcountY 0.
	AcountX=parseInt(xsize);
	AcountY=parseInt(ysize);	
}

public void SetVersion(String version){
	this.version=version;
}
// Returns 0 when the text is not a valid integer
public int parseInt(String str){
	int returnval;
	try{
		// Integer.parseInt rejects surrounding spaces, decimals and values outside the int range,
		// and it also throws NumberFormatException for null. So "12" gives 12, while " 12", "1.5",
		// "3000000000", "" and null all give 0.
		returnval=Integer.parseInt(str);
	}catch(NumberFormatException ex){
		returnval=0;
	}
	return returnval;
}
// Returns 0 when the text is not a valid number
public double parseDouble(String str){
	double returnval;
	try{
		// Double.parseDouble trims surrounding whitespace, so " 2.5 " gives 2.5. A null argument
		// makes it throw NullPointerException, which this catch does not handle.
		returnval=Double.parseDouble(str);
	}catch(NumberFormatException ex){
		returnval=0;
	}
	return returnval;
}
public void SetImageSelectList(String list){
	ImageSelectList=list;
}

// Expects "morning,lunch,evening,freetime"
public void SetAlarmTime(String time){
	// The input must have at least four comma-separated fields, or the reads below throw
	// ArrayIndexOutOfBoundsException. A null argument throws NullPointerException. String.split
	// drops trailing empty fields, so "7,12,18," yields only three elements and also throws.
	// Fields after the fourth are ignored.
	String [] arr=time.split(",");
	// Each field is stored as the decimal text of its parsed int, not as given. Non-numeric fields
	// become "0" and leading zeros are dropped. Example: "07,12,18,x" sets morning "7", lunch
	// "12", evening "18" and freetime "0".
	morning=""+parseInt(arr[0]);
	lunch=""+parseInt(arr[1]);
	evening=""+parseInt(arr[2]);
	freetime=""+parseInt(arr[3]);
}

public void SetModuPoint(String point){
	// A point value that is not a valid int, including one beyond the int range, is stored as 0.
	modupoint=parseInt(point);
	
}
}
