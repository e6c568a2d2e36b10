/*
 * Stand-in for the MaterialLeanBack view (not served by any registry): vertical rows, each a title
 * over a horizontal list of cells, or a custom view; the adapter is asked for its counts at each layout.
 */
package com.github.florent37.materialleanback;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MaterialLeanBack extends FrameLayout {

    private final RecyclerView rows;
    private Adapter adapter;
    private Customizer customizer;
    private OnItemClickListener onItemClickListener;

    public MaterialLeanBack(Context context, AttributeSet attrs) {
        super(context, attrs);
        rows = new RecyclerView(context);
        rows.setLayoutManager(new LinearLayoutManager(context));
        addView(rows, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setCustomizer(Customizer customizer) {
        this.customizer = customizer;
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        rows.setAdapter(new RowsAdapter());
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void smoothScrollTo(int row, int cell) {
        int lastRow = adapter.getLineCount() - 1;
        if (lastRow < 0) {
            return;
        }
        row = Math.min(row, lastRow);
        rows.smoothScrollToPosition(row);
        RecyclerView.ViewHolder holder = rows.findViewHolderForAdapterPosition(row);
        if (holder instanceof RowHolder && adapter.getCellsCount(row) > 0) {
            ((RowHolder) holder).cells.smoothScrollToPosition(Math.min(cell, adapter.getCellsCount(row) - 1));
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == VISIBLE && rows.getAdapter() != null) {
            rows.getAdapter().notifyDataSetChanged();
        }
    }

    private class RowsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemCount() {
            return adapter.getLineCount();
        }

        @Override
        public int getItemViewType(int row) {
            return adapter.isCustomView(row) ? row + 1 : 0;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return viewType == 0 ? new RowHolder(parent.getContext()) : adapter.getCustomViewForRow(parent, viewType - 1);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int row) {
            if (holder instanceof RowHolder) {
                ((RowHolder) holder).bind(row);
            } else {
                adapter.onBindCustomView(holder, row);
            }
        }
    }

    private class RowHolder extends RecyclerView.ViewHolder {

        final TextView title;
        final RecyclerView cells;
        int row;

        RowHolder(Context context) {
            super(new LinearLayout(context));
            LinearLayout layout = (LinearLayout) itemView;
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            title = new TextView(context);
            layout.addView(title);
            if (customizer != null) {
                customizer.customizeTitle(title);
            }
            title.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onTitleClicked(row, title.getText().toString());
                    }
                }
            });
            cells = new RecyclerView(context);
            cells.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            cells.setAdapter(new CellsAdapter(this));
            layout.addView(cells);
        }

        void bind(int row) {
            this.row = row;
            title.setVisibility(adapter.hasRowTitle(row) ? VISIBLE : GONE);
            title.setText(adapter.getTitleForRow(row));
            cells.getAdapter().notifyDataSetChanged();
        }
    }

    private class CellsAdapter extends RecyclerView.Adapter<ViewHolder> {

        private final RowHolder rowHolder;

        CellsAdapter(RowHolder rowHolder) {
            this.rowHolder = rowHolder;
        }

        @Override
        public int getItemCount() {
            return adapter.getCellsCount(rowHolder.row);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return adapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int cell) {
            holder.row = rowHolder.row;
            holder.cell = cell;
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClicked(holder.row, holder.cell + 1);
                    }
                }
            });
            adapter.onBindViewHolder(holder, cell);
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {

        public abstract int getLineCount();

        public abstract int getCellsCount(int row);

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract boolean hasRowTitle(int row);

        public abstract String getTitleForRow(int row);

        public abstract boolean isCustomView(int row);

        public abstract RecyclerView.ViewHolder getCustomViewForRow(ViewGroup parent, int row);

        public void onBindCustomView(RecyclerView.ViewHolder holder, int row) {
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public int row;
        public int cell;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface Customizer {

        void customizeTitle(TextView title);
    }

    public interface OnItemClickListener {

        void onItemClicked(int row, int cell);

        void onTitleClicked(int row, String title);
    }
}
