/*
 * An abstract BasePresenter subtype for fragment presenters that adds no members and only bounds
 * EventCallback by PresenterHost.
 */
package com.syretor.android.framework.uix.fragment

import app.lib.mvp.core.view.PresenterHost

import com.syretor.android.framework.uix.BasePresenter

abstract class SyretorFragmentBasePresenter<EventCallback : PresenterHost> : BasePresenter<EventCallback>() {
}
