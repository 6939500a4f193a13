// Stand-in for the Youzan SDK (not served by any registry), written from this app's callers; not the SDK.
// Kept by the browser; this stand-in never opens a file chooser, so it is never called.
package com.youzan.androidsdk.event;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

public abstract class AbsChooserEvent {
    public abstract void call(Context context, Intent intent, int requestCode) throws ActivityNotFoundException;
}
