/*
 * Builds and reads a local point record: the constructor splits a "</>"-separated string into user
 * index, idate and point, MakeModucoin turns these into "="-separated text records under a
 * generated addkey, and ReadModucion loads the file named by addkey and parses its first record
 * back into the fields. CreateCoinData and ConvertString map text to bytes and back with a
 * marker-per-byte scheme, and changeco swaps fixed positions in the shared convertbyte buffer. The
 * buffer, its lengths and the parsed fields are instance state that these methods hand to one
 * another, so addkey has to be set, by SetKey or MakeModucoin, before ReadModucion runs.
 */
package com.zensaren.apifunc;

import android.app.Activity;

import com.zensaren.client.android.HappyMainActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ModuCoin {
	//주문하기 만들기
	//주문하기 확인
	String useridx,addkey ;
	/**
	 * Taken from the HappyMainActivity.hMainActivity instance at construction, so that activity
	 * must exist before any ModuCoin is built.
	 */
	DbManager dbManager;
	HappyString hString;
	/**
	 * After a successful read, holds every "</>"-separated record from the decoded file, not only
	 * the first one that is checked.
	 */
	public String[] coinlist;
	Activity Parent;
	/**
	 * Byte buffer shared by OpenFile, SaveFile, changeco and ConvertString; changeco rewrites it
	 * in place.
	 */
	byte convertbyte[];
	/**
	 * convertlength is the count of bytes in convertbyte that the methods use; changedatalength is
	 * the decoded length set by ConvertString.
	 */
	int convertlength,changedatalength;
	/**
	 * Decoded text produced by ConvertString and split by ReadModucion.
	 */
	String stringdata;
	String Coindata,style;
	String idate,point;
	
	//주문서 사용자번호, idate, point값
	public ModuCoin(String coindata)
	{
		// Every field starts as an empty string, so a null argument leaves them all "" and
		// MakeModucoin then fails its point check.
		useridx = "";
		idate = "";
		point = "";
		Coindata = "";
		addkey = "";
		style = "";
		dbManager = HappyMainActivity.hMainActivity.dbManager;
		hString = HappyString.hString;
		Parent = HappyMainActivity.hMainActivity;
		if(coindata != null)
		{
		// The string needs at least three "</>"-separated parts or indexing parts[2] throws; any
		// parts after the third are ignored.
		String parts[] = coindata.split("</>");
		useridx = parts[0];
		idate = parts[1];
		point = parts[2];
		}
	}
	
	/**
	 * Must be called before ReadModucion, which returns 0 while addkey is empty.
	 */
	public void SetKey(String addkey )
	{
		this.addkey = addkey;
	}
	public String GetCoinpoint()
	{
		return point;
	}
	public String Getidate()
	{
		return idate;
	}
	
	//코인 만들기, 성공시 1 실패시 0 리턴, 리턴값 addkey 설정해야한다.
	public int MakeModucoin()
	{
		// Only the user whose index matches the one stored in the local database may make a
		// record.
		String Getuserid = dbManager.getIdx();

		if(!useridx.contentEquals(Getuserid))
			return 0;
		// Only a point value of exactly "1" is accepted; "01" or " 1" fail.
		if(!point.contentEquals("1"))
			return 0;
		long timestemp = System.currentTimeMillis();
		// Key is "KR", the user index, the current epoch milliseconds, then "1M"; for user "42" at
		// millis 123 it reads "KR421231M", and the same string becomes the file name.
		addkey = "KR"+ useridx + timestemp +"1M";
		
		// First record: MDC=user=point=idate=key. ReadModucion checks fields 0 and 4 of this
		// record and reads fields 1 to 3.
		Coindata = "MDC="+useridx+"="+point+"="+idate+"="+addkey+"</>";
		// Second record starts with "create" and writes point and idate next to each other with no
		// "=" between them.
		Coindata = Coindata +"create="+useridx+"="+point+idate+"="+addkey+"</>";
		CreateCoinData(Coindata);
		// The returned 1 depends only on SaveFile; addkey stays set either way, so GetAddKey
		// returns it even after a failed save.
		if(SaveFile(addkey)==0)
			return 0;
		return 1;
	}
	
	//코인 읽어오기, 성공시 1 실패시 0 리턴, addkey 설정해야한다.
	public int ReadModucion()
	{
		// An empty key would name the directory rather than a file, so it is rejected first.
		if(addkey.length()==0)
			return 0;
		if(OpenFile(addkey)==0)
			return 0;
		
		// Fills stringdata from the convertbyte and convertlength that OpenFile just loaded.
		ConvertString();
		coinlist = stringdata.split("</>");
		// Only the first record is parsed; a first record with fewer than five "=" fields throws
		// when index 4 is read.
		String coindata[] = coinlist[0].split("=");
		if(!coindata[0].contentEquals("MDC"))
			return 0;
		// A file renamed to another key is rejected because the key stored inside must equal the
		// name used to open it.
		if(!coindata[4].contentEquals(addkey))
			return 0;
		// The fields change only after both checks pass, so a failed read leaves the previous
		// values in place.
		useridx = coindata[1];
		point = coindata[2];
		idate = coindata[3];
		return 1;
	}
	
	//주문서 add키를 리턴한다. 
	public String GetAddKey()
	{
		// Holds the generated key after MakeModucoin, or whatever SetKey last stored.
		return addkey;
	}
	
	// Encodes each byte as a marker byte followed by one or two data bytes, then scrambles the result.
	private void CreateCoinData(String datas) {

		byte orgstr[];
		int orglen;
		byte newstr[];
		int newlen;

		// getBytes with no charset uses the platform default, and ConvertString builds its String
		// with the same default.
		orgstr = datas.getBytes();
		orglen = orgstr.length;

		// Each input byte produces at most three output bytes, so three times the input length
		// always fits.
		newstr = new byte[orglen * 3];
		newlen = 0;
		for (int i = 0; i < orglen; i++) {
			int temp = (int) orgstr[i];

			// Three-byte groups store quotient and remainder by a divisor tied to the marker; -128
			// becomes 63, -3, -8 and decodes as -3*40-8 = -128.
			if (temp < -120) {
				byte first, second;
				first = (byte) (temp / 40);
				second = (byte) (temp % 40);
				newstr[newlen] = 63;
				newlen++;
				newstr[newlen] = first;
				newlen++;
				newstr[newlen] = second;
				newlen++;
			} else if (temp < -110) {
				int newtemp = temp + 98;
				newstr[newlen] = 110;
				newlen++;
				newstr[newlen] = (byte) newtemp;
				newlen++;
			} else if (temp < -100) {
				int newtemp = temp + 50;
				newstr[newlen] = 88;
				newlen++;
				newstr[newlen] = (byte) newtemp;
				newlen++;
			} else if (temp < -90) {
				byte first, second;
				first = (byte) (temp / 23);
				second = (byte) (temp % 23);
				newstr[newlen] = 59;
				newlen++;
				newstr[newlen] = first;
				newlen++;
				newstr[newlen] = second;
				newlen++;
			} else if (temp < -80) {
				byte first, second;
				first = (byte) (temp / 32);
				second = (byte) (temp % 32);
				newstr[newlen] = 125;
				newlen++;
				newstr[newlen] = first;
				newlen++;
				newstr[newlen] = second;
				newlen++;
			} else if (temp < -70) {
				byte first, second;
				first = (byte) (temp / 26);
				second = (byte) (temp % 26);
				newstr[newlen] = 115;
				newlen++;
				newstr[newlen] = first;
				newlen++;
				newstr[newlen] = second;
				newlen++;
			} else if (temp < -60) {
				byte first, second;
				first = (byte) (temp / 33);
				second = (byte) (temp % 33);
				newstr[newlen] = 64;
				newlen++;
				newstr[newlen] = first;
				newlen++;
				newstr[newlen] = second;
				newlen++;
			} else if (temp < -50) {
				byte first, second;
				first = (byte) (temp / 3);
				second = (byte) (temp % 3);
				newstr[newlen] = 6;
				newlen++;
				newstr[newlen] = first;
				newlen++;
				newstr[newlen] = second;
				newlen++;
			} else if (temp < -40) {
				byte first, second;
				first = (byte) (temp / 17);
				second = (byte) (temp % 17);
				newstr[newlen] = 62;
				newlen++;
				newstr[newlen] = first;
				newlen++;
				newstr[newlen] = second;
				newlen++;
			} else if (temp < -30) {
				byte first, second;
				first = (byte) (temp / 22);
				second = (byte) (temp % 22);
				newstr[newlen] = 34;
				newlen++;
				newstr[newlen] = first;
				newlen++;
				newstr[newlen] = second;
				newlen++;
			} else if (temp < -20) {
				int newtemp = temp - 20;
				newstr[newlen] = 35;
				newlen++;
				newstr[newlen] = (byte) newtemp;
				newlen++;
			} else if (temp < -10) {
				int newtemp = temp + 54;
				newstr[newlen] = 53;
				newlen++;
				newstr[newlen] = (byte) newtemp;
				newlen++;
			} else if (temp < 0) {
				int newtemp = temp + 45;
				newstr[newlen] = 87;
				newlen++;
				newstr[newlen] = (byte) newtemp;
				newlen++;
			} else if (temp < 10) {
				byte first, second;
				first = (byte) (temp / 7);
				second = (byte) (temp % 7);
				newstr[newlen] = 31;
				newlen++;
				newstr[newlen] = first;
				newlen++;
				newstr[newlen] = second;
				newlen++;
			} else if (temp < 20) {
				byte first, second;
				first = (byte) (temp / 9);
				second = (byte) (temp % 9);
				newstr[newlen] = 14;
				newlen++;
				newstr[newlen] = first;
				newlen++;
				newstr[newlen] = second;
				newlen++;
			} else if (temp < 30) {
				int newtemp = temp - 13;
				newstr[newlen] = 54;
				newlen++;
				newstr[newlen] = (byte) newtemp;
				newlen++;
			} else if (temp < 40) {
				byte first, second;
				first = (byte) (temp / 21);
				second = (byte) (temp % 21);
				newstr[newlen] = 8;
				newlen++;
				newstr[newlen] = first;
				newlen++;
				newstr[newlen] = second;
				newlen++;
			} else if (temp < 50) {
				int newtemp = temp - 19;
				newstr[newlen] = 29;
				newlen++;
				newstr[newlen] = (byte) newtemp;
				newlen++;
			} else if (temp < 51) {
				byte first, second;
				first = (byte) (temp / 11);
				second = (byte) (temp % 11);
				newstr[newlen] = 79;
				newlen++;
				newstr[newlen] = first;
				newlen++;
				newstr[newlen] = second;
				newlen++;
			} else if (temp < 52) {
				byte first, second;
				first = (byte) (temp / 25);
				second = (byte) (temp % 25);
				newstr[newlen] = 83;
				newlen++;
				newstr[newlen] = first;
				newlen++;
				newstr[newlen] = second;
				newlen++;
			} else if (temp < 53) {
				int newtemp = temp + 17;
				newstr[newlen] = 93;
				newlen++;
				newstr[newlen] = (byte) newtemp;
				newlen++;
			} else if (temp < 55) {
				byte first, second;
				first = (byte) (temp / 4);
				second = (byte) (temp % 4);
				newstr[newlen] = 37;
				newlen++;
				newstr[newlen] = first;
				newlen++;
				newstr[newlen] = second;
				newlen++;
			} else if (temp < 58) {
				byte first, second;
				first = (byte) (temp / 8);
				second = (byte) (temp % 8);
				newstr[newlen] = 25;
				newlen++;
				newstr[newlen] = first;
				newlen++;
				newstr[newlen] = second;
				newlen++;
			} else if (temp < 60) {
				int newtemp = temp + 37;
				newstr[newlen] = 84;
				newlen++;
				newstr[newlen] = (byte) newtemp;
				newlen++;
			} else if (temp < 70) {
				byte first, second;
				first = (byte) (temp / 19);
				second = (byte) (temp % 19);
				newstr[newlen] = 9;
				newlen++;
				newstr[newlen] = first;
				newlen++;
				newstr[newlen] = second;
				newlen++;
			} else if (temp < 80) {
				byte first, second;
				first = (byte) (temp / 15);
				second = (byte) (temp % 15);
				newstr[newlen] = 33;
				newlen++;
				newstr[newlen] = first;
				newlen++;
				newstr[newlen] = second;
				newlen++;
			} else if (temp < 90) {
				int newtemp = temp - 14;
				newstr[newlen] = 15;
				newlen++;
				newstr[newlen] = (byte) newtemp;
				newlen++;
			} else if (temp < 100) {
				byte first, second;
				first = (byte) (temp / 6);
				second = (byte) (temp % 6);
				newstr[newlen] = 23;
				newlen++;
				newstr[newlen] = first;
				newlen++;
				newstr[newlen] = second;
				newlen++;
			} else if (temp < 110) {
				byte first, second;
				first = (byte) (temp / 16);
				second = (byte) (temp % 16);
				newstr[newlen] = 27;
				newlen++;
				newstr[newlen] = first;
				newlen++;
				newstr[newlen] = second;
				newlen++;
			} else if (temp < 120) {
				byte first, second;
				first = (byte) (temp / 12);
				second = (byte) (temp % 12);
				newstr[newlen] = 57;
				newlen++;
				newstr[newlen] = first;
				newlen++;
				newstr[newlen] = second;
				newlen++;
			} else {
				int newtemp = temp - 79;
				newstr[newlen] = 61;
				newlen++;
				newstr[newlen] = (byte) newtemp;
				newlen++;
			}

		}

		// newlen counts the group bytes written into newstr; it becomes the length that changeco
		// and SaveFile use.
		convertlength = newlen;
		changeco();

	}

	// Unscrambles the buffer and decodes the marker sequences back into the original string.
	private void ConvertString() {
		// The swaps run before decoding, with the branch chosen by the loaded file's length;
		// running a branch twice restores the buffer when its index pairs don't share a position.
		changeco();
		int i;
		int pos;
		int first, second;

		byte newstr[];
		// Each group of two or three bytes yields one byte, so the decoded text is never longer
		// than the input.
		newstr = new byte[convertlength];
		// i moves two or three bytes per group and pos one; a buffer that ends partway through a
		// group makes the lookahead read past convertlength.
		for (pos = 0, i = 0; i < convertlength;) {

			// Markers are tested only at the start of a group, so data bytes that equal a marker
			// value, such as the 9 in 61's group 9, 3, 4, are read as data.
			if (convertbyte[i] == 63) {

				i++;
				first = convertbyte[i];
				i++;
				second = convertbyte[i];

				i++;
				newstr[pos] = (byte) ((first * 40) + second);

				pos++;

			} else if (convertbyte[i] == 79) {
				i++;
				first = convertbyte[i];
				i++;
				second = convertbyte[i];

				i++;
				newstr[pos] = (byte) ((first * 11) + second);
				pos++;

			} else if (convertbyte[i] == 37) {
				i++;
				first = convertbyte[i];
				i++;
				second = convertbyte[i];

				i++;
				newstr[pos] = (byte) ((first * 4) + second);
				pos++;
			} else if (convertbyte[i] == 83) {
				i++;
				first = convertbyte[i];
				i++;
				second = convertbyte[i];

				i++;
				newstr[pos] = (byte) ((first * 25) + second);
				pos++;
			} else if (convertbyte[i] == 25) {
				i++;
				first = convertbyte[i];
				i++;
				second = convertbyte[i];

				i++;

				newstr[pos] = (byte) ((first * 8) + second);
				pos++;
			} else if (convertbyte[i] == 93) {
				i++;
				newstr[pos] = (byte) (convertbyte[i] - 17);
				i++;
				pos++;
			} else if (convertbyte[i] == 110) {
				i++;
				newstr[pos] = (byte) (convertbyte[i] - 98);
				i++;
				pos++;
			} else if (convertbyte[i] == 88) {
				i++;
				newstr[pos] = (byte) (convertbyte[i] - 50);
				i++;
				pos++;
			} else if (convertbyte[i] == 59) {
				i++;
				first = convertbyte[i];
				i++;
				second = convertbyte[i];

				i++;
				newstr[pos] = (byte) ((first * 23) + second);
				pos++;
			} else if (convertbyte[i] == 125) {
				i++;
				first = convertbyte[i];
				i++;
				second = convertbyte[i];

				i++;
				newstr[pos] = (byte) ((first * 32) + second);
				pos++;
			} else if (convertbyte[i] == 115) {
				i++;
				first = convertbyte[i];
				i++;
				second = convertbyte[i];

				i++;
				newstr[pos] = (byte) ((first * 26) + second);
				pos++;
			} else if (convertbyte[i] == 64) {
				i++;
				first = convertbyte[i];
				i++;
				second = convertbyte[i];

				i++;
				newstr[pos] = (byte) ((first * 33) + second);
				pos++;
			} else if (convertbyte[i] == 6) {
				i++;
				first = convertbyte[i];
				i++;
				second = convertbyte[i];

				i++;
				newstr[pos] = (byte) ((first * 3) + second);
				pos++;
			} else if (convertbyte[i] == 62) {
				i++;
				first = convertbyte[i];
				i++;
				second = convertbyte[i];

				i++;
				newstr[pos] = (byte) ((first * 17) + second);
				pos++;
			} else if (convertbyte[i] == 34) {
				i++;
				first = convertbyte[i];
				i++;
				second = convertbyte[i];

				i++;
				newstr[pos] = (byte) ((first * 22) + second);
				pos++;
			} else if (convertbyte[i] == 35) {
				i++;
				newstr[pos] = (byte) (convertbyte[i] + 20);
				i++;
				pos++;
			} else if (convertbyte[i] == 53) {
				i++;
				newstr[pos] = (byte) (convertbyte[i] - 54);
				i++;
				pos++;
			} else if (convertbyte[i] == 87) {
				i++;
				newstr[pos] = (byte) (convertbyte[i] - 45);
				i++;
				pos++;
			} else if (convertbyte[i] == 31) {
				i++;
				first = convertbyte[i];
				i++;
				second = convertbyte[i];

				i++;
				newstr[pos] = (byte) ((first * 7) + second);
				pos++;
			} else if (convertbyte[i] == 14) {
				i++;
				first = convertbyte[i];
				i++;
				second = convertbyte[i];

				i++;
				newstr[pos] = (byte) ((first * 9) + second);
				pos++;
			} else if (convertbyte[i] == 54) {
				i++;
				newstr[pos] = (byte) (convertbyte[i] + 13);
				i++;
				pos++;
			} else if (convertbyte[i] == 8) {
				i++;
				first = convertbyte[i];
				i++;
				second = convertbyte[i];

				i++;
				newstr[pos] = (byte) ((first * 21) + second);
				pos++;
			} else if (convertbyte[i] == 29) {
				i++;
				newstr[pos] = (byte) (convertbyte[i] + 19);
				i++;
				pos++;
			} else if (convertbyte[i] == 84) {
				i++;
				newstr[pos] = (byte) (convertbyte[i] - 37);
				i++;
				pos++;
			} else if (convertbyte[i] == 9) {
				i++;
				first = convertbyte[i];
				i++;
				second = convertbyte[i];

				i++;
				newstr[pos] = (byte) ((first * 19) + second);
				pos++;
			} else if (convertbyte[i] == 33) {
				i++;
				first = convertbyte[i];
				i++;
				second = convertbyte[i];

				i++;
				newstr[pos] = (byte) ((first * 15) + second);
				pos++;
			} else if (convertbyte[i] == 15) {
				i++;
				newstr[pos] = (byte) (convertbyte[i] + 14);
				i++;
				pos++;
			} else if (convertbyte[i] == 23) {
				i++;
				first = convertbyte[i];
				i++;
				second = convertbyte[i];

				i++;
				newstr[pos] = (byte) ((first * 6) + second);
				pos++;
			} else if (convertbyte[i] == 27) {
				i++;
				first = convertbyte[i];
				i++;
				second = convertbyte[i];

				i++;
				newstr[pos] = (byte) ((first * 16) + second);
				pos++;
			} else if (convertbyte[i] == 57) {
				i++;
				first = convertbyte[i];
				i++;
				second = convertbyte[i];

				i++;
				newstr[pos] = (byte) ((first * 12) + second);
				pos++;
			} else {
				i++;
				newstr[pos] = (byte) (convertbyte[i] + 79);
				i++;
				pos++;
			}
		}

		// Copies only the pos decoded bytes, so the unused tail of newstr does not end up in the
		// String.
		changedatalength = pos;
		byte newdata[] = new byte[changedatalength];
		for (i = 0; i < changedatalength; i++) {
			newdata[i] = newstr[i];
		}
		stringdata = new String(newdata);

	}

	// Swaps fixed byte positions depending on the buffer length.
	private void changeco() {
		// Buffers shorter than three bytes pass through unchanged.
		if (convertlength < 3)
			return;
		// Lengths 3 to 5 only exchange positions 0 and 2, so a five-byte buffer ABCDE becomes
		// CBADE.
		if (convertlength < 6) {
			byte temp;
			temp = convertbyte[0];
			convertbyte[0] = convertbyte[2];
			convertbyte[2] = temp;

		} else if (convertlength < 8) {
			byte temp;
			temp = convertbyte[0];
			convertbyte[0] = convertbyte[5];
			convertbyte[5] = temp;

			temp = convertbyte[1];
			convertbyte[1] = convertbyte[4];
			convertbyte[4] = temp;
		} else if (convertlength < 10) {
			byte temp;
			temp = convertbyte[0];
			convertbyte[0] = convertbyte[7];
			convertbyte[7] = temp;

			temp = convertbyte[1];
			convertbyte[1] = convertbyte[4];
			convertbyte[4] = temp;

			temp = convertbyte[2];
			convertbyte[2] = convertbyte[8];
			convertbyte[8] = temp;
		} else if (convertlength < 12) {
			byte temp;
			temp = convertbyte[0];
			convertbyte[0] = convertbyte[7];
			convertbyte[7] = temp;

			temp = convertbyte[1];
			convertbyte[1] = convertbyte[4];
			convertbyte[4] = temp;

			temp = convertbyte[2];
			convertbyte[2] = convertbyte[8];
			convertbyte[8] = temp;

			temp = convertbyte[3];
			convertbyte[3] = convertbyte[10];
			convertbyte[10] = temp;
		} else if (convertlength < 14) {
			byte temp;
			temp = convertbyte[0];
			convertbyte[0] = convertbyte[7];
			convertbyte[7] = temp;

			temp = convertbyte[1];
			convertbyte[1] = convertbyte[4];
			convertbyte[4] = temp;

			temp = convertbyte[2];
			convertbyte[2] = convertbyte[8];
			convertbyte[8] = temp;

			temp = convertbyte[3];
			convertbyte[3] = convertbyte[10];
			convertbyte[10] = temp;

		} else if (convertlength < 16) {
			byte temp;
			temp = convertbyte[0];
			convertbyte[0] = convertbyte[7];
			convertbyte[7] = temp;

			temp = convertbyte[1];
			convertbyte[1] = convertbyte[4];
			convertbyte[4] = temp;

			temp = convertbyte[2];
			convertbyte[2] = convertbyte[8];
			convertbyte[8] = temp;

			temp = convertbyte[3];
			convertbyte[3] = convertbyte[10];
			convertbyte[10] = temp;

			temp = convertbyte[6];
			convertbyte[6] = convertbyte[12];
			convertbyte[12] = temp;

			temp = convertbyte[8];
			convertbyte[8] = convertbyte[11];
			convertbyte[11] = temp;

		} else if (convertlength < 18) {
			byte temp;
			temp = convertbyte[0];
			convertbyte[0] = convertbyte[16];
			convertbyte[16] = temp;

			temp = convertbyte[1];
			convertbyte[1] = convertbyte[10];
			convertbyte[10] = temp;

			temp = convertbyte[2];
			convertbyte[2] = convertbyte[9];
			convertbyte[9] = temp;

			temp = convertbyte[3];
			convertbyte[3] = convertbyte[7];
			convertbyte[7] = temp;

			temp = convertbyte[4];
			convertbyte[4] = convertbyte[5];
			convertbyte[5] = temp;

		} else if (convertlength < 20) {
			byte temp;
			temp = convertbyte[0];
			convertbyte[0] = convertbyte[16];
			convertbyte[16] = temp;

			temp = convertbyte[1];
			convertbyte[1] = convertbyte[10];
			convertbyte[10] = temp;

			temp = convertbyte[2];
			convertbyte[2] = convertbyte[9];
			convertbyte[9] = temp;

			temp = convertbyte[3];
			convertbyte[3] = convertbyte[7];
			convertbyte[7] = temp;

			temp = convertbyte[4];
			convertbyte[4] = convertbyte[5];
			convertbyte[5] = temp;

			temp = convertbyte[12];
			convertbyte[12] = convertbyte[13];
			convertbyte[13] = temp;

		} else if (convertlength < 22) {
			byte temp;
			temp = convertbyte[0];
			convertbyte[0] = convertbyte[20];
			convertbyte[20] = temp;

			temp = convertbyte[1];
			convertbyte[1] = convertbyte[10];
			convertbyte[10] = temp;

			temp = convertbyte[2];
			convertbyte[2] = convertbyte[11];
			convertbyte[11] = temp;

			temp = convertbyte[3];
			convertbyte[3] = convertbyte[7];
			convertbyte[7] = temp;

			temp = convertbyte[4];
			convertbyte[4] = convertbyte[5];
			convertbyte[5] = temp;

			temp = convertbyte[12];
			convertbyte[12] = convertbyte[13];
			convertbyte[13] = temp;

			temp = convertbyte[16];
			convertbyte[16] = convertbyte[19];
			convertbyte[19] = temp;

		} else {
			byte temp;
			temp = convertbyte[0];
			convertbyte[0] = convertbyte[20];
			convertbyte[20] = temp;

			temp = convertbyte[1];
			convertbyte[1] = convertbyte[10];
			convertbyte[10] = temp;

			temp = convertbyte[2];
			convertbyte[2] = convertbyte[11];
			convertbyte[11] = temp;

			temp = convertbyte[3];
			convertbyte[3] = convertbyte[7];
			convertbyte[7] = temp;

			temp = convertbyte[4];
			convertbyte[4] = convertbyte[5];
			convertbyte[5] = temp;

			temp = convertbyte[12];
			convertbyte[12] = convertbyte[13];
			convertbyte[13] = temp;

			temp = convertbyte[16];
			convertbyte[16] = convertbyte[19];
			convertbyte[19] = temp;

			temp = convertbyte[14];
			convertbyte[14] = convertbyte[22];
			convertbyte[22] = temp;

		}

	}
	
	/**
	 * The parameter is used only as the file name and is given addkey by MakeModucoin; returns 1
	 * on success and 0 when opening, writing or closing throws.
	 */
	private int SaveFile(String userid)
	{
		byte []newbyte;
		// Writes a copy holding only the first convertlength bytes of convertbyte.
		newbyte = new byte[convertlength];
		for(int i=0;i<convertlength;i++)
			newbyte[i] = convertbyte[i];
		// The file sits in a "zensaren" subfolder of the app's external cache directory, which has
		// to exist already for the open to succeed.
		String Localhappystore = Parent.getExternalCacheDir().toString()+ File.separator+"zensaren"+File.separator+userid;	
	    FileOutputStream fOutput;
		try {
			fOutput = new FileOutputStream(Localhappystore);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return 0;
		}  

	    try {
			fOutput.write(newbyte);
		} catch (IOException e) {
			e.printStackTrace();
			return 0;
		}  
		try {
			fOutput.close();
		} catch (IOException e) {
			e.printStackTrace();
			return 0;
		}    
		return 1;
	}
	
	/**
	 * Fills convertbyte and convertlength from the key-named file in the same folder SaveFile
	 * writes to; returns 0 on any I/O exception.
	 */
	private int OpenFile(String userid)
	{
		String Localhappystore = Parent.getExternalCacheDir().toString()+ File.separator+"zensaren"+File.separator+userid;
		FileInputStream fInput;
		try {
			fInput = new FileInputStream(Localhappystore);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return 0;
		}  
	    
	    byte data[] = null;
		int limit = 0;
		try {
			// The buffer is sized from available(), and a single read call fills it.
			limit = fInput.available();
		} catch (IOException e) {
			e.printStackTrace();
			return 0;
		}
	    data = new byte[limit];
		try {
			fInput.read(data);
		} catch (IOException e) {
			e.printStackTrace();
			return 0;
		}
	    // The length comes from the array just allocated, not from the count that read returned.
	    convertbyte = data;
	    convertlength = convertbyte.length;
	    try {
			fInput.close();
		} catch (IOException e) {
			e.printStackTrace();
			return 0;
		} 
		return 1;
	}

}
