/*
 * Stand-in for the material-dialogs library's button names (com.afollestad.materialdialogs),
 * which Maven Central does not serve: which button of a MaterialDialog was pressed.
 */
package com.afollestad.materialdialogs;

public enum DialogAction {
    POSITIVE,
    /**
     * The library's DialogAction also has NEUTRAL, which this lacks.
     */
    NEGATIVE
}
