/*
 * Handles taps on the hero list: position 0 is the header and is ignored, so position n selects
 * heroes[n-1], shows its picture and draws a new hero strat.
 */
package com.pritevo.overwatchroulette;

import android.view.View;
import android.widget.AdapterView;

import com.pritevo.overwatchroulette.images.HeroImageMapper;

class HeroClickListener implements AdapterView.OnItemClickListener {

    final StratActivity activity;

    HeroClickListener(StratActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the header
        if (position == 0) {
            return;
        }
        activity.hero = activity.heroes[position - 1];
        new HeroImageMapper().setHeroImage(activity.heroImage, activity.hero);
        activity.generateStrat(false);
    }
}
