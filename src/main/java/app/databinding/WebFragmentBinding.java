/*
 * Keeps the frame that a subclass such as FragmentMiniGameChildBinding passes in as the final
 * fragWebParent field. Dirty-state handling is left to StaticBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

/**
 * Binding type of the web page fragments: the frame that holds the WebView.
 */
public abstract class WebFragmentBinding extends StaticBinding {
  @NonNull
  public final FrameLayout fragWebParent;

  public WebFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout
      fragWebParent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fragWebParent = fragWebParent;
  }
}
