/*
 * Holds the server endpoint addresses the app uses and a helper that appends URL-encoded query
 * parameters to any of them. Every address is a compile-time constant made by joining BASE_URL
 * with a path, so Java copies the values into each class that reads them, and changing the host
 * means recompiling those callers too. Addresses come in three shapes: complete ones, ones ending
 * in '=' or '/' that a caller extends by plain concatenation, and String.format templates with %s
 * placeholders. buildGetURL takes any of these plus a map and returns the address with key=value
 * pairs added. It keeps no state between calls; apart from the constants, its only side effect is
 * logging.
 */
package com.cybenex.carlife.net;

import android.util.Log;

import com.android.volley.VolleyLog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * All members are static and used through the class name; no instance state exists.
 */
public class HttpURLAPI {
	/**
	 * Evaluates to "HttpURLAPI" and serves as the Android log tag in buildGetURL.
	 */
	private static final String TAG = HttpURLAPI.class.getSimpleName();
	private static final String HOST_RELEASE = "https://m.api-host.example";
	private static final String HOST_TEST_OUTER = "https://test.api-host.example";
	/**
	 * Every endpoint below is built from this value, so pointing it at another host constant moves
	 * all of them at once.
	 */
	public static final String BASE_URL = HOST_RELEASE;

	/**
	 * Query-string style: the module and action go in m and a. Because the string already has a
	 * '?' that isn't its last character, buildGetURL joins extra pairs with '&', e.g. {phone: "1"}
	 * gives "...a=login2&phone=1".
	 */
	public static final String LOGIN_URL = BASE_URL + "/index-api.php?m=User&a=login2";

	// m=system&a=oss_signature
	public static final String SIGNATURE_STR_URL = BASE_URL + "/index-api.php?m=system&a=oss_signature";
	// m=system&a=oss_init
	public static final String GET_OSS_INFO_URL = BASE_URL + "/index-api.php?m=system&a=oss_init";
	// m=app&a=tech_menu
	public static final String MAIN_CURRICULUM_URL = BASE_URL + "/index-api.php?m=app&a=tech_menu";
	// m=Course&a=recommend
	public static final String MAIN_CLASS_RECOMMEND_URL = BASE_URL + "/index-api.php?m=Course&a=recommend";
	// m=Course&a=query
	public static final String SEARCH_COURSE_URL = BASE_URL + "/index-api.php?m=Course&a=query";
	// m=Curriculum&a=query
	public static final String GET_CLASS_LIST_URL = BASE_URL + "/index-api.php?m=Curriculum&a=query";
	// m=Course&a=info
	public static final String GET_COURSE_INFO_URL = BASE_URL + "/index-api.php?m=Course&a=info";
	// m=Course&a=get
	public static final String GET_COURSE_DETAILS_INFO_URL = BASE_URL + "/index-api.php?m=Course&a=get";
	// m=Course&a=appraise
	public static final String GET_EVALUATE_LIST_URL = BASE_URL + "/index-api.php?m=Course&a=appraise";

	// m=Course&a=favorite
	public static final String MY_CURRICULUM_LIST_URL = BASE_URL + "/index-api.php?m=Course&a=favorite&token=";
	// m=Course&a=del_favorite
	public static final String MY_CURRICULUM_DELETE_URL = BASE_URL + "/index-api.php?m=Course&a=del_favorite&token=";
	// m=adv&a=recommend
	public static final String MAIN_ADV_URL = BASE_URL + "/index-api.php?m=adv&a=recommend";

	// m=adv&a=popup
	public static final String GET_MAIN_POP_URL = BASE_URL + "/index-api.php?m=adv&a=popup";

	// 提交评价
	public static final String SUBMIT_EVA_URL = BASE_URL + "/index-api.php?m=Course&a=appraise";

	// 获取我的考试列表
	public static final String GET_MY_ACHIEVEMENT_URL = BASE_URL + "/index-api.php?m=User&a=test_history&token=";

	// 开始考试，获取试题
	public static final String GET_QUESTIONS_URL = BASE_URL + "/index-api.php?m=exam&a=paper&paper_id=";

	// 提交试题
	public static final String SUBMIT_ANSWER_URL = BASE_URL + "/index-api.php?m=User&a=question&token=";

	// URL/index-api.php?m=User&a=del_test_history&token
	public static final String DELETE_MY_ACHIEVEMENT = BASE_URL + "/index-api.php?m=User&a=del_test_history&token=";

