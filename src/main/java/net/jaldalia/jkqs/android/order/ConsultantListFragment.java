/*
 * Shows a paged pull-to-refresh list of consultants, requesting 10 rows per page with an empty
 * gender filter and the tags string. The refresh and load-more listeners set page and loadState,
 * then send an RSA-encrypted request through the presenter. onConsultants decrypts the reply and
 * either replaces or extends consultantItems, the list given to the adapter in initData. Of the
 * ConsultView callbacks, only onConsultants acts; the others have empty bodies.
 */
package net.jaldalia.jkqs.android.order;

import android.os.Bundle;
import android.view.View;

import com.blankj.utilcode.util.ActivityUtils;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import net.jaldalia.jkqs.android.R;
import net.jaldalia.jkqs.android.adapter.ConsultantAdapter;
import net.jaldalia.jkqs.android.base.BaseMvpFragment;
import net.jaldalia.jkqs.android.bean.ConsultantsBean;
import net.jaldalia.jkqs.android.bean.PublicBean;
import net.jaldalia.jkqs.android.bean.RSAPassBean;
import net.jaldalia.jkqs.android.binding.RefreshListTextBinding;
import net.jaldalia.jkqs.android.body.PublicBody;
import net.jaldalia.jkqs.android.contract.ConsultView;
import net.jaldalia.jkqs.android.presenter.ConsultPresenter;
import net.jaldalia.jkqs.android.ui.activity.LoginNewActivity;
import net.jaldalia.jkqs.android.util.MessageToast;
import net.jaldalia.jkqs.android.util.PushResetter;
import net.jaldalia.jkqs.android.util.RsaCipher;

import org.json.JSONException;
import org.json.JSONObject;

public class ConsultantListFragment extends BaseMvpFragment<ConsultPresenter> implements ConsultView {
    private RefreshListTextBinding binding;
    
    private ConsultantAdapter consultantAdapter;
    private ConsultantsBean consultants;
    /**
     * Tag filter passed to every loadConsultants call.
     */
    private String tags = "";   // 这里使用字符串标签
    
    /**
     * An empty value means the next response replaces consultantItems, and "loadMore" means it is
     * appended.
     */
    private String loadState = "";
    /**
     * Page number for the next request: 1 after a refresh, raised by each load-more.
     */
    private int page = 1;
    private List<ConsultantsBean.ListBean> consultantItems = new ArrayList<>();
    
    @Override
    protected View createContentView() {
        binding = RefreshListTextBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }
    
    @Override
    protected void initView(Bundle savedInstanceState, View rootView) {
    }

    @Override
    protected void parseArguments(Bundle arguments) {
        presenter = new ConsultPresenter(context);
        // Asks for the consultant tags as soon as the presenter exists. onTags has an empty body
        // here, so this fragment does not use the reply.
        presenter.getConsultantTags();
    }
    
    @Override
    protected void loadLazyData() {
        // 配置刷新控件
        binding.refreshLayout.setHeaderHeight(60f);
        binding.refreshLayout.autoRefresh();
        binding.refreshLayout.setEnableRefresh(true);
        binding.refreshLayout.setEnableLoadMore(true);
        binding.refreshLayout.setEnableAutoLoadMore(true);
        binding.refreshLayout.setEnableOverScrollBounce(false);
        binding.refreshLayout.setEnableOverScrollDrag(false);
        
        setRefreshListeners();
        
    }

    @Override
    protected void initData() {
        // The adapter receives consultantItems once. Later responses change that list and call
        // notifyDataSetChanged instead of setting new data.
        consultantAdapter = new ConsultantAdapter(R.layout.consultant_item);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        binding.recyclerView.setAdapter(consultantAdapter);
        consultantAdapter.setNewInstance(consultantItems);
    }

    @Override
    protected void onThrottledClick(View v) {
    }

    // 加载咨询师列表
    private void loadConsultants(int pageNum, String tagIds) {
        // Builds the JSON filter, encrypts it with the RSAPassBean keys and sends it. A
        // JSONException is only printed, and no request goes out.
        PublicBody publicBody = new PublicBody();
        JSONObject json = new JSONObject();
        try {
            json.put("Page", pageNum);      // 传入页码
            json.put("PageSize", 10);       // 每页显示条数
            json.put("Gender", "");         // 性别筛选
            json.put("Tags", tagIds);       // 标签筛选
            RSAPassBean rsaPassBean = new RSAPassBean();
            publicBody.setData(new RsaCipher(rsaPassBean.getPub(), rsaPassBean.getPri()).encrypt(json.toString()));
            presenter.consultantList(publicBody);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAvailableDates(PublicBean publicBean) {
    }

    @Override
    public void onBookedTimes(PublicBean publicBean) {
    }

    @Override
    public void onBanner(PublicBean publicBean) {
    }

    @Override
    public void onUserInfo(PublicBean publicBean) {
    }

    @Override
    public void onLatestMessages(PublicBean publicBean) {
    }

    @Override
    public void onCreateOrder(PublicBean publicBean) {
    }

    @Override
    public void onTags(PublicBean publicBean) {
    }

    @Override
    public void onVersion(PublicBean publicBean) {
    }
    
    /* ConsultView 接口实现方法 */
    @Override
    public void onConsultants(PublicBean publicBean) {
        if (publicBean.getCode() == 200) {
            RSAPassBean rsaPassBean = new RSAPassBean();
            String decrypt = new RsaCipher(rsaPassBean.getPub(),
                    rsaPassBean.getPri()).decrypt(publicBean.getData());
            Gson gson = new Gson();
            consultants = gson.fromJson(decrypt, ConsultantsBean.class);

            // 判断是否需要清空并添加数据
            if (loadState.equals(""))
                consultantItems.clear();
            // Rows are appended after the optional clear, so a refresh shows only the first page.
            consultantItems.addAll(consultants.getList());
            if (loadState.equals("loadMore"))
                consultantAdapter.notifyDataSetChanged();
            else
                onDataLoaded();

            // This notify runs on every success, after the branch above. It is the only list
            // update on the refresh path, because onDataLoaded has no body.
            consultantAdapter.notifyDataSetChanged();
        } else if (publicBean.getCode() == 99) {
            // 退出登录
            com.blankj.utilcode.util.SPUtils.getInstance("why").clear();
            PushResetter.resetPushSettings(context);
            ActivityUtils.startActivity(LoginNewActivity.class);
            ActivityUtils.finishOtherActivities(LoginNewActivity.class);
        } else
            MessageToast.showMessageToast(context, publicBean.getMessage());
    }
    
    // 设置刷新组件的监听器
    private void setRefreshListeners() {
        // 设置下拉刷新
        binding.refreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                // Resetting loadState and page makes the response replace the list with page 1.
                loadState = "";
                page = 1;
                loadConsultants(page, tags);
                binding.refreshLayout.finishRefresh();
            }
        });

        // 设置上拉加载
        binding.refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                // The page is raised before the request, so the first load-more after a refresh
                // asks for page 2.
                loadState = "loadMore";
                page++;
                loadConsultants(page, tags);
                binding.refreshLayout.finishLoadMore();
                binding.refreshLayout.setEnableLoadMore(true);
            }
        });
    }
    
    // 数据加载完成后执行
    private void onDataLoaded() {
    }
}
