/*
 * Handles group-chat requests that arrive as EventBus events. Each subscriber fills in the
 * request's URL and HTTP method, refreshes its signature, and calls the Retrofit group API with
 * token, user id, time, signature and terminal. It then posts a matching response event carrying
 * either success with data, the server code, or the caught exception. On success most handlers
 * also write the result into local DAOs (groups, members, my-group links, notice messages), and
 * some post follow-up session events. Notice handlers read a groupId from the notice JSON, look
 * the group up locally, and fall back to a blocking server fetch through
 * onRequestHttpGetGroupEvent; image changes are first uploaded through OssManager under an
 * MD5-based key that then replaces the local path in the request.
 */
package com.tordeza.timeschool.manager.group;

import com.tordeza.timeschool.activity.MainApplication;
import com.tordeza.timeschool.db.dao.impl.ChatGroupDaoImpl;
import com.tordeza.timeschool.db.dao.impl.ChatGroupMemberDaoImpl;
import com.tordeza.timeschool.db.dao.impl.MyChatGroupDaoImpl;
import com.tordeza.timeschool.db.dao.impl.ReceiveNoticeMsgDaoImpl;
import com.tordeza.timeschool.entity.bean.ChatGroupApplyJoinBean;
import com.tordeza.timeschool.entity.db.group.ChatGroupEntity;
import com.tordeza.timeschool.entity.db.group.ChatGroupMemberEntity;
import com.tordeza.timeschool.entity.db.group.MyChatGroupEntity;
import com.tordeza.timeschool.entity.db.user.ReceiveNoticeMsgEntity;
import com.tordeza.timeschool.entity.db.user.UserInfoEntity;
import com.tordeza.timeschool.entity.http.DataResponseEntity;
import com.tordeza.timeschool.enums.TordezaCode;
import com.tordeza.timeschool.enums.TordezaSimulate;
import com.tordeza.timeschool.enums.HttpMethod;
import com.tordeza.timeschool.manager.contacts.ContactsManager;
import com.tordeza.timeschool.manager.contacts.event.RequestFriendsInfoEvent;
import com.tordeza.timeschool.manager.group.event.RequestApplyJoinChatGroupEvent;
import com.tordeza.timeschool.manager.group.event.RequestCreateGroupEvent;
import com.tordeza.timeschool.manager.group.event.RequestGroupAddMemberEvent;
import com.tordeza.timeschool.manager.group.event.RequestGroupAllowPassEvent;
import com.tordeza.timeschool.manager.group.event.RequestGroupRefuseEvent;
import com.tordeza.timeschool.manager.group.event.RequestGroupSearchEvent;
import com.tordeza.timeschool.manager.group.event.RequestHttpGetGroupEvent;
import com.tordeza.timeschool.manager.group.event.RequestHttpGetGroupMemberEvent;
import com.tordeza.timeschool.manager.group.event.RequestHttpGetMyChatGroupListEvent;
import com.tordeza.timeschool.manager.group.event.RequestNoticeChatGroupAllowEvent;
import com.tordeza.timeschool.manager.group.event.RequestNoticeChatGroupApplyEvent;
import com.tordeza.timeschool.manager.group.event.RequestNoticeChatGroupApplyRejectEvent;
import com.tordeza.timeschool.manager.group.event.RequestNoticeChatGroupApplyRemoveEvent;
import com.tordeza.timeschool.manager.group.event.RequestNoticeChatGroupJoinSuccessEvent;
import com.tordeza.timeschool.manager.group.event.RequestUpdateGroupEvent;
import com.tordeza.timeschool.manager.group.event.RequestUploadChatGroupCoverEvent;
import com.tordeza.timeschool.manager.group.event.ResponseApplyJoinChatGroupEvent;
import com.tordeza.timeschool.manager.group.event.ResponseCreateGroupEvent;
import com.tordeza.timeschool.manager.group.event.ResponseGroupAddMemberEvent;
import com.tordeza.timeschool.manager.group.event.ResponseGroupAllowPassEvent;
import com.tordeza.timeschool.manager.group.event.ResponseGroupRefuseEvent;
import com.tordeza.timeschool.manager.group.event.ResponseGroupSearchEvent;
import com.tordeza.timeschool.manager.group.event.ResponseHttpGetGroupEvent;
import com.tordeza.timeschool.manager.group.event.ResponseHttpGetGroupMemberEvent;
import com.tordeza.timeschool.manager.group.event.ResponseHttpGetMyChatGroupListEvent;
import com.tordeza.timeschool.manager.group.event.ResponseUpdateGroupEvent;
import com.tordeza.timeschool.manager.group.event.ResponseUploadChatGroupCoverEvent;
import com.tordeza.timeschool.manager.message.event.RequestGroupAddAdminEvent;
import com.tordeza.timeschool.manager.message.event.RequestGroupCancelAdminEvent;
import com.tordeza.timeschool.manager.message.event.RequestGroupDeleteMemberEvent;
import com.tordeza.timeschool.manager.message.event.ResponseGroupAddAdminEvent;
import com.tordeza.timeschool.manager.message.event.ResponseGroupCancelAdminEvent;
import com.tordeza.timeschool.manager.message.event.ResponseGroupDeleteMemberEvent;
import com.tordeza.timeschool.manager.oss.OssManager;
import com.tordeza.timeschool.manager.session.event.RequestCreateGroupChatSessionEvent;
import com.tordeza.timeschool.manager.session.event.RequestRemoveGroupChatSessionEvent;
import com.tordeza.timeschool.net.http.RestClient;
import com.tordeza.timeschool.net.http.api.IGroupApi;
import com.tordeza.timeschool.utils.TordezaMD5Check;
import com.tordeza.timeschool.utils.LogUtil;
import com.google.gson.Gson;

