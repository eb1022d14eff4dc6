/*
 * Shows a titled, three-column grid of images. Their addresses arrive as one comma-separated
 * string in the "IMG" extra, and the "NAME" extra becomes the title.
 */
package net.jaldalia.jkqs.android.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import java.util.ArrayList;
import java.util.List;

import net.jaldalia.jkqs.android.R;
import net.jaldalia.jkqs.android.adapter.AvatarAdapter;
import net.jaldalia.jkqs.android.agora.base.BaseCallActivity;
import net.jaldalia.jkqs.android.binding.RecyclerListBinding;

public class PersonImgActivity extends BaseCallActivity {
    private RecyclerListBinding binding;

    private String imageUrls, personName;

    @Override
    protected View createContentView() {
        binding = RecyclerListBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void initData() {
        List<String> picList = new ArrayList<>();
        // Null or empty input leaves the RecyclerView without an adapter, so the grid stays empty.
        if (!TextUtils.isEmpty(imageUrls)) {
            if (imageUrls.contains(",")) {
                //分开之后保存到list中去
                String[] split = imageUrls.split(",");
                for (int i = 0; i < split.length; i++) {
                    picList.add(split[i]);
                }
            } else {
                picList.add(imageUrls);
            }
            if (picList.size() > 0) {
                com.chad.library.adapter.base.BaseQuickAdapter adapter = new AvatarAdapter(R.layout.item_person_image);
                binding.recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
                binding.recyclerView.setAdapter(adapter);
                adapter.setList(picList);
            }
        }
    }

    @Override
    protected void parseIntentExtras(Bundle params) {
        // Both values are read by initData and initView, so this must run before either of them.
        imageUrls = params.getString("IMG");
        personName = params.getString("NAME");
    }

    @Override
    protected void initView(Bundle savedInstanceState, View contentView) {
        binding.included.titleText.setText(personName);
        bindThrottledClicks(binding.included.back);
    }

    @Override
    protected void onThrottledClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

}
