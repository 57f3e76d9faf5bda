/*
 * Serves localized UI text and server page names from three-entry arrays indexed by a language
 * code, and also holds a set of app-wide settings and object references. The static countrymode
 * picks the language for the whole class. HappyString(int) sets it and stores the new object in
 * the static hString, so code that reaches the object through hString and code that reads the
 * static tables use the same language. Most getters read their table at countrymode and return the
 * ENGLISH entry when that slot is null. SetHostAddress rewrites the static host tables for every
 * language at once, and getHostaddress, getstrMaindomain, getstrFilehostadress and
 * getstrQrcodewebname then return the new values. The setters at the end turn text into numbers
 * through parseInt, which yields 0 for anything that is not an integer.
 */
package com.zensaren.apifunc;

import com.zensaren.client.android.ViceoPlayerActivity;
import com.zensaren.frame.BedalMainFrame;
import android.app.Activity;
import android.os.Handler;

// Constants, static state fields and the string tables for the app's UI text and web page names.
// Each table holds one entry per language, indexed by ENGLISH, KOREA and CHINA.
public class HappyString {
	/**
	 * Language codes are also array positions. 0 picks the first element of every three-entry
	 * table, and that first element is what most getters return when the selected slot is null, so
	 * ENGLISH is the fallback language for every label and page name.
	 */
	public static final int ENGLISH=0;
    /**
     * Index 1 selects the second element of each table. With countrymode set to KOREA,
     * getstrLogin() returns strLogin[1] as long as that slot is not null.
     */
    public static final int KOREA=1;
    /**
     * Index 2 is the last valid position in the three-entry tables. The getters use countrymode as
     * an index before their null check, so a countrymode below 0 or above 2 throws
     * ArrayIndexOutOfBoundsException and never reaches the ENGLISH fallback.
     */
    public static final int CHINA=2;
    /**
     * Static, so the whole class shares one language setting. The HappyString(int) constructor
     * writes it through this, yet every instance and every static reader sees the change at once.
     * It stays ENGLISH until such a constructor call sets another value.
     */
    public static int countrymode=ENGLISH;
    /**
     * Static tables like this one are shared mutable arrays with public access. Assigning to one
     * element changes what its getter returns for every caller. For example, strZensaren[1]=null
     * makes getstrZensaren() return element 0 while countrymode is KOREA.
     */
    public static String[] strZensaren={"Storely","모두함께","点点"};
	public static String[] strLogin={"Login","로그인","登录"};
	public static String[] strJoin={"Join","회원가입","注册会员"};
	public static String[] strSeekid={"Seek Id","아이디/비밀번호 찾기","寻找用户名"};
	public static String[] strSeekPassword={"Seek PW","비밀번호찾기","找回密码"};
	
	/**
	 * Read by getstrLogintitle. The field is spelled strLoingtitle, so a search for the getter's
	 * name does not find this table.
	 */
	public static String[] strLoingtitle={"Happy Store Join","모두함께 회원가입","注册点点会员"};
	public static String[] strPassword2={"re type PW","비밀번호 재입력","重新输入密码"};
	/**
	 * getstrJoinhelp reads this table. The CHINA literal continues on the next source line, but
	 * the array still has exactly three elements in language order.
	 */
	public static String[] strJoinHelp={"After join you can use program directly. Detail informaints needs on Mypage","회원 가입과 동시에 바로 로그인이 됩니다. 상세 정보는 마이페이지에서 입력하시면 됩니다. ",
	"加入会员的同时就可直接登录，详细信息可以在我的页面中输入即可。"};
	
    /**
     * getHostaddress and getstrMaindomain read this table for the current language. SetHostAddress
     * overwrites all three slots with one value, so after that call the language no longer changes
     * which host is returned.
     */
    public static String[] strHostadress={"www.apphost.example","www.apphost.example","www.apphost.example"};
    /**
     * SetHostAddress does not touch this table. getstrMainHost therefore keeps returning the
     * initial value for the chosen language even after the other host tables have been replaced.
     */
    public static String[] strMainHost={"www.apphost.example","www.apphost.example","www.apphost.example"};
    /**
     * At startup the CHINA slot holds a different file host from the ENGLISH and KOREA slots, so
     * getstrFilehostadress depends on the language. Once SetHostAddress writes one file server
     * into all three slots, that difference is gone.
     */
    public static String[] strFilehostadress={"203.0.113.10","203.0.113.10","203.0.113.20"};
    public static String[] strQrcodewebname={"http://www.storely.example","http://www.storely.example","http://www.storely.example"};
    /**
     * Version values are kept as static strings. They are separate from the instance field version
     * that SetVersion changes, so updating one leaves the other as it was.
     */
    public static String versionCode="208";
    public static String versionName="3.0.7";
    /**
     * Static, and replaced by the saddress argument of SetHostAddress exactly as passed. No "0"
     * substitution applies here, so passing "0" stores the literal text "0".
     */
    public static String secondhost="www.apphost.example";
    /**
     * Replaced by the sfile argument of SetHostAddress in the same way, without the "0" check that
     * the main file host gets.
     */
    public static String secondfile="203.0.113.10";
	/**
	 * All three slots hold the same page name, so the language setting does not change what
	 * getstrJoinHappystoreweb returns. The null fallback only matters if code sets a slot to null
	 * at runtime.
	 */
	public static String[] strJoinhappystoreweb={"joinhappystore.php","joinhappystore.php","joinhappystore.php"};
	/**
	 * Message tables keep one sentence per language at the index of its language code. A table
	 * with fewer than three entries would throw for the missing index, so any new table needs all
	 * three entries in ENGLISH, KOREA, CHINA order.
	 */
	public static String[] strNotsamepassword={"Not same password retype please","재입력한 비밀번호와 일치하지 않습니다. 다시 입력해 주세요.","输入的密码不一致。 请重新输入。"};
	public static String[] strSameid={"Same id exist please use another id","같은 아이디가 존재 합니다. 다른 아이디를 사용해 주세요.","存在同样的ID，请使用另一个ID。"};
	/**
	 * getstrNoname reads this table, even though the field name has a t that the method name
	 * lacks.
	 */
	public static String[] strNotname={"Name data error","이름을 입력해 주세요.","请输入姓名。"};
	public static String[] strNopassword={"Password data error","비밀번호를 입력해 주세요.","请输入密码"};
	public static String[] strNotel={"TEL data error","전화번호을 입력해 주세요.","请输入您的电话号码。"};
	public static String[] strNoid={"ID data error","아이디를 입력해 주세요.","请输入用户名"};
	public static String[] strSeekidtitle={"Seek Id/Password","아이디 비밀번호 찾기","找回用户名/密码"};
	public static String[] strOkbut={"OK","확인","确认"};
	public static String[] strHelpseekid={"Your id sended on message use handphone number","등록된 핸드폰 번호를 입력하시면 아이디를 문자로 알려 드립니다.","输入已注册的手机号码，将以短信形式告知您。"};
	public static String[] strNotregistertel={"Your number is not registered.","등록된 핸드폰  번호가 아닙니다.","您的手机号码未注册。"};
	/**
	 * Page names in these tables are relative file names with no scheme or host. getstrMaindomain
	 * supplies only a scheme and host, so the two parts must be joined to form a full address.
	 */
	public static String[] strSeekidweb={"seekid.php","seekid.php","seekid.php"};
	// Localized labels and server page names
	public static String[] strLogindweb={"login.php","login.php","login.php"};
	
	public static String[] strMemberphotoweb={"sendmemberphoto.php","sendmemberphoto.php","sendmemberphoto.php"};
	public static String[] strDelphotoweb={"delphoto.php","delphoto.php","delphoto.php"};
	public static String[] strModifynameweb={"modifyname.php","modifyname.php","modifyname.php"};
	public static String[] strModifynicknameweb={"modifynickname.php","modifynickname.php","modifynickname.php"};
	
	/**
	 * Read by getstrHappycoin. Like the other static label tables, any change to an element is
	 * seen by every instance at once.
	 */
	public static String[] strHappycoin={"Storely coin","모두함께코인","点点币"};
	public static String[] strVisitstore={"Visit store:","방문모두함께:","访问商店:"};
	
	public static String[] strPhotoeditor={"Photo Editor","사진 편집기","照片编辑器"};
	public static String[] strMyphotoview={"My Photo","내 사진 보기","我的照片"};
	public static String[] strCutarea={"Please fit bright rectangle. Image is cropping use rectangle.","박스 영역에 보여줄 영상을 맞추어 주세요. 해당 영역만 저장됩니다.","请根据明亮的矩形规格裁剪图片，仅储存区域内图像"};
	public static String[] strCutsize={"Image size is small. 400 pixel above","영상 크기가 400픽셀 이상이어야 합니다.","图像大小400像素 以上。"};
	public static String[] strNocutarea={"Image rectangle boundary out","박스 영역에 빈공간이 없어야 합니다.","矩形领域不应有空白处。"};
	/**
	 * The CHINA literal is written on a continuation line. getstrNetwordnotconnect returns the
	 * entry for the current language with the usual ENGLISH fallback.
	 */
	public static String[] strNetwordnotconnect={"Network is not conect. Please try latter","서버가 응답하지 않습니다. 네트워크가 연결되어 있지 않습니다. 잠시후 사용하세요.",
			"服务器没反应， 网络未连接。 请稍后重试"};
	public static String[] strModify={"modify","수정","修改"};
	public static String[] strCancel={"Cancel","취소","取消"};
	
	public static String[] strMan={"[man]","[남]","[男]"};
    public static String[] strWoman={"[woman]","[녀]","[女]"};
    public static String[] strNotjoin={"Not Join","등록안됨","注册未成功"};
    public static String[] strJoind={"Join","등록완료","完成注册"};
    /**
     * ENGLISH and KOREA share htelmodify.php, and only CHINA gets a separate page. With
     * countrymode 2, getstrModifytelweb returns htelmodify-cn.php.
     */
    public static String[] strModifytelweb={"htelmodify.php","htelmodify.php","htelmodify-cn.php"};
    /**
     * All three languages use different pages here: index 0 gives the _en page, index 1 the
     * unsuffixed page and index 2 the -cn page.
     */
    public static String[] strModifypasswordweb={"passwordmodify_en.php","passwordmodify.php","passwordmodify-cn.php"};
    public static String[] strModifyaddressweb={"addressmodify_en.php","addressmodify.php","addressmodify-cn.php"};
    /**
     * ENGLISH and KOREA share detailmodify.php, and CHINA alone maps to detailmodify-cn.php, which
     * getstrModifydetailweb returns when countrymode is 2.
     */
    public static String[] strModifydetailweb={"detailmodify.php","detailmodify.php","detailmodify-cn.php"};
    
    
    //store
  	public static String[] strStorejoinweb={"storejoin.php","storejoin.php","storejoin-cn.php"};
  	/**
  	 * Unlike strStorejoinweb just above, which switches to a -cn page for CHINA, this table uses
  	 * one page for every language.
  	 */
  	public static String[] strStoreinfoweb={"getstoreinfo.php","getstoreinfo.php","getstoreinfo.php"};
  	public static String[] strCooperjoinweb={"cooperjoin.php","cooperjoin.php","cooperjoin-cn.php"};
  	public static String[] strCooperfinishweb={"cooperfinish.php","cooperfinish.php","cooperfinish-cn.php"};
  	/**
  	 * getstrContendaddweb reads this table. getstrContentaddweb reads the separate
  	 * strContentaddweb table further down, which holds the same names, so editing one array leaves
  	 * the other unchanged.
  	 */
  	public static String[] strContendaddweb={"contentadd.php","contentadd.php","contentadd.php"};
  	public static String[] strCoopermanager={"Manager","영업관리","营业管理"};
  	public static String[] strCooper={"Happy man","해피전사","幸福战士"};
  	public static String[] strStorestyle={"Storey style","업종","行业"};
  	public static String[] strScreencut={"as you can see image cut","화면에 보이는 부분만 저장 됩니다. OK 버튼 클릭한후 잠시 기다리세요.","保存画面中的部分。点击确认保存后请稍等片刻"};
  	public static String[] strSigncontract={"Please sign and name write for contract","계약동의 서명과 사인을 하시면 등록 됩니다.","签署合同，同意注册就签名。"};
  	public static String[] strGetrecordweb={"getrecord.php","getrecord.php","getrecord.php"};
  	public static String[] strStorerecordweb={"getstorerecord.php","getstorerecord.php","getstorerecord-cn.php"};
  	public static String[] strJoinshoppingmoll={"Join Shoppingmoll","온라인 판매 등록","网上销售登记"};
  	/**
  	 * The suffixes here use an underscore (_en, _cn), while several other tables use a hyphen for
  	 * CHINA. Page names must therefore be taken from the table itself and not built from another
  	 * table's pattern.
  	 */
  	public static String[] strJoinshoppingmollweb={"shoppingmolljoin_en.php","shoppingmolljoin.php","shoppingmolljoin_cn.php"};
  	public static String[] strJoinshopfinishweb={"joinshopfinish_en.php","joinshopfinish.php","joinshopfinish_cn.php"};
	
