/*
 * Holds the app's server endpoints as string constants, in two forms. Most are absolute: each such
 * field concatenates ConfigManager.getServerUrl() with a path, and this runs once, in textual
 * order, when the class is first initialized. The rest are bare paths beginning with "/", and
 * callers join those to a host themselves. UserInforUtil, for example, hands the relative
 * userInfor path straight to NetUtils.requestGetNet. Callers also handle the query: a trailing "?"
 * takes parameters appended directly, while "?_ajax_=1" already carries one, so further parameters
 * must follow an "&".
 */
package com.brataren.activitys.utils;

/**
 * Has no methods; it holds only static fields, which other classes such as UserInforUtil read
 * directly by name.
 */
public class URLAPI {
	/**
	 * A compile-time int constant, so javac copies 222 into every class that reads it; a changed
	 * value reaches those classes only after they are recompiled.
	 */
	public static final int	 MSG_TAG_LOGIN = 222;  //登录标记

	//自己的服务器
	public static final String userInfoUrl = ConfigManager.getServerUrl()+"/User/GetUserInfo?";//用户信息
	public static final String SSOsendYZM = ConfigManager.getServerUrl()+"/User/SendOtherRegisterMes?";//发送验证码
	public static final String SSOband = ConfigManager.getServerUrl()+"/User/addBindInfo?";//绑定手机号
	public static final String checkUserBindLogin = ConfigManager.getServerUrl()+"/User/checkUserBindLogin?";//qq登录

	/**
	 * Relative, with _ajax_=1 already in the query, so whoever joins it to a host must add further
	 * login parameters after "&".
	 */
	public static final String loginURl="/User/Login?_ajax_=1";//登录
	public static final String loginByValicodeURL = ConfigManager.getServerUrl()+"/User/LoginByValicode?";//手机号登录
	/**
	 * Same server path as loginByValicodeURL above, but relative, and with _ajax_=1 preset instead
	 * of an open "?".
	 */
	public static final String loginByRenZhenURL = "/User/LoginByValicode?_ajax_=1";//点口令填写手机号验证
	public static final String getIncomeJournalBookURL = ConfigManager.getServerUrl()+"/Account/GetIncomeJournalBook?";//收益记录
	public static final String getTixianRecord = ConfigManager.getServerUrl()+"/Account/GetTixianRecord?";//提现记录
	public static final String sendFeedbackMessage = ConfigManager.getServerUrl()+"/UserInfo/CreateFeedback?";//意见反馈
	public static final String sendRegisterMessURL = ConfigManager.getServerUrl()+"/User/SendRegisterMess?";//发送验证码
	public static final String checkValicodeUrL = ConfigManager.getServerUrl()+"/User/checkValicode?";//校验验证码
	/**
	 * Ends without "?", as do HelpUrL, userZheBi, quanguizheUrl, userzhebimingxi, userdhzhebi,
	 * chongzhi and userzhebiadd, so a caller that needs a query string must add the "?" itself.
	 */
	public static final String aliqudao = ConfigManager.getServerUrl()+"/Trace/aliqudao";
	public static final String sendDrawJifbMesURL = ConfigManager.getServerUrl()+"/Account/SendDrawJifbMes?";//获取提现验证码
	public static final String sendLoginMesUrl = ConfigManager.getServerUrl()+"/User/SendLoginMes?";//安卓客户端-发送登录短信
	public static final String pinpaiDetail = ConfigManager.getServerUrl()+"/Goods/getBrandsInfoVer5?";//品牌详情
	public static final String getGoodsDetail=ConfigManager.getServerUrl()+"/Goods/getGoodsDetailInfoNew?";//商品详情
	public static final String confirmCollect = ConfigManager.getServerUrl()+"/Goods/updateUserCollect?";//收藏
	public static final String getCollectList = ConfigManager.getServerUrl()+"/User/getCollectionList?";//收藏列表
	public static final String checkGoodsStatus = ConfigManager.getServerUrl()+"/Goods/checkGoodsStatus?";//商品是否下架
	public static final String yaoqingfenxiang=ConfigManager.getServerUrl()+"/YaoQingActivity/money_share?";//邀请分享
	public static final String jiuKuaiJiuUrl = ConfigManager.getServerUrl()+"/Goods/getTemaiGoodsByCateIdForAppVer5?";//分类列表，品牌详情
	public static final String hotSearchKeyUrl = ConfigManager.getServerUrl()+"/Taobao/hotSearchKeys?";//热门搜索关键字
	public static final String hongbaoGoods = ConfigManager.getServerUrl()+"/Goods/bannerGoodsOpenByTaobao?";// 拼购红包商品淘口令
	public static final String quangoogdsUrl = ConfigManager.getServerUrl()+"/Goods/getSuperGoodsForApp?";//分类-超券
	public static final String sumAllowedNums = ConfigManager.getServerUrl()+"/Trace/sumAllowedNums?";//可提现记录
	/**
	 * Not final, unlike most fields here, so other code may reassign it at run time; cashHongBaoGz
	 * below is the only other such field. The starting value of both is still fixed when the class
	 * initializes.
	 */
	public static String jujiaContentUrl = ConfigManager.getServerUrl()+"/Goods/indexGuide?";//首页
	public static String cashHongBaoGz = ConfigManager.getServerUrl()+ "/Activity/CashHongBaoGz?";//拆红包
	public static final String sendModifyAlipayMesURL = ConfigManager.getServerUrl()+"/UserInfo/SendModifyAlipayMes?";//获取修改支付宝的验证码
	public static final String modifyAliPayURL = ConfigManager.getServerUrl()+"/UserInfo/ModifyAliPay?";//修改支付宝数据
	public static final String modifyUserName = ConfigManager.getServerUrl()+"/UserInfo/ModifyUserName?";//修改姓名
	public static final String SendModifyUserMobileTwoURL = ConfigManager.getServerUrl()+"/UserInfo/SendModifyUserMobileTwo?";//发送绑定新号码短信验证码

