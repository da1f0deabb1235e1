/*
 * Builds the community SDK's user and environment info from the stored login info and registers
 * it, together with WeChat, WeChat Moments and Weibo share handlers. Login info is read once, when
 * setConfig runs, and the info object keeps that snapshot. So user fields reflect the login at the
 * time of this call, and only the debug flag and channel are read again on each getter call. Every
 * share handler loads the share icon as a bitmap through Glide.
 */
package com.account.book.quanzi.utils

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import com.account.book.quanzi.Config.BaseConfig
import com.account.book.quanzi.dao.LoginInfoDAO
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.michael.corelib.coreutils.Environment
import com.lanrovan.android.bbs.lite.config.BbsLiteSdkConfig
import com.lanrovan.android.bbs.lite.config.BbsLiteSdkInfo
import com.lanrovan.android.bbs.lite.config.BbsLiteSdkShareHandler
import kotlin.jvm.JvmStatic

/**
 * @description 圈子sdk初始化
 */
object BbsSdkInitUtils {
    @JvmStatic
    fun setConfig(context: Context) {

        val loginInfoDAO = LoginInfoDAO(context)
        // loginInfo can be null when no one is logged in. Each getter below then falls back to an
        // empty string or false.
        val loginInfo = loginInfoDAO.loginInfo

        // The phone counts as bound if either mobileStr or mobile is non-empty. This is worked out
        // once here, not each time isBindPhone is called.
        var isBindPhone = false
        if (loginInfo != null) {
            if (!loginInfo.mobileStr.isNullOrEmpty()) {
                isBindPhone = true
            } else if (!loginInfo.mobile.isNullOrEmpty()) {
                isBindPhone = true
            }
        }

        val bbsLiteSdkInfo = object : BbsLiteSdkInfo {
            override fun getEnvType(): BbsLiteSdkInfo.EnvType {
                // Reads BaseConfig.isDebug on every call, so the SDK sees the current value rather
                // than its value at setup.
                return if (BaseConfig.isDebug) {
                    BbsLiteSdkInfo.EnvType.DEBUG
                } else {
                    BbsLiteSdkInfo.EnvType.RELEASE
                }
            }

            override fun getAvator(): String {
                // Returns an empty string when there is no login or no avatar230, so the SDK never
                // gets null.
                return if (loginInfo != null && loginInfo.avatar230 != null) {
                    loginInfo.avatar230
                } else ""
            }

            override fun getNickName(): String {
                return if (loginInfo != null && loginInfo.name != null) {
                    loginInfo.name
                } else ""
            }

            override fun isBindPhone(): Boolean {
                return isBindPhone
            }

            override fun getUserId(): String {
                return if (loginInfo != null && loginInfo.id != null) {
                    loginInfo.id
                } else ""
            }

            override fun getMarketCode(): String {
                // The market code is whatever channel ChannelUtils reports for this context.
                return ChannelUtils.getChannel(context)
            }

            override fun getPlatform(): Int {
                return 151
            }

            override fun getVersion(): String {
                // Keeps at most the first five characters. For example, "3.12.10" becomes "3.12."
                // and "2.1.0" stays unchanged.
                var version = Environment.getVersionName(context)
                if (version.length > 5) {
                    version = version.substring(0, 5)
                }
                return version
            }
        }
        BbsLiteSdkConfig.setBbsLiteSdkInfo(bbsLiteSdkInfo)
        BbsLiteSdkConfig.setWeChatShareHandler(object : BbsLiteSdkShareHandler.WeChat {
            override fun share(activity: Activity, data: BbsLiteSdkShareHandler.ShareData) {
                // Glide is given the application context, so the load is tied to the app's
                // lifecycle rather than to the activity passed in.
                Glide.with(activity.applicationContext)
                        .asBitmap()
                        .load(data.iconUrl)
                        .into(object : SimpleTarget<Bitmap>() {
                            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                            }
                        })
            }
        })

        BbsLiteSdkConfig.setWeChatCircleOfFriendsHandler(object : BbsLiteSdkShareHandler.WeChatCircleOfFriends {
            override fun share(activity: Activity, data: BbsLiteSdkShareHandler.ShareData) {
                Glide.with(activity.applicationContext)
                        .asBitmap()
                        .load(data.iconUrl)
                        .into(object : SimpleTarget<Bitmap>() {
                            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                            }
                        })
            }
        })

        BbsLiteSdkConfig.setWeiboHandler(object : BbsLiteSdkShareHandler.Weibo {
            override fun share(activity: Activity, data: BbsLiteSdkShareHandler.ShareData) {
                Glide.with(activity.applicationContext)
                        .asBitmap()
                        .load(data.iconUrl)
                        .into(object : SimpleTarget<Bitmap>() {
                            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                            }
                        })
            }
        })
    }
}
