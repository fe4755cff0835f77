/*
 * Shows a three-column grid of picked photos with an add cell, uploads each picked file through
 * OssManager and draws each file's upload state on its cell. The view and ChoicePhotoAdapter share
 * mPhotoList: the real items come first, then one ADD_PHOTO placeholder, and the placeholder is
 * dropped when the list fills to maxCount. Picker results get a new upload id each, go in before
 * the placeholder, are normalised by initChoicePhotoAdapter and are then uploaded. Upload
 * callbacks find their item by tag and set its status (0 uploading, 1 failed, 2 done), and callers
 * read getPhotoList and getPhotoUploadStatus.
 */
package com.evrilin.chargemap.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.evrilin.chargemap.R;
import com.evrilin.chargemap.bean.PhotoUploadBean;
import com.evrilin.chargemap.utils.EvaluateUtils;
import com.evrilin.chargemap.view.album.GlideEngine;
import com.evrilin.common.manager.ToastManager;
import com.evrilin.common.utils.DensityUtils;
import com.evrilin.common.utils.HHLog;
import com.evrilin.common.utils.MediaFileUtils;
import com.evrilin.common.utils.PhoneUtils;
import com.evrilin.module.http.oss.HhBusinessType;
import com.evrilin.module.http.oss.OssManager;
import com.evrilin.module.http.oss.UploadListener;
import com.evrilin.module.http.oss.UploadVo;
import com.evrilin.picture.lib.PictureSelector;
import com.evrilin.picture.lib.config.PictureMimeType;
import com.evrilin.picture.lib.entity.LocalMedia;
import com.evrilin.picture.lib.listener.OnResultCallbackListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

public class ChoicePhotoView extends LinearLayout {

    private RecyclerView mRecyclerView;
    private ChoicePhotoAdapter mChoicePhotoAdapter;
    /**
     * Marker stored as the photoUrl of the add-cell item; every placeholder check compares
     * photoUrl with this value.
     */
    public static final String ADD_PHOTO = "0";

    private ArrayList<PhotoUploadBean> mPhotoList = new ArrayList<>();
    /**
     * Limit on real items; after a pick the list can briefly hold more before
     * initChoicePhotoAdapter trims it back to this size.
     */
    public int maxCount = 9;
    public boolean isCamera = true;

    /**
     * Source of per-file upload ids; it is incremented once per usable picked path, cast to int
     * for the upload, and used by callbacks and retries to find the item again.
     */
    private AtomicLong uploadId = new AtomicLong(0);

    /**
     * Cast to Activity in startChoice and curImageClick, so the view has to be built with an
     * Activity context or those casts throw ClassCastException.
     */
    private Context mContext;

