package com.zalrilor.iChart.unitls;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Turns the chart data of DetailsWeek into the JSON text that the asset pages read through the
 * "mainActivity" JavaScript bridge (parse it with JSON.parse).
 *
 * PackageDoubleData(series)    -> getContact(), a.html: an array of line series, e.g.
 *     [{"name":"b","value":[72,0,80.5,0,0,0,66],"color":"#1f7e92","line_width":1}]
 *     "value" has one number per day of the week, oldest first (0 = no reading that day; a
 *     missing array is written as []). Blood pressure has two series, "a" then "b".
 * PackageDoubleData2(breakdown) -> getContact2(), c.html: an array of bands, e.g.
 *     [{"name":"正常 3 次","value":3,"color":"#80bd91"}]
 *     only bands with at least one reading, in the order added; may be [].
 * PackageDataLabels(labels)     -> getData_labels(): an array of the day labels, e.g.
 *     ["03-01","03-02",...,"03-07"]
 */
public class PackageChartData
{
	public static String PackageDoubleData(List<Item> items)
	{
		JSONArray array = new JSONArray();
		// A null list gives "[]".
		if (items != null)
		{
			for (Item item : items)
			{
				JSONObject obj = new JSONObject();
				try
				{
					// A null name or colour is written as "", so the page always receives strings.
					obj.put("name", item.getName() == null ? "" : item.getName());
					JSONArray values = new JSONArray();
					double[] v = item.getValue();
					if (v != null)
					{
						for (double d : v)
						{
							// JSON has no NaN or infinity; write such a day as 0 (no reading).
							values.put(Double.isNaN(d) || Double.isInfinite(d) ? 0 : d);
						}
					}
					obj.put("value", values);
					obj.put("color", item.getColor() == null ? "" : item.getColor());
					obj.put("line_width", item.getLine_width());
				} catch (JSONException e)
				{
					// Every key is a constant and non-finite values are replaced above, so this is
					// not caused by bad input. It is rethrown unchecked rather than skipping the
					// entry.
					throw new IllegalStateException(e);
				}
				array.put(obj);
			}
		}
		return array.toString();
	}

	public static String PackageDoubleData2(List<Item2> items)
	{
		JSONArray array = new JSONArray();
		if (items != null)
		{
			for (Item2 item : items)
			{
				JSONObject obj = new JSONObject();
				try
				{
					obj.put("name", item.getName() == null ? "" : item.getName());
					obj.put("value", item.getValue());
					obj.put("color", item.getColor() == null ? "" : item.getColor());
				} catch (JSONException e)
				{
					throw new IllegalStateException(e);
				}
				array.put(obj);
			}
		}
		return array.toString();
	}

	public static String PackageDataLabels(String[] labels)
	{
		JSONArray array = new JSONArray();
		if (labels != null)
		{
			for (String label : labels)
			{
				// A null label is written as "" so every label stays at the index of its day.
				array.put(label == null ? "" : label);
			}
		}
		return array.toString();
	}
}
