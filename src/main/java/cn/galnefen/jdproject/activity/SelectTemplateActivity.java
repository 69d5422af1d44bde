/*
 * Shows a template picker built from a three-level public tree (categories in a horizontal strip,
 * subcategories in a left list, templates in a sectioned grid on the right) next to a flat grid of
 * personal templates. onCreate attaches an adapter to each list, adds two fixed tabs handled by
 * TabSelectedListener, starts the public-template request on an IO thread with results observed on
 * the main thread, and asks the presenter for personal templates. Responses arrive through
 * showPublicTemplates and showPersonalTemplates, which swap adapter data and refresh.
 * selectCategory and buildSections recompute the lower two levels whenever the category changes. A
 * non-exported receiver for action write_imageShow finishes the screen.
 */
package cn.galnefen.jdproject.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.mvp.BasePresenter;
import app.listener.HorizontalItemDecoration;
import app.listener.HorizontalItemClickListener;
import app.listener.LeftItemClickListener;
import app.listener.SectionItemClickListener;
import app.listener.SectionHeadClickListener;
import app.listener.PersonalItemClickListener;
import app.listener.TabSelectedListener;
import app.ui.adapter.PersonalTemplateAdapter;
import app.ui.adapter.HorizontalTemplateAdapter;
import app.ui.adapter.LeftListAdapter;
import app.ui.adapter.SectionAdapter;
import app.download.model.TemplateObserver;
import app.download.model.RequestScope;
import app.download.model.SectionItem;
import app.download.model.TemplateItem;
import app.consult.presenter.TemplateSelectPresenter;
import app.consult.presenter.TemplateCallback;
import app.download.view.TemplateSelectView;
import app.annotation.ApiClient;

import cn.galnefen.cloudimage.R;
import cn.galnefen.commonlib.base.BaseActivity;
import cn.galnefen.commonlib.mvp.respose.BaseResponse;
import cn.galnefen.jdproject.response.TemplateResponse;

import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.material.tabs.TabLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Passed as the view to TemplateSelectPresenter in createPresenter, and implements
 * AdapterView.OnItemClickListener for personal-template clicks, which are matched by view id.
 */
public class SelectTemplateActivity extends BaseActivity implements TemplateSelectView, AdapterView.OnItemClickListener {


