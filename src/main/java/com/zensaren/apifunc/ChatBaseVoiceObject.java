/*
 * Shows a recorded voice clip as a chat bubble and plays it on tap, animating three wave icons
 * while it plays. AddView builds the bubble's row, which holds the wave icons and the duration
 * label. It also wires a tap to toggle playback and a long press to offer deletion. Starting
 * playback creates a VoiceRecordManager and a PlayProc thread. That thread polls the manager and
 * posts PLAYING or PLAYSTOP to playhandler, which flips wave visibility on the handler's thread.
 * The tap handler, PlayProc and playhandler share bplay, vm and playstep, so the state that ends
 * playback lives in those fields.
 */
package com.zensaren.apifunc;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.zensaren.client.android.R;
import com.zensaren.frame.Chatframenew;

public class ChatBaseVoiceObject extends ChatBaseChatObject {
    /**
     * Message codes that PlayProc sends to playhandler: PLAYING advances the wave animation by one
     * frame, and PLAYSTOP restores the idle icons.
     */
    static final int PLAYING = 1;
    static final int PLAYSTOP = 2;

    /**
     * Set to 150 dp in AddView, so SetWidth reports 0 until AddView has run.
     */
    int imagewidth = 0;

    /**
     * The three icons are stacked in one FrameLayout and fully overlap. Showing only one at a time
     * gives the animation frame, and showing all three is the idle look.
     */
    ImageView wave1 = null;
    ImageView wave2 = null;
    ImageView wave3 = null;

    String vocpath = "";
    String recordtime = "";

    /**
     * Manager for the current playback only. It is replaced on each start and nulled on a user
     * stop, and PlayProc compares against it to know when to quit.
     */
    VoiceRecordManager vm = null;

    /**
     * True from a start tap until a stop tap or a PLAYSTOP message, and it decides which branch
     * the next tap takes.
     */
    Boolean bplay = false;
    /**
     * Animation frame index, cycling 0, 1, 2, and reset to 0 on each new start.
     */
    int playstep = 0;

    public ChatBaseVoiceObject(Activity parent, Chatframenew objmanager, int mode) {
        super(parent, objmanager, mode);
    }

    @Override
    public void SetWidth() {
        // The bubble width is the fixed 150 dp set in AddView rather than a measured content
        // width.
        basewidth = imagewidth;
    }

    /**
     * Path for a message from the other party: it removes the row through delChatData and then
     * defers to the base class. The stored Idx string is parsed to the numeric row id.
     */
    public void DeleteThis() {
        int datid = hString.parseInt(Idx);
        dbManager.delChatData(datid);
        super.DeleteThis();
    }

    /**
     * Path for the user's own message: it removes the row through DeleteTextObject and detaches
     * root from mainlayout directly, without calling the base DeleteThis.
     */
    public void DeleteThisop() {
        int datid = hString.parseInt(Idx);
        dbManager.DeleteTextObject(datid);
        mainlayout.removeView(root);
    }

