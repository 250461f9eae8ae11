/*
 * StratActivity whose only change is seed(), taken from the "LobbyID" intent extra and shown in
 * the title.
 */
package com.pritevo.overwatchroulette;

import android.app.AlertDialog;

public class TogetherActivity extends StratActivity {

    // The lobby ID seeds the DB's random picks, so one lobby draws the same strats
    @Override
    int seed() {
        try {
            int lobbyID = Integer.parseInt(getIntent().getStringExtra("LobbyID"));
            setTitle(getString(R.string.lobby_title, lobbyID));
            return lobbyID;
        } catch (NumberFormatException e) {
            new AlertDialog.Builder(this)
                    .setMessage(R.string.invalid_lobby)
                    .setPositiveButton(android.R.string.ok, new FinishDialogListener(this))
                    .setCancelable(false)
                    .show();
            return 0;
        }
    }
}
