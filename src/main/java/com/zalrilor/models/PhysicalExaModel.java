/*
 * Response wrapper whose Data holds a PhysicalExaDataModel of grouped readings; Data stays null
 * until set.
 */
package com.zalrilor.models;

public class PhysicalExaModel extends BaseEntity {
    public PhysicalExaDataModel Data;

    public PhysicalExaModel(int code, String des) {
        super(code, des);
    }

    public PhysicalExaDataModel getData() {
        return Data;
    }

    public void setData(PhysicalExaDataModel data) {
        Data = data;
    }
}