	public static final String ModifyUserMobileURL = ConfigManager.getServerUrl()+"/UserInfo/ModifyUserMobile?";//绑定新号码

	/**
	 * Absolute, yet it already holds _ajax_=1, so any extra upload parameters go after "&".
	 */
	public static final String UploadImg = ConfigManager.getServerUrl()+"/Article/CommunityImage?_ajax_=1";//文章评论上传图片
	/**
	 * Same path as the relative retuCsjPath below, but this one is absolute.
	 */
	public static final String retuCsj = ConfigManager.getServerUrl()+"/MakeGold/retuCsj?_ajax_=1";//获取话题列表
	public static final String getFeedbacksURL = ConfigManager.getServerUrl()+"/UserInfo/GetFeedbacks?";//我的反馈
	public static final String newSignURL= ConfigManager.getServerUrl()+"/User/signNew?";//签到
	public static final String getOrderString= ConfigManager.getServerUrl()+"/VipActivity/createNewVipPay?";//订单 vip部分
	public static final String articlelist= ConfigManager.getServerUrl()+"/Article/articlelist?";//文章部分

	public static final String liPeiURl= ConfigManager.getServerUrl()+"/User/getOrderInfoByTradeidVer5?";//理赔
	public static final String IsPinTuan= ConfigManager.getServerUrl()+"/Tuan/getTuanByUe?";//我有无开团信息
	public static final String UnPinTuan= ConfigManager.getServerUrl()+"/Tuan/tuanGoodsInfo?";//取消他人拼团
	public static final String pintuanXiadan= ConfigManager.getServerUrl()+"/Tuan/BuySuccess?";//拼团下单
	public static final String UpdateInvaliGoods= ConfigManager.getServerUrl()+"/Goods/updateInvaliGoods?";//修改无效商品
	public static final String forgotSendValicodeURL=ConfigManager.getServerUrl()+"/User/IForgotSendValicode?";//忘记密码验证码
	public static final String forgotChangePwURl=ConfigManager.getServerUrl()+"/User/IForgotChangePw?";//重新设置密码
	public static final String PinTuanDetail=ConfigManager.getServerUrl()+"/Tuan/shareTuan?";//分享页面
	public static final String marketDetail = ConfigManager.getServerUrl()+"/Mall/getMallDetail?";//拼购
	public static final String goodInfosURl=ConfigManager.getServerUrl()+"/Goods/getGoodsDetailInfo?";//拼购详情
	public static final String maketListUrl = ConfigManager.getServerUrl()+"/Mall/getMallsByCateId?";//拼购cid=0的列表
	public static final String confirmTuanInfo = ConfigManager.getServerUrl()+"/Tuan/view?";//查看详情
	public static final String MyTuanURL = ConfigManager.getServerUrl()+"/Tuan/tuanInfo?";//查看详情
	public static final String PinTuanUrlConfirm=ConfigManager.getServerUrl()+"/Tuan/addSuccess?";//查看详情
	public static final String HelpUrL=ConfigManager.getServerUrl()+"/Index/help";//帮助
	public static final String registerNewUrl=ConfigManager.getServerUrl()+"/User/RegisterNew?";//注册
	/**
	 * Holds exactly the same URL as sendRegisterMessURL; the two are independent constants, so
	 * editing one path leaves the other unchanged.
	 */
	public static final String sendRegisterMessUrl = ConfigManager.getServerUrl()+"/User/SendRegisterMess?";//注册

