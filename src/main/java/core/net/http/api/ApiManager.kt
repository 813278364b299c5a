/*
 * Declares the comic endpoints as suspending Retrofit calls and exposes one shared implementation
 * built on first use. Each call returns the JSON body that Gson parses into a ComicResponseLb
 * wrapper. The paths resolve against the base_url string resource.
 */
package core.net.http.api

import com.veltavex.marketpet.App
import com.veltavex.marketpet.bean.comm.ComicResponseLb
import com.veltavex.marketpet.bean.detail.ComicDetailResponseLb
import com.veltavex.marketpet.bean.home.RecommendResponseLb
import com.veltavex.marketpet.bean.preview.ComicPreViewResponseLb
import com.veltavex.marketpet.bean.search.ComicSearchResponse
import com.yxxinglin.xzid150461.R
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The comic API; the base URL is the `base_url` setting.
 */
interface Apis {
    @GET("recommend")
    suspend fun getRecommend(): ComicResponseLb<RecommendResponseLb>

    @GET("search")
    suspend fun search(@Query("name") name: String): ComicResponseLb<ComicSearchResponse>

    @GET("detail")
    suspend fun getDetail(@Query("id") comicId: Int): ComicResponseLb<ComicDetailResponseLb>

    /**
     * For example, getChapter(5, 2) requests chapter?id=5&chapter=2 against the base URL, which
     * Retrofit requires to end in a slash.
     */
    @GET("chapter")
    suspend fun getChapter(@Query("id") comicId: Int, @Query("chapter") chapterId: Int): ComicResponseLb<ComicPreViewResponseLb>
}

object ApiManager {
    /**
     * lazy builds the client once, synchronized, on first access. App.context must be ready by
     * then, and base_url is read only that one time.
     */
    val apis: Apis by lazy {
        Retrofit.Builder()
            .baseUrl(App.context.getString(R.string.base_url))
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(Apis::class.java)
    }
}
