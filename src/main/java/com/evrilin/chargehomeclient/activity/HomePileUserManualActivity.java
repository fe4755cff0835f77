/*
 * Shows a user manual given as a URL, downloading it once into the app's files directory and then
 * displaying it as an image or a PDF. The title and URL come from the launching intent through
 * Meepo.inject in initIntentData. loadData then calls checkFileExist, which derives a local file
 * name from the URL's last path segment and extension. A missing file is downloaded on an io
 * thread with OkHttp, after which addViewByType runs on the main thread and adds a full-size
 * ImageView or PDFView to the root layout. Pending work is held in a CompositeDisposable that
 * onDestroy clears.
 */
package com.evrilin.chargehomeclient.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;

import com.github.barteksc.pdfviewer.PDFView;
import com.evrilin.chargehomeclient.R;
import com.evrilin.chargehomeclient.utils.ThemeUtils;
import com.evrilin.common.utils.HHLog;
import com.evrilin.library.meepo.Meepo;
import com.normelio.basework.base.BaseMvpActivity;
import com.normelio.basework.utils.TitleBarManager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class HomePileUserManualActivity extends BaseMvpActivity {

    /**
     * Manual URL set by the Meepo injector; both the local file name and the view type are derived
     * from it.
     */
    String mUrl;

    private  RelativeLayout mRootView;

    /**
     * Optional title from the intent; when it is empty, the default user-manual string is used
     * instead.
     */
    String mTitle;

    private CompositeDisposable disposable = new CompositeDisposable();

    @Override
    public void initIntentData(Intent intent) {
        Meepo.inject(this);
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onDestroy() {
        // Clearing disposes an unfinished download subscription, so its result never reaches
        // addViewByType after the activity is gone.
        disposable.clear();
        super.onDestroy();
    }

    @Override
    public int getContentView() {
        return R.layout.activity_home_pile_user_manual;
    }

    @Override
    public void initTitleBar() {
        TitleBarManager titleBarManager = getTitleBar();
        ThemeUtils.getInstance().changeTitleBar(titleBarManager, this);

        titleBarManager.setLeftImageListening(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        titleBarManager.setLeftImageLongListening(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return false;
            }
        });
        titleBarManager.setTitleText(TextUtils.isEmpty(mTitle) ? getString(R.string.home_about_user_manual) : mTitle);
        titleBarManager.setTitleBold();

    }

    @Override
    public void initStatusBar() {
        // Non-Normelio themes use the base status bar. Non-Radar themes then get a transparent bar
        // with the background colour, while Radar tints the title bar white instead.
        if (!ThemeUtils.getInstance().isNormelioVersion()){
            super.initStatusBar();
        }
        if (!ThemeUtils.getInstance().isRadarVersion()){
            setTransparent();
            setStatusBarColor(R.color.hh_common_bg_color);
        }else {
            getTitleBar().seTitleBarBgColor(getResources().getColor(R.color.hh_common_color_white));
        }
    }


    @Override
    public void initView() {
        mRootView = (RelativeLayout)findViewById(R.id.rl_pdf_root);

    }

    /**
     * Only logs whether write-storage permission is granted; it requests nothing, and the download
     * writes to the app's internal files directory.
     */
    private  void requestStoragePermission(){
        int storagePermission = ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (storagePermission == PackageManager.PERMISSION_GRANTED) {
            HHLog.d("requestStoragePermission: have");
        }else {
            HHLog.d("requestStoragePermission: no");
        }
    }

    @Override
    public void loadData() {
        checkFileExist();
    }

    private void downloadFile(){

        try {
            OkHttpClient okHttpClient = new OkHttpClient.Builder().build();
            // execute blocks the calling thread, here an io scheduler thread, until the response
            // headers arrive.
            Request request = new Request.Builder().url(mUrl).get().build();
            Call call = okHttpClient.newCall(request);

            final Response response = call.execute();
            // A non-2xx status closes the response and fails with the status code. The catch below
            // rethrows it as a RuntimeException, which reaches the subscriber's empty error
            // handler, so nothing is displayed.
            if (!response.isSuccessful()) {
                response.close();
                throw new IOException("downloadFile: " + response.code());
            }
            final ResponseBody body = response.body();
            InputStream is = body.byteStream();
            HHLog.d("downloadFile: "+body.contentLength());
            File cacheDir = getFilesDir();
            File cacheFile = new File(cacheDir, getUrlName() + "." + getUrlType());
            // The canonical path must start with the files directory, so a name that resolves
            // anywhere else is refused and nothing is written.
            if (!isInsideFilesDir(cacheFile)) {
                HHLog.d("downloadFile: invalid file name");
                is.close();
                body.close();
                return;
            }
            FileOutputStream fos = null;
            // done becomes true only after the copy and the closes succeed; otherwise the finally
            // deletes the partial file, so checkFileExist will not later take a truncated file for
            // a cached one.
            boolean done = false;
            try {
                fos = new FileOutputStream(cacheFile);
                byte[] bytes = new byte[1024];
                int progress ,len ;
                progress = 0;
                // Copies in 1024-byte chunks; progress is the running byte total, for example
                // 1024, 2048 and then 2548 for a 2548-byte file.
                while ((len = is.read(bytes)) != -1){
                    fos.write(bytes,0,len);
                    progress += len;
                    HHLog.d("downloadFile: progress "+progress);
                }
                fos.flush();
                is.close();
                fos.close();
                done = true;
            } finally {
                body.close();
                if (!done) {
                    cacheFile.delete();
                }
                if (fos != null) {
                    fos.close();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    private boolean isInsideFilesDir(File file) throws IOException {
        // The separator is appended so that a sibling directory whose name merely begins with the
        // files directory's name does not pass.
        String base = getFilesDir().getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(base);
    }

    private String getUrlType(){
        String urlType = "";
        try {
            // Takes everything after the last dot, lower-cased, so a URL ending in guide.PDF gives
            // "pdf"; any exception, such as one from a null mUrl, yields an empty string.
            String substring = mUrl.substring(mUrl.lastIndexOf(".")+1);
            HHLog.d("getUrlType: "+substring);
            urlType = substring.toLowerCase();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return urlType;
    }

    private String getUrlName(){
        String urlName = "";
        try {
            // Takes the text between the last slash and the last dot, so a URL ending in
            // /docs/guide.PDF gives "guide". With no dot the end index is -1, substring throws and
            // the name is empty.
            String substring = mUrl.substring(mUrl.lastIndexOf("/")+1,mUrl.lastIndexOf("."));
            HHLog.d("getUrlName: "+substring);
            urlName = substring;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return urlName;
    }

    private String getFileName(){
        // For example, the name guide with type pdf gives "guide.pdf"; an empty name gives an
        // empty file name.
        return TextUtils.isEmpty(getUrlName()) ? "" : getUrlName()+ "." + getUrlType();
    }

    private  void checkFileExist(){
        String fileName = getFileName();
        File cacheFile = new File(getFilesDir(), fileName);
        // An empty name or a missing file triggers a download; otherwise the cached copy is shown
        // directly, with no network access.
        if (TextUtils.isEmpty(fileName)||!cacheFile.exists()) {
            disposable.add(
            Observable.create(new ObservableOnSubscribe<String>() {
                @Override
                public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                    // The download runs on io while addViewByType runs on the main thread, because
                    // it adds views. addViewByType still runs after downloadFile returns early.
                    downloadFile();
                    emitter.onNext("");
                    emitter.onComplete();
                }
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String s) throws Exception {
                            // Receives the empty string emitted once downloadFile has returned.
                            addViewByType();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {

                        }
                    })
            );
        }else {
            addViewByType();
        }
    }

    private void addViewByType(){
        String urlType = getUrlType();
        // Image extensions are decoded into an ImageView and pdf goes to a PDFView; any other type
        // adds nothing, leaving the root layout empty.
        if(TextUtils.equals(urlType,"png")
                ||TextUtils.equals(urlType,"jpg")
                ||TextUtils.equals(urlType,"bmp")
                ||TextUtils.equals(urlType,"gif")){
            ImageView imageView = new ImageView(this);
            imageView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT));
            imageView.setImageBitmap(BitmapFactory.decodeFile(getFilesDir()+"/"+getFileName()));
            mRootView.addView(imageView);
        }else if (TextUtils.equals(urlType,"pdf")){
            PDFView pdfView = new PDFView(this,null);
            pdfView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT));
            // Opens at the first page, with pages scrolling vertically.
            pdfView.fromFile(new File(getFilesDir(), getFileName()))
                    .defaultPage(0)
                    .swipeHorizontal(false)
                    .load();
            mRootView.addView(pdfView);
        }
    }
}