import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import retrofit.RestAdapter;

public class GroupManager {


    /**
     * Retrofit proxy for the group endpoints; every network call goes through it, and it is set
     * either by getInstance or by the public constructor.
     */
    private IGroupApi mGroupApi;
    /**
     * Lazily created shared instance, guarded by the synchronized getInstance.
     */
    private static GroupManager sInstance;

    /**
     * Private so the shared instance is only built by getInstance, which then fills in the API
     * proxy.
     */
    private GroupManager() {
    }

    /**
     * Synchronized so two threads calling at once cannot each build an instance; the first call
     * creates the manager and asks the RestClient adapter to create the IGroupApi proxy, and later
     * calls return that same object.
     */
    public synchronized static GroupManager getInstance() {
        if (sInstance == null) {
            sInstance = new GroupManager();
            RestAdapter restAdapter = RestClient.getAdapter();
            sInstance.mGroupApi = restAdapter.create(IGroupApi.class);
        }
        return sInstance;
    }

    /**
     * Builds a separate manager around a given API, independent of the shared instance;
     * getInstance never returns it.
     */
    public GroupManager(IGroupApi mGroupApi) {
        this.mGroupApi = mGroupApi;
    }


    /**
     * Creates a group in two stages: first the logo at the local path held in getLogo is uploaded
     * and the request's logo is replaced by its storage key, then the group is created on the
     * server and stored locally.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEventAsync(RequestCreateGroupEvent event) {
        try {
            //step up, upload the logo image.
            File file = new File(event.getLogo());
            // The key is chat_group/logo/ plus the file's MD5 plus .png, so two uploads of an
            // identical image produce the same key.
            String filename = MessageFormat.format("chat_group/logo/{0}.png", new TordezaMD5Check().getFileMD5String(file));
            event.setLogo(filename);
            OssManager.getInstance().uploadGroupAvatarImage(filename, file.getPath());
            // Reached only after the upload call returns; if hashing or upload throws, the delete
            // is skipped and the local file is kept.
            file.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A separate try so a failure in the upload step is only printed and creation still goes
        // on, with the logo field holding whatever it had at that point, which is still the local
        // path if the failure came before setLogo.
        try {
            // URL and method are set before refreshSignature, and the signature is read only after
            // it; every handler in this class keeps that order.
            event.setUrl("/group");
            event.setMethod(HttpMethod.POST.getMethod());
            event.refreshSignature();
            // Numeric user id and time are turned into strings with "" + before being passed; the
            // form fields come from getQueryMap.
            DataResponseEntity<ChatGroupEntity> responseEntity = mGroupApi.httpCreateGroup(event.getToken(), "" + event.getUId(),
                    "" + event.getTime(), event.getSignature(), MainApplication.TERMINAL,
                    event.getQueryMap());
            // Success is decided only by the server code matching TordezaCode.SUCCESS; any other
            // code is forwarded to subscribers in the failed response.
            if (responseEntity.getCode() == TordezaCode.SUCCESS.code()) {
                // The new group is stored locally before subscribers hear of it, so a listener
                // reading the DAO after the response finds it.
                ChatGroupDaoImpl.getInstance().insert(responseEntity.getData());
                EventBus.getDefault().post(new ResponseCreateGroupEvent(true, responseEntity.getData()));
                // After the response, a session request flagged as created asks the session side
                // to open a chat for the new group.
                RequestCreateGroupChatSessionEvent sessionEvent = new RequestCreateGroupChatSessionEvent(responseEntity.getData());
                sessionEvent.setCreate(true);
                EventBus.getDefault().post(sessionEvent);

            } else {
                EventBus.getDefault().post(new ResponseCreateGroupEvent(false, responseEntity.getCode()));
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Network or parsing failures reach subscribers as a failed response carrying the
            // exception, so listeners always get an answer.
            EventBus.getDefault().post(new ResponseCreateGroupEvent(false, e));
        }
    }


    /**
     * Thin async wrapper: runs the blocking call below on an EventBus worker thread and posts
     * whatever response it returns.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEventAsync(RequestGroupAddMemberEvent event) {
        EventBus.getDefault().post(onRequestGroupAddMemberEvent(event));
    }

    /**
     * Blocking form that returns the response instead of posting it, so a caller on a background
     * thread can use the result directly; it posts nothing itself. Success and server failure both
     * carry the server code, and an exception becomes a failed response holding it.
     */
    public ResponseGroupAddMemberEvent onRequestGroupAddMemberEvent(RequestGroupAddMemberEvent event) {
        try {
            event.setUrl("/group/addMem");
            event.setMethod(HttpMethod.POST.getMethod());
            event.refreshSignature();
            DataResponseEntity<?> responseEntity = mGroupApi.httpAddUserToGroup(event.getToken(), "" + event.getUId(),
                    "" + event.getTime(), event.getSignature(), MainApplication.TERMINAL,
                    event.getQueryMap());
            if (responseEntity.getCode() == TordezaCode.SUCCESS.code()) {
               return  new ResponseGroupAddMemberEvent(true, responseEntity.getCode());

            } else {
                return   new ResponseGroupAddMemberEvent(false, responseEntity.getCode());
            }
        } catch (Exception e) {
            e.printStackTrace();
            return    new ResponseGroupAddMemberEvent(false, e);
        }
    }


