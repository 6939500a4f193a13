// Stand-in for CustomListeners of the app's Android-PickerView fork (not served by any registry).
package com.bigkoo.pickerviews.listener;

import android.view.View;

public interface CustomListeners {
    /** Called by build() with the view inflated from the layout given to setLayoutRes. */
    void customLayout(View v);
}
