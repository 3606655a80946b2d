/*
 * Carries a list of SpoModel records and their Total inside a BaseEntity; getFilterData spreads
 * those records over an array with one slot per day of a date range.
 */
package com.zalrilor.models;

import com.zalrilor.utils.DateUtil;
import com.zalrilor.utils.MyLog;

import java.text.ParseException;
import java.util.ArrayList;

public class Spo extends BaseEntity
{
	public SpoData Data;
	
	public class SpoData
	{
		
		public ArrayList<SpoModel> Data;
		public int Total;
		
		public int getTotal()
		{
			return Total;
		}
		
		public void setTotal(int total)
		{
			Total = total;
		}
		
		public ArrayList<SpoModel> getData()
		{
			return Data;
		}
		
		public void setData(ArrayList<SpoModel> data)
		{
			Data = data;
		}
		
	}
	
	public Spo(int Code, String Des)
	{
		
		super(Code, Des);
	}
	
	public SpoData getData()
	{
		return Data;
	}
	
	public void setData(SpoData data)
	{
		Data = data;
	}
	
	/**
	 * Builds getBetweenDays(start, end) + 1 slots, both ends included, and puts each record's
	 * oxygen value at getBetweenDays(start, Time); days without a record stay 0 and a later record
	 * for the same day overwrites an earlier one. For ends six days apart there are 7 slots, and a
	 * record two days after start fills slot 2. Null comes back for Total 0, a reversed range, a
	 * ParseException or any other exception.
	 */
	public double[] getFilterData(String start, String end)
	{
		
		try
		{
			if (Data.Total == 0)
			{
				
				return null;
			}
			try
			{
				int num = DateUtil.getBetweenDays(start, end) + 1;// 数组长度
				int day;// 天
				MyLog.i("lpj", "  num  >>" + num);
				if (num > 0)
				{
					
					SpoModel Model;
					double[] BarValues = new double[num];
					for (int i = 0; i < Data.Total; i++)
					{
						
						Model = Data.Data.get(i);
						if (Model != null)
						{
							
							String date = Model.Time;
							day = DateUtil.getBetweenDays(start, date);
							MyLog.i("lpj", "spo day " + day);
							BarValues[day] = Model.getOxygen();// 赋值
							
						}
						
					}
					return BarValues;
				}
				
			} catch (ParseException e)
			{
				
				e.printStackTrace();
			}
		} catch (Exception e)
		{
			
		}
		return null;
		
	}
	
}
