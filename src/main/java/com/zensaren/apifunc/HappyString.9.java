package com.zensaren.apifunc;

/**
 * Every label and server page name here is a three-element array indexed by countrymode, and every
 * getter reads that index. A new language therefore needs a new element in the same position in
 * every array. A mode with no matching element throws ArrayIndexOutOfBoundsException from the
 * first getter called.
 */
public class HappyString {
	/**
	 * Static and not final, so one assignment switches the language for every HappyString instance
	 * at once. The getters read it on each call, so strings already fetched keep the old language.
	 * Only 0, 1 and 2 match the arrays below.
	 */
	public static  int countrymode=0;		//중국이면 countrymode=2;   한국이면  countrymode=1;   영어이면 countrymode=0;
	
	/**
	 * These arrays are public and not final, so any code can replace a single entry while the
	 * program runs. The getters see the new value on their next call, and a null written into the
	 * current slot makes them fall back to English.
	 */
	public static String[] strPosPrice={"Price","금액","金额"};
	public static String[] strPriceno={"Please insert price","금액을 입력해 주세요."," 请输入金额,。"};
	
	/**
	 * Page-name arrays use the same three-slot layout as the labels, even where all three entries
	 * are equal. Changing one slot changes the page for that language only, and the getter needs
	 * no change.
	 */
	public static String[] strPosgetmilegeweb={"posgetmilege.php","posgetmilege.php","posgetmilege.php"};
	public static String[] strSetpospriceweb={"setposprice.php","setposprice.php","setposprice.php"};
	public static String[] strDeleteposdataweb={"deleteposdata.php","deleteposdata.php","deleteposdata.php"};
	
	public static String[] strQrcodeframetitle={"Zensaren QR code","모두함께 QR 코드","点点二维码"};
	public static String[] strPosgetmilegeretweb={"posgetmilegeret.php","posgetmilegeret.php","posgetmilegeret.php"};
	/**
	 * The labels from here on keep the order English, Korean, Chinese. Swapping two entries in one
	 * array shows the wrong language in only that label, with no error.
	 */
	public static String[] strTotalmilege={"Total milege","마일리지 총액","积分合计"};
	public static String[] strUsemilege={"Use milege","사용 마일리지","使用积分"};
	public static String[] strBalancemilege={"Milege balance","남음 마일리지","积分结算"};
	public static String[] strVisitnum={"Visit total","방문수","访问量"};
	public static String[] strUsecanmilege={"Possible use milege","마일리지","可用积分"};
	public static String[] strUsecanhappycoin={"Possible use theen coin","모두함께코인","可用的点点币"};
	public static String[] strOvermilege={"Over possible use milege","사용가능 마일리지 보다 큽니다.","可用的更多积分"};
	public static String[] strOverpay={"Over pay","지불할 금액보다 큽니다.","支付金额过大。"};
	public static String[] strUsemilegeweb={"usemilege.php","usemilege.php","usemilege.php"};
	public static String[] strTotalpay={"Total pay","총판매액","总销售额"};
	public static String[] strBalance={"Balance","합계","合计"};
	public static String[] strPay={"Pay","지불금액","支付金额"};
	/**
	 * Same English text as strBalancemilege, but the Korean and Chinese wording differs. They are
	 * separate arrays, so editing one leaves the other unchanged, and the two getters can return
	 * different text in modes 1 and 2.
	 */
	public static String[] strMilegebalance={"Milege balance","마일리지 잔액","积分余额"};
	public static String[] strHappybalance={"Theen coin balance","모두함께코인 잔액","点点币的 余额"};
	public static String[] strNousehappycoin={"Theen coin not use","모두함께코인 가맹점 아님","点点币不可用"};
	/**
	 * One of the page names that differs by language: countrymode 0 gives "mystore_en.php", 1
	 * gives "mystore.php" and 2 gives "mystore_cn.php". Callers cannot assume the same file name
	 * in every mode.
	 */
	public static String[] strMystoreweb={"mystore_en.php","mystore.php","mystore_cn.php"};
	public static String[] strMystore={"My store","방문 모두함께","访问商店"};
	public static String[] strMyvististoreweb={"getmyvisitstore.php","getmyvisitstore.php","getmyvisitstore.php"};
	public static String[] strStore={"Store","모두함께","商店"};
	/**
	 * Only the Chinese entry differs here. Countrymode 2 gives "usehappycoin-cn.php", while modes
	 * 0 and 1 both give "usehappycoin.php".
	 */
	public static String[] strHappycoinuseweb={"usehappycoin.php","usehappycoin.php","usehappycoin-cn.php"};
	public static String[] strSeekdataweb={"seekdata.php","seekdata.php","seekdata.php"};
	
	
	/**
	 * Every getter follows the same rule: a null entry for the current language falls back to the
	 * English entry at index 0. An empty string is not null, so it is returned as is. A null at
	 * index 0 comes back as null.
	 */
	public String getstrSeekdataweb()
	{
		// The array is indexed before the null test, so an out-of-range countrymode throws here
		// instead of falling back to English.
		if(strSeekdataweb[countrymode]==null)
		return strSeekdataweb[0];
		
		return strSeekdataweb[countrymode];
	}
	