    public ChoicePhotoView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public ChoicePhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }


    private void initView() {
        // Passing this as the root attaches the inflated layout directly to this LinearLayout.
        View mView = LayoutInflater.from(getContext()).inflate(R.layout.hhny_cm_view_add_evaluate_choice_photo, this);
        mRecyclerView = mView.findViewById(R.id.choice_recycler_image);
        initChoicePhotoAdapter();
    }

    /**
     * The first call builds the grid with only the placeholder; later calls fix up mPhotoList
     * after it changes by trimming it or putting the placeholder back, then redraw everything.
     */
    private void initChoicePhotoAdapter() {
        if (mChoicePhotoAdapter == null) {
            // Vertical scrolling is turned off and auto-measure is enabled so the grid grows to
            // fit its items inside the parent and doesn't scroll itself.
            GridLayoutManager manager = new GridLayoutManager(mContext, 3) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            manager.setAutoMeasureEnabled(true);
            mRecyclerView.setLayoutManager(manager);
            mPhotoList.clear();
            mPhotoList.add(new PhotoUploadBean(ADD_PHOTO));
            mChoicePhotoAdapter = new ChoicePhotoAdapter(R.layout.hhny_cm_item_add_evaluate_photo_view, mPhotoList);
            mRecyclerView.setAdapter(mChoicePhotoAdapter);
            mChoicePhotoAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    int id = view.getId();
                    // The position indexes mPhotoList directly because the adapter was given this
                    // same list.
                    PhotoUploadBean uploadBean = mPhotoList.get(position);
                    String path = uploadBean.getPhotoUrl();
                    if (id == R.id.evaluate_image_content) {  //点击图片
                        if (MediaFileUtils.isVideoFileType(path)) {//视频不需要放大
                            MediaFileUtils.isVideoFileType(path);
                        } else {
                            //显示大图
                            curImageClick(position);
                        }
                    } else if (id == R.id.evaluate_image_empty) {//添加照片和视频
                        // Only the placeholder cell shows this view, so this opens the picker.
                        startChoice();
                    } else if (id == R.id.evaluate_image_delete) {//点击图片删除
                        deleteImage(position);
                    } else if (id == R.id.evaluate_video_play) { //点击视频播放图标
                        if (MediaFileUtils.isVideoFileType(path)) {
                            MediaFileUtils.isVideoFileType(path);
                        } else {
                            //显示大图
                            curImageClick(position);
                        }
                    } else if (id == R.id.tv_upload_failed) {
                        // Retry reuses the item's existing upload id, so the new callbacks update
                        // this same item; the placeholder is skipped.
                        PhotoUploadBean data = mPhotoList.get(position);
                        if (!TextUtils.equals(data.getPhotoUrl(), ADD_PHOTO)) {
                            startUploadImage(data.getUploadId(), data.getPhotoUrl());
                        }
                    }
                }
            });
        } else {
            // Example with maxCount 9: 9 new items plus the placeholder gives size 10, so only the
            // first 9 are kept and the placeholder is dropped, which hides the add cell.
            if (mPhotoList.size() >= maxCount + 1) {
                List<PhotoUploadBean> removeList = new ArrayList<>(mPhotoList.subList(0, maxCount));
                mPhotoList.clear();
                mPhotoList.addAll(removeList);
            } else if (!TextUtils.equals(ADD_PHOTO, mPhotoList.get(mPhotoList.size() - 1).getPhotoUrl())) {
                mPhotoList.add(new PhotoUploadBean(ADD_PHOTO));
            }
            mChoicePhotoAdapter.notifyDataSetChanged();
        }
    }


    private void startChoice() {//设置最大的选择数量
        // Subtracts 1 for the placeholder; with maxCount 9 and 3 photos plus the placeholder (size
        // 4), the picker allows 9 - 3 = 6 more.
        final int maxSize = maxCount - (mPhotoList.size() - 1);
        int chooseMode = PictureMimeType.ofImage();
        PictureSelector.create((Activity) mContext)
                .openGallery(chooseMode)
                .imageEngine(GlideEngine.createGlideEngine())
                .theme(R.style.picture_style)
                .isAndroidQTransform(true)
                .isPreviewImage(true)
                .isPreviewVideo(false)
                .isCamera(isCamera)//允许拍照
                .isCompress(true)
                .compressQuality(80)
                .sizeMultiplier(0.5f)
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .maxVideoSelectNum(1)
                .maxSelectNum(maxSize)// 最大图片选择数量 int
                .isGif(true)// 是否显示gif图片 true or false
                .videoMinSecond(3)//显示多少秒以内的视频or音频也可适用 int
                .videoMaxSecond(16)//显示多少秒以内的视频or音频也可适用 int
                .recordVideoSecond(15)//录制视频秒数 int
                .videoQuality(1)// 视频录制质量 0 or 1 int
                .synOrAsy(false)//同步true或异步false 压缩 默认同步
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        List<PhotoUploadBean> uploadList = new ArrayList<>();
                        for (LocalMedia media : result) {
                            String path;
                            // Takes the Android Q copy path first, then the compressed path, then
                            // the raw path; if all are empty, an error toast is shown and the file
                            // is skipped.
                            path = media.getAndroidQToPath();
                            if (TextUtils.isEmpty(path)) {
                                path = media.getCompressPath();
                            }
                            if (TextUtils.isEmpty(path)) {
                                path = media.getPath();
                            }
                            if (!TextUtils.isEmpty(path)) {
                                long uploadIndex = uploadId.incrementAndGet();
                                Log.e("ChoicePhotoView", "path===" + path);
                                uploadList.add(new PhotoUploadBean(uploadIndex, path, 0, 0));
                            } else {
                                ToastManager.buildManager().showErrorToast("照片/视频无法获取");
                            }
                        }
                        if (uploadList.size() > 0) {
                            // Inserting at size - 1 keeps the placeholder last; the items are in
                            // the list before their uploads start, so callback lookups by tag can
                            // find them.
                            mPhotoList.addAll(mPhotoList.size() - 1, uploadList);
                            initChoicePhotoAdapter();
                            for (PhotoUploadBean photoUploadBean : uploadList) {
                                startUploadImage(photoUploadBean.getUploadId(), photoUploadBean.getPhotoUrl());
                            }
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }


    /**
     * The id is passed as the last argument, cast to int, and comes back as tag2 in every
     * callback, where it is used to find the item's current position.
     */
    private void startUploadImage(long tag, String photoUrl) {
        OssManager.INSTANCE.uploadFile(HhBusinessType.CHARGE_MAP, photoUrl, mContext, new UploadListener() {
            @Override
            public void onSuccess(String uploadUrl, int tag2) {
                HHLog.d("上传成功，tag = " + tag + ",photoUrl=" + photoUrl);
                // A result of -1 means no item matched the tag, and the update is skipped.
                int index = EvaluateUtils.getPhotoListPosition(mPhotoList, tag2);
                if (index != -1) {
                    PhotoUploadBean uploadBean = mPhotoList.get(index);
                    // Status 2 marks success; the remote URL stored here is what getPhotoList
                    // returns.
                    uploadBean.setUploadStatus(2);
                    uploadBean.setPhotoUploadUrl(uploadUrl);
                    mChoicePhotoAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFinish(List<UploadVo> list) {

            }

            @Override
            public void onProgress(long progress, int tag2) {
                int index = EvaluateUtils.getPhotoListPosition(mPhotoList, tag2);
                if (index != -1) {
                    // Only redraws at positive multiples of 10 and turns progress into a fraction,
                    // for example 40 becomes 0.4 while 45 is ignored; the fraction later sets the
                    // progress overlay margin.
                    if (progress > 0 && progress % 10 == 0) {
                        double pro = progress / 100.0;
                        HHLog.e("ChoicePhotoView", "onProgress===" + pro);
                        PhotoUploadBean uploadBean = mPhotoList.get(index);
                        uploadBean.setUploadStatus(0);
                        uploadBean.setPercent(pro);
                        // Redraws just this cell because progress events come often; the success
                        // and failure paths redraw the whole grid.
                        mChoicePhotoAdapter.notifyItemChanged(index);
                    }
                }
            }

            @Override
            public void onFailure(String uploadUrl, int tag2) {
                int index = EvaluateUtils.getPhotoListPosition(mPhotoList, tag2);
                if (index != -1) {
                    PhotoUploadBean uploadBean = mPhotoList.get(index);
                    // Status 1 makes convert show the failed overlay, whose tv_upload_failed tap
                    // retries the upload.
                    uploadBean.setUploadStatus(1);
                    mChoicePhotoAdapter.notifyDataSetChanged();
                }
            }
        }, (int) tag);
    }


    public void onDestroy() {

    }


    /**
     * Copies the list and drops the trailing placeholder so the preview holds only real items; the
     * tapped position still lines up because the placeholder is always last.
     */
    private void curImageClick(int position) {
        ArrayList<PhotoUploadBean> previewFile = new ArrayList<>(mPhotoList);
        //删除添加
        if (TextUtils.equals(previewFile.get(previewFile.size() - 1).getPhotoUrl(), ADD_PHOTO)) {
            previewFile.remove(previewFile.size() - 1);
        }
        PictureSelector.create((Activity) mContext)
                .themeStyle(R.style.picture_style)
                .imageEngine(GlideEngine.createGlideEngine())
                .openExternalPreview(position, EvaluateUtils.getLocalMediaList(previewFile));
    }

    private void deleteImage(int position) {
        // If the list was full there was no placeholder, so after the removal one is appended to
        // bring the add cell back.
        mPhotoList.remove(position);
        if (!TextUtils.equals(mPhotoList.get(mPhotoList.size() - 1).getPhotoUrl(), ADD_PHOTO)) {
            mPhotoList.add(new PhotoUploadBean(ADD_PHOTO));
        }
        mChoicePhotoAdapter.notifyDataSetChanged();
    }

    /**
     * 获取已选图片的上传地址列表
     */
    public ArrayList<String> getPhotoList() {
        // Gives one entry for each real item in grid order, namely whatever upload URL that item
        // holds; only items with status 2 have had it set by an upload.
        ArrayList<String> uploadList = new ArrayList<>();
        uploadList.clear();
        if (mPhotoList != null && mPhotoList.size() > 0) {
            for (PhotoUploadBean photoUpload : mPhotoList) {
                if (!TextUtils.equals(photoUpload.getPhotoUrl(), ADD_PHOTO)) {
                    uploadList.add(photoUpload.getPhotoUploadUrl());
                }
            }
        }
        return uploadList;
    }


    /**
     * 获取上传状态 1 ： 上传失败 2：上传成功 0：正在上传
     */
    public int getPhotoUploadStatus() {
        // The first real item that is uploading (0) or failed (1) decides the result; for example
        // [done, failed, uploading] returns 1. It returns 2 only when no real item has status 0 or
        // 1, which includes the case of only the placeholder.
        if (mPhotoList != null && mPhotoList.size() > 0) {
            for (PhotoUploadBean photoUpload : mPhotoList) {
                if (!TextUtils.equals(photoUpload.getPhotoUrl(), ADD_PHOTO)) {
                    if (photoUpload.getUploadStatus() == 0) {
                        return 0;
                    } else if (photoUpload.getUploadStatus() == 1) {
                        return 1;
                    }
                }
            }
        }
        return 2;
    }


    /**
     * Binds each PhotoUploadBean to a cell: it sizes the cell to a third of the usable width and
     * then shows the add button, or an image with an overlay for its upload state.
     */
    public static class ChoicePhotoAdapter extends BaseQuickAdapter<PhotoUploadBean, BaseViewHolder> {

        public ChoicePhotoAdapter(int layoutResId, List<PhotoUploadBean> data) {
            super(layoutResId, data);
            // Registering these child ids is what routes their taps to the
            // OnItemChildClickListener set in ChoicePhotoView.
            addChildClickViewIds(R.id.evaluate_image_content);
            addChildClickViewIds(R.id.evaluate_image_empty);
            addChildClickViewIds(R.id.evaluate_image_delete);
            addChildClickViewIds(R.id.evaluate_video_play);
            addChildClickViewIds(R.id.tv_upload_failed);
        }

        @Override
        protected void convert(BaseViewHolder helper, PhotoUploadBean item) {
            RelativeLayout contentRL = helper.getView(R.id.rl_container);
            ImageView evaluate_image_content = helper.getView(R.id.evaluate_image_content);
            TextView tvUploadProgress = helper.getView(R.id.tv_upload_progress);
            // Width per column: screen width minus 76dp and 16dp, split over 3 columns; on a
            // 1080px screen at density 3 that is (1080 - 228 - 48) / 3 = 268px.
            int imageWidth = (PhoneUtils.getScreenWidth(getContext()) - DensityUtils.dp2px(getContext(), 76f) - DensityUtils.dp2px(getContext(), 16f))/3;
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(imageWidth, imageWidth);
            layoutParams.setMargins(0, 0, 0, DensityUtils.dp2px(getContext(), 6f));
            contentRL.setLayoutParams(layoutParams);

            RelativeLayout.LayoutParams contentParams = (RelativeLayout.LayoutParams) evaluate_image_content.getLayoutParams();
            contentParams.width = imageWidth;
            contentParams.height = imageWidth;
            evaluate_image_content.setLayoutParams(contentParams);

            RelativeLayout.LayoutParams progressParams = (RelativeLayout.LayoutParams) tvUploadProgress.getLayoutParams();
            // The placeholder cell hides the image, the delete and play icons and the upload
            // overlay, and shows only the add button.
            if (TextUtils.equals(item.getPhotoUrl(), ADD_PHOTO)) {
                helper.setGone(R.id.evaluate_image_delete, true);
                helper.setGone(R.id.evaluate_video_play, true);
                helper.setGone(R.id.evaluate_image_content, true);
                helper.setVisible(R.id.rl_upload, false);
                helper.setVisible(R.id.evaluate_image_empty, true);
            } else {
                if (MediaFileUtils.isVideoFileType(item.getPhotoUrl())) { //查看是否是视频
                    helper.setVisible(R.id.evaluate_video_play, true);
                } else {
                    helper.setGone(R.id.evaluate_video_play, true);
                }
                helper.setVisible(R.id.evaluate_image_content, true);
                helper.setGone(R.id.evaluate_image_empty, true);
                // Loads the local picked path, not the uploaded URL, so the thumbnail shows before
                // the upload finishes.
                GlideEngine.createGlideEngine().loadImage(getContext(), item.getPhotoUrl(), evaluate_image_content);
                int uploadStatus = item.getUploadStatus();
                // Done: the delete icon is shown and the upload overlay is hidden.
                if (2 == uploadStatus) {
                    helper.setVisible(R.id.evaluate_image_delete, true);
                    helper.setGone(R.id.rl_upload, true);
                    HHLog.e("***", "上传成功------");
                } else if (1 == uploadStatus) {
                    HHLog.e("***", "上传失败------");
                    helper.setVisible(R.id.evaluate_image_delete, true);
                    helper.setVisible(R.id.rl_upload, true);
                    helper.setVisible(R.id.tv_upload_progress, true);
                    helper.setVisible(R.id.tv_upload_failed, true);
                    progressParams.setMargins(0, 0, 0, 0);
                    tvUploadProgress.setLayoutParams(progressParams);
                } else {//上传中
                    helper.setGone(R.id.evaluate_image_delete, true);
                    helper.setVisible(R.id.rl_upload, true);
                    helper.setVisible(R.id.tv_upload_progress, true);
                    helper.setGone(R.id.tv_upload_failed, true);
                    // Uploading: the top margin is the cell width times the fraction; for example
                    // 268px at 0.4 gives 107px, so the progress view moves down as the upload goes
                    // on.
                    double height = imageWidth * (item.getPercent());
                    HHLog.e("***", "上传中------" + item.getPercent());
                    progressParams.setMargins(0, (int) height, 0, 0);
                    tvUploadProgress.setLayoutParams(progressParams);
                }
            }

        }

    }


}
