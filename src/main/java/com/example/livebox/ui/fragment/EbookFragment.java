/*
 * Lists ebook categories in a horizontal strip and, below, the entries of the chosen category,
 * fetched a page at a time as the list is scrolled to its end; tapping an entry starts
 * EbookReadActivity with its address and title. load makes the EbookLoader once and fetches the
 * categories into categories. initView shows them and picks the first. selectCategory and
 * onLoadMoreRequested share cate and page to drive paging. Every subscription goes into
 * mDisposables, which onDestroy clears.
 */
package com.example.livebox.ui.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.livebox.BoxApplication;
import com.example.livebox.R;
import com.example.livebox.adapter.CategoryRvAdapter;
import com.example.livebox.adapter.EbookRvAdapter;
import com.example.livebox.bean.Category;
import com.example.livebox.bean.EbookItem;
import com.example.livebox.bean.UpdateNetBean;
import com.example.livebox.net.EbookLoader;
import com.example.livebox.ui.activity.EbookReadActivity;
import com.example.livebox.ui.base.BaseFragment;
import com.example.livebox.utils.SpUtils;
import com.example.livebox.utils.UIUtils;
import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * The ebook categories, and the entries of the chosen one page by page; an entry opens its text.
 */
public class EbookFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.rv_ebook_category)
    RecyclerView rvCategory;
    @BindView(R.id.rv_ebook_list)
    RecyclerView mRecyclerView;

    private CategoryRvAdapter categoryAdapter;
    private EbookRvAdapter mAdapter;
    private List<Category> categories;
    private EbookLoader loader;
    /**
     * cate is the category code cut from the chosen category's address; page is the next page to
     * ask for, reset to 1 on each selection.
     */
    private String cate;
    private int page = 1;
    private CompositeDisposable mDisposables = new CompositeDisposable();

    @Override
    public View createSuccessView() {
        View view = UIUtils.inflate(R.layout.fragment_ebook);
        ButterKnife.bind(this, view);
        rvCategory.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        categoryAdapter = new CategoryRvAdapter(R.layout.holder_title, new ArrayList<Category>());
        rvCategory.setAdapter(categoryAdapter);
        categoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                selectCategory(categoryAdapter.getItem(position));
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new EbookRvAdapter(R.layout.item_ebook, new ArrayList<EbookItem>());
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), EbookReadActivity.class);
                intent.putExtra("ebookContentAddr", mAdapter.getItem(position).getAddr());
                intent.putExtra("ebookTitle", mAdapter.getItem(position).getTitle());
                startActivity(intent);
            }
        });
        return view;
    }

    @Override
    public void load() {
        // The loader is made once and kept, so later calls of load reuse its host.
        if (loader == null) {
            // The ebook host comes from the update info that the start cached.
            UpdateNetBean bean = new Gson().fromJson(SpUtils.readJSONCache(BoxApplication.getContext(), "update"), UpdateNetBean.class);
            // With no unexpired cached update info, bean is null and the loader gets an empty host
            // instead.
            loader = new EbookLoader(bean == null ? "" : bean.getHosts().getEbookHost());
        }
        mDisposables.add(loadList(loader.getEbookCategory(), data -> categories = data));
    }

    @Override
    public void initView() {
        categoryAdapter.setNewData(categories);
        // categories.get(0) needs at least one category; the first one is shown without a tap.
        selectCategory(categories.get(0));
    }

    /**
     * A category's address ends in list-{cate}-{page}.html.
     */
    private void selectCategory(Category category) {
        String addr = category.getCategoryAddr();
        // The code sits between the last "list-" and the last dash: for an address ending
        // list-7-1.html, the start is just past "list-" and the end is the dash before 1, so cate
        // is "7".
        cate = addr.substring(addr.lastIndexOf("list-") + 5, addr.lastIndexOf("-"));
        page = 1;
        onLoadMoreRequested();
    }

    @Override
    public void onLoadMoreRequested() {
        loader.getEbookList(cate, page).subscribe(new Observer<List<EbookItem>>() {
            @Override
            public void onSubscribe(Disposable d) {
                mDisposables.add(d);
            }

            @Override
            public void onNext(List<EbookItem> list) {
                // The first page replaces whatever the previous category left in the list; later
                // pages are appended.
                if (page == 1) {
                    mAdapter.setNewData(list);
                } else {
                    mAdapter.addData(list);
                }
                // An empty page ends loading more; any other page advances page, so after page 1
                // with items the next scroll asks for page 2.
                if (list.isEmpty()) {
                    mAdapter.loadMoreEnd();
                } else {
                    mAdapter.loadMoreComplete();
                    page++;
                }
            }

            @Override
            public void onError(Throwable e) {
                // page is left as it is, so a later request asks for the same page again.
                mAdapter.loadMoreFail();
            }

            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // clear disposes every subscription added so far, so no response reaches the adapter after
        // destruction.
        mDisposables.clear();
    }
}
