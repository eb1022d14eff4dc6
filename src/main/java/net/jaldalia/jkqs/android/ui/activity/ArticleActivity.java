/*
 * Loads and shows one article chosen by an "articleType" key. parseIntentExtras creates the
 * presenter, reads the key and calls requestArticle right away. The request is a JSON object
 * {"Key": type}, RSA-encrypted and placed in a PublicBody. The presenter returns a PublicBean to
 * showArticle, which decrypts its data into an ArticleBean, sets the toolbar title and renders the
 * HTML content in a WebView. Any code other than 200 shows the server message as a toast instead.
 */
package net.jaldalia.jkqs.android.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.google.gson.Gson;

import net.jaldalia.jkqs.android.R;
import net.jaldalia.jkqs.android.agora.base.BaseCallActivity;
import net.jaldalia.jkqs.android.bean.ArticleBean;
import net.jaldalia.jkqs.android.bean.PublicBean;
import net.jaldalia.jkqs.android.bean.RSAPassBean;
import net.jaldalia.jkqs.android.binding.WebBinding;
import net.jaldalia.jkqs.android.body.PublicBody;
import net.jaldalia.jkqs.android.presenter.ArticlePresenter;
import net.jaldalia.jkqs.android.util.MessageToast;
import net.jaldalia.jkqs.android.util.RsaCipher;
import net.jaldalia.jkqs.android.contract.ArticleView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文章页面
 */

public class ArticleActivity extends BaseCallActivity<ArticlePresenter> implements ArticleView {

    private WebBinding binding;
    private String articleType;

    /**
     * Uses the presenter, so it has to run after the presenter is assigned in parseIntentExtras.
     */
    private void requestArticle() {
        PublicBody publicBody = new PublicBody();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Key", articleType);
            RSAPassBean rsaPassBean = new RSAPassBean();
            // The same RSAPassBean key pair is built again in showArticle to decrypt the reply.
            RsaCipher rsaCipher = new RsaCipher(rsaPassBean.getPub(), rsaPassBean.getPri());
            publicBody.setData(rsaCipher.encrypt(jsonObject.toString()));
            presenter.getArticle(publicBody);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected View createContentView() {
        binding = WebBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void parseIntentExtras(Bundle savedInstanceState) {
        presenter = new ArticlePresenter(context);
        // The article key comes from the Bundle handed to parseIntentExtras, under the name
        // "articleType".
        articleType = savedInstanceState.getString("articleType");

        // The request goes out here, before initView runs, because initData is left empty.
        requestArticle();
    }

    @Override
    protected void initView(Bundle savedInstanceState, View contentView) {
        bindThrottledClicks(binding.includedToolbar.back);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onThrottledClick(View v) {
        if (v.getId() == R.id.back) {
            finish();
        }
    }

    @Override
    public void showArticle(PublicBean publicBean) {
        // Only code 200 counts as success. For any other code the data is not decrypted and the
        // server message is shown.
        if (publicBean.getCode() == 200) {
            RSAPassBean rsaPassBean = new RSAPassBean();
            RsaCipher rsaCipher = new RsaCipher(rsaPassBean.getPub(), rsaPassBean.getPri());
            ArticleBean articleBean = new Gson().fromJson(rsaCipher.decrypt(publicBean.getData()), ArticleBean.class);
            // The toolbar title comes from the article itself, since initView sets no title.
            binding.includedToolbar.title.setText(articleBean.getTitle());
            // Wraps the article body in a full HTML page. The viewport meta fits the page to the
            // device width and turns off zoom, the CSS caps images at 100% width and breaks long
            // words, and the base URL is null.
            binding.webView.loadDataWithBaseURL(null, "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;}body{word-wrap:break-word;}</style></head><body>" + articleBean.getContent() + "</body></html>", "text/html", "utf-8", null);
        } else {
            MessageToast.showMessageToast(context, publicBean.getMessage());
        }

    }
}
