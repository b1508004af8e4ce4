package com.syretor.android.framework.uix.activity

import app.lib.mvp.core.view.PresenterHost

import com.syretor.android.framework.uix.BasePresenter

/**
 * Activity presenters share this base; it adds nothing to BasePresenter.
 */
abstract class SyretorActivityBasePresenter<EventCallback : PresenterHost> : BasePresenter<EventCallback>()
