/*
 * Takes a keyword from a search box. On the keyboard's search action it replaces the pager's pages
 * with two MagnetListFragment pages for that keyword, one made with "api" and one with "html".
 * onCreateView must run before any search, since it binds the views and creates mAdapter.
 */
package com.example.livebox.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnEditorAction;

import com.example.livebox.BoxApplication;
import com.example.livebox.R;
import com.example.livebox.adapter.MyFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Magnet search: the keyword is searched on both sources, one MagnetListFragment each.
 */
public class MagnetFragment extends Fragment {
    @BindView(R.id.et_magnet_search)
    EditText et_search;
    @BindView(R.id.vp_magnet)
    ViewPager mViewPager;

    private MyFragmentPagerAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_magnet, container, false);
        ButterKnife.bind(this, view);
        // Empty title and fragment lists, so the pager shows nothing until a keyword is searched;
        // the child fragment manager keeps the pages owned by this fragment.
        mAdapter = new MyFragmentPagerAdapter(getChildFragmentManager(), new ArrayList<String>(), new ArrayList<Fragment>());
        mViewPager.setAdapter(mAdapter);
        return view;
    }

    @OnEditorAction(R.id.et_magnet_search)
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String keyword = et_search.getText().toString().trim();
            // trim makes a keyword of only spaces count as empty, which just shows a toast and
            // leaves the pages as they were.
            if (TextUtils.isEmpty(keyword)) {
                Toast.makeText(BoxApplication.getContext(), "请输入内容", Toast.LENGTH_SHORT).show();
            } else {
                List<Fragment> fragments = Arrays.<Fragment>asList(MagnetListFragment.newInstance("api", keyword), MagnetListFragment.newInstance("html", keyword));
                mAdapter.changeFragment(Arrays.asList("源一", "源二"), fragments);
            }
            // true consumes the search action in both cases; other actions return false and keep
            // their default handling.
            return true;
        }
        return false;
    }
}