  	// main
	public static String[] strCustomersendmail={"Customer Management","행복을 주는 사람들","幸福的人一起工作,"};
	/**
	 * Three near-identical shopping tables exist: this strShoppingmoll (read by
	 * getstrShoppingmoll), strShopingmoll (read by getstrShopingmoll) and strShoppingmall. Each is
	 * its own array, so a change must go into the one the calling getter reads.
	 */
	public static String[] strShoppingmoll={"Shoppingmoll","쇼핑몰","网上商城"};
	public static String[] strStoremanagetitle={"Manage","모두함께관리","点点管理"};
	public static String[] strMessage={"Square","모두함께톡광장","点点广场"};
	/**
	 * Some labels carry leading spaces, such as the ENGLISH entry here and the ENGLISH and KOREA
	 * entries of strPos. The getters return them unchanged, so any padding reaches the layout as
	 * it is.
	 */
	public static String[] strChatting={"   Chat","모두함께챗","点点聊天"};
	public static String[] strShopping={"   Story","이야기터","点点故事"};
	public static String[] strPos={"  Pos","  POS","POS机"};
	public static String[] strMypagetitle={"Mypage","마이페이지","我的主页"};
	
	// Mypage
  	public static String[] strPhoto={"Photo","사진","照片"};
  	public static String[] strNoexsite={"NO","없음","没有数据"};
  	public static String[] strViewPhoto={"View Photo","사진보기","浏览照片"};
  	public static String[] strName={"Name","이름","名字"};
  	public static String[] strTel={"Phone","폰 번호","电话号码"};
  	public static String[] strId={"ID","아이디","身份证号码"};
  	public static String[] strPassword={"Password","비밀번호","密码"};
  	public static String[] strAddress={"Address","주 소","地址"};
  	public static String[] strMilege={"Milege","마일리지","积分"};
  	public static String[] strStorejoin={"Storely","모두함께등록","注册点点账户"};
  	public static String[] strDetail={"MyInfo","자기소개","我的信息"};
  	public static String[] strSeeMyinfo={"View","내정보 보기","浏览我的信息"};
  	public static String[] strJoincoopertitle={"Consultant","컨설던트","顾问"};
  	public static String[] strNojoin={"Not join","가입안됨","无法加入"};
  	public static String[] strSetup={"Setup","환경설정","设置"};
  	public static String[] strSetupdo={"Correction","설정하기","开始设置"};
  	public static String[] strSeeMilege={"Milege Chk","마일리지보기","查看我的积分"};
  	public static String[] strNickname={"Nickname","닉네임","昵称"};
    
    
  	//Store ui
  	public static String[] strRevenuemanagement={"Management","영업관리","营业管理"};
  	public static String[] strStorename={"Store name","모두함께명","店号"};
  	public static String[] strStorephoto={"Store photo","모두함께사진","商店的照片"};
  	public static String[] strStoretitle={"Store title","모두함께타이틀","商店名称"};
  	public static String[] strStoreinfo={"Store info","모두함께정보","点点信息"};
  	public static String[] strStoreinfoview={"Store info","정보보기","点点信息"};
  	public static String[] strStoremore={"store more","추가정보","额外信息"};
  	public static String[] strShopingmoll={"Shopping mall","온라인상품판매","在线销售商品"};
  	public static String[] strPaymoney={"Pay money","판매금액의","销售金额"};
  	public static String[] strContenteditor={"Content editor","콘텐트 편집기","内容编辑器"};
  	public static String[] strAddtext={"add text","문자추가","添加文字"};
  	public static String[] strAddphoto={"add photo","사진추가","添加照片"};
  	public static String[] strAddcamera={"camera","카메라","相机"};
  	public static String[] strTitle={"Title","제목","标题"};
  	public static String[] strWeblink={"Weblink","웹주소","網址"};
  	
  	public static String[] strTexteditor={"Text editor","텍스트 입력기","文本编辑器"};
  	public static String[] strBackcolor={"Back color","배경색","背景颜色"};
  	public static String[] strColor={"Color","색상","颜色"};
  	public static String[] strTextsize={"Text size","글자크기","字体大小"};
  	public static String[] strBold={"Blod","Bold","粗体"};
  	public static String[] strItalic={"Italic","Italic","斜体"};
  	public static String[] strAlignleft={"Left","좌측정렬","左对齐"};
  	public static String[] strAlignRight={"Right","우측정렬","右对齐"};
  	public static String[] strAlignCenter={"Center","중앙정렬","居中"};
  	public static String[] strApply={"Apply","적용","应用"};

    public static String ClipData="";
    /**
     * Clip kind codes run from 1 through 5, with one value per kind. None of them is 0, which
     * matters for the default of ClipMode below.
     */
    public static final int CLIPTEXT=1;
    public static final int CLIPIMAGE=2;
    public static final int CLIPDOCFILE=3;
    public static final int CLIPINFOFILE=4;
    public static final int CLIPVOC=5;
    
    /**
     * ClipMode has no initializer, so it starts at 0. Until some code assigns it, it equals none
     * of the CLIP constants above.
     */
    public static int ClipMode;
    public static int ClipNum;

    //titles
    public static String strCleantext[]={"Clean","전체삭제","全部删除"};                                                                      //삭제
    public static String strNotitle[]={"Notitle","제목없음","无标题"};                                                                             //제목없음
    public static String strTitlenoexsit[]={"no title","제목을 입력하세요.","请输入标题。"};                                             //제목을 입력해주세요
    public static String strNoinfo[]={"not info","등록하기","注册"};                                                                           //모두함깨 회원가입
    /**
     * The three entries are split across source lines with leading commas, but the array still
     * holds exactly three elements in language order.
     */
    public static String strNostoremanager[]={"Store manager menu. You don't have Store."
            ,"모두함께 전용 메뉴 입니다. 모두함께을  등록하신 분만 사용 가능 합니다."
            ,"点点专用商店管理菜单。 登录后即可使用。"};                                                                             //모두함께 전용 메뉴
    public static String strPhotofile[]={"Photo file","사진파일 ","照片文件  "};                                                              //사진파일을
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
    public static String strAddgoodsweb[]={"addgoods.php","addgoods.php","addgoods-cn.php"};                                                  //상품등록 웹페이지
    public static String strGoodsmodifyweb[]={"goodsmodify.php","goodsmodify.php","goodsmodify-cn.php"};                                      //상품 수정 웹페지지
    public static String strContentaddweb[]={"contentadd.php","contentadd.php","contentadd.php"};                                             //告示内容输入 페지지
    /**
     * Each entry already carries a language query parameter, so the returned string contains a
     * question mark, and any further parameter has to be joined with an ampersand.
     */
    public static String strCustomermanageweb[]={"customermanage.php?language=en","customermanage.php?language=kr","customermanage.php?language=cn"};          //고객관리 페이지
    //status message
    public static String strAddgoodsInfo[]={"Make goods info","상품 정보를 입력하세요.","输入产品信息。"};
    /**
     * A long status text. getstrSendfilewait returns the slot for the current language, with the
     * ENGLISH short form as the fallback when that slot is null.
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
    public static String strModifystorenameweb[]={"modifystorename.php","modifystorename.php","modifystorename.php"};
    public static String strStorephotoviewweb[]={"viewstorephoto.php","viewstorephoto.php","viewstorephoto-cn.php"};
    public static String strModifystorephotoweb[]={"modifystorephoto.php","modifystorephoto.php","modifystorephoto.php"};
    public static String strModifystoreaddressweb[]={"modifystoreaddress.php","modifystoreaddress.php","modifystoreaddress-cn.php"};
    public static String strModifystoretelweb[]={"modifystoretel.php","modifystoretel.php","modifystoretel.php"};
    public static String strMailboxtitle[]={"Happy store send mail","모두함께  광장 메일","点点发送邮件"};
    public static String strMailthreadweb[]={"mailthread2.php","mailthread2.php","mailthread2.php"};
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
    public static String strMystoreweb[]={"mystore_en.php","mystore.php","mystore_cn.php"};
    public static String strMystore[]={"My store","방문 모두함께","访问商店"};
    public static String strMyvististoreweb[]={"getmyvisitstore.php","getmyvisitstore.php","getmyvisitstore.php"};
    public static String strStore[]={"Store","모두함께","商店"};
    public static String strHappycoinuseweb[]={"usehappycoin.php","usehappycoin.php","usehappycoin-cn.php"};
    public static String strSeekdataweb[]={"seekdata.php","seekdata.php","seekdata.php"};
    public static String strFirststorweb[]={"firststore_en.php","firststore.php","firststore_cn.php"};
    /**
     * Same query-parameter form as strCustomermanageweb: the language code in the text follows the
     * table index, giving en for 0, kr for 1 and cn for 2.
     */
    public static String strStoremainweb[]={"storemain.php?language=en","storemain.php?language=kr","storemain.php?language=cn"};
    public static String strStoremaintitle[]={"Happy store","모두함께점","点点"};
    public static String strStoreweb[]={"storeinfo.php?language=en","storeinfo.php?language=kr","storeinfo.php?language=cn"};
    public static String strHappyshopping[]={"Happy Shopping","동네마트","幸福购物"};         //상품구매
    /**
     * The three entries differ only in their capital letters, so the language setting hardly
     * changes this title.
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
    /**
     * ENGLISH and KOREA share storeinfo2.php, and CHINA gets storeinfo2-cn.php through
     * getstrStoreweb2.
     */
    public static String strStoreweb2[]={"storeinfo2.php","storeinfo2.php","storeinfo2-cn.php"};
    public static String strUseteditmode[]={"Edit mode is possible","편집 모드에서 사용하는 항목입니다.","编辑模式中使用的项目。"};

