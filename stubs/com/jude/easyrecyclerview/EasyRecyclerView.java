// Stand-in for EasyRecyclerView (com.jude:easyrecyclerview), which no registry serves: a FrameLayout
// holding a SwipeRefreshLayout around a RecyclerView, with only the members this app calls.
package com.jude.easyrecyclerview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 下拉刷新的列表；适配器数据一有变化就结束刷新状态。
 */
public class EasyRecyclerView extends FrameLayout {
    private SwipeRefreshLayout swipeToRefresh;
    private RecyclerView recyclerView;
    private final RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        // RecyclerArrayAdapter reports every change through notifyDataSetChanged.
        @Override public void onChanged() {
            swipeToRefresh.setRefreshing(false);
        }
    };

    public EasyRecyclerView(Context context) {
        super(context);
        init();
    }

    public EasyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EasyRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        swipeToRefresh = new SwipeRefreshLayout(getContext());
        recyclerView = new RecyclerView(getContext());
        swipeToRefresh.addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(swipeToRefresh, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public SwipeRefreshLayout getSwipeToRefresh() {
        return swipeToRefresh;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        swipeToRefresh.setOnRefreshListener(listener);
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        recyclerView.addItemDecoration(decoration);
    }

    /**
     * 设置适配器，并监听其数据变化以结束刷新。
     */
    public void setAdapterWithProgress(RecyclerView.Adapter adapter) {
        // No progress, empty or error view is shown here; the library's setAdapterWithProgress
        // shows a progress view until the adapter reports data.
        recyclerView.setAdapter(adapter);
        adapter.registerAdapterDataObserver(dataObserver);
    }
}