    public TabLayout tabLayout;
    public String[] tabTitles;
    public RelativeLayout publicLayout;
    public RecyclerView horizontalList;
    /**
     * Top level of the public tree: each entry is a category whose getTempList holds
     * subcategories, and each of those holds templates in its own getTempList. showPublicTemplates
     * replaces this list wholesale.
     */
    public List<TemplateResponse> publicTemplates = new ArrayList<>();
    public HorizontalTemplateAdapter horizontalAdapter;
    public ListView leftListView;
    public RecyclerView rightRecyclerView;
    public LeftListAdapter leftAdapter;
    public SectionAdapter sectionAdapter;
    /**
     * Subcategories of the selected category, shown in the left list.
     */
    public List<TemplateResponse> categoryTemplates = new ArrayList<>();
    /**
     * Always taken from the first entry of categoryTemplates here; buildSections flattens these
     * into sectionItems.
     */
    public List<TemplateResponse> subTemplates = new ArrayList<>();
    /**
     * Flat header and template rows for the right-hand grid. This one list object is cleared and
     * refilled in place, because it is the list handed to SectionAdapter in onCreate.
     */
    public List<SectionItem> sectionItems = new ArrayList<>();
    public LinearLayout personalTemplateLayout;
    public RecyclerView personalTemplateList;
    public List<TemplateResponse> personalTemplates = new ArrayList<>();
    /**
     * Intent extra compared with public category names. A match selects that category once data
     * arrives; if nothing matches, including when it is null, the first category stays selected.
     */
    public String examineType;
    public PersonalTemplateAdapter personalTemplateAdapter;
    /**
     * Registered in onCreate and unregistered in onDestroy. The two calls must stay paired,
     * because unregistering a receiver that was never registered throws IllegalArgumentException.
     */
    public BroadcastMain broadcastMain;

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_tamplate;
    }

    @Override
    public BasePresenter createPresenter() {
        return new TemplateSelectPresenter(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result for request code 1000 refreshes the personal templates, whatever its
        // resultCode or data.
        if (requestCode == 1000) {
            ((TemplateSelectPresenter) presenter).loadPersonalTemplates();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        examineType = intent.getStringExtra("examineType");
        tabLayout = findViewById(R.id.tab_layout);
        publicLayout = findViewById(R.id.public_layout);
        horizontalList = findViewById(R.id.horizontal_listView);
        leftListView = findViewById(R.id.left_listView);
        rightRecyclerView = findViewById(R.id.right_recyclerView);
        // Horizontal, non-reversed layout, so categories scroll sideways in a single row.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(SelectTemplateActivity.this, LinearLayoutManager.HORIZONTAL, false);
        horizontalList.setLayoutManager(linearLayoutManager);
        horizontalList.addItemDecoration(new HorizontalItemDecoration(this));
        horizontalAdapter = new HorizontalTemplateAdapter(publicTemplates, this);
        horizontalAdapter.itemClickListener = new HorizontalItemClickListener(this);
        horizontalList.setAdapter(horizontalAdapter);
        // Built on the initial personalTemplates list; showPublicTemplates later replaces its data
        // with categoryTemplates.
        leftAdapter = new LeftListAdapter(personalTemplates, this);
        leftListView.setAdapter(leftAdapter);
        leftListView.setOnItemClickListener(new LeftItemClickListener(this));
        // Wrap mode lets section rows flow onto new lines as the pane width runs out.
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(this);
        layoutManager.setFlexWrap(FlexWrap.WRAP);
        rightRecyclerView.setLayoutManager(layoutManager);
        DividerItemDecoration rightDivider = new DividerItemDecoration(this, DividerItemDecoration.HORIZONTAL);
        rightDivider.setDrawable(ContextCompat.getDrawable(this, R.drawable.custom_divider));
        rightRecyclerView.addItemDecoration(rightDivider);
        // Header rows use item_section_head and template rows use item_section_content, both fed
        // from sectionItems.
        sectionAdapter = new SectionAdapter(R.layout.item_section_content, R.layout.item_section_head, sectionItems);
        sectionAdapter.itemClickListener = new SectionItemClickListener(this);
        sectionAdapter.headClickListener = new SectionHeadClickListener(this);
        rightRecyclerView.setAdapter(sectionAdapter);
        personalTemplateLayout = findViewById(R.id.personal_template_layout);
        personalTemplateList = findViewById(R.id.personal_template_list);
        FlexboxLayoutManager personalTemplateLayoutManager = new FlexboxLayoutManager(this);
        personalTemplateLayoutManager.setFlexWrap(FlexWrap.WRAP);
        personalTemplateList.setLayoutManager(personalTemplateLayoutManager);
        DividerItemDecoration personalTemplateListDecoration = new DividerItemDecoration(this, DividerItemDecoration.HORIZONTAL);
        personalTemplateListDecoration.setDrawable(getDrawable(R.drawable.custom_divider));
        personalTemplateList.addItemDecoration(personalTemplateListDecoration);
        personalTemplateAdapter = new PersonalTemplateAdapter(this, personalTemplates);
        personalTemplateAdapter.itemClickListener = new PersonalItemClickListener(this);
        personalTemplateList.setAdapter(personalTemplateAdapter);
        // The personal layout is made visible here regardless of the selected tab; any switching
        // between tabs is left to TabSelectedListener.
        personalTemplateLayout.setVisibility(View.VISIBLE);
        personalTemplateList.setVisibility(View.VISIBLE);
        applyStatusBarPadding();
        ((TextView) findViewById(cn.galnefen.commonlib.R.id.title_text)).setText("选择模板");
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabTitles = new String[]{"公共模板", "个人模板"};
        // Tabs are added in array order, so tab position i shows tabTitles[i].
        for (int i = 0; i < tabTitles.length; i++) {
            tabLayout.addTab(tabLayout.newTab().setText(tabTitles[i]));
        }
        tabLayout.addOnTabSelectedListener(new TabSelectedListener(this));
        // This local cast shadows the inherited presenter field; both refer to the same object.
        TemplateSelectPresenter presenter = (TemplateSelectPresenter) this.presenter;
        // 加载公共模板
        if (presenter.isAttached()) {
            RequestScope model = presenter.model;
            TemplateCallback callback = new TemplateCallback(presenter);
            ApiClient.api.queryPublicTemplates()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new TemplateObserver(model, callback));
        }
        // Personal templates are requested unconditionally, unlike the public call above.
        presenter.loadPersonalTemplates();
        initBackButton();
        broadcastMain = new BroadcastMain();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("write_imageShow");
        // RECEIVER_NOT_EXPORTED keeps other apps' broadcasts out, so only this app's
        // write_imageShow broadcasts reach BroadcastMain.
        registerReceiver(broadcastMain, intentFilter, Context.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(broadcastMain);
    }


    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void showPersonalTemplates(BaseResponse<List<TemplateResponse>> baseResponse) {
        Log.d("SelectTemplateActivity", "个人模板 getTemplateData: "+baseResponse);
        // The field is replaced by the response list rather than filled, so the adapter is pointed
        // at the new list before it is notified. onItemClick searches this same list afterwards.
        personalTemplates = baseResponse.getData();
        personalTemplateAdapter.data = personalTemplates;
        Log.d("TAG", "数量etDataChange: " + personalTemplates.size());
        personalTemplateAdapter.notifyDataSetChanged();
    }

    @Override
    public void showPublicTemplates(BaseResponse<List<TemplateResponse>> baseResponse) {
        // Requires at least one category with at least one subcategory, since both get(0) calls
        // below throw IndexOutOfBoundsException on an empty list.
        publicTemplates = baseResponse.getData();
        horizontalAdapter.data = publicTemplates;
        horizontalAdapter.notifyDataSetChanged();
        // Defaults to the first category and its first subcategory, so all panes are filled even
        // when examineType matches nothing.
        categoryTemplates = this.publicTemplates.get(0).getTempList();
        leftAdapter.data = categoryTemplates;
        leftAdapter.notifyDataSetChanged();
        subTemplates = categoryTemplates.get(0).getTempList();
        buildSections();
        sectionAdapter.notifyDataSetChanged();

        // The first name equal to examineType wins. For example, names [X, Y, Z] with examineType
        // Y call selectCategory(1), which highlights index 1 and rebuilds the lower panes for Y.
        for (int i = 0; i < publicTemplates.size(); i++) {
            if (publicTemplates.get(i).getName().equals(examineType)) {
                selectCategory(i);
                break;
            }
        }
    }

    /**
     * Flattens subTemplates two levels deep into header rows and template rows. For example,
     * subcategories A with [a1, a2] and B with [b1] give five rows: head A, a1, a2, head B, b1.
     * Callers must notify sectionAdapter afterwards.
     */
    public void buildSections() {
        sectionItems.clear();
        for (int i = 0; i < subTemplates.size(); i++) {
            // Header row carrying the subcategory name; the template rows that follow use the
            // TemplateItem constructor instead.
            sectionItems.add(new SectionItem(true, subTemplates.get(i).getName(), false));
            List<TemplateResponse> templateResponses = subTemplates.get(i).getTempList();
            for (int j = 0; j < templateResponses.size(); j++) {
                TemplateResponse templateResponse = subTemplates.get(i).getTempList().get(j);
                // Each template row keeps only the template's name and id.
                sectionItems.add(new SectionItem(new TemplateItem(templateResponse.getName(), templateResponse.getId())));
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Each personal template whose id equals the clicked view's id gets a toast with its name.
        // No match shows nothing, and duplicate ids show several toasts.
        for (int i = 0; i < personalTemplates.size(); i++) {
            if (personalTemplates.get(i).getId() == view.getId()) {
                showToast(personalTemplates.get(i).getName());
            }
        }
    }

    /**
     * The Integer index is unboxed by get, so null throws NullPointerException, and the index must
     * lie within publicTemplates.
     */
    public void selectCategory(Integer index) {
        horizontalAdapter.selectedIndex = index;
        horizontalAdapter.data = publicTemplates;
        horizontalAdapter.notifyDataSetChanged();
        categoryTemplates = this.publicTemplates.get(index).getTempList();
        // Changing category resets the left selection to 0, matching subTemplates, which is taken
        // from categoryTemplates.get(0) below.
        leftAdapter.selectedPosition = 0;
        leftAdapter.data = categoryTemplates;
        leftAdapter.notifyDataSetChanged();
        subTemplates = categoryTemplates.get(0).getTempList();
        buildSections();
        sectionAdapter.notifyDataSetChanged();
    }

    /**
     * A non-static inner class, so it can call the enclosing activity's finish; any
     * write_imageShow broadcast closes this screen.
     */
    public class BroadcastMain extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("SelectTemplateActivity", "onReceive: 收到通知第一");
            finish();

        }
    }

}
