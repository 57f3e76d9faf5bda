/*
 * Plays a lecture that is described by a script file. GetLectureInfo asks the server for the
 * lecture, RevLectureInfo downloads the script into the zensaren cache folder, and LoadData parses
 * it into sentinel-headed linked lists: timeline blocks, draw elements, timed sound entries and
 * timed volume entries, plus a media table and a slide table. prePare turns the per-block lengths
 * into absolute start times and then opens MhContentPlayerActivity. Playback creates a MediaPlayer
 * for each block and a second one for background music, while the PlayProc thread polls every 200
 * ms and posts to the handlers, which advance blocks, start music, set volumes and rebuild the
 * visible drawings. The worker threads and the handler callbacks share nCurrentPos, curPlayblock,
 * mediaPlayer and soundPlayer, and send status codes to the activity through sendMainactivity.
 */
package com.zensaren.apifunc;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import com.zensaren.client.android.HappyMainActivity;
import com.zensaren.client.android.MhContentPlayerActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * One instance per lecture, keyed by Idx. It owns both the parsed script and the playback state,
 * so a new lecture needs a new instance rather than a second LoadData on this one, because the
 * Add* methods only ever append to the lists.
 */
public class MhPlayer {
    String Src = "";
    /**
     * Supplies the host used by the view-report, finish-report and lecture-info requests.
     */
    HappyString hString = HappyString.hString;
    /**
     * Highest script version that ParseMlkfile accepts; a header version above this is rejected.
     */
    int VerSion = 1;
    /**
     * nWidth and nHeight hold the screen size that the script's size line declares. The video size
     * fields start with the same values, and VideoPlay or PartVideoPlay later replace them with
     * the real size of the stream.
     */
    int nWidth = 0;
    int nHeight = 0;
    int videoWidth = 0;
    int videoHeight = 0;
    int partvideoWidth = 0;
    int partvideoHeight = 0;
    /**
     * Read once in the constructor and sent by GetLectureInfo. Close and NextPlay query the
     * database again instead of using this field.
     */
    String deviceid = "";
    /**
     * Receives the status codes for the activity. Most paths use it without a null check, so it
     * must be set through setSndActivityHandler before the script loads or playback starts.
     * RevLectureInfo is the only method that checks it.
     */
    Handler sendMainactivity = null;
    String Idx="";
    Activity Parent = null;
    /**
     * Each of these four is a sentinel head node that holds no data; real entries start at next.
     * Addblock numbers blocks from the head's Number of 0, so the first real block is 1.
     */
    DrawBlock mDrawblock = null;
    MhBlock mMhblock = null;
    SoundBlock mMhSoundblock = null;
    VolumeBlock mMhVolumeblock = null;
    Boolean bLoaded = false;
    /**
     * Play reads this to tell a first start or resume-position start (true) from resuming after
     * Pause (false).
     */
    public Boolean bFirst = true;
    /**
     * Handler message codes
     */
    static final int LECTUREINFOHTTPERROR = -1;
    /**
     * Codes 1 to 7 go to lecturehandler. LECTUREINFO and LECTUREINFOHTTPERROR come from
     * HttpProcess, the MLK* codes from FileDownProcess, and NEXTBLOCKPLAY, CHECKSOUND and SEEKTO
     * from the worker threads.
     */
    static final int LECTUREINFO = 1;
    static final int MLKDOWNFINISH = 2;
    static final int MLKDOWNERROR = 3;
    static final int MLKSTEP = 4;
    static final int NEXTBLOCKPLAY = 5;
    static final int CHECKSOUND = 6;
    static final int SEEKTO = 7;
    /**
     * Codes from 100 upward travel on volumehandler and drawhandler. DOWNJAMAKSTEP and JAMAKCLOSE
     * are also sent straight to the activity handler when the caption text changes or closes.
     */
    static final int CHECKVOLUME = 100;
    static final int DOWNJAMAKFINISH=101;
    static final int DOWNJAMAKERROR=102;
    static final int DOWNJAMAKSTEP=103;
    static final int JAMAKCLOSE=104;
    static final int DRAWCHECK=105;

