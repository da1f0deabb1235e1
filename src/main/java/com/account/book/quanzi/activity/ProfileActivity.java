/*
 * Shows one group member's profile card and lets the user edit that member's alias and phone,
 * remove the member or leave the group, and open the member's bills or the add-member screen.
 * onCreate finds the views, builds the dialogs and hands the launch intent to onNewIntent, which
 * reads the member, group and name extras and calls loadProfile. Network callbacks post messages
 * to a main-looper handler, which either binds the profile or inflates a retry view. displayMode
 * is shared state: showMobile and bindProfile set it, and refreshModeViews, onClick and the menu
 * read it. Each callback compares its request with the field holding the latest request, so
 * responses to replaced requests are ignored.
 */
package com.account.book.quanzi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.api.GroupListResponse;
import com.account.book.quanzi.api.GroupQuitRequest;
import com.account.book.quanzi.api.GroupQuitResponse;
import com.account.book.quanzi.api.ProfileAliasRequest;
import com.account.book.quanzi.api.ProfileAliasResponse;
import com.account.book.quanzi.api.ProfileDeleteRequest;
import com.account.book.quanzi.api.ProfileDeleteResponse;
import com.account.book.quanzi.api.ProfileMobileRequest;
import com.account.book.quanzi.api.ProfileMobileResponse;
import com.account.book.quanzi.api.ProfileRequest;
import com.account.book.quanzi.api.ProfileResponse;
import com.account.book.quanzi.api.WxShareRequest;
import com.account.book.quanzi.dao.GroupDataDAO;
import com.account.book.quanzi.dao.LoginInfoDAO;
import com.account.book.quanzi.utils.DecimalFormatUtil;
import com.account.book.quanzi.utils.PhoneUtil;
import com.account.book.quanzi.views.EditInputDialog;
import com.account.book.quanzi.views.MessageDialog;
import com.android.volley.toolbox.NetworkImageView;
import com.michael.corelib.internet.InternetClient;
import com.michael.corelib.internet.core.RequestBase;

/**
 * The activity itself handles view clicks, popup menu items, alias dialog confirmation and the
 * profile request's callback; the quit, delete, mobile and alias requests report to the nested
 * static callbacks instead.
 */