	// Static and instance string tables, each with English, Korean and Chinese entries,
	// plus UI texts and web page names.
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
     * Three distinct pages: _en for index 0, no suffix for index 1 and _cn for index 2.
     * getstrFriendframe picks among them by countrymode.
     */
    public static String strFriendframe[]={"friendframe_en.php","friendframe.php","friendframe_cn.php"};
    public static String strChatstoreframe[]={"chatstore_new.php","chatstore_new.php","chatstore_new.php"};
    public static String strChataskframe[]={"chatask.php?language=en","chatask.php?language=kr","chatask.php?language=cn"};
    public static String strFriendinfo[]={"Friend info","친구정보","朋友信息"};
    public static String strFriendmeetframe[]={"friendmeet.php","friendmeet.php","friendmeet.php"};
    public static String strSeekgpsweb[]={"seekgps.php","seekgps.php","seekgps.php"};
    public static String strGpsmapweb[]={"gpsformap.php","gpsformap.php","gpsformap.php"};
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
    /**
     * Each language maps to its own first-visit page, and the KOREA page name differs from the
     * other two by more than a suffix, so the names cannot be derived from one another.
     */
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
     * The ENGLISH page has a different stem from the KOREA and CHINA pages, not only a different
     * suffix. getstrChecktelnumberweb returns whichever stem matches countrymode.
     */
    public static String strChecktelnumberweb[]={"chkemailmodify_en.php","chktelmodify_new.php","chktelmodify_cn.php"};
    public static String stridcardweb[]={"idcard_android_new.php","idcard_android_new.php","idcard_android_new.php"};
    public static String strPrevview[]={"View","미리보기","预览"};
    public static String strMilegeview[]={"Milege","마일리지 보기","查看我的积分"};
    public static String strMergedlgtitle[]={"Make contract metadata","계약서 합성","立约合同"};
    public static String strMergedlgstr[]={"It is long time (Some system demand 5 minute) taking contract metadata making,Please waiting!","계약서 합성은 시간이 오래 걸립니다. 특정 스마트폰에서는 5분이상 소요 됩니다. 화면이 흑색으로 변해도 기다려 주시기 바랍니다. ","制定合同的时间很长。可能需要5分钟以上。"};
    /**
     * Unlike the page tables, these entries are file paths that start with /image/ and end in
     * .jpg. getstrJoinshopfile returns the path for the current language.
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
     * The ENGLISH and KOREA entries contain a newline escape, so getstrNotConsultant returns two
     * lines for those languages and one line for CHINA.
     */
    public static String strNotConsultant[]={"Introduction fee not saved\n(You are not consultant)","컨설던트로 가입 되어 있지않습니다.\n소개 수당을 받지 못합니다.","I介绍费未保存，（您不是顾问"};
    public static String strRegint[]={"Add My consulting member","소개자로 등록함","添加我的顾问成员"};
    public static String strRegintext[]={"Consulting member is added as your bleow member","소개자 등록이란 컨설던트 하부의 회원으로 등록하는 것입니다. 소개자 등록을 하면 해당 회원의 수익의 일부를 수당으로 지급 받습니다.소개자 등록으로 초대하면  앞에  + 아이콘이 보여 집니다.","下級會員,登記的。"};
    public static String strNotlogin[]={"not correct id and password.","아이디와 비밀번호가 일치 하지 않습니다.","用户名和密码是一致的。"};

    /**
     * Instance fields from here on belong to each object. vidplayActivity has no initializer, so
     * it stays null until some code assigns it.
     */
    public ViceoPlayerActivity vidplayActivity;
    
    /**
     * Set to null explicitly. Any reader needs a null check until a frame object has been stored.
     */
    public BedalMainFrame hBedalMainframe=null;
    public String fileforder="image";
    /**
     * From this table on, the string tables are instance fields, so every HappyString object
     * builds its own arrays. A change made through one object, such as hString, is not seen by
     * another instance, unlike the static tables above.
     */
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
     * The getters test only for null, so an empty entry, like the first one here, is returned as
     * it is and is not replaced by another language.
     */
    public String strGae[]={"","개","个"};
    public String strRmessage[]={"message arrived","메시지 가 도착해 있습니다.","信息到了。"};
    public String strChattingm[]={"Chat","상담실","聊天"};
    public String strChataskm[]={"Chat ask","채팅요청","聊天请求"};
    public String strCopyclipboard[]={"Copy Clipboard","복사되었습니다.","复制完成"};
    public String strFail[]={"Fail","실패","失败"};
    public String strDelchat[]={"Delete","채팅 삭제","删除"};
    public String strDelchatop[]={"Are you want delete? The other part person's data is delete.","삭제 하시겠습니까? 상대방 데이터도 삭제 됩니다","你确定要删除吗？ 对方数据也会被删除"};

	/**
	 * Trilingual string tables (English, Korean and Chinese) used for dialogs, captions,
	 * messages and web page names in the app.
	 */
	public String[] strDelchatopno = {"Are you want delete? The other part person's data is not delete.","삭제 하시겠습니까? 상대방 데이터는 삭제 되지 않습니다.","你确定要删除吗？ 对方数据不会被删除"};
	public String[] strPaste = {"Paste","붙여넣기","粘贴"};
	public String[] strDocument = {"Document","문서파일","文件"};
	/**
	 * Each entry is a page name that carries its own language query parameter, matched to its
	 * index, so getstrIdcardshowweb needs no extra language argument.
	 */
	public String[] strIdcardshowweb = {"idcardshow_android.php?language=en","idcardshow_android.php?language=kr","idcardshow_android.php?language=cn"};
	public String[] strAlreadreg = {"That phone number is joined","등록되어 있는 전화번호 입니다.","已经注册完毕。"};
	public String[] strStorevisitweb = {"storevisit.php?language=en","storevisit.php?language=kr","storevisit.php?language=cn"};
	/**
	 * The ENGLISH text joins most of its words with non-breaking space escapes (u00a0), so a text
	 * view cannot wrap at those points. It can wrap only at the ordinary spaces near the end of
	 * the sentence.
	 */
	public String[] strChatfirstmsg = { "It\u00a0is\u00a0not\u00a0send\u00a0message\u00a0until\u00a0join\u00a0connecting.\u00a0also\u00a0you\u00a0can't\u00a0know\u00a0wether\u00a0your\u00a0part\u00a0member\u00a0read\u00a0your\u00a0message.\u00a0But\u00a0It\u00a0is\u00a0sure\u00a0send\u00a0message.Have good chatting!",
			"상대방이 들어오기 전까지 메시지 전송은 안됩니다.또한 본 채팅은 상대방이 메시지를 읽었는지 확인 되지 않습니다.메시지는 정확하게 전송 됩니다.즐거운 채팅 되세요.",
			"它是连接发送邮件到一起。 而且阉羊送给你不能知道你读你的消息。 但是,它是信息传递。好的聊天!" };
	public String[] strDeleteRoom = {"Delete chat room", "방 삭제","关闭聊天室"};
	/**
	 * This ENGLISH entry also uses non-breaking space escapes between words. The KOREA entry is
	 * split into more sentences, but the array still has three elements.
	 */
	public String[] strDeleteRoommsg = {"Do\u00a0you\u00a0want\u00a0to\u00a0delete\u00a0room?If\u00a0you\u00a0delete\u00a0chat\u00a0room,\u00a0All\u00a0data\u00a0is\u00a0delete.\u00a0Also\u00a0your\u00a0partner\u00a0member\u00a0chat\u00a0data\u00a0is\u00a0delete.",
								"방을 삭제 하시겠습니까? 방을 삭제하면 모든 데이터가 삭제 되며 상대방도 모든 데이터가 삭제됩니다.다시 초대를 하시려면 1시간 후에 가능합니다.",
								"你想删除的房间吗?如果你删掉的聊天室,所有数据被删除。 还有你的搭档聊天数据被删除。"};

	public String[] showQrcodeinfo = { "Please\u00a0User\u00a0take\u00a0Qrcode\u00a0via\u00a0Theen\u00a0App.\u00a0He\u00a0can\u00a0find\u00a0Theen\u00a0information.",
			"고객님에게 모두함께 큐알코드를 찍게 하세요. 모두함께 정보를 보실수가 있습니다.",
			"请用户可以通过点点二维码 。 他能找到点点的信息。" };
	
	public String[] strTheeninfoqr = {"Theen infomation","모두함께정보용","点点信息"};
	public String[] strTheenmilegeqr = {"Theen milege", "모두함께마일리지용","点点积分"};
	public String[] strMakeTheensquare = {"Make Theen square", "모두함께광장 만들기","制作点点广场"};
	public String[] strMakeTheensquaremsg = {"This part is make Theen square. If you invite member on Theen that is alread maked, Use Theen Square",
											"본항목은 모두함께 광장을 만들고 초대를 하는 항목입니다. 만들어진 광장에 초디할경우 광장에서 초대하기를 이용 하세요.",
											"这部分是点点广场。如果你邀请的成员已加入点点广场, 请使用点点广场\u00a0。"};
	
