/*
 * Sends HTTP requests and hands their results to a Handler as Messages: success messages carry the
 * caller's request id in what, and failures carry ID_ERROR. A loading dialog built at construction
 * is shown and dismissed around requests. doPost and doPostParams each deliver one string, while
 * doGetTaskList chains two posts that share the bundle field and mTypeId with
 * MyHttpResponseHandler, so both results arrive in a single message. Calling doPostParams or
 * doGetTaskList again before a chain finishes replaces mTypeId, and doGetTaskList also replaces
 * the bundle.
 */
package com.ixdevan.utils;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.ixdevan.service.impl.ShowServiceImpl;
import com.ixdevan.view.LoadingDialog;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class HttpModeBase {

    private Context mContext;
    private LoadingDialog mDialog;
    private Handler mHandler;
    private UIHelper uiHelper;
    private Bundle bundle = new Bundle();
    private Message msg;
    public static final int ID_HTTPREQUEST_01 = 0x1001;
    public static final int ID_HTTPREQUEST_02 = 0x1002;
    public static final int ID_HTTPREQUEST_03 = 0x1003;
    public static final int ID_HTTPREQUEST_04 = 0x1004;
    public static final int ID_ERROR = 0x2001;
    private int mTypeId;

    /**
     * 普通请求上下文传递
     */
    public HttpModeBase(Handler mHandler, Context mContext) {
        this.mHandler = mHandler;
        this.mContext = mContext;
        uiHelper = new UIHelper();
        // Building the dialog and dismissing it at once leaves it ready for later show() calls
        // without it appearing now.
        mDialog = LoadingDialog.show(mContext, "请稍后...");
        mDialog.dismiss();
        msg = mHandler.obtainMessage();
    }

    /**
     * 普通请求 -- post请求
     */
    public void doPost(final int TypeId, final String URl, final JSONObject json, final boolean isProgress) {
        if (isProgress) {
            mDialog.show();
        }
        RequestParams params = new RequestParams();
        JSONObject vars_json = json;
        // The whole JSON object is sent as one form field named vars.
        params.put("vars", vars_json);
        HttpUtils.doPost(URl, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (mDialog != null && isProgress) {
                    if (mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                }
                // Bytes decode with the platform default charset; an empty body sends no message,
                // so the handler hears nothing for that request.
                String result = new String(responseBody);
                if (result == null || result.length() == 0) {
                    return;
                }
                Message msg = mHandler.obtainMessage();
                msg.what = TypeId;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                if (mDialog != null && isProgress) {
                    if (mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                }
                Log.i("===>", headers + "");
                LogUtils.e("Http", statusCode + "URl:" + URl + "-----");
                // Failure messages carry no obj, only ID_ERROR, and the toast adds the status
                // code.
                Message msg = new Message();
                msg.what = ID_ERROR;
                mHandler.sendMessage(msg);
                uiHelper.showToast("请求失败" + statusCode);
                error.printStackTrace();
            }
        });
    }

    /**
     * Runs the request on a new thread. The result message carries this call's TypeId.
     */
    public void doPostParams(final int TypeId, final String preParams) {
        this.mTypeId = TypeId;
        // The dialog is shown regardless of any flag, unlike doPost.
        mDialog.show();
        new Thread() {
            @Override
            public void run() {
                String Params;
                Params = preParams;
                try {
                    String resule = ShowServiceImpl.getThis().doRequest(Params);
                    mDialog.dismiss();
                    // An empty or null response ends the thread with no message; any exception
                    // from the request yields ID_ERROR instead.
                    if (resule == null || resule.length() == 0) {
                        return;
                    }
                    Message msg = mHandler.obtainMessage();
                    msg.what = TypeId;
                    msg.obj = resule;
                    mHandler.sendMessage(msg);
                } catch (Exception e) {
                    mDialog.dismiss();
                    Message msg = new Message();
                    msg.what = ID_ERROR;
                    mHandler.sendMessage(msg);
                    uiHelper.showToast("请求失败");
                    e.printStackTrace();
                }
            }
        }.start();
    }


    public void doGetTaskList(final int TypeId, final String URl, final List<JSONObject> jsonList) {
        this.mTypeId = TypeId;
        // A fresh bundle per call collects both responses under result and result2.
        bundle = new Bundle();
        mDialog.show();
        RequestParams params_1 = new RequestParams();
        // jsonList must hold at least two objects: the first drives the first post, the second the
        // chained post.
        JSONObject vars_json = jsonList.get(0);
        params_1.put("vars", vars_json);
        final RequestParams params_2 = new RequestParams();
        JSONObject vars_json_2 = jsonList.get(1);
        params_2.put("vars", vars_json_2);

        HttpUtils.doPost(URl, params_1, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                if (statusCode == 200) {
                    if (mDialog != null) {
                        mDialog.dismiss();
                    }
                    String result = new String(responseBody);
                    // The first result is stored in the shared bundle and delivered with the
                    // second response's message.
                    if (result != null && result.length() != 0) {
                        Message msg = mHandler.obtainMessage();
                        msg.what = mTypeId;
                        bundle.putString("result", result);
                        msg.setData(bundle);
                    }
                }
                // The second post runs after any success callback, including non-200 codes, but
                // not after a failure.
                HttpUtils.doPost(URl, params_2, new MyHttpResponseHandler());

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                if (mDialog != null) {
                    Message msg = mHandler.obtainMessage();
                    mDialog.dismiss();
                    msg.what = ID_ERROR;
                    mHandler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * 普通请求 -- post请求 返回接收后
     */
    public class MyHttpResponseHandler extends AsyncHttpResponseHandler {

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            // Only a 200 with a non-empty body sends the combined message, with what read from
            // mTypeId at callback time; otherwise nothing reaches the handler, including the
            // stored first result.
            if (statusCode == 200) {
                String result = new String(responseBody);
                if (result == null || result.length() == 0) {
                    return;
                }
                Message msg = mHandler.obtainMessage();
                msg.what = mTypeId;
                bundle.putString("result2", result);
                msg.setData(bundle);
                mHandler.sendMessage(msg);
            }

        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            // Failure of the second post sends ID_ERROR, dropping the first result held in the
            // bundle.
            Message msg = mHandler.obtainMessage();
            mDialog.dismiss();
            msg.what = ID_ERROR;
            mHandler.sendMessage(msg);
            error.printStackTrace();

        }
    }
}
