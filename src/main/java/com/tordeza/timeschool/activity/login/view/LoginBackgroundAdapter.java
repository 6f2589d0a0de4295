/*
 * Supplies an effectively endless list of identical image rows for the login background. Each new
 * row inflates a layout, decodes the drawable of the chosen Index, and scales it to one fifth of
 * the screen width. It records the view and its scaled bitmap so that recycle() can release them
 * later. Rows are only built when no recycled view is offered; a recycled view is returned
 * unchanged, which works because every row shows the same image.
 */
package com.tordeza.timeschool.activity.login.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class LoginBackgroundAdapter extends BaseAdapter {
	
	List<Item> items = new ArrayList<Item>();

	public enum Index {
		
		/**
		 * The float is a speed factor that LoginBackgroundListView.setIndex multiplies into its
		 * scroll step.
		 */
		one(R.drawable.comom_pic_wbg01,1.5f),
		two(R.drawable.comom_pic_wbg02,3.0f),
		three(R.drawable.comom_pic_wbg03,2.0f),
		four(R.drawable.comom_pic_wbg04,1.0f),
		five(R.drawable.comom_pic_wbg05,2.5f);
		

		int res;
		
		public int getRes() {
			return res;
		}
		
		float sd;

		public float getSd() {
			return sd;
		}

		Index(int res,float sd) {
			this.res = res;
			this.sd = sd;
		}

	};

	LayoutInflater inflater = null;

	Index index;
	
	Context context;

	public LoginBackgroundAdapter(Context context, Index index) {
		this.index = index;
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		// Target width for every row image, for example 1080 px wide screen / 5 = 216 px.
		sceWidth = dm.widthPixels / 5;
	}
	int sceWidth;

	@Override
	public int getCount() {
		// A count of Integer.MAX_VALUE means the auto-scrolling list practically never reaches its
		// end.
		return Integer.MAX_VALUE;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		if(convertView == null) {
			
			try {
				convertView = this.inflater.inflate(R.layout.login_background_list_itme, null);
				
				try {
					Bitmap bit = BitmapFactory.decodeResource(context.getResources(), index.getRes(), new BitmapFactory.Options());
					Bitmap bitmap = getBitmap(bit, sceWidth);
					((ImageView) convertView).setImageBitmap(bitmap);
					// Only the unscaled source is recycled here; the scaled copy stays in use and
					// is tracked in items.
					bit.recycle();
					items.add(new Item((ImageView) convertView, bitmap));
				} catch (Exception e) {
					// The fallback image set here is not added to items, so recycle() never
					// touches it.
					LogUtil.e(e);
					((ImageView) convertView).setImageResource(R.drawable.comom_pic_wbg01);
				}
				
			} catch (Exception e) {
				LogUtil.e(e);
			}
		}

		return convertView;
	}
	
	public void recycle(){
		try {
			for(Item item:items){
				// The image is cleared before the bitmap is recycled, so the view no longer holds
				// the recycled bitmap.
				item.view.setImageBitmap(null);
				item.bitmap.recycle();
				item.bitmap = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public Bitmap getBitmap(Bitmap bitmap, int screenWidth) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        Matrix matrix = new Matrix();
        // The same factor is applied to both axes to keep the aspect ratio, for example 216 / 720
        // = 0.3, so a 720x1280 source becomes 216x384; the true flag enables filtering.
        float scale = (float)screenWidth / w;
        matrix.postScale(scale, scale);
        return Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
    }

	/**
	 * Pairs a row view with the scaled bitmap it shows, for release in recycle().
	 */
	class Item {
		ImageView view;
		Bitmap bitmap;

		public Item(ImageView view, Bitmap bitmap) {
			super();
			this.view = view;
			this.bitmap = bitmap;
		}
		

	}

}