    /**
     * Searches groups by the fields in getQueryMap; each returned group is saved or updated in the
     * local group table before the list is posted.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEventAsync(RequestGroupSearchEvent event) {
        try {

            event.setUrl("/group/search");
            event.setMethod(HttpMethod.POST.getMethod());
            event.refreshSignature();
            DataResponseEntity<List<ChatGroupEntity>> responseEntity = mGroupApi.httpSearchGroup(event.getToken(), "" + event.getUId(),
                    "" + event.getTime(), event.getSignature(), MainApplication.TERMINAL,
                    event.getQueryMap());
            if (responseEntity.getCode() == TordezaCode.SUCCESS.code()) {
                // A success with null data is posted through the list-less constructor, so
                // subscribers can receive success in two forms.
                if (responseEntity.getData() != null) {
                    for (ChatGroupEntity groupEntity : responseEntity.getData()) {
                        ChatGroupDaoImpl.getInstance().saveOrUpdate(groupEntity);
                    }
                    EventBus.getDefault().post(new ResponseGroupSearchEvent(true, responseEntity.getData()));
                } else {
                    EventBus.getDefault().post(new ResponseGroupSearchEvent(true));
                }


            } else {
                EventBus.getDefault().post(new ResponseGroupSearchEvent(false, responseEntity.getCode()));
            }
        } catch (Exception e) {
            e.printStackTrace();
            EventBus.getDefault().post(new ResponseGroupSearchEvent(false, e));
        }
    }

    /**
     * Fetches one group by id and posts the result; on success with data it also saves the group
     * locally, while success without data posts the list-less success form.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEventAsync(RequestHttpGetGroupEvent event) {
        try {
            // The id is appended to /group/ for the signed URL and is also passed separately, as a
            // string, to the API method.
            event.setUrl("/group/" + event.getGroupId());
            event.setMethod(HttpMethod.GET.getMethod());
            event.refreshSignature();
            DataResponseEntity<ChatGroupEntity> responseEntity = mGroupApi.httpGetGroupByGroupId(event.getToken(), "" + event.getUId(),
                    "" + event.getTime(), event.getSignature(), MainApplication.TERMINAL,
                    "" + event.getGroupId());
            if (responseEntity.getCode() == TordezaCode.SUCCESS.code()) {
                if (responseEntity.getData() != null) {
                    ChatGroupDaoImpl.getInstance().saveOrUpdate(responseEntity.getData());
                    EventBus.getDefault().post(new ResponseHttpGetGroupEvent(true, responseEntity.getData()));
                } else {
                    EventBus.getDefault().post(new ResponseHttpGetGroupEvent(true));
                }
            } else {
                EventBus.getDefault().post(new ResponseHttpGetGroupEvent(false, responseEntity.getCode()));
            }
        } catch (Exception e) {
            e.printStackTrace();
            EventBus.getDefault().post(new ResponseHttpGetGroupEvent(false, e));
        }
    }


    /**
     * Blocking twin of the async group fetch, used by the notice handlers below when a group is
     * missing locally. Unlike the async form it returns a success response built from the data
     * even when that data is null, so a success here may carry a null group.
     */
    public ResponseHttpGetGroupEvent onRequestHttpGetGroupEvent(RequestHttpGetGroupEvent event) {
        try {
            event.setUrl("/group/" + event.getGroupId());
            event.setMethod(HttpMethod.GET.getMethod());
            event.refreshSignature();
            DataResponseEntity<ChatGroupEntity> responseEntity = mGroupApi.httpGetGroupByGroupId(event.getToken(), "" + event.getUId(),
                    "" + event.getTime(), event.getSignature(), MainApplication.TERMINAL,
                    "" + event.getGroupId());
            if (responseEntity.getCode() == TordezaCode.SUCCESS.code()) {
                if (responseEntity.getData() != null) {
                    ChatGroupDaoImpl.getInstance().saveOrUpdate(responseEntity.getData());
                }
                return new ResponseHttpGetGroupEvent(true, responseEntity.getData());
            } else {
                return new ResponseHttpGetGroupEvent(false, responseEntity.getCode());
            }
        } catch (Exception e) {
            e.printStackTrace();
            return new ResponseHttpGetGroupEvent(false, e);
        }
    }

