/*
 * Groups one SpoModel, BloodSugarModel, BloodPressModel, BodyFatModel, WeightModel and EcgModel
 * into one object, with public fields and matching getters and setters. There is no constructor,
 * so every field is null until set, and callers must check each before use.
 */
package com.zalrilor.models;

public class PhysicalExaDataModel {
    public SpoModel Spo;
    public BloodSugarModel BloodSugar;
    public BloodPressModel BloodPress;
    public BodyFatModel BodyFat;
    public WeightModel Weight;
    public EcgModel Ecg;
    public SpoModel getSpo() {
        return Spo;
    }

    public void setSpo(SpoModel spo) {
        Spo = spo;
    }

    public BloodSugarModel getBloodSugar() {
        return BloodSugar;
    }

    public void setBloodSugar(BloodSugarModel bloodSugar) {
        BloodSugar = bloodSugar;
    }

    public BloodPressModel getBloodPress() {
        return BloodPress;
    }

    public void setBloodPress(BloodPressModel bloodPress) {
        BloodPress = bloodPress;
    }

    public BodyFatModel getBodyFat() {
        return BodyFat;
    }

    public void setBodyFat(BodyFatModel bodyFat) {
        BodyFat = bodyFat;
    }

    public WeightModel getWeight() {
        return Weight;
    }

    public void setWeight(WeightModel weight) {
        Weight = weight;
    }

    public EcgModel getEcg() {
        return Ecg;
    }

    public void setEcg(EcgModel ecg) {
        Ecg = ecg;
    }
}
