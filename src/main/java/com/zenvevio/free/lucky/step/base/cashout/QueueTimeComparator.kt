/*
 * Orders queue entries by ascending timestamp, so a sort puts the earliest entry first.
 */
package com.zenvevio.free.lucky.step.base.cashout

import app.cashout.cache.QueueBean

class QueueTimeComparator : Comparator<QueueBean> {
    override fun compare(first: QueueBean, second: QueueBean): Int {
        return compareValues(first.timestamp, second.timestamp)
    }
}
