/*
 * Runs the see-through screen that hosts the turn table's pop-up dialogs: a contact picker, an app
 * picker, a tool picker and a contact detail card. Broadcasts registered in onCreate say which one
 * to open, and onUpdate routes each action to the matching show method. Each dialog is built on
 * first use and kept, while its adapters and listeners are rebuilt on every show. They work over
 * lists shared with the package's listener and handler classes, which read these fields directly.
 * closeOnStop decides whether stopping the activity tells the turn table to close.
 */
package com.valrebex.adwork.easywork;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valrebex.adwork.easywork.adapter.AppRecyclerAdapter;
import com.valrebex.adwork.easywork.adapter.ContactRecyclerAdapter;
import com.valrebex.adwork.easywork.adapter.IconTextAdapter;
import com.valrebex.adwork.easywork.adapter.IndexedAppAdapter;
import com.valrebex.adwork.easywork.adapter.IndexedContactAdapter;
import com.valrebex.adwork.easywork.device.IndexedItemComparator;
import com.valrebex.adwork.easywork.device.ListEntryComparator;
import com.valrebex.adwork.easywork.device.PinyinHelper;
import com.valrebex.adwork.easywork.device.ScreenUtil;
import com.valrebex.adwork.easywork.model.AppItem;
import com.valrebex.adwork.easywork.model.ContactItem;
import com.valrebex.adwork.easywork.quicksettings.AppPanelManager;
import com.valrebex.adwork.easywork.quicksettings.PanelManager;
import com.valrebex.adwork.easywork.quicksettings.ToggleFactory;
import com.valrebex.adwork.easywork.receiver.UpdateCallback;
import com.valrebex.adwork.easywork.receiver.UpdateUiReceiver;
import com.valrebex.adwork.easywork.widget.LetterView;
import com.valrebex.adwork.easywork.widget.SettingDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TransparentActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        UpdateCallback {
    private final int modeContacts = 1;
    private final int modeApps = 2;
    ViewStub emptyStub;

    // ----------------
    // 联系人表盘弹窗
    Dialog contactsDialog;
    ListView contactsListView;
    private RecyclerView selectedContactsView;
    IndexedContactAdapter contactsAdapter;
    ContactRecyclerAdapter selectedContactsAdapter;
    /**
     * Set by showAddressDialog to the panel contact whose number matches; the avatar, call and SMS
     * listeners read it, and they are attached only after a match is found.
     */
    ContactItem selectedContact = null;
    TextView contactCountText;
    private TextView doneText;
    TextView letterHintView;
    private ContactQueryHandler contactQueryHandler;
    private RelativeLayout contactsContainer;
    /**
     * On every showAppsDialog, allApps and selectedApps are handed to IndexedAppAdapter and
     * selectedApps to AppRecyclerAdapter; onItemClick adds to selectedApps.
     */
    List allApps = new ArrayList();
    List selectedApps = new ArrayList();
    /**
     * Contacts follow the same pattern with IndexedContactAdapter and ContactRecyclerAdapter;
     * PreloadThread walks selectedContacts.
     */
    List allContacts = new ArrayList();// 所有手机通讯录数据
    List selectedContacts = new ArrayList(); // 已选择数据
    private LetterView letterView;
    ListEntryComparator entryComparator;
    private PinyinHelper pinyinHelper;
    IndexedItemComparator appComparator;
    HashMap letterPositions = new HashMap();
    PanelManager dataManager; // 本地联系人

    // ----------------
    // app表盘弹窗
    Dialog appDialog;
    TextView appCountText;
    private ListView appListView;
    private RecyclerView selectedAppsView;
    private AppRecyclerAdapter selectedAppsAdapter;
    IndexedAppAdapter appAdapter;
    AppPanelManager appRepository;// 本地app
    InstalledAppLoadTask loadAppsTask; // 加载已安装应用

    private Dialog contactDetailDialog;// 联系人详情弹出框
    Dialog toolsDialog;// 工具箱弹出框
    ToggleFactory toolsData; // 所有toggle数据
    IconTextAdapter toolsAdapter;// 所有工具数据适配器
    String[] sectionLetters;
    private GridView toolsGrid;
    private Button confirmButton;// 确认按钮

    /**
     * When true, onStop broadcasts close_turn_table; the avatar listeners clear it before opening
     * SelectImageActivity, and onActivityResult for request 1 sets it again.
     */
    boolean closeOnStop = true; // 判断是否导航到下级页面
    /**
     * Number from the last show_address_dialog broadcast, kept so onActivityResult can reopen the
     * detail card for the same contact.
     */
    private String phoneNumber;
    private UpdateUiReceiver updateReceiver;
    HideTipRunnable hideTipTask;
    /**
     * Handler bound to this activity; PreloadThread and the selected-item adapters post message
     * codes to it.
     */
    Handler uiHandler = new TransparentHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transparent);
        updateReceiver = new UpdateUiReceiver(this);
        // 注册监听器
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("close_turn_table");
        intentFilter.addAction("close_table_frame");
        intentFilter.addAction("show_address_dialog");
        intentFilter.addAction("show_app_dialog");
        intentFilter.addAction("show_contacts_dialog");
        intentFilter.addAction("show_tools_dialog");
        // The six actions registered above are the ones onUpdate handles; the receiver gets this
        // activity as its UpdateCallback and is unregistered in onDestroy.
        registerReceiver(updateReceiver, intentFilter);

        // Shared PinyinHelper used by the two methods that assign index letters.
        pinyinHelper = PinyinHelper.getInstance();
        appComparator = new IndexedItemComparator();
        entryComparator = new ListEntryComparator();
        closeOnStop = true;

    }

    @Override
    protected void onDestroy() {
        if (updateReceiver != null) {
            unregisterReceiver(updateReceiver);
        }
        // Cancels the installed-app loading started by the latest showAppsDialog, if one was
        // started.
        if (loadAppsTask != null) {
            loadAppsTask.cancelLoading();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 comes from the avatar change. Closing on stop is turned back on, cancelled
        // or not; only a result that is not cancelled reopens the detail dialog for phoneNumber.
        if (requestCode == 1) {
            closeOnStop = true;
        }
        if (resultCode != Activity.RESULT_CANCELED) {
            if (requestCode == 1) {
                showAddressDialog(phoneNumber);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back skips super.onBackPressed; closing goes through the close_turn_table broadcast,
        // which onUpdate answers with finish().
        sendBroadcast(new Intent("close_turn_table"));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Analytics session tracking is paired: onResume here, onPause below.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        // Stopping without a child screen open closes the whole turn table, not just this
        // activity.
        if (closeOnStop) {
            sendBroadcast(new Intent("close_turn_table"));
        }
        super.onStop();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onUpdate(Intent intent) {
        if (intent.getAction().equals("close_turn_table")) {
            finish();
        } else if (intent.getAction().equals("close_table_frame")) {
            // 子弹框已经关闭，关闭Activity
            if ((contactDetailDialog == null || !contactDetailDialog.isShowing())
                    && (appDialog == null || !appDialog.isShowing())
                    && (contactsDialog == null || !contactsDialog.isShowing())
                    && (toolsDialog == null || !toolsDialog.isShowing())) {
                // Finish only when none of the four dialogs is showing; a dialog that was never
                // created counts as closed.
                finish();
            }
        } else if (intent.getAction().equals("show_address_dialog")) {
            // 展开联系人详情
            phoneNumber = intent.getStringExtra("phone");
            // An empty or missing phone extra does nothing: no detail card and no close_card_view
            // broadcast.
            if (!TextUtils.isEmpty(phoneNumber)) {
                showAddressDialog(phoneNumber);
                sendBroadcast(new Intent("close_card_view"));
            }
        } else if (intent.getAction().equals("show_app_dialog")) {
            List list = AppPanelManager.getInstance().getItems();
            // The app picker starts from AppPanelManager's current items, replacing any earlier
            // selection in selectedApps.
            selectedApps.clear();
            selectedApps.addAll(list);
            sendBroadcast(new Intent("close_card_view"));
            showAppsDialog();
        } else if (intent.getAction().equals("show_contacts_dialog")) {
            sendBroadcast(new Intent("close_card_view"));
            List items = PanelManager.getInstance().getItems();
            // Likewise the contact picker starts from PanelManager's current items; message 6 is
            // posted before the dialog is rebuilt.
            selectedContacts.clear();
            selectedContacts.addAll(items);
            uiHandler.sendEmptyMessage(6);
            showContactsDialog();
        } else if (intent.getAction().equals("show_tools_dialog")) {
            sendBroadcast(new Intent("close_card_view"));
            showToolsDialog();
        }
    }

    /**
     * 基于拼音构造app列表的索引值。
     */
    ArrayList assignIndexLettersToApps(ArrayList items) {
        ArrayList result = new ArrayList();
        int size = items.size();
        for (int i = 0; i < size; i++) {
            AppItem info = (AppItem) items.get(i);
            // Requires a non-empty pinyin result, since substring(0, 1) throws on an empty string;
            // a pinyin result "zhang" gives "Z", and a first character outside A–Z, such as a
            // digit, gives the category "#".
            String firstLetter = pinyinHelper.toPinyin(info.name).substring(0, 1).toUpperCase();
            if (firstLetter.matches("[A-Z]")) {
                info.setCategory(firstLetter.toUpperCase());
            } else {
                info.setCategory("#");
            }
            // The same AppItem objects are added, so the categories are also set on the caller's
            // items; only the list is new.
            result.add(info);
        }
        return result;
    }

    /**
     * 基于拼音构造联系人的索引值。
     */
    List assignIndexLettersToContacts(List items) {
        List result = new ArrayList();
        int size = items.size();
        for (int i = 0; i < size; i++) {
            ContactItem info = (ContactItem) items.get(i);
            // Same rule as for apps, except the letter is stored through setSortLetter.
            String firstLetter = pinyinHelper.toPinyin(info.name).substring(0, 1).toUpperCase();
            if (firstLetter.matches("[A-Z]")) {
                info.setSortLetter(firstLetter.toUpperCase());
            } else {
                info.setSortLetter("#");
            }
            // As with apps, the caller's ContactItem objects get their sort letter and are placed
            // in a new list.
            result.add(info);
        }
        return result;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Both pickers use this activity as item listener, so the AdapterView's id picks the
        // branch; any other id does nothing.
        switch (parent.getId()) {
            case R.id.allApps:
                // A null item for the tapped row ends the handler with no toast and no change to
                // the strip's visibility.
                AppItem clickedItem = appAdapter.getItemAt(position);
                if (clickedItem == null) {
                    return;
                }
                // Duplicates are matched by packageName over the whole selected list.
                boolean isDup = false;
                for (AppItem appItem : (List<AppItem>) selectedApps) {
                    if (appItem.packageName.equals(clickedItem.packageName)) {
                        isDup = true;
                    }
                }
                if (!isDup) {
                    // size() > 6 caps the selection at seven: with seven chosen the toast shows,
                    // and with six the tapped app becomes the seventh.
                    if (selectedApps.size() > 6) {
                        Toast.makeText(getApplicationContext(), "最多添加7个应用哦！", Toast.LENGTH_SHORT)
                                .show();
                    } else {
                        selectedApps.add(clickedItem);
                        selectedAppsView.scrollToPosition(selectedApps.size() - 1);
                        // The updated list is handed back to the strip's adapter, then message 3
                        // goes to uiHandler and the full list is redrawn.
                        selectedAppsAdapter.setItems(selectedApps);
                        selectedAppsAdapter.notifyDataSetChanged();
                        uiHandler.sendEmptyMessage(3);
                        appAdapter.notifyDataSetChanged();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "该应用已添加！", Toast.LENGTH_SHORT)
                            .show();
                }
                // The selected strip is made visible on every tap with a valid item, whether or
                // not one was added.
                if (selectedAppsView.getVisibility() != View.VISIBLE) {
                    selectedAppsView.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.allContacts:
                ContactItem selectedItem = contactsAdapter.getItemAt(position);
                if (selectedItem == null) {
                    return;
                }
                // Contacts count as duplicates by phoneNumber.
                isDup = false;
                for (ContactItem item : (List<ContactItem>) selectedContacts) {
                    if (item.phoneNumber.equals(selectedItem.phoneNumber)) {
                        isDup = true;
                    }
                }
                if (!isDup) {
                    // Same seven-item cap as for apps, with duplicates found by phoneNumber above.
                    if (selectedContacts.size() > 6) {
                        Toast.makeText(getApplicationContext(), "最多添加7个联系人哦！", Toast.LENGTH_SHORT)
                                .show();
                    } else {
                        selectedContacts.add(selectedItem);
                        selectedContactsView.scrollToPosition(selectedContacts.size() - 1);
                        selectedContactsAdapter.setItems(selectedContacts);
                        selectedContactsAdapter.notifyDataSetChanged();
                        uiHandler.sendEmptyMessage(4);
                        contactsAdapter.notifyDataSetChanged();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "该条联系人已添加！", Toast.LENGTH_SHORT)
                            .show();
                }
                if (selectedContactsView.getVisibility() != View.VISIBLE) {
                    selectedContactsView.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * 显示工具箱
     */
    private void showToolsDialog() {
        // The dialog is built once and reused, but toolsData and toolsAdapter, which
        // ConfirmAddListener reads, are replaced on every show.
        if (toolsDialog == null) {
            // 设置宽度
            int width = (int) (ScreenUtil.getScreenWidth(this) * 0.9);
            // Width is 90% of the screen, cast down: a 1080 px screen gives 972 px, and the dialog
            // sits at the bottom.
            toolsDialog = new SettingDialog(this, R.style.dialog_fullscreen_trans, width,
                    Gravity.BOTTOM);
            toolsDialog.setContentView(R.layout.dialog_tools);
            toolsDialog.setCanceledOnTouchOutside(true);
            toolsDialog.setOnDismissListener(new TurnTableDismissListener(this));
        }
        toolsData = new ToggleFactory(this);
        // Views are looked up again on each show because they belong to the reused dialog.
        toolsGrid = (GridView) toolsDialog.findViewById(R.id.toolsGrid);
        toolsAdapter = new IconTextAdapter(this, toolsData.labels, toolsData.iconIds,
                toolsData.activeIconIds);
        toolsGrid.setAdapter(toolsAdapter);
        confirmButton = (Button) toolsDialog.findViewById(R.id.confirmButton);
        confirmButton.setOnClickListener(new ConfirmAddListener(this));
        confirmButton.setTypeface(typeface);
        ((TextView) toolsDialog.findViewById(R.id.toolText)).setTypeface(typeface);
        toolsGrid.setOnItemClickListener(new FrequentToggleListener(this));
        toolsDialog.show();
    }

    /**
     * 进入通讯录详情页面.
     */
    private void showAddressDialog(String phone) {
        if (contactDetailDialog == null) {
            // 设置宽度
            int width = (int) (ScreenUtil.getScreenWidth(this) * 0.9);
            // Same 90%-wide, bottom-aligned dialog as the tool picker.
            contactDetailDialog = new SettingDialog(this, R.style.dialog_fullscreen_trans, width,
                    Gravity.BOTTOM);
            contactDetailDialog.setContentView(R.layout.dialog_address_detail);
            contactDetailDialog.setCanceledOnTouchOutside(true);
            contactDetailDialog.setOnDismissListener(new ContactDetailDismissListener(this));
        }
        ImageView avatar = (ImageView) contactDetailDialog
                .findViewById(R.id.contactPortrait);
        TextView numText = (TextView) contactDetailDialog
                .findViewById(R.id.contactPhone);
        TextView changeText = (TextView) contactDetailDialog
                .findViewById(R.id.avatarHasNew);
        List items = PanelManager.getInstance().getItems();
        selectedContact = null;
        // A null or empty panel list leaves selectedContact null and the card unshown.
        if (items != null && items.size() > 0) {
            for (Object entry : items) {
                ContactItem item = (ContactItem) entry;
                // The phone string is matched against phoneNumber. With several matches, the last
                // one wins.
                if (item.phoneNumber.equals(phone)) {
                    selectedContact = item;
                }
            }
            // The dialog is filled and shown only when a contact matches. Otherwise it stays hidden,
            // so no earlier contact is shown or acted on.
            if (selectedContact != null) {
                // The badge shows while the contact is enabled; the avatar listeners clear that
                // flag, so after a change the next card hides it.
                if (selectedContact.isEnabled()) {
                    changeText.setVisibility(View.VISIBLE);
                } else {
                    changeText.setVisibility(View.GONE);
                }
                avatar.setImageDrawable(selectedContact.getIcon());
                numText.setText(selectedContact.name);
                // 换头像
                contactDetailDialog.findViewById(R.id.avatarContainer)
                        .setOnClickListener(new AvatarChangeListener(this, changeText));
                // Tapping the avatar container above or the badge text both opens the image
                // picker; each listener gets changeText so it can hide the badge.
                changeText.setOnClickListener(new AvatarChangeListenerAlt(this, changeText));
                // 拨打
                contactDetailDialog.findViewById(R.id.contactCall).setOnClickListener(
                        new CallClickListener(this));
                // 短信
                contactDetailDialog.findViewById(R.id.contactSms).setOnClickListener(
                        new SmsClickListener(this));
                contactDetailDialog.show();
            }
        }
    }

    /**
     * 显示联机人弹窗
     */
    private void showContactsDialog() {
        // Unlike the detail and tool cards, this dialog spans the full screen width and uses the
        // constructor without a gravity.
        if (contactsDialog == null) {
            // 设置宽度
            contactsDialog = new SettingDialog(this, R.style.dialog_fullscreen_trans,
                    ScreenUtil.getScreenWidth(this));
            contactsDialog.setContentView(R.layout.dialog_add_contacts);
            contactsDialog.setCanceledOnTouchOutside(true);
            contactsDialog.setOnDismissListener(new ContactsDialogDismissListener(this));
        }
        contactsContainer = (RelativeLayout) contactsDialog
                .findViewById(R.id.contactsContainer);
        contactCountText = (TextView) contactsDialog.findViewById(R.id.contactCount);
        // frequent_contact is a format string filled with the number of contacts already on the
        // panel.
        contactCountText.setText(String.format(
                getResources().getString(R.string.frequent_contact), selectedContacts.size()));
        doneText = (TextView) contactsDialog.findViewById(R.id.contactsDone);
        doneText.setOnClickListener(new ContactAddClickListener(this));
        contactCountText.setTypeface(typeface);
        doneText.setTypeface(typeface);
        ((TextView) contactsDialog.findViewById(R.id.addressBook))
                .setTypeface(typeface);

        dataManager = PanelManager.getInstance();
        contactsListView = (ListView) contactsDialog.findViewById(R.id.allContacts);

        // 构造联系人adapter
        contactsAdapter = new IndexedContactAdapter(this, allContacts,
                selectedContacts);
        contactsListView.setAdapter(contactsAdapter);
        contactsListView.setOnItemClickListener(this);
        letterView = (LetterView) contactsDialog.findViewById(R.id.letterView);
        letterView.setOnTouchingLetterChangedListener(new LetterSelectListener(this));

        // A new ContactQueryHandler and HideTipRunnable are made on each show, replacing the
        // previous ones.
        contactQueryHandler = new ContactQueryHandler(this, getContentResolver());
        hideTipTask = new HideTipRunnable(this);
        // Must follow the contactsContainer lookup above, since the letter overlay is added to
        // that container.
        addLetterHintView();
        String[] cols = new String[]{Phone._ID, Phone.DISPLAY_NAME, Phone.NUMBER,
                Phone.SORT_KEY_PRIMARY};
        // Rows are requested with ID, display name, number and primary sort key, no selection,
        // ordered by sort_key under the localized collation, with token 0.
        contactQueryHandler.startQuery(0, null, AppConstants.PHONE_CONTACTS_URI, cols, null, null,
                "sort_key COLLATE LOCALIZED asc");

        selectedContactsView = (RecyclerView) contactsDialog
                .findViewById(R.id.selectedContacts);
        // 水平滑动
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        selectedContactsView.setLayoutManager(layoutManager);
        // 构造联系人adapter
        selectedContactsAdapter = new ContactRecyclerAdapter(this, selectedContacts, uiHandler);
        selectedContactsView.setAdapter(selectedContactsAdapter);
        contactsDialog.show();
    }

    /**
     * 添加字母提示信息
     */
    private void addLetterHintView() {
        letterHintView = (TextView) LayoutInflater.from(this).inflate(R.layout.contacts_overlay,
                null);
        letterHintView.setVisibility(View.INVISIBLE);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        contactsContainer.addView(letterHintView, layoutParams);
    }

    /**
     * 显示已添加的App
     */
    private void showAppsDialog() {
        if (appDialog == null) {
            // 设置宽度
            appDialog = new SettingDialog(this, R.style.dialog_fullscreen_apps,
                    ScreenUtil.getScreenWidth(this));
            appDialog.setContentView(R.layout.dialog_add_apps);
            appDialog.setCanceledOnTouchOutside(true);
            // This dialog's dismiss listener is TurnTableRefreshListener, not the
            // TurnTableDismissListener used on the tools dialog.
            appDialog.setOnDismissListener(new TurnTableRefreshListener(this));
        }
        appCountText = (TextView) appDialog.findViewById(R.id.appNumber);
        // frequent_apps is a format string filled with the current selection count.
        appCountText.setText(String.format(getResources().getString(R.string.frequent_apps),
                selectedApps.size()));
        selectedAppsView = (RecyclerView) appDialog.findViewById(R.id.selectedApps);
        // 水平滑动
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        selectedAppsView.setLayoutManager(layoutManager);
        selectedAppsAdapter = new AppRecyclerAdapter(this, selectedApps, uiHandler);
        selectedAppsView.setAdapter(selectedAppsAdapter);
        selectedAppsAdapter.notifyDataSetChanged();
        appListView = (ListView) appDialog.findViewById(R.id.allApps);
        appAdapter = new IndexedAppAdapter(this, allApps, selectedApps);
        appListView.setAdapter(appAdapter);
        appListView.setOnItemClickListener(this);

        TextView doneText = (TextView) appDialog.findViewById(R.id.done);
        doneText.setOnClickListener(new AppAddClickListener(this));
        ((TextView) appDialog.findViewById(R.id.addressBook)).setTypeface(typeface);
        appCountText.setTypeface(typeface);
        doneText.setTypeface(typeface);

        emptyStub = (ViewStub) appDialog.findViewById(R.id.emptyView);
        // emptyStub is looked up before the loader starts, and loadAppsTask keeps the newest task
        // so onDestroy can cancel it.
        loadAppsTask = new InstalledAppLoadTask(this);
        loadAppsTask.execute();
        appRepository = AppPanelManager.getInstance();
        appDialog.show();
    }

}