    /**
     * Approves a user's application to a group with a signed GET to
     * /group/pass/<groupId>/<userId>.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEventAsync(RequestGroupAllowPassEvent event) {
        try {
            // The ids are made strings before MessageFormat sees them, because MessageFormat
            // formats numbers with locale grouping: group 12345 would appear as 12,345 in the
            // path, while "" + 12345 stays 12345.
            event.setUrl(MessageFormat.format("/group/pass/{0}/{1}", "" + event.getGroupId(), "" + event.getUserId()));
            event.setMethod(HttpMethod.GET.getMethod());
            event.refreshSignature();
            DataResponseEntity<?> responseEntity = mGroupApi.httpAgreeGroup(event.getRetrofitUrl(), event.getToken(), "" + event.getUId(),
                    "" + event.getTime(), event.getSignature(), MainApplication.TERMINAL);
            if (responseEntity.getCode() == TordezaCode.SUCCESS.code()) {
                EventBus.getDefault().post(new ResponseGroupAllowPassEvent(true, responseEntity.getCode()));
                //更新完成，删除此消息缓存。
                ReceiveNoticeMsgDaoImpl.getInstance().delete(event.getNoticeMsgEntity());
            } else {
                EventBus.getDefault().post(new ResponseGroupAllowPassEvent(false, responseEntity.getCode()));
            }
        } catch (Exception e) {
            e.printStackTrace();
            EventBus.getDefault().post(new ResponseGroupAllowPassEvent(false, e));
        }
    }

    /**
     * Rejects an application via a signed GET to /group/reject/<groupId>/<userId>; unlike approval
     * it leaves the stored notice message in place.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEventAsync(RequestGroupRefuseEvent event) {
        try {
            event.setUrl(MessageFormat.format("/group/reject/{0}/{1}", "" + event.getGroupId(), "" + event.getUserId()));
            event.setMethod(HttpMethod.GET.getMethod());
            event.refreshSignature();
            DataResponseEntity<?> responseEntity = mGroupApi.httpRefuseGroup(event.getRetrofitUrl(), event.getToken(), "" + event.getUId(),
                    "" + event.getTime(), event.getSignature(), MainApplication.TERMINAL);
            if (responseEntity.getCode() == TordezaCode.SUCCESS.code()) {
                EventBus.getDefault().post(new ResponseGroupRefuseEvent(true, responseEntity.getCode()));
            } else {
                EventBus.getDefault().post(new ResponseGroupRefuseEvent(false, responseEntity.getCode()));
            }
        } catch (Exception e) {
            e.printStackTrace();
            EventBus.getDefault().post(new ResponseGroupRefuseEvent(false, e));
        }
    }

    /**
     * Loads a group's member list, attaches user details, posts it, then replaces the locally
     * stored members of that group.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEventAsync(RequestHttpGetGroupMemberEvent event) {
        try {
            event.setUrl(MessageFormat.format("/group/member/{0}", "" + event.getGroupId()));
            event.setMethod(HttpMethod.GET.getMethod());
            event.refreshSignature();
            DataResponseEntity<List<ChatGroupMemberEntity>> responseEntity = mGroupApi.httpGroupMember(event.getRetrofitUrl(), event.getToken(), "" + event.getUId(),
                    "" + event.getTime(), event.getSignature(), MainApplication.TERMINAL);
            if (responseEntity.getCode() == TordezaCode.SUCCESS.code()) {
                // The contacts lookup is done only when at least one member came back, so an empty
                // list skips it.
                if (responseEntity.getData().size() > 0) {
                    List<Integer> list = new ArrayList<Integer>();
                    for (ChatGroupMemberEntity groupMemberEntity : responseEntity.getData()) {
                        list.add(groupMemberEntity.getUid());
                    }
                    // One batch lookup for all uids, returning a map keyed by uid. For members
                    // with uids 3 and 5 where the map holds only 3, member 3 gets its user info
                    // and member 5 is left without it.
                    Map<Integer, UserInfoEntity> data = ContactsManager.getInstance().feedFindUsersInfo(new RequestFriendsInfoEvent(list));
                    for (ChatGroupMemberEntity groupMemberEntity : responseEntity.getData()) {
                        UserInfoEntity infoEntity = data.get(groupMemberEntity.getUid());
                        if (data.get(groupMemberEntity.getUid()) != null) {
                            groupMemberEntity.setUserInfo(infoEntity);
                        }

                    }
                }

                // Posted before the local table is rewritten, so a subscriber reading
                // ChatGroupMemberDaoImpl straight away may still see the old rows.
                EventBus.getDefault().post(new ResponseHttpGetGroupMemberEvent(true, responseEntity.getData()));
                //先把旧的全部删除，增加新的。
                ChatGroupMemberDaoImpl.getInstance().cleanByGroupId(event.getGroupId());
                // Members are inserted one by one after the clear, so members no longer returned
                // by the server are gone from the local table.
                for (ChatGroupMemberEntity memberEntity : responseEntity.getData()) {
                    ChatGroupMemberDaoImpl.getInstance().insert(memberEntity);
                }

            } else {
                EventBus.getDefault().post(new ResponseHttpGetGroupMemberEvent(false, responseEntity.getCode()));
            }
        } catch (Exception e) {
            e.printStackTrace();
            EventBus.getDefault().post(new ResponseHttpGetGroupMemberEvent(false, e));
        }
    }

    /**
     * Posts a success response built from an already known list, with no network call and no local
     * storage.
     */
    public void onResponseHttpGetGroupMemberEvent(List<ChatGroupMemberEntity> list) {
        EventBus.getDefault().post(new ResponseHttpGetGroupMemberEvent(true, list));
    }

