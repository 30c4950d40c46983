/*
 * Gives view-only bindings the ViewDataBinding hooks they must implement, with a single dirty flag
 * as their only state. The flag starts at -1, so a new binding reports pending work. invalidateAll
 * sets the flag to 1 and asks for a rebind, and executeBindings sets it to 0, the only value at
 * which hasPendingBindings returns false.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * A binding whose layout has no variables or expressions, so binding only clears the dirty state.
 */
public abstract class StaticBinding extends ViewDataBinding {
  // Bitmask of pending changes; cleared at the start of executeBindings().
  private long dirtyFlags = -1;

  protected StaticBinding(Object bindingComponent, View root, int localFieldCount) {
    super(bindingComponent, root, localFieldCount);
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 1;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return dirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    return true;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      dirtyFlags = 0;
    }
  }
}
