/*
 * Address beans from the inherited datas list are bound into recycled item_address_manager rows
 * through a ViewHolder kept in each row's tag. Every user action goes to one StateCheckLisenr, and
 * until setStateCheckLisenr is called each tap is ignored. The adapter never edits or removes an
 * address itself, so the screen changes the data and then hands a fresh list to setData.
 */
package com.example.gugubao.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.gugubao.R;
import com.example.gugubao.base.DefaultBaseAdapter;
import com.example.gugubao.bean.mineBean.AddressBean;

import java.util.List;

/**
 * Receiving addresses, one per row: name, phone, address and the default mark, with "set
 * default", "edit" and "delete" controls. Every action is handed to the StateCheckLisenr with the
 * row's bean; a tap on the row itself calls itemOnClick.
 */
public class AddressManagerAdapter extends DefaultBaseAdapter<AddressBean.AddressBookListBean.ListBean> {
    /**
     * Null until setStateCheckLisenr is called; every click handler checks it first.
     */
    private StateCheckLisenr stateCheckLisenr;

    /**
     * dataList may be null; it counts as empty until setData brings the addresses.
     */
    public AddressManagerAdapter(List<AddressBean.AddressBookListBean.ListBean> dataList, Context context) {
        super(dataList, context);
    }

    /**
     * Keeps the given list itself rather than a copy, so changes the caller makes to it later also
     * show up on the next redraw.
     */
    public void setData(List<AddressBean.AddressBookListBean.ListBean> dataList) {
        this.datas = dataList;
        notifyDataSetChanged();
    }

    public void setStateCheckLisenr(StateCheckLisenr stateCheckLisenr) {
        this.stateCheckLisenr = stateCheckLisenr;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Only a freshly inflated row looks its views up; a recycled row reuses the holder stored
        // in its tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(ctx, R.layout.item_address_manager, null);
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.tvPhone = (TextView) convertView.findViewById(R.id.tv_phone);
            viewHolder.tvAddress = (TextView) convertView.findViewById(R.id.tv_address);
            viewHolder.tvDefault = (TextView) convertView.findViewById(R.id.tv_default);
            viewHolder.tvEdit = (TextView) convertView.findViewById(R.id.tv_edit);
            viewHolder.tvDelete = (TextView) convertView.findViewById(R.id.tv_delete);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Final so that all four click handlers capture this row's bean; IsDefault is read from it
        // when the tap happens, not when the row is bound.
        final AddressBean.AddressBookListBean.ListBean listBean = datas.get(position);
        viewHolder.tvName.setText(listBean.RecvName);
        viewHolder.tvPhone.setText(listBean.RecvCell);
        viewHolder.tvAddress.setText(listBean.RecvAddress);
        // The default address is marked; the others offer to become the default.
        viewHolder.tvDefault.setSelected(listBean.IsDefault);
        if (listBean.IsDefault) {
            viewHolder.tvDefault.setText(R.string.adapter_default_address);
            viewHolder.tvDefault.setTextColor(ctx.getResources().getColor(R.color.colorLoginbt));
        } else {
            viewHolder.tvDefault.setText(R.string.adapter_set_default);
            viewHolder.tvDefault.setTextColor(ctx.getResources().getColor(R.color.text_color_Gray));
        }

        // Listeners are replaced on every bind, so a recycled row acts on its current bean.
        viewHolder.tvDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the row that is already the default does nothing; only the other rows
                // ask for setDefult.
                if (stateCheckLisenr != null && !listBean.IsDefault) {
                    stateCheckLisenr.setDefult(listBean);
                }
            }
        });
        viewHolder.tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (stateCheckLisenr != null) {
                    stateCheckLisenr.editAddress(listBean);
                }
            }
        });
        viewHolder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (stateCheckLisenr != null) {
                    stateCheckLisenr.deleter(listBean);
                }
            }
        });
        // A tap anywhere else on the row reports itemOnClick; the three text buttons have their
        // own listeners and take their own taps.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (stateCheckLisenr != null) {
                    stateCheckLisenr.itemOnClick(listBean);
                }
            }
        });
        return convertView;
    }

    static class ViewHolder {
        TextView tvName;
        TextView tvPhone;
        TextView tvAddress;
        TextView tvDefault;
        TextView tvEdit;
        TextView tvDelete;
    }

    /**
     * Implemented by the hosting screen; each callback gets the bean of the tapped row and must
     * itself update the data and call setData to change what is shown.
     */
    public interface StateCheckLisenr {
        void deleter(AddressBean.AddressBookListBean.ListBean listBean);

        void editAddress(AddressBean.AddressBookListBean.ListBean listBean);

        void setDefult(AddressBean.AddressBookListBean.ListBean listBean);

        void itemOnClick(AddressBean.AddressBookListBean.ListBean listBean);
    }
}
