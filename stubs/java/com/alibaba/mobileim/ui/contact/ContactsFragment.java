// Stand-in for the Alibaba IM SDK (com.alibaba.mobileim): the contacts page an IMKit hands out. The in-memory
// channel has no friend list, so the contacts are the other sides of the account's one-to-one conversations.
// With the "sendCard" argument the rows are picked (ContactsAdapter.getSelectedList); otherwise a tap opens the
// chat.
package com.alibaba.mobileim.ui.contact;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWP2PConversationBody;
import com.alibaba.mobileim.kit.contact.YWContactHeadLoadHelper;
import com.alibaba.mobileim.lib.model.contact.Contact;
import com.alibaba.mobileim.ui.contact.adapter.ContactsAdapter;

import java.util.ArrayList;
import java.util.List;

public class ContactsFragment extends Fragment {
    private YWIMKit kit;
    private ContactsAdapter adapter;

    /** Stand-in plumbing: the kit whose contacts are shown. */
    public void setIMKit(YWIMKit kit) {
        this.kit = kit;
    }

    public ContactsAdapter getContactsAdapter() {
        return adapter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final boolean pick = getArguments() != null && getArguments().containsKey("sendCard");
        List<IYWContact> contacts = new ArrayList<>();
        if (kit != null) {
            YWContactHeadLoadHelper names = new YWContactHeadLoadHelper(this, kit, null);
            for (YWConversation c : kit.getConversationService().getConversationList()) {
                if (c.getConversationBody() instanceof YWP2PConversationBody) {
                    IYWContact contact = ((YWP2PConversationBody) c.getConversationBody()).getContact();
                    contacts.add(new Contact(contact.getUserId(), contact.getAppKey(),
                            names.getShowName(contact.getUserId(), contact.getAppKey()), null));
                }
            }
        }
        adapter = new ContactsAdapter(inflater.getContext(), contacts, pick);
        ListView list = new ListView(inflater.getContext());
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                IYWContact contact = (IYWContact) adapter.getItem(position);
                if (pick) {
                    adapter.toggle(position);
                } else {
                    startActivity(kit.getChattingActivityIntent(contact.getUserId(), contact.getAppKey()));
                }
            }
        });
        return list;
    }
}
