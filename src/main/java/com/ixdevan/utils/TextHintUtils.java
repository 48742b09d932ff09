/*
 * Lists 15 banks as names and matching drawable ids. Adding, removing or reordering a bank means
 * editing both arrays at the same position.
 */
package com.ixdevan.utils;

import com.ixdevan.activity.R;

/**
 * 固定的提示数据：可选银行的名称和图标，两个数组顺序一致
 */
public class TextHintUtils {

	public static final String[] BANK_NAME = { "中国银行", "工商银行", "建设银行",
			"农业银行", "邮政储蓄银行", "广发银行", "华夏银行", "交通银行", "民生银行", "平安银行",
			"浦发银行", "光大银行", "中信银行", "北京银行", "招商银行" };

	public static final int[] BANK_IMG = { R.drawable.bank_img_a,
			R.drawable.bank_img_b, R.drawable.bank_img_c, R.drawable.bank_img_d,
			R.drawable.bank_img_e, R.drawable.bank_img_f, R.drawable.bank_img_g,
			R.drawable.bank_img_h, R.drawable.bank_img_i, R.drawable.bank_img_j,
			R.drawable.bank_img_k, R.drawable.bank_img_l, R.drawable.bank_img_m,
			R.drawable.bank_img_n, R.drawable.bank_img_o };
}
