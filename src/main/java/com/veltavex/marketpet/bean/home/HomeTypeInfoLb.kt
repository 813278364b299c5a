package com.veltavex.marketpet.bean.home

/**
 * One row of the home list: 2 a section title, 1/3/4 a single comic, 5 all of a section's comics.
 */
class HomeTypeInfoLb(val type: Int) {
    /**
     * Filled only for type 2. comicList is for type 5, and comic is for the other types.
     */
    var titleInfo: RecommendResponseLb.DataBean? = null
    var comicList: List<RecommendResponseLb.DataBean.DataComicsBean>? = null
    var listIndex: Int = 0
    var comic: RecommendResponseLb.DataBean.DataComicsBean? = null
}
