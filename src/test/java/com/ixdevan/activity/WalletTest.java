/*
 * Runs the wallet screens against StubServer with user 1001 signed in through the ms_setting
 * preferences. Each test builds its screens with Robolectric, drives them by clicks, typed amounts
 * and the pay-password pad, then checks both the views and the server's stored users, recharges,
 * banks and cash rows. Screens hand data on through intent extras such as yue, bank_name and
 * bank_id, so tests either follow the started intent or build the next screen from a hand-made
 * one.
 */
package com.ixdevan.activity;

import static com.ixdevan.activity.OrderFlowTest.waitFor;
import static com.ixdevan.activity.OrderFlowTest.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixdevan.stubserver.StubServer;
import com.ixdevan.utils.SharePreferenceUtil;
import com.ixdevan.utils.StringUtils;
import com.ixdevan.utils.UIHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The wallet against the server stand-in: balance, pay password, recharge, bank cards, withdrawal. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {
	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		StubServer.ensureStarted();
		StubServer.reset();
		UIHelper.init(app);
		// re_flag is static and survives between tests, so it is put back to 1; the card binding
		// test expects binding to change it to 2.
		MyBankCardActivity.re_flag = 1;
		// Signs in as user 1001 (balance 500.00) the way the login screen saves the user.
		Map<String, String> user = new HashMap<String, String>();
		user.put("id", "1001");
		user.put("tel", "13800000001");
		user.put("password", "123456");
		user.put("username", "13800000001");
		SharePreferenceUtil.saveProperties(app.getSharedPreferences("ms_setting", Context.MODE_PRIVATE), user);
	}

	@After
	public void tearDown() {
		// Dismisses any progress dialog a test left behind so it does not carry into the next one.
		UIHelper.dismissProDialog();
	}



	private static Intent waitForNext(Activity a) {
		// peekNextStartedActivity leaves the intent in place while polling; getNextStartedActivity
		// then consumes it, so a later call sees the following start.
		waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		return shadowOf(a).getNextStartedActivity();
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	private static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	/**
	 * Inserts a card for user 1001 straight into the server's banks table and returns the stored
	 * row, from which tests read the card's id.
	 */
	private static JsonObject card(String bankname, String cardnum) {
		JsonObject b = new JsonObject();
		b.addProperty("uid", "1001");
		b.addProperty("bankname", bankname);
		b.addProperty("cardnum", cardnum);
		b.addProperty("realname", "王小明");
		return StubServer.store().insert("banks", "id", b);
	}

	private static String amount() {
		// User 1001's balance as the server holds it now, a string such as 500.00.
		return StubServer.store().first("users", "id", "1001").get("amount").getAsString();
	}

	/** Types on the pay-password pad of the dialog shown last. */
	private static void type(String digits) {
		GridView pad = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.keyboard);
		for (char c : digits.toCharArray()) {
			// Digits 1 to 9 sit at positions 0 to 8 and 0 at position 10, so '1' maps to 0 and '0'
			// to 10; position 9 is never typed.
			int pos = c == '0' ? 10 : c - '1';
			pad.performItemClick(pad.getAdapter().getView(pos, null, pad), pos, pos);
		}
		// Idling lets the pad handle the last digit, which completes the password, before the test
		// checks the outcome.
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void walletShowsBalanceAndHandsItToWithdrawal() {
		Activity a = Robolectric.buildActivity(WalletActivity.class).setup().get();
		// The balance arrives asynchronously; 500.00 is user 1001's balance in the seed.
		waitFor(() -> text(a, R.id.wallet_ye_tv).equals("500.00"));
		a.findViewById(R.id.wallet_tx_layout).performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(MyBankCardActivity.class.getName(), next.getComponent().getClassName());
		// Withdrawal goes through the card list first, carrying the balance as yue.
		assertEquals("500.00", next.getStringExtra("yue"));
	}

	@Test
	public void payPasswordIsSetKeptAndClearedOnlyWithTheSamePassword() {
		// The pay password is kept in its own preferences file, apart from ms_setting.
		SharedPreferences pwd = app.getSharedPreferences("pay_pwd_setting", Context.MODE_PRIVATE);
		Activity a = Robolectric.buildActivity(WalletActivity.class).setup().get();
		assertEquals("设置支付密码", text(a, R.id.wallet_szpwd_tv));
		a.findViewById(R.id.wallet_szpwd_layout).performClick();
		Dialog pad = ShadowDialog.getLatestDialog();
		assertEquals("请设置你的支付密码", text(pad.getWindow().getDecorView(), R.id.paypwd_title_tv));
		type("123456");
		waitForToast("支付密码设置成功");
		assertFalse(pad.isShowing());
		// It is stored as the SHA-256 digest of the six digits rather than the digits themselves.
		assertEquals(StringUtils.sha256("123456"), SharePreferenceUtil.getStringValue(pwd, "pay_pwd"));

		// A new wallet screen reads the stored value and offers to cancel instead.
		Activity again = Robolectric.buildActivity(WalletActivity.class).setup().get();
		assertEquals("取消设置支付密码", text(again, R.id.wallet_szpwd_tv));
		again.findViewById(R.id.wallet_szpwd_layout).performClick();
		// A wrong password keeps the dialog open and leaves the digest untouched, so the right one
		// can be typed on the same pad.
		type("654321");
		waitForToast("支付密码错误");
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(StringUtils.sha256("123456"), SharePreferenceUtil.getStringValue(pwd, "pay_pwd"));
		type("123456");
		waitForToast("已取消支付密码设置");
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals("设置支付密码", text(again, R.id.wallet_szpwd_tv));
		assertEquals("", SharePreferenceUtil.getStringValue(pwd, "pay_pwd"));

		pwd.edit().putString("pay_pwd", "123456").commit(); // set before it was kept as a digest
		Activity old = Robolectric.buildActivity(WalletActivity.class).setup().get();
		old.findViewById(R.id.wallet_szpwd_layout).performClick();
		// Typing the same digits still clears a value saved in plain text.
		type("123456");
		assertEquals("设置支付密码", text(old, R.id.wallet_szpwd_tv));
		assertEquals("", SharePreferenceUtil.getStringValue(pwd, "pay_pwd"));
	}

	@Test
	public void rechargeGoesToWeChatPayAndStaysUnpaidUntilPaid() {
		Activity a = Robolectric.buildActivity(RechargeActivity_A.class).setup().get();
		a.findViewById(R.id.recharge_a_but).performClick();
		// With an empty amount the screen only asks for one and starts nothing.
		waitForToast("请输入充值金额");
		((EditText) a.findViewById(R.id.recharge_a_ed)).setText("100");
		a.findViewById(R.id.recharge_a_but).performClick();
		// A valid amount creates a recharge row on the server, found by cz_no from the order
		// number passed on as dingdanhao, and closes the screen.
		Intent pay = waitForNext(a);
		assertTrue(a.isFinishing());
		assertEquals("RechargeActivity_A", pay.getStringExtra("activity_flag"));
		JsonObject cz = StubServer.store().first("recharges", "cz_no", pay.getStringExtra("dingdanhao"));
		// The amount is stored with two decimals, 100 becoming 100.00.
		assertEquals("100.00", cz.get("amount").getAsString());

		Activity payMode = Robolectric.buildActivity(PayModeActivity.class, pay).setup().get();
		assertEquals("账户充值", text(payMode, R.id.paymode_title_tv));
		payMode.findViewById(R.id.paymode_but).performClick();
		// The WeChat payment does not complete here, so the screen reports the order unpaid and
		// neither the recharge status nor the balance changes.
		waitForToast("微信支付未完成，订单未支付");
		assertEquals("0", cz.get("status").getAsString());
		assertEquals("500.00", amount());

		// Once the server marks the order paid, a new wallet screen shows 500.00 plus 100.00, that
		// is 600.00.
		StubServer.markPaid(pay.getStringExtra("dingdanhao"));
		Activity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
		waitFor(() -> text(wallet, R.id.wallet_ye_tv).equals("600.00"));
	}

	@Test
	public void addBankCardFromTheBankList() {
		Activity list = Robolectric.buildActivity(RechargeActivity_B.class).setup().get();
		ListView banks = (ListView) list.findViewById(R.id.recharge_b_listview);
		// The bank list has 15 entries; position 2 is checked for both name and icon.
		assertEquals(15, banks.getAdapter().getCount());
		View row = banks.getAdapter().getView(2, null, banks);
		assertEquals("建设银行", text(row, R.id.recharge_item_tv));
		assertEquals(R.drawable.bank_img_c,
				shadowOf(row.findViewById(R.id.recharge_item_img).getBackground()).getCreatedFromResId());
		banks.performItemClick(row, 2, 2);
		Intent next = waitForNext(list);
		assertEquals("建设银行", next.getStringExtra("bank_name"));

		Activity a = Robolectric.buildActivity(RechargeActivity_C.class, next).setup().get();
		assertEquals("建设银行", text(a, R.id.recharge_cc_name_tv));
		((EditText) a.findViewById(R.id.recharge_cc_ed)).setText("王小明");
		((EditText) a.findViewById(R.id.recharge_c_ed)).setText(" 6227001234567890 ");
		// The card number was typed with surrounding spaces, which must be trimmed before it is
		// stored.
		a.findViewById(R.id.recharge_c_but).performClick();
		waitForToast("绑定成功");
		// Binding finishes the screen and changes re_flag from the 1 set in setUp to 2.
		assertTrue(a.isFinishing());
		assertEquals(2, MyBankCardActivity.re_flag);
		JsonObject card = StubServer.store().first("banks", "uid", "1001");
		assertEquals("建设银行", card.get("bankname").getAsString());
		assertEquals("6227001234567890", card.get("cardnum").getAsString());
		assertEquals("王小明", card.get("realname").getAsString());
	}

	@Test
	public void bankCardsAreListedDeletedAndChosenForWithdrawal() {
		card("建设银行", "6227001234567890");
		String cmb = card("招商银行", "6225881234").get("id").getAsString();
		Intent in = new Intent().putExtra("yue", "500.00");
		Activity a = Robolectric.buildActivity(MyBankCardActivity.class, in).setup().get();
		ListView list = (ListView) a.findViewById(R.id.mybankcard_list);
		// getChildCount needs both rows laid out, so the wait covers both the load and the layout.
		waitFor(() -> list.getAdapter() != null && list.getChildCount() == 2);
		View first = list.getChildAt(0);
		assertEquals("建设银行", text(first, R.id.bank_item_name));
		// Only the last four digits are shown: 6227001234567890 becomes twelve asterisks and 7890
		// in parentheses.
		assertEquals("(************7890)", text(first, R.id.bank_item_nickname));
		assertEquals(R.drawable.bank_img_o,
				shadowOf(list.getChildAt(1).findViewById(R.id.bank_item_img).getBackground()).getCreatedFromResId());

		// The second row's menu view deletes its card on the server and drops it from the adapter.
		list.getChildAt(1).findViewById(R.id.bank_item_ll_menu).performClick();
		waitForToast("删除成功");
		assertEquals(null, StubServer.store().first("banks", "id", cmb));
		assertEquals(1, list.getAdapter().getCount());

		// Choosing the remaining card opens withdrawal with its name, its server id and the
		// balance passed on from yue.
		list.performItemClick(first, 0, 0);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(TiXianActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("建设银行", next.getStringExtra("bank_name"));
		assertEquals(StubServer.store().first("banks", "uid", "1001").get("id").getAsString(),
				next.getStringExtra("bank_id"));
		assertEquals("500.00", next.getStringExtra("yue"));
	}

	@Test
	public void withdrawalAboveTheBalanceIsRefusedElseSent() {
		String id = card("工商银行", "6222021234567890").get("id").getAsString();
		Intent in = new Intent().putExtra("bank_name", "工商银行").putExtra("bank_id", id).putExtra("yue", "500.00");
		Activity a = Robolectric.buildActivity(TiXianActivity.class, in).setup().get();
		assertEquals("500.00", text(a, R.id.tixian_tv3));
		EditText money = (EditText) a.findViewById(R.id.tixian_ed);
		// 600 exceeds the 500.00 balance, so the screen refuses it and no cash row is created.
		money.setText("600");
		a.findViewById(R.id.tixian_but).performClick();
		waitForToast("钱包余额不足600元");
		assertTrue(StubServer.store().all("cash").isEmpty());

		money.setText("200");
		a.findViewById(R.id.tixian_but).performClick();
		// A sent request clears the amount field, which serves as the signal that the server
		// answered.
		waitFor(() -> money.getText().length() == 0);
		assertEquals("提现申请提交成功，将在3个工作日内返还到你的银行卡",
				text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.dialog_tuikuan_tv));
		List<JsonObject> cash = StubServer.store().all("cash");
		assertEquals(1, cash.size());
		assertEquals(id, cash.get(0).get("bankid").getAsString());
		// The 200 is taken from the balance at once: 500.00 minus 200 leaves 300.00.
		assertEquals("300.00", amount());
	}

	@Test
	public void deleteFromARecycledRowDeletesTheCardItShows() {
		String ccb = card("建设银行", "6227001234567890").get("id").getAsString();
		String cmb = card("招商银行", "6225881234").get("id").getAsString();
		Activity a = Robolectric.buildActivity(MyBankCardActivity.class, new Intent().putExtra("yue", "500.00")).setup().get();
		ListView list = (ListView) a.findViewById(R.id.mybankcard_list);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		// Passing row 0's view as convertView makes the adapter reuse it for row 1, as a scrolling
		// list would; the delete button must then act on the card the reused row now shows.
		View row = list.getAdapter().getView(1, list.getAdapter().getView(0, null, list), list);
		assertEquals("招商银行", text(row, R.id.bank_item_name));
		row.findViewById(R.id.bank_item_ll_menu).performClick();
		waitForToast("删除成功");
		assertEquals(null, StubServer.store().first("banks", "id", cmb));
		// The other card must survive, showing that the reused row did not keep row 0's card.
		assertEquals("建设银行", StubServer.store().first("banks", "id", ccb).get("bankname").getAsString());
	}

	@Test
	public void withdrawalOfJustADotAsksForAnAmount() {
		String id = card("工商银行", "6222021234567890").get("id").getAsString();
		Intent in = new Intent().putExtra("bank_name", "工商银行").putExtra("bank_id", id).putExtra("yue", "500.00");
		Activity a = Robolectric.buildActivity(TiXianActivity.class, in).setup().get();
		((EditText) a.findViewById(R.id.tixian_ed)).setText(".");
		// A lone dot has no digits, so it is treated like an empty amount: the prompt is shown, no
		// cash row is made and the balance stays at 500.00.
		a.findViewById(R.id.tixian_but).performClick();
		waitForToast("请输入提现金额");
		assertTrue(StubServer.store().all("cash").isEmpty());
		assertEquals("500.00", amount());
	}
}