    /**
     * Values of MhBlock.Style that choose between SoundPlay, VideoPlay and PartVideoPlay. A block
     * with any other style starts no media, and no PlayProc is started for it.
     */
    public static final int VIDEOBLOCK = 1;
    public static final int SOUNDBLOCK = 0;
    public static final int PARTVIDEOBLOCK=5;
    /**
     * The no-argument Handler constructor binds to the Looper of the thread that builds this
     * MhPlayer. NextPlay, checkPlaysound and SeekToMedia therefore run on that thread, even though
     * PlayProc and SeekToProc post the requests from their own threads.
     */
    Handler lecturehandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {

            if(msg.what==LECTUREINFOHTTPERROR){
                // The server could not be reached or answered badly, so a toast is shown and
                // nothing further loads.
                SendErrorMsg("\uac15\uc758\uc815\ubcf4\ub97c \ud504\ub85c\ud1a0\ud074 \uc5d0\ub7ec\uac00 \ubc1c\uc0dd \ud558\uc600\uc2b5\ub2c8\ub2e4.");
            }
           else if(msg.what==LECTUREINFO){
                // The response body arrives as the message object and carries the "</>"-separated
                // fields that RevLectureInfo splits.
                String revData = (String) msg.obj;
                RevLectureInfo(revData);
            }
           else if(msg.what==MLKDOWNERROR) {
               SendErrorMsg("\uac15\uc758\uc815\ubcf4\ub97c \uc11c\ubc84\uc5d0\uc11c \ubc1b\uc744\uc218 \uc5c6\uc2b5\ub2c8\ub2e4.");
           }
           else if(msg.what==MLKDOWNFINISH){
                // The script is now in the cache folder. LoadData reads it, parses it and launches
                // the player activity.
                LoadData();
            }
           else if(msg.what==NEXTBLOCKPLAY){
                NextPlay();
            }
            else if(msg.what==CHECKSOUND){
                checkPlaysound();
            }
            else if(msg.what==SEEKTO){
                SeekToMedia();
            }
        }
    };
    /**
     * Handles the volume tick from PlayProc and the outcome of a caption download. A failed
     * download still plays the music in currentMedia, only without captions.
     */
    Handler volumehandler = new Handler(){
        @Override
        public void dispatchMessage(Message msg) {
            if(msg.what==CHECKVOLUME){
                checkVolume();
            }
            else if(msg.what==DOWNJAMAKERROR){
                playMusic(currentMedia);
            }
            else if(msg.what==DOWNJAMAKFINISH){
                playMusicWithJamak();
            }

        }
    };
    /**
     * Rebuilds the list of visible drawings on each PlayProc tick.
     */
    Handler drawhandler = new Handler(){
        @Override
        public void dispatchMessage(Message msg) {

            if(msg.what==DRAWCHECK){
                CheckDraw();
            }
        }
    };
    /**
     * Set by Pause and cleared by SeekToMedia and by a resume in Play. Together with bFirst it
     * picks the branch Play takes.
     */
    public Boolean bPause = false;
    /**
     * Sentinel head of the drawings visible at the current position. CheckDraw clears and refills
     * it on every tick.
     */
    public PointList pointList = new PointList();
    /**
     * Caption data for the music that is playing. jamakProc reads its list and stops when this
     * becomes null, so SeekToMedia nulls it to end any running caption thread.
     */
    public JamakApi mhJamak = null;
    /**
     * Caption line to display. It is emptied whenever music stops or a new caption download
     * begins.
     */
    public String currentJamak = "";
    /**
     * Name of the caption file in the cache folder. checkPlaysound or SeekToMedia sets it, and
     * playMusicWithJamak reads it after the download.
     */
    String jamakFile = "";
    jamakProc jamakproc = null;
    /**
     * Current volumes in percent, where 100 means full. checkVolume changes them only when a
     * scheduled value differs.
     */
    int mediaVolume = 100;
    int musicVolume = 100;

    String mlkFile = "";
    String mlkForder = "";
    String mlkServer = "";
    /**
     * URL of the slide currently shown. It starts as the lecture's first image and
     * SetCurrentBlockInfo replaces it for each block.
     */
    String firstImgPath = "";

    public MediaPlayer mediaPlayer = null;
    /**
     * Sum of all block lengths in milliseconds, computed by prePare. NextPlay reports it as the
     * view position at the end.
     */
    public long nTotalPlaytime = 0;
    long prevsoundChktime = 0;
    /**
     * Absolute seek target in milliseconds across the whole lecture. SeekTo sets it, Play sets it
     * for a resume, and SeekToMedia consumes it.
     */
    long nseekTo = 0;
    public Boolean bChangePan = false;
    MediaPlayer soundPlayer = null;
    MhMedia currentMedia = null;
    /**
     * Offset into the music track to seek to. The next playMusic consumes it once and resets it to
     * 0.
     */
    int soundSeekPos = 0;
    PlayProc playProc = null;
    MhBlock curPlayblock = null;
    /**
     * Length of the current block's media in milliseconds. PlayProc moves on when the position
     * reaches it.
     */
    int curDuration = 0;
    /**
     * Offset within the current block that the next SoundPlay, VideoPlay or PartVideoPlay seeks to
     * before resetting it to 0. While it is non-zero, PlayProc ignores the completion flag.
     */
    int nSeekPos = 0;
    /**
     * Set once the last block has finished, so Close does not also report a partial view position.
     */
    boolean bViewFinish = false;
    /**
     * Position inside the current block's media in milliseconds, written by PlayProc. Adding
     * curPlayblock.Playtime gives the absolute lecture time that the sound and volume schedules
     * use.
     */
    int nCurrentPos = 0;
    /**
     * Resume position sent by the server. When it is above 0, the first Play seeks there instead
     * of starting at block one.
     */
    long prevPos = 0;
    String MlkData = "";
    /**
     * Slide image URLs, indexed by MhBlock.Slider.
     */
    String[] MlkSlider = null;
    MhMedia[] MlkMedia = null;
    /**
     * The sizes below are defaults that stay in place until the script's size line or the actual
     * video dimensions replace them. HappyMainActivity.hMainActivity must already exist, because
     * the device id is read through it here.
     */
    public MhPlayer(String Idx,Activity Parent) {
        this.Parent = Parent;
        mDrawblock = new DrawBlock();
        mMhblock = new MhBlock();
        mMhSoundblock = new SoundBlock();
        mMhVolumeblock = new VolumeBlock();
        this.Idx = Idx;
        nWidth = 720;
        nHeight = 405;
        videoWidth = 720;
        videoHeight = 405;
        partvideoWidth = 360;
        partvideoHeight = 200;
        deviceid = HappyMainActivity.hMainActivity.dbManager.getDeviceId();
    }

    public String getIdx() {
        return Idx;
    }

    public Boolean getLoaded() {
        return bLoaded;
    }
    public void SetLoaded() {
        bLoaded = true;
    }
    public  void setSndActivityHandler(Handler handler){
        sendMainactivity = handler;
    }
    /**
     * Setting bExit makes the polling thread end on its next tick. A later Play takes the resume
     * branch and starts a fresh PlayProc, because bPause is now true.
     */
    public void Pause(){
        if(mediaPlayer!=null) {
            mediaPlayer.pause();
        }
        if(soundPlayer!=null) {
            soundPlayer.pause();
        }
        if(playProc!=null){
            playProc.bExit = true;
        }
        bPause = true;
        return;
    }

    /**
     * Appends at the tail by walking from the head, so each append costs time proportional to the
     * list length.
     */
    void AddPoint(DrawBlock newBlock){
    PointList pList = pointList;
        while(true){
            if(pList.next==null){
                PointList tmpList = new PointList();
                tmpList.drawBlock = newBlock;
                tmpList.prev = pList;
                pList.next = tmpList;
                return;
            }
            else{
                pList=pList.next;
            }
        }
    }
    /**
     * Rebuilds the visible list from scratch: every draw element of the current block whose
     * Drawtime is already earlier than nCurrentPos is appended. For example, with block 2 at 5000
     * ms, an element of block 2 with Drawtime 3000 is added and one with 6000 is not. Every call,
     * including one with no draw elements, ends by sending JAMAKCLOSE to the activity.
     * curPlayblock must not be null here.
     */
    void CheckDraw(){
        pointList.next = null;
    DrawBlock tmpBlock = mDrawblock.next;
        if(tmpBlock==null){
            sendMainactivity.sendEmptyMessage(JAMAKCLOSE);
            return;
        }
        while(true){
            if(tmpBlock==null){
                sendMainactivity.sendEmptyMessage(JAMAKCLOSE);
                return;
            }
            // Drawtime is compared with the position inside the block, not with the absolute time,
            // so each element is relative to the start of its own block.
            if(tmpBlock.BlockNumber==curPlayblock.Number&&tmpBlock.Drawtime<nCurrentPos){
               AddPoint(tmpBlock);
            }
            tmpBlock= tmpBlock.next;
        }
    }
    /**
     * Runs after the caption download succeeds. When JamakApi reports an error, the music plays
     * without captions.
     */
    void playMusicWithJamak(){
        String jamakpath = Parent.getExternalCacheDir().toString() + File.separator+"zensaren"+File.separator+jamakFile;
        mhJamak = new JamakApi(jamakpath);
        if(mhJamak.ErrorString.length() > 0){
            playMusic(currentMedia);
            return;
            }
        currentJamak = mhJamak.Song_title;
        sendMainactivity.sendEmptyMessage(DOWNJAMAKSTEP);
        // The music starts before jamakProc, because jamakProc ends at once if soundPlayer is
        // still null.
        playMusic(currentMedia);
        jamakproc = new jamakProc();
        jamakproc.start();
    }
    /**
     * Walks the volume schedule up to the absolute time chkTime, keeping the last style-1 value
     * for the block media and the last style-5 value for the music. Entries are assumed to be in
     * ascending playtime order, since the walk stops at the first later one. For example, with
     * style-1 entries at 0 (80%) and 10000 (40%), a chkTime of 5000 gives 80 and 12000 gives 40. A
     * style with no entry reached yet resolves to 0.
     */
    void checkVolume() {
        VolumeBlock tmpblock = mMhVolumeblock.next;
        // With no volume entries at all, both volumes keep their current values.
        if (tmpblock == null) return;
        long chkTime = nCurrentPos + curPlayblock.Playtime;
        int nmediaVolume = 0;
        int nmusicVolume = 0;

        while (true) {

            if (tmpblock == null) {
                break;
            }
            if (tmpblock.playtime > chkTime) {
                break;
            }
            if (tmpblock.Style == 1) {
                nmediaVolume = tmpblock.volume;
            } else if (tmpblock.Style == 5) {
                nmusicVolume = tmpblock.volume;
            }
            tmpblock = tmpblock.next;
        }
       // setVolume is called only when a value actually changes, not on every 200 ms tick. It
       // takes a 0 to 1 scale, so 40% becomes 0.4.
       if(mediaVolume!=nmediaVolume){
        mediaVolume= nmediaVolume;
           if(mediaPlayer!=null){
            float vol = ((float)mediaVolume)/100.f;
            mediaPlayer.setVolume(vol, vol);
           }
       }
        if(musicVolume!=nmusicVolume){
            musicVolume = nmusicVolume;
            if(soundPlayer!=null){
                float vol = ((float)musicVolume)/100.f;
                soundPlayer.setVolume(vol, vol);
            }
        }
    }
    /**
     * Linear search that starts at the sentinel head itself, whose Number is 0. It returns null
     * when no block has that number.
     */
    MhBlock FindBlock(int nBlock){
    MhBlock tmpBlock = mMhblock;
        while(true){
            if(tmpBlock==null){
                return null;
            }
            if(tmpBlock.Number==nBlock) return tmpBlock;
            tmpBlock = tmpBlock.next;
        }
    }
    /**
     * Absolute start of the current block, or the total length when no block is current.
     */
    public long getBlockPlaytime(){
        if(curPlayblock==null) return nTotalPlaytime;
        return curPlayblock.Playtime;
    }

    public int getnCurrentPos() {
        return nCurrentPos;
    }

    /**
     * Gives each block an absolute start equal to the sum of the previous blocks' Drawtime.
     * Lengths of 4000, 6000 and 3000 give starts of 0, 4000 and 10000 and a total of 13000. It
     * then makes each sound and volume entry absolute by adding its block's start, and returns
     * false only when there are no blocks.
     */
    public Boolean prePare(){
    MhBlock tmpblock = mMhblock.next;
        if(tmpblock==null) return false;
        long blockStart = 0;
    long prevLength = 0;
        tmpblock.Playtime = 0;
        prevLength = tmpblock.Drawtime;
        tmpblock = tmpblock.next;
        nTotalPlaytime = prevLength;

        while(true){
            if(tmpblock==null) break;
            blockStart += prevLength;
            tmpblock.Playtime = blockStart;
            prevLength = tmpblock.Drawtime;
            nTotalPlaytime +=tmpblock.Drawtime;
            tmpblock = tmpblock.next;
        }
        SoundBlock tmpSound = mMhSoundblock.next;
        while(true){
            if(tmpSound==null) break;
            MhBlock tmpmhblock = FindBlock(tmpSound.BlockNumber);
            if(tmpmhblock==null){
                sendMainactivity.sendEmptyMessage(MhContentPlayerActivity.SOUNDFINDBLOCKERROR);
            }
            else {
                // duration holds the entry's offset inside its block, copied from the draw
                // element's Drawtime. A sound at 1500 in a block starting at 4000 plays at 5500.
                // An entry whose block is missing keeps playtime 0 after the error is reported.
                tmpSound.playtime = tmpmhblock.Playtime + tmpSound.duration;
            }
            tmpSound = tmpSound.next;
        }
        VolumeBlock tmpVolume = mMhVolumeblock.next;
        while(true){
            if(tmpVolume==null) break;
            MhBlock tmpmhblock = FindBlock(tmpVolume.BlockNumber);
            if(tmpmhblock==null){
                sendMainactivity.sendEmptyMessage(MhContentPlayerActivity.VOLUMEBLOCKERROR);
            }
            else {
                tmpVolume.playtime = tmpmhblock.Playtime+ tmpVolume.duration;
            }
            tmpVolume = tmpVolume.next;
        }
        return true;
    }

    /**
     * Returns the sound entry that is in effect at pos, found as the predecessor of the first
     * entry starting at or after pos. With entries at 1000, 5000 and 9000, a pos of 6000 returns
     * the 5000 entry. A pos of 500 returns null, because the predecessor is the sentinel head. A
     * pos of 10000 also returns null, because no entry starts at or after it.
     */
    SoundBlock seekMusicinpos(long pos){
    SoundBlock tmpSoundBlock = mMhSoundblock.next;
        if(tmpSoundBlock==null){
            return null;
        }
        while (true){
            if(tmpSoundBlock==null) break;
            if(tmpSoundBlock.playtime>=pos){
                if(tmpSoundBlock.prev.prev==null){
                    return null;
                }
                else{
                    return tmpSoundBlock.prev;
                }
            }
            tmpSoundBlock = tmpSoundBlock.next;
        }
        return null;
    }
    /**
     * Runs on the lecturehandler thread after SeekToProc's delay. It finds the block containing
     * nseekTo, restores the volumes and music that belong at that time, and then starts the
     * block's media at the matching offset.
     */
    void SeekToMedia(){
    MhBlock tmpmhBlock =getSeekblock(nseekTo);
        // A target before the first block start returns without starting anything, and bPause
        // stays unchanged.
        if(tmpmhBlock==null) return;
        // Dropping the caption data ends any jamakProc that is still running.
        mhJamak = null;
        // Offset into the block: a target of 7000 in a block starting at 4000 gives 3000, which
        // the *Play method seeks to.
        nSeekPos = (int) (nseekTo-tmpmhBlock.Playtime);
        curPlayblock = tmpmhBlock;
        checkVolume();
        SoundBlock tmpsoundBlock = seekMusicinpos(nseekTo);
        // Style 9 entries are stop markers, so for them no music is restarted.
        if(tmpsoundBlock!=null&&tmpsoundBlock.Style!=9){
            // Marked done so that checkPlaysound does not start the same track again on the next
            // tick.
            tmpsoundBlock.bdone = true;
            soundSeekPos = (int) (nseekTo-tmpsoundBlock.playtime);
            MhMedia tmpMedia = FindMedia(tmpsoundBlock.filename);
            if(tmpMedia!=null) {
                // A caption name of "0" means the track has no caption file.
                if(tmpMedia.jamakname.contentEquals("0")){

                    playMusic(tmpMedia);

                }
                else {
                    currentJamak = "";
                    sendMainactivity.sendEmptyMessage(DOWNJAMAKSTEP);
                    String jamakname;
                    // The caption file name is the server name up to its first dot plus .mtl, so
                    // abc.mp3 becomes abc.mtl.
                    int fStart = tmpMedia.servername.indexOf(".");
                    jamakname = tmpMedia.servername.substring(0, fStart) + ".mtl";
                    jamakFile = jamakname;
                    // The derived name becomes a path in the cache folder, so a name that resolves
                    // outside it skips the download and plays the track without captions.
                    if (!isInCacheDir(jamakFile)) {
                        playMusic(tmpMedia);
                    } else {
                        jamakname = "http://" + mlkServer + "/image/" + mlkForder + "/" + jamakname;
                        // The download reports through volumehandler. Success calls
                        // playMusicWithJamak and failure calls playMusic(currentMedia), which is
                        // why currentMedia is assigned before the thread starts.
                        FileDownProcess jamakThread = new FileDownProcess(Parent, jamakname, jamakFile, volumehandler, DOWNJAMAKFINISH, DOWNJAMAKERROR, DOWNJAMAKSTEP, false);
                        currentMedia = tmpMedia;
                        jamakThread.start();
                    }
                }
            }
        }
        SetCurrentBlockInfo();
        if (curPlayblock.Style == MhPlayer.SOUNDBLOCK) {
            if (!SoundPlay()) return;
        }
        else if (curPlayblock.Style == MhPlayer.VIDEOBLOCK) {
            if (!VideoPlay()) return;
        }
        else if (curPlayblock.Style == MhPlayer.PARTVIDEOBLOCK) {
                    if (!PartVideoPlay()) return;
                }
        // A new MediaPlayer plays at full volume, so a lowered level has to be applied again after
        // each player is created.
        if(mediaVolume<100){
            float volume = ((float)mediaVolume)/100.f;
            mediaPlayer.setVolume(volume, volume);
        }
        bPause = false;
        sendMainactivity.sendEmptyMessage(MhContentPlayerActivity.SETREPLAY);
    }

    /**
     * Stops both worker threads through their flags, releases both players, and then reports the
     * absolute view position unless the lecture has finished. For example, a block starting at
     * 10000 with nCurrentPos 2500 reports 12500. The HttpProcess gets no handler, so its result is
     * not observed.
     */
    public void Close(){
        if(playProc!=null)
            playProc.bExit = true;
        if(jamakproc!=null){
            jamakproc.bExit = true;
        }
        if(mediaPlayer!=null){
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if(soundPlayer!=null){
            soundPlayer.stop();
            soundPlayer.release();
            soundPlayer = null;
        }

        if(!bViewFinish&&curPlayblock!=null) {
            int prevTime = (int)curPlayblock.Playtime + nCurrentPos;
            String url = "http://" + hString.getHostaddress() + "/moduhamge10/videoviewupdate.php";
            HttpProcess httpProcess = new HttpProcess(url, null, 0, 0, 10);
            httpProcess.AddArgment("deviceid", HappyMainActivity.hMainActivity.dbManager.getDeviceId());
            httpProcess.AddArgment("idx", Idx);
            httpProcess.AddArgment("viewpos", prevTime+"");
            httpProcess.start();
        }
    }
    /**
     * playProc must already exist, which means playback has started at least once. Both players
     * are torn down first, so the seek always rebuilds them.
     */
    public void SeekTo(long seekTimemSec) {
        playProc.bExit = true;
        if(jamakproc!=null){
            jamakproc.bExit = true;
        }
        if(mediaPlayer!=null){
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer =null;
        }
        if(soundPlayer!=null){
            soundPlayer.stop();
            soundPlayer.release();
            soundPlayer = null;
        }
        // Clearing the done flags lets any sound entry fire again after the jump, whichever
        // direction it goes.
        musicdoneClear();
        nseekTo = seekTimemSec;
        // SeekToProc waits 500 ms and then posts SEEKTO, so SeekToMedia runs on the handler
        // thread.
        SeekToProc seekToProc = new SeekToProc();
        seekToProc.start();
    }
    void musicdoneClear(){
        SoundBlock tmpSound = mMhSoundblock.next;
        if(tmpSound==null) return;
        while(true){
            if(tmpSound==null) return;
            tmpSound.bdone = false;
            tmpSound = tmpSound.next;
        }
    }
    /**
     * Called every PlayProc tick. It starts the sound entry in effect at the current absolute
     * time, at most once per entry. With entries at 1000, 5000 and 9000 and chkpos 6000, the walk
     * stops at 9000 and steps back to 5000. That entry is marked done, so later ticks leave it
     * alone.
     */
    void checkPlaysound(){
    SoundBlock tmpSound = mMhSoundblock.next;

        if(tmpSound==null) return;
    long chkpos = nCurrentPos+curPlayblock.Playtime;
        while(true){
            if(tmpSound==null) break;
            if(tmpSound.playtime>chkpos) break;
            tmpSound = tmpSound.next;
        }
        // The method returns here when no entry starts after chkpos.
        if(tmpSound==null) return;
        tmpSound = tmpSound.prev;
        // The predecessor is the sentinel head, so no sound entry has been reached yet.
        if(tmpSound.prev==null)
            return;
        if(tmpSound.bdone) return;
        tmpSound.bdone = true;
// A stop marker ends the music and closes the captions instead of starting a track.
if(tmpSound.Style==9){
    if(jamakproc!=null){
        jamakproc.bExit = true;
    }
    currentJamak  = "";
    sendMainactivity.sendEmptyMessage(DOWNJAMAKSTEP);
    if(soundPlayer!=null){
        soundPlayer.stop();
        soundPlayer.release();
        soundPlayer= null;
        }
    }
        else {
    MhMedia findmedia = FindMedia(tmpSound.filename);
    if(findmedia!=null){
        // The media entry either has no captions ("0") or gets a caption download first, by the
        // same rules as in SeekToMedia.
        if(findmedia.jamakname.contentEquals("0")){
            playMusic(findmedia);
            }
            else{
                currentJamak  = "";
                sendMainactivity.sendEmptyMessage(DOWNJAMAKSTEP);
                String jamakname;
                int fStart = findmedia.servername.indexOf(".");
                jamakname = findmedia.servername.substring(0,fStart)+".mtl";
                jamakFile = jamakname;
                if (!isInCacheDir(jamakFile)) {
                    playMusic(findmedia);
                } else {
                    jamakname = "http://" + mlkServer + "/image/" + mlkForder + "/"+jamakname;
                    FileDownProcess jamakThread = new FileDownProcess(Parent,jamakname,jamakFile,volumehandler,DOWNJAMAKFINISH,DOWNJAMAKERROR,DOWNJAMAKSTEP,false);
                    currentMedia = findmedia;
                    jamakThread.start();
                }
            }
        }
    }

    prevsoundChktime = chkpos;
    }
/**
 * Replaces any current music player with a new one for the track, seeks to soundSeekPos when it is
 * set, and starts it. prepare() blocks until the stream is ready. A failure at either step reports
 * SOUNDFILEERROR and returns false, leaving an unprepared player in soundPlayer.
 */
Boolean playMusic(MhMedia findmedia){
    int nDuration;
    String filename = "https://" + mlkServer + "/image/" + mlkForder +"/"+ findmedia.servername;
    currentMedia = findmedia;
    if (soundPlayer!= null){
        soundPlayer.stop();
        soundPlayer.release();
        soundPlayer = null;
    }
   soundPlayer =  new MediaPlayer();
    try {
        soundPlayer.setDataSource(filename);
    } catch (IOException e) {
        sendMainactivity.sendEmptyMessage(MhContentPlayerActivity.SOUNDFILEERROR);
        return false;
    }
    try {
        soundPlayer.prepare();
    } catch (IOException e) {
        sendMainactivity.sendEmptyMessage(MhContentPlayerActivity.SOUNDFILEERROR);
        return false;
    }
    if(soundSeekPos>0){
        nDuration = soundPlayer.getDuration();
        // A pending offset past the track end seeks to 500 ms before the end instead. For example,
        // an offset of 200000 on a 180000 ms track seeks to 179500.
        if(soundSeekPos<nDuration)
        soundPlayer.seekTo(soundSeekPos);
        else
        soundPlayer.seekTo(nDuration-500);
        prevsoundChktime = soundSeekPos;
        soundSeekPos = 0;
    }
    soundPlayer.start();
    // Below 100% the stored music volume is applied again, since the new player starts at full
    // volume.
    if(musicVolume<100) {
        float volume = ((float)musicVolume)/100.f;
        soundPlayer.setVolume(volume, volume);
    }
    // On a playback error the handler remembers the position and rebuilds the player for the same
    // track from there. Returning false means MediaPlayer then also calls the completion listener.
    soundPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            try {
                soundSeekPos = soundPlayer.getCurrentPosition();
            }catch (IllegalStateException ex){
                soundSeekPos = 0;
            }
            if(currentMedia!=null){
                playMusic(currentMedia);
            }
            return false;
        }
    });
    // The captions are closed once the track ends. The finished player itself is kept until the
    // next playMusic or Close.
    soundPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            if(jamakproc!=null){
                jamakproc.bExit = true;
            }
            currentJamak = "";
            sendMainactivity.sendEmptyMessage(DOWNJAMAKSTEP);
        }
    });
    return true;
}
    /**
     * Picks the slide for the current block and tells the activity the block style through arg1.
     * The block's Slider index must lie inside MlkSlider.
     */
    void SetCurrentBlockInfo(){
        if(curPlayblock==null) return;
        int nSlider =curPlayblock.Slider;
        firstImgPath = MlkSlider[nSlider];
        Message msg = new Message();
        msg.what = MhContentPlayerActivity.CURRENTBLOCKINFO;
        msg.arg1 = curPlayblock.Style;
        sendMainactivity.sendMessage(msg);
    }
    /**
     * Returns the block whose range from its Playtime up to the next block's Playtime contains
     * seekto, and the last block takes every time from its start onward. With starts of 0, 4000
     * and 10000, 7000 gives the second block and 20000 the third. A negative time gives null.
     */
    MhBlock getSeekblock(long seekto){
    MhBlock tmpBlock = mMhblock.next;
    if(tmpBlock==null)return null;
        while(true){
            if(tmpBlock==null)break;
            if(tmpBlock.next==null) {
                if(seekto>=tmpBlock.Playtime){
                    return tmpBlock;
                }
                else{
                    break;
                }
            }
            else{
                if(seekto>=tmpBlock.Playtime&&seekto<tmpBlock.next.Playtime){
                    return tmpBlock;
                }
            }
            tmpBlock = tmpBlock.next;
        }
        return null;
    }
    /**
     * Three cases. After a real pause it resumes both players and starts a new PlayProc. On the
     * first call with a server resume position it seeks there instead. Otherwise it starts the
     * current block.
     */
    public void Play(){
        if(curPlayblock==null) return;
        if(bPause&&!bFirst) {
            if (mediaPlayer != null) {
                mediaPlayer.start();
            }
            if (soundPlayer != null) {
                soundPlayer.start();
            }
            playProc = new PlayProc();
            playProc.start();
            bPause = false;
        } else {
            // prevPos is not cleared, but bFirst becomes false, so this resume seek happens only
            // once.
            if(prevPos>0){
                nseekTo = prevPos;
                SeekToMedia();
                bFirst = false;
                return;
            }
            SetCurrentBlockInfo();
            if (curPlayblock.Style == MhPlayer.SOUNDBLOCK) {
                if (!SoundPlay()) return;
            }
            else if (curPlayblock.Style == MhPlayer.VIDEOBLOCK) {
                if (!VideoPlay()) return;
            }
            else if(curPlayblock.Style == MhPlayer.PARTVIDEOBLOCK) {
                if (!PartVideoPlay()) return;
            }
            // A *Play method that returns true has already assigned mediaPlayer, so it is non-null
            // here.
            if(mediaVolume<100){
                float volume = ((float)mediaVolume)/100.f;
                mediaPlayer.setVolume(volume, volume);
            }
            bFirst = false;
        }
    }
    public int getCurrentPlay(){
        if(curPlayblock==null){
            return 0;
        }
        return curPlayblock.Style;
    }
    /**
     * Audio blocks start playing at once and start their own PlayProc. VideoPlay and PartVideoPlay
     * only prepare the player and notify the activity, and VideoPlayProc is the public entry that
     * starts polling for those blocks.
     */
    public Boolean SoundPlay(){
        if(mediaPlayer!=null){
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        mediaPlayer = new MediaPlayer();
        // For audio and part-video blocks Record is used directly as the server file name.
        // VideoPlay maps it through the media table instead.
        String filename = "https://" + mlkServer +"/image/"+ mlkForder +"/"+ curPlayblock.Record;
        try {
            mediaPlayer.setDataSource(filename);
        } catch (IOException e) {
            sendMainactivity.sendEmptyMessage(MhContentPlayerActivity.LOADCONTENTERROR);
            return false;
        }
        try {
            mediaPlayer.prepare();
        } catch (IOException e) {
            sendMainactivity.sendEmptyMessage(MhContentPlayerActivity.LOADCONTENTERROR);
            return false;
        }
        curDuration = mediaPlayer.getDuration();
        if(nSeekPos>0){
            mediaPlayer.seekTo(nSeekPos);
            nSeekPos = 0;
        }
        SetPlayListener();
        mediaPlayer.start();
        playProc = new PlayProc();
        playProc.start();
        return true;
    }
    /**
     * Prepares a part-video block without starting it and reports its real size through
     * partvideoWidth and partvideoHeight before sending PLAYPARTVIDEO.
     */
    public Boolean PartVideoPlay(){
        if(mediaPlayer!=null){
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        mediaPlayer = new MediaPlayer();
        String filename = "https://" + mlkServer +"/image/"+ mlkForder +"/"+ curPlayblock.Record;
        try {
            mediaPlayer.setDataSource(filename);
        } catch (IOException e) {
            sendMainactivity.sendEmptyMessage(MhContentPlayerActivity.LOADCONTENTERROR);
            return false;
        }

        try {
            mediaPlayer.prepare();
        } catch (IOException e) {
            sendMainactivity.sendEmptyMessage(MhContentPlayerActivity.LOADCONTENTERROR);
            return false;
        }
        curDuration = mediaPlayer.getDuration();
        if(nSeekPos>0){
            mediaPlayer.seekTo(nSeekPos);
            nSeekPos = 0;
        }
        SetPlayListener();

        // The real stream size replaces the 360 by 200 default, so the activity must read the
        // getters after PLAYPARTVIDEO arrives.
        partvideoHeight = mediaPlayer.getVideoHeight();
        partvideoWidth = mediaPlayer.getVideoWidth();
        sendMainactivity.sendEmptyMessage(MhContentPlayerActivity.PLAYPARTVIDEO);
        return true;
    }
    public Boolean VideoPlay(){
        if(mediaPlayer!=null){
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        mediaPlayer = new MediaPlayer();
        // Record is a storage name here. FindServerVideo turns it into the server file name, or
        // into an empty string when the media table has no match.
        String filename = "https://" + mlkServer +"/image/"+ mlkForder +"/"+ FindServerVideo(curPlayblock.Record);
        try {
            mediaPlayer.setDataSource(filename);
        } catch (IOException e) {
            sendMainactivity.sendEmptyMessage(MhContentPlayerActivity.LOADCONTENTERROR);
            return false;
        }
        try {
            mediaPlayer.prepare();
        } catch (IOException e) {
            sendMainactivity.sendEmptyMessage(MhContentPlayerActivity.LOADCONTENTERROR);
            return false;
        }
        curDuration = mediaPlayer.getDuration();
        if(nSeekPos>0){
            mediaPlayer.seekTo(nSeekPos);
            nSeekPos = 0;
        }
        SetPlayListener();
        // The real stream size replaces the script's size for the activity to use after PLAYVIDEO.
        videoHeight = mediaPlayer.getVideoHeight();
        videoWidth = mediaPlayer.getVideoWidth();
        sendMainactivity.sendEmptyMessage(MhContentPlayerActivity.PLAYVIDEO);
        return true;
    }
    /**
     * Attaches the recovery and end-of-media handling to the current block player. A failing
     * player is rebuilt at the last polled position. The first PlayProc is told to exit, because
     * only SoundPlay starts a new one.
     */
    void SetPlayListener() {
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Restart the current block from the last known position
                Log.d("MainActivity", "WHAT: " + what + " EXTRA: " + extra);
                mp.release();
                mediaPlayer = null;
                playProc.bExit  = true;
                 if(curPlayblock.Style == MhPlayer.VIDEOBLOCK){
                    nSeekPos = nCurrentPos;
                    VideoPlay();
                }
                else if(curPlayblock.Style == MhPlayer.SOUNDBLOCK){
                    nSeekPos = nCurrentPos;
                    SoundPlay();
                }
                else if(curPlayblock.Style == MhPlayer.PARTVIDEOBLOCK){
                     nSeekPos = nCurrentPos;
                     PartVideoPlay();
                 }

                 return false;
            }
        });

        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mp) {//Play Finish
                // Completions from an already replaced player, or after the thread was told to
                // stop, are ignored. Otherwise bNext lets PlayProc post NEXTBLOCKPLAY on its next
                // tick.
                if(mediaPlayer==null||mp!=mediaPlayer) return;
                if(playProc.bExit) return;
                playProc.bNext = true;
               }
        });

    };
    /**
     * Starts the polling thread for a video block, which VideoPlay and PartVideoPlay leave
     * unstarted.
     */
    public void VideoPlayProc(){

    playProc = new PlayProc();
    playProc.start();
    }
    /**
     * Polls the block player every 200 ms, so positions and schedule checks have about that
     * resolution. The block ends on whichever comes first: the completion flag, the end of the
     * media, or the block's Drawtime. A 5000 ms clip in a block with Drawtime 4000 moves on at
     * about 4000. Each branch that posts NEXTBLOCKPLAY returns right away, so only one advance is
     * posted per thread.
     */
    class PlayProc extends Thread{
         boolean bExit = false;
         boolean bNext = false;
         @Override
        public void run() {
            MediaPlayer player;
            // Reading the field into a local once per loop means a concurrent release that sets
            // mediaPlayer to null ends the loop. A player released but not yet nulled throws
            // IllegalStateException, which also ends the thread.
            while((player = mediaPlayer)!=null){
                try {
                    nCurrentPos = player.getCurrentPosition();
                } catch (IllegalStateException e) {
                    return;
                }

                // While a seek offset is still pending, the completion flag is ignored.
                if(bNext&&nSeekPos==0){
                    if(mediaPlayer!=null) {
                        lecturehandler.sendEmptyMessage(NEXTBLOCKPLAY);
                        return;
                    }
                }
                if(bExit) {
                    return;
                }
                if(nCurrentPos>=curDuration){
                    lecturehandler.sendEmptyMessage(NEXTBLOCKPLAY);
                    return;
                }
                if(nCurrentPos>=curPlayblock.Drawtime){
                    lecturehandler.sendEmptyMessage(NEXTBLOCKPLAY);
                    return;
                }
                else{
                    // Each tick posts the sound, volume and draw checks to their handlers and asks
                    // the activity to refresh the shown position.
                    lecturehandler.sendEmptyMessage(CHECKSOUND);
                    volumehandler.sendEmptyMessage(CHECKVOLUME);
                    drawhandler.sendEmptyMessage(DRAWCHECK);
                    sendMainactivity.sendEmptyMessage(MhContentPlayerActivity.SHOWPLAYPOS);
                }
                try {
                    sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Maps a script file name to its media entry by storagename, after applying the substring
     * replacement shown, which makes both forms of the prefix match. MlkMedia must have been
     * filled by a <media> section. The method returns null when nothing matches.
     */
    MhMedia FindMedia(String medianame) {
        medianame = medianame.replace("moduhamgedata", "moduhamge");
        for (int i = 0; i < MlkMedia.length; i++) {
            if (medianame.contentEquals(MlkMedia[i].storagename)) {
                return MlkMedia[i];
            }
        }
        return null;
    }
    String FindServerVideo(String medianame) {

        medianame = medianame.replace("moduhamgedata", "moduhamge");
        for (int i = 0; i < MlkMedia.length; i++) {
            if (medianame.contentEquals(MlkMedia[i].storagename)) {
                return MlkMedia[i].servername;
            }
        }
        return "";
    }
    /**
     * Moves to the next block. Past the last block it marks the view finished and reports the
     * total length as the final position. Otherwise it starts the next block's media at offset 0
     * and applies the stored volume again.
     */
    public void NextPlay(){

        curPlayblock = curPlayblock.next;
        if (curPlayblock == null) {
            bViewFinish = true;
            String url = "http://" + hString.getHostaddress() + "/moduhamge10/finishvideoview.php";
            HttpProcess httpProcess = new HttpProcess(url, null, 0, 0, 10);
            httpProcess.AddArgment("deviceid", HappyMainActivity.hMainActivity.dbManager.getDeviceId());
            httpProcess.AddArgment("viewpos", nTotalPlaytime +"");
            httpProcess.AddArgment("idx", Idx);
            httpProcess.start();
            return;
        }

        SetCurrentBlockInfo();
        if (curPlayblock.Style == MhPlayer.SOUNDBLOCK) {
            if (!SoundPlay()) return;
        }
        else if (curPlayblock.Style == MhPlayer.VIDEOBLOCK) {
            if (!VideoPlay()) return;
        }
        else if (curPlayblock.Style == MhPlayer.PARTVIDEOBLOCK) {
                    if (!PartVideoPlay()) return;
                }
        if(mediaVolume<100){
            float volume = ((float)mediaVolume)/100.f;
            mediaPlayer.setVolume(volume, volume);
        }
    }
    /**
     * Reads the whole cached script in one read into a buffer sized by available() and decodes it
     * as UTF-8. It then strips carriage returns and tabs, so lines split cleanly on newline and
     * keys compare without tabs. It returns false when the file is missing or cannot be read.
     */
    public Boolean ReadMlkData() {
        String MlkfilePath = Parent.getExternalCacheDir().toString() + File.separator+"zensaren"+File.separator + mlkFile;
        FileInputStream fileInputStream = null;
        byte[] readBuffer;
        String ReadStr;
        try {
            fileInputStream = new FileInputStream(MlkfilePath);
            int fLength = fileInputStream.available();
            readBuffer = new byte[fLength];
            fileInputStream.read(readBuffer);
            ReadStr = new String(readBuffer, "UTF-8");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            try {
                fileInputStream.close();
            } catch (IOException ignored) {
            }
            return false;
        }
        try {
            fileInputStream.close();
        } catch (IOException e) {
            return false;
        }
        MlkData = ReadStr.replace("\r", "");
        MlkData = MlkData.replace("\t", "");
        return true;
    }
    /**
     * Expects fields separated by "</>": a status that must be "1", then the script file name,
     * media folder, server, first image URL and resume position, in that order. Any other status
     * forwards the whole response to the activity as a format error.
     */
    public void RevLectureInfo(String recvData) {
String []strParm = recvData.split("</>");
if(!strParm[0].contentEquals("1")){
    Message sMessage = new Message();
    sMessage.what = MhContentPlayerActivity.GETINFOHTTPFORMATERROR;
    sMessage.obj = recvData;
    if(sendMainactivity!=null){
        sendMainactivity.sendMessage(sMessage);
    }
    return;
}
mlkFile = strParm[1];
mlkForder = strParm[2];
mlkServer = strParm[3];
// A resume position that does not parse becomes -1, so Play skips the resume seek.
prevPos = parseLong(strParm[5]);
// One fixed host name is rewritten to another in both the server field and the image URL, and the
// image is then forced to https.
mlkServer = mlkServer.replace("203.0.113.49","www.mediahost.example");
    firstImgPath = strParm[4];
    firstImgPath = firstImgPath.replace("203.0.113.49", "www.mediahost.example");
    firstImgPath = firstImgPath.replace("http://","https://");
    // The script name becomes a path in the cache folder, so a name that resolves outside it is
    // treated as a download error and nothing is fetched.
    if (!isInCacheDir(mlkFile)) {
        lecturehandler.sendEmptyMessage(MLKDOWNERROR);
        return;
    }
    String mlkUrl = "https://" + mlkServer + "/image/" + mlkForder + "/" + mlkFile;
    // Completion, failure and progress come back to lecturehandler as MLKDOWNFINISH, MLKDOWNERROR
    // and MLKSTEP.
    FileDownProcess fileDownProcess = new FileDownProcess(Parent, mlkUrl, mlkFile, lecturehandler, MLKDOWNFINISH, MLKDOWNERROR, MLKSTEP, true);
    fileDownProcess.start();
    }

    /**
     * True only when name stays inside the zensaren folder of the external cache after resolving
     * ., .. and links. The trailing separator keeps a sibling such as zensaren2 from matching
     * the prefix. a.mlk passes, while ../a.mlk resolves one level up and fails. An I/O error while
     * resolving also gives false.
     */
    private boolean isInCacheDir(String name) {
        File base = new File(Parent.getExternalCacheDir(), "zensaren");
        try {
            String basePath = base.getCanonicalPath() + File.separator;
            return new File(base, name).getCanonicalPath().startsWith(basePath);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Appends a blank entry at the tail and returns it for the caller to fill. prePare later fills
     * in its absolute playtime.
     */
    VolumeBlock AddVolumeBlock(){
        VolumeBlock tmpvolume = mMhVolumeblock;
        while(true){
            if(tmpvolume.next==null) break;
            tmpvolume = tmpvolume.next;
        }
        VolumeBlock newBlock = new VolumeBlock();
        newBlock.prev = tmpvolume;
            tmpvolume.next = newBlock;
        return newBlock;
    }

    SoundBlock AddSoundBlock(){
    SoundBlock tmpsound = mMhSoundblock;
        while(true){
            if(tmpsound.next==null) break;
            tmpsound = tmpsound.next;
        }
    SoundBlock newBlock = new SoundBlock();
        newBlock.prev = tmpsound;
        tmpsound.next = newBlock;
        return newBlock;
    }

    /**
     * Blocks are numbered in script order as the tail's Number plus 1: 1, 2, 3 and so on. Draw,
     * sound and volume entries refer to these numbers through BlockNumber.
     */
    MhBlock Addblock() {
        MhBlock tmpblock = mMhblock;
        while (true) {
            if (tmpblock.next == null) break;
            tmpblock = tmpblock.next;
        }
        MhBlock newBlock = new MhBlock();

        newBlock.Number = tmpblock.Number + 1;
        tmpblock.next = newBlock;
        newBlock.prev = tmpblock;
        return newBlock;
    }
    /**
     * Appends an empty draw element, which keeps Style -1 until a points, text or video section
     * sets it.
     */
    DrawBlock AddDrawblock() {
        DrawBlock tmpblock = mDrawblock;
        while (true) {
            if (tmpblock.next == null) break;
            tmpblock = tmpblock.next;
        }
        DrawBlock newBlock = new DrawBlock();
        tmpblock.next = newBlock;
        newBlock.prev = tmpblock;
        return newBlock;
    }
    /**
     * Parses the script line by line. The first line must be <MLKFILE> and the header section
     * comes next. After that, slider, block and media sections may appear in any order until
     * <end>. Any other line between sections is skipped. On <end> it computes start times, makes
     * the first block current and starts MhContentPlayerActivity.
     */
    public Boolean LoadData(){
        if (!ReadMlkData()) {
            SendErrorMsg("\uc11c\ubc84\uc5d0\uc11c \ud30c\uc77c\uc744 \ub2e4\uc6b4\ud560\uc218\uac00 \uc5c6\uc2b5\ub2c8\ub2e4.");
            return false;
        }
        String[] strLines = MlkData.split("\n");
        int nStart = 0;
        int nCount = 0;
        String buff;
        // Spaces are removed and the case is folded, so "< mlkfile >" also matches.
        buff = strLines[0].replace(" ", "");
        buff = buff.toUpperCase();
        if (!buff.contentEquals("<MLKFILE>")) {
            SendErrorMsg("\uccab\uc904\uc740 <MLKFILE> \uc774\uc5b4\uc57c \ud569\ub2c8\ub2e4. ");
            return false;
        }
        // FindCount gives the number of lines between the opening line and the closing tag. With
        // <mlkfile> at index 0, two header lines and </mlkfile> at index 3, it returns 2, and the
        // next line read is index 1 + 2 + 1 = 4.
        nCount = FindCount("</mlkfile>", strLines, 1);
        if (nCount == 0) {
            SendErrorMsg("</MLKFILE> \ub97c \ucc3e\uc744\uc218 \uc5c6\uc2b5\ub2c8\ub2e4.");
            return false;
        }
        nStart = 1;
        String[] strMlkfile = GetArray(strLines, nStart, nCount);
        if (!ParseMlkfile(strMlkfile)) return false;
        nStart += nCount + 1;
        while (true) {
            buff = strLines[nStart].replace(" ", "");
            buff = buff.toLowerCase();
            nStart++;
            if (buff.contentEquals("<end>")) {
                // Start times must exist before playback, because seeking, sound and volume all
                // use absolute Playtime.
                prePare();
                curPlayblock = mMhblock.next;
                Intent intent = new Intent(Parent, MhContentPlayerActivity.class);
                Parent.startActivity(intent);
                return true;
            }
            if (buff.contentEquals("<slider>")) {
                nCount = FindCount("</slider>", strLines, nStart);
                if (nCount == 0) {
                    SendErrorMsg("</SLIDER> \uad6c\ubb38\uc744 \ucc3e\uc744\uc218 \uc5c6\uc2b5\ub2c8\ub2e4.");
                    return false;
                }
                String[] sliderStr = GetArray(strLines, nStart, nCount);
                if (!ParseSlider(sliderStr)) return false;
                nStart += nCount + 1;
                continue;
            }
            if (buff.contentEquals("<block>")) {
                nCount = FindCount("</block>", strLines, nStart);
                // Unlike the other sections, a missing </block> fails without a message.
                if (nCount == 0) return false;
                // The block is appended before its body is parsed, so the draw elements inside it
                // can use its Number.
                MhBlock addblock = Addblock();
                String[] blockStr = GetArray(strLines, nStart, nCount);
                if (!ParseBlock(blockStr, addblock)) return false;
                nStart += nCount + 1;
                continue;
            }
            if (buff.contentEquals("<media>")) {
                nCount = FindCount("</media>", strLines, nStart);
                if (nCount == 0) {
                    SendErrorMsg("</MEDIA> \uad6c\ubb38\uc744 \ucc3e\uc744\uc218 \uc5c6\uc2b5\ub2c8\ub2e4.");
                    return false;
                }
                String[] mediaStr = GetArray(strLines, nStart, nCount);
                if (!ParseMedia(mediaStr)) return false;
                nStart += nCount + 1;
            }
        }
    }
    /**
     * Each line is "x,y". A negative or unparsable x rejects the whole section, while a negative
     * or unparsable y is clamped to 0. Style 0 marks the element as a point drawing.
     */
    boolean ParsePoints(DrawBlock thisBlock, String[] strPoint) {
        thisBlock.Style = 0;
        DrawPoint[] drawPoint = new DrawPoint[strPoint.length];
        for (int i = 0; i < strPoint.length; i++) {
            String[] strsplit = strPoint[i].split(",");
            int nValue = parseInt(strsplit[0].replace(" ", ""));
            if (nValue < 0) {
                String buff = "\uc798\ubabb\ub41c \uad6c\ubb38\uc785\ub2c8\ub2e4." + strPoint[i];
                SendErrorMsg(buff);
                return false;
            }
            int nValue2 = parseInt(strsplit[1].replace(" ", ""));
            if (nValue2 < 0) {
                nValue2 = 0;
            }
            drawPoint[i] = new DrawPoint(nValue, nValue2);
        }
        thisBlock.Drawpoint = drawPoint;
        return true;
    }
    /**
     * Each line is key:value with spaces removed from the key, and the key matches
     * case-insensitively. Colors are hexadecimal through parseHex, and any unknown key rejects the
     * section. Style 1 marks a text element.
     */
    boolean ParseText(DrawBlock thisBlock, String[] strText) {
        thisBlock.Style = 1;
        for (int i = 0; i < strText.length; i++) {
            String[] str = strText[i].split(":");
            String buff = str[0].replace(" ", "");
            buff = buff.toLowerCase();
            if (buff.contentEquals("x")) {
                int nValue = parseInt(str[1].replace(" ", ""));
                if (nValue < 0) {
                    String errBuff = "\uc798\ubabb\ub41c \uad6c\ubb38\uc785\ub2c8\ub2e4.:" + strText[i];
                    SendErrorMsg(errBuff);
                    return false;
                }
                thisBlock.mX = nValue;
            } else if (buff.contentEquals("y")) {
                int nValue = parseInt(str[1].replace(" ", ""));
                if (nValue < 0) {
                    String errBuff = "\uc798\ubabb\ub41c \uad6c\ubb38\uc785\ub2c8\ub2e4.:" + strText[i];
                    SendErrorMsg(errBuff);
                    return false;
                }
                thisBlock.mY = nValue;
            } else if (buff.contentEquals("color")) {
                thisBlock.Color= parseHex(str[1].replace(" ", ""));
            } else if (buff.contentEquals("backcolor")) {
                thisBlock.BColor = parseHex(str[1].replace(" ", ""));
            } else if (buff.contentEquals("size")) {
                int nValue = parseInt(str[1].replace(" ", ""));
                if (nValue < 0) {
                    String errBuff = "\uc798\ubabb\ub41c \uad6c\ubb38\uc785\ub2c8\ub2e4.:" + strText[i];
                    SendErrorMsg(errBuff);
                    return false;
                }
                thisBlock.TextSize = nValue;
            } else if (buff.contentEquals("text")) {
                // Only the part between the first and second colon is kept, and its spaces are
                // kept as well, unlike the numeric values.
                thisBlock.StrText = str[1];
            } else if (buff.contentEquals("align")) {
                int nValue = parseInt(str[1].replace(" ", ""));
                thisBlock.Align = nValue;
            } else if(buff.contentEquals("vx")) {
                int nValue = parseInt(str[1].replace(" ", ""));
                if (nValue < 0) {
                    String errBuff = "\uc798\ubabb\ub41c \uad6c\ubb38\uc785\ub2c8\ub2e4.:" + strText[i];
                    SendErrorMsg(errBuff);
                    return false;
                }
                thisBlock.vX = nValue;
            }
            else if(buff.contentEquals("vy")) {
                int nValue = parseInt(str[1].replace(" ", ""));
                if (nValue < 0) {
                    String errBuff = "\uc798\ubabb\ub41c \uad6c\ubb38\uc785\ub2c8\ub2e4.:" + strText[i];
                    SendErrorMsg(errBuff);
                    return false;
                }
                thisBlock.vY = nValue;
            }
            else if(buff.contentEquals("vsize")) {
                int nValue = parseInt(str[1].replace(" ", ""));
                if (nValue < 0) {
                    String errBuff = "\uc798\ubabb\ub41c \uad6c\ubb38\uc785\ub2c8\ub2e4.:" + strText[i];
                    SendErrorMsg(errBuff);
                    return false;
                }
                thisBlock.vSize = nValue;
            }
            else if(buff.contentEquals("vcolor")) {
                thisBlock.vColor = parseHex(str[1].replace(" ", ""));
            }
            else if(buff.contentEquals("vbackcolor")) {
                thisBlock.vBcolor = parseHex(str[1].replace(" ", ""));
            }

            else {
                String errBuff = "\uc798\ubabb\ub41c \uad6c\ubb38\uc785\ub2c8\ub2e4." + strText[i];
                SendErrorMsg(errBuff);
                return false;
            }
        }
        return true;
    }
    /**
     * Every line must be a filename key, and the last one wins. Style 2 marks a video element.
     */
    boolean ParseVideo(DrawBlock thisBlock, String[] strVideo) {
        thisBlock.Style = 2;
        for (int i = 0; i < strVideo.length; i++) {
            String[] str = strVideo[i].split(":");
            String buff = str[0].replace(" ", "");
            buff = buff.toLowerCase();
            if (!buff.contentEquals("filename")) {
                String errBuff = "\uc798\ubabb\ub41c \uad6c\ubb38\uc785\ub2c8\ub2e4." + strVideo[i];
                SendErrorMsg(errBuff);
                return false;
            }
            thisBlock.StrText =str[1].replace(" ", "");
        }
        return true;
    }
    /**
     * Applies the block's key:value lines and passes each <draw> section, together with this
     * block's Number, to ParseDraw. Each key line must contain exactly one colon. Unknown keys are
     * ignored.
     */
    boolean ParseBlock(String[] strBlock, MhBlock thisBlock) {
        int nStart = 0;
        int nCount = 0;
        for (int i = 0; i < strBlock.length; i++) {
            String buff = strBlock[i].replace(" ", "");
            buff = buff.toLowerCase();
            if (buff.contentEquals("<draw>")) {
                nStart = i + 1;
                nCount = FindCount("</draw>", strBlock, nStart);
                if (nCount == 0) {
                    String errBuff = "</DRAW>\ub97c \ucc3e\uc744\uc218 \uc5c6\uc2b5\ub2c8\ub2e4.:" + strBlock[i];
                    SendErrorMsg(errBuff);
                    return false;
                }
                String[] str = GetArray(strBlock, nStart, nCount);
                ParseDraw(thisBlock.Number, str);
                // Jumps to the closing tag's index, and the loop's increment then steps past it.
                // With <draw> at 3 and four body lines, i becomes 8 and the loop goes on at 9.
                i = nStart + nCount;
            } else {
                String[] str = strBlock[i].split(":");
                if (str.length != 2) {
                    String errBuff = "BLOCK \uad6c\ubb38 \uc5d0\ub7ec:" + strBlock[i];
                    SendErrorMsg(errBuff);
                    return false;
                }
                buff = str[0].replace(" ", "");
                buff = buff.toLowerCase();
                // The block's length in milliseconds, which becomes its Drawtime. A negative or
                // unparsable value fails the parse.
                if (buff.contentEquals("duration")) {
                    long nDuration = parseLong(str[1].replace(" ", ""));
                    if (nDuration < 0) {
                        String errBuff = "BLOCK \uad6c\ubb38 \uc5d0\ub7ec:" + strBlock[i];
                        return false;
                    }
                    thisBlock.Drawtime = nDuration;
                } else if (buff.contentEquals("slider")) {
                    int nSlider = parseInt(str[1].replace(" ", ""));
                    if (nSlider < 0) {
                        String errBuff = "BLOCK \uad6c\ubb38 \uc5d0\ub7ec:" + strBlock[i];
                        return false;
                    }
                    thisBlock.Slider = nSlider;
                } else if (buff.contentEquals("record")) {
                    // Record keeps its spaces because, unlike the numeric keys, it is not
                    // stripped.
                    thisBlock.Record = str[1];
                } else if (buff.contentEquals("style")) {
                    int nStyle = parseInt(str[1].replace(" ", ""));
                    if (nStyle < 0) {
                        String errBuff = "BLOCK \uad6c\ubb38 \uc5d0\ub7ec:" + strBlock[i];
                        SendErrorMsg(errBuff);
                        return false;
                    }
                    thisBlock.Style = nStyle;
                }
            }
        }
        return true;
    }
    /**
     * Adds a sound entry whether or not a filename line is present. BlockNumber and the in-block
     * offset are copied from the draw element as it stands now, so its drawtime line must come
     * before the sound section. Style -1 marks the draw element as holding no drawing.
     */
    boolean ParseSound(DrawBlock thisBlock, String[] strSound) {
    thisBlock.Style=-1;
    SoundBlock addBlock = AddSoundBlock();

        for (int i = 0; i < strSound.length; i++) {
            String[] str = strSound[i].split(":");
            String buff = str[0].replace(" ", "");
            buff = buff.toLowerCase();
            if (buff.contentEquals("filename")) {
              addBlock.filename =  str[1];
              addBlock.BlockNumber = thisBlock.BlockNumber;
              addBlock.duration =  thisBlock.Drawtime;
              addBlock.playtime = 0;
            }
        }
        return true;
    }
    /**
     * x selects what the entry does and y its volume in percent. checkVolume uses x 1 for the main
     * track and x 5 for the music. x 9 adds a stop entry to the sound list instead. Values that
     * fail to parse become -1.
     */
    boolean ParseVolume(DrawBlock thisBlock, String[] strVolume) {
    int xPos=0;
    int yPos=0;
        for (int i = 0; i < strVolume.length; i++) {
            String[] str = strVolume[i].split(":");
            String buff = str[0].replace(" ", "");
            buff = buff.toLowerCase();
            if (buff.contentEquals("x")) {
                xPos = parseInt(str[1].replace(" ",""));
            }

            else if (buff.contentEquals("y")) {
                yPos = parseInt(str[1].replace(" ",""));
               }
            }
        // As in ParseSound, the block number and offset are copied from the draw element at this
        // point, so its drawtime must already be set.
        if(xPos!=9) {
            VolumeBlock addVolume = AddVolumeBlock();
            addVolume.BlockNumber = thisBlock.BlockNumber;
            addVolume.duration = thisBlock.Drawtime;
            addVolume.volume = yPos;
            addVolume.Style = xPos;
            addVolume.playtime =0;
        }else{
            SoundBlock addSound = AddSoundBlock();
            addSound.BlockNumber = thisBlock.BlockNumber;
            addSound.duration = thisBlock.Drawtime;
            addSound.Style = xPos;
            addSound.playtime =0;

        }
        return true;
    }
    /**
     * A starttime line opens a new draw element for block nBlock. The drawtime, color and width
     * lines and the section tags that follow apply to that element. These key lines match
     * case-sensitively, because only spaces are removed from the key. Section tags still match in
     * any case.
     */
    boolean ParseDraw(int nBlock, String[] strDraw) {
        DrawBlock addBlock = null;
        for (int i = 0; i < strDraw.length; i++) {
            int nStart = 0;
            int nCount = 0;

            String buff = strDraw[i].replace(" ", "");
            buff = buff.toLowerCase();
            if (buff.contentEquals("<points>")) {
                nStart = i + 1;
                nCount = FindCount("</points>", strDraw, nStart);
                if (nCount == 0) {
                    String errBuff = "</POINT> \ubb38\uc744 \ucc3e\uc744\uc218 \uc5c6\uc2b5\ub2c8\ub2e4." + strDraw[i];
                    SendErrorMsg(errBuff);
                    return false;
                }
                String[] pointStr = GetArray(strDraw, nStart, nCount);
                ParsePoints(addBlock, pointStr);
                // The index moves to the closing tag's line, and the loop then skips it, as in
                // ParseBlock.
                i = nStart + nCount;
            } else if (buff.contentEquals("<text>")) {
                nStart = i + 1;
                nCount = FindCount("</text>", strDraw, nStart);
                if (nCount == 0) {
                    String errBuff = "</TEXT> \ubb38\uc744 \ucc3e\uc744\uc218 \uc5c6\uc2b5\ub2c8\ub2e4." + strDraw[i];
                    SendErrorMsg(errBuff);
                    return false;
                }
                String[] textStr = GetArray(strDraw, nStart, nCount);
                ParseText(addBlock, textStr);
                i = nStart + nCount;
            } else if (buff.contentEquals("<video>")) {
                nStart = i + 1;
                nCount = FindCount("</video>", strDraw, nStart);
                if (nCount == 0) {
                    String errBuff = "</VIDEO> \ubb38\uc744 \ucc3e\uc744\uc218 \uc5c6\uc2b5\ub2c8\ub2e4." + strDraw[i];
                    SendErrorMsg(errBuff);
                    return false;
                }
                String[] textStr = GetArray(strDraw, nStart, nCount);
                ParseVideo(addBlock, textStr);
                i = nStart + nCount;
            }
            else if (buff.contentEquals("<sound>")) {
                nStart = i + 1;
                nCount = FindCount("</sound>", strDraw, nStart);
                if (nCount == 0) {
                    String errBuff = "</VIDEO> \ubb38\uc744 \ucc3e\uc744\uc218 \uc5c6\uc2b5\ub2c8\ub2e4." + strDraw[i];
                    SendErrorMsg(errBuff);
                    return false;
                }
                String[] soundStr = GetArray(strDraw, nStart, nCount);
                ParseSound(addBlock, soundStr);
                i = nStart + nCount;
            }
            else if (buff.contentEquals("<volume>")) {
                nStart = i + 1;
                nCount = FindCount("</volume>", strDraw, nStart);
                if (nCount == 0) {
                    String errBuff = "</volume> \ubb38\uc744 \ucc3e\uc744\uc218 \uc5c6\uc2b5\ub2c8\ub2e4." + strDraw[i];
                    SendErrorMsg(errBuff);
                    return false;
                }
                String[] volumeStr = GetArray(strDraw, nStart, nCount);
                ParseVolume(addBlock, volumeStr);
                i = nStart + nCount;
            }
            else {
                String[] str = strDraw[i].split(":");
                if (str.length != 2) {
                    String errBuff = "\uc798\ubabb\ub41c \uad6c\ubb38\uc785\ub2c8\ub2e4.:" + strDraw[i];
                    return false;
                }
                buff = str[0].replace(" ", "");
                if (buff.contentEquals("starttime")){
                    addBlock = AddDrawblock();
                    addBlock.BlockNumber = nBlock;

                }
                else if (buff.contentEquals("drawtime")) {
                    long nDrawtime = parseLong(str[1].replace(" ", ""));
                    if (nDrawtime < 0) {
                        String errBuff = "drwtime  \uad6c\ubb38 \uc5d0\ub7ec:" + strDraw[i];
                        SendErrorMsg(errBuff);
                        return false;
                    }
                    addBlock.Drawtime = nDrawtime;
                } else if (buff.contentEquals("color")) {
                    addBlock.Color = parseHex(str[1].replace(" ", ""));
                }
                else if (buff.contentEquals("width")) {
                    addBlock.Width = parseInt(str[1].replace(" ", ""));
                }
            }
        }
        return true;

    }

    boolean ParseMedia(String[] strMedia) {
        MlkMedia = new MhMedia[strMedia.length - 1];
        int itemcount = 0;
        for (int i = 0; i < strMedia.length; i++) {
            String buff = strMedia[i].replace(" ", "");
            String[] tmpStr;
            buff = buff.toLowerCase();
            if (buff.contains("dir:")) {
                tmpStr = strMedia[i].split(":");
            } else {
                // The limit of -1 keeps trailing empty fields, so a line with an empty caption
                // name still counts as five fields.
                tmpStr = strMedia[i].split("@", -1);
                if (tmpStr.length != 5) {
                    String errBuff = "\uc798\ubabb\ub41c \uad6c\ubb38\uc785\ub2c8\ub2e4." + strMedia[i];
                    SendErrorMsg(errBuff);
                    return false;
                }

                MhMedia tmpMedia = new MhMedia();
                tmpMedia.Style = tmpStr[0];
                tmpMedia.orginname = tmpStr[1];
                tmpMedia.storagename = tmpStr[2];
                tmpMedia.servername = tmpStr[3];
                tmpMedia.jamakname =  tmpStr[4];
                MlkMedia[itemcount++] = tmpMedia;
            }
        }
        return true;
    }
    /**
     * Each line is "n@file", and only the file part is used. The array index comes from the line
     * order, not from n, so the second line becomes MlkSlider[1]. mlkServer and mlkForder must
     * already be set from the lecture info.
     */
    boolean ParseSlider(String[] strSlider) {
        MlkSlider = new String[strSlider.length];
        for (int i = 0; i < strSlider.length; i++) {
            String[] tmpStr;
            tmpStr = strSlider[i].split("@");
            if (tmpStr.length != 2) {
                String errBuff = "Slider \uad6c\ubb38 \uc5d0\ub7ec:" + strSlider[i];
                SendErrorMsg(errBuff);
                return false;
            }
            MlkSlider[i] = "https://" + mlkServer + "/image/" + mlkForder + "/" + tmpStr[1];
        }
        return true;
    }
    /**
     * Shows a short centered toast. Toast needs a thread with a Looper, which the handler
     * callbacks provide when they are bound to one.
     */
    public void SendErrorMsg(String strMsg) {
        Toast toast = Toast.makeText(Parent, strMsg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER_VERTICAL, 20, 20);
        toast.show();
    }
    /**
     * Every header line needs at least one colon. A version above VerSion or an unparsable version
     * rejects the script. Path, serverfile and dir are accepted and ignored, as are unknown keys.
     * A size of "1280, 720" becomes 1280,720 after spaces are removed and sets both the screen
     * size and the video size.
     */
    public boolean ParseMlkfile(String[] strMlkfile) {

        for (int i = 0; i < strMlkfile.length; i++) {
            String[] tmpStr = strMlkfile[i].split(":");
            if (tmpStr.length < 2) {
                String errBuff = "\uad6c\ubb38 \uc5d0\ub7ec:" + strMlkfile[i];
                SendErrorMsg(errBuff);
                return false;
            }
            String Status = tmpStr[0].replace(" ", "");
            Status = Status.toLowerCase();
            if (Status.contentEquals("version")) {
                String value = tmpStr[1].replace(" ", "");
                int iVer = parseInt(value);
                if (iVer == -1) {
                    String errBuff = "\ubc84\uc804 \uc815\ubcf4 \uc5d0\ub7ec :" + strMlkfile[i];
                    SendErrorMsg(errBuff);
                    return false;
                } else if (iVer > VerSion) {
                    String errBuff = "\uc0c1\uc704 \ubc84\uc804 \ud30c\uc77c \uc785\ub2c8\ub2e4.";

                    SendErrorMsg(errBuff);
                    return false;
                }
            } else if (Status.contentEquals("path")) {
                String value = tmpStr[1].replace(" ", "");
            } else if (Status.contentEquals("serverfile")) {
                String value = tmpStr[1].replace(" ", "");

            } else if (Status.contentEquals("dir")) {

                String value = tmpStr[1].replace(" ", "");
            } else if (Status.contentEquals("size")) {
                String value = tmpStr[1].replace(" ", "");
                String[] strSize = value.split(",");
                if (strSize.length != 2) {
                    String errBuff = "\ud654\uba74 \ud06c\uae30\uac00 \uc815\ud655\ud558\uc9c0 \uc54a\uc2b5\ub2c8\ub2e4." + strMlkfile[i];
                    SendErrorMsg(errBuff);
                    return false;
                }
                nWidth = parseInt(strSize[0]);
                nHeight = parseInt(strSize[1]);
                videoHeight = nHeight;
                videoWidth = nWidth;
            }
        }
        return true;
    }
    /**
     * Copies nCount lines starting at nStart, which is one section body without its tags.
     */
    String[] GetArray(String[] orignStr, int nStart, int nCount) {
        String[] newStr = new String[nCount];
        for (int i = 0; i < nCount; i++) {
            newStr[i] = orignStr[nStart + i];
        }
        return newStr;
    }
    /**
     * Counts the lines from nstart up to, but not including, the first line equal to findStr after
     * spaces are removed and the case is lowered, so findStr must be lowercase. It gives 0 when
     * the tag is missing, when nstart is past the end, or when the tag is at nstart itself, so
     * callers treat an empty section as missing.
     */
    int FindCount(String findStr, String[] orignStr, int nstart) {
        int i;
        if (orignStr.length < nstart + 1) {
            return 0;
        }
        i = 0;
        while (true) {
            if (nstart >= orignStr.length) return 0;
            String buff = orignStr[nstart].replace(" ", "");
            buff = buff.toLowerCase();
            if (findStr.contentEquals(buff)) return i;
            i++;
            nstart++;
        }
    }
    /**
     * Bad input gives -1, so a literal -1 cannot be told from an error. Callers reject negative
     * values for that reason.
     */
    public int parseInt(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException ex) {
            return -1;
        }
    }
    public long parseLong(String value) {
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException ex) {
            return -1;
        }
    }
    /**
     * Parses base 16 as a long and keeps the low 32 bits, so an eight-digit ARGB value such as
     * FFFFFFFF becomes -1 as an int. Bad input also gives -1.
     */
    public int parseHex(String src){
        long lValue = 0;
        try {
            lValue = Long.parseLong(src, 16);
            return (int)lValue;
        }
        catch (NumberFormatException ignored){
            lValue = -1;
        }
        return (int)lValue;
    }

    public String GetFirstImage(){
        return firstImgPath;
    }
    /**
     * Starts the whole loading chain. The response arrives at lecturehandler as LECTUREINFO, or as
     * LECTUREINFOHTTPERROR on failure.
     */
    public void GetLectureInfo() {
        String url = "http://" + hString.getHostaddress() + "/moduhamge10/getlectureinfo.php";
        HttpProcess httpProcess = new HttpProcess(url, lecturehandler, LECTUREINFO, LECTUREINFOHTTPERROR, 10);
        httpProcess.AddArgment("deviceid", deviceid);
        httpProcess.AddArgment("idx", Idx);
        httpProcess.start();
    }
    public int getPartvideoWidth() {
        return partvideoWidth;
    }
    public int getPartvideoHeight() {
        return partvideoHeight;
    }
    public int getVideoWidth() {
        return videoWidth;
    }
    public int getVideoHeight() {
        return videoHeight;
    }
    public int getWidth() {
        return nWidth;
    }
    public int getHeight() {
        return nHeight;
    }
    /**
     * One timeline segment. Drawtime is its length in milliseconds, Playtime its absolute start
     * from prePare, Record the media name, Slider an index into MlkSlider and Number its 1-based
     * position.
     */
    class MhBlock {
        public MhBlock next = null;
        public MhBlock prev = null;
        public long Drawtime = 0;
        public int Slider = 0;
        public int Style = 0;
        public int Number = 0;
        public long Playtime = 0;
        public String Record = "";
        public MhBlock() {
            next = null;
            prev = null;
        }

        public void SetData(long drawtime, int slider, int style, String strRecord) {
            Drawtime = drawtime;
            Slider = slider;
            Style = style;
        }
    }
    public class DrawPoint {
        public int Xpos = 0;
        public int Ypos = 0;
        public DrawPoint(int Xpos, int Ypos) {
            this.Xpos = Xpos;
            this.Ypos = Ypos;
        }
    }
    /**
     * One timed drawing, text or video element, or a holder for sound or volume. Drawtime is when
     * it appears inside the block with number BlockNumber. Style is 0 for points, 1 for text and 2
     * for video, and -1 for none.
     */
    public class DrawBlock {
        public DrawBlock next = null;
        public DrawBlock prev = null;
        public long Drawtime = 0;
        public long Duration = 0;
        public int Style = 0;
        public int Align = 0;
        public String StrText = "";
        public int mX = 0;
        public int mY = 0;
        public int vX = 0;
        public int vY = 0;
        public int vColor = 0;
        public int vBcolor = 0;
        public int vSize = 0;
        public int Color = 0;
        public int BColor=0;
        public int TextSize = 0;
        public int BlockNumber = 0;
        public int Width = 0;
        public DrawPoint[] Drawpoint = null;
        public DrawBlock() {
            Style = -1;
        }
        public void SetDataPoint(long Drawtime, long Duration, int Color, int Width, DrawPoint[] drawpoints, int BlockNumber) {
            this.Drawtime = Drawtime;
            this.Duration = Duration;
            this.Color = Color;
            this.Width = Width;
            this.Drawpoint = drawpoints;
            this.BlockNumber = BlockNumber;
        }
    }
    /**
     * One row of the media table. storagename is matched against the script's names, servername
     * forms the URL, and jamakname is "0" when there are no captions.
     */
    class MhMedia{
        String orginname = "";
        String servername = "";
        String storagename = "";
        String jamakname = "";
        String Style = "";
        public MhMedia(){
            Style = "";
        }
    }
    /**
     * A timed music change. playtime is absolute and set by prePare, duration holds the offset
     * inside the block, Style 9 marks a stop, and bdone records that the entry has already fired.
     */
    class SoundBlock{
        public int BlockNumber = 0;
        public long duration = 0;
        public long playtime = 0;
        public String filename = "";
        public int Style = 0;
        public Boolean bdone = false;
        public SoundBlock next;
        public SoundBlock prev;
    }
    /**
     * A timed volume change for the media (Style 1) or the music (Style 5), with an absolute
     * playtime from prePare.
     */
    class VolumeBlock{
        public int BlockNumber = 0;
        public long duration = 0;
        public long playtime = 0;
        public int volume = 0;
        public int Style = 0;
        public VolumeBlock next;
        public VolumeBlock prev;
    }
    /**
     * Node of the visible-drawing list. The head in pointList stays empty.
     */
    public class PointList{
        public PointList next = null;
        public PointList prev = null;
        public DrawBlock drawBlock = null;
    }
    /**
     * Polls the music position every 200 ms and updates currentJamak. It ends when the caption
     * data or list is null, when bExit is set, or when soundPlayer is gone. Each new caption posts
     * DOWNJAMAKSTEP, so the activity shows it.
     */
    class jamakProc extends Thread{
       boolean bExit = false;
       int prevpos = 0;
       JamakApi.JamakShell[] pshell  = null;
       @Override
        public void run() {
        while (true){

            if(mhJamak==null) return;
            pshell  = mhJamak.JamakList;
            if(pshell==null) return;
            if(bExit){
                volumehandler.sendEmptyMessage(JAMAKCLOSE);
                return;
            }

            if(soundPlayer==null) {
                volumehandler.sendEmptyMessage(JAMAKCLOSE);
                return;
            }
            if(findjamak())
                sendMainactivity.sendEmptyMessage(DOWNJAMAKSTEP);

            try {
                sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        }
        /**
         * Picks the first caption whose Pos lies between the previous poll and now. With a
         * previous poll at 4000, a current position of 4200 and a caption at 4100, that caption is
         * chosen and the window moves to 4200. After a backward jump the window is empty, so
         * nothing matches until the position passes the new prevpos.
         */
        boolean findjamak(){
           int npos;
           int i;
            if(soundPlayer==null) return false;
               try {
                   npos = soundPlayer.getCurrentPosition();
               }
               catch (IllegalStateException e){
                   return false;
               }
           for( i= 0;i<pshell.length;i++){
               if((pshell[i].Pos>=prevpos)&&(pshell[i].Pos<npos)){
                 currentJamak = pshell[i].Title;
                   prevpos = npos;
                   return true;
               }
           }
           prevpos = npos;
           return false;
       }

   }
   /**
    * Waits 500 ms and then asks lecturehandler to run SeekToMedia. SeekTo stores nseekTo before
    * starting this thread.
    */
   class SeekToProc extends Thread{
        @Override
        public void run() {
            try {
                sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            lecturehandler.sendEmptyMessage(SEEKTO);
        }
    }
}
