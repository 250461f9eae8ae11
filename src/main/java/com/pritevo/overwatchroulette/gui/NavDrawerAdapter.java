/*
 * Builds navigation drawer rows from NavDrawerItem objects, using a header layout or an item
 * layout for each position. Header rows get only their layout and are disabled. Item rows get the
 * item's picture and title, and their divider is hidden when the item is not visible.
 */
package com.pritevo.overwatchroulette.gui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pritevo.overwatchroulette.R;

import java.util.ArrayList;

public class NavDrawerAdapter extends ArrayAdapter {

    private final Context context;
    private final ArrayList items;

    public NavDrawerAdapter(Context context, ArrayList items) {
        super(context, R.layout.nav_drawer_item, items);
        this.context = context;
        this.items = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is never reused, so each bind
        // creates a new view.
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View itemView;

        // The list is raw, so each element is cast to NavDrawerItem; an element of any other type
        // throws ClassCastException here.
        if(((NavDrawerItem)items.get(position)).isHeader()){
            // Get rowView from inflater
            itemView= inflater.inflate(R.layout.nav_drawer_header, parent, false);
            // Header rows are disabled and their click listener is cleared, so a tap on them runs
            // no row handler of their own.
            itemView.setEnabled(false);
            itemView.setOnClickListener(null);
        } else {
            // Get rowView from inflater
            itemView = inflater.inflate(R.layout.nav_drawer_item, parent, false);

            // Get title view and set title
            TextView title = (TextView) itemView.findViewById(R.id.item_title);
            View divider = itemView.findViewById(R.id.nav_divider);
            ImageView icon = (ImageView) itemView.findViewById(R.id.item_picture_profiles);

            // The picture is a resource id. Only the header constructor leaves it at 0, and
            // headers never reach this branch.
            icon.setImageResource(((NavDrawerItem)items.get(position)).getPicture());

            if(((NavDrawerItem)items.get(position)).isVisible() == false) {
                divider.setVisibility(View.INVISIBLE); // INVISIBLE - but still takes up space
            }

            title.setText(((NavDrawerItem)items.get(position)).getTitle());
        }

        return itemView;
    }
}
