package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenvevio.free.lucky.step.R;
import com.zenvevio.free.lucky.step.base.widget.ScratchCardView;
import com.zenvevio.free.lucky.step.base.widget.StrokeTextView;

/**
 * View holder for R.layout.activity_scratch_card, with three included scratch layer layouts
 * exposed as their own bindings.
 */
public abstract class ScratchCardBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout scratchCardFrame;

  @NonNull
  public final ScratchLayerOneBinding scratchLayerOne;

  @NonNull
  public final ScratchLayerTwoBinding scratchLayerTwo;

  @NonNull
  public final ImageView imageOne;

  @NonNull
  public final ImageView imageTwo;

  @NonNull
  public final FrameLayout frameTwo;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ScratchLayerThreeBinding scratchLayerThree;

  @NonNull
  public final ScratchCardView scratchCardView;

  @NonNull
  public final TextView prizeText;

  @NonNull
  public final StrokeTextView strokeText;

  /**
   * Arguments are matched by position. The two ImageViews and the two FrameLayouts share types, so
   * swapping either pair compiles but wires the wrong view.
   */
  public ScratchCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout scratchCardFrame, ScratchLayerOneBinding scratchLayerOne,
      ScratchLayerTwoBinding scratchLayerTwo, ImageView imageOne,
      ImageView imageTwo, FrameLayout frameTwo, ConstraintLayout rootLayout,
      ScratchLayerThreeBinding scratchLayerThree, ScratchCardView scratchCardView, TextView prizeText,
      StrokeTextView strokeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.scratchCardFrame = scratchCardFrame;
    this.scratchLayerOne = scratchLayerOne;
    this.scratchLayerTwo = scratchLayerTwo;
    this.imageOne = imageOne;
    this.imageTwo = imageTwo;
    this.frameTwo = frameTwo;
    this.rootLayout = rootLayout;
    this.scratchLayerThree = scratchLayerThree;
    this.scratchCardView = scratchCardView;
    this.prizeText = prizeText;
    this.strokeText = strokeText;
  }

  /**
   * No parent is given, so layout params on the XML root are not applied.
   */
  @NonNull
  public static ScratchCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view is added to root only when root is non-null and attachToRoot is true. With a null
   * root, attachToRoot has no effect.
   */
  @NonNull
  public static ScratchCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ScratchCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ScratchCardBinding>inflateInternal(inflater, R.layout.activity_scratch_card, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ScratchCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ScratchCardBinding>inflateInternal(inflater, R.layout.activity_scratch_card, null, false, component);
  }

  /**
   * view must have been inflated from R.layout.activity_scratch_card.
   */
  public static ScratchCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ScratchCardBinding bind(@NonNull View view, @Nullable Object component) {
    return (ScratchCardBinding)bind(component, view, R.layout.activity_scratch_card);
  }
}
