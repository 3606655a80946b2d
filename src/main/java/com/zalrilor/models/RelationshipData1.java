/*
 * Holds a list of RelationshipData records together with an int Total, both as public fields with
 * plain getters and setters.
 */
package com.zalrilor.models;

import java.util.ArrayList;

public class RelationshipData1
{
	
	public int Total;
	public ArrayList<RelationshipData> Data;
	public int getTotal()
	{
		return Total;
	}
	public void setTotal(int total)
	{
		Total = total;
	}
	public ArrayList<RelationshipData> getData()
	{
		return Data;
	}
	public void setData(ArrayList<RelationshipData> data)
	{
		Data = data;
	}
	
	
}
