/*
 * Renders a list of CallRecord objects as rows of three texts. It inflates custom_row_view_sms
 * only when no recycled row is offered and keeps the row's views in an SmsViewHolder set as its
 * tag.
 */
package com.zalbetor.callandsmsscheduler;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

//Custom Adapter for the blocked SMS list
public class SmsListAdapter extends BaseAdapter {

    /**
     * Static, so all adapters share the list passed to the newest constructor call, held by
     * reference.
     */
    private static ArrayList records;
    private LayoutInflater inflater;

    public SmsListAdapter(Context context, ArrayList results) {

        records = results;

        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SmsViewHolder holder = null;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.custom_row_view_sms, null);
            holder = new SmsViewHolder();
            holder.name = (TextView)convertView.findViewById(R.id.name);
            holder.cityState = (TextView)convertView.findViewById(R.id.cityState);
            holder.phone = (TextView)convertView.findViewById(R.id.phone);
            convertView.setTag(holder);
        } else {
            // A recycled row must come from this adapter, since its tag is cast to SmsViewHolder.
            holder = (SmsViewHolder) convertView.getTag();
        }

        // Elements are cast to CallRecord; a row shows the name, then getDate under cityState and
        // getDuration under phone.
        holder.name.setText(((CallRecord) records.get(position)).getName());
        holder.cityState.setText(((CallRecord) records.get(position)).getDate());
        holder.phone.setText(((CallRecord) records.get(position)).getDuration());
        return convertView;
    }

}
