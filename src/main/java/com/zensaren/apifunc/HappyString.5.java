package com.zensaren.apifunc;

/**
 * Localized UI texts, titles, messages and web page names. Each array lists the
 * English, Korean and Chinese variants of one text.
 */
public class HappyString {
	/**
	 * Index 0 is English, 1 is Korean and 2 is Chinese in every array, so a caller picks one
	 * language index and uses it for all texts. Each array must keep exactly three entries, or
	 * that index throws ArrayIndexOutOfBoundsException. The fields are public and not final, so an
	 * element changed through one instance is seen by every reader of that instance.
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
	public String[] strLoadInfomsg = {"Do\u00a0you\u00a0down\u00a0load\u00a0the\u00a0file\u00a0from\u00a0server.\u00a0If\u00a0you\u00a0choose\u00a0cancel,\u00a0Load\u00a0data\u00a0from\u00a0phone\u00a0device.","파일을 서버에서 다운 받으시겠습니까? 취소를 선택하시면 스마트폰에 있는 데이터를 로드 합니다.","你从服务器加载该文件。 如果你选择取消,从电话设备负载数据。"};
	public String[] strSending = {"File Sending","전송합니다.","传送中"};
	public String[] strWaitmsg = {"Please waiting.","잠시만 기다리세요.","请稍等。"};
	public String[] strFiledown = {"File download","파일을 다운 받습니다.","文件服务器上下载。"};
	
	public String[] strCopyOnlytext = {"Content files are copied only text for information protection purposes.","콘텐트\u00a0파일은\u00a0정보\u00a0보호를\u00a0위해\u00a0텍스트만\u00a0복사됩니다.","复制文件内容是信息保护的目的。"};
	public String[] strCannotCopy = {"Can not copy voice file.","음성 파일은 복사할수 없습니다.","你不能复制的声音文件。"};
	public String[] strCliptextuse = {"Text data is pasted in the editor.","텍스트 데이터는 에디터에서 붙여 넣기를 하세요.","文本编辑数据被贴上。"};
	
	public String[] strSquaretitle = {"Square title","광장제목 설정하기","设定广场题目"};
	
	/**
	 * The English entry starts with a space and the others do not. If a count is placed directly
	 * before it, the result reads "3 Firends", "3명 친구" and "3名朋友".
	 */
	public String[] strMfriend = {" Firends","명 친구","名朋友"};
	public String[] strSmsstring = {"SMS text","문자내용","短信内容"};
	public String[] strReceiver = {"Recipient","문자내용","短信收件人"};
	public String[] strAddReceiver = {"Recipient","받는사람추가","添加收件人"};
	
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
	 * The padding spaces and the "\n" are part of the sample, so it shows as two lines with blank
	 * margins on both sides.
	 */
	public String[] strExamtext = {"      This is text text      \n      Hello! Hi!      ","      이것은 테스트 입니다       \n      이것은 테스트 입니다.      ","      是测试字。       \n      你好。 很高兴见到你。     "};
	/**
	 * The four leading spaces in every entry are part of the label and indent it, so trimming them
	 * changes the layout.
	 */
	public String[] strTextsizestr = {"    Text Size","    글자크기","    字体大小"};
	
	public String[] strExtext = {"A","가", "甲"};
	/**
	 * This label has the same four-space indent as the text size label.
	 */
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
	 * These three arrays hold web page file names, not display text. Korean uses the unsuffixed
	 * name, while English adds "_en" and Chinese adds "_cn" before ".php".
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
	 * English and Korean map to the same page here, and only Chinese has its own "_cn" file.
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
}
