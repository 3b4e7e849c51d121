/*
 * Lays out every emoji group as consecutive pages of a ViewPager, and each page is a GridView.
 * initGroups inflates the pages for all groups, records the first group's page count and the
 * largest per-group page count, installs the adapter and a page-change listener, and reports both
 * counts to the listener. addGroup appends pages for a later group and may report a new maximum.
 * setGroupPostion sums countPages over earlier groups, so countPages and inflatePages must split
 * groups into pages the same way.
 */
package com.zallaro.group.chat.widget.emojicon;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

import com.zallaro.group.R;
import com.zallaro.group.chat.adapter.EmojiconGridAdapter;
import com.zallaro.group.chat.adapter.EmojiconPagerAdapter;
import com.zallaro.group.chat.domain.EaseEmojicon;
import com.zallaro.group.chat.domain.EmojiconGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面左右滑动布局
 */
public class EaseEmojiconPagerView extends ViewPager {
	/**
	 * Flat list of the pages of every group in order. The adapter is built on this list, so
	 * appending pages and notifying the adapter shows them. Created in initGroups, which must run
	 * before addGroup.
	 */
	private List<View> pageViews;
	private Context context;
	private PagerAdapter pagerAdapter;
	// all emojicons
	private List<EaseEmojicon> allEmojicons = new ArrayList<EaseEmojicon>();
	List<EmojiconGroup> emojiconGroups;
	private int emojiconRows = 3;
	private int emojiconColumns = 7;
	private int bigExpressionRows = 2;
	private int bigExpressionColumns = 4;
	/**
	 * Page count of the largest single group, which is passed to the listener.
	 */
	private int maxGroupPageSize;
	private int firstGroupPageCount;
	PagerViewListener pagerViewListener;
	int pageIndex;

	public EaseEmojiconPagerView(Context context) {
		this(context, null);
	}

	public EaseEmojiconPagerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	/**
	 * 计算表情组有几页
	 * 
	 * @param groupEntity
	 * @return
	 */
	int countPages(EmojiconGroup groupEntity) {
		List<EaseEmojicon> emojiconList = groupEntity.getEmojiconList();
		// A normal page holds rows times columns minus one emoji; the last cell is left for the
		// delete key, so 3*7-1 gives 20. Big expressions use 2*4 = 8 cells with no delete cell.
		int pageSize = emojiconRows * emojiconColumns - 1;
		int totalCount = emojiconList.size();
		if (groupEntity.getType() == EaseEmojicon.Type.BIG_EXPRESSION) {
			pageSize = bigExpressionRows * bigExpressionColumns;
		}

		// 页数
		return (totalCount % pageSize == 0) ? totalCount / pageSize : totalCount / pageSize + 1;
	}

	/**
	 * inflate view
	 * 
	 * @return
	 */
	public List<View> inflatePages(EmojiconGroup groupEntity) {
		List<EaseEmojicon> emojiconList = groupEntity.getEmojiconList();
		int pageSize = emojiconRows * emojiconColumns - 1;
		int totalCount = emojiconList.size();
		EaseEmojicon.Type emojiconType = groupEntity.getType();
		if (emojiconType == EaseEmojicon.Type.BIG_EXPRESSION) {
			pageSize = bigExpressionRows * bigExpressionColumns;
		}

		int count = (totalCount % pageSize == 0) ? totalCount / pageSize : totalCount / pageSize + 1;

		List<View> pages = new ArrayList<>();
		for (int i = 0; i < count; i++) {
			View gridView = View.inflate(context, R.layout.ease_expression_gridview, null);
			GridView gv = (GridView) gridView.findViewById(R.id.gridview);
			if (emojiconType == EaseEmojicon.Type.BIG_EXPRESSION) {
				gv.setNumColumns(bigExpressionColumns);
			} else {
				gv.setNumColumns(emojiconColumns);
			}

			List<EaseEmojicon> subList = new ArrayList<>();
			// Every page except the last takes a full slice, and the last takes the rest. With 45
			// emoji, page 2 gets items 40 to 44.
			if (i != count - 1) {
				subList.addAll(emojiconList.subList(i * pageSize, (i + 1) * pageSize));
			} else {
				subList.addAll(emojiconList.subList(i * pageSize, totalCount));
			}

			if (emojiconType != EaseEmojicon.Type.BIG_EXPRESSION) {
				// Each non-big page ends with an extra emojicon carrying the delete marker text,
				// which fills the cell reserved by the minus one.
				EaseEmojicon deleteIcon = new EaseEmojicon();
				deleteIcon.setEmojiText("em_delete_delete_expression");
				subList.add(deleteIcon);
			}

			final EmojiconGridAdapter emojiconGridAdapter = new EmojiconGridAdapter(context, 1, subList, emojiconType);
			gv.setAdapter(emojiconGridAdapter);

			// Each page gets its own listener bound to its own adapter, so a clicked position maps
			// to that page's items.
			gv.setOnItemClickListener(new ItemClickListener(this, emojiconGridAdapter));
			pages.add(gridView);
		}

		return pages;
	}

