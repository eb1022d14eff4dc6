package net.jaldalia.jkqs.android.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;

import b.h.a.e.l_2;

import com.blankj.utilcode.util.a_2;
import com.blankj.utilcode.util.q;
import com.blankj.utilcode.util.w;
import com.bumptech.glide.load.p.j_2;
import com.bumptech.glide.load.r.d.i_2;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.k0;
import com.luck.picture.lib.l0;

import i.b0;
import i.h0;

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
import net.jaldalia.jkqs.android.e.BigPictureView;
import net.jaldalia.jkqs.android.presenter.UploadPresenter;
import net.jaldalia.jkqs.android.ui.popwindow.ChoosePicPop;
import net.jaldalia.jkqs.android.util.GlideImageLoader;
import net.jaldalia.jkqs.android.util.ImageFileUtil;
import net.jaldalia.jkqs.android.util.ImageSaver;
import net.jaldalia.jkqs.android.util.MessageToastAlt;
import net.jaldalia.jkqs.android.util.RsaCipher;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen that shows a single avatar image and lets the user pick, crop, save or upload a new one;
 * results from the picker arrive in onActivityResult keyed by request codes 188 and 909.
 */
public class BigPictureActivity extends BaseCallActivity<UploadPresenter> implements BigPictureView {
    private ConstraintPanelBinding binding;
    private String avatarPath;
    private ChoosePicPop choosePicPop;
    //弹框==========================↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓
    private void showPicPopup() {
        if (choosePicPop == null) {
            choosePicPop = new ChoosePicPop(context);
        }
        // Listeners are reassigned on every show because the popup instance is reused after its
        // first creation.
        choosePicPop.pickPhotoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickPhoto();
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
                // Decoding and writing the bitmap run off the main thread; only the handler
                // touches the UI.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Message 2 is posted before decoding so the "saving" toast appears first;
                        // ImageSaver is handed the same handler and the toast texts show 0 for
                        // success and 1 for failure.
                        uiHandler.obtainMessage(2).sendToTarget();
                        // A second-resolution timestamp names the file, so two saves within the
                        // same second produce the same name.
                        final SimpleDateFormat sTimeFormat = new SimpleDateFormat("yyyyMMddHHmmss");
                        final String photoName = sTimeFormat.format(new Date(System.currentTimeMillis()));
                        // With no avatar path the bundled default avatar is saved instead,
                        // matching what loadAvatar displays in that case.
                        if (avatarPath == null || avatarPath.length() == 0) {
                            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.default_avatar);
                            ImageSaver.saveImage(context, bitmap, uiHandler, photoName);
                        } else {
                            ImageSaver.saveImage(context, ImageFileUtil.loadBitmap(avatarPath), uiHandler, photoName);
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
        // Outside taps, focus and touch are all turned off on the popup, so it is closed only
        // through its own buttons.
        choosePicPop.setOutsideTouchable(false);
        choosePicPop.setFocusable(false);
        choosePicPop.setTouchable(false);
        choosePicPop.setGravity(Gravity.BOTTOM);
        choosePicPop.show();
    }
    /**
     * Runs on the thread that created the activity, so the background save thread reports through
     * it rather than calling the toast helper directly.
     */
    private Handler uiHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    w.o("图片保存成功,请到相册查看");
                    break;
                case 1:
                    w.o("图片保存失败,请稍后再试...");
                    break;
                case 2:
                    w.o("开始保存图片...");
                    break;
            }
        }
    };
    //选择图片
    private void pickAvatarWithCrop() {
        k0 picturePick = l0.a(this)
                .g(com.luck.picture.lib.config.a_2.q());
        {
            // Single selection (at most one item) with cropping enabled; the result comes back
            // under request code 188.
            picturePick.f(1);
            picturePick.e(1);
            picturePick.d(true);
            picturePick.g(false);
            picturePick.a(true);
            picturePick.c(GlideImageLoader.getInstance());
            picturePick.b(188);
        }
    }
    //选中头图上传
    private void uploadHeadImg(String path) {
        File file = new File(path);
        Map<String, h0> map = new HashMap<>();
        h0 imgBody = h0.c(b0.c("multipart/form-data"), file);
        // The map key smuggles the multipart filename into the part name, so the server receives a
        // part called "file" whose filename is the local file's name; changing the quoting breaks
        // the Content-Disposition header.
        map.put("file\"; filename=\"" + file.getName(), imgBody);
        presenter.uploadFile(map, "headimg");
    }
    //选择图片
    private void pickPhoto() {
        k0 picturePick = l0.a(this)
                .f(com.luck.picture.lib.config.a_2.q());
        {
            // Same picker as the avatar path but without the crop settings, returning under
            // request code 909.
            picturePick.e(1);
            picturePick.d(true);
            picturePick.a(true);
            picturePick.c(GlideImageLoader.getInstance());
            picturePick.b(909);
        }
    }
    @Override
    protected View inflateContentView() {
        binding = ConstraintPanelBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }
    @Override
    protected void loadAvatar() {
        if (avatarPath != null && avatarPath.length() != 0) {
            com.bumptech.glide.b_2.t(context)
                    .s(avatarPath)
                    .x0(binding.imageView);
        } else {
            binding.imageView.setImageResource(R.drawable.default_avatar);
        }
    }
    @Override
    protected void initData(Bundle savedInstanceState) {
        // The bundle is read without a null check, so this screen depends on being given a saved
        // state that carries the "avadar" key; a missing key leaves avatarPath null and the
        // default image is shown.
        avatarPath = savedInstanceState.getString("avadar");
        this.presenter = new UploadPresenter(this);
    }
    @Override
    protected void initViews(Bundle savedInstanceState, View parentView) {
        setOnClickListeners(binding.firstPanel, binding.secondPanel);
    }
    @Override
    protected void onViewClick(View view) {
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
    public void onHeadImgResult(PublicBean result) {
        // Code 200 means the upload returned the stored image reference, which is then sent on as
        // the new Headimg in an RSA-encrypted profile update.
        if (result.getCode() == 200) {
            PublicBody publicBody = new PublicBody();
            JSONObject data = new JSONObject();
            try {
                data.put("Headimg", result.getData());
                RSAPassBean rsaPassBean = new RSAPassBean();
                RsaCipher rsaCipher = new RsaCipher(rsaPassBean.getPub(), rsaPassBean.getPri());
                publicBody.setData(rsaCipher.encrypt(data.toString()));
                presenter.loadInfo(publicBody);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if(result.getCode()==99){
            q.f("why").o("Token");
            q.f("why").o("isLogin");
            q.e().a();
            a_2.g(LoginNewActivity.class);
            a_2.b(LoginNewActivity.class);
        }else{
            MessageToastAlt.showMessageToast(context, result.getMessage());
        }
    }
    @Override
    public void onUpdateResult(PublicBean result) {
        if (result.getCode() == 200) {
            // Other screens listen on the "UpdateOk" channel to refresh once the profile change is
            // accepted.
            LiveEventBus.get().with("UpdateOk").post(new PublicStrEvent("UpdateOk"));
        }else if(result.getCode()==99){
            q.f("why").o("Token");
            q.f("why").o("isLogin");
            q.e().a();
            a_2.g(LoginNewActivity.class);
            a_2.b(LoginNewActivity.class);
        }else{
            MessageToastAlt.showMessageToast(context, result.getMessage());
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 188 is the cropped-avatar request; its image is read with p(), while the plain
                // pick under 909 reads d(), so the two paths must stay paired with their request
                // codes.
                case 188:
                    List<LocalMedia> selectList2 = l0.d(data);
                    // The chosen image is shown at once, before compression and upload finish,
                    // with the cache strategy set so a stale copy is not reused.
                    com.bumptech.glide.b_2.t(context)
                            .s(selectList2.get(0).p())
                            .g0(new i_2())
                            .f(j_2.a)
                            .x0(binding.imageView);
                    b.h.a.a_2.b_2 options = new b.h.a.a_2.b_2();
                    l_2 compressEngine = b.h.a.a_2.b()
                            .d(selectList2.get(0).p())
                            .a();
                    compressEngine.e(options);
                    // Only the compressed output file is uploaded; isSuccess is not checked, so
                    // upload is attempted whatever the compressor reports.
                    compressEngine.c((isSuccess, bitmap, outfile, t) -> uploadHeadImg(outfile));
                    break;
                case 909:
                    List<LocalMedia> selectList1 = l0.d(data);
                    com.bumptech.glide.b_2.t(context)
                            .s(selectList1.get(0).d())
                            .g0(new i_2())
                            .f(j_2.a)
                            .x0(binding.imageView);
                    b.h.a.a_2.b_2 options1 = new b.h.a.a_2.b_2();
                    l_2 compressEngine1 = b.h.a.a_2.b()
                            .d(selectList1.get(0).d())
                            .a();
                    compressEngine1.e(options1);
                    compressEngine1.c((isSuccess, bitmap, outfile, t) -> uploadHeadImg(outfile));
                    break;
            }
        }
    }
}
