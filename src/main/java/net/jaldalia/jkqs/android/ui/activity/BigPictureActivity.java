/*
 * Shows one avatar image full screen and lets the user replace or save it through a bottom popup.
 * The image path arrives in the "avadar" bundle entry and is shown by initData, or the default
 * avatar when that path is empty. Picking from the gallery with crop, or taking a photo, returns
 * through onActivityResult, which previews the image, compresses it and calls uploadHeadImg. The
 * upload reply arrives in onUploadResult, which encrypts the returned image reference and asks the
 * presenter to update the head image; onUpdateHeadImgResult then broadcasts "UpdateOk". Saving
 * runs on a background thread and reports its progress through uiHandler.
 */
package net.jaldalia.jkqs.android.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;

import com.zxy.tiny.core.FileCompressEngine;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.jaldalia.jkqs.android.R;
import net.jaldalia.jkqs.android.agora.base.BaseCallActivity;
import net.jaldalia.jkqs.android.bean.PublicBean;
import net.jaldalia.jkqs.android.bean.PublicStrEvent;
import net.jaldalia.jkqs.android.bean.RSAPassBean;
import net.jaldalia.jkqs.android.binding.ConstraintPanelBinding;
import net.jaldalia.jkqs.android.body.PublicBody;
import net.jaldalia.jkqs.android.contract.BigPictureView;
import net.jaldalia.jkqs.android.presenter.BigPicturePresenter;
import net.jaldalia.jkqs.android.ui.popwindow.ChoosePicPop;
import net.jaldalia.jkqs.android.util.GlideImageLoader;
import net.jaldalia.jkqs.android.util.ImageFileUtil;
import net.jaldalia.jkqs.android.util.ImageSaver;
import net.jaldalia.jkqs.android.util.MessageToast;
import net.jaldalia.jkqs.android.util.RsaCipher;

import org.json.JSONException;
import org.json.JSONObject;

