// Stand-in for the Youzan SDK (not served by any registry), written from this app's callers; not the SDK.
// A plain WebView that loads pages inside itself and tells the state events when a page is loaded.
package com.youzan.androidsdk.basic;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.youzan.androidsdk.YouzanToken;
import com.youzan.androidsdk.event.AbsChooserEvent;
import com.youzan.androidsdk.event.AbsStateEvent;

import java.util.ArrayList;
import java.util.List;

public class YouzanBrowser extends WebView {
    private final List<AbsStateEvent> mStateEvents = new ArrayList<>();
    private final List<AbsChooserEvent> mChooserEvents = new ArrayList<>();
    private YouzanToken mToken;

    public YouzanBrowser(Context context) {
        this(context, null);
    }

    public YouzanBrowser(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                for (AbsStateEvent event : new ArrayList<>(mStateEvents)) {
                    event.call(getContext());
                }
            }
        });
    }

    public void sync(YouzanToken token) {
        mToken = token;
    }

    public boolean pageCanGoBack() {
        return canGoBack();
    }

    /** Goes to the previous page; false when there is none. */
    public boolean pageGoBack() {
        if (canGoBack()) {
            goBack();
            return true;
        }
        return false;
    }

    /** No file chooser is opened here, so there is nothing to receive. */
    public void receiveFile(int requestCode, Intent data) {
    }

    public void subscribe(AbsStateEvent event) {
        mStateEvents.add(event);
    }

    public void subscribe(AbsChooserEvent event) {
        mChooserEvents.add(event);
    }
}
