/*
 * Runs QR code recognition on camera preview frames and shows the results on the scanning screen.
 * The constructor starts a dedicated decode thread and the preview, then requests a frame for that
 * thread. Each frame is converted to a bitmap and analysed, and an empty result immediately
 * requests the next frame, so scanning loops until a code is found. On success the decode thread
 * turns the light off, stops the preview and posts the results to this handler, which draws them.
 * restart() resumes the loop and quit() ends it.
 */
package com.evrilin.scan.handler;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.evrilin.scan.ui.ScanActivity;
import com.evrilin.scan.utils.CameraOperation;
import com.evrilin.scan.view.HhScanGraphic;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzer;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.huawei.hms.mlsdk.common.MLFrame;

import java.io.ByteArrayOutputStream;

/**
 * 功能简述:消息处理,向用户展示扫描结果
 */
public final class CommonHandler extends Handler {

	private static final String TAG = "MainHandler";

	private static final double DEFAULT_ZOOM = 1.0; // 默认解码变焦值
	private CameraOperation cameraOperation;// 操作相机的一个工具类
	private Activity activity;
	private HandlerThread decodeThread;// 解码用的一个线程
	/**
	 * Passed to callbackFrame so that requested frames are handled on the decode thread.
	 */
	private Handler decodeHandle;
	/**
	 * Rotated copy of the last frame that produced a result; written on the decode thread and read
	 * in handleMessage as the result background.
	 */
	private Bitmap mResultBitmap;
	private HmsScanAnalyzer analyzer;// 解码线程复用的分析器
	/**
	 * Scan type the current analyzer was built for; a different type makes decodeSyn rebuild it.
	 */
	private int analyzerType;
	/**
	 * 构造方法
	 *
	 * @param cameraOperation 相机操作工具
	 */
	public CommonHandler(Activity context, CameraOperation cameraOperation) {
		this.cameraOperation = cameraOperation;
		this.activity = context;
		// 解码线程
		decodeThread = new HandlerThread("DecodeThread");
		decodeThread.start(); // 开启新线程

		// 在解码线程中处理预览帧
		decodeHandle = new Handler(decodeThread.getLooper()) {
			// 消息处理的回调方法
			@Override
			public void handleMessage(Message msg) {
				if (msg == null) {
					return;
				}
				// 调用解码方法
				HmsScan[] obj = decodeSyn(msg.arg1, msg.arg2, (byte[]) msg.obj, context, HmsScan.QRCODE_SCAN_TYPE);

				// decodeSyn returns null rather than an empty array when nothing is found;
				// requesting the next frame here keeps the scan loop running.
				if (obj == null || obj.length == 0) {
					// 识别没结果
					restart(DEFAULT_ZOOM);
				} else {// 识别到数据
					Message message = new Message();
					message.what = msg.what; // 保存当前消息类型
					message.obj = obj;// 解码的结果
					// The receiving handler only draws results when this copied what is 0.
					CommonHandler.this.sendMessage(message);// 回传

					if (cameraOperation.isOpenLight()) {// 如果手电筒开了
						cameraOperation.switchLight();
					}

					// Preview stays stopped after a hit so no further frames are scanned until
					// restart() is called.
					cameraOperation.stopPreview();// 停止预览
				}
			}
		};

		cameraOperation.startPreview();// 开启预览
		restart(DEFAULT_ZOOM);// 开始识别
	}

