/*
 * Exercises the points screens against StubServer with user 1001 signed in: the credit history
 * reached from the sign-in screen, the shop grid with its category pop-up and paging, the points
 * check before an exchange, the exchange order and its record, and adding and deleting addresses.
 * setUp resets the store and saves the user before each test. Each test acts through view clicks,
 * waits with OrderFlowTest.waitFor for responses to land on the main looper, then checks both the
 * views and the stored rows. A screen reached by a start is built from the intent that started()
 * takes from the previous screen.
 */
package com.ixdevan.activity;

import static com.ixdevan.activity.OrderFlowTest.waitForToast;
import static com.ixdevan.activity.OrderFlowTest.waitFor;
import static com.ixdevan.course.fragment.activity.CourseScreens.pull;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.ixdevan.stubserver.Area;
import com.ixdevan.stubserver.StubServer;
import com.ixdevan.utils.SharePreferenceUtil;
import com.ixdevan.utils.UIHelper;
import com.ixdevan.view.XListView;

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
import org.robolectric.util.ReflectionHelpers;

/** Points: the credit history, the points shop, exchanges with delivery addresses, exchange records. */
@RunWith(RobolectricTestRunner.class)
public class PointsTest {
	private final Context app = RuntimeEnvironment.getApplication();

	/**
	 * Saves id, tel and password only, with no username key as in OrderFlowTest.
	 */
	@Before
	public void setUp() {
		StubServer.ensureStarted();
		StubServer.reset();
		UIHelper.init(app);
		// user 1001 (100 points) signed in as the login screen saves the user
		Map<String, String> user = new HashMap<String, String>();
		user.put("id", "1001");
		user.put("tel", "13800000001");
		user.put("password", "123456");
		SharePreferenceUtil.saveProperties(app.getSharedPreferences("ms_setting", Context.MODE_PRIVATE), user);
	}

	@After
	public void tearDown() {
		UIHelper.dismissProDialog();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}


	/**
	 * Waits for a start and then consumes that intent, so a second call sees only a later start.
	 */
	private static Intent started(Activity a) {
		waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		return shadowOf(a).getNextStartedActivity();
	}

	@Test
	public void signInScreenLeadsToTheCreditHistory() {
		Activity signIn = Robolectric.buildActivity(SignInActivity.class).setup().get();
		signIn.findViewById(R.id.signin_but).performClick();
		// The sign-in button finishes its screen and starts the credit history.
		assertTrue(signIn.isFinishing());
		Activity credit = Robolectric.buildActivity(MyCreditActivity.class, started(signIn)).setup().get();
		ListView list = ((PullToRefreshListView) credit.findViewById(R.id.mycredit_listview)).getRefreshableView();
		// The history holds 2 records, and the header shows the user's 100 points.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		assertEquals("100", text(credit, R.id.mycredit_top_tv));
		// Row 1 is the registration record, worth +100.
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("注册新用户", text(row, R.id.credit_item_tv_a));
		assertEquals("+100", text(row, R.id.credit_item_tv_c));
	}

	@Test
	public void shopListsItemsAndNarrowsThemByCategory() {
		Activity shop = Robolectric.buildActivity(JifenShoppingActivity.class).setup().get();
		GridView grid = (GridView) shop.findViewById(R.id.jifenshop_gridview);
		// The shop first shows 3 items, and the header shows the 100 points.
		waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3);
		assertEquals("100", text(shop, R.id.textview3));
		// the pop-up needs the categories, which come by a request of their own
		List<?> loaded = ReflectionHelpers.getField(shop, "shopfeileiAllBeanslist");
		waitFor(() -> !loaded.isEmpty());
		for (int i = 0; i < 20; i++) // 图书 on two pages
			StubServer.store().insert("score_items", "id", Area.row("cate_id", "2", "title", "绘本" + i, "img", "", "score", "10"));

