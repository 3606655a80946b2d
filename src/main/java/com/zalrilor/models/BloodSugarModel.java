/*
 * One blood sugar reading: a double value added to the common BaseModel fields, 0.0 until set and
 * read by BloodSugar.getFilterData.
 */
package com.zalrilor.models;

public class BloodSugarModel extends BaseModel{
    public double BloodSugar;

    public BloodSugarModel(int Id, String Time,int UserId,int EnterpriseId,int EquipmentId,boolean IsArtificial){
        super(Id,Time,UserId,EnterpriseId,EquipmentId,IsArtificial);
    }

    public double getBloodSugar() {
        return BloodSugar;
    }

    public void setBloodSugar(double bloodSugar) {
        BloodSugar = bloodSugar;
    }
}
