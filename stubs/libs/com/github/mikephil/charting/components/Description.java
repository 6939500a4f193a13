// Stand-in for MPAndroidChart 3.0.x (not served by any registry), written from this app's callers; not the library.
// Only switched on or off by the app; this stand-in draws no description text.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
