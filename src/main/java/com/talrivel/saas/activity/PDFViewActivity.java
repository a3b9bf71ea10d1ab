/*
 * Shows a PDF from the PDF_URL extra page by page. load downloads the file into the cache
 * directory, or reuses a cached copy, and opens it with PdfRenderer on a background thread. The
 * main thread then stores the renderer and sets a PageAdapter that draws each page as a
 * screen-wide bitmap when its row is bound. The adapter and the lifecycle code share the renderer,
 * so it is closed before being replaced and again in unRegisterSomething. Retry deletes the cached
 * file so the next load downloads it afresh.
 */
package com.talrivel.saas.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrivel.saas.R;
import com.talrivel.saas.base.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 查看一个 PDF 资料(PDF_URL、PDF_NAME)：下载到缓存后逐页显示(android.graphics.pdf.PdfRenderer)
 */
public class PDFViewActivity extends BaseActivity {

    /**
     * Holds the download-and-open subscription so that unRegisterSomething can cancel it.
     */
    private final CompositeDisposable disposable = new CompositeDisposable();
    /**
     * 打开着的资料；页在显示时才画
     */
    private PdfRenderer renderer;
    private RecyclerView pageList;
    private String pdfUrl;

    @Override
    public int getLayoutId() {
        return R.layout.activity_pdf_view;
    }

    @Override
    protected View injectTarget() {
        return findViewById(R.id.pdf_view_content);
    }

    @Override
    protected void initView() {
        findViewById(R.id.pdf_view_back).setOnClickListener(v -> finish());
        pageList = findViewById(R.id.pdf_view_pages);
        pageList.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initData() {
        pdfUrl = getIntent().getStringExtra("PDF_URL");
        String name = getIntent().getStringExtra("PDF_NAME");
        if (!TextUtils.isEmpty(name)) {
            ((TextView) findViewById(R.id.pdf_view_title)).setText(name);
        }
        if (TextUtils.isEmpty(pdfUrl)) {
            showEmptyView("没有可以查看的资料");
            return;
        }
        load();
    }

    private void load() {
        showLoadingView();
        File file = cacheFile();
        // Both the download and the open run on the io scheduler. Only the handling of the
        // resulting renderer runs on the main thread.
        disposable.add(Observable.fromCallable(() -> download(pdfUrl, file))
                .map(this::open)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(opened -> {
                    // Close any earlier renderer before replacing it, so a retry does not leave
                    // its file descriptor open.
                    closeRenderer();
                    renderer = opened;
                    if (renderer.getPageCount() == 0) {
                        showEmptyView("资料没有内容");
                    } else {
                        showContentView();
                        pageList.setAdapter(new PageAdapter());
                    }
                }, error -> showRetryView()));
    }

    private File cacheFile() {
        // The name comes from the URL's hash in hex: for example, a hash of -1 gives
        // pdf_ffffffff.pdf. The same URL therefore always maps to the same file.
        return new File(getCacheDir(), "pdf_" + Integer.toHexString(pdfUrl.hashCode()) + ".pdf");
    }

    private static File download(String url, File file) throws Exception {
        // A non-empty cached file is returned with no network call.
        if (file.exists() && file.length() > 0) {
            return file;
        }
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                throw new IllegalStateException("下载失败:" + response.code());
            }
            // Bytes go to a .part file first and are renamed only after the stream ends. An
            // interrupted download therefore never leaves a file that the length check above would
            // accept as complete.
            File part = new File(file.getPath() + ".part");
            try (InputStream in = response.body().byteStream(); FileOutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            }
            if (!part.renameTo(file)) {
                throw new IllegalStateException("保存失败");
            }
        }
        return file;
    }

    private PdfRenderer open(File file) throws Exception {
        ParcelFileDescriptor fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        // If PdfRenderer rejects the file, the descriptor is closed here before rethrowing. On
        // success the renderer takes ownership of it.
        try {
            return new PdfRenderer(fd);
        } catch (Exception e) {
            fd.close();
            throw e;
        }
    }

    /**
     * 一页按屏幕宽度画成一张图
     */
    private Bitmap render(int index) {
        int width = getResources().getDisplayMetrics().widthPixels;
        // try-with-resources closes the page before returning, since PdfRenderer allows only one
        // open page at a time.
        try (PdfRenderer.Page page = renderer.openPage(index)) {
            // Height keeps the page's aspect ratio at screen width, using integer division: width
            // 1080 and a 612 by 792 page give 1080*792/612 = 1397. The max(1, ...) guards stop a
            // zero page width from dividing by zero and stop a zero-height bitmap.
            int height = Math.max(1, width * page.getHeight() / Math.max(1, page.getWidth()));
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            // The page is drawn over a white background instead of over blank pixels.
            bitmap.eraseColor(Color.WHITE);
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            return bitmap;
        }
    }

    private void closeRenderer() {
        if (renderer != null) {
            renderer.close();
            renderer = null;
        }
    }

    @Override
    protected void reloadActivity() {
        // 重试时重新下载：缓存里的文件可能是坏的
        cacheFile().delete();
        load();
    }

    @Override
    public void unRegisterSomething() {
        // Cancels any pending download or open before the renderer is closed.
        disposable.dispose();
        closeRenderer();
    }

    private class PageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pdf_page, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        /**
         * Renders the page afresh on every bind, on the main thread; bitmaps are not cached.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((ImageView) holder.itemView).setImageBitmap(render(position));
        }

        @Override
        public int getItemCount() {
            // Zero pages while no renderer is open, such as after closeRenderer.
            return renderer == null ? 0 : renderer.getPageCount();
        }
    }
}