		shop.findViewById(R.id.jifenshop_right_layout).performClick();
		// The pop-up is taken from the application shadow as the latest PopupWindow shown.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView cates = (ListView) popup.getContentView().findViewById(R.id.jifen_popup_listview);
		// Position 1 is the category with cate_id 2, which holds the seeded item and the 20
		// inserted ones.
		assertEquals("图书", ((com.ixdevan.entity.SS_fenleiBean) cates.getAdapter().getItem(1)).getName());
		cates.performItemClick(null, 1, 1);
		// The first page of the category holds 20: the seeded item first, then 19 of the 20
		// inserted, leaving 1 of the 21 for the next page.
		waitFor(() -> grid.getAdapter().getCount() == 20);
		assertEquals("数学绘本", text(grid.getAdapter().getView(0, null, grid), R.id.jifenshop_item_tv));
		((PullToRefreshScrollView) shop.findViewById(R.id.dynamic_scrollview)).getRefreshableView().fullScroll(View.FOCUS_DOWN);
		pull(shop.findViewById(android.R.id.content), R.id.dynamic_scrollview, -400); // the category's next page
		// The second page appends the one remaining item, the last inserted, at position 20.
		waitFor(() -> grid.getAdapter().getCount() == 21);
		assertEquals("绘本19", text(grid.getAdapter().getView(20, null, grid), R.id.jifenshop_item_tv));
	}

	@Test
	public void anItemOpensTheAddressListOnlyWhenThePointsCoverIt() {
		// At 40 points, the 50-point item is refused by a toast and nothing starts, while the
		// 30-point item opens the address list with its score and shop id.
		StubServer.store().first("users", "id", "1001").addProperty("score", "40");
		Activity shop = Robolectric.buildActivity(JifenShoppingActivity.class).setup().get();
		GridView grid = (GridView) shop.findViewById(R.id.jifenshop_gridview);
		waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3);
		grid.getAdapter().getView(0, null, grid).findViewById(R.id.jifenshop_item_layout).performClick(); // 50 points
		waitForToast("你的学分不足，无法兑换");
		assertEquals(null, shadowOf(shop).peekNextStartedActivity());
		grid.getAdapter().getView(2, null, grid).findViewById(R.id.jifenshop_item_layout).performClick(); // 30 points
		Intent next = started(shop);
		assertEquals(AddressListActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("30", next.getStringExtra("score"));
		assertEquals("3", next.getStringExtra("shopId"));
	}

	@Test
	public void exchangeTakesOneToAHundredAtTheItemsPointsEach() {
		// The extras AddressListActivity passes for item 3 at 30 points and address 401.
		Intent in = new Intent().putExtra("address", "科技园一路1号").putExtra("addressID", "401").putExtra("consignee", "王小明")
				.putExtra("mobile", "13800000001").putExtra("score", "30").putExtra("shopName", "铅笔套装").putExtra("shopId", "3");
		Activity order = Robolectric.buildActivity(DuiHuanIndentActivity.class, in).setup().get();
		// The count does not go below 1: minus at 1 leaves it at 1.
		order.findViewById(R.id.duihuan_indent_img_left).performClick();
		assertEquals("1", text(order, R.id.duihuan_indent_tv_mid));
		order.findViewById(R.id.duihuan_indent_img_right).performClick();
		order.findViewById(R.id.duihuan_indent_img_right).performClick();
		// Two plus clicks make 3, and the total is 3 × 30 = 90 points.
		assertEquals("3", text(order, R.id.duihuan_indent_tv_mid));
		assertEquals("90", text(order, R.id.duihuan_indent_tv));
		order.findViewById(R.id.duihuan_indent_but).performClick();
		waitForToast("兑换成功");
		List<JsonObject> orders = StubServer.store().where("score_orders", "uid", "1001");
		assertEquals("3", orders.get(0).get("tem_num").getAsString());
		// The points fall from 100 to 100 − 90 = 10.
		assertEquals("10", StubServer.store().first("users", "id", "1001").get("score").getAsString());

		// the exchange records show it
		Activity records = Robolectric.buildActivity(ForRecordActivity.class).setup().get();
		ListView list = ((PullToRefreshListView) records.findViewById(R.id.forrecord_listview)).getRefreshableView();
		// The records now hold 2 rows, and row 1 shows this exchange.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("铅笔套装", text(row, R.id.forrecord_item_title_tv));
		assertEquals("兑换成功", text(row, R.id.forrecord_item_state_tv));
	}

	@Test
	public void addAnAddressPickedFromTheAreaTreeThenDeleteOne() {
		// The flag extra puts the screen in add mode, as its title shows.
		Activity add = Robolectric.buildActivity(AddAddressActivity.class, new Intent().putExtra("flag", "新增")).setup().get();
		assertEquals("新增地址", text(add, R.id.addaddress_title_tv));
		// Submitting the empty form asks first for the consignee name.
		add.findViewById(R.id.addaddress_but).performClick();
		waitForToast("请输入收货人姓名");
		// The area list loads under a progress dialog, so once the dialog closes the pop-up has
		// its data.
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()); // the area list has come

		add.findViewById(R.id.addaddress_layou_a).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		View content = popup.getContentView();
		((ListView) content.findViewById(R.id.rootcategory_a)).performItemClick(null, 0, 0); // 广东
		// Clicking the first province fills the expandable list; with group 0 expanded, flat
		// position 1 is that group's first child, the district.
		ExpandableListView districts = (ExpandableListView) content.findViewById(R.id.childcategory_a);
		districts.expandGroup(0); // 深圳
		districts.performItemClick(null, 1, 0); // 南山区
		// The picked names join with no separator into the area text.
		assertEquals("广东深圳南山区", text(add, R.id.addaddress_tv_bb));

		((TextView) add.findViewById(R.id.addaddress_ed_a)).setText("李四");
		((TextView) add.findViewById(R.id.addaddress_ed_c)).setText("海岸城2号");
		((TextView) add.findViewById(R.id.addaddress_ed_d)).setText("13900000002");
		((TextView) add.findViewById(R.id.addaddress_ed_e)).setText("518000");
		// layout_ff turns the default flag on, which is stored as isdefault 1.
		add.findViewById(R.id.addaddress_layout_ff).performClick();
		add.findViewById(R.id.addaddress_but).performClick();
		waitForToast("地址添加成功");
		assertTrue(add.isFinishing());
		JsonObject saved = StubServer.store().first("addresses", "consignee", "李四");
		assertEquals("4", saved.get("areaid").getAsString());
		// The stored address is the area text followed by the street.
		assertEquals("广东深圳南山区海岸城2号", saved.get("address").getAsString());
		assertEquals("1", saved.get("isdefault").getAsString());

		Activity list = Robolectric.buildActivity(AddressListActivity.class).setup().get();
		XListView rows = (XListView) list.findViewById(R.id.addresslist_list);
		// XListView adds header and footer views, so its raw count is above 2 once both addresses
		// are in; the wrapped adapter holds only the addresses.
		waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 2);
		ListAdapter adapter = ((android.widget.WrapperListAdapter) rows.getAdapter()).getWrappedAdapter();
		assertEquals(2, adapter.getCount());
		// ll_menu on row 0 deletes that address, 401, and the adapter drops to 1 row.
		adapter.getView(0, null, rows).findViewById(R.id.ll_menu).performClick();
		waitForToast("删除成功");
		assertEquals(1, adapter.getCount());
		assertEquals(null, StubServer.store().first("addresses", "id", "401"));
	}
}
