/*
 * RecyclerView adapter that shows each Measure as a row with its title and note, four angles, a
 * bearing and a date. The photo angle, azimuth, pitch and roll are formatted with at most one
 * decimal and a degree sign, after a label read from string resources. Row clicks go to the
 * registered listener with the layout position, and delete removes one row and animates only that
 * change.
 */
package com.zalbetia.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalbetia.data.Measure;
import com.zalbetia.smarttoollaserpro.R;

import java.text.DecimalFormat;
import java.util.Collections;
import java.util.List;

public class MeasureListAdapter extends RecyclerView.Adapter<MeasureListAdapter.MyViewHolder> {

	private LayoutInflater inflater;
	/**
	 * The constructor replaces this with the caller's list by reference, so delete also removes
	 * the item from the caller's list.
	 */
	private List<Measure> data = Collections.emptyList();
	private int type = 0;
	private Context mContext;
	private DecimalFormat decimalFormat;

	// click listener
	private OnRecyclerViewMeasureClickListener recyclerClickListener;

	public MeasureListAdapter(Context context, List<Measure> list, int type) {
		this.mContext = context;
		inflater = LayoutInflater.from(context);
		this.data = list;
		// "###.#" keeps at most one fraction digit and drops a trailing zero: 12.34 gives "12.3",
		// 45.0 gives "45", and 0.5 gives ".5" because no integer digit is required.
		decimalFormat = new DecimalFormat("###.#");
		this.type = type;
	}

	@Override
	public int getItemCount() {
		return data.size();
	}

	@Override
	public void onBindViewHolder(MyViewHolder holder, int pos) {
		//get variables
		Measure measureClass = data.get(pos); 
		String title = measureClass.getTitle(); //get title
		String note = measureClass.getNote(); //get_Note

		String formattedDate = measureClass.getFormattedDate(); //get_formattedDate
		
		//get_angle
		double anglePhoto = measureClass.getAnglePhoto();
		double angleAzimuth = measureClass.getAngleAzimuth();
		double anglePitch = measureClass.getAnglePitch();
		double angleRoll = measureClass.getAngleRoll();
		String bearing = measureClass.getBearing();
		
		//populate textviews
		holder.tvTitle.setText(title);
        holder.tvNote.setText(note);
        // Each angle line is the localized label, ": ", the formatted value and a degree sign,
        // e.g. anglePhoto 12.34 gives "<label>: 12.3°".
        holder.tvAngle.setText(mContext.getString(R.string.angle) + ": " + decimalFormat.format(anglePhoto) + "\u00b0"); //AnglePhoto
        holder.tvAzimuth.setText(mContext.getString(R.string.azimuth) + ": " + decimalFormat.format(angleAzimuth) + "\u00b0"); //Azimuth
        holder.tvPitch.setText(mContext.getString(R.string.pitch) + ": " + decimalFormat.format(anglePitch) + "\u00b0"); //Pitch
		holder.tvRoll.setText(mContext.getString(R.string.roll) + ": " + decimalFormat.format(angleRoll) + "\u00b0"); //Roll
		// The bearing string is shown as stored, after a space rather than a colon and without a
		// degree sign.
		holder.tvBearing.setText(mContext.getString(R.string.bearing) + " " + bearing);
		// This prefix is a fixed literal, unlike the other labels, which come from resources.
		holder.tvDate.setText("Date: " + formattedDate);
	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// attachToRoot is false because the RecyclerView attaches the row view itself.
		View view = inflater.inflate(R.layout.custom_row_angle_photo, parent, false);
		return new MyViewHolder(view);
	}

	class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

	    private TextView tvTitle;    
	    private TextView tvAngle;
	    private TextView tvAzimuth;
	    private TextView tvPitch;
		private TextView tvRoll;
		private TextView tvBearing;
		private TextView tvNote;
		private TextView tvDate;
		

		/**
		 * All eight views are looked up once per holder, so binding a recycled row needs no
		 * findViewById calls.
		 */
		public MyViewHolder(View itemView) {
			super(itemView);
			tvTitle = (TextView) itemView.findViewById(R.id.tvDisplayTitle);
			tvAngle = (TextView) itemView.findViewById(R.id.tvDisplayAngle);
			tvAzimuth = (TextView) itemView.findViewById(R.id.tvDisplayAzimuth);
			tvPitch = (TextView) itemView.findViewById(R.id.tvDisplayPitch);
			tvRoll = (TextView) itemView.findViewById(R.id.tvDisplayRoll);
			tvBearing = (TextView) itemView.findViewById(R.id.tvDisplayBearing);
			tvNote = (TextView) itemView.findViewById(R.id.tvDisplayNote);
			tvDate = (TextView) itemView.findViewById(R.id.tvDisplayDate);

			itemView.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			// Clicks are ignored while no listener has been set.
			if (recyclerClickListener != null)

				recyclerClickListener.itemMeasureClicked(v, getLayoutPosition());
		}
	}

	// create listener for each clicked single row of list
	public interface OnRecyclerViewMeasureClickListener {
		void itemMeasureClicked(View v, int position);
	}

	// add click listener to recycler view
	public void setClickListener(OnRecyclerViewMeasureClickListener recyclerClickListener) {
		this.recyclerClickListener = recyclerClickListener;
	}



	public void delete(int position) { //removes the row
		// position must be in 0..size-1, otherwise List.remove throws IndexOutOfBoundsException
		// before any notification.
		data.remove(position);
	    notifyItemRemoved(position);
	}

}
