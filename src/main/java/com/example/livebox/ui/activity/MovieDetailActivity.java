/*
 * Loads a movie's detail page once, when the activity is created. It fills the header texts and a
 * four-column grid of play sources, then plays whichever address is tapped. The page load runs
 * from MovieLoader.getPage into the Observer in getData. A tap runs from the grid listener into
 * play. Every subscription is kept in mDisposables.
 */
package com.example.livebox.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.livebox.BoxApplication;
import com.example.livebox.R;
import com.example.livebox.adapter.PlayListRvAdapter;
import com.example.livebox.bean.MovieDetail;
import com.example.livebox.bean.PlayAddr;
import com.example.livebox.bean.PlayAddrSection;
import com.example.livebox.net.MovieLoader;
import com.example.livebox.utils.M3u8HelperFor920dy;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

/**
 * Detail screen of the movie whose page is given as "url": its info and play sources. Tapping an
 * address resolves the play page's iframe to a stream and plays it.
 */
public class MovieDetailActivity extends AppCompatActivity {
    @BindView(R.id.ll_movie_detail_content)
    LinearLayout ll_content;
    @BindView(R.id.pb_movie_datail)
    ProgressBar progressBar;
    @BindView(R.id.tv_movie_detail_title)
    TextView tv_title;
    @BindView(R.id.tv_movie_detail_info)
    TextView tv_info;
    @BindView(R.id.tv_movie_detail_performer)
    TextView tv_performer;
    @BindView(R.id.rv_movie_detail_player_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.detail_player)
    StandardGSYVideoPlayer videoView;

    private PlayListRvAdapter mAdapter;
    private MovieLoader loader = new MovieLoader();
    /**
     * Holds the detail load and every play request. clear in onDestroy disposes all of them, so no
     * callback reaches the views of a destroyed activity.
     */
    private CompositeDisposable mDisposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie_detail);
        ButterKnife.bind(this);
        initAdapter();
        getData(getIntent().getStringExtra("url"));
    }

    private void initAdapter() {
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        // The grid starts empty. getData swaps in the real sections once the page arrives, so
        // there is nothing to tap before then.
        mAdapter = new PlayListRvAdapter(R.layout.item_movie_detail_play, R.layout.item_section_header, new ArrayList<PlayAddrSection>());
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PlayAddrSection section = mAdapter.getItem(position);
                // Header rows are ignored; only a row that holds a PlayAddr in t is played.
                if (!section.isHeader) {
                    // The tapped row is highlighted before the stream is resolved, so the
                    // highlight moves even if resolving fails later.
                    mAdapter.setPressedBackground(position);
                    play(section.t);
                }
            }
        });
    }

    private void getData(String url) {
        loader.getPage(url).subscribe(new Observer<MovieDetail>() {
            @Override
            public void onSubscribe(Disposable d) {
                mDisposables.add(d);
            }

            @Override
            public void onNext(MovieDetail movieDetail) {
                tv_title.setText(movieDetail.getTitle());
                tv_info.setText("地区：" + movieDetail.getRegion() + "  年份：" + movieDetail.getYears() + "  导演：" + movieDetail.getDirector());
                tv_performer.setText("主演：" + movieDetail.getPerformer());
                mAdapter.setNewData(movieDetail.getSections());
            }

            @Override
            public void onError(Throwable e) {
                // The bar is hidden on both error and completion, the two terminal events, so it
                // disappears once the request ends either way.
                progressBar.setVisibility(View.GONE);
                // Uses the application context, which outlives this activity.
                Toast.makeText(BoxApplication.getContext(), "网络错误", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete() {
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * The play page gives the player's iframe; M3u8HelperFor920dy turns that into the stream,
     * off the main thread since it may fetch the iframe's page.
     */
    private void play(final PlayAddr playAddr) {
        // The first observeOn moves the map step onto an io thread. The second moves the result
        // back to the main thread, because the player may only be touched there.
        mDisposables.add(loader.getVideoAddr(playAddr.getAddr())
                .observeOn(Schedulers.io())
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String iframe) throws Exception {
                        // A new helper is made for each tap. Any exception it throws ends the
                        // chain in the error consumer below.
                        return new M3u8HelperFor920dy(iframe, playAddr.getAddr()).getM3u8();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String m3u8) throws Exception {
                        // The title is the movie title, a space, then the address title. For
                        // example, a movie titled A with an address titled 01 shows "A 01".
                        videoView.setUp(m3u8, false, tv_title.getText() + " " + playAddr.getTitle());
                        videoView.startPlayLogic();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any failure along the way lands here, whether fetching the iframe or
                        // resolving the stream. setUp is not called, so the player keeps what it
                        // had.
                        Toast.makeText(BoxApplication.getContext(), "播放地址解析失败", Toast.LENGTH_SHORT).show();
                    }
                }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mDisposables.clear();
    }
}
