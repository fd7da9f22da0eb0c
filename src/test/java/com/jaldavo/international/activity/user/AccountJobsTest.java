/*
 * Robolectric tests that drive the account screens end to end against a BackendServer that setUp
 * starts before each test and tearDown stops after it. Each test types into a screen's fields,
 * clicks its buttons, and then waits, through waitFor, until the screen finishes or shows a toast.
 * It then checks three things: the shared AppState, the credentials saved through PrefUtil, and
 * the intent the screen started next. requestCode reads the SMS code back from the backend's
 * record of what it sent, so a test can type the real code, or a wrong one. Toasts are global, so
 * every wait that may end on a toast needs ShadowToast reset first.
 */
package com.jaldavo.international.activity.user;

import static com.jaldavo.international.TestSupport.latestDialog;
import static com.jaldavo.international.TestSupport.nextStarted;
import static com.jaldavo.international.TestSupport.open;
import static com.jaldavo.international.TestSupport.pass;
import static com.jaldavo.international.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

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

import backend.BackendServer;

import com.jaldavo.international.AppState;
import com.jaldavo.international.R;
import com.jaldavo.international.TestSupport;
import com.jaldavo.international.activity.SplashActivity;
import com.jaldavo.international.activity.address.ChooseAddressactivity;
import com.jaldavo.international.activity.order.MyCollectActivity;
import com.jaldavo.international.activity.order.OrderListActivity;
import com.jaldavo.international.util.Md5Utils;
import com.jaldavo.international.util.PrefUtil;

