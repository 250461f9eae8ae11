/*
 * Forwards every click on its view to generateStrat(true) on the StratActivity it holds.
 */
package com.pritevo.overwatchroulette;

import android.view.View;

class StratButtonListener implements View.OnClickListener {

    final StratActivity activity;

    StratButtonListener(StratActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.generateStrat(true);
    }
}
