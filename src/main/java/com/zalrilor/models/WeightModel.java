/*
 * A BaseModel record holding one double weight value with a plain getter and setter, built from
 * the same six identifying arguments as the other records.
 */
package com.zalrilor.models;

//体重
public class WeightModel extends BaseModel
{
	public double Weight;// 重量
	
	public WeightModel(int Id, String Time, int UserId, int EnterpriseId, int EquipmentId, boolean IsArtificial)
	{
		
		super(Id, Time, UserId, EnterpriseId, EquipmentId, IsArtificial);
	}

	public double getWeight()
	{
		return Weight;
	}
	
	public void setWeight(double weight)
	{
		Weight = weight;
	}
	
}
