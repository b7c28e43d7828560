/*
 * Turns a list of ContactItem objects into list rows showing an icon and three texts. getView
 * inflates custom_row_view only when no recycled row is given, keeps the row's views in a
 * ProfileViewHolder set as its tag, and then fills them from the item at that position.
 */
package com.zalbetor.callandsmsscheduler;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

//Custom Adapter for the call log and the call recordings
public class ProfileListAdapter extends BaseAdapter {

    /**
     * Static, so every adapter instance shares one list, and each new adapter replaces it for all
     * of them; the constructor holds the caller's list by reference.
     */
    private static ArrayList calls;
    private LayoutInflater inflater;

    public ProfileListAdapter(Context context, ArrayList results) {

        calls = results;

        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return calls.size();
    }

    @Override
    public Object getItem(int position) {
        return calls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProfileViewHolder holder = null;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.custom_row_view, null);
            holder = new ProfileViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.imgIcon);
            holder.name = (TextView)convertView.findViewById(R.id.name);
            holder.cityState = (TextView)convertView.findViewById(R.id.cityState);
            holder.phone = (TextView)convertView.findViewById(R.id.phone);
            convertView.setTag(holder);
        } else {
            // A recycled row must carry a ProfileViewHolder tag, which only rows inflated here
            // have.
            holder = (ProfileViewHolder) convertView.getTag();
        }

        // Every element must be a ContactItem or the cast throws; cityState shows getDate and
        // phone shows getDuration.
        holder.icon.setImageResource(((ContactItem) calls.get(position)).getIcon());
        holder.name.setText(((ContactItem) calls.get(position)).getName());
        holder.cityState.setText(((ContactItem) calls.get(position)).getDate());
        holder.phone.setText(((ContactItem) calls.get(position)).getDuration());
        return convertView;
    }

}
