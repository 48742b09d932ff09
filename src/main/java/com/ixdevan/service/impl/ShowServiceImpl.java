/*
 * Client-side gateway to one remote HTTP API. Most request methods put an "action" name and a few
 * bean fields into a JSONObject and send its text through doRequest. doRequest URL-encodes that
 * text, prefixes the version parameter, encrypts it with DESEncrypt, POSTs it to baseUrl and
 * decrypts the reply. A reply whose "status" is 0 gives resultCode 3 with the server's message,
 * and any exception gives resultCode 2. Otherwise the reply is parsed by JsonTools into the passed
 * bean, or deserialized into one root bean that is added to the passed list. GetRequest, the two
 * image uploads and the byte, file and MD5 helpers work outside that encrypted path.
 */
package com.ixdevan.service.impl;

import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import com.ixdevan.course.fragment.activity.B_COURSE_DETAILS_DATES_ENTITY;
import com.ixdevan.entity.SS_AreasBean;
import com.ixdevan.entity.SS_CourseBean;
import com.ixdevan.entity.SS_CourseBean_big;
import com.ixdevan.entity.SS_CourseXQ_AllBean;
import com.ixdevan.entity.SS_HomeBean_tj_coures;
import com.ixdevan.entity.SS_HomeBean_tj_teacher;
import com.ixdevan.entity.SS_JifenAllBean;
import com.ixdevan.entity.SS_Message_AllBean;
import com.ixdevan.entity.SS_TeacherBean;
import com.ixdevan.entity.SS_Teacher_AllBean;
import com.ixdevan.entity.SS_UserBean;
import com.ixdevan.entity.SS_YuekeAllBean;
import com.ixdevan.entity.SS_addAddress;
import com.ixdevan.entity.SS_addressAllBean;
import com.ixdevan.entity.SS_addressBean;
import com.ixdevan.entity.SS_assLoginAllBean;
import com.ixdevan.entity.SS_ast_artBean;
import com.ixdevan.entity.SS_ast_bean;
import com.ixdevan.entity.SS_ast_classAllBean;
import com.ixdevan.entity.SS_ast_classStudentAllBean;
import com.ixdevan.entity.SS_ast_schoolAllBean;
import com.ixdevan.entity.SS_ast_userBean;
import com.ixdevan.entity.SS_bankAllBean;
import com.ixdevan.entity.SS_checkAllBean;
import com.ixdevan.entity.SS_cityAllBean;
import com.ixdevan.entity.SS_collectAllBean;
import com.ixdevan.entity.SS_commentAllBean;
import com.ixdevan.entity.SS_courseremendAllBean;
import com.ixdevan.entity.SS_dingdanBean;
import com.ixdevan.entity.SS_duihuanjiluAllBean;
import com.ixdevan.entity.SS_e3dAllBean;
import com.ixdevan.entity.SS_fenleiAllBean;
import com.ixdevan.entity.SS_fu_fenleiAllbean;
import com.ixdevan.entity.SS_gonggaoAllBean;
import com.ixdevan.entity.SS_indentAllBean;
import com.ixdevan.entity.SS_jigouAllBean;
import com.ixdevan.entity.SS_kbAllBean;
import com.ixdevan.entity.SS_kemufeileiBean;
import com.ixdevan.entity.SS_liaotianAllBean;
import com.ixdevan.entity.SS_liveAllBean;
import com.ixdevan.entity.SS_minshiAllBean;
import com.ixdevan.entity.SS_noticeBean;
import com.ixdevan.entity.SS_notice_detailsAllBean;
import com.ixdevan.entity.SS_quesyionAllBean;
import com.ixdevan.entity.SS_rootBean;
import com.ixdevan.entity.SS_scoreAllBean;
import com.ixdevan.entity.SS_shopfeileiAllBean;
import com.ixdevan.entity.SS_studentRootBean;
import com.ixdevan.entity.SS_umengBean;
import com.ixdevan.entity.SS_zhoubianAllBean;
import com.ixdevan.entity.SS_zuoyeAllBean;
import com.ixdevan.service.ShowService;
import com.ixdevan.utils.DESEncrypt;
import com.ixdevan.utils.JsonTools;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ContentBody;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

/**
 * Reached as a single shared instance through getThis; the base-address fields below are
 * per-instance strings built once, when that instance is constructed.
 */
public class ShowServiceImpl extends ShowService{
	/**
	 * Root address shared by baseUrl and baseUrlIOS; because those are concatenated at
	 * construction, a new value here only takes effect if set before the first getThis call.
	 */
	public  static String httpUrl ="http://service.example/";
	/**
	 * Evaluated once at class load from the external storage root, so saveFile writes under
	 * whatever that directory was at that moment.
	 */
	private static final String LOGO_PATH = (Environment
			.getExternalStorageDirectory()
			+ "/download_yiyou/");
	/**
	 * Target of doRequest's encrypted POST and prefix of the multipart upload URLs.
	 */
	private  String baseUrl = httpUrl+"api/api.mingfa.php?";
	/**
	 * Query prefix placed before the encoded JSON in every request form here: encrypted in
	 * doRequest, plain in GetRequest and the uploads.
	 */
	private  String preParams = "version=v2&vars=";
	/**
	 * Holds the lazily created shared service; stays null until the first getThis call.
	 */
	private  static ShowService instance;
	/**
	 * Separate endpoint used only by GetRequest, which sends the JSON unencrypted as a GET query.
	 */
	private  String baseUrlIOS = httpUrl+"api/api.php?";
	/**
	 * Creates the implementation on the first call and returns that same object on every later
	 * call, so callers share its base-address fields.
	 */
	public static ShowService getThis() {
		if (instance == null)
			instance = new ShowServiceImpl();
		return instance;
	}
	/**
	 * Builds the encrypted request body: the JSON text is URL-encoded, prefixed with preParams and
	 * passed to DESEncrypt.encrypt. For {"action":"home_page_get"} the plain text becomes
	 * version=v2&vars=%7B%22action%22%3A%22home_page_get%22%7D before encryption.
	 */
	private String getEncUrl(String stat){
		try {
			// Percent-encoding keeps quotes, braces and non-ASCII text intact inside the vars
			// parameter; the UTF-8 charset name is fixed, so this catch is not expected to fire.
			stat = URLEncoder.encode(stat, "utf-8");
		} catch (Exception e) {
			// If encoding did fail, stat keeps its raw JSON text and is still encrypted and sent.
			e.printStackTrace();
		}
		// The returned string is what doRequest turns into bytes and writes as the POST body.
		return  DESEncrypt.encrypt(preParams + stat);
	}

	/** 根据URL获取二进制数据 **/
	public byte[] getImage(String path) throws Exception {
		// Downloads the whole resource at path into memory and returns it as a byte array, or null
		// when the response code is not 200.
		URL url = new URL(path);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		// Only the connect phase is bounded, at 5000 ms; reading the body has no timeout set here.
		conn.setConnectTimeout(5000);
		conn.setRequestMethod("GET");
		// The input stream is obtained before the status check, so an error status surfaces as an
		// IOException from getInputStream rather than as a null return.
		InputStream inStream = conn.getInputStream();
		byte[] btImg = null;
		if (conn.getResponseCode() == 200) {
			// readStream drains and closes inStream, so the connection's body is consumed here.
			btImg = readStream(inStream);
		}
		// Stays null for any non-200 code that did not already throw.
		return btImg;
	}

	/** 根据URL获取流 **/
	public InputStream getImageStream(String path) throws Exception {
		// Returns the live response stream for the caller to read and close, or null when the
		// server answers with anything but 200.
		URL url = new URL(path);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setConnectTimeout(5000);
		conn.setRequestMethod("GET");
		InputStream inStream = null;
		// Checking the code first means getInputStream is only called on success, unlike getImage.
		if (conn.getResponseCode() == 200) {
			// Ownership of this stream passes to the caller; nothing here closes it or
			// disconnects.
			inStream = conn.getInputStream();
		}
		return inStream;
	}

	/** 读取流 **/
	public static byte[] readStream(InputStream inStream) throws Exception {
		// Copies the stream to memory in 1024-byte chunks until read returns -1; an empty stream
		// yields a zero-length array.
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = 0;
		// read may return fewer than 1024 bytes, so only len bytes of each chunk are written.
		while ((len = inStream.read(buffer)) != -1) {
			outStream.write(buffer, 0, len);
		}
		outStream.close();
		// Closes the caller's stream as well, so it cannot be reused after this call.
		inStream.close();
		return outStream.toByteArray();
	}

	/**
	 * Writes the bitmap as a PNG file named fileName inside LOGO_PATH, creating the directory and
	 * the file when missing.
	 */
	public void saveFile(Bitmap bm, String fileName) throws IOException {
		// mkdir below creates only the last directory level, so the parent storage root must
		// already exist.
		File dirFile = new File(LOGO_PATH);
		if (!dirFile.exists()) {
			dirFile.mkdir();
		}
		// An existing file with the same name is overwritten, because FileOutputStream truncates
		// it on opening.
		File myCaptureFile = new File(LOGO_PATH, fileName);
		if (!myCaptureFile.exists()) {
			myCaptureFile.createNewFile();
		}
		BufferedOutputStream bos = new BufferedOutputStream(
				new FileOutputStream(myCaptureFile));
		// PNG is lossless, so the quality value 100 has no effect on the output.
		bm.compress(Bitmap.CompressFormat.PNG, 100, bos);
		bos.flush();
		bos.close();
	}

	/**
	 * Returns the file's MD5 as 32 lowercase hex characters, or "" when the argument is not a
	 * regular file or any read or digest step throws.
	 */
	public static String getFileMD5(File file) {
		// Directories and missing paths return "" before any stream is opened.
		if (!file.isFile()) {
			return "";
		}
		MessageDigest digest = null;
		FileInputStream in = null;
		byte buffer[] = new byte[1024];
		int len;
		try {
			digest = MessageDigest.getInstance("MD5");
			in = new FileInputStream(file);
			// Feeds the digest in 1024-byte chunks so large files are never held in memory at
			// once.
			while ((len = in.read(buffer, 0, 1024)) != -1) {
				digest.update(buffer, 0, len);
			}
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
		// Signum 1 makes the 16 digest bytes a positive number even when the first byte has its
		// high bit set.
		BigInteger bigInt = new BigInteger(1, digest.digest());
		// BigInteger drops leading zero bytes, so a digest starting 0x00 0x1f would print as 1f…;
		// the %032x width pads it back to 32 digits with leading zeros.
		return String.format("%032x", bigInt);
	}
	/**
	 * Sends the JSON text unencrypted as a GET query to baseUrlIOS and returns the raw reply body,
	 * with a newline after each line read.
	 */
	public String GetRequest(String stat) throws Exception {
		HttpResponse httpResponse = null;
		try {
			HttpClient httpC = new DefaultHttpClient();
			HttpGet httpget = new HttpGet();
			// The JSON is URL-encoded into the vars parameter; unlike doRequest, nothing here is
			// encrypted.
			httpget.setURI(new URI(baseUrlIOS + preParams+URLEncoder.encode(stat,"utf-8")));
			// A new client is created for every call; execution failures are printed and leave
			// httpResponse null.
			httpResponse = httpC.execute(httpget);

		} catch (URISyntaxException e1) {
			e1.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Converts any swallowed failure into one IOException, so callers see an exception rather
		// than a null body.
		if (httpResponse == null)
			throw new IOException("request failed");
		// 请求成功处理服务器返回结果
		HttpEntity entity = httpResponse.getEntity();
		InputStream inputstream = entity.getContent();
		BufferedReader in = new BufferedReader(new InputStreamReader(
				inputstream, "UTF8"), 8);
		StringBuilder strBuilder = new StringBuilder();
		String line = null;
		// The first line is read before the loop, but both paths append the same way: a body
		// "a\nb" returns "a\nb\n" and an empty body returns "".
		line = in.readLine();
		if (line != null)
			strBuilder.append(line + "\n");
		while ((line = in.readLine()) != null) {
			strBuilder.append(line + "\n");
		}
		// Only the content stream is closed; the client and its connection manager are not shut
		// down.
		inputstream.close();
		return strBuilder.toString();
	}
	/**
	 * Core transport for the request methods: encrypts the JSON text, POSTs it to baseUrl and
	 * returns the decrypted reply text. A non-200 code throws, and the callers' catch blocks turn
	 * that into resultCode 2.
	 */
	@Override
	public  String doRequest(String stat) throws Exception {
		// Logs the fixed endpoint only, not the JSON payload or the encrypted body.
		Log.e("info", "address>>" + baseUrl);
		// getBytes uses the platform default charset (UTF-8 on Android), and the same array
		// supplies the Content-Length header below.
		byte[] bytes = getEncUrl(stat).getBytes();
		URL url = new URL(baseUrl);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setConnectTimeout(5 * 1000); // 设置请求的相应时间为5秒
		// doOutput must be true before getOutputStream is called, or the body cannot be written.
		conn.setDoOutput(true); // 设置此URLConnection的doOutput字段的默认值。
		conn.setDoInput(true); // 设置此URLConnection的doInput字段的默认值。
		conn.setUseCaches(false); // 设置是否使用缓存。
		conn.setRequestMethod("POST"); // 设置要使用的请求方法。 (POST or GET)

		conn.setRequestProperty("Connection", "Keep-Alive");
		conn.setRequestProperty("Charset", "UTF-8");
		conn.setRequestProperty("Content-Length", String.valueOf(bytes.length));
		conn.setRequestProperty("Content-Type", "text/html; charset=UTF-8");
		conn.setRequestProperty("X-ClientType", "2");
		// getOutputStream returns the same stream on each call, so the write, flush and close all
		// act on one request body.
		conn.getOutputStream().write(bytes); // 向URL写入内容
		conn.getOutputStream().flush();
		conn.getOutputStream().close();

		// Any status other than 200 ends the request here, before the body is read.
		if (conn.getResponseCode() != 200)
			throw new RuntimeException("请求url失败");
		InputStream is = conn.getInputStream();
		String result;
		try {
			result = read(is);
		} finally {
			is.close();
			conn.disconnect();
		}
		// The reply is expected to be DESEncrypt output; the decrypted text is what callers parse
		// as JSON.
		return DESEncrypt.decrypt(result);
	}

	/**
	 * Reads the whole reply into memory and decodes it with the platform default charset, matching
	 * how doRequest encoded the request.
	 */
	private String read(InputStream instream) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024]; // buffer store for the stream
		int len; // bytes returned by read()
		// Loops until end of stream; a zero-byte body gives an empty string, which then goes to
		// DESEncrypt.decrypt.
		while ((len = instream.read(buffer)) != -1) {
			bos.write(buffer, 0, len); // write bytes from the buffer into the
										// output stream.
		}
		String ret = new String(bos.toByteArray());
		return ret;
	}

