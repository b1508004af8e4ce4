package com.welreno.youberup.setting.presenter

import app.lib.mvp.core.view.PresenterHost
import com.syretor.android.framework.uix.activity.SyretorActivityBasePresenter

/**
 * The settings screen's presenter: the screen does its work itself, so this adds nothing.
 */
class SettingPresenter : SyretorActivityBasePresenter<PresenterHost>()
