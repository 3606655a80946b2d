/*
 * A BaseModel record holding one double temperature reading, with a plain getter and setter; the
 * constructor forwards its six identifying arguments to BaseModel.
 */
package com.zalrilor.models;

//体温
public class TemperatureModel extends BaseModel
{
	/**
	 * Temper.getFilterData copies this value into its per-day array.
	 */
	public double Temperature;// 体温

	public TemperatureModel(int Id, String Time, int UserId, int EnterpriseId, int EquipmentId, boolean IsArtificial)
	{
		super(Id, Time, UserId, EnterpriseId, EquipmentId, IsArtificial);
	}

	public double getTemperature()
	{
		return Temperature;
	}
	
	public void setTemperature(double temperature)
	{
		Temperature = temperature;
	}
	
}