	/**
	 * Uploads a local image as a multipart POST and returns the reply body, or null when the
	 * status is not 200 or the reply has no entity.
	 */
	public String uploadImg(String img, String pSite) throws Exception {
		// An empty pSite is replaced by a default JSON whose action is image_save_set; a null
		// pSite is not replaced, and URLEncoder.encode then throws to the caller.
		if ("".equals(pSite)) {
			JSONObject json = new JSONObject();
			json.put("action", "image_save_set");
			pSite = json.toString();
		}
		pSite = URLEncoder.encode(pSite,"utf-8");

		// Unlike doRequest, the action JSON goes in the URL query unencrypted, while the file
		// travels in the multipart body.
		String actionUrl = baseUrl+preParams+pSite;
		HttpPost post = new HttpPost(actionUrl);
		MultipartEntity entity = new MultipartEntity();
		// 再传文件数据
		File file = new File(img);
		// When no file exists at img, the POST is still sent with an empty multipart body.
		if (file != null && file.exists()) {
			ContentBody cbFile = new FileBody(file);
			entity.addPart("image", cbFile); // 设置参数名称和参数
		}
		// 将实体对象放入post请求中
		post.setEntity(entity);
		HttpClient httpClient = new DefaultHttpClient();
		HttpResponse response = httpClient.execute(post);
		int stateCode = response.getStatusLine().getStatusCode();
		StringBuffer sb = new StringBuffer();
		if (stateCode == 200) {
			HttpEntity result = response.getEntity();
			if (result != null) {
				InputStream is = result.getContent();
				BufferedReader br = new BufferedReader(new InputStreamReader(is));
				try {
					String Line = "";
					// Lines are concatenated without separators, so a multi-line reply comes back
					// joined into one string.
					while ((Line = br.readLine()) != null) {
						sb.append(Line);
					}
				} finally {
					br.close();
					// Shutting down the connection manager releases the per-call client once the
					// body has been read.
					httpClient.getConnectionManager().shutdown();
				}
				return sb.toString();
			}
		}
		// Reached for a non-200 status or a missing entity; abort drops the pending connection
		// before null is returned.
		post.abort();
		return null;
	}
	/**
	 * Same multipart upload as uploadImg, with a different default action; image_save_url_set
	 * wraps this call and converts thrown exceptions into "".
	 */
	public String uploadChatImg(String img, String pSite) throws Exception {
		// The default JSON names image_save_url_set rather than image_save_set; any non-empty
		// pSite is sent as given.
		if ("".equals(pSite)) {
			JSONObject json = new JSONObject();
			json.put("action", "image_save_url_set");
			pSite = json.toString();
		}
		pSite = URLEncoder.encode(pSite,"utf-8");
		String actionUrl = baseUrl+preParams+pSite;
		HttpPost post = new HttpPost(actionUrl);
		MultipartEntity entity = new MultipartEntity();
		// 再传文件数据
		File file = new File(img);
		// A missing image file still sends the request, only without the "image" part.
		if (file != null && file.exists()) {
			ContentBody cbFile = new FileBody(file);
			entity.addPart("image", cbFile); // 设置参数名称和参数
		}
		// 将实体对象放入post请求中
		post.setEntity(entity);
		HttpClient httpClient = new DefaultHttpClient();
		HttpResponse response = httpClient.execute(post);
		int stateCode = response.getStatusLine().getStatusCode();
		StringBuffer sb = new StringBuffer();
		if (stateCode == 200) {
			HttpEntity result = response.getEntity();
			if (result != null) {
				InputStream is = result.getContent();
				BufferedReader br = new BufferedReader(new InputStreamReader(is));
				try {
					String Line = "";
					// Reply lines are joined with no newline between them.
					while ((Line = br.readLine()) != null) {
						sb.append(Line);
					}
				} finally {
					br.close();
					httpClient.getConnectionManager().shutdown();
				}
				return sb.toString();
			}
		}
		// Non-200 or entity-less replies give null, which image_save_url_set passes straight on to
		// its caller.
		post.abort();
		return null;
	}

	//发送验证码
	@Override
	public Result yzm_withObj(SS_UserBean userBean) {
		// Every request method below follows this shape: fields are put into a JSONObject with put
		// errors silently dropped, the text goes through doRequest, and status 0 sets resultCode 3
		// with the server message. Any network, decryption or JSON failure sets resultCode 2. Here
		// a non-zero status lets JsonTools.parseYZMInfo fill the same userBean that supplied tel
		// and type.
		JSONObject json = new JSONObject();
		try {
			// A put that throws skips the remaining puts but still sends whatever keys were
			// already set.
			json.put("action", "sms_code_get");
			json.put("tel", userBean.getTel());
			json.put("type", userBean.getType());
		} catch (Exception e) {
		}
		String stat = json.toString();
		Result rst = new Result();
		try {
			// If the reply has no "status" key, getInt throws and the result becomes code 2
			// instead of a server error.
			JSONObject jsonRet = new JSONObject(doRequest(stat));
			if(jsonRet.getInt("status")==0){
				rst.resultCode=3;
				// getString throws when "message" is absent, so a status-0 reply without a message
				// ends with code 2, overwriting the 3 just set.
				rst.msg=jsonRet.getString("message");
			}else{
				JsonTools.parseYZMInfo(jsonRet,userBean);
			}
		} catch (Exception e) {
			e.printStackTrace();
			rst.resultCode = 2;
		}
		return rst;
	}
	//友盟用的验证码
	@Override
	public Result yzm2_withObj(SS_umengBean umengBean) {
		// Sends the same sms_code_get action as yzm_withObj but reads tel and type from an
		// SS_umengBean and parses the success reply with parseYZM2Info into that bean.
		JSONObject json = new JSONObject();
		try {
			json.put("action", "sms_code_get");
			json.put("tel", umengBean.getTel());
			json.put("type", umengBean.getType());
		} catch (Exception e) {
		}
		String stat = json.toString();
		Result rst = new Result();
		try {
			JSONObject jsonRet = new JSONObject(doRequest(stat));
			if(jsonRet.getInt("status")==0){
				rst.resultCode=3;
				rst.msg=jsonRet.getString("message");
			}else{
				JsonTools.parseYZM2Info(jsonRet,umengBean);
			}
		} catch (Exception e) {
			e.printStackTrace();
			rst.resultCode = 2;
		}
		return rst;
	}
	//注册
	@Override
	public Result regist_withObj(SS_UserBean userBean) {
		// Registers an account from tel, password, inviteCode (taken from getPid) and groupid; on
		// success parseUserInfo writes the returned user data back into userBean.
		JSONObject json = new JSONObject();
		try {
			json.put("action", "user_register_set");
			json.put("tel", userBean.getTel());
			json.put("pwd",userBean.getPassword());
			json.put("inviteCode",userBean.getPid());
			json.put("groupid",userBean.getGroupid());
		} catch (Exception e) {
		}
		String stat = json.toString();
		Result rst = new Result();
		try {
			JSONObject jsonRet = new JSONObject(doRequest(stat));
			if(jsonRet.getInt("status")==0){
				rst.resultCode=3;
				rst.msg=jsonRet.getString("message");
			}else{
				JsonTools.parseUserInfo(jsonRet,userBean);
			}
		} catch (Exception e) {
			e.printStackTrace();
			rst.resultCode = 2;
		}
		return rst;
	}
	/**
	 * Sends find_password_set with tel and the new password; only the status is checked, and
	 * nothing from a success reply is copied into userBean.
	 */
	@Override
	public Result updatePwd_withObj(SS_UserBean userBean) {
		JSONObject json = new JSONObject();
		try {
			json.put("action", "find_password_set");
			json.put("tel", userBean.getTel());
			json.put("pwd",userBean.getPassword());
		} catch (Exception e) {
		}
		String stat = json.toString();
		Result rst = new Result();
		try {
			JSONObject jsonRet = new JSONObject(doRequest(stat));
			if(jsonRet.getInt("status")==0){
				rst.resultCode=3;
				rst.msg=jsonRet.getString("message");
			}
		} catch (Exception e) {
			e.printStackTrace();
			rst.resultCode = 2;
		}
		return rst;
	}
	/**
	 * Logs in with tel and password; success fills userBean through parseUserInfo. optString gives
	 * "" when the failure reply has no message, so the code stays 3 in that case.
	 */
	@Override
	public Result login_withObj(SS_UserBean userBean) {
		JSONObject json = new JSONObject();
		try {
			json.put("action", "user_login_get");
			json.put("tel", userBean.getTel());
			json.put("pwd",userBean.getPassword());
		} catch (Exception e) {
		}
		String stat = json.toString();
		Result rst = new Result();
		try {
			JSONObject jsonRet = new JSONObject(doRequest(stat));
			if(jsonRet.getInt("status")==0){
				rst.resultCode=3;
				rst.msg=jsonRet.optString("message");
			}else{
				JsonTools.parseUserInfo(jsonRet,userBean);
			}
		} catch (Exception e) {
			e.printStackTrace();
			rst.resultCode = 2;
		}
		return rst;
	}
	/**
	 * Fetches the home page data with no parameters and adds one SS_rootBean built from the entire
	 * reply to homeBeansList_ad.
	 */
	@Override
	public Result home_ad_withObj(List<SS_rootBean> homeBeansList_ad) {
		JSONObject json = new JSONObject();
		try {
			json.put("action", "home_page_get");
		} catch (Exception e) {
		}
		String stat = json.toString();
		Result rst = new Result();
		try {
			JSONObject jsonRet = new JSONObject(doRequest(stat));
			if(jsonRet.getInt("status")==0){
				rst.resultCode=3;
				rst.msg=jsonRet.optString("message");
			}else{
				// fromJson receives the full reply, status key included, so the bean class decides
				// which fields it keeps.
				SS_rootBean big = JsonTools.fromJson(jsonRet.toString(),
						SS_rootBean.class);
				// The list is appended to, not cleared, so repeated calls accumulate one bean per
				// successful reply.
				homeBeansList_ad.add(big);
			}
		} catch (Exception e) {
			e.printStackTrace();
			rst.resultCode = 2;
		}
		return rst;
	}

