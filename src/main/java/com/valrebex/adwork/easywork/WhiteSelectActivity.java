/*
 * Lets the user choose a whitelist of apps by package name. onCreate loads the saved names from
 * AppSettings, and the list view shows selectedItems followed by unselectedItems. Each tap moves
 * one app between those two lists and adds or removes its name in selectedNames. The names are
 * written back to AppSettings every time the activity stops.
 */
package com.valrebex.adwork.easywork;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.valrebex.adwork.easywork.device.AppSettings;
import com.valrebex.adwork.easywork.model.AppItem;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class WhiteSelectActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private ListView listView;
    private AppSettings settingsStore;
    List unselectedItems;
    List selectedItems;
    List defaultNames;

    List selectedNames;
    AppListAdapter adapter;
    boolean fromDesktop;

    ViewStub emptyStub;
    Handler handler = new WhiteSelectHandler(this);

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_white_select);
        settingsStore = AppSettings.getInstance(this);
        selectedNames = settingsStore.getWhiteList();
        defaultNames = settingsStore.getDefaultWhiteList();
        // A missing saved whitelist becomes an empty list, so taps can add to it and onStop saves
        // it.
        if (selectedNames == null) {
            selectedNames = new ArrayList();
        }
        unselectedItems = new ArrayList();
        selectedItems = new ArrayList();
        // Read under the key "fromDestop" exactly as spelled, so senders must use the same key;
        // the flag is false when the extra is absent.
        fromDesktop = getIntent().getBooleanExtra("fromDestop", false);
        initViews();
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        ((TextView) findViewById(R.id.close)).setTypeface(typeface);
        ((TextView) findViewById(R.id.done)).setTypeface(typeface);
        ((TextView) findViewById(R.id.whiteTip)).setTypeface(typeface);
        listView = (ListView) findViewById(R.id.allApps);
        adapter = new AppListAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        emptyStub = (ViewStub) findViewById(R.id.emptyView);
        // findViewById returns the stub only until it is inflated, so the null check keeps inflate
        // from running on a missing view.
        if (emptyStub != null) {
            emptyStub.inflate();
        }
        new AppLoadThread(this).start();
        findViewById(R.id.close).setOnClickListener(new CloseClickListener(this));
        findViewById(R.id.done).setOnClickListener(
                new ConfirmSelectClickListener(this));
    }

    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        // Row positions count selectedItems first, then unselectedItems: with 3 selected apps,
        // position 4 is unselectedItems index 1.
        if (pos < selectedItems.size()) {
            AppItem selected = (AppItem) selectedItems.get(pos);
            // A deselected app moves to the top of unselectedItems, but only when its name is in
            // selectedNames.
            if (selectedNames.contains(selected.packageName)) {
                selectedNames.remove(selected.packageName);
                selectedItems.remove(selected);
                unselectedItems.add(0, selected);
            }
        } else {
            int unselectedIndex = pos - selectedItems.size();
            AppItem app = (AppItem) unselectedItems.get(unselectedIndex);
            if (selectedNames != null && app != null) {
                selectedNames.add(app.packageName);
                selectedItems.add(app);
                unselectedItems.remove(app);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Written on each stop, so the stored whitelist includes every tap made before leaving.
        settingsStore.setWhiteList(selectedNames);
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
