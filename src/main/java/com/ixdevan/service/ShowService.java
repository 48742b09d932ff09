package com.ixdevan.service;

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
import com.ixdevan.utils.UIHelper;

import java.util.List;

/**
 * Base for the server API. doRequest sends one request message and returns the reply, and each
 * endpoint method reports its outcome as a Result. checkAvailable and checkAvailable_noToast turn
 * a Result into pass or fail.
 */
public abstract class ShowService {
    /**
     * 执行一个数据请求
     *
     * @param request 上传服务器的报文
     * @return 服务器发回的报文
     * @throws Exception
     */
    public abstract String doRequest(String request) throws Exception;


    /**
     * 操作返回封装类
     */
    public class Result {
        /**
         * Result is a non-static inner class, so creating one needs an enclosing instance, as in
         * service.new Result(). The codes are not ordered by severity: network error is 2 and
         * failure is 3. The checks compare exact values, so renumbering changes which branch runs.
         */
        public static final int RST_OK = 1;
        public static final int RST_FAIL = 3;
        public static final int RST_NETWORK_ERR = 2;
        /**
         * A new Result starts out as success. An implementation must set resultCode to 2 or 3 to
         * report a problem, otherwise both checks pass.
         */
        public int resultCode = RST_OK;
        /**
         * Used as the toast text by checkAvailable when resultCode is RST_FAIL.
         */
        public String msg;
        public String state;
    }

    /**
     * 检查请求结果是否成功，如果不成功自动提示用户
     *
     * @return true条件通过:false条件不通过
     */
    public static boolean checkAvailable(Result rst) {
        // A null rst throws NullPointerException here. Only codes 2 and 3 fail. Any other value,
        // e.g. 0 or 4, is treated as success.
        if (rst.resultCode == Result.RST_NETWORK_ERR) {
            UIHelper.showToast("网络异常");
        } else if (rst.resultCode == Result.RST_FAIL) {
            // Only the RST_FAIL case shows the server-supplied text. The network case uses a fixed
            // message.
            UIHelper.showToast(rst.msg);
        } else {
            return true;
        }
        return false;
    }

    /**
     * 检查请求结果是否成功
     *
     * @return true条件通过:false条件不通过
     */
    public static boolean checkAvailable_noToast(Result rst) {
        // Same pass rule as checkAvailable but without any toast. The empty branches exist only so
        // that codes 2 and 3 fall through to false.
        if (rst.resultCode == Result.RST_NETWORK_ERR) {
        } else if (rst.resultCode == Result.RST_FAIL) {
        } else {
            return true;
        }
        return false;
    }

	/*首页*/

    /*1首页幻灯片*/
    public abstract Result home_ad_withObj(List<SS_rootBean> homeBean);

    /*2首页公告*/
    public abstract Result home_notice_withObj(SS_noticeBean postPath, List<SS_gonggaoAllBean> bean);

    /*3首页公告详情*/
    public abstract Result home_notice_details_withObj(SS_noticeBean postPath, List<SS_notice_detailsAllBean> bean);


    /*4首页推荐课程*/
    public abstract Result home_tj_course_withObj(SS_HomeBean_tj_coures postPath, List<SS_HomeBean_tj_coures> bean);

    /*5首页推荐老师*/
    public abstract Result home_tj_teacher_withObj(SS_HomeBean_tj_teacher postPath, List<SS_HomeBean_tj_teacher> bean);

	/*课程*/

    /*1分类id类容*/
    public abstract Result feilei_withObj(SS_fu_fenleiAllbean postPath, List<SS_fu_fenleiAllbean> bean);

    /*1分类内容*/
    public abstract Result feilei2_withObj(List<SS_fenleiAllBean> mData);

    /*1课程分类*/
    public abstract Result course_cate_get_request(List<SS_kemufeileiBean> bean);


    /*2首页推荐课程列表*/
    public abstract Result tj_course_list_withObj(SS_CourseBean postPath, List<SS_courseremendAllBean> mData);

    /*3微课列表*/
    public abstract Result course_list_withObj(SS_CourseBean postPath, List<SS_CourseBean_big> mData);

    /*4微课详情*/
    public abstract Result course_detail_withObj(SS_CourseBean postPath, List<SS_CourseXQ_AllBean> mData);

    /*5点击收藏*/
    public abstract Result collect__withObj(SS_CourseBean postPath);

    /*6点击约课*/
    public abstract Result start_about_course_withObj(SS_UserBean postPath, List<SS_YuekeAllBean> mData);

