/*
 * Provides the shared screen setup for activities: it inflates the subclass's layoutId, styles the
 * status bar through ImmersionBar, then calls initData. It also runs a one-time flow driven by the
 * handler. While the stored isFirstShow flag is true, onCreate posts message 111, which opens
 * DialogFragmentShow after 30 seconds, and leaving the screen before then cancels it. Ad messages
 * carry adWatchCount as their what value, and each closed ad sends the next count. Reaching 10
 * stores isFirstShow as false plus the current day, so later onCreate calls skip the delayed
 * dialog.
 */
package com.veltavex.marketpet.ui.comm

import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.util.Log
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import app.common.base.ui.view.ComicContainer
import com.ad.Ad
import com.gyf.immersionbar.ImmersionBar
import com.gyf.immersionbar.OSUtils
import com.veltavex.marketpet.ui.dialog.DialogFragmentShow
import com.veltavex.marketpet.ui.widget.dialog.LoadingDialog
import com.veltavex.marketpet.utils.Constant
import com.veltavex.marketpet.utils.GetDateTime
import com.veltavex.marketpet.utils.SPUtils
import com.veltavex.marketpet.utils.ToastUtil
import com.yxxinglin.xzid150461.R
import me.yokeyword.fragmentation.SupportActivity

abstract class BaseActivity: SupportActivity(), ComicContainer {
    @get:LayoutRes
    abstract val layoutId: Int
    abstract fun initData(savedInstanceState: Bundle?)
    /**
     * Created lazily by showLoading and set back to null by dismissLoading, so each show after a
     * dismiss builds a new dialog.
     */
    private var loadingDialog: LoadingDialog? = null
    /**
     * Counts ads closed in this activity instance only; it is not saved, so a new instance starts
     * again from 0.
     */
    private var adWatchCount = 0
    /**
     * Delay in milliseconds before message 111 opens the dialog: 30000 ms is 30 seconds.
     */
    private val delayMillis=30000
    private var isFirstShow=true
    private var oldDay=""
    private val handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
           // 111 is checked first because it is also >= 10 and would otherwise be handled as the
           // end of the ad run.
           if (msg.what==111){
               showDialogFragment()
           }else if (msg.what>=10) {
               ToastUtil.showToast(this@BaseActivity,"视频已看完！")
               SPUtils.put(this@BaseActivity,Constant.isFirstShow,false)
               oldDay = GetDateTime.getDateDay()
               SPUtils.put(this@BaseActivity,Constant.oldDay,oldDay)

           }else{
               // The count decides the next ad. Even counts call showRewardVideoAd, odd counts call
               // showFullScreenVideoAd, so closing ad 3 (odd) opens showFullScreenVideoAd.
               if (msg.what%2==0){ showRewardVideoAd()}else{
                   showFullScreenVideoAd()
               }
           }
        }
    }
    open fun showDialogFragment(){
        val dialogFragmentShow = DialogFragmentShow()
        // The start listener is empty, so starting from the dialog triggers nothing further in
        // this class.
        dialogFragmentShow.setStartListener{
        }
        dialogFragmentShow.show(supportFragmentManager,"show")
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layoutId)

        // 配置状态栏
        val bar = ImmersionBar.with(this)
        bar.statusBarColor("#000000")
        bar.barParams.contentColor = ContextCompat.getColor(this, R.color.black)
        bar.fitsSystemWindows(true)
        if (OSUtils.isMIUI6Later()||OSUtils.isFlymeOS4Later()) {
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        } else {
        }

        bar.barParams.statusBarAlpha=0f
        bar.barParams.flymeOSStatusBarFontColor=0
        bar.barParams.keyboardEnable=true
        // The bar settings above take effect only when init is called.
        bar.init()
        // initData runs after setContentView, so subclasses can look up views from layoutId.
        initData(savedInstanceState)
        // SPUtils.get returns the stored flag, or true when none is stored, so a first launch
        // posts the delayed dialog.
        isFirstShow= SPUtils.get(this,Constant.isFirstShow,true) as Boolean
        if (isFirstShow){
            handler.sendEmptyMessageDelayed(111,delayMillis.toLong())
        }
    }

    fun setToolbarTitle(toolBar: Toolbar, strTitle: String?) {
        val title = toolBar.findViewById<TextView>(R.id.ac_title)
        title?.text = strTitle
    }

    fun setupToolbar(toolBar: Toolbar, strTitle: String?, isBack: Boolean = true) {
        setSupportActionBar(toolBar)
        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(isBack)
        actionBar?.setDisplayShowHomeEnabled(isBack)
        // The platform title is blanked and the text goes into the ac_title TextView instead, so
        // it is not shown twice; a toolbar without ac_title shows no title.
        actionBar?.title = ""
        val title = toolBar.findViewById<TextView>(R.id.ac_title)
        title?.text = strTitle
        // The navigation click finishes the activity only when isBack is true; otherwise no
        // listener is set.
        if(isBack) {
            toolBar.setNavigationOnClickListener { finish() }
        }
    }

    fun showToast(str: String) {
        Toast.makeText(this, str, Toast.LENGTH_LONG).show()
    }





    /**
     * Exposes the handler so other code can post 111 or ad-count messages to it.
     */
    fun getHandler(): Handler {
        return handler

    }
    //展示全屏视频广告
    private fun showFullScreenVideoAd(){
        Ad.showFullScreenVideo(this, object : Ad.AdCallback() {
            override fun onShown() {
                ToastUtil.showLongToast(this@BaseActivity,"下载广告中的应用，体验1分钟，才是永久vip哦！")

            }

            override fun onAdClosed() {
                adWatchCount++ //此处传入当前广告到第几个，
                val msg = Message.obtain()
                // The incremented count becomes the message's what value, which the handler uses
                // to pick the next ad or end the run.
                msg.what = adWatchCount
                handler.sendMessage(msg)
            }
        })
    }

    // 展示激励视频广告
    private fun showRewardVideoAd() {
        Ad.showRewardVideo(this, object : Ad.AdCallback() {
            override fun onShown() {
                ToastUtil.showLongToast(this@BaseActivity,"下载广告中的应用，体验1分钟，才是永久vip哦！")
            }

            override fun onAdClosed() {
                adWatchCount++ //此处传入当前广告到第几个，
                val msg = Message.obtain()
                msg.what = adWatchCount
                handler.sendMessage(msg)
            }
        },)

    }

    open fun showLoading() {

        // Returns early so that no dialog is shown on a window that is going away.
        if (isFinishing || isDestroyed) {
            return
        }
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(this)
        }
        if (!loadingDialog!!.isShowing) {
            loadingDialog!!.show()
        }
    }

    open fun dismissLoading() {
        // Only a destroyed activity is skipped here, so a finishing activity can still dismiss its
        // dialog.
        if (isDestroyed) {
            return
        }
        if (loadingDialog != null && loadingDialog!!.isShowing) {
            loadingDialog!!.dismiss()
            loadingDialog = null
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // ImmersionBar 3.x releases this activity's bar itself when the activity is destroyed.
        if(handler.hasMessages(111)) {
            handler.removeMessages(111)
        }
    }

    override fun onPause() {
        super.onPause()
        Log.e("love","onPause")
        if(handler.hasMessages(111)) {
            handler.removeMessages(111)
        }
    }

    override fun onStop() {
        super.onStop()
        if(handler.hasMessages(111)) {
            handler.removeMessages(111)
        }
    }


}
