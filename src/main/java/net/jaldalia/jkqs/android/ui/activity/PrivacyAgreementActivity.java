/*
 * Downloads the privacy agreement PDF from a fixed address through AgreementPresenter and renders
 * the returned stream in pdfView, below a toolbar with a back button.
 */
package net.jaldalia.jkqs.android.ui.activity;

import android.os.Bundle;
import android.view.View;

import okhttp3.ResponseBody;

import java.io.InputStream;

import net.jaldalia.jkqs.android.R;
import net.jaldalia.jkqs.android.agora.base.BaseCallActivity;
import net.jaldalia.jkqs.android.binding.PdfBinding;
import net.jaldalia.jkqs.android.contract.AgreementView;
import net.jaldalia.jkqs.android.presenter.AgreementPresenter;

public class PrivacyAgreementActivity extends BaseCallActivity<AgreementPresenter> implements AgreementView {
    private PdfBinding binding;

    /**
     * Fixed location of the agreement document, handed to the presenter in initData.
     */
    String agreementUrl="https://docs.example/secretAgreement.pdf";

    @Override
    protected View createContentView() {
        binding = PdfBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void initData() {
        // The presenter is created in parseIntentExtras. The downloaded body comes back through
        // showAgreement.
        presenter.downloadFile(agreementUrl);
    }

    @Override
    protected void parseIntentExtras(Bundle params) {
        presenter = new AgreementPresenter(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState, View contentView) {
        bindThrottledClicks(binding.includedToolbar.back);
        binding.includedToolbar.title.setText("隐私协议");
    }

    @Override
    protected void onThrottledClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    public void showAgreement(ResponseBody body) {
        // A null body leaves pdfView empty and shows no message. Otherwise the body's byte stream
        // is passed to the viewer and loaded.
        if (body!=null){
            InputStream is = body.byteStream();
            binding.pdfView.fromStream(is).load();
        }
    }
}
