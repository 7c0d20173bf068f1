package unnamed

import com.google.gson.Gson
import com.daltatix.yhyyb.game.bussiness.api.GameBusinessSdk
import com.daltatix.yhyyb.game.bussiness.net.RequestNetData
import org.json.JSONArray
import org.json.JSONObject

/**
 * 小游戏业务控制器，将 H5 侧的 JS 桥调用转发到业务后端接口，
 * 并处理微信登录与相关埋点上报。
 *
 * @param gameRequest 小游戏请求参数
 * @param arpuThresholdCallback 交给父类的回调
 */
class WebGameController(
	gameRequest: GameRequest,
	arpuThresholdCallback: BaseGameAdController.ArpuThresholdCallback
) : BaseGameAdController(gameRequest, arpuThresholdCallback) {

	/** 业务接口参数封装类 */
	private val requestNetData = RequestNetData(
		"energize-account",
		if (GameBusinessSdk.isPayEnabled()) "https://testapi.gameservice.example" else "https://api.gameservice.example",
		gameRequest.gameAppId,
		gameRequest.gameDetail?.encryptionKey ?: ""
	)

	/**
	 * 同步返回登录状态，始终为未登录（0）
	 */
	override fun getLoginState(params: JSONObject, callback: JsCallback) {
		// The state is always 0, whatever params holds.
		val stateObj = JSONObject()
		stateObj.put("state", 0)
		callback.callback(stateObj)
	}

	/**
	 * 构建需要的公共请求头参数
	 *
	 * @param gameAppId 小游戏 appId
	 * @param jsonObject 参数（未使用）
	 */
	override fun getPublicHeader(gameAppId: String, jsonObject: JSONObject): String {
		// The header depends only on gameAppId; jsonObject is ignored.
		return Gson().toJson(CommonHeadUtil.getPHeader(gameAppId))
	}

	/**
	 * 事件上报
	 * eventType 非空且带有 properties 时才上报
	 *
	 * @param params    参数
	 */
	override fun reportTrackEvent(params: JSONObject) {
		val event: String = params.optString("eventType")
		val jsonObject: JSONObject? = params.optJSONObject("properties")
		// optString returns "" for a missing key, so the emptiness check is what skips an absent
		// eventType.
		if (event != null && !StringUtils2.isEmpty(event) && jsonObject != null) {
			EventTracker2.trackEvent(
				event, jsonObject, getGameRequest().gameAppId, getGameRequest().gameAppName
			)
		}
	}

	override fun loginWithCode(params: JSONObject, callback: JsCallback) {
		val code = params.optString("code")
		requestNetData.productConfig(code, callback)
	}

	override fun getUserData(params: JSONObject, callback: JsCallback) {
		requestNetData.reward(params, callback)
	}

	override fun reportStatList(params: JSONObject) {
		// A missing statList is still posted, as an empty array.
		val statList = params.optJSONArray("statList") ?: JSONArray()
		requestNetData.postStatList(statList)
	}

	override fun getWithdrawStatus(params: JSONObject, callback: JsCallback) {
		// withdrawId becomes 0 when it is missing or not numeric.
		val withdrawId = params.optInt("withdrawId", 0)
		requestNetData.getWithdraw(withdrawId, callback)
	}

	override fun queryAccount(params: JSONObject, callback: JsCallback) {
		requestNetData.withdrawAll(params, callback)
	}

	/**
	 * 获取任务列表
	 * 页面的任务同步到业务后端，回调 state：后端 code 为 0 时 1，否则 0
	 *
	 * @param params
	 * @param callback
	 */
	override fun getTaskList(params: JSONObject, callback: JsCallback) {
		requestNetData.fetchKeyList(params, object : JsCallback {
			override fun callback(params: JSONObject) {
				val stateObj = JSONObject()
				stateObj.put("state", if (params.optInt("code", -1) == 0) 1 else 0)
				callback.callback(stateObj)
			}
		})
	}

	/**
	 * 获取金币记录
	 *
	 * @param params
	 * @param callback
	 */
	override fun getCoinRecords(params: JSONObject, callback: JsCallback) {
		requestNetData.getCoinInfo(callback)
	}

	/**
	 * 获取广告配置
	 *
	 * @param params
	 * @param callback
	 */
	override fun getAdConfig(params: JSONObject, callback: JsCallback) {
		requestNetData.getUserInfo(callback)
	}

	/**
	 * 获取奖励信息
	 *
	 * @param params
	 * @param callback
	 */
	override fun getRewardInfo(params: JSONObject, callback: JsCallback) {
		requestNetData.getWithdrawHomeInfo(callback)
	}

	/**
	 * 获取游戏配置
	 *
	 * @param params
	 * @param callback
	 */
	override fun getGameConfig(params: JSONObject, callback: JsCallback) {
		requestNetData.getWithdrawRecord(callback)
	}

	/**
	 * 获取提现记录详情
	 *
	 * @param params
	 * @param callback
	 */
	override fun getWithdrawDetail(params: JSONObject, callback: JsCallback) {
		// withdrawId becomes 0 when it is missing or not numeric.
		val withdrawId = params.optInt("withdrawId", 0)
		requestNetData.withdrawInfo(withdrawId, callback)
	}

	/**
	 * 上报 eCPM，业务后端请求成功后更新当前小游戏的配置
	 *
	 * @param eCpm 上报的数值
	 */
	override fun onEcpmFetched(eCpm: Int) {
		requestNetData.reportFirstEcpm(eCpm, object : JsCallback {
			override fun callback(params: JSONObject) {
				val code = params.optInt("code")
				val body = params.optString("body")
				// Only a 2xx reply with a non-empty body updates the ConfigManager setting for
				// this game. Any other reply leaves it unchanged.
				if (code in 200..299) {
					if (body != null && !StringUtils2.isEmpty(body)) {
						// 预加载广告，业务后端请求成功
						Logger.log("小游戏预加载广告，业务后端请求成功")
						ConfigManager.setLoadFirstVideoEcpm(
							false, getGameRequest().gameAppId
						)
					}
				}
			}
		})
	}

	/**
	 * 广告加载失败时上报业务后端
	 *
	 * @param adInfo 广告信息（未使用）
	 * @param type 类型
	 * @param sourceType 广告源类型
	 * @param code 错误码
	 * @param isAutoLoad 是否是自动加载
	 */
	override fun onVideoAdFailed(
		adInfo: ShowingAdInfo?, type: Int, sourceType: String, code: Int, isAutoLoad: Boolean?
	) {
		requestNetData.reportAdFailed(type, sourceType, code, isAutoLoad)
	}

	/**
	 * 绑定微信状态
	 *
	 * @param params
	 * @param callback
	 */
	override fun bindWechatStatus(params: JSONObject, callback: JsCallback) {
		requestNetData.checkWechatBindState(object : JsCallback {
			override fun callback(params: JSONObject) {
				// A missing isBind reads as false. The result goes back to H5 under the key
				// "bind".
				val bind = params.optBoolean("isBind", false)
				val jsonObject = JSONObject()
				jsonObject.put("bind", bind)
				callback.callback(jsonObject)
			}

		})
	}

	/**
	 * 返回当前小游戏的预加载配置
	 */
	override fun isPreloadEnabled(): Boolean {
		return ConfigManager.isLoadFirstVideoEcpm(getGameRequest().gameAppId)
	}

	/**
	 * 上报 code 与 data
	 *
	 * @param params  参数
	 */
	override fun reportLoginCode(params: JSONObject) {
		val code = params.optString("code")
		val data = params.optString("data")
		requestNetData.sendCodeData(code, data)
	}

	/**
	 * 点击请求微信登录
	 *
	 * @param params  参数
	 * @param callback 回调
	 */
	override fun loginWechat(params: JSONObject, callback: JsCallback) {
		ReportManager.reportEvent("点击【微信登录】", getGameRequest().gameAppId, getGameRequest().gameAppName)
		val resultObj = JSONObject()
		// When WeChat is missing, fail at once with status 0 and never start the SDK login. The
		// click event above is still reported first.
		if (!isWechatInstalled()) {
			// 微信未安装，直接返回失败
			resultObj.put("status", 0)
			callback.callback(resultObj)
			ReportManager.reportEvent("微信登录页-失败（未安装微信）", getGameRequest().gameAppId, getGameRequest().gameAppName)
			reportWechatAuthorization(false, "未安装微信")
			return
		}
		val notificationApi = GameBusinessSdk.getNotification()
		notificationApi?.requestWechatLogin(
			object : LoginCallback2 {
				/**
				 * 用户授权登录结果回调
				 * @param response 登录结果数据包装对象
				 */
				override fun onSuccess(response: LoginResponse) {
					// 埋点数据
					val extraData = JSONObject().apply {
						// Gender is stored as a string, matching the value later sent to
						// bindUserProfile.
						put("gender", response.sex.toString())
						put("province", response.province)
						put("city", response.city)
						put("wx_nickname", response.nickName)
						// The authorization time is recorded in epoch milliseconds.
						put("wx_authorize_time", System.currentTimeMillis())
					}
					EventTracker2.saveUserInfo(extraData, true)
					// 实现微信id与用户id关系绑定上报
					requestNetData.bindUserProfile(
						response.unionId, response.nickName, response.openId, response.sex.toString(), response.iconUrl,
						object : JsCallback {
							override fun callback(params: JSONObject) {
								// body 中的 code=0 时才算真正登录成功
								val code = params.optInt("code")
								val memberMsgStr = params.optString("body")
								// Success needs two checks: an HTTP status of 200 to 299, and then
								// a body whose own code is 0. Every branch sends status 0 or 1 to
								// the callback exactly once.
								if (code in 200..299) {
									if (memberMsgStr != null && !StringUtils2.isEmpty(memberMsgStr)) {
										val memberMsgObj = JSONObject(memberMsgStr)
										// This inner code is read from the response body and
										// shadows the HTTP status above; a body without "code"
										// defaults to -1 and counts as a failed login.
										val code = memberMsgObj.optInt("code", -1)
										val msg = memberMsgObj.optString("message", "")
										// 如果code=0则登录成功，如果不是0则登录失败
										val loginStatus = if (code == 0) 1 else 0
										resultObj.put("status", loginStatus) // 0 登录失败，1 登录成功
										resultObj.put("nickname", response.nickName) // 用户昵称
										resultObj.put("iconurl", response.iconUrl) // 用户头像
										callback.callback(resultObj)
										val reason =
											if (loginStatus != 0) "微信登录页-成功"
											else "微信登录页-失败（$msg）"
										ReportManager.reportEvent(
											reason, getGameRequest().gameAppId, getGameRequest().gameAppName
										)
										if (loginStatus != 0) {
											// code=0 才算真正登录成功
											reportWechatAuthorization(true)
										} else {
											reportWechatAuthorization(
												false,
												"业务服务绑定失败，$msg"
											)
										}
									} else {
										// A 2xx status with an empty body is still treated as a
										// failed binding.
										resultObj.put("status", 0)
										callback.callback(resultObj)
										ReportManager.reportEvent(
											"微信登录页-失败", getGameRequest().gameAppId, getGameRequest().gameAppName
										)
										reportWechatAuthorization(
											false, "业务服务绑定失败"
										)
									}
								} else {
									// A non-2xx status fails without parsing the body.
									resultObj.put("status", 0)
									callback.callback(resultObj)
									ReportManager.reportEvent(
										"微信登录页-失败", getGameRequest().gameAppId, getGameRequest().gameAppName
									)
									reportWechatAuthorization(
										false, "业务服务绑定失败"
									)
								}
							}
						})
				}

				/**
				 * 登录失败
				 * @param msg 异常描述
				 */
				override fun onFailed(msg: String) {
					resultObj.put("status", 0)
					callback.callback(resultObj)
					ReportManager.reportEvent("微信登录页-失败（$msg）", getGameRequest().gameAppId, getGameRequest().gameAppName)
					reportWechatAuthorization(false, msg)
				}
			})
	}

	/**
	 * 金币兑换
	 *
	 * @param params
	 * @param callback
	 */
	override fun getCoinExchange(params: JSONObject, callback: JsCallback) {
		// Defaults are coin 0 and type 1 when the keys are absent.
		val coin = params.optInt("coin", 0)
		val type = params.optInt("type", 1)
		requestNetData.modifyCoin(coin, type, callback)
	}

	/**
	 * 重置状态，并上报归因
	 */
	override fun resetState() {
		// The parent reset runs before the attribution report.
		super.resetState()
		Logger.log("小游戏归因上报服务器，appId：${getGameRequest().gameAppId}")
		requestNetData.postNoCallback()
	}

	override fun updateUi() {
		super.updateUi()
	}

	/**
	 * 获取支付订单
	 *
	 * @param params   参数
	 * @param callback 返回数据
	 */
	override fun getPayOrder(params: JSONObject, callback: JsCallback) {
		requestNetData.getAchievementTask(callback)
	}

	/**
	 * 准备完成，进行活跃上报
	 */
	override fun onReady() {
		// The parent onReady runs before the active report.
		super.onReady()
		// 活跃上报
		Logger.log("小游戏活跃上报，appId：${getGameRequest().gameAppId}")
		requestNetData.reportActive()
	}

	/**
	 * 微信登录开始，通知业务方
	 */
	override fun onWechatLoginStart() {
		val notificationApi = GameBusinessSdk.getNotification()
		notificationApi?.onLoginStart(getGameRequest().gameAppId, getGameRequest().gameAppName)
	}

	/**
	 * 获取游戏记录
	 *
	 * @param params   参数
	 * @param callback 返回数据
	 */
	override fun getGameRecords(params: JSONObject, callback: JsCallback) {
		requestNetData.postUrl(params, callback)
	}

	/**
	 * GET请求页面的url
	 *
	 * @param params   参数
	 * @param callback 回调
	 */
	override fun getRequest(params: JSONObject, callback: JsCallback) {
		requestNetData.getUrl(params, callback)
	}

	/**
	 * 获取分享数据
	 *
	 * @param params   参数
	 * @param callback 回调
	 */
	override fun getShareInfo(params: JSONObject, callback: JsCallback) {
		requestNetData.checkAntiAddictionType(params, callback)
	}

	/**
	 * 获取签到信息
	 *
	 * @param params   参数
	 * @param callback 回调
	 */
	override fun getSignInfo(params: JSONObject, callback: JsCallback) {
		requestNetData.buildCourtyard(callback)

	}

	/**
	 * 获取邀请信息
	 *
	 * @param params   参数
	 * @param callback 回调
	 */
	override fun getInviteInfo(params: JSONObject, callback: JsCallback) {
		requestNetData.cpBallAction(params, callback)
	}

	/**
	 * 绑定邀请码
	 *
	 * @param params   参数
	 * @param callback 回调
	 */
	override fun bindInviteCode(params: JSONObject, callback: JsCallback) {
		val code = params.optString("code")
		requestNetData.queryBackupData(code, callback)
	}

	/**
	 * 获取兑换规则信息
	 *
	 * @param params   参数
	 * @param callback 回调
	 */
	override fun getRedeemInfo(params: JSONObject, callback: JsCallback) {
		requestNetData.cpBallIndex(callback)
	}

	/**
	 * 获取任务信息
	 *
	 * @param params   参数
	 * @param callback 回调
	 */
	override fun getMissionInfo(params: JSONObject, callback: JsCallback) {
		requestNetData.getDailyTask(callback)
	}

	/**
	 * 埋点事件上报
	 * 原始事件透传
	 *
	 * @param params    参数
	 */
	override fun trackOpenEvent(params: JSONObject) {
		// 原始数据直接上报
		ReportManager.reportRawEvent(params)
	}

	/**
	 * 获取钱包界面的信息
	 *
	 * @param params   参数
	 * @param callback 回调
	 */
	override fun getWalletInfo(params: JSONObject, callback: JsCallback) {
		requestNetData.gameHomeInfo(callback)
	}

	override fun getServerHost(params: JSONObject): String {
		// This uses the same isPayEnabled switch as the requestNetData host, so both point at the
		// same server.
		return if (GameBusinessSdk.isPayEnabled()) {
			// 测试服务器
			"https://testapi.gameservice.example"
		} else {
			// 正式服务器
			"https://api.gameservice.example"
		}
	}

	/**
	 * 获取顶部banner数据信息
	 *
	 * @param params   参数
	 * @param callback 回调
	 */
	override fun getBannerInfo(params: JSONObject, callback: JsCallback) {
		requestNetData.getIngotWithdrawHomeInfo(callback)
	}

	/**
	 * 领取任务奖励
	 *
	 * @param params   参数
	 * @param callback 回调
	 */
	override fun getTaskReward(params: JSONObject, callback: JsCallback) {
		requestNetData.lotteryWithdrawInfo(callback)
	}

	/**
	 * 空实现，不回调
	 *
	 * @param params   参数
	 * @param callback 回调
	 */
	override fun noopCallback(params: JSONObject, callback: JsCallback) {
	}

	/**
	 * failed_reason is added only on failure, so the default empty reason is never sent.
	 */
	private fun reportWechatAuthorization(success: Boolean, reason: String = "") {
		val json = JSONObject()
		json.put("wechat_authorization", if (success) "success" else "fail")
		if (!success) {
			json.put("failed_reason", reason)
		}
		ReportManager.reportEvent("wechat_authorization", json)
	}
}
