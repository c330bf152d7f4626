/*
 * Builds a one-button dialog titled "Registration" with a fixed icon that shows the given text as
 * its message.
 */
package com.example.swmis;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class AlertDialogClass extends AlertDialog {

    public AlertDialogClass(Context context, String description) {
        super(context);
        setTitle("Registration");
        setIcon(R.drawable.alert11);
        setMessage(description);
        // The OK button only dismisses the dialog, so any follow-up action has to be started by
        // whoever shows it.
        setButton(BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }
}
