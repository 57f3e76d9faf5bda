package com.zensaren.apifunc;

// Constants, static state fields and the string tables for the app's UI text and web page names.
// Each table holds one entry per language, indexed by ENGLISH, KOREA and CHINA.
public class HappyString {
	/**
	 * Language index into every String[] table here. Each table must keep exactly three entries in
	 * the order ENGLISH, KOREA, CHINA. Inserting or reordering an entry shifts every language.
	 */
	public static final int ENGLISH=0;
    public static final int KOREA=1;
    public static final int CHINA=2;
    /**
     * Starts null, and nothing in this class assigns it.
     */
    public static HappyString hString;
    /**
     * Selects the column read from each table, as in strLogin[countrymode]. A value outside 0..2
     * makes every lookup throw ArrayIndexOutOfBoundsException.
     */
    public static int countrymode=ENGLISH;
    public static String[] strZensaren={"Storely","모두함께","点点"};
	public static String[] strLogin={"Login","로그인","登录"};
	public static String[] strJoin={"Join","회원가입","注册会员"};
	public static String[] strSeekid={"Seek Id","아이디/비밀번호 찾기","寻找用户名"};
	public static String[] strSeekPassword={"Seek PW","비밀번호찾기","找回密码"};
	
	public static String[] strLoingtitle={"Happy Store Join","모두함께 회원가입","注册点点会员"};
	public static String[] strPassword2={"re type PW","비밀번호 재입력","重新输入密码"};
	public static String[] strJoinHelp={"After join you can use program directly. Detail informaints needs on Mypage","회원 가입과 동시에 바로 로그인이 됩니다. 상세 정보는 마이페이지에서 입력하시면 됩니다. ",
	"加入会员的同时就可直接登录，详细信息可以在我的页面中输入即可。"};
	
    public static String[] strHostadress={"www.apphost.example","www.apphost.example","www.apphost.example"};
    public static String[] strMainHost={"www.apphost.example","www.apphost.example","www.apphost.example"};
    /**
     * Unlike the host tables above, the CHINA entry differs from the other two. Switching
     * countrymode therefore switches the file host, not just the text.
     */
    public static String[] strFilehostadress={"203.0.113.10","203.0.113.10","203.0.113.20"};
    public static String[] strQrcodewebname={"http://www.storely.example","http://www.storely.example","http://www.storely.example"};
    /**
     * Both version values are kept as strings, so any numeric comparison needs parsing first.
     */
    public static String versionCode="208";
    public static String versionName="3.0.7";
    public static String secondhost="www.apphost.example";
    /**
     * Holds the same value as the ENGLISH and KOREA entries of strFilehostadress, but it is a
     * separate field. Editing one does not change the other.
     */
    public static String secondfile="203.0.113.10";
	public static String[] strJoinhappystoreweb={"joinhappystore.php","joinhappystore.php","joinhappystore.php"};
	public static String[] strNotsamepassword={"Not same password retype please","재입력한 비밀번호와 일치하지 않습니다. 다시 입력해 주세요.","输入的密码不一致。 请重新输入。"};
	public static String[] strSameid={"Same id exist please use another id","같은 아이디가 존재 합니다. 다른 아이디를 사용해 주세요.","存在同样的ID，请使用另一个ID。"};
	public static String[] strNotname={"Name data error","이름을 입력해 주세요.","请输入姓名。"};
	public static String[] strNopassword={"Password data error","비밀번호를 입력해 주세요.","请输入密码"};
	public static String[] strNotel={"TEL data error","전화번호을 입력해 주세요.","请输入您的电话号码。"};
	public static String[] strNoid={"ID data error","아이디를 입력해 주세요.","请输入用户名"};
	public static String[] strSeekidtitle={"Seek Id/Password","아이디 비밀번호 찾기","找回用户名/密码"};
	public static String[] strOkbut={"OK","확인","确认"};
	public static String[] strHelpseekid={"Your id sended on message use handphone number","등록된 핸드폰 번호를 입력하시면 아이디를 문자로 알려 드립니다.","输入已注册的手机号码，将以短信形式告知您。"};
	public static String[] strNotregistertel={"Your number is not registered.","등록된 핸드폰  번호가 아닙니다.","您的手机号码未注册。"};
	public static String[] strSeekidweb={"seekid.php","seekid.php","seekid.php"};
	public static String[] strLogindweb={"login.php","login.php","login.php"};
	
	public static String[] strMemberphotoweb={"sendmemberphoto.php","sendmemberphoto.php","sendmemberphoto.php"};
	public static String[] strDelphotoweb={"delphoto.php","delphoto.php","delphoto.php"};
	public static String[] strModifynameweb={"modifyname.php","modifyname.php","modifyname.php"};
	public static String[] strModifynicknameweb={"modifynickname.php","modifynickname.php","modifynickname.php"};
	
