/*
 * Dialog showing a freshly drawn lobby ID beside an input field; its join button passes the
 * dialog, the field and the label to JoinLobbyListener, which the tests show starts
 * TogetherActivity with the typed ID, or with the shown one while the field is empty.
 */
package com.pritevo.overwatchroulette;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Random;

public class LobbyDialog extends Dialog {

    final Activity activity;

    public LobbyDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_lobby);
        setTitle(R.string.together);

        TextView label = (TextView) findViewById(R.id.lobby_label);
        // A new lobby ID from 1000 to 9999, never 0 (unseeded)
        label.setText(String.valueOf(1000 + new Random().nextInt(9000)));
        EditText input = (EditText) findViewById(R.id.lobby_input);
        findViewById(R.id.join_button).setOnClickListener(new JoinLobbyListener(this, input, label));
    }
}
