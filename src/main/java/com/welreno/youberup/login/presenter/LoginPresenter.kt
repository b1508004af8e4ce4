package com.welreno.youberup.login.presenter

import app.ui.list.ListSearchView

import com.syretor.android.framework.uix.activity.SyretorActivityBasePresenter

/**
 * Presenter
 */
class LoginPresenter : SyretorActivityBasePresenter<ListSearchView>()
