/*
 * Pairs a stroke's Path with the Paint it was drawn with, so DrawingView can replay that stroke
 * later.
 */
package com.gartatra.pad.widget.edit;

import android.graphics.Paint;
import android.graphics.Path;

public class PathInfo
{
	private Path m_path;

	public Path getpath()
	{
		return m_path;
	}

	public void setpath(Path path)
	{
		this.m_path = path;

	}

	private Paint m_paint;

	public Paint getpaint()
	{
		return m_paint;
	}

	public void setpaint(Paint paint)
	{
		this.m_paint = paint;
	}

}
