/*
 * Adapts a list of ContactModel members to a RecyclerView row that shows a name, and gives each
 * row a sticky header keyed by the first character of its fristLetter. getPositionForSection
 * searches that same field and returns the first matching row, so an index bar can jump to a
 * letter. setSelectBrand stores a name, and every row whose username equals it is drawn green. A
 * tap on a row passes its bound position and username to the OnItemClickListener.
 */
package com.evtatix.qslb.ui.widget.indexrecycleview.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtatix.qslb.R;
import com.evtatix.qslb.ui.widget.indexrecycleview.adapter.expandRecyclerviewadapter.StickyRecyclerHeadersAdapter;
import com.evtatix.qslb.ui.widget.indexrecycleview.model.ContactModel;

import java.util.List;

/**
 * @Describe 品牌索引列表的适配器，按首字母分组
 */
public class ContactAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * Held by reference, not copied, so the owner's later changes show after a notify call.
     */
    private List<ContactModel.MembersEntity> mLists;
    private OnItemClickListener mListener;
    /**
     * Name currently highlighted. TextUtils.equals compares it with each username and treats two
     * nulls as equal.
     */
    private String selectBrand = "";

    public ContactAdapter(Context context, List<ContactModel.MembersEntity> lists, OnItemClickListener listener) {
        mContext = context;
        mLists = lists;
        mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_contact, parent, false);
        return new ContactViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The click listener created below captures this position and member, and it is replaced
        // on every rebind.
        final ContactModel.MembersEntity member = mLists.get(position);
        TextView nameView = ((ContactViewHolder) holder).nameView;
        nameView.setText(member.getUsername());
        // The colour is set on every bind because a recycled holder keeps the colour of the row it
        // showed before.
        nameView.setTextColor(TextUtils.equals(selectBrand, member.getUsername())
                ? Color.parseColor("#2CB044") : Color.parseColor("#333333"));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null listener, taps do nothing.
                if (mListener != null) {
                    mListener.onItemClick(position, member.getUsername());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mLists.size();
    }

    @Override
    public long getHeaderId(int position) {
        // The header id is the char code of the first letter; for example, 'B' gives 66 for every
        // B row. A null or empty fristLetter throws here.
        return mLists.get(position).getFristLetter().charAt(0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_contact_header, parent, false);
        return new HeaderViewHolder(view);
    }

    /**
     * The header layout's root must be a TextView, because the whole item view is cast to one and
     * given the member's letter.
     */
    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(mLists.get(position).getFristLetter());
    }

    /**
     * 字母对应的第一个位置，没有则返回-1
     */
    public int getPositionForSection(char section) {
        // A linear scan from the top, so the first row with the letter wins. With letters A, A, B,
        // C, 'B' returns 2 and 'D' falls through to -1.
        for (int i = 0; i < mLists.size(); i++) {
            if (mLists.get(i).getFristLetter().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    public void setSelectBrand(String brand) {
        selectBrand = brand;
        // Rebinds every row, so both the previously highlighted row and the new one repaint.
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(int position, String brandName);
    }

    /**
     * Finds the name TextView once at creation, so binding skips the lookup.
     */
    static class ContactViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;

        ContactViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_contact_name);
        }
    }

    /**
     * Needs no cached child, because the item view itself is the header TextView.
     */
    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }
}