	/**
	 * Each entry embeds newline escapes, so the returned text spans several lines when displayed.
	 */
	public String[] strAppaddress = {"Android Playstore:\n https://play.google.com/store/apps/details?id=com.zensaren.client.android\niPhone App store\nitms://itunes.apple.com/app/id1218141705",
			"안드로이드 플레이스토아:\n https://play.google.com/store/apps/details?id=com.zensaren.client.android\n아이폰앱스토아\nitms://itunes.apple.com/app/id1218141705",
			"连接 \n你可以通过苹果的App Store(itms://itunes.apple.com/app/id1218141705)下载点点积分应用程序，安卓系统通过手机应用商店下载点点积分"};
	public String[] strSendMilege = {"Send milege via SMS","문자로 마일리지 전송","通过短信把积分"};
	public String[] strInputPhonnumber = {"please\u00a0input\u00a0phone\u00a0number","전화번호를 입력하세요.","请输入电话号码"};
	public String[] strNewVerson = {"New version", "새로운 버전이 있습니다.","改善信息"};
	public String[] strUpgrade = {"Upgrade","업그레이드","改善"};
	public String[] strUpgrademsg = {"There are new version. can you  upgrade? version=","새로운 버전이 있습니다. 업그레이드 하시겠습니까? version","有新的版本。 你能升级吗? version="};
	public String[] strDeenaSay = {"Waiting Deena ready to say ", "디나가 답변을 준비중이니다.","迪娜正在准备答辩。"};
	public String[] strReloadapp = {"App restart","앱 재실행", "应用程序退出"};
	public String[] strReloadappmsg = {"App now finish. Please reload App", "앱이 종료 됩니다. 다시 실행시켜 주세요.","退出应用程序。 请让我再做一遍。"};
	public String [] strAddnewtheen = {"Other Theen","타 모두함께", "另点点"};
	public String [] strAddnewtheenmsg = {"Other theen registration", "타모두함께 등록하기", "另一家点点的注册"};
	public String [] strAddnewtheenweb = {"theenaddnew.php","theenaddnew.php", "theenaddnew.php"};
	public String [] strNoclipdata = {"No data in clipboard", "클립 보드에 복사된 데이터가 없습니다.","没有存储在夹子里的数据。"};
	public String [] strOpiniondeletetitle = {"Delete opinion","모두함께 의견 삭제","删除意见"};
	public String [] strOpiniondelete = {"Are you want to delete opinion?","모두함께 의견을 삭제 하시겠습니까?","确定要删除意见吗?"};
	public String [] strModifytheentext = {"Modify Theen","광장 주제 수정","主题修改"};
	public String [] strRegisterstore = {"Registered as a store of interest.","관심 단체로 등록되었습니다.","登记成了感兴趣的商店。"};
	public String [] strRegister = {"Registered!","등록되었습니다.","已经登记了。"};
	public String [] strStoryweb = {"storymain_new.php","storymain_new.php","storymain_new.php"};
	public String [] strWritestoryweb = {"writestory_new.php","writestory_new.php","writestory_new.php"};
	public String [] strTheenstory = {"Theen story","모두함께 스토리","点点故事"};
	public String [] strViewstoryweb = {"viewstory.php","viewstory.php","viewstory.php"};
	/**
	 * strImage and strScontent start empty and are replaced through SetSImage and SetScontent.
	 * They have no getter, so readers use the public fields directly.
	 */
	public String strImage = "";
	public String strScontent = "";
	public String [] strWeblinktitle = {"Web address","웹주소 연결","網址"};
	public String [] strWeblinkexp = {"Please web address.(must inclued http://)","웹주소를 입력해 주세요. http:// 를 포함시켜야 합니다.","網絡地址,請輸入。 http://包括在內。"};
	public String [] strWebaddress = {"Web address(include 'http://')","웹 주소 ('http://' 포함)", "網址('http://'包括)"};
	public String [] strAddressexp= {"Oup put Text","화면 출력 텍스트","輸出文本"};
	public String [] strShoppingtest = {"Goods mill","모두함께 상품 몰","商品展覽館"};
	public String [] strBackuptitle = {"Recovery finish","복원완료","復原完成"};
	public String [] strBackupfinish = {"Recovery finish! Please restart App","복원이 완료 되었습니다. 앱이 종료 됩니다. 앱을 다시 실행시키세요.","復原結束了。 APP結束 重做吧。"};
	public String [] strRecoverroomtitle = {"Recover room list","방리스트 복원","屋名單的復原"};
	public String [] strReceiveroominfo = {"Receiving room info","데이터를 받습니다.","信息。"};
	public String [] strCopytextlarge = {"Copy text is large so cut!","텍스트 크기가 커서 일부만 복사 되었습니다.","因为文本较大,所以只复印了一部分。"};
	public String [] strNotificationstr = {"Notification setting","통지 메세지 설정","通知设定"};
	public String [] strNocercode = {"Phone number is use.","인증번호가 맞지 않습니다.","验证码不正确。"};
	public String [] strStoreaddtitle = {"Store","상점","商店"};
	public String [] strStoreaddlarge = {"Store add large","상점 대량 입력","大量商店输入"};
	public String [] strDeliverytitle = {"Delivery","배달","送货上门"};
	public String [] strDeliverygoodstitle = {"Delivery goods","배달상품 등록","送货商品登记"};
	public String [] strStorealladdweb = {"theenaddnewall.php","theenaddnewall.php","theenaddnewall.php"};
	public String [] strImagenotice = {"The image is not clear in editor. But you can see clear image after upload. If you click preview button, you can see the real image. ",
			"편집기에서는 영상이 선명하지 않습니다. 그러나 업로드되면 선명한 영상이 보입니다. 미리보기 항목을  클릭하시면 실제 보여지는 영상을 확인 하실수 있습니다.",
			"編輯的形象是不清楚。 但你可以看到清晰圖像後上載。 如果你單擊預覽按鈕,你可以看到的真實寫照。"};
	public String [] strEditerimage = {"Editer image","편집영상","編輯視頻"};
	public String [] strNoaginmsg = {"This message does not show again.","본 메세지는 다시 보여지지 않음.", "此消息不来了。"};
	public String [] strImagesize = {"Image Size","영상크기", "图像大小"};
	public String [] strImagesizemsg = {"Screen size is 100%. You can resize image ratio.", "화면 가로를 100%로 설정할때 크기를 설정합니다. 퍼센트 비율입니다.", "清理是100 %。 你可以調整大小比形象。"};
	public String [] strRecordmethod = {"Voice recording is doing until press red record button. If release red record button, stop recording.",
											"적색 마이크 버큰을 누르고 있는 동안 녹음이 됩니다. 손을 떼면 녹음이 종료 됨니다.", "语音录音是在做,直到按红色按钮。 如果发布红色按钮,停止录音。"};

	/**
	 * Localized UI texts, titles, messages and web page names. Each array lists the
	 * English, Korean and Chinese variants of one text.
	 */
	public String[] strPlaymsg = {"Voice Playing","음성 재생 중입니다.","正在语音再生。"};
	public String[] strLargeView ={"File\u00a0size\u00a0is\u00a0very\u00a0large.\u00a0Must\u00a0be\u00a050Mega\u00a0byte\u00a0under.", "파일 크기가 큽니다. 50메가 이상의 동영상은 업로드 되지 않습니다.","文件大小很大。 一定是30兆字節。"};
	public String[] strDeletedoc = {"Document delete","문서 삭제","刪除文件"};
	public String[] strDeletedocmsg = {"Are you want to delete the select document?","선택한 문서를 삭제하시겠습니까?","你想選擇刪除的文件嗎?"};
	public String[] strNotcontentformat = {"This file is not content format.","본 파일은 모두함께 콘텐트 파일 포멧이 아닙니다.","文件格式错了。 无法读懂信息。"};
	public String[] strDowninfofile = {"Down load info file","정보파일을 다운 합니다.","信息文件下裝運"};
	public String[] strDownimgfile = {"Down load media file","미디어 파일을 다운 합니다.","装下媒体文件"};
	public String[] strDowninfoerror = {"Info file download error. Are you want to continue?","정보파일을 다운 받을수가 없습니다. 계속진행 하시겠습니까?","载荷是错误的信息文件。 你想继续吗?"};
	public String[] strDownerror = {"Down loading error","파일 다운로드 에러","文件下错误。"};
	
	public String[] strUploadinfoerror = {"Network error occurred while uploading the file. Unable to transfer file.", "파일을 업로드 하는 동안 에러가 발생되었습니다. 파일을 전송할수 없습니다.","文件上载,网络错误。 无法传送文件"}; 
	public String[] strUploaderror = {"Up loading error","파일 업로드 에러","文件上传"};
	
	public String[] strLoadInfotitle = {"Open","파일열기","文件热"};
	/**
	 * The ENGLISH text uses non-breaking space escapes between words, so a text view cannot wrap
	 * it at those points.
	 */
	public String[] strLoadInfomsg = {"Do\u00a0you\u00a0down\u00a0load\u00a0the\u00a0file\u00a0from\u00a0server.\u00a0If\u00a0you\u00a0choose\u00a0cancel,\u00a0Load\u00a0data\u00a0from\u00a0phone\u00a0device.","파일을 서버에서 다운 받으시겠습니까? 취소를 선택하시면 스마트폰에 있는 데이터를 로드 합니다.","你从服务器加载该文件。 如果你选择取消,从电话设备负载数据。"};
	public String[] strSending = {"File Sending","전송합니다.","传送中"};
	public String[] strWaitmsg = {"Please waiting.","잠시만 기다리세요.","请稍等。"};
	public String[] strFiledown = {"File download","파일을 다운 받습니다.","文件服务器上下载。"};
	
	public String[] strCopyOnlytext = {"Content files are copied only text for information protection purposes.","콘텐트\u00a0파일은\u00a0정보\u00a0보호를\u00a0위해\u00a0텍스트만\u00a0복사됩니다.","复制文件内容是信息保护的目的。"};
	public String[] strCannotCopy = {"Can not copy voice file.","음성 파일은 복사할수 없습니다.","你不能复制的声音文件。"};
	public String[] strCliptextuse = {"Text data is pasted in the editor.","텍스트 데이터는 에디터에서 붙여 넣기를 하세요.","文本编辑数据被贴上。"};
	
	public String[] strSquaretitle = {"Square title","광장제목 설정하기","设定广场题目"};
	
	public String[] strMfriend = {" Firends","명 친구","名朋友"};
	public String[] strSmsstring = {"SMS text","문자내용","短信内容"};
	public String[] strReceiver = {"Recipient","문자내용","短信收件人"};
	public String[] strAddReceiver = {"Recipient","받는사람추가","添加收件人"};
	
	/**
	 * Every entry starts with a space, which getstrSmssplitchange keeps.
	 */
	public String[] strSmssplitchange = {" If\u00a0you\u00a0have\u00a0problem\u00a0to\u00a0send\u00a0SMS\u00a0message.\u00a0Click\u00a0button."," 문자 전송에 에러가 발생하면 버튼을 한번 클릭해 주세요."," 息如果你有送短信的问题。\u00a0点击按钮。"};
	
	public String[] strSendsms = {"Send","보내기","发短信"};
	public String[] strSendnotice = {"We've received it.","접수되었습니다.","接收到了。"};
	public String[] strRecordwaymsg = {"It is recording during pressing button","버튼을 누른채 말하세요.","按下按钮的期间录制。"};
	public String[] strMyphonnumber = {"Phone num","연락처","电话号码"};
	
	public String[] strMypos = {"My position","내위치","我的位置"};
	public String[] strPosition={"Position","위치","位置"};
	public String[] strWeblinks = {"Web","웹주소","网址"};
	public String[] strSavetextstr = {"Text list","챙긴글","存储文字"};
	
	public String[] strCallstr = {"Call","모두코인","挂电话"};
	public String[] strvCallstr = {"Video Call","방송","可视电话"};
	
	public String[] strColorselecttitle = {"Select Chat color","채팅방 색설정","选择房间的颜色"};
	public String[] strBackcolorselect = {"Room back color","배경색","背景色"};
	public String[] strMybackcolor ={"My back color","내 말풍선 배경색","我的泡状框背景色"};
	public String[] stYoubackcolor = {"Other man back color","상대방 말풍선 배경색","对方的泡状框背景色"};
	public String[] strChoosePhoto = {"Select Photo","사진선택","选择照片"};
	
	
	public String[] strChoose={"Select","선택","选择"};
	
	public String[] strSetChatColor = {"Select color","채팅방 색설정","选择房间的颜色"};
	
	public String[] strSetChattextsize={"Set text size","채팅 글자 크기","设置字形大小"};
	/**
	 * Entries are padded with leading and trailing spaces and split into two lines by a newline
	 * escape. getstrExamtext returns them without trimming.
	 */
	public String[] strExamtext = {"      This is text text      \n      Hello! Hi!      ","      이것은 테스트 입니다       \n      이것은 테스트 입니다.      ","      是测试字。       \n      你好。 很高兴见到你。     "};
	public String[] strTextsizestr = {"    Text Size","    글자크기","    字体大小"};
	
	public String[] strExtext = {"A","가", "甲"};
	public String[] strTextspacing = {"    Text spacing","    글자행간","    字里行间"};
	public String[] strBackimage = {"Set Back image","배경그림 설정","背景图选择"};
	
	public String[] strCapyModeOk={"Permission Copy ","복사 허가","辐射许可"};
	public String[] strCapyModeNo={"Ban on Copy ","복사 금지","禁止辐射"};
	public String[] strCloseRoom = {"Clolse Room","방 닫기","关闭房间"};
	public String[] strWebAddressTitle ={"Web address","웹주소","网址"};
	
