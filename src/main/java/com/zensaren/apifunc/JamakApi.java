/*
 * Parses a subtitle file in a line-based text format into display settings and a list of
 * positioned text lines. The constructor reads the file at once through LoadJamakFile, which
 * decodes it as UTF-8 and hands the text to LoadJamakBlock. Results land in the public fields and
 * any failure message in ErrorString, because the constructor discards the Boolean result. The
 * text is a <mdjamak> line, a version line, key: value header lines up to <start>, then pos: text
 * lines up to <end>.
 */
package com.zensaren.apifunc;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

/***
 * 자막파일을 파싱난다.!!!!
 * 
 */
public class JamakApi {
	String version="";
	public String ErrorString="";
	/***
	 *  Song Title
	 */
	public String Song_title="";
	/***
	 * 스크린 슬라이를 얼마만큼 표시할것인가
	 */
	public int slider_X=10,slider_Y=100,slider_Size=40,slider_color=0xFFFFFFFF,slider_backcolor=0;
	/***
	 * 영상 가사를
	 */
	public int video_X=10,video_Y=200,video_Size=22,video_color=0xFFFFFFFF,video_backcolor=0;
	
	public String	Align="";
	public class JamakShell
	{
		public int Pos=0;
		public String Title="";
		public JamakShell(int pos,String title)
		{
			Pos=pos;
			Title=title;
		}
	}
	/**
	 * 자막 리스트를 연속으로 처리시
	 */
	public JamakShell []	JamakList=null;
	String	strPath="";
	
