/*
 * Plays live compressed voice received over TCP for one room, through one visitor receiver and at
 * most one answer receiver, each a BroadCastReceive thread with its own socket and its own pair of
 * AudioTracks. A thread logs in with a text request, then reads frames made of a 4-byte length and
 * a compressed body. It decompresses each body and writes the PCM to a main track, and also to a
 * delayed echo track when echo is on; answer frames can also be saved to a file. Thread events go
 * to broadcasthandler, which reports to the caller's handler, clears finished answer receivers and
 * starts replacements after a lost connection.
 */
package com.zensaren.apifunc;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;

//멸하는 음성패킷에 4개의 byte(int형우호부절크기)를 붙여서 보낸다. 개개에 부가된 패킷크기를 분석하여 출렬한다.
public class BroadListen
{
    /**
     * CONNECTERROR, CONNECTLISTEN, COMUNICATIONERROR, CONNECTMAINERROR and CREATEANSFILE go to the
     * caller's handler as msg.what, while VISITFIRST, ANSWER and TRYRECONNECTION pass only between
     * the receiver threads and broadcasthandler.
     */
    public static final int CONNECTERROR = -1;//접속실패
    public static final int CONNECTLISTEN = 2;//접속허가
    public static final int COMUNICATIONERROR = 3;//방번호가 틀린다
    public static final int ANSWER = 4;			//응답접속성공
    public static final int CLOSEANSWER = 5;	//응답이 끝났다.
    /**
     * Has the same value as ANSWER. broadcasthandler tells the visitor and answer receivers'
     * end-of-thread notices apart by msg.arg1.
     */
    public static final int CLOSERECEIVE = 4; //접수가 종료되였다.
    /**
     * Also the m_Style of the visitor receiver. It is sent in the login request and comes back as
     * arg1, so it has to differ from ANSWER for broadcasthandler to tell the two receivers apart.
     */
    public static final int VISITFIRST = 2;
    public static final int CONNECTMAINERROR = 44;
    public static final int DEFAULTSAMPLERATE = 44100;
    /**
     * At 44100 Hz, stereo, 16-bit, playback takes 44100 × 2 × 2 = 176400 bytes per second, so this
     * track buffer holds half a second.
     */
    public static final int DEFAULTBUFFERSIZE = 88200;
    public static final int TRYRECONNECTION = 77;
    public static final int CREATEANSFILE = 45;

    /**
     * Set by Connect and replaced after a TRYRECONNECTION. The visitor methods below use it
     * without a null check, so Connect must run before them.
     */
    BroadCastReceive broadCastReceiveVisit;//방문객과 통화할 해당자객체
    /**
     * Holds at most one receiver, because AnswerConnect returns early while it is set. It is
     * cleared by AnswerStop and by broadcasthandler.
     */
    BroadCastReceive broadCastReceiveAnswer;//응답객(요구된 즉)과의 통화객체 //4

    String m_Server = "";//서버주소
    int m_Port = 0;//서버포철번호
    int m_Roomnumber = 0;//방번호
    private int mChannelConfig = AudioFormat.CHANNEL_OUT_STEREO;
    private  int  mAudioFormat = AudioFormat.ENCODING_PCM_16BIT;
    private int mBufferSize = DEFAULTBUFFERSIZE;//	88200
    private int mSampleRate = DEFAULTSAMPLERATE;

    Handler m_Handler = null;//상위화면의 핸드러

    boolean bPause = false;

    /**
     * Checked by an answer receiver right after it connects. If set by then, the receiver writes
     * its frames to a new file in forderPath.
     */
    boolean  bMaker = false;	//녹음파일작성가능
    String forderPath = "";

