/*
 * Moves a header of four icon-and-title entries and a search view in step with the scroll position
 * of a sibling AppBarLayout inside a CoordinatorLayout. The first layoutDependsOn call that sees
 * an AppBarLayout looks up the child views once. It then posts a measurement step that works out
 * per-entry offsets and scale factors from the laid-out sizes. Each later onDependentViewChanged
 * turns the app bar's |y| into horizontal and vertical translations of the entries, a wider search
 * end margin and fading titles. Past a collapse point it also swaps the icon images. The factors
 * stay zero until the posted step runs, so updates before then are skipped.
 */
package com.veltavex.marketpet.ui.comm

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import com.google.android.material.appbar.AppBarLayout
import com.gyf.immersionbar.ImmersionBar
import com.veltavex.marketpet.utils.ArithHelper
import com.veltavex.marketpet.utils.DisplayUtils
import com.yxxinglin.xzid150461.R

class RootIconBehavior : CoordinatorLayout.Behavior<ConstraintLayout> {
    /**
     * Extra end margin the search view gains at full scrollDistance. It is 0 until the posted
     * measurement runs, and onDependentViewChanged uses that as its ready check.
     */
    var searchMarginGrowth: Int = 0
    var scrollDistance: Float = 0F
    var marginFactor: Float = 0F
    /**
     * Ratio of scrollThreshold to scrollDistance, which turns |y| into the upward shift of the
     * four layouts.
     */
    var parallaxFactor: Float = 0F
    /**
     * Vertical gap from the search view's top to the first layout's top. The upward shift is
     * applied only while it does not exceed this gap.
     */
    var scrollThreshold: Int = 0
    /**
     * Horizontal distance each top layout has moved once |y| reaches scrollDistance.
     */
    private var firstOffset: Int = 0
    private var secondOffset: Int = 0
    private var thirdOffset: Int = 0
    private var fourthOffset: Int = 0
    private var firstTitle: TextView? = null
    private var secondTitle: TextView? = null
    private var thirdTitle: TextView? = null
    private var fourthTitle: TextView? = null
    private var firstIcon: ImageView? = null
    private var secondIcon: ImageView? = null
    private var thirdIcon: ImageView? = null
    private var fourthIcon: ImageView? = null
    private var firstTopLayout: View? = null
    private var secondTopLayout: View? = null
    private var thirdTopLayout: View? = null
    private var fourthTopLayout: View? = null
    private var searchView: View? = null
    /**
     * True while the icons show their white image with no background. updateIcon reads it before
     * it is flipped, so each swap happens once per crossing of collapseDistance.
     */
    private var whiteIcons: Boolean = true
    var endMargin: Int = 0
    /**
     * Two thirds of the app bar's total scroll range: the |y| at which the titles have faded out
     * and the icons switch to green.
     */
    private var collapseDistance :Float = 0F