	public JamakApi(String path)
	{
		strPath=path;
		LoadJamakFile(strPath);
	}
	/***
	 * 
	 * 자막을 Parsein 한다.
	 * 
	 */
	public Boolean LoadJamakBlock(String str)
	{
		if(str==null) return false;
		
		// Removing carriage returns makes CRLF line ends split the same as LF ones.
		str=str.replace("\r","");
		String [] Block=str.split("\n");
		
		if(!Block[0].replace(" ", "").contentEquals("<mdjamak>"))//공백을 제거한다. 
		{
			ErrorString="<mdjamak> 헤더가 없습니다.";
			return false;
		}
		// Checked after the header test, so text lacking <mdjamak> reports the header error even
		// when it is short.
		if(Block.length<6)
		{
			ErrorString="기본 정보가 들어 있지 않습니다.";
			return false;
		}
		
		version=Block[1].replace(" ", "");
		//Namespace 와 version이 관계 없이 처리 한다.
		int i=2;
		for(i=2;i<Block.length;i++)
		{
			int vLine=i+1;
			if(Block[i].replace(" ","").contentEquals("<start>")) break;
			// Text after the first colon is kept whole: "title: A: B" gives " A: B", leading
			// space included.
			String [] szBlock=Block[i].split(":", 2);
			if(szBlock.length<2)
			{
				ErrorString+="잘못된 형식입니다. Line="+vLine+"줄\n";
				return false;
			}
			String symbol=szBlock[0].replace(" ", "");
			if(symbol.contentEquals("slider"))	 //where to display slider Text
			{	
				// Expects five comma-separated fields x,y,size,colour,background, e.g.
				// "10,100,40,FFFFFFFF,0"; extra fields are ignored.
				String [] subBlock=szBlock[1].split(",");
				if(subBlock.length<5)
				{
					ErrorString+="slider 은 x,y,글자크기 dp,글자색,배경색 형식이어야 합니다. 잘못된 형식입니다. Line="+vLine+"줄\n"+Block[i];
					return false;
				}
				// parseInt returns -1 for text that is not a number, so each < 0 test rejects
				// negatives and non-numbers alike.
				slider_X=parseInt(subBlock[0].replace(" ", ""));
				if(slider_X<0)
				{
					ErrorString+="slider X는 정수 이어야 합니다. 잘못된 형식입니다. Line="+vLine+"줄\n"+Block[i];
					return false;
				}
				slider_Y=parseInt(subBlock[1].replace(" ", ""));
				if(slider_Y<0)
				{
					ErrorString+="slider Y는 정수 이어야 합니다. 잘못된 형식입니다. Line="+vLine+"줄\n"+Block[i];
					return false;
				}
				slider_Size=parseInt(subBlock[2].replace(" ", ""));						
				if(slider_Size<0)
				{
					ErrorString+="slider 글자크기는 정수 이어야 합니다. 잘못된 형식입니다. Line="+vLine+"줄\n"+Block[i];
					return false;
				}
				// Colours are not range-checked: an unparsable hex value becomes 0.
				slider_color=parseIntHex(subBlock[3].replace(" ", ""));
				slider_backcolor=parseIntHex(subBlock[4].replace(" ", ""));
			}else if(symbol.contentEquals("video"))			//Where to display video Text
			{
				String [] subBlock=szBlock[1].split(",");
				if(subBlock.length<5)
				{
					ErrorString+="video 판은 x,y,글자크기 dp,글자색,배경색 형식이어야 합니다. 잘못된 형식입니다. Line="+vLine+"줄\n"+Block[i];
					return false;
				}
				video_X=parseInt(subBlock[0].replace(" ", ""));
				if(video_X<0)
				{
					ErrorString+="video X는 정수 이어야 합니다. 잘못된 형식입니다. Line="+vLine+"줄\n"+Block[i];
					return false;
				}
				video_Y=parseInt(subBlock[1].replace(" ", ""));
				if(video_Y<0)
				{
					ErrorString+="video Y는 정수 이어야 합니다. 잘못된 형식입니다. Line="+vLine+"줄\n"+Block[i];
					return false;
				}
				video_Size=parseInt(subBlock[2].replace(" ", ""));						
				if(video_Size<0)
				{
					ErrorString+="video 글자크기는 정수 이어야 합니다. 잘못된 형식입니다. Line="+vLine+"줄\n"+Block[i];
					return false;
				}
				video_color=parseIntHex(subBlock[3].replace(" ", ""));
				video_backcolor=parseIntHex(subBlock[4].replace(" ", ""));
			}else if(symbol.contentEquals("title"))	//song title
			{
				Song_title=szBlock[1];
			}else if(symbol.contentEquals("align"))
			{
				Align=szBlock[1];
			}else{
				ErrorString+="잘못된 값입니다. Line="+vLine+"줄\n"+Block[i];
				return false;
			}
			
		}
		// Lines after <start>; without a <start> line the body begins at line 2
		int start=(i<Block.length)?i+1:2;
		int ncount=0;
		// The first pass counts body lines up to <end> or the end of the text so JamakList gets
		// the exact size, and the second pass fills it; "<start>", "0: hello", "1500: world",
		// "<end>" gives two entries, (0," hello") and (1500," world").
		for(int j=start;j<Block.length;j++)
		{
			if(Block[j].replace(" ","").contentEquals("<end>")) break;
			ncount++;
		}
		//Jamak Area Display
		JamakList=new JamakShell[ncount];
		ncount=0;
		for(i=start;i<Block.length;i++)
		{
			int vLine=i+1;
			if(Block[i].replace(" ","").contentEquals("<end>")) break;
			String [] szBlock=Block[i].split(":", 2);
			if(szBlock.length<2)
			{
				ErrorString="잘못된 형식입니다. Line="+vLine+"줄\n"+Block[i];
				return false;
			}
			// Each entry needs a non-negative integer before the colon; the text after it is kept
			// as is.
			int Pos=parseInt(szBlock[0].replace(" ", ""));
			if(Pos<0)
			{
				ErrorString="잘못된 형식입니다. Line="+vLine+"줄\n"+Block[i];
				return false;
			}
			JamakList[ncount]=new JamakShell(Pos,szBlock[1]);
			ncount++;
		}
		return true;
	}
	/***
	 * 
	 * 파일을 읽어들인다.
	 *
	 */
	public Boolean LoadJamakFile(String filepath)
	{
		
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(filepath);
		} catch (FileNotFoundException e1) {
			ErrorString="자막 파일이 존재 하지 않습니다";
			return false;
		}
	    byte buffer[] = null;
	    try {
			// The whole file is read into one buffer sized by available() and then decoded as
			// UTF-8.
			buffer = new byte[fis.available()];
		} catch (IOException e1) {
			ErrorString="자막 파일을 로드하는데 에러가 발생 하였습니다";
			try { fis.close(); } catch (IOException e2) { }
			return false;
		}
	    try {
			fis.read(buffer);
		} catch (IOException e1) {
			ErrorString="자막 파일을 로드하는데 에러가 발생 하였습니다";
			try { fis.close(); } catch (IOException e2) { }
			return false;
		}
	    String str="";
	    try {
			str = new String(buffer ,"UTF-8");
		} catch (UnsupportedEncodingException e1) {
			ErrorString="자막 파일을 로드하는데 에러가 발생 하였습니다";
			return false;
		}
	    try {
			fis.close();
		} catch (IOException e) {
			ErrorString="자막 파일을 로드하는데 에러가 발생 하였습니다";
			return false;
		}
	    return	LoadJamakBlock(str);
	}
	
	public int parseInt(String str)
	{
		try{
			return Integer.parseInt(str);
		}catch(NumberFormatException e)
		{
			return -1;
		}
	}
	
	public int parseIntHex(String str)
	{
		try{
			// Parsing as a long lets eight-digit values above 7FFFFFFF fit before the cast to int,
			// so "FFFFFFFF" gives -1, the bit pattern 0xFFFFFFFF.
			return (int)Long.parseLong(str,16);
		}catch(NumberFormatException e)
		{
			return 0;
		}
	}
	
	
}