	/**
	 * From here to jiukuaijiu the fields are bare paths with no host. That makes them compile-time
	 * constants, which are inlined into the classes that read them.
	 */
	public static final String homeQuanSuperUrl = "/Goods/getIndexChaojiquanAndChaofanBrandsNew?_ajax_=1";//超券超返
	public static final String jiukuaijiuGoods="/Goods/getCheaperGoodsList?_ajax_=1";//9块9商品
	public static final String homePinpaiUrl = "/Goods/getBrandsList?_ajax_=1";//品牌
	/**
	 * Unlike its neighbours it ends in a plain "?", so the first parameter a caller adds needs no
	 * "&".
	 */
	public static final String jiukuaijiu="/Index/cheaperAdsAndCates?";//9块9



	public static final String userZheBi="/User/userzhebiinfo";//用户折币信息
	/**
	 * Identical string to ModifyUserMobileURL but kept as a separate constant, so both need
	 * updating if the path moves.
	 */
	public static final String modifyUserMobileUrl=ConfigManager.getServerUrl()+"/UserInfo/ModifyUserMobile?";//页面用的
	public static final String checkModifyMobileStepOneURL=ConfigManager.getServerUrl()+"/UserInfo/CheckModifyMobileStepOne?";
	/**
	 * Relative, unlike the absolute UploadImg, although both are image uploads with _ajax_=1
	 * preset; whatever builds the request must add the host for this one.
	 */
	public static final String UploadUserheadImg = "/Account/ModifyAvatar?_ajax_=1";//上传用户头像

	public static final String deleteMessageURL = "/UserInfo/DeleteMessage?_ajax_=1";//站内信删除
	public static final String quanguizheUrl = ConfigManager.getServerUrl()+"/User/friendRule";//注册规则
	public static final String AdsConfigApiUrL = "/Index/getAllAdsInfo?_ajax_=1";//广告配置
	public static final String drawJifbURL = "/Account/DrawJifb?_ajax_=1";//提现
	/**
	 * Relative version of the path that getGoodsDetail holds in absolute form; here _ajax_=1 is
	 * preset, while getGoodsDetail leaves the query open after "?".
	 */
	public static final String getNewGoodsDetail = "/Goods/getGoodsDetailInfoNew?_ajax_=1";//获取商品详情信息
	public static final String	 YouxuanContentURL = ConfigManager.getServerUrl()+"/Goods/getPreferenceAdsAndGoodsList?";//优选
	public static final String getDapaiGoodsList = "/Goods/getDapaiGoodsList?_ajax_=1";//大牌商品列表
	public static final String getCatesForBrandsList = "/Index/getCatesForBrandsList?_ajax_=1";//品牌分类列表
	public static final String 	GetSecGoodsListByMethod =  ConfigManager.getServerUrl()+"/Goods/getSecGoodsListByMethod?";//9.9包邮
	public static final String getMessagesURL = "/UserInfo/GetMessages?_ajax_=1";//站内信息
	/**
	 * Identical to hongbaoGoods, including the trailing "?", so either name reaches the same
	 * endpoint.
	 */
	public static final String 	bannerGoodsOpenByTaobao =  ConfigManager.getServerUrl()+"/Goods/bannerGoodsOpenByTaobao?";//口令信息
	public static final String quanTuiJianURL = ConfigManager.getServerUrl()+"/Goods/getInterfixGoods?";//超级券详情推荐


