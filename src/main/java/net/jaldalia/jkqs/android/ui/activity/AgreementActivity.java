/*
 * Shows the consulting-service agreement as a PDF. parseIntentExtras creates the presenter, and
 * initData asks it to download the agreement URL. The presenter then calls showAgreement with the
 * response body, which streams it into the PDF view. The toolbar carries the title and a throttled
 * back button that finishes the activity.
 */
package net.jaldalia.jkqs.android.ui.activity;

import android.os.Bundle;
import android.view.View;

import okhttp3.ResponseBody;

import java.io.InputStream;

import net.jaldalia.jkqs.android.R;
import net.jaldalia.jkqs.android.base.BaseActivity;
import net.jaldalia.jkqs.android.binding.PdfBinding;
import net.jaldalia.jkqs.android.presenter.AgreementPresenter;
import net.jaldalia.jkqs.android.contract.AgreementView;

/**
 * 协议
 */

public class AgreementActivity extends BaseActivity<AgreementPresenter> implements AgreementView {

    /**
     * This is the URL of the PDF document. It is passed to downloadFile, and the response body is
     * rendered in showAgreement.
     */
    String agreementUrl = "https://www.consult.example/serviceAgreement.pdf";
    private PdfBinding binding;

    @Override
    protected View createContentView() {
        binding = PdfBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }


    @Override
    protected void initData() {
        //获取数据
        presenter.downloadFile(agreementUrl);
    }


    @Override
    protected void parseIntentExtras(Bundle savedInstanceState) {
        // initData calls presenter.downloadFile, so the presenter has to be assigned here before
        // initData runs.
        presenter = new AgreementPresenter(this);

    }

    @Override
    protected void initView(Bundle savedInstanceState, View contentView) {
        bindThrottledClicks(binding.includedToolbar.back);
        binding.includedToolbar.title.setText("咨询服务协议");


    }

    @Override
    protected void onThrottledClick(View v) {
        if (v.getId() == R.id.back) {
            finish();
        }
    }

    @Override
    public void showAgreement(ResponseBody body) {
        // A null body leaves the PDF view empty and shows no error.
        if (body != null) {
            // The PDF is read straight from the response stream instead of being saved to a file
            // first.
            InputStream inputStream = body.byteStream();
            binding.pdfView
                    .fromStream(inputStream)
                    .load();
        }
    }

}
