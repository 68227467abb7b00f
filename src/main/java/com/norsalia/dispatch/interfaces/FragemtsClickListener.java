package com.norsalia.dispatch.interfaces;

import android.os.Bundle;

/**
 * Implemented by an activity that hosts fragments, to receive their clicks with an index and data.
 */
public interface FragemtsClickListener {
    void sendOnClick(int index, Bundle bundle);
}
