/*
 * Binds each anchor entry to a recycler card, showing its title and loading its image through
 * Glide, then styles the card's corners, shadow and inner padding on every bind.
 */
package com.example.livebox.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.livebox.R;
import com.example.livebox.bean.Anchor;

import java.util.List;

public class AnchorRvAdapter extends BaseQuickAdapter<Anchor.ZhuboBean, BaseViewHolder> {
    public AnchorRvAdapter(int layoutResId, @Nullable List<Anchor.ZhuboBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Anchor.ZhuboBean item) {
        helper.setText(R.id.tv_platform_anchor_name, item.getTitle());
        // One mipmap serves as the placeholder while the image loads and as the fallback when the
        // load fails, so the icon slot never stays empty.
        Glide.with(mContext).load(item.getImg()).apply(new RequestOptions().placeholder(R.mipmap.aq7).error(R.mipmap.aq7)).into((ImageView) helper.getView(R.id.iv_platform_anchor_icon));
        CardView cv = helper.getView(R.id.cv_anchor_item);
        cv.setRadius(8f);//设置图片圆角的半径大小
        cv.setCardElevation(8);//设置阴影部分大小
        cv.setContentPadding(5,5,5,5);//设置图片距离边缘的大小

    }
}
