/*
 * Lists articles in a recycler view, one item_home_learn_headline row per Article. The base
 * adapter calls convert for each item, which casts it and passes it to bindArticle. bindArticle
 * fills the holder made by onCreateDefViewHolder with the cover image, title and summary. The
 * context and fragment passed to the constructor are kept as fields.
 */
package com.zallaro.group.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zallaro.base.utils.FrescoLoader;
import com.zallaro.group.R;
import com.zallaro.group.base.BaseRecyclerAdapter;
import com.zallaro.group.been.home.Article;
import com.zallaro.group.ui.home.fragment.ArticleListFragment;

import java.util.List;

public class ArticleListAdapter extends BaseRecyclerAdapter {

    ArticleListFragment fragment;
    Context context;

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Every item in the data list must be an Article, or this cast throws ClassCastException.
        bindArticle(helper, (Article) item);
    }

    public ArticleListAdapter(Context context, ArticleListFragment fragment, List data) {
        super(data);
        this.context = context;
        this.fragment = fragment;
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_learn_headline, parent, false));
    }

    protected void bindArticle(BaseViewHolder holder, Article article) {
        // This cast depends on onCreateDefViewHolder returning this class's ViewHolder.
        ViewHolder _holder = (ViewHolder) holder;
        _holder.article = article;
        // The cover is requested resized to 87 by 68. The holder keeps the Article so the row
        // still refers to its item after binding.
        FrescoLoader.loadImageResized(_holder.iconSdv, article.getCoverImg(), 87, 68);
        _holder.titleTv.setText(article.getTitle());
        _holder.contentTv.setText(article.getSummary());
    }

    public class ViewHolder extends BaseViewHolder {
        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        Article article;
        @BindView(R.id.icon_sdv)
        SimpleDraweeView iconSdv;
        @BindView(R.id.title_tv)
        TextView titleTv;
        @BindView(R.id.content_tv)
        TextView contentTv;
    }
}
