/*
 * Keeps one row's icon and three text views so recycled rows skip lookups.
 */
package com.zalbetor.callandsmsscheduler;

import android.widget.ImageView;
import android.widget.TextView;

class ProfileViewHolder {
    ImageView icon;
    TextView name;
    TextView cityState;
    TextView phone;
}
