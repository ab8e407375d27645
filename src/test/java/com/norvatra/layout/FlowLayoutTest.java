/*
 * Measures and lays out a FlowLayout holding plain views of fixed size, then checks where each
 * child lands and the measured height.
 */
package com.norvatra.layout;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.View.MeasureSpec;

import com.norvatra.bible.AppTestCase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class FlowLayoutTest extends AppTestCase {

	private final FlowLayout layout = new FlowLayout(RuntimeEnvironment.getApplication(), null);

	/**
	 * Each child carries its own spacing and newLine flag in FlowLayoutParams.
	 */
	private View add(int width, int height, int spacing, boolean newLine) {
		View child = new View(RuntimeEnvironment.getApplication());
		FlowLayoutParams params = new FlowLayoutParams(width, height);
		params.spacing = spacing;
		params.newLine = newLine;
		layout.addView(child, params);
		return child;
	}

	private void layOut(int width) {
		// Exact width and unbounded height, then layout at the measured height, as a parent would
		// do.
		layout.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		layout.layout(0, 0, width, layout.getMeasuredHeight());
	}

	@Test
	public void wrapsChildrenThatDoNotFit() {
		// a ends at 40 and its spacing 5 puts b at 45. c would then end past 100, so it wraps to
		// top 20, the height of the taller b. Total height is 20 + 10 = 30.
		View a = add(40, 10, 5, false);
		View b = add(40, 20, -1, false);
		View c = add(30, 10, 0, false);
		layOut(100);
		assertEquals(0, a.getLeft());
		assertEquals(45, b.getLeft());
		assertEquals(0, b.getTop());
		assertEquals(0, c.getLeft());
		assertEquals(20, c.getTop());
		assertEquals(30, layout.getMeasuredHeight());
	}

	@Test
	public void newLineStartsALineEvenWithRoomLeft() {
		add(10, 10, 0, false);
		// newLine wraps b even though 90 of the 100 pixels remain; its top 10 is the first line's
		// height.
		View b = add(10, 10, 0, true);
		layOut(100);
		assertEquals(0, b.getLeft());
		assertEquals(10, b.getTop());
	}
}
