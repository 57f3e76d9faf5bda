package com.zensaren.frame;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zensaren.apifunc.ContentDocObject;
import com.zensaren.apifunc.ContentImageObject;
import com.zensaren.apifunc.ContentLmsObject;
import com.zensaren.apifunc.ContentMindmapObject;
import com.zensaren.apifunc.ContentTextObject;
import com.zensaren.apifunc.ContentVideoObject;
import com.zensaren.apifunc.ContentVoiceObject;
import com.zensaren.client.android.ContentEditorActivity;
import com.zensaren.client.android.R;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ContentEditorMainframe extends ZensarenFrame
{
	ContentTextObject	RootObject;
	ContentTextObject	CurrentObject	=	null;
	
	EditText	editsubject;
	int		objectnum=1;
	
	String	imgtag="";
	
	String	FileHost="";
	String	Useridx="";
	String	Forder="";
	String	CtStyle="";
	
	String	HtmlContent;
	
	String	savetextdata,savescontent,simage;
	
	int		HttpProcess;
	
	String	downimgtag;
	
	long	totalupsize;
	
	LinearLayout	progress_layout;
	String	imagefilelist;
	
	ContentEditorActivity	mParent;
	
	class SizeShell extends LinearLayout
	{
		int	size;
		public SizeShell(Context context)
		{
			super(context);
			size=0;
			
		}
		public void	SetWidth(int set)
		{
			size=set;
		}
		public int		GetWidth()
		{
			return size;
		}
	}
	
	
	AlertDialog		linewidthdialog;
	public void	WidthDialog()
	{
		LinearLayout	linearlayout = new LinearLayout(Parent);
		linearlayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		linearlayout.setOrientation(LinearLayout.VERTICAL);
		linearlayout.setBackgroundColor(Color.WHITE);
		
		LinearLayout	popbox = new LinearLayout(Parent);
		popbox.setLayoutParams(new LinearLayout.LayoutParams(getDpi(280), getDpi(280)));
		popbox.setOrientation(LinearLayout.VERTICAL);
		popbox.setBackgroundColor(Color.WHITE);
		popbox.setGravity(Gravity.CENTER_HORIZONTAL);
		
		linearlayout.addView(popbox);
		
		LinearLayout	titlelayout = new LinearLayout(Parent);
		titlelayout.setLayoutParams(new LinearLayout.LayoutParams(getDpi(280),getDpi(30)));
		titlelayout.setOrientation(LinearLayout.HORIZONTAL);
		popbox.addView(titlelayout);
		
		TextView	textview = new TextView(Parent);
		textview.setLayoutParams(new LinearLayout.LayoutParams(getDpi(250),getDpi(30)));
		textview.setTextColor(0xff909090);
		textview.setText("라인굵기");
		textview.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		titlelayout.addView(textview);
		
		ImageView	image = new ImageView(Parent);
		image.setLayoutParams(new LinearLayout.LayoutParams(getDpi(30),getDpi(30)));
		image.setImageResource(R.drawable.textclean);
		image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		titlelayout.addView(image);
		image.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				linewidthdialog.hide();
			}			
		});
					
		textview = new TextView(Parent);
		textview.setLayoutParams(new LinearLayout.LayoutParams(getDpi(280),getDpi(1)));
		textview.setBackgroundColor(0xff303030);
		popbox.addView(textview);
		
		textview = new TextView(Parent);
		textview.setLayoutParams(new LinearLayout.LayoutParams(getDpi(280),getDpi(5)));
		textview.setBackgroundColor(0xffffffff);
		popbox.addView(textview);
		
		ScrollView	scroll = new ScrollView(Parent);
		scroll.setLayoutParams(new LinearLayout.LayoutParams(getDpi(280),LinearLayout.LayoutParams.WRAP_CONTENT));
		popbox.addView(scroll);
		
		LinearLayout	scrolllayout = new LinearLayout(Parent);
		scrolllayout.setLayoutParams(new LinearLayout.LayoutParams(getDpi(280),LinearLayout.LayoutParams.WRAP_CONTENT));
		scrolllayout.setOrientation(LinearLayout.VERTICAL);
		scroll.addView(scrolllayout);
		
		for(int i=1;i<31;i++)
		{
			final	SizeShell	sizeShell = new SizeShell(Parent);
			sizeShell.setLayoutParams(new android.widget.LinearLayout.LayoutParams(getDpi(280), getDpi(30)));
			sizeShell.setBackgroundColor(0xffc0c0c0);
			sizeShell.setGravity(Gravity.CENTER_VERTICAL);
			sizeShell.setOrientation(LinearLayout.VERTICAL);
			scrolllayout.addView(sizeShell);
			sizeShell.SetWidth(getDpi(i));
			
			sizeShell.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					OnSelectLineWidth(sizeShell.GetWidth());
				}
			});
			
			
			TextView	dummy = new TextView(Parent);
			dummy.setLayoutParams(new LinearLayout.LayoutParams(getDpi(270),getDpi(i)));
			dummy.setBackgroundColor(0xff000000);
			sizeShell.addView(dummy);
			
			dummy = new TextView(Parent);
			dummy.setLayoutParams(new LinearLayout.LayoutParams(getDpi(280),getDpi(5)));
			dummy.setBackgroundColor(0xffc0c0c0);
			scrolllayout.addView(dummy);
		}
		linewidthdialog = new AlertDialog.Builder(Parent).setView(linearlayout).show();
		
	
	}

	
	int	GetObjectCount()
	{
		int		count=0;
		ContentTextObject	current = RootObject.next;
		
		while(current!=null)
		{
			current = current.next;
			count++;
		}
		return count;		
	}

	int		OpenTextFile()
	{
		String	readstr = "";
		String path = Parent.getExternalCacheDir().toString()+File.separator+"zensaren"+ File.separator+imgtag+".txt";
		try
		{
			FileInputStream		stream = new FileInputStream(path);
			byte[]		reading = new byte[stream.available()];
			stream.read(reading);
			readstr= new String(reading, "UTF-8");
			stream.close();
		} catch (FileNotFoundException e2)
		{
			SetError(e2.getMessage());
			return 0;
		} catch (IOException e2)
		{
			SetError(e2.getMessage());
			return 0;
		}
		CurrentObject.SetMainText(readstr);
		return 1;
	}
	public void	MessageDlg(String msg)
	{
		AlertDialog.Builder     alertDlg = new AlertDialog.Builder(Parent);
		alertDlg.setTitle("모두함께 메세지");
		alertDlg.setMessage(msg);
		alertDlg.setIcon(R.drawable.header_logo);
		alertDlg.setPositiveButton("확인",new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog,int  which) 
			{
				
				
			}
		});
		alertDlg.show();
	}
	// Local file layout: MODUHAMGE<H>subject<H>count<H>number,style<N>...<H>infodata<PB>...
	int		OpenLocal(String	filename)
	{
		String	readstr = "";
		String path = Parent.getExternalCacheDir().toString()+File.separator+"zensaren"+ File.separator+filename;
		try
		{
			FileInputStream		stream = new FileInputStream(path);
			byte[]		reading = new byte[stream.available()];
			stream.read(reading);
			readstr= new String(reading, "UTF-8");
			stream.close();
		} catch (FileNotFoundException e2)
		{
			SetError(e2.getMessage());
			return 0;
		} catch (IOException e2)
		{
			SetError(e2.getMessage());
			return 0;
		}
		String[]		values;
		ContentTextObject	lastobj = RootObject;
		while(lastobj.next!=null) lastobj = lastobj .next;
		
		 values = readstr.split("<H>");
		if(values[0].contentEquals("MODUHAMGE"))
		{
			if(values[1].contentEquals("제목없음"))values[1]="";
			editsubject.setText(values[1]);
			
			int	count = hString.parseInt(values[2]);
			
			if(count == 0) return 1;
			
			String[]	object = values[3].split("<N>");
			String[]	loadobject = values[4].split("<PB>");
			
			
			
			for(int j=0;j<count;j++)
			{
				String[]	val = object[j].split(",");
				int	style = hString.parseInt(val[1]);
				loadobject[j] = loadobject[j].replace("<@><@>","<@> <@>");
				
				switch(style)
				{
				case	3:
					ContentTextObject	pobject = new ContentTextObject(Parent,this);
					pobject.LoadInfoData(loadobject[j],j);
					pobject.SetObjectNumber(j+1);
					objectnum  = pobject.GetObjectNumber();
					lastobj.next = pobject;
					pobject.prev = lastobj;
					lastobj = lastobj.next;
					break;
				case	8:
					ContentVoiceObject	voice = new ContentVoiceObject(Parent, this);
					voice.LoadInfoData(loadobject[j],j);
					voice.SetObjectNumber(j+1);
					objectnum = voice.GetObjectNumber();
					lastobj.next = voice;
					voice.prev = lastobj;
					lastobj = lastobj.next;
					break;
				case	7:
					ContentVideoObject	video = new ContentVideoObject(Parent, this);
					video.LoadInfoData(loadobject[j],j);
					video.SetObjectNumber(j+1);
					objectnum = video.GetObjectNumber();
					lastobj.next = video;
					video.prev = lastobj;
					lastobj = lastobj.next;
					break;					
				case	6:
					ContentImageObject	image = new ContentImageObject(Parent, this);
					image.LoadInfoData(loadobject[j],j);
					image.SetObjectNumber(j+1);
					objectnum = image.GetObjectNumber();
					lastobj.next = image;
					image.prev = lastobj;
					lastobj = lastobj.next;
					break;					
				case	9:
					ContentDocObject	doc = new ContentDocObject(Parent, this);
					doc.LoadInfoData(loadobject[j],j);
					doc.SetObjectNumber(j+1);
					objectnum = doc.GetObjectNumber();
					lastobj.next = doc;
					doc.prev = lastobj;
					lastobj = lastobj.next;
					break;					
				case	10:
					ContentLmsObject	lms = new ContentLmsObject(Parent, this);
					lms.LoadInfoData(loadobject[j],j);
					lms.SetObjectNumber(j+1);
					objectnum = lms.GetObjectNumber();
					lastobj.next = lms;
					lms.prev = lastobj;
					lastobj = lastobj.next;
					break;					
				case	11:
					ContentMindmapObject	mindmap = new ContentMindmapObject(Parent, this);
					mindmap.LoadInfoData(loadobject[j],j);
					mindmap.SetObjectNumber(j+1);
					objectnum = mindmap.GetObjectNumber();
					lastobj.next = mindmap;
					mindmap.prev = lastobj;
					lastobj = lastobj.next;
					break;					
				}
				
			}
			objectnum++;
			return 1;
		}
		
			
		return 0;
	}	
	ContentTextObject	FindTextObject()
	{
		ContentTextObject	obj = RootObject.next;
		while(obj!=null)
		{
			if(obj.GetObjectStyle()==3)
				return obj;
			obj = obj.next;
		}
		return null;
	}
	void	SaveLocal(String	filename)
	{
		int		obcount;
		if(CurrentObject!=null)CurrentObject.UpdateData();
		ContentTextObject	current;
		String	savestr = "";
		HtmlContent = "";
		String path = Parent.getExternalCacheDir().toString()+File.separator+"zensaren"+File.separator+filename;
		
		obcount = GetObjectCount();
		
		String	subject;
		subject =  editsubject.getText().toString();
		current = RootObject.next;
		String	infodata = "";
		
		if(subject.length()==0)
		{
			ContentTextObject	textobject = FindTextObject();
			if(textobject==null)
				subject = "제목없음";
			else
			{

				
				if(textobject.GetMainText().length()>10)
					subject = textobject.GetMainText().substring(0,10).replace("\n","");
				else
					subject = textobject.GetMainText();
			}
		}
		subject+="<H>";

		
		while(current!=null)
		{
			String	str = current.GetObjectNumber()+","+current.GetObjectStyle()+"<N>";
			
			infodata+=str;
			current = current.next;
		}
		savestr = "MODUHAMGE"+"<H>";
		savestr+=subject;		
		savestr+=obcount+"<H>";
		savestr+=infodata;
		savestr+="<H>";
		current = RootObject.next;
		while(current!=null)
		{
			savestr+=current.GetInfoData();
			savestr+="<PB>";
			HtmlContent+=current.GetHtmlData();
			current = current.next;
		}

		
		try
		{
			FileOutputStream		stream = new FileOutputStream(path);
			stream.write(savestr.getBytes());
			stream.close();
		} catch (FileNotFoundException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		
	}
	
	void	SaveTempFile()
	{
		int		obcount;
		ContentTextObject	current;
		String	savestr = "";
		String path = Parent.getExternalCacheDir().toString()+File.separator+"zensaren"+File.separator+"cttemp.mdh";
		
		obcount = GetObjectCount();
		
		String	subject;
		subject =  editsubject.getText().toString();
		current = RootObject.next;
		String	infodata = "";
		
		if(subject.length()==0)
		{
			ContentTextObject	textobject = FindTextObject();
			if(textobject==null)
				subject = "제목없음";
			else
			{

				
				if(textobject.GetMainText().length()>10)
					subject = textobject.GetMainText().substring(0,10).replace("\n","");
				else
					subject = textobject.GetMainText();
			}
		}
		subject+="<H>";

		
		while(current!=null)
		{
			String	str = current.GetObjectNumber()+","+current.GetObjectStyle()+"<N>";
			
			infodata+=str;
			current = current.next;
		}
		savestr = "MODUHAMGE"+"<H>";
		savestr+=subject;		
		savestr+=obcount+"<H>";
		savestr+=infodata;
		savestr+="<H>";
		current = RootObject.next;
		while(current!=null)
		{
			savestr+=current.GetInfoData();
			savestr+="<PB>";
			current = current.next;
		}

		
		try
		{
			FileOutputStream		stream = new FileOutputStream(path);
			stream.write(savestr.getBytes());
			stream.close();
		} catch (FileNotFoundException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		
	}

	
	void	SaveSmlFile(String	filename)
	{
		int			count;
		String		str;
		ContentTextObject	obj;
		String	path = Parent.getExternalCacheDir().toString()+File.separator+"zensaren"+File.separator+filename+".sml";
		String txtpath = Parent.getExternalCacheDir().toString()+File.separator+"zensaren"+File.separator+filename+".txt";
		
		String		subject = editsubject.getText().toString();
		
		if(subject.length()==0)
		{
			ContentTextObject	textobject = FindTextObject();
			if(textobject==null)
				subject = "제목없음";
			else
			{

				
				if(textobject.GetMainText().length()>10)
					subject = textobject.GetMainText().substring(0,10).replace("\n","");
				else
					subject = textobject.GetMainText();
			}
		}
		
		count = GetObjectCount();
		
		simage = "";
		str = "theen</>"+filename+"</>"+count+"</>"+subject;
		
		obj = RootObject.next;
		while(obj!=null)
		{
			str+="</>";
			str+=obj.GetServerData();
			
			savetextdata += obj.GetMainText();
			if(obj.GetObjectStyle()==6)
			{
				if(simage.length()==0)
				{
					simage = obj.GetImagePath();
				}
			}
			if(obj.GetObjectStyle()==7)
			{
				if(simage.length()==0)
				{
					simage = obj.GetImagePath();
				}
			}
			
			obj = obj.next;
		}
		try
		{
			FileOutputStream		stream = new FileOutputStream(path);
			stream.write(str.getBytes());
			stream.close();
		} catch (FileNotFoundException e2)
		{
			SetError(e2.getMessage());
			return;
		} catch (IOException e2)
		{
			SetError(e2.getMessage());
			return;
		}
		try
		{
			FileOutputStream		stream = new FileOutputStream(txtpath);
			stream.write(savetextdata.getBytes());
			stream.close();
		} catch (FileNotFoundException e2)
		{
			SetError(e2.getMessage());
			return;
		} catch (IOException e2)
		{
			SetError(e2.getMessage());
			return;
		}
		
		if(savetextdata.length()>200)
		{
			savescontent = savetextdata.substring(0, 200);
		}
		else
			savescontent = savetextdata;
	}
	
	int		OpenSmlFile(String filename)
	{
		
		ContentTextObject	lastobj = RootObject;
		int		obcount = 0;
		String	path = Parent.getExternalCacheDir().toString()+File.separator+"zensaren"+File.separator+filename+".sml";
		String	readstr = "";
		while(lastobj.next!=null){lastobj = lastobj .next;obcount++;}
		try
		{
			FileInputStream		stream = new FileInputStream(path);
			byte[]		reading = new byte[stream.available()];
			stream.read(reading);
			readstr= new String(reading, "UTF-8");
			stream.close();
		} catch (FileNotFoundException e)
		{
			e.printStackTrace();
			return  0;
		} catch (IOException e)
		{
			return  0;
		}
		
		
		String[]	lod = readstr.split("</>");
		
		if(lod[0].contentEquals("theen")==false)
		{
			SetError(hString.getstrNotcontentformat());
			return  0;
		}
		
		int	count = hString.parseInt(lod[2]);
		editsubject.setText(lod[3]);
		int linccount = lod.length-4;
		if(linccount<count)
			count = linccount;
			
		// Server data uses its own style numbering
		for(int i=0;i<count;i++)
		{
			String[]	temp = lod[4+i].split("<@>");
			int	stype = hString.parseInt(temp[0]);
			String	line = lod[4+i];
			
			if(stype==1)
			{
				ContentTextObject	text = new ContentTextObject(Parent, this);
				
				text.LoadServerData(line, obcount);
				objectnum = text.GetObjectNumber();
				obcount++;
				lastobj.next = text;
				text.prev = lastobj;
				lastobj = lastobj.next;
			}
			else if(stype==2)
			{
				ContentImageObject	image = new ContentImageObject(Parent, this);
				image.LoadServerData(line, obcount);
				objectnum = image.GetObjectNumber();
				obcount++;
				lastobj.next = image;
				image.prev = lastobj;
				lastobj = lastobj.next;
			}
			else if(stype==6)
			{
				ContentVoiceObject	voice = new ContentVoiceObject(Parent, this);
				voice.LoadServerData(line, obcount);
				
				obcount++;
				lastobj.next = voice;
				voice.prev = lastobj;
				lastobj = lastobj.next;
			}
			else if(stype==7)
			{
				ContentVideoObject	video = new ContentVideoObject(Parent, this);
				video.LoadServerData(line, obcount);
				objectnum = video.GetObjectNumber();
				obcount++;
				lastobj.next = video;
				video.prev = lastobj;
				lastobj = lastobj.next;
			}			
			else if(stype==8)
			{
				ContentDocObject	doc = new ContentDocObject(Parent, this);
				doc.LoadServerData(line, obcount);
				objectnum = doc.GetObjectNumber();
				obcount++;
				lastobj.next = doc;
				doc.prev = lastobj;
				lastobj = lastobj.next;
			}
			else if(stype==9)
			{
				ContentLmsObject	lms = new ContentLmsObject(Parent, this);
				lms.LoadServerData(line, obcount);
				objectnum = lms.GetObjectNumber();
				obcount++;
				lastobj.next = lms;
				lms.prev = lastobj;
				lastobj = lastobj.next;
			}
		}
		
		objectnum++;
		return 1;
		
	}	
	
	
	public void	SetNewContentInfo(String ActKey)
	{
		String	url = String.format("http://%s/moduhamge10/contentadd_mdh_new.php", hString.getHostaddress());
		
		HttpProcess = 4;
		HttpProcess process = new HttpProcess(url);
		process.AddArgment("style", CtStyle);
		process.AddArgment("content", HtmlContent);
		process.AddArgment("file", ActKey);
		process.AddArgment("title", editsubject.getText().toString());
		process.AddArgment("imagefile", imagefilelist);
		process.AddArgment("simage", simage);
		process.AddArgment("scontent", savescontent);
		process.AddArgment("fileaddress", FileHost);
		process.AddArgment("forder", Forder);
		process.AddArgment("memberidx", Useridx);
		process.AddArgment("filesize",""+totalupsize );
		
		process.start();
		
	}
	
	public void	SetContentInfo(String ActKey)
	{
		if(mParent.EditVersion==2)
		{
			SetNewContentInfo(ActKey);
			return ;
		}
		
		String	url = String.format("http://%s/moduhamge10/contentadd_mdh.php", hString.getHostaddress());
		
		HttpProcess = 4;
		HttpProcess process = new HttpProcess(url);
		process.AddArgment("style", CtStyle);
		process.AddArgment("content", HtmlContent);
		process.AddArgment("file", ActKey);
		process.AddArgment("title", editsubject.getText().toString());
		process.AddArgment("imagefile", imagefilelist);
		process.AddArgment("simage", simage);
		process.AddArgment("scontent", savescontent);
		process.start();
	}

	public void	GetInfoOutSrc(String act)
	{
		downimgtag = act;
		progress_layout.setVisibility(View.VISIBLE);
		String	url = String.format("http://%s/moduhamge10/getcontentinfo.php", hString.getHostaddress());
		
		HttpProcess = 5;
		HttpProcess process = new HttpProcess(url);
		process.AddArgment("info", act);
		process.start();
	}
	public void	GetInfoData(String act)
	{
		downimgtag = act;
		progress_layout.setVisibility(View.VISIBLE);
		String	url = String.format("http://%s/moduhamge10/getcontentinfo.php", hString.getHostaddress());
		
		HttpProcess = 3;
		HttpProcess process = new HttpProcess(url);
		process.AddArgment("info", act);
		process.start();
	}


}
