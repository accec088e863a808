/*
 * Feeds a ListView one item_myorder row per booking. The list it was given is held as it is, so
 * changes to that list appear after notifyDataSetChanged. Each row reuses a recycled view when one
 * is offered and rewrites every text on it.
 */
package com.talveria.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talveria.R;
import com.talveria.model.Order;
import com.talveria.util.DateUtils;

import java.util.List;

/**
 * The user's bookings: product, booking date, meeting time, place and state.
 */
public class MyOrderAdapter extends BaseAdapter {
    private final List<Order> orders;
    private final LayoutInflater inflater;

    public MyOrderAdapter(Context context, List<Order> orders) {
        this.orders = orders;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public Object getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids do not stay with a booking when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps its old views; all five texts are set below so that no stale value
        // remains.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_myorder, parent, false);
        }
        Order order = orders.get(position);
        text(convertView, R.id.tv_pname, order.pname);
        // created and time_detail are parsed with Long.valueOf, so they must hold decimal digits;
        // the number is passed to DateUtils.formatTime.
        text(convertView, R.id.tv_date_start, DateUtils.formatTime(Long.valueOf(order.created)));
        text(convertView, R.id.tv_date, DateUtils.formatTime(Long.valueOf(order.time_detail)));
        text(convertView, R.id.tv_address, order.address);
        text(convertView, R.id.tv_state, Order.stateText(order.status));
        return convertView;
    }

    private static void text(View row, int id, String text) {
        ((TextView) row.findViewById(id)).setText(text);
    }
}
