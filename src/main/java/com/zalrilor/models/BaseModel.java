/*
 * Common fields for each measurement reading: record, user, enterprise and equipment ids, a Time
 * string and an IsArtificial flag. The getFilterData methods of the response wrappers read Time
 * directly and pass it to DateUtil.getBetweenDays to pick a day slot, so its format must be one
 * that method can parse.
 */
package com.zalrilor.models;

public class BaseModel {
    public int Id;
    public String Time;
    public int UserId;
    public int EnterpriseId;
    public int EquipmentId;
    public boolean IsArtificial;


    /**
     * Every subclass constructor forwards all six values here; there is no no-argument
     * constructor.
     */
    public BaseModel(int Id, String Time, int UserId, int EnterpriseId, int EquipmentId, boolean IsArtificial) {
        super();
        this.Id = Id;
        this.Time = Time;
        this.UserId = UserId;
        this.EnterpriseId = EnterpriseId;
        this.EquipmentId = EquipmentId;
        this.IsArtificial = IsArtificial;
    }


    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getTime() {
        return Time;
    }

    public void setTime(String time) {
        Time = time;
    }

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }

    public int getEnterpriseId() {
        return EnterpriseId;
    }

    public void setEnterpriseId(int enterpriseId) {
        EnterpriseId = enterpriseId;
    }

    public int getEquipmentId() {
        return EquipmentId;
    }

    public void setEquipmentId(int equipmentId) {
        EquipmentId = equipmentId;
    }

    public boolean isIsArtificial() {
        return IsArtificial;
    }

    public void setIsArtificial(boolean isArtificial) {
        IsArtificial = isArtificial;
    }



}
