/*
 * Receives appended text and deletions; PopEnterPassword hands one to its keyboard view.
 */
package com.evnerex.keyboard;

public interface PasswordView {
	void appendText(String text);

	void deleteText();
}
