/*
 * Gathers seventy-two independent fields in one mutable object, from account and login text
 * through location, paging, order, bank and messaging values, each with only a plain getter and
 * setter. Nothing ties fields together or checks them, so a caller fills in just the ones it needs
 * and the rest stay null, 0 or 0.0. Several groups repeat fields of other beans in this package,
 * such as the chat fields of Ass_ChatInfo and score1 to score3 of SS_CommentBean. They are
 * separate copies, not shared.
 */
package com.ixdevan.entity;

import java.io.Serializable;

/**
 * Neither equals nor toString is overridden, so two beans holding identical values compare unequal
 * and print as the class name plus a hash.
 */
public class SS_UserBean implements Serializable {
	/**
	 * A separate field from the uid of other beans in this package; nothing here maps one to the
	 * other.
	 */
	private String userid;
	private String username;
	private String nickname;
	private String realname;
	/**
	 * password, paypass and cardnum are ordinary String fields, not transient, so they are written
	 * out whenever the bean is serialized.
	 */
	private String password;
	private String paypass;
	private String tel;
	private String email;
	private String is_email;
	private String gender;
	/**
	 * Plain text; no date parsing or checking happens here.
	 */
	private String birthay;
	private String avatar;
	private String cover;
	private String groupid;
	private String pid;
	private String istj;
	private String status;
	private String certification;
	private String hits;
	private String reg_time;
	/**
	 * reg_ip and last_ip are text kept exactly as set, with no address parsing.
	 */
	private String reg_ip;
	private String last_time;
	private String last_ip;
	/**
	 * Stored as given; nothing here compares it or limits how long it is kept.
	 */
	private String sms_code;
	private String type;
	private String login_type;
	/**
	 * snsAccount_usid, snsAccount_userName and snsAccount_iconURL are set independently of
	 * username and avatar; filling one group does not fill the other.
	 */
	private String snsAccount_usid;
	private String snsAccount_userName;
	private String snsAccount_iconURL;
	/**
	 * An int kept apart from the String status; the two never update each other, and status_a
	 * reads 0 until set.
	 */
	private int status_a;
	private String message;
	private String result;
	/**
	 * Separate from result: after only setResult("1"), getResult_int still returns 0.
	 */
	private int result_int;
	/**
	 * An unset latitude and longitude both read 0.0, which cannot be told apart from a real zero
	 * coordinate.
	 */
	private double latitude;
	private double longitude;
	private String city;
	private String district;
	private String address;
	/**
	 * address and addressID are separate Strings; changing one does not update the other.
	 */
	private String addressID;
	private String contact;
	/**
	 * Defaults to 0 with no range check.
	 */
	private int page;
	/**
	 * qid, aid and cate_id are independent Strings with no lookup behind them here.
	 */
	private String qid;
	private String aid;
	private String cate_id;
	private String info;
	private String attach;
	private String wenti_info;
	private String content;
	private String oid;
	private String num;
	/**
	 * money and amount are both Strings with no link between them; a value like "9.90" stays text,
	 * so arithmetic needs parsing first.
	 */
	private String money;
	private String amount;
	private String order_score;
	private String order_status;
	/**
	 * Same names as in SS_CommentBean but a separate copy, so values are not shared between the
	 * two classes.
	 */
	private String score1;
	private String score2;
	private String score3;
	private String item_id;
	private String item_name;
	/**
	 * A field of its own, separate from num and item_id; setting either of those leaves it
	 * unchanged.
	 */
	private String tem_num;
	private String bankname;
	private String cardnum;
	private String dttime;
	/**
	 * class_id, utype, contact_id, contact_type and msg_time mirror the fields of Ass_ChatInfo;
	 * copying between the two classes is manual, field by field.
	 */
	private String class_id;
	private String utype;
	private String contact_id;
	private String contact_type;
	private String msg_time;
	/**
	 * A String, so any yes/no test on it is a text comparison rather than a boolean read.
	 */
	private String isAll;
	/**
	 * fromUserID, toUserID and toUserType are independent of userid; setting userid leaves them
	 * unchanged.
	 */
	private String fromUserID;
	private String toUserID;
	private String toUserType;

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getRealname() {
		return realname;
	}

