package com.raltevio.sdk.editview;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.app.Activity;
import android.text.SpannableString;
import android.util.AttributeSet;

import com.raltevio.sdk.editview.state.EditViewState;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EditViewInputTest {

    /**
     * Builds the view from layout attributes as an inflater would; the type is passed as the
     * string written in XML.
     */
    private static EditView editView(String type) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.editview_type, type)
                .addAttribute(R.attr.editview_emptyMessage, "empty")
                .addAttribute(R.attr.editview_invalidMessage, "invalid")
                .build();
        return new EditView(activity, attrs);
    }

    /**
     * Reads mState right after setText, so the state must be updated synchronously by the text
     * change.
     */
    private static EditViewState type(EditView view, String text) {
        view.getEditText().setText(text);
        return view.mState;
    }

    @Test
    public void phoneFieldKeepsDigitsAndChecksTheNumber() {
        EditView view = editView("0x01");
        assertEquals(EditViewState.STATE_ERROR, type(view, "1380013"));
        assertEquals("invalid", view.getErrorMessage());
        assertEquals(EditViewState.STATE_CORRECT, type(view, "13800138000"));
        // Same length as the accepted number, but refused by the number check itself.
        assertEquals(EditViewState.STATE_ERROR, type(view, "12345678901"));
        // A phone field with any non-digit is emptied as a whole, and it falls back to the
        // no-input state with the empty message.
        type(view, "138abc");
        assertEquals("", view.getText());
        assertEquals(EditViewState.STATE_NO_INPUT, view.mState);
        assertEquals("empty", view.getErrorMessage());
    }

    @Test
    public void idCardFieldAcceptsOnlyValidNumbers() {
        EditView view = editView("0x08");
        assertEquals(EditViewState.STATE_CORRECT, type(view, "11010519491231002X"));
        assertEquals(EditViewState.STATE_ERROR, type(view, "110105194913310021"));
        // Unlike the phone field, only the offending character is dropped and the rest is kept.
        type(view, "1101Y05");
        assertEquals("110105", view.getText());
    }

    @Test
    public void englishFieldDropsOtherCharacters() {
        EditView view = editView("0x80");
        // The digit and the CJK character are dropped; the letters keep their order and case.
        type(view, "ab1C汉");
        assertEquals("abC", view.getText());
        assertEquals(EditViewState.STATE_CORRECT, view.mState);
    }

    @Test
    public void decimalFieldTakesATypedPointAndKeepsItsValueInACommaLocale() {
        EditView view = editView("0x04");
        type(view, "12");
        // A keyboard hands the typed text over as a Spanned.
        view.getEditText().append(new SpannableString("."));
        assertEquals("12.", view.getText());

        // The default locale is JVM-wide, so it is restored in finally or later tests would run
        // with a comma decimal separator.
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            type(view, "3.5");
            // Losing and regaining focus makes the view rewrite its value; a locale-aware format
            // would give "3,5" here, which the assertion rules out.
            view.onFocusChange(view.getEditText(), false);
            view.onFocusChange(view.getEditText(), true);
            assertEquals("3.5", view.getText());
        } finally {
            Locale.setDefault(locale);
        }
    }
}
