/*
 * Checks ViewUtils. setImage picks how to show its argument from its type and clears the view on
 * null. setText accepts a string or a string resource ID. setAllViewsAlpha applies one alpha to
 * every visible view in a tree.
 */
package com.ixvolix.lance.game.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class ViewUtilsTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void setImageSetsOrClears() {
		// ApplicationUtil is given the context before any setImage call.
		ApplicationUtil.init(app);
		ImageView view = new ImageView(app);
		Bitmap old = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
		view.setBackground(new BitmapDrawable(app.getResources(), old));
		// Clearing sets a transparent ColorDrawable (color 0), recycles the bitmap of a
		// BitmapDrawable background and removes the background.
		ViewUtils.setImage(view, null);
		assertEquals(0, ((ColorDrawable) view.getDrawable()).getColor());
		assertTrue(old.isRecycled());
		assertNull(view.getBackground());

		// An int is taken as a drawable resource, a Drawable is set as it is, and a Bitmap is
		// wrapped in a BitmapDrawable.
		ViewUtils.setImage(view, android.R.drawable.ic_delete);
		assertEquals(android.R.drawable.ic_delete, Shadows.shadowOf(view.getDrawable()).getCreatedFromResId());
		Drawable drawable = new ColorDrawable(0xFF00FF00);
		ViewUtils.setImage(view, drawable);
		assertSame(drawable, view.getDrawable());
		Bitmap bitmap = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
		ViewUtils.setImage(view, bitmap);
		assertSame(bitmap, ((BitmapDrawable) view.getDrawable()).getBitmap());
		// The drawing-cache bitmap survives a later clear, since only a bitmap background is
		// recycled.
		view.setDrawingCacheEnabled(true);
		view.layout(0, 0, 2, 2);
		view.getDrawingCache();
		ViewUtils.setImage(view, null);
		assertFalse(view.getDrawingCache().isRecycled());
	}

	@Test
	public void setTextTakesStringsAndResourceIds() {
		TextView view = new TextView(app);
		ViewUtils.setText(view, "hello");
		assertEquals("hello", view.getText().toString());
		// null leaves the previous text in place.
		ViewUtils.setText(view, null);
		assertEquals("hello", view.getText().toString());
		ViewUtils.setText(view, android.R.string.ok);
		assertEquals(app.getString(android.R.string.ok), view.getText().toString());
	}

	@Test
	public void alphaReachesVisibleViewsOnly() {
		LinearLayout root = new LinearLayout(app);
		ImageView image = new ImageView(app);
		TextView text = new TextView(app);
		text.setTextColor(0xFF336699);
		text.setBackground(new ColorDrawable(0xFFFFFFFF));
		FrameLayout hidden = new FrameLayout(app);
		hidden.setVisibility(View.GONE);
		ImageView hiddenImage = new ImageView(app);
		hidden.addView(hiddenImage);
		root.addView(image);
		root.addView(text);
		root.addView(hidden);

		// Alpha 128 goes to the image alpha, to the top byte of the text color (0xFF336699 becomes
		// 0x80336699) and to the background drawable. The GONE FrameLayout's child is skipped and
		// keeps 255.
		ViewUtils.setAllViewsAlpha(root, 128);
		assertEquals(128, image.getImageAlpha());
		assertEquals(0x80336699, text.getCurrentTextColor());
		assertEquals(128, text.getBackground().getAlpha());
		assertEquals(255, hiddenImage.getImageAlpha());
	}
}
