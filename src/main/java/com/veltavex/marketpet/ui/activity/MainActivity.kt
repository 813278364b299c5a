/*
 * Main screen with three tab fragments in one container, switched by hiding and showing so each
 * keeps its state; a fourth tab opens WithdrawActivity. It also reports activity to analytics and
 * starts loading an interstitial ad.
 */
package com.veltavex.marketpet.ui.activity

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.stats.Analytics
import com.ad.Ad
import com.veltavex.marketpet.ui.book.BookWebFragment
import com.veltavex.marketpet.ui.bookshelf.BookShelfFragment
import com.veltavex.marketpet.ui.comm.BaseActivity
import com.veltavex.marketpet.ui.home.HomeFragmentLb
import com.yxxinglin.xzid150461.R

/**
 * The main screen: Home, Bookshelf and Novel tabs switched by hide/show, and Welfare (withdraw).
 */
class MainActivity : BaseActivity() {
    override val layoutId: Int
        get() = R.layout.activity_main

    private lateinit var tabs: List<TextView>
    private lateinit var fragments: List<Fragment>
    private var current = 0

    override fun initData(savedInstanceState: Bundle?) {
        Analytics.reportActive()
        val creators = listOf({ HomeFragmentLb() }, { BookShelfFragment() }, { BookWebFragment() })
        val transaction = supportFragmentManager.beginTransaction()
        fragments = creators.mapIndexed { index, create ->
            supportFragmentManager.findFragmentByTag("tab$index") ?: create().also {
                transaction.add(R.id.fl_container, it, "tab$index")
                if (index != 0) transaction.hide(it)
            }
        }
        transaction.commit()
        tabs = listOf(R.id.tab_home, R.id.tab_bookshelf, R.id.tab_novel).map { findViewById(it) }
        tabs.forEachIndexed { index, tab -> tab.setOnClickListener { showTab(index) } }
        findViewById<TextView>(R.id.tab_welfare).setOnClickListener {
            startActivity(Intent(this, WithdrawActivity::class.java))
        }
        updateTabs()
        Ad.insertIsWaiting = true
        Ad.loadInsert(this)
    }

    fun showTab(index: Int) {
        // Tapping the tab already shown does nothing, which also avoids hiding and showing the
        // same fragment in one transaction.
        if (index == current) return
        supportFragmentManager.beginTransaction().hide(fragments[current]).show(fragments[index]).commit()
        current = index
        updateTabs()
    }

    private fun updateTabs() {
        // Colours tabs by index, so tabs and fragments must stay in the same order: 0 home, 1
        // bookshelf, 2 novel.
        tabs.forEachIndexed { index, tab ->
            tab.setTextColor(ContextCompat.getColor(this, if (index == current) R.color.green else R.color.color_333333))
        }
    }
}
