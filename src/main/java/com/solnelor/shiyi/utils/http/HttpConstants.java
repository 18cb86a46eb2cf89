/*
 * Collects server endpoints as public static final Strings, each built by appending a path to
 * serverUrl, grouped by feature: verification codes, login and registration, follows and letters,
 * member profile and settings, albums with their invitations and join requests, messages and
 * notices, image upload tokens and batches, published material with comments and likes, discovery,
 * timeline, feedback, versions, home sharing and memory pickup. Each value is a constant
 * expression, so the Java compiler inlines it into every class that reads it. A changed path or
 * base therefore reaches only callers that are recompiled.
 */
package com.solnelor.shiyi.utils.http;

/**
 * 服务器请求地址
 * 
 * 
 */
public class HttpConstants {
	/**
	 * Base for every endpoint below. The paths are appended with no separator, so this trailing
	 * slash is what divides host from path, giving serverUrl + "member/login" as one string.
	 * Changing it retargets all constants in this class at once. Some paths nest further, such as
	 * album/apply/agree and album/member/search, and are joined the same way. A path that began
	 * with its own slash would leave a double slash in the result.
	 */
	public static final String serverUrl = "http://api.photoalbum.example/";

	/**
	 * 验证码
	 */
	public static final String url_verifycode = serverUrl + "verifycode";

	/**
	 * 登录
	 */
	public static final String url_login = serverUrl + "member/login";

	/** 注册 */
	public static final String url_register = serverUrl + "member/register";

	/**
	 * 重置密码
	 */
	public static final String url_member_forgotpassword = serverUrl + "member/forgotpassword";

	/** 关注 */
	public static final String url_follow_add = serverUrl + "follow/add";
	/** 取消关注 */
	public static final String url_follow_del = serverUrl + "follow/del";

	/** 发送信件 */
	public static final String url_letter_add = serverUrl + "letter/add";

	/** 会员查询 */
	public static final String url_member_search = serverUrl + "member/search";

	/** 专辑分享记忆供用户查询 */
	public static final String url_member_get = serverUrl + "member/get";

	/** 首页轮播 */
	public static final String url_member_banner = serverUrl + "member/banner";

	/** QR二维码 */
	public static final String url_oauth_qcode = serverUrl + "oauth/qcode";

	/** 修改我的信息 */
	public static final String url_member_update = serverUrl + "member/update";

	/** 登录鉴权 */
	public static final String url_oauth = serverUrl + "oauth";

	/** 上传token */
	public static final String url_image_uptoken = serverUrl + "image/uptoken";

	/** 删除专辑 */
	public static final String url_album_del = serverUrl + "album/del";

	/** 专辑加密 */
	public static final String url_album_member = serverUrl + "album/member";

	/** 删除成员 */
	public static final String url_album_memberDel = serverUrl + "album/memberDel";
	/** 设置专辑封面 or 同步给所有专辑 @ */
	public static final String url_album_default = serverUrl + "album/default";


	/** 获取微串热门关键词 */
	public static final String url_album_hotword = serverUrl + "album/hotword";
	/** 搜索专辑规则 */
	public static final String url_album_search = serverUrl + "album/search";
	/** 我的专辑 */
	public static final String url_album_list = serverUrl + "album/list";
	/** 新建专辑 */
	public static final String url_album_add = serverUrl + "album/add";
	/** 修改专辑 */
	public static final String url_album_update = serverUrl + "album/update";
	/** 搜索用户 */
	public static final String url_album_member_search = serverUrl + "album/member/search";
	/** 邀请列表 */
	public static final String url_album_invitation_myfollow = serverUrl + "album/invitation/myfollow";
	/** 邀请专辑/邀请会员 */
	public static final String url_album_invitation = serverUrl + "album/invitation";

	/** 用户申请加入专辑 */
	public static final String url_album_apply = serverUrl + "album/apply";
	/** 申请验证同意 */
	public static final String url_apply_agree = serverUrl + "album/apply/agree";
	/** 申请验证拒绝 */
	public static final String url_apply_reject = serverUrl + "album/apply/reject";
	/** 邀请验证同意 */
	public static final String url_invitation_accept = serverUrl + "album/invitaion/accept";
	/** 邀请验证拒绝 */
	public static final String url_invitation_reject = serverUrl + "album/invitaion/reject";

	/** 我的私信列表 */
	public static final String url_messages = serverUrl + "messages";

	/** 通知列表 */
	public static final String url_messages_notice = serverUrl + "messages/notice";
	/** 修改关系状态 */
	public static final String url_messages_state = serverUrl + "messages/state";
	/** 删除 */
	public static final String url_messages_del = serverUrl + "messages/del";


	
	/**
	 * 删除所有
	 */
	public static final String url_messages_delall = serverUrl + "messages/delall";

	
	/** 微串修改设置开关 */
	public static final String url_member_setting = serverUrl + "member/setting";
	/** 微串修改手机号 */
	public static final String url_member_bindPhone = serverUrl + "member/bindPhone";
	/** 微串修改密码 */
	public static final String url_member_password = serverUrl + "member/password";
	
	/** 图片上传反馈给服务器 */
	public static final String url_image_host = serverUrl + "image/host";
	/** 图片批量连接 */
	public static final String url_image_add = serverUrl + "image/add";
	/** 上传多张图片 */
	public static final String url_image_batch = serverUrl + "image/batch";

	
	/**
	 * 首页推荐
	 */
	public static final String url_discovery = serverUrl + "discovery";
	/**
	 * 最热专辑推荐
	 */
	public static final String url_hot_album = serverUrl + "discovery/hot_album";
	

	/**
	 * 举报
	 */
	public static final String url_report_homepage = serverUrl + "report/homepage";

	/**
	 * 获取更新版本资讯
	 */
	public static final String url_versions = serverUrl + "versions";
	
	/**
	 * 新素材
	 */
	public static final String url_publish_add = serverUrl + "publish/add";
	/**
	 * 已有素材上传
	 */
	public static final String url_publish_add2 = serverUrl + "publish/add2";
	/**
	 * 素材删除
	 */
	public static final String url_publish_del = serverUrl + "publish/del";
	
	/**
	 * 调取专辑列表
	 */
	public static final String url_publish_detail = serverUrl + "publish/detail";

	/** 添加评论 */
	public static final String url_publish_commentAdd = serverUrl + "publish/commentAdd";
	/** 素材添加点赞 */
	public static final String url_publish_like = serverUrl + "publish/like";

	/** 素材添加取消赞 */
	public static final String url_publish_unlike = serverUrl + "publish/unlike";
	/** 素材评论详情 */
	public static final String url_publish_commentDetail = serverUrl + "publish/commentDetail";
	/** 素材评论删除 */
	public static final String url_publish_commentDel = serverUrl + "publish/commentDel";
	/** 个人专辑动态 */
	public static final String url_dynamic = serverUrl + "dynamic";
	/** 首页时间轴数据 */
	public static final String url_homepage = serverUrl + "homepage";
	/** 意见反馈 */
	public static final String url_feedback = serverUrl + "feedback";
 
	
	
	
	/** 家分享推送绑定家 */
	public static final String url_share = serverUrl + "share";
	/** 家专辑列表 */
	public static final String url_homealbum = serverUrl + "homealbum";
	/** 家专辑单个推送数据 */
	public static final String url_homeimage = serverUrl + "homeimage";
	

	/** 记忆匹配接口 */
	public static final String url_memory_pickup = serverUrl + "memory/pickup";

	/** 记忆添加接口 */
	public static final String url_memory_add = serverUrl + "memory/add";

}
