/*
 * Lists MyMessage records as rows of item_mymessage, each with a date badge, a time, the message
 * text and an unread marker. getView inflates or recycles a row and fills its ViewHolder with
 * findViewById only on inflation. handlerView then writes the record's values and the striped
 * background. A null list gives a count of zero, so the list asks for no rows.
 */
package com.lanrirel.littleborrowmc.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrirel.littleborrowmc.R;
import com.lanrirel.littleborrowmc.model.MyMessage;
import com.lanrirel.littleborrowmc.utils.Utils;

import java.util.List;

/**
 * 消息列表适配器
 * 主要对接收到的消息进行显示
 *
 */
public class MessageAdapter extends BaseAdapter {

    private List<MyMessage> messageList;
    private LayoutInflater layoutInflater;

    /**
     * 大构造函数
     */
    public MessageAdapter(Context context,List<MyMessage> messageList){
        this.messageList = messageList;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount () {
        return messageList == null?0:messageList.size();
    }

    @Override
    public Object getItem (int position) {
        return messageList == null ? null : messageList.get(position);
    }

    @Override
    public long getItemId (int position) {
        return position;
    }

    @Override
    public View getView (int position, View convertView, ViewGroup parent) {

        MyMessage myMessage = messageList.get(position);
        ViewHolder viewHolder;
        if(convertView == null){
            viewHolder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.item_mymessage, null);
            viewHolder.item_ly = (LinearLayout)convertView.findViewById(R.id.item_ly);
            viewHolder.day = (TextView)convertView.findViewById(R.id.day);
            viewHolder.month = (TextView)convertView.findViewById(R.id.month);
            viewHolder.time = (TextView)convertView.findViewById(R.id.textView_time);
            viewHolder.isRead = (TextView)convertView.findViewById(R.id.textView_isRead);
            viewHolder.textView_last_message = (TextView)convertView.findViewById(R.id.textView_last_message);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder)convertView.getTag();
        }
        handlerView(viewHolder,myMessage,position);
        return convertView;
    }

    /**
     * 处理view视图
     * @param viewHolder
     * @param myMessage
     */
    private void handlerView(ViewHolder viewHolder, MyMessage myMessage,int position){
        // The info date is multiplied by 1000L. When the formatted string is non-null, it is split
        // on '-' and parts 1 to 4 give month, day, hour and minute. When it is null, the date
        // views keep whatever text the row already had.
        String date = Utils.getDateToDetailString(myMessage.getInfodate() * 1000L);
        if (date != null) {
            String[] t_dates = date.split("-");
            viewHolder.day.setText(t_dates[2]);
            viewHolder.month.setText(t_dates[1]+"月");
            viewHolder.time.setText(t_dates[3]+":"+t_dates[4]);
        }
        viewHolder.textView_last_message.setText(myMessage.getInfocontent());
        // The unread marker is shown only for unread messages. It is removed with GONE rather than
        // INVISIBLE, so it takes no space on read rows.
        if(!myMessage.isInfoisread()){//是否已读
            viewHolder.isRead.setVisibility(View.VISIBLE);
        }else{
            viewHolder.isRead.setVisibility(View.GONE);
        }
        // Striping is the reverse of the bill list: even positions such as 0 and 2 use
        // bill_item_bg, and odd ones are transparent.
        if(position % 2 == 0){
            viewHolder.item_ly.setBackgroundResource(R.drawable.bill_item_bg);
        }else{
            viewHolder.item_ly.setBackgroundColor(Color.TRANSPARENT);
        }
    }



    /**
     * Declared static, so holders keep no reference to the adapter.
     */
    private static class ViewHolder{
        LinearLayout item_ly;
        TextView day;//日期
        TextView month;//月份
        TextView textView_last_message;//最新消息
        TextView isRead; //是否是未读消息
        TextView time;//时间
    }
}
