/*
 * Turns the main activity layout into one object with typed fields for its views. inflate loads
 * the layout, attaches it to a parent if asked, and hands the root to bind. bind looks up the
 * progress bar, its frame and the web view by id, in that order. Callers get either an object
 * whose view fields are all non-null or an exception naming the first missing id. The root view
 * fills both the root and mainLayout.
 */
package bookingcar.bookingcar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import bookingcar.bookingcar.R;

public final class ActivityMainBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final RelativeLayout mainLayout;

  public final ProgressBar pb;

  public final FrameLayout pbLayout;

  public final WebView webView;

  private ActivityMainBinding(RelativeLayout rootView, RelativeLayout mainLayout, ProgressBar pb,
      FrameLayout pbLayout, WebView webView) {
    this.rootView = rootView;
    this.mainLayout = mainLayout;
    this.pb = pb;
    this.pbLayout = pbLayout;
    this.webView = webView;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ActivityMainBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityMainBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating unattached and adding the view afterwards keeps root as the layout's own root;
    // inflating with true would return the parent, which bind would then cast.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityMainBinding bind(View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      // The layout's root must be a RelativeLayout, or this cast throws before any id is checked.
      RelativeLayout mainLayout = (RelativeLayout) rootView;

      id = R.id.pb;
      ProgressBar pb = ViewBindings.findChildViewById(rootView, id);
      if (pb == null) {
        break missingId;
      }

      id = R.id.pbLayout;
      FrameLayout pbLayout = ViewBindings.findChildViewById(rootView, id);
      if (pbLayout == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new ActivityMainBinding((RelativeLayout) rootView, mainLayout, pb, pbLayout,
          webView);
    }
    // Reached only through a break, so id is the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
