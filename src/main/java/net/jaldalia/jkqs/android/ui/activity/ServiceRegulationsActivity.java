package net.jaldalia.jkqs.android.ui.activity;

import android.os.Bundle;
import android.view.View;

import i.j0;

import java.io.InputStream;

import net.jaldalia.jkqs.android.R;
import net.jaldalia.jkqs.android.agora.base.BaseCallActivity;
import net.jaldalia.jkqs.android.binding.PdfBinding;
import net.jaldalia.jkqs.android.e.AgreementView;
import net.jaldalia.jkqs.android.presenter.StringPresenter;

public class ServiceRegulationsActivity extends BaseCallActivity<StringPresenter>
	implements AgreementView {
	private PdfBinding binding;

	String pdfUrl = "https://www.app-docs.example/serviceRule.pdf";

	@Override
	protected View createContentView() {
		binding = PdfBinding.inflate(getLayoutInflater());
		return binding.getRoot();
	}

	@Override
	protected void initListeners() {
		((StringPresenter) presenter).loadByKey(pdfUrl);
	}

	@Override
	protected void initPresenter(Bundle savedInstanceState) {
		presenter = new StringPresenter(this);
	}

	@Override
	protected void initViews(Bundle savedInstanceState, View rootView) {
		bindThrottledClicks(binding.includedToolbar.btnBack);
		binding.includedToolbar.tvTitle.setText("服务规则");
	}

	@Override
	protected void onClick(View v) {
		switch (v.getId()) {
			case R.id.btnBack:
				finish();
				break;
		}
	}

	@Override
	public void showPdf(j0 responseBody) {
		if (responseBody != null) {
			InputStream inputStream = responseBody.a();
			binding.pdfView.u(inputStream).a();
		}
	}
}
