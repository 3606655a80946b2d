/*
 * Wraps a blood sugar response and maps each reading's value into a per-day array indexed by its
 * offset from startDate, using the same scheme as the other measurement wrappers.
 */
package com.zalrilor.models;

import com.zalrilor.utils.DateUtil;
import com.zalrilor.utils.MyLog;

import java.text.ParseException;
import java.util.ArrayList;

/**
 * Blood sugar response; getFilterData turns its records into one value per day.
 */
public class BloodSugar extends BaseEntity{
    public Records Data;
    public BloodSugar(int code, String des) {
        super(code, des);
    }
    public Records getData() {
        return Data;
    }

    public void setData(Records data) {
        Data = data;
    }

    public double[] getFilterData(String startDate,String endDate){
        try{
            if(Data.Total==0){
                return null;
            }else {

                try {
                    // num counts both ends of the range: a getBetweenDays result of 2 gives an
                    // array of 3 days.
                    int num= DateUtil.getBetweenDays(startDate,endDate)+1;
                    MyLog.i("lpj", "  num  >>"+num);
                    if(num>0){
                        double[] target=new double[num];
                        // A null reading is skipped, but one dated outside the range indexes past
                        // either end of the array and the outer catch turns the whole result into
                        // null.
                        for(int i=0;i<Data.Total;i++){
                            BloodSugarModel model=Data.Data.get(i);
                            if(model!=null) {
                                String date=model.Time;
                                int day = DateUtil.getBetweenDays(startDate, date);
                                MyLog.i("lpj", "bloodsugar day " + day);
                                // Readings on the same day overwrite each other in list order;
                                // unfilled days read 0.0, which callers cannot tell apart from a
                                // stored zero.
                                target[day] = model.getBloodSugar();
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
     * Total is trusted as the list length by getFilterData.
     */
    public class Records{
        public int Total;
        public ArrayList<BloodSugarModel> Data;

        public int getTotal() {
            return Total;
        }

        public void setTotal(int total) {
            Total = total;
        }

        public ArrayList<BloodSugarModel> getData() {
            return Data;
        }

        public void setData(ArrayList<BloodSugarModel> data) {
            Data = data;
        }
    }
}
