/*
 * Lossy compressor for buffers of 88200 bytes of 16-bit little-endian samples. Compress runs three
 * stages in order. DefaultCompress keeps every fourth sample as a quartered difference from the
 * previous kept sample. CompressRunLength replaces repeats of three or more with a count/value
 * pair and writes other differences in sign-magnitude form. CompressBlock packs pairs of small
 * differences into single words. UnCompress reverses the stages into playData. Every stream starts
 * with the first kept sample as two raw bytes, copied untouched through each stage. Each instance
 * allocates buffers for only the direction chosen in its constructor and reuses them on every
 * call.
 */
package com.zensaren.apifunc;

//语音压缩器

public class VoiceCompressor
{
	public final static int COMPRESS = 1;
	public final static int UNCOMPRESS = 2;
	static final int DEFAULTCOMPRESS = 4;
	
	/**
	 * One uncompressed buffer in bytes; mCompressSize is a quarter of it, 22050 bytes or 11025
	 * 16-bit values.
	 */
	static final int  mBufferSize = 88200;
	int  mCompressSize = 0;
	int  mLoadMode = 0;
	
	byte mCompressData[]=null;
	byte runlengthblock[] = null;
	byte unlengthblock[] = null;
	byte uncompressblock[] = null;
	byte compressblock[] = null;
	byte playData[] = null;
	
	/**
	 * Number of valid leading bytes in compressblock after the last Compress.
	 */
	int  currentcompresssize = 0;
	
	/**
	 * Only the chosen direction gets buffers, so calling the other direction, or passing any other
	 * mode, ends in a NullPointerException.
	 */
	public VoiceCompressor ( int  loadmode )
	{
		
		 
	     mCompressSize = mBufferSize / DEFAULTCOMPRESS;
		
	     mLoadMode = loadmode;
	     
	     
	     
	     if ( mLoadMode == COMPRESS )
	     {
	    	 mCompressData = new byte [ mCompressSize ];
	    	 runlengthblock = new byte [ mCompressSize ];
	    	 compressblock = new byte [ mCompressSize ];
	     }
	     else if (  mLoadMode == UNCOMPRESS )
	     {
	    	 unlengthblock = new byte [ mCompressSize ];
	    	 uncompressblock  = new byte [ mCompressSize ];
	    	 playData = new byte [ mBufferSize ];
	     }
	}
	
	public  int GetDefaultSize ()
	{
		return mCompressSize;
	}
	
	/**
	 * Input must hold at least 88194 bytes. Returns how many leading bytes of compressblock are
	 * valid; the next call overwrites them.
	 */
	public int  Compress ( byte data[] )
	{
		DefaultCompress ( data );
		int iRtnsize = CompressRunLength(  mCompressData );
		
		currentcompresssize = CompressBlock (  runlengthblock , iRtnsize );
		
		return currentcompresssize;
	}
	
	public int GetCompressSize ()
	{
		return currentcompresssize;
	}
	
	public byte[]  GetCompressBlock()
	{
		return compressblock;
	}
	
	/**
	 * count is the number of valid bytes in data. The returned array is the instance's own
	 * 88200-byte playData, which is overwritten on the next call.
	 */
	public byte[] UnCompress ( byte data[] , int count )
	{
		int iRtnsize = UnCompressBlock ( data , count );
		iRtnsize = UnCompressRunLength(  uncompressblock , iRtnsize );
		
		iRtnsize = UnCompressDefault(  unlengthblock );
		
		return playData;
	}
	
	public int GetUnCompressSize ()
	{
		return mBufferSize;
	}
	//默认压缩
	int  DefaultCompress ( byte data[] )
	{
		int iTempNum = mCompressSize  / 2;
		
		int block = 0;
		
		short prevalue = (short) ((data[0] & 0xff) | ((data[1] & 0xff) << 8));
		mCompressData[0] = data[0];
		mCompressData[1] = data[1];
		block = 2;
		int i = 0;
		
		int datablock;
		
		datablock = 8;
		
		// Reads at a stride of 8 bytes, one sample in four. Kept samples 1000 then 900 store
		// (1000-900)/4 = 25; the division truncates toward zero, so a difference of -7 stores -1.
		// Produces 11025 values.
		for ( i = 0 ; i < iTempNum-1 ; ++i)
		{
			short curvalue = (short) ((data[datablock] & 0xff) | ((data[datablock+1] & 0xff) << 8));
			
			//记录最终的差值
			short finvalue =(short)((prevalue-curvalue)/4);
			mCompressData[block] = (byte) (finvalue & 0xff);  
			mCompressData[block+1] = (byte) ((finvalue >> 8) & 0xff);
			
			block+=2;
			datablock = datablock+8;
			
			prevalue = curvalue;
		}
		
		return iTempNum;
	}
	
