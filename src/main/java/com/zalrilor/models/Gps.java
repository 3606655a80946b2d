/*
 * Response wrapper whose payload is a single GpsModel rather than a list of records.
 */
package com.zalrilor.models;

public class Gps extends BaseEntity {
    public GpsModel Data;

    public Gps(int code, String des) {
        super(code, des);
    }

    public GpsModel getData() {
        return Data;
    }

    public void setData(GpsModel data) {
        Data = data;
    }
}
