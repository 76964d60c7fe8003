// Stand-in for the maker's base library com.viterbi.common.
package com.viterbi.common.base;

import android.content.Context;
import android.view.*;
import androidx.recyclerview.widget.RecyclerView;
import java.util.List;

public abstract class BaseRecylerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	public interface OnItemClickLitener<T> {
		void onItemClick(View view, int position, T t);
	}
	protected final Context context;
	private final List<T> list;
	private final int layoutId;
	private OnItemClickLitener<T> onItemClickLitener;
	public BaseRecylerAdapter(Context context, List<T> list, int layoutId) {
		this.context = context;
		this.list = list;
		this.layoutId = layoutId;
	}
	protected abstract void onBindItem(View view, int position, T t);
	public List<T> getList() { return list; }
	public void addAllAndClear(List<T> items) {
		list.clear();
		list.addAll(items);
		notifyDataSetChanged();
	}
	public void setOnItemClickLitener(OnItemClickLitener<T> onItemClickLitener) { this.onItemClickLitener = onItemClickLitener; }
	public int getItemCount() { return list.size(); }
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false)) {};
	}
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		T t = list.get(position);
		holder.itemView.setOnClickListener(v -> { if (onItemClickLitener != null) onItemClickLitener.onItemClick(v, position, t); });
		onBindItem(holder.itemView, position, t);
	}
}
