/*
 * Turns a string into a string of digits and back. CreateCoinData takes the string's bytes in the
 * platform default charset. It replaces each byte with a marker byte followed by either a quotient
 * and remainder or a shifted value, swaps fixed positions through changeco, and prints each byte
 * as three characters. The buffer and its used length stay in the fields, and ConvertString works
 * from them rather than from the digit string. ConvertString must therefore run on the same
 * instance after CreateCoinData: it calls changeco again, then reads markers to rebuild the
 * original bytes.
 */
package com.zensaren.apifunc;

public class ChatBlock {

	/**
	 * Number of bytes CreateCoinData actually wrote to convertbyte. changeco and ConvertString use
	 * this count in place of the array length, which is usually larger.
	 */
	int convertlength;
	/**
	 * Encoded buffer, sized three times the input byte count because each input byte takes two or
	 * three slots. It is null until CreateCoinData runs.
	 */
	byte [] convertbyte;
	/**
	 * Input text from the constructor. CreateCoinData reads it and leaves it unchanged.
	 */
	String Data;
	
	public ChatBlock(String convertData) {
		Data=convertData;
	}
	/**
	 * Builds the encoded buffer, stores it and its length in the fields, and returns it as decimal
	 * text. Example: "A" gives bytes 9, 3, 8; changeco swaps slots 0 and 2 for a length of 3; the
	 * result is "008003009".
	 */
	public String CreateCoinData() {
			
		//string을 분석하기 쉽게 byte array바꾸고
		byte[] temp1=Data.getBytes();
		
		//byte array에 길이 채우고
		int temp1length=temp1.length;

		// Three slots per input byte is the worst case, so tempcount cannot run past the end of
		// the array.
		convertbyte=new byte[temp1length*3];
		int tempcount=0;
		int bigCount=0;
		int smallCount=0;
		//byte 범위마다 표시 byte를 쓰고, 그 뒤에 몫/나머지 또는 옮긴 값을 쓴다
		for(int i=0; i<temp1length;i++){
			int temp5=temp1[i];
			// Bytes -128 to -121 use the three-slot form: marker, then quotient and remainder by
			// the range's divisor. Java division truncates toward zero, so a negative byte gives a
			// negative remainder: -125 gives -3 and -5, and -3*40 + -5 = -125 on decoding.
			if(temp5<-120){
				convertbyte[tempcount++]=63;
				bigCount =temp1[i] /40;
				smallCount=temp1[i]%40;
				convertbyte[tempcount++]=(byte)bigCount;
				convertbyte[tempcount++]=(byte)smallCount;
			}
			else if(temp5<-110){
				// Two-slot form: marker, then the byte plus a fixed offset, here -115 + 98 = -17.
				// ConvertString undoes it with the opposite offset. Across all ranges the offsets
				// keep stored values inside the byte range, so the cast never wraps.
				convertbyte[tempcount++]=110;
				convertbyte[tempcount++]=(byte)(temp1[i]+98);
			}
			else if(temp5<-100){
				convertbyte[tempcount++]=88;
				convertbyte[tempcount++]=(byte)(temp1[i]+50);
			}
			else if(temp5<-90){
				bigCount =temp1[i] /23;
				smallCount=temp1[i]%23;
				convertbyte[tempcount++]=59;
				convertbyte[tempcount++]=(byte)bigCount;
				convertbyte[tempcount++]=(byte)smallCount;
			}
			else if(temp5<-80){
				bigCount =temp1[i] /32;
				smallCount=temp1[i]%32;
				convertbyte[tempcount++]=125;
				convertbyte[tempcount++]=(byte)bigCount;
				convertbyte[tempcount++]=(byte)smallCount;
			}
			else if(temp5<-70){
				bigCount =temp1[i] /26;
				smallCount=temp1[i]%26;
				convertbyte[tempcount++]=115;
				convertbyte[tempcount++]=(byte)bigCount;
				convertbyte[tempcount++]=(byte)smallCount;
			}
			else if(temp5<-60){
				bigCount =temp1[i] /33;
				smallCount=temp1[i]%33;
				convertbyte[tempcount++]=64;
				convertbyte[tempcount++]=(byte)bigCount;
				convertbyte[tempcount++]=(byte)smallCount;
			}
			else if(temp5<-50){
				bigCount =temp1[i] /3;
				smallCount=temp1[i]%3;
				convertbyte[tempcount++]=6;
				convertbyte[tempcount++]=(byte)bigCount;
				convertbyte[tempcount++]=(byte)smallCount;
			}
			else if(temp5<-40){
				bigCount =temp1[i] /17;
				smallCount=temp1[i]%17;
				convertbyte[tempcount++]=62;
				convertbyte[tempcount++]=(byte)bigCount;
				convertbyte[tempcount++]=(byte)smallCount;
			}
			else if(temp5<-30){
				bigCount =temp1[i] /22;
				smallCount=temp1[i]%22;
				convertbyte[tempcount++]=34;
				convertbyte[tempcount++]=(byte)bigCount;
				convertbyte[tempcount++]=(byte)smallCount;
			}
			else if(temp5<-20){
				convertbyte[tempcount++]=35;
				convertbyte[tempcount++]=(byte)(temp1[i]-20);
			}
			else if(temp5<-10){
				convertbyte[tempcount++]=53;
				convertbyte[tempcount++]=(byte)(temp1[i]+54);
			}
			else if(temp5<0){
				convertbyte[tempcount++]=87;
				convertbyte[tempcount++]=(byte)(temp1[i]+45);
			}
			else if(temp5<10){
				// Non-negative bytes cover ASCII. For example, 7 is stored as 31, 1, 0, since 7/7
				// = 1 remainder 0.
				bigCount=temp1[i]/7;
				smallCount=temp1[i]%7;
				convertbyte[tempcount++]=31;
				convertbyte[tempcount++]=(byte)bigCount;
				convertbyte[tempcount++]=(byte)smallCount;
			}
			else if(temp5<20){
				bigCount=temp1[i] /9;
				smallCount=temp1[i]%9;
				convertbyte[tempcount++]=14;
				convertbyte[tempcount++]=(byte)bigCount;
				convertbyte[tempcount++]=(byte)smallCount;
			}
			else if(temp5<30){
				convertbyte[tempcount++]=54;
				convertbyte[tempcount++]=(byte)(temp1[i]-13);
			}
			else if(temp5<40){
				bigCount=temp1[i]/21;
				smallCount=temp1[i]%21;
				convertbyte[tempcount++]=8;
				convertbyte[tempcount++]=(byte)bigCount;
				convertbyte[tempcount++]=(byte)smallCount;
			}
			else if(temp5<50){
				convertbyte[tempcount++]=29;
				convertbyte[tempcount++]=(byte)(temp1[i]-19);
			}
			else if(temp5<51){
				// A single-value range still gets its own marker: 50 gives 50/11 = 4 and 50%11 =
				// 6, stored as 79, 4, 6.
				bigCount=temp1[i]/11;
				smallCount=temp1[i]%11;
				convertbyte[tempcount++]=79;
				convertbyte[tempcount++]=(byte)bigCount;
				convertbyte[tempcount++]=(byte)smallCount;
			}
			else if(temp5<52){
				bigCount=temp1[i]/25;
				smallCount=temp1[i]%25;
				convertbyte[tempcount++]=83;
				convertbyte[tempcount++]=(byte)bigCount;
				convertbyte[tempcount++]=(byte)smallCount;
			}
			else if(temp5<53){
				// The byte 52 is stored as 93, 69.
				convertbyte[tempcount++]=93;
				convertbyte[tempcount++]=(byte)(temp1[i]+17);

			}
			else if(temp5<55){
				bigCount=temp1[i]/4;
				smallCount=temp1[i]%4;
				convertbyte[tempcount++]=37;
				convertbyte[tempcount++]=(byte)bigCount;
				convertbyte[tempcount++]=(byte)smallCount;
			}
			else if(temp5<58){
				bigCount=temp1[i]/8;
				smallCount=temp1[i]%8;
				convertbyte[tempcount++]=25;
				convertbyte[tempcount++]=(byte)bigCount;
				convertbyte[tempcount++]=(byte)smallCount;
			}
			else if(temp5<60){
				convertbyte[tempcount++]=84;
				convertbyte[tempcount++]=(byte)(temp1[i]+37);
			}
			else if(temp5<70){
				// 'A' (65) lands here: 65/19 = 3 and 65%19 = 8, giving 9, 3, 8.
				bigCount=temp1[i]/19;
				smallCount=temp1[i]%19;
				convertbyte[tempcount++]=9;
				convertbyte[tempcount++]=(byte)bigCount;
				convertbyte[tempcount++]=(byte)smallCount;
			}
			else if(temp5<80){
				bigCount=temp1[i]/15;
				smallCount=temp1[i]%15;
				convertbyte[tempcount++]=33;
				convertbyte[tempcount++]=(byte)bigCount;
				convertbyte[tempcount++]=(byte)smallCount;
			}
			else if(temp5<90){
				convertbyte[tempcount++]=15;
				convertbyte[tempcount++]=(byte)(temp1[i]-14);
			}
			else if(temp5<100){
				bigCount=temp1[i]/6;
				smallCount=temp1[i]%6;
				convertbyte[tempcount++]=23;
				convertbyte[tempcount++]=(byte)bigCount;
				convertbyte[tempcount++]=(byte)smallCount;
			}
			else if(temp5<110){
				bigCount=temp1[i]/16;
				smallCount=temp1[i]%16;
				convertbyte[tempcount++]=27;
				convertbyte[tempcount++]=(byte)bigCount;
				convertbyte[tempcount++]=(byte)smallCount;
			}
			else if(temp5<120){
				bigCount=temp1[i]/12;
				smallCount=temp1[i]%12;
				convertbyte[tempcount++]=57;
				convertbyte[tempcount++]=(byte)bigCount;
				convertbyte[tempcount++]=(byte)smallCount;
			}
			else {
				// Bytes 120 to 127 use this branch. 122 becomes 61, 43.
				convertbyte[tempcount++]=61;
				convertbyte[tempcount++]=(byte)(temp1[i]-79);
			}
			
		}
		// The length is recorded before shuffling because changeco picks its swap pattern from
		// this value.
		convertlength=tempcount;
		//changeco에서 byte 순서를 섞는다
		changeco();
		byte[] ResultData = new byte[tempcount];
		// This new local named Data shadows the field, so the field still holds the input text.
		String Data="";
		
		// Every stored value lies between -60 and 125, so "%03d" yields exactly three characters
		// per byte, padding with zeros and keeping a minus sign: 8 gives "008" and -17 gives
		// "-17". The returned text is therefore 3 × convertlength characters long.
		for(int i=0;i<tempcount;i++){
			Data+=String.format("%03d",convertbyte[i]);
		}
		
		return Data;
	
	}
	
