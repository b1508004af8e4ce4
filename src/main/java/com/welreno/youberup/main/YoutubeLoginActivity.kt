/*
 * Hosts a web login page and passes the signed-in email back to the rest of the app. onCreate
 * wires the retry button (index 0, reload) and the back cover (index 1, close) through
 * TabClickListener, subscribes to the login view's callbacks, then calls startLogin. startLogin
 * shows a spinning loader and loads the library page. onLoadSuccess stops the loader, onError
 * swaps it for the retry button, and onLoginEmail saves the email, sends an account-change action
 * and finishes.
 */
package com.welreno.youberup.main

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import app.config.MainConfig
import app.crash.log.AppLog
import com.syretor.android.framework.message.SyretorMessageManager
import com.syretor.android.framework.uix.activity.SyretorVBActivity
import com.welreno.youberup.R
import com.welreno.youberup.base.view.YoutubeLoginView
import com.welreno.youberup.databinding.ActivityYoutubeLoginBinding

class YoutubeLoginActivity : SyretorVBActivity<ActivityYoutubeLoginBinding>() {
    companion object {
        /**
         * TabClickListener compares against this value, so the retry button must be built with 0
         * to reload rather than close.
         */
        const val defaultIndex = 0
    }

    fun startLogin() {
        YoutubeLoginView.defaultFlag
        mViewContainer.loadingLayout.visibility = View.VISIBLE
        val loading_view = mViewContainer.loadingLayout.findViewById<ImageView>(R.id.loading)
        // Spins the loader around its own centre (0.5 of its width and height) endlessly at one
        // steady turn per 1500 ms, until clearAnimation runs in onLoadSuccess or finish.
        val rotateAnimation = RotateAnimation(
            0.0f,
            360.0f,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f
        )
        rotateAnimation.fillAfter = true
        rotateAnimation.duration = 1500
        rotateAnimation.repeatCount = Animation.INFINITE
        rotateAnimation.interpolator = LinearInterpolator()
        loading_view.startAnimation(rotateAnimation)
        mViewContainer.retry.visibility = View.GONE
        val item = "https://m.youtube.com/feed/library"
        AppLog.i("YoutubeLoginView", "url: $item")
        mViewContainer.loginView.loadUrl(item)
    }

    /**
     * This is reached from the back cover, from onLoginEmail and from a plain back press, so
     * result code 1001 is set on every route out.
     */
    override fun finish() {
        mViewContainer.loginView.destroy()
        val loading_view = mViewContainer.loadingLayout.findViewById<ImageView>(R.id.loading)
        loading_view.clearAnimation()
        setResult(1001, Intent())
        super.finish()
    }

    /**
     * Back first walks the web view's own history and only leaves the activity when there is no
     * earlier page.
     */
    override fun onBackPressed() {
        if (mViewContainer.loginView.canGoBack()) {
            mViewContainer.loginView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mViewContainer.retry.setOnClickListener(TabClickListener(0, this))
        mViewContainer.topCover.youtubeLoginBack.setOnClickListener(TabClickListener(1, this))
        mViewContainer.loginView.setOnEventCallback(object : YoutubeLoginView.EventCallback {
            override fun onError(
                statusCode: Int,
                errorMsg: String
            ) {
                mViewContainer.retry.visibility = View.VISIBLE
                mViewContainer.loadingLayout.visibility = View.GONE
            }

            // Shows the same spinner as startLogin without loading anything new.
            override fun onHomeReached() {
                mViewContainer.loadingLayout.visibility = View.VISIBLE
                val loading_view = mViewContainer.loadingLayout.findViewById<ImageView>(R.id.loading)
                val rotateAnimation = RotateAnimation(
                    0.0f,
                    360.0f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f
                )
                rotateAnimation.fillAfter = true
                rotateAnimation.duration = 1500
                rotateAnimation.repeatCount = Animation.INFINITE
                rotateAnimation.interpolator = LinearInterpolator()
                loading_view.startAnimation(rotateAnimation)
            }

            override fun onLoadSuccess() {
                val loading_view = mViewContainer.loadingLayout.findViewById<ImageView>(R.id.loading)
                loading_view.clearAnimation()
                mViewContainer.loadingLayout.visibility = View.GONE
            }

            override fun onLoginEmail(email: String) {
                // The email is saved before the account-change action is sent, so anything
                // handling that action already sees the new value.
                MainConfig.getInstance().youtubeAccount = email
                SyretorMessageManager.sendAction(
                    "com.syretor.android.message.event.ACTION_YOUTUBE_ACCOUNT_CHANGE"
                )
                finish()
            }

        })
        startLogin()
    }
}
