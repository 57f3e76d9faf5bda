/*
 * Shows a lecture board as a 16:9 white panel holding a page bitmap, pen strokes and one caption,
 * replayed on a timeline. AddView must run first: it sizes the panel from the parent's screen size
 * and sets the factors that scale source coordinates into panel pixels. PlayPan keeps a linked
 * list of drawn strokes, and a DrawThread walks the timed block list every 100 ms. It adds strokes
 * and captions once their time has passed and hands media and volume events to the parent through
 * a Handler. Seeking, pausing and stopping adjust the thread's start time or replace the list.
 */
package com.zensaren.frame;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zensaren.apifunc.PointBlock;
import com.zensaren.apifunc.PointBlockList;
import com.zensaren.client.android.LecturePlayer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class LecturePlayterMainFrame {
	LinearLayout Root;
	LecturePlayer mParent;
	int Width = 0;
	int Height = 0;
	int nPanHeight = 0;
	int nPanWidth = 0;
	float xPer = 0;
	float yPer = 0;
	/**
	 * Copied from the parent in the constructor and static, so every frame shares the most recent
	 * parent's value.
	 */
	public static float m_iDPI;

	public PlayPan Playpan = null;

	public LecturePlayterMainFrame(LecturePlayer parent, LinearLayout root) {
		mParent = parent;
		Root = root;
		m_iDPI = mParent.m_iDPI;
	}

	/**
	 * pw and ph are the source coordinate space; a zero value makes xPer or yPer infinite.
	 */
	public void AddView(int pw, int ph) {
		Width = pw;
		Height = ph;

		int nPanHeight = mParent.nScreenY;
		// 16:9 ratio, limited to the screen width
		float fWidth = (nPanHeight / (float) 9) * 16;
		int nPanWidth = (int) fWidth;
		if (nPanWidth > mParent.nScreenX) {
			nPanWidth = mParent.nScreenX;
		}
		Root.setGravity(Gravity.CENTER);
		// The locals shadow the fields, so they are copied back here; PlayPan's destRect reads
		// these fields when it is built, so this must come before the PlayPan is created.
		this.nPanHeight = nPanHeight;
		this.nPanWidth = nPanWidth;
		// With a 1920-pixel panel and pw = 1280, xPer is 1.5, so a source x of 100 is drawn at
		// 150.
		xPer = this.nPanWidth / (float) Width;
		yPer = this.nPanHeight / (float) Height;

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(nPanWidth, nPanHeight);
		Playpan = new PlayPan(mParent);
		Playpan.setLayoutParams(params);
		Playpan.setBackgroundColor(Color.WHITE);

		Root.addView(Playpan);
	}

	/**
	 * Rescales to a new source size while keeping the panel size from AddView.
	 */
	public void AddPer(int pw, int ph) {
		Width = pw;
		Height = ph;

		xPer = this.nPanWidth / (float) Width;
		yPer = this.nPanHeight / (float) Height;
	}

	public int getDpi(int data) {
		// Truncates toward zero, so 5 at a factor of 1.5 gives 7.
		return (int) (data * m_iDPI);
	}

	public class PlayPan extends ImageView {
		Bitmap PanBitmap = null;
		Rect srcRect;
		/**
		 * Fixed when the panel is created, so later size changes never move the bitmap's target
		 * area.
		 */
		Rect destRect = new Rect(0, 0, nPanWidth, nPanHeight);
		PointBlockList pRoot = null;
		PointBlockList pCurrent = null;

		/**
		 * The single caption shown; each new caption replaces the one before.
		 */
		volatile PointBlockList TextBlock = null;

		PointBlockList pDrawRoot = null;
		DrawThread drawThread = null;
		PointBlockList pVideoList = null;
		/**
		 * Built with no Looper argument, so it runs messages on the looper of the thread that
		 * creates the panel; this moves view and player calls off DrawThread. what 1 redraws, 2
		 * plays a video, 3 a part sound, 5 an answer, and 4 picks a volume or echo action from
		 * arg1 with arg2 as its value.
		 */
		Handler drawhandler = new Handler() {
			@Override
			public void dispatchMessage(Message msg) {
				if (msg.what == 1) {
					PlayPan.this.invalidate();
				} else if (msg.what == 2) {
					String title = (String) msg.obj;
					LecturePlayterMainFrame.this.mParent.PlayBlockVideo(title);

				} else if (msg.what == 3) {
					String title = (String) msg.obj;
					LecturePlayterMainFrame.this.mParent.PlayPartSound(title);
				} else if (msg.what == 4) {
					if (msg.arg1 == 1) {
						// 음성 볼륨 셋팅
						LecturePlayterMainFrame.this.mParent.PlayVolume(msg.arg2);
					} else if (msg.arg1 == 5) {
						// 배경음악 볼륨 셋팅
						LecturePlayterMainFrame.this.mParent.MusicVolume(msg.arg2);
					} else if (msg.arg1 == 3) {
						// myEChovolume
						LecturePlayterMainFrame.this.mParent.PlayEchoVolume(msg.arg2);
					} else if (msg.arg1 == 9) {
						// 배경음악 플레이 중지
						LecturePlayterMainFrame.this.mParent.PlayMusicStop();
					} else if (msg.arg1 == 6) {
						// 나의 음성 에코 설정
						LecturePlayterMainFrame.this.mParent.PlayMyEchoOn(msg.arg2);
					} else if (msg.arg1 == 7) {
						// 다른사람 음성 에코 설정
						LecturePlayterMainFrame.this.mParent.PlayAnswerEcho(msg.arg2);
					} else if (msg.arg1 == 2) {
						// 다른사람 음성 volume 설정
						LecturePlayterMainFrame.this.mParent.PlayAnswerVolume(msg.arg2);
					} else if (msg.arg1 == 8) {
						// 음성 중지
						LecturePlayterMainFrame.this.mParent.AnswerPlayStop();
					}
				} else if (msg.what == 5) {
					String title = (String) msg.obj;
					LecturePlayterMainFrame.this.mParent.AnswerPlay(title);
				}
			}
		};

		public PlayPan(Context context) {
			super(context);
			// pRoot is a sentinel that holds no stroke; drawn strokes start at pRoot.next and
			// pCurrent is the tail that new strokes attach to.
			pRoot = new PointBlockList();
			pCurrent = pRoot;
		}

		@Override
		protected synchronized void onDraw(Canvas canvas) {
			if (PanBitmap == null) {
				super.onDraw(canvas);
				return;
			}
			Paint paint = new Paint();
			canvas.drawBitmap(PanBitmap, srcRect, destRect, paint);

			if (pRoot.next == null) {
			} else {
				PointBlockList currentBlock = pRoot.next;

				if (currentBlock != null) {
					do {
						PointBlock block = currentBlock.Points;
						if (block != null) {
							Paint linePaint = new Paint();
							linePaint.setStrokeWidth(currentBlock.Width);
							linePaint.setColor(currentBlock.Color);
							linePaint.setStyle(Paint.Style.STROKE);

							do {
								if (block.next == null) {
									break;
								}
								// Draws each segment between consecutive points in source
								// coordinates scaled by xPer and yPer; a stroke with a single
								// point draws nothing.
								canvas.drawLine(block.mX * xPer, block.mY
										* yPer, block.next.mX * xPer,
										block.next.mY * yPer, linePaint);
								block = block.next;
							} while (true);
						}
						currentBlock = currentBlock.next;
					} while (currentBlock != null); // while
				}
			}
			if (TextBlock != null) {
				OnDrawText(canvas);
			}
		} // Draw
		
		

		void OnDrawText(Canvas canvas) {
			PointBlockList jamakBlock = TextBlock;
			// Position, font size and gap all go through the parent's getDpi, and the position is
			// then scaled like the strokes.
			int Xpos = (int) (LecturePlayterMainFrame.this.mParent.getDpi(jamakBlock.mX) * xPer);
			int Ypos = (int) (LecturePlayterMainFrame.this.mParent.getDpi(jamakBlock.mY) * yPer);

			int nHeightSEPERATE = LecturePlayterMainFrame.this.mParent.getDpi(5);

			Paint paint = new Paint();
			String title = jamakBlock.title;
			// Each "<br>" in the title starts a new line.
			String[] data = title.split("<br>");

			paint.setTextSize(LecturePlayterMainFrame.this.mParent.getDpi(jamakBlock.Size));
			paint.setColor(jamakBlock.Color);

			// The box keeps a margin of Xpos on both sides, so an Xpos over half the panel width
			// gives a negative width.
			int messageWidth = nPanWidth - (Xpos) * 2;
			// The background height allows size plus a 5-unit gap per line.
			int messageHeight = LecturePlayterMainFrame.this.mParent.getDpi(jamakBlock.Size) * data.length
					+ LecturePlayterMainFrame.this.mParent.getDpi(5) * data.length;

			if (jamakBlock.BColor != 0) {
				Paint bkPaint = new Paint();
				Rect bkRect = new Rect(Xpos, Ypos, Xpos + messageWidth, Ypos
						+ messageHeight);
				bkPaint.setColor(jamakBlock.BColor);
				canvas.drawRect(bkRect, bkPaint);
			}

			int maxHeight = 0;
			for (int i = 0; i < data.length; i++) {
				Rect bounds = new Rect();
				Paint p = new Paint();
				int height = 0;
				int width = 0;

				// measure the line to get its width and height
				p.setTextSize(LecturePlayterMainFrame.this.mParent.getDpi(jamakBlock.Size));
				p.getTextBounds(data[i], 0, data[i].length(), bounds);
				height = bounds.height() + 10;
				width = bounds.width();
				if (maxHeight < height) {
					maxHeight = height;
				}
				// Align 1 centres each line in the box; other values align left at Xpos.
				if (jamakBlock.Align == 1) {
					int leavenWidth = messageWidth - width;
					leavenWidth /= 2;
					if (leavenWidth < 0)
						leavenWidth = 0;
					canvas.drawText(data[i], leavenWidth + Xpos,
							(i + 1) * maxHeight + Ypos
									+ nHeightSEPERATE * i,
							paint);
				} else {
					canvas.drawText(data[i], Xpos, (i + 1) * maxHeight + Ypos
							+ nHeightSEPERATE * i, paint);
				}
			}
		}

		/**
		 * Only drops the strokes; the caption and the bitmap remain.
		 */
		public void ErasePan() {
			pRoot.next = null;
			pCurrent = pRoot;
			invalidate();
		}

		public void AddTextBlockOnRoom(PointBlockList currentBlock) {
			TextBlock = currentBlock;
			invalidate();
		}

		public void ErageJamak() {
			TextBlock = null;
			invalidate();
		}

		/**
		 * Unlike AddTextBlockOnRoom it does not redraw here and also passes the caption to the
		 * parent.
		 */
		void AddTextBlock(PointBlockList currentBlock) {
			TextBlock = currentBlock;
			LecturePlayterMainFrame.this.mParent.AddJamakText(currentBlock);
		}

		/**
		 * Starts a live stroke as a style-0 node at the tail; AddPen then extends it.
		 */
		public void AddPenStart(int width, int color, int mx, int my) {
			PointBlock block = new PointBlock();
			block.mX = mx;
			block.mY = my;

			PointBlockList currentBlock = new PointBlockList();
			currentBlock.Points = block;
			currentBlock.Width = width;
			currentBlock.Color = color;
			currentBlock.Style = 0;

			currentBlock.mX = mx;
			currentBlock.mY = my;

			pCurrent.next = currentBlock;
			currentBlock.prev = pCurrent;
			pCurrent = currentBlock;
			invalidate();
		}

		/**
		 * Walks to the last point on each call, so a stroke of n points costs O(n) per new point;
		 * it does nothing until AddPenStart has given the tail points.
		 */
		public void AddPen(int mx, int my) {
			if (pCurrent == null)
				return;

			PointBlock newBlock = new PointBlock();
			newBlock.mX = mx;
			newBlock.mY = my;

			PointBlock firstBlock = pCurrent.Points;
			if (firstBlock == null)
				return;

			do {
				if (firstBlock.next == null)
					break;
				firstBlock = firstBlock.next;
			} while (true);
			firstBlock.next = newBlock;
			newBlock.prev = firstBlock;

			invalidate();
		}

		/**
		 * Copies the fields into a new node so the source list's links stay intact, while the
		 * Points chain itself is shared by reference.
		 */
		synchronized void AddBlock(PointBlockList currentBlock) {
			PointBlockList back = new PointBlockList();
			back.Points = currentBlock.Points;
			back.Width = currentBlock.Width;
			back.Color = currentBlock.Color;
			back.Style = currentBlock.Style;
			back.mX = currentBlock.mX;
			back.mY = currentBlock.mY;
			back.Size = currentBlock.Size;
			back.Align = currentBlock.Align;
			back.title = currentBlock.title;
			back.BColor = currentBlock.BColor;

			pCurrent.next = back;
			back.prev = pCurrent;
			pCurrent = back;
		}

		/**
		 * Recycles the old bitmap before decoding so two pages are never held at once; an
		 * out-of-memory error or a missing file returns false with no bitmap.
		 */
		public Boolean SetFile(String filepath) {
			if (PanBitmap != null) {
				PanBitmap.recycle();
				PanBitmap = null;
			}

			File curfile = new File(filepath);

			FileInputStream in = null;
			try {

				in = new FileInputStream(curfile);
				PanBitmap = BitmapFactory.decodeStream(in);
				in.close();
			} catch (FileNotFoundException e) {
				return false;
			} catch (IOException e2) {
				return false;
			} catch (OutOfMemoryError e3) {
				return false;
			} finally {
				if (in != null) {
					try {
						in.close();
					} catch (IOException e4) {
					}
				}
			}
			// decodeStream gives null for data it cannot decode; the parent is then told, and the
			// panel keeps drawing the plain background.
			if (PanBitmap == null) {
				LecturePlayterMainFrame.this.mParent.SetError("네트워크에서 데이터를 제대로 받지 못했습니다. 종료하시고 다시 접속 부탁드립니다.");
				return false;
			}
			// The whole bitmap is stretched into destRect, whatever its aspect ratio.
			srcRect = new Rect(0, 0, PanBitmap.getWidth(), PanBitmap
					.getHeight());
			invalidate();
			return true;
		}

		String prevVideoFile = "";

		/**
		 * startBlock is a head node; timing begins at its next block, and any running thread is
		 * told to exit before a new one starts from now.
		 */
		public void SetDrawBlock(PointBlockList startBlock) {
			if (startBlock.next == null)
				return;
			if (drawThread != null) {
				drawThread.SetExit();
			}

			pDrawRoot = startBlock.next;
			if(pDrawRoot==null){
				return;
			}
			drawThread = new DrawThread();
			drawThread.start();
		}

		/**
		 * Seeks: blocks timed before moveTime are applied at once and marked so the thread skips
		 * them, and the walk stops at the first later block.
		 */
		public void SetMoveDrawBlock(PointBlockList startBlock, long moveTime) {
			if (startBlock.next == null)
				return;
			if (drawThread != null) {
				drawThread.SetExit();
			}
			pDrawRoot = startBlock.next;

			String prevVideo = "";
			long lastVideoStartTime = 0;
			while (startBlock != null) {
				if (startBlock.drawtime < moveTime) {
					if (startBlock.Style == 0) {
						AddBlock(startBlock);
						startBlock.bVideoLoading = true;
					} else if (startBlock.Style == 1) {
						AddTextBlock(startBlock);
						startBlock.bVideoLoading = true;
					} else if (startBlock.Style == 3) {
						startBlock.bVideoLoading = true;
						prevVideo = startBlock.title;
						lastVideoStartTime = startBlock.drawtime;
					}
				} else {
					break;
				}
				startBlock = startBlock.next;
			}

			prevVideo.length();
			invalidate();
			drawThread = new DrawThread();
			// Moving the start time back by moveTime makes elapsed time begin there; at moveTime
			// 30000 the first tick sees about 30100.
			long startTime = System.currentTimeMillis() - moveTime;
			drawThread.SetStartTime(startTime);
			drawThread.start();
		}

		public void DrawClose() {
			if(drawThread==null)
				return;
			drawThread.SetExit();
		}

		public void SetDrawStop() {
			// The list is replaced under the panel's lock so onDraw sees either the old list or
			// the new one.
			synchronized (this) {
				pRoot = new PointBlockList();
				pCurrent = pRoot;
				TextBlock = null;
			}
			if (drawThread != null) {
				drawThread.SetExit();
			}
			prevVideoFile = "";
			invalidate();
			try {
				// Waits one 100 ms tick, the same interval the worker sleeps between passes.
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		public void Pause() {
			if(drawThread==null)
				return;
			drawThread.Pause();
		}

		public void ReStart() {
			if(drawThread==null)
				return;
			drawThread.ReStart();
		}

		public void RunTestThread() {

		}

		class DrawThread extends Thread {
			volatile boolean bExit = false;
			volatile boolean bPause = false;
			volatile long starttime = 0;
			volatile long distance = 0;

			/**
			 * A start time set earlier by SetStartTime is kept; otherwise timing starts at launch.
			 */
			public void run() {
				if (starttime == 0)
					starttime = System.currentTimeMillis();
				do {
					Sleep();
					if (bExit)
						return;
					if (bPause)
						continue;
					distance = System.currentTimeMillis() - starttime;

					PointBlockList currentBlock = pDrawRoot;
					// Each pass rescans from pDrawRoot; bVideoLoading marks blocks already
					// handled, so each block fires at most once, and a block whose starttime is 0
					// never fires.
					while (currentBlock != null) {
						if (bPause)
							break;
						if (currentBlock.starttime != 0
								&& currentBlock.drawtime <= distance) {
							if (currentBlock.bVideoLoading == true) {
							} else {
								currentBlock.bVideoLoading = true;
								if (currentBlock.Style == 0) {
									{

										AddBlock(currentBlock);
										drawhandler.sendEmptyMessage(1);
									}
								} else if (currentBlock.Style == 1) {
									AddTextBlock(currentBlock);
									drawhandler.sendEmptyMessage(1);
								} else if (currentBlock.Style == 3) {
									String title = currentBlock.title;
									prevVideoFile = title;
									pVideoList = currentBlock;

									Message message = new Message();
									message.what = 2;
									message.obj = title;
									drawhandler.sendMessage(message);
								} else if (currentBlock.Style == 5) {
									String title = currentBlock.title;
									prevVideoFile = title;

									Message message = new Message();
									message.what = 3;
									message.obj = title;
									drawhandler.sendMessage(message);
								} else if (currentBlock.Style == 8) {
									Message message = new Message();
									message.what = 4;
									// Style 8 carries the action code in mX and its value in mY.
									message.arg1 = currentBlock.mX;
									message.arg2 = currentBlock.mY;
									drawhandler.sendMessage(message);
								} else if (currentBlock.Style == 10) {
									currentBlock.bVideoLoading = true;
									String title = currentBlock.title;
									Message message = new Message();
									message.what = 5;
									message.obj = title;
									drawhandler.sendMessage(message);
								}
							}
						}

						currentBlock = currentBlock.next;
						if (bExit)
							return;
					}
				} while (true);
			} // run

			public void SetStartTime(long stime) {
				this.starttime = stime;
			}

			public void Pause() {
				bPause = true;

			}

			public void ReStart() {
				// Moves the start so elapsed time resumes from the paused distance; paused at 5000
				// ms and resumed 2 s later, starttime becomes now minus 5000.
				this.starttime = System.currentTimeMillis() - distance;
				bPause = false;
			}

			/**
			 * Only sets a flag; the thread ends at its next check, within about one tick.
			 */
			public void SetExit() {
				bExit = true;
			}

			void Sleep() {
				try {
					sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}

	}

	public void DrawClose() {
		// Fails with a NullPointerException if AddView has not created the panel.
		Playpan.DrawClose();
	}
}
