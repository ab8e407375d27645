package com.norvatra.bible;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.actionbarsherlock.view.Menu;
import com.norvatra.bible.activity.WrapperActivity;
import com.norvatra.bible.storage.BibleDatabase;
import com.norvatra.bible.storage.BiblePreferences;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/**
 * Launches the app as Android would and clears the process-wide singletons after each test, since
 * Robolectric gives every test a new application but keeps static fields.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
	protected ActivityController<WrapperActivity> controller;
	protected WrapperActivity activity;

	@Before
	public void runTasksInline() {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@After
	public void resetSingletons() {
		ReflectionHelpers.setStaticField(BiblePreferences.class, "instance", null);
		ReflectionHelpers.setStaticField(BibleDatabase.class, "instance", null);
		ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
	}

	protected WrapperActivity launch() {
		controller = Robolectric.buildActivity(WrapperActivity.class).setup();
		activity = controller.get();
		idle();
		return activity;
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The options menu that ActionBarSherlock made for the shown fragments. */
	protected Menu menu() {
		return ReflectionHelpers.getField(ReflectionHelpers.getField(activity, "mSherlock"), "mMenu");
	}

	/** Runs the looper for a second, drawing the screen, since view animations and the drawer move only while drawn. */
	protected void settle() {
		Canvas canvas = new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888));
		for (int i = 0; i < 20; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			activity.getWindow().getDecorView().draw(canvas);
		}
	}

	/** The shown fragment of that class in the activity, or null. */
	protected <T> T find(Class<T> type) {
		for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
			if (type.isInstance(fragment) && fragment.isVisible()) {
				return type.cast(fragment);
			}
		}
		return null;
	}
}
