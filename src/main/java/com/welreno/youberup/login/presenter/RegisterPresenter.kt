package com.welreno.youberup.login.presenter

import app.ui.list.ListPresenterView

import com.syretor.android.framework.uix.activity.SyretorActivityBasePresenter

/**
 * Presenter
 */
class RegisterPresenter : SyretorActivityBasePresenter<ListPresenterView>()
