/*
 * Wraps a blood pressure response whose Records hold a count and a list of readings, and spreads
 * those readings into per-day arrays for a date range. The two filter methods share one algorithm
 * and differ only in storing diastolic or systolic pressure; each slot is the reading's day offset
 * from startDate as given by DateUtil.getBetweenDays.
 */
package com.zalrilor.models;

import com.zalrilor.utils.DateUtil;
import com.zalrilor.utils.MyLog;

import java.text.ParseException;
import java.util.ArrayList;

public class BloodPress extends BaseEntity {
    public Records Data;

    public BloodPress(int code, String des) {
        super(code, des);
    }


    public Records getData() {
        return Data;
    }

    public void setData(Records data) {
        Data = data;
    }

    /**
     * Returns one diastolic value per day from startDate to endDate inclusive; for 01 to 07 of a
     * month, num is 7 and index 0 is the start date.
     */
    public double[] getFilterData(String startDate,String endDate){
        try{
            if(Data.Total==0){
                return null;
            }else {

                try {
                    // If getBetweenDays gives 6 for the range, num is 7; a result below 0 makes
                    // num at most 0, which returns null.
                    int num= DateUtil.getBetweenDays(startDate,endDate)+1;
                    MyLog.i("lpj", "  num  >>"+num);
                    if(num>0){
                        double[] target=new double[num];
                        // The loop runs to Total rather than the list size, so a Total larger than
                        // the list throws and the outer catch returns null; a null Data or null
                        // list ends the same way.
                        for(int i=0;i<Data.Total;i++){
                            BloodPressModel model=Data.Data.get(i);
                            if(model!=null) {
                               String date=model.Time;
                                int day = DateUtil.getBetweenDays(startDate, date);
                                MyLog.i("lpj", "?????" + day);
                                // Days without a reading stay 0.0, and when two readings fall on
                                // one day the later one in the list wins.
                                target[day] = model.getDiastolicPressure();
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

    /**
     * Same as getFilterData, but fills the array with systolic values.
     */
    public double[] getFilterData2(String startDate,String endDate){
        try{
            if(Data.Total==0){
                return null;
            }else {
                try {
                    int num= DateUtil.getBetweenDays(startDate,endDate)+1;
                    MyLog.i("lpj", "  num  >>"+num);
                    if(num>0){
                        double[] target=new double[num];
                        for(int i=0;i<Data.Total;i++){
                            BloodPressModel model=Data.Data.get(i);
                            if(model!=null) {
                                String date=model.Time;
                                int day = DateUtil.getBetweenDays(startDate, date);
                                MyLog.i("lpj", "?????" + day);
                                target[day] = model.getSystolicPressure();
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
        }catch (Exception e){
            return null;
        }
    }

    public class Records{
        public int Total;
        public ArrayList<BloodPressModel> Data;

        public int getTotal() {
            return Total;
        }

        public void setTotal(int total) {
            Total = total;
        }

        public ArrayList<BloodPressModel> getData() {
            return Data;
        }

        public void setData(ArrayList<BloodPressModel> data) {
            Data = data;
        }
    }
}
