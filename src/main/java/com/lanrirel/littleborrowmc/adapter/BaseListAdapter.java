/*
 * Holds the shared state for the list adapters here: the Context, the item list and a
 * LayoutInflater built from that context. It answers count, item and id queries from the list.
 * Subclasses supply getView and read m_items and m_inflater directly.
 */
package com.lanrirel.littleborrowmc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * ListView适配器基类
 * 将多个ListView的适配器所共有的东西抽象出来成为父类
 *
 */
public abstract class BaseListAdapter<T> extends BaseAdapter
{
    protected Context m_context;
    protected List<T> m_items;
    protected LayoutInflater m_inflater;

    /**
     * 大构造方法
     */
    public BaseListAdapter(Context p_context, List<T> p_items)
    {
        m_context = p_context;
        m_items = p_items;
        m_inflater = LayoutInflater.from(p_context);
    }

    // 改变当前列表中的数据
    public void setData(List<T> data)
    {
        // Only swaps the list reference; callers need notifyDataSetChanged for the ListView to
        // redraw.
        m_items = data;
    }

    /**
     * 取得项目的个数
     */
    @Override
    public int getCount()
    {
        return m_items.size();
    }

    /**
     * 根据指定索引获得Item
     */
    @Override
    public Object getItem(int p_position)
    {
        // Out-of-range positions, negatives included, give null instead of throwing.
        if (p_position < 0 || p_position >= m_items.size())
            return null;
        return m_items.get(p_position);
    }

    /**
     * 获取Item ID
     */
    @Override
    public long getItemId(int position)
    {
        return position;
    }

    /**
     * 获取位置为p_position的Item
     */
    @Override
    public View getView(int p_position, View p_convertView, ViewGroup p_parent)
    {
        return null;
    }

}
