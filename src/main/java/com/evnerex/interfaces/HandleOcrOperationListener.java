/*
 * Lets a host forward state saving, state restoring and activity results, then read a map of new
 * image URLs.
 */
package com.evnerex.interfaces;

import android.content.Intent;
import android.os.Bundle;

import java.util.Map;

public interface HandleOcrOperationListener {
    void onRestoreInstanceState(Bundle savedInstanceState);

    void onSaveInstanceState(Bundle outState);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    Map<String, String> getNewImageUrl();
}
