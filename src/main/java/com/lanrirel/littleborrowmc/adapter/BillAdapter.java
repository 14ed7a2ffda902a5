/*
 * Shows BillDetail records as rows of bill_detail_item, each with a payer name, an amount, a
 * month/day badge and an hour:minute time. getView inflates or recycles a row and its ViewHolder,
 * sets the striped background by position, then initItem fills the fields from the record.
 * initViewHolder runs only for newly inflated rows. Unlike the BaseListAdapter subclasses, it
 * answers a null list with a count of zero and a null item.
 */
package com.lanrirel.littleborrowmc.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrirel.littleborrowmc.R;
import com.lanrirel.littleborrowmc.model.BillDetail;
import com.lanrirel.littleborrowmc.utils.Utils;

import java.util.List;

/**
 * 账单明细列表适配器
 */
public class BillAdapter extends BaseAdapter
{

    private List<BillDetail> billDetailList;
    private LayoutInflater layoutInflater;


    /**
     *
     * <dl>
     * <dt><b>Description:</b></dt>
     * <dd>大构造函数</dd>
     * </dl>
     * @param billDetailList 账单列表数据
     */
    public BillAdapter(Context context,List<BillDetail> billDetailList)
    {
        this.billDetailList = billDetailList;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount () {
        return billDetailList == null ? 0 : billDetailList.size();
    }

    @Override
    public Object getItem (int position) {
        return billDetailList == null ? null : billDetailList.get(position);
    }

    @Override
    public long getItemId (int position) {
        return position;
    }

    @Override
    public View getView (int position, View convertView, ViewGroup parent)
    {
        BillDetail billDetail = billDetailList.get(position);
        ViewHolder viewHolder;
        if(convertView == null){
            convertView = layoutInflater.inflate(R.layout.bill_detail_item, null);
            viewHolder = new ViewHolder();
            initViewHolder(viewHolder,convertView);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Alternates row backgrounds: even positions are transparent and odd ones use
        // bill_item_bg, so rows 0, 2 and 4 are clear and rows 1 and 3 are shaded. Both branches
        // set a background, so a recycled row never keeps the previous one.
        if(position%2 == 0){
            viewHolder.mItemLayout.setBackgroundColor(Color.TRANSPARENT);
        }else{
            viewHolder.mItemLayout.setBackgroundResource(R.drawable.bill_item_bg);
        }
        initItem(billDetail, viewHolder);

        return convertView;
    }

    /**
     * item填充数据
     * @param billdetail
     * @param viewHolder
     */
    private void initItem(BillDetail billdetail, ViewHolder viewHolder){

        viewHolder.textView_user_name.setText(billdetail.getPayername() + "");
        // Amounts above 999.9 get a smaller 26sp text size and the rest get 28sp, so 1000.0 shows
        // at 26sp and 999.9 at 28sp. The size is set in both branches because a recycled row keeps
        // its last size.
        if(billdetail.getSpending() > 999.9 ){
            viewHolder.mMoney.setTextSize(TypedValue.COMPLEX_UNIT_SP,26);
            viewHolder.mMoney.setText( billdetail.getSpending() + "");
        }else{
            viewHolder.mMoney.setTextSize(TypedValue.COMPLEX_UNIT_SP , 28);
            viewHolder.mMoney.setText( billdetail.getSpending() + "");
        }

        // The date value is multiplied by 1000L, so the product is a long. The resulting string is
        // split on '-' and parts 1 to 4 are read as month, day, hour and minute, so it needs at
        // least five parts.
        String date = Utils.getDateToDetailString(billdetail.getDate()*1000L);
        String[] t_dates = date.split("-");
        String month = t_dates[1];
        String day = t_dates[2];
        // The month text is parsed only to choose the badge background by parity. For example,
        // "03" becomes 3, which is odd and picks bill_date_bg1, while "12" picks bill_date_bg.
        int temp_month = Integer.parseInt(month);
        viewHolder.mDay.setText(day);
        viewHolder.mMonth.setText(month+"月");
        viewHolder.textView_time.setText(t_dates[3] +":"+t_dates[4]);
        if(temp_month%2 == 0){
            viewHolder.mDay.setBackgroundResource(R.drawable.bill_date_bg);
        }else{
            viewHolder.mDay.setBackgroundResource(R.drawable.bill_date_bg1);
        }
    }




    /**
     * 初始化viewHolder对象
     * @param viewHolder
     * @param convertView
     */
    private void  initViewHolder(ViewHolder viewHolder, View convertView){
        // Looks up each view once per inflated row, so later binds of a recycled row skip
        // findViewById.
        viewHolder.mMonth = (TextView)convertView.findViewById(R.id.month);
        viewHolder.mDay = (TextView)convertView.findViewById(R.id.day);
        viewHolder.mMoney = (TextView)convertView.findViewById(R.id.money);
        viewHolder.textView_user_name = (TextView)convertView.findViewById(R.id.textView_user_name);
        viewHolder.textView_time = (TextView)convertView.findViewById(R.id.textView_time);
        viewHolder.mItemLayout = (LinearLayout)convertView.findViewById(R.id.item_ly);
    }

    private class ViewHolder{
        private TextView mMonth; /** 月份 **/
        private TextView mDay; /** 日 **/
        private TextView mMoney; /** 金额**/
        private TextView textView_user_name;//用户名
        private TextView textView_time;//时间 时分
        private LinearLayout mItemLayout;/** item布局 **/
    }


}