	/**
	 * Returns null at once without any request, so callers receive no Result object to inspect.
	 */
	@Override
	public Result home_tj_course_withObj(
			SS_HomeBean_tj_coures homeBean_tj_coures,
			List<SS_HomeBean_tj_coures> homeBeansList_tj_coures) {
		return null;
	}

	/**
	 * Like the method above, this returns null without contacting the server.
	 */
	@Override
	public Result home_tj_teacher_withObj(
			SS_HomeBean_tj_teacher homeBean_tj_teacher,
			List<SS_HomeBean_tj_teacher> homeBeansList_tj_teacher) {
		return null;
	}
	/**
	 * Reports the user's id, coordinates, district and city with user_location_set; only success
	 * or failure is recorded, and the reply carries no data back.
	 */
	@Override
	public Result topInfo_withObj(SS_UserBean userBean, List<SS_UserBean> userBeanList) {
		JSONObject json = new JSONObject();
		try {
			json.put("action", "user_location_set");
			json.put("uid", userBean.getUserid());
			json.put("lat", userBean.getLatitude());
			json.put("lng", userBean.getLongitude());
			json.put("district", userBean.getDistrict());
			json.put("city",userBean.getCity());
		} catch (Exception e) {
		}
		String stat = json.toString();
		Result rst = new Result();
		try {
			JSONObject jsonRet = new JSONObject(doRequest(stat));
			if(jsonRet.getInt("status")==0){
				rst.resultCode=3;
				rst.msg=jsonRet.optString("message");
			}
		} catch (Exception e) {
			e.printStackTrace();
			rst.resultCode = 2;
		}
		return rst;
	}
	/**
	 * Requests provinces and cities filtered by sfilter and lets parseCityInfo fill areasBeanList
	 * from the reply's "result" array.
	 */
	@Override
	public Result city_withObj(SS_AreasBean areasBean,
			List<SS_AreasBean> areasBeanList) {
		JSONObject json = new JSONObject();
		try {
			json.put("action", "provice_city_get");
			json.put("sfilter", areasBean.getSfilter());
		} catch (Exception e) {
		}
		String stat = json.toString();
		Result rst = new Result();
		try {
			JSONObject jsonRet = new JSONObject(doRequest(stat));
			if(jsonRet.getInt("status")==0){
				rst.resultCode=3;
				rst.msg=jsonRet.optString("message");
			}else{
				// getJSONArray throws when "result" is missing or not an array, so such a reply
				// ends with code 2.
				JsonTools.parseCityInfo(jsonRet.getJSONArray("result"), areasBeanList);
			}
		} catch (Exception e) {
			e.printStackTrace();
			rst.resultCode = 2;
		}
		return rst;
	}
	/**
	 * Searches courses by location, filters, order, page, keywords and city; the whole reply
	 * becomes one SS_CourseBean_big appended to courseBeanList_big.
	 */
	@Override
	public Result course_list_withObj(SS_CourseBean courseBean,
			List<SS_CourseBean_big> courseBeanList_big) {
		JSONObject json = new JSONObject();
		try {
			json.put("action", "course_list_get");
			json.put("lat", courseBean.getLatitude());
			json.put("lng", courseBean.getLongitude());
			json.put("filterData", courseBean.getFilterData());
			json.put("dataType", courseBean.getDataType());
			json.put("filterType", courseBean.getFilterType());
			json.put("orderType", courseBean.getOrderType());
			// The page value is sent as given; paging is driven entirely by the caller's bean.
			json.put("page", courseBean.getPage());
			json.put("keywords", courseBean.getKeywords());
			json.put("city", courseBean.getCity());
		} catch (Exception e) {
		}
		String stat = json.toString();
		Result rst = new Result();
		try {
			JSONObject jsonRet = new JSONObject(doRequest(stat));
			if(jsonRet.getInt("status")==0){
				rst.resultCode=3;
				rst.msg=jsonRet.optString("message");
			}else{
				SS_CourseBean_big big = JsonTools.fromJson(jsonRet.toString(),
						SS_CourseBean_big.class);
				courseBeanList_big.add(big);
			}
		} catch (Exception e) {
			e.printStackTrace();
			rst.resultCode = 2;
		}
		return rst;
	}
	/**
	 * Sends the same course_list_get action as course_list_withObj, with the fields taken from a
	 * teacher bean and no keywords key, and stores the reply as an SS_CourseBean_big.
	 */
	@Override
	public Result teacher_list_withObj(SS_TeacherBean teacherBean,
			List<SS_CourseBean_big> courseBeansList) {
		JSONObject json = new JSONObject();
		try {
			json.put("action", "course_list_get");
			json.put("lat", teacherBean.getLatitude());
			json.put("lng", teacherBean.getLongitude());
			json.put("filterData", teacherBean.getFilterData());
			json.put("dataType", teacherBean.getDataType());
			json.put("filterType", teacherBean.getFilterType());
			json.put("orderType", teacherBean.getOrderType());
			json.put("page", teacherBean.getPage());
			json.put("city", teacherBean.getCity());
		} catch (Exception e) {
		}
		String stat = json.toString();
		Result rst = new Result();
		try {
			JSONObject jsonRet = new JSONObject(doRequest(stat));
			if(jsonRet.getInt("status")==0){
				rst.resultCode=3;
				rst.msg=jsonRet.optString("message");
			}else{
				SS_CourseBean_big big = JsonTools.fromJson(jsonRet.toString(),
						SS_CourseBean_big.class);
				courseBeansList.add(big);
			}
		} catch (Exception e) {
			e.printStackTrace();
			rst.resultCode = 2;
		}
		return rst;
	}
	
	/**
	 * Loads one teacher's details by uid and appends the parsed SS_Teacher_AllBean to
	 * teacherBeansAllList.
	 */
	@Override
	public Result teacher_detail_withObj(SS_TeacherBean teacherBean,
			List<SS_Teacher_AllBean> teacherBeansAllList) {
		JSONObject json = new JSONObject();
		try {
			json.put("action", "teacher_detail_get");
			json.put("uid", teacherBean.getUid());
		} catch (Exception e) {
		}
		String stat = json.toString();
		Result rst = new Result();
		try {
			JSONObject jsonRet = new JSONObject(doRequest(stat));
			if(jsonRet.getInt("status")==0){
				rst.resultCode=3;
				rst.msg=jsonRet.optString("message");
			}else{
				SS_Teacher_AllBean big = JsonTools.fromJson(jsonRet.toString(),
						SS_Teacher_AllBean.class);
				teacherBeansAllList.add(big);
			}
		} catch (Exception e) {
			e.printStackTrace();
			rst.resultCode = 2;
		}
		return rst;
	}
	/**
	 * Fetches comments for the teacher identified by uid; the whole reply becomes one
	 * SS_commentAllBean appended to the list.
	 */
	@Override
	public Result evaluate_list_withObj(SS_TeacherBean teacherBean,
			List<SS_commentAllBean> commentBeansList) {
		JSONObject json = new JSONObject();
		try {
			json.put("action", "comments_list_get");
			json.put("uid", teacherBean.getUid());
		} catch (Exception e) {
		}
		String stat = json.toString();
		Result rst = new Result();
		try {
			JSONObject jsonRet = new JSONObject(doRequest(stat));
			if(jsonRet.getInt("status")==0){
				rst.resultCode=3;
				rst.msg=jsonRet.optString("message");
			}else{
				SS_commentAllBean big = JsonTools.fromJson(jsonRet.toString(),
						SS_commentAllBean.class);
				commentBeansList.add(big);
			}
		} catch (Exception e) {
			e.printStackTrace();
			rst.resultCode = 2;
		}
		return rst;
	}

	/**
	 * Requests a course's details by c_type, course id and the viewer's uid, appending one
	 * SS_CourseXQ_AllBean on success.
	 */
	@Override
	public Result course_detail_withObj(SS_CourseBean courseBean,
			List<SS_CourseXQ_AllBean> allBeanslist) {
		JSONObject json = new JSONObject();
		try {
			json.put("action", "course_detail_get");
			json.put("c_type", courseBean.getC_typeid());
			json.put("id", courseBean.getCourse_id());
			json.put("uid", courseBean.getUserid());
		} catch (Exception e) {
		}
		String stat = json.toString();
		Result rst = new Result();
		try {
			JSONObject jsonRet = new JSONObject(doRequest(stat));
			if (jsonRet.getInt("status") == 0) {
				rst.resultCode = 3;
				rst.msg = jsonRet.optString("message");
			} else {
				SS_CourseXQ_AllBean big = JsonTools.fromJson(jsonRet.toString(),
						SS_CourseXQ_AllBean.class);
				allBeanslist.add(big);
			}
		} catch (Exception e) {
			e.printStackTrace();
			rst.resultCode = 2;
		}
		return rst;
	}
	/**
	 * Fetches the user's messages by uid and appends the whole reply as one SS_Message_AllBean.
	 */
	@Override
	public Result message_list_withObj(SS_UserBean userBean,
			List<SS_Message_AllBean> allBeanslist) {
		JSONObject json = new JSONObject();
		try {
			json.put("action", "message_list_get");
			json.put("uid", userBean.getUserid());
		} catch (Exception e) {
		}
		String stat = json.toString();
		Result rst = new Result();
		try {
			JSONObject jsonRet = new JSONObject(doRequest(stat));
			if (jsonRet.getInt("status") == 0) {
				rst.resultCode = 3;
				rst.msg = jsonRet.optString("message");
			} else {
				SS_Message_AllBean big = JsonTools.fromJson(jsonRet.toString(),
						SS_Message_AllBean.class);
				allBeanslist.add(big);
			}
		} catch (Exception e) {
			e.printStackTrace();
			rst.resultCode = 2;
		}
		return rst;
	}
	/**
	 * Lists questions for a user, category and page; each successful call appends another
	 * SS_quesyionAllBean, so the caller clears the list when it wants only the newest page.
	 */
	@Override
	public Result question_list_withObj(SS_UserBean userBean,
			List<SS_quesyionAllBean> allBeanslist) {
		JSONObject json = new JSONObject();
		try {
			json.put("action", "question_list_get");
			json.put("uid", userBean.getUserid());
			json.put("cate_id", userBean.getCate_id());
			json.put("page", userBean.getPage());
		} catch (Exception e) {
		}
		String stat = json.toString();
		Result rst = new Result();
		try {
			JSONObject jsonRet = new JSONObject(doRequest(stat));
			if (jsonRet.getInt("status") == 0) {
				rst.resultCode = 3;
				rst.msg = jsonRet.optString("message");
			} else {
				SS_quesyionAllBean big = JsonTools.fromJson(jsonRet.toString(),
						SS_quesyionAllBean.class);
				allBeanslist.add(big);
			}
		} catch (Exception e) {
			e.printStackTrace();
			rst.resultCode = 2;
		}
		return rst;
	}
	/**
	 * Loads one question's detail page by qid and page into the same bean type used by
	 * question_list_withObj.
	 */
	@Override
	public Result question_xq_list_withObj(SS_UserBean userBean,
			List<SS_quesyionAllBean> allBeanslist) {
		JSONObject json = new JSONObject();
		try {
			json.put("action", "question_detail_get");
			json.put("qid", userBean.getQid());
			json.put("page", userBean.getPage());
		} catch (Exception e) {
		}
		String stat = json.toString();
		Result rst = new Result();
		try {
			JSONObject jsonRet = new JSONObject(doRequest(stat));
			if (jsonRet.getInt("status") == 0) {
				rst.resultCode = 3;
				rst.msg = jsonRet.optString("message");
			} else {
				SS_quesyionAllBean big = JsonTools.fromJson(jsonRet.toString(),
						SS_quesyionAllBean.class);
				allBeanslist.add(big);
			}
		} catch (Exception e) {
			e.printStackTrace();
			rst.resultCode = 2;
		}
		return rst;
	}

	/**
	 * Sends is_answer_set for the answer id aid; getString means a failure reply without "message"
	 * ends as code 2.
	 */
	@Override
	public Result caina_status_withObj(SS_UserBean userBean) {
		JSONObject json = new JSONObject();
		try {
			json.put("action", "is_answer_set");
			json.put("aid", userBean.getAid());
		} catch (Exception e) {
		}
		String stat = json.toString();
		Result rst = new Result();
		try {
			JSONObject jsonRet = new JSONObject(doRequest(stat));
			if (jsonRet.getInt("status") == 0) {
				rst.resultCode = 3;
				rst.msg = jsonRet.getString("message");
			}
		} catch (Exception e) {
			e.printStackTrace();
			rst.resultCode = 2;
		}
		return rst;
	}

