/*
 * Collects and submits an expert application: avatar, anonymity flag, name, phone, one or more
 * specialty areas and an intro capped at 200 characters. When an ExpertModel extra arrives, the
 * form is prefilled from it so earlier data can be edited and sent again. The avatar runs through
 * camera or gallery, then a square crop, then compression and a background upload whose returned
 * URL becomes headStr. The chosen specialties live as tag positions in setTerritory, which the
 * picker dialog, the prefill and the submit step all share; becomeExpert joins them into typeId
 * once tv_send has checked every field.
 */
package com.lorlerix.bst.activity.home.specialist;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.lorlerix.bst.R;
import com.lorlerix.bst.activity.search.SubmitSuccessActivity_;
import com.lorlerix.bst.api.APIManager;
import com.lorlerix.bst.model.ExpertModel;
import com.lorlerix.bst.utils.BitmapHelper;
import com.lorlerix.bst.utils.ImageUtils;
import com.lorlerix.bst.utils.MyToast;
import com.lorlerix.bst.utils.PrefsUtil;
import com.lorlerix.bst.utils.UploadUtil;
import com.lorlerix.common.Global;
import com.lorlerix.common.ui.BaseActivity;
import com.lorlerix.common.util.CameraPhotoUtil;
import com.lorlerix.common.util.FileUtil;
import com.lorlerix.common.widget.CircleImageView;
import com.soundcloud.android.crop.Crop;
import com.soundcloud.android.crop.CropImageActivity;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

@EActivity(R.layout.activity_become_specialist)
public class BecomeSpecialistActivity extends BaseActivity {
    @ViewById
    ImageView iv_back;
    @ViewById
    TextView tv_title;
    @ViewById
    CircleImageView iv_photo;
    @ViewById
    CheckBox cb_anonymity;
    @ViewById
    EditText et_name;
    @ViewById
    EditText tv_phone;
    @ViewById
    TextView tv_specialty;
    @ViewById
    EditText et_intro;
    @ViewById
    TextView tv_text_size;
    /**
     * Optional extra; null means a blank form, non-null makes init call initView.
     */
    @Extra
    ExpertModel expertModel;
    /**
     * Holds the camera's output target before capture, and is reused by handleCrop to hold the
     * cropped image's Uri.
     */
    Uri fileUri;
    /**
     * Destination handed to the cropper, a fresh file each time so the source photo is not
     * overwritten.
     */
    Uri fileCropUri;
    /**
     * The uploaded avatar URL, not a local path; empty means no avatar yet, which tv_send rejects.
     * The prefill sets it to the model's avatar, so resubmitting without a new photo passes that
     * check.
     */
    String headStr = "";
    private TextView tv_territory;
    /**
     * Positions in territorys (0 to 4); being a set, a repeated position is kept once. Confirming
     * the picker replaces the whole set.
     */
    private Set<Integer> setTerritory = new HashSet<>();
    private TagAdapter mAdapter;
    /**
     * Order matters: a position here is what setTerritory stores and what the switch in
     * tv_specialty maps back to the same label.
     */
    List<String> territorys = Arrays.asList(
            "改性配方", "成型缺陷", "塑料配色", "设备工艺", "管理/政策");
    /**
     * Comma-separated positions sent to the server, e.g. a selection of 0 and 3 becomes "0,3", in
     * the set's iteration order.
     */
    String typeId;

    private PopupWindow popupWindow;

    @AfterViews
    void init() {
        hideState();
        tv_title.setText("成为专家");
        // Runs before initView so the intro text set there already passes through the watcher,
        // updating the counter and applying the 200 limit.
        initEvent();
        if (expertModel != null) {
            initView();
        }
    }

