/*
 * Resolves the lottery tip dialog's progress bar, its text, two tips and the confirm button into
 * final fields. mapBindings fills six slots, the LinearLayout root at 0 and the five ids at 1 to
 * 5, and the private constructor casts each slot to its field; the root's tag is then cleared and
 * setRootTag links this binding to the root view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenvevio.free.lucky.step.R;

/**
 * Binding of R.layout.dialog_lottery_tip, built by the mapper and used as is by LotteryTipDialog.
 */
public class DialogLotteryTipBinding extends StaticBinding {
  @NonNull
  public final TextView confirmButton;

  @NonNull
  public final TextView getRaffleTip;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final TextView watchTip;

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.progress_bar, 1);
    sViewsWithIds.put(R.id.progress_text, 2);
    sViewsWithIds.put(R.id.watch_tip, 3);
    sViewsWithIds.put(R.id.get_raffle_tip, 4);
    sViewsWithIds.put(R.id.confirm_button, 5);
  }

  @NonNull
  private final LinearLayout rootLayout;

  public DialogLotteryTipBinding(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Six slots: the root plus the five ids.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private DialogLotteryTipBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0);
    // confirm_button is held as a TextView; the cast accepts any TextView subclass, so a Button in
    // the layout also passes.
    this.confirmButton = (android.widget.TextView) bindings[5];
    this.getRaffleTip = (android.widget.TextView) bindings[4];
    this.progressBar = (android.widget.ProgressBar) bindings[1];
    this.progressText = (android.widget.TextView) bindings[2];
    this.watchTip = (android.widget.TextView) bindings[3];
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }
}
