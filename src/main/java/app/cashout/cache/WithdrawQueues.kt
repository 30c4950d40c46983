/*
 * Holds the withdrawal row type, also reachable through the QueueBean alias. AmountFormatter is
 * exposed as a property so callers can reach it through WithdrawQueues.
 */
package app.cashout.cache

import com.zenvevio.free.lucky.step.base.cashout.netconfig.bean.WithdrawCollectData

typealias QueueBean = WithdrawQueues.Queues.QueueBean

object WithdrawQueues {
    /**
     * This refers to the AmountFormatter object itself, so calls through it behave exactly like
     * direct calls.
     */
    val AmountFormatter = app.cashout.cache.AmountFormatter

    class Queues {
        /**
         * One withdrawal row: a queued money withdrawal (kept as JSON under key_queue_list), a
         * server record, or a pending verification task (collectData set). Writers and readers
         * name the same datum differently, so each datum has one field and the other names
         * read and write it.
         */
        class QueueBean {
            var amount: String = ""
            var currency: String = ""
            var timestamp: Long = 0
            var type: Int = 0
            var collectData: WithdrawCollectData? = null

            /**
             * localMoney, timeStamp and paymentStatus also write through to the stored field.
             * name, time and status can only read it.
             */
            var localMoney: String
                get() = amount
                set(value) { amount = value }
            val name: String get() = currency
            var timeStamp: Long
                get() = timestamp
                set(value) { timestamp = value }
            val time: Long get() = timestamp
            var paymentStatus: Int
                get() = type
                set(value) { type = value }
            /**
             * status and paymentStatus share the type field, so setting paymentStatus to 2 makes
             * status read 2.
             */
            val status: Int get() = type
        }
    }
}
