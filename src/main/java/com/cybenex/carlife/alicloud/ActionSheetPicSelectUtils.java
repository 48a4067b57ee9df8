/*
 * Shows a bottom action sheet that offers to capture or pick an image, video or audio, then starts
 * the matching system activity for a result. Later it turns the returned Intent into local file
 * paths for a listener. The caller makes a temp file with getTempFile and passes it to
 * openPicSelect, so the camera writes there. The same file goes to the first onSelectCallBack,
 * which prefers a picked Uri and falls back to that file. The second onSelectCallBack reads a list
 * of paths from a picker extra. Both show a toast on cancel or failure and report paths through
 * OnSelectCallBackListener.
 */
package com.cybenex.carlife.alicloud;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.baoyz.actionsheet.ActionSheet;
import com.google.common.collect.Lists;
import com.cybenex.carlife.R;
import com.cybenex.carlife.disklru.DiskLruCacheManager;
import com.cybenex.carlife.ui.base.BaseNetCompatActivity;
import com.cybenex.carlife.utils.BitmapUtils;
import com.cybenex.carlife.utils.FileUtils;
import com.cybenex.carlife.utils.MyToast;
import com.cybenex.carlife.utils.Timber;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片视频选择(拍照、本地)封装
 */
public class ActionSheetPicSelectUtils {

    /**
     * 获取拍照临时文件
     */
    public static File getTempFile(Context mContext) {
        // The name is the current time in milliseconds plus .jpg, inside an images folder of the
        // disk cache dir, so two calls in the same millisecond give the same path. Only the path
        // is built here; neither the file nor its folder is created.
        return new File(DiskLruCacheManager.getDiskCacheDir(mContext, "/images").getAbsolutePath(), System.currentTimeMillis() + ".jpg");
    }

