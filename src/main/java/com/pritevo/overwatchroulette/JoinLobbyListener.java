/*
 * Starts TogetherActivity when its view is clicked. The lobby ID goes along as the string extra
 * "LobbyID", and the owning dialog's activity serves as context.
 */
package com.pritevo.overwatchroulette;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

class JoinLobbyListener implements View.OnClickListener {

    final LobbyDialog owner;
    final EditText lobbyInput;
    final TextView lobbyLabel;

    JoinLobbyListener(LobbyDialog owner, EditText lobbyInput, TextView lobbyLabel) {
        this.owner = owner;
        this.lobbyInput = lobbyInput;
        this.lobbyLabel = lobbyLabel;
    }

    public void onClick(View v) {
        Intent i = new Intent(this.owner.activity, TogetherActivity.class);
        // When the input is empty, the label text is sent as it is, even if the label has no
        // characters either.
        String lobbyID = "";
        // Typed lobby ID wins over the one shown in the label
        if (lobbyInput.getText().length() > 0) {
            lobbyID = lobbyInput.getText().toString();
        } else {
            lobbyID = lobbyLabel.getText().toString();
        }
        i.putExtra("LobbyID", lobbyID);
        owner.activity.startActivity(i);
    }
}
