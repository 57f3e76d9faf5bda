package com.zensaren.apifunc;

/**
 * Static string arrays that give labels, titles, messages and page names in three languages.
 */
public class HappyString {
    //titles
    public static String strCleantext[]={"Clean","전체삭제","全部删除"};                                                                      //삭제
    /**
     * Every array here is indexed by language: 0 is English, 1 is Korean and 2 is Chinese. Each
     * array must keep exactly three entries in that order, since reading index 2 of a shorter
     * array throws ArrayIndexOutOfBoundsException. The fields are public, static and not final, so
     * any code can swap an array or overwrite an entry at run time, and every later reader sees
     * the change.
     */
    public static String strNotitle[]={"Notitle","제목없음","无标题"};                                                                             //제목없음
    public static String strTitlenoexsit[]={"no title","제목을 입력하세요.","请输入标题。"};                                             //제목을 입력해주세요
    public static String strNoinfo[]={"not info","등록하기","注册"};                                                                           //모두함깨 회원가입
    /**
     * Each entry that spans lines stays a separate element because of the leading commas. Java
     * does not join adjacent string literals without a plus sign, so dropping a comma fails to
     * compile.
     */
    public static String strNostoremanager[]={"Store manager menu. You don't have Store."
            ,"모두함께 전용 메뉴 입니다. 모두함께을  등록하신 분만 사용 가능 합니다."
            ,"点点专用商店管理菜单。 登录后即可使用。"};                                                                             //모두함께 전용 메뉴
    /**
     * The Korean entry ends with one space and the Chinese entry with two; they look meant to
     * precede another string, so trimming them would run words together.
     */
    public static String strPhotofile[]={"Photo file","사진파일 ","照片文件  "};                                                              //사진파일을
    /**
     * The Korean and Chinese entries begin with two spaces and complete a sentence rather than
     * stand alone. Keep those spaces if this text is joined after another string.
     */
    public static String strDownload[]={"down loading","  다운 받습니다.","  下载。"};                                                        //다운로딩
    public static String strUpload[]={"up loading","  전송합니다.","  上传。"};                                                                 //업로딩
    public static String strJoinshoppingmall[]={"Join Shopping mall","온라인 판매 등록","在线销售登记"};                                      //쇼핑몰 가입
    public static String strStorebaseinfo[]={"Base info","기본정보","基本信息"};                                                               //기본정보
    public static String strCustomermanager[]={"Customer","고객관리","顾客管理"};                                                               //고객관리
    public static String strCustomersendmall[]={"Customer Management","행복을 주는 사람들","客户管理,"};                                            //행복을 주는 사람들
    public static String strRevenueView[]={"Revenue View","보나 낳은 미래를 위해","收入视图"};                                                         //보나 낳은 미래를 위해
    public static String strStaffManagement[]={"Staff manage","스텍관리","职员管理"};                                                          //스탯관리
    public static String strFrianchaise[]={"Frainchaise","프랜차이즈","连锁"};                                                                //프린차이즈
    public static String strGoods[]={"Goods","상품","商品"};                                                                                   //상품
    public static String strGoodsnum[]={"num","개","数量"};                                                                                    //개
    public static String strAddGoods[]={"Goods manager","상품관리","商品管理"};                                                                   //상품관리
    public static String strShoppingmall[]={"Shoppingmall","쇼핑몰","网上商城"};                                                                //쇼핑몰