	public String[] strTheenchat = {"Theen Chat","모두함께채팅","点点聊天"};
	public String[] strUseLocation = {"Use Location","위치정보 사용","使用位置信息"};
	public String[] strUseLocationmsg= {"Can you use your location information?","위치정보 사용을 허가 하시겠습니까?","确定要使用位置信息吗?"};
	
	public String[] strUse={"Use","사용함","使用"};
	public String[] strNoUse = {"No","사용안함","不使用"};
	public String[] strCannousegps={"Can't use GPS system. It is better go outside.","GPS 정보를 사용할수 없습니다. 실내일 경우 정보를 받을 수 없습니다.","无法接收GPS信息。"};
		
	/**
	 * This table and the two that follow use _en for index 0, no suffix for index 1 and _cn for
	 * index 2, so all three position page getters change with the language in the same way.
	 */
	public String[] strViewpositionweb = {"viewmyposition_en.php","viewmyposition.php","viewmyposition_cn.php"};
	public String[] strViewspostionweb = {"viewposition_en.php","viewposition.php","viewposition_cn.php"};
	public String[] strviewposmapweb = {"viewposmap_en.php","viewposmap.php","viewposmap_cn.php"};

	public String[] strInvitsquare = {"Invite Square","광장 초대하기","广场招待"};
	
	public String[] strSendCopyOk = {"Send authorized copying to the other party.","상대방에게 복사를 허가 했습니다.","我允许对方复印。"};
	public String[] strSendCopyNo = {"Send banned the copying to the other party.","상대방에게 복사를 금지  했습니다.","禁止给对方复印。"};
	public String[] strReceiveCopyNo = {"Receive banned the copying from the other party.","상대방이  복사를 금지  했습니다.","禁止复印要求。"};
	public String[] strReceiveCopyYes = {"Receive authorized copying from the other party.","상대방이  복사를 허가  했습니다.","允许复印。"};
	
	public String[] strGetQrcode = {"Get Qrcode","QR코드찍기","二维码拍摄"};
	public String[] strMyQrcode = {"My Qrcode","내QR코드","我二维码"};
	public String[] strMyStore = {"My Store","내상점관리","商店管理"};
	public String[] strMyInfo = {"My Info","내관리","信息管理"};
	public String[] strSquarem = {"Square","광장","广场"};
	public String[] strStoryen = {"Storyen","홍보광장","故事点"};
	public String[] strThenpos = {"Then Pos","POS","POS机"};
	public String[] strDelivery = {"Delivery","다이어리","送货"};
	
	public String[] strMessagetitle = {"Then message","모두함께 메세지","点点通知"};
	
	public String[] strDeliverynotyet={"Sorry! International service not ready.","한국 지역은 아직 서비스 하지 않고 있습니다. 곧 서비스 하겠습니다.","正在准备服务。"};
	
	public String[] strNocopymessage = {"You do not have autority","복사 권한이 없습니다.","无复制权限。"};
	
	public String[] strSetmymainsquare={"Seted main square","설정되었습니다.","设定了。"};
	
	/**
	 * ENGLISH and KOREA share sendasksms.php, and only CHINA maps to sendasksms_cn.php.
	 */
	public String[] strAsksmsweb = {"sendasksms.php","sendasksms.php","sendasksms_cn.php"};
	
	public String[] strModified ={"modified","수정 하였습니다.","修改完毕"};
	
	public String[] strNotmatch={"not match password","비밀번호가 일치하지 않습니다.","密码不一致。"};
	
	public String[] strReinput={"Again","재입력","确认输入"};
	
	public String[] strCernumber={"Receive number","인증번호","验证码"};
	
	public String[] strReceiveNumber ={"Receive number","인증번호받기","获取验证码"};
	public String[] strReceiveNumberAsk ={"Receive number Ask","인증번호를 요청 했습니다.","邀请您确认号码。"};
	
	public String[] strTheenmsg={"Theen message","모두함께 알림","点点通知"};
	
	public String[] strDeenanoclose = {"Deena room can not close","디나 방은 닫을수가 없습니다.","迪娜的房间不能关。"};
	
	public String[] strDeena = {"Deena","디나","迪娜"};

/**
 * Static reference to the most recently built HappyString(int) object. The no-argument constructor
 * does not set it, so it stays null until HappyString(int) has run at least once.
 */
public static HappyString hString=null;
public String[] strDeenaStroyboard={"Deena Story board","디나 스토리보드","迪娜营业模式"};
/**
 * Multi-line texts. All three entries contain newline escapes, and the KOREA entry is much longer
 * than the other two.
 */
public String[] strLargsmsdata={"Android Playstore:\n https://play.google.com/store/apps/details?id=YOUR_APP_PACKAGE\niPhone App store\nitms://itunes.apple.com/app/idYOUR_APP_ID",
"님이 모두함께에 고객님의 홍보 광장과 모두함께을 만들었습니다. 모두함께 앱을 설치하시면 고객님의 홍보 모두함께  광장을 보실수가 있습니다.\n안드로이드 플레이이스토아:\n https://play.google.com/store/apps/details?id=YOUR_APP_PACKAGE\n아이폰앱스토아\nitms://itunes.apple.com/app/idYOUR_APP_ID \n에서 앱을 다운 받으시면 됩니다.",
"连接 \n你可以通过苹果的App Store(itms://itunes.apple.com/app/idYOUR_APP_ID)下载点点积分应用程序，安卓系统通过手机应用商店下载点点积分"};
public String[] strUselocation={"Use Location formatin","현재 위치 주변(GPS 사용)","现在位置周边"};
public String[] strUseaddress={"Use Address","특정 주소  주변","特定地址周边"};
public String[] strUserecently={"Recently sort","최근 등록 순으로","按最近的登记顺序排序"};
public String[] strMaindomain={"http://www.mainserver.example","http://www.mainserver.example","http://www.mainserver.example"};
public String[] strBusinessarea={"Biz Area","영업터","영업터"};
/**
 * Package-private and 0 until setAcountSize stores parsed values. getAcountX and getAcountY are
 * the public way to read them.
 */
int AcountY=0;
int AcountX=0;
/**
 * Instance version text. It starts as "1.0", SetVersion replaces it as a whole, and it is separate
 * from the static versionName.
 */
public String version="1.0";
public String invester="0";
public String telsep=";";
public String Happyfighter="0";
public String Happygrade="0";
/**
 * Empty until SetImageSelectList stores the given text. The text is stored as it is, without being
 * parsed.
 */
public String ImageSelectList="";
/**
 * Hour values kept as decimal strings. SetAlarmTime replaces all four in one call with normalized
 * numbers, so "09" becomes "9".
 */
public String morning="9";
public String lunch="12";
public String evening="18";
public String freetime="20";
/**
 * In this class only SetModuPoint writes this field, and it stores 0 for any text that is not an
 * integer.
 */
public int modupoint=0;
public String prevmaintext="";
public int contentBadrepete=0;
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
 * Boxed Boolean fields like this one start non-null. If one is later set to null, an if test on it
 * unboxes the value and throws NullPointerException.
 */
public Boolean mhPortrait=true;
public MhPlayer mhPlayer=null;
public MhVideo mhVideo=null;
public int mhVideoMode=0;
public int mhVideoPos=0;
public Boolean mhVideobPlay=false;
/**
 * Null until assigned. While set, it holds a strong Activity reference, so that Activity stays
 * reachable for as long as this object is reachable.
 */
public Activity topActivity=null;
public Boolean bLoadBedalShop=false;
/**
 * Handler references start null and are not created here, so any code that posts to one must check
 * for null first.
 */
public Handler bedalShopHandler=null;
public Boolean bLoadMain=false;
public Handler rideHandler=null;
public Boolean bLoadRider=false;
/**
 * Both coordinates default to 0.0, which is a valid latitude and longitude, so a zero value cannot
 * by itself tell an unset position from a real one.
 */
public double RiderLat=0.0;
public double RiderLng=0.0;
public Handler Talkhandler=null;


/**
 * Leaves both countrymode and hString as they are. countrymode keeps whatever language was set
 * last, or ENGLISH if none was set.
 */
public HappyString(){}
/**
 * nation is stored without a range check. A value such as 3 is accepted here and only fails at the
 * first table lookup.
 */
public HappyString(int nation){
// The newest object replaces any earlier one as the shared hString, so callers that cached an
// older reference keep reading that older object's instance tables.
hString=this; 
// Written through this, but countrymode is static, so the new language applies to every instance
// and to static readers at once.
this.countrymode=nation; 
}
/**
 * Returns the class-wide value, so any two instances always report the same language.
 */
public int getCountrymode(){return this.countrymode; }
// Localized getters: fall back to the first (English) entry when the current language has none
public String getstrMainHost(){
// The ENGLISH slot is used only when the current slot is null. The index is read before the check,
// so a countrymode out of range throws here instead of falling back.
if(this.strMainHost[this.countrymode]==null)return this.strMainHost[0]; 
else return this.strMainHost[this.countrymode]; 
}
/**
 * Points all languages at one server pair: bestserver is the main host, fileserver the file host,
 * and saddress and sfile the second pair. A null bestserver or fileserver throws
 * NullPointerException from contentEquals before any field is written.
 */
public void SetHostAddress(String bestserver,String fileserver,String saddress,String sfile){
// "0" means keep the current ENGLISH host: bestserver becomes strHostadress[0], which is then
// copied into all three slots. For example, SetHostAddress("0","fs","h2","f2") keeps the slot 0
// host, copies it into slots 1 and 2, and sets every file host to "fs".
if(bestserver.contentEquals("0"))bestserver=this.strHostadress[0];
// The same rule applies to the file host and is keyed to the ENGLISH file slot. When CHINA had its
// own file host, passing "0" replaces it with the ENGLISH one.
if(fileserver.contentEquals("0"))fileserver=this.strFilehostadress[0];
// Writing one value into every slot makes the host independent of countrymode from now on. These
// arrays are static, so the change reaches every instance.
this.strHostadress[0]=bestserver;
this.strHostadress[1]=bestserver;
this.strHostadress[2]=bestserver;
// The file host gets the same treatment, so getstrFilehostadress returns fileserver for every
// language after this call.
this.strFilehostadress[0]=fileserver;
this.strFilehostadress[1]=fileserver;
this.strFilehostadress[2]=fileserver;
this.strQrcodewebname[0]="http://"+bestserver;
this.strQrcodewebname[1]="http://"+bestserver;
this.strQrcodewebname[2]="http://"+bestserver;
// The second pair is stored as passed, so, unlike the two values above, "0" is not replaced and
// null is stored without error.
this.secondhost=saddress;
this.secondfile=sfile;
}
public String getstrBusinessarea(){if(this.strBusinessarea[this.countrymode]==null)return this.strBusinessarea[0]; else return this.strBusinessarea[this.countrymode]; }
public String getstrMaindomain(){return "http://"+this.strHostadress[this.countrymode]; }
/**
 * With countrymode KOREA, strUserecently[1] is non-null, so the second entry is returned. If that
 * slot were set to null, the first entry would be returned instead.
 */
public String getstrUserecently(){if(this.strUserecently[this.countrymode]==null)return this.strUserecently[0]; else return this.strUserecently[this.countrymode]; }
public String getstrUseaddress(){if(this.strUseaddress[this.countrymode]==null)return this.strUseaddress[0]; else return this.strUseaddress[this.countrymode]; }
public String getstrUselocation(){if(this.strUselocation[this.countrymode]==null)return this.strUselocation[0]; else return this.strUselocation[this.countrymode]; }
/**
 * Returns the whole multi-line text for the language with its line breaks intact.
 */
public String getstrLargsmsdata(){if(this.strLargsmsdata[this.countrymode]==null)return this.strLargsmsdata[0]; else return this.strLargsmsdata[this.countrymode]; }
public String getstrDeenaStroyboard(){if(this.strDeenaStroyboard[this.countrymode]==null)return this.strDeenaStroyboard[0]; else return this.strDeenaStroyboard[this.countrymode]; }
/**
 * Instance tables like strDeena use the same null-checked lookup as the static ones, but they read
 * this object's own arrays, so the result depends on which HappyString instance is called.
 */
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
 * With countrymode 2 the lookup gives sendasksms_cn.php. ENGLISH and KOREA both resolve to the
 * shared page without a suffix.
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
/**
 * Split over several lines but with the same rule: a null slot gives element 0, otherwise the slot
 * for countrymode.
 */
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
/**
 * Reads strViewspostionweb, one of three position page tables that share the _en, no suffix, _cn
 * pattern across indexes 0, 1 and 2.
 */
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
/**
 * Returns a one-character sample per language from strExtext. Index 0 gives "A".
 */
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

