/*
 * Lets the user pick one or more consultation topics and create an order for them.
 * parseIntentExtras creates the presenter and requests the topic tags. onTagsLoaded decrypts the
 * tag list, fills a three-column grid, and toggles the selected ids and the confirm button on each
 * tap. Confirm joins the selected ids, encrypts the order request and sends it; onOrderCreated
 * decrypts the new order and opens the payment screen with its id. In both callbacks, code 99
 * clears the stored preferences, resets push settings and sends the user to the login screen.
 */
package net.jaldalia.jkqs.android.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.jaldalia.jkqs.android.R;
import net.jaldalia.jkqs.android.adapter.ConsultAdapter;
import net.jaldalia.jkqs.android.agora.base.BaseCallActivity;
import net.jaldalia.jkqs.android.bean.ConsultBean;
import net.jaldalia.jkqs.android.bean.CreateOrderBean;
import net.jaldalia.jkqs.android.bean.PublicBean;
import net.jaldalia.jkqs.android.bean.RSAPassBean;
import net.jaldalia.jkqs.android.bean.TagBean;
import net.jaldalia.jkqs.android.binding.ConsultNowBinding;
import net.jaldalia.jkqs.android.body.PublicBody;
import net.jaldalia.jkqs.android.presenter.ConsultImmediatelyPresenter;
import net.jaldalia.jkqs.android.util.MessageToast;
import net.jaldalia.jkqs.android.util.IntentUtil;
import net.jaldalia.jkqs.android.util.PushResetter;
import net.jaldalia.jkqs.android.util.RsaCipher;
import net.jaldalia.jkqs.android.contract.ConsultImmediatelyView;
import net.jaldalia.jkqs.android.wxapi.WXPayEntryActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class ConsultImmediatelyActivity extends BaseCallActivity<ConsultImmediatelyPresenter> implements ConsultImmediatelyView {
    private ConsultNowBinding binding;
    /**
     * One entry per loaded tag, in the same order as the adapter positions that the click listener
     * indexes.
     */
    private List<ConsultBean> consultBeans = new ArrayList<>();
    /**
     * Tag ids as strings, in the order they were selected; it drives both the confirm button state
     * and the order's Tags field.
     */
    private List<String> selectedTagIds = new ArrayList<>();
    private ConsultAdapter adapter;
    private List<TagBean> tagBeans = new ArrayList<>();

    @Override
    protected View createContentView() {
        binding = ConsultNowBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void parseIntentExtras(Bundle intentExtras) {
        // The presenter must exist before the tag request is sent from this method.
        presenter = new ConsultImmediatelyPresenter(this);
        presenter.getConsultantTags();
    }

    @Override
    protected void initView(Bundle savedInstanceState, View contentView) {
        binding.titleBar.titleText.setText("立即咨询");
        bindThrottledClicks(binding.btnConfirm,
                binding.titleBar.back);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onThrottledClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.confirm_consult:
                // Guards the confirm click, since the button's enabled state also depends on the
                // selection.
                if (selectedTagIds.isEmpty()) {
                    MessageToast.showMessageToast(context, "请选择咨询主题");
                    return;
                }
                // Joins the ids with commas and no trailing comma, for example ["3","7","12"]
                // gives "3,7,12" and ["5"] gives "5".
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < selectedTagIds.size(); i++) {
                    if (i < selectedTagIds.size() - 1) {
                        builder.append(selectedTagIds.get(i)).append(",");
                    } else {
                        builder.append(selectedTagIds.get(i));
                    }
                }
                PublicBody body = new PublicBody();
                JSONObject jsonObject = new JSONObject();
                try {
                    // Every field except Tags has the same constant value for every order created
                    // from this screen.
                    jsonObject.put("ConId", 0);
                    jsonObject.put("Minutes", 60);
                    jsonObject.put("StartAt", "");
                    jsonObject.put("Type", 1);
                    jsonObject.put("Tags", builder.toString());
                    RSAPassBean bean = new RSAPassBean();
                    // The same public key encrypts this request and decrypts the responses in
                    // onOrderCreated and onTagsLoaded.
                    RsaCipher cipher = new RsaCipher(bean.getPub(), bean.getPri());
                    // The encrypted string becomes the body data; if building the JSON fails, the
                    // exception is only printed and no order is sent.
                    body.setData(cipher.encrypt(jsonObject.toString()));
                    presenter.createOrder(body);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onOrderCreated(PublicBean publicBean) {
        if (publicBean.getCode() == 200) {
            RSAPassBean bean = new RSAPassBean();
            RsaCipher cipher = new RsaCipher(bean.getPub(), bean.getPri());
            String decrypt = cipher.decrypt(publicBean.getData());
            CreateOrderBean orderBean = new Gson().fromJson(decrypt, CreateOrderBean.class);
            Bundle bundle = new Bundle();
            // payType "2" makes the payment screen take the changeConsultant branch. The screen opened
            // here is WXPayEntryActivity, which receives the created order id.
            bundle.putString("payType", "2");
            bundle.putInt("id", 9999);
            bundle.putInt("orderId", orderBean.getId());
            bundle.putInt("isCurrent", 0);
            // selectedTagIds is an ArrayList, which implements Serializable, so the cast succeeds.
            bundle.putSerializable("tagIdList", (Serializable) selectedTagIds);
            IntentUtil.startActivityWithBundle(context, WXPayEntryActivity.class, bundle);
        } else if (publicBean.getCode() == 99) {
            // Clears the "why" preferences and push settings, then opens the login screen and
            // finishes every other activity, leaving login alone on the stack.
            com.blankj.utilcode.util.SPUtils.getInstance("why").clear();
            PushResetter.resetPushSettings(context);
            com.blankj.utilcode.util.ActivityUtils.startActivity(LoginNewActivity.class);
            com.blankj.utilcode.util.ActivityUtils.finishOtherActivities(LoginNewActivity.class);
        } else {
            MessageToast.showMessageToast(context, publicBean.getMessage());
        }
    }

    @Override
    public void onTagsLoaded(PublicBean publicBean) {
        if (publicBean.getCode() == 200) {
            RSAPassBean bean = new RSAPassBean();
            RsaCipher cipher = new RsaCipher(bean.getPub(), bean.getPri());
            String decrypt = cipher.decrypt(publicBean.getData());
            // The decrypted text is parsed as a JSON array of TagBean.
            tagBeans = new Gson().fromJson(decrypt, new TypeToken<List<TagBean>>() {
            }.getType());
            for (int i = 0; i < tagBeans.size(); i++) {
                // Each tag id is turned into a string here, and selectedTagIds stores these same
                // strings.
                consultBeans.add(new ConsultBean(tagBeans.get(i).getName(), String.valueOf(tagBeans.get(i).getId())));
            }
            adapter = new ConsultAdapter(consultBeans);
            // Topics are laid out three per row, scrolling vertically.
            binding.rvTopics.setLayoutManager(new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));
            binding.rvTopics.setAdapter(adapter);
            adapter.setItemClickListener(new ConsultAdapter.ConsultItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // A tap flips the item's flag and adds or removes its id, so tapping one topic
                    // twice leaves the list as it was; remove drops the first equal string.
                    consultBeans.get(position).setSelected(!consultBeans.get(position).isSelected());
                    if (consultBeans.get(position).isSelected()) {
                        selectedTagIds.add(consultBeans.get(position).getId());
                    } else {
                        selectedTagIds.remove(consultBeans.get(position).getId());
                    }
                    // Rebinds every row so the changed selection shows.
                    adapter.notifyDataSetChanged();
                    // The button is enabled exactly while at least one topic is selected.
                    if (selectedTagIds.isEmpty()) {
                        binding.btnConfirm.setEnabled(false);
                        binding.btnConfirm.setBackgroundResource(R.drawable.bg_button_disabled);
                    } else {
                        binding.btnConfirm.setEnabled(true);
                        binding.btnConfirm.setBackgroundResource(R.drawable.bg_button_enabled);
                    }
                }
            });
        } else if (publicBean.getCode() == 99) {
            com.blankj.utilcode.util.SPUtils.getInstance("why").clear();
            PushResetter.resetPushSettings(context);
            com.blankj.utilcode.util.ActivityUtils.startActivity(LoginNewActivity.class);
            com.blankj.utilcode.util.ActivityUtils.finishOtherActivities(LoginNewActivity.class);
        } else {
            MessageToast.showMessageToast(context, publicBean.getMessage());
        }
    }
}