	public String getstrHappycoinuseweb()
	{
		if(strHappycoinuseweb[countrymode]==null)
		return strHappycoinuseweb[0];
		
		return strHappycoinuseweb[countrymode];
	}
	
	public String getstrStore()
	{
		if(strStore[countrymode]==null)
		return strStore[0];
		
		return strStore[countrymode];
	}
	
	public String getstrMyvististoreweb()
	{
		if(strMyvististoreweb[countrymode]==null)
		return strMyvististoreweb[0];
		
		return strMyvististoreweb[countrymode];
	}
	
	public String getstrMystore()
	{
		if(strMystore[countrymode]==null)
		return strMystore[0];
		
		return strMystore[countrymode];
	}
	
	public String getstrMystoreweb()
	{
		if(strMystoreweb[countrymode]==null)
		return strMystoreweb[0];
		
		return strMystoreweb[countrymode];
	}
	
	public String getstrNousehappycoin()
	{
		if(strNousehappycoin[countrymode]==null)
		return strNousehappycoin[0];
		
		return strNousehappycoin[countrymode];
	}
	
	public String getstrNocanceldaa()
	{
		if(strNocanceldaa[countrymode]==null)
		return strNocanceldaa[0];
		
		return strNocanceldaa[countrymode];
	}

	public String getstrHappybalance()
	{
		if(strHappybalance[countrymode]==null)
		return strHappybalance[0];
		
		return strHappybalance[countrymode];
	}
	
	public String getstrMilegebalance()
	{
		if(strMilegebalance[countrymode]==null)
		return strMilegebalance[0];
		
		return strMilegebalance[countrymode];
	}
	
	public String getstrPay()
	{
		if(strPay[countrymode]==null)
		return strPay[0];
		
		return strPay[countrymode];
	}
	
	public String getstrBalance()
	{
		if(strBalance[countrymode]==null)
		return strBalance[0];
		
		return strBalance[countrymode];
	}
	
	public String getstrTotalpay()
	{
		if(strTotalpay[countrymode]==null)
		return strTotalpay[0];
		
		return strTotalpay[countrymode];
	}
	
	public String getstrUsemilegeweb()
	{
		if(strUsemilegeweb[countrymode]==null)
		return strUsemilegeweb[0];
		
		return strUsemilegeweb[countrymode];
	}
	
	public String getstrOverpay()
	{
		if(strOverpay[countrymode]==null)
		return strOverpay[0];
		
		return strOverpay[countrymode];
	}
	
	public String getstrOvermilege()
	{
		if(strOvermilege[countrymode]==null)
		return strOvermilege[0];
		
		return strOvermilege[countrymode];
	}
	
	public String getstrOverhappycoin()
	{
		if(strOverhappycoin[countrymode]==null)
		return strOverhappycoin[0];
		
		return strOverhappycoin[countrymode];
	}
	
