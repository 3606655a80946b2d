/*
 * One pulse reading: an int pulse added to the common BaseModel fields, 0 until set and read by
 * Pulse.getFilterData.
 */
package com.zalrilor.models;

public class PulseModel extends BaseModel {
    public int Pulse;

    public PulseModel(int Id, String Time, int UserId, int EnterpriseId, int EquipmentId, boolean IsArtificial) {
        super(Id, Time, UserId, EnterpriseId, EquipmentId, IsArtificial);
    }

    public int getPulse() {
        return Pulse;
    }

    public void setPulse(int pulse) {
        Pulse = pulse;
    }
}
