package com.zalrilor.iChart.unitls;

/**
 * One entry of the breakdown (c.html): a band's label, its count of readings and its colour.
 */
public class Item2
{
	private String name;
	private int value;
	private String color;

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	/**
	 * This is a count of readings, written by PackageChartData as a JSON number.
	 */
	public int getValue()
	{
		return value;
	}

	public void setValue(int value)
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
}
