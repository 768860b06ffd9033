/* Stand-in for the maker's UI widget library (not served): a RecyclerView adapter over a list,
   each item a layout, with a click listener for the item's position. */
package cn.com.broadlink.uiwidget.recyclerview.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class BLBaseRecyclerAdapter<T> extends RecyclerView.Adapter<BLBaseRecyclerAdapter.ViewHolder> {

    public interface OnClickListener {
        void onClick(int position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }

        public <V extends View> V get(int id) {
            return itemView.findViewById(id);
        }
    }

    protected final List<T> mBeans;
    private OnClickListener mOnItemClickListener;

    public BLBaseRecyclerAdapter(List<T> beans) {
        mBeans = beans;
    }

    public void setOnItemClickListener(OnClickListener listener) {
        mOnItemClickListener = listener;
    }

    protected abstract int layoutId(int viewType);

    protected abstract void onBind(ViewHolder holder, int position);

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId(viewType), parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onClick(holder.getAdapterPosition());
            }
        });
        onBind(holder, position);
    }

    @Override
    public int getItemCount() {
        return mBeans.size();
    }
}