    constructor() : super()

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    override fun layoutDependsOn(
        parent: CoordinatorLayout,
        child: ConstraintLayout,
        dependency: View
    ): Boolean {
        val dependsOn = dependency is AppBarLayout
        // A null title means the views have not been looked up yet, so the lookups and the
        // measurement run only once.
        if (dependsOn && firstTitle == null) {
            firstTitle = child.findViewById(R.id.tv_1)
            secondTitle = child.findViewById(R.id.tv_2)
            thirdTitle = child.findViewById(R.id.tv_3)
            fourthTitle = child.findViewById(R.id.tv_4)

            firstIcon = child.findViewById(R.id.iv_1)
            secondIcon = child.findViewById(R.id.iv_2)
            thirdIcon = child.findViewById(R.id.iv_3)
            fourthIcon = child.findViewById(R.id.iv_4)

            searchView = child.findViewById(R.id.tv_search)

            firstTopLayout = child.findViewById(R.id.top_layout_1)
            secondTopLayout = child.findViewById(R.id.top_layout_2)
            thirdTopLayout = child.findViewById(R.id.top_layout_3)
            fourthTopLayout = child.findViewById(R.id.top_layout_4)

            // Posted so that widths and edges are read after layout. If the first icon is missing,
            // nothing is measured and the behavior stays inert.
            firstIcon?.post {
                dependency as AppBarLayout
                val padding = DisplayUtils.dp2px(10f)
                val iconWidth = firstIcon!!.width

                // At full scroll the fourth layout's right edge sits at screen width plus its
                // title width minus one padding. The third sits at screen width plus its title
                // width minus two paddings and one icon width, and so on down to the first.
                fourthOffset = computeOffset(fourthTopLayout, fourthTitle) - padding
                thirdOffset =
                    computeOffset(thirdTopLayout, thirdTitle) - padding * 2 - iconWidth
                secondOffset =
                    computeOffset(secondTopLayout, secondTitle) - padding * 3 - iconWidth * 2
                firstOffset =
                    computeOffset(firstTopLayout, firstTitle) - padding * 4 - iconWidth * 3

                val params = searchView!!.layoutParams
                endMargin = (params as ConstraintLayout.LayoutParams).marginEnd

                // firstOffset plus right is the first layout's final right edge. The growth is
                // therefore screen width minus that edge, plus endMargin and iconWidth.
                searchMarginGrowth =
                    DisplayUtils.getScreenWidth() - (firstOffset + firstTopLayout!!.right - endMargin - iconWidth)
                // Offsets and margin growth are spread over this distance: each factor below is a
                // total divided by it.
                scrollDistance = dependency.totalScrollRange.toFloat() - ImmersionBar.getStatusBarHeight(dependency.context as Activity)
                // The search margin grows by searchMarginGrowth once |y| equals scrollDistance.
                marginFactor = ArithHelper.div(searchMarginGrowth.toFloat(), scrollDistance)
                scrollThreshold = firstTopLayout!!.top - searchView!!.top
                parallaxFactor = ArithHelper.div(scrollThreshold.toFloat(), scrollDistance)
                collapseDistance = (dependency.totalScrollRange / 1.5f)
            }
        }
        return dependsOn
    }

