package com.welreno.youberup.setting.presenter

import app.ui.setting.view.SettingPresenterView

import com.syretor.android.framework.uix.activity.SyretorActivityBasePresenter

/**
 * Presenter
 */
class ChangePwdPresenter : SyretorActivityBasePresenter<SettingPresenterView>()
