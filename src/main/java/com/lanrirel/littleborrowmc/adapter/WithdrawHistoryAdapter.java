/*
 * Shows WithdrawHistory records as rows of item_withdraw_history, each with an amount, a month/day
 * badge, an hour:minute time and a status text. getView inflates or recycles a row, and xUtils
 * binds the ViewHolder fields once per inflated row. initItem then writes the striped background,
 * the amount, the date parts and the text for the withdrawal state. The list, inflater and count
 * come from BaseListAdapter.
 */
package com.lanrirel.littleborrowmc.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanrirel.littleborrowmc.R;
import com.lanrirel.littleborrowmc.model.WithdrawHistory;
import com.lanrirel.littleborrowmc.utils.Utils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

/**
 * 获取提现记录列表的适配器
 */
public class WithdrawHistoryAdapter extends BaseListAdapter<WithdrawHistory> {

    /**
     * 大构造方法
     * @param p_context
     * @param p_items
     */
    public WithdrawHistoryAdapter(Context p_context, List<WithdrawHistory> p_items) {
        super(p_context,p_items);
    }

    /**
     * 获取指定Item的View
     */
    @SuppressLint("SimpleDateFormat")
    @Override
    public View getView(int p_position, View p_convertView, ViewGroup p_parent) {
        WithdrawHistory t_wd_history = m_items.get(p_position);
        ViewHolder t_viewHolder = null;
        if (p_convertView == null) {
            p_convertView = m_inflater.inflate(R.layout.item_withdraw_history, null);
            t_viewHolder = new ViewHolder();
            ViewUtils.inject(t_viewHolder,p_convertView);
            p_convertView.setTag(t_viewHolder);
        } else {
            t_viewHolder = (ViewHolder) p_convertView.getTag();
        }
        initItem(t_viewHolder,t_wd_history,p_position);
        return p_convertView;
    }


    private void initItem(ViewHolder viewHolder,WithdrawHistory t_wd_history,int position){
        // Even positions are transparent and odd ones use bill_item_bg, matching the bill list's
        // striping.
        if(position % 2 == 0){
            viewHolder.mItemLayout.setBackgroundColor(Color.TRANSPARENT);
        }else{
            viewHolder.mItemLayout.setBackgroundResource(R.drawable.bill_item_bg);
        }

        viewHolder.mMoney.setText(t_wd_history.getMoney());
        // add_date is held as a string. Long.parseLong turns it into a number and throws
        // NumberFormatException if it is not numeric; the result is multiplied by 1000 before
        // formatting.
        String dataString = Utils.getDateToDetailString(Long.parseLong(t_wd_history.getAdd_date()) * 1000L);
        // Logs the formatted date at info level under the tag appdev on every bind.
        Log.i("appdev", "---dataString----------" + dataString);
        // The formatted string is split on '-' and parts 1 to 4 are read as month, day, hour and
        // minute, so it must have at least five parts. A string holding only year, month and day
        // would throw ArrayIndexOutOfBoundsException at t_dates[3].
        String[] t_dates = dataString.split("-");
        viewHolder.mDay.setText("" + t_dates[2]);
        viewHolder.mMonth.setText(t_dates[1] +"月");
        viewHolder.mSecond.setText(t_dates[3] + ":" + t_dates[4]);
        // The states success, applying and fail have their text; any other state clears the text
        // from the recycled row. A null state throws NullPointerException because equals is
        // called on it.
        if(t_wd_history.getWithdrawcashstate().equals("success")){
            viewHolder.mBankNameTextView.setText("提现成功");
        }else if(t_wd_history.getWithdrawcashstate().equals("applying")){
            viewHolder.mBankNameTextView.setText("正在提现，请稍后");
        }else if(t_wd_history.getWithdrawcashstate().equals("fail")){
            viewHolder.mBankNameTextView.setText("提现失败");
        }else{
            viewHolder.mBankNameTextView.setText("");
        }
    }

    /**
     * View视图容器块
     */
    private class ViewHolder{
        @ViewInject(R.id.item_ly )
        private RelativeLayout mItemLayout;/**item布局**/
        @ViewInject(R.id.month )
        private TextView mMonth; /**月份**/
        @ViewInject(R.id.day )
        private TextView mDay; /**日**/
        @ViewInject(R.id.second )
        private TextView mSecond;/**时间描述**/
        @ViewInject(R.id.money )
        private TextView mMoney;//金额
        @ViewInject(R.id.bank_name )
        private TextView mBankNameTextView; //提现状态
    }


}
