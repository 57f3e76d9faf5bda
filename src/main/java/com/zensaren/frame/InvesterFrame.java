/*
 * Builds, inside the host activity's root layout, a form for registering investors and texting
 * them: a message box prefilled with an invitation text, name, phone and amount fields, a category
 * spinner, a separator field and a scrolling area below. Registering calls the activity's
 * AddInvest with phone, name, amount and category code. OnResultInvest parses a delimited reply
 * and appends the entry to a doubly linked TelList chain that follows the rootlist head. SendSms
 * walks that chain to address an SMS, and DeleteTel unlinks an entry and redraws the rest. AddView
 * must run first, since it creates every widget and the rootlist head the other methods use.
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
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

import com.zensaren.apifunc.DbManager;
import com.zensaren.client.android.PhoneBookActivity;
import com.zensaren.client.android.R;

/**
 * Parent, root, Smstext, Septext, Mainlayout, Scrollview, rootlist, pName and pTel are used here
 * but not declared in this class, so they come from PhoneBookFrame.
 */
public class InvesterFrame extends PhoneBookFrame {

	/**
	 * Taken from the host activity in the constructor; no other code in this class reads it.
	 */
	DbManager dbManager = null;

	/**
	 * Default text put into the message box each time AddView runs.
	 */
	String Message="";

	/**
	 * Phone input read on registration and by OnResultInvest, filled by SetInvester and cleared
	 * after an entry is appended.
	 */
	EditText Telstr=null;
	EditText Moneytext = null;
	EditText Nametext = null;
	/**
	 * Tapping this icon validates the form and calls AddInvest; it does not open the contacts
	 * picker.
	 */
	ImageView addtel=null;
	/**
	 * Label beside addtel; no click listener is attached to it, so only the icon registers.
	 */
	TextView addteltext=null;


	Spinner moneyselect=null;
	/**
	 * Category code "1" to "12" sent unchanged to AddInvest; it stays empty until the spinner
	 * reports a selection.
	 */
	String Moneypart="";

