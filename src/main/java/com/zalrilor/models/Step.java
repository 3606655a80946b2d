/*
 * Carries a list of StepModel records and their Total inside a BaseEntity; getFilterData lays the
 * records out one slot per day of a date range for charting.
 */
package com.zalrilor.models;

import com.zalrilor.utils.DateUtil;
import com.zalrilor.utils.MyLog;

import java.text.ParseException;
import java.util.ArrayList;

public class Step extends BaseEntity
{
	public StepData Data;
	
	public class StepData
	{
		public ArrayList<StepModel> Data;
		public int Total;
		
		public int getTotal()
		{
			return Total;
		}
		
		public void setTotal(int total)
		{
			Total = total;
		}
		
		public ArrayList<StepModel> getData()
		{
			return Data;
		}
		
		public void setData(ArrayList<StepModel> data)
		{
			Data = data;
		}
		
	}
	
	public Step(int Code, String Des)
	{
		super(Code, Des);
	}
	
	public StepData getData()
	{
		return Data;
	}
	
	public void setData(StepData data)
	{
		Data = data;
	}
	
	/**
	 * Same rules as Spo.getFilterData: inclusive day range, 0 for empty days, and null on empty
	 * data or any error. Each slot holds the record's calorie value, not its step count.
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
				// Example: start and end four days apart give num 5, so slots 0 to 4.
				int num = DateUtil.getBetweenDays(start, end) + 1;
				int day;
				MyLog.i("lpj", "  num  >>" + num);
				if (num > 0)
				{
					
					StepModel stepModel;
					double[] BarValues = new double[num];
					// The loop is bounded by Total, not Data.Data.size(); a Total larger than the
					// list makes get throw, and the outer catch returns null.
					for (int i = 0; i < Data.Total; i++)
					{
						
						stepModel = Data.Data.get(i);
						if (stepModel != null)
						{
							
							String date = stepModel.Time;
							// A record dated before start gives a negative index and one after end
							// an index past the array; either throws and the method returns null.
							day = DateUtil.getBetweenDays(start, date);
							MyLog.i("lpj", "?????" + day);
							BarValues[day] = stepModel.getCalorie();
							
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