    /**
     * ActionSheet 打开图片选择
     */
    public static ActionSheet openPicSelect(final BaseNetCompatActivity mContext, final int requestCode, final File tempFile) {
        // The activity theme is switched to this style before the builder runs, so the sheet is
        // created under it.
        mContext.setTheme(R.style.ActionSheetStyleiOS7);

        // The sheet is shown at once, and the returned instance lets the caller keep or dismiss
        // it.
        ActionSheet actionSheet = ActionSheet.createBuilder(mContext, mContext.getSupportFragmentManager())
                .setCancelableOnTouchOutside(true)
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles("拍照", "选择图片")
                .setListener(new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
                        Timber.d("ActionSheet.onDismiss: isCancel = %s", isCancel);
                    }

                    @Override
                    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                        Timber.d("ActionSheet.onOtherButtonClick: index = %s", index);
                        // Index 0 is the first other button (take photo) and 1 the second (choose
                        // image); other indexes do nothing.
                        switch (index) {
                            case 0:
                                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                // The camera writes to the EXTRA_OUTPUT location, so the cache
                                // folder is created first if it is missing.
                                if (!tempFile.getParentFile().exists()) {
                                    tempFile.getParentFile().mkdirs();
                                }
                                // A file Uri for tempFile is handed to the camera, so the photo
                                // lands there and the result Intent may carry no data Uri, which
                                // the first onSelectCallBack handles by reading tempFile.
                                Uri tempImgUri = Uri.fromFile(tempFile);
                                Timber.d("ActionSheet.onOtherButtonClick: tempFile = %s, tempImgUri = %s", tempFile.getAbsolutePath(), tempImgUri.toString());

                                intent.putExtra(MediaStore.EXTRA_OUTPUT, tempImgUri);
                                // The result comes back to the activity's onActivityResult under
                                // the same requestCode the caller passed in.
                                mContext.startActivityForResult(intent, requestCode);
                                break;

                            case 1:
                                Intent intent2 = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                intent2.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                                mContext.startActivityForResult(intent2, requestCode);
                                break;
                            default:
                                break;
                        }
                    }
                }).show();
        return actionSheet;
    }

    /**
     * ActionSheet 打开视频选择
     */
    public static ActionSheet openVideoSelect(final BaseNetCompatActivity mContext, final int requestCode, final File tempFile) {
        mContext.setTheme(R.style.ActionSheetStyleiOS7);
        // requestCode 2 switches the sheet to audio: the second button reads as choose audio and
        // both actions use audio intents; any other code means video.
        String button = (requestCode == 2) ? "选择音频" : "选择视频";
        ActionSheet actionSheet = ActionSheet.createBuilder(mContext, mContext.getSupportFragmentManager())
                .setCancelableOnTouchOutside(true)
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles("录制", button)
                .setListener(new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
                        Timber.d("ActionSheet.onDismiss: isCancel = %s", isCancel);
                    }

                    @Override
                    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                        Timber.d("ActionSheet.onOtherButtonClick: index = %s", index);

                        switch (index) {
                            case 0:
                                Intent intent;
                                if (requestCode == 2) {
                                    intent = new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION);
                                } else {
                                    intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                                }
                                // A quality extra of 0 asks the recorder for low quality; it is
                                // also put on the audio intent.
                                intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);// 视频质量
                                mContext.startActivityForResult(intent, requestCode);
                                break;

                            case 1:
                                Intent intent2;
                                if (requestCode == 2) {
                                    intent2 = new Intent(Intent.ACTION_PICK, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
                                } else {
                                    intent2 = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                                }
                                mContext.startActivityForResult(intent2, requestCode);
                                break;

                            default:
                                break;
                        }
                    }
                }).show();
        return actionSheet;
    }

    /** 图片、视频选择回调 */
    public static void onSelectCallBack(int requestCode, int resultCode, Intent data, File tempFile, Context mContext, OnSelectCallBackListener newInstance) {
        Timber.d("onActivityResult.onSelectCallBack: tempFile = %s", tempFile);

        // Any result other than RESULT_OK only shows the cancelled toast; the temp file and the
        // listener are left untouched.
        if (Activity.RESULT_OK != resultCode) {
            MyToast.showToast("操作已取消");
        } else {
            String path = "";
            // A picker returns a content Uri in data, which FileUtils resolves to a file path;
            // when no Uri comes back, the temp file given to the camera is used instead.
            if (data != null && data.getData() != null) {  // 系统照片选择
                Uri uri = data.getData();
                path = FileUtils.getPath(mContext, uri);
                Timber.d("onActivityResult.onSelectCallBack: 图片选择返回, 保存于返回 data 中, uri = %s", uri);

            } else if (tempFile != null) {  // 图片拍照
                Timber.d("onActivityResult.onSelectCallBack: tempFile exists = " + tempFile.exists());

                path = tempFile.getAbsolutePath();
                // Tells the listener that the temp file's path has been taken; the base class body
                // of clearTempFile is empty.
                if (newInstance != null) {
                    newInstance.clearTempFile();
                }
                Timber.d("onActivityResult.onSelectCallBack: 图片拍照返回, 保存于指定 Uri 中, path = %s", path);
            }
            // 压缩
            path = BitmapUtils.smallBitmap$Rotate(path);
            // Checks the path returned by smallBitmap$Rotate: an empty one gives the failure
            // toast, otherwise the listener gets the single-path callBack with the original
            // requestCode.
            if (TextUtils.isEmpty(path)) {
                Timber.d("onActivityResult: listener is null");
                MyToast.showToast("操作失败");
            } else {
                if (newInstance != null) {
                    newInstance.callBack(path, requestCode);
                } else {
                    Timber.d("onActivityResult: listener is null");
                }
            }
        }
    }

    /** 高仿微信图片选择回调 */
    public static void onSelectCallBack(int requestCode, int resultCode, Intent data, OnSelectCallBackListener newInstance) {
        Timber.d("onActivityResult.onSelectCallBack: ");

        // The order of checks is cancel, then a missing Intent, then a missing or empty path list,
        // and each of these ends in a toast.
        if (Activity.RESULT_OK != resultCode) {
            MyToast.showToast("操作已取消");
        } else if (data == null) {
            Timber.d("onActivityResult: data is null");
            MyToast.showToast("操作失败");
        } else {
            // The picker puts the chosen file paths under the selected_result extra as a string
            // list.
            ArrayList<String> imagesPath = data.getStringArrayListExtra("selected_result");
            if (imagesPath == null || imagesPath.isEmpty()) {
                Timber.d("onActivityResult: imagesPath is empty");
                MyToast.showToast("操作失败");
            } else {
                Timber.d("onActivityResult: imagesPath = %s", imagesPath.toString());
                // One path goes to the single-path callBack and several go to the list callBack,
                // so a listener that overrides only the abstract single-path method receives
                // nothing for a multi-select, since the base list method is empty.
                if (imagesPath.size() == 1) {  // 单张
                    String path = imagesPath.get(0);
                    Timber.d("onActivityResult.onSelectCallBack: 图片选择(拍照)返回, 保存于返回 data 中, path = %s", path);

                    // The test trims and lowercases, so a path ending in .GIF also counts and is
                    // passed on uncompressed, while the path itself keeps its original case.
                    if (!path.trim().toLowerCase().endsWith(".gif")) {
                        // 非 GIF 压缩
                        path = BitmapUtils.smallBitmap$Rotate(path);
                    }
                    if (TextUtils.isEmpty(path)) {
                        Timber.d("onActivityResult: listener is null");
                        MyToast.showToast("操作失败");
                    } else {
                        if (newInstance != null) {
                            newInstance.callBack(path, requestCode);
                        } else {
                            Timber.d("onActivityResult: listener is null");
                        }
                    }
                } else {  // 多张
                    // The list keeps the picker's order, and each entry is added as returned, with
                    // no emptiness check like the single-path branch.
                    List<String> pathList = Lists.newArrayList();
                    for (String path : imagesPath) {
                        if (!path.trim().toLowerCase().endsWith(".gif")) {
                            // 非 GIF 压缩
                            pathList.add(BitmapUtils.smallBitmap$Rotate(path));
                        } else {
                            pathList.add(path);
                        }
                    }
                    if (newInstance != null) {
                        newInstance.callBack(pathList, requestCode);
                    } else {
                        Timber.d("onActivityResult: listener is null");
                    }
                }
            }

        }
    }

    /** 图片视频选择回调 */
    public static abstract class OnSelectCallBackListener {

        /** 自行选择结束回调 (单图 or 视频) */
        public abstract void callBack(String path, int requestCode);

        /** 高仿微信图片选择 -- 多图回调 */
        public void callBack(List<String> pathList, int requestCode) {
        }

        /** 清空拍摄临时文件 */
        @Deprecated
        public void clearTempFile() {
        }

    }

}