	/**
	 * Fetches a page of score items for the user and category and appends the parsed
	 * SS_JifenAllBean.
	 */
	@Override
	public Result jifenshop_list_withObj(SS_UserBean userBean,
			List<SS_JifenAllBean> allBeanslist) {
		JSONObject json = new JSONObject();
		try {
			json.put("action", "score_item_list_get");
			json.put("uid", userBean.getUserid());
			json.put("page", userBean.getPage());
			json.put("cate_id", userBean.getCate_id());
		} catch (Exception e) {
		}
		String stat = json.toString();
		Result rst = new Result();
		try {
			JSONObject jsonRet = new JSONObject(doRequest(stat));
			if (jsonRet.getInt("status") == 0) {
				rst.resultCode = 3;
				rst.msg = jsonRet.optString("message");
			} else {
				SS_JifenAllBean big = JsonTools.fromJson(jsonRet.toString(),
						SS_JifenAllBean.class);
				allBeanslist.add(big);
			}
		} catch (Exception e) {
			e.printStackTrace();
			rst.resultCode = 2;
		}
		return rst;
	}

	/**
	 * Requests the score item categories with no parameters; the shopfeileiAllBean argument is not
	 * read.
	 */
	@Override
	public Result jifenshop_fenlei_withObj(
			SS_shopfeileiAllBean shopfeileiAllBean,
			List<SS_shopfeileiAllBean> allBeanslist) {
		JSONObject json = new JSONObject();
		try {
			json.put("action", "score_cate_list_get");
		} catch (Exception e) {
		}
		String stat = json.toString();
		Result rst = new Result();
		try {
			JSONObject jsonRet = new JSONObject(doRequest(stat));
			if (jsonRet.getInt("status") == 0) {
				rst.resultCode = 3;
				rst.msg = jsonRet.optString("message");
			} else {
				SS_shopfeileiAllBean big = JsonTools.fromJson(
						jsonRet.toString(), SS_shopfeileiAllBean.class);
				allBeanslist.add(big);
			}
		} catch (Exception e) {
			e.printStackTrace();
			rst.resultCode = 2;
		}
		return rst;
	}

	/**
	 * Loads the student's details by uid; the list is cleared before the add, so it holds exactly
	 * one bean after a successful call.
	 */
	@Override
	public Result student_detail_withObj(SS_UserBean userBean,
			List<SS_studentRootBean> allBeanslist) {
		JSONObject json = new JSONObject();
		try {
			json.put("action", "student_detail_get");
			json.put("uid", userBean.getUserid());

		} catch (Exception e) {
		}
		String stat = json.toString();
		Result rst = new Result();
		try {
			JSONObject jsonRet = new JSONObject(doRequest(stat));
			if (jsonRet.getInt("status") == 0) {
				rst.resultCode = 3;
				rst.msg = jsonRet.optString("message");
			} else {
				SS_studentRootBean big = JsonTools.fromJson(jsonRet.toString(),
						SS_studentRootBean.class);
				allBeanslist.clear();
				allBeanslist.add(big);
			}
		} catch (Exception e) {
			e.printStackTrace();
			rst.resultCode = 2;
		}
		return rst;
	}

	/**
	 * Saves profile fields for uid; the nickname key takes getUsername, and the "birthay" key
	 * spelling is what the server receives.
	 */
	@Override
	public Result update_info_withObj(SS_UserBean userBean) {
		JSONObject json = new JSONObject();
		try {
			json.put("action", "student_info_set");
			json.put("uid", userBean.getUserid());
			json.put("pid", userBean.getPid());
			json.put("nickname", userBean.getUsername());
			json.put("avatar", userBean.getAvatar());
			json.put("realname", userBean.getRealname());
			json.put("gender", userBean.getGender());
			json.put("tel", userBean.getTel());
			json.put("birthay", userBean.getBirthay());
			json.put("email", userBean.getEmail());
			json.put("address", userBean.getAddress());
		} catch (Exception e) {
		}
		String stat = json.toString();
		Result rst = new Result();
		try {
			JSONObject jsonRet = new JSONObject(doRequest(stat));
			if (jsonRet.getInt("status") == 0) {
				rst.resultCode = 3;
				rst.msg = jsonRet.getString("message");
			}
		} catch (Exception e) {
			e.printStackTrace();
			rst.resultCode = 2;
		}
		return rst;
	}

	/**
	 * Sets the collect flag for one item, identified by course id and type, for the user, sending
	 * iscollect as the bean holds it.
	 */
	@Override
	public Result collect__withObj(SS_CourseBean courseBean) {
		JSONObject json = new JSONObject();
		try {
			json.put("action", "user_collect_set");
			json.put("uid", courseBean.getUserid());
			json.put("oid", courseBean.getCourse_id());
			json.put("type", courseBean.getC_typeid());
			json.put("iscollect", courseBean.getIscollect());
		} catch (Exception e) {
		}
		String stat = json.toString();
		Result rst = new Result();
		try {
			JSONObject jsonRet = new JSONObject(doRequest(stat));
			if(jsonRet.getInt("status")==0){
				rst.resultCode=3;
				rst.msg=jsonRet.getString("message");
			}
		} catch (Exception e) {
			e.printStackTrace();
			rst.resultCode = 2;
		}
		return rst;
	}

	/**
	 * Fetches the user's collected items and appends the whole reply as one SS_collectAllBean.
	 */
	@Override
	public Result collect_list_withObj(SS_UserBean userBean,
			List<SS_collectAllBean> allBeanslist) {
		JSONObject json = new JSONObject();
		try {
			json.put("action", "user_collect_get");
			json.put("uid", userBean.getUserid());
		} catch (Exception e) {
		}
		String stat = json.toString();
		Result rst = new Result();
		try {
			JSONObject jsonRet = new JSONObject(doRequest(stat));
			if (jsonRet.getInt("status") == 0) {
				rst.resultCode = 3;
				rst.msg = jsonRet.optString("message");
			} else {
				SS_collectAllBean big = JsonTools.fromJson(jsonRet.toString(),
						SS_collectAllBean.class);
				allBeanslist.add(big);
			}
		} catch (Exception e) {
			e.printStackTrace();
			rst.resultCode = 2;
		}
		return rst;
	}

	/**
	 * Gets a page of score records; clearing first means the list keeps only the latest page
	 * rather than accumulating pages.
	 */
	@Override
	public Result score_list_withObj(SS_UserBean userBean,
			List<SS_scoreAllBean> allBeanslist) {
		JSONObject json = new JSONObject();
		try {
			json.put("action", "score_list_get");
			json.put("uid", userBean.getUserid());
			json.put("page", userBean.getPage());
		} catch (Exception e) {
		}
		String stat = json.toString();
		Result rst = new Result();
		try {
			JSONObject jsonRet = new JSONObject(doRequest(stat));
			if (jsonRet.getInt("status") == 0) {
				rst.resultCode = 3;
				rst.msg = jsonRet.optString("message");
			} else {
				SS_scoreAllBean big = JsonTools.fromJson(jsonRet.toString(),
						SS_scoreAllBean.class);
				allBeanslist.clear();
				allBeanslist.add(big);
			}
		} catch (Exception e) {
			e.printStackTrace();
			rst.resultCode = 2;
		}
		return rst;
	}

	/**
	 * Sends qiandao_score_set for the user; getString makes a failure reply without a message end
	 * as code 2.
	 */
	@Override
	public Result qiandao_withObj(SS_UserBean userBean) {
		JSONObject json = new JSONObject();
		try {
			json.put("action", "qiandao_score_set");
			json.put("uid", userBean.getUserid());
		} catch (Exception e) {
		}
		String stat = json.toString();
		Result rst = new Result();
		try {
			JSONObject jsonRet = new JSONObject(doRequest(stat));
			if (jsonRet.getInt("status") == 0) {
				rst.resultCode = 3;
				rst.msg = jsonRet.getString("message");
			}
		} catch (Exception e) {
			e.printStackTrace();
			rst.resultCode = 2;
		}
		return rst;
	}

	/**
	 * Requests the combined category list for a city and appends the parsed SS_fu_fenleiAllbean to
	 * the passed list.
	 */
	@Override
	public Result feilei_withObj(SS_fu_fenleiAllbean feileiBean,
			List<SS_fu_fenleiAllbean> feileiBeansList) {
		JSONObject json = new JSONObject();
		try {
			json.put("action", "cate_total_list_get");
			json.put("city", feileiBean.getCity());
		} catch (Exception e) {
		}
		String stat = json.toString();
		Result rst = new Result();
		try {
			JSONObject jsonRet = new JSONObject(doRequest(stat));
			if (jsonRet.getInt("status") == 0) {
				rst.resultCode = 3;
				rst.msg = jsonRet.optString("message");
			} else {
				SS_fu_fenleiAllbean big = JsonTools.fromJson(
						jsonRet.toString(), SS_fu_fenleiAllbean.class);
				feileiBeansList.add(big);
			}
		} catch (Exception e) {
			e.printStackTrace();
			rst.resultCode = 2;
		}
		return rst;
	}

	/**
	 * Sends course_cate_get with no parameters and parses the reply as SS_fenleiAllBean;
	 * course_cate_get_request sends the same action into a different bean type.
	 */
	@Override
	public Result feilei2_withObj(List<SS_fenleiAllBean> feileiBeansList) {
		JSONObject json = new JSONObject();
		try {
			json.put("action", "course_cate_get");
		} catch (Exception e) {
		}
		String stat = json.toString();
		Result rst = new Result();
		try {
			JSONObject jsonRet = new JSONObject(doRequest(stat));
			if (jsonRet.getInt("status") == 0) {
				rst.resultCode = 3;
				rst.msg = jsonRet.optString("message");
			} else {
				SS_fenleiAllBean big = JsonTools.fromJson(
						jsonRet.toString(), SS_fenleiAllBean.class);
				feileiBeansList.add(big);
			}
		} catch (Exception e) {
			e.printStackTrace();
			rst.resultCode = 2;
		}
		return rst;
	}

	/**
	 * Publishes a question with category, text from getWenti_info and the attach value; only the
	 * status is checked.
	 */
	@Override
	public Result question_fabu_withObj(SS_UserBean userBean) {
		JSONObject json = new JSONObject();
		try {
			json.put("action", "publish_question_set");
			json.put("uid", userBean.getUserid());
			json.put("cate_id", userBean.getCate_id());
			json.put("info", userBean.getWenti_info());
			json.put("attach", userBean.getAttach());
		} catch (Exception e) {
		}
		String stat = json.toString();
		Result rst = new Result();
		try {
			JSONObject jsonRet = new JSONObject(doRequest(stat));
			if (jsonRet.getInt("status") == 0) {
				rst.resultCode = 3;
				rst.msg = jsonRet.getString("message");
			}
		} catch (Exception e) {
			e.printStackTrace();
			rst.resultCode = 2;
		}
		return rst;
	}

	/**
	 * Sends image_save_set through the encrypted path with uid and Photo from getAvatar, the same
	 * action name uploadImg uses by default for its multipart upload.
	 */
	@Override
	public Result updateUserHead_withObj(SS_UserBean userInfoBean) {
		JSONObject json = new JSONObject();
		try {
			json.put("action", "image_save_set");
			json.put("uid", userInfoBean.getUserid());
			json.put("Photo", userInfoBean.getAvatar());
		} catch (Exception e) {
		}
		String stat = json.toString();
		Result rst = new Result();
		try {
			JSONObject jsonRet = new JSONObject(doRequest(stat));
			if (jsonRet.getInt("status") == 0) {
				rst.resultCode = 3;
				rst.msg = jsonRet.getString("message");
			}
		} catch (Exception e) {
			e.printStackTrace();
			rst.resultCode = 2;
		}
		return rst;
	}

	/**
	 * Gets a page of recommended courses; the list is cleared, so it ends holding one
	 * SS_courseremendAllBean.
	 */
	@Override
	public Result tj_course_list_withObj(SS_CourseBean courseBean,
			List<SS_courseremendAllBean> allBeanslist) {
		JSONObject json = new JSONObject();
		try {
			json.put("action", "tj_course_list_get");
			json.put("page", courseBean.getPage());
		} catch (Exception e) {
		}
		String stat = json.toString();
		Result rst = new Result();
		try {
			JSONObject jsonRet = new JSONObject(doRequest(stat));
			if (jsonRet.getInt("status") == 0) {
				rst.resultCode = 3;
				rst.msg = jsonRet.optString("message");
			} else {
				SS_courseremendAllBean big = JsonTools.fromJson(
						jsonRet.toString(), SS_courseremendAllBean.class);
				allBeanslist.clear();
				allBeanslist.add(big);
			}
		} catch (Exception e) {
			e.printStackTrace();
			rst.resultCode = 2;
		}
		return rst;
	}