    /**
     * Unlike the one-line getters above, this form has no else. The second return runs only when
     * the slot is non-null, so the result is the same. The unqualified countrymode here is the
     * same static field as this.countrymode.
     */
    public String getstrSendsms() {
        if(strSendsms[countrymode] == null) return  strSendsms[0];
        return strSendsms[countrymode];
    }
    /**
     * The leading space stored in each entry is returned as it is.
     */
    public String getstrSmssplitchange() {
        if(strSmssplitchange[countrymode] == null) return  strSmssplitchange[0];
        return strSmssplitchange[countrymode];
    }

    public String getstrAddReceiver() {
        if(strAddReceiver[countrymode] == null) return  strAddReceiver[0];
        return strAddReceiver[countrymode];
    }
    /**
     * strReceiver and strAddReceiver share their ENGLISH text but hold different KOREA and CHINA
     * entries, so the two labels look the same only under ENGLISH.
     */
    public String getstrReceiver() {
        if(strReceiver[countrymode] == null) return  strReceiver[0];
        return strReceiver[countrymode];
    }

    public String getstrSmsstring() {
        if(strSmsstring[countrymode] == null) return  strSmsstring[0];
        return strSmsstring[countrymode];
    }

    /**
     * The ENGLISH entry starts with a space and the other two do not. The getter returns each one
     * as stored.
     */
    public String getstrMfriend() {
        if(strMfriend[countrymode] == null) return  strMfriend[0];
        return strMfriend[countrymode];
    }

    public String getstrSquaretitle() {
        if(strSquaretitle[countrymode] == null) return  strSquaretitle[0];
        return strSquaretitle[countrymode];
    }
    public String getstrCliptextuse() {
        if(strCliptextuse[countrymode] == null) return  strCliptextuse[0];
        return strCliptextuse[countrymode];
    }
    public String getstrCannotCopy() {
        if(strCannotCopy[countrymode] == null) return  strCannotCopy[0];
        return strCannotCopy[countrymode];
    }
    public String getstrCopyOnlytext() {
        if(strCopyOnlytext[countrymode] == null) return  strCopyOnlytext[0];
        return strCopyOnlytext[countrymode];
    }

    public String getstrFiledown() {
        if(strFiledown[countrymode] == null) return  strFiledown[0];
        return strFiledown[countrymode];
    }

    public String getstrWaitmsg() {
        if(strWaitmsg[countrymode] == null) return  strWaitmsg[0];
        return strWaitmsg[countrymode];
    }

    public String getstrSending() {
        if(strSending[countrymode] == null) return  strSending[0];
        return strSending[countrymode];
    }

    public String getstrLoadInfomsg() {
        if(strLoadInfomsg[countrymode] == null) return  strLoadInfomsg[0];
        return strLoadInfomsg[countrymode];
    }

    public String getstrLoadInfotitle() {
        if(strLoadInfotitle[countrymode] == null) return  strLoadInfotitle[0];
        return strLoadInfotitle[countrymode];
    }

    public String getstrUploaderror() {
        if(strUploaderror[countrymode] == null) return  strUploaderror[0];
        return strUploaderror[countrymode];
    }
    public String getstrUploadinfoerror() {
        if(strUploadinfoerror[countrymode] == null) return  strUploadinfoerror[0];
        return strUploadinfoerror[countrymode];
    }

    public String getstrDownerror() {
        if(strDownerror[countrymode] == null) return  strDownerror[0];
        return strDownerror[countrymode];
    }
    public String getstrDowninfoerror() {
        if(strDowninfoerror[countrymode] == null) return  strDowninfoerror[0];
        return strDowninfoerror[countrymode];
    }

    public String getstrDownimgfile() {
        if(strDownimgfile[countrymode] == null) return  strDownimgfile[0];
        return strDownimgfile[countrymode];
    }

    public String getstrDowninfofile() {
        if(strDowninfofile[countrymode] == null) return  strDowninfofile[0];
        return strDowninfofile[countrymode];
    }

    public String getstrNotcontentformat() {
        if(strNotcontentformat[countrymode] == null) return  strNotcontentformat[0];
        return strNotcontentformat[countrymode];
    }
    public String getstrDeletedocmsg() {
        if(strDeletedocmsg[countrymode] == null) return  strDeletedocmsg[0];
        return strDeletedocmsg[countrymode];
    }
    public String getstrDeletedoc() {
        if(strDeletedoc[countrymode] == null) return  strDeletedoc[0];
        return strDeletedoc[countrymode];
    }
    public String getstrLargeView() {
        if(strLargeView[countrymode] == null) return  strLargeView[0];
        return strLargeView[countrymode];
    }

    public String getstrPlaymsg() {
        if(strPlaymsg[countrymode] == null) return  strPlaymsg[0];
        return strPlaymsg[countrymode];
    }
    public String getstrRecordmethod() {
        if(strRecordmethod[countrymode] == null) return  strRecordmethod[0];
        return strRecordmethod[countrymode];
    }
    public String getstrImagesizemsg() {
        if(strImagesizemsg[countrymode] == null) return  strImagesizemsg[0];
        return strImagesizemsg[countrymode];
    }
    public String getstrImagesize() {
        if(strImagesize[countrymode] == null) return  strImagesize[0];
        return strImagesize[countrymode];
    }

    public String getstrNoaginmsg() {
        if(strNoaginmsg[countrymode] == null) return  strNoaginmsg[0];
        return strNoaginmsg[countrymode];
    }
    public String getstrEditerimage() {
        if(strEditerimage[countrymode] == null) return  strEditerimage[0];
        return strEditerimage[countrymode];
    }
    public String getstrImagenotice() {
        if(strImagenotice[countrymode] == null) return  strImagenotice[0];
        return strImagenotice[countrymode];
    }
    public String getstrDeliverygoodstitle() {
        if(strDeliverygoodstitle[countrymode] == null) return  strDeliverygoodstitle[0];
        return strDeliverygoodstitle[countrymode];
    }
    public String getstrDeliverytitle() {
        if(strDeliverytitle[countrymode] == null) return  strDeliverytitle[0];
        return strDeliverytitle[countrymode];
    }
    /**
     * All three slots hold the same page name, so the language only matters if a slot of this
     * per-instance array is replaced at runtime.
     */
    public String getstrStorealladdweb() {
        if(strStorealladdweb[countrymode] == null) return  strStorealladdweb[0];
        return strStorealladdweb[countrymode];
    }

    public String getstrStoreaddlarge() {
        if(strStoreaddlarge[countrymode] == null) return  strStoreaddlarge[0];
        return strStoreaddlarge[countrymode];
    }
    public String getstrStoreaddtitle() {
        if(strStoreaddtitle[countrymode] == null) return  strStoreaddtitle[0];
        return strStoreaddtitle[countrymode];
    }

    public String getstrNocercode() {
        if(strNocercode[countrymode] == null) return  strNocercode[0];
        return strNocercode[countrymode];
    }
    public String getstrNotificationstr() {
        if(strNotificationstr[countrymode] == null) return  strNotificationstr[0];
        return strNotificationstr[countrymode];
    }

    public String getstrCopytextlarge() {
        if(strCopytextlarge[countrymode] == null) return  strCopytextlarge[0];
        return strCopytextlarge[countrymode];
    }

    public String getstrReceiveroominfo() {
        if(strReceiveroominfo[countrymode] == null) return  strReceiveroominfo[0];
        return strReceiveroominfo[countrymode];
    }

    public String getstrRecoverroomtitle() {
        if(strRecoverroomtitle[countrymode] == null) return  strRecoverroomtitle[0];
        return strRecoverroomtitle[countrymode];
    }

    public String getstrBackupfinish() {
        if(strBackupfinish[countrymode] == null) return  strBackupfinish[0];
        return strBackupfinish[countrymode];
    }

    public String getstrBackuptitle() {
        if(strBackuptitle[countrymode] == null) return  strBackuptitle[0];
        return strBackuptitle[countrymode];
    }

    public String getstrShoppingtest() {
        if(strShoppingtest[countrymode] == null) return  strShoppingtest[0];
        return strShoppingtest[countrymode];
    }

    public String getstrAddressexp() {
        if(strAddressexp[countrymode] == null) return  strAddressexp[0];
        return strAddressexp[countrymode];
    }
    public String getstrWebaddress() {
        if(strWebaddress[countrymode] == null) return  strWebaddress[0];
        return strWebaddress[countrymode];
    }
    public String getstrWeblinkexp() {
        if(strWeblinkexp[countrymode] == null) return  strWeblinkexp[0];
        return strWeblinkexp[countrymode];
    }

    public String getstrWeblinktitle() {
        if(strWeblinktitle[countrymode] == null) return  strWeblinktitle[0];
        return strWeblinktitle[countrymode];
    }
    public String getstrWeblink() {
        if(strWeblink[countrymode] == null) return  strWeblink[0];
        return strWeblink[countrymode];
    }

    /**
     * Every slot of strViewstoryweb holds the same page, so the result does not depend on the
     * language.
     */
    public String getstrViewstoryweb() {
        if(strViewstoryweb[countrymode] == null) return  strViewstoryweb[0];
        return strViewstoryweb[countrymode];
    }
    /**
     * Replaces strImage with the given reference. No check is made, so null is accepted and
     * stored.
     */
    public void SetSImage(String simage){
        strImage = simage;
    }

    /**
     * Stores scontent in strScontent without trimming or parsing. A later call simply overwrites
     * the earlier value.
     */
    public void SetScontent(String scontent){
        strScontent = scontent;
    }

    public String getstrWritestoryweb() {
        if(strWritestoryweb[countrymode] == null) return  strWritestoryweb[0];
        return strWritestoryweb[countrymode];
    }

    public String getstrTheenstory() {
        if(strTheenstory[countrymode] == null) return  strTheenstory[0];
        return strTheenstory[countrymode];
    }

    /**
     * strStoryweb, strWritestoryweb and strViewstoryweb each map all three languages to one page,
     * so these story getters return the same name under any countrymode.
     */
    public String getstrStoryweb() {
        if(strStoryweb[countrymode] == null) return  strStoryweb[0];
        return strStoryweb[countrymode];
    }

