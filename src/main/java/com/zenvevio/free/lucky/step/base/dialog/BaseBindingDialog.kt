/*
 * Binds the dialog's content view: setContentView(View) installs it through the base class and
 * then binds it, so binding is readable only after that call, and a view without a generated
 * binding throws at the !!.
 */
package com.zenvevio.free.lucky.step.base.dialog

import android.content.Context
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.ss.baselib.base.widget.dialog.BaseDialog

abstract class BaseBindingDialog<Binding : ViewDataBinding>(context: Context) :
    BaseDialog(context) {

    lateinit var mBinding: Binding
    val binding: Binding get() = mBinding

    override fun setContentView(view: View) {
        super.setContentView(view)
        mBinding = DataBindingUtil.bind<Binding>(view)!!
    }
}
