/*
 * Holds the server address and full endpoint URLs as interface constants. Each path is appended to
 * BASE, and these strings are passed as the url argument to StarDreamModel's post, get and
 * postContainFile methods, which hand them to Retrofit's @Url parameters.
 */
package com.example.stardream.mvp.model;

public interface StarDreamApiService {

    String TOKEN = "123456";

    String WX_APP_ID = "YOUR_WX_APP_ID";

    /**
     * Also used as Retrofit's baseUrl in RetrofitManager; every endpoint below is built by
     * concatenating onto it, so changing it moves them all.
     */
    String BASE = "https://api.app.example";
    /**
     * Derived from BASE, so it follows any change to the host.
     */
    String PHOTO_BASE = BASE + "/upload";

    /**
     * Shares the proColumMan prefix with the film detail, election and plot endpoints further
     * down.
     */
    String HOME = BASE + "/appMan/proColumMan/getReleaFilmAll";

    //获取验证码
    String GET_CODE = BASE + "/appMan/appRegister/sendCode";
    //注册
    String REGISTER = BASE + "/appMan/appRegister/register";
    //登录
    String LOGIN = BASE + "/appMan/appRegister/login";

    //忘记密码
    String FOR_GET_PASSWORD = BASE + "/appMan/appRegister/forgetPassword";

    //协议
    String PROTOCOLS = BASE + "/appMan/appUser/getProtocols";
    //（票）投票列表
    String VOTE_LIST = BASE + "/appMan/appUser/votePerson";
    String WORKS_PLAY = BASE + "/appMan/appUser/getVotePersonInfo";
    String USER_PAGES_INFO = BASE + "/appMan/appUser/getElectInfo";


    String PERSON_GET_VOTE = BASE + "/appMan/appCommon/getVotesNumInfo";
    String PERSON_VOTE_INFO = BASE + "/appMan/appCommon/getVoteInfo";
    String ROLE_RANKING_LIST = BASE + "/appMan/appCommon/plotTop";


    String MOVIES_DETAIL = BASE + "/appMan/proColumMan/getFilmByIdDetails";
    String SUBMIT_JOIN_ELECTION = BASE + "/appMan/proColumMan/saveElection";
    String RECHARGE_SPECIFICATIONS = BASE + "/appMan/appCommon/getPayListInfo";
    String MINE_WALLET_STAR_CURRENCY_NUMBER = BASE + "/appMan/appCommon/wallet";
    String RECHARGER_STAR_MONEY_PRE_PAY_ORDER = BASE + "/appMan/payCon/pay";
    String MINE_INFO = BASE + "/appMan/appUser/getByIdUserInfo";
    /**
     * Same path as PERSON_VOTE_INFO; the two constants are separate strings, so editing one does
     * not change the other.
     */
    String MINE_VOTE = BASE + "/appMan/appCommon/getVoteInfo";
    //上传背景图
    String UPLOAD_BACKGROUND_PHOTO = BASE + "/appMan/appUser/uploadBackPict";
    //保存上传剧照(图片)
    String CREATE_FILM_WORKS = BASE + "/appMan/appUser/savePhoto";
    //修改个人信息
    String MODIFY_USER_INFO = BASE + "/appMan/appUser/updateUserInfo";
    String CLEAN_FOLLOW_USER = BASE + "/appMan/Comment/concern";
    String MINE_FOLLOW = BASE + "/appMan/Comment/getConcern";
    String MINE_FANS = BASE + "/appMan/Comment/getFans";

    String SHIELD_USER = BASE + "/appMan/Comment/shieldUserDynamic";

    /**
     * Unlike the other endpoints, this path sits outside the /appMan prefix.
     */
    String USER_DYNAMIC = BASE + "/dynaController/selectDynaByUid";

    String ALL_DYNAMIC = BASE + "/appMan/Comment/getAll";
    String ALL_NEWS = BASE + "/appMan/appUser/getNews";
    String GIVE_DYNAMIC_COMMENT = BASE + "/appMan/Comment/like";

    String RELEASE_DYNAMIC = BASE + "/appMan/Comment/OutDynamic";


    String DYNAMIC_DETAIL = BASE + "/appMan/Comment/getByIdComment";
    String QUERY_MINE_DYNAMIC = BASE + "/appMan/Comment/getByIdDynamic";
    String DYNAMIC_DETAIL_PUBLISH_COMMENT = BASE + "/appMan/Comment/saveComment";
    String JOIN_PERFORM_WORKS = BASE + "/appMan/appUser/getPartiInfo";
    String FILM_DELETE_WORKS_ITEM = BASE + "/appMan/appUser/deleteTvProduc";
    String FILM_WORKS_LIST = BASE + "/appMan/appUser/getByIdTvProduc";
    String MODIFY_FILM_WORKS = BASE + "/appMan/appUser/updateTvProdu";

    String GIFT_LIST = BASE + "/appMan/appCommon/getGiftListOne";
    String SEND_GIFT = BASE + "/appMan/appCommon/vote";

    String USER_CAMPAIGN_DATA = BASE + "/appMan/appUser/getRunForInfo";
    /**
     * Same path as USER_CAMPAIGN_DATA; both resolve to an identical URL but must be edited
     * separately.
     */
    String MINE_ENROLL = BASE + "/appMan/appUser/getRunForInfo";

    String BRIDGE_SECTION = BASE + "/appMan/proColumMan/getPlot";
    String SUBMIT_VIDEO_COMMENT = BASE + "/appMan/appUser/saveEelectCommInfo";

    /**
     * The report endpoints share the /appMan/Comment prefix and differ only in their final
     * segment.
     */
    String REPORT_USER = BASE + "/appMan/Comment/reportUser";
    String REPORT_DYNAMIC = BASE + "/appMan/Comment/reportDynamic";
    String REPORT_DYNAMIC_COMMENT = BASE + "/appMan/Comment/reportDyanComment";
    String REPORT_VIDEO = BASE + "/appMan/Comment/reportElectVideo";
    String REPORT_VIDEO_COMMENT = BASE + "/appMan/Comment/reportElectComment";

}
