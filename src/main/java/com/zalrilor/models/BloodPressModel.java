/*
 * One blood pressure reading: diastolic, systolic and pulse values added to the common BaseModel
 * fields; BloodPress reads the two pressures through their getters into its per-day arrays.
 */
package com.zalrilor.models;

public class BloodPressModel extends BaseModel {
    public int DiastolicPressure;
    public int Pulse;
    public int SystolicPressure;


    /**
     * The pressure and pulse values are not set by the constructor and start at 0 until assigned.
     */
    public BloodPressModel(int id, String time, int userId, int enterpriseId, int equipmentId, boolean isArtificial) {
        super(id, time, userId, enterpriseId, equipmentId, isArtificial);
    }


    public int getPulse() {
        return Pulse;
    }


    public void setPulse(int pulse) {
        Pulse = pulse;
    }

    public int getDiastolicPressure() {
        return DiastolicPressure;
    }

    public void setDiastolicPressure(int diastolicPressure) {
        DiastolicPressure = diastolicPressure;
    }

    public int getSystolicPressure() {
        return SystolicPressure;
    }

    public void setSystolicPressure(int systolicPressure) {
        SystolicPressure = systolicPressure;
    }
}