    public String getstrRegister() {
        if(strRegister[countrymode] == null) return  strRegister[0];
        return strRegister[countrymode];
    }
    public String getstrRegisterstore() {
        if(strRegisterstore[countrymode] == null) return  strRegisterstore[0];
        return strRegisterstore[countrymode];
    }

    public String getstrModifytheentext() {
        if(strModifytheentext[countrymode] == null) return  strModifytheentext[0];
        return strModifytheentext[countrymode];
    }

    public String getstrOpiniondelete() {
        if(strOpiniondelete[countrymode] == null) return  strOpiniondelete[0];
        return strOpiniondelete[countrymode];
    }
    public String getstrOpiniondeletetitle() {
        if(strOpiniondeletetitle[countrymode] == null) return  strOpiniondeletetitle[0];
        return strOpiniondeletetitle[countrymode];
    }
    public String getstrNoclipdata() {
        if(strNoclipdata[countrymode] == null) return  strNoclipdata[0];
        return strNoclipdata[countrymode];
    }
    public String getstrAddnewtheenweb() {
        if(strAddnewtheenweb[countrymode] == null) return  strAddnewtheenweb[0];
        return strAddnewtheenweb[countrymode];
    }
    public String getstrAddnewtheenmsg() {
        if(strAddnewtheenmsg[countrymode] == null) return  strAddnewtheenmsg[0];
        return strAddnewtheenmsg[countrymode];
    }
    public String getstrAddnewtheen() {
        if(strAddnewtheen[countrymode] == null) return  strAddnewtheen[0];
        return strAddnewtheen[countrymode];
    }
    public String getstrReloadapp() {
        if(strReloadapp[countrymode] == null) return  strReloadapp[0];
        return strReloadapp[countrymode];
    }
    public String getstrReloadappmsg() {
        if(strReloadappmsg[countrymode] == null) return  strReloadappmsg[0];
        return strReloadappmsg[countrymode];
    }
    public String getstrDeenaSay() {
        if(strDeenaSay[countrymode] == null) return  strDeenaSay[0];
        return strDeenaSay[countrymode];
    }

    public String getstrUpgrademsg() {
        if(strUpgrademsg[countrymode] == null) return  strUpgrademsg[0];
        return strUpgrademsg[countrymode];
    }
    public String getstrUpgrade() {
        if(strUpgrade[countrymode] == null) return  strUpgrade[0];
        return strUpgrade[countrymode];
    }

    public String getstrNewVerson() {
        if(strNewVerson[countrymode] == null) return  strNewVerson[0];
        return strNewVerson[countrymode];
    }
    public String getstrInputPhonnumber() {
        if(strInputPhonnumber[countrymode] == null) return  strInputPhonnumber[0];
        return strInputPhonnumber[countrymode];
    }
    public String getstrSendMilege() {
        if(strSendMilege[countrymode] == null) return  strSendMilege[0];
        return strSendMilege[countrymode];
    }
   public String getstrAppaddress() {
       if(strAppaddress[countrymode] == null) return  strAppaddress[0];
       return strAppaddress[countrymode];
   }
   public String getstrMakeTheensquaremsg() {
       if(strMakeTheensquaremsg[countrymode] == null) return  strMakeTheensquaremsg[0];
       return strMakeTheensquaremsg[countrymode];
   }
   public String getstrMakeTheensquare() {
       if(strMakeTheensquare[countrymode] == null) return  strMakeTheensquare[0];
       return strMakeTheensquare[countrymode];
   }
   public String getstrTheenmilegeqr() {
       if(strTheenmilegeqr[countrymode] == null) return  strTheenmilegeqr[0];
       return strTheenmilegeqr[countrymode];
   }
   public String getstrTheeninfoqr() {
       if(strTheeninfoqr[countrymode] == null) return  strTheeninfoqr[0];
       return strTheeninfoqr[countrymode];
   }
   /**
    * Reads showQrcodeinfo, a table whose name lacks the str prefix, with the usual ENGLISH
    * fallback.
    */
   public String getshowQrcodeinfo() {
       if(showQrcodeinfo[countrymode] == null) return  showQrcodeinfo[0];
       return showQrcodeinfo[countrymode];
   }
   public String getstrDeleteRoommsg() {
       if(strDeleteRoommsg[countrymode] == null) return  strDeleteRoommsg[0];
       return strDeleteRoommsg[countrymode];
   }
   public String getstrDeleteRoom() {
       if(strDeleteRoom[countrymode] == null) return  strDeleteRoom[0];
       return strDeleteRoom[countrymode];
   }
   /**
    * Returns the long first-chat notice. Under ENGLISH it contains non-breaking spaces, so layout
    * code cannot wrap most of the sentence.
    */
   public String getstrChatfirstmsg() {
       if(strChatfirstmsg[countrymode] == null) return  strChatfirstmsg[0];
       return strChatfirstmsg[countrymode];
   }
    /**
     * The returned page name already ends in ?language=en, kr or cn to match the index. With
     * countrymode 1 the result is storevisit.php?language=kr.
     */
    public String getstrStorevisitweb() {
        if(strStorevisitweb[countrymode] == null) return  strStorevisitweb[0];
        return strStorevisitweb[countrymode];
    }
    public String getstrAlreadreg() {
        if(strAlreadreg[countrymode] == null) return  strAlreadreg[0];
        return strAlreadreg[countrymode];
    }
   /**
    * The result includes its own language query parameter, so callers append further parameters
    * with an ampersand and not a question mark.
    */
   public String getstrIdcardshowweb() {
       if(strIdcardshowweb[countrymode] == null) return  strIdcardshowweb[0];
       return strIdcardshowweb[countrymode];
   }
   public String getstrDocument() {
       if(strDocument[countrymode] == null) return  strDocument[0];
       return strDocument[countrymode];
   }
    public String getstrPaste() {
        if(strPaste[countrymode] == null) return  strPaste[0];
        return strPaste[countrymode];
    }
    public String getstrDelchatopno() {
        if(strDelchatopno[countrymode] == null) return  strDelchatopno[0];
        return strDelchatopno[countrymode];
    }
    public String getstrDelchatop() {
        if(strDelchatop[countrymode] == null) return  strDelchatop[0];
        return strDelchatop[countrymode];
    }
    public String getstrDelchat() {
        if(strDelchat[countrymode] == null) return  strDelchat[0];
        return strDelchat[countrymode];
    }
    public String getstrFail() {
        if(strFail[countrymode] == null) return  strFail[0];
        return strFail[countrymode];
    }
    public String getstrCopyclipboard() {
        if(strCopyclipboard[countrymode] == null) return  strCopyclipboard[0];
        return strCopyclipboard[countrymode];
    }
   public String getstrChataskm() {
       if(strChataskm[countrymode] == null) return  strChataskm[0];
       return strChataskm[countrymode];
   }
   public String getstrChattingm() {
       if(strChattingm[countrymode] == null) return  strChattingm[0];
       return strChattingm[countrymode];
   }

    public String getstrRmessage() {
        if(strRmessage[countrymode] == null) return  strRmessage[0];
        return strRmessage[countrymode];
    }
   public String getstrGae() {
       if(strGae[countrymode] == null) return  strGae[0];
       return strGae[countrymode];
   }
    public String getstrSquare() {
        if(strSquare[countrymode] == null) return  strSquare[0];
        return strSquare[countrymode];
    }
    public String getstrTheen() {
        if(strTheen[countrymode] == null) return  strTheen[0];
        return strTheen[countrymode];
    }
    public String getstrTeensquare() {
        if(strTeensquare[countrymode] == null) return  strTeensquare[0];
        return strTeensquare[countrymode];
    }
    /**
     * strTheenviewweb holds one page for all languages, so this returns the same name whatever
     * countrymode is.
     */
    public String getstrTheenviewweb() {
        if(strTheenviewweb[countrymode] == null) return  strTheenviewweb[0];
        return strTheenviewweb[countrymode];
    }
    public String getstrArealistweb() {
        if(strArealistweb[countrymode] == null) return  strArealistweb[0];
        return strArealistweb[countrymode];
    }
    public String getstrDeletebut() {
        if(strDeletebut[countrymode] == null) return  strDeletebut[0];
        return strDeletebut[countrymode];
    }

	/**
	 * Written with braces and an else branch, but it follows the same rule as the shorter getters:
	 * a null slot gives the ENGLISH entry.
	 */
	public String getstrDeletesquaremsg() {
		if (strDeletesquaremsg[countrymode] == null) {
			return strDeletesquaremsg[0];
		} else {
			return strDeletesquaremsg[countrymode];
		}
	}

	public String getstrDeletesquare() {
		if (strDeletesquare[countrymode] == null) {
			return strDeletesquare[0];
		} else {
			return strDeletesquare[countrymode];
		}
	}

	public String getstrMakesquare() {
		if (strMakesquare[countrymode] == null) {
			return strMakesquare[0];
		} else {
			return strMakesquare[countrymode];
		}
	}

	public String getstrVibration() {
		if (strVibration[countrymode] == null) {
			return strVibration[0];
		} else {
			return strVibration[countrymode];
		}
	}

	public String getstrSetupalarm() {
		if (strSetupalarm[countrymode] == null) {
			return strSetupalarm[0];
		} else {
			return strSetupalarm[countrymode];
		}
	}

	public String getstrJoinyes() {
		if (strJoinyes[countrymode] == null) {
			return strJoinyes[0];
		} else {
			return strJoinyes[countrymode];
		}
	}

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

	public String getstrRegint() {
		if (strRegint[countrymode] == null) {
			return strRegint[0];
		} else {
			return strRegint[countrymode];
		}
	}

	/**
	 * For ENGLISH and KOREA the returned text holds a newline. For CHINA it is a single line.
	 */
	public String getstrNotConsultant() {
		if (strNotConsultant[countrymode] == null) {
			return strNotConsultant[0];
		} else {
			return strNotConsultant[countrymode];
		}
	}

	public String getstrSplitCode() {
		if (strSplitCode[countrymode] == null) {
			return strSplitCode[0];
		} else {
			return strSplitCode[countrymode];
		}
	}

	public String getstrSendSms() {
		if (strSendSms[countrymode] == null) {
			return strSendSms[0];
		} else {
			return strSendSms[countrymode];
		}
	}

	public String getstrPhonebook() {
		if (strPhonebook[countrymode] == null) {
			return strPhonebook[0];
		} else {
			return strPhonebook[countrymode];
		}
	}

	public String getstrInvitation() {
		if (strInvitation[countrymode] == null) {
			return strInvitation[0];
		} else {
			return strInvitation[countrymode];
		}
	}

	public String getstrSmscontent() {
		if (strSmscontent[countrymode] == null) {
			return strSmscontent[0];
		} else {
			return strSmscontent[countrymode];
		}
	}

	/**
	 * Three distinct page names, one per language, so the language setting changes the result
	 * here.
	 */
	public String getstrCoopermainweb() {
		if (strCoopermainweb[countrymode] == null) {
			return strCoopermainweb[0];
		} else {
			return strCoopermainweb[countrymode];
		}

	}

	public String getstrManagecoopertitle() {
		if (strManagecoopertitle[countrymode] == null) {
			return strManagecoopertitle[0];
		} else {
			return strManagecoopertitle[countrymode];
		}
	}

