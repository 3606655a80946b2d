/*
 * Wraps a DataModel payload in a BaseEntity and is marked Serializable, so an instance can be used
 * wherever a Serializable is required.
 */
package com.zalrilor.models;

import java.io.Serializable;

public class UserInfoModel extends BaseEntity implements Serializable
{
	public DataModel Data;

	public UserInfoModel(int Code, String Des)
	{
		super(Code, Des);
		
	}

	public DataModel getData()
	{
		return Data;
	}

	public void setData(DataModel data)
	{
		Data = data;
	}

}
