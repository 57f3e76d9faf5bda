/*
 * Builds a form screen inside a PhoneBookActivity for entering a new member and for sending one
 * editable text message to a list of phone numbers. AddView must run first: it clears root and
 * creates every view that the other methods read, including the message, name, phone, separator
 * and role fields. The role spinner stores a code in Moneypart, which the register button passes
 * to CheckFighter along with the name and number. SendSms joins numbers from the rootlist chain
 * into one smsto URI and remembers the separator in hString.telsep. After a registration round
 * trip, OnResultHttp copies the typed values into pName and pTel and then clears the inputs.
 */
package com.zensaren.frame;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.zensaren.client.android.PhoneBookActivity;
import com.zensaren.client.android.R;

/**
 * Extends InvesterFrame and uses its shared fields (Parent, root, Message, Moneypart, rootlist,
 * pName, pTel) instead of declaring its own, so these methods rely on that base class's state.
 */
public class HappyfighterFrame extends InvesterFrame {

    public HappyfighterFrame(Activity parent, FrameLayout alltop, LinearLayout root, int width) {
        super(parent, alltop, root, width);
    }

    @Override
    public void AddView() {
        ArrayAdapter<CharSequence> adapter;
        // Clearing root first lets AddView be called again without stacking a second copy of the
        // form under the first.
        root.removeAllViews();
        setTitlelayout("해피가족입력", CANCELVISIBLE, MENUGONE, "");
        Message = "귀하는 해피코인 구성원 입니다. 모두함께 앱에서 투자 수당 배분에 대한 공지와 지급방법을 알려 드립니다.\n" +
                " 앱스토아에서 모두함께을 다운 받으셔서 등록 하여 주시면 감사하겠습니다.\n"+
                "안드로이드 플레이스토아:\n https://play.google.com/store/apps/details?id=com.zensaren.client.android \n"+
                "아이폰은  itms://itunes.apple.com/app/id1218141705 를 방문하시면 다운 받으실 수 있습니다.";
        // The cast means Parent must be a PhoneBookActivity; any other Activity would throw
        // ClassCastException when cancel is tapped.
        icancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ((PhoneBookActivity)Parent).finish();
            }
        });


        LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,getDpi(40));
        LinearLayout SubLayout = new LinearLayout(Parent);
        SubLayout.setLayoutParams(lps);
        SubLayout.setOrientation(LinearLayout.HORIZONTAL);
        root.addView(SubLayout);
        LinearLayout.LayoutParams HelpParam = new LinearLayout.LayoutParams(getDpi(120),getDpi(40));
        TextView help = new TextView(Parent);
        help.setLayoutParams(HelpParam);
        help.setTextColor(Color.BLACK);
        help.setText("문자내용");
        help.setTextSize(TypedValue.COMPLEX_UNIT_DIP,20);
        help.setGravity(Gravity.CENTER);
        SubLayout.addView(help);

        LinearLayout.LayoutParams AddTelParam = new LinearLayout.LayoutParams(getDpi(30),getDpi(40));
        addTel = new ImageView(Parent);
        addTel.setLayoutParams(AddTelParam);
        addTel.setImageResource(R.drawable.shopinfo_icon_tel);
        SubLayout.addView(addTel);
        // The icon and the label next to it start the same contact picker. Its result comes back
        // to Parent's onActivityResult under the request code FIGHTERPHONE, not to this frame.
        addTel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent Picker = new Intent(Intent.ACTION_GET_CONTENT);
                Picker.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
                Parent.startActivityForResult(Picker, PhoneBookActivity.FIGHTERPHONE);
            }
        });

        LinearLayout.LayoutParams AddTextParam = new LinearLayout.LayoutParams(getDpi(100),getDpi(40));
        addText = new TextView(Parent);
        addText.setLayoutParams(AddTextParam);
        addText.setTextColor(Color.BLACK);
        addText.setText("전화번호부");
        addText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,20);
        addText.setGravity(Gravity.CENTER);
        SubLayout.addView(addText);
        addText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent Picker = new Intent(Intent.ACTION_GET_CONTENT);
                Picker.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
                Parent.startActivityForResult(Picker, PhoneBookActivity.FIGHTERPHONE);
            }
        });

        LinearLayout.LayoutParams SendMsgParam = new LinearLayout.LayoutParams(getDpi(30),getDpi(40));
        sendMsg = new ImageView(Parent);
        sendMsg.setLayoutParams(SendMsgParam);
        sendMsg.setImageResource(R.drawable.main_icon_msg);
        SubLayout.addView(sendMsg);
        // The message icon and the text label beside it both call SendSms, so either one can be
        // tapped to send.
        sendMsg.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                SendSms();
            }
        });

        LinearLayout.LayoutParams SendTextParam = new LinearLayout.LayoutParams(getDpi(60),getDpi(40));
        sendText = new TextView(Parent);
        sendText.setLayoutParams(SendTextParam);
        sendText.setTextColor(Color.BLACK);
        sendText.setText("보내기");
        sendText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,20);
        sendText.setGravity(Gravity.CENTER);
        SubLayout.addView(sendText);
        sendText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                SendSms();
            }
        });
        // The message box starts with the Message text assigned above. SendSms reads whatever the
        // user has typed here at send time, so edits are kept in the message.
        Smstext = new EditText(Parent);
        LinearLayout.LayoutParams SmsParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,getDpi(100));
        Smstext.setLayoutParams(SmsParam);
        Smstext.setTextColor(Color.BLACK);
        Smstext.setTextSize(TypedValue.COMPLEX_UNIT_DIP,20);
        Smstext.setText(Message);
        root.addView(Smstext);
        LinearLayout.LayoutParams NameLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,getDpi(40));
        LinearLayout NameLayout = new LinearLayout(Parent);
        NameLayout.setLayoutParams(NameLayoutParam);
        NameLayout.setOrientation(LinearLayout.HORIZONTAL);
        root.addView(NameLayout);
        LinearLayout.LayoutParams NameHelpParam = new LinearLayout.LayoutParams(getDpi(100),getDpi(30));
        TextView namehelp = new TextView(Parent);
        namehelp.setLayoutParams(NameHelpParam);
        namehelp.setTextColor(Color.BLACK);
        namehelp.setText("이    름");
        namehelp.setTextSize(TypedValue.COMPLEX_UNIT_DIP,20);
        namehelp.setGravity(Gravity.CENTER);
        NameLayout.addView(namehelp);
        Nametext = new EditText(Parent);
        LinearLayout.LayoutParams NameParam = new LinearLayout.LayoutParams(getDpi(180),getDpi(40));
        Nametext.setLayoutParams(NameParam);
        Nametext.setTextColor(Color.BLACK);
        Nametext.setTextSize(TypedValue.COMPLEX_UNIT_DIP,20);
        NameLayout.addView(Nametext);

        LinearLayout.LayoutParams TelLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,getDpi(40));
        LinearLayout TelLayout = new LinearLayout(Parent);
        TelLayout.setLayoutParams(TelLayoutParam);
        TelLayout.setOrientation(LinearLayout.HORIZONTAL);

        root.addView(TelLayout);

        LinearLayout.LayoutParams TelHelpParam = new LinearLayout.LayoutParams(getDpi(100),getDpi(30));
        TextView telhelp = new TextView(Parent);
        telhelp.setLayoutParams(TelHelpParam);
        telhelp.setTextColor(Color.BLACK);
        telhelp.setText("전화번호");
        telhelp.setTextSize(TypedValue.COMPLEX_UNIT_DIP,20);
        telhelp.setGravity(Gravity.CENTER);
        TelLayout.addView(telhelp);
        Telstr = new EditText(Parent);
        LinearLayout.LayoutParams TelParam = new LinearLayout.LayoutParams(getDpi(180),getDpi(40));
        Telstr.setLayoutParams(TelParam);
        Telstr.setTextColor(Color.BLACK);
        Telstr.setTextSize(TypedValue.COMPLEX_UNIT_DIP,20);
        // The numeric input type only limits the keyboard. SetFighter uses setText, so a picked
        // contact number can still put dashes or spaces into this field.
        Telstr.setInputType(InputType.TYPE_CLASS_NUMBER);
        TelLayout.addView(Telstr);


        LinearLayout.LayoutParams RegisterParam = new LinearLayout.LayoutParams(getDpi(40),getDpi(40));
        addtel = new ImageView(Parent);
        addtel.setLayoutParams(RegisterParam);
        addtel.setImageResource(R.drawable.chat_icon_add);
        TelLayout.addView(addtel);
        // Checks run in order and the first failure shows a toast and stops. The name is checked,
        // then the phone number, then the role rule, and only then is CheckFighter called. Length
        // is not trimmed, so a name made only of spaces passes.
        addtel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String strName = Nametext.getText().toString();
                if(strName.length() == 0) {
                    Toast toast = Toast.makeText(Parent,"이름을 입력하지 않았습니다.", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER_VERTICAL,20,20);
                    toast.show();
                    return;
                }
                String strTel = Telstr.getText().toString();
                if(strTel.length() == 0) {
                    Toast toast = Toast.makeText(Parent,"전화번호를 입력하지 않았습니다.", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER_VERTICAL,20,20);
                    toast.show();
                    return;
                }
                // This blocks one pairing. When the selected code is "2" (spinner position 0) and
                // hString.Happygrade is also "2", registration is refused. Any other pairing goes
                // on to CheckFighter.
                if(Moneypart.contentEquals("2") && hString.Happygrade.contentEquals("2")){
                    Toast toast = Toast.makeText(Parent,"본부장은 본부장을 임명 못합니다..", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER_VERTICAL,20,20);
                    toast.show();
                    return;
                }

                ( (PhoneBookActivity) Parent).CheckFighter(strTel,strName,Moneypart);
            }
        });
        addteltext = new TextView(Parent);
        LinearLayout.LayoutParams RegisterTextParam = new LinearLayout.LayoutParams(getDpi(50),getDpi(30));
        addteltext.setLayoutParams(RegisterTextParam);
        addteltext.setTextColor(Color.BLACK);
        addteltext.setText("등록");
        addteltext.setTextSize(TypedValue.COMPLEX_UNIT_DIP,20);
        addteltext.setGravity(Gravity.CENTER);
        TelLayout.addView(addteltext);

        LinearLayout.LayoutParams PartLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,getDpi(60));
        LinearLayout PartLayout = new LinearLayout(Parent);
        PartLayout.setLayoutParams(PartLayoutParam);
        PartLayout.setOrientation(LinearLayout.HORIZONTAL);
        root.addView(PartLayout);
        LinearLayout.LayoutParams PartHelpParam = new LinearLayout.LayoutParams(getDpi(100),getDpi(60));
        TextView parthelp = new TextView(Parent);
        parthelp.setLayoutParams(PartHelpParam);
        parthelp.setTextColor(Color.BLACK);
        parthelp.setText("직분항목");
        parthelp.setTextSize(TypedValue.COMPLEX_UNIT_DIP,20);
        parthelp.setGravity(Gravity.CENTER);
        PartLayout.addView(parthelp);

        moneyselect = new Spinner(Parent);
        LinearLayout.LayoutParams PartSelectParam = new LinearLayout.LayoutParams(getDpi(250),getDpi(50));
        moneyselect.setLayoutParams(PartSelectParam);
        PartLayout.addView(moneyselect);
        // The choices come from the fighterarray resource. Their order must match the position
        // switch in the listener below, or the wrong code is sent.
        moneyselect.setPrompt("해피가족 직분 선택");

        adapter = ArrayAdapter.createFromResource (Parent, R.array.fighterarray, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        moneyselect.setAdapter(adapter);

        // Spinner position maps to the role code sent with CheckFighter
        moneyselect.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // The code is always position + 2 as a string. For example, position 3 stores "5" and
            // position 7 stores "9". A position above 7 and onNothingSelected both leave Moneypart
            // at its previous value.
            public void onItemSelected(AdapterView<?> parentView, View selectedView, int position, long id) {
                switch(position){
                    case 0:
                        Moneypart = "2";
                        break;
                    case 1:
                        Moneypart = "3";
                        break;
                    case 2:
                        Moneypart = "4";
                        break;
                    case 3:
                        Moneypart = "5";
                        break;
                    case 4:
                        Moneypart = "6";
                        break;
                    case 5:
                        Moneypart = "7";
                        break;
                    case 6:
                        Moneypart = "8";
                        break;
                    case 7:
                        Moneypart = "9";
                        break;
                }
            }
            public void onNothingSelected(AdapterView<?> parentView) {

            }
        });


        LinearLayout.LayoutParams SepLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,getDpi(40));
        LinearLayout SepLayout = new LinearLayout(Parent);
        SepLayout.setLayoutParams(SepLayoutParam);
        SepLayout.setOrientation(LinearLayout.HORIZONTAL);
        root.addView(SepLayout);

        LinearLayout.LayoutParams SepHelpParam = new LinearLayout.LayoutParams(getDpi(80),getDpi(30));
        TextView sephelp = new TextView(Parent);
        sephelp.setLayoutParams(SepHelpParam);
        sephelp.setTextColor(Color.BLACK);
        sephelp.setText("분할문자");
        sephelp.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
        sephelp.setGravity(Gravity.CENTER);
        SepLayout.addView(sephelp);
        LinearLayout.LayoutParams SepParam = new LinearLayout.LayoutParams(getDpi(30),getDpi(40));
        Septext = new EditText(Parent);
        Septext.setLayoutParams(SepParam);
        Septext.setTextColor(Color.BLACK);
        // The separator field starts from hString.telsep. SendSms writes it back there, so a
        // separator the user changes carries over to the next time AddView runs.
        Septext.setText(hString.telsep);
        Septext.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
        Septext.setGravity(Gravity.CENTER);
        SepLayout.addView(Septext);

        LinearLayout.LayoutParams SepHintParam = new LinearLayout.LayoutParams(getDpi(180),getDpi(30));
        TextView sephint = new TextView(Parent);
        sephint.setLayoutParams(SepHintParam);
        sephint.setTextColor(Color.BLACK);
        String SepStr = "전화번호 등록 메시지가 에러가 날경우 분할문자를  ";
        // The hint always names the separator that is not the current one. If telsep is "," the
        // hint suggests ";", and for any other value it suggests ",".
        if(hString.telsep.contentEquals(",")) SepStr += ";";
        else SepStr += ",";
        SepStr += "   로 입력해 주세요.";
        sephint.setText(SepStr);
        sephint.setTextSize(TypedValue.COMPLEX_UNIT_DIP,10);
        sephint.setGravity(Gravity.CENTER);
        SepLayout.addView(sephint);

        // The scroll view fills the space left under the form. Mainlayout inside it starts empty,
        // and this method never adds rows to it.
        LinearLayout.LayoutParams ScrollParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
        Scrollview = new ScrollView(Parent);
        Scrollview.setLayoutParams(ScrollParam);
        Scrollview.setBackgroundColor(0xffE0E0E0);
        root.addView(Scrollview);

        LinearLayout.LayoutParams MainParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
        Mainlayout = new LinearLayout(Parent);
        Mainlayout.setLayoutParams(MainParam);
        Mainlayout.setOrientation(LinearLayout.VERTICAL);
        Scrollview.addView(Mainlayout);
        // Each build starts a new chain with a fresh head node. SendSms starts from head.next, so
        // the head's own fields are never read.
        rootlist = new PhoneBookFrame.TelList();
    }
    /**
     * Overwrites the name and phone fields, for example with a picked contact. It needs AddView to
     * have run first, because Nametext and Telstr are created there.
     */
    public void SetFighter(String strName,String strTel){
        Nametext.setText(strName);
        Telstr.setText(strTel);
    }
    /**
     * Builds one SMS intent for every unjoined number and hands it to whichever app handles
     * ACTION_SENDTO. Reading Septext and Smstext requires AddView to have created them.
     */
    @Override
    public void SendSms()
    {
        String Sms = Smstext.getText().toString();
        String Sep = Septext.getText().toString();
        // Saves the separator before use, which drives both the initial Septext value and the hint
        // on the next AddView.
        hString.telsep = Sep ;
        Uri uri;
        String Phonelist = "smsto:";
        PhoneBookFrame.TelList pList = rootlist.next;
        // Only nodes whose joined is 0 are added, and each number is followed by the separator,
        // trailing one included. For example, numbers 0101 and 0102 with "," give
        // "smsto:0101,0102,". If no node qualifies, the URI is just "smsto:" and the intent still
        // starts with no recipient.
        while(pList != null){
            if(pList.joined == 0)
                Phonelist += (pList.Tel +Sep);
            pList = pList.next;
        }
        uri = Uri.parse(Phonelist);
        Intent intent = new Intent(Intent.ACTION_SENDTO,uri);
        // "sms_body" is the extra that messaging apps commonly read to prefill the text. The
        // recipients travel in the URI instead.
        intent.putExtra("sms_body",Sms);
        // startActivity throws ActivityNotFoundException if no installed app handles the SENDTO
        // intent for this URI.
        Parent.startActivity(intent);

    }

    /**
     * Runs when a reply arrives. The inputs must be read into pName and pTel before
     * super.OnResultHttp, because the fields are cleared only after super returns. This ordering
     * means the base handler sees both the saved values and the still-filled fields.
     */
    @Override
    public void OnResultHttp(String strMsg)
    {
        pName = Nametext.getText().toString();
        pTel = Telstr.getText().toString();
        super.OnResultHttp(strMsg);
        // Clearing after super leaves the form ready for the next entry without erasing pName and
        // pTel, which still hold the submitted values.
        Nametext.setText("");
        Telstr.setText("");
    }

    @Override
    public int IsAdd() {
        // Returns the constant 1 whatever the frame's state is.
        return 1;
    }

}
