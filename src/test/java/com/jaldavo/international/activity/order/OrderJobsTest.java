/*
 * Drives the order screens end to end under Robolectric, against a backend that each test starts
 * and stops, with a logged-in session. Tests reach each screen as a user would: a Home tile click
 * yields the started intent, and open turns that intent into the next activity. Picker results are
 * fed back with receiveResult, using entries read straight from the same backend API. Screen text
 * is checked through shown, and asynchronous replies are awaited by handing a Callable to waitFor.
 * Several tests also check AppState.currentOrder and backend lists, so the app's state and the
 * server must agree after each step.
 */
package com.jaldavo.international.activity.order;

import static com.jaldavo.international.TestSupport.latestDialog;
import static com.jaldavo.international.TestSupport.nextStarted;
import static com.jaldavo.international.TestSupport.open;
import static com.jaldavo.international.TestSupport.pass;
import static com.jaldavo.international.TestSupport.texts;
import static com.jaldavo.international.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.jaldavo.international.AppConstants;
import com.jaldavo.international.AppState;
import com.jaldavo.international.R;
import com.jaldavo.international.TestSupport;
import com.jaldavo.international.activity.MainActivity;
import com.jaldavo.international.activity.address.ChooseAddressactivity;
import com.jaldavo.international.activity.address.ChoosePCPActivity;
import com.jaldavo.international.activity.tools.FreightQueryActivity;
import com.jaldavo.international.activity.tools.StoDescriptionActivity;
import com.jaldavo.international.api.ApiFactory;
import com.jaldavo.international.api.service.AddressApi;
import com.jaldavo.international.bean.Address;
import com.jaldavo.international.bean.Country;
import com.jaldavo.international.bean.Order;
import com.jaldavo.international.bean.Province;
import com.jaldavo.international.ui.pullrefreshview.PullToRefreshListView;

