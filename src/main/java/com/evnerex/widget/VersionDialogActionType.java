/*
 * Lists the dialog button actions. Each one carries the label that getText returns, and NULL
 * carries an empty label.
 */
package com.evnerex.widget;

public enum VersionDialogActionType {
    NULL("")
    , RETRY         ("重试")
    , OK            ("确定")
    , EXIT          ("退出")
    , REMIND_LATER  ("以后提醒我")
    , SETTING_REMIND_LATER  ("以后提醒我")
    , UPDATE        ("现在更新")
    , FORCE_UPDATE  ("现在更新");

    private String text;

    VersionDialogActionType(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
