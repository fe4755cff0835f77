package com.evrilin.common.activity;

import com.evrilin.scan.ui.ScanActivity;

/**
 * 通用扫码页：扫码结果以 scan_code_result 返回给上一页
 */
public class CommonScanCaptureActivity extends ScanActivity {
}