    override fun onDependentViewChanged(
        parent: CoordinatorLayout,
        child: ConstraintLayout,
        dependency: View
    ): Boolean {
        // A nonzero growth shows that the posted measurement has run.
        if (dependency is AppBarLayout && searchMarginGrowth != 0) {
            val appBarLayout: AppBarLayout = dependency
            // Upward shift for the four layouts, proportional to |y|.
            val dependencyScroll = Math.abs(ArithHelper.mul(appBarLayout.y, parallaxFactor))
            if (firstOffset != 0) {
                // translationX = |y| * offset / scrollDistance. With offset 570, scrollDistance 500
                // and y = -250, that is 285.
                var factor = ArithHelper.div(firstOffset.toFloat(), scrollDistance)
                var translation = Math.abs(ArithHelper.mul(appBarLayout.y, factor))
                firstTopLayout?.translationX = translation.toFloat()
            }

            if (secondOffset != 0) {
                var factor = ArithHelper.div(secondOffset.toFloat(), scrollDistance)
                var translation = Math.abs(ArithHelper.mul(appBarLayout.y, factor))
                secondTopLayout?.translationX = translation.toFloat()
            }

            if (thirdOffset != 0) {
                var factor = ArithHelper.div(thirdOffset.toFloat(), scrollDistance)
                var translation = Math.abs(ArithHelper.mul(appBarLayout.y, factor))
                thirdTopLayout?.translationX = translation.toFloat()
            }

            if (fourthOffset != 0) {
                var factor = ArithHelper.div(fourthOffset.toFloat(), scrollDistance)
                var translation = Math.abs(ArithHelper.mul(appBarLayout.y, factor))
                fourthTopLayout?.translationX = translation.toFloat()
            }

            // Beyond the threshold translationY is no longer updated, so the layouts keep the last
            // shift that was set.
            if (dependencyScroll <= scrollThreshold) {
                firstTopLayout?.translationY = dependencyScroll.toFloat() * -1
                secondTopLayout?.translationY = dependencyScroll.toFloat() * -1
                thirdTopLayout?.translationY = dependencyScroll.toFloat() * -1
                fourthTopLayout?.translationY = dependencyScroll.toFloat() * -1
            }


            val scrollOffset = Math.abs(appBarLayout.y)

            // With marginFactor 0.6 (growth 300 over scrollDistance 500) and y = -250, the end
            // margin becomes endMargin + 150.
            val mul = Math.abs(ArithHelper.mul(appBarLayout.y, marginFactor)).toInt()
            searchView?.layoutParams?.let {
                val layoutParams: ConstraintLayout.LayoutParams = it as ConstraintLayout.LayoutParams
                layoutParams.marginEnd = endMargin + mul
                // Reassigning the layout params makes the search view lay out again with the new
                // margin.
                searchView?.layoutParams = layoutParams
            }

            // The whiteIcons guard makes the image swap happen only on the first update past the
            // collapse point, not on every scroll frame.
            if (scrollOffset >= collapseDistance) {
                if (whiteIcons) {
                    updateIcon(firstIcon,
                        R.mipmap.icon_discover_column_rank_white,
                        R.mipmap.icon_discover_column_rank_green)
                    updateIcon(secondIcon,
                        R.mipmap.icon_discover_column_classify_white,
                        R.mipmap.icon_discover_column_classify_green)
                    updateIcon(thirdIcon,
                        R.mipmap.icon_discover_column_vip_white,
                        R.mipmap.icon_discover_column_vip_green)
                    updateIcon(fourthIcon,
                        R.mipmap.icon_discover_column_subscribe_white,
                        R.mipmap.icon_discover_column_subscribe_green)
                    whiteIcons = !whiteIcons
                }
            } else {
                // With totalScrollRange 600, collapseDistance is 400, and y = -100 gives alpha
                // 0.75. Past the collapse point the alpha is not touched.
                var ratio = 1 - (ArithHelper.div(scrollOffset.toFloat(), collapseDistance)).toFloat()
                // 隐藏文字
                firstTitle?.alpha = ratio
                secondTitle?.alpha = ratio
                thirdTitle?.alpha = ratio
                fourthTitle?.alpha = ratio

                // Scrolling back below the collapse point restores the white icons once.
                if (!whiteIcons) {
                    updateIcon(firstIcon,
                        R.mipmap.icon_discover_column_rank_white,
                        R.mipmap.icon_discover_column_rank_green)
                    updateIcon(secondIcon,
                        R.mipmap.icon_discover_column_classify_white,
                        R.mipmap.icon_discover_column_classify_green)
                    updateIcon(thirdIcon,
                        R.mipmap.icon_discover_column_vip_white,
                        R.mipmap.icon_discover_column_vip_green)
                    updateIcon(fourthIcon,
                        R.mipmap.icon_discover_column_subscribe_white,
                        R.mipmap.icon_discover_column_subscribe_green)
                    whiteIcons = !whiteIcons
                }
            }

        }
        // The base Behavior implementation returns false.
        return super.onDependentViewChanged(parent, child, dependency)
    }

    /**
     * Accepts any vertical nested scroll, whatever the scroll type.
     */
    override fun onStartNestedScroll(coordinatorLayout: CoordinatorLayout, child: ConstraintLayout, directTargetChild: View, target: View, axes: Int, type: Int): Boolean {
        return shouldAcceptNestedScroll(coordinatorLayout, child, directTargetChild, target, axes)
    }

    /**
     * Checks only the vertical bit of axes; the views passed in are not used.
     */
    fun shouldAcceptNestedScroll(
        coordinatorLayout: CoordinatorLayout, child: ConstraintLayout,
        directTargetChild: View, target: View, axes: Int
    ): Boolean { // 返回是否应该处理来自此视图的嵌套滚动
        return (axes and ViewCompat.SCROLL_AXIS_VERTICAL) != 0
    }

    /**
     * Distance from the layout's right edge to the screen edge, plus the title width. Both views
     * must be non-null, or the !! throws.
     */
    fun computeOffset(layout: View?, title: TextView?): Int {
        val screenWidth = DisplayUtils.getScreenWidth()
        return screenWidth - layout!!.right + title!!.width
    }

    /**
     * While whiteIcons is true, shows the green image on the circle background; otherwise shows
     * the white image with no background. The caller flips whiteIcons after all four calls.
     */
    fun updateIcon(imageView: ImageView?, white: Int, green: Int) {
        imageView?.let {
            if (whiteIcons) {
                it.setBackgroundResource(R.drawable.shape_top_circle_bg)
                it.setImageResource(green)
            } else {
                it.background = null
                it.setImageResource(white)
            }
        }
    }
}
