/*
 * Shows each found student's name, mobile and attendance status in one row, and a tap opens that
 * student's detail page for this adapter's date. The date is fixed at construction, while the list
 * can be swapped through notifyDataSetChangedUi, which redraws all rows.
 */
package com.zallaro.group.ui.attendance.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zallaro.group.R;
import com.zallaro.group.model.attendance.ContactsDetail;
import com.zallaro.group.ui.attendance.fragment.AttendanceStudentFragment;
import com.zallaro.group.ui.attendance.fragment.ContactsSearchFragment;

import java.util.ArrayList;

/**
 * The students found; a student opens that student's class times of the day.
 */
public class ContactsSearchAdapter extends RecyclerView.Adapter<ContactsSearchAdapter.Holder> {
    /**
     * Same labels and the same 0..3 range as the student page.
     */
    private static final String[] STATUS = {"未考勤", "正常", "请假", "缺勤"};

    private final ContactsSearchFragment fragment;
    private ArrayList<ContactsDetail> contacts;
    /**
     * Passed unchanged to AttendanceStudentFragment.newInstance with a null class time id, so the
     * detail asks for the trainee's whole day.
     */
    private final String date;

    public ContactsSearchAdapter(ContactsSearchFragment fragment, ArrayList<ContactsDetail> contacts, String date) {
        this.fragment = fragment;
        this.contacts = contacts;
        this.date = date;
    }

    public void notifyDataSetChangedUi(ArrayList<ContactsDetail> contacts) {
        this.contacts = contacts;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_attendance_contracts, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final ContactsDetail contact = contacts.get(position);
        holder.nameText.setText(contact.getTraineeName() + "  " + contact.getTraineeMobile());
        // A status outside 0..3 shows the label at index 0.
        holder.statusText.setText(STATUS[contact.getStatus() < 0 || contact.getStatus() > 3 ? 0 : contact.getStatus()]);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is set again on each bind, so a recycled row always opens the
                // contact it now shows.
                fragment.start(AttendanceStudentFragment.newInstance(contact.getTraineeId(), null, date));
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives no rows.
        return contacts == null ? 0 : contacts.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView nameText;
        final TextView statusText;

        Holder(View itemView) {
            super(itemView);
            // The views are looked up once per holder instead of on every bind.
            nameText = (TextView) itemView.findViewById(R.id.stu_name);
            statusText = (TextView) itemView.findViewById(R.id.stu_status);
        }
    }
}