    /**
     * Changes a group's cover and then updates the group with a signed PUT to /group/<groupId>.
     * With a file path, the image is uploaded under chat_group/cover/<MD5>.png through the same
     * OssManager call used for logos, the request's path is replaced by that key, and the local
     * file is deleted. With no file path, no upload happens and only the PUT is sent.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEventAsync(RequestUploadChatGroupCoverEvent event) {

        try {
            if (event.getFilePath() != null) {
                //step up, upload the cover image.
                File file = new File(event.getFilePath());
                String filename = MessageFormat.format("chat_group/cover/{0}.png", new TordezaMD5Check().getFileMD5String(file));
                event.setFilePath(filename);
                OssManager.getInstance().uploadGroupAvatarImage(filename, file.getPath());
                file.delete();
            }
            event.setMethod(HttpMethod.PUT.getMethod());
            event.setUrl(MessageFormat.format("/group/{0}", "" + event.getGroupId()));
            event.refreshSignature();
            DataResponseEntity<?> responseEntity = mGroupApi.httpUpdateChatGroup(event.getRetrofitUrl(), event.getToken(), "" + event.getUId(),
                    "" + event.getTime(), event.getSignature(), MainApplication.TERMINAL, event.getQueryMap());
            if (responseEntity.getCode() == (TordezaCode.SUCCESS.code())) {
                //服务器数据更新成功后，更新本地数据。
                ChatGroupEntity chatGroupEntity = ChatGroupDaoImpl.getInstance().findByGroupId(event.getGroupId());
                // getFilePath now returns the storage key set above rather than the local path, so
                // the stored group points at the uploaded image.
                chatGroupEntity.setImage(event.getFilePath());
                ChatGroupDaoImpl.getInstance().update(chatGroupEntity);
                EventBus.getDefault().post(new ResponseUploadChatGroupCoverEvent(true, chatGroupEntity));
            } else {
                // A server failure here posts only the false flag, without the server code.
                EventBus.getDefault().post(new ResponseUploadChatGroupCoverEvent(false));
            }
        } catch (Exception e) {
            e.printStackTrace();
            EventBus.getDefault().post(new ResponseUploadChatGroupCoverEvent(false, e));
        }

    }


    /**
     * Promotes a member to admin with a signed PUT to /group/member/admin/<groupId>, taking the
     * group id from the member entity itself.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEventAsync(RequestGroupAddAdminEvent event) {

        try {
            event.setUrl(MessageFormat.format("/group/member/admin/{0}", "" + event.getChatGroupMemberEntity().getGroupId()));
            event.setMethod(HttpMethod.PUT.getMethod());
            event.refreshSignature();
            DataResponseEntity<?> responseEntity = mGroupApi.httpGroupAddAdmin(event.getRetrofitUrl(), event.getToken(), "" + event.getUId(),
                    "" + event.getTime(), event.getSignature(), MainApplication.TERMINAL, event.getQueryMap());
            if (responseEntity.getCode() == (TordezaCode.SUCCESS.code())) {
                //服务器数据更新成功后，更新本地数据。
                event.getChatGroupMemberEntity().setRole(ChatGroupMemberEntity.Role.admin.tag);
                ChatGroupMemberDaoImpl.getInstance().update(event.getChatGroupMemberEntity());
                EventBus.getDefault().post(new ResponseGroupAddAdminEvent(true, event.getChatGroupMemberEntity()));
            } else {
                EventBus.getDefault().post(new ResponseGroupAddAdminEvent(false));
            }
        } catch (Exception e) {
            e.printStackTrace();
            EventBus.getDefault().post(new ResponseGroupAddAdminEvent(false, e));
        }

    }


    /**
     * Reverses admin rights with a signed PUT to /group/member/cancel/admin/<groupId>; only on
     * server success is the member's role set back to the normal tag, stored and posted.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEventAsync(RequestGroupCancelAdminEvent event) {
        try {
            event.setUrl(MessageFormat.format("/group/member/cancel/admin/{0}", "" + event.getChatGroupMemberEntity().getGroupId()));
            event.setMethod(HttpMethod.PUT.getMethod());
            event.refreshSignature();
            DataResponseEntity<?> responseEntity = mGroupApi.httpGroupCancelAdmin(event.getRetrofitUrl(), event.getToken(), "" + event.getUId(),
                    "" + event.getTime(), event.getSignature(), MainApplication.TERMINAL, event.getQueryMap());
            if (responseEntity.getCode() == (TordezaCode.SUCCESS.code())) {
                //服务器数据更新成功后，更新本地数据。
                event.getChatGroupMemberEntity().setRole(ChatGroupMemberEntity.Role.normal.tag);
                ChatGroupMemberDaoImpl.getInstance().update(event.getChatGroupMemberEntity());
                EventBus.getDefault().post(new ResponseGroupCancelAdminEvent(true, event.getChatGroupMemberEntity()));
            } else {
                EventBus.getDefault().post(new ResponseGroupCancelAdminEvent(false, responseEntity.getCode()));
            }
        } catch (Exception e) {
            e.printStackTrace();
            EventBus.getDefault().post(new ResponseGroupCancelAdminEvent(false, e));
        }
    }


    /**
     * Removes a member with a signed DELETE to /group/member/delete/<groupId>; the member row is
     * deleted locally only after server success, and the removed entity is posted so listeners can
     * drop it.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEventAsync(RequestGroupDeleteMemberEvent event) {
        try {
            event.setUrl(MessageFormat.format("/group/member/delete/{0}", "" + event.getChatGroupMemberEntity().getGroupId()));
            event.setMethod(HttpMethod.DELETE.getMethod());
            event.refreshSignature();
            DataResponseEntity<?> responseEntity = mGroupApi.httpGroupDeleteMember(event.getRetrofitUrl(), event.getToken(), "" + event.getUId(),
                    "" + event.getTime(), event.getSignature(), MainApplication.TERMINAL, event.getQueryMap());
            if (responseEntity.getCode() == (TordezaCode.SUCCESS.code())) {
                //服务器数据更新成功后，更新本地数据。
                ChatGroupMemberDaoImpl.getInstance().delete(event.getChatGroupMemberEntity());
                EventBus.getDefault().post(new ResponseGroupDeleteMemberEvent(true, event.getChatGroupMemberEntity()));
            } else {
                EventBus.getDefault().post(new ResponseGroupDeleteMemberEvent(false, responseEntity.getCode()));
            }
        } catch (Exception e) {
            e.printStackTrace();
            EventBus.getDefault().post(new ResponseGroupDeleteMemberEvent(false, e));
        }
    }


    /**
     * Sends the current user's application to join a group with a signed POST to
     * /group/apply/<groupId>; nothing is stored locally and the result is only posted.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEventAsync(RequestApplyJoinChatGroupEvent event) {
        try {
            event.setUrl(MessageFormat.format("/group/apply/{0}", "" + event.getGroupId()));
            event.setMethod(HttpMethod.POST.getMethod());
            event.refreshSignature();
            DataResponseEntity<?> responseEntity = mGroupApi.httpSendJoinGroup(event.getRetrofitUrl(), event.getToken(), "" + event.getUId(),
                    "" + event.getTime(), event.getSignature(), MainApplication.TERMINAL, event.getQueryMap());
            if (responseEntity.getCode() == (TordezaCode.SUCCESS.code())) {
                EventBus.getDefault().post(new ResponseApplyJoinChatGroupEvent(true));
            } else {
                EventBus.getDefault().post(new ResponseApplyJoinChatGroupEvent(false, responseEntity.getCode()));
            }
        } catch (Exception e) {
            e.printStackTrace();
            EventBus.getDefault().post(new ResponseApplyJoinChatGroupEvent(false, e));
        }
    }


    /**
     * Turns an incoming join-application notice into a stored message. It reads groupId and reason
     * from the notice JSON and the applicant from the message source, then fills a
     * ChatGroupApplyJoinBean with names and avatar. The message data is replaced by the bean's
     * Gson JSON, the message is inserted and the apply session is refreshed. No response event is
     * posted, and failures are only logged.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEventAsync(RequestNoticeChatGroupApplyEvent event) {
        //如果有申请消息，首先去更新信息中心，然后再通知。
        try {

            ReceiveNoticeMsgEntity msg = event.getNoticeMsgEntity();
            ChatGroupApplyJoinBean joinBean = new ChatGroupApplyJoinBean();
            UserInfoEntity uf = ContactsManager.getInstance().findLatestUserInfo(msg.getSource());
            JSONObject json = msg.getDataJson();
            // getInt and getString throw if the key is missing, which ends the handler in the
            // catch without storing the message.
            int groupId = json.getInt("groupId");

            // The local copy is tried first; only when none is stored is the group fetched with
            // the blocking call, which also saves it locally.
            ChatGroupEntity groupEntity = ChatGroupDaoImpl.getInstance().findByGroupId(groupId);
            if (groupEntity == null) {
                ResponseHttpGetGroupEvent responseHttpGetGroupEvent = onRequestHttpGetGroupEvent(new RequestHttpGetGroupEvent(groupId));
                if (responseHttpGetGroupEvent.isSuccess()) {
                    groupEntity = responseHttpGetGroupEvent.getGroupEntity();
                }
            }

            joinBean.setUserName(uf.getName());
            joinBean.setGroupId(groupId);
            joinBean.setGroupName(groupEntity.getName());
            joinBean.setReason(json.getString("reason"));
            joinBean.setUserAvatar(uf.getAvatar());
            joinBean.setUserId(msg.getSource());

            // The data is replaced by the bean's JSON before the insert, so the stored message
            // holds the display fields built here instead of the notice's own payload.
            msg.setData(new Gson().toJson(joinBean));

            ReceiveNoticeMsgDaoImpl.getInstance().insert(msg);
            TordezaSimulate.USER_APPLY_CHAT_GROUP.onRefreshSession();

        } catch (Exception e) {
            LogUtil.d(e);
        }

    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEventAsync(RequestNoticeChatGroupApplyRejectEvent event) {

    }


    /**
     * Asks the session side to remove the group chat named by groupId in the notice JSON; a
     * missing key makes getInt throw, which is printed, and nothing is posted.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEventAsync(RequestNoticeChatGroupApplyRemoveEvent event) {
        try {
            EventBus.getDefault().post(new RequestRemoveGroupChatSessionEvent(event.getNoticeMsgEntity().getDataJson().getInt("groupId")));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles a join-success notice: it resolves the group locally or from the server and posts a
     * session request flagged as a join.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEventAsync(RequestNoticeChatGroupJoinSuccessEvent event) {
        try {

            int groupId = event.getNoticeMsgEntity().getDataJson().getInt("groupId");
            ChatGroupEntity groupEntity = ChatGroupDaoImpl.getInstance().findByGroupId(groupId);
            if (groupEntity == null) {
                ResponseHttpGetGroupEvent responseHttpGetGroupEvent = onRequestHttpGetGroupEvent(new RequestHttpGetGroupEvent(groupId));
                if (responseHttpGetGroupEvent.isSuccess()) {
                    groupEntity = responseHttpGetGroupEvent.getGroupEntity();
                }
            }
            RequestCreateGroupChatSessionEvent sessionEvent = new RequestCreateGroupChatSessionEvent(groupEntity);
            sessionEvent.setJoin(true);
            EventBus.getDefault().post(sessionEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same lookup as the join-success handler, but the session request is posted only when a group
     * was actually found.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEventAsync(RequestNoticeChatGroupAllowEvent event) {
        try {
            int groupId = event.getNoticeMsgEntity().getDataJson().getInt("groupId");
            ChatGroupEntity groupEntity = ChatGroupDaoImpl.getInstance().findByGroupId(groupId);
            if (groupEntity == null) {
                ResponseHttpGetGroupEvent responseHttpGetGroupEvent = onRequestHttpGetGroupEvent(new RequestHttpGetGroupEvent(groupId));
                if (responseHttpGetGroupEvent.isSuccess()) {
                    groupEntity = responseHttpGetGroupEvent.getGroupEntity();
                }
            }
            if (groupEntity != null) {
                RequestCreateGroupChatSessionEvent sessionEvent = new RequestCreateGroupChatSessionEvent(groupEntity);
                sessionEvent.setJoin(true);
                EventBus.getDefault().post(sessionEvent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Sends the group changes in getQueryMap with a signed PUT to /group/<groupId>, then merges
     * into the stored group. Only one field is copied locally: the first non-empty one of
     * description, image, logo and name, in that order. For example, an event entity with both a
     * new name and a new description has only its description copied.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEventAsync(RequestUpdateGroupEvent event) {
        try {
            event.setMethod(HttpMethod.PUT.getMethod());
            event.setUrl(MessageFormat.format("/group/{0}", "" + event.getChatGroupEntity().getGroupId()));
            event.refreshSignature();
            DataResponseEntity<?> responseEntity = mGroupApi.httpUpdateChatGroup(event.getRetrofitUrl(), event.getToken(), "" + event.getUId(),
                    "" + event.getTime(), event.getSignature(), MainApplication.TERMINAL, event.getQueryMap());
            if (responseEntity.getCode() == (TordezaCode.SUCCESS.code())) {
                //服务器数据更新成功后，更新本地数据。
                ChatGroupEntity chatGroupEntity = event.getChatGroupEntity();

                // The stored row, not the event's entity, is the one updated and posted, so fields
                // not copied keep their stored values.
                ChatGroupEntity chatGroupEntity1 = ChatGroupDaoImpl.getInstance().findByGroupId(chatGroupEntity.getGroupId());
                if (chatGroupEntity.getDescription() != null && !"".equals(chatGroupEntity.getDescription())) {
                    chatGroupEntity1.setDescription(chatGroupEntity.getDescription());
                } else if (chatGroupEntity.getImage() != null && !"".equals(chatGroupEntity.getImage())) {
                    chatGroupEntity1.setImage(chatGroupEntity.getImage());
                } else if (chatGroupEntity.getLogo() != null && !"".equals(chatGroupEntity.getLogo())) {
                    chatGroupEntity1.setLogo(chatGroupEntity.getLogo());
                } else if (chatGroupEntity.getName() != null && !"".equals(chatGroupEntity.getName())) {
                    chatGroupEntity1.setName(chatGroupEntity.getName());
                }

                ChatGroupDaoImpl.getInstance().update(chatGroupEntity1);
                EventBus.getDefault().post(new ResponseUpdateGroupEvent(true, chatGroupEntity1));
            } else {
                EventBus.getDefault().post(new ResponseUpdateGroupEvent(false));
            }

        } catch (Exception e) {
            e.printStackTrace();
            EventBus.getDefault().post(new ResponseUpdateGroupEvent(false, e));

        }
    }

    /**
     * BACKGROUND mode runs the handler on the posting thread when that is not the main thread;
     * otherwise it runs on EventBus's single background thread, where these requests are handled
     * one after another.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(RequestHttpGetMyChatGroupListEvent event) {
        try {
            event.setUrl("/group/list");
            event.setMethod(HttpMethod.GET.getMethod());
            event.refreshSignature();
            DataResponseEntity<List<ChatGroupEntity>> dataResponseEntity =  mGroupApi.httpGetMyChatGroupList(event.getToken(),
                    event.getUid() + "", event.getTime() + "", event.getSignature(), MainApplication.TERMINAL);
            if( dataResponseEntity.getCode() == (TordezaCode.SUCCESS.code())){
                // Posted before the local tables are rewritten, so a subscriber reading them at
                // once may still see the previous state.
                EventBus.getDefault().post(new ResponseHttpGetMyChatGroupListEvent(true, dataResponseEntity.getData()));

                // All my-group links of the current user are deleted first, then one link per
                // returned group is inserted and each group is saved or updated. Links to groups
                // no longer on the list are dropped, while the group rows themselves are kept.
                MyChatGroupDaoImpl.getInstance().deleteByUid(MainApplication.getUser_2().getUid());
                for(ChatGroupEntity chatGroupEntity : dataResponseEntity.getData()){
                    MyChatGroupDaoImpl.getInstance().insert(new MyChatGroupEntity(chatGroupEntity.getGroupId(), MainApplication.getUser_2().getUid()));
                    ChatGroupDaoImpl.getInstance().saveOrUpdate(chatGroupEntity);
                }

            }else{
                EventBus.getDefault().post(new ResponseHttpGetMyChatGroupListEvent(false, dataResponseEntity.getCode()));
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including one during the local rewrite after the success post, also
            // posts a failed response with the exception.
            EventBus.getDefault().post(new ResponseHttpGetMyChatGroupListEvent(false, e));
        }
    }
}