    private void initView() {
        headStr = expertModel.getAvatar();
        ImageUtils.setImageUrlDefaultHead(this, iv_photo, expertModel.getAvatar());
        et_name.setText(expertModel.getName());
        tv_phone.setText(expertModel.getPhone());
        tv_specialty.setText(expertModel.getType());
        typeId = expertModel.getTypeId();
        et_intro.setText(expertModel.getExpertIntroduce());
        // Rebuilds the selection from the model's comma list, e.g. "1,4" restores positions 1 and
        // 4 so the picker opens with them checked; a part that is not an integer makes
        // Integer.valueOf throw.
        List<String> listTy = Arrays.asList(expertModel.getTypeId().split(","));
        for (String i : listTy) {
            setTerritory.add(Integer.valueOf(i));
        }
        // Only the string "1" checks the box; any other value leaves it unchecked.
        if (expertModel.getIsAnonymous().equals("1")) {
            cb_anonymity.setChecked(true);
        }else{
            cb_anonymity.setChecked(false);
        }
    }

    @Click
    void iv_back() {
        finish();
    }

    @Click
    void tv_send() {
        // Checks run in form order and the first failing one shows its toast and returns, so only
        // one message appears per tap. Text is compared as typed, so whitespace alone passes.
        if (PrefsUtil.getUserId(BecomeSpecialistActivity.this).equals("")) {
            MyToast.showToast(this, "用户未登录");
            return;
        }
        if (headStr.equals("")) {
            MyToast.showToast(this, "请选择专家头像");
            return;
        }
        if (et_name.getText().toString().equals("")) {
            MyToast.showToast(this, "请输入姓名");
            return;
        }
        if (tv_phone.getText().toString().equals("")) {
            MyToast.showToast(this, "请输入手机号码");
            return;
        }
        if (setTerritory.size() == 0) {
            MyToast.showToast(this, "请选择专业领域");
            return;
        }
        if (et_intro.getText().toString().equals("")) {
            MyToast.showToast(this, "请输入个人简介");
            return;
        }
        becomeExpert();
    }

    private void becomeExpert() {
        // Appends each position with a trailing comma, then drops the last character: positions 1
        // and 2 give "1,2," and then "1,2". This relies on tv_send having rejected an empty set,
        // since an empty buffer would make substring(0, -1) throw.
        StringBuffer sbId = new StringBuffer();
        for (int i : setTerritory) {
            sbId.append(i + ",");
        }
        typeId = sbId.substring(0, sbId.length() - 1).toString();
        showDialogLoading();
        // Anonymity goes as "1" or "0", and the label text from tv_specialty is sent alongside the
        // numeric typeId.
        APIManager.getInstance().becomeExpert(BecomeSpecialistActivity.this, headStr, cb_anonymity.isChecked() ? "1" : "0",et_name.getText().toString(), typeId, tv_specialty.getText().toString(), tv_phone.getText().toString(), et_intro.getText().toString(), new APIManager.APIManagerInterface.common_object() {
            @Override
            public void Success(Context context, Object model) {
                hideProgressDialog();
                // Records the submission locally under isExpert before opening the success screen
                // and closing this form.
                PrefsUtil.setString(context, "isExpert", "2");
                SubmitSuccessActivity_.intent(context).start();
                finish();
            }

            @Override
            public void Failure(Context context, JSONObject response) {
                // Only removes the loader; the form keeps its contents so the user can send again.
                hideProgressDialog();
            }
        });
    }

