/*
 * Lets code in this package use the cache's CashOutCache and SignActionListener under local names.
 */
package com.zenvevio.free.lucky.step.base.cashout

typealias CashOutCache = app.cashout.cache.CashOutCache

typealias SignActionListener = app.cashout.cache.SignActionListener