	//길이에 따라 정해진 위치의 byte를 서로 바꾼다 (두 번 하면 원래대로)
	private void changeco() {
		// Each branch applies a fixed list of index-pair swaps chosen by convertlength; below 3
		// nothing moves. ConvertString calls this again with the same convertlength before reading
		// markers, so both calls take the same branch.
		if(convertlength<3){	
			
		}else if(convertlength<6){
			//0 -> 2
			byte temp;
			
			// For lengths 3 to 5, only slots 0 and 2 trade places, as in the "A" example.
			temp=convertbyte[0];
			convertbyte[0]=convertbyte[2];
			convertbyte[2]=temp;
		}else if(convertlength<8){
			//0 -> 5 / 1->4
			byte temp;
			temp=convertbyte[0];
			convertbyte[0]=convertbyte[5];
			convertbyte[5]=temp;
			temp=convertbyte[1];
			convertbyte[1]=convertbyte[4];
			convertbyte[4]=temp;
		}else if(convertlength<10){
			//0 -> 7 / 1->4  / 2~8
			byte temp;
			temp=convertbyte[0];
			convertbyte[0]=convertbyte[7];
			convertbyte[7]=temp;
			temp=convertbyte[1];
			convertbyte[1]=convertbyte[4];
			convertbyte[4]=temp;
			temp=convertbyte[2];
			convertbyte[2]=convertbyte[8];
			convertbyte[8]=temp;
		}else if(convertlength<12){
			//0 -> 7 / 1->4  / 2~8 / 3~10
			byte temp;
			temp=convertbyte[0];
			convertbyte[0]=convertbyte[7];
			convertbyte[7]=temp;
			temp=convertbyte[1];
			convertbyte[1]=convertbyte[4];
			convertbyte[4]=temp;
			temp=convertbyte[2];
			convertbyte[2]=convertbyte[8];
			convertbyte[8]=temp;
			temp=convertbyte[3];
			convertbyte[3]=convertbyte[10];
			convertbyte[10]=temp;			
		}else if(convertlength<14){
			//0 -> 7 / 1->4  / 2~8 / 3~10
			byte temp;
			temp=convertbyte[0];
			convertbyte[0]=convertbyte[7];
			convertbyte[7]=temp;
			temp=convertbyte[1];
			convertbyte[1]=convertbyte[4];
			convertbyte[4]=temp;
			temp=convertbyte[2];
			convertbyte[2]=convertbyte[8];
			convertbyte[8]=temp;
			temp=convertbyte[3];
			convertbyte[3]=convertbyte[10];
			convertbyte[10]=temp;
		}else if(convertlength<16){
			//0 -> 7 / 1->4  / 2~8 / 3~10 /  6~12 / 8~11
			byte temp;
			temp=convertbyte[0];
			convertbyte[0]=convertbyte[7];
			convertbyte[7]=temp;
			temp=convertbyte[1];
			convertbyte[1]=convertbyte[4];
			convertbyte[4]=temp;
			temp=convertbyte[2];
			convertbyte[2]=convertbyte[8];
			convertbyte[8]=temp;
			temp=convertbyte[3];
			convertbyte[3]=convertbyte[10];
			convertbyte[10]=temp;
			temp=convertbyte[6];
			convertbyte[6]=convertbyte[12];
			convertbyte[12]=temp;
			temp=convertbyte[8];
			convertbyte[8]=convertbyte[11];
			convertbyte[11]=temp;
		}else if(convertlength<18){
			//0 -> 16 / 1->10  / 2~9 / 3~7 /  4~5
			byte temp;
			// Lengths 16 and 17 start a different pairing that sends slot 0 to slot 16 instead of
			// slot 7.
			temp=convertbyte[0];
			convertbyte[0]=convertbyte[16];
			convertbyte[16]=temp;
			temp=convertbyte[1];
			convertbyte[1]=convertbyte[10];
			convertbyte[10]=temp;
			temp=convertbyte[2];
			convertbyte[2]=convertbyte[9];
			convertbyte[9]=temp;
			temp=convertbyte[3];
			convertbyte[3]=convertbyte[7];
			convertbyte[7]=temp;
			temp=convertbyte[4];
			convertbyte[4]=convertbyte[5];
			convertbyte[5]=temp;
			
		}else if(convertlength<20){
			//0 -> 16 / 1->10  / 2~9 / 3~7 /  4~5 / 12~13
			byte temp;
			temp=convertbyte[0];
			convertbyte[0]=convertbyte[16];
			convertbyte[16]=temp;
			temp=convertbyte[1];
			convertbyte[1]=convertbyte[10];
			convertbyte[10]=temp;
			temp=convertbyte[2];
			convertbyte[2]=convertbyte[9];
			convertbyte[9]=temp;
			temp=convertbyte[3];
			convertbyte[3]=convertbyte[7];
			convertbyte[7]=temp;
			temp=convertbyte[4];
			convertbyte[4]=convertbyte[5];
			convertbyte[5]=temp;
			temp=convertbyte[12];
			convertbyte[12]=convertbyte[13];
			convertbyte[13]=temp;
		}else if(convertlength<22){
			//0 -> 20 / 1->10  / 2~11 / 3~7 /  4~5 / 12~13 / 16~19
			byte temp;
			temp=convertbyte[0];
			convertbyte[0]=convertbyte[20];
			convertbyte[20]=temp;
			temp=convertbyte[1];
			convertbyte[1]=convertbyte[10];
			convertbyte[10]=temp;
			temp=convertbyte[2];
			convertbyte[2]=convertbyte[11];
			convertbyte[11]=temp;
			temp=convertbyte[3];
			convertbyte[3]=convertbyte[7];
			convertbyte[7]=temp;
			temp=convertbyte[4];
			convertbyte[4]=convertbyte[5];
			convertbyte[5]=temp;
			temp=convertbyte[12];
			convertbyte[12]=convertbyte[13];
			convertbyte[13]=temp;
			temp=convertbyte[16];
			convertbyte[16]=convertbyte[19];
			convertbyte[19]=temp;
		}else {
			//0 -> 20 / 1->10  / 2~11 / 3~7 /  4~5 / 12~13 / 16~19 / 14~22
			byte temp;
			// For length 22 and above, only slots up to 22 move, so every later byte keeps its
			// place.
			temp=convertbyte[0];
			convertbyte[0]=convertbyte[20];
			convertbyte[20]=temp;
			temp=convertbyte[1];
			convertbyte[1]=convertbyte[10];
			convertbyte[10]=temp;
			temp=convertbyte[2];
			convertbyte[2]=convertbyte[11];
			convertbyte[11]=temp;
			temp=convertbyte[3];
			convertbyte[3]=convertbyte[7];
			convertbyte[7]=temp;
			temp=convertbyte[4];
			convertbyte[4]=convertbyte[5];
			convertbyte[5]=temp;
			temp=convertbyte[12];
			convertbyte[12]=convertbyte[13];
			convertbyte[13]=temp;
			temp=convertbyte[16];
			convertbyte[16]=convertbyte[19];
			convertbyte[19]=temp;
			temp=convertbyte[14];
			convertbyte[14]=convertbyte[22];
			convertbyte[22]=temp;
		}
		
	}
	/**
	 * Rebuilds the original text from convertbyte, not from the string CreateCoinData returned, so
	 * CreateCoinData must have run on this instance first. It calls changeco, walks the buffer
	 * marker by marker, and turns the decoded bytes back into a String.
	 */
	public String ConvertString(){
		changeco();
		int tempcount=0;
		int index=0;
	
		// Decoded output is never longer than convertlength, because each marker consumes at least
		// two slots. Only the used part is copied out at the end.
		byte [] tempData=new byte[convertlength];
		byte bigCount=0,smallCount=0;
		// index always lands on a marker because each branch advances by the width that marker was
		// written with: two slots for shift markers, three for quotient markers.
		while(index<convertlength)
		{
			if(convertbyte[index]==63){
				index++;
				bigCount=convertbyte[index++];
				smallCount=convertbyte[index++];
				// Inverse of the quotient form is quotient × divisor + remainder, e.g. -3*40 + -5
				// = -125. The cast returns the sum to a byte.
				tempData[tempcount++]=(byte) (((int)bigCount*40+smallCount));
			}else if(convertbyte[index]==79){
				index++;
				bigCount=convertbyte[index++];
				smallCount=convertbyte[index++];
				tempData[tempcount++]=(byte) (((int)bigCount*11+smallCount)); 
			}else if(convertbyte[index]==37){
				index++;
				bigCount=convertbyte[index++];
				smallCount=convertbyte[index++];
				tempData[tempcount++]=(byte) (((int)bigCount*4+smallCount)); 		
			}else if(convertbyte[index]==83){
				index++;
				bigCount=convertbyte[index++];
				smallCount=convertbyte[index++];
				tempData[tempcount++]=(byte) (((int)bigCount*25+smallCount)); 	
			}else if(convertbyte[index]==25){
				index++;
				bigCount=convertbyte[index++];
				smallCount=convertbyte[index++];
				tempData[tempcount++]=(byte) (((int)bigCount*8+smallCount));
			}else if(convertbyte[index]==93){
				index++;
				// Shift markers apply the opposite of the offset used when encoding: 69 - 17 = 52.
				tempData[tempcount++]=(byte) ((int)convertbyte[index++]-17); 	
			}else if(convertbyte[index]==110){
				index++;
				tempData[tempcount++]=(byte) ((int)convertbyte[index++]-98); 		
			}else if(convertbyte[index]==88){
				index++;
				tempData[tempcount++]=(byte) (((int)convertbyte[index++]-50));
			}else if(convertbyte[index]==59){
				index++;
				bigCount=convertbyte[index++];
				smallCount=convertbyte[index++];
				tempData[tempcount++]=(byte) (((int)bigCount*23+smallCount)); 		
			}else if(convertbyte[index]==125){
				index++;
				bigCount=convertbyte[index++];
				smallCount=convertbyte[index++];
				tempData[tempcount++]=(byte) (((int)bigCount*32+smallCount));
			}else if(convertbyte[index]==115){
				index++;
				bigCount=convertbyte[index++];
				smallCount=convertbyte[index++];
				tempData[tempcount++]=(byte) (((int)bigCount*26+smallCount)); 	
			}else if(convertbyte[index]==64){
				index++;
				bigCount=convertbyte[index++];
				smallCount=convertbyte[index++];
				tempData[tempcount++]=(byte) (((int)bigCount*33+smallCount));
			}else if(convertbyte[index]==6){
				index++;
				bigCount=convertbyte[index++];
				smallCount=convertbyte[index++];
				tempData[tempcount++]=(byte) (((int)bigCount*3+smallCount));
			}else if(convertbyte[index]==62){
				index++;
				bigCount=convertbyte[index++];
				smallCount=convertbyte[index++];
				tempData[tempcount++]=(byte) (((int)bigCount*17+smallCount));
			}else if(convertbyte[index]==34){
				index++;
				bigCount=convertbyte[index++];
				smallCount=convertbyte[index++];
				tempData[tempcount++]=(byte) (((int)bigCount*22+smallCount));		
			}else if(convertbyte[index]==35){
				index++;
				tempData[tempcount++]=(byte) ((int)convertbyte[index++]+20); 			
			}else if(convertbyte[index]==53){
				index++;
				tempData[tempcount++]=(byte) ((int)convertbyte[index++]-54); 
			}else if(convertbyte[index]==87){
				index++;
				tempData[tempcount++]=(byte) ((int)convertbyte[index++]-45); 	
			}else if(convertbyte[index]==31){
				index++;
				bigCount=convertbyte[index++];
				smallCount=convertbyte[index++];
				// 7 is restored as 1*7 + 0.
				tempData[tempcount++]=(byte) (((int)bigCount*7+smallCount));
			}else if(convertbyte[index]==14){
				index++;
				bigCount=convertbyte[index++];
				smallCount=convertbyte[index++];
				tempData[tempcount++]=(byte) (((int)bigCount*9+smallCount));
			}else if(convertbyte[index]==54){
				index++;
				tempData[tempcount++]=(byte) ((int)convertbyte[index++]+13); 	
			}else if(convertbyte[index]==8){
				index++;
				bigCount=convertbyte[index++];
				smallCount=convertbyte[index++];
				tempData[tempcount++]=(byte) (((int)bigCount*21+smallCount)); 	
			}else if(convertbyte[index]==29){
				index++;
				tempData[tempcount++]=(byte) ((int)convertbyte[index++]+19);
			}else if(convertbyte[index]==84){
				index++;
				tempData[tempcount++]=(byte) ((int)convertbyte[index++]-37); 	
			}else if(convertbyte[index]==9){
				index++;
				bigCount=convertbyte[index++];
				smallCount=convertbyte[index++];
				tempData[tempcount++]=(byte) (((int)bigCount*19+smallCount)); 	
			}else if(convertbyte[index]==33){
				index++;
				bigCount=convertbyte[index++];
				smallCount=convertbyte[index++];
				tempData[tempcount++]=(byte) (((int)bigCount*15+smallCount)); 
			}else if(convertbyte[index]==15){
				index++;
				tempData[tempcount++]=(byte) ((int)convertbyte[index++]+14); 
			}else if(convertbyte[index]==23){
				index++;
				bigCount=convertbyte[index++];
				smallCount=convertbyte[index++];
				tempData[tempcount++]=(byte) (((int)bigCount*6+smallCount));
			}else if(convertbyte[index]==27){
				index++;
				bigCount=convertbyte[index++];
				smallCount=convertbyte[index++];
				tempData[tempcount++]=(byte) (((int)bigCount*16+smallCount));
			}else if(convertbyte[index]==57){
				index++;
				bigCount=convertbyte[index++];
				smallCount=convertbyte[index++];
				tempData[tempcount++]=(byte) (((int)bigCount*12+smallCount));
			}else{
				index++;
				tempData[tempcount++]=(byte) ((int)convertbyte[index++]+79);
			}
		}
		// Only the tempcount decoded bytes are copied, so the unused tail of tempData does not
		// enter the String.
		byte [] ReturnData = new byte [tempcount];
		for(int i=0;i<tempcount;i++)
			ReturnData[i]=tempData[i]; 
		// Uses the platform default charset, as getBytes does in CreateCoinData.
		return new String( ReturnData );
	}
}
