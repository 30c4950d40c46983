/*
 * Adds no behaviour of its own: onCreate only delegates, so subclasses get BaseActivity's binding,
 * status-bar and top-view sequence unchanged.
 */
package com.zenvevio.free.lucky.step.base.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class BaseBarActivity<Binding extends ViewDataBinding> extends BaseActivity<Binding> {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
