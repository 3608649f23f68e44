/*
 * RecyclerView adapter that lists installed apps as check rows, and takes each check mark from a
 * list of chosen package names. When a row is tapped, it reports the position, the app and whether
 * that app should now be added. It never changes the chosen list itself, so the caller must pass
 * the updated list back through refreshChoose or setChoosePackageNameList.
 */
package com.lantavex.lxhmsgd.adapter;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ProduceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private List<ApplicationInfo> datas = new ArrayList<>();
    private List<String> choosePackageNameList = new ArrayList<>();
    private myOnItemClickListener myonitemclicklistener;

    public interface myOnItemClickListener {
        void itemSend(int pos, ApplicationInfo applicationInfo, boolean isAdd);
    }

    public ProduceAdapter(Context context) {
        this.context = context;
    }

    public void setChoosePackageNameList(List<String> choosePackageNameList) {
        this.choosePackageNameList = choosePackageNameList;
        notifyDataSetChanged();
    }

    public void setDatas(List<ApplicationInfo> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    /**
     * Rebinds only row pos, so pos must be the row whose choice changed, or the rows around it
     * keep stale check marks.
     */
    public void refreshChoose(int pos, List<String> choosePackageNameList) {
        this.choosePackageNameList = choosePackageNameList;
        notifyItemChanged(pos);
    }

    public void setMyonitemclicklistener(myOnItemClickListener myonitemclicklistener) {
        this.myonitemclicklistener = myonitemclicklistener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the inflated
        // CheckedTextView row.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context)
                .inflate(android.R.layout.simple_list_item_multiple_choice, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ApplicationInfo applicationInfo = datas.get(position);
        // Worked out at bind time, so the isAdd sent on a tap is the opposite of the state shown:
        // a checked row sends false.
        boolean chosen = choosePackageNameList.contains(applicationInfo.packageName);
        PackageManager packageManager = context.getPackageManager();
        CheckedTextView row = (CheckedTextView) holder.itemView;
        row.setText(packageManager.getApplicationLabel(applicationInfo));
        row.setChecked(chosen);
        // The position is read at tap time so that it stays correct if rows moved after binding.
        // The listener must be set before any row is tapped.
        row.setOnClickListener(v ->
                myonitemclicklistener.itemSend(holder.getAdapterPosition(), applicationInfo, !chosen));
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }
}
