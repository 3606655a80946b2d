package com.zalrilor.models;

/**
 * Last position sent by the watch; Lat and Lng arrive as text.
 */
public class GpsModel extends BaseModel {
    /**
     * These are kept as text. Parse them, e.g. with Double.parseDouble, before using them as
     * coordinates.
     */
    public String Lat;
    public String Lng;

    public GpsModel(int Id, String Time, int UserId, int EnterpriseId, int EquipmentId, boolean IsArtificial) {
        super(Id, Time, UserId, EnterpriseId, EquipmentId, IsArtificial);
    }

    public String getLat() {
        return Lat;
    }

    public String getLng() {
        return Lng;
    }
}