	// m=User&a=exam&token=
	public static final String GET_RANK_EXAM_LIST = BASE_URL + "/index-api.php?m=User&a=exam&token=";

	/**
	 * Path-style address ending in "?id=": a caller concatenates the id straight onto it, e.g. "5"
	 * gives ".../exam/sort?id=5".
	 */
	public static final String EXAM_MY_RANK = BASE_URL + "/v2/html/exam/sort?id=";

	// m=Recruit&a=user_recruits
	public static final String GET_USER_POSITIONS = BASE_URL + "/index-api.php?m=recruit&a=user_recruits";

	// m=User&a=send_vcode
	public static final String GET_VCODE_URL = BASE_URL + "/index-api.php?m=User&a=send_vcode";

	// m=User&a=career
	public static final String UPGRADE_TREE_URL = BASE_URL + "/index-api.php?m=User&a=career";

	// m=User&a=register2
	public static final String REGISTER_URL = BASE_URL + "/index-api.php?m=User&a=register2";
	// m=Course&a=favorite
	public static final String FAVORITE_COURSE_URL = BASE_URL + "/index-api.php?m=Course&a=favorite";
	// m=Course&a=filter
	public static final String SCREEN_COURSE_URL = BASE_URL + "/index-api.php?m=Course&a=filter";
	/**
	 * These System lookups carry no placeholder; any filter values are added as map entries
	 * through buildGetURL.
	 */
	public static final String GET_WORK_STATE = BASE_URL + "/index-api.php?m=System&a=work_status";
	public static final String GET_EXPERIENCE_TYPE = BASE_URL + "/index-api.php?m=System&a=experience_levels";
	/**
	 * Same string as GET_EXPERIENCE_TYPE, so both names reach one endpoint.
	 */
	public static final String GET_WORK_EXP = BASE_URL + "/index-api.php?m=System&a=experience_levels";
	public static final String JOB_GET_POSITION = BASE_URL + "/index-api.php?m=recruit&a=query515";
	public static final String JOB_GET_CITY_LIST = BASE_URL + "/index-api.php?m=System&a=city_alphabet_list";
	public static final String GET_ORGANIZATION_SIZE = BASE_URL + "/index-api.php?m=System&a=organization_size";
	public static final String GET_ORGANIZATION_TYPE = BASE_URL + "/index-api.php?m=System&a=organization_type";
	public static final String GET_WELFARE_TYPE = BASE_URL + "/index-api.php?m=System&a=welfare";
	public static final String GET_MONEY_RANGE = BASE_URL + "/index-api.php?m=System&a=salary_level";
	// m=User&a=resume
	public static final String CREAT_MY_RESUME = BASE_URL + "/index-api.php?m=user&a=resume";
	// m=User&a=resume_education
	public static final String DELETE_EDU_BACK = BASE_URL + "/index-api.php?m=user&a=resume_education";
	// user&a=resume_experience
	public static final String DELETE_WORK_EXP = BASE_URL + "/index-api.php?m=user&a=resume_experience";

	// 获取我的简历
	public static final String GET_MY_RESUME = BASE_URL + "/v2/jobs/resume/self";
	public static final String GET_PERSONAL_DATA = BASE_URL + "/index-api.php?m=User&a=info";
	// 点击我的成绩跳转页面
	public static final String GET_MY_ACHIEVEMENT = BASE_URL + "/index-api.php?m=User&a=exam_paper";
	// 获取个人基本信息
	public static final String GET_USER_BASE_INFO_URL = BASE_URL + "/index-api.php?m=System&a=user_info&ali_id=";
	// 发送意见反馈
	public static final String SEND_SUGGEST_URL = BASE_URL + "/index-api.php?m=User&a=proposal";
	// App下载,版本更新接口
	public static final String APP_UPDATE_URL_ = BASE_URL + "/index-api.php?m=System&a=version";
	// APP的统计接口
	public static final String APP_STATISTICS_URL = BASE_URL + "/v2/count/install";
	// 修改密码
	public static final String RESET_PASSWORD = BASE_URL + "/index-api.php?m=User&a=password";
	// 分享链接
	public static final String SHARE_URL_ = BASE_URL + "/index-api.php?m=html&a=course&id=";
	// 免责声明
	public static final String DISCLAIMER_URL = BASE_URL + "/index-api.php?m=html&a=copyright";

