/*
 * Plugs withdraw accounts into PayIconAdapter: each account's type chooses its icon, and the
 * position of a tap reaches OnItemSelectListener through a method reference.
 */
package com.zenvevio.free.lucky.step.base.cashout

import com.zenvevio.free.lucky.step.base.cashout.netconfig.bean.WithdrawDetailDTO

/** The pay methods of the withdraw detail, three to a row. */
class AccountAdapter(
    accounts: MutableList<WithdrawDetailDTO.Account>,
    listener: OnItemSelectListener
) : PayIconAdapter<WithdrawDetailDTO.Account>(accounts, { it.type }, listener::onItemSelected) {

    interface OnItemSelectListener {
        fun onItemSelected(position: Int)
    }
}