    /**
     * Stores the clip path and the duration text before building views, because the tap listener
     * reads vocpath when playback starts.
     */
    public void AddView(String vocpath, String recordtime) {
        this.vocpath = vocpath;
        this.recordtime = recordtime;
        imagewidth = getDpi(150);
        super.AddView(getDpi(50));
        // The two branches differ only in order and artwork. ME puts the icons first with
        // right-facing drawables and left gravity, and the other mode puts the duration first with
        // left-facing drawables and right gravity.
        if (UserMode == ME) {
            datalayout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            LinearLayout ch = new LinearLayout(Parent);
            // The row is 150 dp minus (ARROWWIDTH + 17) dp wide. The rest of the bubble is left
            // for the arrow and padding, and the 50 dp icon frame plus the 12 dp margin and 70 dp
            // label must fit inside it.
            LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(getDpi(150) - getDpi(ARROWWIDTH + 17), getDpi(50));
            ch.setLayoutParams(param1);
            ch.setOrientation(LinearLayout.HORIZONTAL);
            datalayout.addView(ch);
            FrameLayout framelayout = new FrameLayout(Parent);
            LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(getDpi(50), getDpi(50));
            framelayout.setLayoutParams(param2);
            ch.addView(framelayout);
            wave1 = new ImageView(Parent);
            LinearLayout.LayoutParams param2_1 = new LinearLayout.LayoutParams(getDpi(50), getDpi(50));
            wave1.setLayoutParams(param2_1);
            wave1.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            wave1.setImageResource(R.drawable.icon_sound_right_1);
            framelayout.addView(wave1);

            wave2 = new ImageView(Parent);
            LinearLayout.LayoutParams param3_1 = new LinearLayout.LayoutParams(getDpi(50), getDpi(50));
            wave2.setLayoutParams(param3_1);
            wave2.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            wave2.setImageResource(R.drawable.icon_sound_right_2);
            framelayout.addView(wave2);

            wave3 = new ImageView(Parent);
            LinearLayout.LayoutParams param4_1 = new LinearLayout.LayoutParams(getDpi(50), getDpi(50));
            wave3.setLayoutParams(param4_1);
            wave3.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            wave3.setImageResource(R.drawable.icon_sound_right_3);
            framelayout.addView(wave3);

            TextView voicetime = new TextView(Parent);
            LinearLayout.LayoutParams param2_2 = new LinearLayout.LayoutParams(getDpi(70), getDpi(50));
            param2_2.leftMargin = getDpi(12);
            param2_2.topMargin = getDpi(12);
            param2_2.bottomMargin = getDpi(12);
            voicetime.setLayoutParams(param2_2);
            voicetime.setText(this.recordtime);
            voicetime.setTextColor(0xff333333);
            voicetime.setGravity(Gravity.LEFT);
            voicetime.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            ch.addView(voicetime);
        } else {
            datalayout.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            LinearLayout ch = new LinearLayout(Parent);
            LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(getDpi(150) - getDpi(ARROWWIDTH + 17), getDpi(50));
            ch.setLayoutParams(param1);
            ch.setOrientation(LinearLayout.HORIZONTAL);
            datalayout.addView(ch);

            TextView voicetime = new TextView(Parent);
            LinearLayout.LayoutParams param2_2 = new LinearLayout.LayoutParams(getDpi(70), getDpi(50));
            param2_2.leftMargin = getDpi(12);
            param2_2.topMargin = getDpi(12);
            param2_2.bottomMargin = getDpi(12);
            voicetime.setLayoutParams(param2_2);
            voicetime.setText(this.recordtime);
            voicetime.setTextColor(0xff333333);
            voicetime.setGravity(Gravity.LEFT);
            voicetime.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            ch.addView(voicetime);

            FrameLayout framelayout = new FrameLayout(Parent);
            LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(getDpi(50), getDpi(50));
            framelayout.setLayoutParams(param2);
            ch.addView(framelayout);
            wave1 = new ImageView(Parent);
            LinearLayout.LayoutParams param2_1 = new LinearLayout.LayoutParams(getDpi(50), getDpi(50));
            wave1.setLayoutParams(param2_1);
            wave1.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            wave1.setImageResource(R.drawable.icon_sound_left_1);
            framelayout.addView(wave1);

            wave2 = new ImageView(Parent);
            LinearLayout.LayoutParams param3_1 = new LinearLayout.LayoutParams(getDpi(50), getDpi(50));
            wave2.setLayoutParams(param3_1);
            wave2.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            wave2.setImageResource(R.drawable.icon_sound_left_2);
            framelayout.addView(wave2);

            wave3 = new ImageView(Parent);
            LinearLayout.LayoutParams param4_1 = new LinearLayout.LayoutParams(getDpi(50), getDpi(50));
            wave3.setLayoutParams(param4_1);
            wave3.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            wave3.setImageResource(R.drawable.icon_sound_left_3);
            framelayout.addView(wave3);
        }

        // A tap toggles playback. Starting always builds a fresh manager and a fresh PlayProc.
        // Stopping shows all three icons, clears bplay and nulls vm, and PlayProc sees that change
        // on its next poll and exits without posting.
        datalayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bplay == false) {
                    bplay = true;
                    playstep = 0;
                    vm = new VoiceRecordManager(Parent, vocpath);
                    // Playinit is called before Play on each new manager.
                    vm.Playinit();
                    vm.Play();
                    // The thread must start after vm is assigned, because its field initializer
                    // captures the current vm as the playback it owns.
                    new PlayProc().start();
                } else {
                    wave1.setVisibility(View.VISIBLE);
                    wave2.setVisibility(View.VISIBLE);
                    wave3.setVisibility(View.VISIBLE);
                    bplay = false;
                    vm.Stop();
                    vm = null;
                }
            }
        });
        datalayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The delete confirmation text depends on UserMode, and so does which delete path
                // runs on confirm.
                PopupMenu popup = new PopupMenu(Parent, datalayout);
                popup.getMenuInflater().inflate(R.menu.objectmenu, popup.getMenu());
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        int id = item.getItemId();
                        if (id == R.id.objdelete) {
                            String msg = (UserMode == ME) ? hString.getstrDelchatop() : hString.getstrDelchatopno();
                            AlertDialog.Builder ad = new AlertDialog.Builder(Parent);

                            ad.setTitle(hString.getstrDelchat()).setMessage(msg).setIcon(R.drawable.header_logo).setPositiveButton(hString.getstrDeletebut(), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // 확인시 처리 로직
                                    if (UserMode == ME)
                                        DeleteThisop();
                                    else
                                        DeleteThis();
                                }
                            }).setNegativeButton(hString.getstrCancel(), null).show();
                        }
                        // Any item click counts as handled, even one that is not objdelete.
                        return true;
                    }
                });
                popup.show();
                // Returning true consumes the long press, so Android does not also perform the
                // click when the finger lifts.
                return true;
            }
        });
    }

    /**
     * Polls playback every 300 ms. It posts PLAYING while the manager reports playing, and posts
     * PLAYSTOP once when playback ends on its own. It exits without posting anything if vm is
     * cleared or replaced or bplay is false, which happens when the user taps to stop.
     */
    private class PlayProc extends Thread {
        /**
         * Captured when the thread is constructed. If a later tap replaces vm, this thread no
         * longer matches and quits, so an old thread cannot drive the new playback's animation.
         */
        final VoiceRecordManager mvm = vm;

        @Override
        public void run() {
            // One PLAYING frame is posted every 300 ms, so a full three-frame wave cycle takes
            // about 900 ms.
            while (true) {
                if (vm == null || vm != mvm)
                    return;
                if (bplay == false)
                    return;
                // Natural end of the clip. PLAYSTOP is posted exactly once and the loop ends, so
                // playhandler does the cleanup.
                if (mvm.IsPlaying() == false) {
                    playhandler.sendEmptyMessage(PLAYSTOP);
                    return;
                }
                playhandler.sendEmptyMessage(PLAYING);
                try {
                    // An interrupt is only logged, and the loop continues to the next poll.
                    sleep(300);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Built with the no-argument Handler constructor, so it is bound to the looper of the thread
     * that constructs this object. The view changes below run there, not on PlayProc's thread.
     */
    private Handler playhandler = new Handler() {
        // 자식쓰레드에서 메세지 전달 받았을때 정의해주면 된다.
        @Override
        public void dispatchMessage(Message msg) {
            if (msg.what == PLAYING) {
                // Worked cycle: playstep 0 shows wave1 only, 1 shows wave2 only, and 2 shows wave3
                // only. The step then increments, and at 3 it wraps back to 0.
                if (playstep == 0) {
                    wave1.setVisibility(View.VISIBLE);
                    wave2.setVisibility(View.GONE);
                    wave3.setVisibility(View.GONE);
                } else if (playstep == 1) {
                    wave1.setVisibility(View.GONE);
                    wave2.setVisibility(View.VISIBLE);
                    wave3.setVisibility(View.GONE);
                } else if (playstep == 2) {
                    wave1.setVisibility(View.GONE);
                    wave2.setVisibility(View.GONE);
                    wave3.setVisibility(View.VISIBLE);
                }
                playstep++;
                if (playstep == 3)
                    playstep = 0;
            } else if (msg.what == PLAYSTOP) {
                wave1.setVisibility(View.VISIBLE);
                wave2.setVisibility(View.VISIBLE);
                wave3.setVisibility(View.VISIBLE);
                // Clearing bplay lets the next tap start a new playback. vm is stopped but left
                // assigned, and the next start replaces it.
                bplay = false;
                if (vm != null)
                    vm.Stop();
            }
        }
    };
}
