/*
 * Groups the temperature, GPS, step and pulse records of one response's Data; each is a plain
 * public field that stays null unless the response or a setter fills it.
 */
package com.zalrilor.models;

/**
 * 信息回执Data 多种数据 类型
 */
public class WatchDataModel
{
	public TemperatureModel Temperature;

	public TemperatureModel getTemperature()
	{
		return Temperature;
	}

	public void setTemperature(TemperatureModel temperature)
	{
		Temperature = temperature;
	}

	/**
	 * Gps, Step and Pulse are declared here between accessors; their getters and setters follow
	 * below.
	 */
	public GpsModel Gps;
	public StepModel Step;
	public PulseModel Pulse;

	public PulseModel getPulse()
	{
		return Pulse;
	}

	public void setPulse(PulseModel pulse)
	{
		Pulse = pulse;
	}

	public StepModel getStep()
	{
		return Step;
	}

	public void setStep(StepModel step)
	{
		Step = step;
	}

	public GpsModel getGps()
	{
		return Gps;
	}

	public void setGps(GpsModel gps)
	{
		Gps = gps;
	}
}