	public String getstrUsecanhappycoin()
	{
		if(strUsecanhappycoin[countrymode]==null)
		return strUsecanhappycoin[0];
		
		return strUsecanhappycoin[countrymode];
	}
	
	public String getstrUsecanmilege()
	{
		if(strUsecanmilege[countrymode]==null)
		return strUsecanmilege[0];
		
		return strUsecanmilege[countrymode];
	}
	
	public String getstrVisitnum()
	{
		if(strVisitnum[countrymode]==null)
		return strVisitnum[0];
		
		return strVisitnum[countrymode];
		
	}
	
	public String getstrBalancemilege()
	{
		if(strBalancemilege[countrymode]==null)
		return strBalancemilege[0];
		
		return strBalancemilege[countrymode];
		
	}
	
	public String getstrUsemilege()
	{
		if(strUsemilege[countrymode]==null)
		return strUsemilege[0];
		
		return strUsemilege[countrymode];
		
	}
	
	public String getstrTotalmilege()
	{
		if(strTotalmilege[countrymode]==null)
		return strTotalmilege[0];
		
		return strTotalmilege[countrymode];
		
	}
	
	public String getstrStoreposyet()
	{
		if(strStoreposyet[countrymode]==null)
		return strStoreposyet[0];
		
		return strStoreposyet[countrymode];
		 
	}
	
	public String getstrPosgetmilegeretweb()
	{
		if(strPosgetmilegeretweb[countrymode]==null)
		return strPosgetmilegeretweb[0];
		
		return strPosgetmilegeretweb[countrymode];
		 
	}
	
	public String getstrQrcodeframetitle()
	{
		if(strQrcodeframetitle[countrymode]==null)
		return strQrcodeframetitle[0];
		
		return strQrcodeframetitle[countrymode];
		 
	}
	
	public String getstrDeleteposdataweb()
	{
		if(strDeleteposdataweb[countrymode]==null)
		return strDeleteposdataweb[0];
		
		return strDeleteposdataweb[countrymode];
		 
	}
	
	public String getstrShowqrcode()
	{
		if(strShowqrcode[countrymode]==null)
		return strShowqrcode[0];
		
		return strShowqrcode[countrymode];
		 
	}
	
	public String getstrNoqrcodeimage()
	{
		if(strNoqrcodeimage[countrymode]==null)
		return strNoqrcodeimage[0];
		
		return strNoqrcodeimage[countrymode];
		 
	}
	
	
	public String getstrSetpospriceweb()
	{
		if(strSetpospriceweb[countrymode]==null)
		return strSetpospriceweb[0];
		
		return strSetpospriceweb[countrymode];
		 
	}
	
	public String getstrPosgetmilegeweb()
	{
		if(strPosgetmilegeweb[countrymode]==null)
		return strPosgetmilegeweb[0];
		
		return strPosgetmilegeweb[countrymode];
		 
	}
	
	public String getstrPriceno()
	{
		if(strPriceno[countrymode]==null)
		return strPriceno[0];
		
		return strPriceno[countrymode];
		 
	}
	
	public String getstrMilegecancel()
	{
		if(strMilegecancel[countrymode]==null)
		return strMilegecancel[0];
		
		return strMilegecancel[countrymode];
		 
	}
	
	public String getstrMilegeuse()
	{
		if(strMilegeuse[countrymode]==null)
		return strMilegeuse[0];
		
		return strMilegeuse[countrymode];
		 
	}
	
	public String getstrMilegegive()
	{
		if(strMilegegive[countrymode]==null)
		return strMilegegive[0];
		
		return strMilegegive[countrymode];
		 
	}
	
	public String getstrPosPrice()
	{
		if(strPosPrice[countrymode]==null)
		return strPosPrice[0];
		
		return strPosPrice[countrymode];
		 
	}
	
	public String getstrPosmaintitle()
	{
		if(strPosmaintitle[countrymode]==null)
		return strPosmaintitle[0];
		
		return strPosmaintitle[countrymode];
		 
	}
	
	
	public String getstrStaffnouse()
	{
		if(strStaffnouse[countrymode]==null)
		return strStaffnouse[0];
		
		return strStaffnouse[countrymode];
		
	}
	
