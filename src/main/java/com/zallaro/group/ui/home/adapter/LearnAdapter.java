/*
 * Builds the learning tab list: a header with a banner carousel, a horizontal row of article types
 * and a "more headlines" link, followed by article rows. The constructor inflates the header,
 * binds its views onto this adapter with ButterKnife, wires the inner article-type adapter and the
 * banner loader, and then hides the header. setHomeIndex later fills the article types and banners
 * and shows the header, so the header stays empty and hidden until it is called. convert and
 * bindArticle render each Article row below the header.
 */
package com.zallaro.group.ui.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zallaro.base.utils.DensityUtils;
import com.zallaro.base.utils.FrescoLoader;
import com.zallaro.group.R;
import com.zallaro.group.base.BaseRecyclerAdapter;
import com.zallaro.group.been.home.Article;
import com.zallaro.group.been.home.HomeIndex;
import com.zallaro.group.ui.home.activity.MainActivity;
import com.zallaro.group.ui.home.fragment.ArticleFragment;
import com.zallaro.group.ui.home.fragment.LearnFragment;
import com.zallaro.group.ui.home.fragment.MainFragment;
import com.zallaro.group.widget.banner.Banner;
import com.zallaro.group.widget.banner.loader.ImageLoaderInterface;

import java.util.List;


public class LearnAdapter extends BaseRecyclerAdapter {

    LearnFragment fragment;
    Context context;
    @BindView(R.id.banner)
    public Banner banner;
    @BindView(R.id.article_rv)
    RecyclerView articleRv;
    /**
     * Inner adapter for the horizontal article-type row. Its articleTypes list is also handed to
     * ArticleFragment when more headlines are opened.
     */
    LearnArticleAdapter articleAdapter;
    @BindView(R.id.more_headline_tv)
    TextView moreHeadlineTv;

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindArticle(helper, (Article) item);
    }

    public LearnAdapter(Context context, LearnFragment fragment, List<Article> data) {
        super(data);
        this.context = context;
        this.fragment = fragment;

        // The header is inflated without a parent and bound to this adapter itself, not to a
        // holder. The banner, articleRv and moreHeadlineTv fields are usable only after this bind.
        View head = LayoutInflater.from(this.context).inflate(R.layout.item_home_learn_head, null, false);
        ButterKnife.bind(this, head);
        addHeaderView(head);

        // The horizontal orientation makes the article-type row scroll sideways inside the
        // vertical list.
        LinearLayoutManager ll = new LinearLayoutManager(this.context);
        ll.setOrientation(LinearLayoutManager.HORIZONTAL);
        articleRv.setLayoutManager(ll);
        articleAdapter = new LearnArticleAdapter(this.context, this.fragment);
        articleRv.setAdapter(articleAdapter);

        banner.setImageLoader(new ImageLoaderInterface() {
            @Override
            public void displayImage(Context context, Object o, View view) {
                bindBanner(context, o, (SimpleDraweeView) view);
            }

            @Override
            public View createImageView(Context context) {
                return inflateBannerView(context);
            }

            public void bindBanner(Context context, Object o, SimpleDraweeView imageView) {
                final com.zallaro.group.been.home.Banner item = (com.zallaro.group.been.home.Banner) o;
                // Example: on a screen 1080 pixels wide, each banner image is loaded at 1080 by
                // the pixel value of 153dp, which is full width at a fixed height.
                FrescoLoader.loadImageFixedSize(imageView, item.getCoverImg(), DensityUtils.getScreenWidth(LearnAdapter.this.context), DensityUtils.dp2px(LearnAdapter.this.context, 153.0F));
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The constructor's context must be an Activity for this cast. The item's
                        // jumpType must be non-null because it is unboxed with intValue.
                        MainActivity.dispatchPushAction((Activity) LearnAdapter.this.context, item.getJumpType().intValue(), item.getUrl());
                    }
                });
            }

            public SimpleDraweeView inflateBannerView(Context context) {
                // Inflates item_banner with the adapter's own context rather than the one passed
                // in. The layout's root view must be a SimpleDraweeView for the cast to succeed.
                return (SimpleDraweeView) LayoutInflater.from(LearnAdapter.this.context).inflate(R.layout.item_banner, null, false);
            }
        });

        // The tap handler requires the LearnFragment to sit two fragment levels below a
        // MainFragment. It opens ArticleFragment at index 0 with the types articleAdapter holds at
        // that moment.
        moreHeadlineTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainFragment) LearnAdapter.this.fragment.getParentFragment().getParentFragment()).start(ArticleFragment.newInstance(0, articleAdapter.articleTypes));
            }
        });

        // header stays hidden until home data arrives
        getHeaderLayout().setVisibility(View.GONE);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_learn_headline, parent, false));
    }

    /**
     * The holder cast depends on onCreateDefViewHolder returning this class's ViewHolder. The
     * cover is requested at 87 by 68.
     */
    protected void bindArticle(BaseViewHolder holder, Article article) {
        ViewHolder _holder = (ViewHolder) holder;
        _holder.article = article;
        FrescoLoader.loadImageResized(_holder.iconSdv, article.getCoverImg(), 87, 68);
        _holder.titleTv.setText(article.getTitle());
        _holder.contentTv.setText(article.getSummary());
    }

    public void setHomeIndex(HomeIndex homeIndex) {
        // Making the header visible undoes the GONE set in the constructor. The article types are
        // then replaced and redrawn with a full notify, and the banners are passed to the
        // carousel.
        getHeaderLayout().setVisibility(View.VISIBLE);
        articleAdapter.setArticleTypes(homeIndex.getArticleTypes());
        articleAdapter.notifyDataSetChanged();
        banner.setImages(homeIndex.getBanners());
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