	//默认解压
	int  UnCompressDefault ( byte data[] )
	{
		// Each stored difference is multiplied by 4 and subtracted from the previous rebuilt
		// sample, so 1000 and 25 give 900. Each sample is written four times, so 11025 values
		// refill all 88200 bytes.
		int iTempNum = mCompressSize  / 2;
		
		int block = 0;
		
		playData[0] = data[0];
		playData[1] = data[1];
		
		playData[2] = data[0];
		playData[3] = data[1];
		
		playData[4] = data[0];
		playData[5] = data[1];
		
		playData[6] = data[0];
		playData[7] = data[1];
		
		short prevalue = (short) ((data[0] & 0xff) | ((data[1] & 0xff) << 8));
		int datablock = 8;
		block = 2;
		int i = 0;
		
		short curvalue = 0;
		
		for ( i = 0 ; i < iTempNum-1 ; ++i)
		{
			
			//记录最终的差值
			short finvalue = (short) ((data[block] & 0xff) | ((data[block+1] & 0xff) << 8));
			finvalue*=4;
			curvalue = (short) (prevalue-finvalue);
			
			playData[datablock] = (byte) (curvalue & 0xff);  
			playData[datablock+1] = (byte) ((curvalue >> 8) & 0xff);
			
			playData[datablock+2] = (byte) (curvalue & 0xff);  
			playData[datablock+3] = (byte) ((curvalue >> 8) & 0xff);
			
			playData[datablock+4] = (byte) (curvalue & 0xff);  
			playData[datablock+5] = (byte) ((curvalue >> 8) & 0xff);
			
			playData[datablock+6] = (byte) (curvalue & 0xff);  
			playData[datablock+7] = (byte) ((curvalue >> 8) & 0xff);
			
			datablock+=8;
			block = block+2;
			
			prevalue = curvalue;
		}
		
		return mBufferSize;
	}
	
	//块压缩
	int  CompressBlock ( byte data[] , int size )
	{
		// size is the byte length produced by CompressRunLength; the return value is the packed
		// length.
		int iTempNum = size  / 2;
		
		int block = 0;
		compressblock[0] = data[0];
		compressblock[1] = data[1];
		
		block = 2;
		int num = 2;
		int i = 0;
		
		for (  i = 0 ; i < iTempNum-2; ++i )
		{
			// Stops when the input is used up or the output reaches mCompressSize.
			if ( num >= size )
				break;
			
			if ( block >= mCompressSize )
				break;
			
			short record = (short) ((data[num] & 0xff) | ((data[num+1] & 0xff) << 8));

			// A run header has bit 15 set and is copied together with its value as four bytes.
			if ( (record & 0x8000) == 0x8000 )
			{
				compressblock[block] = data[num];
				compressblock[block+1] = data[num+1];
				
				compressblock[block+2] = data[num+2];
				compressblock[block+3] = data[num+3];
				
				block+=4;
				num+=4;
				continue;
			}
			
			if ( (record & 0x2000) == 0x2000 )
				record = (short) -(short) (record & 0x1fff);
			
			//验证前位只能到到7F 后位只能到3F
			short record1 = (short) ((data[num+2] & 0xff) | ((data[num+3] & 0xff) << 8));
			if ( (record1 & 0x2000) == 0x2000 )
				record1 = (short) -(short) (record1 & 0x1fff);
			
			// When both entries lie within ±63 and the next entry isn't a header, they become one
			// word. Bit 14 marks the word, bits 7-12 and 0-5 hold the two magnitudes, and bits 13
			// and 6 hold their signs; -5 and 3 pack to 0x6283. Plain entries stay below 0x4000, so
			// the marker can't be mistaken for data.
			if ( record < 64 && record > -64 && record1 < 64  && record1 > -64 && (record1 & 0x8000) != 0x8000 )
			{
				short  newdata = 0;
				
				short absrecord = record;
				if ( record < 0 )
				{
					absrecord = (short) -record;
				}
				
				newdata = (short) (absrecord << 7);
				
				short absrecord1 = record1;
				if (  record1 < 0 )
				{
					absrecord1 = (short) (-record1);
				}
				
				newdata |= absrecord1;
				
				if ( record < 0 )
					newdata |= (0x1<<13);
				
				if (  record1 < 0 )
					newdata |= (0x1<<6);
				
				newdata |= 0x4000;
				compressblock[block] = (byte) (newdata & 0xff);  
				block++;
				compressblock[block] = (byte) ((newdata >> 8) & 0xff);
				block++;
				
				++i;
				num+=4;//2*2
				
			}
			else
			{
				compressblock[block] = data[num];
				block++;
				compressblock[block] = data[num+1];
				block++;
				
				num+=2;
			}
		}
		
		// Copies one trailing entry left after the loop.
		if ( num < mCompressSize )
		{
			compressblock[block] = data[num];
			block++;
			compressblock[block] = data[num+1];
			block++;
		}
		
		return block;
	}
	
