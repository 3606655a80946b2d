/*
 * Wraps a pulse response and maps each reading's pulse into a per-day double array indexed by its
 * day offset from startDate, following the same algorithm as the other measurement wrappers but
 * without logging.
 */
package com.zalrilor.models;

import com.zalrilor.utils.DateUtil;

import java.text.ParseException;
import java.util.ArrayList;

public class Pulse extends BaseEntity {
    public Records Data;

    public Pulse(int code, String des) {
        super(code, des);
    }

    public Records getData() {
        return Data;
    }

    public void setData(Records data) {
        Data = data;
    }

    /**
     * Per-day pulse values from startDate to endDate inclusive; for a 3-day range the array has
     * length 3.
     */
    public double[] getFilterData(String startDate, String endDate) {
        try {
            // A null Data throws here and is caught by the outer handler, so it returns null just
            // like an empty result.
            if (Data.Total == 0) {
                return null;
            } else {

                try {
                    int num = DateUtil.getBetweenDays(startDate, endDate) + 1;
                    if (num > 0) {
                        double[] target = new double[num];
                        // Total, not the list size, bounds the loop; a reading dated before
                        // startDate gives a negative index and one after endDate an index of num
                        // or more, and both end in null for the whole call.
                        for (int i = 0; i < Data.Total; i++) {
                            PulseModel model = Data.Data.get(i);
                            if (model != null) {
                                String date = model.Time;
                                int day = DateUtil.getBetweenDays(startDate, date);
                                // The int pulse widens to double; days with no reading keep 0.0
                                // and a later same-day reading replaces an earlier one.
                                target[day] = model.getPulse();
                            }
                        }
                        return target;
                    } else {
                        return null;
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                return null;
            }
        } catch (Exception e){
            return null;
        }
    }

    /**
     * Getters and setters mirror the public fields, which getFilterData reads directly.
     */
    public class Records {
        public int Total;
        public ArrayList<PulseModel> Data;

        public int getTotal() {
            return Total;
        }

        public void setTotal(int total) {
            Total = total;
        }

        public ArrayList<PulseModel> getData() {
            return Data;
        }

        public void setData(ArrayList<PulseModel> data) {
            Data = data;
        }
    }
}
