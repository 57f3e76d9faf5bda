/*
 * Shows a dialog that lists the lecture's recorded blocks as a scrollable column of cards, each
 * drawn over the block's slide image. DoModal builds the nested containers. AddBlock then walks
 * the block list and builds one BlockShell card per block, passing each a running start time. A
 * card for a downloaded block can move playback to that block, preview its recording, or open the
 * video activity. A card can also play a sound file taken from the block's points. All audio goes
 * through the single mediaPlayer field, which SoundPreview, SoundStop and the dialog's cancel
 * listener create and release.
 */
package com.zensaren.frame;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zensaren.apifunc.LMediaPlayer;
import com.zensaren.apifunc.LectureData;
import com.zensaren.apifunc.LectureData.RecordBlock;
import com.zensaren.apifunc.PointBlockList;
import com.zensaren.client.android.LecturePlayer;
import com.zensaren.client.android.R;
import com.zensaren.client.android.ViceoPlayerActivity;

public class LectureListDlg {

	LecturePlayer mParent = null;
	/**
	 * Taken from the parent once in the constructor; the block list, slide paths, directory path
	 * and sound URLs all come from it.
	 */
	LectureData lectureData;
	/**
	 * The vertical column inside the scroll view. Each BlockShell appends its card here, so it
	 * must exist before AddBlock runs.
	 */
	LinearLayout Root;

	/**
	 * Static, so every instance and getDpi share whatever value the most recent constructor copied
	 * from LecturePlayer.
	 */
	static public float m_iDPI;

    ScrollView scrollView;
	AlertDialog mDialog;

	/**
	 * At most one player exists at a time and all cards share it. Null means nothing is loaded.
	 */
	LMediaPlayer mediaPlayer = null;

	public LectureListDlg( LecturePlayer parent ) {
		this.mParent = parent;
		m_iDPI = LecturePlayer.m_iDPI;

		lectureData = mParent.getLectureData();
	}

