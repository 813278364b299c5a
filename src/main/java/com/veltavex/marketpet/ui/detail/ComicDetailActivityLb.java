/*
 * Comic detail screen: reads the comic id from the intent, sets up the tag, chapter and comment
 * lists, shows a banner and a loading state, and asks the view model for the detail. The detail
 * observer fills the header and all three lists and keeps the comic for collecting. Tapping a
 * chapter opens the reader for a result through RouterLauncher, with a RefreshCallback that holds
 * this activity. refreshDetail reloads the same comic.
 */
package com.veltavex.marketpet.ui.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ad.Ad;
import com.veltavex.marketpet.bean.detail.ComicDetailResponseLb;
import com.veltavex.marketpet.db.BookDao;
import com.veltavex.marketpet.db.ComicCollection;
import com.veltavex.marketpet.ui.comm.BaseVMActivityLb;
import com.veltavex.marketpet.ui.preview.ComicPreviewActivityLb;
import com.veltavex.marketpet.utils.GlideUtils;
import com.veltavex.marketpet.utils.ToastUtil;
import com.yxxinglin.xzid150461.R;

import java.util.ArrayList;

import app.coroutine.RouterLauncher;
import app.stats.Analytics;

/**
 * A comic's detail: tags, chapters, comments, collect, and a banner; a chapter opens the reader.
 */
public class ComicDetailActivityLb extends BaseVMActivityLb {
    public ComicDetailViewModel viewModel;
    public int comicId;
    /**
     * Null until the first detail arrives, so collect does nothing before then.
     */
    public ComicDetailResponseLb.DataBean comic;
    public final TagAdapter tagAdapter = new TagAdapter();
    public final ChapterAdapterLb chapterAdapter = new ChapterAdapterLb(new ArrayList(), 0, 2);
    public final ChapterCommentAdapter commentAdapter = new ChapterCommentAdapter(new ArrayList<>(), R.layout.item_comment_chapter);

    public static void start(Context context, int comicId) {
        // The id is the only input; initData reads it back under the same key, getting 0 when it
        // is missing.
        context.startActivity(new Intent(context, ComicDetailActivityLb.class).putExtra("comic_id", comicId));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_comic_detail;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        comicId = getIntent().getIntExtra("comic_id", 0);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setupToolbar(toolbar, "", true);
        setList(R.id.rv_tags, tagAdapter, new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        RecyclerView chapters = setList(R.id.rv_chapters, chapterAdapter, new GridLayoutManager(this, 2));
        chapters.addItemDecoration(new ChapterDecoration());
        setList(R.id.rv_comments, commentAdapter, new LinearLayoutManager(this));
        chapterAdapter.setOnItemChildClickListener((adapter, view, position) -> openChapter(position));
        findViewById(R.id.tv_collect).setOnClickListener(v -> collect());
        viewModel = createViewModel(ComicDetailViewModel.class);
        // Registered before loadDetail is called; every later update, such as one from
        // refreshDetail, also runs it and calls dismissLoading again.
        viewModel.getDetail().observe(this, response -> {
            dismissLoading();
            comic = response.data;
            setToolbarTitle(toolbar, comic.title);
            ((TextView) findViewById(R.id.tv_author)).setText(comic.author);
            ((TextView) findViewById(R.id.tv_description)).setText(comic.description);
            GlideUtils.loadImage(this, comic.cover, (ImageView) findViewById(R.id.iv_cover), 5f);
            tagAdapter.setNewData(comic.tags);
            chapterAdapter.setNewData(comic.list);
            // Comments come from the answer itself, not from comic, which holds only the data
            // part.
            commentAdapter.setNewData(response.comment);
        });
        Ad.showBanner(findViewById(R.id.fl_banner));
        showLoading();
        viewModel.loadDetail(comicId);
    }

    /**
     * Returns the list so the caller can add a decoration, as the chapter grid does.
     */
    private RecyclerView setList(int id, RecyclerView.Adapter adapter, RecyclerView.LayoutManager layoutManager) {
        RecyclerView list = findViewById(id);
        list.setLayoutManager(layoutManager);
        list.setAdapter(adapter);
        return list;
    }

    public void openChapter(int position) {
        // Positions index the list last handed to setNewData, which is comic.list.
        ComicDetailResponseLb.DataBean.ListBean chapter = chapterAdapter.getItem(position);
        Intent intent = new Intent(this, ComicPreviewActivityLb.class)
                .putExtra("comic_id", comicId)
                .putExtra("chapter_id", chapter.chapterid);
        // The result goes to the RefreshCallback made here, which holds this activity.
        RouterLauncher.FACTORY.create(this).routerFragment.startForResult(intent, new RefreshCallback(this));
    }

    public void collect() {
        if (comic == null) {
            return;
        }
        // Saving the same comic again moves it to the front of the bookshelf instead of adding a
        // second entry.
        new BookDao().saveCollection(new ComicCollection(comic.id, comic.title, comic.cover));
        Analytics.reportCollect("comic", comic.title);
        ToastUtil.showToast(this, "已加入书架");
    }

    public static void refreshDetail(ComicDetailActivityLb activity) {
        // Reloads through the same LiveData, so the observer above repaints the screen; no loading
        // state is shown for a reload.
        activity.viewModel.loadDetail(activity.comicId);
    }

    /**
     * Registered with RouterFragment for the reader's result.
     */
    public static final class RefreshCallback implements RouterLauncher.LauncherCallback {
        public final ComicDetailActivityLb detailActivity;

        public RefreshCallback(ComicDetailActivityLb detailActivity) {
            this.detailActivity = detailActivity;
        }
    }
}
