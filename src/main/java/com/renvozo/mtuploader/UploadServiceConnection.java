/*
 * Connects MtUploader's static state to the upload service's binder. On connect it stores a
 * Messenger and registers the client with the upload key, client id, test flag and any pending
 * records. It then replays queued work: the thread count, a pending start, and each bean waiting
 * in the upload queue. On disconnect it drops the messenger, resets the cache and reports every
 * unfinished upload as failed through its callback.
 */
package com.renvozo.mtuploader;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.renvozo.mtuploader.bean.MtUploadBean;
import com.renvozo.mtuploader.log.UploadLogger;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

final class UploadServiceConnection implements ServiceConnection {

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        UploadLogger.debug("MtUpload", "onServiceConnected");
        // MtUploader.lock is held for the whole registration and replay, so these steps run as one
        // unit against any other code holding that lock.
        synchronized (MtUploader.lock) {
            MtUploader.messenger = new Messenger(service);
            try {
                Message message = Message.obtain(null, MtUploadService.MSG_REGISTER);
                // replyTo gives the service MtUploader's reply messenger, so it can send answers
                // back to this client.
                message.replyTo = MtUploader.replyMessenger;
                Bundle bundle = new Bundle();
                bundle.putString("message", MtUploader.defaultUploadKey);
                MtUploader.addClientId(bundle);
                if (MtUploader.testServer) {
                    bundle.putInt("keyCode", 1);
                }

                // Pending beans are sent under "clearRecord" only when there are any. They are
                // cleared after the send, so a later registration does not send them again.
                if (!MtUploader.pendingBeans.isEmpty()) {
                    bundle.putParcelableArrayList("clearRecord", MtUploader.pendingBeans);
                }

                message.setData(bundle);
                MtUploader.messenger.send(message);

                if (!MtUploader.pendingBeans.isEmpty()) {
                    MtUploader.pendingBeans.clear();
                }

                // These steps follow the register message, so their messages go out after it on
                // the same messenger.
                if (MtUploader.threadCount > 0) {
                    MtUploader.syncThreadCount();
                }

                if (MtUploader.startPending) {
                    MtUploader.flushToService();
                }

                HashMap<MtUploadBean, MtUploadBean> hashMap = MtUploader.uploadQueue.getPendingBeans();
                UploadLogger.debug("MtUpload", "mPendingUpload size:" + hashMap.size());
                // Each entry is removed through the iterator before doUpload runs, which keeps the
                // map from being changed outside the iteration.
                Iterator iterator = hashMap.entrySet().iterator();

                while (iterator.hasNext()) {
                    java.util.Map.Entry entry = (java.util.Map.Entry) iterator.next();
                    MtUploadBean uploadBean = (MtUploadBean) entry.getValue();
                    iterator.remove();
                    MtUploader.doUpload(uploadBean);
                }
            }
            catch (RemoteException e) {
                e.printStackTrace();
            }

            // Cleared whether or not the send threw a RemoteException.
            MtUploader.startingServer = false;
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        List<MtUploadBean> needNotifyFailed = null;
        synchronized (MtUploader.lock) {
            MtUploader.messenger = null;
            MtUploader.startingServer = false;
            UploadLogger.debug("MtUpload", "onServiceDisconnected threadName:" + Thread.currentThread().getName());

            // The unfinished beans are collected before resetCache runs, and both steps happen
            // under the lock.
            needNotifyFailed = MtUploader.collectUnfinished();
            MtUploader.resetCache();

            if (needNotifyFailed.isEmpty()) {
                UploadLogger.debug("MtUpload", "needNotifyFailed is empty");
                return;
            }
        }

        // Failure callbacks run after the lock is released. Null beans and beans without a
        // callback are skipped, and every other bean is reported with code -20001.
        Iterator iterator = needNotifyFailed.iterator();
        while (iterator.hasNext()) {
            MtUploadBean bean = (MtUploadBean) iterator.next();
            if (bean != null) {
                UploadCallback callback = bean.getCallback();
                if (callback != null) {
                    callback.onFailure(bean.getId(), -20001, "upload server was disconnected!");
                }

            }
        }
    }
}