    /**
     * Only stores the connection settings. No socket or thread exists until Connect or
     * AnswerConnect.
     */
    public  BroadListen(String strServer,int port,int roomnumber,Handler handler)
    {
        m_Port = port;
        m_Server = strServer;
        m_Roomnumber = roomnumber;
        m_Handler = handler;
    }
    public void SetMaker(String strPath)
    {
        bMaker = true;
        forderPath = strPath;
    }
    /**
     * Each call starts a new visitor thread that connects, logs in with style VISITFIRST and plays
     * until closed.
     */
    public  void  Connect()
    {
        broadCastReceiveVisit = new BroadCastReceive(VISITFIRST,m_Roomnumber);
        broadCastReceiveVisit.start();
    }
    /**
     * A pause requested through AnswerPause before any receiver existed is kept in bAnswerPause
     * and applied here to the new receiver.
     */
    public  void  AnswerConnect()
    {
        if(broadCastReceiveAnswer != null)
            return;
        broadCastReceiveAnswer = new BroadCastReceive(ANSWER,m_Roomnumber);
        broadCastReceiveAnswer.start();
        if(bAnswerPause)
            broadCastReceiveAnswer.Pause();
    }
    /**
     * Index 1 moves visitor playback to the voice-call stream, and any other index moves it to the
     * music stream.
     */
    public void SpeakerChange(int index)
    {
        broadCastReceiveVisit.SpeakerChange(index);
    }
    /**
     * Clearing bAnswerPause here means the next AnswerConnect starts with audio playing.
     */
    public void AnswerStop()
    {
        if(broadCastReceiveAnswer == null)
            return;
        bAnswerPause = false;
        broadCastReceiveAnswer.Close();
        broadCastReceiveAnswer = null;
    }
    /**
     * Copies bytes one by one and stops at the first index past the end of either array, logging
     * it, so a copy that would overrun is cut short rather than thrown. A size of zero or less
     * copies nothing.
     */
    void  ByteCopy(byte[] target,int targetStart,byte[] source,int sourceStart,int size)
    {
        int i;
        for(i = 0;i<size;i++){
            if(i+sourceStart >= source.length)
            {
                Log.e("TAG", "error");
                return;
            }
            if(i+targetStart >= target.length)
            {
                Log.e("TAG", "error");
                return;
            }
            target[i+targetStart] = source[i+sourceStart];
        }
    }
    /**
     * While paused the thread still reads and drops each frame, so the stream stays aligned and
     * playback resumes at live audio.
     */
    public void Pause()
    {
        broadCastReceiveVisit.Pause();
    }
    public void reStart()
    {
        broadCastReceiveVisit.reStart();
    }
    /**
     * Remembers an answer pause across receivers, including one requested while no answer receiver
     * exists.
     */
    boolean bAnswerPause = false;
    public void AnswerPause()
    {
        bAnswerPause = true;
        if(broadCastReceiveAnswer != null)
            broadCastReceiveAnswer.Pause();
    }
    /**
     * Needs a live answer receiver, because it calls it without a null check.
     */
    public void reAnswerStart()
    {
        bAnswerPause = false;
        broadCastReceiveAnswer.reStart();
    }
    /**
     * Closes the sockets but leaves the fields set. Each thread then stops its tracks and posts
     * CLOSERECEIVE, and for the answer receiver that message clears the field.
     */
    public  void  Stop()
    {
        broadCastReceiveVisit.Close();
        if(broadCastReceiveAnswer != null)
            broadCastReceiveAnswer.Close();
    }
    /**
     * Unlike setEchoVolume, this also turns on the echo writes, so each frame is played a second
     * time after a delay.
     */
    public void setEcho(float fVolume)
    {
        broadCastReceiveVisit.setEcho(fVolume);
    }
    public void setAnswerEcho(float fVolume)
    {
        if(broadCastReceiveAnswer == null)
            return;
        broadCastReceiveAnswer.setEcho(fVolume);
    }
    //비침음성
    public void setVolume(float fVolume)
    {
        broadCastReceiveVisit.SetVolume(fVolume);
    }
    public void setAnswerVolume(float fVolume)
    {
        if(broadCastReceiveAnswer == null)
            return;
        broadCastReceiveAnswer.SetVolume(fVolume);
    }
    /**
     * Mutes the echo track and stops the echo writes, leaving only the main track.
     */
    public void setEchoFree()
    {
        broadCastReceiveVisit.setEchoFree();
    }
    public void setAnswerEchoFree()
    {
        if(broadCastReceiveAnswer == null)
            return;
        broadCastReceiveAnswer.setEchoFree();
    }
    public void setEchoVolume(float fVolume)
    {
        broadCastReceiveVisit.setEchoVolume(fVolume);
    }
    public void setAnswerEchoVolume(float fVolume)
    {
        if(broadCastReceiveAnswer == null)
            return;
        broadCastReceiveAnswer.setEchoVolume(fVolume);
    }

    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * creates BroadListen. The receiver fields are therefore changed there, not on the receiver
     * threads.
     */
    Handler broadcasthandler = new Handler(){
        public void dispatchMessage(android.os.Message msg){
            // Only a visitor login is reported upward as CONNECTLISTEN. A successful answer login
            // produces no message for the caller.
            if(msg.what == VISITFIRST){
                if(msg.arg1 == VISITFIRST)
                {
                    m_Handler.sendEmptyMessage(CONNECTLISTEN);//접속성공을 상위화면에 알린다.
                }
            }
            else if(msg.what == CLOSERECEIVE){
                if(msg.arg1 == VISITFIRST)
                {


                }
                else if(msg.arg1 == ANSWER)//응답객과의 통화객체가 해제될때에는 자기우에서 자신의 객체를  해제한다.
                {
                    // The answer receiver's thread has ended. Clearing the field, only while it
                    // still holds that receiver, lets a later AnswerConnect build a fresh one
                    // instead of returning early.
                    if(msg.obj == broadCastReceiveAnswer)
                        broadCastReceiveAnswer = null;
                }
            }
            else if(msg.what == TRYRECONNECTION){
                // A receiver posts TRYRECONNECTION before its own CLOSERECEIVE on this same
                // handler. The replacement is therefore already in the field when the old thread's
                // CLOSERECEIVE arrives, and the msg.obj check keeps that replacement.
                if(msg.arg1 == VISITFIRST)//방문객과의 통화객체가 해제될때에는 자기우에서 자신의 객체를  해제한다.
                {
                    broadCastReceiveVisit = null;
                    Connect();
                }
                else if(msg.arg1 == ANSWER)//응답객과의 통화객체가 해제될때에는 자기우에서 자신의 객체를  해제한다.
                {
                    broadCastReceiveAnswer = null;
                    AnswerConnect();
                }
            }
        }
    };
    /**
     * One connection thread: ConnectServer logs in, ReadData splits the byte stream into frames
     * and plays them, and run releases the tracks and posts CLOSERECEIVE when reading ends.
     */
    class  BroadCastReceive extends Thread
    {
        VoiceCompressor voiceUnCompressor = null;

