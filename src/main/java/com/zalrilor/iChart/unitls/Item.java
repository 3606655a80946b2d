package com.zalrilor.iChart.unitls;

/**
 * One line series of the week chart (a.html): its name, one value per day, colour and line width.
 */
public class Item
{
	private String name;
	private double[] value;
	private String color;
	private int line_width;

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	/**
	 * This returns the stored array itself, so later changes to it appear in chart JSON built
	 * afterwards.
	 */
	public double[] getValue()
	{
		return value;
	}

	public void setValue(double[] value)
	{
		this.value = value;
	}

	public String getColor()
	{
		return color;
	}

	public void setColor(String color)
	{
		this.color = color;
	}

	public int getLine_width()
	{
		return line_width;
	}

	public void setLine_width(int line_width)
	{
		this.line_width = line_width;
	}
}
