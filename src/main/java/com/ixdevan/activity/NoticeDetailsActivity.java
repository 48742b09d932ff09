/*
 * Shows one notice. onCreate takes the id passed by the list screen, and a worker thread asks the
 * service for that notice's details. handler, running on the main thread, then puts the first
 * result's title in the header and renders its info as HTML in the WebView.
 */
package com.ixdevan.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdevan.entity.SS_noticeBean;
import com.ixdevan.entity.SS_notice_detailsAllBean;
import com.ixdevan.service.ShowService;
import com.ixdevan.service.ShowService.Result;
import com.ixdevan.service.impl.ShowServiceImpl;
import com.ixdevan.utils.NetworkUtils;
import com.ixdevan.utils.UIHelper;

import java.util.ArrayList;
import java.util.List;

/***
 * @descn .公告详情
 */
public class NoticeDetailsActivity extends Activity {

	private RelativeLayout back_rel;
	private WebView webview;
	private TextView title_tv;
	private String id;

	private SS_noticeBean noticeBean = new SS_noticeBean();
	/**
	 * The service fills this on the worker thread; handler reads it only after message 3, which is
	 * posted once the service call has returned.
	 */
	private List<SS_notice_detailsAllBean> allBeanslist;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_notice_details);
		allBeanslist = new ArrayList<SS_notice_detailsAllBean>();

		UIHelper.init(this);
		init();

		// Read before the request starts, because the worker copies it into noticeBean; a missing
		// extra leaves it null.
		id = getIntent().getStringExtra("id");
		if (!NetworkUtils.isConnect(this)) {
			UIHelper.showToast("请检查您的网络连接状态");
			return;
		}
		UIHelper.showProDialog(this, "数据加载中");
		notice_detail_get_request();
	}

	private void init() {
		back_rel = (RelativeLayout) findViewById(R.id.noticedetails_back_layout);
		back_rel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		webview = (WebView) findViewById(R.id.noticedetails_webview);
		title_tv = (TextView) findViewById(R.id.noticedetails_title);

	}

	/**
	 * Posts 4 when checkAvailable rejects the result, 0 when resultCode is 2, and 3 otherwise;
	 * only 3 means allBeanslist holds details.
	 */
	private void notice_detail_get_request() {
		new Thread(new Runnable() {
			public void run() {
				// setNotice_id
				noticeBean.setNotice_id(id);
				// 公告详情查询
				Result rst = ShowServiceImpl.getThis()
						.home_notice_details_withObj(noticeBean, allBeanslist);
				// 对结果进行分析
				if (!ShowService.checkAvailable(rst)) {
					handler.sendMessage(handler.obtainMessage(4));
					return;
				} else {
					if (rst.resultCode == 2) {
						handler.sendMessage(handler.obtainMessage(0));
					} else {
						handler.sendMessage(handler.obtainMessage(3));
					}
				}
			}

		}).start();
	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Result list success
			case 3:
				UIHelper.dismissProDialog();
				// Only the first entry's first result is shown; an empty result clears the title
				// and leaves the WebView blank.
				if (allBeanslist.get(0).getResult().size() > 0) {
					// info is passed as UTF-8 text/html, so its markup is rendered rather than
					// shown as plain text.
					webview.loadDataWithBaseURL("", allBeanslist.get(0)
							.getResult().get(0).getInfo(), "text/html",
							"UTF-8", null);
					title_tv.setText(allBeanslist.get(0).getResult().get(0)
							.getTitle());
				} else {
					title_tv.setText("");
				}
				break;
			case 0:
				UIHelper.dismissProDialog();
				UIHelper.showToast("网络异常");
				break;
			case 4:
				UIHelper.dismissProDialog();
				// 提示出错
				UIHelper.showToast("数据加载出错");
				break;
			}
		};
	};

}
