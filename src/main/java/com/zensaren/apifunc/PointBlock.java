package com.zensaren.apifunc;

/**
 * One point of a pen stroke; the points of a stroke are chained through next and prev.
 */
public class PointBlock {
	public int mX = 0;
	public int mY = 0;
	public PointBlock next = null;
	public PointBlock prev = null;

	public void SetPoint(int x, int y) {
		mX = x;
		mY = y;
	}
}
