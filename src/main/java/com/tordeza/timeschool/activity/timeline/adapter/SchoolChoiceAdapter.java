/*
 * Lists schools for an AdapterView, each row showing the school name and a round coloured icon.
 * The list passed in is kept by reference. chageDate swaps in a new list and colour mode, while
 * chageDateAdd appends to the current list, and both then ask the view to refresh. getView
 * recycles rows through a ViewHolder stored in the view tag and picks the icon colour from the row
 * position when top colouring is on.
 */
package com.tordeza.timeschool.activity.timeline.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.drawable.RoundDrawable;
import com.tordeza.timeschool.entity.db.setting.SchoolInfoEntity;

import java.util.List;

public class SchoolChoiceAdapter extends BaseAdapter{
	private List<SchoolInfoEntity> mSchoolInfoEntity;
	private Context mContext = null;
	/**
	 * When true, the first rows get their own colours; when false, every row uses the plain list
	 * colour.
	 */
	boolean isShowTop10Color=true;
	public List<SchoolInfoEntity> getmSettingMainEntity() {
		return mSchoolInfoEntity;
	}
	
	/**
	 * The list must be non-null, since getCount and getItem read it without a check.
	 */
	public SchoolChoiceAdapter(List<SchoolInfoEntity> mSettingMainEntity,Context mContext,boolean isShowTop10Color) {
		this.isShowTop10Color = isShowTop10Color;
		this.mSchoolInfoEntity = mSettingMainEntity;
		this.mContext = mContext;
	}
	/**
	 * A null list is ignored entirely, including the new colour flag, so the adapter keeps its old
	 * data and mode.
	 */
	public void chageDate(List<SchoolInfoEntity> ls,boolean isShowTop10Color){
		if(ls!=null){
			this.isShowTop10Color = isShowTop10Color;
			this.mSchoolInfoEntity = ls;
			notifyDataSetChanged();
		}
	}
	
	/**
	 * Appends into the list held by reference, so the caller's list grows too and must accept add
	 * calls; the colour mode stays unchanged.
	 */
	public void chageDateAdd(List<SchoolInfoEntity> ls){
		if(ls!=null){
			for(int i = 0;i<ls.size();i++){
				this.mSchoolInfoEntity.add(ls.get(i));
			}
			notifyDataSetChanged();
		}
	}
	
	
	
	@Override
	public int getCount() {
		return mSchoolInfoEntity.size();
	}
	@Override
	public Object getItem(int position) {
		return mSchoolInfoEntity.get(position);
	}
	@Override
	public long getItemId(int position) {
		// Row ids are just positions, so an item's id changes when chageDate reorders or replaces
		// the list.
		return position;
	}
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holer = new ViewHolder();
		if(view == null){
			view = LayoutInflater.from(mContext).inflate(R.layout.activity_school_item, null);
			holer.mSchool_choice_main_item_icon = (ImageView)view.findViewById(R.id.school_choice_main_item_icon);
			holer.mSchool_choice_main_item_name = (TextView)view.findViewById(R.id.school_choice_main_item_name);
			
			view.setTag(holer);
		}else{
			// A recycled row still carries the previous row's text and icon background, so both
			// are set again below on every call.
			holer = (ViewHolder) view.getTag();
		}
		SchoolInfoEntity mEntPro = mSchoolInfoEntity.get(position);
		//设置item数据内容
		holer.mSchool_choice_main_item_name.setText(mEntPro.getName());
		// Eleven cases, for positions 0 to 10. Positions above 10 use the single list colour.
		if(isShowTop10Color){
			switch (position) {
			case 0:
				holer.mSchool_choice_main_item_icon.setBackgroundDrawable(new RoundDrawable(0xFFFF748C));
				break;
			case 1:
				holer.mSchool_choice_main_item_icon.setBackgroundDrawable(new RoundDrawable(0xFFF08B8B));
				break;
			case 2:
				holer.mSchool_choice_main_item_icon.setBackgroundDrawable(new RoundDrawable(0xFFF0C68B));
				break;
			case 3:
				holer.mSchool_choice_main_item_icon.setBackgroundDrawable(new RoundDrawable(0xFFF0EF8B));
				break;
			case 4:
				holer.mSchool_choice_main_item_icon.setBackgroundDrawable(new RoundDrawable(0xFFB7F08B));
				break;
			case 5:
				holer.mSchool_choice_main_item_icon.setBackgroundDrawable(new RoundDrawable(0xFF8BF08B));
				break;
			case 6:
				holer.mSchool_choice_main_item_icon.setBackgroundDrawable(new RoundDrawable(0xFF8BF0B3));
				break;
			case 7:
				holer.mSchool_choice_main_item_icon.setBackgroundDrawable(new RoundDrawable(0xFF8BF0DC));
				break;
			case 8:
				holer.mSchool_choice_main_item_icon.setBackgroundDrawable(new RoundDrawable(0xFF8BDCF0));
				break;
			case 9:
				holer.mSchool_choice_main_item_icon.setBackgroundDrawable(new RoundDrawable(0xFF8BB3F0));
				break;
			case 10:
				holer.mSchool_choice_main_item_icon.setBackgroundDrawable(new RoundDrawable(0xFF8B9CF0));
				break;
			default:
				holer.mSchool_choice_main_item_icon.setBackgroundDrawable(new RoundDrawable(0xFF27BBEF));
				break;
			}
		}else{
			holer.mSchool_choice_main_item_icon.setBackgroundDrawable(new RoundDrawable(0xFF27BBEF));
		}
		
		return view;
	}
	
	class ViewHolder {
		ImageView mSchool_choice_main_item_icon;
		TextView mSchool_choice_main_item_name;
	}
	
}
