/*
 * Stores the layout's one WebView in a final field; FragmentZeriBindingImpl finds that view in
 * slot 1 and passes it to the protected constructor.
 */
package cn.galvalix.ziweidoushu.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.webkit.WebView;

/**
 * Binding for R.layout.fragment_zeri, exposing the WebView that ZeriFragment loads.
 */
public abstract class FragmentZeriBinding extends ViewDataBinding {
    public final WebView webView;

    protected FragmentZeriBinding(Object _bindingComponent, View _root, int _localFieldCount, WebView webView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.webView = webView;
    }
}
