package com.syretor.android.framework.uix.fragment

import lib.common.android.framework.ui.PresenterHost

import com.syretor.android.framework.uix.BasePresenter

/**
 * Fragment presenters share this base; it adds nothing to BasePresenter.
 */
abstract class SyretorFragmentBasePresenter<EventCallback : PresenterHost> : BasePresenter<EventCallback>() {
}