	public void addGroup(EmojiconGroup groupEntity, boolean notifyDataSetChanged) {
		// Holds the group's page count, not a per-page size.
		int pageSize = countPages(groupEntity);
		// the max size of emoji group
		if (pageSize > maxGroupPageSize) {
			maxGroupPageSize = pageSize;
			// A new maximum is reported here only once initGroups has created the adapter, because
			// initGroups reports its own maximum through onPagerViewInit.
			if ((pagerViewListener != null) && (pagerAdapter != null)) {
				pagerViewListener.onGroupMaxPageSizeChanged(maxGroupPageSize);
			}
		}
		// generate emoji views
		pageViews.addAll(inflatePages(groupEntity));
		// Callers pass false for all but the last group of a batch, so the adapter refreshes once.
		if ((pagerAdapter != null) && notifyDataSetChanged) {
			pagerAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * init ExpressionPagerView
	 */
	public void initGroups(List<EmojiconGroup> emojiconGroupList, int columns, int bigExpressionColumns) {
		// Null throws. An empty list builds no pages and reports the counts unchanged, which are 0
		// on the first call.
		if (emojiconGroupList == null) {
			throw new RuntimeException("emojiconGroupList is null");
		}

		// init params
		emojiconGroups = emojiconGroupList;
		this.emojiconColumns = columns;
		this.bigExpressionColumns = bigExpressionColumns;

		pageViews = new ArrayList<>();
		for (int i = 0; i < emojiconGroups.size(); i++) {
			EmojiconGroup groupEntity = emojiconGroups.get(i);

			List<EaseEmojicon> groupEmojiconList = groupEntity.getEmojiconList();
			allEmojicons.addAll(groupEmojiconList);

			List<View> views = inflatePages(groupEntity);
			if (i == 0) {
				firstGroupPageCount = views.size();
			}
			maxGroupPageSize = Math.max(views.size(), maxGroupPageSize);
			pageViews.addAll(views);
		}

		pagerAdapter = new EmojiconPagerAdapter(pageViews);
		setAdapter(pagerAdapter);

		this.setOnPageChangeListener(new PageChangeListener(this));
		// The listener must be set before this call to receive the initial counts;
		// EaseEmojiconMenu sets it just before calling initGroups.
		if (pagerViewListener != null) {
			pagerViewListener.onPagerViewInit(maxGroupPageSize, firstGroupPageCount);
		}
	}

	/**
	 * Notifies the adapter only when position indexes a current group and the adapter exists;
	 * otherwise it does nothing.
	 */
	public void removeEmojiconGroup(int position) {
		if (position <= (emojiconGroups.size() - 1) && (pagerAdapter != null)) {
			pagerAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Jumps to the first page of the group at position. With groups of 3 and 2 pages, position 1
	 * sums 3 and shows page 3. With no adapter or a position out of range, it returns silently.
	 */
	public void setGroupPostion(int position) {
		if ((getAdapter() == null) || (position < 0) || (position >= emojiconGroups.size())) {
			return;
		}

		int totalPageSize = 0;
		for (int i = 0; i < position; i++) {
			EmojiconGroup group = emojiconGroups.get(i);
			totalPageSize += countPages(group);
		}

		setCurrentItem(totalPageSize);
	}

	public void setPagerViewListener(PagerViewListener pagerViewListener) {
		this.pagerViewListener = pagerViewListener;
	}
}