	/*4.老师*/

    /*1老师列表*/
    public abstract Result teacher_list_withObj(SS_TeacherBean postPath, List<SS_CourseBean_big> mData);

    /*2老师详情*/
    public abstract Result teacher_detail_withObj(SS_TeacherBean postPath, List<SS_Teacher_AllBean> mData);

    /*3老师评论列表*/
    public abstract Result evaluate_list_withObj(SS_TeacherBean postPath, List<SS_commentAllBean> mData);

    /*周边老师列表*/
    public abstract Result around_teacher_list_withObj(SS_UserBean postPath, List<SS_zhoubianAllBean> mData);

    /**
     * 24.点预约
     *
     * @param postPath
     * @param mData
     * @return
     */
    public abstract Result kb_list_withObj(B_COURSE_DETAILS_DATES_ENTITY postPath, List<SS_kbAllBean> mData);


	/*5.电子书*/

    /**
     * 3点击开始学习，获取名师地址
     *
     * @param postPath
     * @param mData
     * @return
     */
    public abstract Result mshi_list_withObj(SS_CourseBean postPath, List<SS_minshiAllBean> mData);


	/*微信*/

    /**
     * 1点击微信支付
     *
     * @param postPath
     * @return
     */
    public abstract Result wx_withObj(SS_dingdanBean postPath);

    /**
     * 订单提交
     *
     * @param postPath
     * @return
     */
    public abstract Result std_order_withObj(SS_dingdanBean postPath);

    /**
     * 2点击签到
     *
     * @param postPath
     * @return
     */
    public abstract Result qiandao_withObj(SS_UserBean postPath);

	/*微信充值*/

    /**
     * 1点击微信充值
     *
     * @param postPath
     * @return
     */
    public abstract Result wx_cz_withObj(SS_dingdanBean postPath);

    /**
     * 2点击一点购买学习
     *
     * @param postPath
     * @return
     */
    public abstract Result balance_pay_withObj(SS_UserBean postPath);


	/*我的页面*/

    /**
     * 1修改密码
     *
     * @param postPath
     * @return
     */
    public abstract Result updatePwd_withObj(SS_UserBean postPath);

    /**
     * 2获取图形验证码
     *
     * @param url
     * @param report
     * @return
     */
    public abstract String image_save_url_set(String url, String report);

    /**
     * 3修改头像
     *
     * @param postPath
     * @return
     */
    public abstract Result updateUserHead_withObj(SS_UserBean postPath);

    /**
     * 4修改个人信息
     *
     * @param postPath
     * @return
     */
    public abstract Result update_info_withObj(SS_UserBean postPath);

    /**
     * 4app意见
     *
     * @param postPath
     * @return
     */
    public abstract Result app_yijian_withObj(SS_UserBean postPath);

    /**
     * 6提现申请
     *
     * @param postPath
     * @return
     */
    public abstract Result user_cash_get_withObj(SS_UserBean postPath);

    /**
     * 7账户信息
     *
     * @param postPath
     * @return
     */
    public abstract Result user_amount_withObj(SS_UserBean postPath);

    /**
     * 8账户充值
     *
     * @param postPath
     * @return
     */
    public abstract Result user_amount_cz_withObj(SS_UserBean postPath);

    /**
     * 9版本检测更新
     *
     * @param postPath
     * @param bean
     * @return
     */
    public abstract Result check_app_withObj(SS_UserBean postPath, List<SS_checkAllBean> bean);

    /**
     * 10加入微信群
     *
     * @param postPath
     * @return
     */
    public abstract Result class_join_withObj(SS_UserBean postPath);

    /**
     * 11用户自己绑定手机
     *
     * @param postPath
     * @return
     */
    public abstract Result band_phone_set_withObj(SS_UserBean postPath);

	/*我的——>我的微课*/

    /**
     * 1我的微课
     *
     * @param postPath
     * @param mData
     * @return
     */
    public abstract Result mycourse_list_get_withObj(SS_CourseBean postPath, List<SS_minshiAllBean> mData);

    /**
     * 2微课加入微信群
     *
     * @param postPath
     * @return
     */
    public abstract Result class_join_get_withObj(SS_UserBean postPath);

	/*我的——>资金管理*/

    /**
     * 1银行卡列表
     *
     * @param postPath
     * @param mData
     * @return
     */
    public abstract Result user_bank_list_withObj(SS_UserBean postPath, List<SS_bankAllBean> mData);

