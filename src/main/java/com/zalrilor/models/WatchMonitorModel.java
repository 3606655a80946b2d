/*
 * Wraps a WatchDataModel payload in a BaseEntity, forwarding the code and description to the base
 * constructor.
 */
package com.zalrilor.models;

/**
 * 信息回执
 */
public class WatchMonitorModel extends BaseEntity
{
	public WatchDataModel Data;

	public WatchDataModel getData()
	{
		return Data;
	}

	public void setData(WatchDataModel data)
	{
		Data = data;
	}

	public WatchMonitorModel(int Code, String Des)
	{
		super(Code, Des);
		
	}
}