	// 招聘端部分
	// 获取求职意向
	public static final String GET_JOB_INTENSION = BASE_URL + "/index-api.php?m=user&a=job_intention";

	// RECRUIT_GET_TALENT_WORK_TYPE_LIST_URL
	public static final String RECRUIT_GET_TALENT_WORK_TYPE_LIST_URL = BASE_URL + "/index-api.php?m=Company&a=get_grade";

	// RECRUIT_GET_ENTERPRISE_INFO_URL
	public static final String RECRUIT_GET_ENTERPRISE_INFO_URL = BASE_URL + "/index-api.php?m=Company&a=info";

	// RECRUIT_GET_TRADE_TYPE_URL
	public static final String RECRUIT_GET_TRADE_TYPE_URL = BASE_URL + "/index-api.php?m=System&a=industrys";

	// RECRUIT_GET_POSITION_MANAGE_LIST
	public static final String RECRUIT_GET_POSITION_MANAGE_LIST = BASE_URL + "/index-api.php?m=Company&a=jobs";

	// RECRUIT_POSITION_OPER_URL
	public static final String RECRUIT_POSITION_OPER_URL = BASE_URL + "/index-api.php?m=Company&a=jobs_status";

	// RECRUIT_POSITION_UPDATE_URL
	public static final String RECRUIT_POSITION_UPDATE_URL = BASE_URL + "/index-api.php?m=Company&a=jobs_update";

	// RECRUIT_GET_POSITION_DETAILS
	public static final String RECRUIT_GET_POSITION_DETAILS = BASE_URL + "/index-api.php?m=Company&a=jobs_one";

	// RECRUIT_MODIFY_ENTERPRISE_INFO
	public static final String RECRUIT_MODIFY_ENTERPRISE_INFO = BASE_URL + "/v2/user/company/update";

	// RECRUIT_GET_APP_MODE_URL
	public static final String RECRUIT_GET_APP_MODE_URL = BASE_URL + "/index-api.php?m=user&a=app_mode";

	// RECRUIT_SET_APP_MODE_URL
	public static final String RECRUIT_SET_APP_MODE_URL = BASE_URL + "/index-api.php?m=user&a=app_mode";

	// RECRUIT_GET_MANAGE_INFO
	public static final String RECRUIT_GET_MANAGE_INFO = BASE_URL + "/index-api.php?m=Company&a=manage";

	// RECRUIT_GET_RESUME_DETAILS_URL
	@Deprecated
	public static final String RECRUIT_GET_RESUME_DETAILS_URL = BASE_URL + "/index-api.php?m=Company&a=resume";

	// RECRUIT_ADD_COLLECT_RESUME_URL
	public static final String RECRUIT_ADD_COLLECT_RESUME_URL = BASE_URL + "/v2/jobs/resume/favorite";

	// RECRUIT_DEL_COLLECT_RESUME_URL
	public static final String RECRUIT_DEL_COLLECT_RESUME_URL = BASE_URL + "/v2/jobs/resume/favorite";

	//RECRUIT_GET_COLLECT_RESUME_LIST
	@Deprecated
	public static final String RECRUIT_GET_COLLECT_RESUME_LIST = BASE_URL + "/index-api.php?m=Company&a=resumes_favorite";

	//RECRUIT_GET_COLLECT_RESUME_LIST_NEW
	public static final String RECRUIT_GET_COLLECT_RESUME_LIST_NEW = BASE_URL + "/v2/jobs/resume/favorite";
	//RECRUIT_GET_RESUME_DETAILS_BY_USERID_ALIID_URL
	public static final String RECRUIT_GET_RESUME_DETAILS_BY_USERID_ALIID_URL = BASE_URL + "/v2/jobs/resume/match2";
	//RECRUIT_GET_TALENT_LIST_URL_NEW
	public static final String RECRUIT_GET_TALENT_LIST_URL_NEW = BASE_URL + "/v2/jobs/resume/list";

	// GET_JOB_TYPE_LIST
	public static final String GET_JOB_TYPE_LIST = BASE_URL + "/index-api.php?m=user&a=job_type";

	// GET_COM_LIST
	public static final String GET_COM_LIST = BASE_URL + "/index-api.php?m=user&a=organization_query";

	// GET_JOB_TYPE
	public static final String GET_JOB_TYPE = BASE_URL + "/index-api.php?m=System&a=job_type";

