/*
 * Binds a list of BankInfo records to rows of the item_bank_card layout, one card number per row.
 * It relies on BaseListAdapter for the list, inflater, count and item lookup, and supplies only
 * getView, which reuses a recycled row's ViewHolder when one is passed in.
 */
package com.lanrirel.littleborrowmc.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanrirel.littleborrowmc.R;
import com.lanrirel.littleborrowmc.model.BankInfo;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

/**
 * 获取银行卡列表的适配器
 */
public class BankCardListAdapter extends BaseListAdapter<BankInfo> {

    /**
     * 大构造方法
     */
    public BankCardListAdapter(Context p_context, List<BankInfo> p_bankCardList) {
        super(p_context, p_bankCardList);
    }

    /**
     * 获取指定Item的View
     */
    @Override
    public View getView(int p_position, View p_convertView, ViewGroup p_parent) {
        // Indexes the list directly, so the position must lie inside the list; getCount keeps the
        // ListView asking only for such positions.
        BankInfo t_borrowRecord = m_items.get(p_position);
        ViewHolder t_viewHolder = null;
        if (p_convertView == null) {
            p_convertView = m_inflater.inflate(R.layout.item_bank_card, null);
            t_viewHolder = new ViewHolder();
            // xUtils fills the annotated mBankNum field from the inflated row, so no findViewById
            // call is needed.
            ViewUtils.inject(t_viewHolder, p_convertView);
            p_convertView.setTag(t_viewHolder);
        } else {
            t_viewHolder = (ViewHolder) p_convertView.getTag();
        }
            t_viewHolder.mBankNum.setText("银行卡号:" + t_borrowRecord.getCardNumber());
        return p_convertView;
    }

    /**
     * View视图容器块
     */
    private class ViewHolder {
        @ViewInject(R.id.bank_num)
        private TextView mBankNum;
    }

}
