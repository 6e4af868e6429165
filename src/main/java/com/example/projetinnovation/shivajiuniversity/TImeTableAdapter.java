package com.example.projetinnovation.shivajiuniversity;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

public class TImeTableAdapter extends RecyclerView.Adapter<TImeTableAdapter.ViewHolder> {
    Context context;
    List<TimeTable> list;

    public TImeTableAdapter(Context context, List<TimeTable> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list, null);
        return new ViewHolder(layoutView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.date.setText(list.get(position).getExamDate());
        holder.date.setTextColor(Color.BLACK);
        holder.day.setText(list.get(position).getDAYNAME());
        holder.day.setTextColor(Color.BLACK);
        holder.time.setText(list.get(position).getSTIME());
        holder.time.setTextColor(Color.BLACK);
        holder.sub_Name.setText(list.get(position).getSUBJECTNAME());
        holder.sub_Name.setTextColor(Color.BLACK);
        holder.courseYear.setText(list.get(position).getCoursepartShortname());
        holder.courseYear.setTextColor(Color.BLACK);
        holder.no_of_days.setText(list.get(position).getNoOfDays());
        holder.no_of_days.setTextColor(Color.BLACK);
        holder.linearLayoutForColorChange.setBackgroundResource(0);

        if (!list.get(position).getNoOfDays().equals("REMAINING DAYS")) {
            String days = list.get(position).getNoOfDays();
            try {

                int day = Integer.parseInt(days);
                if (day < 7) {
                    holder.linearLayoutForColorChange.setBackgroundResource(R.color.red);
                } else if (day >= 7 && day <= 14) {
                    holder.linearLayoutForColorChange.setBackgroundResource(R.color.yellow);
                } else {
                    int backG = Color.parseColor("#007300");
                    holder.linearLayoutForColorChange.setBackgroundColor(backG);
                }
                holder.no_of_days.setText(list.get(position).getNoOfDays());

            } catch (NullPointerException | NumberFormatException e) {
                Toast.makeText(context, "IMPROPER DATA", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView date, time, seatNumber, prnNumber, studentName, sub_Name, courseYear, no_of_days, day;
        LinearLayout linearLayoutForColorChange;

        public ViewHolder(View itemView) {
            super(itemView);
            date = itemView.findViewById(R.id.txt_date);
            sub_Name = itemView.findViewById(R.id.txt_subjectName);
            courseYear = itemView.findViewById(R.id.txt_CoursepartShortname);
            time = itemView.findViewById(R.id.txt_time);
            no_of_days = itemView.findViewById(R.id.txt_remaningDayes);
            day = itemView.findViewById(R.id.txt_day);
            linearLayoutForColorChange = itemView.findViewById(R.id.linearLayoutForColorChange);
        }
    }
}