public class ProfileActivity extends BaseActivity implements
        View.OnClickListener, PopupMenu.OnMenuItemClickListener,
        EditInputDialog.OnEditInputListener,
        InternetClient.NetworkCallback<ProfileResponse> {
    /**
     * Key of the boolean extra put on ExpenseMineActivity intents: true when opening a shared bill
     * for another member, false when opening the user's own bill.
     */
    public static String IS_OUR_EXPENSE_EXTRA = "IS_OUR_EXPENSE";
    private View backButton = null, menuButton = null;
    private TextView titleText = null;
    View profileContainer = null;
    private View ownerActions = null;
    ViewStub emptyStub = null;

    View loadingView = null;
    private NetworkImageView avatarView = null;
    /**
     * The in-flight profile request; onSuccess and onFailed act only when the response belongs to
     * this exact object, and loadProfile replaces it on every reload.
     */
    private ProfileRequest profileRequest = null;
    private TextView nameText = null;
    private TextView mobileText = null;
    private TextView aliasText = null;
    private TextView primaryButton = null, secondaryButton = null;
    private View aliasButton = null;
    private RelativeLayout bottomBar = null;
    private EditInputDialog aliasDialog = null;
    /**
     * Latest alias request; loadProfile clears it and ProfileUpdateCallbackImpl clears it after a
     * success, so any response arriving later no longer matches.
     */
    ProfileAliasRequest aliasRequest = null;
    private ProfileUpdateCallbackImpl profileUpdateCallback = new ProfileUpdateCallbackImpl(
            this);
    private WxShareRequest wxShareRequest = null;
    /**
     * name starts from the NAME extra and is replaced by setName; memberId comes from the
     * MEMBER_ID extra and keys the profile, alias, delete and mobile requests.
     */
    String name = null, memberId = null;
    private LoginInfoDAO.LoginInfo loginInfo = null;
    private TextView actionButton = null;
    View retryView = null;
    /**
     * Formatted phone number from the last showMobile call; it prefills the phone dialog.
     */
    private String mobile = null;
    View contentView;
    /**
     * Comes from the GROUP_ID extra and is used to look up group data in groupDao.
     */
    String groupId = null;
    GroupDataDAO groupDao = null;
    /**
     * Snapshot of the group read in onNewIntent; the menu actions, the add-member intent and the
     * phone update work on this object rather than rereading the DAO.
     */
    GroupListResponse.GroupData group;
    private PopupMenu popupMenu = null;
    ProfileDeleteRequest deleteRequest = null;
    GroupQuitRequest exitRequest = null;
    private ProfileDeleteCallbackImpl profileDeleteCallback = new ProfileDeleteCallbackImpl(this);
    private ExitGroupCallbackImpl exitGroupCallback = new ExitGroupCallbackImpl(this);
    private MessageDialog messageDialog = null;
    private View mobileRow;
    EditInputDialog phoneDialog = null;
    ProfileMobileRequest mobileRequest = null;
    ProfileMobileCallbackImpl mobileCallback = new ProfileMobileCallbackImpl(this);

    /**
     * Each card keeps its own member's mode. Value 0 matches no case in refreshModeViews, so
     * before the first bind only the common reset applies. showMobile sets 5 or 6, and bindProfile
     * may then replace that with 7 or 8.
     */
    private int displayMode = 0;
    /**
     * showMobile produces 5 or 6 depending on whether a phone number is present; bindProfile
     * produces 7 for another account and 8 for the logged-in user.
     */
    private static final int PROFILE_MODE_ADDMEMBER_NOPHONE = 5;
    private static final int PROFILE_MODE_ADDMEMBER_HASPHONE = 6;
    private static final int PROFILE_MODE_FAKE = 7;
    private static final int PROFILE_MODE_OWNER = 8;
    /**
     * Written only just before an ExpenseMineActivity launch, as the value of
     * IS_OUR_EXPENSE_EXTRA.
     */
    private boolean isOurExpense;

    /**
     * Runs on the main looper from the handler. showMobile runs first and sets mode 5 or 6; a
     * non-empty profile id then overrides that with 7 or 8. For example, an empty id with no
     * mobile keeps mode 5, shows the alias and enables the alias and phone rows. A non-empty id
     * equal to the login id gives mode 8.
     */
    private void bindProfile(final ProfileResponse.ProfileData profile) {
        profileContainer.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        titleText.setText(profile.name + "的圈子名片");
        avatarView.setImageUrl(profile.avatar, getImageLoader());
        nameText.setText(profile.name);
        showMobile(profile.mobile);
        contentView.setVisibility(View.VISIBLE);
        // loginInfo.id is the receiver, so it must be non-null; a null or empty profile.id simply
        // makes isOwner false.
        boolean isOwner = loginInfo.id.equals(profile.id);
        // With an empty id the mode stays whatever showMobile chose, so the bar offers the
        // add-member action, and both the alias and the phone row are editable.
        if (TextUtils.isEmpty(profile.id)) {
            aliasText.setVisibility(View.VISIBLE);
            aliasButton.setEnabled(true);
            ownerActions.setVisibility(View.VISIBLE);
            mobileRow.setEnabled(true);
        } else {
            if (isOwner) {
                displayMode = PROFILE_MODE_OWNER;
                aliasButton.setEnabled(true);
                ownerActions.setVisibility(View.VISIBLE);
            } else {
                aliasButton.setEnabled(false);
                ownerActions.setVisibility(View.GONE);
                displayMode = PROFILE_MODE_FAKE;
            }
            // Profiles with a non-empty id hide the alias and lock the phone row whether or not
            // they are the owner.
            aliasText.setVisibility(View.GONE);
            mobileRow.setEnabled(false);
        }
        // Must come after every displayMode assignment above, because refreshModeViews draws from
        // that field alone.
        refreshModeViews();
    }

    /**
     * Clearing both request fields first makes any late response to an earlier profile or alias
     * request fail the identity checks. Removing queued bind messages stops an older profile from
     * being drawn over the reload.
     */
    private void loadProfile() {
        profileRequest = null;
        aliasRequest = null;
        handler.removeMessages(MSG_WHAT_BIND_PROFILE);
        loadingView.setVisibility(View.VISIBLE);
        profileContainer.setVisibility(View.GONE);
        contentView.setVisibility(View.INVISIBLE);
        // The error stub exists only after a failure has inflated it, so it is hidden only in that
        // case.
        if (emptyStub != null) {
            emptyStub.setVisibility(View.INVISIBLE);
        }
        profileRequest = new ProfileRequest(memberId);
        sendRequest(profileRequest, this);
    }

    /**
     * The dialog is created on the first call; every call returns it with the given text.
     */
    private MessageDialog getMessageDialog(String message) {
        if (messageDialog == null) {
            messageDialog = new MessageDialog(this);
        }
        messageDialog.setMessage(message);
        return messageDialog;
    }

    /**
     * Reads the group fresh from the DAO and compares the member's mobile with the logged-in
     * user's mobile. Any exception returns false, such as a missing member or a null user mobile;
     * so does a null member mobile, which makes equals false. That result picks the quit item
     * instead of the remove item in the menu.
     */
    private boolean isSelfMember() {
        GroupListResponse.GroupData data = groupDao.getGroupData(groupId);
        if (data != null) {
            try {
                GroupListResponse.GroupMember member = data.findMemberById(memberId);
                String memberMobile = member.getMobileStr();
                String userMobile = loginInfo.getMobileStr();
                return userMobile.equals(memberMobile);
            } catch (Exception e) {
            }
        }
        return false;
    }

    /**
     * Order matters: views and groupDao must be ready before onNewIntent, which writes titleText,
     * reads groupDao and starts loading. The final refreshModeViews runs with displayMode still 0,
     * so it only applies the common reset.
     */
    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile);
        backButton = findViewById(R.id.back);
        menuButton = findViewById(R.id.menu);
        bottomBar = (RelativeLayout) findViewById(R.id.bottom);
        primaryButton = (TextView) findViewById(R.id.yes);
        secondaryButton = (TextView) findViewById(R.id.no);
        titleText = (TextView) findViewById(R.id.title);
        loadingView = findViewById(R.id.background_loading);
        // contentView and bottomBar are found by the same id, so hiding contentView also hides the
        // button bar.
        contentView = findViewById(R.id.bottom);

        loginInfo = getLoginInfo();
        profileContainer = findViewById(R.id.profile);
        avatarView = (NetworkImageView) profileContainer.findViewById(R.id.avatar);
        ownerActions = findViewById(R.id.names);
        nameText = (TextView) profileContainer.findViewById(R.id.name);
        mobileText = (TextView) findViewById(R.id.info);
        aliasText = (TextView) profileContainer.findViewById(R.id.alias);
        mobileRow = profileContainer.findViewById(R.id.phone);
        aliasButton = profileContainer.findViewById(R.id.alias_modify);
        actionButton = (TextView) findViewById(R.id.lay_more_yes);
        actionButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        menuButton.setOnClickListener(this);
        aliasButton.setOnClickListener(this);
        mobileRow.setOnClickListener(this);
        aliasDialog = new EditInputDialog(this);
        aliasDialog.setTitleText(getString(R.string.dialog_modify_submit));
        aliasDialog.setOnEditInputListener(ProfileActivity.this);
        phoneDialog = new EditInputDialog(this);
        phoneDialog.setTitleText("设置手机号");
        phoneDialog.setOnEditInputListener(new UpdatePhoneNumberImpl(ProfileActivity.this));
        // groupDao is fetched under this service name and cast; onNewIntent and isSelfMember call
        // it directly, so it must be non-null.
        groupDao = (GroupDataDAO) getSystemService("com.account.book.quanzi.dao.groupdatas");
        wxShareRequest = new WxShareRequest(groupId);
        // The first launch reuses the new-intent path to read extras and start the load.
        onNewIntent(getIntent());
        refreshModeViews();
    }

    /**
     * Returns true for every item, consuming the click. Both removal paths first require the
     * member's balance to be zero according to DecimalFormatUtil.isZero. They then send the
     * request, update the local group data and finish at once, without waiting for the server.
     */
    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.cancel:
                popupMenu.dismiss();
                break;
            case R.id.remove_self:
                try {
                    // Any exception from the member lookup or the balance check is swallowed, and
                    // the screen stays as it was.
                    boolean settled = DecimalFormatUtil.isZero(group.findMemberById(memberId).balance);
                    if (!settled) {
                        getMessageDialog("账没有消掉，暂时不能退出")
                                .show();
                    } else {
                        exitRequest = new GroupQuitRequest(
                                groupId);
                        sendRequest(exitRequest, exitGroupCallback);
                        // The group is dropped from local storage immediately;
                        // ExitGroupCallbackImpl only reports the server result.
                        groupDao.removeGroupData(group);
                        finish();
                    }
                } catch (Exception e) {
                }
                break;
            case R.id.remove_member:
                GroupListResponse.GroupMember member = group.findMemberById(memberId);
                try {
                    boolean settled = DecimalFormatUtil.isZero(member.balance);
                    if (!settled) {
                        getMessageDialog("账没有消掉，暂时不能退出")
                                .show();
                    } else if (displayMode == PROFILE_MODE_FAKE) {
                        getMessageDialog("不支持删除已注册成员").show();
                    } else {
                        deleteRequest = new ProfileDeleteRequest(
                                groupId, memberId);
                        sendRequest(deleteRequest, profileDeleteCallback);
                        // The member is removed from the in-memory snapshot first, and that
                        // snapshot is what gets persisted.
                        group.deleteMemberById(memberId);
                        groupDao.updateGroupData(group);
                        finish();
                    }
                } catch (Exception e) {
                }
                break;
        }
        return true;
    }

    /**
     * Also serves as the retry action through onClick. It rereads every extra and the group
     * snapshot, then reloads.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        // Clearing it means a phone-change response for the previous member no longer matches in
        // ProfileMobileCallbackImpl.
        mobileRequest = null;
        name = intent.getStringExtra("NAME");
        titleText.setText(name + "的圈子名片");
        memberId = intent.getStringExtra("MEMBER_ID");
        groupId = intent.getStringExtra("GROUP_ID");
        loginInfo = getLoginInfo();
        group = groupDao.getGroupData(groupId);
        // Dialogs left open from the previous member are closed so their input cannot be applied
        // to the new memberId.
        if (messageDialog != null) {
            messageDialog.dismiss();
        }
        if (phoneDialog != null) {
            phoneDialog.dismiss();
        }
        loadProfile();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.activity_push_right_in, R.anim.activity_push_right_out);
    }

    /**
     * Keeps the name field in step with the views; the handler later copies this field into the
     * cached group member after an alias success.
     */
    final void setName(String name1) {
        nameText.setText(name1);
        this.name = name1;
        titleText.setText(this.name + "的圈子名片");
    }

    /**
     * Always starts from a common reset: the bar and both buttons are visible and the mobile text
     * is hidden. The switch then adjusts for the mode. Modes 0 and any unlisted value keep the
     * reset only. Mode 6 is the only case that shows the mobile text.
     */
    public void refreshModeViews() {
        bottomBar.setVisibility(View.VISIBLE);
        primaryButton.setVisibility(View.VISIBLE);
        secondaryButton.setVisibility(View.VISIBLE);
        mobileText.setVisibility(View.GONE);
        switch (displayMode) {
            case PROFILE_MODE_ADDMEMBER_NOPHONE:
                primaryButton.setText(R.string.profile_display_call);
                secondaryButton.setText(R.string.profile_display_massage);
                actionButton.setText(R.string.profile_display_addmember);
                actionButton.setTextColor(getResources().getColor(R.color.font_brown));
                bottomBar.setBackgroundResource(R.drawable.fillet_round_small_corner_right);
                actionButton.setBackgroundResource(R.drawable.tail_round_small_corner);
                break;
            case PROFILE_MODE_ADDMEMBER_HASPHONE:
                mobileText.setVisibility(View.VISIBLE);
                primaryButton.setText(R.string.profile_display_call);
                secondaryButton.setText(R.string.profile_display_massage);
                actionButton.setText(R.string.profile_display_addmember);
                bottomBar.setBackgroundResource(R.drawable.fillet_round_small_corner_right);
                actionButton.setBackgroundResource(R.drawable.tail_round_small_corner);
                actionButton.setTextColor(getResources().getColor(R.color.font_brown));
                break;
            case PROFILE_MODE_FAKE:
                bottomBar.setBackgroundResource(R.color.transparent);
                actionButton.setBackgroundResource(R.drawable.fillet_rect_small_corner);
                primaryButton.setVisibility(View.INVISIBLE);
                secondaryButton.setVisibility(View.INVISIBLE);
                actionButton.setText("我们的账单");
                actionButton.setTextColor(getResources().getColor(R.color.white));
                break;
            case PROFILE_MODE_OWNER:
                primaryButton.setVisibility(View.INVISIBLE);
                secondaryButton.setVisibility(View.INVISIBLE);
                actionButton.setTextColor(getResources().getColor(R.color.white));
                actionButton.setText("查看账单");
                // Login info is reread because onResume calls this method, so an avatar changed
                // elsewhere appears on return.
                loginInfo = getLoginInfo();
                avatarView.setImageUrl(loginInfo.avatar230, getImageLoader());
                // The avatar click listener is attached only in owner mode, and onClick checks the
                // mode as well before opening ChangeHeadActivity.
                avatarView.setOnClickListener(this);
                bottomBar.setBackgroundResource(R.color.transparent);
                actionButton.setBackgroundResource(R.drawable.fillet_rect_small_corner);
                break;
        }
    }

    @Override
    public void onFailed(RequestBase<ProfileResponse> requestBase) {
        // Only the current profile request counts; the failure is posted to the handler rather
        // than handled here, so the views change on the main looper.
        if (requestBase == profileRequest) {
            Message message = Message
                    .obtain(handler, MSG_WHAT_LOAD_FAILED);
            message.sendToTarget();
        }
    }

    @Override
    public void onSuccess(RequestBase<ProfileResponse> requestBase,
                                   ProfileResponse profileResponse) {
        if (requestBase == profileRequest) {
            // Dropping any pending bind first leaves at most one bind message queued, carrying the
            // newest data.
            handler.removeMessages(MSG_WHAT_BIND_PROFILE);
            Message message = Message
                    .obtain(handler, MSG_WHAT_BIND_PROFILE, profileResponse.data);
            message.sendToTarget();
        }
    }

    /**
     * Chooses between modes 5 and 6 from the formatted number; for example, a number that formats
     * to an empty string gives mode 5 with the not-uploaded text. It does not redraw the bar;
     * bindProfile calls refreshModeViews afterwards.
     */
    public void showMobile(String strMobile) {
        mobile = PhoneUtil.formatMobile(strMobile);
        if (TextUtils.isEmpty(mobile)) {
            mobileText.setText(R.string.add_member_not_upload_phone);
            displayMode = PROFILE_MODE_ADDMEMBER_NOPHONE;

        } else {
            displayMode = PROFILE_MODE_ADDMEMBER_HASPHONE;
            String text = getResources().getString(R.string.profile_phone_format, mobile);
            mobileText.setText(text);
        }
    }

    /**
     * The checks are independent ifs, and each view matches at most one of them. retryView is null
     * until a failure inflates it, and view.equals(null) is false.
     */
    @Override
    public void onClick(View view) {
        if (view == avatarView && displayMode == PROFILE_MODE_OWNER) {
            launchActivity(new Intent(this, ChangeHeadActivity.class), true);
        }
        if (view == backButton) {
            finish();
        }
        if (view == menuButton) {
            // The popup is built and wired once, then reused on every later tap.
            if (popupMenu == null) {
                popupMenu = new PopupMenu(this, view);
                MenuInflater inflater = popupMenu.getMenuInflater();
                inflater.inflate(R.menu.menu, popupMenu.getMenu());
                popupMenu.setOnMenuItemClickListener(this);
            }
            // Recomputed on every open because group data in the DAO can change between taps;
            // exactly one of the two removal items is visible.
            final boolean isSelfMember = isSelfMember();
            popupMenu.getMenu().findItem(R.id.remove_self)
                    .setVisible(isSelfMember);
            popupMenu.getMenu().findItem(R.id.remove_member)
                    .setVisible(!isSelfMember);
            popupMenu.getMenu().findItem(R.id.cancel).setVisible(true);
            popupMenu.show();
        }

        // Prefills the current name and ignores taps while the dialog is already showing.
        if (view == aliasButton && !aliasDialog.isShowing()) {
            aliasDialog.setInputText(name);
            aliasDialog.show();
        }
        if (view.equals(retryView)) {
            onNewIntent(getIntent());
        }
        if (view == mobileRow) {
            phoneDialog.setInputText(mobile);
            phoneDialog.show();
        }
        // The action depends on the mode. Modes 5 and 6 open the add-member screen for this group.
        // Mode 7 opens the shared bill for PERSON_ID. Mode 8 opens the user's own bill without a
        // person. Mode 0 does nothing.
        if (view == actionButton) {
            if (displayMode == PROFILE_MODE_ADDMEMBER_NOPHONE
                    || displayMode == PROFILE_MODE_ADDMEMBER_HASPHONE) {
                Intent wxAddIntent = new Intent(ProfileActivity.this, WxAddMemberActivity.class);
                wxAddIntent.putExtra(AddMemberMainActivity.EXTRA_GROUP_ID, groupId);
                // Reads the group snapshot loaded in onNewIntent.
                wxAddIntent.putExtra(AddMemberMainActivity.EXTRA_GROUP_NAME, group.name);
                launchActivity(wxAddIntent, true);
            } else if (displayMode == PROFILE_MODE_FAKE) {
                Intent noregIntent = new Intent(ProfileActivity.this, ExpenseMineActivity.class);
                noregIntent.putExtra("GROUP_ID", groupId);
                isOurExpense = true;
                noregIntent.putExtra(IS_OUR_EXPENSE_EXTRA, isOurExpense);
                noregIntent.putExtra("PERSON_ID", memberId);
                launchActivity(noregIntent, true);
            } else if (displayMode == PROFILE_MODE_OWNER) {
                Intent viewExpense = new Intent(ProfileActivity.this, ExpenseMineActivity.class);
                viewExpense.putExtra("GROUP_ID", groupId);
                isOurExpense = false;
                viewExpense.putExtra(IS_OUR_EXPENSE_EXTRA, isOurExpense);
                launchActivity(viewExpense, true);
            }
        }
    }

    @Override
    public void onInputConfirmed() {
        String alias = aliasDialog.getInputText();
        if (!TextUtils.isEmpty(alias)) {
            aliasRequest = new ProfileAliasRequest(
                    memberId, alias);
            sendRequest(aliasRequest, profileUpdateCallback);
            setName(alias);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        loginInfo = getLoginInfo();
        refreshModeViews();
    }

    /**
     * Tied to the main looper so the network callbacks can post here and have views updated on the
     * UI thread. dispatchMessage is overridden directly, so each message is handled here.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case MSG_WHAT_BIND_PROFILE:
                    ProfileResponse.ProfileData profile = (ProfileResponse.ProfileData) msg.obj;
                    bindProfile(profile);

                    break;
                case MSG_WHAT_ALIAS_SUCCESS:
                    String name = (String) msg.obj;
                    setName(name);
                    break;
                case MSG_WHAT_LOAD_FAILED:
                    // The stub is inflated only once. Later setVisibility calls on the ViewStub
                    // are forwarded to the inflated layout, and loadProfile relies on that to hide
                    // it again.
                    if (emptyStub == null) {
                        emptyStub = (ViewStub) findViewById(R.id.background_empty);
                        retryView = emptyStub.inflate().findViewById(R.id.retry);
                        retryView.setOnClickListener(ProfileActivity.this);
                    }
                    emptyStub.setVisibility(View.VISIBLE);
                    loadingView.setVisibility(View.INVISIBLE);
                    profileContainer.setVisibility(View.INVISIBLE);
                    contentView.setVisibility(View.INVISIBLE);
                    break;
                // Rereads the group from the DAO and stores the current name field on the member;
                // the write is skipped if either the group or the member is missing.
                case MSG_WHAT_UPDATE_NAME_SUCCESS:
                    GroupListResponse.GroupData group = groupDao
                            .getGroupData(groupId);
                    if (group != null) {
                        GroupListResponse.GroupMember groupMember = group
                                .findMemberById(memberId);
                        if (groupMember != null) {
                            groupMember.name = ProfileActivity.this.name;
                            groupDao.updateGroupData(group);
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Values must stay distinct.
     */
    private static final int MSG_WHAT_BIND_PROFILE = 1;
    private static final int MSG_WHAT_ALIAS_SUCCESS = 2;
    private static final int MSG_WHAT_LOAD_FAILED = 3;
    private static final int MSG_WHAT_UPDATE_NAME_SUCCESS = 4;

    /**
     * Static with an explicit activity reference, like the other callbacks here. It reports only
     * when the response belongs to the current exitRequest.
     */
    static class ExitGroupCallbackImpl implements InternetClient.NetworkCallback<GroupQuitResponse> {
        final ProfileActivity activity;

        ExitGroupCallbackImpl(ProfileActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onFailed(RequestBase<GroupQuitResponse> requestBase) {
            if (requestBase == activity.exitRequest)
                activity.showMessage("出圈子失败");
        }

        @Override
        public void onSuccess(RequestBase<GroupQuitResponse> requestBase,
                                       GroupQuitResponse groupQuitResponse) {
            if (requestBase == activity.exitRequest)
                activity.showMessage("成功退出圈子");
        }
    }

    /**
     * Reports the delete result only for the current deleteRequest; local removal has already
     * happened in onMenuItemClick.
     */
    static class ProfileDeleteCallbackImpl implements InternetClient.NetworkCallback<ProfileDeleteResponse> {
        final ProfileActivity activity;

        ProfileDeleteCallbackImpl(ProfileActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onFailed(RequestBase<ProfileDeleteResponse> requestBase) {
            if (requestBase == activity.deleteRequest)
                activity.showMessage("删除成员失败");
        }

        @Override
        public void onSuccess(RequestBase<ProfileDeleteResponse> requestBase,
                                       ProfileDeleteResponse profileDeleteResponse) {
            if (requestBase == activity.deleteRequest)
                activity.showMessage("删除成员成功");
        }
    }

    /**
     * Uses raw RequestBase types; the identity check against mobileRequest filters out responses
     * for earlier numbers or members.
     */
    static class ProfileMobileCallbackImpl implements
            InternetClient.NetworkCallback<ProfileMobileResponse> {
        final ProfileActivity activity;

        ProfileMobileCallbackImpl(ProfileActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onFailed(RequestBase requestBase) {
            if (activity.mobileRequest == requestBase) {
                activity.showMessage("手机号变更失败");
            }

        }

        @Override
        public void onSuccess(RequestBase requestBase,
                                       ProfileMobileResponse profileMobileResponse) {
            if (activity.mobileRequest == requestBase) {
                activity.showMessage("手机号变更成功");
            }
        }
    }

    static class ProfileUpdateCallbackImpl implements
            InternetClient.NetworkCallback<ProfileAliasResponse> {
        final ProfileActivity activity;

        ProfileUpdateCallbackImpl(ProfileActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onFailed(RequestBase<ProfileAliasResponse> requestBase) {
            // Shown only for the current alias request, as in onSuccess.
            if (requestBase == activity.aliasRequest) {
                activity.showMessage(R.string.editname_failed_);
            }
        }

        @Override
        public void onSuccess(
                RequestBase<ProfileAliasResponse> requestBase,
                ProfileAliasResponse profileAliasResponse) {
            // On success it posts the cache update to the handler, then clears aliasRequest so
            // this request is no longer current.
            if (requestBase == activity.aliasRequest) {
                activity.showMessage(R.string.editname_success);
                Message msg = Message.obtain(
                        activity.handler,
                        MSG_WHAT_UPDATE_NAME_SUCCESS);
                msg.sendToTarget();
                activity.aliasRequest = null;
            }
        }
    }

    /**
     * Validates the phone dialog input. Empty or non-mobile input shows the same prompt and sends
     * nothing. A valid number is formatted, sent, shown and written into the cached group member
     * right away.
     */
    static class UpdatePhoneNumberImpl implements
            EditInputDialog.OnEditInputListener {
        final ProfileActivity activity;

        UpdatePhoneNumberImpl(ProfileActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onInputConfirmed() {
            String phoneString = activity.phoneDialog.getInputText();
            if (TextUtils.isEmpty(phoneString)) {
                activity.showMessage("请正确输入手机号码");
            } else {
                if (PhoneUtil.isMobileNumber(phoneString)) {
                    phoneString = PhoneUtil.formatMobile(phoneString);
                    activity.mobileRequest = new ProfileMobileRequest(
                            activity.memberId, phoneString);
                    activity.sendRequest(activity.mobileRequest, activity.mobileCallback);
                    activity.showMobile(phoneString);
                    // Changes the group snapshot from onNewIntent and persists it through groupDao
                    // without waiting for the server; mobileStr is set to null alongside the new
                    // mobile.
                    GroupListResponse.GroupMember groupMember = activity.group
                            .findMemberById(activity.memberId);
                    groupMember.mobile = phoneString;
                    groupMember.mobileStr = null;
                    activity.groupDao.updateGroupData(activity.group);
                } else {
                    activity.showMessage("请正确输入手机号码");
                }
            }
        }
    }
}
