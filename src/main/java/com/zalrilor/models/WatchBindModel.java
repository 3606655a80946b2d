/*
 * Wraps a WatchBindDataModel payload in a BaseEntity, passing the code and description on to it.
 */
package com.zalrilor.models;

//信息回执
public class WatchBindModel extends BaseEntity
{
	public WatchBindDataModel Data;
	
	public WatchBindDataModel getData()
	{
		return Data;
	}

	public void setData(WatchBindDataModel data)
	{
		Data = data;
	}

	public WatchBindModel(int Code, String Des)
	{
		super(Code, Des);
	}
}