	// GET_MONEY_RANGE_JOB_WANTED
	public static final String GET_MONEY_RANGE_JOB_WANTED = BASE_URL + "/v2/app/defined/salary";

	// GET_EDU_DEGREE_FILTER
	public static final String GET_EDU_DEGREE_FILTER = BASE_URL + "/v2/app/defined/degrees_filter";

	// GET_EDU_DEGREE
	public static final String GET_EDU_DEGREE = BASE_URL + "/v2/app/defined/degrees";

	// COM_COURSE_LIST
	public static final String COM_COURSE_LIST = BASE_URL + "/index-api.php?m=curriculum&a=organizatns";

	// m=user&a=organization_blacklist
	public static final String GET_SHIELD_COM = BASE_URL + "/index-api.php?m=user&a=organization_blacklist";

	// m=user&a=authentication
	public static final String GET_AUTH_INFO_URL = BASE_URL + "/index-api.php?m=User&a=authentication";
	/**
	 * Same string as GET_AUTH_INFO_URL; nothing in this class tells the two apart.
	 */
	public static final String SEND_AUTH_INFO_URL = BASE_URL + "/index-api.php?m=User&a=authentication";

	/**
	 * The /v2 paths contain no '?', so buildGetURL starts their query with '?', e.g.
	 * ORDERS_LIST_URL with {page: 2} gives ".../v2/grab/filter?page=2".
	 */
	public static final String ORDERS_MY_INFO_URL = BASE_URL + "/v2/grab/worker/self";
	public static final String ORDERS_COMPANY_INFO_URL = BASE_URL + "/v2/grab/employer/self";
	public static final String ORDERS_LIST_URL = BASE_URL + "/v2/grab/filter";
	/**
	 * Also the leading part of ORDERS_DETAILS_URL and the %s templates below, though each is an
	 * independent constant.
	 */
	public static final String ORDERS_MAIN_LIST = BASE_URL + "/v2/grab";

	public static final String ORDERS_CREATE_CHECT_URL = BASE_URL + "/v2/grab/create/check";

	public static final String ORDERS_CREATE_COMPANY_INFO_URL = BASE_URL + "/v2/user/company";
	public static final String ORDERS_CREATE_ORDER_PAINT_BRAND_URL = BASE_URL + "/v2/grab/lacquer/brands";
	public static final String ORDERS_CREATE_ORDER_PAINT_COLOR_URL = BASE_URL + "/v2/grab/lacquer/colors";
	public static final String ORDERS_CREATE_ORDER_PAINT_COLOR_NUM_URL = BASE_URL + "/v2/grab/lacquer/codes";
	public static final String ORDERS_CREATE_ORDER_CAR_TYPE_URL = BASE_URL + "/v2/grab/create";
	/**
	 * Same string as ORDERS_CREATE_ORDER_CAR_TYPE_URL.
	 */
	public static final String ORDERS_CREATE_ORDER_URL = BASE_URL + "/v2/grab/create";

	public static final String ORDERS_UPDATE_LOCATION = BASE_URL + "/v2/user/location";
	// 获取订单详情
	public static final String ORDERS_DETAILS_URL = BASE_URL + "/v2/grab/";
	// 获取用户账户信息
	public static final String ORDERS_ACCOUNT_INFO_URL = BASE_URL + "/v2/user/account";
	// 获取推荐抢单单
	public static final String GET_RECOMMEND_ORDERS = BASE_URL + "/v2/grab/recommend";
	// 全局配置
	public static final String ORDERS_GLOBAL_CONFIG_URL = BASE_URL + "/v2/app/config/global";

	// 账户信息
	public static final String WALLAT_ACCOUNT_INFO_URL = BASE_URL + "/v2/user/account/";
	// 获取用户提现账户信息
	public static final String WALLET_GET_ACCOUNT_URL = BASE_URL + "/v2/user/account/cash";
	// 添加用户提现账户
	public static final String WALLET_ADD_ACCOUNT_URL = BASE_URL + "/v2/user/account/cash";
	//删除用户提现账户
	public static final String WALLET_DEL_ACCOUNT_URL = BASE_URL + "/v2/user/account/cash/%s";
	//用户重置订单账户支付密码
	public static final String WALLET_RESET_PAY_PWD_URL = BASE_URL + "/v2/user/account/pay_password_reset";
	//用户修改提现账户支付密码
	public static final String WALLET_MODIFY_PAY_PWD_URL = BASE_URL + "/v2/user/account/pay_password";
	//用户提现
	public static final String WALLET_WITHDRAW_URL = BASE_URL + "/v2/user/account/cash_apply";

