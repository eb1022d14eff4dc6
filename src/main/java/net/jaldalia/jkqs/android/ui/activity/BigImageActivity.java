/*
 * Full-screen pager for a list of images, with a "current/total" counter in the toolbar. initData
 * reads the URL list from the intent's "list" extra and attaches ImagePagerAdapter. Each page
 * loads its image with Glide into a PhotoView, adding the server image prefix based on mode and
 * basicImageCount. A long press starts a thread that may call saveImage, which downloads the image
 * on a further thread and hands it to ImageSaver. Progress reaches the UI through the shared
 * Handler as toasts. currentPosition is shared by the pager listener and the title text.
 */
package net.jaldalia.jkqs.android.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.luck.picture.lib.photoview.PhotoView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import net.jaldalia.jkqs.android.R;
import net.jaldalia.jkqs.android.base.BaseActivity;
import net.jaldalia.jkqs.android.binding.PagerToolbarBinding;
import net.jaldalia.jkqs.android.util.ImageFileUtil;
import net.jaldalia.jkqs.android.util.ImageSaver;

public class BigImageActivity extends BaseActivity {

    private PagerToolbarBinding binding;
    /**
     * Zero-based index of the page on screen. The title shows it plus one.
     */
    private int currentPosition;
    private List<String> imageUrls;
    private ImagePagerAdapter pagerAdapter;
    private Bundle extras;
    PhotoView photoView;
    /**
     * "upload" means every list entry is a full URL. "uploadAndBasic" means the first
     * basicImageCount entries are server file names and the rest are full URLs. Any other value
     * treats every entry as a server file name.
     */
    String mode = "";
    int basicImageCount;

    // 0: 保存成功, 1: 保存失败, 2: 开始保存
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    ToastUtils.showShort("图片保存成功,请到相册查看");
                    break;
                case 1:
                    ToastUtils.showShort("图片保存失败,请稍后再试...");
                    break;
                case 2:
                    ToastUtils.showShort("开始保存图片...");
                    break;
                default:
                    break;
            }
        }
    };

    final void saveImage(int position) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The "start saving" toast is queued before the download begins, so it shows even
                // while loadFromUrl blocks.
                handler.obtainMessage(2).sendToTarget();
                // The timestamp is 14 digits, year down to seconds. It is passed to ImageSaver
                // together with the handler.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
                String format = sdf.format(new Date(System.currentTimeMillis()));
                // The URL is the image base path plus the list entry, so only entries that are
                // server file names can be saved here.
                ImageSaver.saveImage(context, ImageFileUtil.loadFromUrl("https://api.consult.example//common/images/" + imageUrls.get(position)), handler, format);
            }
        }).start();
    }

    @Override
    protected View createContentView() {
        binding = PagerToolbarBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void parseIntentExtras(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(Bundle savedInstanceState, View contentView) {
        bindThrottledClicks(binding.includedToolbar.back);
    }

    @Override
    protected void initData() {
        extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.getSerializable("list") != null)
                imageUrls = (List<String>) extras.getSerializable("list");
            // currentPosition is still 0 here, so with 3 images the first title reads "1/3".
            binding.includedToolbar.title.setText((currentPosition + 1) + "/" + imageUrls.size());
            pagerAdapter = new ImagePagerAdapter();
            binding.viewPager.setAdapter(pagerAdapter);
            binding.viewPager.setCurrentItem(currentPosition);
        }


        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int index) {
                currentPosition = index;
                // Swiping to index 2 of 3 sets currentPosition to 2 and the title to "3/3".
                binding.includedToolbar.title.setText((currentPosition + 1) + "/" + imageUrls.size());
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
    }

    @Override
    protected void onThrottledClick(View v) {
        if (v.getId() == R.id.back) {
            finish();
        }

    }

    class ImagePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // Called by ViewPager once the adapter is set, so imageUrls has to be loaded before
            // then.
            return imageUrls.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view that instantiateItem added for this position.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the page view itself as the key object, so an identity check
            // is enough.
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The field is overwritten for every page ViewPager creates, so it holds only the most
            // recently built page.
            photoView = new PhotoView(context);

            if (mode.equals("upload")) {
                Glide.with(context).load(imageUrls.get(position)).into(photoView);
            } else if (mode.equals("uploadAndBasic")) {
                // This test selects the basic images. With basicImageCount 2, positions 0 and 1
                // get the server prefix and position 2 loads its entry directly.
                if ((position + 1) <= basicImageCount) {
                    Glide.with(context).load("https://api.consult.example//common/images/" + imageUrls.get(position)).into(photoView);
                } else {
                    Glide.with(context).load(imageUrls.get(position)).into(photoView);
                }
            } else {
                Glide.with(context).load("https://api.consult.example//common/images/" + imageUrls.get(position)).into(photoView);
            }
            container.addView(photoView);
            // Each page's listener keeps its own position, so a long press saves the image of that
            // page.
            photoView.setOnLongClickListener(new ImageLongClickListener(position));
            return photoView;
        }

        class ImageLongClickListener implements View.OnLongClickListener {
            final int position;

            ImageLongClickListener(int position) {
                this.position = position;
            }

            @Override
            public boolean onLongClick(View v) {
                Thread longSaveImage = new Thread(new SaveImageRunnable());
                longSaveImage.start(); // 启动保存图片线程
                // Returning false leaves the long press unconsumed.
                return false;
            }

            /**
             * Runs on its own thread only to decide whether to save. saveImage then starts a
             * second thread for the download.
             */
            class SaveImageRunnable implements Runnable {
                @Override
                public void run() {
                    // Images from "upload" mode are never saved. Under "uploadAndBasic", only the
                    // basic positions below basicImageCount are saved.
                    if (mode.equals("upload")) {

                    } else if (mode.equals("uploadAndBasic")) {
                        if ((position + 1) <= basicImageCount) {
                            saveImage(position);
                        }
                    } else {
                        saveImage(position);
                    }
                }
            }
        }
    }
}
