/*
 * Handles taps on the map grid, which has no header row, so position n selects maps[n] directly
 * and draws a map strat for it.
 */
package com.pritevo.overwatchroulette;

import android.view.View;
import android.widget.AdapterView;

class MapClickListener implements AdapterView.OnItemClickListener {

    final StratActivity activity;

    MapClickListener(StratActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.map = activity.maps[position];
        activity.generateStrat(true);
    }
}
