/*
 * Keeps one row's three text views so recycled rows skip lookups.
 */
package com.zalbetor.callandsmsscheduler;

import android.widget.TextView;

class SmsViewHolder {
    TextView name;
    TextView cityState;
    TextView phone;
}
