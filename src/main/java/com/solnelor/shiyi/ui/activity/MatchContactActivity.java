/*
 * Reads the phone's contacts, reorders them with PinyinSort into mContacts and lists them through
 * an adapter built over that same list. The contacts are sent to ApplicationManager; each User it
 * returns is stored in mMembers under its phone number, and binding looks up each contact's number
 * there to choose INVITE, FOLLOW or FOLLOWED. A tap on a row's action view either opens an SMS
 * composer or sends a follow request, and mFollowingId records which member that request was for
 * so the success callback can add it to mFollowed. The progress indicator is posted before the
 * match request and hidden by each of its outcomes.
 */
package com.solnelor.shiyi.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.solnelor.shiyi.R;
import com.solnelor.shiyi.bean.User;
import com.solnelor.shiyi.bean.UserToUserRelationship;
import com.solnelor.shiyi.common.ui.BaseActivity;
import com.solnelor.shiyi.common.widget.EndlessRecyclerView;
import com.solnelor.shiyi.listener.OnNetworkDataErrorListener;
import com.solnelor.shiyi.listener.userlistener.OnMatchContactListener;
import com.solnelor.shiyi.listener.userlistener.OnPublishUserToUserFollowsListener;
import com.solnelor.shiyi.manager.ApplicationManager;
import com.solnelor.shiyi.tools.PhoneContactService;
import com.solnelor.shiyi.tools.PinyinSort.PinyinSort;
import com.solnelor.shiyi.tools.PinyinSort.SortModel;
import com.solnelor.shiyi.ui.viewholders.PhoneContactItemViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 匹配手机联系人 (action "com.solnelor.shiyi.match_contact"): lists the phone's contacts in pinyin
 * order and asks the server which of them use the app. Such a contact can be followed; any other
 * one is invited by SMS.
 */