    @Click
    void tv_specialty() {
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        // show() comes first so the dialog's window exists and its content can be replaced with
        // the picker layout.
        alertDialog.show();
        final Window window = alertDialog.getWindow();
        window.setBackgroundDrawableResource(R.color.color_000);
        window.setContentView(R.layout.activity_select_territory);
        final TagFlowLayout tfl_territory = (TagFlowLayout) window.findViewById(R.id.tfl_territory);
        TextView tv_affirm = (TextView) window.findViewById(R.id.tv_affirm);
        window.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        tv_affirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StringBuffer sb = new StringBuffer();
                // Takes the layout's selection as the new set; closing with iv_close instead
                // leaves both the set and the label untouched.
                setTerritory = tfl_territory.getSelectedList();
                if (setTerritory.size() == 0){
                    tv_specialty.setText("");
                }else {
                    // Builds the label from positions, e.g. positions 0 and 2 give their two
                    // labels joined by a comma after the trailing comma is cut off.
                    for (int i : setTerritory) {
                        switch (i) {
                            case 0:
                                sb.append("改性配方,");
                                break;
                            case 1:
                                sb.append("成型缺陷,");
                                break;
                            case 2:
                                sb.append("塑料配色,");
                                break;
                            case 3:
                                sb.append("设备工艺,");
                                break;
                            case 4:
                                sb.append("管理/政策,");
                                break;
                        }
                    }
                    tv_specialty.setText(sb.substring(0, sb.length() - 1).toString());
                }
                alertDialog.dismiss();
            }
        });
        // The adapter is rebuilt on each opening, and setting the selected list from setTerritory
        // shows the previous choice already checked.
        mAdapter = new TagAdapter<String>(territorys) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                tv_territory = (TextView) mInflater.inflate(R.layout.tv_territory, null, false);
                tv_territory.setText(s);
                return tv_territory;
            }
        };
        tfl_territory.setAdapter(mAdapter);
        if (setTerritory != null) {
            mAdapter.setSelectedList(setTerritory);
        }
    }

    @Click
    void iv_photo() {
        showPhotoPopupWindow();
    }

    /**
     * 修改头像
     */
    private void showPhotoPopupWindow() {
        //背景变暗
        backgroundAlpha(0.5f);
        // The popup fills the screen, so a tap on the dimmed area lands on popupWindow_view and
        // its click listener closes it.
        View popupWindow_view = getLayoutInflater().inflate(R.layout.photo, null, false);
        popupWindow = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setAnimationStyle(R.style.popWindowAnimation);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.showAtLocation(popupWindow_view, Gravity.BOTTOM, 0, 0);

        TextView tv_quxiao = (TextView) popupWindow_view.findViewById(R.id.tv_quxiao);
        //拍照
        TextView tv_paizhao = (TextView) popupWindow_view.findViewById(R.id.tv_paizhao);
        TextView tv_huan = (TextView) popupWindow_view.findViewById(R.id.tv_huan);
        tv_huan.setText("更换图片");
        // Each choice dismisses and nulls popupWindow; the root click handler checks for null so
        // it does not act on a closed popup.
        tv_paizhao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhoto(1);
                backgroundAlpha(1f);
                popupWindow.dismiss();
                popupWindow = null;
            }
        });
        //相册
        TextView tv_xiangce = (TextView) popupWindow_view.findViewById(R.id.tv_xiangce);
        tv_xiangce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhoto(2);
                backgroundAlpha(1f);
                popupWindow.dismiss();
                popupWindow = null;
            }
        });

        popupWindow_view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                //点击其他地方popupWindow消失，背景恢复正常
                if (popupWindow != null && popupWindow.isShowing()) {
                    backgroundAlpha(1f);
                    popupWindow.dismiss();
                    popupWindow = null;
                }
            }
        });

        // 监听popupWindow被关闭，背景恢复正常
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            // Also restores the brightness when the popup closes by the back key or an outside
            // touch, not only through the buttons.
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }

    /**
     * Changes the alpha of the whole activity window: 0.5 dims it to half, 1 restores full
     * opacity.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    void takePhoto(int type) {
        // Both camera and storage permission are required even for the gallery; if either is
        // missing, both are requested under code 1 and nothing is opened on this tap.
        if ((ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED) && (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED)) {

            //如果定义了1则是调用相机，否则调用相册
            if (type == 1) {
                camera();
            } else {
                photo();
            }
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
    }

    void camera() {
        //直接调用系统的照相机
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 指定调用相机拍照后照片的储存路径
        fileUri = CameraPhotoUtil.getOutputMediaFileUri();
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        startActivityForResult(intent, 9162);
    }

    void photo() {
        // The picked image's Uri comes back in the result Intent's data, which onActivityResult
        // passes to the cropper.
        Intent openAlbumIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        //返回照片的地址
        startActivityForResult(openAlbumIntent, 9162);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Camera and gallery share request code 9162. A camera capture written to EXTRA_OUTPUT
        // usually returns no data Intent, or one without a Uri, so that falls back to the fileUri
        // set in camera(). A gallery pick returns its Uri in data.
        if (requestCode == 9162 && resultCode == RESULT_OK) {
            if (data == null || data.getData() == null) {
                // 这里说明照相机直接拍摄的照片没有经过处理
                beginCrop(fileUri);
            } else {
                // 这里的fileUri是直接获取到
                beginCrop(data.getData());
            }
        } else if (requestCode == Crop.REQUEST_CROP) {
            // Every crop result comes here, including a cancel, which handleCrop ignores.
            handleCrop(resultCode, data);
        }
    }

    private void beginCrop(Uri source) {
        fileCropUri = CameraPhotoUtil.getOutputMediaFileUri();
        Intent cropIntent = new Intent();
        cropIntent.setData(source);
        cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileCropUri);
        // Both aspect extras set to 1 ask the cropper for a square selection, matching the round
        // avatar view.
        cropIntent.putExtra("aspect_x", 1);
        cropIntent.putExtra("aspect_y", 1);
        cropIntent.setClass(BecomeSpecialistActivity.this, CropImageActivity.class);
        startActivityForResult(cropIntent, Crop.REQUEST_CROP);
    }

    private void handleCrop(int resultCode, Intent result) {
        if (resultCode == RESULT_OK) {
            // Shows the cropped file locally at once, then uploads a compressed copy; headStr
            // keeps its old value until the upload answers.
            fileUri = Crop.getOutput(result);
            ImageUtils.setImageUrlDefaultHead(this, iv_photo, fileUri.getPath());
            File file = new File(BitmapHelper.compressImage(FileUtil.getPath(this, fileUri)));
            upLoadImage(file.getPath());
        } else if (resultCode == Crop.RESULT_ERROR) {
            // A cancelled crop, neither OK nor an error, changes nothing.
            Toast.makeText(this, Crop.getError(result).getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    public void upLoadImage(final String filesrc) {
        // Covers the form until the upload answers, so tv_send can't read an old headStr.
        showDialogLoading();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs on a worker thread because the upload is a blocking network call. A null or
                // non-JSON result, or JSON without "url", throws inside the try and ends in the
                // failure branch.
                String result = null;
                File file = new File(filesrc);
                file.length();
                result = UploadUtil.uploadFile(file, Global.HeaderHOST + "common/upload", null);
                try {
                    Log.e("TAG", "run: " + result);
                    JSONObject json = new JSONObject(result);
                    final String url = json.getString("url");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideProgressDialog();
                            // Assigned on the UI thread, the same thread tv_send reads headStr on.
                            headStr = url;
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    // No "url" or no JSON: headStr keeps the last uploaded avatar, shown again.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideProgressDialog();
                            MyToast.showToast(BecomeSpecialistActivity.this, "图片上传失败");
                            ImageUtils.setImageUrlDefaultHead(BecomeSpecialistActivity.this, iv_photo, headStr);
                        }
                    });
                }
            }
        }).start();
    }

    private void initEvent() {
        //添加监听文本改变时的监听器
        et_intro.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Cuts longer text to its first 200 characters, e.g. a 250-character paste keeps
                // 200, and moves the cursor to the end. The setText call fires this method again,
                // which then finds length 200 and only updates the counter.
                if (et_intro.getText().length() > 200) {
                    et_intro.setText(et_intro.getText().toString().substring(0, 200));
                    et_intro.setSelection(et_intro.getText().length());
                }
                // The counter shows the current length as plain digits, from 0 to 200.
                tv_text_size.setText(et_intro.getText().length() + "");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
}