	public InvesterFrame(Activity parent, FrameLayout view, LinearLayout root,
			int mode) {
		super(parent, view, root, mode);

		// The cast needs Parent to be a PhoneBookActivity; any other Activity throws
		// ClassCastException here.
		dbManager = ((PhoneBookActivity)Parent).dbManager;

	}
	/**
	 * Rebuilds the screen from nothing: clears root, adds the rows top to bottom, then a
	 * ScrollView holding Mainlayout. It also replaces rootlist with a fresh head, so entries
	 * linked before are dropped from the chain.
	 */
	public void AddView()
	{

		root.removeAllViews();

		setTitlelayout("투자자 입력", CANCELVISIBLE,MENUGONE,"");

		Message="귀하는 해피코인 투자자 입니다. 모두함께앱에서 투자 수당 배분에 대한 공지와 지급방법을 알려 드립니다.\n "
				+ "앱스토아에서 모두함께를 다운 받으셔서 등록 하여 주시면 감사하겠습니다.\n"
				+ "안드로이드 플레이스토아:\n https://play.google.com/store/apps/details?id=com.zensaren.client.android "
				+ "\n아이폰은  itms://itunes.apple.com/app/id1218141705 를 방문하시면 다운 받으실 수 있습니다.";


		icancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				((PhoneBookActivity)Parent).finish();

			}
		});

		// First row: label, contacts icon and label, then send icon and label; the widths passed
		// to getDpi add up to 340.
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, getDpi(40));
		LinearLayout llayout = new LinearLayout(Parent);
		llayout.setLayoutParams(param);
		llayout.setOrientation(LinearLayout.HORIZONTAL);
		root.addView(llayout);

		{
			{
				TextView textv=new TextView(Parent);
				param = new LinearLayout.LayoutParams(getDpi(120),
						getDpi(40));
				textv.setLayoutParams(param);
				textv.setTextColor(Color.BLACK);
				textv.setText("문자내용");
				textv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
				textv.setGravity(Gravity.CENTER);
				llayout.addView(textv);
			}
			{
				param = new LinearLayout.LayoutParams(getDpi(30),
						getDpi(40));
				addTel = new ImageView(Parent);
				addTel.setLayoutParams(param);
				addTel.setImageResource(R.drawable.shopinfo_icon_tel);
				llayout.addView(addTel);


				addTel.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {

						// Requests one phone entry from the contacts. The pick comes back to the
						// host activity under request code INVESTRET, so the activity must route
						// it.
						Intent i = new Intent(Intent.ACTION_GET_CONTENT);
						i.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
						Parent.startActivityForResult(i, PhoneBookActivity.INVESTRET);

					}
				});

			}
			{
				param = new LinearLayout.LayoutParams(getDpi(100),
						getDpi(40));
				addText = new TextView(Parent);
				addText.setLayoutParams(param);
				addText.setTextColor(Color.BLACK);
				addText.setText("전화번호부");
				addText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
				addText.setGravity(Gravity.CENTER);
				llayout.addView(addText);

				addText.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// Same request as the icon, so the icon and its label behave the same.
						Intent i = new Intent(Intent.ACTION_GET_CONTENT);
						i.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
						Parent.startActivityForResult(i, PhoneBookActivity.INVESTRET);

					}
				});

			}
			{
				param = new LinearLayout.LayoutParams(getDpi(30),
						getDpi(40));
				sendMsg = new ImageView(Parent);
				sendMsg.setLayoutParams(param);
				sendMsg.setImageResource(R.drawable.main_icon_msg);
				llayout.addView(sendMsg);


				sendMsg.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {

						 // Both the send icon and its label call SendSms.
						 SendSms();

					}
				});

			}
			{
				param = new LinearLayout.LayoutParams(getDpi(60),
						getDpi(40));
				sendText = new TextView(Parent);
				sendText.setLayoutParams(param);
				sendText.setTextColor(Color.BLACK);
				sendText.setText("보내기");
				sendText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
				sendText.setGravity(Gravity.CENTER);
				llayout.addView(sendText);

				sendText.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {

						SendSms();

					}
				});



			}

		}
		{

			// Message box prefilled with Message; SendSms sends whatever text is left here.
			Smstext = new EditText(Parent);
			param = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, getDpi(100));
			Smstext.setLayoutParams(param);
			Smstext.setTextColor(Color.BLACK);
			Smstext.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
			Smstext.setText(Message);
			root.addView(Smstext);


		}
		{
			param = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, getDpi(40));
			llayout = new LinearLayout(Parent);
			llayout.setLayoutParams(param);
			llayout.setOrientation(LinearLayout.HORIZONTAL);
			root.addView(llayout);


			{
				TextView textv=new TextView(Parent);
				param = new LinearLayout.LayoutParams(getDpi(100),
						getDpi(30));
				textv.setLayoutParams(param);
				textv.setTextColor(Color.BLACK);
				textv.setText("이    름");
				textv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
				textv.setGravity(Gravity.CENTER);
				llayout.addView(textv);
			}
			{

				Nametext = new EditText (Parent);
				param = new LinearLayout.LayoutParams(getDpi(180),
						getDpi(40));
				Nametext.setLayoutParams(param);
				Nametext.setTextColor(Color.BLACK);
				Nametext.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);

				llayout.addView(Nametext);

			}




		}

		{
			param = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, getDpi(40));
			llayout = new LinearLayout(Parent);
			llayout.setLayoutParams(param);
			llayout.setOrientation(LinearLayout.HORIZONTAL);
			root.addView(llayout);


			{
				TextView textv=new TextView(Parent);
				param = new LinearLayout.LayoutParams(getDpi(100),
						getDpi(30));
				textv.setLayoutParams(param);
				textv.setTextColor(Color.BLACK);
				textv.setText("전화번호");
				textv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
				textv.setGravity(Gravity.CENTER);
				llayout.addView(textv);
			}
			{

				// Numeric keyboard only, so a typed phone number is digits only.
				Telstr = new EditText (Parent);
				param = new LinearLayout.LayoutParams(getDpi(180),
						getDpi(40));
				Telstr.setLayoutParams(param);
				Telstr.setTextColor(Color.BLACK);
				Telstr.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
				Telstr.setInputType(InputType.TYPE_CLASS_NUMBER);
				llayout.addView(Telstr);

			}
			{
				param = new LinearLayout.LayoutParams(getDpi(40),
						getDpi(40));
				addtel = new ImageView(Parent);
				addtel.setLayoutParams(param);
				addtel.setImageResource(R.drawable.chat_icon_add);
				llayout.addView(addtel);

			}
			// Checks amount, then name, then phone, even though the amount row sits lower on
			// screen. The first empty field stops it with a centred toast. Moneytext is created
			// later in AddView but exists by the time a tap happens. Nothing is added to the chain
			// here; OnResultInvest does that.
			addtel.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0)
				{
					// amount, name and phone number are all required before registering
					String amount = Moneytext.getText().toString();
					// Only an empty string is rejected; spaces alone pass.
					if(amount.length() ==0)
					{
						Toast toast = Toast.makeText(Parent, "금액을 입력하지 않았습니다.", Toast.LENGTH_SHORT);
						toast.setGravity( Gravity.CENTER_VERTICAL, 20, 20);
						toast.show();

						return;
					}
					String name = Nametext.getText().toString();
					if(name.length() ==0)
					{
						Toast toast = Toast.makeText(Parent, "이름을 입력하지 않았습니다.", Toast.LENGTH_SHORT);
						toast.setGravity( Gravity.CENTER_VERTICAL, 20, 20);
						toast.show();

						return;
					}

					String tel = Telstr.getText().toString();

					if(tel.length() ==0)
					{
						Toast toast = Toast.makeText(Parent, "전화번호를 입력하지 않았습니다.", Toast.LENGTH_SHORT);
						toast.setGravity( Gravity.CENTER_VERTICAL, 20, 20);
						toast.show();

						return;
					}

					((PhoneBookActivity)Parent).AddInvest(tel, name, amount,Moneypart);

				}
			});
			{
				addteltext = new TextView(Parent);
				param = new LinearLayout.LayoutParams(getDpi(50),
						getDpi(30));
				addteltext.setLayoutParams(param);
				addteltext.setTextColor(Color.BLACK);
				addteltext.setText("등록");
				addteltext.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
				addteltext.setGravity(Gravity.CENTER);
				llayout.addView(addteltext);
			}

		}
		{
			param = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, getDpi(50));
			llayout = new LinearLayout(Parent);
			llayout.setLayoutParams(param);
			llayout.setOrientation(LinearLayout.HORIZONTAL);
			root.addView(llayout);
			{
				TextView textv=new TextView(Parent);
				param = new LinearLayout.LayoutParams(getDpi(100),
						getDpi(60));
				textv.setLayoutParams(param);
				textv.setTextColor(Color.BLACK);
				textv.setText("투자금액");
				textv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
				textv.setGravity(Gravity.CENTER);
				llayout.addView(textv);
			}
			{

				Moneytext = new EditText (Parent);
				param = new LinearLayout.LayoutParams(getDpi(180),
						getDpi(40));
				Moneytext.setLayoutParams(param);
				Moneytext.setTextColor(Color.BLACK);
				Moneytext.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
				// A single input class is used, so the amount field gets a number keyboard.
				Moneytext.setInputType(InputType.TYPE_CLASS_NUMBER);

				llayout.addView(Moneytext);

			}

		}
		{
			param = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, getDpi(60));
			llayout = new LinearLayout(Parent);
			llayout.setLayoutParams(param);
			llayout.setOrientation(LinearLayout.HORIZONTAL);
			root.addView(llayout);
			{
				TextView textv=new TextView(Parent);
				param = new LinearLayout.LayoutParams(getDpi(100),
						getDpi(60));
				textv.setLayoutParams(param);
				textv.setTextColor(Color.BLACK);
				textv.setText("투자항목");
				textv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
				textv.setGravity(Gravity.CENTER);
				llayout.addView(textv);
			}
			// moneyarray

			{



				// Entries come from the moneyarray resource; the chosen position is turned into
				// Moneypart below.
				moneyselect=new Spinner(Parent);
				param = new LinearLayout.LayoutParams(getDpi(250),
						getDpi(50));
				moneyselect.setLayoutParams(param);
				llayout.addView(moneyselect);

				moneyselect.setPrompt("투자항목 선택");

				ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
						Parent,  R.array.moneyarray, android.R.layout.simple_spinner_item);
				adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				moneyselect.setAdapter(adapter);


				moneyselect.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					public void onItemSelected(AdapterView<?> parent, View v, int index, long id)
					{
						// Maps position to a one-based code string: index 0 gives "1" and index 11
						// gives "12". An index above 11 matches no case and keeps the previous
						// Moneypart.
						switch(index)
						{

						case 0 :
						{
							Moneypart="1";
							break;
						}
						case 1 :
						{
							Moneypart="2";
							break;
						}
						case 2 :
						{
							Moneypart="3";
							break;
						}
						case 3 :
						{
							Moneypart="4";
							break;
						}
						case 4 :
						{
							Moneypart="5";
							break;
						}
						case 5 :
						{
							Moneypart="6";
							break;
						}
						case 6 :
						{
							Moneypart="7";
							break;
						}
						case 7 :
						{
							Moneypart="8";
							break;
						}
						case 8 :
						{
							Moneypart="9";
							break;
						}
						case 9 :
						{
							Moneypart="10";
							break;
						}
						case 10 :
						{
							Moneypart="11";
							break;
						}
						case 11 :
						{
							Moneypart="12";
							break;
						}

						}

					}

					// Losing the selection leaves Moneypart unchanged.
					public void onNothingSelected(AdapterView<?> parent) {} });

			}

		}

		{
			param = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, getDpi(40));
			llayout = new LinearLayout(Parent);
			llayout.setLayoutParams(param);
			llayout.setOrientation(LinearLayout.HORIZONTAL);
			root.addView(llayout);


			{
				TextView textv=new TextView(Parent);
				param = new LinearLayout.LayoutParams(getDpi(80),
						getDpi(30));
				textv.setLayoutParams(param);
				textv.setTextColor(Color.BLACK);
				textv.setText("분할문자");
				textv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
				textv.setGravity(Gravity.CENTER);
				llayout.addView(textv);
			}
			{
				param = new LinearLayout.LayoutParams(getDpi(30),
						getDpi(40));

				// Prefilled from the shared hString.telsep. SendSms writes the edited value back,
				// so the last separator used shows up the next time AddView runs.
				Septext = new EditText (Parent);
				Septext.setLayoutParams(param);
				Septext.setTextColor(Color.BLACK);
				Septext.setText(hString.telsep);
				Septext.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
				Septext.setGravity(Gravity.CENTER);
				llayout.addView(Septext);

			}
			{

				TextView textv=new TextView(Parent);
				param = new LinearLayout.LayoutParams(getDpi(180),
						getDpi(30));
				textv.setLayoutParams(param);
				textv.setTextColor(Color.BLACK);
				// Suggests the other separator: ";" when the stored one is ",", and "," for any
				// other value.
				textv.setText("전화번호 등록 메시지가 에러가 날경우 분할문자를  "+(hString.telsep.contentEquals(",")?";":",")+"   로 입력해 주세요.");
				textv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
				textv.setGravity(Gravity.CENTER);
				llayout.addView(textv);

			}

		}


		// The ScrollView takes the remaining height; Mainlayout inside it is the area DeleteTel
		// clears and refills from the chain.
		param = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		Scrollview = new ScrollView(Parent);
		Scrollview.setLayoutParams(param);
		Scrollview.setBackgroundColor(0xffe0e0e0);
		root.addView(Scrollview);

		param = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);

		Mainlayout = new LinearLayout(Parent);
		Mainlayout.setLayoutParams(param);
		Mainlayout.setOrientation(LinearLayout.VERTICAL);

		Scrollview.addView(Mainlayout);


		// Placeholder head. Entries always follow it, and its number seeds the first entry's
		// number in OnResultInvest.
		rootlist = new TelList();

	}
	/**
	 * Finds the first entry after the head with a matching number, asks the activity to delete its
	 * phone number with "any", then unlinks it. The head always comes before any entry, so
	 * prevlist is never null. Numbers are not reassigned: deleting 2 from 1, 2, 3 leaves 1 and 3,
	 * and the next append gets 4.
	 */
	public void DeleteTel(int number)
	{
		TelList list = rootlist.next;
		while(list!=null)
		{
			if(list.number == number)
			{
				((PhoneBookActivity)Parent).DeletePhoneNumber(list.Tel, "any");
				TelList nextlist = list.next;
				TelList prevlist = list.prev;

				prevlist.next = nextlist;
				if(nextlist!=null)
					nextlist.prev = prevlist;

				break;
			}
			list = list.next;
		}

		// Redraws every remaining entry in chain order. This also runs when no number matched and
		// nothing was removed.
		Mainlayout.removeAllViews();
		list = rootlist.next;
		while(list!=null)
		{
			list.AddView();
			list= list.next;
		}
	}

	/**
	 * Builds an smsto URI from entries whose joined flag is 0, with the separator added after each
	 * number. For entries 111 and 222 with "," this gives "smsto:111,222,". If no entry qualifies,
	 * the URI is just "smsto:".
	 */
	public void SendSms()
	{

		String memo = Smstext.getText().toString();
		String separatetext = Septext.getText().toString();
		// Stores the separator in shared state so AddView offers it as the default next time.
		hString.telsep = separatetext;
		TelList list = rootlist.next;
		String Telnumber = "smsto:";

		while(list!=null)
		{
			if(list.joined==0)
			{

				Telnumber+=list.Tel+separatetext;
			}
			list = list.next;
		}
		Intent msg = new Intent(Intent.ACTION_SENDTO, Uri.parse(Telnumber));


		// The body goes in the "sms_body" extra, so the composer opens with the message text
		// filled in.
		msg.putExtra("sms_body", memo);

		Parent.startActivity(msg);
	}

	/**
	 * Overwrites the name and phone fields; the amount and category are left as they are.
	 */
	public void SetInvester(String name,String tel)
	{
		Nametext.setText(name);
		Telstr.setText(tel);
	}


	/**
	 * Reads the name and phone fields first, so the entry uses what is on screen when the reply
	 * arrives. The reply is split on "</>". Only a first part of "1" continues, and it needs a
	 * second part, plus a third part when the second is not "0". For example, "1</>0" appends with
	 * joined 0, "1</>1</>1" only shows the already-registered toast, and "1</>1</>0" appends with
	 * joined 1.
	 */
	public void OnResultInvest(String result)
	{
		pName = Nametext.getText().toString();
		pTel = Telstr.getText().toString();

		String info[] = result.split("</>");

		if(!info[0].contentEquals("1"))
			return;


		// Walks to the tail; on an empty chain this stays on rootlist.
		TelList list = rootlist;
		while(list.next!=null)
			list=list.next;

		if(info[1].contentEquals("0"))
		{
			// New number is the tail's number plus one; joined 0 puts this entry into SendSms
			// addresses.
			list.next = new TelList(pName,pTel,0,list.number+1);
			list.next.prev =list;
		}
		else
		{

			if(info[2].contentEquals("1"))
			{
				Toast toast = Toast.makeText(Parent, "투자자로 등록되어 있습니다.", Toast.LENGTH_SHORT);
				toast.setGravity( Gravity.CENTER_VERTICAL, 20, 20);
				toast.show();

				return;
			}

			// joined 1 keeps this entry out of SendSms addresses.
			list.next = new TelList(pName,pTel,1,list.number+1);
			list.next.prev =list;
		}
		// Fields are cleared only after an entry is appended; the early returns leave them filled.
		Nametext.setText("");
		Telstr.setText("");
		Moneytext.setText("");

	}
	/**
	 * Always returns 1.
	 */
	public int IsAdd()
	{
		return 1;
	}

}
