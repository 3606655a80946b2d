package com.zalrilor.models;

//血氧
public class SpoModel extends BaseModel
{
	public int Oxygen;// 血氧
	public int Pulse;// 脉搏

	/**
	 * All columns go to BaseModel. Oxygen and Pulse start at 0 until set.
	 */
	public SpoModel(int Id, String Time, int UserId, int EnterpriseId, int EquipmentId, boolean IsArtificial)
	{
		
		super(Id, Time, UserId, EnterpriseId, EquipmentId, IsArtificial);
	}

	public int getOxygen()
	{
		return Oxygen;
	}

	public void setOxygen(int oxygen)
	{
		Oxygen = oxygen;
	}

	public int getPulse()
	{
		return Pulse;
	}

	public void setPulse(int pulse)
	{
		Pulse = pulse;
	}

}
