/*
 * Adds no fields and passes construction straight to StaticBinding for its dirty-flag handling.
 */
package app.databinding;

import android.view.View;

/**
 * Binding type of R.layout.frag_lottery. LotteryFragment finds its views by id, so it holds none.
 */
public abstract class LotteryFragmentBinding extends StaticBinding {
  public LotteryFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
