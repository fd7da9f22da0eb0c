/*
 * Robolectric tests of the address book, the add/edit form and the place picker, each run after
 * starting a local backend and logging in. Helpers send real touch gestures and wait on the main
 * looper until the book's addresses match. They read the server's lists through AddressApi to
 * check what was stored.
 */
package com.jaldavo.international.activity.address;

import static com.jaldavo.international.TestSupport.nextStarted;
import static com.jaldavo.international.TestSupport.pass;
import static com.jaldavo.international.TestSupport.texts;
import static com.jaldavo.international.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import com.jaldavo.international.AppState;
import com.jaldavo.international.R;
import com.jaldavo.international.TestSupport;
import com.jaldavo.international.activity.user.UserActivity;
import com.jaldavo.international.api.ApiFactory;
import com.jaldavo.international.bean.Address;
import com.jaldavo.international.ui.pullrefreshview.PullToRefreshListView;
import com.jaldavo.international.util.AppUtils;

/** The address book and adding or editing an address, and the rules under them. */
@RunWith(RobolectricTestRunner.class)
public class AddressJobsTest {
	@Before
	public void setUp() throws Exception {
		TestSupport.startBackend();
		TestSupport.logIn();
		// SplashActivity sets it on start; the rows are that wide
		AppState.screenWidth = AppUtils.getScreenWidth(RuntimeEnvironment.getApplication());
	}

	@After
	public void tearDown() {
		TestSupport.stopBackend();
	}

