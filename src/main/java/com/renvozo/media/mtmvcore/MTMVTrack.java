package com.renvozo.media.mtmvcore;

/**
 * 音乐或视频轨道
 */
public class MTMVTrack extends MTITrack {

    /**
     * 创建音频的Track
     *
     * @param source   音频文件
     * @param startPos 文件数据的起始时间
     * @param seqIn    结果序列的开始时间
     * @param seqOut   结果序列的结束时间
     * @return track的native指针
     */
    private native static long createMusicTrack(String source, long startPos, long seqIn, long seqOut);

    protected MTMVTrack(long ptr) {
        super(ptr);
    }


    /**
     * An empty or null source throws. Returns null if the native side could not create the track.
     */
    public static MTMVTrack createMusicTrack2(String source, long startPos, long seqIn, long seqOut) {
        if (source == null || source.isEmpty()) {
            throw new IllegalArgumentException("source can not be null");
        }

        long native_track = createMusicTrack(source, startPos, seqIn, seqOut);
        if (native_track == 0)
            return null;
        else {
            return new MTMVTrack(native_track);
        }
    }

    /**
     * 创建视频的Track
     *
     * @param source   视频文件
     * @param startPos 视频文件数据的起始时间
     * @param seqIn    结果序列的开始时间
     * @param seqOut   结果序列的结束时间
     * @return track的native指针
     */
    private native static long createVideoTrack(String source, long startPos, long seqIn, long seqOut);

    /**
     * Same contract as createMusicTrack2, but for a video source.
     */
    public static MTMVTrack createVideoTrack2(String source, long startPos, long seqIn, long seqOut) {
        if (source == null || source.isEmpty()) {
            throw new IllegalArgumentException("source can not be null");
        }

        long native_track = createVideoTrack(source, startPos, seqIn, seqOut);
        if (native_track == 0)
            return null;
        else {
            return new MTMVTrack(native_track);
        }
    }

    /**
     * 设置曲线变速
     *
     * @param x1 x轴第1个点
     * @param y1 y轴第1个点
     * @param x2 x轴第2个点
     * @param y2 y轴第2个点
     * @param d  控制点d
     */
    private native void setBezierParam(long track, double x1, double y1, double x2, double y2, double d);

    /**
     * Applies the Bezier speed curve to this track's own native handle.
     */
    public void setBezierParam(double x1, double y1, double x2, double y2, double d) {
        setBezierParam(MTITrack.getNativeContext(this), x1, y1, x2, y2, d);
    }

}
