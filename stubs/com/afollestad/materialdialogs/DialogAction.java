// Stand-in for com.afollestad.materialdialogs.DialogAction (material-dialogs 0.9.6.0, served only as an AAR): the dialog's buttons.
package com.afollestad.materialdialogs;

public enum DialogAction {
    POSITIVE,
    NEGATIVE
}
