/*
 * Checked-change listener whose handler does nothing, plus four public colour constants; colorBlue
 * and colorBlueAlt both hold Color.BLUE.
 */
package com.LanvoZa.extra;

import android.graphics.Color;
import android.widget.CompoundButton;

public final class Rabada_bcheckedchange implements CompoundButton.OnCheckedChangeListener {
    public static int colorBlue = Color.BLUE;
    public static int colorGreen = Color.GREEN;
    public static int colorRed = Color.RED;
    public static int colorBlueAlt = Color.BLUE;

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    }
}