	public String getstrMailviewweb()
	{
		if(strMailviewweb[countrymode]==null)
		return strMailviewweb[0];
		
		return strMailviewweb[countrymode];
		
	}
	
	public String getstrMailviewtitle()
	{
		if(strMailviewtitle[countrymode]==null)
		return strMailviewtitle[0];
		
		return strMailviewtitle[countrymode];
		
	}
	
	public String getstrPoint()
	{
		if(strPoint[countrymode]==null)
		return strPoint[0];
		
		return strPoint[countrymode];
		
	}
	
	public String getstrMailthreadweb()
	{
		if(strMailthreadweb[countrymode]==null)
		return strMailthreadweb[0];
		
		return strMailthreadweb[countrymode];
		
	}
	
	public String getstrMailboxtitle()
	{
		if(strMailboxtitle[countrymode]==null)
		return strMailboxtitle[0];
		
		return strMailboxtitle[countrymode];
		
	}
	
	public String getstrQrcodewebname()
	{
		if(strQrcodewebname[countrymode]==null)
		return strQrcodewebname[0];
		
		return strQrcodewebname[countrymode];
		
	}
	
	public String getstrModifystoretelweb()
	{
		if(strModifystoretelweb[countrymode]==null)
		return strModifystoretelweb[0];
		
		return strModifystoretelweb[countrymode];
		
	}
	
	public String getstrModifystoreaddressweb()
	{
		if(strModifystoreaddressweb[countrymode]==null)
		return strModifystoreaddressweb[0];
		
		return strModifystoreaddressweb[countrymode];
		
	}
	
	public String getstrModifystorephotoweb()
	{
		if(strModifystorephotoweb[countrymode]==null)
		return strModifystorephotoweb[0];
		
		return strModifystorephotoweb[countrymode];
		
	}
	
	public String getstrStorephotoviewweb()
	{
		if(strStorephotoviewweb[countrymode]==null)
		return strStorephotoviewweb[0];
		
		return strStorephotoviewweb[countrymode];
		
	}
	
	public String getstrModifystorenameweb()
	{
		if(strModifystorenameweb[countrymode]==null)
		return strModifystorenameweb[0];
		
		return strModifystorenameweb[countrymode];
		
	}
	
	public String getstrStoreqrcodeview()
	{
		if(strStoreqrcodeview[countrymode]==null)
		return strStoreqrcodeview[0];
		
		return strStoreqrcodeview[countrymode];
		
	}
	
	public String getstrStoreqrcode()
	{
		if(strStoreqrcode[countrymode]==null)
		return strStoreqrcode[0];
		
		return strStoreqrcode[countrymode];
		
	}
	
	public String getstrStoretel()
	{
		if(strStoretel[countrymode]==null)
		return strStoretel[0];
		
		return strStoretel[countrymode];
		
	}
	
	public String getstrAcountmenuweb()
	{
		if(strAcountmenuweb[countrymode]==null)
		return strAcountmenuweb[0];
		
		return strAcountmenuweb[countrymode];
		
	}
	
	public String getstrMenu()
	{
		if(strMenu[countrymode]==null)
		return strMenu[0];
		
		return strMenu[countrymode];
		
	}
	
	public String getstrAcounttitle()
	{
		if(strAcounttitle[countrymode]==null)
		return strAcounttitle[0];
		
		return strAcounttitle[countrymode];
		
	}
	
	public String getstrAcountweb()
	{
		if(strAcountweb[countrymode]==null)
		return strAcountweb[0];
		
		return strAcountweb[countrymode];
		
	}
	
	
	public String getstrStorecoinweb()
	{
		if(strStorecoinweb[countrymode]==null)
		return strStorecoinweb[0];
		
		return strStorecoinweb[countrymode];
		
	}
	