	/**
	 * Returns every detected code, or null when none is found or the first one has empty text.
	 */
	private HmsScan[] decodeSyn(int widthPix, int heightPix, byte[] src, Activity activity, int type) {
		// 将预览数据转换为图片
		Bitmap bitmap = convertToBitmap(widthPix, heightPix, src);
		MLFrame mlFrame = MLFrame.fromBitmap(bitmap);
		// The analyzer is kept between frames and rebuilt only on first use or when the requested
		// type differs, destroying the old one first.
		if (analyzer == null || analyzerType != type) {
			if (analyzer != null) {
				analyzer.destroy();
			}
			HmsScanAnalyzerOptions.Creator creator = new HmsScanAnalyzerOptions.Creator();
			HmsScanAnalyzerOptions options = creator.setHmsScanTypes(type).create();
			analyzer = new HmsScanAnalyzer(options);
			analyzerType = type;
		}
		// 识别结果集合
		SparseArray<HmsScan> sparseArray = analyzer.analyseFrame(mlFrame);
		// Only the first entry is checked for text; later entries are copied whatever their value.
		if (sparseArray != null && sparseArray.size() > 0 && sparseArray.valueAt(0) != null
				&& !TextUtils.isEmpty(sparseArray.valueAt(0).getOriginalValue())) {
			mResultBitmap = MLFrame.rotate(bitmap, 1);   // 旋转90度
			// 与识别结果集合长度一致
			HmsScan[] result = new HmsScan[sparseArray.size()];
			for (int index = 0; index < sparseArray.size(); index++) {
				// 结果集合，并追加到数组中
				result[index] = sparseArray.valueAt(index);
			}
			return result;
		} else {
			// 如果识别的结果集合为空，返回空
			return null;
		}
	}

	/**
	 * Goes through a quality-100 JPEG because YuvImage can only compress, and BitmapFactory then
	 * decodes that JPEG into a Bitmap.
	 */
	private Bitmap convertToBitmap(int w, int h, byte[] data) {
		YuvImage yuv = new YuvImage(data, ImageFormat.NV21, w, h, null);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		yuv.compressToJpeg(new Rect(0, 0, w, h), 100, baos);
		return BitmapFactory.decodeByteArray(baos.toByteArray(), 0, baos.toByteArray().length);
	}

	// 消息处理 向用户展示扫描结果
	@Override
	public void handleMessage(Message msg) {
		Log.e(TAG, String.valueOf(msg.what));// 打印消息的类型
		removeMessages(1);// 移除重新开启预览的消息
		// 0：解码成功
		if (msg.what == 0) {

			// 拿到扫描后的结果
			HmsScan[] obj = (HmsScan[]) msg.obj;
			// obj always has at least one element, since decodeSyn returns null instead of an
			// empty array.
			Bitmap srcBitmap = obj[0].getOriginalBitmap();
			Log.e("***","handleMessage----"+obj.length+"-------"+srcBitmap);
			//设置背景图片
			if (mResultBitmap !=null) {
				((ScanActivity)activity).setImageResult(mResultBitmap);
			}
			//设置扫描框
			for (int i = 0; i < obj.length; i++) {
				((ScanActivity)activity).mResultIv.add(new HhScanGraphic(((ScanActivity)activity).mResultIv, obj[i],activity));
			}
			((ScanActivity)activity).mResultIv.setResultCallBack();
			((ScanActivity)activity).mResultIv.setResultCount(obj.length);
			((ScanActivity)activity).mResultIv.setCameraInfo(cameraOperation.height,cameraOperation.width);
			((ScanActivity)activity).mResultIv.invalidate();
		}
	}

	/**
	 * 功能简述:退出解码
	 */
	public void quit() {
		try {
			cameraOperation.stopPreview();// 停止预览
			decodeHandle.getLooper().quit();// 停止消息队列
			decodeThread.join(500L); // 等待解码线程结束,最多500毫秒
			// The analyzer is destroyed only once the decode thread has ended, so a frame still
			// being analysed keeps it; if the join times out it is left in place.
			if (analyzer != null && !decodeThread.isAlive()) {
				analyzer.destroy();
				analyzer = null;
			}
		} catch (InterruptedException e) {
			Log.w(TAG, e);
		}
	}

	/**
	 * 功能简述:请求下一帧交给解码线程处理
	 *
	 * @param zoom zoom变焦
	 */
	public void restart(double zoom) {
		cameraOperation.callbackFrame(decodeHandle, zoom);
	}

	/**
	 * 功能简述:重新开始
	 */
	public void restart() {
		// Preview must be restarted here because the decode thread stops it after each successful
		// scan.
		cameraOperation.startPreview();// 开启预览
		cameraOperation.callbackFrame(decodeHandle, DEFAULT_ZOOM);
	}
}