    /**
     * 2删除银行卡
     *
     * @param postPath
     * @return
     */
    public abstract Result bank_delete_withObj(SS_UserBean postPath);

    /**
     * 3添加修改银行卡
     *
     * @param postPath
     * @return
     */
    public abstract Result user_bank_set_withObj(SS_UserBean postPath);

	/*我的——>我的积分*/

    /**
     * 1我的积分列表
     *
     * @param postPath
     * @param mData
     * @return
     */
    public abstract Result jifenshop_list_withObj(SS_UserBean postPath, List<SS_JifenAllBean> mData);

    /**
     * 2兑换订单列表
     *
     * @param postPath
     * @param mData
     * @return
     */
    public abstract Result score_order_list_withObj(SS_UserBean postPath, List<SS_duihuanjiluAllBean> mData);

    /**
     * 3修改订单状态
     *
     * @param postPath
     * @return
     */
    public abstract Result score_order_set_withObj(SS_UserBean postPath);

	/*我的——>成绩单*/

    /**
     * 1成绩单列表
     *
     * @param postPath
     * @param mData
     * @return
     */
    public abstract Result score_list_withObj(SS_UserBean postPath, List<SS_scoreAllBean> mData);

	/*我的——>我的问答*/

    /**
     * 1我的问答
     *
     * @param postPath
     * @param mData
     * @return
     */
    public abstract Result question_list_withObj(SS_UserBean postPath, List<SS_quesyionAllBean> mData);

    /**
     * 2问答详情
     *
     * @param postPath
     * @param mData
     * @return
     */
    public abstract Result question_xq_list_withObj(SS_UserBean postPath, List<SS_quesyionAllBean> mData);

    /**
     * 3问答留言
     *
     * @param postPath
     * @return
     */
    public abstract Result question_fabu_withObj(SS_UserBean postPath);


	/*我的——>我的收藏*/

    /**
     * 1我的收藏
     *
     * @param postPath
     * @param mData
     * @return
     */
    public abstract Result collect_list_withObj(SS_UserBean postPath, List<SS_collectAllBean> mData);

	/*我的——>地址管理*/

    /**
     * 1地址列表
     *
     * @param postPath
     * @param mData
     * @return
     */
    public abstract Result address_list_withObj(SS_UserBean postPath, List<SS_addressAllBean> mData);

    /**
     * 2地址删除
     *
     * @param postPath
     * @return
     */
    public abstract Result addree_delete_withObj(SS_addressBean postPath);

    /**
     * 3地址添加修改
     *
     * @param postPath
     * @return
     */
    public abstract Result user_addree_set_withObj(SS_addAddress postPath);

    /**
     * 4省份市地址显示
     *
     * @param postPath
     * @param mData
     * @return
     */
    public abstract Result city_withObj(SS_AreasBean postPath, List<SS_AreasBean> mData);

    /**
     * 城市列表
     *
     * @param mData
     * @return
     */
    public abstract Result city_list_withObj(List<SS_cityAllBean> mData);

	/*我的——>我的订单*/

    /**
     * 1我的订单
     *
     * @param postPath
     * @param mData
     * @return
     */
    public abstract Result dingdan_list_withObj(SS_UserBean postPath, List<SS_indentAllBean> mData);

    /**
     * 2订单修改状态
     *
     * @param postPath
     * @return
     */
    public abstract Result order_status_set_withObj(SS_UserBean postPath);

    /**
     * 3取消预约
     *
     * @param postPath
     * @return
     */
    public abstract Result order_cancel_withObj(SS_UserBean postPath);


	/*其他*/

    /**
     * 1获取手机验证码
     *
     * @param postPath
     * @return
     */
    public abstract Result yzm_withObj(SS_UserBean postPath);

    /**
     * 2再次获取验证码
     *
     * @param postPath
     * @return
     */
    public abstract Result yzm2_withObj(SS_umengBean postPath);

    /**
     * 3注册
     *
     * @param postPath
     * @return
     */
    public abstract Result regist_withObj(SS_UserBean postPath);

    /**
     * 4登录
     *
     * @param postPath
     * @return
     */
    public abstract Result login_withObj(SS_UserBean postPath);

    /**
     * 4友盟第三方登录
     *
     * @param postPath
     * @return
     */
    public abstract Result third_user_login_get_withObj(SS_UserBean postPath);

    /**
     * 5第一次授权后绑定手机
     *
     * @param postPath
     * @return
     */
    public abstract Result umeng_bind_phone_withObj(SS_umengBean postPath);

