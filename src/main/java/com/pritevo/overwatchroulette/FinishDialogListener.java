/*
 * Closes the TogetherActivity it was built with when any button of a dialog is pressed; which
 * button was pressed is ignored.
 */
package com.pritevo.overwatchroulette;

import android.content.DialogInterface;

class FinishDialogListener implements DialogInterface.OnClickListener {

    final TogetherActivity activity;

    FinishDialogListener(TogetherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