	/**
	 * Lists the user's score orders for a page, replacing any previous list contents with the new
	 * bean.
	 */
	@Override
	public Result score_order_list_withObj(SS_UserBean userBean,
			List<SS_duihuanjiluAllBean> allBeanslist) {
		JSONObject json = new JSONObject();
		try {
			json.put("action", "score_order_list_get");
			json.put("page", userBean.getPage());
			json.put("uid", userBean.getUserid());
		} catch (Exception e) {
		}
		String stat = json.toString();
		Result rst = new Result();
		try {
			JSONObject jsonRet = new JSONObject(doRequest(stat));
			if (jsonRet.getInt("status") == 0) {
				rst.resultCode = 3;
				rst.msg = jsonRet.optString("message");
			} else {
				SS_duihuanjiluAllBean big = JsonTools.fromJson(
						jsonRet.toString(), SS_duihuanjiluAllBean.class);
				allBeanslist.clear();
				allBeanslist.add(big);
			}
		} catch (Exception e) {
			e.printStackTrace();
			rst.resultCode = 2;
		}
		return rst;
	}

	/**
	 * Fetches credit records for uid and type; the reply is stored as an SS_commentAllBean after
	 * clearing the list.
	 */
	@Override
	public Result mycredit_list_withObj(SS_UserBean userBean,
			List<SS_commentAllBean> allBeanslist) {
		JSONObject json = new JSONObject();
		try {
			json.put("action", "mycredit_list_get");
			json.put("uid", userBean.getUserid());
			json.put("type", userBean.getType());
			
		} catch (Exception e) {
		}
		String stat = json.toString();
		Result rst = new Result();
		try {
			JSONObject jsonRet = new JSONObject(doRequest(stat));
			if (jsonRet.getInt("status") == 0) {
				rst.resultCode = 3;
				rst.msg = jsonRet.optString("message");
			} else {
				SS_commentAllBean big = JsonTools.fromJson(
						jsonRet.toString(), SS_commentAllBean.class);
				allBeanslist.clear();
				allBeanslist.add(big);
			}
		} catch (Exception e) {
			e.printStackTrace();
			rst.resultCode = 2;
		}
		return rst;
	}

	/**
	 * Finds teachers near the given coordinates for a category, city and page, appending one
	 * SS_zhoubianAllBean per call.
	 */
	@Override
	public Result around_teacher_list_withObj(SS_UserBean userBean,
			List<SS_zhoubianAllBean> allBeanslist) {
		JSONObject json = new JSONObject();
		try {
			json.put("action", "around_teacher_list_get");
			json.put("cate_id", userBean.getCate_id());
			json.put("page", userBean.getPage());
			json.put("lat", userBean.getLatitude());
			json.put("lng", userBean.getLongitude());
			json.put("city", userBean.getCity());
		} catch (Exception e) {
		}
		String stat = json.toString();
		Result rst = new Result();
		try {
			JSONObject jsonRet = new JSONObject(doRequest(stat));
			if (jsonRet.getInt("status") == 0) {
				rst.resultCode = 3;
				rst.msg = jsonRet.optString("message");
			} else {
				SS_zhoubianAllBean big = JsonTools.fromJson(
						jsonRet.toString(), SS_zhoubianAllBean.class);
				allBeanslist.add(big);
			}
		} catch (Exception e) {
			e.printStackTrace();
			rst.resultCode = 2;
		}
		return rst;
	}

	/**
	 * Sends the "user_addree_get" action, spelled as the server expects, for uid and appends the
	 * parsed SS_addressAllBean.
	 */
	@Override
	public Result address_list_withObj(SS_UserBean userBean,
			List<SS_addressAllBean> allBeanslist) {
		JSONObject json = new JSONObject();
		try {
			json.put("action", "user_addree_get");
			json.put("uid", userBean.getUserid());
		} catch (Exception e) {
		}
		String stat = json.toString();
		Result rst = new Result();
		try {
			JSONObject jsonRet = new JSONObject(doRequest(stat));
			if (jsonRet.getInt("status") == 0) {
				rst.resultCode = 3;
				rst.msg = jsonRet.optString("message");
			} else {
				SS_addressAllBean big = JsonTools.fromJson(
						jsonRet.toString(),  SS_addressAllBean.class);
				allBeanslist.add(big);
			}
		} catch (Exception e) {
			e.printStackTrace();
			rst.resultCode = 2;
		}
		return rst;
	}

	/**
	 * Sends provice_city_get without sfilter and deserializes the whole reply as SS_cityAllBean,
	 * unlike city_withObj, which parses only its "result" array.
	 */
	@Override
	public Result city_list_withObj(List<SS_cityAllBean> allBeanslist) {
		JSONObject json = new JSONObject();
		try {
			json.put("action", "provice_city_get");

		} catch (Exception e) {
		}
		String stat = json.toString();
		Result rst = new Result();
		try {
			JSONObject jsonRet = new JSONObject(doRequest(stat));
			if (jsonRet.getInt("status") == 0) {
				rst.resultCode = 3;
				rst.msg = jsonRet.optString("message");
			} else {
				SS_cityAllBean big = JsonTools.fromJson(jsonRet.toString(),  SS_cityAllBean.class);
				allBeanslist.add(big);
			}
		} catch (Exception e) {
			e.printStackTrace();
			rst.resultCode = 2;
		}
		return rst;
	}

	/**
	 * Saves an address with consignee, mobile, area id, street text and default flag; only the
	 * outcome status is recorded.
	 */
	@Override
	public Result user_addree_set_withObj(SS_addAddress address) {
		JSONObject json = new JSONObject();
		try {
			json.put("action", "user_addree_set");
			json.put("uid", address.getUid());
			json.put("consignee", address.getConsignee());
			json.put("mobile", address.getMobile());
			json.put("areaid", address.getAreaid());
			json.put("address", address.getAddress());
			json.put("isdefault", address.getIsdefault());
		} catch (Exception e) {
		}
		String stat = json.toString();
		Result rst = new Result();
		try {
			JSONObject jsonRet = new JSONObject(doRequest(stat));
			if (jsonRet.getInt("status") == 0) {
				rst.resultCode = 3;
				rst.msg = jsonRet.optString("message");
			}
		} catch (Exception e) {
			e.printStackTrace();
			rst.resultCode = 2;
		}
		return rst;
	}

	/**
	 * Lists orders for uid filtered by order_status; the list is cleared first and then holds the
	 * single parsed bean.
	 */
	@Override
	public Result dingdan_list_withObj(SS_UserBean userBean,
			List<SS_indentAllBean> allBeanslist) {
		JSONObject json = new JSONObject();
		try {
			json.put("action", "order_list_get");
			json.put("uid",userBean.getUserid());
			json.put("order_status",userBean.getOrder_status());
		} catch (Exception e) {
		}
		String stat = json.toString();
		Result rst = new Result();
		try {
			JSONObject jsonRet = new JSONObject(doRequest(stat));
			if (jsonRet.getInt("status") == 0) {
				rst.resultCode = 3;
				rst.msg = jsonRet.optString("message");
			} else {
				SS_indentAllBean big = JsonTools.fromJson(
						jsonRet.toString(), SS_indentAllBean.class);
				allBeanslist.clear();
				allBeanslist.add(big);
			}
		} catch (Exception e) {
			e.printStackTrace();
			rst.resultCode = 2;
		}
		return rst;
	}

	/**
	 * Logs in with username, password and type and appends the reply as an SS_assLoginAllBean;
	 * nothing is written back into userBean.
	 */
	@Override
	public Result ast_login_withObj(SS_ast_userBean userBean,
			List<SS_assLoginAllBean> allBeanslist) {
		JSONObject json = new JSONObject();
		try {
			json.put("action", "ast_login_get");
			json.put("username",userBean.getUsername());
			json.put("pwd",userBean.getPassword());
			json.put("type",userBean.getType());
		} catch (Exception e) {
		}
		String stat = json.toString();
		Result rst = new Result();
		try {
			JSONObject jsonRet = new JSONObject(doRequest(stat));
			if (jsonRet.getInt("status") == 0) {
				rst.resultCode = 3;
				rst.msg = jsonRet.optString("message");
			} else {
				SS_assLoginAllBean big = JsonTools.fromJson(
						jsonRet.toString(), SS_assLoginAllBean.class);
				allBeanslist.add(big);
			}
		} catch (Exception e) {
			e.printStackTrace();
			rst.resultCode = 2;
		}
		return rst;
	}

	/**
	 * Pages schools by district, province and city ids, appending one SS_ast_schoolAllBean per
	 * successful call.
	 */
	@Override
	public Result school_list_withObj(SS_ast_bean ast_bean,
			List<SS_ast_schoolAllBean> allBeanslist) {
		JSONObject json = new JSONObject();
		try {
			json.put("action", "ast_school_list_get");
			json.put("page",ast_bean.getPage());
			json.put("districtID",ast_bean.getDistrictID());
			json.put("provinceID",ast_bean.getProvinceID());
			json.put("cityID",ast_bean.getCityID());
		} catch (Exception e) {
		}
		String stat = json.toString();
		Result rst = new Result();
		try {
			JSONObject jsonRet = new JSONObject(doRequest(stat));
			if (jsonRet.getInt("status") == 0) {
				rst.resultCode = 3;
				rst.msg = jsonRet.optString("message");
			} else {
				SS_ast_schoolAllBean big = JsonTools.fromJson(jsonRet.toString(),SS_ast_schoolAllBean.class);
				allBeanslist.add(big);
			}
		} catch (Exception e) {
			e.printStackTrace();
			rst.resultCode = 2;
		}
		return rst;
	}

	/**
	 * Pages the classes of the school whose id comes from ast_bean.getId.
	 */
	@Override
	public Result class_list_withObj(SS_ast_bean ast_bean,
			List<SS_ast_classAllBean> allBeanslist) {
		JSONObject json = new JSONObject();
		try {
			json.put("action", "ast_class_list_get");
			json.put("page",ast_bean.getPage());
			json.put("schoolID",ast_bean.getId());
		} catch (Exception e) {
		}
		String stat = json.toString();
		Result rst = new Result();
		try {
			JSONObject jsonRet = new JSONObject(doRequest(stat));
			if (jsonRet.getInt("status") == 0) {
				rst.resultCode = 3;
				rst.msg = jsonRet.optString("message");
			} else {
				SS_ast_classAllBean big = JsonTools.fromJson(jsonRet.toString(),SS_ast_classAllBean.class);
				allBeanslist.add(big);
			}
		} catch (Exception e) {
			e.printStackTrace();
			rst.resultCode = 2;
		}
		return rst;
	}

	/**
	 * Places a score order with item id and name, quantity under the "tem_num" key, address id and
	 * score cost.
	 */
	@Override
	public Result score_order_set_withObj(SS_UserBean userBean) {
		JSONObject json = new JSONObject();
		try {
			json.put("action", "score_order_set");
			json.put("uid", userBean.getUserid());
			json.put("item_id", userBean.getItem_id());
			json.put("item_name", userBean.getItem_name());
			json.put("tem_num", userBean.getTem_num());
			json.put("addressID", userBean.getAddressID());
			json.put("order_score", userBean.getOrder_score());
		} catch (Exception e) {
		}
		String stat = json.toString();
		Result rst = new Result();
		try {
			JSONObject jsonRet = new JSONObject(doRequest(stat));
			if (jsonRet.getInt("status") == 0) {
				rst.resultCode = 3;
				rst.msg = jsonRet.getString("message");
			}
		} catch (Exception e) {
			e.printStackTrace();
			rst.resultCode = 2;
		}
		return rst;
	}