	public void DoModal() {

		LinearLayout mainLy = new LinearLayout(mParent);
		LinearLayout.LayoutParams mainParam = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		mainLy.setLayoutParams(mainParam);
		mainLy.setOrientation(LinearLayout.VERTICAL);
		mainLy.setBackgroundColor(0xFF000000);

		LinearLayout backLy = new LinearLayout(mParent);
		// The grey panel, the scroll view and Root all get the same fixed 320 by 300 dp size.
		// Cards taller than that scroll inside it.
		LinearLayout.LayoutParams backParam = new LinearLayout.LayoutParams(
				getDpi(320), getDpi(300));
		backLy.setLayoutParams(backParam);
		backLy.setOrientation(LinearLayout.VERTICAL);
		backLy.setBackgroundColor(0xFF505050);
		mainLy.addView(backLy);

		this.scrollView = new ScrollView(mParent);
		LinearLayout.LayoutParams scrollParam = new LinearLayout.LayoutParams(
				getDpi(320), getDpi(300));
		this.scrollView.setLayoutParams(scrollParam);
		backLy.addView(this.scrollView);

		Root = new LinearLayout(mParent);
		LinearLayout.LayoutParams lyParam = new LinearLayout.LayoutParams(
				getDpi(320), getDpi(300));
		Root.setLayoutParams(lyParam);
		Root.setOrientation(LinearLayout.VERTICAL);
		this.scrollView.addView(Root);

		// Cards are added before show(), so the dialog opens with the whole list already built.
		AddBlock();

		mDialog = new AlertDialog.Builder(mParent).setView(mainLy).show();
		// Cancelling the dialog stops and releases any preview still playing. Without this the
		// player would outlive the dialog.
		mDialog.setOnCancelListener(new OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				if( mediaPlayer != null ) {
					mediaPlayer.stop();
					mediaPlayer.release();
					mediaPlayer = null;
				}
			}		
	    });

	}


	/**
	 * Moves the lecture to the block by its Number. The dialog is already hidden by the caller.
	 */
	public void PlayBlock(RecordBlock block) {

		lectureData.MoveBlock(block.Number);

	}

	public void SoundPreview( String url ) {

		// The previous player is stopped and released before a new one is made, so starting a
		// preview cuts off any other card's audio.
		if( mediaPlayer != null ) {
			mediaPlayer.stop();
			mediaPlayer.release();
		}

		mediaPlayer = new LMediaPlayer();
		mediaPlayer.setDataSource(url);
		mediaPlayer.prepare();
		mediaPlayer.start();

	}

	public void SoundStop() {

		// Nulling the field makes repeated calls do nothing.
		if( mediaPlayer != null ) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}

	}


	public void VideoPlay( String url ) {

		// The URL goes to the video activity under the "path" extra.
		Intent i = new Intent( mParent, ViceoPlayerActivity.class);
		i.putExtra("path", url);
		mParent.startActivity(i);

	}

	public void AddBlock() {

		// The list is entered at root.next, so the root node itself is never shown. A list with
		// nothing after root yields no cards.
		RecordBlock Block = lectureData.root.next;
		if( Block == null ) {
			return;
		}

		long startTime = 0;

		while( true ) {

			new BlockShell(Block, startTime);

			// Each card's start is the sum of the end times of the blocks before it. For end times
			// 30000 and 45000 the starts are 0, 30000 and 75000.
			startTime += Block.getEndTime();

			if( Block.next == null ) {
				break;
			}

			Block = Block.next;
		}

	}

	class BlockShell {

		RecordBlock pBlock;
		TextView previewbut = null;
		/**
		 * Tracks this card's preview toggle. It is per card, while the player it controls is
		 * shared.
		 */
		boolean bPreview = false;

		long startTime = 0;

		/**
		 * Filled by CheckSoundInfo before any view is built. An empty value means the card gets no
		 * sound row.
		 */
		String Soundfile = "";
		String soundsrc = "";
		ImageView splaybut = null;
		boolean bSplay = false;

		public BlockShell( RecordBlock pBlock, long startTime ) {

			this.startTime = startTime;
			this.pBlock = pBlock;
			CheckSoundInfo();

			int slidex = pBlock.getSlider();
			String slidepath = lectureData.getSliderPath(slidex);

			// The frame stacks the slide image and, above it, showLy, so the button and info rows
			// are drawn over the picture.
			FrameLayout Frame = new FrameLayout(mParent);
			LinearLayout.LayoutParams FrameParam = new LinearLayout.LayoutParams(
					getDpi(320), getDpi(180));
			Frame.setLayoutParams(FrameParam);
			Root.addView(Frame);

			{
				ImageView slide = new ImageView(mParent);
				LinearLayout.LayoutParams slideParam = new LinearLayout.LayoutParams(
						getDpi(320), getDpi(180));
				slide.setLayoutParams(slideParam);

				// decodeFile returns null for a missing or unreadable file, and then the image
				// view is left empty.
				Bitmap myBitmap = BitmapFactory.decodeFile(slidepath);
				if (myBitmap != null) {
					slide.setImageBitmap(myBitmap);
				}

				Frame.addView(slide);
			}


			LinearLayout showLy = new LinearLayout(mParent);
			LinearLayout.LayoutParams showParam = new LinearLayout.LayoutParams(
					getDpi(320), getDpi(180));
			showLy.setLayoutParams(showParam);
			showLy.setOrientation(LinearLayout.VERTICAL);
			// Bottom gravity pushes the rows to the foot of the 180 dp frame. Up to three 40 dp
			// rows fit there.
			showLy.setGravity(Gravity.BOTTOM);
			Frame.addView(showLy);

			{
				LinearLayout infoLy = new LinearLayout(mParent);
				LinearLayout.LayoutParams infoParam = new LinearLayout.LayoutParams(
						getDpi(320), getDpi(40));
				infoLy.setLayoutParams(infoParam);
				showLy.addView(infoLy);
	
				infoLy.setOrientation(LinearLayout.HORIZONTAL);
				infoLy.setGravity(Gravity.RIGHT);

				TextView playbut = new TextView(mParent);
				LinearLayout.LayoutParams butParam = new LinearLayout.LayoutParams(
						getDpi(160), getDpi(40));
				playbut.setLayoutParams( butParam );
				playbut.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
				playbut.setGravity(Gravity.CENTER);
				infoLy.addView(playbut);

				// A block that is not downloaded gets a grey label with no click handler. Its card
				// has no way to play or preview it.
				if( pBlock.getDown() == false ) {

					playbut.setBackgroundColor(0xFF696969);
					playbut.setTextColor(0xFFA9A9A9);
					playbut.setText("다운안됨");

				} else {

					playbut.setBackgroundColor(0xFF1E90FF);
					playbut.setTextColor(0xFFFFFFFF);
					playbut.setText("바로재생");
	    			playbut.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// Audio is stopped and the dialog hidden before the jump, so no
							// preview keeps playing during normal playback.
							SoundStop();
							mDialog.hide();
							PlayBlock(pBlock);
						}
	    			});

	    			// Only styles 0, 1 and 5 get a preview button. For other styles only the play
	    			// button sits on the row.
	    			if( pBlock.getStyle() == 0 || pBlock.getStyle() == 1 || pBlock.getStyle() == 5 ) {

	    				previewbut = new TextView(mParent);
		    			LinearLayout.LayoutParams previewParam = new LinearLayout.LayoutParams(
		        				getDpi(160), getDpi(40));
		    			previewbut.setLayoutParams(previewParam);
		    			previewbut.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		    			previewbut.setGravity(Gravity.CENTER);
	    				previewbut.setBackgroundColor(0xFFFF6347);
	    				previewbut.setTextColor(0xFFFFFFFF);
	    				previewbut.setText("미리보기");
		    			infoLy.addView(previewbut);

		    			previewbut.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {

								if( bPreview == false ) {

									// The local file path is built from the lecture directory and
									// the block's record file.
									String pathname = lectureData.DirPath + "/" + pBlock.recordfile;

									if( pBlock.getStyle() == 0 ) {

										SoundPreview( pathname );
										previewbut.setText("멈춤");
										bPreview = true;

									} else if( pBlock.getStyle() == 5 ) {

										SoundPreview( pathname );
										previewbut.setText("멈춤");
										bPreview = true;

									} else {

										// Style 1 opens the video activity instead. bPreview is not
										// set, so the button stays in preview mode.
										String url = lectureData.FindSoundUrl(pBlock.recordfile);
										VideoPlay(url);

									}

								} else {

									// The second tap stops the shared player even if another card
									// started it.
									bPreview = false;
									SoundStop();
									previewbut.setText("미리보기");

								}
							}
		    			});
	    			}
				}
			}

			{
				LinearLayout info2Ly = new LinearLayout(mParent);
				LinearLayout.LayoutParams info2Param = new LinearLayout.LayoutParams(
						getDpi(320), getDpi(40));
				info2Ly.setLayoutParams(info2Param);
				info2Ly.setOrientation(LinearLayout.HORIZONTAL);
				showLy.addView(info2Ly);

				TextView recstyle = new TextView(mParent);
				LinearLayout.LayoutParams recParam = new LinearLayout.LayoutParams(
						getDpi(106), getDpi(40));
				recstyle.setLayoutParams( recParam );
				recstyle.setBackgroundColor(0xFF006400);
				recstyle.setTextColor(0xFFEEE8AA);
				recstyle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
				// Styles 1 and 5 get their own labels. Every other style, including 0, keeps this
				// default.
				String style = " 음성";
				if( pBlock.getStyle() == 1 ) {
					style = " 동영상";
				} else if( pBlock.getStyle() == 5 ) {
					style = " 카메라";
				}
				recstyle.setText(style);
				info2Ly.addView(recstyle);

				TextView start = new TextView(mParent);
				LinearLayout.LayoutParams startParam = new LinearLayout.LayoutParams(
						getDpi(107), getDpi(40));
				start.setLayoutParams( startParam );
				start.setBackgroundColor(0xFF006400);
				start.setTextColor(0xFFEEE8AA);
				start.setGravity(Gravity.CENTER);
				start.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
				
				// startTime is in milliseconds. For 125000, tm is 125, min 2 and sec 5, so the label
				// shows 2분5초. Fractions of a second are dropped.
				long  tm = startTime/1000;
				long  min = tm/60;
				long  sec = tm-(min*60);
				start.setText(min+"분"+sec+"초 시작");
				info2Ly.addView(start);

				TextView length = new TextView(mParent);
				LinearLayout.LayoutParams lenParam = new LinearLayout.LayoutParams(
						getDpi(107), getDpi(40));
				length.setLayoutParams( lenParam );
				length.setBackgroundColor(0xFF006400);
				length.setTextColor(0xFFEEE8AA);
				length.setGravity(Gravity.CENTER);
				length.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
				// Integer division drops the fraction, so 45900 ms shows as 45 seconds.
				length.setText( "시간 "+ pBlock.getEndTime()/1000 + "초" );
				info2Ly.addView(length);

			}

			if( Soundfile.length() > 0 ) {

				// With no slash, pos is -1 and the whole name is kept. For "a/b/c.mp3" the label
				// is "c.mp3".
				int pos = Soundfile.lastIndexOf("/");
				String filename = Soundfile.substring( pos+1 );

				// The URL is resolved once here and reused on every play tap.
				soundsrc = lectureData.FindSoundUrl(Soundfile);

				LinearLayout soundLy = new LinearLayout(mParent);
				LinearLayout.LayoutParams soundlyParam = new LinearLayout.LayoutParams(
						getDpi(320), getDpi(40));
				soundLy.setLayoutParams(soundlyParam);
				soundLy.setOrientation(LinearLayout.HORIZONTAL);
				showLy.addView(soundLy);

				TextView sound = new TextView(mParent);
				LinearLayout.LayoutParams soundParam = new LinearLayout.LayoutParams(
						getDpi(280), getDpi(40));
				sound.setLayoutParams( soundParam );
				sound.setBackgroundColor(0xFF006400);
				sound.setTextColor(0xFFEEE8AA);
				sound.setText(filename);
				soundLy.addView(sound);

				splaybut = new ImageView(mParent);
				LinearLayout.LayoutParams sptParam = new LinearLayout.LayoutParams(
						getDpi(40), getDpi(40));
				splaybut.setLayoutParams(sptParam);
				splaybut.setBackgroundColor(0xFF006400);
				splaybut.setImageResource(R.drawable.chat_icon_video);
				soundLy.addView(splaybut);

				splaybut.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {

						// Toggles between play and pause. Only the icon and bSplay change, and the
						// shared player decides what is heard.
						if( bSplay == false ) {

							SoundPreview( soundsrc );
							splaybut.setImageResource(R.drawable.lecture_icon_pause);
							bSplay = true;

						} else {

							SoundStop();
							splaybut.setImageResource(R.drawable.chat_icon_video);
							bSplay = false;
						}
					}
				});

			}
		}

		// Takes the title of the last point block with style 5 as the sound file
		void CheckSoundInfo( )
		{
			String	lasttitle = "";

			// The head node of the point list is skipped like the block list's root. The walk
			// starts at its next node.
			PointBlockList List = pBlock.PointsBlock;

			if( List == null ) {
				return;
			}

			List = List.next;

			if( List == null ) {
				return;
			}

			while(true) {

				// Later matches overwrite earlier ones, so the last point with style 5 wins.
				if( List.Style == 5 ) {
					lasttitle = List.title;
				}

				if( List.next == null ) {
					break;
				}

				List = List.next;
			}

			// If no point matched, this stays empty and the card gets no sound row.
			Soundfile = lasttitle;
		}
	}


	int getDpi(int dp) {
		// Converts dp to pixels and truncates. With m_iDPI 1.5, 320 becomes 480 and 107 becomes
		// 160.
		return (int)(dp * m_iDPI);
	}
	

	
}