	/**
	 * Relative path ending in a plain "?", so, unlike the _ajax_=1 paths nearby, its first
	 * appended parameter starts without "&".
	 */
	public static final String openAutoTixian = "/User/userinfochange?";//开启自动提现
	/**
	 * Has no trailing comment; like the relative paths around it, it carries no host and already
	 * presets _ajax_=1.
	 */
	public static final String updateUrl = "/System/GetLastestVersion?_ajax_=1";
	public static final String pinPaiTuiJian = ConfigManager.getServerUrl()+"/Goods/getFixBrandsList?";//首页品牌特卖推荐
	public static final String hehuoren = ConfigManager.getServerUrl()+"/YaoQingActivity/becomePartner?";//合伙人

	public static final String phoneAdress = "/Trace/mobilearea?";//手机号归属地
	/**
	 * getJdVIPURL and pddHuafeiUrl hold the same string, so any difference between their two uses
	 * can only come from what callers add to the request.
	 */
	public static final String getJdVIPURL = "/Goods/getJdPddVipClickInfo?_ajax_=1";//获取jd,pdd vip口令
	public static final String pddHuafeiUrl = "/Goods/getJdPddVipClickInfo?_ajax_=1";//拼多多话费
	public static final String newuserfifty = "/User/newuserfifty?_ajax_=1";//新人送50
	/**
	 * From here to getZhuanQianMenu every field is relative. Most end in an open "?", but
	 * userzhebimingxi, userdhzhebi and chongzhi have no "?", and retuCsjPath presets _ajax_=1.
	 */
	public static final String mobileorder = "/User/mobileorder?";//用户手机话费充值订单
	public static final String userzhebimingxi ="/User/userzhebimingxi";//折币明细
	public static final String userdhzhebi ="/User/userdhzhebi";//折币可兑换红包 兑换折币 手机充值记录
	public static final String butieorder ="/User/butieorder?";//折币可兑换红包列表
	public static final String chongzhi ="/User/mobilelist";//折币可兑换红包详情信息
	public static final String sendmobilecharge = "/User/sendmobilecharge?";//手机充值订单。
	public static final String fulunetorders = "/Fulunet/orders?";//福卢余额订单
	public static final String fulucharge = "/Fulunet/fulucharge?";//福卢验证手机号归属
	public static final String fulunetDetail = "/Fulunet/detail?";//福卢详情
	/**
	 * Shares its sign-in comment with newSignURL but targets /MakeGold/signGold, a different
	 * endpoint, and carries no host.
	 */
	public static final String signGoldPath = "/MakeGold/signGold?";//签到
	public static final String retuCsjPath = "/MakeGold/retuCsj?_ajax_=1";//话题评论
	public static final String mobilecharge = "/User/mobilecharge?";//拔话费请求
	public static final String getZhuanQianMenu = "/Fulunet/list?";//话费入口
	public static final String callbackYqmURL =ConfigManager.getServerUrl()+"/Invit/callbackYqm?";//点口令有礼
	/**
	 * Ends in "?ue=", so the ue value must be appended directly and any further parameters after
	 * "&"; adding another "?" or "ue=" would garble the query.
	 */
	public static final String MyjifenURL =ConfigManager.getServerUrl()+"/Goods/jifenGoodsList?ue=";//我的积分
	public static final String uploadWeChatImg = "/ShareOrder/uploadWeChatImg?_ajax_=1";//分享评论上传


	/**
	 * The relative paths from here to userCenterAds all preset _ajax_=1, so any parameter a caller
	 * adds starts with "&".
	 */
	public static final String AppconfigUrl = "/Index/getWebSetAndCates?_ajax_=1";//客户端配置
	public static final String HomeContentUrl= "/Goods/getIndexBrandsByCateIdForAppVer5?_ajax_=1";//首页详细信息
	/**
	 * Relative counterpart of userInfoUrl, with _ajax_=1 preset.
	 * UserInforUtil.getUserInforByService requests it and reads error, access_token, user_info and
	 * info from the JSON reply.
	 */
	public static final String userInfor = "/User/GetUserInfo?_ajax_=1";//用户信息接口
	public static final String userCenterAds = "/Index/getUserCenterAds?_ajax_=1";//获取用户中心广告接口data_type：1(宫格)，2(广告条)，3(banner)