	/**
	 * Pages items for a class, category and type id into an SS_zuoyeAllBean that is appended to
	 * the list.
	 */
	@Override
	public Result ast_art_list_withObj(SS_ast_artBean ast_artBean,
			List<SS_zuoyeAllBean> allBeanslist) {
		JSONObject json = new JSONObject();
		try {
			json.put("action", "ast_art_list_get");
			json.put("page",ast_artBean.getPage());
			json.put("classID",ast_artBean.getClassID());
			json.put("cate_id",ast_artBean.getCate_id());
			json.put("typeid",ast_artBean.getTypeid());
		} catch (Exception e) {
		}
		String stat = json.toString();
		Result rst = new Result();
		try {
			JSONObject jsonRet = new JSONObject(doRequest(stat));
			if (jsonRet.getInt("status") == 0) {
				rst.resultCode = 3;
				rst.msg = jsonRet.optString("message");
			} else {
				SS_zuoyeAllBean big = JsonTools.fromJson(jsonRet.toString(),SS_zuoyeAllBean.class);
				allBeanslist.add(big);
			}
		} catch (Exception e) {
			e.printStackTrace();
			rst.resultCode = 2;
		}
		return rst;
	}

	/**
	 * Pages the mshi list by order type and city and appends the parsed SS_minshiAllBean.
	 */
	@Override
	public Result mshi_list_withObj(SS_CourseBean courseBean,
			List<SS_minshiAllBean> allBeanslist) {
		JSONObject json = new JSONObject();
		try {
			json.put("action", "mshi_list_get");
			json.put("page",courseBean.getPage());
			json.put("orderType",courseBean.getOrderType());
			json.put("city",courseBean.getCity());
		} catch (Exception e) {
		}
		String stat = json.toString();
		Result rst = new Result();
		try {
			JSONObject jsonRet = new JSONObject(doRequest(stat));
			if (jsonRet.getInt("status") == 0) {
				rst.resultCode = 3;
				rst.msg = jsonRet.optString("message");
			} else {
				SS_minshiAllBean big = JsonTools.fromJson(jsonRet.toString(),SS_minshiAllBean.class);
				allBeanslist.add(big);
			}
		} catch (Exception e) {
			e.printStackTrace();
			rst.resultCode = 2;
		}
		return rst;
	}

	/**
	 * Deletes an address by addressID; a failure reply without "message" ends as code 2 because
	 * getString throws.
	 */
	@Override
	public Result addree_delete_withObj(SS_addressBean addressBean) {
		JSONObject json = new JSONObject();
		try {
			json.put("action", "p_addree_delete");
			json.put("addressID", addressBean.getAddressID());
		} catch (Exception e) {
		}
		String stat = json.toString();
		Result rst = new Result();
		try {
			JSONObject jsonRet = new JSONObject(doRequest(stat));
			if (jsonRet.getInt("status") == 0) {
				rst.resultCode = 3;
				rst.msg = jsonRet.getString("message");
			}
		} catch (Exception e) {
			e.printStackTrace();
			rst.resultCode = 2;
		}
		return rst;
	}

	/**
	 * Pages e3d courses by category name; the list is cleared before parsing, so a parse failure
	 * leaves it empty rather than holding stale data.
	 */
	@Override
	public Result e3d_course_list_withObj(SS_CourseBean courseBean,
			List<SS_e3dAllBean> allBeanslist) {
		JSONObject json = new JSONObject();
		try {
			json.put("action", "e3d_course_list_get");
			json.put("cate_name",courseBean.getCate_name());
			json.put("page",courseBean.getPage());
		} catch (Exception e) {
		}
		String stat = json.toString();
		Result rst = new Result();
		try {
			JSONObject jsonRet = new JSONObject(doRequest(stat));
			if (jsonRet.getInt("status") == 0) {
				rst.resultCode = 3;
				rst.msg = jsonRet.optString("message");
			} else {
				allBeanslist.clear();
				SS_e3dAllBean big = JsonTools.fromJson(jsonRet.toString(),SS_e3dAllBean.class);
				allBeanslist.add(big);
			}
		} catch (Exception e) {
			e.printStackTrace();
			rst.resultCode = 2;
		}
		return rst;
	}

	/**
	 * Lists the students of the class whose id is sent, appending the parsed
	 * SS_ast_classStudentAllBean.
	 */
	@Override
	public Result class_student_withObj(SS_ast_bean ast_bean,
			List<SS_ast_classStudentAllBean> allBeanslist) {
		JSONObject json = new JSONObject();
		try {
			json.put("action", "class_student_get");
			json.put("id",ast_bean.getId());
		} catch (Exception e) {
		}
		String stat = json.toString();
		Result rst = new Result();
		try {
			JSONObject jsonRet = new JSONObject(doRequest(stat));
			if (jsonRet.getInt("status") == 0) {
				rst.resultCode = 3;
				rst.msg = jsonRet.optString("message");
			} else {
				SS_ast_classStudentAllBean big = JsonTools.fromJson(jsonRet.toString(),SS_ast_classStudentAllBean.class);
				allBeanslist.add(big);
			}
		} catch (Exception e) {
			e.printStackTrace();
			rst.resultCode = 2;
		}
		return rst;
	}

	/**
	 * Submits user feedback text with contact details; only the status is examined.
	 */
	@Override
	public Result app_yijian_withObj(SS_UserBean userBean) {
		JSONObject json = new JSONObject();
		try {
			json.put("action", "app_yijian_set");
			json.put("uid", userBean.getUserid());
			json.put("info", userBean.getInfo());
			json.put("contact", userBean.getContact());
		} catch (Exception e) {
		}
		String stat = json.toString();
		Result rst = new Result();
		try {
			JSONObject jsonRet = new JSONObject(doRequest(stat));
			if (jsonRet.getInt("status") == 0) {
				rst.resultCode = 3;
				rst.msg = jsonRet.getString("message");
			}
		} catch (Exception e) {
			e.printStackTrace();
			rst.resultCode = 2;
		}
		return rst;
	}

	/**
	 * Requests setting data for the given type and appends the reply as one SS_checkAllBean.
	 */
	@Override
	public Result check_app_withObj(SS_UserBean userBean,
			List<SS_checkAllBean> allBeanslist) {
		JSONObject json = new JSONObject();
		try {
			json.put("action", "setting_data_get");
			json.put("type", userBean.getType());
		} catch (Exception e) {
		}
		String stat = json.toString();
		Result rst = new Result();
		try {
			JSONObject jsonRet = new JSONObject(doRequest(stat));
			if (jsonRet.getInt("status") == 0) {
				rst.resultCode = 3;
				rst.msg = jsonRet.optString("message");
			} else {
				SS_checkAllBean big = JsonTools.fromJson(jsonRet.toString(),SS_checkAllBean.class);
				allBeanslist.add(big);
			}
		} catch (Exception e) {
			e.printStackTrace();
			rst.resultCode = 2;
		}
		return rst;
	}

	/**
	 * Creates an order from the fields of dingdanBean; on success parseDingdanInfo writes the
	 * server's reply back into that same bean.
	 */
	@Override
	public Result std_order_withObj(SS_dingdanBean dingdanBean) {
		JSONObject json = new JSONObject();
		try {
			json.put("action", "std_order_set");
			json.put("uid",dingdanBean.getUid());
			json.put("pay_type",dingdanBean.getPay_type());
			json.put("consignee",dingdanBean.getConsignee());
			json.put("info",dingdanBean.getInfo());
			json.put("order_amount",dingdanBean.getOrder_amount());
			json.put("aid",dingdanBean.getAid());
			json.put("sid",dingdanBean.getSid());
			json.put("num",dingdanBean.getNum());
			json.put("typeid",dingdanBean.getTypeid());
			json.put("baozhang",dingdanBean.getBaozhang());
		} catch (Exception e) {
		}
		String stat = json.toString();
		Result rst = new Result();
		try {
			JSONObject jsonRet = new JSONObject(doRequest(stat));
			if(jsonRet.getInt("status")==0){
				rst.resultCode=3;
				rst.msg=jsonRet.optString("message");
			}else{
				JsonTools.parseDingdanInfo(jsonRet,dingdanBean);
			}
		} catch (Exception e) {
			e.printStackTrace();
			rst.resultCode = 2;
		}
		return rst;
	}

	/**
	 * Third-party login differs from the other methods: status 0 is not reported as an error but
	 * parsed with parseUmengInfo, while any other status is parsed with parseUserInfo. resultCode
	 * changes only when an exception occurs, so callers read the outcome from umengBean, not from
	 * Result.
	 */
	@Override
	public Result third_user_login_get_withObj(SS_UserBean umengBean) {
		JSONObject json = new JSONObject();
		try {
			json.put("action", "third_user_login_get");
			json.put("snsAccount_usid", umengBean.getSnsAccount_usid());
			json.put("snsAccount_userName", umengBean.getSnsAccount_userName());
			json.put("snsAccount_iconURL", umengBean.getSnsAccount_iconURL());
			json.put("login_type", umengBean.getLogin_type());
			json.put("groupid", umengBean.getGroupid());
		} catch (Exception e) {
		}
		String stat = json.toString();
		Result rst = new Result();
		try {
			JSONObject jsonRet = new JSONObject(doRequest(stat));
			if(jsonRet.getInt("status")==0){
				JsonTools.parseUmengInfo(jsonRet,umengBean);
			}else{
				JsonTools.parseUserInfo(jsonRet, umengBean);
			}
		} catch (Exception e) {
			e.printStackTrace();
			rst.resultCode = 2;
		}
		return rst;
	}

	/**
	 * Sends third_first_login_get with the third-party account fields plus tel; only the status is
	 * checked.
	 */
	@Override
	public Result umeng_bind_phone_withObj(SS_umengBean umengBean) {
		JSONObject json = new JSONObject();
		try {
			json.put("action", "third_first_login_get");
			json.put("snsAccount_usid", umengBean.getSnsAccount_usid());
			json.put("snsAccount_userName", umengBean.getSnsAccount_userName());
			json.put("snsAccount_iconURL", umengBean.getSnsAccount_iconURL());
			json.put("login_type", umengBean.getLogin_type());
			json.put("groupid", umengBean.getGroupid());
			json.put("tel", umengBean.getTel());
		} catch (Exception e) {
		}
		String stat = json.toString();
		Result rst = new Result();
		try {
			JSONObject jsonRet = new JSONObject(doRequest(stat));
			if(jsonRet.getInt("status")==0){
				rst.resultCode=3;
				rst.msg=jsonRet.optString("message");
			}
		} catch (Exception e) {
			e.printStackTrace();
			rst.resultCode = 2;
		}
		return rst;
	}

	/**
	 * Binds the phone number tel to the user id and group id given.
	 */
	@Override
	public Result band_phone_set_withObj(SS_UserBean userBean) {
		JSONObject json = new JSONObject();
		try {
			json.put("action", "band_phone_set");
			json.put("uid", userBean.getUserid());
			json.put("groupid", userBean.getGroupid());
			json.put("tel", userBean.getTel());
		} catch (Exception e) {
		}
		String stat = json.toString();
		Result rst = new Result();
		try {
			JSONObject jsonRet = new JSONObject(doRequest(stat));
			if(jsonRet.getInt("status")==0){
				rst.resultCode=3;
				rst.msg=jsonRet.optString("message");
			}
		} catch (Exception e) {
			e.printStackTrace();
			rst.resultCode = 2;
		}
		return rst;
	}

	/**
	 * Pages the user's own courses by filter type and data, appending the reply as
	 * SS_minshiAllBean, the same type mshi_list_withObj uses.
	 */
	@Override
	public Result mycourse_list_get_withObj(SS_CourseBean courseBean,
			List<SS_minshiAllBean> courseBeansList) {
		JSONObject json = new JSONObject();
		try {
			json.put("action", "mycourse_list_get");
			json.put("uid", courseBean.getUid());
			json.put("filterType", courseBean.getFilterType());
			json.put("filterData", courseBean.getFilterData());
			json.put("page", courseBean.getPage());
		} catch (Exception e) {
		}
		String stat = json.toString();
		Result rst = new Result();
		try {
			JSONObject jsonRet = new JSONObject(doRequest(stat));
			if (jsonRet.getInt("status") == 0) {
				rst.resultCode = 3;
				rst.msg = jsonRet.optString("message");
			} else {
				SS_minshiAllBean big = JsonTools.fromJson(jsonRet.toString(),SS_minshiAllBean.class);
				courseBeansList.add(big);
			}
		} catch (Exception e) {
			e.printStackTrace();
			rst.resultCode = 2;
		}
		return rst;
	}

