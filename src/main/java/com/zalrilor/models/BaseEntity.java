package com.zalrilor.models;

import java.io.Serializable;

/**
 * Fields every server response carries: Code (0 success, 300 network error, 500 server error)
 * and its description Des.
 */
public class BaseEntity implements Serializable
{
	/**
	 * Callers test this against 0 for success. SelfChangeData also handles 300 and 500.
	 */
	public int Code;
	public String Des;

	public BaseEntity(int Code, String Des)
	{
		this.Code = Code;
		this.Des = Des;
	}

	public int getCode()
	{
		return Code;
	}

	public String getDes()
	{
		return Des;
	}
}
