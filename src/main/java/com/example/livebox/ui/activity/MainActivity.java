/*
 * Fills the main ViewPager with seven fragments and gives each one a tab title.
 */
package com.example.livebox.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.livebox.R;
import com.example.livebox.adapter.MyFragmentPagerAdapter;
import com.example.livebox.ui.fragment.CloudFragment;
import com.example.livebox.ui.fragment.EbookFragment;
import com.example.livebox.ui.fragment.LiveFragment;
import com.example.livebox.ui.fragment.MagnetFragment;
import com.example.livebox.ui.fragment.MineFragment;
import com.example.livebox.ui.fragment.MovieFragment;
import com.example.livebox.ui.fragment.PhotoFragment;

import java.util.Arrays;
import java.util.List;

/**
 * Main screen: one page per feature, titled in the tab strip.
 */
public class MainActivity extends AppCompatActivity {
    @BindView(R.id.vp_main)
    ViewPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // The two lists are built in the same order, movie first and mine last, so entry i of
        // titles belongs to fragment i. Reorder both lists together.
        List<String> titles = Arrays.asList("电影", "直播", "磁链", "小说", "云播", "图片", "我的");
        // The explicit <Fragment> type argument fixes the element type, so the list matches the
        // declared type whatever the fragments' common superclass is.
        List<Fragment> fragments = Arrays.<Fragment>asList(new MovieFragment(), new LiveFragment(), new MagnetFragment(),
                new EbookFragment(), new CloudFragment(), new PhotoFragment(), new MineFragment());
        // The support fragment manager is used because the pages are support-library Fragments.
        mViewPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), titles, fragments));
    }
}
