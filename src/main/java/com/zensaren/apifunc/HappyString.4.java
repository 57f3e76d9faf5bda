package com.zensaren.apifunc;

/**
 * Trilingual string tables (English, Korean and Chinese) used for dialogs, captions,
 * messages and web page names in the app.
 */
public class HappyString {
	/**
	 * Every table holds three entries in the same order: English at index 0, Korean at 1 and
	 * Chinese at 2. One language index therefore picks the same language from every table, so a
	 * new table needs all three entries in that order.
	 */
	public String[] strDelchatopno = {"Are you want delete? The other part person's data is not delete.","삭제 하시겠습니까? 상대방 데이터는 삭제 되지 않습니다.","你确定要删除吗？ 对方数据也会被删除"};
	public String[] strPaste = {"Paste","붙여넣기","粘贴"};
	public String[] strDocument = {"Document","문서파일","文件"};
	/**
	 * The page name carries a language query value (en, kr or cn) that matches the index of its
	 * entry.
	 */
	public String[] strIdcardshowweb = {"idcardshow_android.php?language=en","idcardshow_android.php?language=kr","idcardshow_android.php?language=cn"};
	public String[] strAlreadreg = {"That phone number is joined","등록되어 있는 전화번호 입니다.","已经注册完毕。"};
	public String[] strStorevisitweb = {"storevisit.php?language=en","storevisit.php?language=kr","storevisit.php?language=cn"};
	/**
	 * The English text joins its words with no-break spaces, so the text does not wrap between
	 * those words.
	 */
	public String[] strChatfirstmsg = { "It\u00a0is\u00a0not\u00a0send\u00a0message\u00a0until\u00a0join\u00a0connecting.\u00a0also\u00a0you\u00a0can't\u00a0know\u00a0wether\u00a0your\u00a0part\u00a0member\u00a0read\u00a0your\u00a0message.\u00a0But\u00a0It\u00a0is\u00a0sure\u00a0send\u00a0message.Have good chatting!",
			"상대방이 들어오기 전까지 메시지 전송은 안됩니다.또한 본 채팅은 상대방이 메시지를 읽었는지 확인 되지 않습니다.메시지는 정확하게 전송 됩니다.즐거운 채팅 되세요.",
			"它是连接发送邮件到一起。 而且阉羊送给你不能知道你读你的消息。 但是,它是信息传递。好的聊天!" };
	public String[] strDeleteRoom = {"Delete chat room", "방 삭제","关闭聊天室"};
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
	 * The embedded "\n" sequences split each entry into separate lines. The Chinese entry is laid
	 * out differently from the other two.
	 */
	public String[] strAppaddress = {"Android Playstore:\n https://play.google.com/store/apps/details?id=com.zensaren.client.android\niPhone App store\nitms://itunes.apple.com/app/id1218141705",
			"안드로이드 플레이스토아:\n https://play.google.com/store/apps/details?id=com.zensaren.client.android\n아이폰앱스토아\nitms://itunes.apple.com/app/id1218141705",
			"连接 \n你可以通过苹果的App Store(itms://itunes.apple.com/app/id1218141705)下载点点积分应用程序，安卓系统通过手机应用商店下载点点积分"};
	public String[] strSendMilege = {"Send milege via SMS","문자로 마일리지 전송","通过短信把积分"};
	public String[] strInputPhonnumber = {"please\u00a0input\u00a0phone\u00a0number","전화번호를 입력하세요.","请输入电话号码"};
	public String[] strNewVerson = {"New version", "새로운 버전이 있습니다.","改善信息"};
	public String[] strUpgrade = {"Upgrade","업그레이드","改善"};
	/**
	 * Each entry ends with a version label, so a version number appended directly follows the
	 * label.
	 */
	public String[] strUpgrademsg = {"There are new version. can you  upgrade? version=","새로운 버전이 있습니다. 업그레이드 하시겠습니까? version","有新的版本。 你能升级吗? version="};
	public String[] strDeenaSay = {"Waiting Deena ready to say ", "디나가 답변을 준비중이니다.","迪娜正在准备答辩。"};
	public String[] strReloadapp = {"App restart","앱 재실행", "应用程序退出"};
	public String[] strReloadappmsg = {"App now finish. Please reload App", "앱이 종료 됩니다. 다시 실행시켜 주세요.","退出应用程序。 请让我再做一遍。"};
	public String [] strAddnewtheen = {"Other Theen","타 모두함께", "另点点"};
	public String [] strAddnewtheenmsg = {"Other theen registration", "타모두함께 등록하기", "另一家点点的注册"};
	/**
	 * The page name is the same for all three languages. It is still kept as a three-entry table,
	 * so lookup by language index works the same as for the other web tables.
	 */
	public String [] strAddnewtheenweb = {"theenaddnew.php","theenaddnew.php", "theenaddnew.php"};
	public String [] strNoclipdata = {"No data in clipboard", "클립 보드에 복사된 데이터가 없습니다.","没有存储在夹子里的数据。"};
	public String [] strOpiniondeletetitle = {"Delete opinion","모두함께 의견 삭제","删除意见"};
	public String [] strOpiniondelete = {"Are you want to delete opinion?","모두함께 의견을 삭제 하시겠습니까?","确定要删除意见吗?"};
	public String [] strModifytheentext = {"Modify Theen","광장 주제 수정","主题修改"};
	public String [] strRegisterstore = {"Registered as a store of interest.","관심 단체로 등록되었습니다.","登记成了感兴趣的商店。"};
	public String [] strRegister = {"Registered!","등록되었습니다.","已经登记了。"};
	/**
	 * This is the same page name for every language, as with the other story pages below.
	 */
	public String [] strStoryweb = {"storymain_new.php","storymain_new.php","storymain_new.php"};
	public String [] strWritestoryweb = {"writestory_new.php","writestory_new.php","writestory_new.php"};
	public String [] strTheenstory = {"Theen story","모두함께 스토리","点点故事"};
	public String [] strViewstoryweb = {"viewstory.php","viewstory.php","viewstory.php"};
	/**
	 * These two fields are single strings, not per-language tables, so a language index does not
	 * apply to them. They also start empty.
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
	/**
	 * The bulk store page has the same name in all three languages, like the single store page
	 * above.
	 */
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
}