	//块解压
	int  UnCompressBlock ( byte data[] , int size )
	{
		// Reverses CompressBlock, restoring the sign-magnitude stream that CompressRunLength
		// wrote.
		int iTempNum = size  / 2;
		
		int block = 0;
		uncompressblock[0] = data[0];
		uncompressblock[1] = data[1];
		
		block = 2;
		int num = 2;
		int i = 0;
		
		for (  i = 0 ; i < iTempNum-1; ++i )
		{
			if ( block >= mCompressSize )
				break;
			
			if ( num >= size )
				break;
			// The bounds checks stop before reading past the size valid bytes.
			if ( num+1 > size-1 )
				break;
			
			short record = (short) ((data[num] & 0xff) | ((data[num+1] & 0xff) << 8));

			if ( (record & 0x8000) == 0x8000 )
			{
				if ( num+3 > size-1 )
					break;
				
				uncompressblock[block] = data[num];
				uncompressblock[block+1] = data[num+1];
				
				uncompressblock[block+2] = data[num+2];
				uncompressblock[block+3] = data[num+3];
				
				block+=4;
				num+=4;
				continue;
			}
			
			// 0x6283 masks to 0x2283; its upper seven bits 0x45 carry sign bit 0x40, so magnitude
			// 5 becomes 0x2005, and the lower seven bits give 3.
			if ( (record & 0x4000) == 0x4000 )
			{
				short prev = 0;
				short next = 0;
				
				record = (short) (record & 0x3fff);
				prev = (short) (record >> 7);//判断携带数据是否超过7F
				if ( ( prev & 0x40) == 0x40 )
					prev =(short) ( (prev & 0x3f) | 0x2000);
					
				
				
				next = (short) (record & 0x7f);
				if (  ( next & 0x40) == 0x40 )
					next =(short) ( (next & 0x3f) | 0x2000);
				
				
				byte first = (byte) ( prev & 0xff);
				byte second = (byte) ( (prev >> 8) & 0xff);
				
				uncompressblock[block] = first;
				block++;
				uncompressblock[block] = second;
				block++;
				
				first = (byte) ( next & 0xff);
				second = (byte) ( (next >> 8) & 0xff);
				
				uncompressblock[block] = first;
				block++;
				uncompressblock[block] = second;
				block++;
				
				num+=2;
				
				continue;
			}
			uncompressblock[block] = data[num];
			
			block++;
			uncompressblock[block] = data[num+1];
			
			block++;
			
			num+=2;
		}
		
		if ( num < size && block < mCompressSize )
		{
			uncompressblock[block] = data[num];
			block++;
			uncompressblock[block] = data[num+1];
			block++;
		}
		
		return block;
	}
	
