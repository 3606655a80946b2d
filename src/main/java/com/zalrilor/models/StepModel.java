/*
 * A BaseModel record holding an int step count and double Calorie and Distance values, with plain
 * accessors; the constructor hands its six identifying arguments to BaseModel.
 */
package com.zalrilor.models;

//计步
public class StepModel extends BaseModel
{
	/**
	 * Read through getStep; Step.getFilterData charts Calorie instead of this field.
	 */
	public int Step;// 步数
	public double Calorie;
	public double Distance;
	
	public StepModel(int Id, String Time, int UserId, int EnterpriseId, int EquipmentId, boolean IsArtificial)
	{
		super(Id, Time, UserId, EnterpriseId, EquipmentId, IsArtificial);
	}

	public double getCalorie()
	{
		return Calorie;
	}
	
	public void setCalorie(double calorie)
	{
		Calorie = calorie;
	}
	
	public double getDistance()
	{
		return Distance;
	}
	
	public void setDistance(double distance)
	{
		Distance = distance;
	}
	
	public int getStep()
	{
		return Step;
	}
	
	public void setStep(int step)
	{
		Step = step;
	}
	
}
