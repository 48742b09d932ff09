/*
 * Hosts five fragments as tabs in one content area, with two tab bars, buy1 and buy2, whose
 * matching cells share view IDs. onCreate finds the views, reads the assistant list from the
 * launching intent and opens tab 0. Every tab change, from a click in either bar, goes through
 * setChioceItem, which resets both bars, hides every fragment, then lights and shows the chosen
 * one in one transaction. Scrolling fades the title in and swaps which bar is visible at a fixed
 * offset. Leaving by the back image or the back key clears the teacher_ms_setting preferences.
 */
package com.ixdevan.fragment;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdevan.activity.MyCollectActivity;
import com.ixdevan.activity.R;
import com.ixdevan.classhome.fragment.activity.ClassAnnouncementActivity;
import com.ixdevan.classhome.fragment.activity.ClassChatroomActivity;
import com.ixdevan.classhome.fragment.activity.ClassHomeActivity;
import com.ixdevan.classhome.fragment.activity.ClassHomeWorkBankActivity;
import com.ixdevan.classhome.fragment.activity.ClassZhuJiaoActivity;
import com.ixdevan.entity.SS_ast_classBean;
import com.ixdevan.utils.CommonTools;
import com.ixdevan.utils.SharePreferenceUtil;
import com.ixdevan.view.MyScrollView;

import java.util.List;

