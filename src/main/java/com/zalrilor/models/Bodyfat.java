/*
 * Wraps a body fat response and spreads its readings' fat content into a per-day array for a date
 * range, the same way the other measurement wrappers do. BodyFatModel supplies getFatContent, and
 * Records carries the Total count that the loop trusts.
 */
package com.zalrilor.models;

import com.zalrilor.utils.DateUtil;
import com.zalrilor.utils.MyLog;

import java.text.ParseException;
import java.util.ArrayList;

public class Bodyfat extends BaseEntity{
    public Records Data;
    public Bodyfat(int code, String des) {
        super(code, des);
    }
    public Records getData() {
        return Data;
    }

    public void setData(Records data) {
        Data = data;
    }

    /**
     * Per-day fat content for the inclusive range, index 0 being startDate; null for no records, a
     * reversed range, or an out-of-range reading.
     */
    public double[] getFilterData(String startDate,String endDate){
        try{
            if(Data.Total==0){
                return null;
            }else {

                try {
                    // For a range whose getBetweenDays result is 6, num is 7 and the last slot is
                    // endDate.
                    int num= DateUtil.getBetweenDays(startDate,endDate)+1;
                    MyLog.i("lpj", "  num  >>"+num);
                    if(num>0){
                        double[] target=new double[num];
                        for(int i=0;i<Data.Total;i++){
                            // A Total above the list size makes get throw and the outer catch
                            // returns null; null entries are skipped.
                            BodyFatModel model=Data.Data.get(i);
                            if(model!=null) {
                                String date=model.Time;
                                int day = DateUtil.getBetweenDays(startDate, date);
                                MyLog.i("lpj", "spo day " + day);
                                // The last reading for a day wins; days with none keep 0.0.
                                target[day] = model.getFatContent();
                            }
                        }
                        return target;
                    }else {
                        return null;
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                return null;
            }
        }catch (Exception e) {
            return null;
        }
    }


    public class Records{
        public int Total;
        public ArrayList<BodyFatModel> Data;

        public int getTotal() {
            return Total;
        }

        public void setTotal(int total) {
            Total = total;
        }

        public ArrayList<BodyFatModel> getData() {
            return Data;
        }

        public void setData(ArrayList<BodyFatModel> data) {
            Data = data;
        }
    }
}