	public void setRealname(String realname) {
		this.realname = realname;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getPaypass() {
		return paypass;
	}

	public void setPaypass(String paypass) {
		this.paypass = paypass;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getIs_email() {
		return is_email;
	}

	public void setIs_email(String is_email) {
		this.is_email = is_email;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getBirthay() {
		return birthay;
	}

	public void setBirthay(String birthay) {
		this.birthay = birthay;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getCover() {
		return cover;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public String getGroupid() {
		return groupid;
	}

	public void setGroupid(String groupid) {
		this.groupid = groupid;
	}

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getIstj() {
		return istj;
	}

	public void setIstj(String istj) {
		this.istj = istj;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getCertification() {
		return certification;
	}

	public void setCertification(String certification) {
		this.certification = certification;
	}

	public String getHits() {
		return hits;
	}

	public void setHits(String hits) {
		this.hits = hits;
	}

	public String getReg_time() {
		return reg_time;
	}

	public void setReg_time(String reg_time) {
		this.reg_time = reg_time;
	}

	public String getReg_ip() {
		return reg_ip;
	}

	public void setReg_ip(String reg_ip) {
		this.reg_ip = reg_ip;
	}

	public String getLast_time() {
		return last_time;
	}

	public void setLast_time(String last_time) {
		this.last_time = last_time;
	}

	public String getLast_ip() {
		return last_ip;
	}

	public void setLast_ip(String last_ip) {
		this.last_ip = last_ip;
	}

	public String getSms_code() {
		return sms_code;
	}

	public void setSms_code(String sms_code) {
		this.sms_code = sms_code;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getLogin_type() {
		return login_type;
	}

	public void setLogin_type(String login_type) {
		this.login_type = login_type;
	}

	public String getSnsAccount_usid() {
		return snsAccount_usid;
	}

	public void setSnsAccount_usid(String snsAccount_usid) {
		this.snsAccount_usid = snsAccount_usid;
	}

	public String getSnsAccount_userName() {
		return snsAccount_userName;
	}

	public void setSnsAccount_userName(String snsAccount_userName) {
		this.snsAccount_userName = snsAccount_userName;
	}

	public String getSnsAccount_iconURL() {
		return snsAccount_iconURL;
	}

	public void setSnsAccount_iconURL(String snsAccount_iconURL) {
		this.snsAccount_iconURL = snsAccount_iconURL;
	}

	public int getStatus_a() {
		return status_a;
	}

	public void setStatus_a(int status_a) {
		this.status_a = status_a;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public int getResult_int() {
		return result_int;
	}

	public void setResult_int(int result_int) {
		this.result_int = result_int;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getAddressID() {
		return addressID;
	}

	public void setAddressID(String addressID) {
		this.addressID = addressID;
	}

	public String getContact() {
		return contact;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public String getQid() {
		return qid;
	}

	public void setQid(String qid) {
		this.qid = qid;
	}

	public String getAid() {
		return aid;
	}

	public void setAid(String aid) {
		this.aid = aid;
	}

	public String getCate_id() {
		return cate_id;
	}

	public void setCate_id(String cate_id) {
		this.cate_id = cate_id;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public String getAttach() {
		return attach;
	}

	public void setAttach(String attach) {
		this.attach = attach;
	}

	public String getWenti_info() {
		return wenti_info;
	}

	public void setWenti_info(String wenti_info) {
		this.wenti_info = wenti_info;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getOid() {
		return oid;
	}

	public void setOid(String oid) {
		this.oid = oid;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getOrder_score() {
		return order_score;
	}

	public void setOrder_score(String order_score) {
		this.order_score = order_score;
	}

	public String getOrder_status() {
		return order_status;
	}

	public void setOrder_status(String order_status) {
		this.order_status = order_status;
	}

	public String getScore1() {
		return score1;
	}

	public void setScore1(String score1) {
		this.score1 = score1;
	}

	public String getScore2() {
		return score2;
	}

	public void setScore2(String score2) {
		this.score2 = score2;
	}

	public String getScore3() {
		return score3;
	}

	public void setScore3(String score3) {
		this.score3 = score3;
	}

	public String getItem_id() {
		return item_id;
	}

	public void setItem_id(String item_id) {
		this.item_id = item_id;
	}

	public String getItem_name() {
		return item_name;
	}

	public void setItem_name(String item_name) {
		this.item_name = item_name;
	}

	public String getTem_num() {
		return tem_num;
	}

	public void setTem_num(String tem_num) {
		this.tem_num = tem_num;
	}

	public String getBankname() {
		return bankname;
	}

	public void setBankname(String bankname) {
		this.bankname = bankname;
	}

	public String getCardnum() {
		return cardnum;
	}

	public void setCardnum(String cardnum) {
		this.cardnum = cardnum;
	}

	public String getDttime() {
		return dttime;
	}

	public void setDttime(String dttime) {
		this.dttime = dttime;
	}

	public String getClass_id() {
		return class_id;
	}

	public void setClass_id(String class_id) {
		this.class_id = class_id;
	}

	public String getUtype() {
		return utype;
	}

	public void setUtype(String utype) {
		this.utype = utype;
	}

	public String getContact_id() {
		return contact_id;
	}

	public void setContact_id(String contact_id) {
		this.contact_id = contact_id;
	}

	public String getContact_type() {
		return contact_type;
	}

	public void setContact_type(String contact_type) {
		this.contact_type = contact_type;
	}

	public String getMsg_time() {
		return msg_time;
	}

	public void setMsg_time(String msg_time) {
		this.msg_time = msg_time;
	}

	public String getIsAll() {
		return isAll;
	}

	public void setIsAll(String isAll) {
		this.isAll = isAll;
	}

	public String getFromUserID() {
		return fromUserID;
	}

	public void setFromUserID(String fromUserID) {
		this.fromUserID = fromUserID;
	}

	public String getToUserID() {
		return toUserID;
	}

	public void setToUserID(String toUserID) {
		this.toUserID = toUserID;
	}

	public String getToUserType() {
		return toUserType;
	}

	public void setToUserType(String toUserType) {
		this.toUserType = toUserType;
	}
}
