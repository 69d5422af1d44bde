package app.download2;

import f.Call;
import f.Interceptor;
import f.OkHttpClient;
import f.Request;
import f.n0.Util;
import f.n0.c.DiskLruCache;
import f.n0.h.FileSystem;

import java.io.File;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class HttpClientHolder {

    public OkHttpClient client;

    public ProgressResponseBody.ProgressListener progressListener;

    public HttpClientHolder(ProgressResponseBody.ProgressListener progressListener) {
        this.progressListener = progressListener;
        // The interceptor reads holder.progressListener for each response, so the listener is set
        // first.
        Interceptor responseCopyInterceptor = new ResponseCopyInterceptor(this);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.interceptors().add(responseCopyInterceptor);
        client = new OkHttpClient(builder);

        File directory = new File("");
        boolean mkdirs = directory.exists();
        if (!mkdirs) {
            directory.mkdirs();
        }
        FileSystem fileSystem = FileSystem.SYSTEM;
        long KEEP_ALIVE_TIME = 60L;// 线程池中不在执行任务的线程最大存活时间
        TimeUnit TIME_UNIT = TimeUnit.SECONDS;
        int CORE_POOL_SIZE = 0;// 核心线程池数量，表示能够同时执行的任务数量
        int MAX_POOL_SIZE = 1;// 可执行的最大线程数量
        LinkedBlockingQueue<Runnable> sPoolWorkQueue = new LinkedBlockingQueue<>();
        String POOL_NAME1 = "OkHttp DiskLruCache";
        boolean val = true;
        ThreadFactory POOL_FAC = Util.threadFactory(POOL_NAME1, val);
        // No core threads and at most one worker, which exits after 60 seconds idle. Queued tasks
        // run one at a time.
        ThreadPoolExecutor _executor = new ThreadPoolExecutor(
                CORE_POOL_SIZE,// 核心池大小
                MAX_POOL_SIZE,// 最大线程池大小
                KEEP_ALIVE_TIME,// 线程池中不在执行任务的线程最大存活时间
                TIME_UNIT,// 存活时间对应时间单位
                sPoolWorkQueue,// 线程池所使⽤的缓冲队列
                POOL_FAC
        );
        new DiskLruCache(
                fileSystem, directory, 201105, 2, 50 * 1024 * 1024, _executor);

    }

    public Call newCall(String url, long offset) {
        Request request;
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        // "bytes=offset-" asks for everything from offset onward. Both a 200 and a 206 reply pass
        // isSuccessful.
        builder.addHeader("RANGE", "bytes=" + offset + "-");
        request = builder.build();
        return client.newCall(request);
    }

}
