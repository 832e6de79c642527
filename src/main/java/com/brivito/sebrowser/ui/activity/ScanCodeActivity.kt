/*
 * Runs a camera barcode scanner whose decoded text, or text decoded from an album image, becomes a
 * search in the home page of the current browser tab. Frame analysis is paused as soon as a result
 * arrives or the album opens, and it resumes only when the result is blank or no image is picked.
 * Album images are loaded and decoded on the IO dispatcher, with a loading dialog shown meanwhile.
 * Any non-blank text finishes this activity and is handed to the tab's home fragment. Starting the
 * camera, and using the torch, go through a permission hint dialog when camera permission is
 * missing.
 */
package com.brivito.sebrowser.ui.activity

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import android.util.Patterns
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.google.zxing.Result
import com.brivito.sebrowser.R
import com.brivito.sebrowser.app.AppManager
import com.brivito.sebrowser.common.util.HnLogUtils
import com.brivito.sebrowser.common.util.PhotoUtil
import com.brivito.sebrowser.common.util.StatusBarUtil
import com.brivito.sebrowser.ui.MainActivity
import com.brivito.sebrowser.ui.browser.TabCacheManager
import com.brivito.sebrowser.ui.dialog.HintDialog
import com.brivito.sebrowser.ui.dialog.LoadingDialog
import com.brivito.sebrowser.ui.fragment.Homefragment
import com.king.camera.scan.AnalyzeResult
import com.king.camera.scan.util.PermissionUtils
import com.king.zxing.BarcodeCameraScanActivity
import com.king.zxing.util.CodeUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ScanCodeActivity : BarcodeCameraScanActivity() {
    private var loadingDialog: LoadingDialog? = null
    private lateinit var  titleView: View
    private lateinit var  lightView: TextView
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppManager.getAppManager().addActivity(this)
        StatusBarUtil.setStatusTranslucent(this)

        findViewById<ImageView>(R.id.back).setOnClickListener { onBackPressed() }
        findViewById<TextView>(R.id.right_text).setOnClickListener {
            // Analysis stops so live frames are not decoded while the album is open;
            // onActivityResult turns it back on if nothing is picked.
            cameraScan.setAnalyzeImage(false)
            PhotoUtil.openAlbum(this)
        }
        titleView = findViewById(R.id.title)
        lightView = findViewById(R.id.light)
        lightView.setOnClickListener {
            // Without camera permission the torch is not touched; the dialog's action starts the
            // camera through the base class instead.
            if (!PermissionUtils.checkPermission(this, Manifest.permission.CAMERA)) {
                HintDialog("权限提示", "使用二维码扫描功能，请先开启相机权限") {
                    super.startCamera()
                }.show(supportFragmentManager)
            }else{
                cameraScan.enableTorch(!cameraScan.isTorchEnabled)
            }

        }
    }



    override fun onScanResultCallback(result: AnalyzeResult<Result>) {
        // Pausing first means later frames cannot fire a second result while this one is being
        // routed.
        cameraScan.setAnalyzeImage(false)
        analyzeResult(result.result.text)
    }

    fun analyzeResult(result: String = ""){
        // Both branches send any non-blank text to toNext, so a URL and plain text such as "hello"
        // are handled the same way; only the logging differs.
        if (Patterns.WEB_URL.matcher(result).matches()) {
            toNext(result)
        }else{
            HnLogUtils.d("测试",result)
            if (result.isNotBlank()){
                toNext(result)
            }else {
                // Blank text, such as an album image with no code, re-enables analysis after 500
                // ms, posted on the title view's handler.
                titleView.postDelayed({
                    cameraScan.setAnalyzeImage(true)
                }, 500)
            }
        }

    }
    private fun toNext(result:String?){
        // The activity finishes before routing, and the text is searched only if the tab
        // controller is a TabCacheManager whose current tab fragment is a Homefragment; otherwise
        // the result goes nowhere.
        finish()
        (MainActivity.tabController as? TabCacheManager)?.run {
            (this.findFragment(this.getNowTab()) as? Homefragment)?.run {
                this.toSearch(result)
            }
        }
    }
    override fun startCamera() {
        // Overrides the base start so a missing camera permission first shows the hint dialog;
        // confirming it calls the base startCamera.
        if (!PermissionUtils.checkPermission(this, Manifest.permission.CAMERA)) {
            HintDialog("权限提示", "使用二维码扫描功能，请先开启相机权限") {
                super.startCamera()
            }.show(supportFragmentManager)
        }else{
            super.startCamera()
        }
    }
    override fun onDestroy() {
        // Removes the activity from AppManager's tracking before the base teardown.
        AppManager.getAppManager().finishActivity(this)
        super.onDestroy()
    }
    protected override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // RESULT_OK means an image came back from the album opened by the right-hand text button.
        if (resultCode == RESULT_OK) {
            val fileUri = data?.data
            showProgress("")
            lifecycleScope.launch(Dispatchers.IO) {
                // Loading the bitmap and decoding it stay off the main thread.
                val bitmap = MediaStore.Images.Media.getBitmap(this@ScanCodeActivity.contentResolver, fileUri)
                // The bitmap goes through getScaleBitmap with 1000 by 1000 limits before
                // parseCode.
                var re = CodeUtils.parseCode(PhotoUtil.getScaleBitmap(bitmap, 1000, 1000))
                // A failed decode becomes the empty string, which analyzeResult treats as blank
                // and answers by resuming live scanning.
                re = re ?: ""   // 得到扫描二维码结果
                // Dialog and routing touch the UI, so they switch back to the main dispatcher.
                withContext(Dispatchers.Main){
                    dismissProgress()
                    analyzeResult(re)
                }
            }

        } else {
            // No photo was picked: live scanning goes on.
            cameraScan.setAnalyzeImage(true)
        }
    }
    /**
     * 获取布局 ID
     */
    override fun getLayoutId(): Int {
        return R.layout.activity_scan_code
    }


    fun showProgress(msg: String){
        // One LoadingDialog is created lazily and reused for every later call.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(this)
        }
        loadingDialog?.showProgress(msg)
    }

    fun dismissProgress(){
        // Dismisses only a dialog that exists and is showing.
        if (loadingDialog != null) {
            if (loadingDialog!!.isShowing) {
                loadingDialog?.dismissProgress()
            }
        }
    }
}
