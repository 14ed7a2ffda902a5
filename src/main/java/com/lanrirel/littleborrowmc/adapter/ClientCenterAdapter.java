/*
 * Shows a fixed menu of text labels from the caller, each in a client_center_item row with an icon
 * chosen by its row position. The adapter decides only the icons, so labels and icons match only
 * when the caller's list order matches the switch below.
 */
package com.lanrirel.littleborrowmc.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrirel.littleborrowmc.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

/**
 * 客户中心列表适配器
 * 
 *
 */
public class ClientCenterAdapter extends BaseListAdapter<String>
{
    /**
     * 大构造方法
     */
	public ClientCenterAdapter(Context p_context, List<String> p_items)
    {
		super(p_context,p_items);
	}

    /**
     * 获取指定Item的View
     */
	@Override
	public View getView(int p_position, View p_convertView, ViewGroup p_parent)
    {
		String listItem = m_items.get(p_position);
		ViewHolder t_holder;
		if (p_convertView == null)
        {
			p_convertView = m_inflater.inflate(R.layout.client_center_item, null);
			t_holder = new ViewHolder();
            // xUtils fills the holder's @ViewInject fields from the inflated row, so creating the
            // holder needs no findViewById calls.
            ViewUtils.inject(t_holder,p_convertView);
			p_convertView.setTag(t_holder);
		}
        else
        {
			t_holder = (ViewHolder) p_convertView.getTag();
		}
		t_holder.itemText.setText(listItem);
        // Positions 0 to 5 each set an icon. Any later position sets none, so that row shows
        // whatever icon the layout or the recycled row already held.
        switch (p_position)
        {
            case 0:
                t_holder.icon.setImageResource(R.drawable.money);
                break;
            case 1:
                t_holder.icon.setImageResource(R.drawable.shop_infomation_22);
                break;
            case 2:
                t_holder.icon.setImageResource(R.drawable.activity_24);
                break;
            case 3:
                t_holder.icon.setImageResource(R.drawable.bill_details_26);
                break;
            case 4:
                t_holder.icon.setImageResource(R.drawable.safety_28);
                break;
            case 5:
                t_holder.icon.setImageResource(R.drawable.aboutus_30);
                break;
        }
		return p_convertView;
	}

    /**
     * View视图容器块
     */
	private class ViewHolder
    {
        @ViewInject(R.id.img)
		ImageView icon;

        @ViewInject(R.id.text)
		TextView itemText;
	}
}
