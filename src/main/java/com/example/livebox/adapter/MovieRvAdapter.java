/*
 * Renders a sectioned movie list in which header entries and movie entries share one data list,
 * with each MovieSection being either a header or a wrapped Movie.
 */
package com.example.livebox.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.livebox.R;
import com.example.livebox.bean.Movie;
import com.example.livebox.bean.MovieSection;

import java.util.List;

public class MovieRvAdapter extends BaseSectionQuickAdapter<MovieSection, BaseViewHolder> {
    public MovieRvAdapter(int layoutResId, int sectionHeadResId, List<MovieSection> data) {
        super(layoutResId, sectionHeadResId, data);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, MovieSection item) {
        helper.setText(R.id.tv_home_section_header_text, item.header);
        // The more link is shown only for sections flagged isMore. Registering it as a child click
        // lets the host's item-child click listener react to it.
        helper.setVisible(R.id.tv_more, item.isMore());
        helper.addOnClickListener(R.id.tv_more);
    }

    @Override
    protected void convert(BaseViewHolder helper, MovieSection item) {
        // Item rows read the wrapped Movie from t and load its poster with the shared placeholder
        // and error drawable.
        Movie movie = item.t;
        helper.setText(R.id.tv_home_title, movie.getTitle());
        Glide.with(mContext).load(movie.getImg()).apply(new RequestOptions().placeholder(R.mipmap.aq7).error(R.mipmap.aq7)).into((ImageView) helper.getView(R.id.img_home_movie));
    }
}
