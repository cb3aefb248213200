package com.evnerex.time;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.DatePicker;

import java.util.Locale;

/**
 * A date picker dialog with the given title and button texts; the chosen date goes to the
 * listener as "yyyy-MM-dd". It opens on today.
 */
public class DatePickDialog {

    private final AlertDialog mDialog;

    public interface ShowTimeLister {
        void showTime(String time);
    }

    public DatePickDialog(Activity activity, String title, String okText, String cancelText,
                          final ShowTimeLister lister) {
        final DatePicker datePicker = new DatePicker(activity);
        mDialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setView(datePicker)
                .setPositiveButton(okText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (lister != null) {
                            lister.showTime(String.format(Locale.CHINA, "%04d-%02d-%02d", datePicker.getYear(),
                                    datePicker.getMonth() + 1, datePicker.getDayOfMonth()));
                        }
                    }
                })
                .setNegativeButton(cancelText, null)
                .create();
    }

    public void show() {
        mDialog.show();
    }
}
