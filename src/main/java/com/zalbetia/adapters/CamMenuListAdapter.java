/*
 * RecyclerView adapter that shows a list of strings as rows and draws the row at selectedPosition
 * in yellow and every other row in white. Each row's click is passed to the registered
 * OnRecyclerViewCamListener with the row's layout position. swap and delete change the held list
 * in place and notify the RecyclerView so the rows are redrawn.
 */
package com.zalbetia.adapters;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalbetia.smarttoollaserpro.R;

import java.util.Collections;
import java.util.List;

public class CamMenuListAdapter extends RecyclerView.Adapter<CamMenuListAdapter.MyViewHolder> {

	private LayoutInflater inflater;
	/**
	 * The constructor replaces this with the caller's list by reference, so swap and delete also
	 * change the caller's list.
	 */
	private List<String> data = Collections.emptyList();
	public int type = 0;
	private Context mContext;
	
	/**
	 * Index drawn in yellow; changing it does not redraw anything until the adapter is notified.
	 */
	public int selectedPosition = 0;

	// click listener
	private OnRecyclerViewCamListener recyclerClickListener;

	public CamMenuListAdapter(Context context, List<String> list, int type) {
		inflater = LayoutInflater.from(context);
		this.data = list;
		mContext = context;
		this.type = type;
	}

	@Override
	public int getItemCount() {
		return data.size();
	}

	@Override
	public void onBindViewHolder(MyViewHolder holder, int pos) {
		// Both colours are set on every bind because holders are recycled; otherwise a reused view
		// could keep the yellow of an earlier row.
		holder.tvCamMenu.setText(data.get(pos));

		// highlight the selected entry
		if (selectedPosition == pos)
			holder.tvCamMenu.setTextColor(Color.YELLOW);
		else
			holder.tvCamMenu.setTextColor(Color.WHITE);
	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = inflater.inflate(R.layout.custom_column_cam, parent, false);
		return new MyViewHolder(view);
	}

	class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

		private TextView tvCamMenu;

		public MyViewHolder(View itemView) {
			super(itemView);
			tvCamMenu = (TextView) itemView.findViewById(R.id.tvCamMenu);

			itemView.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			// Clicks are dropped until setClickListener is called; getLayoutPosition reports the
			// row as currently laid out.
			if (recyclerClickListener != null)

				recyclerClickListener.itemCamMenuClicked(v, getLayoutPosition());

		}
	}

	// create listener for each clicked single row of list
	public interface OnRecyclerViewCamListener {
		void itemCamMenuClicked(View v, int position);
	}

	// add click listener to recycler view
	public void setClickListener(OnRecyclerViewCamListener recyclerClickListener) {
		this.recyclerClickListener = recyclerClickListener;
	}

	// replaces all rows with the new list
	public void swap(List<String> newList){
	    // Clears and refills the held list, so that list must be mutable; the default empty list
	    // or an unmodifiable list would throw UnsupportedOperationException.
	    data.clear();
	    data.addAll(newList);
	    notifyDataSetChanged();
	}


	public void delete(int position) { //removes the row
		// position must be in 0..size-1 or List.remove throws; notifyItemRemoved updates only that
		// row instead of the whole list.
		data.remove(position);
	    notifyItemRemoved(position);
	}

}