	// 选择报价
	public static final String ORDERS_SELECT_BARGAIN_URL = BASE_URL + "/v2/grab/%s/bargains/select/%s";
	// 指定报价抢单
	public static final String ORDERS_SELECT_BARGAIN_GET_CHARGE_URL = BASE_URL + "/v2/grab/%s/pay/bargain/%s";
	// 指定抢单
	public static final String ORDERS_GET_CHARGE_URL = BASE_URL + "/v2/grab/%s/pay";

	// 帮助与常见问题
	public static final String WALLET_HELP_FAQ_URL = BASE_URL + "/html/help_faq.html";

	// 支付
	public static final String WALLET_RECHARGE_URL = BASE_URL + "/v2/user/account/pay";

	// 获取红包主页信息
	public static final String RED_PACKET_MAIN = BASE_URL + "/v2/user/redpack";

	// 地址管理
	public static final String MY_ADDRESS_MANAGE_URL = BASE_URL + "/v2/user/address";

	// 创建/修改KPI
	public static final String COMPANY_CREATE_MODIFY_KPI_DATA_URL = BASE_URL + "/v2/organization/kpi/create";

	// 获取KPI列表
	public static final String COMPANY_DETAILS_KPI_LIST_DATA_URL = BASE_URL + "/v2/organization/kpi/list";

	// 获取KPI详情
	public static final String COMPANY_KPI_DATA_URL = BASE_URL + "/v2/organization/kpi/detail";

	// 获取信息
	public static final String GET_NEWBIE_HOME = BASE_URL + "/v2/app/home";
	// 获取任务列表
	public static final String GET_NEWBIE_TASK = BASE_URL + "/v2/user/task/list";
	// 领取任务
	public static final String ACHIEVE_TASK = BASE_URL + "/v2/user/task/receive?token=";

	// V2
	public static final String GET_FAVORITE_JOB = BASE_URL + "/v2/jobs/recruit/favorite";
	/**
	 * Same string as GET_FAVORITE_JOB.
	 */
	public static final String JOB_FAVORITE = BASE_URL + "/v2/jobs/recruit/favorite";
	public static final String GET_JOB_DETAILS = BASE_URL + "/v2/jobs/recruit/get";
	public static final String GET_MATCH_POSITION_INFO_URL = BASE_URL + "/v2/jobs/recruit/match";
	/**
	 * Ends in "?token=". Concatenate the token first, then pass the result to buildGetURL, which
	 * adds '&' before the map's pairs, e.g. "abc" plus {id: 5} gives "...detail?token=abc&id=5".
	 * Passed unchanged, the map's pairs follow "token=" directly, giving "token=&id=5".
	 */
	public static final String GET_COM_DETAILS = BASE_URL + "/v2/jobs/company/detail?token=";
	public static final String GET_RESUME_STATE = BASE_URL + "/v2/user/check/exists";
	public static final String GET_RECOMMEND_POSITION = BASE_URL + "/v2/jobs/recommend";

	// 更新推送 token
	public static final String DEVICE_TOKEN_UPDATE = BASE_URL + "/index-api.php?m=Push&a=update_token";

	//获取公司列表(搜索)
	public static final String GET_COMPANY_LIST = BASE_URL + "/v2/jobs/company/list";

    // 获取考试等级
    public static final String GET_CHECK_LEVEL = BASE_URL + "/v2/user/verify/check";
    public static final String MAIN_SLIDER = BASE_URL + "/v2/app/home/slides";

    public static final String GET_NEWS_MAIN_LIST = BASE_URL + "/v2/news/list";
	public static final String GET_POSITION_LIST = BASE_URL + "/v2/jobs/recruit/list";

    //ERROR CODE
    public static final String GET_ERROR_CODE_VERSION = BASE_URL + "/v2/errcode/list/version";
    /**
     * Like GET_COM_DETAILS, this ends in "?id=", so the id is concatenated first and any further
     * pairs follow an '&'.
     */
    public static final String GET_ERROR_CODE_DETAILS = BASE_URL + "/v2/errcode/detail?id=";
    public static final String GET_ERROR_CODE_LIST = BASE_URL + "/v2/errcode/list";

