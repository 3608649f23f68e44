/*
 * Lets the user choose installed apps that are not system apps, and keeps the chosen package names
 * as one comma-joined string under "packageNameList" in the store returned by getMmkv(). initView
 * loads that string into packageNameList and fills the adapter with the apps that isSysApp
 * rejects. It also wires the item callback, which edits the list, rewrites the stored string and
 * refreshes the tapped row. A search bar, shown or hidden by the search icon, narrows the shown
 * apps by label. An info ad is added in onCreate when ad_boo7 is set.
 */
package com.lantavex.lxhmsgd.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.lantavex.lxhmsgd.BaseActivity;
import com.lantavex.lxhmsgd.MyApplication;
import com.lantavex.lxhmsgd.R;
import com.lantavex.lxhmsgd.adapter.ProduceAdapter;
import com.lantavex.lxhmsgd.databinding.ActivityEffectProduceBinding;
import com.lantavex.lxhmsgd.util.NoFastClickListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EffectProduceActivity extends BaseActivity {

    /**
     * The chosen package names, in stored order; they are handed to the adapter at start and again
     * through refreshChoose after each change.
     */
    private List<String> packageNameList;
    private ProduceAdapter produceAdapter;
    private LinearLayoutManager linearLayoutManager;
    public ActivityEffectProduceBinding binding;

    /**
     * Every user-installed app, filled once in initView; mySearchOwnPackages is a reused buffer
     * that is cleared before each non-empty search.
     */
    private List<ApplicationInfo> myAllOwnPackages;
    private List<ApplicationInfo> mySearchOwnPackages;

    public static void start(Context context) {
        Intent intent = new Intent(context, EffectProduceActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle saveInstance) {

        // The content view and rootView are set before super.onCreate, so rootView is already
        // assigned when the base class's onCreate runs.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_effect_produce);
        rootView = binding.myRoot;
        super.onCreate(saveInstance);

        initView();


        if(MyApplication.getInstance().ad_boo7){
            MyApplication.getInstance().initInfoAd(this, binding.rlAd, MyApplication.getInstance().showAdId7);
        }
    }

    private void initView() {
        myAllOwnPackages = new ArrayList<>();
        mySearchOwnPackages = new ArrayList<>();
        packageNameList = new ArrayList<>();
        String packageNameListStr = MyApplication.getInstance().getMmkv().getString("packageNameList", "");
        // A missing or empty string leaves the list empty rather than splitting into one empty
        // entry; "a.b,c.d" becomes ["a.b", "c.d"].
        if (!TextUtils.isEmpty(packageNameListStr)) {
            packageNameList.addAll(Arrays.asList(packageNameListStr.split(",")));
        }
        Log.i("周", "packageNameListStr: " + packageNameListStr);

        produceAdapter = new ProduceAdapter(this);

        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.recyc.setAdapter(produceAdapter);
        binding.recyc.setLayoutManager(linearLayoutManager);


        produceAdapter.setChoosePackageNameList(packageNameList);


        List<ApplicationInfo> installedApps = getPackageManager().getInstalledApplications(
                PackageManager.GET_META_DATA);

        // Keeps only apps for which isSysApp is false, in the order the package manager returned
        // them.
        for (int i = 0; i < installedApps.size(); i++) {
            if (!isSysApp(installedApps.get(i))) {
                myAllOwnPackages.add(installedApps.get(i));
            }
        }

        produceAdapter.setDatas(myAllOwnPackages);
        produceAdapter.setMyonitemclicklistener(new ProduceAdapter.myOnItemClickListener() {
            @Override
            public void itemSend(int pos, ApplicationInfo appInfo, boolean isAdd) {

                // add does not check for an existing entry and remove drops only the first match;
                // the whole list is then joined again, e.g. ["a.b"] plus "c.d" is saved as
                // "a.b,c.d".
                if (isAdd) {
                    packageNameList.add(appInfo.packageName);
                } else {
                    packageNameList.remove(appInfo.packageName);
                }

                String resultString = TextUtils.join(",", packageNameList);
                Log.i("周", "保存: " + resultString);

                MyApplication.getInstance().getMmkv().putString("packageNameList", resultString);

                produceAdapter.refreshChoose(pos, packageNameList);
            }
        });

        binding.ivBack.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onSingleClick() {
                finish();
            }
        });

        binding.ivSearch.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onSingleClick() {
                if (binding.llSearch.getVisibility() == View.VISIBLE) {
                    binding.llSearch.setVisibility(View.GONE);
                } else {
                    binding.llSearch.setVisibility(View.VISIBLE);
                }
            }
        });

        binding.tvSearch.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onSingleClick() {
                // Empty text restores the full list; otherwise the match is a case-sensitive
                // substring of the app label, so "Mail" finds "My Mail" but "mail" does not.
                if (TextUtils.isEmpty(binding.etSearch.getText().toString())) {
                    produceAdapter.setDatas(myAllOwnPackages);
                } else {
                    mySearchOwnPackages.clear();
                    for (ApplicationInfo appInfo : myAllOwnPackages) {
                        String name = getPackageManager().getApplicationLabel(appInfo).toString();
                        if (name.contains(binding.etSearch.getText().toString())){
                            mySearchOwnPackages.add(appInfo);
                        }
                    }
                    produceAdapter.setDatas(mySearchOwnPackages);
                }
            }
        });

    }

    //判断是否为系统软件
    private boolean isSysApp(ApplicationInfo appInfo) {
        // Either flag marks the app as system: FLAG_SYSTEM for preinstalled apps,
        // FLAG_UPDATED_SYSTEM_APP for preinstalled apps that were later updated, so both kinds
        // stay out of the list.
        boolean isSysApp = (appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
        boolean isSysUpd = (appInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0;
        return isSysApp || isSysUpd;
    }
}
