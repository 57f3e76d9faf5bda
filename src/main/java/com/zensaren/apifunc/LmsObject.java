/*
 * Holds a recorded drawing session as a doubly linked list of timed records (images, pen strokes,
 * pen width and color changes, erases, pauses and voice clips). It reads and writes that list as
 * delimited text in a zensaren folder under the activity's external cache directory. SetActivity
 * must run before any load or save, because the paths come from Parent and the savers read the
 * owner index from dbManager. Each loader checks the header, then turns each record of a known
 * type into a node through AddEvent, AddImage or AddVoice, all of which append after pCurrent. The
 * savers walk the list from the node after pRoot and write one record per node.
 */
package com.zensaren.apifunc;

import android.app.Activity;

import com.zensaren.client.android.HappyMainActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class LmsObject {
	Activity Parent;
	DbManager dbManager;
	public String OwnerIdx;
	public String FileServer;
	/**
	 * pRoot is an empty sentinel node that is never counted or saved; pCurrent is the most
	 * recently appended node, where the next Add call links.
	 */
	rObject pRoot=null,pCurrent=null;	//root and current object
	HappyString hString=HappyString.hString;
	
	/**
	 * Style codes stored in each node; the savers write the same digits as the record type field
	 * (1 image, 2 stroke, 3 erase, 4 width, 5 color, 6 voice, 7 pause), and the loaders switch on
	 * them.
	 */
	public final static int IMAGE=1,PENDRAW=2,PENERAGE=3,PENWIDTH=4,PENCOLOR=5,VOICEFILE=6,PAUSE=7;
	
	/**
	 * Highest header version the loaders accept; the header fields are still read into the object
	 * before this check rejects a file.
	 */
	public final static int VERSION=2;
	/**
	 * Overwritten by a loader only when the header version is above 1; otherwise it keeps its
	 * current value.
	 */
	public int PanRatio=17;
	/**
	 * Set from the header by the loaders, so it stays 0 until a file has been parsed.
	 */
	int Version=0;
	
	public LmsObject(){
		pRoot=new rObject();
		pCurrent=pRoot;
	}

	/**
	 * dbManager comes from HappyMainActivity.hMainActivity, not from act.
	 */
	public void SetActivity(Activity act) { // activity pointer set for get cache path
		Parent=act;
		dbManager=HappyMainActivity.hMainActivity.dbManager;
	}
	
	/**
	 * Links the new node after pCurrent and moves pCurrent onto it, so any node that followed
	 * pCurrent is cut off from the forward chain. The node is returned so callers can add data
	 * such as a color, width or points.
	 */
	public rObject AddEvent(int style, long parttime, long globaltime) { // add event
		rObject rO;
		rO=new rObject();
		rO.SetEvent(style, parttime, globaltime);
		pCurrent.next=rO;rO.prev=pCurrent;
		pCurrent=pCurrent.next;
		return pCurrent;
	}
	
	/**
	 * Same linking as AddEvent, with the image name kept in imagefile.
	 */
	public rObject AddImage(int style, long parttime, long globaltime,  String imageServerName) { // add image
		rObject rO;
		rO=new rObject();
		rO.SetImage(style, parttime, globaltime, imageServerName);
		pCurrent.next=rO;rO.prev=pCurrent;
		pCurrent=pCurrent.next;
		return pCurrent;
	}
	
	/**
	 * Counts only the nodes after the sentinel; for root→A→B the result is 2, and an empty list
	 * gives 0.
	 */
	public int GetTotalObject(){ // count total object
		rObject p=pRoot.next;
		if(p==null) return 0;
		int Cnt=0;
		while(p!=null){
			p=p.next;
			Cnt++;
		}
		return Cnt;
	}
	
	public rObject GetRoot() { // object root pointer return
		return pRoot;
	}
	
	public int GetVersion() {  // version return
		return Version;
	}
	

	/**
	 * Same linking as AddEvent, with the voice name kept in voicefile.
	 */
	public rObject AddVoice(int style, long parttime, long globaltime,  String voiceServerName) {
		rObject rO;
		rO=new rObject();
		rO.SetVoic(style, parttime, globaltime, voiceServerName);
		pCurrent.next=rO;rO.prev=pCurrent;
		pCurrent=pCurrent.next;
		return pCurrent;
	}
	
	
	/**
	 * Reads zensaren/FileName under the external cache dir and appends its records to the
	 * current list without clearing it. Returns 1 on success, 0 if the file is missing or
	 * unreadable, lacks the magic text, or has a version above VERSION. Layout:
	 * magic</>version,owner,server[,panratio]</> followed by records of the form
	 * type<@>globaltime<@>parttime[<@>data]</>.
	 */
	public int LoadFile(String FileName){ // file load
		String FullPath = Parent.getExternalCacheDir().toString()+File.separator+"zensaren"+File.separator+FileName;
        String StrData;
    
	        try{
	            FileInputStream fis= new FileInputStream(FullPath);
	            byte [] data=new byte[fis.available()];
	            fis.read(data);
	            StrData=new String(data,"UTF-8");
	            fis.close();    
	        }catch(FileNotFoundException e){
	        	e.printStackTrace();
				return 0;
	        } 
	        catch(IOException e){
				return 0;
	        }
				
				// Splitting on </> puts the magic text at index 0, the header at index 1 and
				// records from index 2; String.split drops trailing empty strings, so the final
				// </> adds no empty record.
				String[] strcount = StrData.split("</>");
				int n=strcount.length;
				
				if(strcount[0].contentEquals("moduhamge lms") == false) return 0;
				// Header fields are comma-separated: version, owner index, file server and, when
				// the version is above 1, the pan ratio.
				String[] VersionInfo = strcount[1].split(",");
				Version=hString.parseInt(VersionInfo[0]);
				OwnerIdx = VersionInfo[1];
				FileServer= VersionInfo[2];
				if(Version>1) PanRatio=hString.parseInt(VersionInfo[3]);
				if(Version>LmsObject.VERSION) return 0;
				
				String[] strflag;
				// Records are appended to whatever list already exists, and number gets the
				// record's position among the records, starting at 0. Type codes that match no
				// case add no node.
				for(int i=0;i<n-2;i++){ 
					strflag = strcount[i+2].split("<@>");
					switch(hString.parseInt(strflag[0])){
					case PENCOLOR:{
						long gtime=parseLong(strflag[1]);
						long ptime=parseLong(strflag[2]);
						int Colors = hString.parseInt(strflag[3]);
						rObject re=AddEvent(PENCOLOR, ptime, gtime);
						re.number=i;
						re.SetPenColor(Colors);
					}break;

					case PENWIDTH:{
						long gtime=parseLong(strflag[1]);
						long ptime=parseLong(strflag[2]);
						int Width = hString.parseInt(strflag[3]);
						rObject re=AddEvent(PENWIDTH, ptime, gtime);
						re.number=i;
						re.SetPenWidth(Width);

					}break;

					case PENDRAW:{
						long gtime=parseLong(strflag[1]);
						long ptime=parseLong(strflag[2]);
						rObject re=AddEvent(PENDRAW, ptime, gtime);
						re.number=i;
						String strpoints=strflag[3];
						// Example: "3#10,20#11,21#12,22#" splits into the count "3" and three
						// "x,y" pairs.
						String[] strPos=strpoints.split("#");
						int totalPoint=hString.parseInt(strPos[0]);
						// Clamps a negative or too-large count to the pairs actually present, e.g.
						// a count of 5 with 3 pairs becomes 3, so the loop never reads past
						// strPos.
						if(totalPoint<0 || totalPoint>strPos.length-1) totalPoint=strPos.length-1;
						re.SetPenAlloc(totalPoint);
						// SetPenAlloc sized the arrays to totalPoint, so SetPoint is called
						// exactly as many times as there are slots.
						for(int k=0;k<totalPoint;k++){
							String[] xy=strPos[k+1].split(",");
							int x=hString.parseInt(xy[0]);
							int y=hString.parseInt(xy[1]);
							re.SetPoint(x,y);
						}
					}break;	

					case IMAGE:{
						long gtime=parseLong(strflag[1]);
						long ptime=parseLong(strflag[2]);
						String ImageServerName = strflag[3];
						rObject re=AddImage(IMAGE, ptime, gtime, ImageServerName);
						re.number=i;
					}break;

					case PENERAGE:{
						long gtime=parseLong(strflag[1]);
						long ptime=parseLong(strflag[2]);
						rObject re=AddEvent(PENERAGE, ptime, gtime);
						re.number=i;
					}break;
					
					case PAUSE:{
						long gtime=parseLong(strflag[1]);
						long ptime=parseLong(strflag[2]);
						rObject re=AddEvent(PAUSE, ptime, gtime);
						re.number=i;
					}break;
					
					case VOICEFILE:{
						long gtime=parseLong(strflag[1]);
						long ptime=parseLong(strflag[2]);
						String VoiceServerName = strflag[3];
						rObject re=AddVoice(VOICEFILE, ptime, gtime, VoiceServerName);
						re.number=i;
					}break;
					}
				}
				
	        return 1;
	} 
	
	/**
	 * Same format, checks and parsing as LoadFile. The one difference is that image and voice
	 * nodes are marked with Locate 0.
	 */
	public int LoadInternetFile(String FileName){ // local file load , internet version
		String FullPath = Parent.getExternalCacheDir().toString()+File.separator+"zensaren"+File.separator+FileName;
        String StrData;

	        try{
	            FileInputStream fis= new FileInputStream(FullPath);
	            byte [] data=new byte[fis.available()];
	            fis.read(data);
	            StrData=new String(data,"UTF-8");
	            fis.close();    
	        }catch(FileNotFoundException e){
	        	e.printStackTrace();
				return 0;
	        } 
	        catch(IOException e){
				return 0;
	        }

				String[] strcount = StrData.split("</>");
				int n=strcount.length;
				if(strcount[0].contentEquals("moduhamge lms") == false) return 0;
				String[] VersionInfo = strcount[1].split(",");
				Version=hString.parseInt(VersionInfo[0]);
				OwnerIdx = VersionInfo[1];
				FileServer= VersionInfo[2];
				if(Version>1) PanRatio=hString.parseInt(VersionInfo[3]);
				if(Version>LmsObject.VERSION) return 0;
				
				String[] strflag;
				for(int i=0;i<n-2;i++){ 
					strflag = strcount[i+2].split("<@>");
					switch(hString.parseInt(strflag[0])){
					case PENCOLOR:{
						long gtime=parseLong(strflag[1]);
						long ptime=parseLong(strflag[2]);
						int Colors = hString.parseInt(strflag[3]);
						rObject re=AddEvent(PENCOLOR, ptime, gtime);
						re.number=i;
						re.SetPenColor(Colors);
					}break;

					case PENWIDTH:{
						long gtime=parseLong(strflag[1]);
						long ptime=parseLong(strflag[2]);
						int Width = hString.parseInt(strflag[3]);
						rObject re=AddEvent(PENWIDTH, ptime, gtime);
						re.number=i;
						re.SetPenWidth(Width);

					}break;

					case PENDRAW:{
						long gtime=parseLong(strflag[1]);
						long ptime=parseLong(strflag[2]);
						rObject re=AddEvent(PENDRAW, ptime, gtime);
						re.number=i;
						String strpoints=strflag[3];
						String[] strPos=strpoints.split("#");
						int totalPoint=hString.parseInt(strPos[0]);
						if(totalPoint<0 || totalPoint>strPos.length-1) totalPoint=strPos.length-1;
						re.SetPenAlloc(totalPoint);
						for(int k=0;k<totalPoint;k++){
							String[] xy=strPos[k+1].split(",");
							int x=hString.parseInt(xy[0]);
							int y=hString.parseInt(xy[1]);
							re.SetPoint(x,y);
						}

					}break;	

					case IMAGE:{
						long gtime=parseLong(strflag[1]);
						long ptime=parseLong(strflag[2]);
						String ImageServerName = strflag[3];
						rObject re=AddImage(IMAGE, ptime, gtime, ImageServerName);
						re.number=i;
						re.Locate=0;
					}break;

					case PENERAGE:{
						long gtime=parseLong(strflag[1]);
						long ptime=parseLong(strflag[2]);
						rObject re=AddEvent(PENERAGE, ptime, gtime);
						re.number=i;
					}break;
					
					case PAUSE:{
						long gtime=parseLong(strflag[1]);
						long ptime=parseLong(strflag[2]);
						rObject re=AddEvent(PAUSE, ptime, gtime);
						re.number=i;
					}break;
					
					case VOICEFILE:{
						long gtime=parseLong(strflag[1]);
						long ptime=parseLong(strflag[2]);
						String VoiceServerName = strflag[3];
						rObject re=AddVoice(VOICEFILE, ptime, gtime, VoiceServerName);
						re.number=i;
						re.Locate=0;
					}break;
					}
				}
	
	        return 1;
	} 

	
	/**
	 * Writes a header of the magic text, then "3", lmsName, iStyle, iPrivate, the owner index from
	 * dbManager, the file host address and PanRatio, followed by the same records as SaveFile.
	 * Returns 1 after the write and close succeed, otherwise 0.
	 */
	public int SaveFileNew(String FileName,String lmsName,int iStyle,int iPrivate) {
		// Commas would shift the positions of the comma-split header fields, so they become
		// spaces.
		lmsName = lmsName.replace(",", " ");
		String FullPath = Parent.getExternalCacheDir().toString()+File.separator+"zensaren"+File.separator+FileName;
		String StrData=""+"moduhamge lms</>"+"3"+","+lmsName+","+iStyle+","+iPrivate+","+dbManager.getIdx()+","+hString.getstrFilehostadress()+","+ PanRatio+"</>";
		String S;
		rObject rO=pRoot.next;
		while(rO!=null){
			// A node whose Style matches no case is written as nothing.
			switch(rO.Style){
			case IMAGE:	//image use
				S="";
				S=S+"1<@>"+rO.globaltime+"<@>"+rO.parttime+"<@>"+rO.imagefile+"</>";
				StrData=StrData+S;
				break;

			case PENDRAW: // penLine
				S="";
				S="2<@>"+rO.globaltime+"<@>"+rO.parttime+"<@>";

				// The point count comes first, then '#' after each pair. For example, Pos 2 with
				// points (10,20) and (11,21) gives "2#10,20#11,21#", which the PENDRAW case of the
				// loaders reads back.
				String str=rO.Pos+"#";
				for(int i=0;i<rO.Pos;i++){
					str=str+rO.Mx[i]+","+rO.My[i]+"#";
				}
				S=S+str+"</>";
				StrData=StrData+S;

				break;

			case PENERAGE: // pen erase
				S="";
				S="3<@>"+rO.globaltime+"<@>"+rO.parttime+"</>";
				StrData=StrData+S;
				break;

			case PENWIDTH: // width
				S="";
				S="4<@>"+rO.globaltime+"<@>"+rO.parttime+"<@>"+rO.penwidth+"</>";
				StrData=StrData+S;
				break;

			case PENCOLOR: // color
				S="";
				S="5<@>"+rO.globaltime+"<@>"+rO.parttime+"<@>"+rO.pencolor+"</>";
				StrData=StrData+S;
				break;
				
			case PAUSE: // pause event
				S="";
				S="7<@>"+rO.globaltime+"<@>"+rO.parttime+"</>";
				StrData=StrData+S;
				break;
				
			case VOICEFILE: // voice
				S="";
				S="6<@>"+rO.globaltime+"<@>"+rO.parttime+"<@>"+rO.voicefile+"</>";
				StrData=StrData+S;
				break;
			}
			rO=rO.next;
		}
        // The inner finally closes the stream even when write throws. FileOutputStream does not
        // create the zensaren folder, so a missing folder ends in FileNotFoundException and a
        // return of 0.
        try{
            FileOutputStream fos= new FileOutputStream(FullPath);
            try{
                fos.write(StrData.getBytes());
            }finally{
                fos.close();
            }
            return 1;
        }catch(FileNotFoundException e){
            e.printStackTrace();
        } catch(IOException e){
            e.printStackTrace();
         }
        return 0;
	}

	/**
	 * Writes the version 2 header that the loaders accept: owner index, file host address and
	 * PanRatio. After it come the records in list order.
	 */
	public int SaveFile(String FileName) {
		String FullPath = Parent.getExternalCacheDir().toString()+File.separator+"zensaren"+File.separator+FileName;	
		String StrData=""+"moduhamge lms</>"+"2"+","+dbManager.getIdx()+","+hString.getstrFilehostadress()+","+PanRatio+"</>";
		String S;
		rObject rO=pRoot.next;
		
		while(rO!=null){
			switch(rO.Style){
			case IMAGE:	//image use
				S="";
				S=S+"1<@>"+rO.globaltime+"<@>"+rO.parttime+"<@>"+rO.imagefile+"</>";
				StrData=StrData+S;
				break;

			case PENDRAW: // penLine
				S="";
				S="2<@>"+rO.globaltime+"<@>"+rO.parttime+"<@>";

				String str=rO.Pos+"#";
				for(int i=0;i<rO.Pos;i++){
					str=str+rO.Mx[i]+","+rO.My[i]+"#";
				}
				S=S+str+"</>";
				StrData=StrData+S;

				break;

			case PENERAGE: // pen erase
				S="";
				S="3<@>"+rO.globaltime+"<@>"+rO.parttime+"</>";
				StrData=StrData+S;
				break;

			case PENWIDTH: // width
				S="";
				S="4<@>"+rO.globaltime+"<@>"+rO.parttime+"<@>"+rO.penwidth+"</>";
				StrData=StrData+S;
				break;

			case PENCOLOR: // color
				S="";
				S="5<@>"+rO.globaltime+"<@>"+rO.parttime+"<@>"+rO.pencolor+"</>";
				StrData=StrData+S;
				break;
				
			case PAUSE: // pause event
				S="";
				S="7<@>"+rO.globaltime+"<@>"+rO.parttime+"</>";
				StrData=StrData+S;
				break;
				
			case VOICEFILE: // voice
				S="";
				S="6<@>"+rO.globaltime+"<@>"+rO.parttime+"<@>"+rO.voicefile+"</>";
				StrData=StrData+S;
				break;
			}
			rO=rO.next;
		}
		
        try{
            FileOutputStream fos= new FileOutputStream(FullPath);
            try{
                fos.write(StrData.getBytes());
            }finally{
                fos.close();
            }
            return 1;
        }catch(FileNotFoundException e){
            e.printStackTrace();
        } catch(IOException e){
            e.printStackTrace();
         }
        return 0;
	}

	
	/**
	 * Returns 0 for text that is not a valid long, including null, since Long.parseLong throws
	 * NumberFormatException for both; malformed times therefore load as 0.
	 */
	public long parseLong(String strData){ // string data to Long data
        long tem=0;
        try{
        	tem=Long.parseLong(strData);
        }catch(NumberFormatException e){
            return 0;
        }
        return tem;
    }
	
	/**
	 * One node type serves every record kind; which fields matter depends on Style. Because it is
	 * an inner class, each node is created through an LmsObject instance.
	 */
	public class rObject { //object class
		int Style;
		long parttime=0;
		public long globaltime=0;
		public int Locate=1; // Server=0 local=1
		public int number=0;
		public String imagefile=null; // for serverName for image
		public String voicefile=null; // for ServerName for voice
		public int pencolor;
		public int penwidth;
		public int[] Mx;
		public int[] My;
		/**
		 * Number of filled entries in Mx and My, and also the next index SetPoint writes to.
		 */
		public int Pos;
		
		public rObject next=null;
		public rObject prev=null;

		public int GetStyle() { 
			return Style;
		}

		public long GetGlobaltime() { 
			return globaltime;
		}
		
		public long GetParttime() {
			return parttime;
		}

		public void SetEvent(int iStyle, long iParttime, long iGlobaltime) { // simple object set
			parttime = iParttime;
			globaltime = iGlobaltime;
			Style=iStyle;
		}
		public void SetImage(int iStyle, long iParttime, long iGlobaltime,String Name) { // image object set
			SetEvent(iStyle, iParttime, iGlobaltime);
			imagefile=Name;
		}
		
		public void SetVoic(int iStyle, long iParttime, long iGlobaltime,String Name) { // voice object set
			SetEvent(iStyle, iParttime, iGlobaltime);
			voicefile=Name;
		}

		public void SetPenColor(int color) { // color set
			pencolor=color;
		}

		public void SetPenWidth(int Width) { // penWidth set
			penwidth=Width;
		}

		/**
		 * Replaces any earlier point arrays and resets Pos, so it must come before the SetPoint
		 * calls.
		 */
		public void SetPenAlloc(int items) { // pen allocation
			Mx=new int[items];
			My=new int[items];
			Pos=0;
		}

		/**
		 * Must follow SetPenAlloc and can be called at most as many times as the items that were
		 * allocated.
		 */
		public void SetPoint(int x, int y) { // draw x,y data
			Mx[Pos]=x;
			My[Pos]=y;
			Pos++;
		}
		
		/**
		 * Copies the first totalpoint entries of x and y, which must each hold at least that many
		 * values.
		 */
		public void SetPenInfo(int totalpoint,int[] x, int[] y){
			Pos=totalpoint;
			Mx=new int[Pos];
			My=new int[Pos];
			for(int i=0;i<Pos;i++){
				Mx[i]=x[i];
				My[i]=y[i];
				}
		}

		/**
		 * Example: sour 2 and size 5 copy x[2..4] and y[2..4] into three slots and leave Pos at 3.
		 * sour must not exceed size.
		 */
		public void SetPenData(int sour, int size,int[] x, int[] y){ // copy points from index sour up to size
			Mx=new int[size-sour];
			My=new int[size-sour];
			Pos=0;
			for(int i=sour;i<size;i++){
				Mx[Pos]=x[i];
				My[Pos]=y[i];
				Pos++;
				}
		}

	}

	
}
