package us.zoom.androidlib.widget.pinnedsectionrecyclerview;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter base holding a list of items; subclasses create and bind the views and report clicks
 * through mListener.
 */
public abstract class BaseRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnRecyclerViewListener {
        void onItemClick(View view, int position);

        boolean onItemLongClick(View view, int position);
    }

    public static class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View itemView) {
            super(itemView);
        }
    }

    protected Context mContext;
    protected final List<Object> mData = new ArrayList<>();
    public OnRecyclerViewListener mListener;

    public BaseRecyclerViewAdapter(Context context) {
        mContext = context;
    }

    /**
     * Replaces the items with a copy of data (null clears them) and refreshes the list.
     */
    public void setData(List<?> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * The item at position, or null when position is out of range.
     */
    public Object getItem(int position) {
        if (position < 0 || position >= mData.size()) {
            return null;
        }
        return mData.get(position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public void setOnRecyclerViewListener(OnRecyclerViewListener listener) {
        mListener = listener;
    }
}
