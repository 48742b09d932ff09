/*
 * Binds a day-by-day course schedule to an endless list or grid, where each row shows a weekday, a
 * date and three slots (morning, afternoon, night) filled from that day's course entries. getCount
 * reports Integer.MAX_VALUE, so positions are offsets around a fixed anchor. getView maps each
 * position either into the loaded items or to a day built on the fly, then colors the slots and
 * attaches one MyClickListener per row. The listener toggles a per-slot overlay, which opens only
 * over an empty slot. nowDate is fixed in the constructor, so "today" stays the construction day
 * for the adapter's whole lifetime.
 */
package com.ixdevan.course.fragment.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdevan.activity.R;
import com.ixdevan.utils.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class B_Course_Schedule_Adapter extends BaseAdapter{
	private Context context;
	private LayoutInflater inflator;
	private List<B_COURSE_DETAILS_DATES_LIST> items;
	private Handler handler;
	private Date nowDate=null;
	private SimpleDateFormat sdf=null;
	/**
	 * A value of 0 keeps the row height from the layout file; any other value forces that height
	 * in pixels on every bind.
	 */
	private int item_height=0;
	
	public B_Course_Schedule_Adapter(Context context, Handler handler,List<B_COURSE_DETAILS_DATES_LIST> items,int itemHeigh) {
        this.context = context;
        this.inflator = LayoutInflater.from(context);
        this.items=items;
        this.handler = handler;
        this.item_height=itemHeigh;
        nowDate=new Date();
        sdf=new SimpleDateFormat("yyyy-MM-dd");
    }
	
	public List<B_COURSE_DETAILS_DATES_LIST> getItems() {
		return items;
	}

	/**
	 * getView reads items.size() on every call, so the range of real positions changes at once.
	 * This method does not notify the view, so the caller must call notifyDataSetChanged to
	 * redraw.
	 */
	public void setItems(List<B_COURSE_DETAILS_DATES_LIST> items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		// The list never ends, and a position means something only relative to the anchor 10000
		// used in getView. Any position below 10000, or past the loaded items, falls back to a
		// generated day.
		return Integer.MAX_VALUE;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself as an Integer, not the day entity.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder myHolder;
        // Views are looked up once per inflation and reused through the tag. Because recycled rows
        // keep their old contents, every branch below must reset each slot it does not fill.
        if (null == convertView) {
        	myHolder=new ViewHolder();
            convertView = this.inflator.inflate(R.layout.b_course_schedule_item, parent, false);
            myHolder.gdv_item_ly=(LinearLayout) convertView.findViewById(R.id.gdv_item_ly);
            myHolder.am_rl=(RelativeLayout) convertView.findViewById(R.id.am_rl);
            myHolder.pm_rl=(RelativeLayout) convertView.findViewById(R.id.pm_rl);
            myHolder.night_rl=(RelativeLayout) convertView.findViewById(R.id.night_rl);
            myHolder.am_time_iv_rl=(RelativeLayout) convertView.findViewById(R.id.am_time_iv_rl);
            myHolder.pm_time_iv_rl=(RelativeLayout) convertView.findViewById(R.id.pm_time_iv_rl);
            myHolder.night_time_iv_rl=(RelativeLayout) convertView.findViewById(R.id.night_time_iv_rl);
            myHolder.week_tv=(TextView)convertView.findViewById(R.id.week_tv);
            myHolder.day_tv=(TextView)convertView.findViewById(R.id.day_tv);
            myHolder.am_title_tv=(TextView)convertView.findViewById(R.id.am_title_tv);
            myHolder.am_time_tv=(TextView)convertView.findViewById(R.id.am_time_tv);
            myHolder.pm_title_tv=(TextView)convertView.findViewById(R.id.pm_title_tv);
            myHolder.pm_time_tv=(TextView)convertView.findViewById(R.id.pm_time_tv);
            myHolder.night_title_tv=(TextView)convertView.findViewById(R.id.night_title_tv);
            myHolder.night_time_tv=(TextView)convertView.findViewById(R.id.night_time_tv);           
            convertView.setTag(myHolder);
        }else{
        	myHolder=(ViewHolder) convertView.getTag(); 
        }
		
		B_COURSE_DETAILS_DATES_LIST cb=null;
		
		// The width is forced to fill the parent together with the height, so the row stretches
		// across its cell.
		if(item_height!=0){
        	ViewGroup.LayoutParams params = myHolder.gdv_item_ly.getLayoutParams();     
            params.height = item_height;    
            params.width=ViewGroup.LayoutParams.FILL_PARENT;  
            myHolder.gdv_item_ly.setLayoutParams(params);
        }
		System.out.println("position=" + position);
		// position 10000 is the first loaded day, 100 days before today, so today is 10100; days
		// outside the loaded items are generated with the same offset
		if(position>=10000&&position<items.size()+10000){
			cb=items.get(position-10000);
		}else {
			try {
				 // The offset is position minus 10100. For example, position 10100 passes 0, 10099
				 // passes -1 and 9990 passes -110. The generated entity has only a date, a week
				 // and a datestr, with no date_key, so it always takes the clearing branch below.
				 String nextDay=StringUtils.beforNumDay(nowDate, position-10000-100);
				 B_COURSE_DETAILS_DATES_LIST dataEntity=new B_COURSE_DETAILS_DATES_LIST();
				 dataEntity.setDate_time(nextDay);
				 dataEntity.setWeek(StringUtils.getWeekByDateStr(nextDay));
				 String day_str=StringUtils.getDateStrByDate(sdf.parse(nextDay));
				 dataEntity.setDatestr(day_str);
				 cb=dataEntity;
			} catch (ParseException e) {
				e.printStackTrace();
			}
			
		}
		
		// Today is detected by comparing strings, so loaded items must store date_time in the same
		// yyyy-MM-dd pattern to get the orange highlight.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");  
        String time = formatter.format(nowDate );  
		myHolder.week_tv.setText(cb.getWeek());
		if(cb.getDate_time().equals(time)){
			System.out.println("getdate="+cb.getDate_time()+"time="+time);
			myHolder.week_tv.setBackgroundColor(Color.parseColor("#F7A239"));
		}else{
			myHolder.week_tv.setBackgroundColor(Color.WHITE);
		}
		myHolder.day_tv.setText(cb.getDate_time());
		if(cb.getDate_key()!=null&&cb.getDate_key().size()>0){
			int len=cb.getDate_key().size();
			boolean am_state=false,pm_state=false,nt_state=false;
			// Example: with entries [afternoon, morning], the first entry fills the afternoon slot
			// and clears morning and night. The second entry fills morning and leaves the
			// afternoon slot alone, because pm_state is already true. Two entries in the same slot
			// overwrite each other, so the later one wins.
			for(int i=0;i<len;i++){
				// This result is only logged, and each branch repeats the comparison. The
				// comparison is lexicographic on strings, so end times must be zero-padded
				// "HH:mm": "09:30" sorts before "13:00", while "9:30" sorts after "24:00".
				int result=cb.getDate_key().get(i).getEnd_time().compareTo("13:00");
				System.out.println("compareTo="+result);
				// The slot is picked by the end time: up to "13:00" is the morning slot, up to
				// "19:00" the afternoon and up to "24:00" the night. For example, "12:30" goes to
				// morning and "13:30" to afternoon. Each branch marks its slot as filled, so a later
				// entry of the same day does not clear it.
				if(cb.getDate_key().get(i).getEnd_time().compareTo("13:00")<=0){
					myHolder.am_rl.setBackgroundColor(Color.parseColor("#FB8EAE"));
					myHolder.am_title_tv.setText(cb.getDate_key().get(i).getInfo());
					myHolder.am_title_tv.setTextColor(Color.WHITE);
					myHolder.am_time_tv.setText(cb.getDate_key().get(i).getStart_time()+"~"+cb.getDate_key().get(i).getEnd_time());
					myHolder.am_time_tv.setTextColor(Color.WHITE);
					
					if(!pm_state){
						myHolder.pm_rl.setBackgroundColor(0);
						myHolder.pm_title_tv.setText(null);
						myHolder.pm_time_tv.setText(null);
					}
					if(!nt_state){
						myHolder.night_rl.setBackgroundColor(0);
						myHolder.night_title_tv.setText(null);
						myHolder.night_time_tv.setText(null);
					}
					am_state=true;
					continue;
				}
				if(cb.getDate_key().get(i).getEnd_time().compareTo("19:00")<=0){
					myHolder.pm_rl.setBackgroundColor(Color.parseColor("#CA94EC"));
					myHolder.pm_title_tv.setText(cb.getDate_key().get(i).getInfo());
					myHolder.pm_title_tv.setTextColor(Color.WHITE);
					myHolder.pm_time_tv.setText(cb.getDate_key().get(i).getStart_time()+"~"+cb.getDate_key().get(i).getEnd_time());
					myHolder.pm_time_tv.setTextColor(Color.WHITE);
					
					if(!am_state){
						myHolder.am_rl.setBackgroundColor(0);
						myHolder.am_title_tv.setText(null);
						myHolder.am_time_tv.setText(null);
					}
					if(!nt_state){
						myHolder.night_rl.setBackgroundColor(0);
						myHolder.night_title_tv.setText(null);
						myHolder.night_time_tv.setText(null);
					}
					pm_state=true;
					continue;
				}
				// An end time that sorts after "24:00" matches no branch, and that entry is
				// skipped without touching any slot.
				if(cb.getDate_key().get(i).getEnd_time().compareTo("24:00")<=0){
					myHolder.night_rl.setBackgroundColor(Color.parseColor("#14CA99"));
					myHolder.night_title_tv.setText(cb.getDate_key().get(i).getInfo());
					myHolder.night_title_tv.setTextColor(Color.WHITE);
					myHolder.night_time_tv.setText(cb.getDate_key().get(i).getStart_time()+"~"+cb.getDate_key().get(i).getEnd_time());
					myHolder.night_time_tv.setTextColor(Color.WHITE);
					
					if(!am_state){
						myHolder.am_rl.setBackgroundColor(0);
						myHolder.am_title_tv.setText(null);
						myHolder.am_time_tv.setText(null);
					}
					if(!pm_state){
						myHolder.pm_rl.setBackgroundColor(0);
						myHolder.pm_title_tv.setText(null);
						myHolder.pm_time_tv.setText(null);
					}
					nt_state=true;
				}
			}
		}else {
			// A day without date_key, or with an empty one, clears all three slots, so a recycled
			// row does not keep an earlier day's courses.
			myHolder.am_rl.setBackgroundColor(0);
			myHolder.am_title_tv.setText(null);
			myHolder.am_time_tv.setText(null);
			myHolder.pm_rl.setBackgroundColor(0);
			myHolder.pm_title_tv.setText(null);
			myHolder.pm_time_tv.setText(null);
			myHolder.night_rl.setBackgroundColor(0);
			myHolder.night_title_tv.setText(null);
			myHolder.night_time_tv.setText(null);
		}
		// All three overlays are hidden on every bind, so an overlay opened on a recycled row does
		// not reappear on another day.
		myHolder.am_time_iv_rl.setVisibility(View.GONE);
		myHolder.pm_time_iv_rl.setVisibility(View.GONE);
		myHolder.night_time_iv_rl.setVisibility(View.GONE);
		// A fresh listener is made per bind and shared by all six clickable views. Its day string
		// uses the same position offset as the generated days, even when cb came from the loaded
		// items.
		MyClickListener listener=new MyClickListener(myHolder,position,StringUtils.beforNumDay(nowDate, position-10000-100));
		myHolder.am_rl.setOnClickListener(listener);
		myHolder.am_time_iv_rl.setOnClickListener(listener);
		myHolder.pm_rl.setOnClickListener(listener);
		myHolder.pm_time_iv_rl.setOnClickListener(listener);
		myHolder.night_rl.setOnClickListener(listener);
		myHolder.night_time_iv_rl.setOnClickListener(listener);
		return convertView;
	}
	
	/**
	 * Caches the row's child views so findViewById runs only when a row is inflated.
	 */
	private static class ViewHolder{
		private LinearLayout gdv_item_ly;
		private RelativeLayout am_rl,pm_rl,night_rl;
		private RelativeLayout am_time_iv_rl,pm_time_iv_rl,night_time_iv_rl;
		private TextView week_tv,day_tv;
		private TextView am_title_tv,am_time_tv,pm_title_tv,pm_time_tv,night_title_tv,night_time_tv;
	}

	/**
	 * Keeps the holder of the row it was bound with. Because getView makes a new listener on each
	 * bind, the holder and position always match what the row currently shows.
	 */
	private class MyClickListener implements View.OnClickListener{
		private ViewHolder myHolder;
		private int pos,productID;
		private String dayStr;
		
		public MyClickListener(ViewHolder myHolder,int pos,int productID) {
			this.myHolder=myHolder;
			this.pos=pos;
			this.productID=productID;
			
		}
		
		public MyClickListener(ViewHolder myHolder,int pos,String dayStr) {
			this.myHolder=myHolder;
			this.pos=pos;
			this.dayStr=dayStr;
			
		}
		
		@Override
		public void onClick(View v) {
			// One listener serves all six views, so the branch is chosen by the id of the clicked
			// view.
			switch (v.getId()) {
			 	case R.id.am_rl:
			 		// The overlay opens only when it is hidden and the slot's title is empty,
			 		// meaning no course was placed there. Tapping a filled slot, or tapping an
			 		// open slot again, hides it.
			 		if (myHolder.am_time_iv_rl.getVisibility() == View.GONE&&TextUtils.isEmpty(myHolder.am_title_tv.getText().toString())) {  
						myHolder.am_time_iv_rl.setVisibility(View.VISIBLE);
						
					}else {
						myHolder.am_time_iv_rl.setVisibility(View.GONE); 
					}
			 		break;
			 	// Tapping the overlay itself always closes it.
			 	case R.id.am_time_iv_rl:
			 		myHolder.am_time_iv_rl.setVisibility(View.GONE); 
			 		break;
			 	case R.id.pm_rl:
			 		if (myHolder.pm_time_iv_rl.getVisibility() == View.GONE&&TextUtils.isEmpty(myHolder.pm_title_tv.getText().toString())) {  
						myHolder.pm_time_iv_rl.setVisibility(View.VISIBLE);
						
					}else {
						myHolder.pm_time_iv_rl.setVisibility(View.GONE); 
					}
			 		break;
			 	case R.id.pm_time_iv_rl:
			 		myHolder.pm_time_iv_rl.setVisibility(View.GONE); 
			 		break;
			 	case R.id.night_rl:
			 		if (myHolder.night_time_iv_rl.getVisibility() == View.GONE&&TextUtils.isEmpty(myHolder.night_title_tv.getText().toString())) {  
						myHolder.night_time_iv_rl.setVisibility(View.VISIBLE);
						
					}else {
						myHolder.night_time_iv_rl.setVisibility(View.GONE); 
					}
			 		break;
			 	case R.id.night_time_iv_rl:
			 		myHolder.night_time_iv_rl.setVisibility(View.GONE); 
			 		break;
			}
			
		}
	}
	
	
}