        /**
         * These are volatile because SpeakerChange swaps them from the caller's thread while
         * ReadData keeps writing to them from this one.
         */
        volatile AudioTrack maudioPlayer = null;
        volatile AudioTrack echoPlayer = null;
          Socket socket = null;

         BufferedOutputStream os = null;
         BufferedInputStream is = null;

        /**
         * Its size, 22050, equals the largest length ReadData accepts, so a frame body always fits
         * here before decompression.
         */
        byte[] receiveFinishBlock = null;
        int receiveFinishSize = 0;

        /**
         * readvoice receives each read from the socket. realBuff collects a frame that needs more
         * than one read, length bytes included.
         */
        byte[] readvoice = null;
        byte[] realBuff = null;

        int readsize = 0;		//한번에 받는 바이트수

        byte[]  readsizebyte = new byte[4];//패킷크기를 나타내는 4개의 바이트
        byte[] savesizebyte = new byte[4];//녹음파일에 쓸 패킷크기 바이트

        int m_Roomnumber = 0;
        int m_Style = 0;

        float m_mainVolume = 1.0f;
        float m_echoVolume = 0.0f;	//비침용 볼률

        boolean bEcho = false;
        /**
         * Set by Close from another thread. The read loop checks it before each read.
         */
        volatile boolean bExit = false;
        /**
         * Per-receiver pause flag, read by ReadData for each frame.
         */
        boolean bPause = false;

