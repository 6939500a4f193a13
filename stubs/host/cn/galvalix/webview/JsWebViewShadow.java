// Stands in for the Chromium WebView on the Robolectric host: Robolectric's own WebView shadow runs no JavaScript.
// Pages (file:///android_asset/... and http(s)), javascript: URLs and evaluateJavascript run in GraalJS.
package cn.galvalix.webview;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Method;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.graalvm.polyglot.Context;
import org.graalvm.polyglot.Engine;
import org.graalvm.polyglot.PolyglotException;
import org.graalvm.polyglot.Source;
import org.graalvm.polyglot.Value;
import org.graalvm.polyglot.proxy.ProxyExecutable;
import org.graalvm.polyglot.proxy.ProxyObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/** WebView whose pages, javascript: URLs and evaluateJavascript run in GraalJS (on the main looper). */
@Implements(WebView.class)
public class JsWebViewShadow extends ShadowWebView {
  private static final Engine ENGINE = engine();
  private static final Pattern SCRIPT = Pattern.compile("<script\\b([^>]*)>(.*?)</script\\s*>", Pattern.DOTALL | Pattern.CASE_INSENSITIVE);
  private static final Pattern TITLE = Pattern.compile("<title\\b[^>]*>(.*?)</title\\s*>", Pattern.DOTALL | Pattern.CASE_INSENSITIVE);
  private static final Pattern SRC = Pattern.compile("\\bsrc\\s*=\\s*[\"']([^\"']+)[\"']", Pattern.CASE_INSENSITIVE);
  private static final String PRELUDE = "(function (post) { var g = globalThis, L = {}, T = {}, n = 0;"
      + " g.window = g.self = g.top = g.parent = g;"
      + " g.addEventListener = function (t, f) { (L[t] = L[t] || []).push(f); };"
      + " function el() { return { style: {}, innerHTML: '', textContent: '', appendChild: function (c) { return c; }, setAttribute: function () {}, addEventListener: function () {} }; }"
      + " g.document = { readyState: 'loading', addEventListener: g.addEventListener, getElementById: el, querySelector: el, createElement: el, body: el() };"
      + " g.setTimeout = function (f, ms) { var id = ++n, a = [].slice.call(arguments, 2); T[id] = 1;"
      + "   post(function () { if (T[id]) { delete T[id]; f.apply(g, a); } }, Math.max(0, Math.floor(ms) || 0)); return id; };"
      + " g.clearTimeout = function (id) { delete T[id]; };"
      + " return function (t) { g.document.readyState = t === 'load' ? 'complete' : 'interactive';"
      + "   (L[t] || []).forEach(function (f) { f.call(g, { type: t }); }); if (typeof g['on' + t] === 'function') g['on' + t]({ type: t }); }; })";
  private static final String TO_JSON = "(function (v) { var s; try { s = JSON.stringify(v); } catch (e) {} return s === undefined ? 'null'" // like Chromium's JSONWriter:
      + " : s.replace(/</g, '\\\\u003C').replace(/\\u2028/g, '\\\\u2028').replace(/\\u2029/g, '\\\\u2029'); })";

  private final Handler main = new Handler(Looper.getMainLooper());
  private final Map<String, Object> interfaces = new LinkedHashMap<>();
  private final List<PolyglotException> jsErrors = new ArrayList<>();
  private Context ctx;
  private Value toJson;
  private String title;

  /** Errors thrown by page scripts, javascript: URLs, evaluateJavascript and timers (a WebView only logs them). */
  public List<PolyglotException> getJsErrors() { return jsErrors; }

  @Override @Implementation
  protected void loadUrl(String url, Map<String, String> headers) { // loadUrl(String) lands here too
    if (url.startsWith("javascript:")) { String js = percentDecode(url.substring(11)); main.post(() -> { if (jsOn()) run(js, "javascript:"); }); return; }
    super.loadUrl(url, headers); // history, getUrl(), getLastLoadedUrl()
    open(url);
  }

  /** Loads the current page again from its URL, as a WebView does (the classics tab reloads its page after a purchase) */
  @Override @Implementation
  protected void reload() {
    super.reload();
    if (getUrl() != null) open(getUrl());
  }

