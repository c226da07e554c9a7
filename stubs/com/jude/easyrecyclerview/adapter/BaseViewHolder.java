// Stand-in for EasyRecyclerView's BaseViewHolder (com.jude:easyrecyclerview is not served by any
// registry): a ViewHolder that is bound through setData.
package com.jude.easyrecyclerview.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BaseViewHolder<M> extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * 绑定一行数据；子类覆盖并调用 super。
     */
    public void setData(M data) {
    }
}
