/*
 * Reports an EditView's current state and, when that state is not correct, moves focus to the view
 * and toggles the soft keyboard. Also offers static regex checks for phone numbers, ID card
 * numbers and plate numbers. Each check runs Pattern.matches over the whole string, so a null
 * argument throws NullPointerException.
 */
package com.raltevio.sdk.editview.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.raltevio.sdk.editview.EditView;
import com.raltevio.sdk.editview.state.EditViewState;

import java.util.regex.Pattern;

public class CheckStateUtils {

    /**
     * 检查状态
     *
     * @param context
     * @param editView
     */
    public static EditViewState checkState(Context context, EditView editView) {
        // All three enum values are handled below, so only STATE_CORRECT leaves isCheck true and
        // skips the focus step.
        boolean isCheck = true;

        switch (editView.mState) {
            case STATE_CORRECT:
                isCheck = true;
                break;
            case STATE_ERROR:
                isCheck = false;
                break;
            case STATE_NO_INPUT:
                isCheck = false;
                break;
            default:
                break;
        }

        // toggleSoftInput switches the keyboard between shown and hidden rather than forcing it
        // open.
        if (!isCheck) {
            //获取焦点
            editView.setFocus();
            //切换键盘
            ((InputMethodManager) editView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }

        return editView.mState;
    }

    /**
     * 判断手机号码是否正确
     *
     * @param phoneNumber
     * @return
     */
    public static boolean isPhoneNumber(String phoneNumber) {

        // Same pattern as PhoneNumberMatchRule.
        String rex_phoneNumber = "(^1(30|31|32|33|34|35|36|37|38|39|45|47|50|51|52|53|55|56|57|58|59|70|73|76|77|78|80|81|82|83|84|85|86|87|88|89)[0-9]{8}$)";

        return Pattern.matches(rex_phoneNumber, phoneNumber);
    }

    /**
     * 身份证号码是否正确
     *
     * @param idCard
     * @return
     */
    public static boolean isIdCard(String idCard) {

        // Eighteen characters: a first digit 1-9 and five digits, a year 19xx or 20xx, month
        // 01-12, a two-digit day up to 31, three digits, then a digit or X in either case.
        String regex_id_card = "(^[1-9][0-9]{5}(19|20)\\d{2}(0[1-9]|1[0-2])([0-2]\\d|3[01])\\d{3}(\\d|X|x)$)";

        return Pattern.matches(regex_id_card, idCard);
    }


    /**
     * 车牌号规则
     *
     * @param carNo
     * @return
     */

    public static boolean isCarNo(String carNo) {

        String rex = "^(京|津|冀|晋|蒙|辽|吉|黑|沪|苏|浙|皖|闽|赣|鲁|豫|鄂|湘|粤|桂|琼|渝|川|贵|黔|云|滇|藏|陕|秦|甘|陇|青|宁|新|港|澳|台){1}[a-zA-Z]{1}[a-zA-Z0-9]{5}$";
        return Pattern.matches(rex, carNo);
    }

}