	/**
	 * Returns a path under /image/ and not a page name. With countrymode 2 it is the _cn.jpg file.
	 */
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

	public String getstrMergedlgtitle() {
		if (strMergedlgtitle[countrymode] == null) {
			return strMergedlgtitle[0];
		} else {
			return strMergedlgtitle[countrymode];
		}
	}

	public String getstrMilegeview() {
		if (strMilegeview[countrymode] == null) {
			return strMilegeview[0];
		} else {
			return strMilegeview[countrymode];
		}
	}

	public String getstrPrevview() {
		if (strPrevview[countrymode] == null) {
			return strPrevview[0];
		} else {
			return strPrevview[countrymode];
		}
	}

	public String getstridcardweb() {
		if (stridcardweb[countrymode] == null) {
			return stridcardweb[0];
		} else {
			return stridcardweb[countrymode];
		}
	}

	/**
	 * Each language maps to its own page, and the ENGLISH page name differs in its stem, not only
	 * its suffix.
	 */
	public String getstrChecktelnumberweb() {
		if (strChecktelnumberweb[countrymode] == null) {
			return strChecktelnumberweb[0];
		} else {
			return strChecktelnumberweb[countrymode];
		}
	}

	/**
	 * Gives sendcercode.php for ENGLISH and KOREA and sendcercode_cn.php for CHINA.
	 */
	public String getstrSendcercode() {
		if (strSendcercode[countrymode] == null) {
			return strSendcercode[0];
		} else {
			return strSendcercode[countrymode];
		}
	}

	public String getstrFirstagreeweb() {
		if (strFirstagreeweb[countrymode] == null) {
			return strFirstagreeweb[0];
		} else {
			return strFirstagreeweb[countrymode];
		}
	}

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

	public String getstrAlreadyconnect() {
		if (strAlreadyconnect[countrymode] == null) {
			return strAlreadyconnect[0];
		} else {
			return strAlreadyconnect[countrymode];
		}
	}

	public String getstrNotmemory() {
		if (strNotmemory[countrymode] == null) {
			return strNotmemory[0];
		} else {
			return strNotmemory[countrymode];
		}
	}

	public String getstrSeeMyinfo() {
		if (strSeeMyinfo[countrymode] == null) {
			return strSeeMyinfo[0];
		} else {
			return strSeeMyinfo[countrymode];
		}
	}

	public String getstrSeekfriendweb() {
		if (strSeekfriendweb[countrymode] == null) {
			return strSeekfriendweb[0];
		} else {
			return strSeekfriendweb[countrymode];
		}
	}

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

	/**
	 * Three different login page names, one per language, with the KOREA name carrying its own
	 * distinct suffix.
	 */
	public String getstrFirstvisitweb() {
		if (strFirstvisitweb[countrymode] == null) {
			return strFirstvisitweb[0];
		} else {
			return strFirstvisitweb[countrymode];
		}
	}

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

	/**
	 * Reads the table spelled strVisiterinromm, whose spelling does not match the getter name.
	 */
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

	/**
	 * Both comment page tables here use query parameters that follow the index, so countrymode 2
	 * yields friendmeetcomment.php?language=cn.
	 */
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

	/**
	 * A query-parameter page, so the result for countrymode 1 is chatask.php?language=kr.
	 */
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

	/**
	 * Picks friendframe_en.php, friendframe.php or friendframe_cn.php by countrymode 0, 1 or 2.
	 */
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

	/**
	 * The returned page carries its language parameter, so countrymode 0 gives
	 * storeinfo.php?language=en.
	 */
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

	/**
	 * The suffix follows the language: _en for 0, none for 1 and _cn for 2.
	 */
	public String getstrFirststorweb() {
		if (strFirststorweb[countrymode] == null) {
			return strFirststorweb[0];
		} else {
			return strFirststorweb[countrymode];
		}
	}

	/**
	 * Written without braces: the if guards only the first return, and the final return runs
	 * whenever the slot is non-null.
	 */
	public String getstrSeekdataweb()
	{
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
	
	/**
	 * Like getstrFirststorweb, the result switches between _en, no suffix and _cn pages with
	 * countrymode.
	 */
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
	
	/**
	 * ENGLISH and KOREA share mailview-2.php, and CHINA gets mailview-cn.php.
	 */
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
	
	/**
	 * ENGLISH and KOREA share one page, and CHINA maps to the -cn page. The similar
	 * getstrModifystoretelweb returns one page for all three languages.
	 */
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
	
	/**
	 * The CHINA slot uses the -cn page, and the other two share acountmain.php.
	 */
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
	
	/**
	 * Returns customermanage.php with the language parameter for the current index, so countrymode
	 * 2 gives language=cn.
	 */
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
	
	
	/**
	 * Reads strContentaddweb, which is a different array from the strContendaddweb read by
	 * getstrContendaddweb, although both hold the same names.
	 */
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
	
	
	/**
	 * Reads strShoppingmoll. getstrShopingmoll, spelled with one p, reads a different table.
	 */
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
	

	
	/**
	 * Reads strCustomersendmail. The similarly named strCustomersendmall has no effect on this
	 * result.
	 */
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
	
	
	/**
	 * Uses the underscore suffixes of strJoinshoppingmollweb, so the results are
	 * shoppingmolljoin_en.php, shoppingmolljoin.php and shoppingmolljoin_cn.php.
	 */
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
	
	/**
	 * Reads strContendaddweb and not strContentaddweb. Changing the other table does not affect
	 * this getter.
	 */
	public String getstrContendaddweb()
	{
		if(strContendaddweb[countrymode]==null)
		return strContendaddweb[0];
		
		return strContendaddweb[countrymode];
		
	}

	/**
	 * A ternary form of the same rule: the slot is read once for the test and once for the result,
	 * and the null branch gives element 0.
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

/**
 * Reads strShopingmoll, the one-p spelling, whose entries differ from strShoppingmoll.
 */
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

/**
 * Switches to getstorerecord-cn.php for CHINA, while getstrGetrecordweb below returns one page for
 * every language.
 */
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
/**
 * ENGLISH and KOREA share detailmodify.php, and CHINA gets detailmodify-cn.php.
 */
public String getstrModifydetailweb(){
	return strModifydetailweb[countrymode]==null ? strModifydetailweb[0]: strModifydetailweb[countrymode];
}
public String getstrAddress(){
	return strAddress[countrymode]==null ? strAddress[0]: strAddress[countrymode];
}


/**
 * Three distinct pages that mix suffix styles: _en for index 0 and -cn for index 2.
 */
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
/**
 * Before SetHostAddress, CHINA gets the slot 2 file host while ENGLISH and KOREA share the slot 0
 * value. After that call, every language gets the fileserver argument.
 */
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

/**
 * strLogindweb holds one page name for all languages, so the result does not depend on
 * countrymode.
 */
public String getstrLogindweb(){
	return strLogindweb[countrymode]==null ? strLogindweb[0]: strLogindweb[countrymode];
}
public String getstrNotregistertel(){
	return strNotregistertel[countrymode]==null ? strNotregistertel[0]: strNotregistertel[countrymode];
}

/**
 * The doubled str is part of the method name. The method reads strNotlogin.
 */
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
/**
 * Reads strNotname, although the method is named getstrNoname.
 */
public String getstrNoname(){
	return strNotname[countrymode]==null ? strNotname[0]: strNotname[countrymode];
}

public  String getstrNotsamepassword(){
	return strNotsamepassword[countrymode]==null ? strNotsamepassword[0] : strNotsamepassword[countrymode];
}
/**
 * Reads strJoinhappystoreweb, whose three entries hold the same page name.
 */
public  String getstrJoinHappystoreweb(){
	return strJoinhappystoreweb[countrymode]==null ? strJoinhappystoreweb[0] : strJoinhappystoreweb[countrymode];
}
public String getHostaddress(){
	return strHostadress[countrymode]==null ? strHostadress[0] : strHostadress[countrymode];
}
/**
 * Reads strJoinHelp, whose field name differs in case from this getter.
 */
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
 /**
  * Reads strLoingtitle, the join-screen title table.
  */
 public String getstrLogintitle(){
	return strLoingtitle[countrymode]==null ? strLoingtitle[0] : strLoingtitle[countrymode];
}
 
 /**
  * With countrymode 0 this returns the first entry of strZensaren, and with 2 the third, unless
  * that slot has been set to null.
  */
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
	return strPassword[countrymode]==null ? strPassword[0] : strPassword[countrymode];
}	
/**
 * countrymode 0 gives "Login". For the other languages the slot's own text is returned unless it
 * has been nulled.
 */
public String getstrLogin(){
	return strLogin[countrymode]==null ? strLogin[0] : strLogin[countrymode];
}	

/**
 * Returns the last parsed width. It is 0 before setAcountSize runs or when the width text was not
 * an integer.
 */
public int getAcountX(){
	return AcountX;
}
public int getAcountY(){
	return AcountY;
}

/**
 * Parses both strings with parseInt, so each bad value becomes 0 on its own. For example,
 * ("320","abc") sets AcountX to 320 and AcountY to 0.
 */
public void setAcountSize(String xsize, String ysize){
	AcountX=parseInt(xsize);
	AcountY=parseInt(ysize);	
}

/**
 * Stores the given text without checking its format. null is accepted.
 */
public void SetVersion(String version){
	this.version=version;
}
// Returns 0 when the text is not a valid integer
public int parseInt(String str){
	int returnval;
	// Integer.parseInt accepts only an optional sign and decimal digits. "12" gives 12 and "-4"
	// gives -4, while " 12", "3.5" and null all throw NumberFormatException.
	try{
		returnval=Integer.parseInt(str);
	}catch(NumberFormatException ex){
		// Any text that cannot be parsed, including values past int range such as "3000000000",
		// maps to 0, so a caller cannot tell a real 0 from bad input.
		returnval=0;
	}
	return returnval;
}
// Returns 0 when the text is not a valid number
public double parseDouble(String str){
	double returnval;
	// Double.parseDouble trims surrounding whitespace and accepts decimals and exponents: " 2.5 "
	// gives 2.5 and "1e3" gives 1000.0.
	try{
		returnval=Double.parseDouble(str);
	}catch(NumberFormatException ex){
		// Only NumberFormatException is caught, so any other exception thrown while parsing
		// propagates. Text such as "abc" yields 0.0.
		returnval=0;
	}
	return returnval;
}
/**
 * Stores the list text unchanged. No splitting happens here.
 */
public void SetImageSelectList(String list){
	ImageSelectList=list;
}

// Expects "morning,lunch,evening,freetime"
public void SetAlarmTime(String time){
	// The text must hold at least four comma-separated parts. With fewer, reading a missing part
	// throws ArrayIndexOutOfBoundsException after the earlier fields have already been set. Parts
	// beyond the fourth are ignored, and a null argument throws at split.
	String [] arr=time.split(",");
	// Each part goes through parseInt and back to text, so "07" is stored as "7", while " 12" with
	// a space is stored as "0" because Integer.parseInt does not trim.
	morning=""+parseInt(arr[0]);
	lunch=""+parseInt(arr[1]);
	evening=""+parseInt(arr[2]);
	freetime=""+parseInt(arr[3]);
}

/**
 * parseInt turns text that is not an integer into 0, so SetModuPoint("12.5") stores 0.
 */
public void SetModuPoint(String point){
	modupoint=parseInt(point);
	
}

}