    //web page string
    public static String strGoodsmanageweb[]={"goodsmanage.php","goodsmanage.php","goodsmanage-cn.php"};                                      //상품관리 웹페지지
    /**
     * English and Korean share one page; only Chinese gets a separate -cn file.
     */
    public static String strAddgoodsweb[]={"addgoods.php","addgoods.php","addgoods-cn.php"};                                                  //상품등록 웹페이지
    public static String strGoodsmodifyweb[]={"goodsmodify.php","goodsmodify.php","goodsmodify-cn.php"};                                      //상품 수정 웹페지지
    /**
     * All three entries name the same page, so no language is carried in the name.
     */
    public static String strContentaddweb[]={"contentadd.php","contentadd.php","contentadd.php"};                                             //告示内容输入 페지지
    /**
     * This page is one file for all languages, and the language travels as a query parameter with
     * the values en, kr or cn. Any further parameters appended to these strings must start with an
     * ampersand, because the question mark is already present.
     */
    public static String strCustomermanageweb[]={"customermanage.php?language=en","customermanage.php?language=kr","customermanage.php?language=cn"};          //고객관리 페이지
    //status message
    public static String strAddgoodsInfo[]={"Make goods info","상품 정보를 입력하세요.","输入产品信息。"};
    /**
     * The English and Korean entries sit on this line and the Chinese entry on the next, so the
     * array still holds three elements.
     */
    public static String strSendfilewait[]={"filesend wait","파일을 전송하고 있습니다. 잠시 기다리세요.사진이 변화 되지 않으면 메인화면으로 나갔다가 다시 들어오거나 새로고침 버튼이 있으면  클릭하세요."
            ,"正在传送文件，请稍等片刻。如果照片没有发生变化，会出现在主页上，然后再进入刷新或重新点击。请点击。 "};
    public static String strRotatepossible[]={"You can rotate image use menu on top right"
            ,"우측 상단 메뉴를 클릭하면 90도 회전이 가능합니다."
            ," 点击右上角的菜单，就能90度旋转"};
    public static String strQrcodenotuse[]={"That is QR code. use main subject"
            ,"QR code 입니다. 메인화면에서 사용하세요."
            ,"二维码。 主页上使用。"};
    public static String strMailbox[]={"menu","메뉴","菜单"};
    public static String strSendmailresultweb[]={"sendmailresult.php","sendmailresult.php","sendmailresult-cn.php"};
    public static String strModifymailweb[]={"usemailbox.php","usemailbox.php","usemailbox-cn.php"};
    public static String strModifymailtitle[]={"Modify mail","편지 수정 하기","信进行修改"};
    public static String strMakemailtitle[]={"Make mail","편지문 작성","写信"};
    public static String strSendmailboxweb[]={"sendmailbox.php","sendmailbox.php","sendmailbox-cn.php"};
    public static String strBuystorecoinweb[]={"buystorecoin.php","buystorecoin.php","buystorecoin-cn.php"};
    public static String strStorecoinweb[]={"storepoint.php","storepoint.php","storepoint-cn.php"};
    public static String strAcountweb[]={"acountmain.php","acountmain.php","acountmain-cn.php"};
    public static String strAcounttitle[]={"Acount management","매출관리","销售管理"};
    public static String strMenu[]={"Menu","메뉴","菜单"};
    public static String strAcountmenuweb[]={"acountmenu.php","acountmenu.php","acountmenu-cn.php"};
    public static String strStoretel[]={"TEL","전화번호","电话号码"};
    public static String strStoreqrcode[]={"QRcode","QR 코드","二维码"};
    public static String strStoreqrcodeview[]={"QRcode view","QR 코드 보기","二维码视图 "};
    /**
     * The same page is used for every language here, while the address and photo-view pages have a
     * -cn variant. Check the server before changing either pattern.
     */
    public static String strModifystorenameweb[]={"modifystorename.php","modifystorename.php","modifystorename.php"};
    public static String strStorephotoviewweb[]={"viewstorephoto.php","viewstorephoto.php","viewstorephoto-cn.php"};
    public static String strModifystorephotoweb[]={"modifystorephoto.php","modifystorephoto.php","modifystorephoto.php"};
    public static String strModifystoreaddressweb[]={"modifystoreaddress.php","modifystoreaddress.php","modifystoreaddress-cn.php"};
    public static String strModifystoretelweb[]={"modifystoretel.php","modifystoretel.php","modifystoretel.php"};
    public static String strMailboxtitle[]={"Happy store send mail","모두함께  광장 메일","点点发送邮件"};
    public static String strMailthreadweb[]={"mailthread2.php","mailthread2.php","mailthread2.php"};
    /**
     * The English and Korean entries are the same word. Only the Chinese entry differs.
     */
    public static String strPoint[]={"Point","Point","点"};
    public static String strMailviewtitle[]={"View send message","모두함께 메시지","查看发送消息"};
    public static String strMailviewweb[]={"mailview-2.php","mailview-2.php","mailview-cn.php"};
    public static String strStaffnouse[]={"Staff can not use","스텍은 사용할수 없습니다.","职员不能使用。"};
    public static String strPosmaintitle[]={"Happy store POS","모두함께 POS","点点POS机"};            //POS
    public static String strPosPrice[]={"Price","금액","金额"};                                        //금액
    public static String strMilegegive[]={"Milege give","마일리지 적립","积分累计"};
    public static String strMilegeuse[]={"Milege use","마일리지 사용","使用积分"};
    public static String strMilegecancel[]={"Milege cancel","결제취소","取消结算"};
    public static String strPriceno[]={"Please insert price","금액을 입력해 주세요."," 请输入金额,。"};                                     //금액을 입력해 주세요.
    public static String strPosgetmilegeweb[]={"posgetmilege.php","posgetmilege.php","posgetmilege.php"};
    public static String strSetpospriceweb[]={"setposprice.php","setposprice.php","setposprice.php"};
    public static String strNoqrcodeimage[]={"no QR ocde image please click storeinfo in mypage"
            ,"모두함께 QR코드 이미지가 없습니다. 메인화면의 마이페이지 항목을 클릭하신후 모두함께 정보 항목을 클릭하시면 QR코드 이미지가 만들어 집니다."
            ,"进入我 的主页点击我的Theen信息后,二维码的图像就会产生。"};                        //QR code image
    public static String strShowqrcode[]={"Please show QR code to customer for take code"
            ,"고객님에게 QR코드를 보여 주세요. 모두함께을 이용하여 QR 코드를 촬영하면 마일리지가 적립 됩니다."
            ,"向顾客展示二维码。顾客使用二维码进行扫描就,积累积分。"};
    public static String strDeleteposdataweb[]={"deleteposdata.php","deleteposdata.php","deleteposdata.php"};
    public static String strQrcodeframetitle[]={"Zensaren QR code","모두함께 QR 코드","点点二维码"};
    public static String strPosgetmilegeretweb[]={"posgetmilegeret.php","posgetmilegeret.php","posgetmilegeret.php"};
    public static String strStoreposyet[]={"Store pos not yet give price"
            ,"모두함께 포스에서 아직 정보를 입력하지 않았습니다. 잠시만 기다려 주세요."
            ,"商店里还未输入价格信息，请稍等。"};
    public static String strTotalmilege[]={"Total milege","마일리지 총액","积分合计"};
    public static String strUsemilege[]={"Use milege","사용 마일리지","使用积分"};
    public static String strBalancemilege[]={"Milege balance","남음 마일리지","积分结算"};
    public static String strVisitnum[]={"Visit total","방문수","访问量"};
    public static String strUsecanmilege[]={"Possible use milege","마일리지","可用积分"};                                                     //마일리지 사용가능 액수
    public static String strUsecanhappycoin[]={"Possible use theen coin","모두함께코인","可用的点点币"};
    public static String strOverhappycoin[]={"Over possible use theen coin","사용가능 모두함께코인 보다 큽니다.","可用的更多点点币"};
    public static String strOvermilege[]={"Over possible use milege","사용가능 마일리지 보다 큽니다.","可用的更多积分"};
    public static String strOverpay[]={"Over pay","지불할 금액보다 큽니다.","支付金额过大。"};
    public static String strUsemilegeweb[]={"usemilege.php","usemilege.php","usemilege.php"};
    public static String strTotalpay[]={"Total pay","총판매액","总销售额"};
    public static String strBalance[]={"Balance","합계","合计"};
    public static String strPay[]={"Pay","지불금액","支付金额"};
    public static String strMilegebalance[]={"Milege balance","마일리지 잔액","积分余额"};
    public static String strHappybalance[]={"Theen coin balance","모두함께코인 잔액","点点币的 余额"};
    public static String strNocanceldaa[]={"No cancel data exsist. Please Check Price"
            ,"취소할 정보가 존재 하지 않습니다. 판매금액을 다시 한번 확인해 보세요."
            ,"取消的信息不存在，请再次确认销售金额"};
    public static String strNousehappycoin[]={"Theen coin not use","모두함께코인 가맹점 아님","点点币不可用"};
    /**
     * This page uses an _en and _cn suffix and leaves the Korean name bare. Other pages share one
     * file across languages or add -cn only for Chinese. Each entry has to name a page that exists
     * on the server, so the schemes are not interchangeable.
     */
    public static String strMystoreweb[]={"mystore_en.php","mystore.php","mystore_cn.php"};
    public static String strMystore[]={"My store","방문 모두함께","访问商店"};
    public static String strMyvististoreweb[]={"getmyvisitstore.php","getmyvisitstore.php","getmyvisitstore.php"};
    public static String strStore[]={"Store","모두함께","商店"};
    public static String strHappycoinuseweb[]={"usehappycoin.php","usehappycoin.php","usehappycoin-cn.php"};
    public static String strSeekdataweb[]={"seekdata.php","seekdata.php","seekdata.php"};
    public static String strFirststorweb[]={"firststore_en.php","firststore.php","firststore_cn.php"};
    /**
     * Same scheme as the customer page: one file plus a language query parameter, so extra
     * parameters are joined with an ampersand.
     */
    public static String strStoremainweb[]={"storemain.php?language=en","storemain.php?language=kr","storemain.php?language=cn"};
    public static String strStoremaintitle[]={"Happy store","모두함께점","点点"};
    /**
     * Carries the language in the query string. The related strStoreweb2 instead uses separate
     * file names with a -cn suffix for Chinese.
     */
    public static String strStoreweb[]={"storeinfo.php?language=en","storeinfo.php?language=kr","storeinfo.php?language=cn"};
    public static String strHappyshopping[]={"Happy Shopping","동네마트","幸福购物"};         //상품구매
    /**
     * Only the letter case of the first word differs between the three entries.
     */
    public static String strChattitle[]={"dian chat","Dian chat","Dian Chat"};                //CHAT
    public static String strSelectphoto[]={"Photo","사진선택","选择照片"};
    public static String strSelectVoice[]={"Voice","음성녹음","录音"};
    public static String strSelectanimation[]={"Animation","에니메이션","动漫"};
    public static String strAnimationSelectortitle[]={"Animation select","에니메이션 선택","选择动漫"};
    public static String strShopmainweb[]={"shopmain.php","shopmain.php","shopmain.php"};
    public static String strGoodsviewweb[]={"goodsview.php","goodsview.php","goodsview.php"};
    public static String strShopmenuweb[]={"shopmenu.php","shopmenu.php","shopmenu.php"};
    public static String strShopmenuinfoweb[]={"shopmenuinfo.php","shopmenuinfo.php","shopmenuinfo.php"};
    public static String strStoreweb2[]={"storeinfo2.php","storeinfo2.php","storeinfo2-cn.php"};
    public static String strUseteditmode[]={"Edit mode is possible","편집 모드에서 사용하는 항목입니다.","编辑模式中使用的项目。"};
}
