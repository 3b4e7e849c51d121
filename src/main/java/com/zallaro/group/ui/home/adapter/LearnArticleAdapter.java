/*
 * Lists article types in a RecyclerView, each row showing an icon loaded through Fresco at 56 by
 * 56 and a name. setArticleTypes copies the given types into a list owned by the adapter, and a
 * null argument leaves that list empty. Tapping a row opens the article screen for that type and
 * passes the whole type list along. It does this through the fragment two levels above the hosting
 * fragment, which must be a MainFragment.
 */
package com.zallaro.group.ui.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zallaro.base.utils.FrescoLoader;
import com.zallaro.group.R;
import com.zallaro.group.been.home.ArticleType;
import com.zallaro.group.ui.home.fragment.ArticleFragment;
import com.zallaro.group.ui.home.fragment.LearnFragment;
import com.zallaro.group.ui.home.fragment.MainFragment;

import java.util.ArrayList;
import java.util.List;


public class LearnArticleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    LearnFragment fragment;
    ArrayList<ArticleType> articleTypes;

    public LearnArticleAdapter(Context context, LearnFragment fragment) {
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each row gets a new holder, whose constructor binds the views and attaches the click
        // listener once.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_home_learn_articletype, null, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // The bound type is stored on the holder so that the single click listener made in the
        // holder's constructor opens whichever type the row shows now.
        viewHolder.articleType = articleTypes.get(position);
        FrescoLoader.loadImageResized(viewHolder.iconSdv, viewHolder.articleType.getIcon(), 56, 56);
        viewHolder.nameTv.setText(viewHolder.articleType.getName());
    }

    @Override
    public int getItemCount() {
        return articleTypes == null ? 0 : articleTypes.size();
    }

    /**
     * Clears and refills the same list instance rather than replacing it. The list handed to
     * ArticleFragment on a click therefore always reflects the latest call.
     */
    public void setArticleTypes(List<ArticleType> articleTypes) {
        if (this.articleTypes == null) {
            this.articleTypes = new ArrayList<>();
        }
        if (articleTypes == null) {
            articleTypes = new ArrayList<>();
        }
        this.articleTypes.clear();
        if (articleTypes != null)
            this.articleTypes.addAll(articleTypes);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.icon_sdv)
        SimpleDraweeView iconSdv;
        @BindView(R.id.name_tv)
        TextView nameTv;

        ArticleType articleType;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // The cast in the listener requires the grandparent of the hosting fragment to be a
            // MainFragment.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the article list of this type from the hosting main fragment
                    ((MainFragment) (fragment.getParentFragment().getParentFragment())).start(ArticleFragment.newInstance(articleType.getId(), articleTypes));
                }
            });
        }
    }
}
