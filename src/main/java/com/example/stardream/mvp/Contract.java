/*
 * Pairs a view interface with a presenter interface for each screen or feature. The screen calls a
 * presenter method with an endpoint url and parameters, and the reply comes back through a view
 * callback as the raw response string, which the view decodes itself; the release-dynamic screen,
 * for one, parses it with Gson. Every view interface extends IView. Most requests take string
 * maps, while the few that send files take RequestBody maps built by the caller. A view that
 * starts several kinds of request has one callback for each.
 */
package com.example.stardream.mvp;

import com.example.stardream.base.IView;

import java.util.Map;

import okhttp3.RequestBody;

/**
 * Results come back to the view as raw response strings for it to parse. Requests take a url and a
 * parameter map; uploads take a map of multipart bodies.
 */
public interface Contract {

    // home

    interface HomeIView extends IView {
        /**
         * Gets the reply unparsed; decoding and any status check are left to the view.
         */
        void showHomeResult(String result);
    }

    interface HomeIPresenter {
        /**
         * Returns nothing, so the reply reaches the view only through showHomeResult.
         */
        void home(String url, Map<String, String> map);
    }

    // project

    interface ProjectDetailIView extends IView {
        void showProjectDetailResult(String result);
    }

    interface ProjectDetailIPresenter {
        void projectDetail(String url, Map<String, String> map);
    }

    interface BridgeSectionIView extends IView {
        void bridgeSectionResult(String json);
    }

    interface BridgeSectionIPresenter {
        void bridgeSection(String url, Map<String, String> map);
    }

    interface JoinElectionBridgeSectionIView extends IView {
        /**
         * Two separate replies reach this view, one for loading and one for the submit, so it must
         * tell them apart by which method is called, not by the string.
         */
        void joinElectionBridgeSectionResult(String result);

        void submitJoinElectionResult(String result);
    }

    interface JoinElectionBridgeSectionIPresenter {
        void joinElectionBridgeSection(String url, Map<String, String> map);

        /**
         * Takes RequestBody values instead of strings so text fields and file parts can share one
         * map; the caller builds each part.
         */
        void submitJoinElection(String url, Map<String, RequestBody> map);
    }

    interface RoleRankingListIView extends IView {
        void roleRankingListResult(String result);
    }

    interface RoleRankingListIPresenter {
        void roleRankingList(String url, Map<String, String> map);
    }

    interface WorksPlayIView extends IView {
        /**
         * Six requests share this view, and each is answered through its own callback.
         */
        void worksPlayCommentResult(String result);

        void followAndCleanFollowResult(String result);

        void worksPlaySubmitCommentResult(String result);

        void worksPlayCommentGiveResult(String result);

        void getGiftListResult(String result);

        void sendGiftResult(String result);
    }

    interface WorksPlayIPresenter {
        void worksPlayComment(String url, Map<String, String> map);

        void followAndCleanFollow(String url, Map<String, String> params);

        void worksPlaySubmitComment(String url, Map<String, String> map);

        void workPlayCommentGive(String url, Map<String, String> map);

        /**
         * The only request here with no parameter map, just the url.
         */
        void getGiftList(String url);

        /**
         * Although named like a view callback, this is the request: it takes the url and the
         * parameters.
         */
        void sendGiftResult(String url, Map<String, String> map);
    }

    // vote

    interface VoteIView extends IView {
        void voteListResult(String result);
    }

    interface VoteIPresenter {
        void voteList(String url, Map<String, String> params);
    }

    // news and dynamics

    interface NewsNewsIView extends IView {
        void newsNewsResult(String result);
    }

    interface NewsNewsIPresenter {
        void newsNews(String url, Map<String, String> params);
    }

    interface NewsDynamicIView extends IView {
        /**
         * Three different requests report back to this one view, each on its own callback.
         */
        void newsDynamicResult(String result);

        void dynamicGiveResult(String result);

        void shieldUserResult(String result);
    }

    interface NewsDynamicIPresenter {
        void newsDynamic(String url, Map<String, String> params);

        void dynamicGive(String url, Map<String, String> params);

        void shieldUser(String url, Map<String, String> params);
    }

    interface DynamicDetailIView extends IView {
        void dynamicDetailResult(String result);

        void dynamicDetailPublishComment(String result);

        void dynamicGiveResult(String result);

        // Result of liking a comment.
        void dynamicCommentResult(String result);

        void shieldUserResult(String result);
    }

    interface DynamicDetailIPresenter {
        /**
         * Five requests for one detail screen; each reply arrives on a separate view callback.
         */
        void dynamicDetail(String url, Map<String, String> params);

        void dynamicDetailPublishComment(String url, Map<String, String> params);

        void dynamicGive(String url, Map<String, String> params);

        void dynamicCommentGive(String url, Map<String, String> params);

        void shieldUser(String url, Map<String, String> params);
    }

    interface ReleaseDynamicIView extends IView {
        /**
         * ReleaseDynamicActivity gets the reply here, parses it with Gson and treats status "1" as
         * success.
         */
        void releaseDynamicResult(String result);
    }

    interface ReleaseDynamicIPresenter {
        /**
         * Takes multipart parts: the text fields and one part per photo, in the order of the map
         * the caller builds.
         */
        void releaseDynamic(String url, Map<String, RequestBody> params);
    }

    // user pages

    interface UserPagesInfoIView extends IView {
        void userPagesInfoResult(String result);

        void followUserResult(String result);

        void cleanFollowResult(String result);

        /**
         * The user's info and the user's dynamics come from separate requests, so the page may
         * fill in two steps.
         */
        void userDynamicResult(String result);
    }

