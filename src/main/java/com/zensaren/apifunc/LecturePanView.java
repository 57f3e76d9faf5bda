/*
 * Shows one slide image from a list of file paths, scaled to the view, and draws previous/next
 * arrows, freehand pen strokes and a multi-line caption over it. SetImageList or AddSlider fills
 * the path list, and SetFile decodes the current path into PanBitmap. SetPanWidthHeight must run
 * before drawing or touch handling, because it builds destRect and the arrow rectangles that both
 * depend on. onTouchEvent sends each touch to one of two handlers, chosen by the parent's IsPlay.
 * In play mode, a touch off the arrows draws a stroke that is sent to the parent's room or
 * broadcast when the finger lifts; otherwise a horizontal swipe changes slide.
 */
package com.zensaren.apifunc;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.zensaren.client.android.LectureActivity;
import com.zensaren.client.android.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class LecturePanView extends ImageView {
	// 변수
	public String[] mImagePath;
	Rect srcRect, destRect;
	/**
	 * The decoded current slide, owned by this view: each replaced bitmap is recycled. While it is
	 * null, onDraw falls back to plain ImageView drawing.
	 */
	Bitmap PanBitmap = null;
	int nPanWidth = 0;
	int nPanHeight = 0;
	/**
	 * Index into mImagePath; PrevImage and NextImage keep it within 0..nTotalImage-1.
	 */
	public int nSlideNum = 0;
	int nTotalImage = 0;
	/**
	 * Caption state: bJamak turns drawing on, and jx, jy and jsize are passed through the parent's
	 * getDpi before use.
	 */
	boolean bJamak = false;
	int jx = 0;
	int jy = 0;
	int jsize = 0;
	int jfcolor = 0;
	int jbcolor = 0;
	String jalign = "";
	String jtitle = "";

	Rect srcPrev, srcNext;
	Rect destPrev, destNext;
	Bitmap prevButton, nextButton;

	// 터치용
	int PrevX = 0;
	int PrevY = 0;

	// 레퍼런스
	LectureActivity mParent;
	/**
	 * First and latest point of the stroke being drawn; while pCurrentPoint is null, MOVE and UP
	 * events add nothing.
	 */
	PointBlock pointRoot = null;
	PointBlock pCurrentPoint = null;
	/**
	 * drawPoint is a head node with no points, and strokes hang off drawPoint.next; drawCurrent is
	 * the stroke added most recently.
	 */
	PointBlockList drawPoint = new PointBlockList();
	PointBlockList drawCurrent = drawPoint;

	public LecturePanView(Context context) {
		super(context);
		// The view must be created with a LectureActivity as its context, or this cast throws
		// ClassCastException.
		mParent = (LectureActivity) context;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (PanBitmap == null) {
			super.onDraw(canvas);
			return;
		}
		Paint localPaint = new Paint();
		canvas.drawBitmap(PanBitmap, srcRect, destRect, localPaint);

		// 이전/다음 화살표 그리기
		if (nSlideNum > 0)
			canvas.drawBitmap(prevButton, srcPrev, destPrev, localPaint);
		// The next arrow is hidden on the last slide, as the previous arrow is on the first.
		if (nSlideNum < nTotalImage - 1)
			canvas.drawBitmap(nextButton, srcNext, destNext, localPaint);

		// 선그리기
		if (drawPoint != null) {
			// Drawing starts after the empty head node.
			PointBlockList stroke = drawPoint.next;
			PointBlock blockPoint;
			if (stroke != null) {
				while (stroke != null) {
					blockPoint = stroke.Points;
					if (blockPoint != null) {
						Paint paint = new Paint();
						paint.setStrokeWidth(stroke.Width);
						paint.setColor(stroke.Color);
						paint.setStyle(Paint.Style.STROKE);
						// Each stroke is drawn as segments between neighbouring points, so a
						// stroke with a single point draws nothing.
						while (blockPoint.next != null) {
							canvas.drawLine(blockPoint.mX, blockPoint.mY,
									blockPoint.next.mX, blockPoint.next.mY, paint);
							blockPoint = blockPoint.next;
						}
					}
					stroke = stroke.next;
				}
			}
		}

		// 자막 그리기
		if (bJamak == true) {
			int dpi_x = mParent.getDpi(jx);
			int dpi_y = mParent.getDpi(jy);

			Paint paint = new Paint();
			String[] lines = jtitle.split("<br>");
			paint.setTextSize(mParent.getDpi(jsize));
			paint.setColor(jfcolor);

			// 배경색 그리기
			int width = nPanWidth - dpi_x * 2;
			// One text-size row plus a 5-unit gap for each line; for example, if getDpi gives 20
			// and 5, three lines make a box 75 high.
			int height = mParent.getDpi(jsize) * lines.length
					+ (mParent.getDpi(5) * lines.length);
			// A background colour of 0 means no box is drawn.
			if (jbcolor != 0) {
				Rect rect = new Rect(dpi_x, dpi_y, dpi_x + width, height
						+ dpi_y);
				Paint rectPaint = new Paint();
				rectPaint.setColor(jbcolor);
				canvas.drawRect(rect, rectPaint);
			}
			// 문장 그리기
			for (int i = 0; i < lines.length; i++) {
				Rect rect = new Rect();

				Paint tempPaint = new Paint();
				tempPaint.setTextSize(mParent.getDpi(jsize));

				tempPaint.getTextBounds(lines[i], 0,
						lines[i].length(), rect);
				int lineHeight = rect.height();
				int lineWidth = rect.width();
				if (jalign.contains("center") == true) {
					int x1 = (width - lineWidth) / 2;
					if (x1 < 0)
						x1 = 0;
					// The baseline of line i is dpi_y + lineHeight * (i + 1) + gap * i, where
					// lineHeight is that line's own measured height.
					canvas.drawText(lines[i], x1 + dpi_x, dpi_y + lineHeight
							* (i + 1) + mParent.getDpi(5) * i, paint);

				} else {
					canvas.drawText(lines[i], dpi_x, dpi_y + lineHeight
							* (i + 1) + mParent.getDpi(5) * i, paint);
				}

			}
		}
	}

	public void ErageJamak() {
		bJamak = false;
		invalidate();
	}

	public void SetJamak(int x, int y, int size, int fcolor, int bcolor,
			String align, String title) {
		jx = x;
		jy = y;
		jsize = size;
		jfcolor = fcolor;
		jbcolor = bcolor;
		jalign = align;
		jtitle = title;
		bJamak = true;
		invalidate();
	}

	public int GetSliderNum() {
		return nSlideNum;
	}

	public void SetBitmap(Bitmap bitmap) {
		// The old bitmap is recycled, so no caller may keep drawing it.
		if (PanBitmap != null) {
			PanBitmap.recycle();
		}
		PanBitmap = bitmap;
		// The source rectangle is the whole bitmap, which onDraw stretches over destRect.
		srcRect = new Rect(0, 0, PanBitmap.getWidth(), PanBitmap.getHeight());
	}

	/**
	 * Returns false and reports an error to the parent when the file is missing, reading fails,
	 * memory runs out or decoding gives null; the shown bitmap then stays as it was.
	 */
	public Boolean SetFile(String strPath) {
		Bitmap bitmap = null;
		File f = new File(strPath);
		InputStream imageStream = null;
		try {
			imageStream = new FileInputStream(f);
			bitmap = BitmapFactory.decodeStream(imageStream);
			imageStream.close();
		} catch (FileNotFoundException e) {
			mParent.SetError("그림정보가 맞지 않습니다. 다른 그림을 선택하세요");
			return false;
		} catch (IOException e) {
			mParent.SetError("그림정보가 맞지 않습니다. 다른 그림을 선택하세요");
			return false;
		} catch (OutOfMemoryError e) {
			mParent.SetError("그림을 로드할 메모리가 없습니다.");
			return false;
		} finally {
			// Closing a second time after the close inside try has no effect on FileInputStream.
			if (imageStream != null) {
				try {
					imageStream.close();
				} catch (IOException e) {
				}
			}
		}

		if (bitmap == null) {
			mParent.SetError("그림정보가 맞지 않습니다. 다른 그림을 선택하세요");
			return false;
		}

		// The old bitmap is recycled only after the new one has decoded.
		if (PanBitmap != null) {
			PanBitmap.recycle();
			PanBitmap = null;
		}

		PanBitmap = bitmap;
		return true;
	}

	public void SetPanWidthHeight(int nwidth, int nheight) {
		nPanWidth = nwidth;
		nPanHeight = nheight;
		destRect = new Rect(0, 0, nPanWidth, nPanHeight);

		// Both arrows sit on the right edge. Next spans nextTop..nextTop+d40, centered vertically.
		// Prev spans nextTop-d60..nextTop-d20, leaving a d20 gap above next.
		int nextTop = (nPanHeight - mParent.getDpi(40)) / 2;

		prevButton = BitmapFactory.decodeResource(mParent.getResources(),
				R.drawable.header_arrow_prev);
		nextButton = BitmapFactory.decodeResource(mParent.getResources(),
				R.drawable.header_arrow);

		srcPrev = new Rect(0, 0, prevButton.getWidth(), prevButton.getHeight());
		srcNext = new Rect(0, 0, nextButton.getWidth(), nextButton.getHeight());

		// For example, with height 500 and getDpi giving 40, nextTop is 230: next covers 230..270
		// and prev covers 170..210.
		destNext = new Rect(nPanWidth - mParent.getDpi(40), nextTop, nPanWidth,
				nextTop + mParent.getDpi(40));
		destPrev = new Rect(nPanWidth - mParent.getDpi(40),
				nextTop - mParent.getDpi(60), nPanWidth, nextTop
						- mParent.getDpi(20));
	}

	public void FreeImageList() {
		// With nTotalImage at 0, both touch handlers return at once, and onDraw falls back to
		// ImageView drawing.
		nTotalImage = 0;
		mImagePath = null;
		if (PanBitmap != null) {
			PanBitmap.recycle();
		}

		PanBitmap = null;
		invalidate();
	}

	public void AddSlider(String path) {
		// Grows the path array by one, copying the old entries, then makes the new slide current;
		// existing strokes are kept.
		nTotalImage++;
		String[] oldPaths = mImagePath;
		mImagePath = new String[nTotalImage];
		if (oldPaths != null) {
			for (int i = 0; i < oldPaths.length; i++) {
				mImagePath[i] = oldPaths[i];
			}
		}

		nSlideNum = nTotalImage -1;
		mImagePath[nSlideNum] = path;

		SetFile(mImagePath[nSlideNum]);

		invalidate();
	}

	public void SetImageList(String[] list) {
		// The list must hold at least one path, since element 0 is loaded straight away.
		nTotalImage = list.length;
		mImagePath = new String[nTotalImage];
		for (int i = 0; i < nTotalImage; i++) {
			mImagePath[i] = list[i];
		}
		nSlideNum = 0;
		SetFile(mImagePath[nSlideNum]);

		invalidate();
	}

	public void SetSliderNum(int nNum) {
		// Only moves the index: no image is loaded and no redraw is requested.
		nSlideNum = nNum;
	}

	public void PrevImage() {
		if (nSlideNum == 0)
			return;
		// Changing slide starts a fresh stroke list, and the parent is told through
		// RecordNextBlock.
		drawPoint = new PointBlockList();
		drawCurrent = drawPoint;
		nSlideNum--;
		SetFile(mImagePath[nSlideNum]);
		invalidate();
		mParent.RecordNextBlock();
	}

	public void EragePenBlock() {
		// Clears the strokes on the current slide and reloads the same image.
		drawPoint = new PointBlockList();
		drawCurrent = drawPoint;
		SetFile(mImagePath[nSlideNum]);
		invalidate();
		mParent.RecordNextBlock();
	}

	/**
	 * Unlike NextImage, on the last slide this still clears the strokes and reloads.
	 */
	public void NextImageAfterView() {
		if (nSlideNum < nTotalImage - 1)
			nSlideNum++;

		drawPoint = new PointBlockList();
		drawCurrent = drawPoint;
		SetFile(mImagePath[nSlideNum]);
		invalidate();
		mParent.RecordNextBlock();

	}

	public void NextImage() {
		if (nSlideNum == nTotalImage - 1)
			return;
		drawPoint = new PointBlockList();
		drawCurrent = drawPoint;
		nSlideNum++;
		SetFile(mImagePath[nSlideNum]);
		invalidate();
		mParent.RecordNextBlock();
	}

	public int GetImageCount() {
		return nTotalImage;
	}

	public boolean OnTouchEventPlay(MotionEvent me) {

		int action = me.getAction();

		// With no slides, every event is consumed and nothing else happens.
		if (nTotalImage == 0)
			return true;

		if (action == MotionEvent.ACTION_DOWN) {
			PrevX = (int) me.getX();
			PrevY = (int) me.getY();

			int x = (int) me.getX();
			int y = (int) me.getY();
			// The hit test runs even while the arrow is hidden; on the first slide PrevImage then
			// returns without a change.
			if (destPrev.contains(PrevX, PrevY) == true) {
				PrevImage();
				// Setting PrevX to 0 marks the gesture as handled, so the swipe check on ACTION_UP
				// skips it.
				PrevX = 0;
				return true;
			}
			if (destNext.contains(PrevX, PrevY) == true) {
				NextImage();
				PrevX = 0;
				return true;
			}
			// A new stroke is appended at the tail of the list, and the parent receives the head
			// so it can reach every stroke.
			pointRoot = new PointBlock();
			pointRoot.SetPoint(x, y);
			pCurrentPoint = pointRoot;
			// 새 선 블록을 목록 끝에 추가
			PointBlockList BlockList = new PointBlockList();
			BlockList.SetPoints(pointRoot);
			BlockList.SetColor(mParent.SelectColor);
			BlockList.SetWidth(mParent.SelectWidth);
			BlockList.starttime = System.currentTimeMillis();
			PointBlockList tail = drawPoint;
			while (tail.next != null) {
				tail = tail.next;
			}
			tail.next = BlockList;
			BlockList.prev = tail;
			drawCurrent = BlockList;
			mParent.SetPointsBlock(drawPoint);

		}

		if (action == MotionEvent.ACTION_MOVE) {

			int x = (int) me.getX();
			int y = (int) me.getY();
			if (pCurrentPoint != null) {
				PointBlock point = new PointBlock();
				point.SetPoint(x, y);
				pCurrentPoint.next = point;
				point.prev = pCurrentPoint;
				pCurrentPoint = point;
				invalidate();
			}
		}

		if (action == MotionEvent.ACTION_UP) {
			int x = (int) me.getX();
			int y = (int) me.getY();
			if (pCurrentPoint != null) {
				PointBlock point = new PointBlock();
				point.SetPoint(x, y);
				pCurrentPoint.next = point;
				point.prev = pCurrentPoint;
				pCurrentPoint = point;
				// The stroke is finished, but drawCurrent still points at it for the payloads
				// built below.
				pointRoot = null;
				pCurrentPoint = null;
				invalidate();
				if (mParent.bInRoom == true) {
					// 전송 데이터 구성
					String strSend = "";
					// Payload: colour, width, then "x,y@" for each point; colour -16777216, width
					// 5 and points (10,20),(30,40) give "-16777216##5##10,20@30,40@".
					strSend = mParent.SelectColor + "##" + mParent.SelectWidth
							+ "##";
					PointBlock pBlock = drawCurrent.Points;
					if (pBlock == null)
						return true;
					while (pBlock != null) {
						strSend += pBlock.mX + "," + pBlock.mY + "@";// 데이터 연결
						pBlock = pBlock.next;
					}
					mParent.SendRoom("3", strSend);
				}

				if (mParent.bBroadcast == true) {
					// 전송 데이터 구성
					String strSend = "";
					// Same layout as the room payload, with "P" as the separator.
					strSend = mParent.SelectColor + "P" + mParent.SelectWidth + "P";
					PointBlock pBlock = drawCurrent.Points;
					if (pBlock == null)
						return true;
					while (pBlock != null) {
						strSend += pBlock.mX + "," + pBlock.mY + "@";// 데이터 연결
						pBlock = pBlock.next;
					}
					mParent.SendBroadComment(LectureActivity.BRPENDRAW, strSend);
				}
			}

		}

		return true;
	}

	public boolean OnTouchEventNoPlay(MotionEvent me) {
		int action = me.getAction();

		if (nTotalImage == 0)
			return true;

		if (action == MotionEvent.ACTION_DOWN) {
			PrevX = (int) me.getX();
			PrevY = (int) me.getY();
			if (destPrev.contains(PrevX, PrevY) == true) {
				PrevImage();
				PrevX = 0;
				return true;
			}
			if (destNext.contains(PrevX, PrevY) == true) {
				NextImage();
				PrevX = 0;
				return true;
			}
		}
		if (action == MotionEvent.ACTION_UP) {
			// A PrevX of 0 means an arrow handled the touch; a press at exactly x 0 is skipped the
			// same way.
			if (PrevX == 0)
				return true;
			int minSwipe = mParent.getDpi(50);
			// Down at x 100 and up at 20 gives a distance of 80. A distance over getDpi(50) counts
			// as a swipe: right moves to the previous slide, left to the next.
			int movex = (int) me.getX() - PrevX;
			if (movex < 0)
				movex = -1 * movex;
			if (movex > minSwipe) {
				if (((int) me.getX() - PrevX) > 0)
					PrevImage();
				else
					NextImage();
			}
			PrevX = 0;
		}
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent me) {
		if (mParent.IsPlay() == false)
			return OnTouchEventNoPlay(me);
		return OnTouchEventPlay(me);
	}
}
