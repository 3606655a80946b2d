/*
 * Wraps an ECG response and, for a date range, returns the Picture string of each day's reading in
 * a String array indexed by day offset from startDate.
 */
package com.zalrilor.models;

import com.zalrilor.utils.DateUtil;
import com.zalrilor.utils.MyLog;

import java.text.ParseException;
import java.util.ArrayList;

public class Ecg extends BaseEntity {
    public Records Data;

    public Ecg(int code, String des) {
        super(code, des);
    }

    public Records getData() {
        return Data;
    }

    public void setData(Records data) {
        Data = data;
    }

    /**
     * Unlike the numeric wrappers, empty days here are null rather than 0.0; Total 0, a null Data,
     * a reversed range or a parse failure all make the whole result null.
     */
    public String[] getFilterData(String startDate,String endDate){
        try{
            if(Data.Total==0){
                return null;
            }else {

                try {
                    int num= DateUtil.getBetweenDays(startDate,endDate)+1;
                    MyLog.i("lpj", "  num  >>"+num);
                    if(num>0){
                        // For a range whose getBetweenDays result is 4, the array holds 5 slots.
                        String[] target=new String[num];
                        for(int i=0;i<Data.Total;i++){
                            EcgModel model=Data.Data.get(i);
                            if(model!=null) {
                                String date=model.Time;
                                // A reading dated before startDate or after endDate throws, and
                                // the outer catch returns null for the whole range.
                                int day = DateUtil.getBetweenDays(startDate, date);
                                MyLog.i("lpj", "ecg day " + day);
                                // When several readings share a day, the one latest in the list
                                // overwrites the others.
                                target[day] = model.getPicture();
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
     * Holds the count and list that getFilterData indexes by Total.
     */
    public class Records{
        public int Total;
        public ArrayList<EcgModel> Data;

        public int getTotal() {
            return Total;
        }

        public void setTotal(int total) {
            Total = total;
        }

        public ArrayList<EcgModel> getData() {
            return Data;
        }

        public void setData(ArrayList<EcgModel> data) {
            Data = data;
        }
    }
}
