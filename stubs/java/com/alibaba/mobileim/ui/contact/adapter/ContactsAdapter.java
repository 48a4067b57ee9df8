// Stand-in for the Alibaba IM SDK (com.alibaba.mobileim): the contacts page's rows, each a name that is ticked
// when picked.
package com.alibaba.mobileim.ui.contact.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.alibaba.mobileim.contact.IYWContact;

import java.util.ArrayList;
import java.util.List;

public class ContactsAdapter extends BaseAdapter {
    private final Context context;
    private final List<IYWContact> contacts;
    private final boolean pickable;
    private final List<IYWContact> selected = new ArrayList<>();

    /** Stand-in plumbing: made by the contacts page. */
    public ContactsAdapter(Context context, List<IYWContact> contacts, boolean pickable) {
        this.context = context;
        this.contacts = contacts;
        this.pickable = pickable;
    }

    /** The picked contacts, in the order they were picked. */
    public List<IYWContact> getSelectedList() {
        return new ArrayList<>(selected);
    }

    /** Stand-in plumbing: a tap picks a contact, or drops it again. */
    public void toggle(int position) {
        IYWContact contact = contacts.get(position);
        if (!selected.remove(contact)) selected.add(contact);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return contacts.size();
    }

    @Override
    public Object getItem(int position) {
        return contacts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = convertView != null ? (TextView) convertView : (TextView) LayoutInflater.from(context)
                .inflate(pickable ? android.R.layout.simple_list_item_multiple_choice : android.R.layout.simple_list_item_1, parent, false);
        IYWContact contact = contacts.get(position);
        row.setText(contact.getShowName());
        if (row instanceof CheckedTextView) ((CheckedTextView) row).setChecked(selected.contains(contact));
        return row;
    }
}
