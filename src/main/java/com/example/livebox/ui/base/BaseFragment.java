package com.example.livebox.ui.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.livebox.widget.MultipleStatusView;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * A page that loads its data first: it shows loading and calls load(), which reports through
 * setStatus. The first success builds the view of createSuccessView(); every success then calls
 * initView() to show the data.
 */
public abstract class BaseFragment extends Fragment {
    private MultipleStatusView statusView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        statusView = new MultipleStatusView(getActivity());
        load();
        return statusView;
    }

    public void setStatus(MultipleStatusView.LoadResult result) {
        if (result == MultipleStatusView.LoadResult.success) {
            if (!statusView.hasContentView()) {
                statusView.setContentView(createSuccessView());
            }
            initView();
        }
        statusView.setStatus(result);
    }

    /**
     * Reports a list request of load() through setStatus: keep takes the list, then the page shows
     * empty or success; a failure shows error.
     */
    protected <T> Disposable loadList(Observable<List<T>> request, final Consumer<List<T>> keep) {
        return request.subscribe(list -> {
            keep.accept(list);
            setStatus(list.isEmpty() ? MultipleStatusView.LoadResult.empty : MultipleStatusView.LoadResult.success);
        }, e -> setStatus(MultipleStatusView.LoadResult.error));
    }

    public abstract View createSuccessView();

    public abstract void load();

    public abstract void initView();
}
