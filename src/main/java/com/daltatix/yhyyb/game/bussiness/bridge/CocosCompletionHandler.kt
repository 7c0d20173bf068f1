package com.daltatix.yhyyb.game.bussiness.bridge

import wendu.dsbridgex5.CompletionHandler

/** The DSBridge completion handler as the Cocos side of the bridge names it. */
typealias CocosCompletionHandler = CompletionHandler