    //FORUM
    public static final String FORUM_HOME = BASE_URL + "/v2/forum";
    /**
     * Forum endpoints mix both styles: "/v2/forum/..." paths, which get '?' from buildGetURL, and
     * "index-api.php?m=Forum..." addresses, which get '&'.
     */
    public static final String FORUM_TOPIC_TYPE = BASE_URL + "/v2/forum/topic";
    public static final String FORUM_SEARCH = BASE_URL + "/v2/forum/post/search";
    public static final String FORUM_TOPIC = BASE_URL + "/v2/forum/post/create";
    public static final String GET_FORUM_TOPIC = BASE_URL + "/v2/forum/post/detail";
    /**
     * Query-string style; extra parameters are joined after "a=home_filter" with '&'.
     */
    public static final String FORUM_SCREEN_CONDITION = BASE_URL + "/index-api.php?m=Forum&a=home_filter";
    public static final String FORUM_GET_HOT_SEARCH_WORDS = BASE_URL + "/index-api.php?m=Forum&a=search_keys";
    public static final String TEACHING_HOT_FORUM = BASE_URL + "/index-api.php?m=Forum&a=hot";
    public static final String FORUM_TOPIC_DETAILS = BASE_URL + "/v2/forum/comments";
    //论坛-详情-评论的详情
    public static final String FORUM_DETAILS_COMMENT = BASE_URL + "/v2/forum/comments/one";
    public static final String FORUM_SELECT_BEST = BASE_URL + "/v2/forum/comments/best";
    public static final String FORUM_PERSON_TOPIC_LIST = BASE_URL + "/index-api.php?m=Forum&a=topic_follow";
    public static final String FORUM_TOPIC_USER_INFO_URL = BASE_URL + "/v2/forum/user";
    /**
     * Query-string style; the topic's parameters are added through buildGetURL or concatenation
     * after '&'.
     */
    public static final String FORUM_DELETE_TOPIC = BASE_URL + "/index-api.php?m=Forum&a=posts";
    //论坛-用户相册多图上传
    public static final String FORUM_TOPIC_USER_INFO_ALBUM_UPLOAD_MULTI_URL = BASE_URL + "/v2/forum/user/images-multi";
    //论坛-详情-收藏
    public static final String FORUM_FAVORITE_TOPIC = BASE_URL + "/index-api.php?m=Forum&a=posts_favorite";
    //评论点赞
    public static final String FORUM_PRAISE_COMMENT = BASE_URL + "/index-api.php?m=Forum&a=comments_praise";
    //论坛-Profile-我的发帖
    public static final String FORUM_TOPIC_MY_SEND_URL = BASE_URL + "/v2/forum/user/posts";
    //论坛-Profile-我的评论
    public static final String FORUM_TOPIC_MY_REPLY_URL = BASE_URL + "/v2/forum/user/comments-posts";
    /**
     * Same string as FORUM_TOPIC_MY_SEND_URL.
     */
    public static final String FORUM_MY_TOPIC = BASE_URL + "/v2/forum/user/posts";
    //论坛-Profile-我的收藏
    public static final String FORUM_MY_TOPIC_FAVORITE = BASE_URL + "/v2/forum/post/favorite";
    //论坛-群组详情
    public static final String FORUM_GET_GROUP = BASE_URL + "/v2/forum/group/detail";
    /**
     * Path-style; any parameters start with '?'.
     */
    public static final String GET_PAINT_SHARE = BASE_URL + "/v2/app/home/cp";

    //消息
    public static final String GET_PUSH_MSG = BASE_URL + "/v2/message/push";
    public static final String GET_REAL_AND_NICK_NAME_LIST_URL = BASE_URL + "/v2/user/name";
    public static final String GET_PERSONAL_BADGE_LIST_URL = BASE_URL + "/v2/message/badge";
    //修改打招呼
    public static final String SET_CHAT_WORD = BASE_URL + "/v2/message/hello/self";

    public static final String GET_PAINT_URL = BASE_URL + "/v2/cp/panel";

    //获取分享链接
    public static final String GET_PACKET_SHARE = BASE_URL + "/v2/user/share/link";

    //新闻
    public static final String NEWS_PUSH_SETTING = BASE_URL + "/v2/news/subscribe/config";

