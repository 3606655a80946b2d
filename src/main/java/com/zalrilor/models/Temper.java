/*
 * Carries a list of TemperatureModel records and their Total inside a BaseEntity; getFilterData
 * places each record's temperature in a per-day array for a date range.
 */
package com.zalrilor.models;

import com.zalrilor.utils.DateUtil;

import java.text.ParseException;
import java.util.ArrayList;

public class Temper extends BaseEntity
{
	public TemperData Data;
	
	public class TemperData
	{
		public ArrayList<TemperatureModel> Data;
		public int Total;
		
		public int getTotal()
		{
			return Total;
		}
		
		public void setTotal(int total)
		{
			Total = total;
		}
		
		public ArrayList<TemperatureModel> getData()
		{
			return Data;
		}
		
		public void setData(ArrayList<TemperatureModel> data)
		{
			Data = data;
		}
		
	}
	
	public Temper(int Code, String Des)
	{
		
		super(Code, Des);
	}
	
	public TemperData getData()
	{
		return Data;
	}
	
	public void setData(TemperData data)
	{
		Data = data;
	}
	
	/**
	 * Follows the same steps as Spo and Step but logs nothing: the array gets
	 * getBetweenDays(start, end) + 1 slots, each record's Time picks its slot, empty days stay 0
	 * and a later record for a day replaces an earlier one. For ends two days apart there are 3
	 * slots. Total 0, a reversed range, a ParseException or any other exception give null.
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
				int num = DateUtil.getBetweenDays(start, end) + 1;
				int day;
				if (num > 0)
				{
					
					TemperatureModel temperatureModel;
					double[] BarValues = new double[num];
					for (int i = 0; i < Data.Total; i++)
					{
						
						temperatureModel = Data.Data.get(i);
						if (temperatureModel != null)
						{
							
							String date = temperatureModel.Time;
							day = DateUtil.getBetweenDays(start, date);
							BarValues[day] = temperatureModel.getTemperature();
							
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
