/*
 * Shows every stored account record in a list grouped by the first pinyin letter of its platform,
 * with a letter sidebar, search, pull to refresh, a navigation drawer and a double back press to
 * leave. loadData reads the records from LitePal. buildContacts and buildIndex turn them into
 * sorted Contact rows and push them into the adapter, whose rows the sidebar scans. The contacts
 * field keeps the full set so a search can be undone. A return from any child screen, a refresh
 * and a deletion each clear the adapter before calling loadData again, because loading only
 * appends rows.
 */
package com.norvino.accountnumber.act;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.NavigationView;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.github.stuxuhai.jpinyin.PinyinException;
import com.github.stuxuhai.jpinyin.PinyinFormat;
import com.github.stuxuhai.jpinyin.PinyinHelper;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.DividerDecoration;
import com.norvino.accountnumber.R;
import com.norvino.accountnumber.base.BaseAct;
import com.norvino.accountnumber.model.Contact;
import com.norvino.accountnumber.model.InfoDataModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.litepal.LitePal;

import unnamed.ContactItemBinding;
import unnamed.DataBindingHelper;
import unnamed.ErrorReporter;
import unnamed.ListBinding;
import unnamed.PermissionHelper;
import unnamed.ActivityStack;

/**
 * 账号信息列表
 */
