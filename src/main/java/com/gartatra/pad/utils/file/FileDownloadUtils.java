/*
 * Starts single-file downloads through the FileDownloader library and passes progress, completion
 * and error events on to a caller-supplied callback. One shared instance keeps only the most
 * recently started task, which pause() and destroy() act on, so starting another download replaces
 * the task those methods reach. The listener built for each call leaves pending, paused and warn
 * events empty.
 */
package com.gartatra.pad.utils.file;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

public class FileDownloadUtils {
    BaseDownloadTask downloadTask;
    public static FileDownloadUtils instance;
    /**
     * Creates the shared instance on the first call and returns that same object on every later
     * call.
     */
    public static FileDownloadUtils getInstance(){
        if(instance==null)instance=new FileDownloadUtils();
        return instance;
    }
    //单个文件下载
    public BaseDownloadTask startDownLoadFileSingle(String downLoadUri,String destinationUri,
                                                    FileDownLoaderCallBack callBack){
        // The task writes to destinationUri, and start() only launches it, so results arrive later
        // through the listener while this method returns the task at once.
        downloadTask = FileDownloader.getImpl().create(downLoadUri).setPath(destinationUri).setListener(fileDownloadListener(callBack));
        downloadTask.start();
        return downloadTask;
    }

    public void pause(){
        if(downloadTask!=null){
            downloadTask.pause();
        }
    }
    /**
     * Only drops the stored reference without pausing the task, so pause() does nothing after this
     * until another download is started.
     */
    public void destroy(){
        if(downloadTask!=null){

            downloadTask=null;
        }
    }

    public interface FileDownLoaderCallBack{
        abstract void downLoadCompleted(BaseDownloadTask task);
        abstract void downLoadProgress(BaseDownloadTask task, int soFarBytes, int totalBytes);
        abstract void downLoadError(BaseDownloadTask task, Throwable e);
    }
    /**
     * Each forwarding method checks callBack for null, so callers may pass null and still start a
     * download.
     */
    private FileDownloadListener fileDownloadListener(final FileDownLoaderCallBack callBack){
        return new FileDownloadListener() {
            @Override
            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            }

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                if(callBack!=null){
                    callBack.downLoadProgress(task,soFarBytes,totalBytes);
                }
            }

            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            }

            @Override
            protected void completed(BaseDownloadTask task) {
                if(callBack!=null){
                    callBack.downLoadCompleted(task);
                }
            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                if(callBack!=null){
                    callBack.downLoadError(task,e);
                }
            }

            @Override
            protected void warn(BaseDownloadTask task) {

            }
        };
    }

}
