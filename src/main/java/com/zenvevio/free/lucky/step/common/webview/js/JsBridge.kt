package com.zenvevio.free.lucky.step.common.webview.js

/**
 * The object web pages reach as "xiaobu". No page script in the project calls a method on it, so
 * it exposes none.
 */
class JsBridge