public class ListAccountInfoAcitivity extends BaseAct<ListBinding> implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Created in setupRecyclerView; holds the rows on screen, which are either all contacts or the
     * last search result.
     */
    private RecyclerArrayAdapter<Contact> adapter;
    /**
     * Filled with every shown contact by buildContacts; search filters read this list, the sidebar
     * jump reads the adapter.
     */
    private ArrayList<Contact> contacts;
    /**
     * Raw LitePal records from the last load, in the reverse of the order findAll returned them.
     */
    private List<InfoDataModel> dataList;
    private ListBinding binding;
    /**
     * Sidebar letters: "#" followed by each distinct index, in the order the sorted contacts give
     * them.
     */
    private ArrayList<String> sectionIndexes;
    /**
     * Request codes for the three child screens; onActivityResult reloads the list for each of
     * them whatever the result code is.
     */
    private final int requestInfo = 1, requestAdd = 2, requestSetting = 3;
    /**
     * Set by the first back press and cleared by exitHandler 1500 ms later; a second press while
     * it is set restarts the app.
     */
    private boolean exitPending;
    /**
     * True while the adapter shows a search result instead of the full contacts list.
     */
    private boolean filtering = false;

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = inflateContent(R.layout.activity_listaccount);
        ActivityStack.push(this);
        initTitleBar();
        // setupRecyclerView creates the adapter that setupListeners and loadData both use, so
        // these calls must stay in this order.
        setupRecyclerView();
        setupListeners();
        loadData();
        PermissionHelper.hasStoragePermission(null);
        binding.navView.setNavigationItemSelectedListener(this);
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Clearing first is needed because loadData appends rows, so without it every row would
        // appear twice; when no records remain, the clear is also what empties the list.
        switch (requestCode) {
            case requestInfo:
                adapter.clear();
                loadData();
                break;
            case requestAdd:
                adapter.clear();
                loadData();
                break;
            case requestSetting:
                adapter.clear();
                loadData();
                break;
            default:
                break;
        }
    }

    private void initTitleBar() {
        setTitleText(AppUtils.getAppName());
        setBackVisible(false);
        setRightVisible(true);
        // The right title button toggles the drawer open or shut.
        setTitleRightListener(v -> {
            if (binding.drawerLayout.isDrawerOpen(GravityCompat.START))
                binding.drawerLayout.closeDrawer(GravityCompat.START);
            else
                binding.drawerLayout.openDrawer(GravityCompat.START);
        });
    }

    private void setupListeners() {
        binding.accountFab.setOnClickListener(v -> ActivityStack.launchActivityForResult(this, AddInfoActivity.class, requestAdd));
        // Pull to refresh waits one second on an io thread, then clears and reloads on the main
        // thread.
        binding.accountRecyclerView.setRefreshListener(() -> Observable.timer(1L, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(l -> {
            adapter.clear();
            loadData();
        }));
        // Passes the tapped row's four fields to InfoActivity under the keys user, password,
        // pingtai and remarks; returning from it triggers a reload.
        adapter.setOnItemClickListener(position -> {
            Contact item = adapter.getItem(position);
            Bundle bundle = new Bundle();
            bundle.putCharSequence("user", item.getUser());
            bundle.putCharSequence("password", item.getPassword());
            bundle.putCharSequence("pingtai", item.getPingtai());
            bundle.putCharSequence("remarks", item.getRemarks());
            ActivityStack.launchActivityForResultWithBundle(this, InfoActivity.class, bundle, requestInfo);
        });
        // Deletion matches on platform and user, so only the pressed record is removed.
        adapter.setOnItemLongClickListener(position -> {
            confirmDelete(adapter.getItem(position));
            return false;
        });
        binding.searchEdit.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                // count is the number of characters just inserted, so any deletion brings back the
                // full list, not only clearing the field; e.g. removing one letter from the key
                // "ab" restores all contacts.
                if (filtering && count == 0) {
                    adapter.clear();
                    adapter.addAll(contacts);
                    filtering = false;
                }
            }
            @Override public void afterTextChanged(Editable s) {
            }
        });
        binding.searchButton.setOnClickListener(v -> {
            // A key that is blank after trimming does nothing.
            String key = binding.searchEdit.getText().toString().trim();
            if (!StringUtils.isEmpty(key)) {
                List<Contact> newList = new ArrayList<>();
                for (Contact contact : contacts) {
                    // Matching is a case-sensitive substring test on platform or user, always run
                    // against the full contacts list rather than the rows now shown.
                    if (contact.getPingtai().contains(key) || contact.getUser().contains(key))
                        newList.add(contact);
                }
                if (newList != null && newList.size() > 0) {
                    filtering = true;
                    adapter.clear();
                    adapter.addAll(newList);
                } else {
                    // With no match the rows already shown stay as they are.
                    ToastUtils.showShort("不存在该记录");
                }
            }
        });
    }

    private void setupRecyclerView() {
        binding.accountRecyclerView.getSwipeToRefresh().setColorSchemeColors(
                ContextCompat.getColor(this, android.R.color.holo_blue_bright),
                ContextCompat.getColor(this, android.R.color.holo_green_light),
                ContextCompat.getColor(this, android.R.color.holo_orange_light),
                ContextCompat.getColor(this, android.R.color.holo_red_light));
        binding.accountRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        DividerDecoration itemDecoration = new DividerDecoration(R.color.colorAccent, 2, 0, 0);
        itemDecoration.setDrawLastItem(false);
        binding.accountRecyclerView.addItemDecoration(itemDecoration);
        // Each row is inflated from item_list_account through data binding and filled by
        // AccountViewHolder.
        adapter = new RecyclerArrayAdapter<Contact>(this) {
            @Override public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                ContactItemBinding binding = DataBindingHelper.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_list_account, parent, false);
                return new AccountViewHolder(binding);
            }
        };
        binding.accountRecyclerView.setAdapterWithProgress(adapter);
        binding.waveSideBar.setPosition(0);
        binding.waveSideBar.setOnSelectIndexItemListener(letter -> {
            // Scans the shown rows, a search result included, and jumps to the first entry with the
            // chosen letter; a letter with no entry does nothing.
            for (int i = 0; i < adapter.getItemCount(); i++) {
                if (adapter.getItem(i).getIndex().equals(letter)) {
                    ((LinearLayoutManager) binding.accountRecyclerView.getRecyclerView().getLayoutManager()).scrollToPositionWithOffset(i, 0);
                    return;
                }
            }
        });
    }

    /**
     * Reloads all records from LitePal. With no records the sidebar is hidden, contacts is emptied
     * and nothing is added to the adapter.
     */
    private void loadData() {
        // A null or empty result leaves the adapter untouched, so every caller clears it first.
        dataList = LitePal.findAll(InfoDataModel.class);
        if (dataList == null || dataList.size() == 0) {
            ToastUtils.showShort("暂无数据");
            contacts = new ArrayList<>();
            binding.waveSideBar.setVisibility(View.INVISIBLE);
        } else {
            binding.waveSideBar.setVisibility(View.VISIBLE);
            // Collections.sort in buildIndex is stable, so this reversal only decides the order
            // among contacts that compare equal.
            Collections.reverse(dataList);
            buildContacts(dataList);
        }
    }

    private void buildContacts(List<InfoDataModel> dataList) {
        contacts = new ArrayList<>();
        for (InfoDataModel contact : dataList) {
            try {
                String pingtai = contact.getPingtai();
                // Records with a blank platform are skipped and appear neither in the list nor in
                // the sidebar.
                if (StringUtils.isTrimEmpty(pingtai)) continue;
                String pinyin = PinyinHelper.convertToPinyinString(pingtai, "", PinyinFormat.WITHOUT_TONE);
                // The index is the first letter of the toneless pinyin, e.g. a platform 银行 gives
                // yinhang and so the index y.
                String sort = pinyin.substring(0, 1);
                Contact con = new Contact(sort, contact.getPingtai(), contact.getUser(), contact.getPassword(), contact.getRemarks(), contact.getTime());
                contacts.add(con);
            } catch (PinyinException e) {
                // A conversion failure is reported and only that record is dropped; the loop goes
                // on with the rest.
                ErrorReporter.report(e);
            }
        }
        buildIndex();
    }

    private void buildIndex() {
        sectionIndexes = new ArrayList<>();
        // Sorting must come first, because a letter is added only when it differs from the
        // previous contact's index, so equal indexes must sit together to appear once; e.g. sorted
        // indexes a, a, b give #, a, b.
        Collections.sort(contacts);
        sectionIndexes.add("#");
        String tmp = "";
        for (Contact contact : contacts) {
            if (!tmp.equals(contact.getIndex())) {
                sectionIndexes.add(contact.getIndex());
                tmp = contact.getIndex();
            }
        }
        // Appends rather than replaces, which is why every reload clears the adapter first.
        adapter.addAll(contacts);
        binding.waveSideBar.setIndexItems(sectionIndexes.toArray(new String[sectionIndexes.size()]));
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Help and About are started plainly, while the toolbox screen is started for a result so
        // the list reloads after it.
        switch (item.getItemId()) {
            case R.id.menu_bz:
                ActivityStack.startActivity(this, HelpActivity.class);
                break;
            case R.id.menu_gjx:
                ActivityStack.launchActivityForResult(this, SettingActivity.class, requestSetting);
                break;
            case R.id.menu_gy:
                ActivityStack.startActivity(this, AboutAcitivty.class);
                break;
            case R.id.menu_tc:
                confirmExit();
                break;
            default:
                break;
        }
        binding.drawerLayout.closeDrawer(GravityCompat.START);
        // The drawer closes for every item, and returning false leaves the tapped item unselected.
        return false;
    }

    private void confirmDelete(Contact contact) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示").setMessage("是否删除该条记录？").setPositiveButton("确认", (dialog, which) -> {
            // Every stored record whose user and platform both match is deleted, and then the list
            // is rebuilt from the database.
            List<InfoDataModel> models = LitePal.where("user=? and pingtai=?", contact.getUser(), contact.getPingtai()).find(InfoDataModel.class);
            for (InfoDataModel model : models) {
                model.delete();
            }
            ToastUtils.showShort("删除成功");
            adapter.clear();
            loadData();
        }).setNegativeButton("取消", (dialog, which) -> {
        });
        builder.create().show();
    }

    private void confirmExit() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示").setMessage("是否退出应用？").setPositiveButton("确认", (dialog, which) -> {
            // Confirming restarts the app through ActivityStack, the same call a double back press
            // uses.
            ActivityStack.restartApp(this);
        }).setNegativeButton("取消", (dialog, which) -> {
        });
        builder.create().show();
    }

    class AccountViewHolder extends BaseViewHolder<Contact> {
        ContactItemBinding binding;

        AccountViewHolder(ContactItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * Masks all but the first and last character, e.g. "abcd" shows as "a**d"; a one-character
         * password shows once. Assumes a non-empty password.
         */
        @Override public void setData(Contact contact) {
            super.setData(contact);
            String pass = contact.getPassword();
            int len = pass.length();
            StringBuilder sb = new StringBuilder();
            sb.append(pass.substring(0, 1));
            // Writes len - 2 stars, so none for a password of one or two characters; e.g. "ab"
            // shows as "ab".
            for (int i = 0; i < len - 2; i++) {
                sb.append("*");
            }
            if (len > 1) sb.append(pass.substring(len - 1, len));
            binding.setContact(contact);
            binding.passwordText.setText(sb.toString());
        }
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first event of a held back key counts; other keys get their normal handling.
        if (KeyEvent.KEYCODE_BACK == keyCode && event.getRepeatCount() == 0) {
            // An open drawer is closed first, and that press does not count toward leaving.
            if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
                binding.drawerLayout.closeDrawer(GravityCompat.START);
                return true;
            }
            if (!exitPending) {
                exitPending = true;
                ToastUtils.showShort("在按一次退出程序");
                // Opens the 1500 ms window in which a second back press restarts the app.
                exitHandler.sendEmptyMessageDelayed(0, 1500);
            } else {
                ActivityStack.restartApp(this);
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Built with the default constructor while the activity is created on the main thread, so
     * handleMessage runs there; any message resets exitPending.
     */
    @SuppressLint("HandlerLeak") Handler exitHandler = new Handler() {
        @Override public void handleMessage(Message msg) {
            super.handleMessage(msg);
            exitPending = false;
        }
    };

}
