package android.viewbinding;

import android.view.View;

// Stands in for the view binding interface that the build tool's unserved viewbinding artifact holds.
public interface ViewBinding {
  View getRoot();
}