public class MatchContactActivity extends BaseActivity implements OnMatchContactListener, OnNetworkDataErrorListener,
        OnPublishUserToUserFollowsListener, EndlessRecyclerView.OnItemClickListener {

    /**
     * The adapter is constructed over this list, so a row position indexes it directly in both
     * binding and click handling.
     */
    private final ArrayList<PhoneContactService.PhoneContact> mContacts = new ArrayList<>();
    /**
     * Keyed by the phone string from the server; a contact matches only when getPhoneNumber is
     * exactly equal, so a number written differently gives no match.
     */
    private final Map<String, User> mMembers = new HashMap<>();
    /**
     * Ids followed during this screen's lifetime; it starts empty and grows only in the follow
     * success callback.
     */
    private final Set<Long> mFollowed = new HashSet<>();
    /**
     * Id of the member whose follow request was sent last; the success callback adds this id
     * rather than reading one from the response.
     */
    private long mFollowingId;
    private ContactAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match_contact);
        findViewById(R.id.match_contact_back_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Fills mContacts before the adapter and the match request use it, so both see the sorted
        // order.
        sortContacts(new PhoneContactService(this).getPhoneContacts());
        EndlessRecyclerView list = (EndlessRecyclerView) findViewById(R.id.match_contact_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ContactAdapter();
        list.setAdapter(mAdapter);

        // The error listener is registered on the shared ApplicationManager before the match
        // request is sent.
        ApplicationManager.getInstance(getApplicationContext()).setNetWorkErrorListener(this);
        mUiHandler.post(mShowProgress);
        ApplicationManager.getInstance(getApplicationContext())
                .getMatchContactResult(this, mContacts, new ArrayList<User>(), this);
    }

    /**
     * Each SortModel carries its contact's original index as its id, and after sorting that id
     * fetches the contact back: if the sort returns ids [1, 0], mContacts becomes [contacts[1],
     * contacts[0]].
     */
    private void sortContacts(List<PhoneContactService.PhoneContact> contacts) {
        List<SortModel> models = new ArrayList<>();
        for (int i = 0; i < contacts.size(); i++) {
            SortModel model = new SortModel();
            model.setName(contacts.get(i).getName());
            model.setId(i);
            models.add(model);
        }
        for (SortModel model : new PinyinSort().sort(models)) {
            // The id was set from an int index, so the cast recovers that index.
            mContacts.add(contacts.get((int) model.getId()));
        }
    }

    @Override
    public void onGetMatchContactDataSuccess(ArrayList<User> users) {
        mUiHandler.post(mHideProgress);
        for (User user : users) {
            // If two users share a phone number, the later one replaces the earlier.
            mMembers.put(user.getPhone(), user);
        }
        // The whole list is rebound because any row may switch from invite to follow.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetMatchContactDataFail() {
        mUiHandler.post(mHideProgress);
        showToast(this, "匹配联系人失败", Toast.LENGTH_SHORT);
    }

    @Override
    public void onNetworkDataError(String errorMsg) {
        mUiHandler.post(mHideProgress);
        showToast(this, errorMsg, Toast.LENGTH_SHORT);
    }

    @Override
    public void onRecyclerViewItemClick(View view, int position) {
        // Only the action view reacts; taps elsewhere in a row and negative positions are ignored.
        if (position < 0 || view.getId() != R.id.item_phone_contact_action) {
            return;
        }
        PhoneContactService.PhoneContact contact = mContacts.get(position);
        User member = mMembers.get(contact.getPhoneNumber());
        // A contact with no matching member gets an SMS composer addressed to that number, with
        // the invite text in the sms_body extra.
        if (member == null) {
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + contact.getPhoneNumber()));
            intent.putExtra("sms_body", getString(R.string.match_contact_invite_text));
            startActivity(intent);
        } else if (!mFollowed.contains(member.getId())) {
            mFollowingId = member.getId();
            // The member's id is passed first, and the signed-in user's id as a one-element list.
            ApplicationManager.getInstance(getApplicationContext()).publishUserToUserFollows(this,
                    String.valueOf(member.getId()), Collections.singletonList(String.valueOf(getUserId_2())), this);
        }
    }

    @Override
    public void onPublicUserToUserFollowsSucceed(List<UserToUserRelationship> userToUserRelationshipList, String publisherID) {
        // Marks the pending member as followed, so rebinding shows FOLLOWED and later taps on it
        // do nothing.
        mFollowed.add(mFollowingId);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPublicUserToUserFollowsFailed(String error) {
        // The member stays out of mFollowed, so its row still shows FOLLOW and can be tapped
        // again.
        showToast(this, error, Toast.LENGTH_SHORT);
    }

    private class ContactAdapter extends EndlessRecyclerView.Adapter<PhoneContactItemViewHolder, PhoneContactService.PhoneContact> {

        ContactAdapter() {
            super(mContacts);
        }

        /**
         * Every position reports TYPE_ITEM.
         */
        @Override
        public int getItemViewType(int position) {
            return EndlessRecyclerView.TYPE_ITEM;
        }

        @Override
        public PhoneContactItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_phone_contact, parent, false);
            // Each holder receives the activity, which implements the item click listener handled
            // in onRecyclerViewItemClick.
            return new PhoneContactItemViewHolder(view, MatchContactActivity.this);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            PhoneContactItemViewHolder item = (PhoneContactItemViewHolder) holder;
            PhoneContactService.PhoneContact contact = mContacts.get(position);
            User member = mMembers.get(contact.getPhoneNumber());
            item.setName(contact.getName());
            item.setPhone(contact.getPhoneNumber());
            // No matching member gives INVITE; a member in mFollowed gives FOLLOWED; any other
            // member gives FOLLOW, with its portrait loaded.
            if (member == null) {
                item.setAction(PhoneContactItemViewHolder.ACTION.INVITE);
            } else {
                item.loadPortraitImg(member.getAvatarDownloadUrl());
                item.setAction(mFollowed.contains(member.getId())
                        ? PhoneContactItemViewHolder.ACTION.FOLLOWED : PhoneContactItemViewHolder.ACTION.FOLLOW);
            }
        }
    }
}
