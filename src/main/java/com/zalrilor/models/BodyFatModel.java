/*
 * Holds one body fat reading: the shared reading fields go to BaseModel, while FatContent stays 0
 * until it is assigned.
 */
package com.zalrilor.models;

/**
 * Body fat reading.
 */
public class BodyFatModel extends BaseModel {
    public double FatContent;

    public BodyFatModel(int Id, String Time, int UserId, int EnterpriseId, int EquipmentId, boolean IsArtificial) {
        super(Id, Time, UserId, EnterpriseId, EquipmentId, IsArtificial);
    }

    public double getFatContent() {
        return FatContent;
    }
}
