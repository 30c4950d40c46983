/*
 * Gson type for reading queue JSON whose list and elements may be null.
 */
package com.zenvevio.free.lucky.step.base.cashout

import app.cashout.cache.QueueBean
import com.google.gson.reflect.TypeToken

class QueueTypeToken : TypeToken<MutableList<QueueBean?>?>()
