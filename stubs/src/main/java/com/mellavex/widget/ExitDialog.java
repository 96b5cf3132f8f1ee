// Stand-in for the maker's shared ExitDialog: asks whether to leave the game; confirming
// finishes the activity, cancelling closes the dialog.
package com.mellavex.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class ExitDialog extends AlertDialog {
    public ExitDialog(final Activity pActivity) {
        super(pActivity);
        this.setMessage("Exit the game?");
        this.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface pDialog, final int pWhich) {
                pDialog.dismiss();
                pActivity.finish();
            }
        });
        this.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface pDialog, final int pWhich) {
                pDialog.dismiss();
            }
        });
    }
}