        FileOutputStream fos = null;

        /**
         * The size of readvoice comes from the decompressor's default size. The tracks are created
         * here but start playing only when ReadData begins.
         */
        public  BroadCastReceive(int nStyle,int nRoomnumber)
        {
            m_Style = nStyle;
            m_Roomnumber = nRoomnumber;
            voiceUnCompressor = new VoiceCompressor(VoiceCompressor.UNCOMPRESS);//2
            readsize = voiceUnCompressor.GetDefaultSize();
            readvoice = new byte[readsize];

            receiveFinishBlock = new byte[22050];

            maudioPlayer = new AudioTrack(AudioManager.STREAM_MUSIC, mSampleRate, mChannelConfig, mAudioFormat, mBufferSize, AudioTrack.MODE_STREAM);
            echoPlayer = new AudioTrack(AudioManager.STREAM_MUSIC, mSampleRate, mChannelConfig, mAudioFormat, mBufferSize, AudioTrack.MODE_STREAM);
            // The echo track starts silent, so nothing is heard from it until setEcho or
            // setEchoVolume raises its volume.
            echoPlayer.setVolume(0.0f);
        }
        public void SetVolume(float fVolume)
        {
            m_mainVolume = fVolume;
            if(maudioPlayer != null)
                maudioPlayer.setVolume(m_mainVolume);
        }
        /**
         * New tracks are built and started before the old ones are released, and the volatile
         * fields make the reading thread write to them on its next frame.
         */
        public void SpeakerChange(int nIndex)
        {
            AudioTrack oldPlayer = maudioPlayer;
            AudioTrack oldEcho = echoPlayer;
            if(nIndex == 1)
            {
                maudioPlayer = new AudioTrack(AudioManager.STREAM_VOICE_CALL, mSampleRate, mChannelConfig, mAudioFormat, mBufferSize, AudioTrack.MODE_STREAM);
                echoPlayer = new AudioTrack(AudioManager.STREAM_VOICE_CALL, mSampleRate, mChannelConfig, mAudioFormat, mBufferSize, AudioTrack.MODE_STREAM);
                // The current echo volume carries over to the new echo track.
                echoPlayer.setVolume(m_echoVolume);
                maudioPlayer.play();
                echoPlayer.play();
            }
            else
            {
                maudioPlayer = new AudioTrack(AudioManager.STREAM_MUSIC, mSampleRate, mChannelConfig, mAudioFormat, mBufferSize, AudioTrack.MODE_STREAM);
                echoPlayer = new AudioTrack(AudioManager.STREAM_MUSIC, mSampleRate, mChannelConfig, mAudioFormat, mBufferSize, AudioTrack.MODE_STREAM);
                echoPlayer.setVolume(m_echoVolume);
                maudioPlayer.play();
                echoPlayer.play();
            }
            // The replaced tracks are released once the new ones are in place.
            oldPlayer.release();
            oldEcho.release();
        }
        public void Pause()
        {
            bPause = true;
        }
        public void reStart()
        {
            bPause = false;
        }
        public void Close()
        {
            // Closing the socket makes a blocked read in ReadData throw. bExit is set first so
            // that error is taken as a stop, and bExit then ends the read loop.
            bExit = true;
            try {
                if(fos != null)
                    fos.close();
                if(is != null)
                    is.close();
                if(os != null)
                    os.close();
                if(socket != null)
                    socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        /**
         * Changes only the echo volume. Whether frames reach the echo track at all still depends
         * on bEcho.
         */
        public void setEchoVolume(float fVolume)
        {
            m_echoVolume = fVolume;
            echoPlayer.setVolume(m_echoVolume);
        }
        public void setEcho(float fVolume)
        {
            m_echoVolume = fVolume;
            echoPlayer.setVolume(m_echoVolume);
            bEcho = true;
        }
        public void setEchoFree()
        {
            m_echoVolume = 0.0f;
            echoPlayer.setVolume(m_echoVolume);
            bEcho = false;
        }
        /**
         * Returns -1 for text that is not an integer, so the login checks in ConnectServer treat a
         * malformed reply as a failure.
         */
        public int parseInt(String strUnit)
        {
            int nUnit = 0;
            try
            {
                nUnit = Integer.parseInt(strUnit);
            }
            catch(NumberFormatException e)
            {
                return -1;
            }
            return  nUnit;
        }
        public void run()
        {
            // ConnectServer returns 1 only when the server accepted the login for this room.
            // Otherwise the thread goes straight to releasing its tracks.
            if(ConnectServer() == 1)
            {
                // Only answer receivers record. The file name uses the current time in
                // milliseconds, and the path is sent to the caller as CREATEANSFILE so it can find
                // the file.
                if(m_Style == ANSWER && bMaker)
                {
                    String strPath = forderPath+"/answer"+System.currentTimeMillis()+".mdv";
                    File file = new File(strPath);
                    if(file.exists())
                        file.delete();
                    try {
                        fos = new FileOutputStream(strPath);
                        Message msg = new Message();
                        msg.what = CREATEANSFILE;
                        msg.obj = strPath;
                        m_Handler.sendMessage(msg);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                // 0 means the socket was lost and a reconnect has already been requested. The
                // thread closes its streams, then releases its tracks and sends CLOSERECEIVE below.
                if(ReadData() == 0)
                {
                    m_Handler.sendEmptyMessage(CONNECTERROR);
                    try {
                        if(fos != null)
                            fos.close();
                        is.close();
                        os.close();
                        socket.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Reached on every way out of run, including a failed login, so each receiver releases
            // both tracks exactly once and then reports its end.
            maudioPlayer.stop();
            echoPlayer.stop();

            maudioPlayer.release(); 
            
            echoPlayer.release(); 
            
            // msg.obj carries this thread so broadcasthandler can check that the field still
            // points at it before clearing.
            Message msg = new Message();
            msg.what = CLOSERECEIVE;
            msg.arg1 = m_Style;
            msg.obj = this;
            broadcasthandler.sendMessage(msg);
        }
        /**
         * Blocks this thread, so while echo is on each 200 ms wait also delays the next socket
         * read.
         */
        void Sleep(long time)
        {
            try {
                sleep(time);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        /**
         * Returns 1 when Close ended the loop and 0 when the stream ended or failed on its own. In
         * the failure case a reconnect has already been posted.
         */
        int ReadData()
        {
            // False while the thread looks for the 4 length bytes at the start of a frame, and
            // true while it reads the rest of a frame into realBuff.
            boolean bSetPacket = false;//손에 가지고있는 패킷큰기를 알면 true

            int offset = 0;//복사할 목표배렬-realBuff의 첨수
            int readsum = 0;//원천배렬의 전체합

            maudioPlayer.play();
            echoPlayer.play();
            while(!bExit)
            {
                try {
                    // At a frame start, reads add to the bytes already held until the 4 length
                    // bytes are in; bytes left over from the previous read are used first.
                    int nSz = 0;
                    if(bSetPacket)
                        nSz = is.read(readvoice);
                    else if(readsum <= 4)
                        nSz = is.read(readvoice, readsum, readvoice.length - readsum);
                    if(nSz < 0) return 0;//the server closed the stream
                    readsum+=nSz;
                    if(readsum > 4  && !bSetPacket)//패킷크기를 받을 4개 바이트를 조립할수 있는가를 검토한다.
                    {
                        // The length is little-endian on the wire. Reversing the 4 bytes lets
                        // ByteBuffer's big-endian getInt read it, so received bytes 44 01 00 00
                        // give 0x144 = 324.
                        readsizebyte[3] = readvoice[0];
                        readsizebyte[2] = readvoice[1];
                        readsizebyte[1] = readvoice[2];
                        readsizebyte[0] = readvoice[3];

                        int value = ByteBuffer.wrap(readsizebyte).getInt();
                        // A length outside 1..22050 cannot be a frame. Everything held is dropped,
                        // and the search starts again with fresh bytes.
                        if(value > 22050 || value <= 0)
                        {
                            readsum = 0;
                            offset = 0;
                            bSetPacket = false;
                            continue;
                        }
                        receiveFinishSize = value+4;//받아야할 전체패킷크기-오유체크

                        // Example: with 330 bytes held and a length of 300, receiveFinishSize is
                        // 304. Bytes 4 to 303 are the body, and the 26 bytes after them begin the
                        // next frame.
                        if(receiveFinishSize <= readsum)//받은 패킷이 원천패킷크기와 같거나 더 길다.(제일 든든히 받은 경우가 이렇다)
                        {
                            // A paused frame is consumed but neither recorded nor played.
                            if(!bPause )
                            {
                                if(fos != null)
                                {
                                    // savesizebyte equals readsizebyte, so the file stores each
                                    // length big-endian, in reverse order from the wire, followed
                                    // by the compressed body.
                                    savesizebyte[3] = readsizebyte[3];
                                    savesizebyte[2] = readsizebyte[2];
                                    savesizebyte[1] = readsizebyte[1];
                                    savesizebyte[0] = readsizebyte[0];
                                    fos.write(savesizebyte);
                                    byte[] buff = new byte[receiveFinishSize - 4];
                                    ByteCopy(buff, 0, readvoice, 4, receiveFinishSize - 4);
                                    fos.write(buff);
                                }
                                ByteCopy(receiveFinishBlock,0,readvoice,4,receiveFinishSize-4);
                                byte[] uncompress = voiceUnCompressor.UnCompress(receiveFinishBlock,receiveFinishSize-4);

                                maudioPlayer.write(uncompress, 0, voiceUnCompressor.GetUnCompressSize());
                                // The same PCM goes to the echo track 200 ms after the main track.
                                if(bEcho)
                                {
                                    Sleep(200);
                                    echoPlayer.write(uncompress, 0, voiceUnCompressor.GetUnCompressSize());
                                }
                            }
                            bSetPacket = false;
                            offset = 0;
                            // Bytes past this frame start the following frames and move to the front.
                            byte[] next = new byte[readsize];
                            ByteCopy(next, 0, readvoice, receiveFinishSize, readsum - receiveFinishSize);
                            readvoice = next;
                            // When more than 4 bytes remain, the next pass does no read at all and
                            // parses the next length from these leftover bytes.
                            readsum = readsum - receiveFinishSize;
                        }
                        else if(receiveFinishSize > readsum)//원천보다 받은 패킷이 짧다.-아직 받아야 할것이있다.
                        {
                            // Example: a length of 300 with 100 bytes held makes realBuff 304
                            // bytes. The 100 bytes are copied in, and readvoice is resized to the
                            // missing 204 bytes so a read cannot take bytes of the next frame.
                            realBuff = new byte[receiveFinishSize];//받아들일 재고창고를 준비하고(재고창고는 무조건 원천패킷크기 + 4byte)
                            ByteCopy(realBuff,offset,readvoice,0,readsum);//받은 물건을 재고창고에 담아두고
                            offset = offset + readsum;

                            int sz = receiveFinishSize - readsum;//부족했던 패킷길이
                            readvoice = new byte[sz];//부족한 만큼 다시 받을 준비
                            bSetPacket = true;
                        }
                    }
                    else if(!bSetPacket)
                    {
                        // A frame start with 4 bytes or fewer: keep them and read on.
                        continue;
                    }
                    else//마초 받은 패킷이 원천패킷한개의 크기를 결정지을수 없었는 경우
                    {
                        // In this state readsum counts the bytes of the current frame, header
                        // included. Continuing the example, a read of 150 bytes brings readsum to
                        // 250 and leaves 54 missing.
                        int sz = 0;//기존으로 조립해놓은 물건에 더 보태겠다.
                        ByteCopy(realBuff,offset,readvoice,0,nSz);//받아들인물건을 기존에 놓식해놓는다
                        offset += nSz;

                        sz = receiveFinishSize - readsum;
                        // The frame is complete in realBuff. Its body starts after the 4 length
                        // bytes, as in the single-read case.
                        if(sz == 0)//이때 받아놓은 패킷이 조합되였다.
                        {
                            if(!bPause)
                            {
                                if(fos != null)
                                {
                                    savesizebyte[3] = readsizebyte[3];
                                    savesizebyte[2] = readsizebyte[2];
                                    savesizebyte[1] = readsizebyte[1];
                                    savesizebyte[0] = readsizebyte[0];
                                    fos.write(savesizebyte);
                                    byte[] buff = new byte[receiveFinishSize-4];
                                    ByteCopy(buff,0,realBuff,4,receiveFinishSize-4);
                                    fos.write(buff);
                                }
                                ByteCopy(receiveFinishBlock,0,realBuff,4,receiveFinishSize-4);
                                byte[] uncompress = voiceUnCompressor.UnCompress(receiveFinishBlock,receiveFinishSize-4);
                                maudioPlayer.write(uncompress, 0, voiceUnCompressor.GetUnCompressSize());

                                readvoice = new byte[readsize];
                                if(bEcho)
                                {
                                    Sleep(200);
                                    echoPlayer.write(uncompress, 0, voiceUnCompressor.GetUnCompressSize());
                                }
                            }
                            bSetPacket = false;
                            offset = 0;
                            readvoice = new byte[readsize];
                            readsum = 0;
                        }
                        else if(sz > 0)//아직 불충분하다-더 받아야 한다
                        {
                            // readvoice shrinks to exactly the missing count, so each read stops
                            // at the frame's end. A read of 54 bytes after 250 ends the 304-byte
                            // frame.
                            readvoice = new byte[sz];
                        }
                        else if(sz < 0)//한개의 패킷을 조합하고도 그 나머지로 새로운 것을 만들수 있다.
                        {
                            int nAbsz = Math.abs(sz);//다음 패킷에 속하는 나머지 바이트수
                            sz = nSz+sz;//다음 패킷이 시작되는 readvoice의 첨수
                            if(nAbsz > 4)//물건을 찾아넣을수 있다.새로운 물건는 여기에 해당하는 4개의 바이트로 부터 새롭게 조립된다.
                            {
                                readsizebyte[3] = readvoice[sz];
                                readsizebyte[2] = readvoice[sz+1];
                                readsizebyte[1] = readvoice[sz+2];
                                readsizebyte[0] = readvoice[sz+3];

                                int value = ByteBuffer.wrap(readsizebyte).getInt();
                                if(value > 22050 || value <= 0)
                                {
                                    readsum = 0;
                                    offset = 0;
                                    bSetPacket = false;
                                    continue;
                                }
                                receiveFinishSize = value+4;//받아야할 전체패킷크기-오유체크

                                //이전의 물건조립작업이 실질상 무효로 종료되였다.
                                readsum = nAbsz;
                                realBuff = new byte[receiveFinishSize];//새 패킷을 담을 재고창고
                                offset = 0;//새로운 작업이 시작된것으로 셋트하고
                                ByteCopy(realBuff,offset,readvoice,sz,nAbsz);//정확하게 새작업의 첫번째 물건을 곬백에 붙여넣는다.
                                offset += nAbsz;

                                readvoice = new byte[receiveFinishSize-readsum];//부족한 만큼 받을 준비를 한다.
                                bSetPacket = true;
                            }
                            else//나머지가 패킷크기를 알수 없을만큼 짧으면 처음부터 다시 받는다.
                            {
                                readsum = 0;
                                offset = 0;
                                bSetPacket = false;
                            }
                        }
                    }
                } catch (IOException e) {
                    // 난나지 않은 또는 폐쇠지없는 Socket에 대하여 input, output 스트림에 대하여 읽기와 쓰기 가 진행중일대 Socket을 닫으면 Exception발생
                    if(bExit) {
                        // A read error after Close() drops the partial frame, and bExit then ends
                        // the loop.
                        readsum = 0;
                        offset = 0;
                        bSetPacket = false;
                    }
                    else {
                        // An error not caused by Close means the connection was lost. The socket
                        // is closed, and broadcasthandler is asked to start a new receiver of the
                        // same style.
                        Close();
                        Message msg = new Message();
                        msg.what = TRYRECONNECTION;
                        msg.arg1 = m_Style;
                        broadcasthandler.sendMessage(msg);
                        return 0;
                    }
                }
            }
            return 1;//성공
        }
        /**
         * Returns 1 after the server confirms the login for this room, and 0 on any failure, each
         * failure having first sent an error code to the caller's handler.
         */
        int ConnectServer()//서버에 접속
        {
            byte[] readbuff = new byte[80];

            try {
                // 지정된 호스트 이름과 포트 번호를 사용하여 스트림 소켓을 만듬
                // --> 서버의 ip주소와 , 서버프로그람이 리용하는 port번호를 준다
                socket = new Socket(m_Server, m_Port);
                os = new BufferedOutputStream(socket.getOutputStream());
                is = new BufferedInputStream(socket.getInputStream());
            } catch (UnknownHostException e) {//서버접속오유
                m_Handler.sendEmptyMessage(CONNECTERROR);
                return 0;
            } catch (IOException e) {
                m_Handler.sendEmptyMessage(CONNECTMAINERROR);
                return 0;
            }

            //---------------------------------------------------------------//

            byte[] sendbyte = new byte[80];
            // The request is zero-padded to 80 bytes. For a visitor in room 15 it is "broad 2 15 "
            // followed by 69 zero bytes, and even the longest int values fit in 80 bytes.
            String strSend = "broad " + m_Style + " " + m_Roomnumber + " ";
            byte[] asczibyte = strSend.getBytes();
            System.arraycopy(asczibyte, 0, sendbyte, 0, asczibyte.length);

            try {
                os.write(sendbyte);
                os.flush();
            } catch (IOException e) {
                m_Handler.sendEmptyMessage(CONNECTERROR);
            }

            try {
                // The reply is taken up to the first "</>" and split on commas. For room 15,
                // "1,15</>" is accepted, while a first field other than 1 or a different room
                // number closes the connection.
                is.read(readbuff);
                String strResult = new String(readbuff);
                String[] strs = strResult.split("</>");
                String[] strs1 = strs[0].split(",");
                if (parseInt(strs1[0]) == 1)//정확히 접속하였다.
                {
                    if (parseInt(strs1[1]) == m_Roomnumber)//방번호가 일치한다.
                    {
                        // The login result goes to broadcasthandler, which forwards it upward only
                        // for the visitor.
                        Message msg = new Message();
                        msg.what = VISITFIRST;
                        msg.arg1 = m_Style;
                        broadcasthandler.sendMessage(msg);
                        return 1;
                    } else//방번호가 다르다..접속를 끊는다.
                    {
                        m_Handler.sendEmptyMessage(COMUNICATIONERROR);
                        os.close();
                        is.close();
                        socket.close();
                    }
                } else//틀린 대답을 했다-.접속를 끊는다.
                {
                    m_Handler.sendEmptyMessage(COMUNICATIONERROR);
                    os.close();
                    is.close();
                    socket.close();
                }
            } catch (IOException e) {
                m_Handler.sendEmptyMessage(CONNECTERROR);
                Close();
            }
            return 0;
        }
    }
}
