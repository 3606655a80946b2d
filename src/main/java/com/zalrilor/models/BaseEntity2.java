/*
 * Response wrapper whose payload is a single boolean, false until setData assigns it.
 */
package com.zalrilor.models;

public class BaseEntity2 extends BaseEntity {
    private boolean Data;
    public BaseEntity2(int code, String des) {
        super(code, des);
    }

    public boolean isData() {
        return Data;
    }

    public void setData(boolean data) {
        Data = data;
    }
}
