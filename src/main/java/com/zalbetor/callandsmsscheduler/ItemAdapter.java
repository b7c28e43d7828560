/*
 * Feeds a ListView from a list, reusing row views through SmsViewHolder. getView inflates
 * custom_row_view_sms only when no recycled view is passed, keeps the holder in the view's tag so
 * later calls skip findViewById, then calls bind to fill the row. Subclasses change only bind to
 * show other item types.
 */
package com.zalbetor.callandsmsscheduler;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

//Adapter for a number list: each contact's name and number, one row each
public class ItemAdapter extends BaseAdapter {

    private final ArrayList numbers;
    private final LayoutInflater inflater;

    public ItemAdapter(Context context, ArrayList results) {
        numbers = results;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return numbers.size();
    }

    @Override
    public Object getItem(int position) {
        return numbers.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids change when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SmsViewHolder holder;
        if (convertView == null) {
            // With a null parent, the layout attributes on the row's root in the XML are ignored.
            convertView = inflater.inflate(R.layout.custom_row_view_sms, null);
            holder = new SmsViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.cityState = (TextView) convertView.findViewById(R.id.cityState);
            holder.phone = (TextView) convertView.findViewById(R.id.phone);
            convertView.setTag(holder);
        } else {
            holder = (SmsViewHolder) convertView.getTag();
        }

        bind(holder, numbers.get(position));
        return convertView;
    }

    //fills a row; a list with other items overrides this
    void bind(SmsViewHolder holder, Object item) {
        ContactInfo contact = (ContactInfo) item;
        holder.name.setText(contact.getName());
        holder.cityState.setText(contact.getNumber());
        // A contact uses only two lines, so the third one is hidden.
        holder.phone.setVisibility(View.GONE);
    }

}
