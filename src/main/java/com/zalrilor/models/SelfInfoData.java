/*
 * Keeps a single, process-wide set of profile values in static fields, so every caller reads and
 * writes the same name, gender, height, weight, birthday and picture through the class rather than
 * through instances.
 */
package com.zalrilor.models;

public class SelfInfoData
{
	
	public static String Name;
	/**
	 * A boxed Boolean, so it stays null until set, and unboxing it before then throws.
	 */
	public static Boolean Gender;// 性别
	public static double Height;// 身高
	public static double Weight;// 体重
	public static String BirthDay;// 生日
	/**
	 * Picture has no accessor here, so callers use the public static field directly.
	 */
	public static String Picture;
	
	public static String getName()
	{
		return Name;
	}
	
	public static void setName(String name)
	{
		Name = name;
	}
	
	public static Boolean getGender()
	{
		return Gender;
	}
	
	public static void setGender(Boolean gender)
	{
		Gender = gender;
	}
	
	public static double getHeight()
	{
		return Height;
	}
	
	public static void setHeight(double height)
	{
		Height = height;
	}
	
	public static double getWeight()
	{
		return Weight;
	}
	
	public static void setWeight(double weight)
	{
		Weight = weight;
	}
	
	public static String getBirthDay()
	{
		return BirthDay;
	}
	
	public static void setBirthDay(String birthDay)
	{
		BirthDay = birthDay;
	}
	
}