	public String getstrBuystorecoinweb()
	{
		if(strBuystorecoinweb[countrymode]==null)
		return strBuystorecoinweb[0];
		
		return strBuystorecoinweb[countrymode];
		
	}
	
	
	public String getstrSendmailboxweb()
	{
		if(strSendmailboxweb[countrymode]==null)
		return strSendmailboxweb[0];
		
		return strSendmailboxweb[countrymode];
		
	}
	
	public String getstrMakemailtitle()
	{
		if(strMakemailtitle[countrymode]==null)
		return strMakemailtitle[0];
		
		return strMakemailtitle[countrymode];
		
	}
	
	public String getstrModifymailtitle()
	{
		if(strModifymailtitle[countrymode]==null)
		return strModifymailtitle[0];
		
		return strModifymailtitle[countrymode];
		
	}
	
	public String getstrModifymailweb()
	{
		if(strModifymailweb[countrymode]==null)
		return strModifymailweb[0];
		
		return strModifymailweb[countrymode];
		
	}
	
	public String getstrSendmailresultweb()
	{
		if(strSendmailresultweb[countrymode]==null)
		return strSendmailresultweb[0];
		
		return strSendmailresultweb[countrymode];
		
	}
	
	
	public String getstrMailbox()
	{
		if(strMailbox[countrymode]==null)
		return strMailbox[0];
		
		return strMailbox[countrymode];
		
	}
	
	public String getstrCustomermanageweb()
	{
		if(strCustomermanageweb[countrymode]==null)
		return strCustomermanageweb[0];
		
		return strCustomermanageweb[countrymode];
		
	}
	
	
	public String getstrPos()
	{
		if(strPos[countrymode]==null)
		return strPos[0];
		
		return strPos[countrymode];
		
	}
	
	public String getstrShopping()
	{
		if(strShopping[countrymode]==null)
		return strShopping[0];
		
		return strShopping[countrymode];
		
	}
	
	public String getstrChatting()
	{
		if(strChatting[countrymode]==null)
		return strChatting[0];
		
		return strChatting[countrymode];
		
	}
	
	public String getstrMessage()
	{
		if(strMessage[countrymode]==null)
		return strMessage[0];
		
		return strMessage[countrymode];
		
	}
	
	public String getstrQrcodenotuse()
	{
		if(strQrcodenotuse[countrymode]==null)
		return strQrcodenotuse[0];
		
		return strQrcodenotuse[countrymode];
		
	}
	
	public String getstrRotatepossible()
	{
		if(strRotatepossible[countrymode]==null)
		return strRotatepossible[0];
		
		return strRotatepossible[countrymode];
		
	}
	
	public String getstrSendfilewait()
	{
		if(strSendfilewait[countrymode]==null)
		return strSendfilewait[0];
		
		return strSendfilewait[countrymode];
		
	}
	
	
	public String getstrContentaddweb()
	{
		if(strContentaddweb[countrymode]==null)
		return strContentaddweb[0];
		
		return strContentaddweb[countrymode];
		
	}
	
	public String getstrGoodsmodifyweb()
	{
		if(strGoodsmodifyweb[countrymode]==null)
		return strGoodsmodifyweb[0];
		
		return strGoodsmodifyweb[countrymode];
		
	}
	
	public String getstrAddgoodsInfo()
	{
		if(strAddgoodsInfo[countrymode]==null)
		return strAddgoodsInfo[0];
		
		return strAddgoodsInfo[countrymode];
		
	}
	
	public String getstrAddgoodsweb()
	{
		if(strAddgoodsweb[countrymode]==null)
		return strAddgoodsweb[0];
		
		return strAddgoodsweb[countrymode];
		
	}
	
	public String getstrGoodsmanageweb()
	{
		if(strGoodsmanageweb[countrymode]==null)
		return strGoodsmanageweb[0];
		
		return strGoodsmanageweb[countrymode];
		
	}
	
	
	public String getstrShoppingmoll()
	{
		if(strShoppingmoll[countrymode]==null)
		return strShoppingmoll[0];
		
		return strShoppingmoll[countrymode];
		
	}
	