	/**
	 * Fetches chat messages for uid and contact_id, with isAll passed through unchanged.
	 */
	@Override
	public Result real_msg_list_withObj(SS_UserBean userBean,
			List<SS_liaotianAllBean> allBeanslist) {
		JSONObject json = new JSONObject();
		try {
			json.put("action", "real_msg_list_get");
			json.put("uid", userBean.getUserid());
			json.put("isAll", userBean.getIsAll());
			json.put("contact_id", userBean.getContact_id());
		} catch (Exception e) {
		}
		String stat = json.toString();
		Result rst = new Result();
		try {
			JSONObject jsonRet = new JSONObject(doRequest(stat));
			if (jsonRet.getInt("status") == 0) {
				rst.resultCode = 3;
				rst.msg = jsonRet.optString("message");
			} else if(!jsonRet.optString("Result").equals("[]")){
				SS_liaotianAllBean big = JsonTools.fromJson(
						jsonRet.toString(), SS_liaotianAllBean.class);
				allBeanslist.add(big);
			}
		} catch (Exception e) {
			e.printStackTrace();
			rst.resultCode = 2;
		}
		return rst;
	}

	/**
	 * Sends one chat message from FromUserID to ToUserID with its content and recipient type.
	 */
	@Override
	public Result real_msg_set_withObj(SS_UserBean userBean) {
		JSONObject json = new JSONObject();
		try {
			json.put("action", "real_msg_set");
			json.put("FromUserID",userBean.getFromUserID());
			json.put("ToUserID",userBean.getToUserID());
			json.put("Content",userBean.getContent());
			json.put("ToUserType",userBean.getToUserType());
		} catch (Exception e) {
		}
		String stat = json.toString();
		Result rst = new Result();
		try {
			JSONObject jsonRet = new JSONObject(doRequest(stat));
			if(jsonRet.getInt("status")==0){
				rst.resultCode=3;
				rst.msg=jsonRet.optString("message");
			}
		} catch (Exception e) {
			e.printStackTrace();
			rst.resultCode = 2;
		}
		return rst;
	}

	/**
	 * Posts a comment with three scores for object oid; the typeid key is filled from getType.
	 */
	@Override
	public Result evaluate_withObj(SS_UserBean userBean) {
		JSONObject json = new JSONObject();
		try {
			json.put("action", "comments_user_set");
			json.put("uid",userBean.getUserid());
			json.put("info",userBean.getInfo());
			json.put("oid",userBean.getOid());
			json.put("score1",userBean.getScore1());
			json.put("score2",userBean.getScore2());
			json.put("score3",userBean.getScore3());
			json.put("typeid",userBean.getType());
		} catch (Exception e) {
		}
		String stat = json.toString();
		Result rst = new Result();
		try {
			JSONObject jsonRet = new JSONObject(doRequest(stat));
			if(jsonRet.getInt("status")==0){
				rst.resultCode=3;
				rst.msg=jsonRet.optString("message");
			}
		} catch (Exception e) {
			e.printStackTrace();
			rst.resultCode = 2;
		}
		return rst;
	}

	/**
	 * Cancels the order whose id comes from getOid, for the given user.
	 */
	@Override
	public Result order_cancel_withObj(SS_UserBean userBean) {
		JSONObject json = new JSONObject();
		try {
			json.put("action", "order_cancel_set");
			json.put("uid",userBean.getUserid());
			json.put("order_id",userBean.getOid());
		} catch (Exception e) {
		}
		String stat = json.toString();
		Result rst = new Result();
		try {
			JSONObject jsonRet = new JSONObject(doRequest(stat));
			if(jsonRet.getInt("status")==0){
				rst.resultCode=3;
				rst.msg=jsonRet.optString("message");
			}
		} catch (Exception e) {
			e.printStackTrace();
			rst.resultCode = 2;
		}
		return rst;
	}

	/**
	 * Wraps uploadChatImg: the reply text is returned as is, null when the upload got no 200
	 * reply, and "" when it threw.
	 */
	@Override
	public String image_save_url_set(String img, String pSite) {
		String strResult=null;
		try {
			strResult = uploadChatImg(img,pSite);
		} catch (Exception e) {
			e.printStackTrace();
			strResult="";
		}

		return strResult;
	}

	/**
	 * Sets an order's status; the request's "status" key carries the new value, while the reply's
	 * own "status" is read as the outcome.
	 */
	@Override
	public Result order_status_set_withObj(SS_UserBean userBean) {
		JSONObject json = new JSONObject();
		try {
			json.put("action", "order_status_set");
            json.put("status",userBean.getStatus());
			json.put("id",userBean.getOid());
		} catch (Exception e) {
		}
		String stat = json.toString();
		Result rst = new Result();
		try {
			JSONObject jsonRet = new JSONObject(doRequest(stat));
			if(jsonRet.getInt("status")==0){
				rst.resultCode=3;
				rst.msg=jsonRet.optString("message");
			}
		} catch (Exception e) {
			e.printStackTrace();
			rst.resultCode = 2;
		}
		return rst;
	}

	/**
	 * Fetches class chat messages for the class, user type, contact and msg_time. Unlike
	 * real_msg_list_withObj the list is cleared first, and it is cleared only when the "Result"
	 * value is not "[]".
	 */
	@Override
	public Result ass_msg_list_withObj(SS_UserBean userBean,
			List<SS_liaotianAllBean> allBeanslist) {
		JSONObject json = new JSONObject();
		try {
			json.put("action", "ass_msg_list_get");
			json.put("class_id", userBean.getClass_id());
			json.put("utype", userBean.getUtype());
			json.put("uid", userBean.getUserid());
			json.put("contact_id", userBean.getContact_id());
			json.put("contact_type", userBean.getContact_type());
			json.put("msg_time", userBean.getMsg_time());
		} catch (Exception e) {
		}
		String stat = json.toString();
		Result rst = new Result();
		try {
			JSONObject jsonRet = new JSONObject(doRequest(stat));
			if (jsonRet.getInt("status") == 0) {
				rst.resultCode = 3;
				rst.msg = jsonRet.optString("message");
			} else if(!jsonRet.optString("Result").equals("[]")){
				SS_liaotianAllBean big = JsonTools.fromJson(
						jsonRet.toString(), SS_liaotianAllBean.class);
				allBeanslist.clear();
				allBeanslist.add(big);
			}
		} catch (Exception e) {
			e.printStackTrace();
			rst.resultCode = 2;
		}
		return rst;
	}

	/**
	 * Sends a class chat message with class, sender, contact and text fields.
	 */
	@Override
	public Result ass_msg_set_withObj(SS_UserBean userBean) {
		JSONObject json = new JSONObject();
		try {
			json.put("action", "ass_msg_set");
			json.put("class_id", userBean.getClass_id());
			json.put("uid", userBean.getUserid());
			json.put("utype", userBean.getUtype());
			json.put("contact_id", userBean.getContact_id());
			json.put("contact_type", userBean.getContact_type());
			json.put("info", userBean.getInfo());
		} catch (Exception e) {
		}
		String stat = json.toString();
		Result rst = new Result();
		try {
			JSONObject jsonRet = new JSONObject(doRequest(stat));
			if(jsonRet.getInt("status")==0){
				rst.resultCode=3;
				rst.msg=jsonRet.optString("message");
			}
		} catch (Exception e) {
			e.printStackTrace();
			rst.resultCode = 2;
		}
		return rst;
	}

	/**
	 * Requests prepay data for order oid; parseWXInfo fills the reply into dingdanBean for the
	 * payment step.
	 */
	@Override
	public Result wx_withObj(SS_dingdanBean dingdanBean) {
		JSONObject json = new JSONObject();
		try {
			json.put("action", "wexin_prepay_get");
			json.put("oid", dingdanBean.getOid());
		} catch (Exception e) {
		}
		String stat = json.toString();
		Result rst = new Result();
		try {
			JSONObject jsonRet = new JSONObject(doRequest(stat));
			if(jsonRet.getInt("status")==0){
				rst.resultCode=3;
				rst.msg=jsonRet.optString("message");
			}else{
				JsonTools.parseWXInfo(jsonRet, dingdanBean);
			}
		} catch (Exception e) {
			e.printStackTrace();
			rst.resultCode = 2;
		}
		return rst;
	}

	/**
	 * Pays order oid from the user's balance with the given amount; only the status is checked.
	 */
	@Override
	public Result balance_pay_withObj(SS_UserBean userBean) {
		JSONObject json = new JSONObject();
		try {
			json.put("action", "balance_pay_set");
			json.put("uid", userBean.getUserid());
			json.put("oid", userBean.getOid());
			json.put("amount", userBean.getAmount());
		} catch (Exception e) {
		}
		String stat = json.toString();
		Result rst = new Result();
		try {
			JSONObject jsonRet = new JSONObject(doRequest(stat));
			if(jsonRet.getInt("status")==0){
				rst.resultCode=3;
				rst.msg=jsonRet.optString("message");
			}
		} catch (Exception e) {
			e.printStackTrace();
			rst.resultCode = 2;
		}
		return rst;
	}

	/**
	 * Reads the user's balance; parseYueInfo copies it from the reply into userBean.
	 */
	@Override
	public Result user_amount_withObj(SS_UserBean userBean) {
		JSONObject json = new JSONObject();
		try {
			json.put("action", "user_amount_get");
			json.put("uid", userBean.getUserid());
		} catch (Exception e) {
		}
		String stat = json.toString();
		Result rst = new Result();
		try {
			JSONObject jsonRet = new JSONObject(doRequest(stat));
			if(jsonRet.getInt("status")==0){
				rst.resultCode=3;
				rst.msg=jsonRet.optString("message");
			}else{
				JsonTools.parseYueInfo(jsonRet, userBean);
			}
		} catch (Exception e) {
			e.printStackTrace();
			rst.resultCode = 2;
		}
		return rst;
	}

	/**
	 * Sends user_amount_set with an amount and parses the reply with parseYueInfo, as
	 * user_amount_withObj does.
	 */
	@Override
	public Result user_amount_cz_withObj(SS_UserBean userBean) {
		JSONObject json = new JSONObject();
		try {
			json.put("action", "user_amount_set");
			json.put("uid", userBean.getUserid());
			json.put("amount", userBean.getAmount());
		} catch (Exception e) {
		}
		String stat = json.toString();
		Result rst = new Result();
		try {
			JSONObject jsonRet = new JSONObject(doRequest(stat));
			if(jsonRet.getInt("status")==0){
				rst.resultCode=3;
				rst.msg=jsonRet.optString("message");
			}else{
				JsonTools.parseYueInfo(jsonRet,userBean);
			}
		} catch (Exception e) {
			e.printStackTrace();
			rst.resultCode = 2;
		}
		return rst;
	}

	/**
	 * Requests prepay data for the record cz_no and parses it into dingdanBean with the same
	 * parser as wx_withObj.
	 */
	@Override
	public Result wx_cz_withObj(SS_dingdanBean dingdanBean) {
		JSONObject json = new JSONObject();
		try {
			json.put("action", "wexin_cz_prepay_get");
			json.put("cz_no", dingdanBean.getCz_no());
		} catch (Exception e) {
		}
		String stat = json.toString();
		Result rst = new Result();
		try {
			JSONObject jsonRet = new JSONObject(doRequest(stat));
			if(jsonRet.getInt("status")==0){
				rst.resultCode=3;
				rst.msg=jsonRet.optString("message");
			}else{
				JsonTools.parseWXInfo(jsonRet, dingdanBean);
			}
		} catch (Exception e) {
			e.printStackTrace();
			rst.resultCode = 2;
		}
		return rst;
	}

	/**
	 * Asks to join the class classID, sending getRealname as uname.
	 */
	@Override
	public Result class_join_withObj(SS_UserBean userBean) {
		JSONObject json = new JSONObject();
		try {
			json.put("action","class_join_set");
			json.put("uid",userBean.getUserid());
			json.put("uname",userBean.getRealname());
			json.put("classID",userBean.getClass_id());
		} catch (Exception e) {
		}
		String stat = json.toString();
		Result rst = new Result();
		try {
			JSONObject jsonRet = new JSONObject(doRequest(stat));
			if(jsonRet.getInt("status")==0){
				rst.resultCode=3;
				rst.msg=jsonRet.optString("message");
			}
		} catch (Exception e) {
			e.printStackTrace();
			rst.resultCode = 2;
		}
		return rst;
	}

