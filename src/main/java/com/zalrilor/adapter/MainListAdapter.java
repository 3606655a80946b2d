/*
 * Shows rows built from parallel lists passed in at construction: the name list sets the row
 * count, and the unit and image lists are read at the same index. Value and time lists are
 * attached later through setters and may be null or shorter, so getView fills them only when they
 * are present. Rows are inflated once and then recycled, with their child views cached in a holder
 * stored as the tag.
 */
package com.zalrilor.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrilor.utils.MyLog;
import com.dortatra.zalrilor.R;

import java.util.ArrayList;

public class MainListAdapter extends BaseAdapter
{
	private ArrayList<String> mName = null;
	private ArrayList<String> mUnit = null;
	private ArrayList<Drawable> mImg = null;
	private ArrayList<String> listTag = null;
	private ArrayList<String> mValue = null;
	private ArrayList<String> mTime = null;

	private Context mContext;
	private int type;
	private int userId;
	private Activity mActivity;

	public MainListAdapter(Context context, ArrayList<String> name, ArrayList<String> unit, ArrayList<Drawable> img, ArrayList<String> tag, Activity activity, int userid)
	{
		this.mContext = context;
		this.mName = name;
		this.listTag = tag;
		this.mUnit = unit;
		this.mImg = img;
		this.mActivity = activity;
		this.userId = userid;

	}

	@Override
	public int getCount()
	{
		return mName.size();
	}

	@Override
	public Object getItem(int item)
	{
		return mName.get(item);
	}

	@Override
	public long getItemId(int id)
	{
		return 0;
	}

	public ArrayList<String> getValue()
	{
		return mValue;
	}

	public void setValue(ArrayList<String> value)
	{
		this.mValue = value;
	}

	public ArrayList<String> getTime()
	{
		return mTime;
	}

	public void setTime(ArrayList<String> time)
	{
		this.mTime = time;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{

		ViewHolder holder = new ViewHolder();
		if (convertView == null)
		{
			convertView = LayoutInflater.from(mContext).inflate(R.layout.fragment_main_item, null);
			holder.value = (TextView) convertView.findViewById(R.id.fr_main_item_value);
			holder.time = (TextView) convertView.findViewById(R.id.fr_main_item_time);
			holder.unit = (TextView) convertView.findViewById(R.id.fr_main_item_unit);
			holder.img = (ImageView) convertView.findViewById(R.id.fr_main_item_img);

			holder.view = convertView.findViewById(R.id.fr_main_item_view);
			holder.name = (TextView) convertView.findViewById(R.id.fr_main_item_name);
			holder.layout = (LinearLayout) convertView.findViewById(R.id.item_layout);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		// The last row hides its divider and leaves unit and value invisible; with five names,
		// position 4 takes this branch.
		if (position == this.getCount() - 1)
		{
			MyLog.i("lpj", "hhhh "+ position+"  "+ (this.getCount() - 1) );
			holder.view.setVisibility(View.GONE);
			holder.unit.setVisibility(View.INVISIBLE);
			holder.value.setVisibility(View.INVISIBLE);
		}
		else
		{
			// Restores visibility because a recycled view may have been the last row before.
			holder.view.setVisibility(View.VISIBLE);
			holder.unit.setVisibility(View.VISIBLE);
			holder.value.setVisibility(View.VISIBLE);
		}

		holder.name.setText(mName.get(position));
		holder.img.setImageDrawable(mImg.get(position));
		// The unit and image lists must be at least as long as the name list, since they are read
		// at the same position.
		holder.unit.setText(mUnit.get(position));
		if (mValue != null)
		{
			// Skips only the position equal to the list's size: with five names and four values,
			// position 4 is left alone, and that is the last row, whose value is already
			// invisible.
			if (mValue.size() != position && holder.value != null)
			{
				// An empty string shows the layout's no-value text, also on a recycled row.
				if (!("".equals(mValue.get(position))))
				{
					holder.value.setText(mValue.get(position));
				}
				else
				{
					holder.value.setText(R.string.frag_no_value);
				}
			}
		}
		if (mTime != null)
		{
			// Same size guard as for values, but the time field is not hidden on the last row, so
			// when that row is skipped it keeps whatever text its view held.
			if (mTime.size() != position && holder.time != null)
			{
				// An empty time clears whatever the recycled row showed before.
				if (!("".equals(mTime.get(position))))
				{
					holder.time.setText(mTime.get(position));
				}
				else
				{
					holder.time.setText("");
				}
			}
		}

		return convertView;

	}

	class ViewHolder
	{
		TextView name;
		TextView unit;
		TextView value;
		TextView time;
		ImageView img;
		LinearLayout layout;
		View view;
	}

}