    interface UserPagesInfoIPresenter {
        void userPagesInfo(String url, Map<String, String> map);

        void userDynamic(String url, Map<String, String> map);

        /**
         * Following and removing a follow are separate requests with separate callbacks.
         */
        void followUser(String url, Map<String, String> map);

        void cleanFollowUser(String url, Map<String, String> map);
    }

    interface JoinPerformWorksIView extends IView {
        void joinPerformWorksResult(String json);
    }

    interface JoinPerformWorksIPresenter {
        void joinPerformWorks(String url, Map<String, String> map);
    }

    interface CampaignForWorksIView extends IView {
        void campaignForWorksResult(String json);
    }

    interface CampaignForWorksIPresenter {
        void campaignForWorks(String url, Map<String, String> map);
    }

    interface UserInfoDynamicIView extends IView {
        void userInfoDynamicResult(String json);
    }

    interface UserInfoDynamicIPresenter {
        void userInfoDynamic(String url, Map<String, String> map);
    }

    // mine

    interface MineInfoIVew extends IView {
        void mineInfoResult(String result);

        void uploadMineBackgroundPhotoResult(String result);
    }

    interface MineInfoIPresenter {
        void mineInfo(String url, Map<String, String> map);

        /**
         * The one request of this pair that takes RequestBody parts, so it can carry a file.
         */
        void uploadMineBackgroundPhoto(String url, Map<String, RequestBody> map);
    }

    interface MineModifyPersonalIView extends IView {
        void mineModifyPersonalResult(String result);
    }

    interface MineModifyPersonIIPresenter {
        /**
         * Takes RequestBody parts like the uploads above, not a string map.
         */
        void mineModifyPersonal(String url, Map<String, RequestBody> map);
    }

    interface PersonGetVoteIView extends IView {
        void personGetVoteResult(String personGetVoteDataStr);
    }

    interface PersonGetVoteIPresenter {
        /**
         * Shares its name with the view callback personGetVoteResult; this one takes the url and
         * map.
         */
        void personGetVoteResult(String url, Map<String, String> map);
    }

    interface MineVoteIView extends IView {
        void mineVoteResult(String json);
    }

    interface MineVoteIPresenter {
        void mineVoteIPresenter(String url, Map<String, String> map);
    }

    interface MineEnrollIView extends IView {
        void mineEnrollResult(String json);
    }

    interface MineEnrollIPresenter {
        void mineEnroll(String url, Map<String, String> map);
    }

    interface MineFanFollowIView extends IView {
        void mineFanFollowResult(String json);

        void addCleanFollowResult(String json);
    }

    interface MineFanFollowIPresenter {
        /**
         * Listing and changing a follow report back on separate callbacks.
         */
        void mineFanFollow(String url, Map<String, String> map);

        void addCleanFollow(String url, Map<String, String> map);
    }

    interface RechargerStarMoneyIView extends IView {
        /**
         * Three separate requests feed this view, each on its own callback.
         */
        void walletStarNumberResult(String walletStarNumber);

        void rechargeSpecificationsResult(String rechargeSpecifications);

        void rechargerStarMoneyResult(String rechargeStarMoneyPrePayOrder);
    }

    interface RechargerStarMoneyIPresenter {
        void walletStarNumber(String url, Map<String, String> map);

        void rechargeSpecifications(String url, Map<String, String> map);

        void rechargerStarMoney(String url, Map<String, String> map);
    }

    interface FilmWorksIView extends IView {
        void filmWorksListResult(String json);

        void filmWorksDeleteItemResult(String json);
    }

    interface FilmWorksIPresenter {
        void filmWorksList(String url, Map<String, String> map);

        /**
         * Deleting reports on its own callback, apart from listing.
         */
        void filmWorksDeleteItem(String url, Map<String, String> map);
    }

    interface CreateModifyFilmWorksIView extends IView {
        void createFilmWorksResult(String result);

        void modifyFilmWorksResult(String result);
    }

    interface CreateModifyFilmWorksIPresenter {
        /**
         * Both take plain string maps, so neither sends a file.
         */
        void createFilmWorks(String url, Map<String, String> map);

        void modifyFilmWorks(String url, Map<String, String> map);
    }

    // login, register, forgotten password

    interface LoginIView extends IView {
        void loginResult(String result);
    }

    interface LoginIPresenter {
        void login(String url, Map<String, String> map);
    }

    interface RegisterIView extends IView {
        void registerResult(String data);

        void sendCodeResult(String data);
    }

    interface RegisterIPresenter {
        void register(String url, Map<String, String> params);

        /**
         * Getting a code and registering are separate requests; the view gets sendCodeResult and
         * registerResult apart.
         */
        void codeGet(String url, Map<String, String> params);
    }

    interface ForGetPasswordIView extends IView {
        void forGetPasswordResult(String result);

        void sendCodeResult(String result);
    }

    interface ForGetPasswordIPresenter {
        void forGetPassword(String url, Map<String, String> params);

        /**
         * Same two-step shape as registration: one request for the code, another for the change
         * itself.
         */
        void codeGet(String url, Map<String, String> params);
    }

    // web view, report

    interface WebViewUrlIView extends IView {
        void webViewUrlResult(String result);
    }

    interface WebViewUrlIPresenter {
        void webViewUrl(String url, Map<String, String> params);
    }

    interface ReportIView extends IView {
        void reportResult(String data);
    }

    interface ReportIPresenter {
        /**
         * The reply comes back to reportResult as a raw string.
         */
        void report(String url, Map<String, String> map);
    }
}