    /**
     * 6我的信息
     *
     * @param postPath
     * @param mData
     * @return
     */
    public abstract Result topInfo_withObj(SS_UserBean postPath, List<SS_UserBean> mData);

    /**
     * 学生详情
     *
     * @param postPath
     * @param s_UserBean
     * @return
     */
    public abstract Result student_detail_withObj(SS_UserBean postPath, List<SS_studentRootBean> s_UserBean);


    /* 其他用户接口-------------------------------------------------------------------------------*/

    /**
     * 采纳状态
     *
     * @param postPath
     * @return
     */
    public abstract Result caina_status_withObj(SS_UserBean postPath);

    /**
     * 名家视频
     *
     * @param postPath
     * @param mData
     * @return
     */
    public abstract Result e3d_course_list_withObj(SS_CourseBean postPath, List<SS_e3dAllBean> mData);



    /* 视讯班级接口-------------------------------------------------------------------------------*/

    /**
     * 1学校列表
     *
     * @param postPath
     * @param mData
     * @return
     */
    public abstract Result school_list_withObj(SS_ast_bean postPath, List<SS_ast_schoolAllBean> mData);

    /**
     * 2班级列表
     *
     * @param postPath
     * @param mData
     * @return
     */
    public abstract Result class_list_withObj(SS_ast_bean postPath, List<SS_ast_classAllBean> mData);

    /**
     * 3班级学生列表
     *
     * @param postPath
     * @param mData
     * @return
     */
    public abstract Result class_student_withObj(SS_ast_bean postPath, List<SS_ast_classStudentAllBean> mData);

    /**
     * 4班级学生扫描
     *
     * @param postPath
     * @param mData
     * @return
     */
    public abstract Result class_join_check_withObj(SS_ast_bean postPath, List<SS_ast_classStudentAllBean> mData);

    /**
     * 约课设置
     *
     * @param postPath
     * @return
     */
    public abstract Result about_course_set_withObj(SS_UserBean postPath);

    /**
     * 班级作业列表
     *
     * @param postPath
     * @param s_zuoyeAllBean
     * @return
     */
    public abstract Result ast_art_list_withObj(SS_ast_artBean postPath, List<SS_zuoyeAllBean> s_zuoyeAllBean);

    /**
     * 登录
     *
     * @param postPath
     * @param s_zuoyeAllBean
     * @return
     */
    public abstract Result ast_login_withObj(SS_ast_userBean postPath, List<SS_assLoginAllBean> s_zuoyeAllBean);



    /* 聊天接口-------------------------------------------------------------------------------*/

    /**
     * 1实时聊天列表
     *
     * @param postPath
     * @param mData
     * @return
     */
    public abstract Result real_msg_list_withObj(SS_UserBean postPath, List<SS_liaotianAllBean> mData);

    /**
     * 2实时聊天添加
     *
     * @param postPath
     * @return
     */
    public abstract Result real_msg_set_withObj(SS_UserBean postPath);

    /**
     * 3留言列表
     *
     * @param postPath
     * @param mData
     * @return
     */
    public abstract Result ass_msg_list_withObj(SS_UserBean postPath, List<SS_liaotianAllBean> mData);

    /**
     * 4留言添加
     *
     * @param postPath
     * @return
     */
    public abstract Result ass_msg_set_withObj(SS_UserBean postPath);

    /**
     * 消息列表
     *
     * @param postPath
     * @param mData
     * @return
     */
    public abstract Result message_list_withObj(SS_UserBean postPath, List<SS_Message_AllBean> mData);


    /****************************************机构版*****************************************/

    /**
     * 机构查询
     *
     * @param mData
     * @return
     */
    public abstract Result organizes_list_withObj(List<SS_jigouAllBean> mData);

    /**
     * 直播课程
     *
     * @param postPath
     * @param mData
     * @return
     */
    public abstract Result user_online_course_withObj(SS_UserBean postPath, List<SS_liveAllBean> mData);


    /**
     * 评价提交
     *
     * @param postPath
     * @return
     */
    public abstract Result evaluate_withObj(SS_UserBean postPath);

    /**
     * 我的评价
     */
    public abstract Result mycredit_list_withObj(SS_UserBean postPath, List<SS_commentAllBean> mData);

    /**
     * 兑换商品
     *
     * @param postPath
     * @param mData
     * @return
     */
    public abstract Result jifenshop_fenlei_withObj(SS_shopfeileiAllBean postPath, List<SS_shopfeileiAllBean> mData);

}