    /**
     * Pairs with SET_GLOBAL_CHAT_CONFIG_URL; the two differ only in the last path segment, get
     * versus set.
     */
    public static final String GET_GLOBAL_CHAT_CONFIG_URL = BASE_URL + "/v2/app/config/get";
    public static final String SET_GLOBAL_CHAT_CONFIG_URL = BASE_URL + "/v2/app/config/set";
    public static final String SUBMIT_NEWS_COMMENT = BASE_URL + "/v2/news/comment";
    //获取新闻分类
    public static final String GET_NEWS_CATEGORY = BASE_URL + "/v2/news/category";
    //获取新闻详情
    public static final String GET_NEWS_DETAILS = BASE_URL + "/v2/news/detail";
    /**
     * Path-style list address; the report itself is sent through CUSTON_SERVICE_POST below.
     */
    public static final String REPORT_URL = BASE_URL + "/v2/app/report/list";
    //提交举报
    public static final String CUSTON_SERVICE_POST = BASE_URL + "/v2/app/report/post";

    /**
     * Path-style; filter values go in the map passed to buildGetURL.
     */
    public static final String GET_ORGANIZATION_LIST = BASE_URL + "/v2/organization/list";

    public static final String GET_ORGANIZATION_FORUM_LIST = BASE_URL + "/v2/organization/forum";



    /**
     * Returns url with each entry of params appended as an encoded key=value pair, choosing '?' or
     * '&' from what url already holds. With a null map the input string is returned unchanged. Map
     * values may be of any type; each is turned into text by string concatenation.
     */
    public static String buildGetURL(String url, Map<String, ?> params) {
		// Used for both keys and values. UTF-8 support is required of every Java runtime, so the
		// catch below is only taken if the runtime breaks that rule.
		final String paramsEncoding = "UTF-8";
		StringBuilder sBuilder = new StringBuilder(url);
		// A null map skips everything, including the separator, so url comes back as given.
		if (params != null) {
			// Finds the first '?' only. A url holding two '?' characters is still treated as
			// already having a query.
			int qMarkIndex = sBuilder.indexOf("?");
			int length = sBuilder.length();
			// When '?' is the last character, the query has just been opened and needs no
			// separator, e.g. "x?" plus {a: 1} gives "x?a=1", not "x?&a=1".
			if (qMarkIndex != length - 1) {
				// No '?' at all, so this is the first parameter and the query starts here.
				if (qMarkIndex == -1) {// 1st
					sBuilder.append("?");
				} else {// > 1st
					// The url already carries pairs after its '?', so new ones are joined with
					// '&'.
					sBuilder.append("&");
				}
			}
			try {
				// Pairs appear in the map's own iteration order: insertion order for a
				// LinkedHashMap, no fixed order for a HashMap.
				for (String key : params.keySet()) {
					// Prefixing "" turns any key into its string form. URLEncoder turns a space
					// into '+' and reserved characters such as '&' into %-escapes, e.g. "a&b"
					// becomes "a%26b".
					sBuilder.append(URLEncoder.encode("" + key, paramsEncoding));
					sBuilder.append("=");
					// A null value becomes the text "null" through the concatenation, so {k: null}
					// produces "k=null", not an empty value.
					sBuilder.append(URLEncoder.encode("" + params.get(key), paramsEncoding));
					// Each pair ends with '&' so the next can follow directly; the step after the
					// loop removes the last one.
					sBuilder.append("&");
				}
				// Removes a single trailing separator. With pairs, this is the loop's last '&'.
				// With an empty map, it is the '?' or '&' added above, so "x" stays "x" and
				// "x?m=1" stays "x?m=1". A url that already ended in '?' also loses that '?', so
				// "x?" with an empty map comes back as "x".
				char lastStr = sBuilder.charAt(sBuilder.length() - 1);
				if ('?' == lastStr || '&' == lastStr) {
					sBuilder.deleteCharAt(sBuilder.length() - 1);
				}
			} catch (UnsupportedEncodingException e) {
				// Debug output through Volley's logger, with the encoding name and the exception
				// message filled into the format.
				VolleyLog.d("Encoding not supported: %s, exception info = \n %s", paramsEncoding, e.getMessage());
				e.printStackTrace();
				// Returns whatever was built before the failure: the url, possibly a separator,
				// and any pairs already encoded, so the result may end in '?' or '&'.
				return sBuilder.toString();
			}
		}
		// Only the length of the built URL is written to the info log, not its contents.
		Log.i(TAG, "build url, length = " + sBuilder.length());
		// The finished address. Callers receive a new string, and the constants themselves are
		// left untouched.
		return sBuilder.toString();
	}
}
