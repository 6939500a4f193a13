// Stand-in for the Youzan SDK (not served by any registry), written from this app's callers; not the SDK.
// Called when the browser has finished loading a page.
package com.youzan.androidsdk.event;

import android.content.Context;

public abstract class AbsStateEvent {
    public abstract void call(Context context);
}
