/*
 * One ECG reading: the common BaseModel fields plus status strings, waveform strings, wave counts
 * and averaged interval, rate and voltage values, each a public field with a getter and setter
 * pair. The constructor sets only the BaseModel fields, so every ECG value starts as null, 0 or
 * 0.0 until assigned.
 */
package com.zalrilor.models;

public class EcgModel extends BaseModel {
    /**
     * Stisnormal and Isarrhythmia are strings, not booleans, so code that tests them must compare
     * text.
     */
    public String Stisnormal;
    public String Isarrhythmia;
    /**
     * WaveForm, HeartRate and WholeWave are also strings, while the averaged measurements below
     * are numbers.
     */
    public String WaveForm;
    public String HeartRate;
    public String WholeWave;
    /**
     * HowManyRwave and HowManySuccess are integer counts, unlike the double-valued averages.
     */
    public int HowManyRwave;
    public int HowManySuccess;
    public double AverageRate;
    /**
     * AveragePr and AverageQt are ints while the other averages are doubles, so assigning a
     * fractional value to them needs an explicit cast.
     */
    public int AveragePr;
    public int AverageQt;
    public double AverageRvolt;
    public double AveragePvolt;
    public double AverageTvolt;
    public double AverageSTvolt;
    public double AverageRR;
    public double AverageQTC;
    /**
     * Picture is the only field getFilterData in Ecg returns.
     */
    public String Picture;


    /**
     * Parameter names mirror the field names; the values go straight to BaseModel.
     */
    public EcgModel(int Id, String Time,int UserId,int EnterpriseId,int EquipmentId,boolean IsArtificial){
        super(Id,Time,UserId,EnterpriseId,EquipmentId,IsArtificial);
    }

    public String getStisnormal() {
        return Stisnormal;
    }

    public void setStisnormal(String stisnormal) {
        Stisnormal = stisnormal;
    }

    public String getIsarrhythmia() {
        return Isarrhythmia;
    }

    public void setIsarrhythmia(String isarrhythmia) {
        Isarrhythmia = isarrhythmia;
    }

    public String getWaveForm() {
        return WaveForm;
    }

    public void setWaveForm(String waveForm) {
        WaveForm = waveForm;
    }

    public String getHeartRate() {
        return HeartRate;
    }

    public void setHeartRate(String heartRate) {
        HeartRate = heartRate;
    }

    public String getWholeWave() {
        return WholeWave;
    }

    public void setWholeWave(String wholeWave) {
        WholeWave = wholeWave;
    }

    public int getHowManyRwave() {
        return HowManyRwave;
    }

    public void setHowManyRwave(int howManyRwave) {
        HowManyRwave = howManyRwave;
    }

    public int getHowManySuccess() {
        return HowManySuccess;
    }

    public void setHowManySuccess(int howManySuccess) {
        HowManySuccess = howManySuccess;
    }

    public double getAverageRate() {
        return AverageRate;
    }

    public void setAverageRate(double averageRate) {
        AverageRate = averageRate;
    }

    public int getAveragePr() {
        return AveragePr;
    }

    public void setAveragePr(int averagePr) {
        AveragePr = averagePr;
    }

    public int getAverageQt() {
        return AverageQt;
    }

    public void setAverageQt(int averageQt) {
        AverageQt = averageQt;
    }

    public double getAverageRvolt() {
        return AverageRvolt;
    }

    public void setAverageRvolt(double averageRvolt) {
        AverageRvolt = averageRvolt;
    }

    public double getAveragePvolt() {
        return AveragePvolt;
    }

    public void setAveragePvolt(double averagePvolt) {
        AveragePvolt = averagePvolt;
    }

    public double getAverageTvolt() {
        return AverageTvolt;
    }

    public void setAverageTvolt(double averageTvolt) {
        AverageTvolt = averageTvolt;
    }

    public double getAverageSTvolt() {
        return AverageSTvolt;
    }

    public void setAverageSTvolt(double averageSTvolt) {
        AverageSTvolt = averageSTvolt;
    }

    public double getAverageRR() {
        return AverageRR;
    }

    public void setAverageRR(double averageRR) {
        AverageRR = averageRR;
    }

    public double getAverageQTC() {
        return AverageQTC;
    }

    public void setAverageQTC(double averageQTC) {
        AverageQTC = averageQTC;
    }


    /**
     * Returns whatever string was stored, possibly null; Ecg places it as it is into its per-day
     * array.
     */
    public String getPicture() {
        return Picture;
    }

    public void setPicture(String picture) {
        Picture = picture;
    }
}