	/**
	 * From here to fanbei the fields are absolute again. Of these, only bindinvitecode presets
	 * _ajax_=1, and userzhebiadd has no "?" at all.
	 */
	public static final String	 FenleiURL = ConfigManager.getServerUrl()+"/Goods/getHotListByCateId?";//分类
	public static final String	 spreadMakeMoney = ConfigManager.getServerUrl()+"/YaoQingActivity/spreadMakeMoney?";//推广中心首页
	public static final String getMakeMoneyAds=  ConfigManager.getServerUrl()+"/Index/getMakeMoneyAds?";//推广赚钱广告
	public static final String updateShareArticleShareNum = ConfigManager.getServerUrl()+"/Index/updateShareArticleShareNum?";//分享文章次数
	public static final String	 shenqian = ConfigManager.getServerUrl()+"/YaoQingActivity/selfBuy?";//自购省钱
	public static final String	 fulima = ConfigManager.getServerUrl()+"/YaoQingActivity/hongBaoRegSueecss?";//红包注册成功
	public static final String	 userAgreement = ConfigManager.getServerUrl()+"/User/userAgreement?";//用户协议
	public static final String	 userAgreementDetailTwo = ConfigManager.getServerUrl()+"/User/userAgreementDetailTwo?";//用户协议详情
	public static final String	 userAgreementDetail = ConfigManager.getServerUrl()+"/User/userAgreementDetail?";//用户协议详情
	public static final String	 marketList = ConfigManager.getServerUrl()+"/Index/getMallListForApp?";//商城列表
	public static final String	 tixianUrl = ConfigManager.getServerUrl()+"/User/drawMoneyMall?";//提现
	public static final String tuiguangUrl = ConfigManager.getServerUrl()+"/YaoQingActivity/spreadMaterial?";//分享推广墙文章
	public static final String	 shenqingtixian = ConfigManager.getServerUrl()+"/YaoQingActivity/drawMoney?";//申提现
	/**
	 * Absolute, with _ajax_=1 already in its query, like writeErrorLog below, so added parameters
	 * follow "&".
	 */
	public static final String	 bindinvitecode = ConfigManager.getServerUrl()+"/User/bindinvitecode?_ajax_=1";//填写邀请码
	public static final String	 userzhebiadd = ConfigManager.getServerUrl()+"/User/userzhebiadd";//用户折币充值
	public static final String	 fanbei = ConfigManager.getServerUrl()+"/User/double?";//返倍

	public static final String searchJiaocheng = ConfigManager.getServerUrl()+"/YaoQingActivity/makeMoney_rebate?";//我的收益记录
	//红包邀请
	public static final String	 qianghongbao = ConfigManager.getServerUrl()+"/HongbaoForShare/index?";
	public static final String	 mingxi = ConfigManager.getServerUrl()+"/YaoQingActivity/seeDetail?";//明细

	public static final String 	getShareArticleList =  ConfigManager.getServerUrl()+"/YaoQingActivity/getShareArticleList?";//分享列表
	public static final String   	 shareCallback =  ConfigManager.getServerUrl()+"/Index/checkUserShareMission?";//分享回调
	public static final String   	 writeErrorLog =  ConfigManager.getServerUrl()+"/Trace/writeErrorLog?_ajax_=1";//错误日志
	public static final String   	 getDeviceID =  ConfigManager.getServerUrl()+"/Trace/checkIdfa?";//判断是否有设备号

	/**
	 * Same URL as SendModifyUserMobileTwoURL; the names differ only in letter case, so search for
	 * both spellings when changing this endpoint.
	 */
	public static final String sendModifyUserMobileTwoUrL = ConfigManager.getServerUrl()+"/UserInfo/SendModifyUserMobileTwo?";//发送绑定新号码短信验证码
	public static final String sendModifyUserMobileOneUrl = ConfigManager.getServerUrl()+"/UserInfo/SendModifyUserMobileOne?";//发送原号码短信验证码
	public static final String QueryByKeyUrl = ConfigManager.getServerUrl()+"/Taobao/QueryApp?";//关键字搜索

