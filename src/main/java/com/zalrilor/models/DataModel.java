package com.zalrilor.models;

import java.io.Serializable;

/**
 * The user's profile, carried by UserInfoModel; Birthday is the text the server sends.
 */
public class DataModel implements Serializable
{
	public int Id;
	public String Name;
	public int Age;
	/**
	 * true is male, as SelfInfo.showGender displays it.
	 */
	public boolean Gender;
	public int Height;
	public double Weight;
	public String Picture;
	/**
	 * This is read through SelfInfo.getBirth, which keeps only its first ten characters.
	 */
	public String Birthday;

	public int getId()
	{
		return Id;
	}

	public String getName()
	{
		return Name;
	}

	public String getPicture()
	{
		return Picture;
	}
}
