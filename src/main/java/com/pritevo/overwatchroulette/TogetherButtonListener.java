/*
 * Each press of the together button opens a new LobbyDialog owned by the strat activity.
 */
package com.pritevo.overwatchroulette;

import android.view.View;

class TogetherButtonListener implements View.OnClickListener {

    final StratActivity activity;

    TogetherButtonListener(StratActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        new LobbyDialog(activity).show();
    }
}
