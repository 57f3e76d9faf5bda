package com.zensaren.apifunc;

/**
 * One drawn item of a lecture block, chained through next and prev behind an empty head node.
 * Style tells the kind: 0 pen stroke (Points), 1 subtitle text, 3 video, 5 sound, 8 volume
 * (mX is the setting, mY its value), 10 answer. starttime is the wall-clock time it was made and
 * drawtime its offset in ms from the start of the block.
 */
public class PointBlockList {
	public PointBlockList next = null;
	public PointBlockList prev = null;
	public PointBlock Points = null;

	public int Style = 0;
	public int Color = 0;
	public int BColor = 0;
	public int Size = 0;
	public int Align = 0;
	public int Width = 0;
	public int mX = 0;
	public int mY = 0;
	public int vX = 0;
	public int vY = 0;
	public int vSize = 0;
	public int vColor = 0;
	public int vBColor = 0;
	public String title = "";
	public long starttime = 0;
	public long drawtime = 0;
	// set once the player has handled the item, so it fires only once per play
	public boolean bVideoLoading = false;

	public void SetPoints(PointBlock points) {
		Points = points;
	}

	public void SetColor(int color) {
		Color = color;
	}

	public void SetWidth(int width) {
		Width = width;
	}
}
