/*
 * Streams a product's UI package to a zip in the UI base folder, extracts it into the product's
 * folder and then deletes the zip. The work runs inside an Observable on an io thread with
 * blocking Retrofit and file calls, and every listener callback is delivered on the main thread.
 * Progress ticks arrive while bytes are written, and exactly one onCompleted follows: true after a
 * full unpack, false on any thrown error.
 */
package cn.com.broadlink.unify.libs.data_logic.product.service;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import cn.com.broadlink.tool.libs.common.tools.BLFileUtils;
import cn.com.broadlink.unify.libs.data_logic.common.AppServiceFactory;
import cn.com.broadlink.unify.libs.data_logic.device.utils.EndpointResPathProvider;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Streaming;

/**
 * Downloads a product's UI package from the cloud and unpacks it into the product's UI folder.
 */
public class ProductUIScriptManager {

    private static final ProductUIScriptManager INSTANCE = new ProductUIScriptManager();

    interface Service {
        @Streaming
        @POST("appfront/v1/product/uiscript")
        Call<ResponseBody> uiScript(@Body Map<String, Object> param);
    }

    public interface DownLoadProgressListener {
        void onProgress(String pid, float progress);

        void onCompleted(String pid, Boolean downloadSuccess);
    }

    public static ProductUIScriptManager getInstance() {
        return INSTANCE;
    }

    /** Reports the download's progress, then whether the package was unpacked, on the main thread. */
    public void downLoadDevUiScript(String pid, DownLoadProgressListener listener) {
        Observable.<Float>create(emitter -> {
            Response<ResponseBody> response = AppServiceFactory.create(Service.class)
                    .uiScript(Collections.<String, Object>singletonMap("pid", pid)).execute();
            // A non-2xx reply or an empty body becomes an IOException, which RxJava routes to the
            // error callback as onCompleted(pid, false).
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("no UI package for " + pid);
            }
            File zip = new File(EndpointResPathProvider.uiBaseFolder(), pid + ".zip");
            zip.getParentFile().mkdirs();
            // contentLength is -1 when the server sends no length; in that case no progress is
            // emitted at all.
            long total = response.body().contentLength();
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(zip)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    done += read;
                    // Guards against dividing by an unknown or zero length. With a total of 4096
                    // bytes and 1024 bytes read, it emits 0.25.
                    if (total > 0) {
                        emitter.onNext((float) done / total);
                    }
                }
            }
            unpack(zip, new File(EndpointResPathProvider.productFolder(pid)));
            // The zip is deleted only after a successful unpack; if writing or unpacking throws,
            // the zip stays on disk.
            zip.delete();
            emitter.onComplete();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                progress -> listener.onProgress(pid, progress),
                error -> listener.onCompleted(pid, false),
                () -> listener.onCompleted(pid, true));
    }

    /**
     * Writes every entry under folder and creates parent directories as needed; a file already
     * there with the same name is overwritten.
     */
    private static void unpack(File zip, File folder) throws IOException {
        folder.mkdirs();
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                File file = new File(folder, entry.getName());
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                file.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(file)) {
                    BLFileUtils.copy(in, out);
                }
            }
        }
    }
}
