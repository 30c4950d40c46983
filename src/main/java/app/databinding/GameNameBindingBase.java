/*
 * Keeps the one game-name text view that a subclass hands in and passes everything else up
 * unchanged. The field is final, so it is fixed at construction.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * Views of R.layout.layout_frag_step_card_game_draw as GameNameBinding maps them.
 */
public abstract class GameNameBindingBase extends LayoutFragStepCardGameDrawBinding {
  @NonNull
  public final TextView tvGameName;

  public GameNameBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvGameName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvGameName = tvGameName;
  }
}