  private void open(String url) {
    main.post(() -> {
      String html;
      try { html = fetch(URI.create(url)); }
      catch (UncheckedIOException e) { // a WebView reports a failed http(s) page load to its client instead of throwing
        if (!url.startsWith("http")) throw e;
        WebViewClient client = getWebViewClient();
        if (client != null) client.onReceivedError((WebView) realView, e.getCause() instanceof java.net.UnknownHostException
            ? WebViewClient.ERROR_HOST_LOOKUP : WebViewClient.ERROR_UNKNOWN, String.valueOf(e.getCause()), url);
        return;
      }
      loadPage(url, html);
    });
  }

  @Override @Implementation
  protected void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
    super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    main.post(() -> loadPage(baseUrl != null ? baseUrl : "about:blank", data));
  }

  @Override @Implementation
  protected void evaluateJavascript(String script, ValueCallback<String> callback) {
    super.evaluateJavascript(script, callback); // keeps getLastEvaluatedJavascript()
    main.post(() -> { String json = run(script, "evaluateJavascript"); if (callback != null) callback.onReceiveValue(json); });
  }

  /** The loaded page's <title>, else (as Robolectric's shadow, like Chromium) its URL. */
  @Override @Implementation
  protected String getTitle() { return title != null ? title : super.getTitle(); }

  @Override @Implementation
  protected void addJavascriptInterface(Object obj, String name) { super.addJavascriptInterface(obj, name); interfaces.put(name, obj); }

  @Override @Implementation
  protected void removeJavascriptInterface(String name) { super.removeJavascriptInterface(name); interfaces.remove(name); }

  @Override @Implementation
  protected void destroy() { super.destroy(); close(); }

  private void loadPage(String url, String html) {
    close(); // a navigation gets a fresh global scope; bound objects are injected at load time, as in a WebView
    Matcher t = TITLE.matcher(html);
    title = t.find() ? t.group(1).trim() : null;
    WebViewClient client = getWebViewClient();
    if (client != null) client.onPageStarted((WebView) realView, url, null);
    Context page = context();
    Value fire = page.eval("js", PRELUDE).execute((ProxyExecutable) a -> main.postDelayed(() -> { // setTimeout
      if (ctx == page) try { a[0].executeVoid(); } catch (PolyglotException e) { jsErrors.add(e); } }, a[1].asLong()));
    interfaces.forEach((name, obj) -> page.getBindings("js").putMember(name, bridge(obj)));
    if (jsOn()) {
      for (Matcher m = SCRIPT.matcher(html); m.find(); ) {
        Matcher src = SRC.matcher(m.group(1));
        if (!src.find()) { run(m.group(2), url); continue; }
        URI u = URI.create(url).resolve(src.group(1).trim());
        try { run(fetch(u), u.toString()); } catch (RuntimeException e) { System.err.println("JsWebViewShadow: not loading " + u + ": " + e); }
      }
      fire.execute("DOMContentLoaded");
      fire.execute("load");
    }
    if (client != null) client.onPageFinished((WebView) realView, url);
  }

  /** Graal's optimizing runtime loads a native library, which only one class loader of a JVM may hold; the fallback
   *  (interpreter) runtime loads none, so each Robolectric sandbox (a test's own shadows or graphics mode) runs pages too */
  private static Engine engine() {
    System.setProperty("truffle.UseFallbackRuntime", "true");
    return Engine.newBuilder("js").option("engine.WarnInterpreterOnly", "false").build();
  }

  private Context context() {
    if (ctx == null) { ctx = Context.newBuilder("js").engine(ENGINE).build(); toJson = ctx.eval("js", TO_JSON); }
    return ctx;
  }

  private void close() { if (ctx != null) ctx.close(); ctx = null; }

  private boolean jsOn() { return getSettings().getJavaScriptEnabled(); }

  /** Evaluates in the page's global scope; returns the JSON text a WebView hands to its ValueCallback. */
  private String run(String script, String name) {
    try { return toJson.execute(context().eval(Source.newBuilder("js", script, name).buildLiteral())).asString(); }
    catch (PolyglotException e) { jsErrors.add(e); System.err.println("JsWebViewShadow: " + name + ": " + e.getMessage()); return "null"; }
  }

  /** A page or script: an asset, an http(s) resource, else nothing. */
  private String fetch(URI u) {
    String scheme = u.getScheme() == null ? "" : u.getScheme();
    if (scheme.equals("file") && u.getPath().startsWith("/android_asset/")) return readAsset(u.getPath().substring(15));
    if (!scheme.startsWith("http")) return "";
    try (InputStream in = u.toURL().openStream()) { return new String(in.readAllBytes(), StandardCharsets.UTF_8); }
    catch (IOException e) { throw new UncheckedIOException(u.toString(), e); }
  }

  /** From the AssetManager (the .ap_), else from -Djswebview.assets (default target/assets, which the build fills). */
  private String readAsset(String path) {
    try (InputStream in = realView.getContext().getAssets().open(path)) { return new String(in.readAllBytes(), StandardCharsets.UTF_8); }
    catch (IOException notInApk) {
      try { return Files.readString(Paths.get(System.getProperty("jswebview.assets", "target/assets"), path)); }
      catch (IOException e) { throw new UncheckedIOException("asset " + path, e); }
    }
  }

  /** The @JavascriptInterface methods of obj, whatever the class's visibility; overloads chosen by arity. */
  private static ProxyObject bridge(Object obj) {
    Map<String, Object> members = new HashMap<>();
    for (Method m : obj.getClass().getMethods()) {
      if (!m.isAnnotationPresent(JavascriptInterface.class)) continue;
      m.setAccessible(true);
      ProxyExecutable other = (ProxyExecutable) members.get(m.getName());
      members.put(m.getName(), (ProxyExecutable) args -> {
        if (args.length != m.getParameterCount()) {
          if (other != null) return other.execute(args);
          throw new IllegalArgumentException("Method not found: " + m.getName() + "/" + args.length);
        }
        Object[] in = new Object[args.length];
        for (int i = 0; i < in.length; i++) in[i] = coerce(args[i], m.getParameterTypes()[i]);
        try { return m.invoke(obj, in); } // a Java exception reaches JS as a thrown error
        catch (ReflectiveOperationException e) { throw new RuntimeException(e.getCause() != null ? e.getCause() : e); }
      });
    }
    return ProxyObject.fromMap(members);
  }

  /** JS to Java as Android's Java bridge does it: numbers truncate and saturate, anything goes into a String, else 0/false/null. */
  static Object coerce(Value v, Class<?> t) {
    double d = v.isNumber() ? v.asDouble() : 0;
    if (t == String.class) {
      if (v.isString()) return v.asString();
      if (v.isNull()) return "undefined".equals(v.toString()) ? "undefined" : null;
      if (v.isNumber()) return d == (int) d ? Integer.toString((int) d) : String.format(Locale.ROOT, "%.6g", d).replaceFirst("\\.?0+(e|$)", "$1");
      return v.isBoolean() ? String.valueOf(v.asBoolean()) : "undefined";
    }
    if (t == int.class) return (int) d; if (t == long.class) return (long) d; if (t == double.class) return d; if (t == float.class) return (float) d;
    if (t == boolean.class) return v.isBoolean() && v.asBoolean();
    if (t.isPrimitive()) throw new UnsupportedOperationException("add " + t); // short, byte, char
    return v.isHostObject() && t.isInstance(v.asHostObject()) ? v.asHostObject() : null;
  }

  /** Chromium decodes %XX runs (as UTF-8) in javascript: URLs; other '%' stay. */
  static String percentDecode(String s) {
    Matcher m = Pattern.compile("(%[0-9A-Fa-f]{2})+").matcher(s);
    StringBuilder sb = new StringBuilder();
    while (m.find()) {
      byte[] b = new byte[m.group().length() / 3];
      for (int i = 0; i < b.length; i++) b[i] = (byte) Integer.parseInt(m.group().substring(3 * i + 1, 3 * i + 3), 16);
      m.appendReplacement(sb, Matcher.quoteReplacement(new String(b, StandardCharsets.UTF_8)));
    }
    return m.appendTail(sb).toString();
  }
}
