package com.evnerex.keyboard;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.GridView;

import com.evnerex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VirtualKeyboardViewTest {

    @Test
    public void keysTypeDigitsIntoTheLineAndDeleteRemovesTheLast() {
        Context context = RuntimeEnvironment.getApplication();
        LinePasswordView password = new LinePasswordView(context);
        VirtualKeyboardView keyboard = new VirtualKeyboardView(context);
        keyboard.setPasswordView(password);
        final List<String> finished = new ArrayList<>();
        password.setInputFinishListener(finished::add);
        GridView grid = (GridView) keyboard.findViewById(R.id.gv_keybord);

        // 1 2 3, delete, the blank key, 0, 4 5 6, then 7 once the line is full
        for (int position : new int[]{0, 1, 2, 11, 9, 10, 3, 4, 5, 6}) {
            grid.performItemClick(null, position, position);
        }
        // Six digits fire the listener once: 1, 2, 3, the delete drops the 3, the blank key adds
        // nothing, then 0, 4, 5, 6. The later 7 fires nothing more.
        assertEquals(Arrays.asList("120456"), finished);

        // Clearing empties the line so six more appended digits fire the listener again. The
        // earlier result stays in the list.
        password.clearPassword();
        // Splitting on the empty string gives the six single digits, with no leading empty one.
        for (String digit : "987654".split("")) {
            password.appendText(digit);
        }
        // Deleting from a full line and filling it again fires the listener a second time, with
        // the new last digit.
        password.deleteText();
        password.appendText("0");
        assertEquals(Arrays.asList("120456", "987654", "987650"), finished);
    }
}