	/**
	 * Sends DOWN, then MOVEs to the midpoint and the end unless both points are the same (a tap),
	 * then UP. The events are 50 ms apart, and 500 ms pass afterwards for scrolls and posts to
	 * settle.
	 */
	private static void drag(View v, float x1, float y1, float x2, float y2) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y1, 0));
		if (x1 != x2 || y1 != y2) {
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, (x1 + x2) / 2, (y1 + y2) / 2, 0));
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x2, y2, 0));
		}
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, x2, y2, 0));
		pass(500);
	}

	/** The book from User centre's sender (0) or receiver (1) row, once its list is loaded. */
	private static ActivityController<ChooseAddressactivity> book(int category) throws Exception {
		// Opens the book the way a user does, from UserActivity's sender or receiver row, and
		// builds the book from the intent that row started.
		UserActivity user = Robolectric.buildActivity(UserActivity.class).setup().get();
		user.findViewById(category == 0 ? R.id.sv_s_address : R.id.sv_r_address).performClick();
		ActivityController<ChooseAddressactivity> c = Robolectric.buildActivity(ChooseAddressactivity.class, nextStarted(user)).setup();
		rows(c.get(), 1, category == 0 ? "张三" : "John Smith");
		return c;
	}

	/** Waits until the book holds n addresses, one of them named name. */
	private static void rows(final ChooseAddressactivity book, final int n, final String name) throws Exception {
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Finds the named row first and then also requires the count, so a list that is
				// still refilling or holds extra rows keeps the wait going.
				for (Address a : book.addresses) {
					if (a.name.equals(name)) {
						return book.addresses.size() == n;
					}
				}
				return false;
			}
		});
		// This short pass lets the ListView lay out the new rows before their children are read.
		pass(100);
	}

	/** Address row i (the list's first child is its header). */
	private static View row(ChooseAddressactivity book, int i) {
		// getChildAt counts only laid-out rows, so this index assumes the rows fit on screen.
		return listOf(book).getChildAt(i + 1);
	}

	private static ListView listOf(ChooseAddressactivity book) {
		return ((PullToRefreshListView) book.findViewById(R.id.lv_user_address)).getRefreshableView();
	}

	/**
	 * Reads the category's list straight from the server to check what was stored.
	 */
	private static List<Address> server(int category) {
		return ApiFactory.getAddressApi().listAddresses(category).data.items;
	}

	/**
	 * The picker the form opens: the letter bar's letter first jumps to the first place named, then
	 * the named places are tapped in turn and the pick goes back to the form.
	 */
	private static void pick(AddressControlActivity form, char letter, String... names) throws Exception {
		// tv_location starts the picker, and its intent is kept so the result can be handed back
		// with receiveResult.
		form.findViewById(R.id.tv_location).performClick();
		Intent toPicker = nextStarted(form);
		final ChoosePCPActivity picker = Robolectric.buildActivity(ChoosePCPActivity.class, toPicker).setup().get();
		for (final String name : names) {
			// Each level loads asynchronously, so the loop waits until the list shows the name
			// before looking up its row.
			waitFor(new Callable<Boolean>() {
				@Override
				public Boolean call() {
					return texts(picker.listView).contains(name);
				}
			});
			pass(100);
			int at = texts(picker.listView).indexOf(name);
			if (name == names[0]) {
				View bar = picker.findViewById(R.id.ltv);
				// Same start and end makes this a tap. y is the middle of the letter's slot when
				// the bar is split into 26 equal slots, so A lands at height/52. The row found
				// must then be selected.
				drag(bar, 5, (letter - 'A' + 0.5f) * bar.getHeight() / 26, 5, (letter - 'A' + 0.5f) * bar.getHeight() / 26);
				assertEquals(at, picker.listView.getSelectedItemPosition());
			}
			// Clicking a row moves to the next level, and after the last level the picker finishes
			// with a result.
			picker.listView.performItemClick(picker.listView.getChildAt(at), at, 0);
		}
		assertTrue(picker.isFinishing());
		// Hands the picker's result code and intent to the form the way onActivityResult would
		// receive them.
		shadowOf(form).receiveResult(toPicker, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/**
	 * The resource the commit button's background came from, which shows whether it looks enabled.
	 */
	private static int commitLook(Activity form) {
		return shadowOf(form.findViewById(R.id.bt_commit).getBackground()).getCreatedFromResId();
	}

	/**
	 * Adds two addresses through the API, pulls to reload and checks the new row, then swipes it
	 * open to edit, deletes two rows and opens the add form.
	 */
	@Test
	public void addressBookShowsDefaultReloadsOnPullSwipesToEditOrDeleteAndOpensNew() throws Exception {
		ChooseAddressactivity book = book(0).get();
		assertTrue(texts(row(book, 0)).contains("张三    13800138000"));
		assertEquals(View.VISIBLE, row(book, 0).findViewById(R.id.tv_default).getVisibility());

		// Only ids are given for the city and district, yet the row text checked below shows place
		// names, so the names come back from the server.
		Address other = new Address();
		other.sesn = AppState.sessionId;
		other.name = "李四";
		other.mobi = "13900000000";
		other.email = "li@example.com";
		other.addr = "文三路2号";
		other.cid = "3301";
		other.did = "330106";
		assertEquals(0, ApiFactory.getAddressApi().addAddress(other, 0).rc);
		other.name = "王五";
		assertEquals(0, ApiFactory.getAddressApi().addAddress(other, 0).rc);
		// A downward drag starting near the list's top is the pull that reloads it.
		drag(book.findViewById(R.id.lv_user_address), 100, 5, 100, 300);
		rows(book, 3, "李四");
		View second = row(book, 1);
		assertTrue(texts(second).contains("Address：浙江  杭州市  西湖区  文三路2号"));
		assertEquals(View.GONE, second.findViewById(R.id.tv_default).getVisibility());

		// A 260 px leftward swipe scrolls the row until its update and delete buttons are fully
		// shown, so scrollX equals their combined width.
		drag(second, 300, 20, 40, 20);
		int shown = second.findViewById(R.id.tv_update).getWidth() + second.findViewById(R.id.tv_delete).getWidth();
		assertEquals(shown, second.getScrollX());
		second.findViewById(R.id.tv_update).performClick();
		Intent edit = nextStarted(book);
		assertEquals(AddressControlActivity.class.getName(), edit.getComponent().getClassName());
		assertEquals("李四", ((Address) edit.getParcelableExtra("address")).name);
		// addressType carries the book's category, which is 0 for senders.
		assertEquals(0, edit.getIntExtra("addressType", -1));

		// two deletes in quick succession, each reply removing its own row
		second.findViewById(R.id.tv_delete).performClick();
		row(book, 2).findViewById(R.id.tv_delete).performClick();
		rows(book, 1, "张三");
		assertEquals(1, server(0).size());
		assertEquals("张三", server(0).get(0).name);

		book.findViewById(R.id.tv_right).performClick();
		Intent add = nextStarted(book);
		assertEquals(AddressControlActivity.class.getName(), add.getComponent().getClassName());
		assertNull(add.getParcelableExtra("address"));
	}

	@Test
	public void pickingModeReturnsTheTappedAddressWithItsCategory() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChooseAddressactivity.class)
				.putExtra("category", 1).putExtra("title", false);
		ChooseAddressactivity book = Robolectric.buildActivity(ChooseAddressactivity.class, intent).setup().get();
		rows(book, 1, "John Smith");
		// Same start and end, so drag sends a plain tap, which in picking mode returns the row.
		drag(row(book, 0), 100, 20, 100, 20);
		assertTrue(book.isFinishing());
		assertEquals(1, shadowOf(book).getResultCode());
		assertEquals("John Smith", ((Address) shadowOf(book).getResultIntent().getParcelableExtra("address")).name);
	}

	/**
	 * Without a location the button looks disabled and a commit keeps the form open. After a pick
	 * it looks enabled, tb sets default, the save finishes, and the resumed book moves the default
	 * mark to the new row.
	 */
	@Test
	public void newLocalAddressWaitsForEveryFieldThenSavesAsTheOnlyDefault() throws Exception {
		ActivityController<ChooseAddressactivity> c = book(0);
		ChooseAddressactivity book = c.get();
		book.findViewById(R.id.tv_right).performClick();
		AddressControlActivity form = Robolectric.buildActivity(AddressControlActivity.class, nextStarted(book)).setup().get();
		// The book is paused while the form is in front and resumed afterwards, so its list
		// refreshes the way a return to it would.
		c.pause();
		type(form, R.id.et_name, "王五");
		type(form, R.id.et_phone, "13700000000");
		type(form, R.id.et_address, "西溪路8号");
		type(form, R.id.et_mail, "wang@example.com");
		assertEquals(R.drawable.button_bg_no, commitLook(form));
		form.findViewById(R.id.bt_commit).performClick();
		pass(500);
		assertFalse(form.isFinishing());

		pick(form, 'Z', "浙江", "杭州市", "西湖区");
		assertEquals("浙江 杭州市 西湖区", ((TextView) form.findViewById(R.id.tv_location)).getText().toString());
		assertEquals(R.drawable.button_bg_yes, commitLook(form));
		form.findViewById(R.id.tb).performClick();
		form.findViewById(R.id.bt_commit).performClick();
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return form.isFinishing();
			}
		});

		c.resume();
		rows(book, 2, "王五");
		assertTrue(texts(row(book, 1)).contains("Address：浙江  杭州市  西湖区  西溪路8号"));
		assertEquals(View.VISIBLE, row(book, 1).findViewById(R.id.tv_default).getVisibility());
		assertEquals(View.GONE, row(book, 0).findViewById(R.id.tv_default).getVisibility());
		// the receivers' default is another list's
		assertEquals(1, server(1).get(0).def);
	}

	/**
	 * Swipes row 0 open, taps update, and builds the form from the intent that tap started.
	 */
	private static AddressControlActivity editFirst(ChooseAddressactivity book) {
		drag(row(book, 0), 300, 20, 40, 20);
		row(book, 0).findViewById(R.id.tv_update).performClick();
		return Robolectric.buildActivity(AddressControlActivity.class, nextStarted(book)).setup().get();
	}

	/**
	 * Commits, then waits for the form to finish, which it does once the save is accepted.
	 */
	private static void commit(final AddressControlActivity form) throws Exception {
		form.findViewById(R.id.bt_commit).performClick();
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return form.isFinishing();
			}
		});
	}

	/**
	 * Changing only the name keeps the stored city and the default flag. Picking a new place by
	 * letter R then changes the country and city while keeping the edited name.
	 */
	@Test
	public void anEditKeepsTheStoredLocationUnlessANewOneIsPicked() throws Exception {
		ActivityController<ChooseAddressactivity> c = book(1);
		ChooseAddressactivity book = c.get();
		AddressControlActivity form = editFirst(book);
		assertEquals("美国 纽约", ((TextView) form.findViewById(R.id.tv_location)).getText().toString());
		assertEquals("10001", ((TextView) form.findViewById(R.id.et_mail)).getText().toString());
		type(form, R.id.et_name, "Jane Smith");
		commit(form);
		Address stored = server(1).get(0);
		assertEquals("Jane Smith", stored.name);
		assertEquals("101", stored.cityId);
		assertEquals("纽约", stored.cityName);
		assertEquals(1, stored.def);

		// Pause then resume reloads the book, so the edited name is there before the second edit.
		c.pause().resume();
		rows(book, 1, "Jane Smith");
		form = editFirst(book);
		pick(form, 'R', "日本", "东京");
		assertEquals("日本 东京", ((TextView) form.findViewById(R.id.tv_location)).getText().toString());
		commit(form);
		stored = server(1).get(0);
		assertEquals("日本", stored.countryName);
		assertEquals("东京", stored.cityName);
		assertEquals("Jane Smith", stored.name);
	}

	/**
	 * Changing AppState.language changes the place names in the rows and in the picker, as the tcn
	 * and en assertions show.
	 */
	@Test
	public void placeNamesComeInTheLanguageTheAppSends() throws Exception {
		AppState.language = "tcn";
		assertTrue(texts(row(book(1).get(), 0)).contains("Address：美國  紐約  350 Fifth Avenue"));
		AppState.language = "en";
		ChooseAddressactivity book = book(1).get();
		assertTrue(texts(row(book, 0)).contains("Address：United States  New York  350 Fifth Avenue"));
		book.findViewById(R.id.tv_right).performClick();
		AddressControlActivity form = Robolectric.buildActivity(AddressControlActivity.class, nextStarted(book)).setup().get();
		// in English the letter bar goes by the English names: U is where United States is
		pick(form, 'U', "United States", "Los Angeles");
		assertEquals("United States Los Angeles", ((TextView) form.findViewById(R.id.tv_location)).getText().toString());
	}

	/**
	 * The address is first deleted through the API, so the book's own delete fails with a toast
	 * and the row stays. Then an invalid session makes the save fail, with a toast and the form
	 * still open.
	 */
	@Test
	public void refusedDeleteOrSaveKeepsTheRowOrTheFormWithAToast() throws Exception {
		ChooseAddressactivity book = book(0).get();
		assertEquals(0, ApiFactory.getAddressApi().deleteAddress(1, 0).rc);
		drag(row(book, 0), 300, 20, 40, 20);
		row(book, 0).findViewById(R.id.tv_delete).performClick();
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return ShadowToast.getTextOfLatestToast() != null;
			}
		});
		assertEquals(book.getString(R.string.delete_error), ShadowToast.getTextOfLatestToast());
		assertEquals(1, book.addresses.size());

		AddressControlActivity form = editFirst(book);
		// A session the server does not know makes the save's reply a failure.
		AppState.sessionId = "expired";
		form.findViewById(R.id.bt_commit).performClick();
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Two toasts in all: the delete error first, then the save error.
				return ShadowToast.shownToastCount() == 2;
			}
		});
		assertEquals(form.getString(R.string.modify_error), ShadowToast.getTextOfLatestToast());
		assertFalse(form.isFinishing());
	}
}