	public String getstrAddGoods()
	{
		if(strAddGoods[countrymode]==null)
		return strAddGoods[0];
		
		return strAddGoods[countrymode];
		
	}
	
	public String getstrGoodsnum()
	{
		if(strGoodsnum[countrymode]==null)
		return strGoodsnum[0];
		
		return strGoodsnum[countrymode];
		
	}
	
	
	
	public String getstrGoods()
	{
		if(strGoods[countrymode]==null)
		return strGoods[0];
		
		return strGoods[countrymode];
		
	}
	
	public String getstrFrianchaise()
	{
		if(strFrianchaise[countrymode]==null)
		return strFrianchaise[0];
		
		return strFrianchaise[countrymode];
		
	}
	
	public String getstrStaffManagement()
	{
		if(strStaffManagement[countrymode]==null)
		return strStaffManagement[0];
		
		return strStaffManagement[countrymode];
		
	}
	
	
	
	
	public String getstrRevenueView()
	{
		if(strRevenueView[countrymode]==null)
		return strRevenueView[0];
		
		return strRevenueView[countrymode];
		
	}
	
	
	
	public String getstrRevenuemanagement()
	{
		if(strRevenuemanagement[countrymode]==null)
		return strRevenuemanagement[0];
		
		return strRevenuemanagement[countrymode];
		
	}
	

	
	public String getstrCustomersendmail()
	{
		if(strCustomersendmail[countrymode]==null)
		return strCustomersendmail[0];
		
		return strCustomersendmail[countrymode];
		
	}
	
	
	public String getstrCustomermanager()
	{
		if(strCustomermanager[countrymode]==null)
		return strCustomermanager[0];
		
		return strCustomermanager[countrymode];
		
	}
	
	
	public String getstrStorebaseinfo()
	{
		if(strStorebaseinfo[countrymode]==null)
		return strStorebaseinfo[0];
		
		return strStorebaseinfo[countrymode];
		
	}
	
	public String getstrJoinshopfinishweb()
	{
		if(strJoinshopfinishweb[countrymode]==null)
		return strJoinshopfinishweb[0];
		
		return strJoinshopfinishweb[countrymode];
		
	}
	
	
	public String getstrJoinshoppingmollweb()
	{
		if(strJoinshoppingmollweb[countrymode]==null)
		return strJoinshoppingmollweb[0];
		
		return strJoinshoppingmollweb[countrymode];
		
	}
	
	public String getstrJoinshoppingmoll()
	{
		if(strJoinshoppingmoll[countrymode]==null)
		return strJoinshoppingmoll[0];
		
		return strJoinshoppingmoll[countrymode];
		
	}
	
	public String getstrUpload()
	{
		if(strUpload[countrymode]==null)
		return strUpload[0];
		
		return strUpload[countrymode];
		
	}
	
	public String getstrDownload()
	{
		if(strDownload[countrymode]==null)
		return strDownload[0];
		
		return strDownload[countrymode];
		
	}
	
	
	
	public String getstrPhotofile()
	{
		if(strPhotofile[countrymode]==null)
		return strPhotofile[0];
		
		return strPhotofile[countrymode];
		
	}
	
	public String getstrNostoremanager()
	{
		if(strNostoremanager[countrymode]==null)
		return strNostoremanager[0];
		
		return strNostoremanager[countrymode];
		
	}
	
	
	public String getstrNoinfo()
	{
		if(strNoinfo[countrymode]==null)
		return strNoinfo[0];
		
		return strNoinfo[countrymode];
		
	}
	
	public String getstrTitlenoexsit()
	{
		if(strTitlenoexsit[countrymode]==null)
		return strTitlenoexsit[0];
		
		return strTitlenoexsit[countrymode];
		
	}
	
	public String getstrNotitle()
	{
		if(strNotitle[countrymode]==null)
		return strNotitle[0];
		
		return strNotitle[countrymode];
		
	}
	
	public String getstrContendaddweb()
	{
		if(strContendaddweb[countrymode]==null)
		return strContendaddweb[0];
		
		return strContendaddweb[countrymode];
		
	}
	
	
	
	
}
