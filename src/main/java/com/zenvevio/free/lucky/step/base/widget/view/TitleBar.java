/*
 * A title bar built from title_bar_layout. The constructor only reads the TitleBar attributes into
 * fields. onFinishInflate then inflates the layout, looks up the back area, title and right
 * button, and applies those values. The setters reach the inflated views, so they work only after
 * onFinishInflate. A click on the back area goes to an OnBackClickListener when one is set and
 * otherwise finishes the hosting Activity.
 */
package com.zenvevio.free.lucky.step.base.widget.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.zenvevio.free.lucky.step.R;

/**
 * Describe: 标题栏.
 */
public class TitleBar extends FrameLayout implements View.OnClickListener{
    
    /**
     * Used to inflate the layout and, when no back listener is set, cast to Activity so it can be
     * finished.
     */
    private Context context;
    private TextView titleView;
    
    private String  titleText;
    private int     backgroundColor;
    private int     titleColor;
    private int     backIconRes;
    private String  rightText;
    private ViewGroup backLayout;
    private ImageView backImage;
    private OnBackClickListener backClickListener;
    private TextView rightButton;
    private int rightBgRes;
    private int rightIconRes;
    
    public TitleBar(@NonNull Context context){
        this(context, null);
    }
    
    public TitleBar(Context context, AttributeSet attrs){
        this(context, attrs, 0);
    }
    
    public TitleBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Values are only stored here, because the child views do not exist until onFinishInflate
        // applies them.
        final TypedArray array = context
                .obtainStyledAttributes(attrs, R.styleable.TitleBar, defStyleAttr, 0);
        // Title and background both default to white, and -1 means no right background or icon.
        titleText = array.getString(R.styleable.TitleBar_title_text);
        backgroundColor = array.getColor(R.styleable.TitleBar_background_color, Color.WHITE);
        titleColor = array.getColor(R.styleable.TitleBar_title_color, Color.WHITE);
        backIconRes = array.getResourceId(R.styleable.TitleBar_back_icon, R.drawable.back_icon);
        rightText = array.getString(R.styleable.TitleBar_right_text);
        rightBgRes = array.getResourceId(R.styleable.TitleBar_right_bg, -1);
        rightIconRes = array.getResourceId(R.styleable.TitleBar_right_text_drawable, -1);
        if (backIconRes == R.drawable.back_icon && getLayoutDirection() == LAYOUT_DIRECTION_RTL) {
            backIconRes = R.drawable.back_icon;
        }
        array.recycle();
    }
    
    public boolean isBackVisible(){
        return backLayout.getVisibility() == View.VISIBLE;
    }
    
    public void setBackVisibility(int visibility){
        // Touches the back area only when the visibility actually changes.
        if (visibility != backLayout.getVisibility()){
            backLayout.setVisibility(visibility);
        }
    }
    
    public void setTitle(@StringRes int title){
        titleView.setText(title);
    }
    
    public void setTitle(String title){
        titleView.setText(title);
    }
    
    public void setBackImage(@DrawableRes int backRes){
        backImage.setImageResource(backRes);
    }
    
    public void setContentGravity(int gravity){
        // The caller's flags are added to CENTER rather than replacing it.
        titleView.setGravity(Gravity.CENTER | gravity);
    }
    
    public void setOnClickBackListener(OnBackClickListener listener){
        backClickListener = listener;
    }
    
    @Override
    public void onClick(View v) {
        // Only the back area registers this class as its listener. The right button gets no click
        // handler in this class.
        if (v.getId() == R.id.back_layout){
            if (backClickListener != null){
                backClickListener.onBackClick();
            } else {
                // Without a listener the context must be an Activity, or this cast throws
                // ClassCastException.
                Activity activity = (Activity)context;
                activity.finish();
            }
        }
    }
    
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Inflated with attachToRoot false and then added, so the layout root gets its layout
        // params from this FrameLayout. It also sits after any children declared in XML.
        View layout = LayoutInflater.from(context).inflate(R.layout.title_bar_layout, this, false);
        layout.setBackgroundColor(backgroundColor);
        addView(layout);
        backLayout = layout.findViewById(R.id.back_layout);
        backImage = layout.findViewById(R.id.back_iamge);
        titleView = layout.findViewById(R.id.tv_title);
        rightButton = layout.findViewById(R.id.right_btn);
        backLayout.setOnClickListener(this);
        titleView.setTextColor(titleColor);
        titleView.setText(titleText);
        titleView.getPaint().setFakeBoldText(true);
        backImage.setImageResource(backIconRes);
        rightButton.setText(rightText);
        // A right_bg of -1 clears the button background.
        rightButton.setBackground(rightBgRes == -1 ? null : getResources().getDrawable(rightBgRes));
        if (rightIconRes != -1){
            Drawable drawable = getResources().getDrawable(rightIconRes);
            // setCompoundDrawablesRelative uses the drawable's existing bounds, so they are set to
            // its intrinsic size first.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            rightButton.setCompoundDrawablesRelative(null, null, drawable, null);
        }
    }
    
    /**
     * 返回按钮被点击的监听。
     */
    public interface OnBackClickListener{

        /***
         * 按钮被点击。
         */
        void onBackClick();
    }
}
