/*
 * Helpers for updating views. setImage swaps an ImageView's content and recycles the bitmap it
 * showed before, taken from its drawing cache or background. setText accepts either a resource id
 * or any object. setAllViewsAlpha applies one alpha value down a view tree to images, text colors
 * and backgrounds.
 */
package com.ixvolix.lance.game.utils;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class ViewUtils {

	/**
	 * 
	 * @param v
	 * @param src -- null application will clear backgroud
	 */
	public static void setImage(ImageView v,Object src){
		// The old bitmap comes from the drawing cache, or else from a BitmapDrawable background,
		// which is then cleared. It is recycled only after the new image is set, and the view's
		// drawing cache is dropped with it.
		Bitmap bitmap = v.getDrawingCache();
		if(bitmap == null && v.getBackground() != null){
			try{
				bitmap = ((BitmapDrawable)v.getBackground()).getBitmap();
				v.setBackground(null);
			}catch (Exception e) {
				// A background that is not a BitmapDrawable fails the cast; its callback is
				// detached, it stays set and no bitmap is recycled from it.
				v.getBackground().setCallback(null);
			}	
		}		
		// An Integer is treated as a drawable resource id; null or any other type shows a
		// transparent ColorDrawable, which blanks the image.
		if(src instanceof Integer){
			v.setImageResource(Integer.valueOf(src.toString()));
		}else if(src instanceof Drawable){
			v.setImageDrawable((Drawable)src);			
		}else if(src instanceof Bitmap){
			v.setImageBitmap((Bitmap)src);              
		}else{
			int transparentColor = ApplicationUtil.getAppContext().getResources().getColor(android.R.color.transparent);
			v.setImageDrawable(new ColorDrawable(transparentColor));
		}	           
		v.destroyDrawingCache();
		if(bitmap != null && !bitmap.isRecycled()){
			bitmap.recycle();
		}
	}

	public static void setText(TextView textView,Object text){
		if(text == null || textView == null){
			return;
		}
		// An Integer is treated as a string resource id; anything else shows its toString, e.g. a
		// Long 5 shows "5".
		if(text instanceof Integer){
			textView.setText(Integer.valueOf(text.toString()).intValue());
		}else{
			textView.setText(text.toString());
		}		
	}

	public static void setAllViewsAlpha(View view, int alpha){
		// Only visible views change, and an invisible or gone parent skips its whole subtree.
		// Children are handled depth-first, and each view's own background gets the alpha after
		// its content.
		if (view.getVisibility() == View.VISIBLE) {
			if(view instanceof ViewGroup){
				ViewGroup parentView = (ViewGroup) view;
				int childCount = parentView.getChildCount();
				for (int i = 0; i < childCount; i++){
					setAllViewsAlpha(parentView.getChildAt(i), alpha);
				}
			}else if(view instanceof ImageView){
				ImageView imageView = (ImageView) view;
				imageView.setAlpha(alpha);
			}else if(view instanceof TextView){
				TextView textView = (TextView) view;
				setTextViewAlpha(textView, alpha);
			}
			Drawable bg = view.getBackground();
			if(bg != null){
				bg.setAlpha(alpha);
			}
		}
	}

	public static void setTextViewAlpha(TextView textView, int alpha){
		int color = textView.getCurrentTextColor();
		// Keeps the RGB of the current text color and replaces only the alpha, e.g. 0xFF112233
		// with alpha 128 becomes 0x80112233. The background is set here as well, so
		// setAllViewsAlpha sets a TextView's background alpha twice with the same value.
		textView.setTextColor(Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color)));
		Drawable bg = textView.getBackground();
		if(bg != null){
			bg.setAlpha(alpha);
		}
	}
}
