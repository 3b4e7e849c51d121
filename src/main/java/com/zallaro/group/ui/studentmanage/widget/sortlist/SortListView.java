/*
 * Shows grouped items in a RecyclerView, with a letter side bar and a header pinned above the
 * list. The data setters build a list of groups, each with an index string and its items, and hand
 * it to the adapter. The adapter flattens that list into rows: for each group, one header row
 * followed by the group's item rows. A caller-supplied provider creates the header and item views
 * and binds the items, and it must be set with setOnSortListener before any rows are built.
 * Scrolling works out which group is at the top and slides the pinned header, and touching a
 * side-bar letter scrolls to that group's header row.
 */
package com.zallaro.group.ui.studentmanage.widget.sortlist;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zallaro.group.R;
import com.zallaro.group.model.attendance.AttendanceContacts;
import com.zallaro.group.model.studentmanage.StudentIndex;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class SortListView extends RelativeLayout {

    RecyclerView recyclerView;
    SideBar sideBar;
    TextView letterHintView;
    /**
     * Created in a field initializer, which runs after the super constructor, so getContext() is
     * already set.
     */
    SortAdapter adapter = new SortAdapter(getContext());
    View sortHeaderView;
    TextView headerTextView;
    /**
     * Index of the group shown in the pinned header; it keeps its last value when no new one can
     * be resolved.
     */
    String currentLetter;
    /**
     * Created in init on the constructing thread and used only to queue layout requests for the
     * pinned header.
     */
    Handler handler;
    /**
     * Builds and binds all rows and the pinned header; it is null until setOnSortListener is
     * called.
     */
    SortViewProvider sortListener;

    private LayoutInflater inflater;
    /**
     * After each data setter this is the same list the adapter holds; until then it is empty, so
     * side-bar touches and header updates find nothing.
     */
    private ArrayList<SortGroup> groups = new ArrayList<>();

    public SortListView(Context context) {
        this(context, null);
    }

    public SortListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SortListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Children are added in this order: the side bar, then the list inserted at index 0, then the
     * hint. This leaves the list at the bottom of the drawing order and the hint on top.
     */
    private void init() {
        inflater = LayoutInflater.from(getContext());
        sideBar = new SideBar(getContext());
        sideBar.setBackgroundColor(Color.WHITE);
        sideBar.setId(R.id.sort_list_side_bar);
        sideBar.setTextSizeNormal(sp2px(getContext(), 14));
        sideBar.setTextSizeSelect(sp2px(getContext(), 16));
        // The bar is 25 dp wide on the right edge; at a density of 2.0 that is 50 px.
        LayoutParams sideBarLayoutParams = new LayoutParams(dp2px(getContext(), 25), LayoutParams.MATCH_PARENT);
        sideBarLayoutParams.addRule(ALIGN_PARENT_RIGHT);
        addView(sideBar, sideBarLayoutParams);

        recyclerView = new RecyclerView(getContext());
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        LayoutParams listViewLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The list fills the width left of the side bar, which is why the bar receives its id
        // first.
        listViewLayoutParams.addRule(RelativeLayout.LEFT_OF, R.id.sort_list_side_bar);
        addView(recyclerView, 0, listViewLayoutParams);

        letterHintView = new TextView(getContext());
        LayoutParams hintLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        hintLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        letterHintView.setTextColor(Color.parseColor("#418454"));
        letterHintView.setTextSize(30);
        letterHintView.getPaint().setFakeBoldText(true);
        addView(letterHintView, hintLayoutParams);
        // The side bar shows the touched letter in this centred hint.
        sideBar.setShowSelectTv(letterHintView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Runs on every scroll step, so the pinned header follows the list continuously.
                updateHeader();
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // This walks the groups and adds one header row plus the items of each, to find the flat
        // position of the touched letter's header. Letters with no group do nothing, as does
        // every letter before any data is set.
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String iString) {
                int l = 0;
                for (SortGroup group : groups) {
                    if (group.getIndex().compareTo(iString) == 0) {
                        scrollTo(l);
                        break;
                    }
                    // With group A of 2 items and group B of 3, touching "B" gives l = 3, the flat
                    // position of B's header.
                    l += group.getItems().size() + 1;
                }

            }
        });
        recyclerView.setAdapter(adapter);
        // Message 1001 is the only one handled; it makes the pinned header lay out again.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1001:
                        sortHeaderView.requestLayout();
                        break;
                }
                super.handleMessage(msg);
            }
        };
    }

    /**
     * Needs sortHeaderView and headerTextView, so setOnSortListener must have supplied a provider
     * before any scroll or refresh. It maps the flat position of the first visible row back to a
     * group or an item, the same way the adapter does.
     */
    private void updateHeader() {
        View firstChild = recyclerView.getChildAt(0);
        int firstChildPosition = recyclerView.getChildAdapterPosition(firstChild);
        // A negative position means there is no child, or one without an adapter position; nothing
        // changes in that case.
        if (firstChildPosition >= 0) {
            boolean isHeader = false;
            int position = firstChildPosition;
            Object item = null;
            for (SortGroup group : groups) {
                if (position == 0) {
                    isHeader = true;
                    item = group;
                    break;
                } else {
                    // Within a group's span of positions, 0 is the header and 1 to size are the
                    // items at index p − 1.
                    if (position < group.getItems().size() + 1) {
                        isHeader = false;
                        item = group.getItems().get(position - 1);
                        break;
                    } else {
                        position = position - group.getItems().size() - 1;
                    }
                }
            }
            RelativeLayout.LayoutParams headerParams = (LayoutParams) sortHeaderView.getLayoutParams();
            if (!isHeader) {
                View view = null;

                // Starts at 1 to skip the top row, and finds the next visible child whose tag is a
                // SortGroup.
                for (int i = 1; i < recyclerView.getChildCount(); i++) {
                    View child = recyclerView.getChildAt(i);
                    if (child.getTag() != null && child.getTag() instanceof SortGroup) {
                        view = child;
                        break;
                    }
                }
                if (view != null) {
                    // Pushes the pinned header up as the next header reaches it. With a header
                    // height of 40, a next header at top 25 gives a margin of −15, while a top of
                    // 60 gives 20, which is capped to 0 below.
                    headerParams.topMargin = view.getTop() - sortHeaderView.getHeight();
                } else {
                    headerParams.topMargin = 0;
                }
                if (headerParams.topMargin > 0) {
                    headerParams.topMargin = 0;
                }
                // If the row cannot be resolved to an item with a parent, the exception is
                // swallowed and the previous letter stays.
                try {
                    currentLetter = ((SortItem) item).getParent().getIndex();
                } catch (Exception e) {
                }
            } else {
                headerParams.topMargin = 0;
                currentLetter = ((SortGroup) item).getIndex();
            }
            sortHeaderView.setLayoutParams(headerParams);
            headerTextView.setText(currentLetter);
            // The layout request is queued through the handler instead of being made inside the
            // scroll callback.
            handler.sendEmptyMessage(1001);
        }
    }

    public int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adds 0.5 before truncating, so the result rounds to the nearest pixel: 25 dp at a
        // density of 2.1 gives 52.5 + 0.5 = 53.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * The data setters only swap the adapter's list, so this call is what redraws the rows and
     * realigns the pinned header afterwards.
     */
    public void refresh() {
        synchronized (adapter) {
            adapter.notifyDataSetChanged();
        }
        updateHeader();
    }

    public int sp2px(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    public void scrollToTop() {
        scrollTo(0);
    }

    /**
     * Puts the given flat position at the very top of the list, with no offset.
     */
    public void scrollTo(int position) {
        ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(position, 0);

    }

    /**
     * Sorts the caller's list in place by compare string, then makes one group per side-bar word,
     * in side-bar order. Each item is filed under every group whose index is a prefix of its
     * compare string. Items that match no word are left out, and empty groups are dropped.
     */
    public <T extends SortItem> void setData(ArrayList<T> data) {

        Collections.sort(data, new SortItemComparator());
        String[] indexWord = sideBar.getIndexWord();
        groups = new ArrayList<SortGroup>();
        for (String word : indexWord) {
            SortGroup group = new SortGroup();
            group.setIndex(word);
            groups.add(group);
        }
        for (int i = 0; i < data.size(); i++) {
            SortItem item = data.get(i);
            for (SortGroup group : groups) {
                // indexOf(...) == 0 is a prefix test, so an item with compare string "LI" goes
                // under "L".
                if (item.getCompare().indexOf(group.getIndex()) == 0) {
                    item.setParent(group);
                    group.getItems().add(item);
                }
            }
        }

        for (int i = 0; i < groups.size(); i++) {
            if (groups.get(i).getItems().size() == 0) {
                // Steps back after a removal so that the element shifted into slot i is checked
                // too.
                groups.remove(i);
                i--;
            }
        }
        adapter.setData(groups);
    }

    public void setOnSortListener(SortViewProvider sortListener) {
        this.sortListener = sortListener;
        // Removes the previous pinned header before making a new one, so only one is ever
        // attached.
        if (sortHeaderView != null) {
            this.removeView(sortHeaderView);
            sortHeaderView = null;
            headerTextView = null;
        }
        if (this.sortListener != null) {
            sortHeaderView = sortListener.createHeaderView(getContext(), this, inflater);
            headerTextView = sortListener.findHeaderTextView(sortHeaderView);
            // Index 1 places the header above the list but below the side bar and the letter hint.
            addView(sortHeaderView, 1);
        }
    }

    /**
     * Uses the incoming grouping as given: there is no sorting, groups keep the input order, and
     * groups without items are skipped.
     */
    public void setDataStudentAttendance(ArrayList<AttendanceContacts> data) {
        groups = new ArrayList<>();
        for (AttendanceContacts studentIndex : data) {
            SortGroup group = new SortGroup();
            group.setIndex(studentIndex.getSymbol());
            group.getItems().addAll(studentIndex.getData());
            for (SortItem item : group.getItems()) {
                item.setParent(group);
            }
            if (group.getItems().size() != 0) {
                groups.add(group);
            }
        }
        adapter.setData(groups);
    }

    /**
     * Works like setDataStudentAttendance, but the index comes from getFirstChar and the items
     * from getTrainees.
     */
    public void setDataStudentIndex(ArrayList<StudentIndex> data) {
        groups = new ArrayList<>();
        for (StudentIndex studentIndex : data) {
            SortGroup group = new SortGroup();
            group.setIndex(studentIndex.getFirstChar());
            group.getItems().addAll(studentIndex.getTrainees());
            for (SortItem item : group.getItems()) {
                item.setParent(group);
            }
            if (group.getItems().size() != 0) {
                groups.add(group);
            }
        }
        adapter.setData(groups);
    }

    /**
     * Flattens the groups into rows: group A with 2 items and group B with 3 give 7 rows, with
     * headers at positions 0 and 3.
     */
    public class SortAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private Context context;
        private ArrayList<SortGroup> groups;

        public SortAdapter(Context context) {
            this.context = context;
        }

        public void setData(ArrayList<SortGroup> data) {
            // Stores the reference only; callers redraw the rows through refresh.
            groups = data;
        }

        @Override
        public int getItemCount() {
            int length = 0;
            if (groups != null) {
                for (SortGroup group : groups) {
                    length += group.getItems().size() + 1;
                }
            }
            return length;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
            // Subtracts each group's span until the position falls inside one. At flat position 6
            // the row is B's third and last item, so flag is 2, and the single item of a one-item
            // group gets 3.
            int myPosition = position;
            Object item = null;
            int flag = 0;
            for (SortGroup group : groups) {
                if (myPosition == 0) {
                    item = group;
                    break;
                } else {
                    if (myPosition < group.getItems().size() + 1) {
                        // 1 marks the first item of a group, 2 the last
                        if (myPosition == 1) {
                            flag |= 1;
                        }
                        if (myPosition == group.getItems().size()) {
                            flag |= 2;
                        }
                        item = group.getItems().get(myPosition - 1);
                        break;
                    } else {
                        myPosition = myPosition - group.getItems().size() - 1;
                    }
                }
            }
            ItemHolder holder;
            if (viewHolder instanceof ItemHolder) {
                holder = (ItemHolder) viewHolder;
                // Header rows show the group index, and the group is set as the title's tag so
                // updateHeader can find header rows.
                holder.titleView.setText(((SortGroup) item).getIndex());
                holder.titleView.setTag(item);
            } else {
                sortListener.bindHolder(viewHolder, item, flag);
            }
        }

        @Override
        public int getItemViewType(int position) {
            int isHeader = 0;
            for (SortGroup group : groups) {
                if (position == 0) {
                    isHeader = 1;
                    break;
                } else {
                    if (position < group.getItems().size() + 1) {
                        isHeader = 0;
                        break;
                    } else {
                        position = position - group.getItems().size() - 1;
                    }
                }
            }
            return isHeader;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 0) {
                return sortListener.createHolder(context, parent, inflater);
            } else {
                // Header rows reuse the provider's header view, the same kind of view as the
                // pinned header.
                return new ItemHolder(sortListener.createHeaderView(context, parent, inflater));
            }
        }


        /**
         * Holds header rows; the provider locates the title view inside each one.
         */
        public class ItemHolder extends RecyclerView.ViewHolder {
            TextView titleView;

            public ItemHolder(View itemView) {
                super(itemView);
                titleView = sortListener.findHeaderTextView(itemView);
            }
        }
    }

    public interface SortViewProvider {

        View createHeaderView(Context context, ViewGroup parent, LayoutInflater inflater);

        TextView findHeaderTextView(View headerView);

        RecyclerView.ViewHolder createHolder(Context context, ViewGroup parent, LayoutInflater inflater);

        void bindHolder(RecyclerView.ViewHolder holder, Object item, int flag);
    }

    /**
     * getItems creates the list on first use, so it never returns null; setData replaces the list
     * outright.
     */
    public static class SortGroup {
        String index;
        ArrayList<SortItem> items;

        public ArrayList<SortItem> getItems() {
            if (items == null) {
                items = new ArrayList<SortItem>();
            }
            return items;
        }


        public String getIndex() {
            return index;
        }

        public void setData(ArrayList<SortItem> items) {
            this.items = items;
        }

        public void setIndex(String index) {
            this.index = index;
        }
    }

    /**
     * Subclasses supply the compare string, which is computed on the first getCompare and cached.
     * A null result is computed again on every call.
     */
    public abstract static class SortItem {
        SortGroup parent;
        String compare;

        public String getCompare() {
            if (compare == null) {
                compare = indexToCompare();
            }
            return compare;
        }

        public abstract String indexToCompare();

        public abstract String getIndex();

        public SortGroup getParent() {
            return parent;
        }

        public void setParent(SortGroup parent) {
            this.parent = parent;
        }
    }

    /**
     * Both arguments are cast to SortItem, and the order is String.compareTo on their compare
     * strings. It is therefore case-sensitive, and "#" sorts before any letter.
     */
    public static class SortItemComparator implements Comparator {

        public int compare(Object arg0, Object arg1) {
            SortItem d1 = (SortItem) arg0;
            SortItem d2 = (SortItem) arg1;
            return d1.getCompare().compareTo(d2.getCompare());

        }

        public int compareItems(SortItem d1, SortItem d2) {
            return d1.getCompare().compareTo(d2.getCompare());
        }
    }


}