	public static String[] strHappycoin={"Storely coin","모두함께코인","点点币"};
	public static String[] strVisitstore={"Visit store:","방문모두함께:","访问商店:"};
	
	public static String[] strPhotoeditor={"Photo Editor","사진 편집기","照片编辑器"};
	public static String[] strMyphotoview={"My Photo","내 사진 보기","我的照片"};
	public static String[] strCutarea={"Please fit bright rectangle. Image is cropping use rectangle.","박스 영역에 보여줄 영상을 맞추어 주세요. 해당 영역만 저장됩니다.","请根据明亮的矩形规格裁剪图片，仅储存区域内图像"};
	public static String[] strCutsize={"Image size is small. 400 pixel above","영상 크기가 400픽셀 이상이어야 합니다.","图像大小400像素 以上。"};
	public static String[] strNocutarea={"Image rectangle boundary out","박스 영역에 빈공간이 없어야 합니다.","矩形领域不应有空白处。"};
	public static String[] strNetwordnotconnect={"Network is not conect. Please try latter","서버가 응답하지 않습니다. 네트워크가 연결되어 있지 않습니다. 잠시후 사용하세요.",
			"服务器没反应， 网络未连接。 请稍后重试"};
	public static String[] strModify={"modify","수정","修改"};
	public static String[] strCancel={"Cancel","취소","取消"};
	
	public static String[] strMan={"[man]","[남]","[男]"};
    public static String[] strWoman={"[woman]","[녀]","[女]"};
    public static String[] strNotjoin={"Not Join","등록안됨","注册未成功"};
    public static String[] strJoind={"Join","등록완료","完成注册"};
    /**
     * Page names are chosen per language, so the CHINA column can name a different server page.
     * Here it is "htelmodify-cn.php" while the other two share one name.
     */
    public static String[] strModifytelweb={"htelmodify.php","htelmodify.php","htelmodify-cn.php"};
    /**
     * Here all three columns differ: "_en" for ENGLISH, no suffix for KOREA and "-cn" for CHINA.
     */
    public static String[] strModifypasswordweb={"passwordmodify_en.php","passwordmodify.php","passwordmodify-cn.php"};
    public static String[] strModifyaddressweb={"addressmodify_en.php","addressmodify.php","addressmodify-cn.php"};
    public static String[] strModifydetailweb={"detailmodify.php","detailmodify.php","detailmodify-cn.php"};
    
    
    //store
  	public static String[] strStorejoinweb={"storejoin.php","storejoin.php","storejoin-cn.php"};
  	public static String[] strStoreinfoweb={"getstoreinfo.php","getstoreinfo.php","getstoreinfo.php"};
  	public static String[] strCooperjoinweb={"cooperjoin.php","cooperjoin.php","cooperjoin-cn.php"};
  	public static String[] strCooperfinishweb={"cooperfinish.php","cooperfinish.php","cooperfinish-cn.php"};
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
  	 * This table and the next use "_cn", not "-cn", for CHINA. Page names cannot be built from one
  	 * suffix rule, so read each table as written.
  	 */
  	public static String[] strJoinshoppingmollweb={"shoppingmolljoin_en.php","shoppingmolljoin.php","shoppingmolljoin_cn.php"};
  	public static String[] strJoinshopfinishweb={"joinshopfinish_en.php","joinshopfinish.php","joinshopfinish_cn.php"};
	
  	// main
	public static String[] strCustomersendmail={"Customer Management","행복을 주는 사람들","幸福的人一起工作,"};
	public static String[] strShoppingmoll={"Shoppingmoll","쇼핑몰","网上商城"};
	public static String[] strStoremanagetitle={"Manage","모두함께관리","点点管理"};
	public static String[] strMessage={"Square","모두함께톡광장","点点广场"};
	/**
	 * The leading spaces are part of the label text. Trimming them changes what is shown.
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

    /**
     * Starts as an empty string, not null, so it can be read before anything is stored.
     */
    public static String ClipData="";
    /**
     * The clip kinds start at 1, so ClipMode's default of 0 matches none of them.
     */
    public static final int CLIPTEXT=1;
    public static final int CLIPIMAGE=2;
    public static final int CLIPDOCFILE=3;
    public static final int CLIPINFOFILE=4;
    public static final int CLIPVOC=5;
    
    /**
     * Both fields start at 0 because Java initializes static ints that way. ClipMode is meant to
     * hold one of the CLIP constants above.
     */
    public static int ClipMode;
    public static int ClipNum;

}
