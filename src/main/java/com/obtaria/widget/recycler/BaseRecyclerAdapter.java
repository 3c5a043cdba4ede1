/*
 * Maps adapter positions onto three bands: header views, then the data rows or a single empty
 * view, then footer views. getItemViewType encodes the band and index in the view type.
 * onCreateViewHolder decodes it to wrap a fixed view or asks the subclass for a row.
 * onBindViewHolder binds only data rows, setting currentItem first and attaching a click listener.
 * Every mutator ends with notifyDataSetChanged.
 */
package com.obtaria.widget.recycler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter: header views, then the data rows (or the empty view while there is no data), then
 * footer views. Subclasses make rows in onCreateHolder and fill them in onBindHolder, where
 * currentItem is the row's item and position its index in the data. inflater and context come from
 * the RecyclerView. Item clicks report the data position.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * A header or footer type is its base plus its index, so each fixed view gets its own type,
     * while all data rows use type 0. The ranges stay apart only while there are fewer than 100000
     * headers or footers.
     */
    private static final int TYPE_HEADER = 100000;
    private static final int TYPE_FOOTER = 200000;
    private static final int TYPE_EMPTY = 300000;

    protected Context context;
    protected LayoutInflater inflater;
    protected List<T> dataList = new ArrayList<>();
    protected T currentItem;
    private final List<View> headers = new ArrayList<>();
    private final List<View> footers = new ArrayList<>();
    private View emptyView;
    private OnItemClickListener onItemClickListener;

    public abstract RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType);

    public abstract void onBindHolder(RecyclerView.ViewHolder holder, int position);

    /**
     * Returns the live list, not a copy; changes made through it show only after a notify.
     */
    public List<T> getData() {
        return dataList;
    }

    public void addData(List<T> data) {
        if (data != null) dataList.addAll(data);
        notifyDataSetChanged();
    }

    public void clear() {
        dataList.clear();
        notifyDataSetChanged();
    }

    public void addHeaderView(View view) {
        headers.add(view);
        notifyDataSetChanged();
    }

    public void addFooterView(View view) {
        footers.add(view);
        notifyDataSetChanged();
    }

    public void removeAllFooterView() {
        footers.clear();
        notifyDataSetChanged();
    }

    public int getFooterLayoutCount() {
        return footers.size();
    }

    /** Shown instead of the rows while the data is empty. */
    public void setEmptyView(View view) {
        emptyView = view;
        notifyDataSetChanged();
    }

    public int getEmptyViewCount() {
        return emptyView == null ? 0 : 1;
    }

    private int bodyCount() {
        // Example: no data with an empty view set counts 1, no data without one counts 0, and
        // three items count 3.
        return dataList.isEmpty() && emptyView != null ? 1 : dataList.size();
    }

    @Override
    public int getItemCount() {
        return headers.size() + bodyCount() + footers.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headers.size()) return TYPE_HEADER + position;
        position -= headers.size();
        // Example with 2 headers, 3 items and 1 footer: positions 0 and 1 give 100000 and 100001,
        // positions 2 to 4 give 0, and position 5 becomes 3 and gives 200000 + 3 − 3 = 200000.
        if (position < bodyCount()) return dataList.isEmpty() ? TYPE_EMPTY : 0;
        return TYPE_FOOTER + position - bodyCount();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // context and inflater are filled on first use, before onCreateHolder runs, so subclasses
        // can use them there.
        if (inflater == null) {
            context = parent.getContext();
            inflater = LayoutInflater.from(context);
        }
        // Checked from the highest base down, since every footer type is also at least TYPE_HEADER
        // and the empty type exceeds both.
        if (viewType >= TYPE_EMPTY) return fixedHolder(emptyView);
        if (viewType >= TYPE_FOOTER) return fixedHolder(footers.get(viewType - TYPE_FOOTER));
        if (viewType >= TYPE_HEADER) return fixedHolder(headers.get(viewType - TYPE_HEADER));
        return onCreateHolder(parent, viewType);
    }

    private RecyclerView.ViewHolder fixedHolder(View view) {
        // A view can have only one parent, and a fixed view may still sit in an earlier holder, so
        // it is detached first.
        if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Header, footer and empty holders are fixed views with nothing to bind.
        if (getItemViewType(position) != 0) return;
        int dataPosition = position - headers.size();
        currentItem = dataList.get(dataPosition);
        onBindHolder(holder, dataPosition);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time because the row may have moved since binding;
                // the range check drops clicks on rows no longer in the data, including
                // RecyclerView.NO_POSITION.
                int at = holder.getAdapterPosition() - headers.size();
                if (onItemClickListener != null && at >= 0 && at < dataList.size()) onItemClickListener.onItemClick(v, at);
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View itemView, int position);
    }
}
