/*
 * Records audio from an AudioRecord on a worker thread shared by all recorders and hands each read
 * to a callback, while lifecycle events are posted to the main thread. startRecord moves IDLE to
 * STARTING, queues the recorder on the executor and schedules a timeout message; run() opens the
 * device, checks that it delivers data, then loops reading while RECORDING or PAUSED. One
 * AtomicInteger state, touched by callers, the worker and the main handler, drives every
 * transition, and pause, resume and stopRecord reach a paused loop through a shared lock.
 * Subclasses choose the buffer type through allocateBuffer and readBuffer. No shown path sets the
 * state back to IDLE, so an instance records at most once.
 */
package com.renvozo.library.audio;

import android.media.AudioRecord;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.WorkerThread;
import android.util.Log;

import java.nio.ByteBuffer;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class AudioRecorder<Buffer> implements Runnable, Handler.Callback {
    private static final String TAG = "MTAudioRecorder";
    /**
     * What-code of the timeout message that startRecord posts to the main handler; run() and
     * stopRecord remove it.
     */
    private static final int MSG_TIMEOUT = 135790;
    private static final int CORE_POOL_SIZE = 0;
    private static final int ONE_VALUE = 1;
    private static final int KEEP_ALIVE_SECONDS = 5;
    /**
     * State flow: IDLE, STARTING (startRecord), STARTED (run begins), RECORDING (notifyStart),
     * which can swap with PAUSED, then STOPPING (stopRecord) and STOPPED; cancel, error and
     * timeout go straight to STOPPED.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_STARTING = 1;
    private static final int STATE_STARTED = 2;
    private static final int STATE_RECORDING = 3;
    private static final int STATE_STOPPING = 4;
    private static final int STATE_STOPPED = 5;
    private static final int STATE_PAUSED = 6;
    /**
     * Shared by all recorders: zero core threads and a maximum of one, so at most one run()
     * executes at a time, and the idle thread exits after five seconds. The queue holds one
     * waiting recorder; a further submission goes to the rejection handler, which cancels the
     * waiting one.
     */
    private static final ThreadPoolExecutor EXECUTOR =
            new ThreadPoolExecutor(CORE_POOL_SIZE, ONE_VALUE, KEEP_ALIVE_SECONDS, TimeUnit.SECONDS,
                    new ArrayBlockingQueue(ONE_VALUE), new AudioThreadFactory(), new AudioRejectedExecutionHandler());
    /**
     * Monitor that the recording loop waits on while PAUSED; resume and stopRecord call notifyAll
     * on it.
     */
    private final Object lock = new Object();
    /**
     * Log prefix built once from the toString hash part.
     */
    @NonNull
    private final String instanceTag;
    /**
     * Bound to the main looper with this as its callback, so the callback tasks and the timeout
     * message run on the main thread.
     */
    @NonNull
    private final Handler handler;
    @NonNull
    final AudioRecorderCallback<Buffer> callback;
    @NonNull
    private final AtomicInteger state;
    private int audioSource;
    private int sampleRate;
    private int channelConfig;
    private int audioFormat;
    private int bufferSize;
    /**
     * Wall-clock times of the start and stop requests, used only to log how long starting and
     * stopping took.
     */
    private long startTimeMillis;
    private long stopTimeMillis;
    /**
     * Created and released inside run() on the worker thread.
     */
    private AudioRecord audioRecord;

    /**
     * Keeps the text after '@' of the default toString, e.g. "ByteArrayAudioRecorder@1a2b" gives
     * "Instance[1a2b]"; with no '@', indexOf gives -1 and the whole string is kept.
     */
    private String createInstanceTag() {
        try {
            String s = this.toString();
            int index = s.indexOf("@");
            return "Instance[" + s.substring(index + 1) + "]";
        } catch (Exception e) {
            e.printStackTrace();
            return "UNKNOWN";
        }
    }

    /**
     * Package-private so the rejection handler can cancel an evicted recorder; setting STOPPED
     * first makes a later run() return at once.
     */
    final void notifyCancel() {
        Log.d(TAG, this.instanceTag + " onAudioRecordCancel() called");
        this.state.set(STATE_STOPPED);
        this.handler.post(new AudioCancelTask(this));
    }

    private void notifyError() {
        Log.d(TAG, this.instanceTag + " onAudioRecordError() called");
        this.state.set(STATE_STOPPED);
        this.handler.post(new AudioErrorTask(this));
    }

    /**
     * Only STARTED becomes RECORDING, so a PAUSED or STOPPING state set meanwhile is kept; onStart
     * is posted either way.
     */
    private void notifyStart() {
        Log.d(TAG, this.instanceTag + " onAudioRecordStart() called: It takes " + (System.currentTimeMillis() - this.startTimeMillis) + "ms to start record audio.");
        if (this.state.get() == STATE_STARTED) {
            this.state.set(STATE_RECORDING);
        }

        this.handler.post(new AudioStartTask(this));
    }

    private void notifyStop() {
        Log.d(TAG, this.instanceTag + " onAudioRecordStop() called: It takes " + (System.currentTimeMillis() - this.stopTimeMillis) + "ms to stop record audio.");
        this.state.set(STATE_STOPPED);
        this.handler.post(new AudioStopTask(this));
    }

    private void notifyTimeout() {
        Log.d(TAG, this.instanceTag + " onAudioRecordTimeout() called");
        this.state.set(STATE_STOPPED);
        this.handler.post(new AudioTimeoutTask(this));
    }

    /**
     * The parameters are only stored; they reach AudioRecord when run() builds it, so invalid
     * values surface as onError rather than here.
     */
    public AudioRecorder(int audioSource, int sampleRate, int channelConfig, int audioFormat, int bufferSize, @NonNull AudioRecorderCallback<Buffer> callback) {
        this.instanceTag = this.createInstanceTag();
        this.handler = new Handler(Looper.getMainLooper(), this);
        this.state = new AtomicInteger(STATE_IDLE);
        this.bufferSize = bufferSize;
        this.sampleRate = sampleRate;
        this.channelConfig = channelConfig;
        this.audioSource = audioSource;
        this.audioFormat = audioFormat;
        this.callback = callback;
    }


    public int getBufferSize() {
        return this.bufferSize;
    }

    public int getChannelConfig() {
        return this.channelConfig;
    }

    public int getSampleRate() {
        return this.sampleRate;
    }

    public void pause() {
        synchronized (this.lock) {
            int current = this.state.get();
            // Retries compareAndSet until it swaps whatever the state is for PAUSED, giving up
            // once the state is STOPPING or STOPPED; the loop in run() sees PAUSED on its next
            // pass.
            while (current != STATE_STOPPING && current != STATE_STOPPED && !this.state.compareAndSet(current, STATE_PAUSED)) {
                current = this.state.get();
            }

        }
    }

    /**
     * Sets recording if paused, then wakes a waiting loop.
     */
    public void resume() {
        synchronized (this.lock) {
            // compareAndSet, so a STOPPING set concurrently by stopRecord is not overwritten with
            // RECORDING.
            this.state.compareAndSet(STATE_PAUSED, STATE_RECORDING);
            this.lock.notifyAll();
        }
    }

    /**
     * Long.MAX_VALUE makes startRecord clamp the timeout deadline to Long.MAX_VALUE, so the
     * timeout never becomes due.
     */
    public void startRecordWithoutTimeout() {
        this.startRecord(Long.MAX_VALUE);
    }

    /**
     * A timeout counts only while the state is still STARTING, i.e. the worker has not begun
     * run(); the recorder is then taken out of the executor queue and onTimeout is posted.
     * Returning false passes the message on to the handler's own handling.
     */
    public boolean handleMessage(Message msg) {
        if (msg.what == MSG_TIMEOUT && this.state.get() == STATE_STARTING) {
            EXECUTOR.remove(this);
            this.notifyTimeout();
        }

        return false;
    }
    /**
     * In any state other than STARTED, RECORDING or PAUSED (e.g. IDLE or STARTING) the start is
     * cancelled outright: the queued task and the timeout are removed and onCancel is posted.
     * Otherwise only STOPPING is set, and the worker loop exits, stops the device and posts
     * onStop; the notifyAll wakes a loop waiting while paused.
     */
    public void stopRecord() {
        Log.d(TAG, this.instanceTag + " stopRecord() called");
        this.stopTimeMillis = System.currentTimeMillis();
        int currentState = this.state.get();
        if (currentState != STATE_STARTED && currentState != STATE_RECORDING && currentState != STATE_PAUSED) {
            this.state.set(STATE_STOPPED);
            EXECUTOR.remove(this);
            this.handler.removeMessages(MSG_TIMEOUT);
            this.notifyCancel();
        } else {
            this.state.set(STATE_STOPPING);
        }
        synchronized (this.lock) {
            this.lock.notifyAll();
        }
    }

    public void run() {
        // The worker has begun, so the pending start timeout is dropped.
        this.handler.removeMessages(MSG_TIMEOUT);

        try {
            // A cancel or timeout that set STOPPED while this task waited in the queue has already
            // been reported.
            if (this.state.get() == STATE_STOPPED) {
                return;
            }

            int currentState = this.state.get();
            // Only STARTING advances; a PAUSED or STOPPING state set meanwhile is kept and later
            // steers the loop.
            if (currentState == STATE_STARTING) {
                this.state.set(STATE_STARTED);
            }

            // An IllegalArgumentException for bad parameters falls to the catch below and becomes
            // onError.
            this.audioRecord = new AudioRecord(this.audioSource, this.sampleRate, this.channelConfig, this.audioFormat, this.bufferSize);
            // Anything other than STATE_INITIALIZED means the device refused the parameters.
            if (this.audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                this.notifyError();
                return;
            }
            // startRecording can fail without throwing, so the recording state is checked before
            // any data is read.
            this.audioRecord.startRecording();
            if (this.audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
                this.notifyError();
                return;
            }

            // The first read is discarded, and the same array is reused by the probe reads below.
            byte[] initBuffer = new byte[this.bufferSize];
            this.audioRecord.read(initBuffer, 0, this.bufferSize);

            boolean checkCount = false;
            byte count = 10 ;
            // Build.MODEL picks a probe strategy number in utils; unlisted models keep -1 and take
            // the default branch.
            String model = Build.MODEL;
            byte utils = -1;
            switch(model) {
                case "Meitu M4":
                    utils = 3;
                    break;
                case "Meitu M4s":
                    utils = 4;
                    break;
                case "HUAWEI TAG-TL00":
                    utils = 1;
                    break;
                case "A0001":
                    utils = 0;
                    break;
                case "A31":
                    utils = 5;
                    break;
                case "PLK-UL00":
                    utils = 2;
                    break;
                default:
                    break;
            }

            // Strategies 0 to 2 need one more read returning more than zero bytes; 3 and 4 need a
            // non-silent read within count (10) tries; 5 makes one more read and ignores its
            // result; any other value starts at once.
            switch(utils) {
                case 0:
                case 1:
                case 2:
                    if (this.audioRecord.read(initBuffer, 0, this.bufferSize) <= 0) {
                        this.notifyError();
                        return;
                    }


                    this.notifyStart();
                    break;
                case 3:
                case 4:
                    // these devices may deliver only silence at first; accept once a non-silent read arrives
                    for(int i = 0; i < count; ++i) {
                        // A negative read result (an error code) counts as silent, because
                        // isSilent's loop then runs zero times.
                        if (!isSilent(initBuffer,audioRecord.read(initBuffer, 0,bufferSize))) {
                            checkCount = true;
                            break;
                        }

                    }

                    if (checkCount) {
                        this.notifyStart();
                    } else {
                        this.notifyError();
                        return;
                    }
                    break;
                case 5:
                    this.audioRecord.read(initBuffer, 0, this.bufferSize);

                    this.notifyStart();
                    break;
                default:
                    this.notifyStart();
                    break;
            }

            // Allocated once, so every onBuffer call gets the same object and the next read
            // overwrites its contents.
            Buffer buffer = this.allocateBuffer(this.bufferSize);

            // STOPPING from stopRecord, or STOPPED from a cancel, ends the loop.
            while(this.state.get() == STATE_RECORDING || this.state.get() == STATE_PAUSED) {
                synchronized (this.lock) {
                    // Tested again while holding lock; resume and stopRecord notify under the same
                    // lock, so a wake-up sent after this test reaches the wait.
                    if (this.state.get() == STATE_PAUSED) {
                        Log.d(TAG, "Pause audio record.");
                        this.lock.wait();
                    }
                }

                // readBuffer's result, which can be a negative AudioRecord error code, is passed
                // to onBuffer unchanged as the size.
                this.deliverBuffer(buffer, this.readBuffer(this.audioRecord, buffer, this.bufferSize));
            }

            this.audioRecord.stop();

            this.notifyStop();
        } catch (Exception e) {
            e.printStackTrace();
            this.notifyError();
        } finally {
            // Release happens on every exit once AudioRecord was built, including the early error
            // returns.
            if (this.audioRecord != null) {
                this.audioRecord.release();
            }

        }

    }

    /**
     * A read is silent when its first readSize bytes are all zero; e.g. readSize 4 with bytes
     * 0,0,0,5 is not silent, while readSize 0 or below is.
     */
    private boolean isSilent(byte[] buffer,int readSize) {
        for(int i = 0; i < readSize; ++i) {
            if (buffer[i] != 0) {
                return false;
            }
        }

        return true;
    }

    private void deliverBuffer(Buffer buffer, int readSize) {
        this.callback.onBuffer(buffer, readSize);
    }

    protected abstract Buffer allocateBuffer(int bufferSize);

    /**
     * Must return AudioRecord.read's byte count or error code, which run() hands on to onBuffer.
     */
    protected abstract int readBuffer(AudioRecord recorder, Buffer buffer, int bufferSize);

    public int getAudioSource() {
        return this.audioSource;
    }

    public int getAudioFormat() {
        return this.audioFormat;
    }


    /**
     * Acts only from IDLE; other calls just log. The timeout deadline is in uptime: now 1000 and
     * timeoutMillis 3000 give 4000. The comparison caps the sum at Long.MAX_VALUE instead of
     * letting it overflow.
     */
    public void startRecord(long timeoutMillis) {
        Log.d(TAG, this.instanceTag + " startRecord() called with: timeout = [" + timeoutMillis + "]");
        if (this.state.get() == STATE_IDLE) {
            this.startTimeMillis = System.currentTimeMillis();
            this.state.set(STATE_STARTING);
            // With the worker busy and one recorder already queued, the rejection handler cancels
            // that queued one and queues this one.
            EXECUTOR.execute(this);
            Message msg = Message.obtain();
            msg.what = MSG_TIMEOUT;
            long now = SystemClock.uptimeMillis();
            this.handler.sendMessageAtTime(msg, timeoutMillis > Long.MAX_VALUE - now ? Long.MAX_VALUE : now + timeoutMillis);
        }
    }


    public static AudioRecorder<byte[]> createByteArrayRecorder(int audioSource, int sampleRate, int channelConfig, int audioFormat, int bufferSize, @NonNull AudioRecorderCallback<byte[]> callback) {
        return new ByteArrayAudioRecorder(audioSource, sampleRate, channelConfig, audioFormat, bufferSize, callback);
    }

    /**
     * getMinBufferSize returns a negative error code for unsupported parameters; that size then
     * makes run() fail and report onError.
     */
    public static AudioRecorder<byte[]> createByteArrayRecorderWithMinBuffer(int audioSource, int sampleRate, int channelConfig, int audioFormat, @NonNull AudioRecorderCallback<byte[]> callback) {
        int minBufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat);
        return createByteArrayRecorder(audioSource, sampleRate, channelConfig, audioFormat, minBufferSize, callback);
    }

    /**
     * Reads go into a direct ByteBuffer in native byte order.
     */
    public static AudioRecorder<ByteBuffer> createByteBufferRecorder(int audioSource, int sampleRate, int channelConfig, int audioFormat, int bufferSize, @NonNull AudioRecorderCallback<ByteBuffer> callback) {
        return new ByteBufferAudioRecorder(audioSource, sampleRate, channelConfig, audioFormat, bufferSize, callback);
    }

    public static AudioRecorder<ByteBuffer> createByteBufferRecorderWithMinBuffer(int audioSource, int sampleRate, int channelConfig, int audioFormat, @NonNull AudioRecorderCallback<ByteBuffer> callback) {
        int minBufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat);
        return createByteBufferRecorder(audioSource, sampleRate, channelConfig, audioFormat, minBufferSize, callback);
    }

    /**
     * All callbacks except onBuffer arrive on the main thread through handler posts; onBuffer is
     * called on the worker thread for every read.
     */
    public interface AudioRecorderCallback<Buffer> {
        @MainThread
        void onStart();

        @MainThread
        void onStop();

        @MainThread
        void onTimeout();

        @MainThread
        void onError();

        @MainThread
        void onCancel();

        @WorkerThread
        void onBuffer(Buffer bufferWithAudioData, int sizeInBytes);
    }


}
