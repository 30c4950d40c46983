/*
 * Serves as an abstract base for the game-draw card binding. It adds nothing and passes the
 * component, root and local field count straight to ViewDataBinding.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding type of the included card R.layout.layout_frag_step_card_game_draw; only its root is
 * used.
 */
public abstract class LayoutFragStepCardGameDrawBinding extends ViewDataBinding {
  public LayoutFragStepCardGameDrawBinding(Object _bindingComponent, View _root, int
      _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
