/*
 * Shows the service rules document as a PDF. initData asks AgreementPresenter to download pdfUrl,
 * using the presenter made in parseIntentExtras, and the presenter hands the response body back
 * through showAgreement, which streams it into the PDF view. The toolbar back button is the only
 * click that is handled.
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

public class ServiceRegulationsActivity extends BaseCallActivity<AgreementPresenter>
	implements AgreementView {
	private PdfBinding binding;

	String pdfUrl = "https://www.app-docs.example/serviceRule.pdf";

	@Override
	protected View createContentView() {
		binding = PdfBinding.inflate(getLayoutInflater());
		return binding.getRoot();
	}

	@Override
	protected void initData() {
		presenter.downloadFile(pdfUrl);
	}

	@Override
	protected void parseIntentExtras(Bundle savedInstanceState) {
		presenter = new AgreementPresenter(this);
	}

	@Override
	protected void initView(Bundle savedInstanceState, View rootView) {
		bindThrottledClicks(binding.includedToolbar.back);
		binding.includedToolbar.title.setText("服务规则");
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
	public void showAgreement(ResponseBody responseBody) {
		// A null body loads nothing, so the view stays blank and no message is shown.
		if (responseBody != null) {
			InputStream inputStream = responseBody.byteStream();
			binding.pdfView.fromStream(inputStream).load();
		}
	}
}