/** Send, description pages, order result, my orders, order details, freight estimate. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {
	/**
	 * Every test starts its own backend and then logs in, because the orders, addresses and drafts
	 * used here are tied to the session in AppState.
	 */
	@Before
	public void setUp() throws Exception {
		TestSupport.startBackend();
		TestSupport.logIn();
	}

	/**
	 * Stops the backend after every test, pass or fail, so each test pairs exactly one start with
	 * one stop.
	 */
	@After
	public void tearDown() {
		TestSupport.stopBackend();
	}

	/**
	 * Lets 50 ms of queued work run before reading, then flattens every text under the window into
	 * one string, so contains checks see the latest layout.
	 */
	private static String shown(Activity screen) {
		pass(50);
		return texts(screen.getWindow().getDecorView()).toString();
	}

	/**
	 * Wraps shown in a Callable so waitFor can re-read the whole screen on each try until the text
	 * appears.
	 */
	private static Callable<Boolean> shows(final Activity screen, final String text) {
		return new Callable<Boolean>() {
			public Boolean call() {
				return shown(screen).contains(text);
			}
		};
	}

	private static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** Taps OK on the dialog that must be showing. */
	private static void confirm() {
		// Checking isShowing first means a step that should have raised a dialog but did not fails
		// here, instead of clicking an older dialog.
		assertTrue(latestDialog().isShowing());
		latestDialog().findViewById(R.id.dialog_positive).performClick();
	}

	/**
	 * Builds a fresh Home screen on each call, taps the tile and lets 300 ms pass before taking
	 * the intent that the tap started.
	 */
	private static Intent tile(int id) {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(id).performClick();
		pass(300);
		return nextStarted(main);
	}

	/** Taps the row; the picker returns the first address of that book, result code = category. */
	private static void pickAddress(SendMainActivity send, int row, int category) {
		send.findViewById(row).performClick();
		Intent intent = nextStarted(send);
		// The picker must be asked for the book named by category and without its title. The same
		// category comes back as the result code, so the send screen can tell the sender reply (0)
		// from the receiver reply (1).
		assertEquals(ChooseAddressactivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(category, intent.getIntExtra("category", -1));
		assertFalse(intent.getBooleanExtra("title", true));
		// The returned address is the first entry the backend lists for that book.
		Intent result = new Intent().putExtra("address", ApiFactory.getAddressApi().listAddresses(category).data.items.get(0));
		shadowOf(send).receiveResult(intent, category, result);
	}

	/** The send screen from the Home tile, with both addresses and all goods fields filled. */
	private static SendMainActivity filledSend(String weight, String length, String width, String height, String value) throws Exception {
		// The tile with id home_arl_query leads to the send screen.
		Intent intent = tile(R.id.home_arl_query);
		assertEquals(SendMainActivity.class.getName(), intent.getComponent().getClassName());
		SendMainActivity send = open(intent);
		pickAddress(send, R.id.frame_sender, 0);
		pickAddress(send, R.id.frame_receiver, 1);
		type(send, R.id.et_weight, weight);
		type(send, R.id.et_length, length);
		type(send, R.id.et_width, width);
		type(send, R.id.et_height, height);
		// Count and description are fixed, and only weight, size and value vary per test.
		type(send, R.id.et_count, "1");
		type(send, R.id.et_des, "books");
		type(send, R.id.et_value, value);
		return send;
	}

	@Test
	public void sendAParcel() throws Exception {
		// A declared value of 99999999999 raises a dialog; after OK the field reads 10000, and
		// that capped value later reaches the order as worth.
		SendMainActivity send = filledSend("2", "30", "20", "10", "99999999999");
		confirm();
		assertEquals("10000", text(send, R.id.et_value));
		String screen = shown(send);
		// Both address frames must show the picked entries as name and phone, separated by four
		// spaces.
		assertTrue(screen, screen.contains("张三    13800138000") && screen.contains("John Smith    2125550100"));
		((RadioButton) send.findViewById(R.id.rb_yes)).setChecked(true);
		// Choosing yes for the battery question shows the hint_battery dialog, and confirming it
		// puts the choice back on no.
		assertEquals(send.getString(R.string.hint_battery), ((TextView) latestDialog().findViewById(R.id.dialog_message)).getText().toString());
		confirm();
		assertTrue(((RadioButton) send.findViewById(R.id.rb_no)).isChecked());
		// With 2 kg and 30x20x10 cm the quick quote is 165.00, the same figure the freight tests
		// expect for those inputs.
		send.findViewById(R.id.tv_query).performClick();
		waitFor(shows(send, "165.00"));
		// A second receiver is added to book 1 through the API and then picked as item 1 of that
		// book, replacing the receiver chosen by filledSend.
		Address tokyo = new Address();
		tokyo.sesn = AppState.sessionId;
		tokyo.name = "田中";
		tokyo.mobi = "0355501234";
		tokyo.zcod = "1000001";
		tokyo.addr = "千代田区1-1";
		tokyo.cid = "201";
		assertEquals(0, ApiFactory.getAddressApi().addAddress(tokyo, 1).rc);
		send.findViewById(R.id.frame_receiver).performClick();
		shadowOf(send).receiveResult(nextStarted(send), 1,
				new Intent().putExtra("address", ApiFactory.getAddressApi().listAddresses(1).data.items.get(1)));

		// An empty count blocks the submit, so no screen starts. Restoring it lets the submit open
		// the status screen, with the draft left in AppState.currentOrder.
		type(send, R.id.et_count, "");
		send.findViewById(R.id.btn_submit).performClick();
		assertNull(nextStarted(send));
		type(send, R.id.et_count, "1");
		send.findViewById(R.id.btn_submit).performClick();
		assertEquals(OrderStatusActivity.class.getName(), nextStarted(send).getComponent().getClassName());
		assertEquals("10000", AppState.currentOrder.worth);
		assertEquals("田中", AppState.currentOrder.rname);
		assertEquals("2", AppState.currentOrder.cid); // the receiver's country
		assertEquals("", AppState.currentOrder.szcod); // the sender's postcode, not the email
	}

	@Test
	public void toolsPopupOpensTheThreeBundledPages() throws Exception {
		// Built directly rather than from Home, since only the tools popup is exercised.
		SendMainActivity send = Robolectric.buildActivity(SendMainActivity.class).setup().get();
		send.findViewById(R.id.rl_right).performClick();
		assertTrue(send.popup.isShowing());
		// entries[i] and pages[i] pair up. Each popup entry must open the description screen on
		// that bundled asset, and the asset's first byte must be positive, so a missing or empty
		// file fails.
		int[] entries = { R.id.scv_flow, R.id.scv_contraband, R.id.scv_service };
		String[] pages = { "send.html", "contraband.html", "international.html" };
		for (int i = 0; i < 3; i++) {
			send.popup.getContentView().findViewById(entries[i]).performClick();
			Intent intent = nextStarted(send);
			assertEquals(StoDescriptionActivity.class.getName(), intent.getComponent().getClassName());
			StoDescriptionActivity page = open(intent);
			WebView web = (WebView) page.findViewById(R.id.wv);
			assertEquals("file:///android_asset/tool/" + pages[i], shadowOf(web).getLastLoadedUrl());
			assertTrue(page.getAssets().open("tool/" + pages[i]).read() > 0);
		}
	}

	@Test
	public void orderResultShowsTheNumberAndDeliveryPlaceAndOpensTheOrder() throws Exception {
		// A value of 99.99 is under the limit, so there is no dialog to confirm before submitting.
		SendMainActivity send = filledSend("1.5", "30", "20", "10", "99.99");
		send.findViewById(R.id.btn_submit).performClick();
		OrderStatusActivity status = open(nextStarted(send));
		// The status screen sends the draft itself and shows the delivery place once the reply
		// arrives.
		waitFor(shows(status, "上海市浦东新区示例路100号"));
		String screen = shown(status);
		assertTrue(screen, screen.contains(status.getString(R.string.order_id) + status.orderNum) && screen.contains("张仓管"));
		// After a successful submit the draft is cleared from AppState, unlike the failing case
		// below, where it is kept for a retry.
		assertNull(AppState.currentOrder);
		// tv_check then opens the order details, which load the same order number with its goods
		// and value.
		status.findViewById(R.id.tv_check).performClick();
		Intent intent = nextStarted(status);
		assertEquals(OrderInfoActivity.class.getName(), intent.getComponent().getClassName());
		OrderInfoActivity info = open(intent);
		waitFor(shows(info, status.orderNum));
		assertTrue(shown(info).contains("books") && shown(info).contains("99.99"));
	}

	@Test
	public void aFailedSubmitKeepsTheDraftOffersRetryAndCallAndRetrySubmitsAgain() throws Exception {
		SendMainActivity send = filledSend("2", "30", "20", "10", "500");
		send.findViewById(R.id.btn_submit).performClick();
		// The URL is switched after the submit tap but before the status screen opens, so the
		// request made by the status screen fails.
		String server = AppConstants.SERVER_URL;
		AppConstants.SERVER_URL = server + "down/";
		final OrderStatusActivity status = open(nextStarted(send));
		waitFor(shows(status, status.getString(R.string.again_order)));
		assertEquals(View.VISIBLE, status.findViewById(R.id.ll_faild).getVisibility());
		// On failure tv_check becomes the contact-service action and shows a dialog holding the
		// service number, while the draft stays in AppState.currentOrder.
		assertEquals(status.getString(R.string.contact_service), text(status, R.id.tv_check));
		Order draft = AppState.currentOrder;
		assertNotNull(draft);
		status.findViewById(R.id.tv_check).performClick();
		assertTrue(texts(latestDialog().getWindow().getDecorView()).toString().contains("021-00000000"));

		// The URL is restored before retrying; tv_continue resubmits, and the wait ends once
		// orderNum is set.
		AppConstants.SERVER_URL = server;
		status.findViewById(R.id.tv_continue).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return status.orderNum != null;
			}
		});
		assertEquals(View.VISIBLE, status.findViewById(R.id.ll_success).getVisibility());
		assertTrue(shown(status).contains(status.orderNum));
		// List 0 on the backend then counts two orders.
		assertEquals(2, ApiFactory.getOrderApi().listOrders(0).data.count);
	}

	/**
	 * The pull-to-refresh wrapper holds the real ListView that the rows live in.
	 */
	private static ListView list(OrderListActivity orders) {
		return ((PullToRefreshListView) orders.findViewById(R.id.ptrlv)).getRefreshableView();
	}

	/** The order row showing this waybill number. */
	private static View row(OrderListActivity orders, String snum) {
		ListView lv = list(orders);
		// Only laid-out children are searched, so a row off screen is reported as null, the same
		// as a removed row.
		for (int i = 0; i < lv.getChildCount(); i++) {
			TextView num = (TextView) lv.getChildAt(i).findViewById(R.id.tv_num);
			if (num != null && snum.equals(num.getText().toString())) {
				return lv.getChildAt(i);
			}
		}
		return null;
	}

	/**
	 * Fakes one drag from y=20 down to y=400 over 150 ms, which the tests rely on to start the
	 * list's pull-to-refresh.
	 */
	private static void pullDown(View v) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 20, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 150, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 400, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, 400, 0));
	}

	/**
	 * The home_arl_near tile opens the order list, and its first tab counts as loaded once order
	 * 880000000002 shows.
	 */
	private static OrderListActivity myOrders() throws Exception {
		Intent intent = tile(R.id.home_arl_near);
		assertEquals(OrderListActivity.class.getName(), intent.getComponent().getClassName());
		OrderListActivity orders = open(intent);
		waitFor(shows(orders, "880000000002"));
		return orders;
	}

	@Test
	public void myOrdersTabsPullDownCancelAndOpen() throws Exception {
		final OrderListActivity orders = myOrders();
		// The first tab and the centre tab hold different orders, and the centre tab's row has no
		// cancel button.
		assertFalse(shown(orders).contains("880000000001"));
		orders.findViewById(R.id.tvCenter).performClick();
		waitFor(shows(orders, "880000000001"));
		assertFalse(shown(orders).contains("880000000002"));
		assertEquals(View.GONE, row(orders, "880000000001").findViewById(R.id.tv_cancel).getVisibility());

		// Two orders are added on the backend behind the screen's back, so the list only learns of
		// them on a reload.
		Order first = ApiFactory.getOrderApi().addOrder(draft()).data;
		Order second = ApiFactory.getOrderApi().addOrder(draft()).data;
		// The pull starts a reload on the centre tab, and tvLeft is tapped before that reload
		// answers. After 500 ms neither the centre tab's order nor the first new order may show,
		// so a late reply must not fill the tab now showing.
		pullDown(orders.findViewById(R.id.ptrlv));
		orders.findViewById(R.id.tvLeft).performClick(); // before the finished reload comes back
		Thread.sleep(500);
		String screen = shown(orders);
		assertFalse(screen, screen.contains("880000000001") || screen.contains(first.snum));
		// A second pull on the left tab brings the new orders in.
		pullDown(orders.findViewById(R.id.ptrlv));
		waitFor(shows(orders, second.snum));

		// Cancelling asks first: list 6 on the backend stays empty until OK is tapped, after which
		// the row leaves this tab and appears under tvRight.
		row(orders, "880000000002").findViewById(R.id.tv_cancel).performClick();
		assertTrue(ApiFactory.getOrderApi().listOrders(6).data.items.isEmpty());
		confirm();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return row(orders, "880000000002") == null;
			}
		});
		orders.findViewById(R.id.tvRight).performClick();
		waitFor(shows(orders, "880000000002"));
		orders.findViewById(R.id.tvLeft).performClick();
		pass(50);
		// two cancels in quick succession, each reply removing its own order
		row(orders, second.snum).findViewById(R.id.tv_cancel).performClick();
		confirm();
		row(orders, first.snum).findViewById(R.id.tv_cancel).performClick();
		confirm();
		// Once both cancel replies are in, the tab shows the no_order text and both orders appear
		// under tvRight.
		waitFor(shows(orders, orders.getString(R.string.no_order)));
		orders.findViewById(R.id.tvRight).performClick();
		waitFor(shows(orders, first.snum));
		assertTrue(shown(orders).contains(second.snum));

		// Tapping a row passes the order's id, here "2", to the details screen, not its waybill
		// number.
		row(orders, "880000000002").performClick();
		Intent intent = nextStarted(orders);
		assertEquals(OrderInfoActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("2", intent.getStringExtra("order_id"));
	}

	/**
	 * A minimal order carrying only the session and the sender and receiver names and cities; the
	 * backend assigns the waybill number that is read back as snum.
	 */
	private static Order draft() {
		Order o = new Order();
		o.sesn = AppState.sessionId;
		o.sname = "张三";
		o.scityname = "上海市";
		o.rname = "田中";
		o.rcityname = "东京";
		return o;
	}

	@Test
	public void orderDetailsShowTheOrderAndItsWaybillNumberTracksIt() throws Exception {
		OrderListActivity orders = myOrders();
		orders.findViewById(R.id.tvCenter).performClick();
		waitFor(shows(orders, "880000000001"));
		row(orders, "880000000001").performClick();
		OrderInfoActivity info = open(nextStarted(orders));
		// Every listed fragment must appear somewhere on the details screen: both parties with
		// their phones, the addresses, goods, value, waybill number, status and time.
		waitFor(shows(info, "O202501020001"));
		String screen = shown(info);
		for (String s : new String[] { "张三   13800138000", "示例路1号", "John Smith   2125550100", "350 Fifth Avenue", "衣物", "500",
				"880000000001", "已签收", "2025-01-02 09:30:00" }) {
			assertTrue(s + " in " + screen, screen.contains(s));
		}
		// Tapping the waybill number opens tracking with that number as the code extra.
		info.findViewById(R.id.tv_num).performClick();
		Intent track = nextStarted(info);
		assertEquals(QueryResultActivity.class.getName(), track.getComponent().getClassName());
		assertEquals("880000000001", track.getStringExtra("code"));
	}

	/** The freight screen from the Home tile, places picked as the picker returns them. */
	private static FreightQueryActivity freight(String countryId) throws Exception {
		Intent intent = tile(R.id.home_arl_server);
		FreightQueryActivity freight = open(intent);
		AddressApi api = ApiFactory.getAddressApi();
		// The send-city picker runs in mode 0 and is answered with the first province, that
		// province's first city and the city's first district.
		freight.findViewById(R.id.tv_freight_send_city).performClick();
		Intent pick = nextStarted(freight);
		assertEquals(ChoosePCPActivity.class.getName(), pick.getComponent().getClassName());
		assertEquals(0, pick.getIntExtra("mode", -1));
		Province p = api.getProvinces().data.items.get(0);
		com.jaldavo.international.bean.City c = api.getLocalCities(p.id).data.items.get(0);
		shadowOf(freight).receiveResult(pick, 0, new Intent().putExtra("province", p).putExtra("city", c)
				.putExtra("prefecture", api.getDistricts(c.id).data.items.get(0)));
		// The receive picker runs in mode 1 and gets the country with a matching id plus that
		// country's first city; if no id matches, country stays null.
		freight.findViewById(R.id.tv_freight_receive_city).performClick();
		pick = nextStarted(freight);
		assertEquals(1, pick.getIntExtra("mode", -1));
		Country country = null;
		for (Country k : api.getCountries().data.items) {
			if (k.id.equals(countryId)) {
				country = k;
			}
		}
		shadowOf(freight).receiveResult(pick, 1, new Intent().putExtra("country", country)
				.putExtra("city", api.getCities(countryId).data.items.get(0)));
		return freight;
	}

	private static void size(Activity screen, String weight, String length, String width, String height) {
		type(screen, R.id.et_weight, weight);
		type(screen, R.id.et_length, length);
		type(screen, R.id.et_width, width);
		type(screen, R.id.et_height, height);
	}

	/**
	 * Clearing the price first means the wait ends only when a new quote is written, not on the
	 * previous one.
	 */
	private static String quote(final FreightQueryActivity freight) throws Exception {
		final TextView price = (TextView) freight.findViewById(R.id.tv_sh_price);
		price.setText("");
		freight.findViewById(R.id.btn_query).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return price.length() > 0;
			}
		});
		return price.getText().toString();
	}

	@Test
	public void freightEstimateQuotesAndCarriesItsValuesIntoSend() throws Exception {
		FreightQueryActivity freight = freight("1");
		String screen = shown(freight);
		assertTrue(screen, screen.contains("北京  北京市") && screen.contains("美国"));
		// A weight of 25000000000 raises a dialog, and after OK the field holds 2000.
		size(freight, "25000000000", "30", "20", "10");
		confirm();
		assertEquals("2000", text(freight, R.id.et_weight));
		type(freight, R.id.et_weight, "2");
		((RadioButton) freight.findViewById(R.id.rb_yes)).setChecked(true);
		// As on the send screen, confirming the battery dialog leaves no checked.
		confirm();
		assertTrue(((RadioButton) freight.findViewById(R.id.rb_no)).isChecked());
		assertEquals("165.00", quote(freight));

		// btn_send carries the weight, size and battery choice over into the send screen.
		freight.findViewById(R.id.btn_send).performClick();
		Intent intent = nextStarted(freight);
		assertEquals(SendMainActivity.class.getName(), intent.getComponent().getClassName());
		SendMainActivity send = open(intent);
		assertEquals("2", text(send, R.id.et_weight));
		assertEquals("30", text(send, R.id.et_length));
		assertEquals("10", text(send, R.id.et_height));
		assertTrue(((RadioButton) send.findViewById(R.id.rb_no)).isChecked());
	}

	@Test
	public void aHeavierOrBulkierParcelCostsMore() throws Exception {
		// Each step must quote more: 2 kg gives 165.00, 2.5 kg gives 210.00 and 10 kg gives
		// 525.00. A 60x60x60 cm parcel at only 2 kg gives 2774.25, more than 10 kg in the small
		// box, so size alone raises the price.
		FreightQueryActivity freight = freight("1");
		size(freight, "2", "30", "20", "10");
		assertEquals("165.00", quote(freight));
		type(freight, R.id.et_weight, "2.5");
		assertEquals("210.00", quote(freight));
		type(freight, R.id.et_weight, "10");
		assertEquals("525.00", quote(freight));
		size(freight, "2", "60", "60", "60");
		assertEquals("2774.25", quote(freight));
	}
}