public class BigPictureActivity extends BaseCallActivity<BigPicturePresenter> implements BigPictureView {
    /**
     * Set in createContentView and read by initData, initView and onActivityResult, so those rely
     * on the view being inflated first.
     */
    private ConstraintPanelBinding binding;
    /**
     * Null or empty means no avatar, and in that case both display and save fall back to the
     * default drawable.
     */
    private String avatarPath;
    /**
     * Created lazily on first use and kept, so later calls reuse the same popup.
     */
    private ChoosePicPop choosePicPop;
    //弹框==========================↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓
    private void showPicPopup() {
        // The popup is built only once. Later calls only replace its listeners, because
        // setOnClickListener overwrites rather than adds, so repeated opens do not stack handlers.
        if (choosePicPop == null) {
            choosePicPop = new ChoosePicPop(context);
        }
        // Each button runs its action and then dismisses the popup itself.
        choosePicPop.pickPhotoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhoto();
                choosePicPop.dismiss();
            }
        });
        choosePicPop.pickAvatarButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickAvatarWithCrop();
                choosePicPop.dismiss();
            }
        });
        choosePicPop.saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Decoding and saving happen off the main thread. The toasts they cause go through
                // uiHandler, so they run on that handler's thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Message 2 shows the start-of-save toast before any work begins, so the
                        // user gets feedback even if loading the image is slow.
                        uiHandler.obtainMessage(2).sendToTarget();
                        // The file name is the current time down to the second, as 14 digits in
                        // yyyyMMddHHmmss order, so two saves within one second get the same name.
                        final SimpleDateFormat sTimeFormat = new SimpleDateFormat("yyyyMMddHHmmss");
                        final String photoName = sTimeFormat.format(new Date(System.currentTimeMillis()));
                        // With no avatar path the bundled default avatar is saved instead,
                        // matching what initData displays in that case.
                        if (avatarPath == null || avatarPath.length() == 0) {
                            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.default_avatar);
                            ImageSaver.saveImage(context, bitmap, uiHandler, photoName);
                        } else {
                            // Uses the same path that initData gave to Glide, loaded again here on
                            // the worker thread.
                            ImageSaver.saveImage(context, ImageFileUtil.loadFromUrl(avatarPath), uiHandler, photoName);
                        }
                    }
                }).start();
                choosePicPop.dismiss();
            }
        });
        choosePicPop.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choosePicPop.dismiss();
            }
        });
        // Taps outside neither pass through nor close the popup, so it is closed only through its
        // own buttons.
        choosePicPop.setBlurBackgroundEnable(false);
        choosePicPop.setOutSideTouchable(false);
        choosePicPop.setOutSideDismiss(false);
        choosePicPop.setPopupGravity(Gravity.BOTTOM);
        choosePicPop.showPopupWindow();
    }
    /**
     * The no-argument Handler constructor binds it to the looper of the thread that creates the
     * activity. The save thread sends message 2, while 0 and 1 show the success and failure
     * toasts. The handler is also passed to ImageSaver.saveImage, and any other message value is
     * ignored.
     */
    private Handler uiHandler = new Handler() {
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
            }
        }
    };
    //选择图片
    private void pickAvatarWithCrop() {
        // Opens the gallery for images only, with one selection, a camera entry inside the gallery
        // and cropping without a grid. The result comes back to onActivityResult under
        // CHOOSE_REQUEST.
        PictureSelectionModel picturePick = PictureSelector.create(this)
                .openGallery(com.luck.picture.lib.config.PictureMimeType.ofImage());
        {
            picturePick.selectionMode(PictureConfig.SINGLE);
            picturePick.maxSelectNum(1);
            picturePick.isCamera(true);
            picturePick.showCropGrid(false);
            picturePick.enableCrop(true);
            picturePick.imageEngine(GlideImageLoader.getInstance());
            picturePick.forResult(PictureConfig.CHOOSE_REQUEST);
        }
    }
    //选中头图上传
    private void uploadHeadImg(String path) {
        // Sends one file as a multipart part along with "headimg" to the presenter, and the reply
        // returns through onUploadResult.
        File file = new File(path);
        Map<String, RequestBody> map = new HashMap<>();
        RequestBody imgBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // The key closes the part name with a quote and adds a filename parameter. For a file
        // named a.jpg it becomes file"; filename="a.jpg", so the part carries both the field name
        // and the file name.
        map.put("file\"; filename=\"" + file.getName(), imgBody);
        presenter.uploadFile(map, "headimg");
    }
    //选择图片
    private void takePhoto() {
        // Opens the camera directly for an image, with cropping on, and the shot returns to
        // onActivityResult under REQUEST_CAMERA.
        PictureSelectionModel picturePick = PictureSelector.create(this)
                .openCamera(com.luck.picture.lib.config.PictureMimeType.ofImage());
        {
            // The camera, set up like the avatar path but without its selection mode and crop
            // grid, returning under request code 909.
            picturePick.maxSelectNum(1);
            picturePick.isCamera(true);
            picturePick.enableCrop(true);
            picturePick.imageEngine(GlideImageLoader.getInstance());
            picturePick.forResult(PictureConfig.REQUEST_CAMERA);
        }
    }
    @Override
    protected View createContentView() {
        binding = ConstraintPanelBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }
    @Override
    protected void initData() {
        // Null and empty are treated alike, and only a non-empty path goes to Glide.
        if (avatarPath != null && avatarPath.length() != 0) {
            com.bumptech.glide.Glide.with(context)
                    .load(avatarPath)
                    .into(binding.imageView);
        } else {
            binding.imageView.setImageResource(R.drawable.default_avatar);
        }
    }
    @Override
    protected void parseIntentExtras(Bundle savedInstanceState) {
        // The path is read from the bundle passed to this method, under the key "avadar". The
        // presenter is also created here with this view, so every presenter call below relies on
        // this having run.
        avatarPath = savedInstanceState.getString("avadar");
        this.presenter = new BigPicturePresenter(this);
    }
    @Override
    protected void initView(Bundle savedInstanceState, View parentView) {
        // Both panels send their clicks to onThrottledClick, which switches on their ids.
        bindThrottledClicks(binding.firstPanel, binding.secondPanel);
    }
    @Override
    protected void onThrottledClick(View view) {
        // The first panel closes the screen and the second opens the popup; any other id is
        // ignored.
        switch (view.getId()) {
            case R.id.firstPanel:
                finish();
                break;
            case R.id.secondPanel:
                showPicPopup();
                break;
        }
    }
    @Override
    public void onUploadResult(PublicBean result) {
        // On 200 the returned data becomes the Headimg field, as in {"Headimg": data}. That JSON
        // string is encrypted with the key pair from a new RSAPassBean and sent as the body's data
        // through updateHeadImage, whose reply arrives in onUpdateHeadImgResult.
        if (result.getCode() == 200) {
            PublicBody publicBody = new PublicBody();
            JSONObject data = new JSONObject();
            try {
                data.put("Headimg", result.getData());
                RSAPassBean rsaPassBean = new RSAPassBean();
                RsaCipher rsaCipher = new RsaCipher(rsaPassBean.getPub(), rsaPassBean.getPri());
                publicBody.setData(rsaCipher.encrypt(data.toString()));
                presenter.updateHeadImage(publicBody);
            } catch (JSONException e) {
                // On a JSON failure the trace is printed, no update request is sent and the user
                // sees no message.
                e.printStackTrace();
            }
        } else if(result.getCode()==99){
            SPUtils.getInstance("why").remove("Token");
            SPUtils.getInstance("why").remove("isLogin");
            SPUtils.getInstance().clear();
            ActivityUtils.startActivity(LoginNewActivity.class);
            ActivityUtils.finishOtherActivities(LoginNewActivity.class);
        }else{
            // Any other code shows the server's own message.
            MessageToast.showMessageToast(context, result.getMessage());
        }
    }
    @Override
    public void onUpdateHeadImgResult(PublicBean result) {
        if (result.getCode() == 200) {
            // Listeners on the "UpdateOk" channel learn that the avatar changed; this screen
            // already shows the new image from onActivityResult.
            LiveEventBus.get("UpdateOk").post(new PublicStrEvent("UpdateOk"));
        }else if(result.getCode()==99){
            SPUtils.getInstance("why").remove("Token");
            SPUtils.getInstance("why").remove("isLogin");
            SPUtils.getInstance().clear();
            ActivityUtils.startActivity(LoginNewActivity.class);
            ActivityUtils.finishOtherActivities(LoginNewActivity.class);
        }else{
            MessageToast.showMessageToast(context, result.getMessage());
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK is ignored, which leaves the current image in place and
        // sends no upload.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 188 is the cropped-avatar request; its image is read with getCutPath(), while the plain
                // photo under 909 reads getPath(), so the two paths must stay paired with their request
                // codes.
                case PictureConfig.CHOOSE_REQUEST:
                    // Only the first entry is used, matching the single selection requested. The
                    // preview is center-cropped and shown before the compressed copy is uploaded.
                    List<LocalMedia> selectList2 = PictureSelector.obtainMultipleResult(data);
                    com.bumptech.glide.Glide.with(context)
                            .load(selectList2.get(0).getCutPath())
                            .transform(new CenterCrop())
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(binding.imageView);
                    com.zxy.tiny.Tiny.FileCompressOptions options = new com.zxy.tiny.Tiny.FileCompressOptions();
                    FileCompressEngine compressEngine = com.zxy.tiny.Tiny.getInstance()
                            .source(selectList2.get(0).getCutPath())
                            .asFile();
                    compressEngine.withOptions(options);
                    // Compression runs with default options, and its output file, not the source
                    // image, is what uploadHeadImg receives.
                    compressEngine.compress((isSuccess, bitmap, outfile, t) -> uploadHeadImg(outfile));
                    break;
                case PictureConfig.REQUEST_CAMERA:
                    // Same preview, compress and upload steps as the gallery case, again using
                    // only the first entry.
                    List<LocalMedia> selectList1 = PictureSelector.obtainMultipleResult(data);
                    com.bumptech.glide.Glide.with(context)
                            .load(selectList1.get(0).getPath())
                            .transform(new CenterCrop())
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(binding.imageView);
                    com.zxy.tiny.Tiny.FileCompressOptions options1 = new com.zxy.tiny.Tiny.FileCompressOptions();
                    FileCompressEngine compressEngine1 = com.zxy.tiny.Tiny.getInstance()
                            .source(selectList1.get(0).getPath())
                            .asFile();
                    compressEngine1.withOptions(options1);
                    compressEngine1.compress((isSuccess, bitmap, outfile, t) -> uploadHeadImg(outfile));
                    break;
            }
        }
    }
}
