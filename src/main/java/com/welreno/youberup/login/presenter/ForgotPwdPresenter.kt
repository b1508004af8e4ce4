/*
 * Presenter for a `ListView`, with no members beyond its base class.
 */
package com.welreno.youberup.login.presenter

import app.ui.list.ListView

import com.syretor.android.framework.uix.activity.SyretorActivityBasePresenter

class ForgotPwdPresenter : SyretorActivityBasePresenter<ListView>()