	//vip部分
	public static final String confirmPayResult = ConfigManager.getServerUrl()+"/VipShouYi/payReturnForSync?";//支付结果确认
	/**
	 * This field and the five after it have no trailing comments; all six point under /VipShouYi/
	 * with an open "?" for parameters.
	 */
	public static final String vipIndex = ConfigManager.getServerUrl()+"/VipShouYi/vipIndex?";
	public static final String vipState = ConfigManager.getServerUrl()+"/VipShouYi/vipState?";
	public static final String highVip = ConfigManager.getServerUrl()+"/VipShouYi/highVip?";
	public static final String stateCenter = ConfigManager.getServerUrl()+"/VipShouYi/stateCenter?";
	public static final String highState = ConfigManager.getServerUrl()+"/VipShouYi/highState?";
	public static final String testState = ConfigManager.getServerUrl()+"/VipShouYi/testState?";

	public static final String mustBuyURL = ConfigManager.getServerUrl()+"/Goods/getTodayBuyGoods?";//今日必买
	public static final String getIntegralPoint = ConfigManager.getServerUrl()+"/Goods/getIntegralPointGoodsList?";//整点商品
	public static final String getCatesForCategoryList = ConfigManager.getServerUrl()+"/Goods/getCatesForCategoryList?";//分类列表
	public static final String getNewAddGoodsList = ConfigManager.getServerUrl()+"/Goods/getNewAddGoodsList?";//新增商品
	public static final String snapUpActivity = ConfigManager.getServerUrl()+"/Activity/snapUpActivity?";//抢购活动
	public static final String newPeopleActivity = ConfigManager.getServerUrl()+"/Activity/newPeopleActivity?";//新人活动

	//文章部分
	public static final String articleinfo = ConfigManager.getServerUrl()+"/Article/articleinfo?";//文章详情
	public static final String getComment = ConfigManager.getServerUrl()+"/Article/getComment?";//评论列表
	public static final String publishArticles = ConfigManager.getServerUrl()+"/Article/publishArticles?";//发布文章
	public static final String getArticle = ConfigManager.getServerUrl()+"/Article/getArticle?";
	public static final String delArticle = ConfigManager.getServerUrl()+"/Article/DelArticle?";//删除文章
	public static final String userInfo = ConfigManager.getServerUrl()+"/Article/UserInfo?";//用户信息
	public static final String setfocus = ConfigManager.getServerUrl()+"/Article/Follow?";//关注
	public static final String setzan = ConfigManager.getServerUrl()+"/Article/give?";//点赞
	public static final String setUnZan = ConfigManager.getServerUrl()+"/Article/unGive?";//取消点赞
	public static final String publishComments = ConfigManager.getServerUrl()+"/Article/publishComments?";//发表评论
	public static final String publishReply = ConfigManager.getServerUrl()+"/Article/reply?";//回复
	public static final String getFollow = ConfigManager.getServerUrl()+"/Article/getFollow?";//关注列表
	public static final String getFans = ConfigManager.getServerUrl()+"/Article/getFans?";//粉丝列表
	public static final String getZan = ConfigManager.getServerUrl()+"/Article/getUserNums?";
	public static final String getMyComment = ConfigManager.getServerUrl()+"/Article/getUserComment?";//我的评论
	public static final String getNotice = ConfigManager.getServerUrl()+"/Article/getNotice?";//通知
	public static final String Forbidden = ConfigManager.getServerUrl()+"/Article/Forbidden?";
	public static final String invite_friend = ConfigManager.getServerUrl()+"/VipActivity/invite_friend2?";//邀请好友
	public static final String shareArticle = ConfigManager.getServerUrl()+"/Article/share?";//分享文章
	public static final String vipH5 = ConfigManager.getServerUrl()+"/VipActivity/Index?";
	public static final String invite_friend_sueecss = ConfigManager.getServerUrl()+"/VipActivity/invite_friend_reg_sueecss?";
	public static final String getNews = ConfigManager.getServerUrl()+"/Article/getNews?";
	public static final String removeNotice = ConfigManager.getServerUrl()+"/Article/removeNotice?";//删除通知
	public static final String getShoppingCar = ConfigManager.getServerUrl()+"/User/getShoppingCar?";//购物车
	public static final String shareAppurl = ConfigManager.getServerUrl()+"/Index/app?";//分享app
	public static final String storeUrl = ConfigManager.getServerUrl()+"/Goods/getGoodsListByTaobaoSalerId?";//店铺商品
	/**
	 * Same path as HelpUrL but with a trailing "?", so the two strings are not equal even though
	 * they name one server path.
	 */
	public static final String kefu = ConfigManager.getServerUrl()+"/Index/help?";//客服

}