/**
 * Automatic login, register, login, find password, user centre, my info, change phone and password,
 * and the rules they rest on. Every screen hashes the typed password with Md5Utils
 * before it goes out, so a password set by one screen is the one the Login screen's next login sends.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
	/**
	 * The number the tests treat as an existing account whose password is "123456"; several tests
	 * log in with that pair before changing anything.
	 */
	private static final String USER = "13800138000";
	/**
	 * Static so the anonymous Callable inside the static requestCode can reach it; setUp replaces
	 * it for every test.
	 */
	private static BackendServer backend;

	@Before
	public void setUp() throws Exception {
		backend = TestSupport.startBackend();
		// Clears toasts left by an earlier test, since waitUntil with orToast true would otherwise
		// return at once on a stale toast.
		ShadowToast.reset();
	}

	@After
	public void tearDown() {
		TestSupport.stopBackend();
	}

	private static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	/**
	 * The view must be an EditText, or the cast throws ClassCastException.
	 */
	private static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	private static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/**
	 * Because && binds tighter than ||, this waits for isFinishing() || (orToast && a toast was
	 * shown). Success paths pass false, since some screens show a toast while they finish, for
	 * example find_pwd_success. Waiting on that toast could return before the screen is finishing.
	 */
	private static void waitUntil(final Activity screen, final boolean orToast) throws Exception {
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return screen.isFinishing() || orToast && ShadowToast.shownToastCount() > 0;
			}
		});
	}

	/** Logs in through the Login screen: true when the server took the password, else a toast came. */
	private static boolean logIn(String name, String password) throws Exception {
		// Without this reset, a toast from an earlier step would end waitUntil immediately, and
		// the result would read as a failed login.
		ShadowToast.reset();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.et_login_name, name);
		type(login, R.id.et_login_pwd, password);
		login.findViewById(R.id.btn_login).performClick();
		waitUntil(login, true);
		// A finishing screen means the server accepted the password; if a toast came first, the
		// screen is still open and this returns false.
		return login.isFinishing();
	}

	/**
	 * Types the number and taps the code button; waits until the reply came and the countdown runs.
	 * The code, as the SMS to that number brings it.
	 */
	private static String requestCode(final Activity screen, int phoneId, final String phone) throws Exception {
		type(screen, phoneId, phone);
		final TextView button = (TextView) screen.findViewById(R.id.tv_gain_code);
		button.performClick();
		// The button is disabled straight after the click, before any reply, so a second tap can't
		// send another request.
		assertFalse(button.isEnabled());
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Both must hold: the backend recorded a code for this phone, and the button label
				// ends with the R.string.miao suffix that the running countdown shows.
				return backend.sentCode(phone) != null && button.getText().toString().endsWith(screen.getString(R.string.miao));
			}
		});
		TestSupport.settle();
		// Read again after settle, so the value returned is the code sent to this phone.
		return backend.sentCode(phone);
	}

	@Test
	public void startLogsInWithTheSavedCredentials() throws Exception {
		// The saved password is the MD5 of the plain text, which is the form the Login screen
		// itself stores (see the login test below).
		PrefUtil.put(app(), "user_name", USER);
		PrefUtil.put(app(), "password", Md5Utils.md5("123456"));
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// The splash logs in from the saved pair; a non-empty sessionId shows the login reply has
		// arrived.
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return !AppState.sessionId.isEmpty();
			}
		});
		assertEquals(USER, AppState.userName);
		pass(2500);
		assertTrue(splash.isFinishing());
	}

	@Test
	public void registerAsksACodeWithACountdownThenRegistersAndLogsInToTheUserCentre() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.tv_register).performClick();
		RegisterActivity register = open(nextStarted(login));
		// With the phone field empty, the code button only toasts please_input_phone.
		register.findViewById(R.id.tv_gain_code).performClick();
		assertEquals(register.getString(R.string.please_input_phone), toast());
		// Seven digits count as a wrong number, giving please_input_right_phone, not a request.
		type(register, R.id.et_register_name, "1390000");
		register.findViewById(R.id.tv_gain_code).performClick();
		assertEquals(register.getString(R.string.please_input_right_phone), toast());

		String code = requestCode(register, R.id.et_register_name, "13900000001");
		type(register, R.id.et_code, code);
		type(register, R.id.et_pwd, "abc123");
		register.findViewById(R.id.btn_submit).performClick();
		// The success path waits only for the screen to finish.
		waitUntil(register, false);
		// The countdown timer is still running after submit; cancelling it stops it ticking on
		// after the test.
		register.timer.cancel();
		assertEquals("13900000001", AppState.userName);
		// Registering saves the hash of "abc123", never the typed text.
		assertEquals(Md5Utils.md5("abc123"), PrefUtil.getString(app(), "password", ""));
		UserActivity centre = open(nextStarted(register));
		assertEquals("13900000001", ((TextView) centre.findViewById(R.id.tv_name)).getText().toString());
	}

	@Test
	public void loginFromTheUserCentreSavesTheCredentialsAndShowsTheName() throws Exception {
		ActivityController<UserActivity> controller = Robolectric.buildActivity(UserActivity.class).setup();
		UserActivity centre = controller.get();
		centre.findViewById(R.id.tv_login).performClick();
		LoginActivity login = open(nextStarted(centre));
		type(login, R.id.et_login_name, USER);
		type(login, R.id.et_login_pwd, "123456");
		login.findViewById(R.id.btn_login).performClick();
		waitUntil(login, true);
		assertFalse(AppState.sessionId.isEmpty());
		assertEquals(USER, PrefUtil.getString(app(), "user_name", ""));
		assertEquals(Md5Utils.md5("123456"), PrefUtil.getString(app(), "password", ""));
		// The centre picks up the new login state only when it resumes, so the controller pauses
		// and resumes it before checking the rows.
		controller.pause().resume();
		assertEquals(View.VISIBLE, centre.findViewById(R.id.rl_success).getVisibility());
		assertEquals(USER, ((TextView) centre.findViewById(R.id.tv_name)).getText().toString());
	}

	@Test
	public void findPasswordSetsTheOneTheNextLoginTakes() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.tv_forget_pwd).performClick();
		FindPwdActivity find = open(nextStarted(login));
		type(find, R.id.et_code, requestCode(find, R.id.et_name, USER));
		type(find, R.id.et_pwd, "654321");
		find.findViewById(R.id.btn_submit).performClick();
		waitUntil(find, false);
		find.timer.cancel();
		assertEquals(find.getString(R.string.find_pwd_success), toast());
		// The new password logs in and the old one is refused, so the reset replaced it on the
		// server.
		assertTrue(logIn(USER, "654321"));
		assertFalse(logIn(USER, "123456"));
	}

	private void assertOpens(Activity from, int row, Class<?> screen) {
		from.findViewById(row).performClick();
		// Checks only the class of the started intent, not its extras.
		assertEquals(screen.getName(), nextStarted(from).getComponent().getClassName());
	}

	@Test
	public void userCentreShowsTheNameAndItsRowsOpenTheirScreens() throws Exception {
		UserActivity out = Robolectric.buildActivity(UserActivity.class).setup().get();
		// Logged out, the row with the name is GONE and the login row opens the Login screen.
		assertEquals(View.GONE, out.findViewById(R.id.rl_success).getVisibility());
		assertOpens(out, R.id.tv_login, LoginActivity.class);

		assertTrue(logIn(USER, "123456"));
		UserActivity centre = Robolectric.buildActivity(UserActivity.class).setup().get();
		assertEquals(USER, ((TextView) centre.findViewById(R.id.tv_name)).getText().toString());
		assertOpens(centre, R.id.rl_success, MyInfoActivity.class);
		assertOpens(centre, R.id.sv_collect, MyCollectActivity.class);
		assertOpens(centre, R.id.sv_order, OrderListActivity.class);
		assertOpens(centre, R.id.sv_set, SettingActivity.class);
		// The sender-address row opens the address chooser with category 0, and the receiver row
		// opens it with category 1.
		centre.findViewById(R.id.sv_s_address).performClick();
		assertEquals(0, nextStarted(centre).getIntExtra("category", 0));
		centre.findViewById(R.id.sv_r_address).performClick();
		Intent receivers = nextStarted(centre);
		assertEquals(ChooseAddressactivity.class.getName(), receivers.getComponent().getClassName());
		assertEquals(1, receivers.getIntExtra("category", 0));
		centre.findViewById(R.id.sv_contact).performClick();
		// The contact row first asks in a dialog; only its positive button starts the dial intent.
		latestDialog().findViewById(R.id.dialog_positive).performClick();
		Intent dial = nextStarted(centre);
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:000-00000000", dial.getDataString());
	}

	@Test
	public void myInfoShowsThePhoneOpensItsRowsAndLogsOut() throws Exception {
		assertTrue(logIn(USER, "123456"));
		MyInfoActivity info = Robolectric.buildActivity(MyInfoActivity.class).setup().get();
		assertEquals(info.getString(R.string.mobile) + USER, ((TextView) info.findViewById(R.id.tv_p)).getText().toString());
		assertOpens(info, R.id.tv_update_phone, UpdatePhoneActivity.class);
		assertOpens(info, R.id.re_update_pwd, UpdatePwdActivity.class);
		info.findViewById(R.id.btn_exit).performClick();
		assertTrue(info.isFinishing());
		assertEquals("", AppState.sessionId);
		// The "x" default can only come back if the key is absent, so getting "" proves logout
		// wrote empty strings rather than leaving the old values.
		assertEquals("", PrefUtil.getString(app(), "user_name", "x"));
		assertEquals("", PrefUtil.getString(app(), "password", "x"));
	}

	@Test
	public void changePhoneTakesTheTypedCodeAndChangesTheAccountsNumber() throws Exception {
		assertTrue(logIn(USER, "123456"));
		UpdatePhoneActivity phone = Robolectric.buildActivity(UpdatePhoneActivity.class).setup().get();
		assertEquals(USER, ((TextView) phone.findViewById(R.id.tv_old_phone)).getText().toString());
		String code = requestCode(phone, R.id.et_new_phone, "13900000002");
		assertEquals("", ((EditText) phone.findViewById(R.id.et_code)).getText().toString()); // the user types it
		type(phone, R.id.et_code, code);
		phone.findViewById(R.id.btn_submit).performClick();
		waitUntil(phone, false);
		phone.timer.cancel();
		assertEquals("13900000002", AppState.userName);
		assertEquals("13900000002", PrefUtil.getString(app(), "user_name", ""));
		// The password is untouched by the phone change, so "123456" now logs in under the new
		// number.
		assertTrue(logIn("13900000002", "123456"));
	}

	@Test
	public void changePasswordSetsTheOneTheNextLoginTakes() throws Exception {
		assertTrue(logIn(USER, "123456"));
		UpdatePwdActivity pwd = Robolectric.buildActivity(UpdatePwdActivity.class).setup().get();
		type(pwd, R.id.et_old_pwd, "123456");
		type(pwd, R.id.et_new_pwd, "abcdef");
		pwd.findViewById(R.id.btn_update).performClick();
		waitUntil(pwd, false);
		// The change stores the new hash locally, as well as on the server that the logins below
		// check.
		assertEquals(Md5Utils.md5("abcdef"), PrefUtil.getString(app(), "password", ""));
		assertTrue(logIn(USER, "abcdef"));
		assertFalse(logIn(USER, "123456"));
	}

	@Test
	public void aWrongPasswordGivesAToastAndNoSession() throws Exception {
		assertFalse(logIn(USER, "wrong"));
		assertEquals(app().getString(R.string.login_fail), toast());
		assertEquals("", AppState.sessionId);
	}

	@Test
	public void aWrongCodeRegistersNothingResetsNoPasswordAndChangesNoPhone() throws Exception {
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		type(register, R.id.et_register_name, "13900000003");
		type(register, R.id.et_code, "123456");
		type(register, R.id.et_pwd, "abc123");
		register.findViewById(R.id.btn_submit).performClick(); // no code asked yet: the server refuses it
		// Waits for either outcome; the toast must be regist_error and the screen must stay open.
		waitUntil(register, true);
		assertEquals(register.getString(R.string.regist_error), toast());
		String code = requestCode(register, R.id.et_register_name, "13900000003");
		register.timer.cancel();
		// Appending a digit makes a code one character longer than the one sent, so it can never
		// match: "123456" would become "1234569".
		type(register, R.id.et_code, code + "9");
		// Reset so the wait below ends on the new reply's toast, not on the earlier regist_error.
		ShadowToast.reset();
		register.findViewById(R.id.btn_submit).performClick();
		waitUntil(register, true);
		assertEquals(register.getString(R.string.regist_error), toast());
		assertFalse(register.isFinishing());
		// The wrong code left the number unregistered, so no login works for it.
		assertFalse(logIn("13900000003", "abc123"));

		FindPwdActivity find = Robolectric.buildActivity(FindPwdActivity.class).setup().get();
		code = requestCode(find, R.id.et_name, USER);
		find.timer.cancel();
		type(find, R.id.et_code, code + "9");
		type(find, R.id.et_pwd, "654321");
		ShadowToast.reset();
		find.findViewById(R.id.btn_submit).performClick();
		waitUntil(find, true);
		assertEquals(find.getString(R.string.find_pwd_error), toast());

		// The refused reset left USER's password as "123456".
		assertTrue(logIn(USER, "123456"));
		UpdatePhoneActivity phone = Robolectric.buildActivity(UpdatePhoneActivity.class).setup().get();
		code = requestCode(phone, R.id.et_new_phone, "13900000004");
		phone.timer.cancel();
		type(phone, R.id.et_code, code + "9");
		ShadowToast.reset();
		phone.findViewById(R.id.btn_submit).performClick();
		waitUntil(phone, true);
		assertEquals(phone.getString(R.string.modify_mobile_error), toast());
		// The refused change left the session's number as it was.
		assertEquals(USER, AppState.userName);
		assertTrue(logIn(USER, "123456"));
	}

	@Test
	public void anAlreadyRegisteredNumberSaysSo() throws Exception {
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		// USER already has an account, so the server answers with mobile_exist even though the
		// code is right.
		type(register, R.id.et_code, requestCode(register, R.id.et_register_name, USER));
		register.timer.cancel();
		type(register, R.id.et_pwd, "abc123");
		ShadowToast.reset();
		register.findViewById(R.id.btn_submit).performClick();
		waitUntil(register, true);
		assertEquals(register.getString(R.string.mobile_exist), toast());
		// The failed registration did not touch the existing account's password.
		assertTrue(logIn(USER, "123456"));
	}

	@Test
	public void theCodeButtonIsEnabledAgainWhenTheCountdownEnds() throws Exception {
		final RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		requestCode(register, R.id.et_register_name, "13900000005");
		// Lowering countdown to 2 makes the countdown end soon, so the wait below finishes
		// quickly.
		register.countdown = 2;
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return register.getCodeText.isEnabled();
			}
		});
		// When the countdown ends, the button is enabled again and shows the new_send label.
		assertEquals(register.getString(R.string.new_send), register.getCodeText.getText().toString());
	}
}
