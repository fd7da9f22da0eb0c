/*
 * Drives tracking under Robolectric in a Chinese locale. It covers searching from Home or the
 * query screen, scanning a barcode through the camera preview, the local query history kept by
 * HistoryDao, remarks, collecting, sharing and the collect list. Each test starts its own backend,
 * and only some log in, so collecting without a session can be checked. Results are awaited by
 * answered, and list rows are compared as lists of their texts. History entries live in the app
 * database while collects live on the backend, and several tests check that the two agree after
 * each query, remark, collect or cancel.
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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.hardware.Camera;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.jaldavo.international.AppState;
import com.jaldavo.international.R;
import com.jaldavo.international.TestSupport;
import com.jaldavo.international.activity.MainActivity;
import com.jaldavo.international.activity.user.LoginActivity;
import com.jaldavo.international.activity.user.UserActivity;
import com.jaldavo.international.api.ApiFactory;
import com.jaldavo.international.bean.Order;
import com.jaldavo.international.bean.QueryResultBean;
import com.jaldavo.international.bean.WaybillInfo;
import com.jaldavo.international.database.dao.HistoryDao;
import com.jaldavo.international.scan.CaptureActivity;
import com.jaldavo.international.util.AppUtils;

/** Track, scan, history, remark, collect, share, my collects; and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN-h1200dp")
public class TrackJobsTest {
	/**
	 * There is no login here: tests that need one call login, and the collect test relies on
	 * starting logged out. screenWidth is filled in before any activity is built.
	 */
	@Before
	public void setUp() throws Exception {
		TestSupport.startBackend();
		AppState.screenWidth = AppUtils.getScreenWidth(RuntimeEnvironment.getApplication());
	}

	@After
	public void tearDown() {
		TestSupport.stopBackend();
	}

	/** Types the number on Home and taps search; the started screen, or null. */
	private static Intent searchOnHome(String number) {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		((EditText) main.findViewById(R.id.at_scan)).setText(number);
		main.findViewById(R.id.rl_search).performClick();
		return nextStarted(main);
	}

	/** Opens the result screen and waits for the server's answer. */
	private static QueryResultActivity answered(Intent intent) throws Exception {
		final QueryResultActivity result = open(intent);
		// The answer counts as in once progressbar_ver stops being visible, whether the query
		// succeeded or failed.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return result.findViewById(R.id.progressbar_ver).getVisibility() != View.VISIBLE;
			}
		});
		return result;
	}

	/**
	 * Waits for an exact match, so a label passes only once it reaches the new text.
	 */
	private static void waitText(final TextView view, final String text) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(view.getText().toString());
			}
		});
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static boolean shown(Activity activity, int id) {
		return activity.findViewById(id).getVisibility() == View.VISIBLE;
	}

	/**
	 * Asks the adapter for a view of that position with no view to reuse, so the result does not
	 * depend on what is laid out on screen.
	 */
	private static List<String> row(ListView list, int position) {
		return texts(list.getAdapter().getView(position, null, list));
	}

	/**
	 * Each call opens a new HistoryDao on the application context, which the tests use to seed and
	 * inspect history.
	 */
	private static HistoryDao history() {
		return new HistoryDao(RuntimeEnvironment.getApplication());
	}

	/**
	 * Builds a history entry as the tests seed it; collect 1 shows the collected mark and 0 does
	 * not.
	 */
	private static WaybillInfo waybill(String number, String status, String time, String des, int collect) {
		WaybillInfo info = new WaybillInfo();
		info.track_num = number;
		info.status = status;
		info.query_time = time;
		info.des = des;
		info.is_collect = collect;
		return info;
	}

	/**
	 * Types into the input of the latest dialog and taps OK, as used for remarks.
	 */
	private static void typeInDialog(String text) {
		((EditText) latestDialog().findViewById(R.id.dialog_input)).setText(text);
		latestDialog().findViewById(R.id.dialog_positive).performClick();
	}

	private static void login() {
		TestSupport.logIn();
	}

	private static List<Order> serverCollects() {
		return ApiFactory.getOrderApi().listCollects().data.items;
	}

	@Test
	public void trackingShowsTheStateGridRecordsNewestFirstAndSavesTheQuery() throws Exception {
		// The number is typed with spaces around it, yet the result shows it trimmed. The state
		// comes with three records, newest first, each split into date, time and text.
		QueryResultActivity result = answered(searchOnHome(" 880000000002 "));
		assertEquals("运单号：880000000002", text(result, R.id.tv_query_code));
		assertTrue(shown(result, R.id.linear_query_succeed_top));
		assertFalse(shown(result, R.id.linear_query_failure_ver));
		assertEquals("运输中", text(result, R.id.tv_now_state));
		ListView records = (ListView) result.findViewById(R.id.lv_detail);
		assertEquals(3, records.getAdapter().getCount());
		assertEquals(Arrays.asList("2025-01-09", "21:15:00", "【广州市】已离港，航班发往东京"), row(records, 0));
		assertEquals("【广州市】快递员已揽收", row(records, 2).get(2));

		// Opening the query screen afterwards shows this one query in history, with its state.
		QueryMainActivity main = Robolectric.buildActivity(QueryMainActivity.class).setup().get();
		ListView rows = (ListView) main.findViewById(R.id.lv_history);
		assertEquals(1, historyOf(main).getChildCount());
		assertEquals(Arrays.asList("运单号：880000000002", "运输中"), historyRow(rows, 0));
	}

	@Test
	public void scanningABarcodeOpensTheResultForItsNumber() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.rl_scan).performClick();
		CaptureActivity capture = open(nextStarted(main));
		SurfaceView preview = (SurfaceView) capture.findViewById(R.id.capture_preview);
		SurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) { // the surface is ready
			callback.surfaceCreated(holder);
		}
		// The capture screen's private camera field is read by reflection to learn the preview
		// size.
		Camera camera = ReflectionHelpers.getField(capture, "camera");
		Camera.Size size = camera.getParameters().getPreviewSize();
		// A preview frame here is width × height bytes of luminance followed by half as many
		// chroma bytes, hence × 3 / 2. An all-white frame holds no code, so nothing starts.
		byte[] frame = new byte[size.width * size.height * 3 / 2];
		Arrays.fill(frame, (byte) 0xff);
		shadowOf(camera).invokePreviewCallback(frame);
		assertNull(nextStarted(capture));

		// A CODE_128 barcode of the number is drawn, centred, into the luminance part; for a
		// 640x480 preview and a 400x120 code, left = 120 and top = 180. Dark modules become 0 and
		// light ones 0xff.
		BitMatrix code = new MultiFormatWriter().encode("880000000001", BarcodeFormat.CODE_128, 400, 120);
		int left = (size.width - code.getWidth()) / 2, top = (size.height - code.getHeight()) / 2;
		for (int y = 0; y < code.getHeight(); y++) {
			for (int x = 0; x < code.getWidth(); x++) {
				frame[(top + y) * size.width + left + x] = code.get(x, y) ? 0 : (byte) 0xff;
			}
		}
		shadowOf(camera).invokePreviewCallback(frame);
		// Decoding the code starts the result screen for that number and finishes the capture
		// screen.
		Intent next = nextStarted(capture);
		assertEquals("880000000001", next.getStringExtra("code"));
		assertTrue(capture.isFinishing());
		assertEquals("已签收", text(answered(next), R.id.tv_now_state));
	}

	@Test
	public void anUnknownNumberShowsTheFailurePanelsRetryAsksAgainAndAnEmptyNumberOpensNothing() throws Exception {
		// An unknown number shows both failure panels, hides the bottom bar and the success top,
		// and is not written to history.
		QueryResultActivity result = answered(searchOnHome("123456"));
		assertTrue(shown(result, R.id.linear_query_failure_ver));
		assertTrue(shown(result, R.id.linear_query_failure_hor));
		assertFalse(shown(result, R.id.linear_query_bottom));
		assertFalse(shown(result, R.id.linear_query_succeed_top));
		assertEquals(0, history().queryAll().size());

		// With the backend stopped the query fails. After a restart, tv_again hides the failure
		// panel at once and queries again until the success top shows.
		TestSupport.stopBackend();
		result = answered(searchOnHome("880000000001"));
		assertTrue(shown(result, R.id.linear_query_failure_ver));
		TestSupport.startBackend();
		result.findViewById(R.id.tv_again).performClick();
		assertFalse(shown(result, R.id.linear_query_failure_ver));
		final QueryResultActivity again = result;
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return shown(again, R.id.linear_query_succeed_top);
			}
		});
		assertEquals("已签收", text(result, R.id.tv_now_state));
		assertFalse(shown(result, R.id.linear_query_failure_ver));

		// A blank number typed on Home opens nothing and toasts the prompt; on the query screen an
		// empty field also starts nothing.
		assertNull(searchOnHome("  "));
		assertEquals("请输入运单号", ShadowToast.getTextOfLatestToast());
		QueryMainActivity quick = Robolectric.buildActivity(QueryMainActivity.class).setup().get();
		quick.findViewById(R.id.rl_search).performClick();
		assertNull(nextStarted(quick));
	}

	/** Touches a view at x (raw and local) with one action. */
	private static void touch(View view, int action, float x, float y) {
		MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	/**
	 * Lets 100 ms pass first, so a history reload after a resume or a delete has reached the list.
	 */
	private static ListView historyOf(QueryMainActivity quick) {
		pass(100);
		return (ListView) quick.findViewById(R.id.lv_history);
	}

	/** The texts of a history row, without its delete button. */
	private static List<String> historyRow(ListView rows, int position) {
		return texts(rows.getChildAt(position).findViewById(R.id.ll_content));
	}

	@Test
	public void historyListsNewestFirstSuggestsRequeriesDeletesOneAfterYesAndDeletesAll() throws Exception {
		// Two seeded entries plus one live query give three rows after pause and resume. They are
		// ordered newest query first, so the live query sits above the seeded ones.
		history().insert(waybill("880000000003", "已揽收", "2025-01-10 11:00:00", "门卫", 1));
		history().insert(waybill("880000000002", "", "2025-01-09 11:00:00", "", 0));
		ActivityController<QueryMainActivity> controller = Robolectric.buildActivity(QueryMainActivity.class).setup();
		QueryMainActivity quick = controller.get();
		((EditText) quick.findViewById(R.id.at_scan)).setText("880000000001");
		quick.findViewById(R.id.rl_search).performClick();
		answered(nextStarted(quick));
		controller.pause().resume();

		ListView rows = historyOf(quick);
		assertEquals(3, rows.getChildCount());
		assertEquals(Arrays.asList("运单号：880000000001", "已签收"), historyRow(rows, 0));
		// A row shows the status, or the no-status text when status is empty, then the remark and
		// the collected mark only when they are set.
		assertEquals(Arrays.asList("运单号：880000000003", "已揽收", "备注：门卫", "已收藏"), historyRow(rows, 1));
		assertEquals(Arrays.asList("运单号：880000000002", "暂无状态"), historyRow(rows, 2));
		// The search field's suggestions follow the same order as the history rows.
		AutoCompleteTextView input = (AutoCompleteTextView) quick.findViewById(R.id.at_scan);
		assertEquals("880000000001", input.getAdapter().getItem(0));
		assertEquals("880000000002", input.getAdapter().getItem(2));

		// A tap at x=100 without movement opens the result for that row's number.
		touch(rows.getChildAt(2), MotionEvent.ACTION_DOWN, 100, 10);
		touch(rows.getChildAt(2), MotionEvent.ACTION_UP, 100, 10);
		assertEquals("880000000002", nextStarted(quick).getStringExtra("code"));

		// Dragging left from x=300 to x=100 in 20 px steps swipes the row open. Once it settles,
		// the scroll equals the delete button's width, so the button is fully shown.
		View row = rows.getChildAt(1);
		touch(row, MotionEvent.ACTION_DOWN, 300, 10);
		for (int x = 280; x >= 100; x -= 20) {
			touch(row, MotionEvent.ACTION_MOVE, x, 10);
		}
		touch(row, MotionEvent.ACTION_UP, 100, 10);
		pass(500);
		View delete = row.findViewById(R.id.tv_delete);
		assertEquals(delete.getWidth(), ((HorizontalScrollView) row).getScrollX());
		// Deleting asks first, and after OK both the list and the database drop to two entries.
		delete.performClick();
		latestDialog().findViewById(R.id.dialog_positive).performClick();
		rows = historyOf(quick);
		assertEquals(2, rows.getChildCount());
		assertEquals("运单号：880000000002", historyRow(rows, 1).get(0));
		assertEquals(2, history().queryAll().size());

		// Delete-all needs no confirmation: it empties the list to its empty text, hides its own
		// button and clears the database.
		quick.findViewById(R.id.ll_delete_all).performClick();
		assertEquals(Arrays.asList("暂无查询记录"), texts(historyOf(quick)));
		assertFalse(shown(quick, R.id.ll_delete_all));
		assertEquals(0, history().queryAll().size());
	}

	@Test
	public void aRemarkShowsIsStoredAndSentAndAnEmptyOneIsIgnored() throws Exception {
		// An empty remark keeps the placeholder and shows no toast.
		QueryResultActivity result = answered(searchOnHome("880000000003"));
		result.findViewById(R.id.tvAddRemark).performClick();
		typeInDialog("");
		assertEquals("点击添加备注", text(result, R.id.tvAddRemark));
		assertNull(ShadowToast.getLatestToast());
		result.findViewById(R.id.tvAddRemark).performClick();
		// A real remark shows at once, is confirmed by a toast when the server answers, is saved
		// in history, and shows again on the next query of that number.
		typeInDialog("放门卫");
		assertEquals("放门卫", text(result, R.id.tvAddRemark));
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "添加成功".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		assertEquals("放门卫", history().queryByTrackNum("880000000003").des);
		assertEquals("放门卫", text(answered(searchOnHome("880000000003")), R.id.tvAddRemark));
	}

	@Test
	public void collectingNeedsALoginMarksTheHistoryAndTappingAgainUncollects() throws Exception {
		// Without a session the collect tap asks to log in, and OK opens LoginActivity; once the
		// login screen finishes, the next tap on the same result screen collects.
		QueryResultActivity result = answered(searchOnHome("880000000002"));
		TextView label = (TextView) result.findViewById(R.id.tv_collect);
		result.findViewById(R.id.linear_collect).performClick();
		assertTrue(latestDialog().isShowing());
		latestDialog().findViewById(R.id.dialog_positive).performClick();
		final LoginActivity login = open(nextStarted(result));
		((EditText) login.findViewById(R.id.et_login_name)).setText("13800138000");
		((EditText) login.findViewById(R.id.et_login_pwd)).setText("123456");
		login.findViewById(R.id.btn_login).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return login.isFinishing();
			}
		});

		// Collecting updates the label, the server list and the history flag, and adding a remark
		// afterwards must not reset that flag.
		result.findViewById(R.id.linear_collect).performClick();
		waitText(label, "已收藏");
		assertEquals("880000000002", serverCollects().get(0).snum);
		assertEquals(1, history().queryByTrackNum("880000000002").is_collect);
		result.findViewById(R.id.tvAddRemark).performClick();
		typeInDialog("易碎");
		assertEquals(1, history().queryByTrackNum("880000000002").is_collect);

		// A second tap uncollects on both the server and in history.
		result.findViewById(R.id.linear_collect).performClick();
		waitText(label, "收藏");
		assertEquals(0, serverCollects().size());
		assertEquals(0, history().queryByTrackNum("880000000002").is_collect);
	}

	@Test
	public void shareHandsTheChooserTheNumberStateAndLatestTime() throws Exception {
		// Each case pairs a number with its latest state and newest record time. The shared text
		// must start with number, state and time followed by a space, and more text may follow.
		String[][] cases = { { "880000000001", "已签收", "2025-01-08 14:12:00" }, { "880000000003", "已揽收", "2025-01-10 10:20:00" } };
		for (String[] c : cases) {
			QueryResultActivity result = answered(searchOnHome(c[0]));
			result.findViewById(R.id.linear_share).performClick();
			Intent chooser = nextStarted(result);
			assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
			String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
			assertTrue(text, text.startsWith("运单号：" + c[0] + "，运单状态：" + c[1] + "，最新时间：" + c[2] + " "));
		}
	}

	/**
	 * Queries a number and collects it, returning once the label confirms the collect; a session
	 * must already exist.
	 */
	private static void collectOnScreen(String number) throws Exception {
		QueryResultActivity result = answered(searchOnHome(number));
		result.findViewById(R.id.linear_collect).performClick();
		waitText((TextView) result.findViewById(R.id.tv_collect), "已收藏");
	}

	@Test
	public void myCollectsLoadReloadOnPullOpenCancelOneAndClearAll() throws Exception {
		login();
		collectOnScreen("880000000001");
		// The collect list opens from the user screen and is ready once its adapter is set. A row
		// reads label, number, origin city, arrow, destination city and the cancel action.
		UserActivity user = Robolectric.buildActivity(UserActivity.class).setup().get();
		user.findViewById(R.id.sv_collect).performClick();
		final MyCollectActivity collects = open(nextStarted(user));
		ListView list = collects.listView.getRefreshableView();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return collects.adapter != null;
			}
		});
		assertEquals(Arrays.asList("运单号", "880000000001", "上海市", " → ", "纽约", "取消收藏"), row(list, 0));

		// Collecting two more numbers elsewhere leaves the open list unchanged until it is pulled
		// down. It then holds three, the most recently collected first.
		collectOnScreen("880000000003");
		collectOnScreen("880000000002");
		touch(collects.listView, MotionEvent.ACTION_DOWN, 100, 10);
		touch(collects.listView, MotionEvent.ACTION_MOVE, 100, 100);
		touch(collects.listView, MotionEvent.ACTION_MOVE, 100, 200);
		touch(collects.listView, MotionEvent.ACTION_UP, 100, 200);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return collects.orders.size() == 3;
			}
		});
		assertEquals("880000000002", row(list, 0).get(1));
		assertEquals("880000000003", row(list, 1).get(1));
		assertEquals("880000000001", row(list, 2).get(1));

		// Tapping a row opens tracking for that row's number.
		list.getAdapter().getView(2, null, list).performClick();
		assertEquals("880000000001", nextStarted(collects).getStringExtra("code"));
		// two cancels in quick succession, each reply removing its own row
		list.getAdapter().getView(0, null, list).findViewById(R.id.tv_cancel).performClick();
		list.getAdapter().getView(1, null, list).findViewById(R.id.tv_cancel).performClick();
		// Both cancel replies land: only 880000000001 remains, the server keeps one collect, and
		// the two cancelled numbers lose their flag in history.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return collects.orders.size() == 1;
			}
		});
		assertEquals("880000000001", row(list, 0).get(1));
		assertEquals(1, serverCollects().size());
		assertEquals(0, history().queryByTrackNum("880000000003").is_collect);
		assertEquals(0, history().queryByTrackNum("880000000002").is_collect);

		// Clear-all empties the list without a dialog, hides its button, and clears both the
		// server list and the last history flag.
		collects.findViewById(R.id.ll_cancel).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return collects.orders.isEmpty();
			}
		});
		assertEquals(Arrays.asList("暂无收藏"), row(list, 0));
		assertFalse(shown(collects, R.id.ll_cancel));
		assertEquals(0, serverCollects().size());
		assertEquals(0, history().queryByTrackNum("880000000001").is_collect);
	}

	/** Each cell of the grid as colour/icon: past, current and later states look apart. */
	private static String grid(String state) {
		Resources res = RuntimeEnvironment.getApplication().getResources();
		// Each cell is built fresh for the given current state, and its label must match
		// stateStringIds in the same order.
		StateAdapter adapter = new StateAdapter(RuntimeEnvironment.getApplication(), state);
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < adapter.getCount(); i++) {
			View cell = adapter.getView(i, null, null);
			TextView label = (TextView) cell.findViewById(R.id.tv_state);
			int color = label.getCurrentTextColor();
			// Text colour tv_bl marks a passed state, tv_sto the current one, and any other colour
			// a later one. The icon is named by the drawable resource it was made from, and the
			// six cells are joined by spaces.
			out.append(color == res.getColor(R.color.tv_bl) ? "bl" : color == res.getColor(R.color.tv_sto) ? "sto" : "gray")
					.append('/').append(res.getResourceEntryName(shadowOf(cell.findViewById(R.id.iv_state).getBackground()).getCreatedFromResId()))
					.append(i < 5 ? " " : "");
			assertEquals(res.getString(StateAdapter.stateStringIds[i]), label.getText().toString());
		}
		return out.toString();
	}

	@Test
	public void theStateGridMarksPastStatesTheCurrentOneAndLaterOnes() {
		// With the first state current, all later cells are gray. With a middle state current, the
		// cells before it are bl. With the last state current, the five before it are bl and it
		// alone is sto.
		assertEquals("sto/one gray/four gray/four gray/four gray/four gray/five", grid("已揽收"));
		assertEquals("bl/one bl/two sto/three gray/four gray/four gray/five", grid("清关中"));
		assertEquals("bl/one bl/two bl/two bl/two bl/two sto/six", grid("已签收"));
	}

	@Test
	public void aRequeryMovesTheNumberToTheTopWithItsNewStatusKeepingRemarkAndTakingTheServersMark() throws Exception {
		login();
		// History holds 880000000001 with an older time and a remark, and 880000000002 with a
		// newer time; meanwhile the server marks the first one collected for this session.
		history().insert(waybill("880000000001", "运输中", "2025-01-02 16:00:00", "前台", 0));
		history().insert(waybill("880000000002", "运输中", "2025-01-09 08:00:00", "", 0));
		QueryResultBean.QueryResult elsewhere = ApiFactory.getOrderApi().getQueryResult("880000000001").data;
		elsewhere.sesn = AppState.sessionId;
		ApiFactory.getOrderApi().saveQueryResult(elsewhere); // collected on the server from elsewhere
		ActivityController<QueryMainActivity> controller = Robolectric.buildActivity(QueryMainActivity.class).setup();
		ListView rows = historyOf(controller.get());
		assertEquals("运单号：880000000002", historyRow(rows, 0).get(0));
		// Requerying 880000000001 from its history row keeps the local remark. After the resume it
		// tops the list with its new state and the server's collect mark.
		touch(rows.getChildAt(1), MotionEvent.ACTION_DOWN, 100, 10);
		touch(rows.getChildAt(1), MotionEvent.ACTION_UP, 100, 10);
		assertEquals("前台", text(answered(nextStarted(controller.get())), R.id.tvAddRemark));
		controller.pause().resume();
		rows = historyOf(controller.get());
		assertEquals(Arrays.asList("运单号：880000000001", "已签收", "备注：前台", "已收藏"), historyRow(rows, 0));
		assertEquals("运单号：880000000002", historyRow(rows, 1).get(0));

		// Once the server drops the collect, the next requery shows the uncollected label, and
		// history loses the mark but keeps the remark.
		ApiFactory.getOrderApi().deleteQuery("880000000001"); // and un-collected there again
		touch(rows.getChildAt(0), MotionEvent.ACTION_DOWN, 100, 10);
		touch(rows.getChildAt(0), MotionEvent.ACTION_UP, 100, 10);
		assertEquals("收藏", text(answered(nextStarted(controller.get())), R.id.tv_collect));
		controller.pause().resume();
		assertEquals(Arrays.asList("运单号：880000000001", "已签收", "备注：前台"), historyRow(historyOf(controller.get()), 0));
	}

	@Test
	public void theCollectLabelFollowsTheServerAlsoForANumberNotInTheHistory() throws Exception {
		// With history cleared, a fresh query still reads the collected state from the server and
		// writes a history entry flagged 1, and uncollecting from there empties the server list.
		login();
		collectOnScreen("880000000002");
		history().deleteAll();
		QueryResultActivity result = answered(searchOnHome("880000000002"));
		assertEquals("已收藏", text(result, R.id.tv_collect));
		assertEquals(1, history().queryByTrackNum("880000000002").is_collect);
		result.findViewById(R.id.linear_collect).performClick();
		waitText((TextView) result.findViewById(R.id.tv_collect), "收藏");
		assertEquals(0, serverCollects().size());
	}
}