/**
 * TargetApi marks the class for API 11 and up, which View.setAlpha in onScroll needs.
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class ClassHomeFragmentActivity extends FragmentActivity implements
		View.OnClickListener, MyScrollView.OnScrollListener {

	private FrameLayout flayout;// class_home

	private ClassHomeActivity class_home_fragment;// 课堂主页
	private ClassHomeWorkBankActivity class_workbank_fragment;// 作业题库
	private ClassZhuJiaoActivity class_AssistantCoach_fragment;// 助教辅导
	private ClassChatroomActivity class_Chatroom_fragment;// 老师聊室
	private ClassAnnouncementActivity class_Announcement_fragment;// 群公告

	/**
	 * Cells of the first bar, buy1, for each of the five tabs: a layout that takes clicks, an
	 * icon, an underline view and a label, in the order home, workbank, AssistantCoach, Chatroom,
	 * Announcement.
	 */
	private RelativeLayout class_home_layout1, class_workbank_layout1,class_AssistantCoach_layout1,class_Chatroom_layout1,class_Announcement_layout1;
	private ImageView class_home_img1,  class_workbank_img1 ,class_AssistantCoach_img1, class_Chatroom_img1, class_Announcement_img1;
	private View class_home_view1,class_workbank_view1,class_AssistantCoach_view1,class_Chatroom_view1,class_Announcement_view1;
	private TextView class_home_text1,class_workbank_text1,class_AssistantCoach_text1,class_Chatroom_text1,class_Announcement_text1;
	

	/**
	 * The same cells in the second bar, buy2, found by the same IDs as the first set, so every
	 * change to one tab's look is made to both sets to keep the bars in step.
	 */
	private RelativeLayout class_home_layout2, class_workbank_layout2,class_AssistantCoach_layout2,class_Chatroom_layout2,class_Announcement_layout2;
	private ImageView class_home_img2,  class_workbank_img2 ,class_AssistantCoach_img2, class_Chatroom_img2, class_Announcement_img2;
	private View class_home_view2,class_workbank_view2,class_AssistantCoach_view2,class_Chatroom_view2,class_Announcement_view2;
	private TextView class_home_text2,class_workbank_text2,class_AssistantCoach_text2,class_Chatroom_text2,class_Announcement_text2;
	

	/**
	 * Assigned in onCreate before any tag lookup or transaction uses it.
	 */
	private FragmentManager fManager;
	/**
	 * Static, so both values outlive this instance and other classes can reach them without a
	 * reference to it; both are set in onCreate from the intent extra.
	 */
	public static String classID;
	public static List<SS_ast_classBean> assistant;

	private ImageView back_layout,shouchang_layout;
	
	private TextView title;
	private SharedPreferences preferences;
	
	private MyScrollView mainContent;
	/**
	 * The offset at which onScroll swaps the bars; it stays 0 until onCreate sets it.
	 */
	private int scrollHeight = 0;
	private LinearLayout buy1,buy2;
	private int lastScroll = 0;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView adds content, so this line has
		// to stay above it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏标题
	
		setContentView(R.layout.fragment_classhome_main);
		fManager = getSupportFragmentManager();
		// The tag strings below must match the ones setChioceItem passes to add; a mismatch leaves
		// restored fragments unfound, and new copies would then be added over them.
		if (savedInstanceState != null) {
			// Pick up the fragments the system restored so they are reused instead of added again.
			class_home_fragment = (ClassHomeActivity) fManager.findFragmentByTag("class_home_fragment");
			class_workbank_fragment = (ClassHomeWorkBankActivity) fManager.findFragmentByTag("class_workbank_fragment");
			class_AssistantCoach_fragment = (ClassZhuJiaoActivity) fManager.findFragmentByTag("class_AssistantCoach_fragment");
			class_Chatroom_fragment = (ClassChatroomActivity) fManager.findFragmentByTag("class_Chatroom_fragment");
			class_Announcement_fragment = (ClassAnnouncementActivity) fManager.findFragmentByTag("class_Announcement_fragment");
		}
		mainContent = (MyScrollView)findViewById(R.id.classhome_main_content);
		buy1 = (LinearLayout)findViewById(R.id.classhome_buy1);
		buy2 = (LinearLayout)findViewById(R.id.classhome_buy2);
		title = (TextView)findViewById(R.id.classhome_title);
		// The result of CommonTools.dp2Px for 100 becomes the threshold that onScroll compares
		// scrollY against.
		scrollHeight = CommonTools.dp2Px(getApplicationContext(), 100);
		// title, buy1 and buy2 are already found at this point, so a scroll callback has every
		// view onScroll touches.
		mainContent.setOnScrollListener(this);
		// Needs buy1 and buy2 from above, since every tab cell is looked up inside them.
		initViews();// 初始化控件
		// The extra must be a non-null, non-empty list: classID is read from its first element, so
		// a missing extra throws NullPointerException and an empty list throws
		// IndexOutOfBoundsException.
		assistant = (List<SS_ast_classBean>) getIntent().getSerializableExtra("zhujiao");
		classID = assistant.get(0).getId();
		// Must run after initViews because it recolours the tab cells; after a restore it hides
		// the recovered fragments and shows only the home one.
		setChioceItem(0);// 默认为首页
	}

	// 初始化控件
	public void initViews() {
		// Every lookup after these two is scoped to buy1 or buy2, because both bars hold cells
		// with the same IDs and an activity-wide findViewById would return only the first match.
		back_layout = (ImageView)findViewById(R.id.classhome_back_img);
		shouchang_layout = (ImageView)findViewById(R.id.classhome_shouchang_img);
		
		back_layout.setOnClickListener(this);
		shouchang_layout.setOnClickListener(this);

		class_home_img1 = (ImageView)buy1.findViewById(R.id.classhome_home_img);
		class_workbank_img1 = (ImageView)buy1.findViewById(R.id.classhome_workbank_img);
		class_AssistantCoach_img1 = (ImageView)buy1.findViewById(R.id.classhome_AssistantCoach_img);
		class_Chatroom_img1 = (ImageView)buy1.findViewById(R.id.classhome_Chatroom_img);
		class_Announcement_img1 = (ImageView)buy1.findViewById(R.id.classhome_Announcement_img);
		class_home_img2 = (ImageView)buy2.findViewById(R.id.classhome_home_img);
		class_workbank_img2 = (ImageView)buy2.findViewById(R.id.classhome_workbank_img);
		class_AssistantCoach_img2 = (ImageView)buy2.findViewById(R.id.classhome_AssistantCoach_img);
		class_Chatroom_img2 = (ImageView)buy2.findViewById(R.id.classhome_Chatroom_img);
		class_Announcement_img2 = (ImageView)buy2.findViewById(R.id.classhome_Announcement_img);

		class_home_view1 = (View)buy1.findViewById(R.id.classhome_home_view);
		class_workbank_view1 = (View)buy1.findViewById(R.id.classhome_workbank_view);
		class_AssistantCoach_view1 = (View)buy1.findViewById(R.id.classhome_AssistantCoach_view);
		class_Chatroom_view1 = (View)buy1.findViewById(R.id.classhome_Chatroom_view);
		class_Announcement_view1 = (View)buy1.findViewById(R.id.classhome_Announcement_view);
		
		class_home_view2= (View)buy2.findViewById(R.id.classhome_home_view);
		class_workbank_view2 = (View)buy2.findViewById(R.id.classhome_workbank_view);
		class_AssistantCoach_view2 = (View)buy2.findViewById(R.id.classhome_AssistantCoach_view);
		class_Chatroom_view2 = (View)buy2.findViewById(R.id.classhome_Chatroom_view);
		class_Announcement_view2 = (View)buy2.findViewById(R.id.classhome_Announcement_view);
		
		class_home_text1 = (TextView)buy1.findViewById(R.id.classhome_home_text);
		class_workbank_text1 = (TextView)buy1.findViewById(R.id.classhome_workbank_text);
		class_AssistantCoach_text1 = (TextView)buy1.findViewById(R.id.classhome_AssistantCoach_text);
		class_Chatroom_text1 = (TextView)buy1.findViewById(R.id.classhome_Chatroom_text);
		class_Announcement_text1 = (TextView)buy1.findViewById(R.id.classhome_Announcement_text);
		class_home_layout1 = (RelativeLayout)buy1.findViewById(R.id.classhome_home_layout);
		class_workbank_layout1 = (RelativeLayout)buy1.findViewById(R.id.classhome_workbank_layout);
		class_AssistantCoach_layout1 = (RelativeLayout)buy1.findViewById(R.id.classhome_AssistantCoach_layout);
		class_Chatroom_layout1 = (RelativeLayout)buy1.findViewById(R.id.classhome_Chatroom_layout);
		class_Announcement_layout1= (RelativeLayout)buy1.findViewById(R.id.classhome_Announcement_layout);
		// Both bars send clicks here, and since their IDs match, onClick treats a cell in either
		// bar the same way.
		class_home_layout1.setOnClickListener(this);
		class_workbank_layout1.setOnClickListener(this);
		class_AssistantCoach_layout1.setOnClickListener(this);
		class_Chatroom_layout1.setOnClickListener(this);
		class_Announcement_layout1.setOnClickListener(this);
		
		class_home_text2 = (TextView)buy2.findViewById(R.id.classhome_home_text);
		class_workbank_text2 = (TextView)buy2.findViewById(R.id.classhome_workbank_text);
		class_AssistantCoach_text2 = (TextView)buy2.findViewById(R.id.classhome_AssistantCoach_text);
		class_Chatroom_text2 = (TextView)buy2.findViewById(R.id.classhome_Chatroom_text);
		class_Announcement_text2 = (TextView)buy2.findViewById(R.id.classhome_Announcement_text);
		class_home_layout2 = (RelativeLayout)buy2.findViewById(R.id.classhome_home_layout);
		class_workbank_layout2= (RelativeLayout)buy2.findViewById(R.id.classhome_workbank_layout);
		class_AssistantCoach_layout2 = (RelativeLayout)buy2.findViewById(R.id.classhome_AssistantCoach_layout);
		class_Chatroom_layout2 = (RelativeLayout)buy2.findViewById(R.id.classhome_Chatroom_layout);
		
		class_Announcement_layout2 = (RelativeLayout)buy2.findViewById(R.id.classhome_Announcement_layout);
		class_home_layout2.setOnClickListener(this);
		class_workbank_layout2.setOnClickListener(this);
		class_AssistantCoach_layout2.setOnClickListener(this);
		class_Chatroom_layout2.setOnClickListener(this);
		class_Announcement_layout2.setOnClickListener(this);
	}
	
	/**
	 * The title's alpha is scrollY / 200, so scrollY 50 gives 0.25 and 200 gives full opacity; a
	 * scrollY of 0 or below makes it fully transparent.
	 */
	public void onScroll(int scrollY) {
		lastScroll = scrollY;
		if(scrollY > 0){
			title.setAlpha((float)scrollY / 200.0f);
		}else{
			title.setAlpha(0.0f);
		}
		// Exactly one bar is visible at a time: at or past scrollHeight buy1 shows, below it buy2
		// does. If scrollHeight were 300, scrollY 299 would show buy2 and 300 would show buy1.
		// INVISIBLE rather than GONE keeps each bar's space in the layout.
		if(lastScroll>=scrollHeight){
			buy1.setVisibility(View.VISIBLE);
			buy2.setVisibility(View.INVISIBLE);
		}else{
			buy2.setVisibility(View.VISIBLE);
			buy1.setVisibility(View.INVISIBLE);
		}
	}
	
	public void onClick(View v) {
		// Dispatches by view ID; because buy1 and buy2 reuse IDs, each tab case covers that cell
		// in both bars, and any ID not listed falls to default and does nothing.
		switch (v.getId()) {
		case R.id.classhome_back_img:
			// Hands the teacher_ms_setting preferences to SharePreferenceUtil.clearProperties
			// before closing, the same way onBackPressed does.
			preferences = getSharedPreferences(
					"teacher_ms_setting", Context.MODE_PRIVATE);
			
			SharePreferenceUtil.clearProperties(preferences);
			finish();
			break;
		case R.id.classhome_shouchang_img:
			// Opens MyCollectActivity on top without finishing, so this activity stays on the back
			// stack.
			Intent myCollectIntent = new Intent(ClassHomeFragmentActivity.this,MyCollectActivity.class);
			startActivity(myCollectIntent);
			break;
		case R.id.classhome_home_layout:
			setChioceItem(0);
			break;
		case R.id.classhome_workbank_layout:
			setChioceItem(1);
			break;
		case R.id.classhome_AssistantCoach_layout:
			setChioceItem(2);
			break;
		case R.id.classhome_Chatroom_layout:
			setChioceItem(3);
			break;
		case R.id.classhome_Announcement_layout:
			setChioceItem(4);
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The back key clears the same preferences as the back image, after the default back
		// handling has run.
		preferences = getSharedPreferences("teacher_ms_setting",
				Context.MODE_PRIVATE);
		SharePreferenceUtil.clearProperties(preferences);
		finish();
	}

	public void setChioceItem(int index) {
		// index 0 to 4 selects home, workbank, AssistantCoach, Chatroom and Announcement in that
		// order; any other value leaves both bars reset and every fragment hidden, with nothing
		// shown.
		FragmentTransaction fTransaction = fManager.beginTransaction();
		// Resetting first means only the chosen tab ends up highlighted. The hides go into the
		// same transaction as the show or add below, so the switch is applied as one step.
		clearChioce();// 清空, 重置选项, 隐藏所有Fragment
		hideFragments(fTransaction);
		switch (index) {
		case 0:
			class_home_text1.setTextColor(Color.parseColor("#1a9af0"));
			class_home_text2.setTextColor(Color.parseColor("#1a9af0"));
			class_home_img1.setBackgroundResource(R.drawable.classhome_home_on);
			class_home_img2.setBackgroundResource(R.drawable.classhome_home_on);
			class_home_view1.setBackgroundColor(Color.parseColor("#1a9af0"));
			class_home_view2.setBackgroundColor(Color.parseColor("#1a9af0"));

			// Fragments are created on first selection and kept afterwards, and later selections
			// only show them; choosing tab 0 twice adds it once, then shows it.
			if (class_home_fragment == null) {
				class_home_fragment = new ClassHomeActivity();
				// This tag must match the one looked up in onCreate so the fragment is found again
				// after a restore.
				fTransaction.add(R.id.classhome_content, class_home_fragment, "class_home_fragment");
			} else {
				fTransaction.show(class_home_fragment);
			}
			break;
		case 1:
			class_workbank_img1.setBackgroundResource(R.drawable.classhome_zytk_on);
			class_workbank_img2.setBackgroundResource(R.drawable.classhome_zytk_on);
			class_workbank_text1.setTextColor(Color.parseColor("#1a9af0"));
			class_workbank_text2.setTextColor(Color.parseColor("#1a9af0"));
			class_workbank_view1.setBackgroundColor(Color.parseColor("#1a9af0"));
			class_workbank_view2.setBackgroundColor(Color.parseColor("#1a9af0"));

			// Same create-or-show pattern as tab 0, with its own tag for restore lookup; tabs 2 to
			// 4 follow it too.
			if (class_workbank_fragment == null) {
				class_workbank_fragment = new ClassHomeWorkBankActivity();
				fTransaction
						.add(R.id.classhome_content, class_workbank_fragment, "class_workbank_fragment");
			} else {
				fTransaction.show(class_workbank_fragment);
			}
			break;
		case 2:
			class_AssistantCoach_img1.setBackgroundResource(R.drawable.classhome_zjfd_on);
			class_AssistantCoach_img2.setBackgroundResource(R.drawable.classhome_zjfd_on);
			class_AssistantCoach_text1.setTextColor(Color.parseColor("#1a9af0"));
			class_AssistantCoach_text2.setTextColor(Color.parseColor("#1a9af0"));
			class_AssistantCoach_view1.setBackgroundColor(Color.parseColor("#1a9af0"));
			class_AssistantCoach_view2.setBackgroundColor(Color.parseColor("#1a9af0"));

			if (class_AssistantCoach_fragment == null) {
				class_AssistantCoach_fragment = new ClassZhuJiaoActivity();
				fTransaction.add(R.id.classhome_content,
						class_AssistantCoach_fragment, "class_AssistantCoach_fragment");
			} else {
				fTransaction.show(class_AssistantCoach_fragment);
			}
			break;
		case 3:
			class_Chatroom_img1.setBackgroundResource(R.drawable.classhome_lts_on);
			class_Chatroom_img2.setBackgroundResource(R.drawable.classhome_lts_on);
			class_Chatroom_text1.setTextColor(Color.parseColor("#1a9af0"));
			class_Chatroom_text2.setTextColor(Color.parseColor("#1a9af0"));
			class_Chatroom_view1.setBackgroundColor(Color.parseColor("#1a9af0"));
			class_Chatroom_view2.setBackgroundColor(Color.parseColor("#1a9af0"));

			if (class_Chatroom_fragment == null) {
				class_Chatroom_fragment = new ClassChatroomActivity();
				fTransaction.add(R.id.classhome_content,
						class_Chatroom_fragment, "class_Chatroom_fragment");
			} else {
				fTransaction.show(class_Chatroom_fragment);
			}
			break;
		case 4:
			class_Announcement_img1.setBackgroundResource(R.drawable.classhome_gg_on);
			class_Announcement_img2.setBackgroundResource(R.drawable.classhome_gg_on);
			class_Announcement_text1.setTextColor(Color.parseColor("#1a9af0"));
			class_Announcement_text2.setTextColor(Color.parseColor("#1a9af0"));
			class_Announcement_view1.setBackgroundColor(Color.parseColor("#1a9af0"));
			class_Announcement_view2.setBackgroundColor(Color.parseColor("#1a9af0"));

			if (class_Announcement_fragment == null) {
				class_Announcement_fragment = new ClassAnnouncementActivity();
				fTransaction.add(R.id.classhome_content,
						class_Announcement_fragment, "class_Announcement_fragment");
			} else {
				fTransaction.show(class_Announcement_fragment);
			}
			break;
		default:
			break;
		}
		// commit only schedules the transaction, which runs on the main thread after this method
		// returns.
		fTransaction.commit();
	}

	// 隐藏所有Fragment
	private void hideFragments(FragmentTransaction fTransaction) {
		// Each null check skips a tab whose fragment was never created or was not restored, so
		// only existing fragments are hidden.
		if (class_home_fragment != null) {
			fTransaction.hide(class_home_fragment);
		}
		if (class_workbank_fragment != null) {
			fTransaction.hide(class_workbank_fragment);
		}
		if (class_AssistantCoach_fragment != null) {
			fTransaction.hide(class_AssistantCoach_fragment);
		}
		if (class_Chatroom_fragment != null) {
			fTransaction.hide(class_Chatroom_fragment);
		}
		if (class_Announcement_fragment != null) {
			fTransaction.hide(class_Announcement_fragment);
		}
	}

	/**
	 * 清空选择
	 */
	public void clearChioce() {
		// Puts every cell in both bars into the off look, with a grey label, the off icon and a
		// white underline; setChioceItem relies on this to clear the previous tab before lighting
		// the new one.
		class_home_text1.setTextColor(Color.parseColor("#666666"));
		class_home_img1.setBackgroundResource(R.drawable.classhome_home_off);
		class_home_view1.setBackgroundColor(Color.parseColor("#ffffff"));

		class_workbank_text1.setTextColor(Color.parseColor("#666666"));
		class_workbank_img1.setBackgroundResource(R.drawable.classhome_zytk_off);
		class_workbank_view1.setBackgroundColor(Color.parseColor("#ffffff"));
		
		class_AssistantCoach_text1.setTextColor(Color.parseColor("#666666"));
		class_AssistantCoach_img1.setBackgroundResource(R.drawable.classhome_zjfd_off);
		class_AssistantCoach_view1.setBackgroundColor(Color.parseColor("#ffffff"));
		
		class_Chatroom_text1.setTextColor(Color.parseColor("#666666"));
		class_Chatroom_img1.setBackgroundResource(R.drawable.classhome_lts_off);
		class_Chatroom_view1.setBackgroundColor(Color.parseColor("#ffffff"));
		
		class_Announcement_text1.setTextColor(Color.parseColor("#666666"));
		class_Announcement_img1.setBackgroundResource(R.drawable.classhome_gg_off);
		class_Announcement_view1.setBackgroundColor(Color.parseColor("#ffffff"));
		
		class_home_text2.setTextColor(Color.parseColor("#666666"));
		class_home_img2.setBackgroundResource(R.drawable.classhome_home_off);
		class_home_view2.setBackgroundColor(Color.parseColor("#ffffff"));

		class_workbank_text2.setTextColor(Color.parseColor("#666666"));
		class_workbank_img2.setBackgroundResource(R.drawable.classhome_zytk_off);
		class_workbank_view2.setBackgroundColor(Color.parseColor("#ffffff"));
		
		class_AssistantCoach_text2.setTextColor(Color.parseColor("#666666"));
		class_AssistantCoach_img2.setBackgroundResource(R.drawable.classhome_zjfd_off);
		class_AssistantCoach_view2.setBackgroundColor(Color.parseColor("#ffffff"));
		
		class_Chatroom_text2.setTextColor(Color.parseColor("#666666"));
		class_Chatroom_img2.setBackgroundResource(R.drawable.classhome_lts_off);
		class_Chatroom_view2.setBackgroundColor(Color.parseColor("#ffffff"));
		
		class_Announcement_text2.setTextColor(Color.parseColor("#666666"));
		class_Announcement_img2.setBackgroundResource(R.drawable.classhome_gg_off);
		class_Announcement_view2.setBackgroundColor(Color.parseColor("#ffffff"));
	}

}