	/**
	 * Expands each count/value header into repeated values and turns sign-magnitude entries back
	 * into two's complement, so 0x2005 becomes -5. The result is the difference stream
	 * UnCompressDefault expects.
	 */
	int  UnCompressRunLength ( byte data[] , int size )
	{
		int iTempNum = size  / 2;
		
		int block = 0;
		unlengthblock[0] = data[0];
		unlengthblock[1] = data[1];
		
		block = 2;
		int num = 2;
		int i = 0;
		
		
		for (  i = 0 ; i < iTempNum-1 ; ++i )
		{
			// The output limit is checked before each entry, not inside a run's expansion.
			if ( block >= mCompressSize )
				break;
			
			short record = (short) ((data[num] & 0xff) | ((data[num+1] & 0xff) << 8));
			
			if ( (record & 0x8000) == 0x8000 )
			{
				short samecount = (short) (record & 0x7fff );
				num+=2;
				
				byte run0 = 0;
				byte run1 = 0;
				
				short rungdata = (short) ((data[num] & 0xff) | ((data[num+1] & 0xff) << 8));
				
				run0 = (byte) (rungdata & 0xff );
				run1 = (byte) ((rungdata >> 8) & 0xff );
				
				num+=2;
				
				for ( int j = 0 ; j < samecount ; ++j )
				{
					unlengthblock[block] = run0;
					unlengthblock[block+1] = run1;
					
					block+=2;
				}
			}
			else 
			{
				if ( (record & 0x2000) == 0x2000 )
					record = (short) -(short) (record & 0x1fff);
				
				
				byte first = (byte) ( record & 0xff);
				byte second = (byte) ( (record >> 8) & 0xff);
				
				unlengthblock[block] = first;
				block++;
				unlengthblock[block] = second;
				block++;
				
				num+=2;
			}
			
		}
		
		
		return block;
	}
	
	
	int  CompressRunLength ( byte data[] )
	{
		int iTempNum = mCompressSize  / 2;
		
		SamedataInfo root = new SamedataInfo (-1,(short) -1);
		
		SamedataInfo current = root;
		SamedataInfo single = null;
		
		int num = 2;
		int i = 0;
		
		short prev = -1;
		
		// First pass: collects runs of equal consecutive differences, indexed from the entry after
		// the raw first sample, into a linked list.
		for (  i = 0 ; i < iTempNum-1  ; ++i )
		{
			short record = (short) ((data[num] & 0xff) | ((data[num+1] & 0xff) << 8));
			
			if ( record == prev )
			{
				// A run's node is created at its second equal value, with Num set to the index of
				// the first value and count already 2.
				if ( single == null )
				{
					single = new SamedataInfo(i-1,record);
					single.IncCount();
					current.next = single;
					single.prev = current;
					current = current.next;
				}
				else
				{
					single.IncCount();
				}
			}
			else
			{
				prev = record;
				single = null;
			}
			
			num+=2;
		}
		
		
		
		
		int block = 0;
		runlengthblock[0] = data[0];
		runlengthblock[1] = data[1];
		
		block = 2;
		num = 2;
		
		SamedataInfo info;
		
		// Second pass: each run of three or more becomes a header holding the count with bit 15
		// set, followed by the value, and the run is skipped. Every other value is written singly,
		// with negatives stored as magnitude plus bit 13, so -5 becomes 0x2005. Differences stay
		// within ±16383, so no single entry reaches bit 15.
		for (  i = 0 ; i < iTempNum-1  ; ++i )
		{
			info = FindInfo ( root , i );
			
			if ( info == null )
			{
				short record = (short) ((data[num] & 0xff) | ((data[num+1] & 0xff) << 8));
				
				if ( record < 0 )
				{
					record = (short) (-record);
					record |= (0x1<<13);//替换记录负数标志符
				}
				
				
				//java高位补符号位可能高位全为1
				byte first = (byte) ( record & 0xff);
				byte second = (byte) ( (record >> 8) & 0xff);
				
				runlengthblock[block] = first;
				block++;
				runlengthblock[block] = second;
				block++;
				
				num+=2;
				
				continue;
			}
			
			short countflag = (short)info.count;
			
			prev = info.Value;
			
			
			countflag = (short) (countflag | (0x1<<15));//替换记录携带符号
			
			
			//java高位补符号位可能高位全为1
			byte first = (byte) ( countflag & 0xff);
			byte second = (byte) ( (countflag >> 8) & 0xff);
			
			runlengthblock[block] = first;
			block++;
			runlengthblock[block] = second;
			block++;
			
			// The run value stays in two's complement; UnCompressRunLength copies it back
			// unchanged.
			first = (byte) ( prev & 0xff);
			second = (byte) ( (prev >> 8) & 0xff);
			
			runlengthblock[block] = first;
			block++;
			runlengthblock[block] = second;
			block++;
			
			num = num + info.count*2;
			
			// Together with the loop's ++i, this moves i past all count entries of the run.
			i+=info.count-1;
			
		}
		
		
		return block;
	}
	
	/**
	 * Walks the whole list from the head for each index, and returns only runs longer than two.
	 */
	SamedataInfo  FindInfo ( SamedataInfo root , int  num )
	{
		SamedataInfo info = root.next;
		
		while ( info != null )
		{
			if ( info.Num == num )
			{
				if ( info.count > 2 )
				{
					return info;
				}
				
			}
			
			info = info.next;
		}
		
		return null;
	}
	
	//相同数据信息
	class SamedataInfo
	{
		public int Num = 0;
		public short Value = 0;
		public int count = 0;
		SamedataInfo  prev;		
		SamedataInfo  next;
		
		public SamedataInfo ( int num , short value )
		{
			Num = num;
			Value = value;
			count = 1;
			prev = null;
			next = null;
		}
		
		public void IncCount ()
		{
			++count;
		}
	}
}
