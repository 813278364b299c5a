/*
 * Provides a base fragment built on Fragmentation's SupportFragment. It inflates layoutId after
 * the onBeforeInflate hook and defers initData to onLazyInitView. After that, onVisible runs each
 * time the fragment is shown again through hide and show. Loading calls are passed on to the host
 * activity.
 */
package com.veltavex.marketpet.ui.comm

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.common.base.ui.view.ComicContainer

abstract class BaseFragment : me.yokeyword.fragmentation.SupportFragment() ,ComicContainer{
    private var viewCache: HashMap<Any, Any> ?= null
    /**
     * This starts true so onVisible is not called before onLazyInitView has run initData.
     */
    private var isLazyInited = true
    abstract val layoutId: Int

    /**
     * Runs on every onCreateView call, before inflation, so subclasses can prepare state the
     * layout needs.
     */
    open fun onBeforeInflate() {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        onBeforeInflate()
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(this.layoutId, container, false)
    }
    abstract fun initData(savedInstanceState: Bundle?)
    open fun showLoading() {
        // Loading calls are forwarded only when the host _mActivity is a BaseActivity, and are otherwise
        // ignored.
        val activity = _mActivity
        if (activity is BaseActivity) {
            activity.showLoading()
        }
    }

    open fun dismissLoading() {
        val activity = _mActivity
        if (activity is BaseActivity) {
            activity.dismissLoading()
        }
    }

    /**
     * Empties the map but keeps the instance; because onDestroyView calls it, cached entries do
     * not outlive the view.
     */
    open fun clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache!!.clear()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)
        isLazyInited = false
        initData(savedInstanceState)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Only a change to shown after lazy init calls onVisible; the first display goes through
        // initData instead.
        if (!isLazyInited && !hidden) {
            onVisible()
        }
    }

    open fun onVisible() {

    }
}