	/**
	 * Sends the id and type to class_join_check_set; only the status reaches the caller.
	 */
	@Override
	public Result class_join_check_withObj(SS_ast_bean ast_bean,
			List<SS_ast_classStudentAllBean> allBeanslist) {
		JSONObject json = new JSONObject();
		try {
			json.put("action","class_join_check_set");
			json.put("id",ast_bean.getId());
			json.put("type",ast_bean.getTypeid());
		} catch (Exception e) {
		}
		String stat = json.toString();
		Result rst = new Result();
		try {
			JSONObject jsonRet = new JSONObject(doRequest(stat));
			if(jsonRet.getInt("status")==0){
				rst.resultCode=3;
				rst.msg=jsonRet.optString("message");
			}
		} catch (Exception e) {
			e.printStackTrace();
			rst.resultCode = 2;
		}
		return rst;
	}

	/**
	 * Queries join status for class id and uid; on success parseClassInfo writes the reply into
	 * userBean.
	 */
	@Override
	public Result class_join_get_withObj(SS_UserBean userBean) {
		JSONObject json = new JSONObject();
		try {
			json.put("action","class_join_check_get");
			json.put("id",userBean.getClass_id());
			json.put("uid",userBean.getUserid());
		} catch (Exception e) {
		}
		String stat = json.toString();
		Result rst = new Result();
		try {
			JSONObject jsonRet = new JSONObject(doRequest(stat));
			if(jsonRet.getInt("status")==0){
				rst.resultCode=3;
				rst.msg=jsonRet.optString("message");
			}else{
				JsonTools.parseClassInfo(jsonRet,userBean);
			}
		} catch (Exception e) {
			e.printStackTrace();
			rst.resultCode = 2;
		}
		return rst;
	}

	/**
	 * Fetches the user's bank cards; the list is cleared before the single parsed bean is added.
	 */
	@Override
	public Result user_bank_list_withObj(SS_UserBean userBean,
			List<SS_bankAllBean> bankAllBeanslist) {
		JSONObject json = new JSONObject();
		try {
			json.put("action", "user_bank_get");
			json.put("uid",userBean.getUserid());
		} catch (Exception e) {
		}
		String stat = json.toString();
		Result rst = new Result();
		try {
			JSONObject jsonRet = new JSONObject(doRequest(stat));
			if(jsonRet.getInt("status")==0){
				rst.resultCode=3;
				rst.msg=jsonRet.optString("message");
			}else{
				bankAllBeanslist.clear();
				SS_bankAllBean  big = JsonTools.fromJson(jsonRet.toString(),SS_bankAllBean.class);
				bankAllBeanslist.add(big);
			}
		} catch (Exception e) {
			e.printStackTrace();
			rst.resultCode = 2;
		}
		return rst;
	}

	/**
	 * Saves a bank card with bank name, card number and the holder's name from getRealname.
	 */
	@Override
	public Result user_bank_set_withObj(SS_UserBean userBean) {
		JSONObject json = new JSONObject();
		try {
			json.put("action", "user_bank_set");
			json.put("uid",userBean.getUserid());
			json.put("bankname",userBean.getBankname());
			json.put("cardnum",userBean.getCardnum());
			json.put("realname",userBean.getRealname());
		} catch (Exception e) {
		}
		String stat = json.toString();
		Result rst = new Result();
		try {
			JSONObject jsonRet = new JSONObject(doRequest(stat));
			if(jsonRet.getInt("status")==0){
				rst.resultCode=3;
				rst.msg=jsonRet.optString("message");
			}
		} catch (Exception e) {
			e.printStackTrace();
			rst.resultCode = 2;
		}
		return rst;
	}

	/**
	 * Deletes the bank card whose id is taken from getItem_id.
	 */
	@Override
	public Result bank_delete_withObj(SS_UserBean userBean) {
		JSONObject json = new JSONObject();
		try {
			json.put("action", "user_bank_del");
			json.put("id",userBean.getItem_id());
		} catch (Exception e) {
		}
		String stat = json.toString();
		Result rst = new Result();
		try {
			JSONObject jsonRet = new JSONObject(doRequest(stat));
			if(jsonRet.getInt("status")==0){
				rst.resultCode=3;
				rst.msg=jsonRet.optString("message");
			}
		} catch (Exception e) {
			e.printStackTrace();
			rst.resultCode = 2;
		}
		return rst;
	}

	/**
	 * Despite the _get name, this sends user_cash_set with the money amount and the card id from
	 * getItem_id.
	 */
	@Override
	public Result user_cash_get_withObj(SS_UserBean userBean) {
		JSONObject json = new JSONObject();
		try {
			json.put("action", "user_cash_set");
			json.put("uid",userBean.getUserid());
			json.put("money",userBean.getMoney());
			json.put("bankid",userBean.getItem_id());
		} catch (Exception e) {
		}
		String stat = json.toString();
		Result rst = new Result();
		try {
			JSONObject jsonRet = new JSONObject(doRequest(stat));
			if(jsonRet.getInt("status")==0){
				rst.resultCode=3;
				rst.msg=jsonRet.optString("message");
			}
		} catch (Exception e) {
			e.printStackTrace();
			rst.resultCode = 2;
		}
		return rst;
	}

	/**
	 * Lists notices of the given notice_type and appends the parsed SS_gonggaoAllBean.
	 */
	@Override
	public Result home_notice_withObj(SS_noticeBean noticeBean,
			List<SS_gonggaoAllBean> allBeanslist) {
		JSONObject json = new JSONObject();
		try {
			json.put("action", "notice_list_get");
			json.put("notice_type",noticeBean.getNotice_type());
		} catch (Exception e) {
		}
		String stat = json.toString();
		Result rst = new Result();
		try {
			JSONObject jsonRet = new JSONObject(doRequest(stat));
			if(jsonRet.getInt("status")==0){
				rst.resultCode=3;
				rst.msg=jsonRet.optString("message");
			}else{
				SS_gonggaoAllBean big = JsonTools.fromJson(jsonRet.toString(),SS_gonggaoAllBean.class);
				allBeanslist.add(big);
			}
		} catch (Exception e) {
			e.printStackTrace();
			rst.resultCode = 2;
		}
		return rst;
	}

	/**
	 * Loads one notice by notice_id into an SS_notice_detailsAllBean appended to the list.
	 */
	@Override
	public Result home_notice_details_withObj(SS_noticeBean noticeBean,
			List<SS_notice_detailsAllBean> allBeanslist) {
		JSONObject json = new JSONObject();
		try {
			json.put("action", "notice_detail_get");
			json.put("notice_id",noticeBean.getNotice_id());
		} catch (Exception e) {
		}
		String stat = json.toString();
		Result rst = new Result();
		try {
			JSONObject jsonRet = new JSONObject(doRequest(stat));
			if(jsonRet.getInt("status")==0){
				rst.resultCode=3;
				rst.msg=jsonRet.optString("message");
			}else{
				SS_notice_detailsAllBean big = JsonTools.fromJson(jsonRet.toString(),SS_notice_detailsAllBean.class);
				allBeanslist.add(big);
			}
		} catch (Exception e) {
			e.printStackTrace();
			rst.resultCode = 2;
		}
		return rst;
	}

	/**
	 * Fetches schedule entries between start and end date; the uid key is filled from
	 * entity.getAid.
	 */
	@Override
	public Result kb_list_withObj(B_COURSE_DETAILS_DATES_ENTITY entity,
			List<SS_kbAllBean> entitiesList) {
		JSONObject json = new JSONObject();
		try {
			json.put("action", "mycourse_kb_list_get");
			json.put("uid",entity.getAid());
			json.put("startdate",entity.getStart_date());
			json.put("enddate",entity.getEnd_date());
		} catch (Exception e) {
		}
		String stat = json.toString();
		Result rst = new Result();
		try {
			JSONObject jsonRet = new JSONObject(doRequest(stat));
			if(jsonRet.getInt("status")==0){
				rst.resultCode=3;
				rst.msg=jsonRet.optString("message");
			}else{
				SS_kbAllBean big = JsonTools.fromJson(jsonRet.toString(),SS_kbAllBean.class);
				entitiesList.add(big);
			}
		} catch (Exception e) {
			e.printStackTrace();
			rst.resultCode = 2;
		}
		return rst;
	}

	/**
	 * Fetches start_about_course_get data for the user and appends one SS_YuekeAllBean.
	 */
	@Override
	public Result start_about_course_withObj(SS_UserBean userBean,
			List<SS_YuekeAllBean> allBeanslist) {
		JSONObject json = new JSONObject();
		try {
			json.put("action", "start_about_course_get");
			json.put("uid",userBean.getUserid());
		} catch (Exception e) {
		}
		String stat = json.toString();
		Result rst = new Result();
		try {
			JSONObject jsonRet = new JSONObject(doRequest(stat));
			if(jsonRet.getInt("status")==0){
				rst.resultCode=3;
				rst.msg=jsonRet.optString("message");
			}else{
				SS_YuekeAllBean big = JsonTools.fromJson(jsonRet.toString(),SS_YuekeAllBean.class);
				allBeanslist.add(big);
			}
		} catch (Exception e) {
			e.printStackTrace();
			rst.resultCode = 2;
		}
		return rst;
	}

	/**
	 * Books a session for order oid at dttime with num, checking only the returned status.
	 */
	@Override
	public Result about_course_set_withObj(SS_UserBean userBean) {
		JSONObject json = new JSONObject();
		try {
			json.put("action", "about_course_set");
			json.put("oid",userBean.getOid());
			json.put("dttime",userBean.getDttime());
			json.put("num",userBean.getNum());
		} catch (Exception e) {
		}
		String stat = json.toString();
		Result rst = new Result();
		try {
			JSONObject jsonRet = new JSONObject(doRequest(stat));
			if(jsonRet.getInt("status")==0){
				rst.resultCode=3;
				rst.msg=jsonRet.optString("message");
			}
		} catch (Exception e) {
			e.printStackTrace();
			rst.resultCode = 2;
		}
		return rst;
	}

	/**
	 * Sends the same course_cate_get action as feilei2_withObj but deserializes the reply as
	 * SS_kemufeileiBean.
	 */
	@Override
	public Result course_cate_get_request(List<SS_kemufeileiBean> ss_Course_cateslist2) {
		JSONObject json = new JSONObject();
		try {
			json.put("action", "course_cate_get");
		} catch (Exception e) {
		}
		String stat = json.toString();
		Result rst = new Result();
		try {
			JSONObject jsonRet = new JSONObject(doRequest(stat));
			if(jsonRet.getInt("status")==0){
				rst.resultCode=3;
				rst.msg=jsonRet.optString("message");
			}else{
				SS_kemufeileiBean big = JsonTools.fromJson(jsonRet.toString(),SS_kemufeileiBean.class);
				ss_Course_cateslist2.add(big);
			}
		} catch (Exception e) {
			e.printStackTrace();
			rst.resultCode = 2;
		}
		return rst;
	}

	/**
	 * Requests the organizes list with no parameters and appends the reply as one SS_jigouAllBean.
	 */
	@Override
	public Result organizes_list_withObj(List<SS_jigouAllBean> allBeanslist) {
		JSONObject json = new JSONObject();
		try {
			json.put("action", "organizes_list_get");
		} catch (Exception e) {
		}
		String stat = json.toString();
		Result rst = new Result();
		try {
			JSONObject jsonRet = new JSONObject(doRequest(stat));
			if(jsonRet.getInt("status")==0){
				rst.resultCode=3;
				rst.msg=jsonRet.optString("message");
			}else{
				SS_jigouAllBean big = JsonTools.fromJson(jsonRet.toString(),SS_jigouAllBean.class);
				allBeanslist.add(big);
			}
		} catch (Exception e) {
			e.printStackTrace();
			rst.resultCode = 2;
		}
		return rst;
	}

	/**
	 * Fetches the user's online courses by uid and appends the reply as one SS_liveAllBean; the
	 * list is not cleared between calls.
	 */
	@Override
	public Result user_online_course_withObj(SS_UserBean userBean,
			List<SS_liveAllBean> allBeanslist) {
		JSONObject json = new JSONObject();
		try {
			json.put("action", "user_online_course_get");
			json.put("uid",userBean.getUserid());
		} catch (Exception e) {
		}
		String stat = json.toString();
		Result rst = new Result();
		try {
			JSONObject jsonRet = new JSONObject(doRequest(stat));
			if(jsonRet.getInt("status")==0){
				rst.resultCode=3;
				rst.msg=jsonRet.optString("message");
			}else{
				SS_liveAllBean big = JsonTools.fromJson(jsonRet.toString(),SS_liveAllBean.class);
				allBeanslist.add(big);
			}
		} catch (Exception e) {
			e.printStackTrace();
			rst.resultCode = 2;
		}
		return rst;
	}
}
